/*
 * Shows a store screen for a single "platinum" item, restores its bought state from the
 * "settings_info" preferences, and drives a billing client from connection through purchase.
 * onViewCreated binds views, loads saved state and starts the connection. On a successful connect
 * it queries details for "platinum", stores the match in platinumDetails and enables the buy
 * button, whose click launches the purchase flow. The purchase-update callback acknowledges each
 * purchase and keeps the platinum token in purchaseToken. The single-result callback then saves
 * that token and the platinum flag and hides the buy UI. The fragment itself is the listener
 * passed both to the client builder and to each acknowledge call.
 */
package com.alnolor.profhpc.fragments;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import posture.correction.pro.R;

public class StoreFragment extends androidx.fragment.app.Fragment implements i, b_2 {
	
	private TextView titleText;
	private TextView updatesText;
	private TextView footerText;
	private Button buyButton;
	
	/**
	 * Replaced by a freshly built client on every reconnect, so no reference to an earlier client
	 * should be kept elsewhere.
	 */
	private c_2 billingClient;
	private SharedPreferences prefs;
	
	/**
	 * Stays null until the details query returns an entry for "platinum"; launchPurchaseFlow
	 * depends on it.
	 */
	private j platinumDetails;
	/**
	 * Carries the token from the purchase-update callback to the result callback that saves it,
	 * and is reset to "" after either outcome.
	 */
	private String purchaseToken;
	

	/**
	 * Does nothing while platinumDetails is null, so a click before the details query has answered
	 * starts no flow.
	 */
	private void launchPurchaseFlow() {
		if (this.platinumDetails != null) {
			f_2.a_2 flowParams = f_2.l();
			flowParams.a(this.platinumDetails);
			this.billingClient.a(this.getActivity(), flowParams.a());
		}
	}
	
	private void startBillingConnection() {
		c_2.a_2 billingClientBuilder = c_2.a(this.getActivity());
		billingClientBuilder.a(this);
		billingClientBuilder.b();
		
		this.billingClient = billingClientBuilder.a();
		
		this.billingClient.a(new e_2() {
		
		
			// Builds a whole new client and connection rather than reconnecting the old one, which
			// also runs the details query again on success.
			@Override
			public void a() {
				// Reconnect when the billing service goes away
				startBillingConnection();
			}
		
			@Override
			public void a(g_2 result) {
				
				// A code of 0 is the only case treated as success; any other code shows the
				// purchase_failed snackbar and does not retry.
				if (result.a() == 0) {
					List<String> skus = new ArrayList<>();
					skus.add("platinum");
					
					k.a_2 queryDetailsParamsBuilder = k.d();
					queryDetailsParamsBuilder.a(skus);
					queryDetailsParamsBuilder.a("inapp");
					
					billingClient.a(queryDetailsParamsBuilder.a(), new l() {
						@SuppressLint("SetTextI18n")
						@Override
						public void a(g_2 result, List<j> skuDetailsList) {
							// The price text is appended to whatever the button already shows,
							// e.g. "Buy" becomes "Buy(" + a() + ")", so each successful query
							// appends again.
							for (j skuDetails : skuDetailsList) {
								if ("platinum".equals(skuDetails.b())) {
									platinumDetails = skuDetails;
									buyButton.setEnabled(true);
									buyButton.setText(buyButton.getText().toString() + "(" + skuDetails.a() + ")");
								}
							}
						}
					});
				} else {
					// Throws a NullPointerException if the fragment is no longer attached to an
					// activity when the callback arrives.
					Snackbar.make(
							Objects.requireNonNull(StoreFragment.this.getActivity()).findViewById(android.R.id.content),
							StoreFragment.this.getActivity().getString(R.string.purchase_failed),
							Snackbar.LENGTH_LONG)
							.show();
				}
			}
		});
	}
	
	private void bindViews(View view) {
		this.titleText = view.findViewById(R.id.textViewPlatinumTitle);
		this.updatesText = view.findViewById(R.id.textViewUpdatesPlatinum);
		this.footerText = view.findViewById(R.id.textViewProAppFooterPlatinum);
		this.buyButton = view.findViewById(R.id.buttonBuyPlatinum);
	}
	
	/**
	 * Must run after bindViews because markPlatinumBought touches the views, and it also sets
	 * prefs, which the purchase result callback writes to later.
	 */
	private void loadPurchaseState() {
		this.prefs = this.getActivity().getSharedPreferences("settings_info", 0);
		if (this.isPlatinumPurchased()) {
			this.markPlatinumBought();
		}
	}
	
	// A saved purchase counts only with a 24-character token and the platinum flag set
	private Boolean isPlatinumPurchased() {
		return this.prefs.getString("platinumPassword", "").length() == 24
			&& this.prefs.getBoolean("isPlatinum", false);
	}
	
	/**
	 * Leaves the buy button both disabled and gone, so no purchase flow can be started from this
	 * screen again.
	 */
	private void markPlatinumBought() {
		this.titleText.setText(this.getString(R.string.dialog_pro_app_platinum_title_bought));
		this.buyButton.setEnabled(false);
		this.buyButton.setVisibility(View.GONE);
		this.footerText.setVisibility(View.GONE);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	              final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_store, container, false);
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Order matters: views must be bound before saved state can update them, and prefs must
		// exist before billing callbacks save into it.
		this.bindViews(view);
		this.loadPurchaseState();
		this.startBillingConnection();
		
		this.buyButton.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(final View view) {
				launchPurchaseFlow();
			}
		});
		
		this.updatesText.setText(this.getString(R.string.dialog_pro_app_all_updates, this.getString(R.string.platinum)));
		this.footerText.setText(this.getString(R.string.dialog_pro_app_pay_once, this.getString(R.string.platinum)));
	}
	
	@Override
	public void a(final g_2 billingResult) {
		
		// isPlatinumPurchased accepts this saved state on later launches only if the stored token
		// is exactly 24 characters long.
		if (billingResult.a() == 0) {
			SharedPreferences.Editor editor = this.prefs.edit();
			editor.putString("platinumPassword", this.purchaseToken);
			editor.putBoolean("isPlatinum", true);
			editor.apply();
			this.purchaseToken = "";
			this.markPlatinumBought();
		} else {
			this.purchaseToken = "";
			Snackbar.make(
					Objects.requireNonNull(this.getActivity()).findViewById(android.R.id.content),
					this.getActivity().getString(R.string.purchase_failed),
					Snackbar.LENGTH_LONG)
					.show();
		}
	}
	
	@Override
	public void a(g_2 billingResult, List<h> purchases) {
		// purchases may be null even on success. Every purchase is acknowledged, but only the one
		// whose e() is "platinum" sets the token; if several match, the last one wins.
		if (billingResult.a() == 0) {
			if (purchases != null) {
				for (h purchase : purchases) {
					a_2.a_3 acknowledgeParamsBuilder = com.android.billingclient.api.a_2.c();
					acknowledgeParamsBuilder.a(purchase.c());
					a_2 acknowledgeParams = acknowledgeParamsBuilder.a();
					
					billingClient.a(acknowledgeParams, this);
					if (purchase.e().equals("platinum")) {
						this.purchaseToken = purchase.a();
					}
				}
			}
		}
	}
}
