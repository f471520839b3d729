// Stand-in for Play billing, which is not served here and is not rebuilt: the purchase
// parameters, built with f_2.l().
package com.android.billingclient.api;

public final class f_2 {
    final j details;

    private f_2(j details) {
        this.details = details;
    }

    public static a_2 l() {
        return new a_2();
    }

    public static final class a_2 {
        private j details;

        public a_2 a(j details) {
            this.details = details;
            return this;
        }

        public f_2 a() {
            return new f_2(details);
        }
    }
}
