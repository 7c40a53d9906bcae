// Stand-in for the Google Play expansion file downloader library (com.android.vending.expansion.downloader):
// no store is reached and nothing is downloaded. A main expansion file already in the app's obb
// folder means no download is required; otherwise a download is reported as required and the
// bound service (impl.DownloaderService) reports that the download URL can't be fetched.
package com.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

public class DownloaderClientMarshaller {
	public static final int NO_DOWNLOAD_REQUIRED = 0;
	private static final int DOWNLOAD_REQUIRED = 2;
	/** Service to client: the state in arg1. */
	public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;

	/**
	 * The notification intent is not used, as the stand-in never posts a download notification.
	 */
	public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
			Class<?> serviceClass) throws NameNotFoundException {
		// The library also starts the download service here when a download is required; this
		// starts nothing.
		return Helpers.mainExpansionFileExists(context) ? NO_DOWNLOAD_REQUIRED : DOWNLOAD_REQUIRED;
	}

	/**
	 * The stub binds to the service class and passes the service messages on to the client on the
	 * thread that made it.
	 */
	public static IStub CreateStub(final IDownloaderClient client, final Class<?> serviceClass) {
		final Messenger clientMessenger = new Messenger(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_ONDOWNLOADSTATE_CHANGED) {
					client.onDownloadStateChanged(msg.arg1);
				}
			}
		});
		final ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				client.onServiceConnected(new Messenger(service));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		return new IStub() {
			@Override
			public Messenger getMessenger() {
				return clientMessenger;
			}

			@Override
			public void connect(Context c) {
				c.bindService(new Intent(c, serviceClass), connection, Context.BIND_AUTO_CREATE);
			}

			@Override
			public void disconnect(Context c) {
				// Unlike the library's stub, there is no bound check, so a second disconnect
				// throws.
				c.unbindService(connection);
			}
		};
	}
}
