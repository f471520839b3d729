// Stand-in for Play billing, which is not served here and is not rebuilt: the purchases listener.
package com.android.billingclient.api;

import java.util.List;

public interface i {
    void a(g_2 result, List<h> purchases);
}
