// Stand-in for the AChartEngine chart library (org.achartengine): how one series (or pie slice) is drawn.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

public class SimpleSeriesRenderer {

	private int color = Color.BLUE;
	private boolean displayChartValues;
	private float chartValuesTextSize = 10;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setDisplayChartValues(boolean display) {
		displayChartValues = display;
	}

	public boolean isDisplayChartValues() {
		return displayChartValues;
	}

	public void setChartValuesTextSize(float size) {
		chartValuesTextSize = size;
	}

	public float getChartValuesTextSize() {
		return chartValuesTextSize;
	}

	/** The stand-in fills with the plain colour and centres values over their bars: these are accepted and not drawn. */
	public void setGradientEnabled(boolean enabled) {
	}

	public void setGradientStart(int color) {
	}

	public void setGradientStop(int color) {
	}

	public void setChartValuesTextAlign(Paint.Align align) {
	}
}
