package com.valvara.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.valvara.app.vo.AppSettingsImpl;
import com.valvara.base.util.Constants;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.AppSettings;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Question;
import com.valvara.base.vo.TestSettings;
import com.valvara.base.vo.Topic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static com.valvara.base.activity.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Study, revise, tips and the segmented practice list: screens that another app of the same code
 * routes to, each started with the bundle its caller in ActivityTrafficController builds.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyScreensTest {

	@After
	public void tearDown() throws Exception {
		// TestSettings.use changes the settings every screen reads; restoring keeps one test's
		// overrides out of the next.
		TestSettings.restore();
	}

	@Test
	public void studyListOpensLessonInPdfViewer() throws Exception {
		// Only the overridden flag changes; every other setting keeps its AppSettingsImpl value.
		TestSettings.use(new AppSettingsImpl() {
			@Override
			public boolean hasListOfItemsToDisplay() {
				return true;
			}
		});
		StudyListActivity list = start(StudyListActivity.class, null);
		assertEquals(Arrays.asList("Definite Articles", "Plural Nouns"), rows(list));

		tapRow(list, "Plural Nouns");
		Intent viewer = started();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());
		// The viewer gets a file path: the lesson is copied out to external storage under Lessons/
		// with the topic's name.
		File lesson = new File(viewer.getData().getPath());
		assertEquals(new File(Utils.getFullPathOfAppDataDirectoryOnExternalStorage(list), "Lessons/Plural Nouns.pdf"),
				lesson);
		// The copy has the same bytes as the lesson shipped with the app.
		assertArrayEquals(shipped("Plural Nouns.pdf"), Files.readAllBytes(lesson.toPath()));
	}

	@Test
	public void reviseTopicToSubTopicToImageCarousel() throws Exception {
		// The carousel counts its images only in a single-topic app.
		TestSettings.use(singleTopic());
		ReviseTopicListActivity topics = start(ReviseTopicListActivity.class, null);
		assertEquals(Arrays.asList("Common Nouns", "Verbs in Action"), rows(topics));

		tapRow(topics, "Verbs in Action");
		Activity subTopics = next(ReviseSubTopicListActivity.class);
		assertEquals(Arrays.asList("Daily Verbs", "Motion Verbs"), rows(subTopics));

		tapRow(subTopics, "Motion Verbs");
		ImageCarouselActivity carousel = next(ImageCarouselActivity.class);
		// The carousel's texts start with the tapped sub-topic's title, then one word per card.
		assertEquals(Arrays.asList("Motion Verbs", "correr", "andar"), texts(carousel));
		ViewGroup cards = (ViewGroup) carousel.getCarousel().getChildAt(0);
		for (int i = 0; i < cards.getChildCount(); i++) {
			// Each card's image must have loaded, not only its word.
			assertNotNull(((BaseCarouselActivity.ViewHolder) cards.getChildAt(i).getTag()).image.getDrawable());
		}
	}

	/** A revise topic below the "Super" level has no sub-topics: it opens its own carousel. */
	@Test
	public void basicReviseTopicOpensItsCarousel() throws Exception {
		TestSettings.use(singleTopic());
		tapRow(start(ReviseTopicListActivity.class, null), "Common Nouns");
		assertEquals(Arrays.asList("Common Nouns", "casa", "perro", "libro"), texts(next(ImageCarouselActivity.class)));
	}

	@Test
	public void tipsListToDescription() throws Exception {
		TipsAndTricksListActivity tips = start(TipsAndTricksListActivity.class, null);
		assertEquals(Arrays.asList("False Friends", "Gender Traps"), rows(tips));

		tapRow(tips, "Gender Traps");
		Activity mistakes = next(TipsAndTricksSubTopicsListActivity.class);
		assertEquals(Arrays.asList("Gender Traps", "Nouns whose ending hides their gender.", "la día", "el mano"),
				texts(mistakes));

		tapRow(mistakes, "el mano");
		assertEquals(Arrays.asList("el mano", "Mano is feminine: la mano."),
				texts(next(TipsAndTricksDescriptionActivity.class)));
	}

	@Test
	public void segmentedPracticeListToBeginTest() throws Exception {
		TestSettings.use(segmentedList());
		TopicListSegmentedActivity list = start(TopicListSegmentedActivity.class, practice());
		// Main topics come as header rows among their sub-topics; only the first section's
		// sub-topics are followed by a progress row.
		assertEquals(Arrays.asList("Articles & Nouns", "Definite Articles", "0%", "Noun Gender", "0%", "Plural Nouns",
				"0%", "Present Tense", "Regular Verbs", "Ser and Estar", "Irregular Verbs", "El Pretérito",
				"Regular Preterite", "Irregular Preterite"), rows(list));

		// The tapped row is mapped to its topic past the header rows; a wrong offset would open a
		// neighbouring topic.
		tapRow(list, "Noun Gender");
		BeginTestActivity beginTest = next(BeginTestActivity.class);
		assertEquals("Noun Gender", texts(beginTest).get(0));
		// The bundle carries the tapped topic with its four questions.
		assertEquals(4, beginTest.getBaseBundle().getTopic().getAllQuestionIds().size());
	}

	/**
	 * Section lists map a tapped row, header rows counted, to its topic in the next section too; a
	 * topic without questions in this lite build is locked.
	 */
	@Test
	public void sectionedListsOpenTheTappedTopic() throws Exception {
		TestSettings.use(segmentedList());
		TopicListSegmentedActivity practice = start(TopicListSegmentedActivity.class, practice());
		// Ser and Estar has no questions in this lite build, so it leads to the purchase screen.
		tapRow(practice, "Ser and Estar");
		assertEquals(GoogleInAppPurchaseActivity.class.getName(), started().getComponent().getClassName());

		// Without the carousel a study row opens its lesson PDF, which must exist on disk.
		TestSettings.use(study(false));
		tapRow(start(StudyListSegmentedActivity.class, null), "Ser and Estar");
		Intent viewer = started();
		assertTrue(viewer.getData().getPath().endsWith("/Lessons/Ser and Estar.pdf"));
		assertTrue(new File(viewer.getData().getPath()).exists());

		TestSettings.use(study(true));
		StudyListSegmentedActivity study = start(StudyListSegmentedActivity.class, null);
		// With the carousel a locked topic still leads to purchase, and an open one shows its
		// questions as text cards.
		tapRow(study, "Irregular Verbs");
		assertEquals(GoogleInAppPurchaseActivity.class.getName(), started().getComponent().getClassName());
		tapRow(study, "Plural Nouns");
		TextCarouselActivity carousel = next(TextCarouselActivity.class);
		assertEquals(4, carousel.textCarouselItems.size());
		for (Question card : carousel.textCarouselItems) {
			// All four cards carry the same id prefix, and each card's text is shown on screen.
			assertTrue(card.getQid(), card.getQid().startsWith("pn"));
			assertTrue(texts(carousel).contains(card.getText()));
		}
	}

	/** The study button of a single-topic lite app opens the second listed lesson; the screen closes. */
	@Test
	public void lessonScreenOpensNamedPdfAndCloses() throws Exception {
		TestSettings.use(singleTopic());
		BaseBundle bundle = new BaseBundle();
		bundle.setCurrentAssociatedPDFName("Plural Nouns");
		AssociatedPDFActivity lesson = start(AssociatedPDFActivity.class, bundle);
		Intent viewer = started();
		assertEquals("application/pdf", viewer.getType());
		assertArrayEquals(shipped("Plural Nouns.pdf"), Files.readAllBytes(new File(viewer.getData().getPath()).toPath()));
		// The screen only hands the PDF to the viewer and finishes at once.
		assertTrue(lesson.isFinishing());
	}

	/** The topic onPracticeButtonClicked puts in the bundle: the Practice tile's name. */
	private static BaseBundle practice() {
		return bundle(new Topic(Constants.NonPlistTopicNames.Practice.value, null));
	}

	private static AppSettings segmentedList() {
		return new AppSettingsImpl() {
			@Override
			public boolean supportsSegmentedList() {
				return true;
			}
		};
	}

	private static AppSettings singleTopic() {
		return new AppSettingsImpl() {
			@Override
			public boolean hasSingleTopic() {
				return true;
			}
		};
	}

	/**
	 * carousel decides whether a study row opens a text carousel or its lesson PDF.
	 */
	private static AppSettings study(final boolean carousel) {
		return new AppSettingsImpl() {
			@Override
			public boolean supportsStudy() {
				return true;
			}

			@Override
			public boolean supportsCarousel() {
				return carousel;
			}
		};
	}
}
