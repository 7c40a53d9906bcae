// Stand-in for the Google Play licensing library's Policy (com.android.vending.licensing): the reason
// code a refused check carries.
package com.android.vending.licensing;

public interface Policy {
	int NOT_LICENSED = 0x0231;
}
