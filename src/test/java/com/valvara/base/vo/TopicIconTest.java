package com.valvara.base.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.valvara.app.vo.AppSettingsImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Topic icons are drawables named after the topic: lower case, "_" for spaces, "and" for "&", accents dropped. */
@RunWith(RobolectricTestRunner.class)
public class TopicIconTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() throws Exception {
		TestSettings.restore();
	}

	private int drawable(String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	@Test
	public void iconIdDropsAccentsOnlyWhenTopicNamesHoldSpecialCharacters() throws Exception {
		// Proves the drawable exists, so the checks below cannot pass as 0 against 0.
		assertNotEquals(0, drawable("el_preterito"));
		assertEquals(drawable("el_preterito"), Topic.getTopicIconId(context, "El Pretérito"));
		assertEquals(drawable("articles_and_nouns"), Topic.getTopicIconId(context, "Articles & Nouns"));
		// A topic with no drawable of that name gives 0.
		assertEquals(0, Topic.getTopicIconId(context, "Subjunctive"));

		TestSettings.use(new AppSettingsImpl() {
			@Override
			public boolean hasTopicNameContainsSpecialCharacters() {
				return false;
			}
		});
		// Without the flag the accent stays, so no drawable matches; "&" still becomes "and".
		assertEquals(0, Topic.getTopicIconId(context, "El Pretérito"));
		assertEquals(drawable("articles_and_nouns"), Topic.getTopicIconId(context, "Articles & Nouns"));
	}
}
