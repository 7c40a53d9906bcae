// Stand-in for the BlackBerry Payment Service (net.rim.blackberry.api.payment) that
// BlackberryInAppPurchaseActivity asks about earlier purchases and buys through: there is no payment
// service behind it, so nothing has ever been bought and every purchase fails.
package net.rim.blackberry.api.payment;

public class PaymentEngine {

	public boolean hasExistingPurchase(String sku) {
		return false;
	}

	/** Buys the item; true once it is paid for. */
	public boolean purchase(String sku) {
		return false;
	}
}
