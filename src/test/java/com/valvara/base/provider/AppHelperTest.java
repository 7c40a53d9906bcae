package com.valvara.base.provider;

import static org.junit.Assert.assertEquals;

import com.valvara.app.vo.AppSettingsImpl;
import com.valvara.base.vo.TestSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The score text of Results: kept as it is, except for the IQ Test app's mock test. */
@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

	private static final String SCORE = "Score  : 30/50 (60%)     Time 01:40 mins";

	@After
	public void tearDown() throws Exception {
		TestSettings.restore();
	}

	@Test
	public void scoreTextIsKeptButTheIqTestsMockTestGivesAnIqBand() throws Exception {
		// Outside the IQ Test app the text stays as given, even for the mock test.
		assertEquals(SCORE, AppHelper.getScore(SCORE, 50, 30, "Mock Test"));

		TestSettings.use(new AppSettingsImpl() {
			@Override
			public String getAppFullName() {
				return "IQ Test";
			}
		});
		// In the IQ Test app only the "Mock Test" topic changes the text.
		assertEquals(SCORE, AppHelper.getScore(SCORE, 50, 30, "Definite Articles"));
		// 30 of 50 right is 30 * 200 / 50 = 120
		assertEquals("Your IQ: 120 - Above average", AppHelper.getScore(SCORE, 50, 30, "Mock Test"));
		// with 200 questions the IQ is the number right: the band edges
		assertEquals("Your IQ: 54 - Severely challenged", AppHelper.getScore(SCORE, 200, 54, "Mock Test"));
		// 55 is the lowest Challenged value, one above the 54 before it.
		assertEquals("Your IQ: 55 - Challenged", AppHelper.getScore(SCORE, 200, 55, "Mock Test"));
		assertEquals("Your IQ: 114 - Average", AppHelper.getScore(SCORE, 200, 114, "Mock Test"));
		// 159 is still Genius; 160 starts the top band.
		assertEquals("Your IQ: 159 - Genius", AppHelper.getScore(SCORE, 200, 159, "Mock Test"));
		assertEquals("Your IQ: 160 - Extraordinary genius", AppHelper.getScore(SCORE, 200, 160, "Mock Test"));
		// 2 of 3 right is 133.3, cut down to 133
		assertEquals("Your IQ: 133 - Gifted", AppHelper.getScore(SCORE, 3, 2, "Mock Test"));
	}
}
