// Stand-in for the AChartEngine chart library (org.achartengine): the values of a pie chart's slices.
package org.achartengine.model;

import java.util.ArrayList;

public class CategorySeries {

	private final ArrayList<Double> values = new ArrayList<Double>();

	/** The title and the category names are not drawn by the stand-in (the callers hide labels and legend). */
	public CategorySeries(String title) {
	}

	/**
	 * The category is dropped, unlike the library's CategorySeries, which keeps it for
	 * getCategory.
	 */
	public void add(String category, double value) {
		values.add(value);
	}

	public int getItemCount() {
		return values.size();
	}

	public double getValue(int index) {
		return values.get(index);
	}
}
