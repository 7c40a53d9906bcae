package com.valvara.base.vo;

/**
 * Value bean class
 * QuizValue.
 *
 */
public class QuizValue extends BaseVO{
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 5652046289381814730L;
	
	/** The text. */
	private String text;
	
	/** The text without tags. */
	private String textWithoutTags;
	
	/** The is contains html. */
	private boolean isContainsHTML;
	
	/** The is contains mathml. */
	private boolean isContainsMathML;
	
	/** The index path. */
	private int indexPath;
	
	/** The image name. */
	private String graphic;

	/**
	 * Gets the text.
	 *
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * Sets the text.
	 *
	 * @param text the new text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Gets the text without tags.
	 *
	 * @return the text without tags
	 */
	public String getTextWithoutTags() {
		return textWithoutTags;
	}

	/**
	 * Sets the text without tags.
	 *
	 * @param textWithoutTags the new text without tags
	 */
	public void setTextWithoutTags(String textWithoutTags) {
		this.textWithoutTags = textWithoutTags;
	}

	/**
	 * Checks if is contains html.
	 *
	 * @return true, if is contains html
	 */
	public boolean isContainsHTML() {
		return isContainsHTML;
	}

	/**
	 * Sets the contains html.
	 *
	 * @param isContainsHTML the new contains html
	 */
	public void setContainsHTML(boolean isContainsHTML) {
		this.isContainsHTML = isContainsHTML;
	}

	/**
	 * Checks if is contains mathml.
	 *
	 * @return true, if is contains mathml
	 */
	public boolean isContainsMathML() {
		return isContainsMathML;
	}

	/**
	 * Sets the contains math ml.
	 *
	 * @param isContainsMathML the new contains math ml
	 */
	public void setContainsMathML(boolean isContainsMathML) {
		this.isContainsMathML = isContainsMathML;
	}

	
	/**
	 * Gets the index path.
	 *
	 * @return the index path
	 */
	public int getIndexPath() {
		return indexPath;
	}

	/**
	 * Sets the index path.
	 *
	 * @param indexPath the new index path
	 */
	public void setIndexPath(int indexPath) {
		this.indexPath = indexPath;
	}

	/**
	 * @return the graphic
	 */
	public String getGraphic() {
		return graphic;
	}

	/**
	 * @param graphic the graphic to set
	 */
	public void setGraphic(String graphic) {
		this.graphic = graphic;
	}

}
