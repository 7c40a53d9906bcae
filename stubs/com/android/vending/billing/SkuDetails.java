// Stand-in for the Google Play billing library's SkuDetails (com.android.vending.billing): an item as
// the stand-in store lists it.
package com.android.vending.billing;

public class SkuDetails {
	private final String mPrice;

	SkuDetails(String price) {
		mPrice = price;
	}

	public String getPrice() {
		return mPrice;
	}
}
