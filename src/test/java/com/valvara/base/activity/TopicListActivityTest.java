package com.valvara.base.activity;

import static com.valvara.base.activity.Screens.*;
import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;

import com.valvara.base.vo.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A main topic lists its sub-topics; a sub-topic opens Begin Test sized to its questions. */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

	@Test
	public void subTopicOpensBeginTestBoundedByItsQuestionCount() {
		// the main screen's tile hands over the main topic's name only
		TopicListActivity topics = start(TopicListActivity.class, bundle(new Topic("Articles & Nouns", null)));
		// Each sub-topic row is followed by its progress row; only the first two sub-topics are
		// checked.
		assertEquals(Arrays.asList("Definite Articles", "0%", "Noun Gender", "0%"), rows(topics).subList(0, 4));

		tapRow(topics, "Definite Articles");
		BeginTestActivity beginTest = next(BeginTestActivity.class);
		SeekBar seekBar = beginTest.getSeekBar();
		// five questions: progress 0 to 4 stands for 1 to 5 questions, and all are chosen at first
		assertEquals(4, seekBar.getMax());
		assertEquals("Begin the test 5/5", beginTest.getStartButton().getText().toString());
		// SeekBar clamps progress above its max, so 9 stays at 4: all five questions.
		seekBar.setProgress(9);
		assertEquals("Begin the test 5/5", beginTest.getStartButton().getText().toString());
		// Progress 1 means 2 questions, the progress plus one.
		seekBar.setProgress(1);
		assertEquals("Begin the test 2/5", beginTest.getStartButton().getText().toString());
	}

	/**
	 * The xlarge qualifier selects the two-pane layout, with the list and Begin Test on one
	 * screen.
	 */
	@Test
	@Config(qualifiers = "xlarge")
	public void largeScreenShowsTheListBesideBeginTest() {
		TopicListFragmentActivity screen = start(TopicListFragmentActivity.class,
				bundle(new Topic("Articles & Nouns", null)));
		assertShown(screen, "Definite Articles", "Noun Gender", "Begin the test 5/5");

		tapRow(screen, "Noun Gender");
		// The tap refills the Begin Test pane in place; Noun Gender has four questions.
		assertShown(screen, "Begin the test 4/4");
	}
}
