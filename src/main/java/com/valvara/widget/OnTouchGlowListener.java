package com.valvara.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valvara.base.vo.ApplicationDetails;

/**
 * Makes a button glow while it is pressed: a light colour filter lies over its background from
 * ACTION_DOWN until the touch ends. The filter is removed before actionUp runs, so actionUp may
 * replace the background freely. A cancelled touch (e.g. a scrolling parent took it over) only
 * removes the glow.
 */
public abstract class OnTouchGlowListener implements View.OnTouchListener {

	/**
	 * White at alpha 0x66 (102 of 255, about 40%).
	 */
	private static final int GLOW_COLOR = 0x66FFFFFF;

	private final boolean highlightText;
	private ColorStateList textColors;

	public OnTouchGlowListener(Context context) {
		this(context, false);
	}

	/**
	 * With highlightText a touched TextView (an answer cell) also shows its text in the answer
	 * cell highlight colour while pressed.
	 */
	public OnTouchGlowListener(Context context, boolean highlightText) {
		this.highlightText = highlightText;
	}

	public abstract void actionUp(View view);

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The view must have a background. mutate() keeps the filter on this view's drawable
			// rather than on others loaded from the same resource.
			view.getBackground().mutate().setColorFilter(GLOW_COLOR, PorterDuff.Mode.SRC_ATOP);
			if (highlightText && view instanceof TextView) {
				// Saved so removeGlow can put the original colours back.
				textColors = ((TextView) view).getTextColors();
				((TextView) view).setTextColor(ApplicationDetails.getAnswerCellHighlightTextColor());
			}
			view.invalidate();
			break;
		case MotionEvent.ACTION_UP:
			removeGlow(view);
			actionUp(view);
			break;
		case MotionEvent.ACTION_CANCEL:
			removeGlow(view);
			break;
		}
		// Consuming the down event is what brings the up event to this listener.
		return true;
	}

	private void removeGlow(View view) {
		view.getBackground().clearColorFilter();
		// Non-null only when the text was highlighted, so other views keep their colours.
		if (textColors != null) {
			((TextView) view).setTextColor(textColors);
			// Cleared so the next touch saves the colours afresh.
			textColors = null;
		}
		view.invalidate();
	}
}
