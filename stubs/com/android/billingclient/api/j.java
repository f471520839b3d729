// Stand-in for Play billing, which is not served here and is not rebuilt: a product's details;
// b() its id, a() its price.
package com.android.billingclient.api;

public final class j {
    private final String productId;
    private final String price;

    j(String productId, String price) {
        this.productId = productId;
        this.price = price;
    }

    public String b() {
        return productId;
    }

    public String a() {
        return price;
    }
}
