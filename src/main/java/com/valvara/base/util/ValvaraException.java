package com.valvara.base.util;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

import android.content.Context;
import android.util.Log;

import com.valvara.base.R;

/**
 * The app's checked exception. An instance made with a context is also the
 * process-wide uncaught-exception handler: it writes the stack trace to the
 * crash log, which {@link UIUtils#handleLastCrashIfAny(Context)} offers to
 * mail on the next start, and then hands on to the previous handler.
 */
public class ValvaraException extends Exception implements
		Thread.UncaughtExceptionHandler {

	private static final long serialVersionUID = 1L;
	private static final String TAG = "ValvaraException";

	/**
	 * Transient: the context and the previous handler are not serialized with the exception.
	 */
	private transient Context context;
	private transient Thread.UncaughtExceptionHandler previousHandler;
	private String appendedText = "";

	public ValvaraException(String message) {
		super(message);
	}

	public ValvaraException(String message, Throwable cause) {
		super(message, cause);
	}

	public ValvaraException(Context context) {
		this.context = context;
		// The handler installed when this instance is made, not when the crash happens.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Every new screen installs a fresh handler: hand on to the one before
		// ours rather than through a chain of ours.
		if (previousHandler instanceof ValvaraException) {
			previousHandler = ((ValvaraException) previousHandler).previousHandler;
		}
	}

	/**
	 * Adds context to the message, e.g. before rethrowing.
	 */
	public void appendToMessage(String text) {
		// Each appended text starts on its own line after the message.
		appendedText += "\n" + text;
	}

	@Override
	public String getMessage() {
		return super.getMessage() + appendedText;
	}

	/**
	 * Logs the error and tells the user about it.
	 */
	public void handleMe(Context context) {
		Log.e(TAG, getMessage(), this);
		UIUtils.toast(context, UIUtils.getDisplayText(context, R.string.error)
				+ " : " + getMessage());
	}

	/**
	 * Logs the error with the extra text appended to its message.
	 */
	public void handleMe(String extraText) {
		// The extra text is joined to the message with no separator.
		Log.e(TAG, getMessage() + extraText, this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		try {
			StringWriter trace = new StringWriter();
			throwable.printStackTrace(new PrintWriter(trace));
			File logFile = new File(Utils.getParentPathOfCrashLogFile(context),
					Constants.CRASH_LOG_FILE_NAME);
			logFile.getParentFile().mkdirs();
			// Overwrites any earlier log, so only the latest crash is kept.
			FileWriter writer = new FileWriter(logFile);
			writer.write(trace.toString());
			writer.close();
		} catch (Throwable e) {
			// Any failure here, even an Error, is only logged, so the previous handler still runs.
			Log.e(TAG, "Unable to write the crash log", e);
		}
		// With no previous handler, nothing more happens after the log is written.
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, throwable);
		}
	}
}
