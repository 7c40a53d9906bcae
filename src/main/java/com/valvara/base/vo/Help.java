package com.valvara.base.vo;

/**
 * One entry of the About screen's help tab, as listed in Help.plist.
 */
public class Help extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String content;

	public Help(String content) {
		// Set once here; there is no setter.
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
