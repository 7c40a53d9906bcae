// Stand-in for the Google Play expansion file downloader library (com.android.vending.expansion.downloader):
// text helpers for the download screen and the expansion file check. The state texts are the
// library's strings, merged into the app's resources (com.valvara.base.R).
package com.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import com.valvara.base.R;

import java.io.File;
import java.util.Locale;

public class Helpers {

	/**
	 * Bytes per millisecond as kilobytes per second, e.g. 2.048 gives "2.00".
	 */
	public static String getSpeedString(float bytesPerMillisecond) {
		return String.format(Locale.US, "%.2f", bytesPerMillisecond * 1000 / 1024);
	}

	/**
	 * Milliseconds as minutes:seconds, e.g. 75000 gives "1:15".
	 */
	public static String getTimeRemaining(long durationInMilliseconds) {
		long seconds = durationInMilliseconds / 1000;
		return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
	}

	public static String getDownloadProgressString(long overallProgress, long overallTotal) {
		return String.format(Locale.US, "%.2fMB / %.2fMB", overallProgress / (1024f * 1024f),
				overallTotal / (1024f * 1024f));
	}

	public static int getDownloaderStringResourceIDFromState(int state) {
		switch (state) {
		case IDownloaderClient.STATE_IDLE:
			return R.string.state_idle;
		case IDownloaderClient.STATE_FETCHING_URL:
			return R.string.state_fetching_url;
		case IDownloaderClient.STATE_CONNECTING:
			return R.string.state_connecting;
		case IDownloaderClient.STATE_DOWNLOADING:
			return R.string.state_downloading;
		case IDownloaderClient.STATE_COMPLETED:
			return R.string.state_completed;
		case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
			return R.string.state_paused_by_request;
		case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
			return R.string.state_paused_wifi_disabled;
		case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
			return R.string.state_paused_wifi_unavailable;
		case IDownloaderClient.STATE_PAUSED_ROAMING:
			return R.string.state_paused_roaming;
		case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE:
			return R.string.state_paused_sdcard_unavailable;
		case IDownloaderClient.STATE_FAILED_UNLICENSED:
			return R.string.state_failed_unlicensed;
		case IDownloaderClient.STATE_FAILED_FETCHING_URL:
			return R.string.state_failed_fetching_url;
		case IDownloaderClient.STATE_FAILED_CANCELED:
			return R.string.state_failed_cancelled;
		case IDownloaderClient.STATE_FAILED:
			return R.string.state_failed;
		default:
			return R.string.state_unknown;
		}
	}

	/**
	 * True when the package's obb folder (Android/obb/<package name> on external storage) holds a
	 * main expansion file, named "main.<version code>.<package name>.obb" as the store delivers it.
	 */
	public static boolean mainExpansionFileExists(Context context) {
		File obbFolder = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName());
		String[] names = obbFolder.list();
		if (names != null) {
			for (String name : names) {
				if (name.startsWith("main.") && name.endsWith("." + context.getPackageName() + ".obb")) {
					return true;
				}
			}
		}
		return false;
	}
}
