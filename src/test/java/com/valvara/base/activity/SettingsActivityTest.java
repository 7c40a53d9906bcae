package com.valvara.base.activity;

import static com.valvara.base.activity.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.valvara.base.provider.DataHandler;
import com.valvara.base.vo.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings button of the main screen; timer, reset progress after the confirm, bug mail. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void settingsSetTheTimerAndResetProgressAfterTheConfirm() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Topic topic = new Topic("Articles & Nouns", "Definite Articles");
		// One stored test gives the reset something to clear; the count reads 1 until the dialog
		// is confirmed.
		DataHandler.addTestStats(context, topic, 0);

		touch(start(MainActivity.class, null).getBaseLayout().navigationBar.btnSettings);
		SettingsActivity settings = next(SettingsActivity.class);

		// Progress 20 shows and stores 30 seconds; 30 differs from the default 60, so the read
		// below proves the value was written.
		settings.getTimerSeekBar().setProgress(20);
		assertEquals("Time per question: 30 sec", settings.getTimerTextTitle().getText().toString());
		assertEquals(30, context.getSharedPreferences("TIMER", 0).getInt("TIMER", 60));

		touch(find(settings, "Reset progress"));
		assertEquals(1, DataHandler.getNumberOfTestsTakenUntilNow(context, topic));
		pressDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, DataHandler.getNumberOfTestsTakenUntilNow(context, topic));
		assertEquals("Your progress has been reset.", dialogMessage());

		touch(find(settings, "Report a bug"));
		// The bug report leaves as an ACTION_SEND intent, not as a screen of the app.
		Intent mail = started();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// opened again, the bar sits where the time was set
		assertEquals(20, start(SettingsActivity.class, null).getTimerSeekBar().getProgress());
	}
}
