package com.valvara.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.valvara.base.vo.Answer;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test helper for the quiz screens: starts a screen with the bundle its caller builds, follows the
 * screen the app asks for next, touches views as a finger does, and reads what is shown.
 */
final class Screens {

	/** A screen started the way the app's callers do: the bundle goes under "BUNDLE_KEY". */
	static <T extends Activity> T start(Class<T> screen, BaseBundle bundle) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		Bundle extras = new Bundle();
		extras.putSerializable("BUNDLE_KEY", bundle);
		intent.putExtras(extras);
		return start(screen, intent);
	}

	static BaseBundle bundle(Topic topic) {
		BaseBundle bundle = new BaseBundle();
		bundle.setTopic(topic);
		return bundle;
	}

	/** Starts the screen the app asked for last, which must be the one given. */
	static <T extends Activity> T next(Class<T> screen) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle(Duration.ZERO);
		return activity;
	}

	/** Lets the given time pass on the main looper (timers, animations, posted work). */
	static void idle(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	/** The answer cell of the quiz's question shown that is right, or one that is wrong. */
	static View answer(QuizActivity quiz, boolean right) {
		List<Answer> answers = quiz.currentQuestion.getAnswers();
		int i = 0;
		while (answers.get(i).isTrueanswer() != right) {
			i++;
		}
		return quiz.getCellLayout().findViewById(i);
	}

	/** A finger down and up on the view's centre, then a moment for what it starts. */
	static void touch(View view) {
		touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
	}

	/** A finger down and up at the point of the view (in its own pixels). */
	static void touch(View view, float x, float y) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(Duration.ofMillis(500));
	}

	/** Taps the row (or tile) of the screen's list (or grid) at the position, as the finger would. */
	static void tapRow(Activity activity, int position) {
		AbsListView list = find(activity.getWindow().getDecorView(), AbsListView.class);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		idle(Duration.ZERO);
	}

	/** The texts the row (or tile) at the position shows. */
	static List<String> row(Activity activity, int position) {
		AbsListView list = find(activity.getWindow().getDecorView(), AbsListView.class);
		return texts(list.getAdapter().getView(position, null, list));
	}

	/** A quick swipe from right to left across the screen, starting over the given view. */
	static void swipeLeft(Activity activity, View over) {
		int[] at = new int[2];
		over.getLocationInWindow(at);
		float y = at[1] + over.getHeight() / 2f;
		int width = activity.getWindow().getDecorView().getWidth();
		long time = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < actions.length; i++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, actions[i], width * (0.9f - 0.25f * i), y, 0));
		}
		idle(Duration.ofMillis(500));
	}

	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void assertShown(Activity activity, String... texts) {
		List<String> shown = texts(activity);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
	}

	/** The texts of the shown text views, in layout order. */
	static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				texts.add(((TextView) view).getText().toString().trim());
			}
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
