package com.valvara.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.common.util.concurrent.MoreExecutors;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test helper: starts a screen as the app's callers do, follows the screen the app asks for next,
 * touches views as a finger does, and reads what is shown.
 */
public final class Screens {

	/** A screen started the way the app's callers do: the bundle, if any, goes under "BUNDLE_KEY". */
	public static <T extends Activity> T start(Class<T> screen, BaseBundle bundle) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (bundle != null) {
			Bundle extras = new Bundle();
			// The app's screens read their BaseBundle under this key; putSerializable needs it to
			// be Serializable.
			extras.putSerializable("BUNDLE_KEY", bundle);
			intent.putExtras(extras);
		}
		return create(screen, intent);
	}

	/** The app started from its icon: the splash and its 3 s timer. */
	public static SplashActivity launch() {
		SplashActivity splash = start(SplashActivity.class, null);
		idle(3000);
		return splash;
	}

	static BaseBundle bundle(Topic topic) {
		BaseBundle bundle = new BaseBundle();
		bundle.setTopic(topic);
		return bundle;
	}

	/** Starts the screen the app asked for first of those not taken yet, which must be the one given. */
	public static <T extends Activity> T next(Class<T> screen) {
		Intent intent = started();
		// Null means the app started no screen since the last one taken.
		assertNotNull("no screen was started", intent);
		// A wrong next screen fails here by class name rather than later in a cast.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return create(screen, intent);
	}

	/**
	 * Background tasks (lesson copy, expansion, store replies) run in turn on the test's thread, so
	 * their endings are due when the screen has started.
	 */
	private static <T extends Activity> T create(Class<T> screen, Intent intent) {
		// Set before setup, so tasks started while the screen is being created already run at once
		// on this thread.
		ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Runs the endings those tasks posted to the main looper.
		idle(0);
		return activity;
	}

	/** The oldest intent the app started that the test has not taken yet, or null. */
	public static Intent started() {
		// Each call takes the intent off the queue, so the next call gets the one after.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Lets the time pass on the main looper (timers, animations, posted work); 0 runs what is due. */
	public static void idle(long millis) {
		// The main looper only advances when the test lets time pass; timers never fire on their
		// own.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The answer cell of the quiz's question shown that is right, or one that is wrong. */
	static View answer(QuizActivity quiz, boolean right) {
		List<Answer> answers = quiz.currentQuestion.getAnswers();
		int i = 0;
		// Assumes the question has such an answer; the loop only stops at a match.
		while (answers.get(i).isTrueanswer() != right) {
			i++;
		}
		// The answer cells carry their index as their view id.
		return quiz.getCellLayout().findViewById(i);
	}

	/** A touch at the view's centre. */
	public static void touch(View view) {
		touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
	}

	/**
	 * A finger down and up at the point of the view (in its own pixels), through its window as the
	 * screen sends them, then a moment for what it starts; a scrolling parent first brings the view on screen.
	 */
	static void touch(View view, float x, float y) {
		// Scrolls at once, so the window position read next is where the finger lands.
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		int[] at = new int[2];
		// The root view takes window coordinates, so the point is shifted by the view's place in
		// the window.
		view.getLocationInWindow(at);
		long time = SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
		// Up comes 50 ms after down: a tap, not a long press.
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
		// Half a second for what the tap starts, such as the move to the next question.
		idle(500);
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
			// Four events 20 ms apart with x at 90%, 65%, 40% and 15% of the width: three-quarters
			// of the screen in 60 ms.
			activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, actions[i], width * (0.9f - 0.25f * i), y, 0));
		}
		idle(500);
	}

	/** Taps the first enabled row (or tile) of the screen's list (or grid) that shows the text. */
	public static void tapRow(Activity activity, String text) {
		AbsListView list = find(activity, AbsListView.class);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with no recycled view builds a fresh row, so rows off screen are found too.
			View row = list.getAdapter().getView(i, null, list);
			// Disabled rows, such as section headers, are passed over.
			if (list.getAdapter().isEnabled(i) && texts(row).contains(text)) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				idle(0);
				return;
			}
		}
		throw new AssertionError("No row shows " + text);
	}

	/** The texts of the list's (or grid's) rows, section headers included, in list order. */
	static List<String> rows(Activity activity) {
		AbsListView list = find(activity, AbsListView.class);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/** The first shown view of the type, in layout order. */
	static <T extends View> T find(Activity activity, Class<T> type) {
		for (View view : views(activity.getWindow().getDecorView())) {
			if (type.isInstance(view)) {
				return type.cast(view);
			}
		}
		// Null when no shown view has the type.
		return null;
	}

	/** The first shown view that shows the text. */
	static View find(Activity activity, String text) {
		for (View view : views(activity.getWindow().getDecorView())) {
			if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
				return view;
			}
		}
		return null;
	}

	/** The view and the views in it that are shown, in layout order. */
	private static List<View> views(View view) {
		List<View> views = new ArrayList<View>();
		// A view that is invisible or gone is left out with everything inside it.
		if (view.getVisibility() == View.VISIBLE) {
			views.add(view);
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				views.addAll(views(((ViewGroup) view).getChildAt(i)));
			}
		}
		return views;
	}

	static void assertShown(Activity activity, String... texts) {
		List<String> shown = texts(activity);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
	}

	static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The texts of the shown text views, in layout order. */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		for (View shown : views(view)) {
			// Empty texts are left out and the rest trimmed, so the results counts' leading space
			// is dropped.
			if (shown instanceof TextView && ((TextView) shown).getText().length() > 0) {
				texts.add(((TextView) shown).getText().toString().trim());
			}
		}
		return texts;
	}

	/** The bytes of a file the app ships (a test resource, as in the app's data). */
	static byte[] shipped(String name) throws Exception {
		// The resource is looked up by name at the root of the test class path.
		try (InputStream in = Screens.class.getClassLoader().getResourceAsStream(name)) {
			return in.readAllBytes();
		}
	}

	public static String dialogMessage() {
		// The latest dialog of the whole test, not only of the current screen.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Presses the button (AlertDialog.BUTTON_...) of the dialog shown last. */
	public static void pressDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs what the button posted, such as closing the screen.
		idle(0);
	}
}
