package com.valvara.widget;

import android.content.Context;
import android.widget.RadioButton;

/**
 * A text segment of a SegmentedRadioGroup: a RadioButton whose caller hides the radio circle
 * (transparent button drawable) and centres the text by gravity, so only the segment background
 * and the label show.
 */
public class RadioButtonCenter extends RadioButton {

	public RadioButtonCenter(Context context) {
		// Adds nothing to RadioButton; the caller sets the drawable and gravity.
		super(context);
	}

}
