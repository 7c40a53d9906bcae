// Stand-in for the Amazon In-App Purchasing API's PurchaseUpdatesResponse (com.amazon.device.iap.model).
package com.amazon.device.iap.model;

import java.util.List;

public final class PurchaseUpdatesResponse {
	public enum RequestStatus {
		/**
		 * Amazon also has NOT_SUPPORTED.
		 */
		SUCCESSFUL, FAILED
	}

	private final RequestId mRequestId;
	private final RequestStatus mRequestStatus;
	private final UserData mUserData;
	private final List<Receipt> mReceipts;

	public PurchaseUpdatesResponse(RequestId requestId, RequestStatus requestStatus, UserData userData,
			List<Receipt> receipts) {
		mRequestId = requestId;
		mRequestStatus = requestStatus;
		mUserData = userData;
		mReceipts = receipts;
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

	public List<Receipt> getReceipts() {
		return mReceipts;
	}
}
