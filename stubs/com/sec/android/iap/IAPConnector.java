// Stand-in for the Samsung Apps in-app purchase service (com.sec.android.iap, its IAPConnector) that
// SamsungInappHelper binds to: there is no Samsung store behind it. Initialising succeeds, the item
// list of any group holds one item at LIST_PRICE, the inbox of earlier purchases is empty, and no
// purchase id is known. Answers are Bundles with STATUS_CODE (0 = success) and RESULT_LIST (one JSON
// string per entry).
package com.sec.android.iap;

import android.os.Bundle;

import java.util.ArrayList;

public class IAPConnector {

	/** The price the stand-in store lists every item at. */
	static final String LIST_PRICE = "$0.99";

	public Bundle init(int mode) {
		return result(null);
	}

	public Bundle getItemList(int mode, String packageName, String itemGroupId, int startNum, int endNum,
			String itemType) {
		ArrayList<String> items = new ArrayList<String>();
		items.add("{\"mItemPriceString\":\"" + LIST_PRICE + "\"}");
		return result(items);
	}

	public Bundle getItemsInbox(String packageName, String itemGroupId, int startNum, int endNum,
			String startDate, String endDate) {
		return result(new ArrayList<String>());
	}

	/** Nothing has ever been paid for at the stand-in store. */
	public boolean hasPurchase(String purchaseId) {
		return false;
	}

	private static Bundle result(ArrayList<String> list) {
		Bundle bundle = new Bundle();
		bundle.putInt("STATUS_CODE", 0);
		bundle.putStringArrayList("RESULT_LIST", list);
		return bundle;
	}
}
