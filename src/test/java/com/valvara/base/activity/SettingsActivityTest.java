package com.valvara.base.activity;

import static com.valvara.base.activity.StartTest.find;
import static com.valvara.base.activity.StartTest.nextStarted;
import static com.valvara.base.activity.StartTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.valvara.base.provider.DataHandler;
import com.valvara.base.vo.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 8: the settings button of the main screen; timer, reset progress after the confirm, bug mail. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void settingsSetTheTimerAndResetProgressAfterTheConfirm() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Topic topic = new Topic("Articles & Nouns", "Definite Articles");
		DataHandler.addTestStats(context, topic, 0);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		tap(main.getBaseLayout().navigationBar.btnSettings);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, nextStarted()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		settings.getTimerSeekBar().setProgress(20);
		assertEquals("Time per question: 30 sec", settings.getTimerTextTitle().getText().toString());
		assertEquals(30, context.getSharedPreferences("TIMER", 0).getInt("TIMER", 60));

		tap(find(settings.getWindow().getDecorView(), "Reset progress"));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, DataHandler.getNumberOfTestsTakenUntilNow(context, topic));
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, DataHandler.getNumberOfTestsTakenUntilNow(context, topic));
		assertEquals("Your progress has been reset.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		tap(find(settings.getWindow().getDecorView(), "Report a bug"));
		Intent mail = nextStarted();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}
