/*
 * Activity showing one item from a list carried in the base bundle, with its meaning and example
 * looked up through DbQuery, arrows to step through the list, and a button that flips the item's
 * favorite flag in the database. onCreation reads the selected item, its index and the list size,
 * builds the navigation bar, then fills the texts and the favorite label. goLeft and goRight move
 * the index, reload the item from the list, refresh the texts and favorite state, then recompute
 * the arrow states. The text views and button come through the setters and must be set before
 * onCreation's refresh runs.
 */
package com.valvara.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.layout.DbItemsDetailLayout;
import com.valvara.base.layout.NavigationBar;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DbQuery;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;

public class DbItemsDetailActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout parentLayout;

	/**
	 * 1 means favorite, 0 means not; it is reloaded from the database whenever the shown item
	 * changes.
	 */
	private int favorite; // indicate whether the current verb is favorite
									// or not

	public NavigationBar navigationBar;
	/**
	 * Zero-based index into the bundle's topic list; goLeft and goRight keep it within 0 to size -
	 * 1.
	 */
	private int selectedDbItemPosition;
	private String selectedDbItem;

	private TextView item;
	private TextView meaning;
	private TextView example;
	private Button favoriteButton;

	/**
	 * Number of items in the topic list, read once in onCreation.
	 */
	private int size;

	@Override
	protected void onCreation(Bundle savedInstanceState) {

		// Set first because later steps in this method use the text views and button, which must
		// already be filled in through the setters by then.
		setLayout(new DbItemsDetailLayout());

		selectedDbItem = getBaseBundle().getDbItems()
				.getSelectedDbItem();
		selectedDbItemPosition = getBaseBundle().getDbItems()
				.getSelectedDbItemPosition();
		size = getBaseBundle().getDbItems().getTopics().size();

		// The bar is built before refreshData, which writes the title and the position counter
		// into it.
		setTopAndBottomBars();
		refreshData();
		favoriteButton.setOnClickListener(this);
		getFavoriteItem();
	}

	public void refreshData() {

		item.setText(selectedDbItem);
		navigationBar.titleTextView.setText(selectedDbItem);
		showDbItemNumber();

		// Each lookup opens its own DbQuery for the current item.
		meaning.setText(new DbQuery(this, false).getMeaning(selectedDbItem));
		example.setText(new DbQuery(this, false).getExample(selectedDbItem));
	}

	protected void showDbItemNumber() {
		navigationBar.navigationQuestionNumberTextView
				.setTextColor(ApplicationDetails
						.getNavigationBarTitleTextColor());

		// Shows a one-based position: index 2 in a list of 7 reads "3", the localized of-text,
		// then "7".
		navigationBar.navigationQuestionNumberTextView.setText((selectedDbItemPosition + 1)
				+ " " + UIUtils.getDisplayText(this, R.string.of) + " " + size);
	}

	/**
	 * Callers change the index only inside the 0 to size - 1 bounds before calling this, so get
	 * stays in range.
	 */
	private void getSelectedDbItem() {
		selectedDbItem = getBaseBundle().getDbItems().getTopics().get(selectedDbItemPosition);
	}

	private void getFavoriteItem() {
		favorite = new DbQuery(this, false).getFavorite(selectedDbItem);
		// Any stored value other than 1 is shown as not favorite.
		if (favorite == 1)
			favoriteButton.setText(UIUtils.getDisplayText(this, R.string.remove_from_favorites));
		else
			favoriteButton.setText(UIUtils.getDisplayText(this, R.string.mark_as_favorite));
	}

	protected void setTopAndBottomBars() {

		navigationBar = new NavigationBar(this);
		navigationBar.setId(1);
		navigationBar.titleTextView.setTextColor(ApplicationDetails.getNavigationBarTitleTextColor());
		navigationBar.titleTextView.setShadowLayer(1, 0, 1, ApplicationDetails.getNavigationBarTitleTextShadowColor());

		navigationBar.btnHome.setVisibility(View.VISIBLE);
		navigationBar.left.setVisibility(View.VISIBLE);
		navigationBar.navigationQuestionNumberTextView.setVisibility(View.VISIBLE);
		navigationBar.right.setVisibility(View.VISIBLE);

		navigationBar.btnHome.setOnTouchListener(ActivityTrafficController.homeButtonlistener(this));

		navigationBar.left.setOnClickListener(this);
		navigationBar.right.setOnClickListener(this);

		// Inserted at index 0 so the bar comes before all other children of the parent layout.
		getParentLayout().addView(navigationBar, 0);
		setLeftRightButtonVisibility();
	}

	@Override
	public void onClick(View view) {

		// The three checks are independent, but a view matches at most one of them.
		if (view == navigationBar.left)
			goLeft();

		if (view == navigationBar.right)
			goRight();

		if (view == favoriteButton) {
			// The field and label change first, then the new value is written for this single
			// item; a tap always leaves favorite at 0 or 1.
			if (favorite == 0) {
				favorite = 1;
				favoriteButton.setText(UIUtils.getDisplayText(this, R.string.remove_from_favorites));
			} else {
				favorite = 0;
				favoriteButton.setText(UIUtils.getDisplayText(this, R.string.mark_as_favorite));
			}
			String[] checkedVerbs = { selectedDbItem };
			new DbQuery(this, true).setVerbsAsFavoriteOrNot(checkedVerbs, favorite);
		}
	}

	/**
	 * 
	 * Go to previous item
	 */
	public void goLeft() {

		// At the first item nothing reloads, but the arrow states are still recomputed.
		if (selectedDbItemPosition > 0) {
			selectedDbItemPosition--;
			getSelectedDbItem();
			refreshData();
			getFavoriteItem();
		}
		setLeftRightButtonVisibility();
	}

	/**
	 * Arrows are never hidden here; each is marked selected and clickable only when a move that
	 * way is possible. With size 1 both are off; at index 0 of 3 only the right arrow is on.
	 */
	private void setLeftRightButtonVisibility() {

		if (selectedDbItemPosition > 0) {

			navigationBar.left.setSelected(true);
			navigationBar.left.setClickable(true);

		} else {
			navigationBar.left.setSelected(false);
			navigationBar.left.setClickable(false);
		}

		if (selectedDbItemPosition < size - 1) {

			navigationBar.right.setSelected(true);
			navigationBar.right.setClickable(true);

		} else {
			navigationBar.right.setSelected(false);
			navigationBar.right.setClickable(false);
		}

	}

	/**
	 * 
	 * Go to next item
	 */
	public void goRight() {

		if (selectedDbItemPosition < size - 1) {
			selectedDbItemPosition++;

			getSelectedDbItem();

			refreshData();
			getFavoriteItem();
		}
		setLeftRightButtonVisibility();
	}

	public LinearLayout getParentLayout() {
		return parentLayout;
	}

	public void setParentLayout(LinearLayout parentLayout) {
		this.parentLayout = parentLayout;
	}

	public void setItem(TextView item) {
		this.item = item;
	}

	public void setMeaning(TextView meaning) {
		this.meaning = meaning;
	}

	public void setExample(TextView example) {
		this.example = example;
	}

	public void setFavoriteButton(Button favoriteButton) {
		this.favoriteButton = favoriteButton;
	}
}
