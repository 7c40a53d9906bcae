package com.valvara.base.vo;

import android.widget.ImageView;

/**
 * One row of the About screen's other-apps list, from OtherApps.plist: the app's name, its icon
 * (already loaded into an ImageView) and the store link for this build's market.
 */
public class OtherApp extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Holds the view itself, not a resource or bitmap, so every call hands out the same view.
	 */
	private ImageView image;
	private String link;

	public OtherApp(String name, ImageView image, String link) {
		this.name = name;
		this.image = image;
		this.link = link;
	}

	public String getName() {
		return name;
	}

	public ImageView getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}
}
