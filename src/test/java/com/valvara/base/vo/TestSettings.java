package com.valvara.base.vo;

import java.lang.reflect.Field;

/**
 * Puts other settings in place of this app's for a test, as another app of the same code would
 * have them, so that screens this app's flags don't route to can be started. Tests restore the
 * app's own settings after each run.
 */
public final class TestSettings {

	private static AppSettings original;

	/** Uses the given settings until {@link #restore()}. */
	public static void use(AppSettings settings) throws Exception {
		// Only the first use keeps the app's settings, so several uses in a row still restore
		// them.
		if (original == null) {
			original = (AppSettings) field().get(null);
		}
		field().set(null, settings);
	}

	public static void restore() throws Exception {
		// Restore before any use does nothing.
		if (original != null) {
			field().set(null, original);
		}
	}

	private static Field field() throws Exception {
		Field field = ApplicationDetails.class.getDeclaredField("appSettings");
		field.setAccessible(true);
		return field;
	}
}
