// Stand-in for the Google Play expansion file downloader library (com.android.vending.expansion.downloader):
// the progress figures a download reports (the stand-in never downloads, so it never sends one).
package com.android.vending.expansion.downloader;

public class DownloadProgressInfo {
	public long mOverallTotal;
	public long mOverallProgress;
	/** Milliseconds. */
	public long mTimeRemaining;
	/** Bytes per millisecond. */
	public float mCurrentSpeed;
}
