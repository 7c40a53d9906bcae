/*
 * Drives the purchase of a single Samsung in-app item as a chain of steps, where each result
 * arrives through onActivityResult or a listener callback that starts the next step. On creation
 * the store's IAP package is checked and the account activity is started. A successful login binds
 * the service and initialises IAP, and initialisation fetches the inbox of past purchases. A
 * matching first inbox entry marks the app premium; otherwise the item list is fetched to put a
 * price on the button. Pressing purchase stores the selected item and reruns the account step, so
 * the next initialisation also starts the payment. The inherited mIsPremium flag drives the UI and
 * the restore reply.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.valvara.base.R;
import com.valvara.base.layout.BaseInAppPurchaseLayout;
import com.valvara.base.provider.SamsungInappHelper;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.samsung.InBoxVO;
import com.valvara.base.vo.samsung.ItemVO;
import com.valvara.base.vo.samsung.PurchaseVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The Class SamsungInAppPurchaseActivity extends {@link BaseInAppPurchaseActivity} and
 * implemented methods of {@link SamsungInappHelper.OnInitIapListener},
 * {@link SamsungInappHelper.OnGetInboxListListener} and
 * {@link SamsungInappHelper.OnGetItemListListener} class is used take of the In App purchase
 * functionality for Samsung market.
 */
public class SamsungInAppPurchaseActivity extends BaseInAppPurchaseActivity
		implements SamsungInappHelper.OnInitIapListener,
		SamsungInappHelper.OnGetInboxListListener,
		SamsungInappHelper.OnGetItemListListener {

	/** The Constant TAG. */
	private static final String TAG = SamsungInAppPurchaseActivity.class
			.getSimpleName();

	/** The m item group id. */
	private final String mItemGroupId = ApplicationDetails
			.getSamsungInAppPurcahseGroupID();

	/** The m item id. */
	private final String mItemId = ApplicationDetails
			.getSamsungInAppPurcahseItemID();

	/** The m samsung inapp helper. */
	private SamsungInappHelper mSamsungInappHelper = null;

	/** The m inbox vo list. */
	private final ArrayList<InBoxVO> mInboxVOList = new ArrayList<InBoxVO>();

	/** The m item type. */
	private final String mItemType = "01";

	/** The m item vo list. */
	private final ArrayList<ItemVO> mItemVOList = new ArrayList<ItemVO>();

	/** The m selected item vo. */
	private ItemVO mSelectedItemVO = null;

	/** The m iap mode. */
	private final int mIapMode = 0;

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		super.onCreation(savedInstanceState);
		setLayout(new BaseInAppPurchaseLayout());
		// mode 0 is commercial, mode 1 is used while testing
		mSamsungInappHelper = SamsungInappHelper.getInstance(this, 0);
		// In the testing phase a new helper in mode 1 replaces the instance returned by
		// getInstance, rather than changing that instance.
		if (ApplicationDetails.isTestingPhaseActive())
			mSamsungInappHelper = new SamsungInappHelper(this, 1);

		// set listeners
		mSamsungInappHelper.setOnInitIapListener(this);
		// The three listeners must be registered before the account step starts, because these
		// callbacks are the only way the chain continues.
		mSamsungInappHelper.setOnGetInboxListListener(this);
		mSamsungInappHelper.setOnGetItemListListener(this);

		// If the package is missing it is installed. If it is installed but invalid, a dialog is
		// shown and the chain stops. Otherwise the account login opens, and its result is handled
		// under the account request case below.
		if (mSamsungInappHelper.isInstalledIapPackage(this)) {
			if (mSamsungInappHelper.isValidIapPackage(this)) {

				mSamsungInappHelper.showProgressDialog(this);
				mSamsungInappHelper.startAccountActivity(this);

			} else {
				// Invalid IAP package
				mSamsungInappHelper.showIapDialog(this,
						getString(R.string.in_app_purchase),
						getString(R.string.invalid_iap_package), true, null);
			}
		} else {
			mSamsungInappHelper.installIapPackage(this);
		}
	}

	/**
	 * Gets the item list service.
	 */
	public void getItemListService() {
		this.mSamsungInappHelper
				.bindIapService(new SamsungInappHelper.OnIapBindListener() {

					@Override
					public void onBindIapFinished(int resultCode) {
						// A result code of 0 means the bind worked, and the item list for the
						// configured group is then requested. Any other code closes the progress
						// dialog and shows an error, with no retry.
						if (resultCode == 0) {
							mSamsungInappHelper.safeGetItemList(
									SamsungInAppPurchaseActivity.this,
									mItemGroupId, 1, 1, mItemType);
						} else {
							mSamsungInappHelper.dismissProgressDialog();
							mSamsungInappHelper
									.showIapDialog(
											SamsungInAppPurchaseActivity.this,
											getString(R.string.in_app_purchase),
											getString(R.string.msg_iap_service_bind_failed),
											false, null);
						}
					}
				});
	}

	/**
	 * Gets the item inbox list service.
	 */
	public void getItemInboxListService() {
		this.mSamsungInappHelper
				.bindIapService(new SamsungInappHelper.OnIapBindListener() {

					@Override
					public void onBindIapFinished(int resultCode) {
						// After a successful bind this starts IAP initialisation, which reports
						// back through onSucceedInitIap.
						if (resultCode == 0) {
							mSamsungInappHelper
									.safeInitIap(SamsungInAppPurchaseActivity.this);

						} else {
							mSamsungInappHelper.dismissProgressDialog();
							mSamsungInappHelper
									.showIapDialog(
											SamsungInAppPurchaseActivity.this,
											getString(R.string.in_app_purchase),
											getString(R.string.msg_iap_service_bind_failed),
											false, null);
						}
					}
				});
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// payment request
		case 1:
			if (data != null) {
				// These defaults apply when the intent has no extras. Because statusCode stays 1,
				// the success branch cannot be reached, so RESULT_OK then shows a second error
				// dialog with an empty message.
				String thirdPartyName = "";
				int statusCode = 1;
				String errorString = "";
				String itemId = "";
				Bundle extras = data.getExtras();
				if (extras != null) {
					thirdPartyName = extras
							.getString("THIRD_PARTY_NAME");
					statusCode = extras
							.getInt("STATUS_CODE");
					errorString = extras
							.getString("ERROR_STRING");
					itemId = extras
							.getString("ITEM_ID");
				} else {
					mSamsungInappHelper.showIapDialog(this,
							getString(R.string.dlg_title_payment_error),
							getString(R.string.msg_payment_was_not_processed_successfully),
							true, null);
				}
				if (Activity.RESULT_OK == resultCode) {
					if (statusCode == 0) {
						// The purchase is parsed from the JSON result and verified. The premium
						// flag is set before updateUi so that the UI reads the new state, and the
						// full version is recorded.
						String jsonString = extras
								.getString("RESULT_OBJECT");
						PurchaseVO purchaseVo = new PurchaseVO(jsonString);
						// IAC succeed
						mSamsungInappHelper.verifyPurchaseResult(this,
								purchaseVo);
						mIsPremium = true;
						updateUi(mIsPremium);
						Utils.fullVersionPurchaseSuccess(this);
					} else {
						mSamsungInappHelper.showIapDialog(this,
								getString(R.string.dlg_title_payment_error),
								errorString, true, null);
					}
				} else if (resultCode == Activity.RESULT_CANCELED) {
					mSamsungInappHelper
							.showIapDialog(
									this,
									getString(R.string.dlg_title_payment_cancelled),
									getString(R.string.dlg_msg_payment_cancelled),
									true, null);
				}
			}
			break;
		// account request
		case 2: {
			if (Activity.RESULT_OK == resultCode) {
				// A successful login continues to the bind, then to initialisation, then to the
				// inbox check and possibly the payment.
				getItemInboxListService();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				mSamsungInappHelper.dismissProgressDialog();
				mSamsungInappHelper.showIapDialog(this,
						getString(R.string.dlg_title_samsungaccount_authentication),
						getString(R.string.msg_authentication_has_been_cancelled),
						false, null);
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * @see com.valvara.base.provider.SamsungInappHelper.OnInitIapListener#onSucceedInitIap()
	 */
	@Override
	public void onSucceedInitIap() {
		// The inbox query covers a fixed start day up to today, with both days formatted as
		// yyyyMMdd strings.
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",
				Locale.getDefault());
		String today = sdf.format(d);
		this.mSamsungInappHelper.safeGetItemInboxTask(this, mItemGroupId, 1,
				15, "20130101", today);
		this.mSamsungInappHelper.dismissProgressDialog();
		// mSelectedItemVO is set only by the purchase button. A plain launch therefore stops after
		// the inbox check, while a launch after a button press goes on to start the payment.
		if (mSelectedItemVO != null) {
			mSamsungInappHelper.startPurchase(this, 1, mItemGroupId, mItemId);
		} else {
			Log.e(TAG, "There is no selected item");
		}
	}

	/**
	 * @see com.valvara.base.provider.SamsungInappHelper.OnGetInboxListListener#OnSucceedGetInboxList(java.util.ArrayList)
	 */
	@Override
	public void OnSucceedGetInboxList(ArrayList<InBoxVO> inboxVoList) {
		Log.i(TAG, "getInboxList has finished successfully");
		mSamsungInappHelper.dismissProgressDialog();
		// The list is never cleared, so entries add up across calls, and only index 0 is compared
		// with the configured item id. For example, if the first entry has that id, the app
		// becomes premium and no item list is fetched. If it differs or the list is empty,
		// getItemListService runs and shows the price.
		mInboxVOList.addAll(inboxVoList);
		if (mInboxVOList.size() > 0) {
			InBoxVO vo = mInboxVOList.get(0);
			if (vo.getItemId().equals(
					ApplicationDetails.getSamsungInAppPurcahseItemID())) {
				mIsPremium = true;
				updateUi(mIsPremium);
			} else
				getItemListService();
		} else {
			getItemListService();
		}
	}

	/**
	 * @see com.valvara.base.provider.SamsungInappHelper.OnGetItemListListener#onSucceedGetItemList(java.util.ArrayList)
	 */
	@Override
	public void onSucceedGetItemList(ArrayList<ItemVO> mItems) {
		this.mSamsungInappHelper.dismissProgressDialog();
		mItemVOList.addAll(mItems);
		if (mItemVOList.size() > 0) {
			ItemVO vo = mItemVOList.get(0);
			// Only the first item's price goes on the button, and only while the app is not
			// premium.
			if (!mIsPremium)
				updateButtonWithPrice(vo.getItemPriceString());
		} else {
			String message = getResources().getString(
					R.string.item_not_found_msg);
			alert(message);
		}
	}

	/**
	 * @param mView
	 *            the view on which button clicked.
	 */
	public void onAlreadyPurchasedButtonClicked(View mView) {
		// Restore only reports the flag that an earlier inbox check or purchase set. If the inbox
		// check has not finished yet, this reports the app as not purchased.
		if (mIsPremium) {
			String message = getResources().getString(
					R.string.app_restore_successful_msg);
			Utils.fullVersionPurchaseSuccess(this);
			successAlert(message);
		} else {
			String message = getResources().getString(
					R.string.application_is_not_purchased);
			UIUtils.toast(this, message);
		}
	}

	/**
	 * @param mView
	 *            the view on which button clicked.
	 */
	public void onInAppPurchaseButtonClicked(View mView) {
		try {
			if (mItemVOList != null) {
				// An empty item list makes get(0) throw, and the catch below turns that into the
				// market-not-found toast.
				mSelectedItemVO = mItemVOList.get(0);
				if (mSelectedItemVO != null) {
					mSamsungInappHelper.showProgressDialog(this);
					// This reruns the account step, so that onSucceedInitIap now sees a selected
					// item and starts the purchase.
					mSamsungInappHelper.startAccountActivity(this);
				} else {
					Log.d(TAG, "Selected item is null.");
				}
			}
		} catch (Exception e) {
			String message = getResources().getString(
					R.string.market_application_not_found_);
			UIUtils.toast(this, message);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSamsungInappHelper != null) {
			// Any task the helper is still running is stopped when the activity is destroyed.
			mSamsungInappHelper.stopRunningTask();
		}
	}
}
