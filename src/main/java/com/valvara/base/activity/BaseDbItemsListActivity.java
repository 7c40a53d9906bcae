/*
 * Base for list screens whose rows are plain strings and which support an edit mode where rows can
 * be selected. Rows come from whichever layout the subclass installed through one of the two
 * setLayout overloads, and an ItemAdapter built with the matching flag asks that layout for new
 * rows. Item clicks are forwarded to the subclass's onListItemClick.
 */
package com.valvara.base.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvara.base.layout.BaseSegmentedListLayout;
import com.valvara.base.layout.SearchListLayout;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.widget.SeparatedListAdapter;

import java.util.ArrayList;

public abstract class BaseDbItemsListActivity extends BaseActivity {
	
	BaseSegmentedListLayout baseLayout;
	SearchListLayout searchLayout;
	protected SeparatedListAdapter alphabetsListViewAdapter;
	public ListView listView;
	public ArrayList<String> listOfItems = new ArrayList<String>();
	public boolean isEditButtonPressed = false;
	/**
	 * Selection is kept by row text, not by position, so two rows with equal text are selected or
	 * cleared together.
	 */
	public ArrayList<String> selectedItems = new ArrayList<String>();
	
	public class ViewHolder {
		public TextView label;
		public int position;
	}
	
	/**
	 * Forwards clicks to onListItemClick; a subclass has to attach this listener to its list for
	 * that to happen.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			onListItemClick(parent, v, position, id);
		}
	};
	
	public class ItemAdapter extends ArrayAdapter<String> {
		private final Context context;
		private final String[] values;
		/**
		 * True reads rows from baseLayout and false from searchLayout; the chosen layout must have
		 * been installed with its setLayout overload before rows are drawn, since getView
		 * dereferences that field.
		 */
		private boolean isSegmentedListLayout;

		public ItemAdapter(Context context, int textViewResourceId,
				String[] values, boolean isSegmentedListLayout) {
			super(context, textViewResourceId, values);
			this.context = context;
			this.values = values;
			this.isSegmentedListLayout = isSegmentedListLayout;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) { 
				if (isSegmentedListLayout) {
					convertView = baseLayout.topicListRow();
				}else {
					convertView = searchLayout.topicListRow();
				}
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if ( ApplicationDetails.supportsCustomSubTopicsListHeight()) {
				// The height is given in dp by ApplicationDetails and converted to pixels for this
				// device before being applied.
				holder.label.getLayoutParams().height = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),  ApplicationDetails.getSubTopicsListHeight(context));
				}
			holder.label.setText(values[position]);
			// Highlighting is applied only in edit mode, by comparing the row text against
			// selectedItems.
			if (isEditButtonPressed) {
				if (selectedItems.contains(values[position])) {
					convertView.setSelected(true);
					convertView.setPressed(true);
					convertView.setBackgroundColor(Color.parseColor("#ff7177")); //selected color
				} else {
					convertView.setSelected(false);
					convertView.setPressed(false);
					convertView.setBackgroundColor(Color.WHITE); //deselected color
				}
			}
			return convertView;
		}
		
		public void toggleSelected(String item) {
			if (selectedItems.contains(item)) {
				selectedItems.remove(item);
			} else {
				selectedItems.add(item);
			}
			// invalidateViews makes each visible row run getView again, so its highlight matches
			// the updated selection; listView must be set before this is called.
			listView.invalidateViews();
		}
		
	}
	
	protected abstract void setAdapter() throws ValvaraException;
	
	protected void setLayout(BaseSegmentedListLayout baseLayout, String title){ 
		this.baseLayout = baseLayout;
		this.baseLayout.setup(this, title);
	}
	
	protected void setLayout(SearchListLayout searchLayout, String title){ 
		this.searchLayout = searchLayout;
		this.searchLayout.setup(this, title);
	}
	
	@Override
	protected abstract void onCreation(Bundle icicle);
	
	protected abstract void onListItemClick(AdapterView<?> parent, View v, int position, long id);
	
}
