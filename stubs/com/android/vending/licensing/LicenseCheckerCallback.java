// Stand-in for the Google Play licensing library's LicenseCheckerCallback (com.android.vending.licensing):
// how a licence check answers.
package com.android.vending.licensing;

public interface LicenseCheckerCallback {
	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
