// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): told about ad events.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
