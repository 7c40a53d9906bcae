// Stand-in for the AChartEngine chart library (org.achartengine): the point (pie slice) found under a touch.
package org.achartengine.model;

/**
 * Only the point index is kept, unlike the library's SeriesSelection, which also holds the series
 * index, x and value.
 */
public class SeriesSelection {

	private final int pointIndex;

	public SeriesSelection(int pointIndex) {
		this.pointIndex = pointIndex;
	}

	public int getPointIndex() {
		return pointIndex;
	}
}
