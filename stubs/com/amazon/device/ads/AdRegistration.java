// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): the app's registration with the ad service.
// There is no ad service, so the key and the test and log switches go nowhere.
package com.amazon.device.ads;

public final class AdRegistration {

	private AdRegistration() {
	}

	public static void setAppKey(String appKey) {
	}

	public static void enableTesting(boolean enable) {
	}

	public static void enableLogging(boolean enable) {
	}
}
