// Stand-in for the Amazon In-App Purchasing API's PurchasingService (com.amazon.device.iap): there is no
// Amazon store behind it. Each request gets a new RequestId and its answer is posted to the registered
// listener on the main thread: one local store user who owns nothing, every requested item listed at
// LIST_PRICE, and every purchase FAILED.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;

import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PurchasingService {

	/** The stand-in is never the live store. */
	public static final boolean IS_SANDBOX_MODE = true;

	/** The price the stand-in store lists every item at. */
	static final String LIST_PRICE = "$0.99";

	private static final UserData USER = new UserData("stand-in-user");

	private static PurchasingListener sListener;
	private static Handler sHandler;

	private PurchasingService() {
	}

	public static void registerListener(Context context, PurchasingListener listener) {
		sListener = listener;
		sHandler = new Handler(context.getMainLooper());
	}

	public static RequestId getUserData() {
		final RequestId requestId = new RequestId();
		final PurchasingListener listener = sListener;
		sHandler.post(new Runnable() {
			public void run() {
				listener.onUserDataResponse(new UserDataResponse(requestId, UserDataResponse.RequestStatus.SUCCESSFUL, USER));
			}
		});
		return requestId;
	}

	public static RequestId purchase(String sku) {
		final RequestId requestId = new RequestId();
		final PurchasingListener listener = sListener;
		sHandler.post(new Runnable() {
			public void run() {
				listener.onPurchaseResponse(new PurchaseResponse(requestId, PurchaseResponse.RequestStatus.FAILED, USER, null));
			}
		});
		return requestId;
	}

	/**
	 * The reset argument is ignored; with reset false, Amazon's answers hold only receipts since
	 * the last call.
	 */
	public static RequestId getPurchaseUpdates(boolean reset) {
		final RequestId requestId = new RequestId();
		final PurchasingListener listener = sListener;
		sHandler.post(new Runnable() {
			public void run() {
				listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(requestId,
						PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, USER, new ArrayList<Receipt>()));
			}
		});
		return requestId;
	}

	public static RequestId getProductData(Set<String> skus) {
		final RequestId requestId = new RequestId();
		final PurchasingListener listener = sListener;
		final Map<String, Product> products = new HashMap<String, Product>();
		for (String sku : skus) {
			// The title is the SKU and the description is empty; the real store gives each item
			// its own title and description.
			products.put(sku, new Product(sku, ProductType.ENTITLED, sku, "", LIST_PRICE));
		}
		sHandler.post(new Runnable() {
			public void run() {
				listener.onProductDataResponse(new ProductDataResponse(requestId,
						ProductDataResponse.RequestStatus.SUCCESSFUL, products, new HashSet<String>()));
			}
		});
		return requestId;
	}
}
