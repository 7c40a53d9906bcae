package com.valvara.widget;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the child views of one results tile, kept as the tile view's tag by TilesAdapter.
 */
public class TileViewWrapper {
	TextView qNumber;
	ImageView icon;
	TextView timeText;
}
