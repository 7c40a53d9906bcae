package com.valvara.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a horizontal fling into page navigation: a swipe to the left shows the next page
 * (goRight), a swipe to the right the previous one (goLeft). Short, slow or mostly vertical
 * moves are left alone so scrolling still works.
 */
public abstract class NavigationGestureListener extends GestureDetector.SimpleOnGestureListener {

	/**
	 * In pixels and pixels per second, as MotionEvent and GestureDetector report them.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	protected abstract void goLeft();

	protected abstract void goRight();

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The down event may be missing when the gesture started before the detector saw it.
		if (e1 == null)
			return false;
		float distanceX = e2.getX() - e1.getX();
		// E.g. a 150px move with 40px of vertical drift at 300px/s passes, but a 100px move does
		// not.
		if (Math.abs(e2.getY() - e1.getY()) > SWIPE_MAX_OFF_PATH
				|| Math.abs(distanceX) < SWIPE_MIN_DISTANCE
				|| Math.abs(velocityX) < SWIPE_THRESHOLD_VELOCITY)
			return false;
		// A negative distance means the finger moved left.
		if (distanceX < 0)
			goRight();
		else
			goLeft();
		// Returning true marks the fling as handled.
		return true;
	}

}
