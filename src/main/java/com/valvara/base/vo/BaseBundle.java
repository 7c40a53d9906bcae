package com.valvara.base.vo;

import com.valvara.base.util.Constants;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java Bean Class to carry the values between Activities.
 *
 */
public class BaseBundle extends BaseVO implements Constants,Serializable{

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -5452395655410263349L;
	
	/**
	 * Holds a reference, not a copy; changes made through it by the receiving screen are seen by
	 * every holder of this bundle.
	 */
	private DbItems dbItems;
	private int selectedTopicPosition;
	private String reviseMainTitle;
	private String reviseSubTitle;
	private String tipsAndTricksMainTitle;
	private String tipsAndTricksSubTitle;
	private String tipsAndTricksDescription;
	private String subTopicTitleForMergedTopics;
	/**
	 * The lists below are stored and returned by reference, so a caller that mutates a returned
	 * list changes the bundle's state too.
	 */
	private ArrayList<String> mergedTopics;
	/**
	 * Question numbers start at 1, not 0, so a fresh bundle already points at the first question
	 * without a setter call.
	 */
	private int currentQuestionNumber = 1;
	private Topic topic;
	private String activityName;
	/**
	 * Boxed so that null can mean the seek bar was never set, while the setters accept plain ints.
	 */
	private Integer seekBarMax;
	private Integer seekBarProgress;

	/**
	 * Which result group the questions were chosen from; null until a caller sets it.
	 */
	private Constants.ResultType choosenQuestionsType;
	/**
	 * Positions, not ids: they index into a question list held elsewhere, so that list must keep
	 * the same order while these are in use.
	 */
	private ArrayList<Integer> questionPositionsForReview;
	/**
	 * Question ids, unlike the positions above, stay valid if the list order changes.
	 */
	private ArrayList<String> questionIdsForTest;
	private String currentAssociatedPDFName;
	
	public int getSelectedTopicPosition() {
		return selectedTopicPosition;
	}
	public void setSelectedTopicPosition(int selectedTopicPosition) {
		this.selectedTopicPosition = selectedTopicPosition;
	}
	/**
	 * @return the dbItems
	 */
	public DbItems getDbItems() {
		return dbItems;
	}
	
	/**
	 * @param dbItems the dbItems to set
	 */
	public void setDbItems(DbItems dbItems) {
		this.dbItems = dbItems;
	}
	/**
	 * @return the reviseMainTitle
	 */
	public String getReviseMainTitle() {
		return reviseMainTitle;
	}
	/**
	 * @param reviseMainTitle the reviseMainTitle to set
	 */
	public void setReviseMainTitle(String reviseMainTitle) {
		this.reviseMainTitle = reviseMainTitle;
	}
	/**
	 * @return the reviseSubTitle
	 */
	public String getReviseSubTitle() {
		return reviseSubTitle;
	}
	/**
	 * @param reviseSubTitle the reviseSubTitle to set
	 */
	public void setReviseSubTitle(String reviseSubTitle) {
		this.reviseSubTitle = reviseSubTitle;
	}
	
	/**
	 * @return the tipsAndTricksMainTitle
	 */
	public String getTipsAndTricksMainTitle() {
		return tipsAndTricksMainTitle;
	}
	/**
	 * @param tipsAndTricksMainTitle the tipsAndTricksMainTitle to set
	 */
	public void setTipsAndTricksMainTitle(String tipsAndTricksMainTitle) {
		this.tipsAndTricksMainTitle = tipsAndTricksMainTitle;
	}
	/**
	 * @return the tipsAndTricksSubTitle
	 */
	public String getTipsAndTricksSubTitle() {
		return tipsAndTricksSubTitle;
	}
	/**
	 * @param tipsAndTricksSubTitle the tipsAndTricksSubTitle to set
	 */
	public void setTipsAndTricksSubTitle(String tipsAndTricksSubTitle) {
		this.tipsAndTricksSubTitle = tipsAndTricksSubTitle;
	}
	/**
	 * @return the tipsAndTricksDescription
	 */
	public String getTipsAndTricksDescription() {
		return tipsAndTricksDescription;
	}
	/**
	 * @param tipsAndTricksDescription the tipsAndTricksDescription to set
	 */
	public void setTipsAndTricksDescription(String tipsAndTricksDescription) {
		this.tipsAndTricksDescription = tipsAndTricksDescription;
	}
	/**
	 * @return the subTopicTitleForMergedTopics
	 */
	public String getSubTopicTitleForMergedTopics() {
		return subTopicTitleForMergedTopics;
	}
	/**
	 * @param subTopicTitleForMergedTopics the subTopicTitleForMergedTopics to set
	 */
	public void setSubTopicTitleForMergedTopics(String subTopicTitleForMergedTopics) {
		this.subTopicTitleForMergedTopics = subTopicTitleForMergedTopics;
	}
	/**
	 * @return the mergedTopics
	 */
	public ArrayList<String> getMergedTopics() {
		return mergedTopics;
	}
	/**
	 * @param mergedTopics the mergedTopics to set
	 */
	public void setMergedTopics(ArrayList<String> mergedTopics) {
		this.mergedTopics = mergedTopics;
	}
	/**
	 * @return the currentQuestionNumber
	 */
	public int getCurrentQuestionNumber() {
		return currentQuestionNumber;
	}
	/**
	 * @param currentQuestionNumber the currentQuestionNumber to set
	 */
	public void setCurrentQuestionNumber(int currentQuestionNumber) {
		this.currentQuestionNumber = currentQuestionNumber;
	}
	/**
	 * @return the topic
	 */
	public Topic getTopic() {
		return topic;
	}
	/**
	 * @param topic the topic to set
	 */
	public void setTopic(Topic topic) {
		this.topic = topic;
	}
	/**
	 * @return the activityName
	 */
	public String getActivityName() {
		return activityName;
	}
	/**
	 * @param activityName the activityName to set
	 */
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	/**
	 * Set seek bar maximum.
	 *
	 * @param max the max
	 */
	public void setSeekBarMax(int max) {
		this.seekBarMax = max;
	}
	
	/**
	 * Sets  seek bar progress.
	 *
	 * @param progress the progress
	 */
	public void setSeekBarProgress(int progress) {
		this.seekBarProgress = progress;
	}

	
	/**
	 * Gets the max.
	 *
	 * @return the max
	 */
	public Integer getSeekBarMax() {
		return seekBarMax;
	}
	
	/**
	 * Gets the progress.
	 *
	 * @return the progress
	 */
	public Integer getSeekBarProgress() {
		return seekBarProgress;
	}
	/**
	 * @return the choosenQuestionsType
	 */
	public Constants.ResultType getChoosenQuestionsType() {
		return choosenQuestionsType;
	}
	/**
	 * @param choosenQuestionsType the choosenQuestionsType to set
	 */
	public void setChoosenQuestionsType(Constants.ResultType choosenQuestionsType) {
		this.choosenQuestionsType = choosenQuestionsType;
	}
	/**
	 * @return the questionPositionsForReview
	 */
	public ArrayList<Integer> getQuestionPositionsForReview() {
		return questionPositionsForReview;
	}
	/**
	 * @param questionPositionsForReview the questionPositionsForReview to set
	 */
	public void setQuestionPositionsForReview(ArrayList<Integer> questionPositionsForReview) {
		this.questionPositionsForReview = questionPositionsForReview;
	}
	/**
	 * @return the questionIdsForTest
	 */
	public ArrayList<String> getQuestionIdsForTest() {
		return questionIdsForTest;
	}
	/**
	 * @param questionIdsForTest the questionIdsForTest to set
	 */
	public void setQuestionIdsForTest(ArrayList<String> questionIdsForTest) {
		this.questionIdsForTest = questionIdsForTest;
	}
	/**
	 * @return the currentAssociatedPDFName
	 */
	public String getCurrentAssociatedPDFName() {
		return currentAssociatedPDFName;
	}
	/**
	 * @param currentAssociatedPDFName the currentAssociatedPDFName to set
	 */
	public void setCurrentAssociatedPDFName(String currentAssociatedPDFName) {
		this.currentAssociatedPDFName = currentAssociatedPDFName;
	}
}
