// Stand-in for Play billing, which is not served here and is not rebuilt: the connection
// listener; a(result) when set up, a() when disconnected.
package com.android.billingclient.api;

public interface e_2 {
    void a(g_2 result);

    void a();
}
