package com.valvara.base.activity;

import static com.valvara.base.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.sec.android.iap.StoreActivity;
import com.valvara.app.vo.AppSettingsImpl;
import com.valvara.base.util.Constants.TypeOfMarket;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.TestSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The purchase screens of the Amazon, Samsung and BlackBerry stores; each stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OtherStoresInAppPurchaseTest {

	@Before
	public void setUp() {
		// The premium flag is static and outlives a test, so each test starts unpaid.
		BaseInAppPurchaseActivity.mIsPremium = false;
	}

	@After
	public void tearDown() throws Exception {
		TestSettings.restore();
	}

	/** Opens the purchase screen from a locked tile of an app selling through the market. */
	private static <T extends Activity> T openFromLockedTile(final TypeOfMarket market, Class<T> type) throws Exception {
		// The market is set before the main screen starts, so a locked tile opens that store's
		// purchase screen.
		TestSettings.use(new AppSettingsImpl() {
			@Override
			public TypeOfMarket getMarketName() {
				return market;
			}
		});
		touch(start(MainActivity.class, null).gridView.getChildAt(1));
		T purchase = next(type);
		// Lets the store's first replies and the button changes arrive before the test reads the
		// screen.
		idle(1000);
		return purchase;
	}

	/** The store screen the activity started for a result answers it, as Android passes it back. */
	private static void storeAnswers(Activity activity) {
		// The screen started the store for a result; the test does not return results on its own,
		// so the store screen is run with the same intent and its result is handed back.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// setup takes the store screen through its start, by which it has set its result code and
		// intent.
		ShadowActivity store = shadowOf(Robolectric.buildActivity(StoreActivity.class, request.intent).setup().get());
		// The result is matched to the request by the intent it was started with.
		shadowOf(activity).receiveResult(request.intent, store.getResultCode(), store.getResultIntent());
		idle(1000);
	}

	private static void assertStillLocked(Activity activity) {
		// The in-memory flag and the stored full-version state must both stay off.
		assertFalse(BaseInAppPurchaseActivity.mIsPremium);
		assertFalse(Utils.isFullVersion(activity));
	}

	@Test
	public void amazonPurchaseFails() throws Exception {
		AmazonInAppPurchaseActivity purchase = openFromLockedTile(TypeOfMarket.AMAZON, AmazonInAppPurchaseActivity.class);
		assertEquals("Unlock full version $0.99", purchase.getInAppPurchaseButtonTwo().getText().toString());

		purchase.getInAppPurchaseButtonTwo().performClick();
		idle(1000);
		// After the failed purchase the buy button is still offered.
		assertTrue(purchase.getInAppPurchaseButtonTwo().isShown());
		find(purchase, "Restore purchase").performClick();
		assertEquals("Application is not purchased.", ShadowToast.getTextOfLatestToast());
		assertStillLocked(purchase);
	}

	@Test
	public void samsungPaymentIsCancelledAndClosesTheScreen() throws Exception {
		SamsungInAppPurchaseActivity purchase = openFromLockedTile(TypeOfMarket.SAMSUNG, SamsungInAppPurchaseActivity.class);
		storeAnswers(purchase); // signed in: the item list gives the price
		assertEquals("Unlock full version $0.99", purchase.getInAppPurchaseButtonTwo().getText().toString());

		purchase.getInAppPurchaseButtonTwo().performClick();
		storeAnswers(purchase); // signed in again
		storeAnswers(purchase); // the payment screen, backed out of
		assertEquals("Payment cancelled", dialogMessage());
		assertStillLocked(purchase);
		pressDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(purchase.isFinishing());
	}

	@Test
	public void blackberryPurchaseFails() throws Exception {
		BlackberryInAppPurchaseActivity purchase = openFromLockedTile(TypeOfMarket.BLACKBERRY,
				BlackberryInAppPurchaseActivity.class);
		find(purchase, "Unlock full version").performClick();
		assertEquals("Problem with the in-app purchase", dialogMessage());
		find(purchase, "Restore purchase").performClick();
		assertEquals("Application is not purchased", ShadowToast.getTextOfLatestToast());
		assertStillLocked(purchase);
	}
}
