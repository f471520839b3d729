// Stand-in for Play billing, which is not served here and is not rebuilt: the client. It answers
// later on the main thread, never from inside a call. Connecting answers OK and each product
// asked for gets details with the price held here. A purchase answers unpaid (user cancelled)
// unless a test's own call to setPaysForTests(true) has set it to pay; then it answers one
// purchase with a fresh 24-character order id and a token, which acknowledging answers OK.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class c_2 {
    private static final String PRICE = "$4.99";
    private static boolean pays;
    private static boolean refusesConnection;
    private static final Set<String> issuedTokens = new HashSet<>();

    private final i purchasesListener;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private c_2(i purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** For tests only: makes purchases succeed (true) or answer user cancelled (false). */
    public static void setPaysForTests(boolean paysForPurchases) {
        pays = paysForPurchases;
    }

    /** For tests only: makes connecting answer an error instead of OK. */
    public static void setRefusesConnectionForTests(boolean refuses) {
        refusesConnection = refuses;
    }

    public static a_2 a(Context context) {
        return new a_2();
    }

    public void a(final e_2 listener) {
        mainThread.post(() -> listener.a(new g_2(refusesConnection ? 3 : 0)));
    }

    public void a(final k params, final l listener) {
        final List<j> details = new ArrayList<>();
        for (String productId : params.productIds)
            details.add(new j(productId, PRICE));
        mainThread.post(() -> listener.a(new g_2(0), details));
    }

    public g_2 a(Activity activity, final f_2 params) {
        if (!pays) {
            mainThread.post(() -> purchasesListener.a(new g_2(1), null));
        } else {
            String token = UUID.randomUUID().toString();
            issuedTokens.add(token);
            final h purchase = new h(newOrderId(), token, params.details.b());
            mainThread.post(() -> purchasesListener.a(new g_2(0), Collections.singletonList(purchase)));
        }
        return new g_2(0);
    }

    public void a(final com.android.billingclient.api.a_2 params, final b_2 listener) {
        final boolean issued = issuedTokens.contains(params.token);
        mainThread.post(() -> listener.a(new g_2(issued ? 0 : 8)));
    }

    // "GPA." and four groups of digits: 24 characters, as the app expects.
    private static String newOrderId() {
        Random random = new Random();
        StringBuilder id = new StringBuilder("GPA.");
        for (int digit = 0; digit < 17; digit++) {
            if (digit == 4 || digit == 8 || digit == 12)
                id.append('-');
            id.append(random.nextInt(10));
        }
        return id.toString();
    }

    public static final class a_2 {
        private i purchasesListener;

        public a_2 a(i listener) {
            purchasesListener = listener;
            return this;
        }

        public a_2 b() {
            return this;
        }

        public c_2 a() {
            return new c_2(purchasesListener);
        }
    }
}
