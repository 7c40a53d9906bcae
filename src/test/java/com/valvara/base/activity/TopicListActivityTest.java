package com.valvara.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import com.valvara.base.vo.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Jobs 2 and 3: a main topic lists its sub-topics; a sub-topic opens Begin Test sized to its questions. */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

	@Test
	public void subTopicOpensBeginTestBoundedByItsQuestionCount() {
		// the main screen's tile hands over the main topic's name only
		TopicListActivity topics = Screens.start(TopicListActivity.class, Screens.bundle(new Topic("Articles & Nouns", null)));
		assertEquals(Arrays.asList("Definite Articles", "0%"), Screens.row(topics, 0));
		assertEquals(Arrays.asList("Noun Gender", "0%"), Screens.row(topics, 1));

		Screens.tapRow(topics, 0);
		BeginTestActivity beginTest = Screens.next(BeginTestActivity.class);
		SeekBar seekBar = beginTest.getSeekBar();
		// five questions: progress 0 to 4 stands for 1 to 5 questions, and all are chosen at first
		assertEquals(4, seekBar.getMax());
		assertEquals("Begin the test 5/5", beginTest.getStartButton().getText().toString());
		seekBar.setProgress(9);
		assertEquals("Begin the test 5/5", beginTest.getStartButton().getText().toString());
		seekBar.setProgress(1);
		assertEquals("Begin the test 2/5", beginTest.getStartButton().getText().toString());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void largeScreenShowsTheListBesideBeginTest() {
		TopicListFragmentActivity screen = Screens.start(TopicListFragmentActivity.class,
				Screens.bundle(new Topic("Articles & Nouns", null)));
		List<String> shown = Screens.texts(screen);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Definite Articles", "Noun Gender", "Begin the test 5/5")));

		Screens.tapRow(screen, 1);
		assertTrue(Screens.texts(screen).toString(), Screens.texts(screen).contains("Begin the test 4/4"));
	}
}
