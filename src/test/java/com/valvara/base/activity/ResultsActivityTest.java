package com.valvara.base.activity;

import static com.valvara.base.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.Constants.NumberOfAnswersToMark;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Question;
import com.valvara.base.vo.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Results sorts the answered questions, and a tile opens the review of its question. */
@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

	private List<Question> questions;

	/**
	 * Results as the quiz hands them over: "Definite Articles" with four questions, the first
	 * answered right, the second wrong (its right answer marked too), the third asking for two
	 * answers with only its right one marked, the fourth skipped.
	 */
	private ResultsActivity results() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<Topic> topics = DataHandler.getTopics("Articles & Nouns", context);
		// Gives the topics their question ids, of which the first four are taken.
		DataHandler.setQuestionIdsFromTestStatistics(context, topics);
		Topic topic = topics.get(0);
		// subList is only a view; populateQuestions is handed a new ArrayList of the four ids.
		topic.setQuestionsForTest(DataHandler.populateQuestions(new ArrayList<String>(topic.getAllQuestionIds().subList(0, 4)), context));
		questions = topic.getQuestionsForTest();
		mark(questions.get(0), true);
		mark(questions.get(1), false);
		// The second question has its wrong and its right answer both selected.
		mark(questions.get(1), true);
		// It asks for two answers, but only one gets marked, so it is partly marked.
		questions.get(2).setNumberOfAnswersToMark(NumberOfAnswersToMark.TWO);
		mark(questions.get(2), true);
		questions.get(3).setSkipped(true);
		BaseBundle bundle = bundle(topic);
		// Question number 4 means all four were reached, as after the quiz's last question.
		bundle.setCurrentQuestionNumber(4);
		return start(ResultsActivity.class, bundle);
	}

	private static void mark(Question question, boolean right) {
		for (Answer answer : question.getAnswers()) {
			// Selects the first answer that is right (or wrong); a question without one stays
			// unmarked.
			if (answer.isTrueanswer() == right) {
				answer.setSelected(true);
				return;
			}
		}
	}

	@Test
	public void tileOpensTheReviewOfItsQuestionAndSwipingMovesOn() throws Exception {
		ResultsActivity results = results();
		results.getSegmentText().check(results.getIncorrectQuestionsButton().getId());
		// The incorrect list holds only the second question, whose tile shows its number.
		assertEquals(1, results.getResultTypeGridView().getAdapter().getCount());
		assertEquals("2", rows(results).get(0));

		// "all" shows the tiles of the three lists: the partly marked question is in none
		results.getSegmentText().check(results.getAllQuestionsButton().getId());
		assertEquals(3, results.getResultTypeGridView().getAdapter().getCount());
		tapRow(results, "2");
		QuizDetailsActivity review = next(QuizDetailsActivity.class);
		// The review counts only the three tiles, so question 2 is "2 of 3".
		assertShown(review, "2 of 3", questions.get(1).getText(), "Explanation", questions.get(1).getExplanation().getText());

		swipeLeft(review, review.getAdLayout());
		// Swiping on passes over the partly marked third question to the fourth, now 3 of 3.
		assertShown(review, "3 of 3", questions.get(3).getText());
	}

	@Test
	public void answerCheckCountsRightWrongPartlyMarkedAndSkipped() throws Exception {
		ResultsActivity results = results();
		assertEquals(" 4", results.getAllQuestionsButton().getText().toString());
		assertEquals(" 1", results.getCorrectQuestionsButton().getText().toString());
		assertEquals(" 1", results.getIncorrectQuestionsButton().getText().toString());
		assertEquals(" 1", results.getSkippedQuestionsButton().getText().toString());
		// 1 right of 4 gives 01/04 and 25%.
		assertTrue(results.getScoreText().getText().toString().startsWith("Score  : 01/04 (25%)"));
		// only the first counts as right and only the second as wrong, also in what is stored
		Topic stored = DataHandler.getTopics("Articles & Nouns", results).get(0);
		assertEquals(Arrays.asList(questions.get(0).getQid()), DataHandler.getCorrectQuestionIdsFromTestStatistics(results, stored));
		assertEquals(Arrays.asList(questions.get(1).getQid()), DataHandler.getIncorrectQuestionIdsFromTestStatistics(results, stored));
	}
}
