package com.valvara.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvara.base.vo.BaseBundle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts a screen as the app's callers do, taps list rows through the screen's own
 * listener, and reads the texts shown.
 */
final class ActivityDriver {

	/** The intent a caller builds: the bundle goes under "BUNDLE_KEY", as BaseActivity reads it. */
	private static Intent intent(Class<? extends Activity> activity, BaseBundle bundle) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
		if (bundle != null) {
			Bundle extras = new Bundle();
			extras.putSerializable("BUNDLE_KEY", bundle);
			intent.putExtras(extras);
		}
		return intent;
	}

	static <T extends Activity> T start(Class<T> activity, BaseBundle bundle) {
		return start(activity, intent(activity, bundle));
	}

	/** Starts the activity the intent names, then lets the main looper run what it posted. */
	static Activity start(Intent intent) {
		try {
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static <T extends Activity> T start(Class<T> activity, Intent intent) {
		T started = Robolectric.buildActivity(activity, intent).setup().get();
		settle();
		return started;
	}

	/**
	 * Lets the main looper run what is due; while a progress dialog shows, a background task (the
	 * lesson copy, the expansion) is still at work, so this waits for it and runs its ending.
	 */
	private static void settle() {
		for (int i = 0; i < 500; i++) {
			idle();
			Dialog latest = ShadowDialog.getLatestDialog();
			if (!(latest instanceof ProgressDialog) || !latest.isShowing()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("The background task did not end");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The oldest intent the app started that the test has not taken yet, or null. */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Taps the list row that shows the text and returns the intent the app then starts. */
	static Intent tapRow(Activity activity, String text) {
		ListView list = find(activity.getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (list.getAdapter().isEnabled(i) && texts(row).contains(text)) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				idle();
				return started();
			}
		}
		throw new AssertionError("No row shows " + text);
	}

	/** The texts of the list's rows, section headers included, in list order. */
	static List<String> rows(Activity activity) {
		ListView list = find(activity.getWindow().getDecorView(), ListView.class);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			rows.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/** Clicks the shown view that has the text, as a tap on it would. */
	static void tap(Activity activity, String text) {
		TextView shown = shown(activity.getWindow().getDecorView(), text);
		if (shown == null) {
			throw new AssertionError("Nothing shows " + text);
		}
		shown.performClick();
		idle();
	}

	private static TextView shown(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = shown(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts of the visible text views, in layout order. */
	static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
