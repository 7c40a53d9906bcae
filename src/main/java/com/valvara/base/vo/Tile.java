package com.valvara.base.vo;

import android.graphics.drawable.Drawable;

/**
 * One results grid tile: the question's position in the test (0-based), the result icon and the
 * question. Tiles sort by position, so merged result lists come back in test order.
 */
public class Tile implements Comparable<Tile> {

	/**
	 * 0-based: the test's first question is tile 0.
	 */
	private int number;
	private Drawable drawable;
	private Question question;

	public Tile(int number, Drawable drawable, Question question) {
		this.number = number;
		this.drawable = drawable;
		this.question = question;
	}

	public int getNumber() {
		return number;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public Question getQuestion() {
		return question;
	}

	public int compareTo(Tile another) {
		// Equal numbers compare as 0, so a stable sort such as Collections.sort keeps such tiles
		// in their existing order.
		return number < another.number ? -1 : (number == another.number ? 0 : 1);
	}

}
