// Stand-in for the Amazon In-App Purchasing API's RequestId (com.amazon.device.iap.model): a unique id
// for each request made to the stand-in PurchasingService.
package com.amazon.device.iap.model;

import java.util.UUID;

public final class RequestId {
	private final String mId = UUID.randomUUID().toString();

	@Override
	public String toString() {
		return mId;
	}
}
