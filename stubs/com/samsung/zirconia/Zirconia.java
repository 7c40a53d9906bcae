// Stand-in for Samsung's Zirconia licence library (com.samsung.zirconia): there is no licence server,
// so every check tells the listener the licence is invalid. It runs no thread of its own.
package com.samsung.zirconia;

import android.app.Activity;

public class Zirconia {
	private LicenseCheckListener mListener;

	public Zirconia(Activity activity) {
	}

	public void setThreadPriority(int priority) {
	}

	/** The library's self-test of its own state; the stand-in has none to test. */
	public void doVariablesTest() {
	}

	public void setLicenseCheckListener(LicenseCheckListener listener) {
		mListener = listener;
	}

	public void checkLicense(boolean checkOnlineOnly, boolean checkAgain) {
		mListener.licenseCheckedAsInvalid();
	}
}
