// Stand-in for the AChartEngine chart library (org.achartengine): settings shared by the whole chart.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;

public class DefaultRenderer {

	private final ArrayList<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	private Typeface labelFont = Typeface.DEFAULT;
	private float labelsTextSize = 10;
	private int labelsColor = Color.LTGRAY;
	private float legendTextSize = 12;
	private float startAngle;
	private int[] margins = new int[] {20, 30, 10, 20};
	private boolean displayValues;
	private int selectableBuffer = 15;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public void setLabelFont(Typeface font) {
		labelFont = font;
	}

	public Typeface getLabelFont() {
		return labelFont;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public int getLabelsColor() {
		return labelsColor;
	}

	public void setLegendTextSize(float size) {
		legendTextSize = size;
	}

	public float getLegendTextSize() {
		return legendTextSize;
	}

	/** Degrees, clockwise from three o'clock, where the first pie slice starts. */
	public void setStartAngle(float angle) {
		startAngle = angle;
	}

	public float getStartAngle() {
		return startAngle;
	}

	/** Top, left, bottom, right, in pixels. */
	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public int[] getMargins() {
		return margins;
	}

	/** Whether each pie slice shows its value. */
	public void setDisplayValues(boolean display) {
		displayValues = display;
	}

	public boolean isDisplayValues() {
		return displayValues;
	}

	/** Pixels around a pie that still count as touching it. */
	public void setSelectableBuffer(int buffer) {
		selectableBuffer = buffer;
	}

	public int getSelectableBuffer() {
		return selectableBuffer;
	}

	/**
	 * The stand-in draws no pie legend or slice names, never zooms, pans only the bar chart's x axis
	 * (see XYMultipleSeriesRenderer) and always reports the touched slice: these are accepted and not drawn.
	 */
	public void setShowLegend(boolean show) {
	}

	public void setShowLabels(boolean show) {
	}

	public void setPanEnabled(boolean enabled) {
	}

	public void setZoomEnabled(boolean enabled) {
	}

	public void setInScroll(boolean inScroll) {
	}

	public void setClickEnabled(boolean enabled) {
	}
}
