// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): the properties of a loaded ad; the stand-in
// loads no ads, so none is ever made.
package com.amazon.device.ads;

public final class AdProperties {

	private AdProperties() {
	}
}
