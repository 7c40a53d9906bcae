/*
 * Receives the Amazon in-app purchasing callbacks and hands each response to its own AsyncTask.
 * The background step parses the response and records entitlements in the current user's
 * SharedPreferences, and onPostExecute updates the purchase activity on the UI thread. A
 * successful user-data response stores the current user and requests purchase updates. A
 * successful, same-user updates response records entitled receipts and then requests product data
 * for the configured product ID, and that response either shows the price on the button or
 * refreshes the UI as already unlocked. A successful or already-purchased purchase response marks
 * the app premium.
 */
package com.valvara.base.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;
import com.valvara.base.R;
import com.valvara.base.activity.AmazonInAppPurchaseActivity;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AmazonInAppPurchasingListener implements PurchasingListener {

	private static final String TAG = "Amazon-IAP";

	private final AmazonInAppPurchaseActivity amazonInAppPurchaseActivity;

	/**
	 * Set to true on a FAILED purchase response and never reset inside this listener.
	 */
	private boolean hasAppPurchaseFailed = false;

	/**
	 * Each of these flags starts true and is cleared the first time its case occurs; the two that
	 * guard toasts let each message appear at most once per listener instance.
	 */
	boolean isUserAvaibleDialogVisible = true;

	boolean isItemDataFailedDialogVisible = true;

	boolean isItemAvailableDialogVisible = true;

	boolean isItemFaildToPurchaseDialogVisible = true;

	/**
	 * The activity supplies the current user, resources, preferences files, the request-id map and
	 * the UI update calls used below.
	 */
	public AmazonInAppPurchasingListener(
			final AmazonInAppPurchaseActivity amazonInAppPurchaseActivity) {
		this.amazonInAppPurchaseActivity = amazonInAppPurchaseActivity;
	}

	@Override
	public void onProductDataResponse(
			final ProductDataResponse productDataResponse) {
		Log.v(TAG, "onProductDataResponse recieved");
		Log.v(TAG, "ItemDataRequestStatus"
				+ productDataResponse.getRequestStatus());
		Log.v(TAG, "ItemDataRequestId" + productDataResponse.getRequestId());
		// Each callback starts a fresh task, so overlapping responses are handled independently.
		new ProductDataAsyncTask().execute(productDataResponse);

	}

	private class ProductDataAsyncTask extends
			AsyncTask<ProductDataResponse, Void, Boolean> {

		/**
		 * Written in doInBackground and read in onPostExecute; each execution uses its own task
		 * instance, so results never mix between responses.
		 */
		boolean isItemDataFailed = false;

		public String itemPrice;

		@Override
		protected Boolean doInBackground(
				final ProductDataResponse... productDataResponses) {
			final ProductDataResponse productDataResponse = productDataResponses[0];
			switch (productDataResponse.getRequestStatus()) {
			case NOT_SUPPORTED:
				Log.v(TAG, "Not Supported productDataResponse.getRequestStatus()");
				final Set<String> unavailableSkus = productDataResponse.getUnavailableSkus();
				for (String string : unavailableSkus) {
					Log.v(TAG, "Not Supported:" + string);
				}
				// falls through to the product listing
			case SUCCESSFUL:
				Log.v(TAG, "Successful productDataResponse.getRequestStatus()");
				final Map<String, Product> products = productDataResponse
						.getProductData();
				Log.v(TAG, "products:" + products);
				// Every iteration overwrites itemPrice, so with several products the last one
				// visited wins, and with an empty map it stays null.
				for (final String key : products.keySet()) {
					Product product = products.get(key);

					Log.v(TAG, String.format(
							"Product: %s\n Type: %s\n SKU: %s\n Price: %s\n Description: %s\n", //$NON-NLS-1$
							product.getTitle(), product.getProductType(),
							product.getSku(), product.getPrice(),
							product.getDescription()));

					itemPrice = product.getPrice();

				}
				break;
			case FAILED:
				isItemDataFailed = true;
				Log.v(TAG, "Failed productDataResponse.getRequestStatus()");
				break;
			}
			// The result is always null; onPostExecute works from the task's fields instead of its
			// argument.
			return null;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			super.onPostExecute(success);

			// True once an ENTITLED receipt for the configured product has been stored, because
			// getKey maps that SKU to this key.
			final boolean isAlredayPurchased = getSharedPreferencesForCurrentUser()
					.getBoolean("hasUnlockButton", false);

			// A failed request takes priority and only toasts; otherwise a not-yet-purchased item
			// shows its price or a not-found toast, and a purchased one refreshes the UI as
			// unlocked.
			if (isItemDataFailed) {
				if (isItemDataFailedDialogVisible) {
					isItemDataFailedDialogVisible = false;
					final String message = amazonInAppPurchaseActivity
							.getResources().getString(R.string.item_not_found_msg);
					amazonInAppPurchaseActivity.showToastMessage(message);
				}
			} else if (!isAlredayPurchased) {
				if (itemPrice != null) {
					amazonInAppPurchaseActivity.updateButtonWithPrice(itemPrice);
				} else {
					if (isItemAvailableDialogVisible) {
						isItemAvailableDialogVisible = false;
						final String message = amazonInAppPurchaseActivity.getResources()
								.getString(R.string.item_not_found_msg);
						amazonInAppPurchaseActivity.showToastMessage(message);
					}
				}
			} else {
				amazonInAppPurchaseActivity.updateUi(isAlredayPurchased);
			}
		}
	}

	@Override
	public void onPurchaseResponse(final PurchaseResponse purchaseResponse) {
		Log.v(TAG, "onPurchaseResponse recieved");
		Log.v(TAG,
				"PurchaseRequestStatus:" + purchaseResponse.getRequestStatus());
		new PurchaseAsyncTask().execute(purchaseResponse);

	}

	private class PurchaseAsyncTask extends
			AsyncTask<PurchaseResponse, Void, Boolean> {

		@Override
		protected Boolean doInBackground(
				final PurchaseResponse... purchaseResponses) {

			final PurchaseResponse purchaseResponse = purchaseResponses[0];
			// When the response belongs to another user, that user becomes current and a full
			// purchase-update sync (reset true) is requested; because this happens before the
			// editor is fetched, the writes below go to the new user's file.
			if (!purchaseResponse
					.getUserData()
					.getUserId()
					.equals(amazonInAppPurchaseActivity.getCurrentUser()
							.getUserId())) {
				amazonInAppPurchaseActivity.setCurrentUser(purchaseResponse
						.getUserData());
				PurchasingService.getPurchaseUpdates(true);
			}

			final SharedPreferences.Editor editor = getSharedPreferencesEditor();
			Boolean isSuccess = false;
			switch (purchaseResponse.getRequestStatus()) {
			case SUCCESSFUL:
				final Receipt receipt = purchaseResponse.getReceipt();
				// Only ENTITLED receipts write a flag, under the key chosen by getKey.
				switch (receipt.getProductType()) {
				// Nothing is stored for consumables or subscriptions.
				case ENTITLED:
					final String key = getKey(receipt.getSku());
					editor.putBoolean(key, true);
					break;
				default:
				}
				// Commit runs even when nothing was put; the synchronous write happens on the
				// background thread.
				editor.commit();
				printReceipt(purchaseResponse.getReceipt());
				isSuccess = true;
				break;
			case FAILED:
				hasAppPurchaseFailed = true;
				Log.v(TAG,
						"Failed purchase for request "
								+ amazonInAppPurchaseActivity.requestIds
										.get(purchaseResponse.getRequestId()));
				isSuccess = false;
				break;
			case INVALID_SKU:
				Log.v(TAG,
						"Invalid Sku for request "
								+ amazonInAppPurchaseActivity.requestIds
										.get(purchaseResponse.getRequestId()));
				isSuccess = false;
				break;
			// The key is whatever the activity stored in requestIds for this request ID when the
			// purchase was started, not the getKey mapping.
			case ALREADY_PURCHASED:
				final RequestId requestId = purchaseResponse.getRequestId();
				editor.putBoolean(
						amazonInAppPurchaseActivity.requestIds.get(requestId),
						true);
				editor.commit();
				Log.v(TAG,
						"Already purchased request "
								+ amazonInAppPurchaseActivity.requestIds
										.get(purchaseResponse.getRequestId()));
				isSuccess = true;
				break;
			default:
				isSuccess = false;
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			super.onPostExecute(success);

			// True only for SUCCESSFUL and ALREADY_PURCHASED, which sets the static premium flag
			// shared through the activity class.
			if (success) {
				AmazonInAppPurchaseActivity.mIsPremium = true;
				amazonInAppPurchaseActivity.updateUi(true);
				Utils.fullVersionPurchaseSuccess(amazonInAppPurchaseActivity);
			}
		}
	}

	@Override
	public void onPurchaseUpdatesResponse(
			final PurchaseUpdatesResponse purchaseUpdatesResponse) {
		Log.v(TAG, "onPurchaseUpdatesRecived recieved: Response -"
				+ purchaseUpdatesResponse);
		Log.v(TAG, "PurchaseUpdatesRequestStatus:"
				+ purchaseUpdatesResponse.getRequestStatus());
		Log.v(TAG, "RequestID:" + purchaseUpdatesResponse.getRequestId());

		new PurchaseUpdatesAsyncTask().execute(purchaseUpdatesResponse);

	}

	private class PurchaseUpdatesAsyncTask extends
			AsyncTask<PurchaseUpdatesResponse, Void, Boolean> {

		@Override
		protected Boolean doInBackground(
				final PurchaseUpdatesResponse... purchaseUpdatesResponses) {
			Boolean isSuccess = false;
			PurchaseUpdatesResponse purchaseUpdatesResponse = purchaseUpdatesResponses[0];
			final SharedPreferences.Editor editor = getSharedPreferencesEditor();
			final UserData currentUserData = amazonInAppPurchaseActivity
					.getCurrentUser();
			// A response for a user other than the current one is ignored and treated as failure,
			// so no preferences are written.
			if (!purchaseUpdatesResponse.getUserData().getUserId()
					.equals(currentUserData.getUserId())) {
				isSuccess = false;
			} else {
				switch (purchaseUpdatesResponse.getRequestStatus()) {
				case SUCCESSFUL:
					// Each ENTITLED receipt is written and committed on its own; receipts of other
					// types are only logged.
					for (final Receipt receipt : purchaseUpdatesResponse
							.getReceipts()) {
						final String sku = receipt.getSku();
						final String key = getKey(sku);
						switch (receipt.getProductType()) {
						case ENTITLED:
							editor.putBoolean(key, true);
							editor.commit();
							break;
						default:
						}
						printReceipt(receipt);
					}
					isSuccess = true;
					break;
				case FAILED:
					isSuccess = false;
					break;
				default:
					isSuccess = false;
				}
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			super.onPostExecute(success);
			// On success the chain continues with a product-data request for the single configured
			// product ID, answered through onProductDataResponse.
			if (success) {
				final Set<String> skuSet = new HashSet<String>();
				skuSet.add(ApplicationDetails.getInAppPurchaseProductID());
				PurchasingService.getProductData(skuSet);
			} else {
				if (isItemFaildToPurchaseDialogVisible) {
					isItemFaildToPurchaseDialogVisible = false;
					final String message = amazonInAppPurchaseActivity.getResources()
							.getString(R.string.item_faild_to_purchase);
				}
			}
		}
	}

	@Override
	public void onUserDataResponse(final UserDataResponse userDataResponse) {
		Log.v(TAG, "IS_SANDBOX_MODE:" + PurchasingService.IS_SANDBOX_MODE);
		Log.v(TAG, "onGetUserIdResponse recieved: Response -"
				+ userDataResponse);
		Log.v(TAG, "RequestId:" + userDataResponse.getRequestId());
		Log.v(TAG, "IdRequestStatus:" + userDataResponse.getRequestStatus());

		new GetUserIdAsyncTask().execute(userDataResponse);
	}

	private class GetUserIdAsyncTask extends
			AsyncTask<UserDataResponse, Void, Boolean> {

		/**
		 * Set to true only when the user-data request status is not SUCCESSFUL.
		 */
		boolean isUserIDAvailable = false;

		@Override
		protected Boolean doInBackground(
				final UserDataResponse... userDataResponses) {
			final UserDataResponse userDataResponse = userDataResponses[0];
			Boolean isSuccess = false;
			if (userDataResponse.getRequestStatus() == UserDataResponse.RequestStatus.SUCCESSFUL) {
				final UserData userId = userDataResponse.getUserData();

				amazonInAppPurchaseActivity.setCurrentUser(userId);
				isSuccess = true;
			} else {
				isUserIDAvailable = true;
				Log.v(TAG, "onGetUserIdResponse: Unable to get user ID.");
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			super.onPostExecute(success);
			if (success) {
				// Asks for purchase updates without a reset; the answer arrives through
				// onPurchaseUpdatesResponse, which checks it against the user just stored.
				final RequestId requestId = PurchasingService.getPurchaseUpdates(false);
				Log.v(TAG, "GetUserIdAsyncTaskonPostExecute.: RequestId="
						+ requestId);
			}

			if (isUserIDAvailable) {
				if (isUserAvaibleDialogVisible) {
					isUserAvaibleDialogVisible = false;
				}
			}
		}
	}

	private void printReceipt(final Receipt receipt) {
		Log.v(TAG, String.format(
				"Receipt: ProductType: %s Sku: %s PurchaseDate: %s",
				receipt.getProductType(), receipt.getSku(),
				receipt.getPurchaseDate()));
	}

	/**
	 * The configured product ID maps to the shared unlock key; any other SKU is its own key, e.g.
	 * SKU "x" is stored as "x".
	 */
	private String getKey(final String sku) {
		final String key;
		if (sku.equals(ApplicationDetails.getInAppPurchaseProductID())) {
			key = "hasUnlockButton";
		} else {
			key = sku;
		}
		return key;
	}

	/**
	 * Gets the shared preferences for the current user.
	 * 
	 * @return The shared preferences.
	 */
	private SharedPreferences getSharedPreferencesForCurrentUser() {
		// The file name is the current user's ID, so each user's purchase flags live in a separate
		// private preferences file.
		final SharedPreferences settings = amazonInAppPurchaseActivity
				.getSharedPreferences(amazonInAppPurchaseActivity
						.getCurrentUser().getUserId(), Context.MODE_PRIVATE);
		return settings;
	}

	/**
	 * Gets the shared preferences editor for the current user.
	 * 
	 * @return The shared preferences editor.
	 */
	private SharedPreferences.Editor getSharedPreferencesEditor() {
		return getSharedPreferencesForCurrentUser().edit();
	}

}
