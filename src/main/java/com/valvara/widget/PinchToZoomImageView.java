package com.valvara.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image view for full-screen question graphics: the image starts fitted to the view, one finger
 * drags it and two fingers pinch to zoom around the point between them.
 */
public class PinchToZoomImageView extends ImageView {

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private int mode = NONE;
	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private final PointF start = new PointF();
	private final PointF mid = new PointF();
	private float oldDistance;

	public PinchToZoomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_MASK removes the pointer index, so POINTER_DOWN and POINTER_UP match for any
		// finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// The first touch takes over the fitted placement, so moving starts from what is shown.
			if (getScaleType() != ScaleType.MATRIX) {
				// Copies the fitted placement before switching to MATRIX, so the image doesn't
				// jump on the first touch.
				matrix.set(getImageMatrix());
				setScaleType(ScaleType.MATRIX);
			}
			// Each move is applied to this saved matrix, not added to the previous move.
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = distance(event);
			// Fingers almost on top of each other give no usable scale.
			if (oldDistance > 10f) {
				savedMatrix.set(matrix);
				// E.g. fingers at (100,200) and (300,400) zoom around (200,300).
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM) {
				// E.g. fingers that start 100px apart and are now 150px apart give a scale of 1.5.
				float scale = distance(event) / oldDistance;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, mid.x, mid.y);
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// After one of two fingers lifts, the remaining finger doesn't drag until a new touch
			// starts.
			mode = NONE;
			break;
		}
		return true;
	}

	private float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

}
