package com.valvara.base.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valvara.base.util.Constants.ResultType;
import com.valvara.base.vo.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/** The test-statistics file that Results writes and the topic list, Begin Test and mock test read. */
@RunWith(RobolectricTestRunner.class)
public class DataHandlerTest {

	/** The sub-topics of "Articles & Nouns" with their stored right and wrong ids, as the topic list reads them. */
	private static ArrayList<Topic> topics(Context context) throws Exception {
		// getTopics gives the sub-topics without stored ids; the second call fills them from the
		// statistics file.
		ArrayList<Topic> topics = DataHandler.getTopics("Articles & Nouns", context);
		DataHandler.setQuestionIdsFromTestStatistics(context, topics);
		return topics;
	}

	@Test
	public void testStatisticsRoundTripThroughTheFileAndReset() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Topic topic = topics(context).get(0);
		assertEquals(0, DataHandler.getNumberOfTestsTakenUntilNow(context, topic));
		assertTrue(DataHandler.getTestStats(context, topic).isEmpty());

		// two tests as Results stores them: the topic's right and wrong ids so far, and the skipped count
		topic.getCorrectQuestionIds().add("da1");
		topic.getIncorrectQuestionIds().add("da2");
		DataHandler.addTestStats(context, topic, 3);
		// Second test: da2 is now right, so the topic holds two right ids and no wrong one.
		topic.getIncorrectQuestionIds().remove("da2");
		topic.getCorrectQuestionIds().add("da2");
		DataHandler.addTestStats(context, topic, 0);

		HashMap<ResultType, ArrayList<Integer>> stats = DataHandler.getTestStats(context, topic);
		// Each list holds one count per stored test, oldest first: right 1 then 2, wrong 1 then 0,
		// skipped 3 then 0.
		assertEquals(Arrays.asList(1, 2), stats.get(ResultType.CORRECT));
		assertEquals(Arrays.asList(1, 0), stats.get(ResultType.INCORRECT));
		assertEquals(Arrays.asList(3, 0), stats.get(ResultType.SKIPPED));
		assertEquals(2, DataHandler.getNumberOfTestsTakenUntilNow(context, topic));
		ArrayList<Topic> readAgain = topics(context);
		// The ids read back are those of the last stored test.
		assertEquals(Arrays.asList("da1", "da2"), readAgain.get(0).getCorrectQuestionIds());
		assertEquals(Collections.emptyList(), readAgain.get(0).getIncorrectQuestionIds());
		// Stats are kept per topic; the second sub-topic has none.
		assertEquals(Collections.emptyList(), readAgain.get(1).getCorrectQuestionIds());

		// resetScores takes no topic and clears the stats of every topic, ids included.
		DataHandler.resetScores(context);
		assertEquals(0, DataHandler.getNumberOfTestsTakenUntilNow(context, topic));
		assertEquals(Collections.emptyList(), topics(context).get(0).getCorrectQuestionIds());
	}
}
