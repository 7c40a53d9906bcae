package com.valvara.license;

import static com.valvara.base.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.valvara.app.vo.AppSettingsImpl;
import com.valvara.base.activity.BeginTestActivity;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.QuizActivity;
import com.valvara.base.activity.TopicListActivity;
import com.valvara.base.util.Constants.TypeOfMarket;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.TestSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Google and Samsung licence checks: the licence stand-ins always refuse. */
@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {

	@After
	public void tearDown() throws Exception {
		// Puts back the app's own settings so later tests are not left on another market.
		TestSettings.restore();
	}

	/**
	 * Only the market and the in-app purchase flag differ from the app's settings.
	 */
	private static void useMarket(final TypeOfMarket market, final boolean inAppPurchase) throws Exception {
		TestSettings.use(new AppSettingsImpl() {
			@Override
			public TypeOfMarket getMarketName() {
				return market;
			}

			@Override
			public boolean isInAppPurchaseSupported() {
				return inAppPurchase;
			}
		});
	}

	@Test
	public void fullGoogleBuildStartsThroughTheLicenceCheckWhichRefuses() {
		// A purchase recorded by the test: the lite build now counts as the full one.
		Utils.fullVersionPurchaseSuccess(RuntimeEnvironment.getApplication());
		launch();
		GoogleLicenseCheck check = next(GoogleLicenseCheck.class);

		assertEquals("Application not licensed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("Don't allow", check.getmStatusText().getText().toString());
		// Refusing the licence ends the screen.
		pressDialog(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(check.isFinishing());
	}

	@Test
	public void onlyAFullGoogleBuildIsLicenceChecked() throws Exception {
		// An Amazon build with a purchase skips the check and opens the main screen.
		useMarket(TypeOfMarket.AMAZON, true);
		Utils.fullVersionPurchaseSuccess(RuntimeEnvironment.getApplication());
		launch();
		next(MainActivity.class);
	}

	@Test
	public void samsungLicenceCheckOfTheQuizRefusesAndQuits() throws Exception {
		useMarket(TypeOfMarket.SAMSUNG, false);
		// Samsung without in-app purchase: the quiz is reached through the first grid cell, a
		// topic and its start button.
		touch(start(MainActivity.class, null).gridView.getChildAt(0));
		tapRow(next(TopicListActivity.class), "Definite Articles");
		next(BeginTestActivity.class).getStartButton().performClick();
		QuizActivity quiz = next(QuizActivity.class);

		// The time for the first question runs out; moving to the next one runs the check.
		idle(61000);
		assertEquals("License is invalid", dialogMessage());
		// Accepting the invalid-licence dialog quits the quiz.
		pressDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(quiz.isFinishing());
	}
}
