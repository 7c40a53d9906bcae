/*
 * Runs a Zirconia licence check in an AsyncTask. An invalid licence shows an info alert that
 * quits, and a valid one does nothing. The context must be an Activity, since doInBackground casts
 * it. The Handler is made in the constructor, so listener calls post to the constructing thread's
 * looper.
 */
package com.valvara.license;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.samsung.zirconia.LicenseCheckListener;
import com.samsung.zirconia.Zirconia;
import com.valvara.base.R;
import com.valvara.base.util.UIUtils;

public class ZirconiaAsyncTask extends AsyncTask<Integer, Void, Boolean>
		implements LicenseCheckListener{
	private final Context context;
	private Zirconia zirconia;
	private final android.os.Handler handler;

	public ZirconiaAsyncTask(Context context) {

		this.context = context;
		handler = new Handler();
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		zirconia = new Zirconia((Activity) context);
		
		zirconia.setThreadPriority(1);
		
		zirconia.doVariablesTest();
		
		zirconia.setLicenseCheckListener(this);

		zirconia.checkLicense(false, true);
		
		// Always true, whatever the check reports; onPostExecute ignores it.
		return true;
	}

	@Override
	protected void onPostExecute(Boolean isValid) {
		zirconia.doVariablesTest();		
	}

	
	@Override
	public void licenseCheckedAsValid() {
		
	}

	@Override
	public void licenseCheckedAsInvalid() {
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				UIUtils.buildInfoAlertAndQuitDialog(
						UIUtils.getDisplayText(context, R.string.license_is_invalid), context)
						.show();
			}
		});
	}

}
