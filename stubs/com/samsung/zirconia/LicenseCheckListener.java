// Stand-in for Samsung's Zirconia licence library (com.samsung.zirconia): how a licence check answers.
package com.samsung.zirconia;

public interface LicenseCheckListener {
	void licenseCheckedAsValid();

	void licenseCheckedAsInvalid();
}
