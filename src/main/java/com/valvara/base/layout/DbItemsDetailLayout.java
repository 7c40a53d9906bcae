package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvara.base.activity.DbItemsDetailActivity;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.Dimens;

/**
 * Word detail: the word, its meaning and its example in a scroll view, with the favorite button
 * below. The activity inserts its own navigation bar at the top of the parent layout.
 */
public class DbItemsDetailLayout extends BaseLayout {

	@Override
	public void setup(Activity vActivity) {
		super.setup(vActivity);
		// contentView must already be built, since setContentView is what assigns it.
		activity.setContentView(contentView);
	}

	/**
	 * Hands the parent layout, the three text views and the button to the activity, which fills
	 * them.
	 */
	@Override
	public void setContentView() {
		// Throws ClassCastException if this layout is used with any other activity.
		DbItemsDetailActivity detailActivity = (DbItemsDetailActivity) activity;
		// One margin in pixels for every view; for example 15 dp at density 2.0 is 30 px.
		int margin = UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 15);

		LinearLayout parentLayout = new LinearLayout(activity);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setBackgroundColor(Color.WHITE);

		LinearLayout textLayout = new LinearLayout(activity);
		textLayout.setOrientation(LinearLayout.VERTICAL);

		TextView item = addText(textLayout, Dimens.TextSizes.TopicListRowLabelText, margin);
		item.setTypeface(Typeface.DEFAULT_BOLD);
		item.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView meaning = addText(textLayout, Dimens.TextSizes.TopicListRowWithDescriptionLabel, margin);
		TextView example = addText(textLayout, Dimens.TextSizes.TopicListRowWithDescriptionLabel, margin);
		// The example is italic in the default face.
		example.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);

		ScrollView scrollView = new ScrollView(activity);
		scrollView.addView(textLayout);
		// A height of 0 with weight 1 gives the scroll view all the height the button leaves, so
		// the button stays on screen however long the text.
		parentLayout.addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		Button favoriteButton = new Button(activity);
		LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
		buttonParams.setMargins(margin, margin, margin, margin);
		parentLayout.addView(favoriteButton, buttonParams);

		// The activity gets the same parent layout that becomes the content view, so the bar it
		// inserts is shown.
		detailActivity.setParentLayout(parentLayout);
		detailActivity.setItem(item);
		detailActivity.setMeaning(meaning);
		detailActivity.setExample(example);
		detailActivity.setFavoriteButton(favoriteButton);
		contentView = parentLayout;
	}

	private TextView addText(LinearLayout layout, Dimens.TextSizes size, int margin) {
		TextView text = new TextView(activity);
		text.setTextColor(Color.BLACK);
		Dimens.setTextSize(activity, text, size);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// No bottom margin; each text's top margin sets it apart from the one above.
		params.setMargins(margin, margin, margin, 0);
		layout.addView(text, params);
		return text;
	}

}
