package com.valvara.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvara.base.util.UIUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * List adapter made of titled sections: each section shows one header row with its title and then
 * the rows of its own adapter, in the order the sections were added. Header rows can't be clicked.
 */
public class SeparatedListAdapter extends BaseAdapter {

	private static final int TYPE_SECTION_HEADER = 0;

	private final Context context;
	/**
	 * Sections are kept in the order they were added. A title added twice keeps its place and gets
	 * the newer adapter.
	 */
	private final LinkedHashMap<String, Adapter> sections = new LinkedHashMap<String, Adapter>();

	public SeparatedListAdapter(Context context) {
		this.context = context;
	}

	public void addSection(String section, Adapter adapter) {
		sections.put(section, adapter);
	}

	/**
	 * A header position gives the section title; any other position gives its adapter's item.
	 */
	@Override
	public Object getItem(int position) {
		for (Map.Entry<String, Adapter> section : sections.entrySet()) {
			// The section's rows plus its header. E.g. A with 2 rows and B with 3: 0 is A's
			// header, 1-2 are A's rows, 3 is B's header and 4-6 are B's rows.
			int size = section.getValue().getCount() + 1;
			if (position == 0) {
				return section.getKey();
			}
			if (position < size) {
				return section.getValue().getItem(position - 1);
			}
			position -= size;
		}
		// Past the last row.
		return null;
	}

	/**
	 * The list position less one for each section header before the named section (named as
	 * added, case ignored); subtracting one more for the section's own header gives the row's index
	 * among all section rows.
	 */
	public int getRealPosition(int position, String section) {
		// E.g. with A (2 rows) and B (3 rows), position 5 in "B" gives 4, and one less, 3, is B's
		// second row among all rows. A name not found subtracts one for every section.
		for (String title : sections.keySet()) {
			if (title.equalsIgnoreCase(section)) {
				break;
			}
			position--;
		}
		return position;
	}

	@Override
	public int getCount() {
		int total = 0;
		for (Adapter adapter : sections.values()) {
			total += adapter.getCount() + 1;
		}
		return total;
	}

	@Override
	public int getViewTypeCount() {
		// One type for the headers plus every section's own types.
		int total = 1;
		for (Adapter adapter : sections.values()) {
			total += adapter.getViewTypeCount();
		}
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		// Starts at 1 because 0 is the header type.
		int type = 1;
		for (Adapter adapter : sections.values()) {
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return TYPE_SECTION_HEADER;
			}
			if (position < size) {
				return type + adapter.getItemViewType(position - 1);
			}
			position -= size;
			type += adapter.getViewTypeCount();
		}
		// Past the last row.
		return -1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// False because header rows are disabled.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != TYPE_SECTION_HEADER;
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so they change when sections change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (Map.Entry<String, Adapter> section : sections.entrySet()) {
			int size = section.getValue().getCount() + 1;
			if (position == 0) {
				return getHeaderView(section.getKey(), convertView);
			}
			if (position < size) {
				return section.getValue().getView(position - 1, convertView, parent);
			}
			position -= size;
		}
		return null;
	}

	/**
	 * A recycled header (same view type) only gets its text changed.
	 */
	private View getHeaderView(String title, View convertView) {
		// A recycled view here is always a header, since the list recycles views by type.
		TextView header = (TextView) convertView;
		if (header == null) {
			header = new TextView(context);
			// 5dp vertically and 10dp horizontally, converted to pixels for this screen.
			int padding = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 5);
			header.setPadding(padding * 2, padding, padding * 2, padding);
			header.setBackgroundColor(Color.parseColor("#729EC5"));
			header.setTextColor(Color.WHITE);
			header.setTypeface(Typeface.DEFAULT_BOLD);
		}
		header.setText(title);
		return header;
	}

}
