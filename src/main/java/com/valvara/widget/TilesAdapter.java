/*
 * Builds and fills the cells of a list or grid of tiles, each showing a one-based tile number, an
 * icon and a time label. The cell views are built in code by tileLayout, which stores the three
 * child views it fills in a TileViewWrapper set as the root's tag. getView reuses a recycled cell
 * or builds a new one, reads that tag, and fills it from the Tile at the given position, taking
 * the time text from getTime.
 */
package com.valvara.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.Dimens;
import com.valvara.base.vo.Tile;

import java.util.ArrayList;

public class TilesAdapter extends BaseAdapter {

	Activity context;
	ArrayList<Tile> tiles;
	/**
	 * The icon needs an id so the time text's BELOW rule can refer to it; the id only has to be
	 * unique among the children of one cell.
	 */
	private static final int ICON_ID = 10;
	
	public TilesAdapter(Activity context, ArrayList<Tile> tiles) {
		this.context = context;
		this.tiles = tiles;
	}

	public int getCount() {
		
		return tiles.size();
	}

	public Object getItem(int position) {
		
		return null;
	}

	public long getItemId(int position) {
	
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Only cells built by tileLayout carry the wrapper tag that is cast below, so a fresh cell
		// is built when there is no recycled view to reuse.
		if(convertView == null)
			convertView = tileLayout();
		
		TileViewWrapper tileViewWrapper = (TileViewWrapper)convertView.getTag();
		Tile tile = tiles.get(position);
		// Tile numbers start at zero, so tile 0 is shown as "1".
		tileViewWrapper.qNumber.setText(String.valueOf(tile.getNumber()+1));
		tileViewWrapper.icon.setBackgroundDrawable(tile.getDrawable());
		tileViewWrapper.timeText.setText(getTime(position));
		return convertView;
		
	}

	/**
	 * Splits the time taken by 60 into minutes and seconds and pads each to two digits after the
	 * label, so 125 gives "02:05", while 6000 gives "100:00" because padding only adds digits
	 * below 10.
	 */
	public String getTime(int position)
	{
		Tile tile = tiles.get(position);
		long time = tile.getQuestion().getTimeTaken();
		long min = time/60;
		long sec = time%60;
		String result = UIUtils.getDisplayText(context, R.string.time) + " ";
		result = result + ((min < 10)?("0" + min):min);
		result = result + ":";
		result = result + ((sec < 10)?("0" + sec):sec);
		return result;
	}
	
	public View tileLayout() {

		RelativeLayout rl = new RelativeLayout(context);
		// The root uses AbsListView.LayoutParams because it is handed to an AbsListView as a cell.
		rl.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		rl.setGravity(Gravity.CENTER);
		View tileBackground = new View(context);
		tileBackground.setBackgroundDrawable(AppGraphicUtils.getParentTileView(context));
		RelativeLayout.LayoutParams tileBackgroundParams = new RelativeLayout.LayoutParams(
				Dimens.getLayoutParameters(context,120,120,80), Dimens.getLayoutParameters(context,120,120,80));
		
		rl.addView(tileBackground, tileBackgroundParams);

		TextView qNumber = new TextView(context);
		qNumber.setGravity(Gravity.CENTER_VERTICAL);
		qNumber.setTextColor(Color.BLACK);
		Dimens.setTextSize(context, qNumber, Dimens.TextSizes.TileQuestionNumber);
		RelativeLayout.LayoutParams qNoParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		Dimens.setMargins(context, qNoParams, Dimens.Margins.TileQuestionNumber);
		rl.addView(qNumber, qNoParams);

		// adding a icon on parent relative layout

		ImageView icon = new ImageView(context);
		icon.setId(ICON_ID);

		// arrange the icon and its alignment
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				Dimens.getLayoutParameters(context, 60, 60, 40), Dimens.getLayoutParameters(context, 60, 60, 40));
		Dimens.setMargins(context, iconParams, Dimens.Margins.TileIcon);
		
		icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		rl.addView(icon, iconParams);

		// adding a time text
		TextView time = new TextView(context);
		// arrange the time text below the icon
		RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
				Dimens.getLayoutParameters(context,120,120,80), Dimens.getLayoutParameters(context,30,30,20));
		Dimens.setMargins(context, timeParams, Dimens.Margins.TileTimerText);
		// Places the time text under the icon, using the id set above.
		timeParams.addRule(RelativeLayout.BELOW, icon.getId());
		time.setGravity(Gravity.CENTER_HORIZONTAL);
		time.setTextColor(Color.WHITE);
		Dimens.setTextSize(context, time, Dimens.TextSizes.TileTimerText);
		rl.addView(time, timeParams);

		TileViewWrapper tileWrapper = new TileViewWrapper();
		tileWrapper.qNumber = qNumber;
		tileWrapper.icon = icon;
		tileWrapper.timeText = time;

		// Keeping the children in the tag lets getView refill a reused cell without searching its
		// view tree.
		rl.setTag(tileWrapper);
		
		return rl;

	}

}
