package com.valvara.base.util;

import com.valvara.app.vo.AppSettingsImpl;
import com.valvara.base.activity.BeginTestActivity;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.QuizActivity;
import com.valvara.base.activity.ResultsActivity;
import com.valvara.base.activity.TopicListActivity;
import com.valvara.base.provider.GameCenterDataHandler.LeaderBoard;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.TestSettings;
import com.valvara.base.vo.Topic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static com.valvara.base.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Game center of an app with it on: the main screen connects to the game service, scores go to
 * its leaderboards, and the game center icon shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterManagerTest {

	@Before
	public void setUp() throws Exception {
		TestSettings.use(new AppSettingsImpl() {
			@Override
			public boolean supportsGameCenter() {
				return true;
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		TestSettings.restore();
	}

	/** A score adds to the one read back from the service, as GameCenterDataHandler counts points. */
	@Test
	public void submittedScoreIsReadBackAndAddedTo() throws Exception {
		// The main screen connects to the game service, so it starts before any score is sent.
		MainActivity main = start(MainActivity.class, null);

		GameCenterManager.submitLeaderBoard(LeaderBoard.HighestScore, 30);
		// The second score adds to the first one read back: 30 + 20 = 50 points.
		GameCenterManager.submitLeaderBoard(LeaderBoard.HighestScore, 20);
		main.getBaseLayout().footerBar.gameCenterIcon.performClick();
		// The shown lines are the failure message, so a miss shows what was there.
		assertTrue(shown().toString(), shown().contains("Leaderboard Points: 50"));
	}

	/** A test finished with it on reports the progress over all topics (none right yet here). */
	@Test
	public void finishedTestReportsProgressOverAllTopics() throws Exception {
		BaseBundle bundle = new BaseBundle();
		bundle.setTopic(new Topic("Articles & Nouns", null));
		tapRow(start(TopicListActivity.class, bundle), "Definite Articles");
		BeginTestActivity beginTest = next(BeginTestActivity.class);
		// Progress 0 means one question.
		beginTest.getSeekBar().setProgress(0);
		beginTest.getStartButton().performClick();
		next(QuizActivity.class);
		// the question's minute runs out
		idle(60000);

		ResultsActivity results = next(ResultsActivity.class);
		// Nothing was answered: 0 right of 1 question.
		assertTrue(results.getScoreText().getText().toString().startsWith("Score  : 00/01"));
		// With no topic right yet, the progress over all topics is 0.
		assertEquals(0f, GameCenterManager.getAchievement("AllTopicsComplete").getProgress(), 0f);
	}

	/** What the stand-in's leaderboard overlay shows. */
	private static List<String> shown() {
		List<String> shown = new ArrayList<String>();
		// Every message logged under this tag is one line of the overlay.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AmazonGames")) {
			shown.add(item.msg);
		}
		return shown;
	}
}
