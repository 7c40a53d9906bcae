// Stand-in for the Google Play expansion file downloader library (com.android.vending.expansion.downloader):
// the client's connection to the download service.
package com.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Messenger;

public interface IStub {
	Messenger getMessenger();

	void connect(Context c);

	void disconnect(Context c);
}
