// Stand-in for the Amazon GameCircle SDK (com.amazon.ags): the game service, kept in memory by the
// stand-in client (AmazonGamesClient), which answers every request at once from what was submitted.
package com.amazon.ags.api.leaderboards;

import android.util.Log;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.constants.LeaderboardFilter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the local player's last submitted score on each leaderboard.
 */
public class LeaderboardsClient {
	private final LinkedHashMap<String, Long> scores = new LinkedHashMap<String, Long>();

	public AGResponseHandle<SubmitScoreResponse> submitScore(String leaderboardId, long score) {
		scores.put(leaderboardId, score);
		return new AGResponseHandle<SubmitScoreResponse>(new SubmitScoreResponse());
	}

	/**
	 * Only the local player plays here, so every filter reads the same stored score; a leaderboard
	 * with no score yet answers -1. The user data is not used.
	 */
	public AGResponseHandle<GetPlayerScoreResponse> getLocalPlayerScore(String leaderboardId,
			LeaderboardFilter filter, Object userData) {
		Long score = scores.get(leaderboardId);
		return new AGResponseHandle<GetPlayerScoreResponse>(new GetPlayerScoreResponse(score == null ? -1 : score));
	}

	/**
	 * The stand-in has no overlay screen; it writes the leaderboards to the log instead.
	 */
	public void showLeaderboardsOverlay() {
		for (Map.Entry<String, Long> score : scores.entrySet()) {
			Log.i("AmazonGames", "Leaderboard " + score.getKey() + ": " + score.getValue());
		}
	}
}
