package com.valvara.base.layout;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.MainActivity.ViewHolder;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;

/**
 * The main screen: navigation bar with settings and info, a grid of topic tiles, and the footer
 * with the buy button (lite) and the Facebook icon. Each tile is one image view that takes the
 * touch; its title lies over a strip kept free at the bottom of the image, so a tap on the title
 * reaches the tile too, and the lock overlay covers the icon.
 */
public class MainLayout extends BaseLayout {

	private static final int GRID_VIEW_ID = 3;

	@Override
	public void setup(Activity vActivity) {
		super.setup(vActivity);
		activity.setContentView(contentView);
		// The main screen is the first screen, so it carries buy, info, settings and Facebook.
		setTitle(ApplicationDetails.getMainScreenHeaderText(activity));
		setSettingsButton();
		setInfoButton();
		setBuyFullVersionButtonIfNeeded();
		setUpFbIcon();
		if (ApplicationDetails.supportsGameCenter()) {
			try {
				setUpGC();
			} catch (ValvaraException e) {
				e.handleMe(vActivity);
			}
		}
	}

	@Override
	public void setContentView() {
		contentView = new RelativeLayout(activity);
		contentView.addView(navigationBar);
		RelativeLayout.LayoutParams footerBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 44));
		footerBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		contentView.addView(footerBar, footerBarParams);
	}

	/**
	 * Adds the tile grid between the bars and hands it to the activity. Portrait shows
	 * getLandscapeRowCountPortraitColumnCount() columns, landscape the other count.
	 */
	public void configureUI() {
		GridView gridView = new GridView(activity);
		gridView.setId(GRID_VIEW_ID);
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gridView.setNumColumns(ApplicationDetails.getLandscapeColumnCountPortraitRowCount());
		} else {
			gridView.setNumColumns(ApplicationDetails.getLandscapeRowCountPortraitColumnCount());
		}
		int spacing = UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(), 10);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setVerticalSpacing(spacing);
		gridView.setHorizontalSpacing(spacing);
		gridView.setPadding(spacing, spacing, spacing, spacing);
		gridView.setGravity(Gravity.CENTER);
		gridView.setCacheColorHint(0);
		// The tiles glow on touch themselves; the grid's own selector would cover them.
		gridView.setSelector(new ColorDrawable(0));
		RelativeLayout.LayoutParams gridViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		gridViewParams.addRule(RelativeLayout.BELOW, navigationBar.getId());
		gridViewParams.addRule(RelativeLayout.ABOVE, footerBar.getId());
		contentView.addView(gridView, gridViewParams);
		((MainActivity) activity).gridView = gridView;
	}

	/**
	 * A new tile: the topic image, the lock overlay over it and the title on top, with a
	 * ViewHolder as tag. Sizes are set by setTopicImageParameters.
	 */
	public View getView() {
		FrameLayout tile = new FrameLayout(activity);
		ViewHolder holder = ((MainActivity) activity).new ViewHolder();

		holder.imageView = new ImageView(activity);
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		tile.addView(holder.imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		holder.lockImageView = new ImageView(activity);
		holder.lockImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		tile.addView(holder.lockImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		holder.textView = new TextView(activity);
		holder.textView.setGravity(Gravity.CENTER);
		holder.textView.setMaxLines(2);
		holder.textView.setEllipsize(TextUtils.TruncateAt.END);
		holder.textView.setTextColor(ApplicationDetails.getMainScreenTopicTitleColor());
		holder.textView.setTypeface(UIUtils.getFont(activity.getAssets(), "fonts/Roboto-Regular.ttf"), Typeface.BOLD);
		tile.addView(holder.textView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));

		tile.setTag(holder);
		return tile;
	}

	/**
	 * Sizes a tile for the current screen: the icon box is getMainScreenIconSize dp high, with a
	 * two-line strip for the title below it inside the same image view (none when titles are
	 * hidden).
	 */
	public void setTopicImageParameters(ViewHolder holder) {
		int iconSize = UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),
				ApplicationDetails.getMainScreenIconSize(activity));
		holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ApplicationDetails.getMainScreenTilesTextViewTextSize(activity));
		int titleHeight = ApplicationDetails.hideMainTitle() ? 0 : holder.textView.getLineHeight() * 2;
		holder.textView.getLayoutParams().height = titleHeight;
		holder.imageView.getLayoutParams().height = iconSize + titleHeight;
		holder.imageView.setPadding(0, 0, 0, titleHeight);
		holder.lockImageView.getLayoutParams().height = iconSize + titleHeight;
		holder.lockImageView.setPadding(0, 0, 0, titleHeight);
	}

}
