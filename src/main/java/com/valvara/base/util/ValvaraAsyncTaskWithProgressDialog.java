package com.valvara.base.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * AsyncTask that shows a spinning progress dialog with the given message while it runs and hands
 * its result to onTaskFinish on the UI thread. onTaskFinish is the one to dismiss progressDialog.
 */
public abstract class ValvaraAsyncTaskWithProgressDialog<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	private final Activity activity;
	private final String message;
	protected ProgressDialog progressDialog;

	/**
	 * Only keeps its arguments, so it can be built while the activity itself is still being built;
	 * the dialog is made when the task starts.
	 */
	public ValvaraAsyncTaskWithProgressDialog(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	protected void onPreExecute() {
		// Indeterminate and not cancelable, so Back can't dismiss it; it stays up until
		// onTaskFinish dismisses it.
		progressDialog = ProgressDialog.show(activity, null, message, true, false);
	}

	/**
	 * The latest published value is shown after the message, e.g. the count of entries left.
	 */
	@Override
	protected void onProgressUpdate(Progress... values) {
		// Only the first value is shown, so publishProgress needs at least one value; any others
		// are ignored.
		progressDialog.setMessage(message + " " + values[0]);
	}

	@Override
	protected void onPostExecute(Result result) {
		// Runs on the UI thread after doInBackground. Nothing is dismissed here.
		onTaskFinish(result);
	}

	public abstract void onTaskFinish(Result result);

}
