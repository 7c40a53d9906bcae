/*
 * Gates entry to the app on a licence check. A purchase flag cached in shared preferences lets a
 * returning user go straight to the target activity. Otherwise a LicenseChecker with a
 * server-managed policy queries the licensing service and reports to the inner callback. A
 * positive answer stores the flag, starts the target activity and closes this one; a negative
 * answer shows a buy-or-quit dialog; an error shows a formatted message. Callbacks touch views
 * only through the Handler made in onCreation, and doCheck writes to mStatusText, so
 * setmStatusText must have supplied it by then.
 */
package com.valvara.license;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.widget.TextView;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;
import com.valvara.base.R;
import com.valvara.base.activity.BaseActivity;
import com.valvara.base.layout.GoogleLicenceCheckLayout;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;

public class GoogleLicenseCheck extends BaseActivity {

	/**
	 * Built once in onCreation and passed to every checkAccess call, so all results from this
	 * activity arrive at the same inner class.
	 */
	private LicenseCheckerCallback mLicenseCheckerCallback;
	private LicenseChecker mChecker;
	private Handler mHandler;
	private TextView mStatusText;
	/**
	 * Preferences file and key are both named "PurchaseStatus"; the value becomes true only when
	 * allow() runs and is read at every start.
	 */
	SharedPreferences PurchaseStatusPreferences;

	// Generate your own 20 random bytes, and put them here.
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Snapshot taken in onCreation; allow() writes the preference but does not update this field.
	 */
	boolean isAlreadyPurchased;

	@Override
	public void onCreation(Bundle savedInstanceState) {

		// Turns on the title-bar spinner that doCheck shows and displayResult hides again.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setLayout(new GoogleLicenceCheckLayout());

		PurchaseStatusPreferences = getSharedPreferences("PurchaseStatus",
				MODE_PRIVATE);
		// Bound to the thread running onCreation, so runnables posted from callbacks run there.
		mHandler = new Handler();
		String deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		mLicenseCheckerCallback = new MyLicenseCheckerCallback();

		String Base64EncodedPublicKey = ApplicationDetails
				.getAppLicenseKeyLiteVersion();

		// The lite-version key is the default; when in-app purchase is not supported, the
		// full-version key replaces it.
		if (ApplicationDetails.isInAppPurchaseSupported() != true) {
			Base64EncodedPublicKey = ApplicationDetails
					.getAppLicenseKeyFullVersion();

		}
		mChecker = new LicenseChecker(this, new ServerManagedPolicy(this,
				new AESObfuscator(SALT, getPackageName(), deviceId)),
				Base64EncodedPublicKey);

		// Defaults to false, so a first launch always goes to doCheck.
		isAlreadyPurchased = PurchaseStatusPreferences.getBoolean(
				"PurchaseStatus", false);

		// A stored true skips the server check entirely.
		if (isAlreadyPurchased) {
			startActivity(new Intent(this, UIUtils
					.chooseTargetActivityBasedOnApplicationType(this)));
			finish();

		} else {
			doCheck();

		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return new AlertDialog.Builder(this)
				.setTitle(R.string.unlicensed_dialog_title)
				.setMessage(R.string.unlicensed_dialog_body)
				.setPositiveButton(R.string.buy_button,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Opens the market listing for this package while leaving this
								// activity open.
								Intent marketIntent = new Intent(
										Intent.ACTION_VIEW, Uri
												.parse("http://market.android.com/details?id="
														+ getPackageName()));

								startActivity(marketIntent);

							}
						})
				.setNegativeButton(R.string.quit_button,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).create();
	}

	private void doCheck() {
		// The spinner and checking text stay until displayResult clears them, or until the
		// activity finishes.
		setProgressBarIndeterminateVisibility(true);
		mStatusText.setText(R.string.checking_license);
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	private void displayResult(final String result) {
		// Posted because licence results can arrive off the thread that owns the views.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mStatusText.setText(result);
				setProgressBarIndeterminateVisibility(false);

			}
		});
	}

	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
		@Override
		public void allow(int reason) {

			// Results that arrive after the activity began finishing are dropped.
			if (isFinishing()) {
				return;
			}

			// Committed before leaving, so the next onCreation reads true and skips the check.
			PurchaseStatusPreferences.edit().putBoolean("PurchaseStatus", true)
					.commit();
			displayResult(getString(R.string.allow));

			startActivity(new Intent(GoogleLicenseCheck.this, UIUtils
					.chooseTargetActivityBasedOnApplicationType(GoogleLicenseCheck.this)));
			finish();

		}

		@Override
		public void dontAllow(int reason) {
			if (isFinishing()) {
				return;
			}

			// Posted so the text change and dialog run on the handler's thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					getmStatusText().setText(R.string.dont_allow);
					showDialog(0);
				}
			});

		}

		@Override
		public void applicationError(int errorCode) {
			if (isFinishing()) {
				return;
			}
			String result = null;

			// Codes 1 to 6 each pick their own message, and any other code uses google_play_error.
			// For example, 4 gives error_check_in_progress, while 7 falls to the generic text;
			// either is then inserted into application_error.
			if (errorCode == 1) {
				result = UIUtils.getDisplayText(
						GoogleLicenseCheck.this,
						R.string.error_invalid_package_name);

			} else if (errorCode == 2) {
				result = UIUtils.getDisplayText(
						GoogleLicenseCheck.this,
						R.string.error_non_matching_uid);

			} else if (errorCode == 3) {

				result = UIUtils.getDisplayText(
						GoogleLicenseCheck.this,
						R.string.error_not_market_managed);

			} else if (errorCode == 4) {

				result = UIUtils.getDisplayText(
						GoogleLicenseCheck.this,
						R.string.error_check_in_progress);

			} else if (errorCode == 5) {
				result = UIUtils.getDisplayText(
						GoogleLicenseCheck.this,
						R.string.error_invalid_public_key);

			} else if (errorCode == 6) {
				result = UIUtils.getDisplayText(
						GoogleLicenseCheck.this,
						R.string.error_missing_permission);

			} else {
				result = UIUtils.getDisplayText(GoogleLicenseCheck.this,
						R.string.google_play_error);

			}
			result = String.format(getString(R.string.application_error),
					result);
			displayResult(result);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after the activity's own teardown so the checker can release what it holds.
		mChecker.onDestroy();
	}

	public TextView getmStatusText() {
		return mStatusText;
	}

	public void setmStatusText(TextView mStatusText) {
		this.mStatusText = mStatusText;
	}

}
