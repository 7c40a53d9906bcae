// Stand-in for the BlackBerry Payment Service (net.rim.blackberry.api.payment) that
// BlackberryInAppPurchaseActivity asks about earlier purchases: there is no payment service behind it,
// so nothing has ever been bought.
package net.rim.blackberry.api.payment;

public class PaymentEngine {

	public boolean hasExistingPurchase(String sku) {
		return false;
	}
}
