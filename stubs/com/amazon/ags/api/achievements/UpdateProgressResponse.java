// Stand-in for the Amazon GameCircle SDK (com.amazon.ags): the game service, kept in memory by the
// stand-in client (AmazonGamesClient), which answers every request at once from what was submitted.
package com.amazon.ags.api.achievements;

import com.amazon.ags.api.RequestResponse;

public class UpdateProgressResponse extends RequestResponse {
	public UpdateProgressResponse() {
		super(false);
	}
}
