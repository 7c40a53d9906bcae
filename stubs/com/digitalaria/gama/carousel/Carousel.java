// Stand-in for the Gama carousel widget (com.digitalaria.gama.carousel.Carousel): a plain horizontal strip
// of the adapter's item views that scrolls sideways, with no 3D effect, looping or dragging items around.
package com.digitalaria.gama.carousel;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Shows one view per adapter position, side by side and centred vertically; neighbours are spaced by
 * the spacing (below zero they overlap). When the adapter's data changes the views are asked for again,
 * each old view handed back as the convert view of its position.
 */
public class Carousel extends HorizontalScrollView {

	private final LinearLayout strip;
	private Adapter adapter;
	private int spacing;
	/** Position to scroll to the middle at the next layout, or -1. */
	private int centerPosition = -1;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public Carousel(Context context) {
		super(context);
		strip = new LinearLayout(context);
		strip.setGravity(Gravity.CENTER);
		setFillViewport(true);
		addView(strip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	private void fill() {
		View[] old = new View[strip.getChildCount()];
		for (int i = 0; i < old.length; i++)
			old[i] = strip.getChildAt(i);
		strip.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++)
			strip.addView(adapter.getView(i, i < old.length ? old[i] : null, strip));
		setSpacing(spacing);
	}

	/** Pixels between neighbouring items. */
	public void setSpacing(int spacing) {
		this.spacing = spacing;
		for (int i = 1; i < strip.getChildCount(); i++)
			((ViewGroup.MarginLayoutParams) strip.getChildAt(i).getLayoutParams()).leftMargin = spacing;
		strip.requestLayout();
	}

	/** Scrolls so that the item at the position sits in the middle. */
	public void setCenterPosition(int position) {
		centerPosition = position;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (centerPosition >= 0 && centerPosition < strip.getChildCount() && getWidth() > 0) {
			View item = strip.getChildAt(centerPosition);
			scrollTo(item.getLeft() + item.getWidth() / 2 - getWidth() / 2, 0);
			centerPosition = -1;
		}
	}

	public void setOverScrollBounceEnabled(boolean enabled) {
		setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
	}

	/** The stand-in has one flat look, never loops and never lets items be dragged: these are accepted and ignored. */
	public void setType(int type) {
	}

	public void setInfiniteScrollEnabled(boolean enabled) {
	}

	public void setItemRearrangeEnabled(boolean enabled) {
	}
}
