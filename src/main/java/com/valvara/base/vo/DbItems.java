package com.valvara.base.vo;

import java.util.ArrayList;

/**
 * The word rows handed from a word list to the detail screen: every listed word in list order,
 * the chosen word and its index in that list.
 */
public class DbItems extends BaseVO {

	private static final long serialVersionUID = 6817020519432846052L;
	/**
	 * Starts empty rather than null, so getTopics never returns null unless null is set.
	 */
	private ArrayList<String> topics = new ArrayList<String>();
	private String selectedDbItem;
	/**
	 * 0 until set, which is also the first topic's index.
	 */
	private int selectedDbItemPosition;

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<String> getTopics() {
		return topics;
	}

	public void setTopics(ArrayList<String> topics) {
		// Keeps the given list itself; later changes to it show here.
		this.topics = topics;
	}

	public String getSelectedDbItem() {
		return selectedDbItem;
	}

	public void setSelectedDbItem(String selectedDbItem) {
		this.selectedDbItem = selectedDbItem;
	}

	public int getSelectedDbItemPosition() {
		return selectedDbItemPosition;
	}

	public void setSelectedDbItemPosition(int selectedDbItemPosition) {
		this.selectedDbItemPosition = selectedDbItemPosition;
	}

}
