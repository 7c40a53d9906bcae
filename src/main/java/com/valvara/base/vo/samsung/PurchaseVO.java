package com.valvara.base.vo.samsung;

import com.valvara.base.vo.BaseVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A finished payment, read from the JSON the Samsung store's payment screen returns.
 */
public class PurchaseVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private final String mPurchaseId;

	public PurchaseVO(String jsonString) {
		try {
			// getString throws if mPurchaseId is missing; other value types are turned into text.
			mPurchaseId = new JSONObject(jsonString).getString("mPurchaseId");
		} catch (JSONException e) {
			// Rethrown unchecked with the JSON error as its cause.
			throw new IllegalArgumentException(e);
		}
	}

	public String getPurchaseId() {
		return mPurchaseId;
	}
}
