package com.valvara.widget;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Touch listener for the main screen's tile images: the touched tile's icon glows (a light colour
 * filter over the image) from ACTION_DOWN until the touch ends; on ACTION_UP the glow goes and
 * actionUp runs. A cancelled touch, e.g. when the grid starts scrolling, only removes the glow.
 */
public abstract class OnTouchGlowListenerForMainScreen implements View.OnTouchListener {

	private static final int GLOW_COLOR = 0x66FFFFFF;

	public abstract void actionUp(View view, MotionEvent event);

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			((ImageView) view).setColorFilter(GLOW_COLOR, PorterDuff.Mode.SRC_ATOP);
			break;
		case MotionEvent.ACTION_UP:
			((ImageView) view).clearColorFilter();
			actionUp(view, event);
			break;
		case MotionEvent.ACTION_CANCEL:
			((ImageView) view).clearColorFilter();
			break;
		}
		// Always consumes the event, so up and cancel events arrive here and the view's own click
		// handling never runs.
		return true;
	}
}
