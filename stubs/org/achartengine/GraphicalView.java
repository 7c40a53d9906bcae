// Stand-in for the AChartEngine chart library (org.achartengine): the view a chart is drawn in.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.AbstractChart;
import org.achartengine.model.SeriesSelection;

/**
 * Draws its chart at the view's size. It remembers where it was last touched, so a click listener
 * can ask what lies under the touch, and a sideways drag pans a chart that allows it.
 */
public class GraphicalView extends View {

	private final AbstractChart chart;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float touchX = -1;
	private float touchY = -1;

	public GraphicalView(Context context, AbstractChart chart) {
		super(context);
		this.chart = chart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		chart.draw(canvas, getWidth(), getHeight(), paint);
	}

	/** The series and point under the last touch, or null when the touch was on no part of the chart. */
	public SeriesSelection getCurrentSeriesAndPoint() {
		return chart.getSeriesAndPointForScreenCoordinate(touchX, touchY, getWidth(), getHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE && chart.pan(touchX - event.getX(), getWidth()))
			invalidate();
		touchX = event.getX();
		touchY = event.getY();
		super.onTouchEvent(event);
		return true;
	}
}
