/*
 * Base for screens that show a list of names, each row with an optional icon and a right arrow.
 * onCreation builds the ListView, installs a BaseListLayout titled by getListTitle, fills an
 * IconicAdapter from getNamesList, wires item clicks to onListItemClick and then calls the
 * subclass's own onCreation hook. getIntentWithExtras packs a BaseBundle into an Intent for the
 * next screen.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.layout.BaseListLayout;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;

import java.util.ArrayList;

public abstract class BaseListActivity extends BaseActivity implements Constants {

	BaseBundle baseBundle;
	IconicAdapter adapter;
	BaseListLayout baseLayout;
	public ListView listView;
	public TextView description;

	// for row in the baselist layout
	public class ViewHolder {
		public TextView label;
		public ImageView icon;
		public RelativeLayout arrow;
		public View topDivider;
		public int position;
	}

	@Override
	protected void onCreation(Bundle icicle) {

		// The ListView is created first, so it is non-null while setLayout and setUpListView run.
		listView = new ListView(this);
		setLayout(new BaseListLayout(), this.getListTitle());
		baseLayout.setUpListView();
		try {
			ArrayList<String> names = getNamesList();
			// A null or empty list leaves the list without an adapter and the adapter field null,
			// so no rows are shown; the click listener is still attached.
			if (names !=null && names.size()>0) {
				this.adapter = new IconicAdapter(this, names);
				listView.setAdapter(adapter);
			}
			listView.setOnItemClickListener(onItemClickListener);
			// The subclass hook runs after the adapter and click listener are in place. A
			// ValvaraException from it, or from getNamesList, is passed to handleMe.
			onCreation();
		} catch (ValvaraException e) {
			e.handleMe(this);
		}
	}

	protected abstract void onCreation()throws ValvaraException;
	
	protected abstract String getListTitle(); //implemented by subclasses

	protected abstract ArrayList<String> getNamesList()throws ValvaraException;

	protected void setLayout(BaseListLayout baseLayout, String title) {
		this.baseLayout = baseLayout;
		this.baseLayout.setup(this, title);
	}

	protected abstract void onListItemClick(ListView l, View v, int position, long id);

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Passes the activity's listView rather than parent, so subclasses always receive that
			// field.
			onListItemClick(listView, v, position, id);
		}
	};


	public Intent getIntentWithExtras(Activity currentActivity, Class<?> clsOfNewActivity, BaseBundle baseBundle) {
		Intent intent = new Intent(currentActivity, clsOfNewActivity);
		Bundle bundle = new Bundle();
		// The bundle sits under the key "BUNDLE_KEY", which the receiving screen must use to read
		// it back; BaseBundle is stored as a Serializable.
		bundle.putSerializable("BUNDLE_KEY", baseBundle);
		intent.putExtras(bundle);
		return intent;	
	}
	
	class IconicAdapter extends BaseAdapter {

		Activity context;//aquires the activity
		ArrayList<String> names;
		/**
		 * Both flags start false and change only through their setters, so rows show no header
		 * divider and no icon unless a subclass enables them.
		 */
		boolean hasHeader, supportsIcons;

		IconicAdapter(Activity context, ArrayList<String> names) {
			this.context = context;
			this.names = names;// contains list of names to showup
		}

		public void setHasHeader(boolean hasHeader) {
			this.hasHeader = hasHeader;
		}

		public void setSupportsIcons(boolean supportsIcons) {
			this.supportsIcons = supportsIcons;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			if(convertView == null) { 
				convertView = baseLayout.topicListRow();
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// Rows are restyled on every call, recycled ones included, with the configured text
			// colour and a 16 by 16 dp arrow.
			holder.label.setTextColor(ApplicationDetails.getTopicCellTextColor());
			if ( ApplicationDetails.supportsCustomSubTopicsListHeight()) {
				holder.label.getLayoutParams().height = UIUtils.convertDPToPixels(this.context.getResources().getDisplayMetrics(), ApplicationDetails.getSubTopicsListHeight(this.context));
				}
			holder.arrow.setBackgroundDrawable(AppGraphicUtils.getArrow(this.context));
			holder.arrow.getLayoutParams().height = UIUtils.convertDPToPixels(this.context.getResources().getDisplayMetrics(), 16);
			holder.arrow.getLayoutParams().width = UIUtils.convertDPToPixels(this.context.getResources().getDisplayMetrics(), 16);
			// The top divider is made visible only for the first row, and only when the list has a
			// header.
			if (hasHeader && position == 0) {
				holder.topDivider.setVisibility(View.VISIBLE);
			}
			String rowName = names.get(position);
			holder.label.setText(rowName);
			if (supportsIcons) {
				holder.icon.setVisibility(View.VISIBLE);
				// The icon is looked up by the row's text and sized as a square whose side is the
				// configured sub-topic row height, converted from dp to pixels.
				holder.icon.setImageDrawable(AppGraphicUtils.getDrawable(rowName, this.context));
				if (UIUtils.isScreenLayoutSizeBig(this.context)) {
					holder.icon.getLayoutParams().height = UIUtils.convertDPToPixels(this.context.getResources().getDisplayMetrics(), ApplicationDetails.getSubTopicsListHeight(this.context));
					holder.icon.getLayoutParams().width= UIUtils.convertDPToPixels(this.context.getResources().getDisplayMetrics(), ApplicationDetails.getSubTopicsListHeight(this.context));
				} else {
					holder.icon.getLayoutParams().height = UIUtils.convertDPToPixels(this.context.getResources().getDisplayMetrics(), ApplicationDetails.getSubTopicsListHeight(this.context));
					holder.icon.getLayoutParams().width = UIUtils.convertDPToPixels(this.context.getResources().getDisplayMetrics(), ApplicationDetails.getSubTopicsListHeight(this.context));
				}
			}
			
			return convertView;
		}

		public long getItemId(int position) {
			return 0;
		}

		public int getCount() {
			return names.size();
		}

		public Object getItem(int position) {
			// Returns the position itself, boxed as an Integer, rather than the name.
			return position;
		}

	}

}
