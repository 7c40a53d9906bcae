/*
 * Builds a vertical table of help entries from the strings that
 * ApplicationDetails.getHelpTabDetails returns. getHelpContent wraps each string in a Help object.
 * The constructor then adds one horizontal row per entry, with a star icon and the entry's text,
 * followed by a 1px black divider. If loading throws ValvaraException, handleMe is called and the
 * table is left empty.
 */
package com.valvara.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Help;

import java.util.ArrayList;

public class HelpTabView extends TableLayout {

	/**
	 * Set once in the constructor; it stays null if loading fails.
	 */
	private ArrayList<Help> help;

	/**
	 * This is the help tab view which should be displayed inside the help view.
	 * The method {@link ApplicationDetails#getHelpTabDetails(Context context)}
	 * should return the help content. Each entry is shown as one row of the
	 * help tab.
	 * */
	public HelpTabView(Context context) {
		super(context);

		// The font is loaded once and shared by every row's text view.
		Typeface tf = UIUtils.getFont(context.getAssets(),
				"fonts/Roboto-Regular.ttf");
		try {
			// If loading fails, the error is handled through handleMe and the table stays empty.
			help = getHelpContent(context);
		} catch (ValvaraException e) {
			e.handleMe(context);
			return;
		}

		for (int i = 0; i < help.size(); i++) {

			LinearLayout helpThumnailLayout = new LinearLayout(context);
			helpThumnailLayout.setPadding(10, 10, 10, 10);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(2, 2, 2, 1);
			helpThumnailLayout.setOrientation(LinearLayout.HORIZONTAL);

			ImageView star = new ImageView(context);
			LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(
					UIUtils.convertDPToPixels(context.getResources()
							.getDisplayMetrics(), 20), UIUtils
							.convertDPToPixels(context.getResources()
									.getDisplayMetrics(), 20));
			starParams.setMargins(5, 7, 15, 0);
			// Pinning the star to the top keeps it beside the first line when the text wraps onto
			// several lines.
			starParams.gravity = Gravity.LEFT | Gravity.TOP;
			star.setPadding(2, 0, 0, 0);
			star.setBackgroundDrawable(AppGraphicUtils.getStar(context));

			helpThumnailLayout.addView(star, starParams);

			TextView helpTextView = new TextView(context);
			RelativeLayout.LayoutParams thumnailtitleparams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			thumnailtitleparams.setMargins(10, 5, 5, 5);
			helpTextView.setTextColor(Color.parseColor("#000000"));
			helpTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ApplicationDetails.getHelpLabelTextSize(context));
			helpThumnailLayout.addView(helpTextView, thumnailtitleparams);
			helpTextView.setTypeface(tf);
			// This color replaces the black set a few lines above, so it is the one shown.
			helpTextView.setTextColor(ApplicationDetails
					.getAboutViewTextColor());
			// A one-pixel shadow offset one pixel downward, with no horizontal shift.
			helpTextView.setShadowLayer(1, 0, 1,
					ApplicationDetails.getAboutViewTextShadowColor());
			helpTextView.setText(help.get(i).getContent());
			View view = new View(context);
			view.setLayoutParams(new TableLayout.LayoutParams(
					TableLayout.LayoutParams.FILL_PARENT, 1));
			view.setBackgroundColor(Color.BLACK);

			// The row is added before its divider, so every entry, including the last, has a line
			// under it. With 3 entries the table holds 6 children.
			this.addView(helpThumnailLayout);
			this.addView(view);

		}

	}

	/**
	 * Keeps the source order, one Help per string. An empty list produces an empty table.
	 * Exceptions from getHelpTabDetails pass through to the constructor's catch.
	 */
	private ArrayList<Help> getHelpContent(Context context)
			throws ValvaraException {
		ArrayList<Help> helpList = new ArrayList<Help>();
		ArrayList<String> helpText = ApplicationDetails
				.getHelpTabDetails(context);

		for (int i = 0; i < helpText.size(); i++) {
			helpList.add(new Help(helpText.get(i)));
		}

		return helpList;
	}
}
