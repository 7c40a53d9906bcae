// Stand-in for the Google Play expansion file downloader library (com.android.vending.expansion.downloader):
// the requests a client sends to the download service.
package com.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderService {
	int FLAGS_DOWNLOAD_OVER_CELLULAR = 1;

	void requestPauseDownload();

	void requestContinueDownload();

	void setDownloadFlags(int flags);

	/**
	 * Gives the service the client's messenger; the service answers with its current state.
	 */
	void onClientUpdated(Messenger clientMessenger);
}
