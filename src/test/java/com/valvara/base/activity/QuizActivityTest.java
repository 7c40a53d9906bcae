package com.valvara.base.activity;

import static com.valvara.base.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.valvara.base.vo.Topic;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The quiz from Begin Test to Results, and what its stored results feed back. */
@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

	/** Begin Test of "Definite Articles" (five questions) from the topic list, as the app opens it. */
	private static BeginTestActivity beginTest() {
		TopicListActivity topics = start(TopicListActivity.class, bundle(new Topic("Articles & Nouns", null)));
		tapRow(topics, "Definite Articles");
		return next(BeginTestActivity.class);
	}

	private static QuizActivity quizOf(int questions) {
		BeginTestActivity beginTest = beginTest();
		// Progress 0 is one question, so the seek bar takes the count minus one.
		beginTest.getSeekBar().setProgress(questions - 1);
		beginTest.getStartButton().performClick();
		return next(QuizActivity.class);
	}

	@Test
	public void rightThenWrongEndsOnResultsAndChangesChartAndProgress() {
		QuizActivity quiz = quizOf(2);
		assertShown(quiz, "1 of 2");
		// the explain button opens the pop-up with the question's explanation
		touch(quiz.questionBottomBar.getLessonsButtonTwo());
		// The pop-up shows the heading and the explanation joined by a line break.
		assertShown(quiz, "Explanation\n" + quiz.currentQuestion.getExplanation().getText());
		touch(answer(quiz, true));
		// A right answer moves straight to the next question within the tap's half second.
		assertShown(quiz, "2 of 2", quiz.currentQuestion.getText());
		touch(answer(quiz, false));

		ResultsActivity results = next(ResultsActivity.class);
		assertEquals(" 2", results.getAllQuestionsButton().getText().toString());
		assertEquals(" 1", results.getCorrectQuestionsButton().getText().toString());
		assertEquals(" 1", results.getIncorrectQuestionsButton().getText().toString());
		assertEquals(" 0", results.getSkippedQuestionsButton().getText().toString());
		// 1 right of 2 gives 01/02 and 50%.
		assertTrue(results.getScoreText().getText().toString().startsWith("Score  : 01/02 (50%)"));

		// the topic list shows 1 of 5 right, and Begin Test's pie now has a slice of right answers:
		// it starts at 315 degrees, so it lies right of the centre; tapping it picks those questions
		TopicListActivity topics = start(TopicListActivity.class, bundle(new Topic("Articles & Nouns", null)));
		// The percentage is over all five of the topic's questions, not the quiz's two: 1 of 5 is
		// 20%.
		assertEquals(Arrays.asList("Definite Articles", "20%"), rows(topics).subList(0, 2));
		tapRow(topics, "Definite Articles");
		BeginTestActivity beginTest = next(BeginTestActivity.class);
		GraphicalView chart = beginTest.getChartView();
		// A point a fifth of the smaller side right of centre stays inside the pie's radius and
		// falls in the slice of right answers.
		touch(chart, chart.getWidth() / 2f + Math.min(chart.getWidth(), chart.getHeight()) / 5f, chart.getHeight() / 2f);
		// Only the one question answered right is picked: 1/1.
		assertEquals("Begin the test 1/1", beginTest.getStartButton().getText().toString());
	}

	@Test
	public void skippedAndUnansweredQuestionsCountAsSkippedAndStayUnattempted() {
		QuizActivity quiz = quizOf(3);
		touch(answer(quiz, true));
		touch(quiz.questionBottomBar.getSkipButton());
		assertShown(quiz, "3 of 3");
		// back shows the skipped question again; it is skipped once more
		touch(quiz.questionBottomBar.getBackButton());
		assertShown(quiz, "2 of 3");
		touch(quiz.questionBottomBar.getSkipButton());
		// Three seconds pass on the skipped question before quitting.
		idle(3000);
		touch(quiz.questionBottomBar.getQuitButton());
		pressDialog(AlertDialog.BUTTON_NEGATIVE);
		// showing results at once records the time spent on the question left: 3 s and each tap's half second
		assertEquals(4, quiz.currentQuestion.getTimeTaken());

		ResultsActivity results = next(ResultsActivity.class);
		assertEquals(" 1", results.getCorrectQuestionsButton().getText().toString());
		assertEquals(" 0", results.getIncorrectQuestionsButton().getText().toString());
		assertEquals(" 2", results.getSkippedQuestionsButton().getText().toString());
		// skipped questions stay unattempted: 4 of the 5 (the middle slice of Begin Test's pie)
		assertEquals(4, beginTest().getUnAttemptedQuestionIds().size());
	}

	@Test
	public void timeSetInSettingsRunsOutOnEachQuestion() {
		SettingsActivity settings = start(SettingsActivity.class, null);
		// the left end of the seek bar is 10 seconds a question
		settings.getTimerSeekBar().setProgress(0);

		QuizActivity quiz = quizOf(2);
		// At 9 s the first question still shows; at 10 s its time runs out and the second appears.
		idle(9000);
		assertShown(quiz, "1 of 2");
		idle(1000);
		assertShown(quiz, "2 of 2");
		// The second question runs out too, and the quiz ends on Results.
		idle(10000);

		ResultsActivity results = next(ResultsActivity.class);
		assertEquals(" 2", results.getSkippedQuestionsButton().getText().toString());
		// Questions whose time ran out count as skipped, so the score is 0 of 2.
		assertTrue(results.getScoreText().getText().toString().startsWith("Score  : 00/02 (0%)"));
	}
}
