// Stand-in for the Google Play expansion file downloader library's service base class
// (com.android.vending.expansion.downloader.impl.DownloaderService): the app's downloader service
// extends it and the client binds to it. No store is reached and nothing is downloaded: the state
// reported is completed when a main expansion file is already in the obb folder, paused after a
// pause request, and otherwise that the download URL can't be fetched.
package com.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.android.vending.expansion.downloader.Helpers;
import com.android.vending.expansion.downloader.IDownloaderClient;

public abstract class DownloaderService extends Service {

	private Messenger client;
	private boolean paused;

	private final Messenger serviceMessenger = new Messenger(new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE:
				client = msg.replyTo;
				break;
			case DownloaderServiceMarshaller.MSG_REQUEST_PAUSE_DOWNLOAD:
				paused = true;
				break;
			case DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE_DOWNLOAD:
				paused = false;
				break;
			default:
				// Download flags (e.g. over cellular) change nothing when no download runs.
				return;
			}
			reportState();
		}
	});

	@Override
	public IBinder onBind(Intent intent) {
		return serviceMessenger.getBinder();
	}

	private void reportState() {
		int state = IDownloaderClient.STATE_FAILED_FETCHING_URL;
		if (Helpers.mainExpansionFileExists(this)) {
			state = IDownloaderClient.STATE_COMPLETED;
		} else if (paused) {
			state = IDownloaderClient.STATE_PAUSED_BY_REQUEST;
		}
		try {
			client.send(Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, state, 0));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
