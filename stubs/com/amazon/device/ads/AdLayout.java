// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): a banner view that stays an empty 50dp high
// area. There is no ad service, so every load fails and the listener, once set, is told so.
package com.amazon.device.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout {

	private AdListener listener;

	public AdLayout(Context context) {
		super(context);
		setMinimumHeight(Math.round(50 * getResources().getDisplayMetrics().density));
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdTargetingOptions options) {
		if (listener != null)
			listener.onAdFailedToLoad(this, new AdError());
	}

	public void destroy() {
		listener = null;
	}
}
