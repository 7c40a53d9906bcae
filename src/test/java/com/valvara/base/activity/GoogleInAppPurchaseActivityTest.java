package com.valvara.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** Job 10: buy the full version on Google Play; the billing stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class GoogleInAppPurchaseActivityTest {

	@Before
	public void setUp() {
		// The premium flag lives for the process; each test is a fresh start of the app.
		BaseInAppPurchaseActivity.mIsPremium = false;
	}

	/** Runs the main looper long enough for the store's replies and the button flip. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Starts the activity the app has just started, as Android would. */
	public static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Taps the main screen's tile at the position. */
	public static void tapTile(MainActivity main, int position) {
		View image = ((MainActivity.ViewHolder) main.gridView.getChildAt(position).getTag()).imageView;
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** The view showing the text. */
	public static View find(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	public static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void buyFromALockedTileEndsUnpaidAndTopicsStayLocked() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tapTile(main, 1);
		GoogleInAppPurchaseActivity purchase = next(GoogleInAppPurchaseActivity.class);
		Button buy = purchase.getInAppPurchaseButtonTwo();
		assertTrue(buy.isShown());
		assertEquals("Unlock full version $0.99", buy.getText().toString());

		buy.performClick();
		idle();
		assertEquals("Error: Error purchasing: IabResult: User canceled. (response: -1005)", dialogMessage());
		assertFalse(Utils.isFullVersion(main));
		assertTrue(main.isLockedTopic(1));
	}

	@Test
	public void restoreFromTheGetFullVersionButtonFindsNothing() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		find(main, "Get full version").performClick();
		GoogleInAppPurchaseActivity purchase = next(GoogleInAppPurchaseActivity.class);

		find(purchase, "Restore purchase").performClick();
		assertEquals("Application is not purchased", ShadowToast.getTextOfLatestToast());
		assertFalse(Utils.isFullVersion(main));
		assertTrue(main.isLockedTopic(1));
	}

	@Test
	public void purchaseRecordedByTheTestIsRestoredAndUnlocksTheTopics() {
		IabHelper.recordPurchase(RuntimeEnvironment.getApplication(), "full_version");
		ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		tapTile(main, 1);
		mainController.pause().stop();
		GoogleInAppPurchaseActivity purchase = next(GoogleInAppPurchaseActivity.class);
		assertFalse(purchase.getInAppPurchaseButton().isShown());

		find(purchase, "Restore purchase").performClick();
		assertEquals("The app was restored successfully.", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(purchase.isFinishing());
		assertTrue(Utils.isFullVersion(main));
		assertFalse(main.isLockedTopic(1));

		// Back on the main screen the locks and the Get-full-version button are gone.
		mainController.restart().start().resume();
		idle();
		MainActivity.ViewHolder tile = (MainActivity.ViewHolder) main.gridView.getChildAt(1).getTag();
		assertEquals(View.GONE, tile.lockImageView.getVisibility());
		assertFalse(main.getBaseLayout().footerBar.buyFullVersionButton.isShown());
		tapTile(main, 1);
		next(TopicListActivity.class);
	}
}
