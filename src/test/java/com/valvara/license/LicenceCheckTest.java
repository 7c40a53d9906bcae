package com.valvara.license;

import static com.valvara.base.activity.GoogleInAppPurchaseActivityTest.next;
import static com.valvara.base.activity.GoogleInAppPurchaseActivityTest.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.google.common.util.concurrent.MoreExecutors;
import com.valvara.app.vo.AppSettingsImpl;
import com.valvara.base.activity.BeginTestActivity;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.QuizActivity;
import com.valvara.base.activity.SplashActivity;
import com.valvara.base.activity.TopicListActivity;
import com.valvara.base.util.Constants.TypeOfMarket;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.TestSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/** Job 11 and the Samsung licence check of job 18: the licence stand-ins always refuse. */
@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
	}

	@After
	public void tearDown() throws Exception {
		TestSettings.restore();
	}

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

	/** The splash and its 3 s timer. */
	private static void start() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void fullGoogleBuildStartsThroughTheLicenceCheckWhichRefuses() {
		// A purchase recorded by the test: the lite build now counts as the full one.
		Context context = RuntimeEnvironment.getApplication();
		Utils.fullVersionPurchaseSuccess(context);
		start();
		GoogleLicenseCheck check = next(GoogleLicenseCheck.class);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Application not licensed", shadowOf(dialog).getTitle().toString());
		assertEquals("Don't allow", check.getmStatusText().getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(check.isFinishing());
	}

	@Test
	public void onlyAFullGoogleBuildIsLicenceChecked() throws Exception {
		useMarket(TypeOfMarket.AMAZON, true);
		Utils.fullVersionPurchaseSuccess(RuntimeEnvironment.getApplication());
		start();
		next(MainActivity.class);
	}

	@Test
	public void samsungLicenceCheckOfTheQuizRefusesAndQuits() throws Exception {
		useMarket(TypeOfMarket.SAMSUNG, false);
		tapTile(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
		TopicListActivity topics = next(TopicListActivity.class);
		topics.getListView().performItemClick(null, 0, 0);
		next(BeginTestActivity.class).getStartButton().performClick();
		QuizActivity quiz = next(QuizActivity.class);

		// The time for the first question runs out; moving to the next one runs the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("License is invalid", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(quiz.isFinishing());
	}
}
