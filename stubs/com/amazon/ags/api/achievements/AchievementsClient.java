// Stand-in for the Amazon GameCircle SDK (com.amazon.ags): the game service, kept in memory by the
// stand-in client (AmazonGamesClient), which answers every request at once from what was submitted.
package com.amazon.ags.api.achievements;

import com.amazon.ags.api.AGResponseHandle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Keeps each achievement's progress, in the order first submitted.
 */
public class AchievementsClient {
	private final LinkedHashMap<String, Achievement> achievements = new LinkedHashMap<String, Achievement>();

	/**
	 * Progress never goes down: a lower percent than the stored one leaves it as it is.
	 */
	public AGResponseHandle<UpdateProgressResponse> updateProgress(String achievementId, float percentComplete) {
		Achievement stored = achievements.get(achievementId);
		if (stored == null || stored.getProgress() < percentComplete) {
			achievements.put(achievementId, new Achievement(achievementId, percentComplete));
		}
		return new AGResponseHandle<UpdateProgressResponse>(new UpdateProgressResponse());
	}

	/**
	 * An achievement never submitted is an error with no achievement.
	 */
	public AGResponseHandle<GetAchievementResponse> getAchievement(String achievementId) {
		return new AGResponseHandle<GetAchievementResponse>(new GetAchievementResponse(achievements.get(achievementId)));
	}

	public AGResponseHandle<GetAchievementsResponse> getAchievements() {
		return new AGResponseHandle<GetAchievementsResponse>(new GetAchievementsResponse(
				new ArrayList<Achievement>(achievements.values())));
	}
}
