// Stand-in for the Google Play billing library's Purchase (com.android.vending.billing): an item the
// stand-in store account owns.
package com.android.vending.billing;

public class Purchase {
	private final String mSku;

	Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
