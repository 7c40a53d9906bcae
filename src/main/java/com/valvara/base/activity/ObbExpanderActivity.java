/*
 * Unpacks every entry of the app's OBB zip into its data directory on external storage, running as
 * a background task with a progress dialog. It then passes the success flag to
 * ActivityTrafficController. onCreate shows an empty white screen and starts the task.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;

import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.ZipHelper;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraAsyncTaskWithProgressDialog;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ObbExpanderActivity extends Activity {

	/**
	 * Created with the activity. Progress is published as a countdown of remaining entries
	 * starting from getFileCountInObb; for example, three entries publish 3, 2 and 1.
	 */
	ValvaraAsyncTaskWithProgressDialog<Object, Integer, Boolean> extractionTask = new ValvaraAsyncTaskWithProgressDialog<Object, Integer, Boolean>(
			this, "Extracting Please Wait.....") {

		@Override
		public void onTaskFinish(Boolean response) {
			progressDialog.dismiss();
			ActivityTrafficController.onExpansionTaskFinish(
					ObbExpanderActivity.this, response);
		};

		@Override
		protected Boolean doInBackground(Object... params) {
			try {
				String obbFile = Utils
						.getObbFilePathOnExternalStorage(ObbExpanderActivity.this);
				File outputdir = new File(
						Utils.getRootPathOfAppDataDirectoryOnExternalStorage(ObbExpanderActivity.this));
				ZipFile zipfile = new ZipFile(obbFile);
				int totalZipEntries =  Utils.getFileCountInObb(ObbExpanderActivity.this);
				for (Enumeration<? extends ZipEntry> e = zipfile.entries(); e
						.hasMoreElements();) {
					ZipEntry entry = e.nextElement();
					ZipHelper.unzipEntry(zipfile, entry, outputdir);
					publishProgress(totalZipEntries);
					totalZipEntries--;
				}
				zipfile.close();
				return true;
			} catch (Exception ex) {
				// Any exception in opening, reading or extracting ends the task with false.
				return false;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout contentView = new LinearLayout(this);
		contentView.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.CENTER_HORIZONTAL);
		contentView.setBackgroundColor(Color.WHITE);
		contentView.setOrientation(LinearLayout.VERTICAL);
		setContentView(contentView);
		extractionTask.execute("");
	}
}
