package com.valvara.widget;

import android.content.Context;
import android.widget.RadioGroup;

/**
 * The radio group behind a segmented control (About tabs, result filters): its buttons are the
 * segments, each with a segment background, and the group's own background shows through the 1px
 * gaps between them as dividers. Checking and the change listener are RadioGroup's.
 */
public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context) {
		// Only the Context constructor exists, so it is made in code, not inflated from XML.
		super(context);
	}

}
