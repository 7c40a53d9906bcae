/*
 * Holds two independent boolean flags, trueanswer and selected, on top of QuizValue, each read and
 * written through a plain getter and setter; both start false.
 */
package com.valvara.base.vo;

public class Answer extends QuizValue  {

	private static final long serialVersionUID = 1L;
	
	private boolean trueanswer;
	private boolean selected;
	
	public boolean isTrueanswer() {
		return trueanswer;
	}
	public void setTrueanswer(boolean trueanswer) {
		this.trueanswer = trueanswer;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	
}
