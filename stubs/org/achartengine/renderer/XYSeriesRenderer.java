// Stand-in for the AChartEngine chart library (org.achartengine): how one series of a bar chart is drawn.
package org.achartengine.renderer;

/** The line and point settings belong to line charts; the stand-in only draws bars, so they are not drawn. */
public class XYSeriesRenderer extends SimpleSeriesRenderer {

	public void setDisplayBoundingPoints(boolean display) {
	}

	public void setFillPoints(boolean fill) {
	}

	public void setLineWidth(float width) {
	}
}
