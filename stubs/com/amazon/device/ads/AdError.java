// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): why an ad did not load (here always: there
// is no ad service).
package com.amazon.device.ads;

public final class AdError {

	AdError() {
	}
}
