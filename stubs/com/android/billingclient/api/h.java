// Stand-in for Play billing, which is not served here and is not rebuilt: a purchase; a() its
// order id, c() its token, e() its product id.
package com.android.billingclient.api;

public final class h {
    private final String orderId;
    private final String token;
    private final String productId;

    h(String orderId, String token, String productId) {
        this.orderId = orderId;
        this.token = token;
        this.productId = productId;
    }

    public String a() {
        return orderId;
    }

    public String c() {
        return token;
    }

    public String e() {
        return productId;
    }
}
