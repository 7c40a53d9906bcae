// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): a banner view that stays an empty
// area of the banner size. There is no ad service, so a load request fetches nothing and no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth(Math.round(adSize.width * density));
		setMinimumHeight(Math.round(adSize.height * density));
	}

	/** No ad service: the unit id, the request and the listener go nowhere, and nothing is loaded. */
	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Unlike the SDK, a missing ad size or unit id never throws.
	 */
	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void destroy() {
	}
}
