/*
 * Holds one topic's titles, level, description, flags, linked PDF name and its question lists,
 * split into all, correct and incorrect IDs, plus the Question objects chosen for a test. The
 * static getTopicIconId turns a topic name into a drawable resource ID, first stripping accents
 * through deAccent when ApplicationDetails reports that names carry special characters.
 * getUnattemptedQuestionIds derives the remaining IDs from lists passed in rather than from this
 * topic's own fields. Its printable form comes from the reflective toString inherited from BaseVO.
 */
package com.valvara.base.vo;

import android.content.Context;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class Topic extends BaseVO {

	private static final long serialVersionUID = -8265077253079890717L;
	/**
	 * Every list field starts empty, so its getter returns a non-null list until a setter stores
	 * null.
	 */
	private ArrayList<Question> questionsForTest = new ArrayList<Question>();
	private String description;
	/**
	 * Unlike the other fields this list is public, so callers can read or replace it without going
	 * through the accessors.
	 */
	public ArrayList<String> mergedTopics = new ArrayList<String>();
	private ArrayList<String> allQuestionIds = new ArrayList<String>();
	private ArrayList<String> correctQuestionIds = new ArrayList<String>();
	private ArrayList<String> incorrectQuestionIds = new ArrayList<String>();
	private float timeTaken;
	private int exampleImage;
	private String title;
	private String mainTitle;
	private String level;
	private boolean hasLessons, hasNotes;
	private String associatedPDF;
	private int requiredQuestions;
	private String AchievementID;

	public Topic() {
	}

	public Topic(String mainTitle, String title) {
		this.mainTitle = mainTitle;
		this.title = title;
	}

	/**
	 * Returns 0 when no drawable with the derived name exists, as Resources.getIdentifier does for
	 * unknown names.
	 */
	public static int getTopicIconId(Context context, String topicName) {
		String topicFileName;
		// Accented names are reduced first, so "Géométrie" maps to the plain name "geometrie".
		if (ApplicationDetails.hasTopicNameContainsSpecialCharacters()) {
			topicFileName = deAccent(topicName);
		} else {
			topicFileName = topicName;
		}
		// The replacements run in this order and are regex-based, hence the escaped parentheses.
		// "_-_" collapses before the remaining hyphens become "_", so "A - B" yields "a_b" rather
		// than "a___b". Example: "Fractions & Decimals (2D)" becomes
		// "fractions_and_decimals_two_d".
		topicFileName = topicFileName.toLowerCase().replaceAll(" ", "_")
				.replaceAll("&", "and").replaceAll(",", "")
				.replaceAll("\\(", "").replaceAll("\\)", "")
				.replaceAll("_-_", "_").replaceAll("2d", "two_d")
				.replaceAll("3d", "three_d").replaceAll("-", "_")
				.replaceAll("'", "").replaceAll("/", "");
		String uri = "drawable/" + topicFileName;
		return context.getResources().getIdentifier(uri, null,
				context.getPackageName());
	}

	/**
	 * NFD splits each accented letter into a base letter plus combining marks, and the pattern
	 * then deletes those marks, so "é" becomes "e".
	 */
	public static String deAccent(String str) {
		String nfdNormalizedString = Normalizer.normalize(str,
				Normalizer.Form.NFD);
		Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
		return pattern.matcher(nfdNormalizedString).replaceAll("");
	}

	public ArrayList<String> getMergedTopics() {
		return mergedTopics;
	}

	public void setMergedTopics(ArrayList<String> mergedTopics) {
		this.mergedTopics = mergedTopics;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<Question> getQuestionsForTest() {
		return questionsForTest;
	}

	public void setQuestionsForTest(ArrayList<Question> questionsForTest) {
		this.questionsForTest = questionsForTest;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList<String> getAllQuestionIds() {
		return allQuestionIds;
	}

	public void setAllQuestionIds(ArrayList<String> allQuestionIds) {
		this.allQuestionIds = allQuestionIds;
	}

	public ArrayList<String> getCorrectQuestionIds() {
		return correctQuestionIds;
	}

	public void setCorrectQuestionIds(ArrayList<String> correctQuestionIds) {
		this.correctQuestionIds = correctQuestionIds;
	}

	public ArrayList<String> getIncorrectQuestionIds() {
		return incorrectQuestionIds;
	}

	public void setIncorrectQuestionIds(ArrayList<String> incorrectQuestionIds) {
		this.incorrectQuestionIds = incorrectQuestionIds;
	}

	public float getTimeTaken() {
		return timeTaken;
	}

	public void setTimeTaken(float timeTaken) {
		this.timeTaken = timeTaken;
	}

	public int getRequiredQuestions() {
		return requiredQuestions;
	}

	public void setRequiredQuestions(int requiredQuestions) {
		this.requiredQuestions = requiredQuestions;
	}

	public int getExampleImage() {
		return exampleImage;
	}

	public void setExampleImage(int exampleImage) {
		this.exampleImage = exampleImage;
	}

	public String getMainTitle() {
		return mainTitle;
	}

	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public boolean getHasLessons() {
		return hasLessons;
	}

	public void setHasLessons(boolean hasLessons) {
		this.hasLessons = hasLessons;
	}

	public boolean isHasNotes() {
		return hasNotes;
	}

	public void setHasNotes(boolean hasNotes) {
		this.hasNotes = hasNotes;
	}

	public String getAssociatedPDF() {
		return associatedPDF;
	}

	public void setAssociatedPDF(String associatedPDF) {
		this.associatedPDF = associatedPDF;
	}

	public ArrayList<String> getUnattemptedQuestionIds(
			ArrayList<String> AllQuestionIds,
			ArrayList<String> correctQuestionIds,
			ArrayList<String> incorrectQuestionIds) {

		// Works on a copy, so the caller's list is left unchanged. ArrayList.remove(Object) drops
		// only the first equal entry per call, so an ID listed twice in all IDs but once in
		// correct survives once. Example: all [q1,q2,q3,q4], correct [q1], incorrect [q3] gives
		// [q2,q4].
		ArrayList<String> unAttemptedQuestionIds = new ArrayList<String>(
				AllQuestionIds);
		for (int i = 0; i < correctQuestionIds.size(); i++) {
			unAttemptedQuestionIds.remove(correctQuestionIds.get(i));
		}
		for (int i = 0; i < incorrectQuestionIds.size(); i++) {
			unAttemptedQuestionIds.remove(incorrectQuestionIds.get(i));
		}

		return unAttemptedQuestionIds;

	}

	/**
	 * @param achievementID
	 *            the achievementID to set
	 */
	public void setAchievementID(String achievementID) {
		AchievementID = achievementID;
	}

	/**
	 * @return the achievementID
	 */
	public String getAchievementID() {
		return AchievementID;
	}

}
