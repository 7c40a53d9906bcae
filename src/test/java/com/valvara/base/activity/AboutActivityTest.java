package com.valvara.base.activity;

import static com.valvara.base.activity.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The info button of the main screen; version, links out, help tab, other apps. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void aboutShowsVersionHelpAndOtherAppsAndLinksOut() {
		touch(start(MainActivity.class, null).getBaseLayout().navigationBar.btnInfo);
		AboutActivity about = next(AboutActivity.class);
		// Expects the version text shown on the About screen.
		assertShown(about, "Version 1-1.0");

		touch(find(about, "support@example.com"));
		Intent mail = started();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// EXTRA_EMAIL holds an array; the address is its first entry.
		assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		touch(find(about, "www.example.com"));
		assertEquals("http://www.example.com", started().getDataString());

		touch(find(about, "Help"));
		assertShown(about, "Tap a topic on the main screen to see its sub-topics.");

		touch(find(about, "More apps"));
		// The other apps are expected in this order.
		assertEquals(Arrays.asList("French Grammar for English Speakers", "Italian Grammar for English Speakers"), rows(about));
		tapRow(about, "Italian Grammar for English Speakers");
		assertEquals("market://details?id=com.example.italiangrammar", started().getDataString());
	}
}
