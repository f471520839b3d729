package com.alnolor.profhpc;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnolor.profhpc.activities.MainActivity;
import com.alnolor.profhpc.activities.ViewActivity;
import com.android.billingclient.api.c_2;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import posture.correction.pro.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreTest extends RobolectricBase {

    @After
    public void resetBilling() {
        c_2.setPaysForTests(false);
        c_2.setRefusesConnectionForTests(false);
    }

    private ViewActivity openStore(MainActivity main) throws Exception {
        main.findViewById(R.id.gif1).performClick();
        ViewActivity store = follow(main);
        idle(10);
        return store;
    }

    private static Button buyAfterDetails(ViewActivity store) {
        Button buy = store.findViewById(R.id.buttonBuyPlatinum);
        assertTrue(buy.isEnabled());
        assertTrue(buy.getText().toString().endsWith("($4.99)"));
        return buy;
    }

    @Test
    public void anUnpaidPurchaseSavesNothing() throws Exception {
        MainActivity main = startMain();
        ViewActivity store = openStore(main);
        buyAfterDetails(store).performClick();
        idle(10);
        assertEquals("", prefs().getString("platinumPassword", ""));
        assertFalse(prefs().getBoolean("isPlatinum", false));
        assertEquals(View.VISIBLE, store.findViewById(R.id.buttonBuyPlatinum).getVisibility());
        assertEquals(View.GONE, startMain().findViewById(R.id.toolbarPlatinum).getVisibility());
    }

    @Test
    public void aPaidPurchaseIsSavedShownAndOpensPlatinum() throws Exception {
        c_2.setPaysForTests(true);
        ViewActivity store = openStore(startMain());
        buyAfterDetails(store).performClick();
        idle(10);
        String password = prefs().getString("platinumPassword", "");
        assertEquals(24, password.length());
        assertTrue(prefs().getBoolean("isPlatinum", false));
        assertEquals(context.getString(R.string.dialog_pro_app_platinum_title_bought),
                ((TextView) store.findViewById(R.id.textViewPlatinumTitle)).getText().toString());
        assertEquals(View.GONE, store.findViewById(R.id.buttonBuyPlatinum).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.textViewProAppFooterPlatinum).getVisibility());

        MainActivity main = startMain();
        main.findViewById(R.id.toolbarPlatinum).performClick();
        Dialog platinum = ShadowDialog.getLatestDialog();
        TextView passwordView = platinum.findViewById(R.id.textViewPassword);
        assertEquals(context.getString(R.string.schedule_password, password), passwordView.getText().toString());
        passwordView.performClick();
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        assertEquals(password, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(context.getString(R.string.copy_password_success), ShadowToast.getTextOfLatestToast());
        platinum.findViewById(R.id.buttonProceed).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void aRefusedConnectionShowsTheFailure() throws Exception {
        c_2.setRefusesConnectionForTests(true);
        ViewActivity store = openStore(startMain());
        assertTrue(findText(store.findViewById(android.R.id.content), context.getString(R.string.purchase_failed)).isShown());
        assertFalse(store.findViewById(R.id.buttonBuyPlatinum).isEnabled());
    }
}
