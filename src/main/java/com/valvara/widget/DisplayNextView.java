package com.valvara.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * Listens to the first half of a flip between two faces. When the showing face has turned
 * edge-on, it is hidden, the other face is shown edge-on in its place and turned back to face
 * the user, which completes the flip.
 */
public final class DisplayNextView implements Animation.AnimationListener {

	/**
	 * Which face was showing when the flip began. It is fixed here, so each flip needs a new
	 * listener.
	 */
	private final boolean mFirstViewShowing;
	private final View mFirstView;
	private final View mSecondView;

	public DisplayNextView(boolean firstViewShowing, View firstView, View secondView) {
		mFirstViewShowing = firstViewShowing;
		mFirstView = firstView;
		mSecondView = secondView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		// Posted, so the views are not changed while the animation is still finishing its frame.
		mFirstView.post(new Runnable() {
			@Override
			public void run() {
				final View shown = mFirstViewShowing ? mFirstView : mSecondView;
				final View next = mFirstViewShowing ? mSecondView : mFirstView;
				// The hidden face has not been laid out yet, so the centre is taken from the face
				// that was showing; both faces are the same size.
				final float centerX = shown.getWidth() / 2.0f;
				final float centerY = shown.getHeight() / 2.0f;

				shown.setVisibility(View.GONE);
				next.setVisibility(View.VISIBLE);

				// The next face starts edge-on, at -90 or 90 depending on which face was showing,
				// and turns to 0 to face the user.
				final Flip3dAnimation rotation = new Flip3dAnimation(mFirstViewShowing ? -90 : 90, 0, centerX, centerY);
				// Same duration as the first half, so both halves of the flip take equal time.
				rotation.setDuration(animation.getDuration());
				// Keeps the face at 0 degrees once the animation ends.
				rotation.setFillAfter(true);
				rotation.setInterpolator(new DecelerateInterpolator());
				next.startAnimation(rotation);
			}
		});
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
