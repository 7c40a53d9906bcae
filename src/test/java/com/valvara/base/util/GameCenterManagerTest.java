package com.valvara.base.util;

import com.valvara.app.vo.AppSettingsImpl;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.provider.GameCenterDataHandler.LeaderBoard;
import com.valvara.base.vo.TestSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static com.valvara.base.activity.Screens.*;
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
		MainActivity main = start(MainActivity.class, null);

		GameCenterManager.submitLeaderBoard(LeaderBoard.HighestScore, 30);
		GameCenterManager.submitLeaderBoard(LeaderBoard.HighestScore, 20);
		main.getBaseLayout().footerBar.gameCenterIcon.performClick();
		assertTrue(shown().toString(), shown().contains("Leaderboard Points: 50"));
	}

	/** What the stand-in's leaderboard overlay shows. */
	private static List<String> shown() {
		List<String> shown = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AmazonGames")) {
			shown.add(item.msg);
		}
		return shown;
	}
}
