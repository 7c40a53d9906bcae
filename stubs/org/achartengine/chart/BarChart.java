// Stand-in for the AChartEngine chart library (org.achartengine): a bar chart of several series side by side.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

/**
 * Each x value gets a group of bars, one per series in dataset order, in the colour of the series
 * renderer at the same index. The renderer's x and y ranges are scaled to the plot inside the margins;
 * the x text labels go under the plot and a legend of the series' titles below them.
 */
public class BarChart extends AbstractChart {

	/** DEFAULT: the series' bars stand side by side. */
	public enum Type {
		DEFAULT
	}

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;

	/**
	 * This chart keeps the base lookup, so a tap on a bar finds null, whereas the library's bar
	 * chart reports that bar's series and point.
	 */
	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	public void draw(Canvas canvas, int width, int height, Paint paint) {
		int[] m = renderer.getMargins();
		float legendSize = renderer.getLegendTextSize();
		float left = m[1], top = m[0], right = width - m[3], bottom = height - m[2] - legendSize * 2;
		double xMin = renderer.getXAxisMin();
		float unit = (float) ((right - left) / (renderer.getXAxisMax() - xMin));
		float yScale = (float) ((bottom - top) / (renderer.getYAxisMax() - renderer.getYAxisMin()));
		int count = dataset.getSeriesCount();
		float barWidth = unit / (float) Math.max(1, 1 + renderer.getBarSpacing()) / count;

		paint.setTypeface(renderer.getLabelFont());
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(renderer.getLabelsTextSize());
		paint.setColor(renderer.getXLabelsColor());
		for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
			float x = left + (float) (label.getKey() - xMin) * unit;
			if (x >= left && x <= right)
				canvas.drawText(label.getValue(), x, bottom + paint.getTextSize(), paint);
		}

		// the legend goes under the labels, centred, and smaller when it would not fit the width
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(legendSize);
		float legendWidth = -legendSize * 1.5f;
		for (int s = 0; s < count; s++)
			legendWidth += legendSize * 3 + paint.measureText(dataset.getSeriesAt(s).getTitle());
		if (legendWidth > width * 0.95f) {
			legendSize = legendSize * width * 0.95f / legendWidth;
			legendWidth = width * 0.95f;
			paint.setTextSize(legendSize);
		}
		float legendX = (width - legendWidth) / 2;
		float legendTop = bottom + renderer.getLabelsTextSize() + legendSize / 2;
		for (int s = 0; s < count; s++) {
			String title = dataset.getSeriesAt(s).getTitle();
			paint.setColor(renderer.getSeriesRendererAt(s).getColor());
			canvas.drawRect(legendX, legendTop, legendX + legendSize, legendTop + legendSize, paint);
			canvas.drawText(title, legendX + legendSize * 1.5f, legendTop + legendSize, paint);
			legendX += legendSize * 3 + paint.measureText(title);
		}

		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int s = 0; s < count; s++) {
			XYSeries series = dataset.getSeriesAt(s);
			SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
			paint.setColor(seriesRenderer.getColor());
			paint.setTextSize(seriesRenderer.getChartValuesTextSize());
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = left + (float) (series.getX(i) - xMin) * unit - barWidth * count / 2 + barWidth * s;
				float y = bottom - (float) (series.getY(i) - renderer.getYAxisMin()) * yScale;
				canvas.drawRect(x, y, x + barWidth, bottom, paint);
				if (seriesRenderer.isDisplayChartValues())
					canvas.drawText(format(series.getY(i)), x + barWidth / 2, y - 4, paint);
			}
		}
		canvas.restore();
	}

	/** Shifts the x window by the drag, kept inside the pan limits' lowest and highest x. */
	@Override
	public boolean pan(float dx, int width) {
		if (!renderer.isPanXEnabled())
			return false;
		int[] m = renderer.getMargins();
		double min = renderer.getXAxisMin();
		double max = renderer.getXAxisMax();
		double shift = dx * (max - min) / (width - m[1] - m[3]);
		double[] limits = renderer.getPanLimits();
		if (max + shift > limits[1])
			shift = limits[1] - max;
		if (min + shift < limits[0])
			shift = limits[0] - min;
		renderer.setXAxisMin(min + shift);
		renderer.setXAxisMax(max + shift);
		return shift != 0;
	}
}
