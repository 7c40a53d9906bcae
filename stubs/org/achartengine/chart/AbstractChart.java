// Stand-in for the AChartEngine chart library (org.achartengine): a chart drawn into a GraphicalView.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.SeriesSelection;

public abstract class AbstractChart {

	public abstract void draw(Canvas canvas, int width, int height, Paint paint);

	/** The part of the chart under a point of a view of the given size, or null. */
	public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y, int width, int height) {
		return null;
	}

	/** Moves the chart by a drag of dx pixels; true when it moved. */
	public boolean pan(float dx, int width) {
		return false;
	}

	/** Whole values are shown without a fraction, such as "3". */
	protected static String format(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}
}
