// Stand-in for the Amazon In-App Purchasing API's Receipt (com.amazon.device.iap.model): proof of an
// owned item. The stand-in store issues none, as nobody ever owns anything there.
package com.amazon.device.iap.model;

import java.util.Date;

public final class Receipt {
	private final String mSku;
	private final ProductType mProductType;
	private final Date mPurchaseDate;

	public Receipt(String sku, ProductType productType, Date purchaseDate) {
		mSku = sku;
		mProductType = productType;
		mPurchaseDate = purchaseDate;
	}

	public String getSku() {
		return mSku;
	}

	public ProductType getProductType() {
		return mProductType;
	}

	public Date getPurchaseDate() {
		return mPurchaseDate;
	}
}
