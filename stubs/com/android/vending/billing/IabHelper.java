// Stand-in for the Google Play in-app billing helper (com.android.vending.billing.IabHelper): there is no
// store behind it. Set-up succeeds, the inventory holds only purchases a test has recorded with
// recordPurchase, every requested item is listed at LIST_PRICE, and a purchase flow ends cancelled by
// the user unless the item was recorded. Replies are posted to the main thread, as the service's are.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class IabHelper {

	/** The price the stand-in store lists every item at. */
	static final String LIST_PRICE = "$0.99";

	/** Purchases recorded by tests are kept in this preference file, one key per item. */
	private static final String PURCHASES = "stand_in_billing_purchases";

	private static final int BILLING_RESPONSE_RESULT_OK = 0;
	private static final int IABHELPER_USER_CANCELLED = -1005;

	private final SharedPreferences mPurchases;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		// The key is ignored; the real helper verifies purchase signatures with it.
		mPurchases = ctx.getSharedPreferences(PURCHASES, Context.MODE_PRIVATE);
	}

	/**
	 * Test hook: records that the store account owns the item. Nothing in the app calls it.
	 */
	public static void recordPurchase(Context context, String sku) {
		context.getSharedPreferences(PURCHASES, Context.MODE_PRIVATE).edit().putBoolean(sku, true).commit();
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		// Always succeeds; the real helper fails when there is no billing service.
		mHandler.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(false, null, listener);
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		final Inventory inv = new Inventory();
		for (String sku : mPurchases.getAll().keySet()) {
			inv.mPurchaseMap.put(sku, new Purchase(sku));
		}
		if (querySkuDetails && moreSkus != null) {
			for (String sku : moreSkus) {
				inv.mSkuMap.put(sku, new SkuDetails(LIST_PRICE));
			}
		}
		mHandler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
			}
		});
	}

	public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener) {
		// Posted at once; the real helper answers through handleActivityResult.
		mHandler.post(new Runnable() {
			public void run() {
				if (mPurchases.getBoolean(sku, false)) {
					listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku));
				} else {
					listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
				}
			}
		});
	}

	/** The stand-in opens no store screen, so no activity result is its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Drops the replies not yet delivered. */
	public void dispose() {
		mHandler.removeCallbacksAndMessages(null);
	}
}
