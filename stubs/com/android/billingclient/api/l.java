// Stand-in for Play billing, which is not served here and is not rebuilt: the product details
// listener.
package com.android.billingclient.api;

import java.util.List;

public interface l {
    void a(g_2 result, List<j> details);
}
