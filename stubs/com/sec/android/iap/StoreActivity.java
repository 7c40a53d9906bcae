// Stand-in for the Samsung Apps account and payment screens (com.sec.android.iap) that
// SamsungInappHelper starts for a result. Started without an ITEM_ID it is the account screen and
// answers signed in (RESULT_OK); with one it is the payment screen and answers RESULT_CANCELED with
// STATUS_CODE 1, as when the user backs out of paying. It shows nothing and finishes at once.
package com.sec.android.iap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StoreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String itemId = getIntent().getStringExtra("ITEM_ID");
		if (itemId == null) {
			setResult(RESULT_OK);
		} else {
			Intent data = new Intent();
			data.putExtra("THIRD_PARTY_NAME", getIntent().getStringExtra("THIRD_PARTY_NAME"));
			data.putExtra("STATUS_CODE", 1);
			data.putExtra("ERROR_STRING", "Payment cancelled.");
			data.putExtra("ITEM_ID", itemId);
			setResult(RESULT_CANCELED, data);
		}
		finish();
	}
}
