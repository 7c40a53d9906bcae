/*
 * Screen listing the items whose favorite flag is set, with an edit mode for removing them.
 * setAdapter reloads the favorites from DbQuery into listOfItems and rebuilds the adapter; it runs
 * on creation, on restart, after every Edit or Delete press and after Delete All. Outside edit
 * mode a tap opens the detail screen; in edit mode taps toggle a row's selection, the Delete press
 * clears the flag of the selected items, and Delete All clears every listed item after a
 * confirmation dialog. The mode is held both in isEditButtonPressed and in the Edit button's
 * label.
 */
package com.valvara.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.layout.SearchListLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DbQuery;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.DbItems;

public class FavoritesListActivity extends BaseDbItemsListActivity implements View.OnClickListener {

	/**
	 * onClick compares the button's text with DELETE to pick its branch, so the label set from
	 * these constants is also mode state.
	 */
	private final String DELETE = "Delete";
	private final String EDIT = "Edit";
	private TextView noFavoriteTextView;

	@Override
	protected void onCreation(Bundle savedInstanceState) {

		setLayout(new SearchListLayout(), getBaseBundle().getActivityName());

		try {
			setAdapter();
		} catch (ValvaraException e) {
			e.handleMe(FavoritesListActivity.this);
		}

		listView.setOnItemClickListener(onItemClickListener);
		searchLayout.navigationBar.btnEdit.setVisibility(View.VISIBLE);
		searchLayout.navigationBar.btnEdit.setOnClickListener(this);
	}

	@Override
	protected void onRestart() {
		// Reloads on restart so favorites changed on the detail screen show when returning.
		super.onRestart();

		try {
			setAdapter();
		} catch (ValvaraException e) {
			e.handleMe(FavoritesListActivity.this);
		}

		((ItemAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	protected void setAdapter() throws ValvaraException {

		// Cleared first so repeated calls replace the list rather than append to it; this same
		// list object is handed to the detail screen as its topics.
		listOfItems.clear();
		
		listOfItems.addAll(new DbQuery(this, false).getFavoriteVerbs());

		String[] result = new String[listOfItems.size()];

		// Empty result hides the list and disables Edit; favorites that return show it again.
		listView.setAdapter(new ItemAdapter(this, 0, listOfItems.toArray(result), false));
		if (listOfItems.size() != 0) {
			listView.setItemsCanFocus(true);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setVisibility(View.VISIBLE);
			noFavoriteTextView.setVisibility(View.GONE);
			searchLayout.navigationBar.btnEdit.setEnabled(true);

		} else {
			listView.setVisibility(View.GONE);
			noFavoriteTextView.setVisibility(View.VISIBLE);
			searchLayout.navigationBar.btnEdit.setEnabled(false);
			noFavoriteTextView.setText(UIUtils.getDisplayText(this, R.string.you_have_no_favorites_to_show));
		}
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {

		// In edit mode the same tap selects or deselects the row instead of navigating.
		if (parent == listView && isEditButtonPressed == false) {

			DbItems dbItems = new DbItems();
			// The position maps straight onto listOfItems because this adapter has no section
			// header rows.
			dbItems.setSelectedDbItemPosition(position);
			dbItems.setSelectedDbItem((String) listView.getAdapter().getItem(position));
			dbItems.setTopics(listOfItems);
			ActivityTrafficController.goToDBItemsListActivity(this, dbItems);
		} else {
			((ItemAdapter) listView.getAdapter()).toggleSelected((String) listView.getAdapter().getItem(
					position));
		}
	}

	@Override
	public void onClick(View view) {

		if (view == searchLayout.navigationBar.btnEdit) {

			// A Delete label means edit mode is on: clear the selected favorites and leave edit
			// mode; otherwise enter edit mode and show Delete All.
			if (searchLayout.navigationBar.btnEdit.getText().equals(DELETE)) {

				// With nothing selected, the press just leaves edit mode without a database write.
				if (selectedItems.size() > 0) {
					String[] checkedVerbs = new String[selectedItems.size()];
					selectedItems.toArray(checkedVerbs);

					new DbQuery(this, true).setVerbsAsFavoriteOrNot(checkedVerbs, 0);

				}
				isEditButtonPressed = false;
				searchLayout.navigationBar.btnEdit.setText(EDIT);
				searchLayout.navigationBar.btnDeleteAll.setVisibility(View.GONE);
			} else {
				isEditButtonPressed = true;
				searchLayout.navigationBar.btnEdit.setText(DELETE);
				searchLayout.navigationBar.btnDeleteAll.setVisibility(View.VISIBLE);
				searchLayout.navigationBar.btnDeleteAll.setOnClickListener(this);
			}
			// The list is rebuilt in both branches, so removed items disappear at once and
			// entering edit mode also starts from a fresh adapter.
			try {
				setAdapter();
			} catch (ValvaraException e) {
				e.handleMe(FavoritesListActivity.this);

			}
		}

		if (view == searchLayout.navigationBar.btnDeleteAll)
			showDeleteAllFavoritesDialog();
	}

	public void deleteAll() {

		// With an empty list nothing happens, and edit mode stays on.
		if (listOfItems.size() > 0) {

			String[] checkedVerbs = new String[listOfItems.size()];
			
			listOfItems.toArray(checkedVerbs);

			new DbQuery(this, true).setVerbsAsFavoriteOrNot(checkedVerbs, 0);

			isEditButtonPressed = false;
			searchLayout.navigationBar.btnEdit.setText(EDIT);
			searchLayout.navigationBar.btnDeleteAll.setVisibility(View.GONE);
			try {
				setAdapter();
			} catch (ValvaraException e) {
				e.handleMe(FavoritesListActivity.this);
			}
		}
	}

	/**
	 * Only the positive button acts; the negative one does nothing beyond the dialog closing.
	 */
	public void showDeleteAllFavoritesDialog() {
		new AlertDialog.Builder(this).setTitle(UIUtils.getDisplayText(this, R.string.attention)).setMessage(
				UIUtils.getDisplayText(this, R.string.delete_favorites_message)).setPositiveButton(
				UIUtils.getDisplayText(this, R.string.yes), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteAll();
					}
				}).setNegativeButton(UIUtils.getDisplayText(this, R.string.no),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	public TextView getNoFavoriteTextView() {
		return noFavoriteTextView;
	}

	public void setNoFavoriteTextView(TextView noFavoriteTextView) {
		this.noFavoriteTextView = noFavoriteTextView;
	}
}
