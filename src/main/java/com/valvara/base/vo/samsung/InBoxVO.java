package com.valvara.base.vo.samsung;

import com.valvara.base.vo.BaseVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An earlier purchase from the Samsung store's inbox, read from the JSON the store sends for it.
 */
public class InBoxVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private final String mItemId;

	public InBoxVO(String jsonString) {
		try {
			// getString throws if mItemId is missing; other value types are turned into text.
			mItemId = new JSONObject(jsonString).getString("mItemId");
		} catch (JSONException e) {
			// Rethrown unchecked with the JSON error as its cause.
			throw new IllegalArgumentException(e);
		}
	}

	public String getItemId() {
		return mItemId;
	}
}
