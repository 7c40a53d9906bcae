/*
 * Turns plist content into the objects the screens show: question lists, topics, tips, revise
 * lists and HTML notes. It also keeps per-topic test results in a serialized file in the app's
 * private "data" directory. Topic data comes from Topics.plist for the full version and
 * TopicsLite.plist otherwise, and its shape depends on the app type reported by
 * ApplicationDetails. Nothing is cached, so every public call parses its plist or reads the stats
 * file again. The stats file is created with three empty maps on its first read through
 * getTopicStats. addTestStats then appends to it and rewrites the whole file each time.
 */
package com.valvara.base.provider;

import android.content.Context;

import com.valvara.base.util.Constants;
import com.valvara.base.util.Tester;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Question;
import com.valvara.base.vo.Revise;
import com.valvara.base.vo.TipsAndTricks;
import com.valvara.base.vo.Topic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataHandler implements Constants {
	/**
	 * Stored in context.getDir("data", MODE_PRIVATE). resetScores deletes it, and getTopicStats
	 * recreates it on the next read.
	 */
	private static final String statisticsFileName = "testStats.txt";

	/**
	 * Builds questions in the order of subTopicQId, then applies the optional steps in a fixed
	 * order: filter graphics, introspect, shuffle, sort by level. The sort runs after the shuffle
	 * and Collections.sort is stable, so questions with the same level keep their shuffled order.
	 * For example, shuffled levels 2a,1,2b,1' become 1,1',2a,2b, with the shuffle still deciding
	 * between equal levels.
	 */
	public static ArrayList<Question> populateQuestions(
			ArrayList<String> subTopicQId, Context context)
			throws ValvaraException {
		XMLParser parser = new XMLParser();
		ArrayList<Question> questions = new ArrayList<Question>();
		for (int i = 0; i < subTopicQId.size(); i++) {
			String qId = subTopicQId.get(i);
			Question question = parser.prepareQuestion(qId, context);
			questions.add(question);
		}
		if (ApplicationDetails.isTestingWithFilteredQuestionsActive()) {
			Tester.filterGraphics(questions);
		}

		if (ApplicationDetails.isTestingPhaseActive()) {
			Tester.introspectQuizData(questions, context);
		}

		if (ApplicationDetails.supportsQuestionRandomization()) {
			Collections.shuffle(questions);
		}

		// With difficulty ordering on, the list must not be empty here, or get(0) throws. Only the
		// first question's level is checked for null, so every other question must also carry a
		// numeric level for the comparator to work.
		if (ApplicationDetails.orderByDifficultyLevel()
				&& questions.get(0).getLevel() != null) {
			Collections.sort(questions, new Comparator<Question>() {
				@Override
				public int compare(Question q1, Question q2) {
					return Integer.valueOf(q1.getLevel()).compareTo(
							Integer.valueOf(q2.getLevel()));
				}
			});
		}

		return questions;
	}

	/**
	 * Appends one note section: a heading paragraph, then its content through processBullets.
	 * Recognised headers get an icon and the #p1 style, and any other header gets a plain #p2
	 * heading. Some headers take their bullet style from an ApplicationDetails flag, where false
	 * means hidden bullets. Every other header keeps hiddenBullets false and shows bullets.
	 */
	public static void handleNonDiagrom(String key, ArrayList<String> values,
			StringBuffer htmlNote, Context context) throws ValvaraException {
		String imageFileName = null;
		boolean hiddenBullets = false;
		// This case-sensitive contains test comes before the equalsIgnoreCase tests, so any header
		// containing "Example", such as "Example 2", gets the example icon and the example bullet
		// flag.
		if (key.contains("Example")) {

			imageFileName = "example.png";
			Boolean isBullet = ApplicationDetails
					.notesExampleSupportsBullets();
			if (isBullet) {
				hiddenBullets = false;
			} else {
				hiddenBullets = true;
			}
		} else if (key.equalsIgnoreCase("Description and usage")) {
			imageFileName = "definition.png";

			Boolean isBullet = ApplicationDetails
					.notesDescriptionAndUsageSupportsBullets();
			if (isBullet) {
				hiddenBullets = false;
			} else {
				hiddenBullets = true;
			}
		} else if (key.equalsIgnoreCase("Definition")) {
			imageFileName = "definition.png";

		} else if (key.equalsIgnoreCase("Tips/Hints")
				|| key.equalsIgnoreCase("Multiple Choice Tip")
				|| key.equalsIgnoreCase("Note")) {
			imageFileName = "tips_hints.png";

		} else if (key.equalsIgnoreCase("Example")) {
			imageFileName = "example.png";

		} else if (key.equalsIgnoreCase("Knowledge Required")) {
			imageFileName = "knowledge_required.png";

		} else if (key.equalsIgnoreCase("How To Answer")) {
			imageFileName = "how_to_answer.png";

		} else if (key.equalsIgnoreCase("Variances")) {
			imageFileName = "variances.png";

		} else if (key.equalsIgnoreCase("Method")
				|| key.equalsIgnoreCase("Method 1")
				|| key.equalsIgnoreCase("Method 2")) {
			imageFileName = "method.png";

		} else if (key.equalsIgnoreCase("American / British Usage")) {

			imageFileName = "american_british.png";
		} else if (key.equalsIgnoreCase("Formation")) {
			imageFileName = "solution.png";
			Boolean isBullet = ApplicationDetails.notesFormationSupportsBullets();
			if (isBullet) {
				hiddenBullets = false;
			} else {
				hiddenBullets = true;
			}

		} else if (key.equalsIgnoreCase("Solution")) {
			imageFileName = "solution.png";
			Boolean isBullet = ApplicationDetails.notesExampleSupportsBullets();
			if (isBullet) {
				hiddenBullets = false;
			} else {
				hiddenBullets = true;
			}

		}

		// The image is loaded from the app's drawable resources through the WebView's android_res
		// scheme. The file name must therefore match a drawable that is packaged with the app.
		if (imageFileName != null) {
			htmlNote.append("<p id=\"p1\">")
					.append("<img src=file:///android_res/drawable/")
					.append(imageFileName).append(" ")
					.append("width=\"60px\" height=\"60px\" align=\"absmiddle\">")
					.append("</img>").append("&nbsp;").append("<b>").append(key)
					.append("</b>").append("</p>");
		} else {
			htmlNote.append("<p id=\"p2\">").append("<b>").append(key)
					.append("</b>").append("</p>");
		}

		processBullets(values, hiddenBullets, htmlNote, context);
	}

	/**
	 * Finds a subtopic by case-insensitive title and returns the first match, or null when none
	 * matches or the app type is not handled here. For the two main-screen types, titleOfMainTopic
	 * must be a key of the topic plist, or subTopics is null and the loop throws.
	 */
	public static Topic getTopic(String titleOfMainTopic,
			String titleOfSubTopic, Context context) throws ValvaraException {
		HashMap<String, ArrayList<Topic>> plistData;
		boolean isPro = Utils.isFullVersion(context);

		if (ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN
				|| ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_SCREEN) {
			plistData = getDataForAppWithMainAndTopicScreen(isPro, context);
			ArrayList<Topic> subTopics = plistData.get(titleOfMainTopic);
			for (Topic t : subTopics) {

				if (t.getTitle().equalsIgnoreCase(titleOfSubTopic)) {
					return t;
				}

			}

		} else if (ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_TOPIC_SCREEN) {
			// Apps with only a topic screen have a single level of topics, so a main topic name is
			// accepted only when it is the mock test's name.
			if (!ApplicationDetails.getMockTestTopicName().equals(
					titleOfMainTopic)) {
				throw new ValvaraException(
						"This method can be called only for mock test for this app type "
								+ ApplicationDetails.getApplicationType());
			}

			ArrayList<Topic> subTopics = getDataForAppWithTopicScreen(context);
			for (Topic t : subTopics) {

				if (t.getTitle().equalsIgnoreCase(titleOfSubTopic)) {
					return t;
				}
			}

		}
		return null;

	}

	/**
	 * Returns the subtopics under one main topic, or null if that title is not a key. Apps with
	 * only a topic screen have no main topics, so the title must be null there.
	 * APP_WITH_MAIN_SCREEN is rejected by this method, unlike in getTopic.
	 */
	public static ArrayList<Topic> getTopics(String titleOfMainTopic,
			Context context) throws ValvaraException {
		HashMap<String, ArrayList<Topic>> plistData;
		boolean isPro = Utils.isFullVersion(context);

		ArrayList<Topic> subTopics = null;
		if (ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_TOPIC_SCREEN) {
			if (titleOfMainTopic != null) {
				throw new ValvaraException(
						"Invalid method call for specified app type "
								+ ApplicationDetails.getApplicationType()
								+ ". Cannot supply mainTopicName");
			}
			subTopics = getDataForAppWithTopicScreen(context);
		} else if (ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN) {
			plistData = getDataForAppWithMainAndTopicScreen(isPro, context);
			subTopics = plistData.get(titleOfMainTopic);
		} else {
			throw new ValvaraException("Invalid App Type "
					+ ApplicationDetails.getApplicationType());
		}

		return subTopics;
	}

	/**
	 * Main-and-topic apps list the main titles in plist order, because the map is a LinkedHashMap.
	 * Topic-screen apps list each topic's own title.
	 */
	public static ArrayList<String> getTopicNames(Context context)
			throws ValvaraException {
		boolean isPro = Utils.isFullVersion(context);
		ArrayList<String> topics = new ArrayList<String>();

		if (ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN) {
			LinkedHashMap<String, ArrayList<Topic>> plistData = getDataForAppWithMainAndTopicScreen(
					isPro, context);
			topics.addAll(plistData.keySet());
		} else if (ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_TOPIC_SCREEN) {

			ArrayList<Topic> subTopics = getDataForAppWithTopicScreen(context);
			for (Topic t : subTopics) {
				topics.add(t.getTitle());
			}
		} else {
			throw new ValvaraException("Invalid App Type "
					+ ApplicationDetails.getApplicationType());
		}
		return topics;
	}

	/**
	 * For main-and-topic apps, getTopics parses the plist again for each key. With n main topics
	 * the file is therefore parsed n+1 times, and the subtopics come out grouped in main-topic
	 * order.
	 */
	public static ArrayList<Topic> getAllSubTopics(Context context)
			throws ValvaraException {
		boolean isPro = Utils.isFullVersion(context);
		if (ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN) {
			ArrayList<Topic> allSubTopics = new ArrayList<Topic>();
			LinkedHashMap<String, ArrayList<Topic>> plistData = getDataForAppWithMainAndTopicScreen(
					isPro, context);
			for (String title : plistData.keySet()) {
				allSubTopics.addAll(getTopics(title, context));
			}
			return allSubTopics;
		} else if (ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_TOPIC_SCREEN) {
			return getDataForAppWithTopicScreen(context);

		} else {
			throw new ValvaraException("Invalid App Type "
					+ ApplicationDetails.getApplicationType());
		}
	}

	/**
	 * Renders the notes for one subtopic as a full XHTML page for a WebView. The subtopic is
	 * matched case-insensitively against the Topic names in the notes plist. A name with no match
	 * leaves notesForCurrentTopic null, and the loop below then throws.
	 */
	public static String prepareNote(String subTopic, Context context)
			throws ValvaraException {

		ApplicationDetails.isTestingPhaseActive();
		HashMap<String, ArrayList<HashMap<String, ArrayList<String>>>> notes = prepareNotes(context);

		ArrayList<HashMap<String, ArrayList<String>>> notesForCurrentTopic = null;

		for (Map.Entry<String, ArrayList<HashMap<String, ArrayList<String>>>> entry : notes.entrySet()) {
			if (entry.getKey().equalsIgnoreCase(subTopic)) {
				notesForCurrentTopic = entry.getValue();
				break;
			}
		}
		// StringBuffer is used because the handle* and processBullets methods below append into
		// this same buffer in document order.
		StringBuffer htmlNote = new StringBuffer();
		// The style template uses the placeholders NOTES_TXT_SIZE and NOTES_TEXT_COLOR, replaced
		// before the template is appended. Large screen layouts get 16pt text instead of 14pt.
		String notesTxtSize = "14.0pt";
		if (UIUtils.isScreenLayoutSizeBig(context)) {
			notesTxtSize = "16.0pt";
		}
		htmlNote
				.append(
						"<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"> <html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" /><meta content=\"width = device-width\" name=\"viewport\"><style type=\"text/css\">#Algebra { color:NOTES_TEXT_COLOR; text-shadow:0pt 1.4pt #ffffff; font-family:MyCustomFont; src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");font-size: NOTES_TXT_SIZE; text-align: left;vertical-align:middle;line-height: normal;}  #p1{font-family:MyCustomFont;  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\") ; text-align: left; color:#F19B11;} #p2{font-family:MyCustomFont; src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\"); text-align:left; font-size:95%; padding-left: 1.2em;}</style></head><body id=\"Algebra\">"
								.replace("NOTES_TXT_SIZE", notesTxtSize).replace(
										"NOTES_TEXT_COLOR",
										ApplicationDetails.getNotesTextColor()));

		// prepareNotes puts exactly one Header→Content entry in each map, so the inner loop runs
		// once per note and sections keep their plist order. A "Diagram" header routes to the
		// image path, and every other header to the headed section path.
		for (HashMap<String, ArrayList<String>> note : notesForCurrentTopic) {

			for (Map.Entry<String, ArrayList<String>> e : note.entrySet()) {
				if (e.getKey().equalsIgnoreCase("Diagram")) {
					handleDiagram(e.getValue(), htmlNote, context);
				} else {
					handleNonDiagrom(e.getKey(), e.getValue(), htmlNote, context);
				}
			}

		}

		htmlNote.append("</body></html>");

		return new String(htmlNote);

	}

	/**
	 * The first value is the diagram's image file name, and an empty name skips the image block.
	 * That entry is then removed from the passed list itself, so processBullets sees only the
	 * remaining text lines, always shown as bullets. Calling this twice on the same list would
	 * drop one more entry.
	 */
	public static void handleDiagram(ArrayList<String> values,
			StringBuffer htmlNote, Context context) throws ValvaraException {
		String diagramImageFileName = values.isEmpty() ? null : values.get(0);
		if (diagramImageFileName != null && diagramImageFileName.length() > 0) {
			htmlNote.append("<div align=\"middle\">");
			htmlNote.append(Utils.getHtmlImageTag(diagramImageFileName,
					context, false, false));
			htmlNote.append("</div>");
		}
		if (values.size() > 0) {
			values.remove(0);

			processBullets(values, false, htmlNote, context);
		}

	}

	/**
	 * Wraps the values in a ul. An item gets list markup only when it is non-blank (after trim and
	 * removing CRLF) and the list has more than one value. Otherwise it is appended raw, so a
	 * single-value section shows no bullet. With ["a","b"] and bullets shown the result is
	 * <li>a</li><li>b</li>. With bullets hidden it is a<br><br>b<br>, because the leading <br> is
	 * skipped for any item equal, ignoring case, to the first value.
	 */
	public static void processBullets(ArrayList<String> values,
			boolean hideBullets, StringBuffer htmlNote, Context context)
			throws ValvaraException {
		htmlNote.append("<ul style=\"margin-left: 0; padding-left: 1.2em;\">");

		for (String string : values) {
			if (string.trim().replace("\r\n", "").length() > 0
					&& values.size() > 1) {
				if (hideBullets && !string.equalsIgnoreCase(values.get(0))) {
					htmlNote.append("<br>");
				} else if (!hideBullets) {
					htmlNote.append("<li>");
				}
				// Newlines inside an item become <br> so that line breaks survive in the HTML.
				processNoteItem(htmlNote, string.replace("\n", "<br>"), context);
				if (hideBullets) {
					htmlNote.append("<br>");
				} else {
					htmlNote.append("</li>");
				}

			} else {
				processNoteItem(htmlNote, string.replace("\n", "<br>"), context);

			}

		}
		htmlNote.append("</ul>");

	}

	/**
	 * Appends one content item. Text containing "mathtype" is tested first and goes to the
	 * MathType converter even if it also holds an <img tag. Other text with "<img" goes to the
	 * image converter, and anything else is appended as is. On failure the exception is tagged
	 * with the item and the HTML built so far, then rethrown.
	 */
	private static void processNoteItem(StringBuffer htmlNote,
			String stringItem, Context context) throws ValvaraException {
		if (stringItem.contains("mathtype")) {
			try {
				htmlNote.append(Utils.parseMathType(stringItem, context, false));

			} catch (ValvaraException e) {
				e.appendToMessage("While processing MathType for ContentItem="
						+ stringItem + "\nhtmlNote=" + htmlNote);
				throw e;
			}
		} else if (stringItem.contains("<img")) {

			try {
				htmlNote.append(Utils.parseImageType(stringItem, context, false));

			} catch (ValvaraException e) {
				e.appendToMessage("While processing ImageType for ContentItem="
						+ stringItem + "\nhtmlNote=" + htmlNote);
				throw e;
			}
		} else {
			htmlNote.append(stringItem);
		}
	}

	/**
	 * Parses the notes plist into Topic name → ordered list of one-entry Header→Content maps. A
	 * list is used instead of one map per topic so that headers keep their order and may repeat
	 * within a topic. When two topics share a name, the later one replaces the earlier.
	 */
	public static HashMap<String, ArrayList<HashMap<String, ArrayList<String>>>> prepareNotes(
			Context context) throws ValvaraException {

		HashMap<String, ArrayList<HashMap<String, ArrayList<String>>>> pListData = new HashMap<String, ArrayList<HashMap<String, ArrayList<String>>>>();
		ArrayList<HashMap<String, Object>> notesPlist = (ArrayList<HashMap<String, Object>>) Utils.parse(
				ApplicationDetails.getNotesPListFilePath(), context,
				ApplicationDetails.supportsExpansionFiles());

		for (Iterator<HashMap<String, Object>> iterator = notesPlist.iterator(); iterator
				.hasNext();) {
			HashMap<String, Object> object = iterator.next();

			ArrayList<HashMap<String, Object>> notes = (ArrayList<HashMap<String, Object>>) object
					.get("Notes");

			ArrayList<HashMap<String, ArrayList<String>>> notesForCurrentTopic = new ArrayList<HashMap<String, ArrayList<String>>>();

			for (HashMap<String, Object> map : notes) {
				HashMap<String, ArrayList<String>> currentNotes = new HashMap<String, ArrayList<String>>();

				currentNotes.put((String) map.get("Header"),
						(ArrayList<String>) map.get("Content"));

				notesForCurrentTopic.add(currentNotes);
			}
			pListData
					.put((String) object.get("Topic"), notesForCurrentTopic);

		}

		return pListData;

	}

	/**
	 * Builds main title → subtopics in plist order. Each entry with a SubTopics array becomes one
	 * group keyed by its MainTitle, and every subtopic's mainTitle is set to that key. An entry
	 * without SubTopics becomes a single Topic whose main title is its own Title. A repeated key
	 * replaces the earlier group.
	 */
	private static LinkedHashMap<String, ArrayList<Topic>> getDataForAppWithMainAndTopicScreen(
			boolean isPro, Context context) throws ValvaraException {
		LinkedHashMap<String, ArrayList<Topic>> plistData = new LinkedHashMap<String, ArrayList<Topic>>();
		String plistFileName = null;
		if (isPro) {
			plistFileName = "Topics.plist";
		} else {
			plistFileName = "TopicsLite.plist";
		}
		ArrayList<HashMap<String, Object>> topicPList = (ArrayList<HashMap<String, Object>>) Utils.parse(
				plistFileName, context, ApplicationDetails.supportsExpansionFiles());
		for (Iterator<HashMap<String, Object>> iterator = topicPList.iterator(); iterator
				.hasNext();) {
			HashMap<String, Object> object = iterator.next();
			ArrayList<HashMap<String, Object>> subTopics = (ArrayList<HashMap<String, Object>>) object
					.get("SubTopics");
			ArrayList<Topic> topics = new ArrayList<Topic>();
			if (subTopics != null) {
				String mainTitle = (String) object.get("MainTitle");
				for (HashMap<String, Object> map : subTopics) {
					Topic topic = new Topic();
					topic.setMainTitle(mainTitle);
					topic.setTitle((String) map.get("Title"));
					topic.setAllQuestionIds((ArrayList<String>) map
							.get("Questions"));
					topic.setDescription((String) map.get("Description"));
					topic.setAchievementID((String) map.get("AchievementID"));

					topic.setMergedTopics((ArrayList<String>) map.get("MergedTopics"));

					// A missing or non-Boolean HasLessons/HasNotes value raises an exception that
					// is ignored here. Both setters share one try, so a failure on HasLessons also
					// skips HasNotes.
					try{
						topic.setHasLessons((Boolean) map.get("HasLessons"));
						topic.setHasNotes((Boolean) map.get("HasNotes"));
					}catch (Exception e) {
					}

					topic.setAssociatedPDF((String) map.get("AssociatedPDF"));



					topics.add(topic);
				}								
				plistData.put(mainTitle, topics);

			} else {
				Topic topic = new Topic();
				topic.setAllQuestionIds((ArrayList<String>) object
						.get("Questions"));
				topic.setTitle((String) object.get("Title"));
				topic.setMainTitle(topic.getTitle());
				topic.setDescription((String) object.get("Description"));
				topics.add(topic);
				plistData.put(topic.getMainTitle(), topics);
			}
		}
		return plistData;
	}

	/**
	 * Flat form for apps with only a topic screen: each plist entry becomes one Topic whose main
	 * title equals its title.
	 */
	public static ArrayList<Topic> getDataForAppWithTopicScreen(
			Context context) throws ValvaraException {
		boolean isFullVersion = Utils.isFullVersion(context);
		String plistFileName = null;
		if (isFullVersion) {
			plistFileName = "Topics.plist";
		} else {
			plistFileName = "TopicsLite.plist";
		}
		ArrayList<HashMap<String, Object >> topicPList = (ArrayList<HashMap<String, Object>>) Utils.parse(
				plistFileName, context, ApplicationDetails.supportsExpansionFiles());
		ArrayList<Topic> topics = new ArrayList<Topic>();
		for (Iterator<HashMap<String, Object>> iterator = topicPList.iterator(); iterator
				.hasNext();) {
			Topic topic = new Topic();
			HashMap<String, Object> object = iterator.next();

			topic.setAllQuestionIds((ArrayList<String>) object.get("Questions"));
			topic.setTitle((String) object.get("Title"));
			topic.setAchievementID((String) object.get("AchievementID"));

			topic.setMainTitle(topic.getTitle());
			topic.setMergedTopics((ArrayList<String>) object.get("MergedTopics"));
			// Only NullPointerException is ignored here, such as unboxing a missing flag. A value
			// of the wrong type still throws ClassCastException out of this method.
			try {
				topic.setHasLessons((Boolean) object.get("HasLessons"));
				topic.setHasNotes((Boolean) object.get("HasNotes"));
			}
			catch (NullPointerException e) {
			}

			topic.setAssociatedPDF((String) object.get("AssociatedPDF"));
			topic.setDescription((String) object.get("Description"));
			topics.add(topic);

		}
		return topics;
	}

	/**
	 * Flattens all subtopics across main topics, with only title, question IDs and main title
	 * filled in. Entries without a SubTopics array are skipped entirely, unlike in
	 * getDataForAppWithMainAndTopicScreen.
	 */
	public static ArrayList<Topic> prepareTopicsForCarousel(
			Context context) throws ValvaraException {
		boolean isFullVersion = Utils.isFullVersion(context);
		String plistFileName = null;
		if (isFullVersion) {
			plistFileName = "Topics.plist";
		} else {
			plistFileName = "TopicsLite.plist";
		}
		ArrayList<HashMap<String, Object>> rawData = (ArrayList<HashMap<String, Object>>) Utils.parse(
				plistFileName, context, ApplicationDetails.supportsExpansionFiles());
		ArrayList<Topic> topics = new ArrayList<Topic>();
		for (Iterator<HashMap<String, Object>> iterator = rawData.iterator(); iterator
				.hasNext();) {
			HashMap<String, Object> object = iterator.next();
			ArrayList<HashMap<String, Object>> items = (ArrayList<HashMap<String, Object>>) object
					.get("SubTopics");
			String mainTitle = (String) object.get("MainTitle");
			if (items != null) {
				for (HashMap<String, Object> hashMap : items) {
					Topic topic = new Topic();
					topic.setAllQuestionIds((ArrayList<String>) hashMap
							.get("Questions"));
					topic.setTitle((String) hashMap.get("Title"));
					topic.setMainTitle(mainTitle);
					topics.add(topic);
				}

			}
		}

		return topics;
	}

	/**
	 * The key under which a topic's stats are stored. With the flag on, main topic "Algebra" and
	 * topic "Fractions" give "Algebra_Fractions". Otherwise the key is just "Fractions", and
	 * same-named topics under different main topics share their stats. Changing the flag makes
	 * stats saved under the other form unreachable.
	 */
	private static String getStatsKey(Topic topic) {
		String key = topic.getTitle();
		if (ApplicationDetails.appendMainTopicForProgress()) {
			key = topic.getMainTitle() + "_" + topic.getTitle();
		}
		return key;
	}

	private static ArrayList<String> getQuestionIdsFromTestStatistics(
			Context context, Topic topic, StatsType statType)
					throws ValvaraException {
		// Missing IDs for the topic come back as a new empty list, never null.
		HashMap<StatsType, HashMap<String, Object>> stats = getTopicStats(context);
		HashMap<String, Object> questionStatsForAllTopics = stats
				.get(statType);
		return getQuestionIds(topic, questionStatsForAllTopics);
	}

	public static int getCorrectQuestionsCountFromTestStatistics(Context context, Topic topic)
			throws ValvaraException {
		return getCorrectQuestionIdsFromTestStatistics(context, topic).size();
	}

	public static ArrayList<String> getCorrectQuestionIdsFromTestStatistics(
			Context context, Topic topic) throws ValvaraException {

		return getQuestionIdsFromTestStatistics(context, topic,
				StatsType.correctQuestions);
	}

	public static ArrayList<String> getIncorrectQuestionIdsFromTestStatistics(
			Context context, Topic topic) throws ValvaraException {

		return getQuestionIdsFromTestStatistics(context, topic,
				StatsType.missedQuestions);
	}

	/**
	 * The stats file holds StatsType → (stats key → value). For testStats the value is a list of
	 * per-test maps, and for the other two types it is a list of question IDs. A missing or empty
	 * file is replaced with the three empty maps, and these are written straight away.
	 */
	private static HashMap<StatsType, HashMap<String, Object>> getTopicStats(
			Context context) throws ValvaraException {
		HashMap<StatsType, HashMap<String, Object>> stats = (HashMap<StatsType, HashMap<String, Object>>) getStatsFromFile(context);
		if (stats == null || stats.size() == 0) {
			stats = new HashMap<StatsType, HashMap<String, Object>>();
			stats.put(StatsType.testStats, new HashMap<String, Object>());
			stats.put(StatsType.correctQuestions, new HashMap<String, Object>());
			stats.put(StatsType.missedQuestions, new HashMap<String, Object>());
			saveTestStatisticsToFile(context, stats);

		}
		return stats;
	}

	/**
	 * These enums are keys inside the serialized stats file. Enum constants serialize by name, so
	 * renaming a constant, or moving or renaming these nested types, makes existing stats files
	 * fail to read.
	 */
	private enum StatsType {
		testStats, missedQuestions, correctQuestions
	}

	private enum TestStatKey {
		correct, skipped, totalTime, incorrect
	}

	/**
	 * Returns per-test counts split into CORRECT, INCORRECT and SKIPPED lists, with index i of
	 * each list belonging to the same test in the order the tests were added. A topic with no
	 * stored tests gets a map with no keys at all, not three empty lists.
	 */
	public static HashMap<ResultType, ArrayList<Integer>> getTestStats(Context context, Topic topic)
			throws ValvaraException {
		HashMap<ResultType, ArrayList<Integer>> testStatisticsByResultType = new HashMap<ResultType, ArrayList<Integer>>();
		testStatisticsByResultType.put(ResultType.CORRECT, new ArrayList<Integer>());
		testStatisticsByResultType.put(ResultType.INCORRECT, new ArrayList<Integer>());
		testStatisticsByResultType.put(ResultType.SKIPPED, new ArrayList<Integer>());

		HashMap<StatsType, HashMap<String, Object>> allStats = getTopicStats(context);

		HashMap<String, Object> allTestStats = allStats.get(StatsType.testStats);

		Object testStatsForCurrentTopic = allTestStats.get(getStatsKey(topic));

		if (testStatsForCurrentTopic == null) {
			testStatisticsByResultType = new HashMap<ResultType, ArrayList<Integer>>();
		}
		else {
			ArrayList<HashMap<TestStatKey, Integer>> statsForCurrentTopic =(ArrayList<HashMap<TestStatKey, Integer>>)  testStatsForCurrentTopic;
			for (HashMap<TestStatKey, Integer> eachTestStat : statsForCurrentTopic) {
				testStatisticsByResultType.get(ResultType.CORRECT).add(eachTestStat.get(TestStatKey.correct));
				testStatisticsByResultType.get(ResultType.INCORRECT).add(eachTestStat.get(TestStatKey.incorrect));
				testStatisticsByResultType.get(ResultType.SKIPPED).add(eachTestStat.get(TestStatKey.skipped));
			}
		}

		return testStatisticsByResultType;
	}

	/**
	 * Counts the stored test records for the topic, giving 0 when there are none.
	 */
	public static int getNumberOfTestsTakenUntilNow(Context context, Topic topic) throws ValvaraException {
		HashMap<StatsType, HashMap<String, Object>> allStats = getTopicStats(context);
		ArrayList<HashMap<TestStatKey, Integer>> testStats = getTestStatsInNiceFormat(allStats, topic);
		if (testStats == null) {
			return 0;
		}
		return testStats.size();
	}

	/**
	 * Returns the stored list itself, not a copy, or a new empty list when the topic has none.
	 * addTestStats relies on that: it appends to this list and then puts it back under the same
	 * key.
	 */
	private static ArrayList<HashMap<TestStatKey, Integer>> getTestStatsInNiceFormat(
			HashMap<StatsType, HashMap<String, Object>> map, Topic topic) throws ValvaraException {
		HashMap<String, Object> allTestStats = map.get(StatsType.testStats);
		ArrayList<HashMap<TestStatKey, Integer>> testStatsForCurrentTopic = (ArrayList<HashMap<TestStatKey, Integer>>) allTestStats.get(getStatsKey(topic));

		if (testStatsForCurrentTopic == null) {
			testStatsForCurrentTopic = new ArrayList<HashMap<TestStatKey, Integer>>();
		}
		return testStatsForCurrentTopic;
	}

	/**
	 * Appends one test record: correct and incorrect counts from the topic's ID lists, the given
	 * skipped count, and the time taken narrowed to int. The correct and missed ID lists replace
	 * the previous ones instead of merging, so they always reflect the latest test. The whole
	 * stats map is then rewritten to disk.
	 */
	public static void addTestStats(Context context, Topic topic, int skippedQuestionIdsCount) throws ValvaraException {
		HashMap<StatsType, HashMap<String, Object>> allStats = getTopicStats(context);
		HashMap<TestStatKey, Integer> newStats = new HashMap<DataHandler.TestStatKey, Integer>();
		newStats.put(TestStatKey.correct, topic.getCorrectQuestionIds().size());
		newStats.put(TestStatKey.incorrect, topic.getIncorrectQuestionIds().size());
		newStats.put(TestStatKey.skipped, skippedQuestionIdsCount);
		newStats.put(TestStatKey.totalTime, (int) topic.getTimeTaken());

		ArrayList<HashMap<TestStatKey, Integer>> testStatsForCurrentTopic = getTestStatsInNiceFormat(allStats, topic);
		testStatsForCurrentTopic.add(newStats);

		allStats.get(StatsType.testStats).put(getStatsKey(topic), testStatsForCurrentTopic);
		allStats.get(StatsType.correctQuestions).put(getStatsKey(topic), topic.getCorrectQuestionIds());
		allStats.get(StatsType.missedQuestions).put(getStatsKey(topic), topic.getIncorrectQuestionIds());
		saveTestStatisticsToFile(context, allStats);

	}



	/**
	 * Reads the whole serialized stats object. A missing file returns null, meaning no stats yet,
	 * which getTopicStats turns into a fresh file. Other read failures, including an unknown class
	 * in the stream, are wrapped in ValvaraException.
	 */
	private static Object getStatsFromFile(Context context)
			throws ValvaraException {
		try {
			File file = new File(context.getDir("data", Context.MODE_PRIVATE),
					statisticsFileName);
			FileInputStream fis = new FileInputStream(file);
			ObjectInputStream is = new ObjectInputStream(fis);
			Object result = is.readObject();
			is.close();
			if (ApplicationDetails.isTestingPhaseActive()) {
				System.out.println("Webrichlog Getting Test statistics "
						+ result);
			}
			return result;
		} catch (ClassNotFoundException classException) {
			throw new ValvaraException(
					"ClassNotFoundException not found while reading file "
							+ statisticsFileName, classException);
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			throw new ValvaraException("Error while reading "
					+ statisticsFileName, e);
		}
	}

	/**
	 * FileOutputStream truncates the file, so each save replaces everything with the given object.
	 * Callers must therefore pass the complete stats map, not just the part that changed.
	 */
	private static void saveTestStatisticsToFile(Context context, Object stats) throws ValvaraException {
		try {
			if (ApplicationDetails.isTestingPhaseActive()) {
				System.out.println("Saving Test statistics " + stats);
			}
			File file = new File(context.getDir("data", Context.MODE_PRIVATE),
					statisticsFileName);

			if (!file.exists()) {
				file.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(file);
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(stats);
			os.flush();
			os.close();
		} catch (FileNotFoundException e) {
			throw new ValvaraException("File " + statisticsFileName
					+ " not found", e);
		} catch (IOException e) {
			throw new ValvaraException("Error while reading "
					+ statisticsFileName, e);
		}
	}

	/**
	 * After deletion, the next stats read finds no file and starts again from empty maps.
	 */
	public static void resetScores(Context context) throws ValvaraException {

		File file = new File(context.getDir("data", Context.MODE_PRIVATE), statisticsFileName);
		if (file.exists()) {
			file.delete();
		}

		File undoFile = new File(context.getDir("data", Context.MODE_PRIVATE), statisticsFileName);
		if (undoFile.exists()) {
			undoFile.delete();
		}
	}

	/**
	 * Maps each section Title to the Titles of its Items, both in plist order. Each entry must
	 * have an Items array.
	 */
	public static LinkedHashMap<String, ArrayList<String>> prepareTopicNamesForStudy(
			Context context, String pListFileName)
					throws ValvaraException {
		ArrayList<HashMap<String, ?>> rawData = (ArrayList<HashMap<String, ?>>) Utils.parse(
				pListFileName, context, ApplicationDetails.supportsExpansionFiles());
		LinkedHashMap<String, ArrayList<String>> hpPlist = new LinkedHashMap<String, ArrayList<String>>();
		for (Iterator<HashMap<String, ?>> iterator = rawData.iterator(); iterator
				.hasNext();) {
			HashMap<String, ?> object = iterator.next();
			ArrayList<HashMap<String, String>> items = (ArrayList<HashMap<String, String>>) object
					.get("Items");
			ArrayList<String> sectionLabels = new ArrayList<String>();
			for (Iterator<HashMap<String, String>> iterator2 = items.iterator(); iterator2
					.hasNext();) {
				HashMap<String, String> map = iterator2.next();
				sectionLabels.add(map.get("Title"));
			}
			hpPlist.put((String) object.get("Title"), sectionLabels);
		}

		return hpPlist;
	}

	/**
	 * The root is a map, and only the first value its iterator yields is used as the list of tips.
	 * An empty root throws NoSuchElementException. Tips are keyed by Name, so a repeated name
	 * keeps only the last one, and every tip must have a Mistakes array.
	 */
	private static HashMap<String, TipsAndTricks> getTipsAndTricks(Context context) throws ValvaraException {
		HashMap<String, ArrayList<HashMap<String, ?>>> rawData = (HashMap<String, ArrayList<HashMap<String, ?>>>) Utils.parse(
				"Tips.plist", context, ApplicationDetails.supportsExpansionFiles());
		ArrayList<HashMap<String, ?>> rawDataValues = rawData
				.values().iterator().next();

		HashMap<String, TipsAndTricks> tipsAndTricks = new HashMap<String, TipsAndTricks>();

		for (HashMap<String, ?> hashMap : rawDataValues) {

			String mainTitle = (String) hashMap.get("Name");
			TipsAndTricks tip = new TipsAndTricks(mainTitle,
					(String) hashMap.get("Description"));
			tipsAndTricks.put(mainTitle, tip);

			ArrayList<HashMap<String, String>> mistakes = (ArrayList<HashMap<String, String>>) hashMap
					.get("Mistakes");

			for (HashMap<String, String> mistake : mistakes) {
				tip.addMistake(mistake.get("Name"),
						mistake.get("Description"));
			}

		}

		return tipsAndTricks;

	}

	public static TipsAndTricks getTipsAndTricks(Context context,
			String tipsAndTricksMainTitle) throws ValvaraException {
		return getTipsAndTricks(context).get(tipsAndTricksMainTitle);
	}

	public static ArrayList<String> getTipsAndTrickTitles(
			Context context) throws ValvaraException {

		// The titles come from a HashMap, so their order is not the plist order.
		return new ArrayList<String>(getTipsAndTricks(context).keySet());
	}

	/**
	 * Builds main title → Revise in plist order. A "Super" entry holds a List of sub-entries, each
	 * adding its own Title and word list. Any other level adds its own List under its own title,
	 * which is the case getCarouselItems' null subTitle relies on. A Super entry with an empty
	 * List is never put in the map.
	 */
	public static LinkedHashMap<String, Revise> getTopicsForRevise(Context context) throws ValvaraException {
		ArrayList<HashMap<String, ?>> rawData = (ArrayList<HashMap<String, ?>>) Utils.parse(
				"Signs.plist", context, ApplicationDetails.supportsExpansionFiles());

		LinkedHashMap<String, Revise> reviseTopics = new LinkedHashMap<String, Revise>();

		for (HashMap<String, ?> hashMap : rawData) {
			String mainTitle = (String) hashMap.get("Title");
			String level = (String) hashMap.get("Level");
			Revise revise = new Revise(mainTitle, level);

			if (level.equals("Super")) {
				ArrayList<HashMap<String, Object>> items = (ArrayList<HashMap<String, Object>>) hashMap
						.get("List");
				for (HashMap<String, Object> hashMap2 : items) {
					revise.addSubTopics((String) hashMap2.get("Title"),
							(ArrayList<String>) hashMap2.get("List"));

					reviseTopics.put(mainTitle, revise);

				}
			} else {
				revise.addSubTopics(mainTitle,
						(ArrayList<String>) hashMap.get("List"));

				reviseTopics.put(mainTitle, revise);
			}
		}
		return reviseTopics;
	}

	public static ArrayList<String> getReviseTopics(Context context)
			throws ValvaraException {
		return new ArrayList<String>(getTopicsForRevise(context).keySet());
	}

	/**
	 * The title must exist in Signs.plist, or get returns null and getLevel throws.
	 */
	public static String getReviseLevel(Context context,
			String reviseMainTitle) throws ValvaraException {
		return getTopicsForRevise(context).get(reviseMainTitle).getLevel();
	}

	public static Revise getReviseSubTopics(Context context,
			String reviseMainTitle) throws ValvaraException {
		return getTopicsForRevise(context).get(reviseMainTitle);
	}

	/**
	 * With a null subTitle the list is looked up under mainTitle, matching non-Super entries that
	 * store their list under their own title. For Super entries, pass the sub-entry title.
	 */
	public static ArrayList<String> getCarouselItems(Context context,
			String mainTitle, String subTitle) throws ValvaraException {
		return getTopicsForRevise(context).get(mainTitle)
				.getSubTopics()
				.get(subTitle == null ? mainTitle
						: subTitle);
	}

	/**
	 * Fills each topic's correct and incorrect question IDs from the stored stats. Topics with
	 * nothing stored get fresh empty lists. The stats file is read twice here, once for each map.
	 */
	public static void setQuestionIdsFromTestStatistics(Context context, ArrayList<Topic> topics)
			throws ValvaraException {
		HashMap<StatsType, HashMap<String, Object>> allStats = getTopicStats(context);

		HashMap<String, Object> correctQuestionStatsForAllTopics = allStats.get(StatsType.correctQuestions);
		HashMap<String, Object> incorrectQuestionStatsForAllTopics = getTopicStats(
				context).get(StatsType.missedQuestions);

		for (Topic topic : topics) {
			topic.setCorrectQuestionIds(getQuestionIds(topic,
					correctQuestionStatsForAllTopics));
			topic.setIncorrectQuestionIds(getQuestionIds(topic,
					incorrectQuestionStatsForAllTopics));
		}

	}

	/**
	 * Returns the stored list itself when present, so changes to it alter the loaded stats map.
	 * Otherwise it returns a new empty list that is not linked to the stats.
	 */
	private static ArrayList<String> getQuestionIds(Topic currentTopic,
			HashMap<String, Object> stats) {

		Object storedQuestionIds = stats.get(getStatsKey(currentTopic));
		ArrayList<String> topicQuestionIds = null;
		if (storedQuestionIds == null) {
			topicQuestionIds = new ArrayList<String>();
		} else {
			topicQuestionIds = (ArrayList<String>) storedQuestionIds;
		}
		return topicQuestionIds;
	}
}
