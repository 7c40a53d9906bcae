// Stand-in for the Amazon GameCircle SDK (com.amazon.ags): the game service, kept in memory by the
// stand-in client (AmazonGamesClient), which answers every request at once from what was submitted.
package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.RequestResponse;

public class GetPlayerScoreResponse extends RequestResponse {
	private final long scoreValue;

	public GetPlayerScoreResponse(long scoreValue) {
		super(false);
		this.scoreValue = scoreValue;
	}

	public long getScoreValue() {
		return scoreValue;
	}
}
