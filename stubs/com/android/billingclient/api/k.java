// Stand-in for Play billing, which is not served here and is not rebuilt: the product details
// query, built with k.d().
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class k {
    final List<String> productIds;

    private k(List<String> productIds) {
        this.productIds = productIds;
    }

    public static a_2 d() {
        return new a_2();
    }

    public static final class a_2 {
        private List<String> productIds = new ArrayList<>();

        public a_2 a(List<String> productIds) {
            this.productIds = new ArrayList<>(productIds);
            return this;
        }

        /**
         * The type is ignored here, unlike Play billing.
         */
        public a_2 a(String type) {
            return this;
        }

        public k a() {
            return new k(productIds);
        }
    }
}
