/*
 * List screen that groups items into one section per entry of Constants.HEADERS and, while
 * scrolling, shows the first letter of the top visible row in a floating window. onCreation fills
 * the adapter and the flat listOfItems in the same section order, then posts a task that adds the
 * letter view to the window manager after creation finishes. onScroll, gated by ready, shows and
 * updates the letter and schedules RemoveWindow to hide it three seconds after the last scroll;
 * onPause hides it and onDestroy removes the window. Tapping a row opens the detail screen with
 * the flat list and the row's index in it.
 */
package com.valvara.base.activity;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valvara.base.layout.BaseSegmentedListLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DbQuery;
import com.valvara.base.util.Constants;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.DbItems;
import com.valvara.widget.SeparatedListAdapter;

import java.util.ArrayList;

public class DbItemsSegmentedListActivity extends BaseDbItemsListActivity implements AbsListView.OnScrollListener {

	/**
	 * Starts as char 0 so any real first letter counts as a change.
	 */
	private char previousLetter;
	private TextView dialogText;
	private WindowManager windowManager;
	/**
	 * True while the letter overlay is shown; only onScroll sets it and only removeWindow clears
	 * it.
	 */
	private boolean visible;
	/**
	 * Gates onScroll: set by the posted task and onResume, cleared by onPause and onDestroy.
	 */
	private boolean ready;
	private final RemoveWindow removeWindow = new RemoveWindow();
	Handler handler = new Handler();

	public DbItemsSegmentedListActivity() {
		previousLetter = 0;
	}

	@Override
	protected void onCreation(Bundle savedInstanceState) {

		setLayout(new BaseSegmentedListLayout(), ApplicationDetails.getStudyTitle());

		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		try {
			setAdapter();
		} catch (ValvaraException e) {
			e.handleMe(DbItemsSegmentedListActivity.this);
		}

		listView.setOnItemClickListener(onItemClickListener);

		listView.setOnScrollListener(this);
		dialogText = baseLayout.getScrollableTextView();
		dialogText.setVisibility(View.INVISIBLE);

		// the letter overlay is added as its own window once the activity is running
		handler.post(new Runnable() {
			public void run() {
				// Lets onScroll show the letter in the overlay window added here.
				ready = true;
				final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT);
				windowManager.addView(dialogText, lp);
			}
		});
	}

	protected void setAdapter() throws ValvaraException {

		alphabetsListViewAdapter = new SeparatedListAdapter(this);
		// Section i takes list i from getFirstTabList, so that result must hold at least as many
		// lists as HEADERS has entries.
		for (int i = 0; i < Constants.HEADERS.length; i++) {

			ArrayList<String> result = new ArrayList<String>();
			result.addAll(DbQuery.getFirstTabList(this).get(i));

			String[] resultArray = new String[result.size()];

			alphabetsListViewAdapter.addSection(Constants.HEADERS[i].toUpperCase(), new ItemAdapter(this, 0, result
					.toArray(resultArray), true));

			// Appending in section order keeps listOfItems in the same order as the item rows,
			// which the index passed on a click depends on.
			if(listOfItems != null)
				listOfItems.addAll(result);
		}
		listView.setAdapter(alphabetsListViewAdapter);
	}

	@Override
	protected void onListItemClick(AdapterView<?> l, View v, int position, long id) {

		DbItems dbItems = new DbItems();

		String selectionVerb = (String) alphabetsListViewAdapter.getItem(position);

		
		// The adapter position also counts section header rows; getRealPosition with the item's
		// first letter, minus one, gives the index stored for the detail screen, which reads
		// listOfItems at that index.
		dbItems.setSelectedDbItemPosition(alphabetsListViewAdapter.getRealPosition(position, Character.toString(selectionVerb.charAt(0))) - 1);
		dbItems.setSelectedDbItem(selectionVerb);
		dbItems.setTopics(listOfItems);
		
		ActivityTrafficController.goToDBItemsListActivity(this, dbItems);
	}

	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

		if (ready) {

			// get first letter
			char firstLetter = listView.getItemAtPosition(firstVisibleItem).toString()
					.charAt(0);

			// The overlay is made visible only when the letter changes while hidden; its text is
			// updated on every scroll event.
			if (!visible && firstLetter != previousLetter) {
				visible = true;
				dialogText.setVisibility(View.VISIBLE);
			}
			dialogText.setText(Character.valueOf(firstLetter).toString());
			// Cancelling the pending hide before reposting means it fires 3000 ms after the last
			// scroll event, not the first.
			handler.removeCallbacks(removeWindow);
			handler.postDelayed(removeWindow, 3000);
			previousLetter = firstLetter;
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Only hides the view; the overlay window stays attached until onDestroy.
	 */
	private void removeWindow() {
		if (visible) {
			visible = false;
			dialogText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ready = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		removeWindow();
		ready = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The overlay window was added once the activity ran; a pause before this cleared ready.
		if (dialogText.getParent() != null) {
			windowManager.removeView(dialogText);
		}
		ready = false;
	}

	/**
	 * A single instance is reused so removeCallbacks in onScroll can find and cancel the pending
	 * hide.
	 */
	private final class RemoveWindow implements Runnable {

		public void run() {
			removeWindow();
		}
	}

}
