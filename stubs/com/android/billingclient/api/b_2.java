// Stand-in for Play billing, which is not served here and is not rebuilt: the acknowledge listener.
package com.android.billingclient.api;

public interface b_2 {
    void a(g_2 result);
}
