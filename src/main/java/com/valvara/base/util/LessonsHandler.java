package com.valvara.base.util;

import com.valvara.base.R;
import com.valvara.base.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Writes the lesson files (PDFs) bundled with the app on the class path into the study folder of
 * the app data directory on external storage, so a PDF viewer can open them. The work runs in the
 * background behind a progress dialog, and the activity's onAsyncTaskFinish is called when it
 * ends.
 */
public class LessonsHandler {

	private final BaseActivity activity;
	private final ArrayList<String> fileNames;
	private final File studyDirectory;

	/**
	 * The files go to fullPath + studyDirectoryName + "/" + file name; rootPath, the folder holding
	 * the data directory, is not needed for that.
	 */
	public LessonsHandler(BaseActivity activity, ArrayList<String> fileNames, String rootPath,
			String fullPath, String studyDirectoryName) {
		this.activity = activity;
		this.fileNames = fileNames;
		this.studyDirectory = new File(fullPath + studyDirectoryName);
	}

	/**
	 * Every given file is (re)written; a name with no bundled file is skipped, so opening it later
	 * reports the missing file. A write failure is reported instead of onAsyncTaskFinish.
	 */
	public void process() {
		new ValvaraAsyncTaskWithProgressDialog<Object, Integer, Boolean>(activity,
				UIUtils.getDisplayText(activity, R.string.loading_all_files)) {

			@Override
			protected Boolean doInBackground(Object... params) {
				try {
					for (String fileName : fileNames) {
						writeLesson(fileName);
					}
					return true;
				} catch (IOException e) {
					return false;
				}
			}

			@Override
			public void onTaskFinish(Boolean written) {
				progressDialog.dismiss();
				if (written) {
					activity.onAsyncTaskFinish();
				} else {
					new ValvaraException("Error while writing lessons to " + studyDirectory).handleMe(activity);
				}
			}
		}.execute();
	}

	private void writeLesson(String fileName) throws IOException {
		InputStream input = activity.getClass().getClassLoader().getResourceAsStream(fileName);
		if (input == null) {
			return;
		}
		studyDirectory.mkdirs();
		OutputStream output = new FileOutputStream(new File(studyDirectory, fileName));
		try {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = input.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
		} finally {
			output.close();
			input.close();
		}
	}
}
