/*
 * Runs diagnostic passes over the app's content data and prints what it finds to standard output.
 * One pass asks DataHandler for every topic's notes and builds an HTML page per topic. Another
 * walks quiz questions, answers and explanations, loads their images through UIUtils.getGraphics,
 * and tracks the longest texts and the largest and smallest bitmaps. A third builds Topic objects
 * from the Topics plist and picks out the mock test topic. The list filters narrow a question list
 * in place. All methods are static and share no state beyond the Context each caller passes in.
 */
package com.valvara.base.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.valvara.base.provider.DataHandler;
import com.valvara.base.vo.Answer;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Explanation;
import com.valvara.base.vo.Question;
import com.valvara.base.vo.Topic;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Declares no fields, so each call works only on its arguments and on what UIUtils, DataHandler
 * and ApplicationDetails return.
 */
public class Tester implements Constants {
	/**
	 * Builds one HTML document per topic in its own StringBuffer: a fixed header, then one
	 * fragment per note entry from the DataHandler handlers, then the closing tags.
	 */
	public static void introspectNotes(Context context) {
		HashMap<String, ArrayList<HashMap<String, ArrayList<String>>>> notesForAllTopics = null;

		try {
			// If preparing the notes fails, the method prints the message and returns before any
			// topic is processed, so no page is started.
			notesForAllTopics = DataHandler.prepareNotes(context);
		} catch (ValvaraException we) {
			System.out.println(" NotesIntroSpection Error " + we.getMessage());
			return;

		}
		// Each map entry pairs a topic name with an ordered list of note maps, and each note map
		// pairs a key with a list of strings.
		for (Map.Entry<String, ArrayList<HashMap<String, ArrayList<String>>>> note : notesForAllTopics
				.entrySet()) {
			ArrayList<HashMap<String, ArrayList<String>>> notesForCurrentTopicName = note
					.getValue();
			StringBuffer htmlNote = new StringBuffer();
			// The two headers are identical except for the body font size: 16pt on a big screen
			// layout and 14pt otherwise. In both, the NOTES_TEXT_COLOR placeholder is replaced
			// with ApplicationDetails.getNotesTextColor() before the header is appended.
			if (UIUtils.isScreenLayoutSizeBig(context)) {
				htmlNote.append(
						"<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"> <html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" /><meta content=\"width = device-width\" name=\"viewport\"><style type=\"text/css\">#Algebra { color:NOTES_TEXT_COLOR; text-shadow:0pt 1.4pt #ffffff; font-family:MyCustomFont; src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");font-size: 16.0pt; text-align: left;vertical-align:middle;line-height: normal;}  #p1{font-family:MyCustomFont;  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\") ; text-align: left; color:#F19B11;} #p2{font-family:MyCustomFont; src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\"); text-align:left; font-size:95%; padding-left: 1.2em;}</style></head><body id=\"Algebra\">"
								.replace(
										"NOTES_TEXT_COLOR",
										ApplicationDetails
												.getNotesTextColor()));
			} else {
				htmlNote.append(
						"<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"> <html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" /><meta content=\"width = device-width\" name=\"viewport\"><style type=\"text/css\">#Algebra { color:NOTES_TEXT_COLOR; text-shadow:0pt 1.4pt #ffffff; font-family:MyCustomFont; src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");font-size: 14.0pt; text-align: left;vertical-align:middle;line-height: normal;}  #p1{font-family:MyCustomFont;  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\") ; text-align: left; color:#F19B11;} #p2{font-family:MyCustomFont; src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\"); text-align:left; font-size:95%; padding-left: 1.2em;}</style></head><body id=\"Algebra\">"
								.replace(
										"NOTES_TEXT_COLOR",
										ApplicationDetails
												.getNotesTextColor()));
			}
			// Entries are handled in list order, and within one map in that HashMap's iteration
			// order, so fragments land in the buffer in that sequence.
			for (HashMap<String, ArrayList<String>> noteForCurrentTopicName : notesForCurrentTopicName) {
				for (Map.Entry<String, ArrayList<String>> noteForCurrentTopicNameEntry : noteForCurrentTopicName
						.entrySet()) {
					try {
						// Only the key "Diagram", in any letter case, goes to handleDiagram, which
						// receives just the value list. Every other key goes to handleNonDiagrom
						// along with its values, so the handler can see the key.
						if (noteForCurrentTopicNameEntry.getKey()
								.equalsIgnoreCase("Diagram")) {
							DataHandler
									.handleDiagram(
											noteForCurrentTopicNameEntry
													.getValue(),
											htmlNote, context);

						} else {

							DataHandler
									.handleNonDiagrom(
											noteForCurrentTopicNameEntry
													.getKey(),
											noteForCurrentTopicNameEntry
													.getValue(), htmlNote,
											context);
						}
					} catch (ValvaraException we) {
						// The try sits inside the entry loop, so a failure in one entry prints a
						// line and the remaining entries and topics still get processed.
						System.out.println(" NotesIntroSpection Error "
								+ we.getMessage());
					}
				}
			}
			// Appended once per topic, after all of that topic's entries, which closes the body
			// opened by the header.
			htmlNote.append("</body></html>");

		}

	}

	
	/**
	 * Walks all questions, answers and explanations and logs the longest texts, the largest and
	 * smallest graphics and MathML images, any images that are missing, and any question whose
	 * cells mix MathML with img tags. Only image load failures (ValvaraException) are caught; a
	 * question with null answers fails the whole run. The summary lines are printed only when
	 * logging is enabled, and the per-item lines are printed every time.
	 */
	public static void introspectQuizData(ArrayList<Question> questions,
			Context context) {

		// Question All Text
		int currentLength_Question_All_Text = 0;
		// The length trackers start at 0 and use a strict greater-than test. Any non-empty text
		// replaces the initial null id, and on a tie the first question seen is kept. For example,
		// lengths 120 then 120 leave the first question's id.
		String id_Longest_Question_All_Text = null;
		String text_Longest_Question_All_Text = null;

		// Answer HTML Text
		int currentLength_Longest_Answer_HTML = 0;
		String id_Longest_Answer_HTML = null;
		String text_Longest_Answer_HTML = null;

		// Answer Plain Text
		int currentLength_Longest_Answer_Plain_Text = 0;
		String id_Longest_Answer_Plain_Text = null;
		String text_Longest_Answer_Plain_Text = null;

		// Answer HTML Text
		int currentLength_Longest_Answer_HTML_Text = 0;
		String id_Longest_Answer_HTML_Text = null;
		String text_Longest_Answer_HTML_Text = null;

		// Explanation
		int currentLength_Longest_Explnation = 0;
		String id_Longest_Explnation = null;
		String text_Longest_Explnation = null;

		// Question Graphics

		float currentHeight_Heigest_Question_Graphics = 0.0f;
		String id_Heigest_Question_Graphics = null;

		float currentWidth_Widest_Question_Graphics = 0.0f;
		String id_Widest_Question_Graphics = null;

		// For question graphics and for MathML, these fileName_ values receive the question or
		// answer text. For answer graphics they receive the answer's graphic path.
		String fileName_Heighest_Question_Graphics = null;
		String fileName_Widest_Question_Graphics = null;

		float currentHeight_Min_Question_Graphics = 0.0f;
		String id_Min_Height_Question_Graphics = null;

		float currentWidth_Min_Question_Graphics = 0.0f;
		String id_Min_Width_Question_Graphics = null;

		String fileName_Min_Height_Question_Graphics = null;
		String fileName_Min_Width_Question_Graphics = null;

		// Answer Graphics

		float currentHeight_Heigest_Answer_Graphics = 0.0f;
		String id_Heigest_Answer_Graphics = null;

		float currentWidth_Widest_Answer_Graphics = 0.0f;
		String id_Widest_Answer_Graphics = null;

		String fileName_Heighest_Answer_Graphics = null;
		String fileName_Widest_Answer_Graphics = null;

		float currentHeight_Min_Answer_Graphics = 0.0f;
		String id_Min_Height_Answer_Graphics = null;

		float currentWidth_Min_Answer_Graphics = 0.0f;
		String id_Min_Width_Answer_Graphics = null;

		String fileName_Min_Height_Answer_Graphics = null;
		String fileName_Min_Width_Answer_Graphics = null;

		// Question MathML

		float currentHeight_Heigest_Question_MathML = 0.0f;
		String id_Heigest_Question_MathML = null;

		float currentWidth_Widest_Question_MathML = 0.0f;
		String id_Widest_Question_MathML = null;

		String fileName_Heighest_Question_MathML = null;
		String fileName_Widest_Question_MathML = null;

		float currentHeight_Min_Question_MathML = 0.0f;
		String id_Min_Height_Question_MathML = null;

		float currentWidth_Min_Question_MathML = 0.0f;
		String id_Min_Width_Question_MathML = null;

		String fileName_Min_Height_Question_MathML = null;
		String fileName_Min_Width_Question_MathML = null;

		// Answer MathML

		float currentHeight_Heigest_Answer_MathML = 0.0f;
		String id_Heigest_Answer_MathML = null;

		float currentWidth_Widest_Answer_MathML = 0.0f;
		String id_Widest_Answer_MathML = null;

		String fileName_Heighest_Answer_MathML = null;
		String fileName_Widest_Answer_MathML = null;

		float currentHeight_Min_Answer_MathML = 0.0f;
		String id_Min_Height_Answer_MathML = null;

		float currentWidth_Min_Answer_MathML = 0.0f;
		String id_Min_Width_Answer_MathML = null;

		String fileName_Min_Height_Answer_MathML = null;
		String fileName_Min_Width_Answer_MathML = null;

		// Per question, the order is: question text, question MathML, question graphic, question
		// img tags, then each answer, then the explanation. The mix flag can be raised at any of
		// these steps and is reported once, at the end of that question.
		for (int questionIndex = 0; questionIndex < questions.size(); questionIndex++) {
			System.out.println(" Introspecting question # " + questionIndex);
			String wrlQuestion = null;

			Question question = questions.get(questionIndex);

			// Flags a question whose text holds both MathML and img tags
			boolean containsComponentMixChecker = false;
			// The check uses plain substrings, so "<math" also matches a "<mathtype ...>" tag. The
			// flag is raised only when the same text holds both substrings.
			if (question.getText() != null
					&& question.getText().contains("<math")) {

				if (question.getText().contains("<img")) {
					containsComponentMixChecker = true;
				}
			}

			if (question.getText() != null
					&& currentLength_Question_All_Text < question.getText()
							.length()) {
				currentLength_Question_All_Text = question.getText().length();
				id_Longest_Question_All_Text = question.getQid();
				text_Longest_Question_All_Text = question.getText();

			}

			// Only one bitmap per text is measured here: the last mathtype image that loaded. If
			// the text has three mathtype tags and only the first two load, the second one's size
			// is compared.
			Bitmap btmp = mathMLIntrospection(question.getText(), context);
			if (btmp != null) {
				if (currentWidth_Widest_Question_MathML < btmp.getWidth()) {
					currentWidth_Widest_Question_MathML = btmp.getWidth();
					id_Widest_Question_MathML = question.getQid();
					fileName_Widest_Question_MathML = question.getText();
				}

				if (currentHeight_Heigest_Question_MathML < btmp.getHeight()) {
					currentHeight_Heigest_Question_MathML = btmp.getHeight();
					id_Heigest_Question_MathML = question.getQid();
					fileName_Heighest_Question_MathML = question.getText();
				}

				// Example of the min logic: widths 40, 25 and 60 give 40 (seeded from the 0
				// sentinel), then 25, and it stays 25. A bitmap of width 0 would leave the
				// sentinel at 0, so the next bitmap reseeds it.
				if (currentWidth_Min_Question_MathML == 0
						|| currentWidth_Min_Question_MathML > btmp.getWidth()) {
					currentWidth_Min_Question_MathML = btmp.getWidth();
					id_Min_Width_Question_MathML = question.getQid();
					fileName_Min_Width_Question_MathML = question.getText();
				}

				if (currentHeight_Min_Question_MathML == 0
						|| currentHeight_Min_Question_MathML > btmp.getHeight()) {
					currentHeight_Min_Question_MathML = btmp.getHeight();
					id_Min_Height_Question_MathML = question.getQid();
					fileName_Min_Height_Question_MathML = question.getText();
				}
			}

			// Question and explanation graphics are loaded with true as the second argument, and
			// answer graphics with false.
			if (question.getGraphic() != null) {
				try {
					wrlQuestion = question.getGraphic();
					// When getGraphics throws, none of the trackers change for this graphic, and
					// only the missing-image line is printed.
					btmp = UIUtils.getGraphics(wrlQuestion, true, context);
					System.out.println("	  wrlQuestion  	  "
							+ wrlQuestion + "  	  " + btmp.getWidth()
							+ "  	  " + btmp.getHeight());

					if (currentWidth_Widest_Question_Graphics < btmp.getWidth()) {
						currentWidth_Widest_Question_Graphics = btmp.getWidth();
						id_Widest_Question_Graphics = question.getQid();
						fileName_Widest_Question_Graphics = question.getText();
					}

					if (currentHeight_Heigest_Question_Graphics < btmp
							.getHeight()) {
						currentHeight_Heigest_Question_Graphics = btmp
								.getHeight();
						id_Heigest_Question_Graphics = question.getQid();
						fileName_Heighest_Question_Graphics = question.getText();
					}

					if (currentWidth_Min_Question_Graphics == 0
							|| currentWidth_Min_Question_Graphics > btmp
									.getWidth()) {
						currentWidth_Min_Question_Graphics = btmp.getWidth();
						id_Min_Width_Question_Graphics = question.getQid();
						fileName_Min_Width_Question_Graphics = question
								.getText();
					}

					if (currentHeight_Min_Question_Graphics == 0
							|| currentHeight_Min_Question_Graphics > btmp
									.getHeight()) {
						currentHeight_Min_Question_Graphics = btmp.getHeight();
						id_Min_Height_Question_Graphics = question.getQid();
						fileName_Min_Height_Question_Graphics = question
								.getText();
					}

				} catch (ValvaraException e) {
					System.out
							.println("Webrichlog IntrospectQuizData Missing Question Image: \t"
									+ question.getGraphic());
				}
			}

			// Only prints a size line or a missing-image line for each img tag. It does not feed
			// any tracker.
			ImgTagIntrospection(question.getText(), context);

			// Each answer goes through the same steps: graphic trackers, text-length trackers, the
			// mix check, MathML trackers, then its img tags. The ids recorded are the owning
			// question's id.
			for (int answerIndex = 0; answerIndex < question.getAnswers()
					.size(); answerIndex++) {
				String wrlAnswer = null;
				Answer ans = question.getAnswers().get(answerIndex);
				if (ans.getGraphic() != null) {

					try {
						wrlAnswer = ans.getGraphic();
						btmp = UIUtils.getGraphics(wrlAnswer, false, context);
						System.out.println("	  wrlAnswer  	  " + wrlAnswer
								+ "  	  " + btmp.getWidth() + "  	  "
								+ btmp.getHeight());
						// The answer trackers compete across all answers of all questions. The
						// widest answer graphic overall wins, and it is reported by question id
						// plus graphic path.
						if (currentWidth_Widest_Answer_Graphics < btmp
								.getWidth()) {
							currentWidth_Widest_Answer_Graphics = btmp
									.getWidth();
							id_Widest_Answer_Graphics = question.getQid();
							fileName_Widest_Answer_Graphics = ans.getGraphic();
						}

						if (currentHeight_Heigest_Answer_Graphics < btmp
								.getHeight()) {
							currentHeight_Heigest_Answer_Graphics = btmp
									.getHeight();
							id_Heigest_Answer_Graphics = question.getQid();
							fileName_Heighest_Answer_Graphics = ans.getGraphic();
						}

						if (currentWidth_Min_Answer_Graphics == 0
								|| currentWidth_Min_Answer_Graphics > btmp
										.getWidth()) {
							currentWidth_Min_Answer_Graphics = btmp.getWidth();
							id_Min_Width_Answer_Graphics = question.getQid();
							fileName_Min_Width_Answer_Graphics = ans
									.getGraphic();
						}

						if (currentHeight_Min_Answer_Graphics == 0
								|| currentHeight_Min_Answer_Graphics > btmp
										.getHeight()) {
							currentHeight_Min_Answer_Graphics = btmp
									.getHeight();
							id_Min_Height_Answer_Graphics = question.getQid();
							fileName_Min_Height_Answer_Graphics = ans
									.getGraphic();
						}

					} catch (ValvaraException e) {
						System.out
								.println("Webrichlog IntrospectQuizData Missing Answer Image: \t"
										+ ans.getGraphic());
					}

				}
				// This tracker and the currentLength_Longest_Answer_HTML_Text one use the same condition on the tag-free length.
				// They differ only in which text they keep: this one keeps the text without tags,
				// and the other keeps the raw text.
				if (ans.getTextWithoutTags() != null && ans.isContainsHTML()
						&& currentLength_Longest_Answer_HTML < ans
								.getTextWithoutTags().length()) {
					currentLength_Longest_Answer_HTML = ans
							.getTextWithoutTags().length();
					id_Longest_Answer_HTML = question.getQid();
					text_Longest_Answer_HTML = ans.getTextWithoutTags();

				}

				if (ans.getText() != null) {
					// Once the flag is set by the question text or an earlier answer, later
					// answers skip this check.
					if (!containsComponentMixChecker
							&& ans.getText().contains("<math")) {
						if (ans.getText().contains("<img")) {
							containsComponentMixChecker = true;
						}
					}

					if (ans.isContainsHTML() || ans.isContainsMathML()) {
						// only plain-text answers are measured here
					} else {
						// Only answers flagged as neither HTML nor MathML count as plain text, and
						// their full text length, tags included, is compared.
						if (currentLength_Longest_Answer_Plain_Text < ans
								.getText().length()) {
							currentLength_Longest_Answer_Plain_Text = ans
									.getText().length();
							id_Longest_Answer_Plain_Text = question.getQid();
							text_Longest_Answer_Plain_Text = ans.getText();

						}

					}
				}

				// Length comes from the tag-free text, but the raw text is stored. For example,
				// "<b>ab</b>" records Length 2 with Text "<b>ab</b>".
				if (ans.getTextWithoutTags() != null
						&& ans.isContainsHTML()
						&& currentLength_Longest_Answer_HTML_Text < ans
								.getTextWithoutTags().length()) {
					currentLength_Longest_Answer_HTML_Text = ans
							.getTextWithoutTags().length();
					id_Longest_Answer_HTML_Text = question.getQid();
					text_Longest_Answer_HTML_Text = ans.getText();

				}

				// btmp is reused. The answer's graphic bitmap from above is replaced by the
				// answer's last loadable mathtype bitmap, or by null.
				btmp = mathMLIntrospection(ans.getText(), context);
				if (btmp != null) {
					if (currentWidth_Widest_Answer_MathML < btmp.getWidth()) {
						currentWidth_Widest_Answer_MathML = btmp.getWidth();
						id_Widest_Answer_MathML = question.getQid();
						fileName_Widest_Answer_MathML = ans.getText();
					}

					if (currentHeight_Heigest_Answer_MathML < btmp.getHeight()) {
						currentHeight_Heigest_Answer_MathML = btmp.getHeight();
						id_Heigest_Answer_MathML = question.getQid();
						fileName_Heighest_Answer_MathML = ans.getText();
					}

					if (currentWidth_Min_Answer_MathML == 0
							|| currentWidth_Min_Answer_MathML > btmp.getWidth()) {
						currentWidth_Min_Answer_MathML = btmp.getWidth();
						id_Min_Width_Answer_MathML = question.getQid();
						fileName_Min_Width_Answer_MathML = ans.getText();
					}

					if (currentHeight_Min_Answer_MathML == 0
							|| currentHeight_Min_Answer_MathML > btmp
									.getHeight()) {
						currentHeight_Min_Answer_MathML = btmp.getHeight();
						id_Min_Height_Answer_MathML = question.getQid();
						fileName_Min_Height_Answer_MathML = ans.getText();
					}
				}

				ImgTagIntrospection(ans.getText(), context);

			}
			// An explanation is optional. When it is null, the explanation checks are skipped, but
			// the mix report for the question still runs.
			Explanation exp = question.getExplanation();

			if (exp != null) {

				// Only tests the explanation when neither the question text nor any answer already
				// raised the flag.
				if (containsComponentMixChecker != true) {
					if (exp.getText() != null) {
						if (exp.getText().contains("<math")) {
							if (exp.getText().contains("<img")) {

								containsComponentMixChecker = true;
							}
						}
					}
				}
				if (exp.getText() != null
						&& currentLength_Longest_Explnation < exp.getText()
								.length()) {
					currentLength_Longest_Explnation = exp.getText().length();
					id_Longest_Explnation = question.getQid();
					text_Longest_Explnation = exp.getText();

				}

				// Explanation graphics are loaded and logged but update no tracker, so a missing
				// one shows up only as a printed line.
				if (exp.getGraphic() != null) {
					try {
						String wrlExplanation;
						wrlExplanation = exp.getGraphic();
						btmp = UIUtils.getGraphics(wrlExplanation, true,
								context);
						System.out.println("	  wrlExplanation  	  "
								+ wrlExplanation + "  	  " + btmp.getWidth()
								+ "  	  " + btmp.getHeight());

					} catch (ValvaraException e) {
						System.out
								.println("Webrichlog IntrospectQuizData Missing Exp Image: \t"
										+ exp.getGraphic());
					}
				}

				// The returned bitmap is ignored. The call still prints a size line or a missing
				// line for each mathtype tag in the explanation.
				mathMLIntrospection(exp.getText(), context);

				ImgTagIntrospection(exp.getText(), context);
			}

			// Prints at most one line per question, however many of its texts hold the mix.
			if (containsComponentMixChecker) {
				System.out
						.println("Webrichlog IntrospectQuizData Contains both MathML and Img tags in a single cell	 "
								+ question.getQid());
			}

		}
		// Log

		if (ApplicationDetails.isLoggingEnabled()) {
			System.out.println("Webrichlog IntrospectQuizData "
					+ " Longest Question	 ID " + id_Longest_Question_All_Text
					+ " 	 Length " + currentLength_Question_All_Text
					+ " 	Text: " + text_Longest_Question_All_Text);
			System.out.println("Webrichlog IntrospectQuizData "
					+ "Longest Answer with Plain Text	" + "ID:"
					+ id_Longest_Answer_Plain_Text + " 	 Length "
					+ currentLength_Longest_Answer_Plain_Text + " 	Text: "
					+ text_Longest_Answer_Plain_Text);

			System.out.println("Webrichlog IntrospectQuizData "
					+ "Longest Answer with HTML Text	" + "ID:"
					+ id_Longest_Answer_HTML + " 	 Length "
					+ currentLength_Longest_Answer_HTML + " 	Text: "
					+ text_Longest_Answer_HTML);

			// This line reports the tracker fed by HTML-flagged answers. That tracker measures
			// tag-free length and shows the raw text.
			System.out.println("Webrichlog IntrospectQuizData "
					+ "Longest Answer with MATH ML Text	" + "ID:"
					+ id_Longest_Answer_HTML_Text + " 	 Length "
					+ currentLength_Longest_Answer_HTML_Text + " 	Text: "
					+ text_Longest_Answer_HTML_Text);

			System.out.println("Webrichlog IntrospectQuizData "
					+ " Longest Explnation	" + "ID: "
					+ id_Longest_Explnation + " 	 Length "
					+ currentLength_Longest_Explnation + " 	Text: "
					+ text_Longest_Explnation);

			System.out.println("Webrichlog IntrospectQuizData "
					+ " Heigest Question Graphics	" + " ID: "
					+ id_Heigest_Question_Graphics + " 	 Height: "
					+ currentHeight_Heigest_Question_Graphics + " 	File Name:"
					+ fileName_Heighest_Question_Graphics);

			System.out.println("Webrichlog IntrospectQuizData "
					+ " Widest Question Graphics	" + " ID: "
					+ id_Widest_Question_Graphics + " 	 Height: "
					+ currentWidth_Widest_Question_Graphics + " 	File Name:"
					+ fileName_Widest_Question_Graphics);

			System.out.println("Webrichlog IntrospectQuizData "
					+ " Heigest Answer Graphics	" + " ID: "
					+ id_Heigest_Answer_Graphics + " 	 Height: "
					+ currentHeight_Heigest_Answer_Graphics + " 	File Name:"
					+ fileName_Heighest_Answer_Graphics);

			System.out.println("Webrichlog IntrospectQuizData "
					+ " Widest Answer Graphics	" + " ID: "
					+ id_Widest_Answer_Graphics + " 	 Height: "
					+ currentWidth_Widest_Answer_Graphics + " 	File Name:"
					+ fileName_Widest_Answer_Graphics);

			System.out.println("Webrichlog IntrospectQuizData "
					+ " Min Height Question Graphics	" + " ID: "
					+ id_Min_Height_Question_Graphics + " 	 Height: "
					+ currentHeight_Min_Question_Graphics + " 	File Name:"
					+ fileName_Min_Height_Question_Graphics);

			System.out.println("Webrichlog IntrospectQuizData "
					+ " Min Width Question Graphics	" + " ID: "
					+ id_Min_Width_Question_Graphics + " 	 Width: "
					+ currentWidth_Min_Question_Graphics + " 	File Name:"
					+ fileName_Min_Width_Question_Graphics);

			System.out.println("Webrichlog IntrospectQuizData "
					+ " Min Height Answer Graphics	" + " ID: "
					+ id_Min_Height_Answer_Graphics + " 	 Height: "
					+ currentHeight_Min_Answer_Graphics + " 	File Name:"
					+ fileName_Min_Height_Answer_Graphics);

			System.out.println("Webrichlog IntrospectQuizData "
					+ " Min Width Answer Graphics	" + " ID: "
					+ id_Min_Width_Answer_Graphics + " 	 Width: "
					+ currentWidth_Min_Answer_Graphics + " 	File Name:"
					+ fileName_Min_Width_Answer_Graphics);

			System.out.println("Webrichlog IntrospectQuizData "
					+ " Heigest Question MathML	" + " ID: "
					+ id_Heigest_Question_MathML + " 	 Height: "
					+ currentHeight_Heigest_Question_MathML + " 	File Name:"
					+ fileName_Heighest_Question_MathML);

			System.out.println("Webrichlog IntrospectQuizData "
					+ " Widest Question MathML	" + " ID: "
					+ id_Widest_Question_MathML + " 	 Height: "
					+ currentWidth_Widest_Question_MathML + " 	File Name:"
					+ fileName_Widest_Question_MathML);

			System.out.println("Webrichlog IntrospectQuizData "
					+ " Heigest Answer MathML	" + " ID: "
					+ id_Heigest_Answer_MathML + " 	 Height: "
					+ currentHeight_Heigest_Answer_MathML + " 	File Name:"
					+ fileName_Heighest_Answer_MathML);

			System.out.println("Webrichlog IntrospectQuizData "
					+ " Widest Answer MathML	" + " ID: "
					+ id_Widest_Answer_MathML + " 	 Height: "
					+ currentWidth_Widest_Answer_MathML + " 	File Name:"
					+ fileName_Widest_Answer_MathML);

			System.out.println("Webrichlog IntrospectQuizData "
					+ " Min Height Question MathML	" + " ID: "
					+ id_Min_Height_Question_MathML + " 	 Height: "
					+ currentHeight_Min_Question_MathML + " 	File Name:"
					+ fileName_Min_Height_Question_MathML);

			System.out.println("Webrichlog IntrospectQuizData "
					+ " Min Width Question MathML	" + " ID: "
					+ id_Min_Width_Question_MathML + " 	 Width: "
					+ currentWidth_Min_Question_MathML + " 	File Name:"
					+ fileName_Min_Width_Question_MathML);

			System.out.println("Webrichlog IntrospectQuizData "
					+ " Min Height Answer MathML	" + " ID: "
					+ id_Min_Height_Answer_MathML + " 	 Height: "
					+ currentHeight_Min_Answer_MathML + " 	File Name:"
					+ fileName_Min_Height_Answer_MathML);

			System.out.println("Webrichlog IntrospectQuizData "
					+ " Min Width Answer MathML	" + " ID: "
					+ id_Min_Width_Answer_MathML + " 	 Width: "
					+ currentWidth_Min_Answer_MathML + " 	File Name:"
					+ fileName_Min_Width_Answer_MathML);

		}

	}

	
	/**
	 * Finds each "<img ...>" tag with a regex. It derives the file name by deleting the literal
	 * prefix `<img src="` and every `">`. So `<img src="a.png">` gives a.png, while a tag with
	 * other attributes or other quoting passes its leftover text through unchanged.
	 */
	private static void ImgTagIntrospection(String strToCheck, Context context) {

		if (strToCheck != null) {
			// The pattern is compiled on each call. A null string skips the method entirely, so
			// callers can pass texts that may be absent.
			Pattern p = Pattern.compile("<img ([^>]*)>");
			Matcher m = p.matcher(strToCheck);
			Bitmap bitmap;
			while (m.find()) {

				String imageFileName = m.group()
						.replace("<img src=\"", "").replace("\">", "");
				// Each failed load prints a missing-image line and the loop moves on to the next
				// tag, so one missing file does not hide later ones.
				try {
					bitmap = UIUtils.getGraphics(imageFileName, true, context);
					System.out.println("	  wrl ImageFileName  	  "
							+ imageFileName + "  	  " + bitmap.getWidth()
							+ "  	  " + bitmap.getHeight());

				} catch (ValvaraException we) {
					System.out
							.println("Webrichlog IntrospectQuizData Missing Text Image: \t"
									+ imageFileName);
				}
			}

		}
	}

	/**
	 * Returns null for null input or for text without a loadable mathtype tag. Otherwise it
	 * returns the bitmap of the last tag whose image loaded, and it prints one line per tag along
	 * the way.
	 */
	private static Bitmap mathMLIntrospection(String strToCheck, Context context) {
		Bitmap bitmap = null;
		if (strToCheck == null) {
			return bitmap;
		}

		String mathTypeFileName;
		Pattern p = Pattern.compile("<mathtype ([^>]*)>");

		Matcher m = p.matcher(strToCheck);
		// Returns the bitmap of the last mathtype image that could be loaded
		while (m.find()) {

			// The match ends at the first ">", so removing ">" drops only the closing bracket. The
			// trim then strips the spaces around the name, for example "<mathtype  eq.png >" gives
			// "eq.png".
			mathTypeFileName = m.group().replace("<mathtype ", "")
					.replace(">", "").trim();

			try {
				// A failed load leaves bitmap holding the previous successful bitmap, so one missing
				// image does not reset the result to null.
				bitmap = UIUtils.getGraphics(mathTypeFileName, true, context);
				System.out.println("Webrichlog IntrospectQuizData  MathML  	  "
						+ mathTypeFileName + "  	  " + bitmap.getWidth() + "  	  "
						+ bitmap.getHeight());

			}

			catch (ValvaraException we) {
				System.out
						.println("Webrichlog IntrospectQuizData Missing MathML Image: \t"
								+ mathTypeFileName);
			}

		}
		return bitmap;
	}

	/**
	 * Returns a new list on each call holding five fixed question ids in this order, so the caller
	 * may change it freely.
	 */
	private static ArrayList<String> getTestQuestions(Context context) {
		ArrayList<String> questions = new ArrayList<String>();
		questions.add("Translations_7");
		questions.add("Translations_8");
		questions.add("SCOT_7");
		questions.add("VecGeo_10");
		questions.add("RLLP_8");

		return questions;

    }

	/* For Webrichlog Testing */
	public static Topic getTestData(Context context) {
		HashMap<String, ArrayList<Topic>> plistData;
		try {
			plistData = getTestDataForAppWithMainAndTopicScreen(true, context);
			ArrayList<Topic> topics = plistData
					.get(ApplicationDetails.getMockTestTopicName());
			// For a plist entry without SubTopics, the key and the topic's title are both that
			// entry's Title, so a top-level entry with the mock test name is found. For an entry
			// with SubTopics, one of its subtopic titles must also equal the name.
			for (Topic topic : topics) {
				if (topic.getTitle().equalsIgnoreCase(
						ApplicationDetails.getMockTestTopicName())) {
					return topic;
				}

			}
		} catch (ValvaraException e) {
			e.handleMe(context);
		}

		return null;

	}

	/* For Webrichlog Testing */
	private static LinkedHashMap<String, ArrayList<Topic>> getTestDataForAppWithMainAndTopicScreen(
			boolean isFullVersion, Context context) throws ValvaraException {
		// LinkedHashMap keeps the plist's entry order. A later entry with the same main title
		// replaces the earlier list, because put overwrites.
		LinkedHashMap<String, ArrayList<Topic>> plistData = new LinkedHashMap<String, ArrayList<Topic>>();
		// The flag picks the plist file: "Topics.plist" when true and "TopicsLite.plist" when
		// false. The result is cast to a list of maps without a check, so another shape would fail
		// with ClassCastException during the loop.
		ArrayList<HashMap<String, Object>> topicPList = (ArrayList<HashMap<String, Object>>) Utils
				.parse(isFullVersion ? "Topics.plist" : "TopicsLite.plist",
						context,ApplicationDetails.supportsExpansionFiles());

		for (HashMap<String, Object> topicPListEntry : topicPList) {
			ArrayList<HashMap<String, Object>> subTopics = (ArrayList<HashMap<String, Object>>) topicPListEntry
					.get("SubTopics");

			ArrayList<Topic> topics = new ArrayList<Topic>();

			// An entry with SubTopics yields one Topic per sub-entry, all sharing the entry's
			// MainTitle, with question ids read from "Questions". An entry without SubTopics
			// yields a single Topic whose question ids come from getTestQuestions, not from the
			// plist.
			if (subTopics != null) {
				String mainTitle = (String) topicPListEntry
						.get("MainTitle");
				for (HashMap<String, Object> topicPListSubEntry : subTopics) {
					Topic topic = new Topic();
					topic.setMainTitle(mainTitle);
					topic.setTitle((String) topicPListSubEntry
							.get("Title"));
					topic.setMergedTopics((ArrayList) topicPListSubEntry
							.get("MergedTopics"));
					topic.setAllQuestionIds((ArrayList) topicPListSubEntry
							.get("Questions"));
					topic.setDescription((String) topicPListSubEntry
							.get("Description"));
					// Looks for Lessons in the current Topic
					topic.setHasLessons((Boolean) topicPListSubEntry
							.get("HasLessons"));
					topic.setAssociatedPDF((String) topicPListSubEntry
							.get("AssociatedPDF"));
					topics.add(topic);
				}
				plistData.put(mainTitle, topics);
			} else {
				Topic topic = new Topic();
				topic.setAllQuestionIds(getTestQuestions(context));
				topic.setTitle((String) topicPListEntry
						.get("Title"));
				// The main title is copied from the title so this lone topic is keyed by its own
				// title in the map.
				topic.setMainTitle(topic.getTitle());
				topic.setDescription((String) topicPListEntry
						.get("Description"));
				topics.add(topic);
				plistData.put(topic.getMainTitle(), topics);
			}
		}

		return plistData;
	}

	/* For Webrichlog Testing */
	private static ArrayList<String> getAllMathMLQuestions(Context context) {
		try {
			ArrayList<String> returnList = new ArrayList<String>();
			List<String> qList = Arrays.asList(context.getResources()
					.getAssets().list("MathMLQuestionsForTesting"));

			for (String qFileName : qList) {
				InputStream fileStream = null;
				fileStream = context.getResources().getAssets()
						.open("MathMLQuestionsForTesting/" + qFileName);

				// The buffer size comes from available(), and a single read fills it before the
				// stream is closed.
				int size = fileStream.available();
				byte[] buffer = new byte[size];
				fileStream.read(buffer);
				fileStream.close();
				// Decodes the bytes with the platform default charset. The "mathtype" check is a
				// plain substring test on that decoded text.
				String content = new String(buffer);
				if (content.contains("mathtype")) {
					// Cuts the name at the first ".xml", so "Q12.xml" is stored as "Q12".
					qFileName = qFileName.substring(0,
							qFileName.indexOf(".xml"));
					returnList.add(qFileName);
				}
				// The cap is checked after each file, so at most 30 ids are collected and the rest
				// of the folder is not read.
				if (returnList.size() == 30)
					break;
			}

			return returnList;
		} catch (IOException e) {
			System.out.println("Webrichlog exception while getting mathml question ids");
			e.printStackTrace();
		}
		return null;

	}

	/* For Webrichlog Testing */
	public static void filterLongQuestionsForCarousel(ArrayList<Question> questions) {
		// Removals are collected first and applied after the loop, because removing from the list
		// during the for-each would throw ConcurrentModificationException.
		ArrayList<Question> questionsToRemove = new ArrayList<Question>();
		for (Question q : questions) {
			boolean containChecker = false;// Check for removal
			if (q.getText() != null && q.getText().length() > 30) {
				containChecker = true;

			}

			if (!containChecker) {
				questionsToRemove.add(q);
			}
		}
		// removeAll removes every element equal to a collected one, so the list is changed in
		// place and the caller sees the result.
		questions.removeAll(questionsToRemove);

	}

	/* For Webrichlog Testing */
	public static void filterGraphics(ArrayList<Question> questions) {
		ArrayList<Question> questionsToRemove = new ArrayList<Question>();
		for (Question q : questions) {

			if (!hasGraphics(q) && !hasMathType(q)) {
				questionsToRemove.add(q);
			}
		}
		questions.removeAll(questionsToRemove);
	}

	/**
	 * Null texts are skipped. When an explanation exists but lacks mathtype, the question text and
	 * answers are still checked.
	 */
	private static boolean hasMathType(Question q) {
		boolean status = false;
		// The test is a plain substring search, so "mathtype" anywhere in the text counts, not
		// only inside a tag.
		if (q.getExplanation() != null && q.getExplanation().getText() != null
				&& q.getExplanation().getText().contains("mathtype")) {
			status = true;
		} else if (q.getText() != null && q.getText().contains("mathtype")) {
			status = true;
		} else {
			// Reached only when neither the explanation nor the question text matched. It stops at
			// the first answer whose text contains "mathtype".
			for (int i = 0; i < q.getAnswers().size(); i++) {
				if (q.getAnswers().get(i).getText() != null
						&& q.getAnswers().get(i).getText().contains("mathtype")) {
					status = true;
					break;
				}
			}
		}

		return status;
	}

	/**
	 * Returns true when the question or any of its answers has a non-null graphic. An explanation
	 * graphic alone does not count.
	 */
	private static boolean hasGraphics(Question q) {
		boolean status = false;
		if (q.getGraphic() != null) {
			status = true;
		} else {
			for (int i = 0; i < q.getAnswers().size(); i++) {
				if (q.getAnswers().get(i).getGraphic() != null) {
					status = true;
					break;
				}
			}
		}

		return status;
	}

}
