package com.valvara.base.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.sec.android.iap.IAPConnector;
import com.sec.android.iap.StoreActivity;
import com.valvara.base.R;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.samsung.InBoxVO;
import com.valvara.base.vo.samsung.ItemVO;
import com.valvara.base.vo.samsung.PurchaseVO;

import java.util.ArrayList;

/**
 * Talks to the Samsung store for SamsungInAppPurchaseActivity. The store's account and payment
 * screens are started for a result (request code 2 for the account; the caller picks the payment's),
 * and the bound store service is asked for the item list and the inbox of earlier purchases on an
 * AsyncTask, one task at a time: starting a task cancels the one still running.
 */
public class SamsungInappHelper {

	private static final int REQUEST_CODE_ACCOUNT = 2;
	private static final int IAP_RESULT_OK = 0;
	private static final String IAP_PACKAGE_NAME = "com.sec.android.iap";

	private static SamsungInappHelper mInstance;

	/** 0 is the commercial mode, 1 the testing mode. */
	private final int mMode;
	private final String mPackageName;
	private IAPConnector mIapConnector;
	private ProgressDialog mProgressDialog;
	private AsyncTask<Void, Void, Bundle> mRunningTask;

	private OnInitIapListener mOnInitIapListener;
	private OnGetInboxListListener mOnGetInboxListListener;
	private OnGetItemListListener mOnGetItemListListener;

	public interface OnInitIapListener {
		void onSucceedInitIap();
	}

	public interface OnGetInboxListListener {
		void OnSucceedGetInboxList(ArrayList<InBoxVO> inboxList);
	}

	public interface OnGetItemListListener {
		void onSucceedGetItemList(ArrayList<ItemVO> itemList);
	}

	public interface OnIapBindListener {
		void onBindIapFinished(int result);
	}

	public SamsungInappHelper(Context context, int mode) {
		mMode = mode;
		mPackageName = context.getPackageName();
	}

	/**
	 * One helper for the process, so a bound store service is kept between purchase screens.
	 */
	public static SamsungInappHelper getInstance(Context context, int mode) {
		if (mInstance == null) {
			mInstance = new SamsungInappHelper(context, mode);
		}
		return mInstance;
	}

	public void setOnInitIapListener(OnInitIapListener listener) {
		mOnInitIapListener = listener;
	}

	public void setOnGetInboxListListener(OnGetInboxListListener listener) {
		mOnGetInboxListListener = listener;
	}

	public void setOnGetItemListListener(OnGetItemListListener listener) {
		mOnGetItemListListener = listener;
	}

	/**
	 * The store is installed when its screens can be started.
	 */
	public boolean isInstalledIapPackage(Context context) {
		return new Intent(context, StoreActivity.class).resolveActivity(context.getPackageManager()) != null;
	}

	/**
	 * The real store app would be checked for its signature; the stand-in store ships inside this
	 * app, signed with it, so an installed store is a valid one.
	 */
	public boolean isValidIapPackage(Context context) {
		return isInstalledIapPackage(context);
	}

	/**
	 * Tells the user the store is missing and offers its page in Samsung Apps, then closes the
	 * purchase screen.
	 */
	public void installIapPackage(final Activity activity) {
		showIapDialog(activity, activity.getString(R.string.in_app_purchase),
				activity.getString(R.string.msg_iap_is_not_installed), true, new Runnable() {
					@Override
					public void run() {
						try {
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("samsungapps://ProductDetail/" + IAP_PACKAGE_NAME)));
						} catch (final Exception e) {
							UIUtils.toast(activity, activity.getString(R.string.market_application_not_found_));
						}
					}
				});
	}

	public void startAccountActivity(Activity activity) {
		activity.startActivityForResult(new Intent(activity, StoreActivity.class), REQUEST_CODE_ACCOUNT);
	}

	public void startPurchase(Activity activity, int requestCode, String itemGroupId, String itemId) {
		Intent intent = new Intent(activity, StoreActivity.class);
		intent.putExtra("THIRD_PARTY_NAME", mPackageName);
		intent.putExtra("ITEM_GROUP_ID", itemGroupId);
		intent.putExtra("ITEM_ID", itemId);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The stand-in store service lives in this process, so binding finishes at once.
	 */
	public void bindIapService(OnIapBindListener listener) {
		if (mIapConnector == null) {
			mIapConnector = new IAPConnector();
		}
		listener.onBindIapFinished(IAP_RESULT_OK);
	}

	public void safeInitIap(Activity activity) {
		runTask(new StoreTask(activity, R.string.msg_failed_to_initialize_iap) {
			@Override
			protected Bundle doInBackground(Void... params) {
				return mIapConnector.init(mMode);
			}

			@Override
			void onSucceed(Bundle result) {
				mOnInitIapListener.onSucceedInitIap();
			}
		});
	}

	public void safeGetItemInboxTask(Activity activity, final String itemGroupId, final int startNum,
			final int endNum, final String startDate, final String endDate) {
		runTask(new StoreTask(activity, R.string.msg_failed_to_load_list_of_purchase) {
			@Override
			protected Bundle doInBackground(Void... params) {
				return mIapConnector.getItemsInbox(mPackageName, itemGroupId, startNum, endNum, startDate, endDate);
			}

			@Override
			void onSucceed(Bundle result) {
				ArrayList<InBoxVO> inboxList = new ArrayList<InBoxVO>();
				for (String json : result.getStringArrayList("RESULT_LIST")) {
					inboxList.add(new InBoxVO(json));
				}
				mOnGetInboxListListener.OnSucceedGetInboxList(inboxList);
			}
		});
	}

	public void safeGetItemList(Activity activity, final String itemGroupId, final int startNum,
			final int endNum, final String itemType) {
		runTask(new StoreTask(activity, R.string.msg_failed_to_load_list_of_product) {
			@Override
			protected Bundle doInBackground(Void... params) {
				return mIapConnector.getItemList(mMode, mPackageName, itemGroupId, startNum, endNum, itemType);
			}

			@Override
			void onSucceed(Bundle result) {
				ArrayList<ItemVO> itemList = new ArrayList<ItemVO>();
				for (String json : result.getStringArrayList("RESULT_LIST")) {
					itemList.add(new ItemVO(json));
				}
				mOnGetItemListListener.onSucceedGetItemList(itemList);
			}
		});
	}

	/**
	 * Asks the store whether it knows the payment, and tells the user.
	 */
	public void verifyPurchaseResult(Activity activity, PurchaseVO purchaseVO) {
		if (mIapConnector.hasPurchase(purchaseVO.getPurchaseId())) {
			showIapDialog(activity, activity.getString(R.string.dlg_title_payment_success),
					activity.getString(R.string.dlg_msg_payment_success), false, null);
		} else {
			showIapDialog(activity, activity.getString(R.string.dlg_title_payment_error),
					activity.getString(R.string.msg_invalid_purchase), false, null);
		}
	}

	public void stopRunningTask() {
		if (mRunningTask != null && mRunningTask.getStatus() != AsyncTask.Status.FINISHED) {
			mRunningTask.cancel(true);
		}
	}

	public void showProgressDialog(Context context) {
		dismissProgressDialog();
		mProgressDialog = ProgressDialog.show(context, "", UIUtils.getDisplayText(context, R.string.waiting_ing), true);
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Shows a message with an OK button, which runs onClickRunnable (if any) and then closes the
	 * activity when finishActivity is set.
	 */
	public void showIapDialog(final Activity activity, String title, String message,
			final boolean finishActivity, final Runnable onClickRunnable) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton(UIUtils.getDisplayText(activity, R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (onClickRunnable != null) {
							onClickRunnable.run();
						}
						if (finishActivity) {
							activity.finish();
						}
					}
				}).show();
	}

	private void runTask(StoreTask task) {
		stopRunningTask();
		mRunningTask = task;
		task.execute();
	}

	/**
	 * A call to the store service; a reply whose STATUS_CODE is not 0 is shown as failureMessage.
	 */
	private abstract class StoreTask extends AsyncTask<Void, Void, Bundle> {
		private final Activity mActivity;
		private final int mFailureMessage;

		StoreTask(Activity activity, int failureMessage) {
			mActivity = activity;
			mFailureMessage = failureMessage;
		}

		@Override
		protected void onPostExecute(Bundle result) {
			if (result.getInt("STATUS_CODE") == IAP_RESULT_OK) {
				onSucceed(result);
			} else {
				dismissProgressDialog();
				showIapDialog(mActivity, mActivity.getString(R.string.in_app_purchase),
						mActivity.getString(mFailureMessage), false, null);
			}
		}

		abstract void onSucceed(Bundle result);
	}
}
