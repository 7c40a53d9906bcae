package com.valvara.base.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvara.base.R;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;

/**
 * The 44dp bottom bar shared by screens: the company logo on the left (always shown), the game
 * center icon next to it, the "get full version" button in the middle and the Facebook icon on the
 * right. All but the logo start hidden (GONE); each screen shows and wires the ones it uses.
 */
public class FooterBar extends RelativeLayout {

	/**
	 * Must differ from every other child id in the bar, because RIGHT_OF finds the logo by this id
	 * among its siblings.
	 */
	private static final int LOGO_ID = 11;

	/**
	 * Public so each screen can show and wire its own icons directly.
	 */
	public final ImageView logo;
	public final ImageView gameCenterIcon;
	public final Button buyFullVersionButton;
	public final ImageView fbIcon;

	@SuppressWarnings("deprecation")
	public FooterBar(Context context) {
		super(context);
		// For example at density 3.0 the bar is 132 px and an icon 105 px, which fits within the 3
		// px padding above and below.
		int barHeight = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 44);
		int iconSize = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 35);
		// Parents that are LinearLayouts add the bar without params of their own; RelativeLayout
		// parents pass theirs.
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight));
		// setBackgroundDrawable is the deprecated call the annotation covers.
		setBackgroundDrawable(AppGraphicUtils.getNavigationBar(context));
		// Plain pixels, not dp; the 10 px margins below are pixels too.
		setPadding(3, 3, 3, 3);

		logo = new ImageView(context);
		logo.setId(LOGO_ID);
		// With wrap width and match height, the logo's width follows its aspect ratio at the bar's
		// height.
		logo.setAdjustViewBounds(true);
		logo.setImageDrawable(AppGraphicUtils.getLogo(context));
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		logoParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		addView(logo, logoParams);

		gameCenterIcon = new ImageView(context);
		gameCenterIcon.setImageResource(R.drawable.game_center);
		gameCenterIcon.setVisibility(View.GONE);
		RelativeLayout.LayoutParams gameCenterParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
		gameCenterParams.addRule(RelativeLayout.RIGHT_OF, LOGO_ID);
		gameCenterParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		gameCenterParams.setMargins(10, 0, 0, 0);
		addView(gameCenterIcon, gameCenterParams);

		buyFullVersionButton = new Button(context);
		buyFullVersionButton.setVisibility(View.GONE);
		buyFullVersionButton.setPadding(10, 0, 10, 0);
		buyFullVersionButton.setBackgroundDrawable(AppGraphicUtils.getStartButtonBackground(context));
		buyFullVersionButton.setText(UIUtils.getDisplayText(context, R.string.get_full_version));
		buyFullVersionButton.setTextColor(Color.WHITE);
		// The dimension comes in pixels; dividing by density gives the sp number back.
		buyFullVersionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (context.getResources()
				.getDimension(R.dimen.buy_full_version_button_text_font_size) / context.getResources()
				.getDisplayMetrics().density));
		// For example a 42 px dimension at density 3.0 gives 14 sp; the cast drops any fraction,
		// so 14.5 becomes 14.
		buyFullVersionButton.setTypeface(UIUtils.getFont(context.getAssets(), "fonts/Roboto-Bold.ttf"), Typeface.BOLD);
		RelativeLayout.LayoutParams buyParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Centred in the whole bar, independent of the logo and icons.
		buyParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		addView(buyFullVersionButton, buyParams);

		fbIcon = new ImageView(context);
		fbIcon.setImageDrawable(AppGraphicUtils.getFB(context));
		fbIcon.setVisibility(View.GONE);
		RelativeLayout.LayoutParams fbParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
		fbParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		fbParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		fbParams.setMargins(0, 0, 10, 0);
		addView(fbIcon, fbParams);
	}

}
