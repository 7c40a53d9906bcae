package com.valvara.base.activity;

import static com.valvara.base.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.valvara.base.provider.DataHandler;
import com.valvara.base.vo.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notes of a topic, and the list of a merged topic's notes. */
@RunWith(RobolectricTestRunner.class)
public class NotesActivityTest {

	private static String page(WebView view) {
		// The notes are given as HTML through loadDataWithBaseURL; the shadow keeps the last data
		// given, so the page is checked as text, not as rendered.
		return shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void notesButtonShowsTheTopicsSectionsWithTheirIcons() {
		TopicListActivity topics = start(TopicListActivity.class, bundle(new Topic("Articles & Nouns", null)));
		tapRow(topics, "Definite Articles");
		BeginTestActivity beginTest = next(BeginTestActivity.class);
		touch(beginTest.getBaseLayout().navigationBar.btnNotes);

		NotesActivity notes = next(NotesActivity.class);
		assertShown(notes, "Definite Articles");
		String page = page(notes.getNoteViewForWithoutMergedTopics());
		// (?s) lets .* cross the HTML's line breaks; the pattern also fixes the order: each icon,
		// then its heading, Definition before Example before Tips/Hints.
		assertTrue(page, page.matches("(?s).*definition.png.*<b>Definition</b>.*el, la, los, las.*"
				+ "example.png.*<b>Example</b>.*<li>la casa - the house</li>.*tips_hints.png.*<b>Tips/Hints</b>.*"));

		// in the quiz, a touch on the question opens the same notes
		beginTest.getStartButton().performClick();
		QuizActivity quiz = next(QuizActivity.class);
		touch(quiz.questionView);
		// The same page string shows the quiz opens the notes of the same topic.
		assertEquals(page, page(next(NotesActivity.class).getNoteViewForWithoutMergedTopics()));
	}

	@Test
	public void mergedTopicListsItsTopicsWhoseNotesPageOnwards() throws Exception {
		// Index 1 of "Present Tense" is the merged "Ser and Estar" topic, as the assertion below
		// checks.
		Topic serAndEstar = DataHandler.getTopics("Present Tense", RuntimeEnvironment.getApplication()).get(1);
		MergedNotesActivity merged = start(MergedNotesActivity.class, bundle(serAndEstar));
		assertShown(merged, "Ser and Estar", "Ser", "Estar");

		tapRow(merged, "Estar");
		NotesActivity notes = next(NotesActivity.class);
		// A row opens the notes at its own page, here the second of two.
		assertShown(notes, "Estar", "2 of 2");
		assertTrue(page(notes.getNoteViewOne()).contains("Use estar for location"));

		// The left button pages back one note.
		notes.navigationBar.left.performClick();
		assertShown(notes, "Ser", "1 of 2");
		assertTrue(page(notes.getNoteViewTwo()).contains("Use ser for identity"));

		// a tap released on the right half of the note pages on (the test's web views take no room)
		long time = SystemClock.uptimeMillis();
		notes.getNoteViewTwo().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 300, 100, 0));
		assertShown(notes, "Estar", "2 of 2");
	}
}
