package com.valvara.base.vo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One revise topic from the revise plist: its title, its level ("Super" topics hold several named
 * sub-lists) and its sub-topic lists of carousel items, kept in plist order.
 */
public class Revise extends BaseVO {

	private static final long serialVersionUID = 3270561820475349315L;
	private String title;
	private String level;
	/**
	 * Insertion order is kept, so sub-topics come back in the order they were added from the
	 * plist.
	 */
	private LinkedHashMap<String, ArrayList<String>> subTopics = new LinkedHashMap<String, ArrayList<String>>();

	public Revise(String title, String level) {
		this.title = title;
		this.level = level;
	}

	public String getLevel() {
		return level;
	}

	public LinkedHashMap<String, ArrayList<String>> getSubTopics() {
		// Returns the stored map, not a copy.
		return subTopics;
	}

	/**
	 * A title given twice keeps its first place and gets the newer list.
	 */
	public void addSubTopics(String subTopicTitle, ArrayList<String> items) {
		subTopics.put(subTopicTitle, items);
	}

}
