// Stand-in for the Amazon In-App Purchasing API's ProductType (com.amazon.device.iap.model): the kinds of
// item the stand-in store deals in (only one-time unlocks).
package com.amazon.device.iap.model;

public enum ProductType {
	/**
	 * Amazon also has CONSUMABLE and SUBSCRIPTION.
	 */
	ENTITLED
}
