// Stand-in for the Amazon In-App Purchasing API's UserData (com.amazon.device.iap.model): the store user.
package com.amazon.device.iap.model;

public final class UserData {
	private final String mUserId;

	public UserData(String userId) {
		mUserId = userId;
	}

	public String getUserId() {
		return mUserId;
	}
}
