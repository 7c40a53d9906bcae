// Stand-in for the Amazon GameCircle SDK (com.amazon.ags): the game service, kept in memory by the
// stand-in client (AmazonGamesClient), which answers every request at once from what was submitted.
package com.amazon.ags.api;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;

import java.util.EnumSet;

public class AmazonGamesClient implements AmazonGames {
	private final AchievementsClient achievementsClient = new AchievementsClient();
	private final LeaderboardsClient leaderboardsClient = new LeaderboardsClient();

	/**
	 * Makes a client with empty achievement and leaderboard stores and tells the callback, on the
	 * main thread after this returns, that the service is ready. Both clients exist whatever
	 * features are asked for.
	 */
	public static AmazonGamesClient initialize(Application application, final AmazonGamesCallback callback,
			EnumSet<AmazonGamesFeature> features) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Always ready; GameCircle may call onServiceNotReady instead.
				callback.onServiceReady();
			}
		});
		return new AmazonGamesClient();
	}

	@Override
	public AchievementsClient getAchievementsClient() {
		return achievementsClient;
	}

	@Override
	public LeaderboardsClient getLeaderboardsClient() {
		return leaderboardsClient;
	}
}
