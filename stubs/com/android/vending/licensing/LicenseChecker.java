// Stand-in for the Google Play licensing library's LicenseChecker (com.android.vending.licensing): there
// is no licence server, so every check is answered don't-allow with the reason Policy.NOT_LICENSED.
// The answer is posted to the main thread, as the server's reply would arrive later.
package com.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
	}

	public synchronized void checkAccess(final LicenseCheckerCallback callback) {
		mHandler.post(new Runnable() {
			public void run() {
				callback.dontAllow(Policy.NOT_LICENSED);
			}
		});
	}

	/** Drops an answer not yet delivered. */
	public synchronized void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
	}
}
