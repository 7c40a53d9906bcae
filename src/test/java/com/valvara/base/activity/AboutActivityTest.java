package com.valvara.base.activity;

import static com.valvara.base.activity.StartTest.find;
import static com.valvara.base.activity.StartTest.nextStarted;
import static com.valvara.base.activity.StartTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the info button of the main screen; version, links out, help tab, other apps. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void aboutShowsVersionHelpAndOtherAppsAndLinksOut() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		tap(main.getBaseLayout().navigationBar.btnInfo);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View screen = about.getWindow().getDecorView();
		assertNotNull(find(screen, "Version 1-1.0"));

		tap(find(screen, "support@example.com"));
		Intent mail = nextStarted();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		tap(find(screen, "www.example.com"));
		assertEquals("http://www.example.com", nextStarted().getDataString());

		tap(find(screen, "Help"));
		assertNotNull(find(screen, "Tap a topic on the main screen to see its sub-topics."));

		tap(find(screen, "More apps"));
		ListView apps = (ListView) about.getCurrentTab().getChildAt(0);
		assertEquals(2, apps.getChildCount());
		assertNotNull(find(apps, "French Grammar for English Speakers"));
		apps.performItemClick(apps.getChildAt(1), 1, 0);
		assertEquals("market://details?id=com.example.italiangrammar", nextStarted().getDataString());
	}
}
