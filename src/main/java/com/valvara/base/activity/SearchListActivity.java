/*
 * Shows every topic from the first-tab lists as one flat list and filters it as the user types, by
 * case-insensitive substring. The inherited listOfItems keeps the full list. dbItems carries the
 * topics on screen and the chosen position to the next activity, so a tap refers to the filtered
 * list. A cancel button appears while the search field is in use and clears the search when
 * tapped. The widths of the bar and the button are recomputed by screen size and orientation.
 */
package com.valvara.base.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valvara.base.layout.SearchListLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DbQuery;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.DbItems;

import java.util.ArrayList;

/**
 * The Class SearchListActivity. class used for Searching of words.
 */
public class SearchListActivity extends BaseDbItemsListActivity implements
		TextWatcher, View.OnClickListener {

	/** The search text. */
	private EditText searchText;
	/**
	 * Holds the topics currently on screen; afterTextChanged replaces them so that a click
	 * position matches the filtered list.
	 */
	DbItems dbItems;
	private Button cancelButton;
	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		// setLayout must run first, because searchText, cancelButton and listView are used right
		// after it and must be non-null by then.
		setLayout(new SearchListLayout(), getBaseBundle().getActivityName());
		dbItems = new DbItems();
		try {
			// A failure while loading topics is handled, and creation continues with whatever had
			// been added.
			setAdapter();
		} catch (ValvaraException e) {
			e.handleMe(this);
		}
		listView.setOnItemClickListener(onItemClickListener);
		searchText.setVisibility(View.VISIBLE);
		searchText.addTextChangedListener(this);
		searchText.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void setAdapter() throws ValvaraException {
		ArrayList<String> topics = new ArrayList<String>();
		// Each pass calls getFirstTabList again and appends its entry h. With three headers, for
		// example, the result is list 0, then list 1, then list 2, in that order.
		for (int h = 0; h < Constants.HEADERS.length; h++) {
			topics.addAll(DbQuery.getFirstTabList(this).get(h));
		}
		// listOfItems is appended to, not replaced, so a second call would add every topic twice.
		listOfItems.addAll(topics);
		refreshListView(listOfItems);
		dbItems.setTopics(listOfItems);
	}

	@Override
	protected void onListItemClick(AdapterView<?> l, View v, int position,
			long id) {
		// The item is read from the adapter now showing, so the position refers to the filtered
		// list.
		String selectionVerb = (String) listView.getAdapter().getItem(position);
		dbItems.setSelectedDbItemPosition(position);
		dbItems.setSelectedDbItem(selectionVerb);
		ActivityTrafficController.goToDBItemsListActivity(this, dbItems);
	}

	public void refreshListView(ArrayList<String> list) {
		listView.setAdapter(new ItemAdapter(this, 0, list.toArray(new String[list.size()]),
				false));
	}

	@Override
	public void afterTextChanged(Editable s) {
		ArrayList<String> searchItems = new ArrayList<String>();
		for (int i = 0; i < listOfItems.size(); i++) {
			// An empty query matches every topic, which brings the full list back. For example,
			// "ab" matches both "Abide" and "Cab".
			if ((listOfItems.get(i).toLowerCase())
					.contains((s.toString().toLowerCase())))
				searchItems.add(listOfItems.get(i));
		}
		refreshListView(searchItems);
		dbItems.setTopics(searchItems);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onClick(View v) {

		// Clearing the text fires afterTextChanged, which restores the full list. The keyboard is
		// hidden using the field's window token before the field is reset.
		if (v == cancelButton) {
			cancelButton.setPressed(true);
			inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
			searchText.setText("");
			searchText.setCursorVisible(false);
			cancelButton.setVisibility(View.GONE);
			setLayoutParamsForSearchBar();

		}
		// Tapping the field shows the cursor and the cancel button, then recomputes the widths so
		// that the button gets its share of the row.
		if (v == searchText) {
			searchText.setCursorVisible(true);
			cancelButton.setVisibility(View.VISIBLE);
			setLayoutParamsForSearchBar();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The keyboard is hidden whenever the activity pauses, so it does not stay open after
		// leaving the screen.
		inputMethodManager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The weights depend on orientation, so they are recomputed on every configuration change.
		setLayoutParamsForSearchBar();
	}

	public void setLayoutParamsForSearchBar() {
		LinearLayout.LayoutParams cancelButtonLayoutParams = null, searchBarLayoutParams = null;

		// Both views use zero width with weights that add up to 1. Big screens use 0.12/0.88 in
		// portrait and 0.1/0.9 in landscape; other screens use 0.2/0.8 in portrait and 0.1/0.9 in
		// landscape. The cancel button is always 30dp tall.
		if (UIUtils.isScreenLayoutSizeBig(SearchListActivity.this)) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				cancelButtonLayoutParams = new LinearLayout.LayoutParams(0,
						UIUtils.convertDPToPixels(getResources()
								.getDisplayMetrics(), 30), 0.12f);
				searchBarLayoutParams = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 0.88f);
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				cancelButtonLayoutParams = new LinearLayout.LayoutParams(0,
						UIUtils.convertDPToPixels(getResources()
								.getDisplayMetrics(), 30), 0.1f);
				searchBarLayoutParams = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f);
			}
		} else {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				cancelButtonLayoutParams = new LinearLayout.LayoutParams(0,
						UIUtils.convertDPToPixels(getResources()
								.getDisplayMetrics(), 30), 0.2f);
				searchBarLayoutParams = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f);
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				cancelButtonLayoutParams = new LinearLayout.LayoutParams(0,
						UIUtils.convertDPToPixels(getResources()
								.getDisplayMetrics(), 30), 0.1f);
				searchBarLayoutParams = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f);
			}
		}

		// Both views get 10dp margins on the left and right and none on the top or bottom.
		cancelButtonLayoutParams.setMargins(
				UIUtils.convertDPToPixels(getResources().getDisplayMetrics(),
						10),
				0,
				UIUtils.convertDPToPixels(getResources().getDisplayMetrics(),
						10), 0);
		searchBarLayoutParams.setMargins(
				UIUtils.convertDPToPixels(getResources().getDisplayMetrics(),
						10),
				0,
				UIUtils.convertDPToPixels(getResources().getDisplayMetrics(),
						10), 0);

		cancelButton.setLayoutParams(cancelButtonLayoutParams);
		searchText.setLayoutParams(searchBarLayoutParams);
	}

	public EditText getSearchText() {
		return searchText;
	}

	/**
	 * These setters are the only writers of the search field and the cancel button in this class.
	 */
	public void setSearchText(EditText searchText) {
		this.searchText = searchText;
	}

	public Button getCancelButton() {
		return cancelButton;
	}

	public void setCancelButton(Button cancelButton) {
		this.cancelButton = cancelButton;
	}
}
