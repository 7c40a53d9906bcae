// Stand-in for the Amazon GameCircle SDK (com.amazon.ags): the game service, kept in memory by the
// stand-in client (AmazonGamesClient), which answers every request at once from what was submitted.
package com.amazon.ags.api;

/**
 * Holds the answer to one request; the answer is ready when the handle is made, so a callback
 * runs as soon as it is set.
 */
public class AGResponseHandle<T extends RequestResponse> {
	private final T response;

	public AGResponseHandle(T response) {
		this.response = response;
	}

	public void setCallback(AGResponseCallback<T> callback) {
		// Runs at once; GameCircle calls back later.
		callback.onComplete(response);
	}
}
