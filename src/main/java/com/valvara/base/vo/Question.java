package com.valvara.base.vo;

import com.valvara.base.util.Constants.NumberOfAnswersToMark;

import java.util.ArrayList;
import java.util.List;

/**
 * One quiz question as read from its XML file by XMLParser: the question text and graphic come
 * from QuizValue, the answers, explanation and attributes are kept here. While a test runs the
 * quiz screen also records on it whether it was skipped and the seconds spent on it; whether it
 * was answered right is worked out from the answers' selected and trueanswer flags.
 */
public class Question extends QuizValue {

	private static final long serialVersionUID = 6410957231840765632L;

	private String qid;
	private String level;
	private String topic;
	private String paper;
	private String instruction;
	/**
	 * Starts empty, so a question read without answers has an empty list, not null.
	 */
	private ArrayList<Answer> answers = new ArrayList<Answer>();
	private Explanation explanation;
	/** Null when the file has no prompt; callers then expect one answer to be marked. */
	private NumberOfAnswersToMark numberOfAnswersToMark;
	/**
	 * False until the quiz screen sets it.
	 */
	private boolean skipped;
	/** Seconds spent on the question. */
	private long timeTaken;

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getPaper() {
		return paper;
	}

	public void setPaper(String paper) {
		this.paper = paper;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	/**
	 * Returns the stored list, not a copy, so changes made to these answers show on the question.
	 */
	public List<Answer> getAnswers() {
		return answers;
	}

	public void setAnswers(ArrayList<Answer> answers) {
		// Keeps the given list itself; later changes to it show here.
		this.answers = answers;
	}

	public Explanation getExplanation() {
		return explanation;
	}

	public void setExplanation(Explanation explanation) {
		this.explanation = explanation;
	}

	public NumberOfAnswersToMark getNumberOfAnswersToMark() {
		return numberOfAnswersToMark;
	}

	public void setNumberOfAnswersToMark(NumberOfAnswersToMark numberOfAnswersToMark) {
		this.numberOfAnswersToMark = numberOfAnswersToMark;
	}

	public boolean isSkipped() {
		return skipped;
	}

	public void setSkipped(boolean skipped) {
		this.skipped = skipped;
	}

	public long getTimeTaken() {
		return timeTaken;
	}

	/**
	 * In seconds, e.g. 90 for a minute and a half.
	 */
	public void setTimeTaken(long timeTaken) {
		this.timeTaken = timeTaken;
	}

}
