// Stand-in for the AChartEngine chart library (org.achartengine): settings of a bar chart's axes and bars.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.TreeMap;

public class XYMultipleSeriesRenderer extends DefaultRenderer {

	private double xAxisMin;
	private double xAxisMax = 1;
	private double yAxisMin;
	private double yAxisMax = 1;
	private double barSpacing;
	private boolean panXEnabled = true;
	private double[] panLimits;
	private int xLabelsColor = Color.LTGRAY;
	private final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();

	public void setXAxisMin(double min) {
		xAxisMin = min;
	}

	public double getXAxisMin() {
		return xAxisMin;
	}

	public void setXAxisMax(double max) {
		xAxisMax = max;
	}

	public double getXAxisMax() {
		return xAxisMax;
	}

	public void setYAxisMin(double min) {
		yAxisMin = min;
	}

	public double getYAxisMin() {
		return yAxisMin;
	}

	public void setYAxisMax(double max) {
		yAxisMax = max;
	}

	public double getYAxisMax() {
		return yAxisMax;
	}

	/** Gap between the bar groups as a share of a group's width; below zero the groups widen to fill one x unit. */
	public void setBarSpacing(double spacing) {
		barSpacing = spacing;
	}

	public double getBarSpacing() {
		return barSpacing;
	}

	/** Dragging sideways moves the x window; the chart is never panned vertically. */
	public void setPanEnabled(boolean x, boolean y) {
		panXEnabled = x;
	}

	public boolean isPanXEnabled() {
		return panXEnabled;
	}

	/** Lowest x, highest x, lowest y, highest y the window may be panned to. */
	public void setPanLimits(double[] limits) {
		panLimits = limits;
	}

	public double[] getPanLimits() {
		return panLimits;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	public int getXLabelsColor() {
		return xLabelsColor;
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public TreeMap<Double, String> getXTextLabels() {
		return xTextLabels;
	}

	/**
	 * The stand-in draws bars, their values, the x text labels and a legend under the plot; axes, grid,
	 * numeric labels and axis titles are not drawn, and it never zooms: these are accepted and not drawn.
	 */
	public void setFitLegend(boolean fit) {
	}

	public void setShowAxes(boolean show) {
	}

	public void setAxesColor(int color) {
	}

	public void setGridColor(int color) {
	}

	public void setShowGridX(boolean show) {
	}

	public void setZoomRate(float rate) {
	}

	public void setZoomEnabled(boolean x, boolean y) {
	}

	public void setXLabels(int count) {
	}

	public void setYLabels(int count) {
	}

	public void setAxisTitleTextSize(float size) {
	}

	public void setXTitle(String title) {
	}

	public void setYTitle(String title) {
	}

	public void setYLabelsPadding(float padding) {
	}

	public void setYLabelsAlign(Paint.Align align) {
	}

	public void setYLabelsColor(int scale, int color) {
	}
}
