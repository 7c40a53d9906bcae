/*
 * Runs the Amazon in-app purchase flow that unlocks the full version. Each start registers a
 * PurchasingService listener, and each resume requests user data. Purchase state is a boolean
 * under the UNLOCK key in a SharedPreferences file named after the current user's id. The buy
 * button starts a purchase only while that flag is false, and it records the update request id
 * against UNLOCK in requestIds.
 */
package com.valvara.base.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.valvara.base.R;
import com.valvara.base.layout.BaseInAppPurchaseLayout;
import com.valvara.base.provider.AmazonInAppPurchasingListener;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;

import java.util.HashMap;
import java.util.Map;

public class AmazonInAppPurchaseActivity extends BaseInAppPurchaseActivity implements Constants {
	public static final String UNLOCK = "hasUnlockButton";
	private UserData currentUser;
	public Map<RequestId, String> requestIds;

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		super.onCreation(savedInstanceState);
		setLayout(new BaseInAppPurchaseLayout());
		// Created in onCreation, so no purchase request can be stored before this runs.
		requestIds = new HashMap<RequestId, String>();
	}

	@Override
	public void onStart() {
		super.onStart();
		AmazonInAppPurchasingListener amazonInAppPurchasingListener = new AmazonInAppPurchasingListener(this);
		PurchasingService.registerListener(this.getApplicationContext(), amazonInAppPurchasingListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PurchasingService.getUserData();

	}

	private void storeRequestId(final RequestId requestId, final String key) {
		requestIds.put(requestId, key);
	}

	private SharedPreferences getSharedPreferencesForCurrentUser() {
		// The user id is used as the preferences file name, so each Amazon account keeps its own
		// unlock flag. currentUser must be set before either button reads it.
		final SharedPreferences settings = getSharedPreferences(currentUser.getUserId(), Context.MODE_PRIVATE);
		return settings;
	}

	private SharedPreferences.Editor getSharedPreferencesEditor() {
		return getSharedPreferencesForCurrentUser().edit();
	}

	public UserData getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(UserData currentUser) {
		this.currentUser = currentUser;
	}

	public void onAlreadyPurchasedButtonClicked(final View v) {
		// Restores only from the locally stored flag, which defaults to false when it was never
		// written; no store query is made here.
		final boolean isAlredayPurchased = getSharedPreferencesForCurrentUser().getBoolean(UNLOCK, false);
		if (!isAlredayPurchased) {
			UIUtils.toast(this, "Application is not purchased.");
		} else {
			String message = getResources().getString(R.string.app_restore_successful_msg);
			UIUtils.toast(this, message);
			Utils.fullVersionPurchaseSuccess(this);
		}

	}

	public void onInAppPurchaseButtonClicked(final View v) {

		try {

			final boolean isAlreadyPurchased = getSharedPreferencesForCurrentUser().getBoolean(UNLOCK, false);
			if (!isAlreadyPurchased) {
				PurchasingService.purchase(ApplicationDetails.getInAppPurchaseProductID());
				// The id of the update request is kept so that its response can be tied back to
				// the UNLOCK key.
				final RequestId requestId = PurchasingService.getPurchaseUpdates(false);
				storeRequestId(requestId, UNLOCK);
			} else {
				UIUtils.toast(this, UIUtils.getDisplayText(this, R.string.already_purchased));
			}
		} catch (final Exception e) {

			// Any exception in the try block, including one thrown while reading preferences, ends
			// in this long item-not-found toast at the bottom centre.
			final String message = getResources().getString(R.string.item_not_found_msg);
			UIUtils.toast(this, message, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		}

	}

}
