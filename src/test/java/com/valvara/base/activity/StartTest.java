package com.valvara.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 1: the start leads from the splash to the main screen's tiles; lite locks all but the first. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * A finger down and up at the view's centre, through its window as the screen sends them;
	 * a scrolling parent first brings the view on screen.
	 */
	static void tap(View view) {
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view that shows the given text. */
	static View find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Splash, its 3 s timer, then the main screen the splash starts. */
	static MainActivity startToMainScreen() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return mainActivity;
	}

	@Test
	public void startShowsOneTilePerMainTopicWithLocksAfterTheFirst() {
		GridView grid = startToMainScreen().gridView;
		String[] topics = { "Articles & Nouns", "Present Tense", "El Pretérito", "Mock Test" };
		assertEquals(topics.length, grid.getChildCount());
		for (int i = 0; i < topics.length; i++) {
			MainActivity.ViewHolder tile = (MainActivity.ViewHolder) grid.getChildAt(i).getTag();
			assertEquals(topics[i], tile.textView.getText().toString());
			assertNotNull(tile.imageView.getDrawable());
			assertEquals(i == 0 ? View.GONE : View.VISIBLE, tile.lockImageView.getVisibility());
		}
	}

	@Test
	public void lockedTileOpensThePurchaseScreen() {
		tap(find(startToMainScreen().gridView, "El Pretérito"));
		assertEquals(GoogleInAppPurchaseActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
