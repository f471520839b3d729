// Stand-in for Play billing, which is not served here and is not rebuilt: the acknowledge
// parameters, built with a_2.c().
package com.android.billingclient.api;

public final class a_2 {
    final String token;

    private a_2(String token) {
        this.token = token;
    }

    public static a_3 c() {
        return new a_3();
    }

    public static final class a_3 {
        private String token;

        public a_3 a(String token) {
            this.token = token;
            return this;
        }

        public a_2 a() {
            return new a_2(token);
        }
    }
}
