// Stand-in for the Amazon GameCircle SDK (com.amazon.ags): the game service, kept in memory by the
// stand-in client (AmazonGamesClient), which answers every request at once from what was submitted.
package com.amazon.ags.api.achievements;

public class Achievement {
	private final String id;
	private final float progress;

	public Achievement(String id, float progress) {
		this.id = id;
		this.progress = progress;
	}

	public String getId() {
		return id;
	}

	/** Percent, 0 to 100. */
	public float getProgress() {
		return progress;
	}

	@Override
	public String toString() {
		return "Achievement:" + id + "=" + progress;
	}
}
