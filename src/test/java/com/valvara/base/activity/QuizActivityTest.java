package com.valvara.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.valvara.base.vo.Topic;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

/** Jobs 4 and 5: the quiz from Begin Test to Results, and what its stored results feed back. */
@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

	/** Begin Test of "Definite Articles" (five questions) from the topic list, as the app opens it. */
	private static BeginTestActivity beginTest() {
		TopicListActivity topics = Screens.start(TopicListActivity.class, Screens.bundle(new Topic("Articles & Nouns", null)));
		Screens.tapRow(topics, 0);
		return Screens.next(BeginTestActivity.class);
	}

	private static QuizActivity quizOf(int questions) {
		BeginTestActivity beginTest = beginTest();
		beginTest.getSeekBar().setProgress(questions - 1);
		beginTest.getStartButton().performClick();
		return Screens.next(QuizActivity.class);
	}

	@Test
	public void rightThenWrongEndsOnResultsAndChangesChartAndProgress() {
		QuizActivity quiz = quizOf(2);
		Screens.assertShown(quiz, "1 of 2");
		// the explain button opens the pop-up with the question's explanation
		Screens.touch(quiz.questionBottomBar.getLessonsButtonTwo());
		Screens.assertShown(quiz, "Explanation\n" + quiz.currentQuestion.getExplanation().getText());
		Screens.touch(Screens.answer(quiz, true));
		Screens.assertShown(quiz, "2 of 2", quiz.currentQuestion.getText());
		Screens.touch(Screens.answer(quiz, false));

		ResultsActivity results = Screens.next(ResultsActivity.class);
		assertEquals(" 2", results.getAllQuestionsButton().getText().toString());
		assertEquals(" 1", results.getCorrectQuestionsButton().getText().toString());
		assertEquals(" 1", results.getIncorrectQuestionsButton().getText().toString());
		assertEquals(" 0", results.getSkippedQuestionsButton().getText().toString());
		assertTrue(results.getScoreText().getText().toString().startsWith("Score  : 01/02 (50%)"));

		// the topic list shows 1 of 5 right, and Begin Test's pie now has a slice of right answers:
		// it starts at 315 degrees, so it lies right of the centre; tapping it picks those questions
		TopicListActivity topics = Screens.start(TopicListActivity.class, Screens.bundle(new Topic("Articles & Nouns", null)));
		assertEquals(Arrays.asList("Definite Articles", "20%"), Screens.row(topics, 0));
		Screens.tapRow(topics, 0);
		BeginTestActivity beginTest = Screens.next(BeginTestActivity.class);
		GraphicalView chart = beginTest.getChartView();
		Screens.touch(chart, chart.getWidth() / 2f + Math.min(chart.getWidth(), chart.getHeight()) / 5f, chart.getHeight() / 2f);
		assertEquals("Begin the test 1/1", beginTest.getStartButton().getText().toString());
	}

	@Test
	public void skippedAndUnansweredQuestionsCountAsSkippedAndStayUnattempted() {
		QuizActivity quiz = quizOf(3);
		Screens.touch(Screens.answer(quiz, true));
		Screens.touch(quiz.questionBottomBar.getSkipButton());
		Screens.assertShown(quiz, "3 of 3");
		// back shows the skipped question again; it is skipped once more
		Screens.touch(quiz.questionBottomBar.getBackButton());
		Screens.assertShown(quiz, "2 of 3");
		Screens.touch(quiz.questionBottomBar.getSkipButton());
		Screens.touch(quiz.questionBottomBar.getQuitButton());
		AlertDialog quit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.idle(Duration.ZERO);

		ResultsActivity results = Screens.next(ResultsActivity.class);
		assertEquals(" 1", results.getCorrectQuestionsButton().getText().toString());
		assertEquals(" 0", results.getIncorrectQuestionsButton().getText().toString());
		assertEquals(" 2", results.getSkippedQuestionsButton().getText().toString());
		// skipped questions stay unattempted: 4 of the 5 (the middle slice of Begin Test's pie)
		assertEquals(4, beginTest().getUnAttemptedQuestionIds().size());
	}

	@Test
	public void timeSetInSettingsRunsOutOnEachQuestion() {
		SettingsActivity settings = Screens.start(SettingsActivity.class, null);
		// the left end of the seek bar is 10 seconds a question
		Screens.find(settings.getWindow().getDecorView(), SeekBar.class).setProgress(0);

		QuizActivity quiz = quizOf(2);
		Screens.idle(Duration.ofSeconds(9));
		Screens.assertShown(quiz, "1 of 2");
		Screens.idle(Duration.ofSeconds(1));
		Screens.assertShown(quiz, "2 of 2");
		Screens.idle(Duration.ofSeconds(10));

		ResultsActivity results = Screens.next(ResultsActivity.class);
		assertEquals(" 2", results.getSkippedQuestionsButton().getText().toString());
		assertTrue(results.getScoreText().getText().toString().startsWith("Score  : 00/02 (0%)"));
	}
}
