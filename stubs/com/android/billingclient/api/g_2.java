// Stand-in for Play billing, which is not served here and is not rebuilt: a billing result; a()
// is its response code (0 OK, 1 user cancelled, 8 not owned).
package com.android.billingclient.api;

public final class g_2 {
    private final int responseCode;

    g_2(int responseCode) {
        this.responseCode = responseCode;
    }

    public int a() {
        return responseCode;
    }
}
