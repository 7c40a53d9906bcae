/*
 * Builds topic-list row views in code rather than from XML: five row builders for phones and
 * tablets, with or without a description line or a topic icon, plus a factory for a centred
 * percentage label. Each builder nests RelativeLayouts whose children are placed by rules naming
 * sibling ids, and each child gets its id before any rule reads it. Icon and description views
 * start hidden. Every row carries a ViewHolder tag holding its label, its progress container and,
 * where present, its icon and description, so a caller can fill a reused row without searching its
 * children.
 */
package com.valvara.base.provider;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.provider.TopicListHelper.ViewHolder;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;
import com.valvara.base.vo.Dimens.Margins;
import com.valvara.base.vo.Dimens.TextSizes;

/**
 * Holds only static builders; each call returns a new view tree bound to the given Context.
 */
public class TopicListLayoutHelper {

	/**
	 * Fixed child ids shared by all row variants. They only need to be unique within one row,
	 * because RelativeLayout resolves rule anchors among the siblings of the view being laid out,
	 * so the same ids in different rows do not clash.
	 */
	private static final int ICON_ID = 1;
	private static final int LABEL_ID = 2;
	private static final int DESCRIPTION_ID = 3;
	private static final int PROGRESS_LAYOUT_ID = 4;
	private static final int LABLE_LAYOUT_ID = 5;

	/**
	 * Phone row: a hidden 50dp square icon at the left, the label to its right and the progress
	 * container pinned to the right edge, all vertically centred. The label has no LEFT_OF rule
	 * toward the progress container, so its right padding is what reserves room for it.
	 */
	public static View topicListRow(Context context) {

		RelativeLayout parentMostLayout = new RelativeLayout(context);
		// AbsListView.LayoutParams are used because the row is handed to a list as an item view:
		// full width, with height taken from the content.
		parentMostLayout.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		ImageView icon = new ImageView(context);
		icon.setId(ICON_ID);
		RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 50), UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 50));
		iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		// Hidden by default, and a GONE view takes no space, so a caller must make it visible for
		// it to appear.
		icon.setVisibility(View.GONE);
		// This padding is in raw pixels, unlike the dp-converted size, so it does not scale with
		// screen density.
		icon.setPadding(5, 0, 2, 0);

		parentMostLayout.addView(icon, iconLayoutParams);

		RelativeLayout progressLayout = new RelativeLayout(context);
		progressLayout.setId(PROGRESS_LAYOUT_ID);

		TextView label = new TextView(context);
		label.setId(LABEL_ID);

		// The default right padding is 80dp; the branches below overwrite it on large and xlarge
		// screens.
		label.setPadding(0,
				0,
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 80), 0);
		// Masking screenLayout with SCREENLAYOUT_SIZE_MASK isolates the size class. Xlarge screens
		// get 95dp of right padding and large screens 60dp, while small and normal keep the 80dp
		// set above; for example, a large tablet ends with padding 0, 0, 60dp, 0.
		if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			label.setPadding(0,
					0,
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 95), 0);
		} else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			label.setPadding(0,
					0,
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 60), 0);
		}
		
		RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelLayoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
		labelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);

		// 15dp on each side separates the label from the icon on its left.
		labelLayoutParams.setMargins(UIUtils.convertDPToPixels(context
				.getResources().getDisplayMetrics(), 15), 0,
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 15), 0);
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setTextColor(Color.parseColor("#000000"));
		// In this row the label size comes from ApplicationDetails, while the description rows
		// take theirs from Dimens by key.
		label.setTextSize(ApplicationDetails
				.getTopicListRowLabelTextSize(context));

		
		parentMostLayout.addView(label, labelLayoutParams);

		// Square progress container whose side Dimens already supplies in pixels, so no dp
		// conversion is applied here.
		RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(
				Dimens.getProgressLayoutParametersInPixels(context),
				Dimens.getProgressLayoutParametersInPixels(context));

		progressLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		progressLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);

		// The right and bottom margins of 20 and 10 are raw pixels.
		progressLayoutParams.setMargins(0, 0, 20, 10);
		parentMostLayout.addView(progressLayout, progressLayoutParams);

		// The holder keeps direct references to the children a caller will fill; no description is
		// assigned because this row has none.
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.label = label;
		viewHolder.icon = icon;
		viewHolder.progressMeter = progressLayout;
		parentMostLayout.setTag(viewHolder);

		return parentMostLayout;
	}

	/**
	 * Tablet row with icons: the label is centred in a full-width wrapper at the top. A second
	 * full-width strip below it holds the hidden 50dp icon at its left edge and the progress
	 * container at its right edge.
	 */
	public static View topicListRowWithTopicIconsForTablets(Context context) {

		RelativeLayout parentMostLayout = new RelativeLayout(context);
		parentMostLayout.setGravity(Gravity.CENTER);
		parentMostLayout.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		RelativeLayout lableLayout = new RelativeLayout(context);
		// The wrapper needs an id because the icon-and-progress strip is placed BELOW it by that
		// id.
		lableLayout.setId(LABLE_LAYOUT_ID);
		lableLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// A 10dp top margin separates the label from the top of the row.
		labelLayoutParams.setMargins(0, UIUtils.convertDPToPixels(context
				.getResources().getDisplayMetrics(), 10), 0, 0);
		TextView label = new TextView(context);
		label.setId(LABEL_ID);
		label.setGravity(Gravity.CENTER_HORIZONTAL);
		label.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams labelParams  = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL,label.getId());
		labelParams.addRule(RelativeLayout.CENTER_VERTICAL,label.getId());
		label.setTextColor(Color.parseColor("#000000"));
		label.setTextSize(ApplicationDetails
				.getTopicListRowLabelTextSize(context));

		lableLayout.addView(label, labelParams);
		parentMostLayout.addView(lableLayout, labelLayoutParams);

		// This strip has no id because no rule refers to it.
		RelativeLayout iconAndProgressLayout = new RelativeLayout(context);

		iconAndProgressLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams iconAndProgressLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		iconAndProgressLayoutParams.addRule(RelativeLayout.BELOW,
				lableLayout.getId());

		ImageView icon = new ImageView(context);
		icon.setId(ICON_ID);
		RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 50), UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 50));
		iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		

		iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		icon.setVisibility(View.GONE);
		icon.setPadding(5, 0, 2, 0);

		iconAndProgressLayout.addView(icon, iconLayoutParams);

		RelativeLayout progressLayout = new RelativeLayout(context);
		progressLayout.setId(PROGRESS_LAYOUT_ID);

		RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(
				Dimens.getProgressLayoutParametersInPixels(context),
				Dimens.getProgressLayoutParametersInPixels(context));


		progressLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		progressLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);

		// As in the phone row, these margins are raw pixels.
		progressLayoutParams.setMargins(0, 0, 20, 10);
		iconAndProgressLayout.addView(progressLayout, progressLayoutParams);

		parentMostLayout.addView(iconAndProgressLayout,
				iconAndProgressLayoutParams);

		ViewHolder viewHolder = new ViewHolder();

		viewHolder.label = label;
		viewHolder.icon = icon;
		viewHolder.progressMeter = progressLayout;
		parentMostLayout.setTag(viewHolder);

		return parentMostLayout;
	}

	/**
	 * Phone row with description: a hidden 90dp icon at the left and the progress container at the
	 * right. Between them a nested layout holds the label, with the hidden description under it.
	 */
	public static View topicListRowWithDescription(Context context) {

		RelativeLayout parentMostLayout = new RelativeLayout(context);
		parentMostLayout.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		ImageView icon = new ImageView(context);
		icon.setId(ICON_ID);
		RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 90), UIUtils.convertDPToPixels(
						context.getResources().getDisplayMetrics(), 90));
		iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// The 20px vertical margins only take effect while the icon is visible, since a GONE view
		// takes no space.
		iconLayoutParams.setMargins(0, 20, 0, 20);
		icon.setVisibility(View.GONE);
		icon.setPadding(5, 0, 2, 0);
		parentMostLayout.addView(icon, iconLayoutParams);

		// The progress container is created and given its id here, before the middle layout,
		// because that layout's LEFT_OF rule reads the id. The container itself is added to the
		// row further down.
		RelativeLayout progressLayout = new RelativeLayout(context);
		progressLayout.setId(PROGRESS_LAYOUT_ID);

		RelativeLayout layoutForLabelAndDescription = new RelativeLayout(
				context);
		layoutForLabelAndDescription.setPadding(0, 0,
				10, 0);
		// RIGHT_OF the icon and LEFT_OF the progress container bound the middle layout's width on
		// both sides, so it spans the gap between them and is vertically centred.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
		layoutParams.addRule(RelativeLayout.LEFT_OF, progressLayout.getId());
		layoutParams.setMargins(12, 2, 0, 0);
		// The params are attached to the view itself, so the later addView call that passes no
		// params uses them.
		layoutForLabelAndDescription.setLayoutParams(layoutParams);

		TextView label = new TextView(context);
		label.setId(LABEL_ID);
		RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		labelLayoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setTextColor(Color.parseColor("#000000"));
		// Text sizes for this row are looked up in Dimens by TextSizes key.
		Dimens.setTextSize(context, label,
				TextSizes.TopicListRowWithDescriptionTopicLabel);
		layoutForLabelAndDescription.addView(label, labelLayoutParams);

		TextView description = new TextView(context);
		description.setId(DESCRIPTION_ID);

		RelativeLayout.LayoutParams descriptionLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The description stacks under the label inside the middle layout.
		descriptionLayoutParams.addRule(RelativeLayout.BELOW, label.getId());
		descriptionLayoutParams.setMargins(0, 2, 0, 0);
		description.setGravity(Gravity.CENTER_VERTICAL);
		// setLineSpacing(2, 1) adds 2 pixels per line on top of the normal spacing multiplier of
		// 1.
		description.setLineSpacing(2, 1);
		description.setTextColor(Color.parseColor("#808080"));
		Dimens.setTextSize(context, description,
				TextSizes.TopicListRowWithDescriptionLabel);
		// Stays hidden until a caller supplies description text and shows it.
		description.setVisibility(View.GONE);
		layoutForLabelAndDescription.addView(description,
				descriptionLayoutParams);

		parentMostLayout.addView(layoutForLabelAndDescription);

		RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(
				Dimens.getProgressLayoutParametersInPixels(context),
				Dimens.getProgressLayoutParametersInPixels(context));

		progressLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		progressLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		// The progress margins come from Dimens by key, not from the raw 20 and 10 pixels used in
		// the rows without a description.
		Dimens.setMargins(context, progressLayoutParams, Margins.ProgressLayout);
		parentMostLayout.addView(progressLayout, progressLayoutParams);

		ViewHolder viewHolder = new ViewHolder();
		viewHolder.label = label;
		viewHolder.icon = icon;
		viewHolder.description = description;
		viewHolder.progressMeter = progressLayout;
		parentMostLayout.setTag(viewHolder);

		return parentMostLayout;
	}

	/**
	 * Tablet row with description and icon: a vertical stack of the centred label, the hidden
	 * description below it, and below that a full-width strip. The strip has the hidden icon at
	 * its left and the progress container at its right.
	 */
	public static View topicListRowWithDescriptionAndIconForTablets(
			Context context) {

		RelativeLayout parentMostLayout = new RelativeLayout(context);
		parentMostLayout.setGravity(Gravity.CENTER);
		parentMostLayout.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		TextView label = new TextView(context);
		label.setId(LABEL_ID);
		RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				label.getId());
		// 8dp side margins keep the centred label off the row edges when its text is long.
		labelLayoutParams.setMargins(
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 8),
				0,
				UIUtils.convertDPToPixels(context.getResources()
						.getDisplayMetrics(), 8), 0);
		label.setGravity(Gravity.CENTER_HORIZONTAL);
		label.setTextColor(Color.parseColor("#000000"));
		Dimens.setTextSize(context, label,
				TextSizes.TopicListRowWithDescriptionTopicLabel);
		parentMostLayout.addView(label, labelLayoutParams);

		TextView description = new TextView(context);
		description.setId(DESCRIPTION_ID);

		RelativeLayout.LayoutParams descriptionLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		descriptionLayoutParams.addRule(RelativeLayout.BELOW, label.getId());
		descriptionLayoutParams.addRule(RelativeLayout.ALIGN_LEFT);
		descriptionLayoutParams.setMargins(10, 0, 10, 0);
		description.setLineSpacing(2, 1);
		description.setTextColor(Color.parseColor("#808080"));
		Dimens.setTextSize(context, description,
				TextSizes.TopicListRowWithDescriptionLabel);
		description.setVisibility(View.GONE);

		parentMostLayout.addView(description, descriptionLayoutParams);

		RelativeLayout layoutForIconAndProgress = new RelativeLayout(context);

		layoutForIconAndProgress.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams layoutForIconAndProgressParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The strip is placed under the description by the description's id.
		layoutForIconAndProgressParams.addRule(RelativeLayout.BELOW,
				description.getId());

		ImageView icon = new ImageView(context);
		icon.setId(ICON_ID);
		// The icon size here comes from Dimens rather than the fixed 50dp or 90dp used by the
		// other rows.
		RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
				Dimens.getIconLayoutParametersInPixels(context),
				Dimens.getIconLayoutParametersInPixels(context));
		iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		iconLayoutParams.setMargins(0, 20, 0, 20);
		icon.setVisibility(View.GONE);
		icon.setPadding(5, 0, 2, 0);

		layoutForIconAndProgress.addView(icon, iconLayoutParams);

		RelativeLayout progressLayout = new RelativeLayout(context);
		progressLayout.setId(PROGRESS_LAYOUT_ID);

		RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(
				Dimens.getProgressLayoutParametersInPixels(context),
				Dimens.getProgressLayoutParametersInPixels(context));

		progressLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		Dimens.setMargins(context, progressLayoutParams, Margins.ProgressLayout);
		layoutForIconAndProgress.addView(progressLayout, progressLayoutParams);

		parentMostLayout.addView(layoutForIconAndProgress,
				layoutForIconAndProgressParams);

		ViewHolder viewHolder = new ViewHolder();
		viewHolder.label = label;
		viewHolder.icon = icon;
		viewHolder.description = description;
		viewHolder.progressMeter = progressLayout;
		parentMostLayout.setTag(viewHolder);

		return parentMostLayout;
	}

	/**
	 * Tablet row with description but no icon: the centred label, the hidden description below it,
	 * and a centred progress container below that. The holder's icon is not assigned here.
	 */
	public static View topicListRowWithDescriptionForTablets(Context context) {

		RelativeLayout parentMostLayout = new RelativeLayout(context);
		parentMostLayout.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		TextView label = new TextView(context);
		label.setId(LABEL_ID);
		RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				label.getId());

		label.setGravity(Gravity.CENTER_HORIZONTAL);
		label.setTextColor(Color.parseColor("#000000"));
		Dimens.setTextSize(context, label,
				TextSizes.TopicListRowWithDescriptionTopicLabel);
		parentMostLayout.addView(label, labelLayoutParams);

		TextView description = new TextView(context);
		description.setId(DESCRIPTION_ID);

		RelativeLayout.LayoutParams descriptionLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		descriptionLayoutParams.addRule(RelativeLayout.BELOW, label.getId());
		descriptionLayoutParams.addRule(RelativeLayout.ALIGN_LEFT);
		descriptionLayoutParams.setMargins(10, 0, 10, 0);
		description.setLineSpacing(2, 1);
		description.setTextColor(Color.parseColor("#808080"));
		Dimens.setTextSize(context, description,
				TextSizes.TopicListRowWithDescriptionLabel);
		description.setVisibility(View.GONE);

		parentMostLayout.addView(description, descriptionLayoutParams);

		RelativeLayout layoutForProgress = new RelativeLayout(context);

		layoutForProgress.setGravity(Gravity.CENTER);

		RelativeLayout.LayoutParams layoutForProgressParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		layoutForProgressParams.addRule(RelativeLayout.BELOW,
				description.getId());
		layoutForProgressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// 5dp of padding above and 15dp below give the progress container space from the
		// description and from the bottom of the row.
		layoutForProgress.setPadding(0, UIUtils.convertDPToPixels(context
				.getResources().getDisplayMetrics(), 5), 0, 
				UIUtils.convertDPToPixels(context.getResources()
				.getDisplayMetrics(), 15));
		RelativeLayout progressLayout = new RelativeLayout(context);
		progressLayout.setId(PROGRESS_LAYOUT_ID);

		// No placement rules are added; the wrapper's CENTER gravity positions the container.
		RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(
				Dimens.getProgressLayoutParametersInPixels(context),
				Dimens.getProgressLayoutParametersInPixels(context));

		layoutForProgress.addView(progressLayout, progressLayoutParams);

		parentMostLayout.addView(layoutForProgress, layoutForProgressParams);

		ViewHolder viewHolder = new ViewHolder();
		viewHolder.label = label;
		viewHolder.description = description;
		viewHolder.progressMeter = progressLayout;
		parentMostLayout.setTag(viewHolder);

		return parentMostLayout;
	}
	/**
	 * Builds the percentage text for a progress container. The value is printed as given followed
	 * by a percent sign, so 42 becomes "42%"; no clamping to 0–100 happens here.
	 */
	public static TextView setUpProgressTextView(Context context,
					int progress) {
		TextView textView = new TextView(context);
		textView.setText(progress + "%");

		textView.setTextColor(ApplicationDetails.getProgressTextColor());
		// The size is applied in scaled pixels, so it follows the user's font-scale setting.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				ApplicationDetails.getPercentageTextFontSizeInSP(context));

		// Fills its parent in both directions; the centre gravity below then places the text in
		// the middle of that area.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		textView.setLayoutParams(layoutParams);
		textView.setPadding(0, 2, 0, 0);
		textView.setGravity(Gravity.CENTER);

		return textView;
	}

}
