package com.valvara.base.vo;

import java.util.LinkedHashMap;

/**
 * One tips-and-tricks entry: its name, its description and its mistakes (name to description), in
 * plist order.
 */
public class TipsAndTricks extends BaseVO {

	private static final long serialVersionUID = -2208396540187374653L;
	private String name;
	private String description;
	/**
	 * Insertion order is kept, so mistakes come back in plist order.
	 */
	private LinkedHashMap<String, String> mistakes = new LinkedHashMap<String, String>();

	public TipsAndTricks(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public LinkedHashMap<String, String> getMistakes() {
		// Returns the stored map, not a copy.
		return mistakes;
	}

	public void addMistake(String mistakeName, String mistakeDescription) {
		// A name given twice keeps its first place and takes the newer description.
		mistakes.put(mistakeName, mistakeDescription);
	}

}
