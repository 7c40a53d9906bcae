package com.valvara.launch;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part for an app that targets SDK 29 or lower: Android gives its text toasts the
 * system's text view, which the app looks into. Robolectric's toast has no view whatever the target,
 * so this gives it one. robolectric.properties names it for the launcher and the tests.
 */
@Implements(Toast.class)
public class TextToasts extends ShadowToast {

	/**
	 * Takes the place of Toast.makeText. ShadowToast's version still records the text for
	 * getTextOfLatestToast; the added view is the one Android gives a text toast.
	 */
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		toast.setView(ToastPresenter.getTextToastView(context, text));
		return toast;
	}
}
