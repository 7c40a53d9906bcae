/*
 * Builds a list screen in code under a relative layout: the navigation bar at top, a footer only
 * on big screens, a search row only when the activity is a SearchListActivity, a list placed below
 * the search row or the navigation bar, and a hidden centered label for an empty list.
 * setContentView gives the list to the activity, which must be a BaseDbItemsListActivity, and
 * gives the label to a FavoritesListActivity when the activity is one. getSearchBarLayout adds its
 * row to contentView itself and passes the search field and cancel button to the
 * SearchListActivity, so it must run after contentView exists. topicListRow builds a single list
 * row tagged with a ViewHolder that points at its label.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.activity.BaseDbItemsListActivity;
import com.valvara.base.activity.FavoritesListActivity;
import com.valvara.base.activity.SearchListActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;
import com.valvara.base.vo.Dimens.TextSizes;

public class SearchListLayout extends BaseLayout {
	/**
	 * Fixed ids that RelativeLayout rules refer to; LABEL_ID is shared by the empty-list label and
	 * each row's label.
	 */
	private static final int LIST_VIEW_ID = 500;
	private static final int SEARCH_BAR_ID = 400;
	private static final int LABEL_ID = 200;
	private static final int SEARCH_BAR_LAYOUT_ID = 600;

	/**
	 * Takes the title from the caller instead of a string resource and adds the home button
	 * through the base class.
	 */
	public void setup(Activity activity,String title) {
		super.setup(activity);
		activity.setContentView(contentView);
		setTitle(title);
		setUpHomeButton();
	}
	
	@Override
	public void setContentView() {
		contentView = new RelativeLayout(activity);

		contentView.addView(navigationBar);
		// The footer is added only on big screens, anchored to the parent's bottom at a fixed 44
		// dp height.
		if(UIUtils.isScreenLayoutSizeBig(activity)) {
			RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),44));
			
			footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			contentView.addView(footerBar,footerParams);		
		}
		
		ListView listView = new ListView(activity);
		listView.setId(LIST_VIEW_ID);
		
		// Stays null for any other activity; the only dereference is under the same instanceof
		// check, so the null is never used.
		LinearLayout searchBarLayout=null;

		if(activity instanceof SearchListActivity) {
			searchBarLayout=getSearchBarLayout(navigationBar);
		}
		// A zero cache color hint keeps the list from painting a solid color behind rows while
		// scrolling; dividers are 1 px black at alpha 0x99 out of 0xFF.
		listView.setCacheColorHint(0);
		listView.setDivider(new ColorDrawable(0x99000000));
		listView.setDividerHeight(1);
		listView.setSelector(AppGraphicUtils.getListItemSelector(activity));
		
		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		// The list is anchored below the search row when one exists, otherwise below the
		// navigation bar.
		if(activity instanceof SearchListActivity)
			listViewParams.addRule(RelativeLayout.BELOW,searchBarLayout.getId());
		else
			listViewParams.addRule(RelativeLayout.BELOW,navigationBar.getId());
		
		listViewParams.addRule(RelativeLayout.ABOVE,footerBar.getId());
		contentView.addView(listView,listViewParams);
		
		// Hidden at start, so nothing shows until other code makes it visible.
		TextView noFavoritesTextView = new TextView(activity);
		noFavoritesTextView.setGravity(Gravity.CENTER);
		noFavoritesTextView.setId(LABEL_ID);
		noFavoritesTextView.setTypeface(UIUtils.getFont(activity.getAssets(), "fonts/Roboto-Regular.ttf"), Typeface.BOLD);		
		noFavoritesTextView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams favoriteLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// On big screens the label is also held between the navigation bar and the footer; it is
		// centered in the parent on every screen size.
		if(UIUtils.isScreenLayoutSizeBig(activity)) {
			favoriteLayoutParams.addRule(RelativeLayout.ABOVE,footerBar.getId());
			favoriteLayoutParams.addRule(RelativeLayout.BELOW, navigationBar.getId());
		} 
		
		favoriteLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		noFavoritesTextView.setTextColor(Color.parseColor("#000000"));
		Dimens.setTextSize(activity, noFavoritesTextView, TextSizes.TopicListRowLabelText);
		// The list always goes to the activity's listView field, which requires a
		// BaseDbItemsListActivity; the label is passed on only when the activity is a
		// FavoritesListActivity.
		contentView.addView(noFavoritesTextView,favoriteLayoutParams);
		
		((BaseDbItemsListActivity)activity).listView = listView;		
		if(activity instanceof FavoritesListActivity)
			((FavoritesListActivity)activity).setNoFavoriteTextView(noFavoritesTextView);
	}

	/**
	 * Builds one row: a black label with 15 dp side margins, vertically centered, its height taken
	 * in pixels from Dimens.
	 */
	public View topicListRow()
	{
		RelativeLayout parentMostLayout = new RelativeLayout(activity);
		parentMostLayout.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT,ListView.LayoutParams.WRAP_CONTENT)); 
		
		TextView label = new TextView(activity);
		label.setId(LABEL_ID);

		RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Dimens.getProgressLabelLayoutParametersInPixels(activity));
		labelLayoutParams.setMargins(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),15),0,UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),15),0);
		labelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setTextColor(Color.parseColor("#000000"));
		
		Dimens.setTextSize(activity, label, TextSizes.TopicListRowLabelText);
		parentMostLayout.addView(label,labelLayoutParams); 
		
		View convertView = parentMostLayout;
		// The ViewHolder is an inner class of the activity, so it is created through the activity
		// instance, which must be a BaseDbItemsListActivity.
		BaseDbItemsListActivity.ViewHolder viewHolder = ((BaseDbItemsListActivity)activity).new ViewHolder();
		viewHolder.label = label;
		// The tag carries the ViewHolder, so code that receives this row can reach its label
		// through getTag without searching the view tree.
		convertView.setTag(viewHolder);
		return convertView;
	}
	
	/**
	 * Builds a 52 dp row below the navigation bar, holding a text field and a cancel button, both
	 * hidden at start. It adds the row to contentView itself, so the caller uses the return value
	 * only for its id, and it requires a SearchListActivity.
	 */
	public LinearLayout getSearchBarLayout(NavigationBar navigationBar)
	{	
	
		LinearLayout editTextLayout=new LinearLayout(activity);
		editTextLayout.setGravity(Gravity.CENTER_VERTICAL);
		editTextLayout.setOrientation(LinearLayout.HORIZONTAL);
		editTextLayout.setBackgroundColor(Color.parseColor("#f3ca7a"));
		editTextLayout.setId(SEARCH_BAR_LAYOUT_ID);
		
		RelativeLayout.LayoutParams editTextLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),52));
		editTextLayoutParams.addRule(RelativeLayout.BELOW,navigationBar.getId());
		
		EditText searchBar = new EditText(activity);
		searchBar.setBackgroundDrawable(AppGraphicUtils.getEditTextRoundedBackground(activity));
		searchBar.setVisibility(View.GONE);
		searchBar.setId(SEARCH_BAR_ID);
		searchBar.setHint(ApplicationDetails.getSearchTitle());
		searchBar.setSingleLine(true);
		// The field starts gone and without a visible cursor; it takes one line of plain text with
		// the search title as its hint.
		searchBar.setCursorVisible(false);
		searchBar.setInputType(InputType.TYPE_CLASS_TEXT);
		LinearLayout.LayoutParams searchBarParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		searchBarParams.setMargins(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),10),0,UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),10),0);
		editTextLayout.addView(searchBar,searchBarParams);
		
		Button cancelbutton = new Button(activity);
		cancelbutton.setGravity(Gravity.CENTER);
		cancelbutton.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams cancelButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),30));
		cancelButtonLayoutParams.setMargins(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),10),0,UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),10),0);
		cancelbutton.setVisibility(View.GONE);
		cancelbutton.setText(UIUtils.getDisplayText(activity,R.string.cancel));
		cancelbutton.setBackgroundDrawable(AppGraphicUtils.getEditIcon(activity));
		cancelbutton.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
		cancelbutton.setTypeface(UIUtils.getFont(activity.getAssets(), "fonts/Roboto-Regular.ttf"), Typeface.BOLD);
		
		editTextLayout.addView(cancelbutton,cancelButtonLayoutParams);
		// The row is attached here with its BELOW rule; the field and button are then handed to
		// the activity, which decides when to show them.
		contentView.addView(editTextLayout,editTextLayoutParams);
		
		((SearchListActivity)activity).setSearchText(searchBar);
		((SearchListActivity)activity).setCancelButton(cancelbutton);

		return editTextLayout;
	}


}
