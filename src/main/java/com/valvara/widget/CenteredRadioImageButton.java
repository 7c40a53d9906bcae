package com.valvara.widget;

import android.content.Context;
import android.widget.RadioButton;

/**
 * A segment of a segmented radio group: a RadioButton without the radio circle, so only its
 * background, its image (set as a compound drawable) and its text show, all centred by gravity.
 */
public class CenteredRadioImageButton extends RadioButton {

	public CenteredRadioImageButton(Context context) {
		super(context);
		// Set in the constructor, so every segment drops the circle without needing a style.
		setButtonDrawable(android.R.color.transparent);
	}

}
