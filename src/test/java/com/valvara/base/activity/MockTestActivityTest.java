package com.valvara.base.activity;

import static com.valvara.base.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.valvara.base.vo.Topic;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/** The mock test starts a quiz of the mock-test size, and its results join the bar chart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MockTestActivityTest {

	/** The main screen's mock test tile hands over the topic by its name. */
	private static MockTestActivity mockTest() {
		return start(MockTestActivity.class, bundle(new Topic("Mock Test", "Mock Test")));
	}

	/** How many pixels of the chart have the colour of the correct answers' bars (and legend). */
	private static int correctColourIn(MockTestActivity mockTest) {
		GraphicalView chart = find(mockTest, GraphicalView.class);
		// Pixels carry the drawn colours only under the class's native graphics mode.
		Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				// Only exact matches count, so an anti-aliased edge pixel is left out; compare
				// counts with each other, never with a fixed number.
				count += bitmap.getPixel(x, y) == Color.rgb(97, 180, 72) ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void startsAQuizOfTheMockTestSizeWhoseResultsJoinTheChart() {
		MockTestActivity mockTest = mockTest();
		// Before any mock test has been taken the colour shows only in the legend; this count is
		// the baseline.
		int legendOnly = correctColourIn(mockTest);
		assertEquals("Begin the test 10/13", mockTest.getMockTestStartButton().getText().toString());
		mockTest.getMockTestStartButton().performClick();

		QuizActivity quiz = next(QuizActivity.class);
		assertEquals(10, quiz.getBaseBundle().getTopic().getQuestionsForTest().size());
		assertShown(quiz, "1 of 10");
		touch(answer(quiz, true));
		touch(quiz.questionBottomBar.getQuitButton());
		// The negative button of the quit dialog ends the quiz on Results, where the nine unseen
		// questions count as skipped.
		pressDialog(AlertDialog.BUTTON_NEGATIVE);

		ResultsActivity results = next(ResultsActivity.class);
		assertEquals(" 1", results.getCorrectQuestionsButton().getText().toString());
		assertEquals(" 9", results.getSkippedQuestionsButton().getText().toString());
		// the earlier test now stands in the chart with a bar of one right answer
		assertTrue(correctColourIn(mockTest()) > legendOnly);
	}
}
