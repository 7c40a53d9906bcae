package com.valvara.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnTouchListener;

import com.valvara.base.provider.PListParser;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.widget.OnTouchGlowListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

/**
 * Static helpers: the full-version check, data files (assets or the data
 * folder on external storage), the expansion (obb) file, storage figures and
 * images embedded in html.
 */
public class Utils {

	/**
	 * Preferences holding the in-app purchase record of a lite build. The
	 * licence result of GoogleLicenseCheck ("PurchaseStatus") is kept apart.
	 */
	private static final String PURCHASE_PREFERENCES = "InAppPurchase";

	private static final long MB = 1024 * 1024;

	private static final Pattern MATH_TYPE_TAG = Pattern.compile("<mathtype ([^>]*)>");
	// Tags already pointing at embedded data are left as they are.
	private static final Pattern IMAGE_TAG = Pattern.compile("<img src=\"(?!data:)([^\"]*)\"[^>]*>");

	/**
	 * A full build is full; a lite build (package ending in "lite") only after
	 * a recorded in-app purchase.
	 */
	public static boolean isFullVersion(Context context) {
		return !isLiteBuild(context) || isPurchaseRecorded(context);
	}

	public static boolean wasOriginallyLiteVersionAndIsNowFullVersionAfterInAppPurchase(Context context) {
		return isLiteBuild(context) && isPurchaseRecorded(context);
	}

	/**
	 * Records a completed purchase (or restore) of the full version. Only the
	 * purchase screens call this.
	 */
	public static void fullVersionPurchaseSuccess(Context context) {
		context.getSharedPreferences(PURCHASE_PREFERENCES, Context.MODE_PRIVATE).edit()
				.putBoolean(Constants.FULL_VERSION_KEY, true).commit();
	}

	private static boolean isLiteBuild(Context context) {
		return context.getPackageName().endsWith("lite");
	}

	private static boolean isPurchaseRecorded(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PURCHASE_PREFERENCES, Context.MODE_PRIVATE);
		return preferences.getBoolean(Constants.FULL_VERSION_KEY, false);
	}

	/**
	 * Reads a plist and returns its outermost dict or array.
	 */
	public static Object parse(String fileName, Context context, boolean isExternal) throws ValvaraException {
		InputStream input = getFile(fileName, context, isExternal);
		if (input == null) {
			throw new ValvaraException("File " + fileName + " could not be opened");
		}
		try {
			return new PListParser(input).root;
		} finally {
			try {
				input.close();
			} catch (IOException e) {
				Log.w("Utils", "Error while closing " + fileName, e);
			}
		}
	}

	/**
	 * Opens a data file from the assets, or from the data folder on external
	 * storage when isExternal; null if it cannot be opened.
	 */
	public static InputStream getFile(String fileName, Context context, boolean isExternal) {
		try {
			if (isExternal) {
				return new FileInputStream(getFullPathOfAppDataDirectoryOnExternalStorage(context) + fileName);
			}
			return context.getAssets().open(fileName);
		} catch (IOException e) {
			Log.w("Utils", "Unable to open " + fileName, e);
			return null;
		}
	}

	public static boolean isNotNull(String value) {
		return value != null && value.trim().length() > 0;
	}

	/**
	 * Touch listener that only glows; the owning screen sets the action.
	 */
	public static OnTouchListener getlistener(Context context) {
		return new OnTouchGlowListener(context) {
			public void actionUp(View view) {
			}
		};
	}

	public static boolean haveNetworkConnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/* Folders and files on external storage */

	/**
	 * The app's folder on external storage; the obb unpacks into it.
	 */
	public static String getRootPathOfAppDataDirectoryOnExternalStorage(Context context) {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
				+ context.getPackageName() + "/";
	}

	/**
	 * The data folder (inside the root folder) that holds the unpacked data
	 * files.
	 */
	public static String getFullPathOfAppDataDirectoryOnExternalStorage(Context context) {
		return getRootPathOfAppDataDirectoryOnExternalStorage(context) + "data/";
	}

	public static String getParentPathOfCrashLogFile(Context context) {
		return getRootPathOfAppDataDirectoryOnExternalStorage(context);
	}

	/**
	 * The main expansion file where Google Play places it.
	 */
	public static String getObbFilePathOnExternalStorage(Context context) {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/"
				+ context.getPackageName() + "/main." + ApplicationDetails.getExpansionFilesVersionCode() + "."
				+ context.getPackageName() + ".obb";
	}

	public static boolean obbExists(Context context) {
		return new File(getObbFilePathOnExternalStorage(context)).exists();
	}

	public static int getFileCountInObb(Context context) throws IOException {
		ZipFile obb = new ZipFile(getObbFilePathOnExternalStorage(context));
		int count = obb.size();
		obb.close();
		return count;
	}

	/**
	 * True when the folder holds at least the expected number of files.
	 */
	public static boolean dataExistsIntact(File dataDirectory, int expectedFileCount) {
		return dataDirectory.exists() && listFiles(dataDirectory).size() >= expectedFileCount;
	}

	/**
	 * Drops the characters a file name on the SD card may not hold; the folder
	 * separator stays.
	 */
	public static String getFormattedFileName(String fileName) {
		return fileName.replaceAll("[\\\\:*?\"<>|]", "");
	}

	public static long getDeviceDataFolderSizeInMB(Context context) {
		long bytes = 0;
		for (File file : listFiles(new File(getFullPathOfAppDataDirectoryOnExternalStorage(context)))) {
			bytes += file.length();
		}
		return bytes / MB;
	}

	public static int getDeviceDataFolderFileCount(Context context) {
		return listFiles(new File(getFullPathOfAppDataDirectoryOnExternalStorage(context))).size();
	}

	public static String getDeviceDataFolderContent(Context context) {
		StringBuilder content = new StringBuilder();
		for (File file : listFiles(new File(getFullPathOfAppDataDirectoryOnExternalStorage(context)))) {
			content.append("\n").append(file.getPath());
		}
		return content.toString();
	}

	/**
	 * All files under the folder, sub-folders included.
	 */
	private static ArrayList<File> listFiles(File directory) {
		ArrayList<File> files = new ArrayList<File>();
		File[] children = directory.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					files.addAll(listFiles(child));
				} else {
					files.add(child);
				}
			}
		}
		return files;
	}

	/* Storage figures */

	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static long getMemoryNeededForDataInExternalStorageInMB(Context context) {
		return ApplicationDetails.getDataFilesSizeInBytes(context) / MB;
	}

	public static boolean isSpaceSufficientInExternalStorage(Context context) {
		return getAvailableSpaceInExternalStorageInMB() >= getMemoryNeededForDataInExternalStorageInMB(context);
	}

	public static long getAvailableSpaceInExternalStorageInMB() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return (long) stat.getAvailableBlocks() * stat.getBlockSize() / MB;
	}

	public static long getTotalInternalMemorySizeInMB() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		return (long) stat.getBlockCount() * stat.getBlockSize() / MB;
	}

	public static long getAvailableInternalMemorySizeInMB() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		return (long) stat.getAvailableBlocks() * stat.getBlockSize() / MB;
	}

	/* Images in html */

	/**
	 * An img tag holding the named graphic as embedded png data, sized by the
	 * app's zoom factor for math type or html images.
	 */
	public static String getHtmlImageTag(String imageName, Context context, boolean isQuestion, boolean isMathType)
			throws ValvaraException {
		Bitmap bitmap = UIUtils.getOriginalBitmap(context, imageName, ApplicationDetails.supportsExpansionFiles());
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int orientation = context.getResources().getConfiguration().orientation;
		boolean shouldUseIPadImage = UIUtils.shouldUseIPadImage(context);
		float zoomFactor;
		if (isMathType) {
			zoomFactor = ApplicationDetails.getZoomFactorOfMathTypeImage(orientation, metrics.widthPixels,
					metrics.heightPixels, metrics.densityDpi, shouldUseIPadImage, isQuestion);
		} else {
			zoomFactor = ApplicationDetails.getZoomFactorOfHtmlImage(orientation, metrics.widthPixels,
					metrics.heightPixels, metrics.densityDpi, shouldUseIPadImage, isQuestion);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		return "<img src=\"data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
				+ "\" height=\"" + (int) (bitmap.getHeight() * zoomFactor) + "\" width=\""
				+ (int) (bitmap.getWidth() * zoomFactor) + "\">";
	}

	/**
	 * Replaces each &lt;mathtype name&gt; tag with the img tag of that graphic.
	 */
	public static String parseMathType(String text, Context context, boolean isQuestion) throws ValvaraException {
		return replaceImageTags(text, MATH_TYPE_TAG, context, isQuestion, true);
	}

	/**
	 * Replaces each &lt;img src="name"&gt; tag with the img tag of that graphic.
	 */
	public static String parseImageType(String text, Context context, boolean isQuestion) throws ValvaraException {
		return replaceImageTags(text, IMAGE_TAG, context, isQuestion, false);
	}

	private static String replaceImageTags(String text, Pattern tag, Context context, boolean isQuestion,
			boolean isMathType) throws ValvaraException {
		Matcher matcher = tag.matcher(text);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			String imageTag = getHtmlImageTag(matcher.group(1).trim(), context, isQuestion, isMathType);
			matcher.appendReplacement(result, Matcher.quoteReplacement(imageTag));
		}
		matcher.appendTail(result);
		return result.toString();
	}
}
