package com.valvara.base.activity;

import static com.valvara.base.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.android.vending.billing.IabHelper;
import com.valvara.base.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Buy the full version on Google Play; the billing stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class GoogleInAppPurchaseActivityTest {

	@Before
	public void setUp() {
		// The premium flag lives for the process; each test is a fresh start of the app.
		BaseInAppPurchaseActivity.mIsPremium = false;
	}

	@Test
	public void buyFromALockedTileEndsUnpaidAndTopicsStayLocked() {
		MainActivity main = start(MainActivity.class, null);
		// Child 1 is a locked tile for an unpaid user, as the final assertions check.
		touch(main.gridView.getChildAt(1));
		GoogleInAppPurchaseActivity purchase = next(GoogleInAppPurchaseActivity.class);
		idle(1000); // the store's replies and the button flip
		Button buy = purchase.getInAppPurchaseButtonTwo();
		assertTrue(buy.isShown());
		assertEquals("Unlock full version $0.99", buy.getText().toString());

		buy.performClick();
		idle(1000);
		// The failed purchase is reported in a dialog, and nothing is unlocked.
		assertEquals("Error: Error purchasing: IabResult: User canceled. (response: -1005)", dialogMessage());
		assertFalse(Utils.isFullVersion(main));
		assertTrue(main.isLockedTopic(1));
	}

	@Test
	public void restoreFromTheGetFullVersionButtonFindsNothing() {
		MainActivity main = start(MainActivity.class, null);
		find(main, "Get full version").performClick();
		GoogleInAppPurchaseActivity purchase = next(GoogleInAppPurchaseActivity.class);

		find(purchase, "Restore purchase").performClick();
		assertEquals("Application is not purchased", ShadowToast.getTextOfLatestToast());
		assertFalse(Utils.isFullVersion(main));
		assertTrue(main.isLockedTopic(1));
	}

	@Test
	public void purchaseRecordedByTheTestIsRestoredAndUnlocksTheTopics() {
		// Recorded before any screen starts, so the store's inventory already holds the item when
		// the purchase screen queries it.
		IabHelper.recordPurchase(RuntimeEnvironment.getApplication(), "full_version");
		ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		touch(main.gridView.getChildAt(1));
		// The main screen goes to the background as it would under the purchase screen, so the
		// later restart runs its return path.
		mainController.pause().stop();
		GoogleInAppPurchaseActivity purchase = next(GoogleInAppPurchaseActivity.class);
		idle(1000);
		// The item is already owned, so the buy button stays hidden.
		assertFalse(purchase.getInAppPurchaseButton().isShown());

		find(purchase, "Restore purchase").performClick();
		assertEquals("The app was restored successfully.", dialogMessage());
		pressDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(purchase.isFinishing());
		// Reading the flag through the main screen shows the unlock reaches beyond the purchase
		// screen.
		assertTrue(Utils.isFullVersion(main));
		assertFalse(main.isLockedTopic(1));

		// Back on the main screen the locks and the Get-full-version button are gone.
		mainController.restart().start().resume();
		// Runs what the resume posted before the tile is read.
		idle(0);
		MainActivity.ViewHolder tile = (MainActivity.ViewHolder) main.gridView.getChildAt(1).getTag();
		assertEquals(View.GONE, tile.lockImageView.getVisibility());
		assertFalse(main.getBaseLayout().footerBar.buyFullVersionButton.isShown());
		touch(main.gridView.getChildAt(1));
		next(TopicListActivity.class);
	}
}
