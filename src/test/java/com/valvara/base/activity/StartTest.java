package com.valvara.base.activity;

import static com.valvara.base.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start leads from the splash to the main screen's tiles; lite locks all but the first. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsOneTilePerMainTopicWithLocksAfterTheFirst() {
		SplashActivity splash = launch();
		GridView grid = next(MainActivity.class).gridView;
		// The splash finishes once it hands over, so it is not kept behind the main screen.
		assertTrue(splash.isFinishing());
		String[] topics = { "Articles & Nouns", "Present Tense", "El Pretérito", "Mock Test" };
		assertEquals(topics.length, grid.getChildCount());
		for (int i = 0; i < topics.length; i++) {
			MainActivity.ViewHolder tile = (MainActivity.ViewHolder) grid.getChildAt(i).getTag();
			assertEquals(topics[i], tile.textView.getText().toString());
			assertNotNull(tile.imageView.getDrawable());
			// Only the first tile is open in lite; its lock is GONE, not just INVISIBLE.
			assertEquals(i == 0 ? View.GONE : View.VISIBLE, tile.lockImageView.getVisibility());
		}
	}
}
