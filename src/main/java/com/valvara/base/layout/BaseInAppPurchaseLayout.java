/*
 * Builds, in code, the full-version purchase screen: a navigation bar, a scrolling column of
 * description texts and large buttons, and a footer. setContentView creates the views, attaches
 * the purchase, already-purchased and buy-different-app listeners from ActivityTrafficController,
 * and passes the views through BaseInAppPurchaseActivity setters. The Activity given to setup must
 * therefore be of that type. createTextView and createButton each style one element and append it
 * to the column they are given. setup installs contentView right after super.setup, so contentView
 * must be built by then.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.activity.BaseInAppPurchaseActivity;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;

public class BaseInAppPurchaseLayout extends BaseLayout {
	
	private static final int ROOT_LAYOUT_ID = 100;
	
	@Override
	public void setup(Activity vActivity) {
		super.setup(vActivity);
		activity.setContentView(contentView);
		setTitle(UIUtils.getDisplayText(activity, R.string.get_full_version));
		setUpHomeButton();
	}
	
	@Override
	public void setContentView()
	{
		contentView = new RelativeLayout(activity);
		LinearLayout rootLayout = new LinearLayout(activity);
		rootLayout.setId(ROOT_LAYOUT_ID);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		rootLayout.addView(navigationBar);
		ScrollView scrollView = new ScrollView(activity);
		// Zero height with weight 1 makes the scroll view fill the space between the navigation
		// bar and the footer, keeping the footer at the bottom however long the content is.
		LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
		LinearLayout parentMostLayout = new LinearLayout(activity);
		parentMostLayout.setOrientation(LinearLayout.VERTICAL);
		parentMostLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		TextView liteVersionDescription = new TextView(activity);
		LinearLayout.LayoutParams liteVersionDescriptionParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		liteVersionDescriptionParams.setMargins(0, 10, 0, 0);
		liteVersionDescription.setGravity(Gravity.CENTER_HORIZONTAL);
		liteVersionDescription.setTextColor(Color.BLACK);
		liteVersionDescription.setLineSpacing(5, 1);
		liteVersionDescription.setPadding(5, 5, 5, 5);
		liteVersionDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		liteVersionDescription.setTextColor(ApplicationDetails.getAboutViewTextColor());
		liteVersionDescription.setTypeface(UIUtils.getFont(activity.getAssets(), "fonts/Roboto-Bold.ttf"));
		// Text from ApplicationDetails takes precedence, and the lite_version_details resource
		// applies only when it is null. A single space is prepended either way, so Free edition is
		// shown as a space followed by Free edition.
		String liteVersionDetails = (ApplicationDetails.getLiteVersionDetails()!=null)?ApplicationDetails.getLiteVersionDetails():activity.getResources().getString(R.string.lite_version_details);
		liteVersionDescription.setText(" "+liteVersionDetails);
		parentMostLayout.addView(liteVersionDescription,liteVersionDescriptionParams);
		// createTextView makes each description black, and the call after it recolors the text
		// with the app's about-text color.
		TextView inAppDescription = createTextView(parentMostLayout, activity.getResources().getString(R.string.in_app_purchase_description),Color.parseColor("#000000"));
		inAppDescription.setTextColor(ApplicationDetails.getAboutViewTextColor());
		FrameLayout frameLayout = new FrameLayout(activity);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		frameLayoutParams.gravity = Gravity.CENTER;
		Typeface inAppPurchaseButtonFont = UIUtils.getFont(activity.getAssets(), "fonts/Roboto-Bold.ttf");
		// The first purchase button comes from createButton and gets the bold Roboto asset font in
		// place of the default bold typeface. No click listener is attached to it in this method.
		Button inAppPurchaseButtonOne = createButton(parentMostLayout, activity.getResources().getString(R.string.in_app_purchase_button));
		inAppPurchaseButtonOne.setTextColor(ApplicationDetails.getBeginTestButtonTextColor());
		inAppPurchaseButtonOne.setShadowLayer(1,0,1,ApplicationDetails.getBeginTestButtonTextShadowColor());
		inAppPurchaseButtonOne.setTypeface(inAppPurchaseButtonFont);
		// The second purchase button is built by hand with the same size, text and style. It
		// starts GONE, so it takes no space until made visible through the reference handed to the
		// activity.
		Button inAppPurchaseButtonTwo = new Button(activity);
		inAppPurchaseButtonTwo.setGravity(Gravity.CENTER);
		inAppPurchaseButtonTwo.setVisibility(Button.GONE);
		LinearLayout.LayoutParams inAppPurchaseButtonTwoParams = new LinearLayout.LayoutParams(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),300), UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),60));
		inAppPurchaseButtonTwo.setText(activity.getResources().getString(R.string.in_app_purchase_button));
		inAppPurchaseButtonTwo.setTextColor(ApplicationDetails.getBeginTestButtonTextColor());
		inAppPurchaseButtonTwo.setShadowLayer(1,0,1,ApplicationDetails.getBeginTestButtonTextShadowColor());
		// getDimension returns pixels, and dividing by density gives dp, which is then used as an
		// sp size and truncated. For example, 27 px at density 1.5 gives 18 sp, while 20 px at
		// density 1.5 gives 13.33, cut to 13.
		int textSizeInSp = (int)(activity.getResources().getDimension(R.dimen.in_app_purchase_button_text_font_size) / activity.getResources().getDisplayMetrics().density);
		inAppPurchaseButtonTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSp);
		inAppPurchaseButtonTwo.setTypeface(Typeface.DEFAULT_BOLD);
		inAppPurchaseButtonTwo.setFocusable(true);
		inAppPurchaseButtonTwo.setClickable(true);
		inAppPurchaseButtonTwo.setBackgroundDrawable(AppGraphicUtils.getStartButtonBackground(activity));
		inAppPurchaseButtonTwoParams.setMargins(0,7,0,7);
		inAppPurchaseButtonTwoParams.gravity = Gravity.CENTER;
		parentMostLayout.addView(inAppPurchaseButtonTwo, inAppPurchaseButtonTwoParams);
		parentMostLayout.addView(frameLayout,frameLayoutParams);
		TextView alreadyPurchasedDescription = createTextView(parentMostLayout, activity.getResources().getString(R.string.already_purchased_description),Color.parseColor("#000000"));
		alreadyPurchasedDescription.setTextColor(ApplicationDetails.getAboutViewTextColor());
		Button alreadyPurchasedButton = createButton(parentMostLayout, activity.getResources().getString(R.string.already_purchased_button));
		alreadyPurchasedButton.setTextColor(ApplicationDetails.getBeginTestButtonTextColor());
		alreadyPurchasedButton.setShadowLayer(1,0,1,ApplicationDetails.getBeginTestButtonTextShadowColor());
		alreadyPurchasedButton.setTypeface(inAppPurchaseButtonFont);
		TextView buyDifferentAppDescription = createTextView(parentMostLayout, activity.getResources().getString(R.string.buy_differnt_app_description),Color.parseColor("#000000"));
		buyDifferentAppDescription.setTextColor(ApplicationDetails.getAboutViewTextColor());
		Button buyDifferentAppButton = createButton(parentMostLayout,activity.getResources().getString(R.string.buy_differnt_app_button));
		buyDifferentAppButton.setTextColor(ApplicationDetails.getBeginTestButtonTextColor());
		buyDifferentAppButton.setShadowLayer(1,0,1,ApplicationDetails.getBeginTestButtonTextShadowColor());
		buyDifferentAppButton.setTypeface(inAppPurchaseButtonFont);
		buyDifferentAppButton.setOnClickListener(ActivityTrafficController.getBuydifferentAppListener(activity));
		// When ApplicationDetails says to hide the download-full-version option, both the
		// buy-different-app button and its description become GONE, so neither leaves a gap.
		if(ApplicationDetails.hideDownloadFullVersionButton())
		{
			buyDifferentAppButton.setVisibility(Button.GONE);
			buyDifferentAppDescription.setVisibility(Button.GONE);
		}
		// The listeners for the second purchase button and the already-purchased button are built
		// from the current activity, as the buy-different-app listener was above.
		inAppPurchaseButtonTwo.setOnClickListener(ActivityTrafficController.onInAppPurchaseButtonClicked(activity));
		alreadyPurchasedButton.setOnClickListener(ActivityTrafficController.onAlreadyPurchasedButtonClicked(activity));
		scrollView.addView(parentMostLayout);
		rootLayout.addView(scrollView,scrollViewParams);
		rootLayout.addView(footerBar);
		// The casts that follow throw ClassCastException unless the activity is a
		// BaseInAppPurchaseActivity. Through them the activity receives both purchase buttons, the
		// purchase description, and the buy-different-app button and its description.
		contentView.addView(rootLayout);
		((BaseInAppPurchaseActivity)activity).setInAppPurchaseButton(inAppPurchaseButtonOne);
		((BaseInAppPurchaseActivity)activity).setInAppPurchaseButtonTwo(inAppPurchaseButtonTwo);
		((BaseInAppPurchaseActivity)activity).setInAppDescription(inAppDescription);
		((BaseInAppPurchaseActivity)activity).setBuyDifferentAppButton(buyDifferentAppButton);
		((BaseInAppPurchaseActivity)activity).setBuyDifferntAppDescription(buyDifferentAppDescription);
	}
	
	/**
	 * Adds one centered description with a 7-pixel top margin and 5-pixel padding. Its size uses
	 * the same pixel-to-sp conversion as the purchase buttons, so texts and buttons scale
	 * together.
	 */
	public TextView createTextView(LinearLayout parentMostLayout,String text,int textColor)
	{
		TextView inAppDescription = new TextView(activity);
		LinearLayout.LayoutParams inAppDescriptionParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		inAppDescriptionParams.setMargins(0, 7, 0, 0);
		inAppDescription.setGravity(Gravity.CENTER_HORIZONTAL);
		inAppDescription.setTextColor(textColor);
		inAppDescription.setText(text);
		inAppDescription.setLineSpacing(5, 1);
		inAppDescription.setPadding(5, 5, 5, 5);
		inAppDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int)(activity.getResources().getDimension(R.dimen.in_app_purchase_button_text_font_size)/activity.getResources().getDisplayMetrics().density));
		parentMostLayout.addView(inAppDescription, inAppDescriptionParams);
		return inAppDescription;
	}
	
	/**
	 * Creates a centered 300 by 60 dp button styled from ApplicationDetails with the start-button
	 * background, and appends it to view, which must be a ViewGroup or the cast throws. Its
	 * LinearLayout params give it 7-pixel vertical margins and center gravity inside a
	 * LinearLayout parent.
	 */
	public Button createButton(View view,String text)
	{
		Button button = new Button(activity);
		button.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),300), UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),60));
		button.setText(text);
		button.setTextColor(ApplicationDetails.getBeginTestButtonTextColor());
		button.setShadowLayer(1,0,1,ApplicationDetails.getBeginTestButtonTextShadowColor());
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int)(activity.getResources().getDimension(R.dimen.in_app_purchase_button_text_font_size)/activity.getResources().getDisplayMetrics().density));
		button.setTypeface(Typeface.DEFAULT_BOLD);
		button.setFocusable(true);
		button.setClickable(true);
		button.setBackgroundDrawable(AppGraphicUtils.getStartButtonBackground(activity));
		buttonParams.setMargins(0,7,0,7);
		buttonParams.gravity = Gravity.CENTER;
		((ViewGroup) view).addView(button,buttonParams);
		return button;
	}
}
