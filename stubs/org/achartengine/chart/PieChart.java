// Stand-in for the AChartEngine chart library (org.achartengine): a pie of the series' values.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;

/** Slice i has the colour of series renderer i and starts where slice i-1 ends, clockwise from the start angle. */
public class PieChart extends AbstractChart {

	private final CategorySeries series;
	private final DefaultRenderer renderer;

	public PieChart(CategorySeries series, DefaultRenderer renderer) {
		this.series = series;
		this.renderer = renderer;
	}

	/** The pie's square in the view: inside the margins, centred, 90% of the room. */
	private RectF getPieBounds(int width, int height) {
		int[] m = renderer.getMargins();
		float cx = (m[1] + width - m[3]) / 2f;
		float cy = (m[0] + height - m[2]) / 2f;
		float r = Math.min(width - m[1] - m[3], height - m[0] - m[2]) * 0.45f;
		return new RectF(cx - r, cy - r, cx + r, cy + r);
	}

	private double getTotal() {
		double total = 0;
		for (int i = 0; i < series.getItemCount(); i++)
			total += series.getValue(i);
		return total;
	}

	@Override
	public void draw(Canvas canvas, int width, int height, Paint paint) {
		RectF pie = getPieBounds(width, height);
		double total = getTotal();
		float angle = renderer.getStartAngle();
		paint.setTypeface(renderer.getLabelFont());
		paint.setTextSize(renderer.getLabelsTextSize());
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < series.getItemCount() && total > 0; i++) {
			float sweep = (float) (series.getValue(i) / total * 360);
			paint.setColor(renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor());
			canvas.drawArc(pie, angle, sweep, true, paint);
			if (renderer.isDisplayValues() && sweep > 0) {
				// the value sits in the middle of its slice, at 60% of the radius
				double middle = Math.toRadians(angle + sweep / 2);
				paint.setColor(renderer.getLabelsColor());
				canvas.drawText(format(series.getValue(i)),
						pie.centerX() + (float) Math.cos(middle) * pie.width() * 0.3f,
						pie.centerY() + (float) Math.sin(middle) * pie.width() * 0.3f, paint);
			}
			angle += sweep;
		}
	}

	@Override
	public SeriesSelection getSeriesAndPointForScreenCoordinate(float x, float y, int width, int height) {
		RectF pie = getPieBounds(width, height);
		double total = getTotal();
		float dx = x - pie.centerX();
		float dy = y - pie.centerY();
		if (total <= 0 || Math.hypot(dx, dy) > pie.width() / 2 + renderer.getSelectableBuffer())
			return null;
		// angle of the point measured from the first slice's start, clockwise
		double angle = ((Math.toDegrees(Math.atan2(dy, dx)) - renderer.getStartAngle()) % 360 + 360) % 360;
		double end = 0;
		for (int i = 0; i < series.getItemCount(); i++) {
			end += series.getValue(i) / total * 360;
			if (angle < end)
				return new SeriesSelection(i);
		}
		return null;
	}
}
