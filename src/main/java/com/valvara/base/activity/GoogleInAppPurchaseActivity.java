/*
 * Runs the in-app purchase that unlocks the full version, through IabHelper. onCreation starts the
 * helper's setup. When setup succeeds, an inventory query sets mIsPremium from whether the
 * configured product is owned. A second query then loads that product's details so the buy button
 * can show its price. The upgrade button launches the purchase flow, whose result returns through
 * onActivityResult to the helper and then to mPurchaseFinishedListener. The restore button only
 * reads mIsPremium, as set by the query or by a purchase.
 */
package com.valvara.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Inventory;
import com.android.vending.billing.Purchase;
import com.valvara.base.R;
import com.valvara.base.layout.BaseInAppPurchaseLayout;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;

import java.util.ArrayList;
import java.util.List;

public class GoogleInAppPurchaseActivity extends BaseInAppPurchaseActivity implements Constants {

	IabHelper mHelper;
	/**
	 * The helper uses this code to recognise its own result when onActivityResult is forwarded to
	 * handleActivityResult.
	 */
	static final int RC_REQUEST = 10001; // arbitrary request code for the
											// purchase
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Handles the first inventory query, made after setup. On success it sets mIsPremium from
		// ownership of the single configured product and refreshes the UI. It then starts the
		// second query, handled by mQueryFinishedListener.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(getClass().getName(), "Query inventory finished.");

			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
			} else {

				Log.d(getClass().getName(), "Query inventory was successful.");
				mIsPremium = inventory.hasPurchase(ApplicationDetails.getInAppPurchaseProductID());
				Log.d(getClass().getName(), "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));
				// The product is listed explicitly and details are requested with true, so its SKU
				// details, including the price, are loaded whether or not it is owned.
				List<String> additionalSkuList = new ArrayList<String>();
				additionalSkuList.add(ApplicationDetails.getInAppPurchaseProductID());
				mHelper.queryInventoryAsync(true, additionalSkuList, mQueryFinishedListener);
				updateUi(mIsPremium);
				Log.d(getClass().getName(), "Initial inventory query finished; enabling main UI.");
			}
		}
	};

	IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
		// A failed details query is ignored without any message, and the button keeps its current
		// text.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			if (result.isFailure()) {
				return;
			} else {
				try {
					// The price is only shown to users who have not bought the product; premium
					// users keep the UI set by updateUi.
					if (!mIsPremium) {
						String price = inventory.getSkuDetails(ApplicationDetails.getInAppPurchaseProductID()).getPrice();
						updateButtonWithPrice(price);
					}

				} catch (Exception e) {
					String message = getResources().getString(R.string.item_not_found_msg);
					alert(message);
				}
			}

		}
	};

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		super.onCreation(savedInstanceState);
		// The helper is built with the license key from ApplicationDetails. Setup is asynchronous,
		// so its callback runs later and setLayout below does not wait for billing.
		mHelper = new IabHelper(this, ApplicationDetails.getAppLicenseKeyLiteVersion());
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			public void onIabSetupFinished(IabResult result) {
				Log.d(getClass().getName(), "Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					complain("Problem setting up in-app billing: " + result);
				} else {
					// Inventory is only queried once setup has reported success.
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}

			}
		});

		setLayout(new BaseInAppPurchaseLayout());
	}

	// User clicked the "Already Purchased" button. As a purchase verification,
	// you could do things like determine whether the user
	// has the necessary prerequisites for the upgrade, or you could verify
	// the upgrade via a server-side call. We are not doing this
	// here.
	public void onAlreadyPurchasedButtonClicked(View mView) {
		// No billing call is made here; the restore succeeds only if mIsPremium is already true.
		// Any exception while showing the result is reported with the market-not-found toast.
		try {
			if (mIsPremium) {

				String message = getResources().getString(R.string.app_restore_successful_msg);
				// Records the full version the same way a new purchase does, so restore and
				// purchase leave the same saved state.
				Utils.fullVersionPurchaseSuccess(this);
				successAlert(message);

			} else {
				String message = getResources().getString(R.string.application_is_not_purchased);
				UIUtils.toast(this, message);
			}

		}

		catch (Exception e) {
			String message = getResources().getString(R.string.market_application_not_found_);
			UIUtils.toast(this, message);
		}

	}

	// User clicked the "Upgrade" button.

	public void onInAppPurchaseButtonClicked(View mView) {
		try {
			// The result does not come back from this call. It arrives in onActivityResult under
			// RC_REQUEST, which passes it to the helper and then to mPurchaseFinishedListener.
			mHelper.launchPurchaseFlow(this, ApplicationDetails.getInAppPurchaseProductID(), RC_REQUEST,
					mPurchaseFinishedListener);
		} catch (Exception e) {
			String message = getResources().getString(R.string.market_application_not_found_);
			UIUtils.toast(this, message);
		}

	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Only a purchase whose SKU equals the configured product unlocks. A reported success with
		// a null purchase or another SKU changes nothing.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(getClass().getName(), "Purchase finished: " + result + ", purchase: " + purchase);

			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				return;
			}

			if (purchase != null && purchase.getSku().equals(ApplicationDetails.getInAppPurchaseProductID())) {
				String message = getResources().getString(R.string.app_purchase_successful_msg);

				mIsPremium = true;
				updateUi(mIsPremium);
				Utils.fullVersionPurchaseSuccess(GoogleInAppPurchaseActivity.this);
				successAlert(message);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dispose releases the helper's billing service connection. Nulling the field afterwards
		// makes a later call skip dispose.
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(getClass().getName(), "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(getClass().getName(), "onActivityResult handled by IABUtil.");
		}
	}

	/**
	 * Every billing failure in this class ends up here, shown as an alert with an "Error: "
	 * prefix.
	 */
	void complain(String message) {
		alert("Error: " + message);
	}

}
