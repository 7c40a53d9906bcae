package com.valvara.base.vo.samsung;

import com.valvara.base.vo.BaseVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item of the Samsung store's item list, read from the JSON the store sends for it.
 */
public class ItemVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private final String mItemPriceString;

	public ItemVO(String jsonString) {
		try {
			// getString throws if mItemPriceString is missing; other value types are turned into
			// text.
			mItemPriceString = new JSONObject(jsonString).getString("mItemPriceString");
		} catch (JSONException e) {
			// Rethrown unchecked with the JSON error as its cause.
			throw new IllegalArgumentException(e);
		}
	}

	public String getItemPriceString() {
		return mItemPriceString;
	}
}
