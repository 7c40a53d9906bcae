package com.valvara.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvara.base.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start. Android is the host and Robolectric its stand-in here, so this does the host's part
 * and no more: it starts SplashActivity as Android would, lets its timer run, follows each
 * activity the app starts or finishes, giving the top one window focus, and taps, for each text given
 * on the command line, the view that shows it, or for each point X,Y given, that point in the pixels
 * of the screen's PNG (a down and an up event through the top window, as a finger would). After
 * each step it prints the activity on screen with its visible texts, a web view's page as plain
 * text, and writes a PNG of the screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	/**
	 * System property that carries the command-line taps from main into the test, since JUnit
	 * builds and runs the test itself with no arguments.
	 */
	private static final String TAPS = "launch.taps";

	public static void main(String[] args) {
		// The taps are joined one a line and split again in start, so an argument that holds a
		// newline becomes two taps.
		System.setProperty(TAPS, String.join("\n", args));
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Robolectric's main thread never ends by itself, so the process is ended here.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Activities started and not yet destroyed, oldest first; the last one is on screen. After
	 * start, only settle adds to it or removes from it.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * Text of the toast already printed. The latest toast stays the latest until another is shown,
	 * so without this it would be printed again at every step.
	 */
	private String lastToast;
	/**
	 * Numbers the printed steps and the PNG files from 1; the two-digit prefix keeps file names in
	 * order up to 99.
	 */
	private int step;

	@Test
	public void start() throws Exception {
		// Built as a home screen would start the app: ACTION_MAIN with the launcher category,
		// naming SplashActivity explicitly.
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
		// setup runs create, start, resume and makes the activity visible; window focus has to be
		// given separately.
		stack.add(Robolectric.buildActivity(SplashActivity.class, launch).setup().windowFocusChanged(true));
		show("start");
		// With no arguments the property is empty, which splits to one empty string that the loop
		// skips, so only the start step runs.
		String taps = System.getProperty(TAPS, "");
		for (String text : taps.split("\n")) {
			// Only digits, a comma and digits count as a point; "10, 20" or "-5,3" are looked up
			// as text instead.
			if (text.matches("\\d+,\\d+")) {
				String[] point = text.split(",");
				tap(Float.parseFloat(point[0]), Float.parseFloat(point[1]));
				show("tap " + text);
			} else if (!text.isEmpty()) {
				tap(text);
				show("tap \"" + text + "\"");
			}
		}
	}

	/** Runs the main looper for the time given, then follows started and finished activities. */
	private void settle(Duration time) throws Exception {
		// Advancing the clock runs the app's posted timers, such as the splash delay, so the
		// activities they start are queued before the check below.
		shadowOf(Looper.getMainLooper()).idleFor(time);
		// Repeats until a pass neither starts nor finishes anything, because a new activity can
		// start or finish another while it is created or idles.
		boolean changed = true;
		while (changed) {
			changed = false;
			Intent intent;
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				// No component means an implicit intent, for example a browser, mail or store
				// link; there is no activity to build, so it is only printed.
				if (intent.getComponent() == null) {
					System.out.println("-> leaves the app: " + intent.getAction() + " " + intent.getDataString());
					Bundle extras = intent.getExtras();
					if (extras != null) {
						for (String key : extras.keySet()) {
							Object value = extras.get(key);
							// Arrays are printed by their elements; other values by toString.
							System.out.println("   " + key + "=" + (value instanceof Object[]
									? Arrays.toString((Object[]) value) : value));
						}
					}
					continue;
				}
				// Throws if the named class is missing from the class path or is not an Activity,
				// which fails the run.
				Class<? extends Activity> target = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				ActivityController<? extends Activity> top = top();
				// A finishing top is left to the loop below, which pauses, stops and destroys it
				// once.
				if (top != null && !top.get().isFinishing()) {
					top.windowFocusChanged(false).pause().stop();
				}
				stack.add(Robolectric.buildActivity(target, intent).setup().windowFocusChanged(true));
				changed = true;
			}
			// Walks from the top down so that removing index i leaves the indexes still to visit
			// unchanged.
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).get().isFinishing()) {
					ActivityController<? extends Activity> finished = stack.remove(i);
					// Pause and stop only while the window is still attached; destroy runs either
					// way, so a removed activity always ends destroyed.
					if (finished.get().getWindow().getDecorView().isAttachedToWindow()) {
						finished.pause().stop();
					}
					finished.destroy();
					// After the removal, i equal to the size means the removed activity was the
					// top one; the one beneath it comes back through restart, start and resume and
					// gets focus. One finishing lower down changes nothing on screen.
					if (i == stack.size() && top() != null) {
						top().restart().start().resume().windowFocusChanged(true);
					}
					changed = true;
				}
			}
			// Lets work posted by these lifecycle calls run before the next pass looks for new
			// intents.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/**
	 * Null once every activity has finished.
	 */
	private ActivityController<? extends Activity> top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	/** The windows on screen, the top one first: dialogs and pop-ups, then the top activity. */
	private List<View> windows() {
		// Result order: windows added later come first, then the top activity last.
		List<View> windows = new ArrayList<>();
		List<View> decors = new ArrayList<>();
		for (ActivityController<? extends Activity> controller : stack) {
			decors.add(controller.get().getWindow().getDecorView());
		}
		// Any root that is not an activity's decor view, including those of activities lower in
		// the stack, is a dialog, pop-up or toast; hidden ones are skipped.
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (!decors.contains(root) && root.isShown()) {
				// Inserting at 0 reverses the window manager's order, so the last window added
				// comes first.
				windows.add(0, root);
			}
		}
		if (top() != null) {
			windows.add(top().get().getWindow().getDecorView());
		}
		return windows;
	}

	private void tap(String text) throws Exception {
		// The top window is searched first, so a dialog's button wins over the same text behind
		// it.
		for (View window : windows()) {
			TextView shown = find(window, text);
			if (shown != null) {
				press(shown);
				settle(Duration.ofSeconds(1));
				return;
			}
		}
		// The exception fails the test; main prints its trace and exits with 1.
		throw new IllegalArgumentException("No view on screen shows \"" + text + "\"");
	}

	/**
	 * Taps the point given in the pixels of the screen's PNG. The top window takes it, as on a
	 * device, where a dialog or pop-up takes every touch; it is drawn centred in the PNG.
	 */
	private void tap(float x, float y) throws Exception {
		List<View> windows = windows();
		View window = windows.get(0);
		View screen = windows.get(windows.size() - 1);
		if (window != screen) {
			// A dialog is drawn centred in the PNG. For example, on a 1080x1920 screen a 900x600
			// dialog sits at (90, 660), so the PNG point 540,960 becomes 450,300 in the dialog.
			x -= (screen.getWidth() - window.getWidth()) / 2f;
			y -= (screen.getHeight() - window.getHeight()) / 2f;
		}
		touch(window, x, y);
		settle(Duration.ofSeconds(1));
	}

	private TextView find(View view, String text) {
		// Hidden views and everything under them are skipped, so a tap never goes to text the
		// screen does not show.
		if (!view.isShown()) {
			return null;
		}
		// The whole text must match, ignoring case and surrounding spaces; the first match
		// depth-first in child order is taken.
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Sends a down and an up event at the centre of the shown view through its window, as the
	 * screen would: the views under that point that listen for touches or clicks get them.
	 */
	private void press(View shown) {
		// A user scrolls a view into sight before touching it.
		shown.requestRectangleOnScreen(new Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
		// Runs the scroll before the view's position is read.
		shadowOf(Looper.getMainLooper()).idle();
		int[] location = new int[2];
		shown.getLocationInWindow(location);
		// Sent to the root view so the event is routed as a touch from the screen and reaches
		// whichever view lies under that point.
		touch(shown.getRootView(), location[0] + shown.getWidth() / 2f, location[1] + shown.getHeight() / 2f);
	}

	/** A down and, a tenth of a second later, an up event at the point given in the window's pixels. */
	private void touch(View window, float x, float y) {
		// Both events share one down time, as one gesture.
		long time = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		// A tenth of a second is well under the long-press timeout, so the gesture counts as a
		// tap; the up event's time matches the clock advanced here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		window.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void show(String what) throws Exception {
		// Only the first step waits three seconds for the splash; each tap has already settled for
		// a second, so later steps only follow activity changes.
		settle(what.equals("start") ? Duration.ofSeconds(3) : Duration.ZERO);
		step++;
		Activity activity = top().get();
		String name = activity.getClass().getSimpleName();
		System.out.println("== " + step + ". " + what + " -> " + name);
		List<View> windows = windows();
		for (View window : windows) {
			List<String> texts = new ArrayList<>();
			collect(window, texts);
			System.out.println("   " + texts);
		}
		// The same text toasted twice in a row is printed once.
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.equals(lastToast)) {
			System.out.println("   toast: " + toast);
			lastToast = toast;
		}
		// For example "03-MainActivity.png" for the third step.
		screenshot(windows, String.format("%02d-%s.png", step, name));
	}

	private void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		// Empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof WebView) {
			// Robolectric draws no web page, so the page loaded is given as its text.
			ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
			// Only pages loaded through loadDataWithBaseURL are seen; any other page gives an
			// empty string and adds nothing.
			String html = page == null ? "" : page.data;
			// Style and script blocks are removed whole, since fromHtml would keep their contents
			// as text; (?is) matches tags in any case and lets a block span lines, and \1 makes
			// the closing tag match the opening one.
			String text = Html.fromHtml(html.replaceAll("(?is)<(style|script)[^>]*>.*?</\\1>", ""),
					Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("[\\s\\p{Z}\uFFFC]+", " ").trim();
			if (!text.isEmpty()) {
				texts.add(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Draws the activity, then each dialog or pop-up centred over it. */
	private void screenshot(List<View> windows, String fileName) throws Exception {
		View screen = windows.get(windows.size() - 1);
		// A window not yet laid out has zero size, and createBitmap throws on a zero size, so no
		// PNG is written for that step.
		if (screen.getWidth() == 0 || screen.getHeight() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Drawn bottom up: the activity first, then each dialog over it, so the top window ends up
		// on top.
		for (int i = windows.size() - 1; i >= 0; i--) {
			View window = windows.get(i);
			canvas.save();
			if (window != screen) {
				// Dims what is drawn so far by about 38% black (96 of 255) before each dialog;
				// each further dialog dims it again.
				canvas.drawARGB(96, 0, 0, 0);
				canvas.translate((screen.getWidth() - window.getWidth()) / 2f,
						(screen.getHeight() - window.getHeight()) / 2f);
			}
			window.draw(canvas);
			canvas.restore();
		}
		// Relative to the working directory of the process.
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   screen: target/screens/" + fileName);
	}
}
