// Stand-in for the Amazon In-App Purchasing API's UserDataResponse (com.amazon.device.iap.model).
package com.amazon.device.iap.model;

public final class UserDataResponse {
	public enum RequestStatus {
		/**
		 * Amazon also has FAILED and NOT_SUPPORTED.
		 */
		SUCCESSFUL
	}

	private final RequestId mRequestId;
	private final RequestStatus mRequestStatus;
	private final UserData mUserData;

	public UserDataResponse(RequestId requestId, RequestStatus requestStatus, UserData userData) {
		mRequestId = requestId;
		mRequestStatus = requestStatus;
		mUserData = userData;
	}

	public RequestId getRequestId() {
		return mRequestId;
	}

	public RequestStatus getRequestStatus() {
		return mRequestStatus;
	}

	public UserData getUserData() {
		return mUserData;
	}
}
