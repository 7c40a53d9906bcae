package com.valvara.base.layout;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.activity.AboutActivity;
import com.valvara.base.activity.AboutActivity.ViewHolder;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;
import com.valvara.widget.RadioButtonCenter;
import com.valvara.widget.SegmentedRadioGroup;

public class AboutLayout extends BaseLayout
{
	/**
	 * View ids given to the generated views. The three button ids must differ from each other so
	 * the RadioGroup can tell which one is checked, and ICON_ID is the id that a list row's title
	 * is positioned against.
	 */
	private static final int ROOT_LAYOUT_ID = 100;
	private static final int RADIO_GROUP_ID = 200;
	private static final int ICON_ID = 40;
	private static final int ABOUT_BUTTON_ID=10;
	private static final int HELP_BUTTON_ID =20;
	private static final int MORE_APPS_BUTTON_ID =30;
	/**
	 * Installs contentView as the activity's content right after super.setup, so contentView must
	 * already be built by then. It then titles the screen with the full app name and shows the
	 * navigation bar's home button.
	 */
	@Override
	public void setup(Activity activity)
	{
		super.setup(activity);
		activity.setContentView(contentView);
		setTitle(ApplicationDetails.getAppFullName());
		navigationBar.btnHome.setVisibility(View.VISIBLE);
	}

	@Override
	public void setContentView()
	{
		contentView = new RelativeLayout(activity);
		contentView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout rootLayout = new LinearLayout(activity);
		rootLayout.setId(ROOT_LAYOUT_ID);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		// Children stack top to bottom in call order: navigation bar, segment selector, tab area,
		// footer. Reordering these calls reorders the screen.
		rootLayout.addView(navigationBar);
		SegmentedRadioGroup segmentText = new SegmentedRadioGroup(activity);
		segmentText.setId(RADIO_GROUP_ID);
		// The selector height is a fixed 33 dp converted to pixels for the screen density, the
		// same value createButton uses as each segment's minimum height.
		segmentText.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),33)));
		segmentText.setOrientation(RadioGroup.HORIZONTAL);
		segmentText.setBackgroundDrawable(AppGraphicUtils.getSegmentDivider(activity));
		RadioButtonCenter aboutButton =  createButton(segmentText, ABOUT_BUTTON_ID, UIUtils.getDisplayText(activity, R.string.about));
		RadioButtonCenter helpButton =  createButton(segmentText, HELP_BUTTON_ID, UIUtils.getDisplayText(activity, R.string.help));
		RadioButtonCenter moreAppsButton =  createButton(segmentText, MORE_APPS_BUTTON_ID, UIUtils.getDisplayText(activity, R.string.more_apps));
		// Checking by id makes About the selected segment at start. This relies on aboutButton
		// already being a child of the group with its id set.
		segmentText.check(aboutButton.getId());
		rootLayout.addView(segmentText);
		FrameLayout currentTab = new FrameLayout(activity);
		// Zero height with weight 1 gives the tab container all vertical space left over after the
		// navigation bar, selector and footer, which keeps the footer at the bottom.
		LinearLayout.LayoutParams currentTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		currentTabLayoutParams.weight = 1;
		rootLayout.addView(currentTab,currentTabLayoutParams);
		rootLayout.addView(footerBar);
		// The casts that follow throw ClassCastException unless the activity is an AboutActivity.
		// Through them the activity receives the selector, the tab container and all three
		// buttons.
		contentView.addView(rootLayout);
		((AboutActivity)activity).setSegmentText(segmentText);
		((AboutActivity)activity).setCurrentTab(currentTab);
		((AboutActivity)activity).setAboutButton(aboutButton);
		((AboutActivity)activity).setHelpButton(helpButton);
		((AboutActivity)activity).setMoreAppsButton(moreAppsButton);
	}

	/**
	 * Creates one segment, adds it to the given group and returns it. The radio circle is replaced
	 * by a transparent drawable, so only the selector background and text color show which segment
	 * is checked.
	 */
	public RadioButtonCenter createButton(SegmentedRadioGroup segmentedRadioGroup, int buttonId, String text)
	{
		// ColorStateList uses the first state set that matches, and the empty set matches every
		// state. It must therefore stay after the checked entry, or checked text would turn black
		// too.
		ColorStateList colorStateList = new ColorStateList(
			     new int[][] { new int[] { android.R.attr.state_checked }, new int[0] },
			     new int[] { Color.WHITE, Color.BLACK }
			);
		RadioButtonCenter radioButton = new RadioButtonCenter(activity);
		radioButton.setId(buttonId);
		radioButton.setPadding(15, 5, 5, 5);
		radioButton.setBackgroundDrawable(AppGraphicUtils.getResultSegmentSelector(activity));
		radioButton.setMinimumHeight(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),33));
		radioButton.setText(text);
		radioButton.setButtonDrawable(android.R.color.transparent);
		radioButton.setTextColor(colorStateList);
		radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		radioButton.setTypeface(Typeface.DEFAULT_BOLD);
		radioButton.setGravity(Gravity.CENTER);
		// Width 0 with equal weights splits the group's width evenly. With three buttons of 3.33
		// each, each gets a third. The 1-pixel right margin leaves a thin gap between segments.
		RadioGroup.LayoutParams radioCenterButtonLayoutParams = new RadioGroup.LayoutParams(0,RadioGroup.LayoutParams.MATCH_PARENT);
		radioCenterButtonLayoutParams.weight =3.33f;
		radioCenterButtonLayoutParams.setMargins(0,0,1,0);
		segmentedRadioGroup.addView(radioButton, radioCenterButtonLayoutParams);
		return radioButton;
		
	}
	/**
	 * Returns the About page as a ScrollView whose params are FrameLayout params, so they only
	 * apply under a FrameLayout parent. It also passes the support and company link views to the
	 * activity.
	 */
	public View getAboutView(AboutActivity aboutActivity)
	{
		ScrollView scrollView = new ScrollView(activity);
		FrameLayout.LayoutParams scrollViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollView.setLayoutParams(scrollViewLayoutParams);
		LinearLayout rootLayout = new LinearLayout(activity);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ImageView appIcon = new ImageView(activity);
		appIcon.setAdjustViewBounds(true);
		// The icon is a fixed 144 dp square, centered horizontally with a 25-pixel top margin.
		LinearLayout.LayoutParams appIconLayoutParams = new LinearLayout.LayoutParams(UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),144), UIUtils.convertDPToPixels(activity.getResources().getDisplayMetrics(),144));
		appIconLayoutParams.setMargins(0, 25, 0, 0);
		appIconLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		// The app package must contain a drawable named about_icon. When it is missing,
		// getIdentifier returns 0 and getDrawable then throws Resources.NotFoundException.
		int iconResID = activity.getResources().getIdentifier("about_icon", "drawable", activity.getPackageName());
		Drawable iconImage = activity.getResources().getDrawable(iconResID);
		appIcon.setBackgroundDrawable(iconImage);
		rootLayout.addView(appIcon,appIconLayoutParams);
		createTextView(rootLayout, ApplicationDetails.getAboutViewTextColor(), ApplicationDetails.getAboutViewTextShadowColor(), ApplicationDetails.getAppFullName());
		PackageManager pm = aboutActivity.getPackageManager();
		try
		{
			// The version line joins the localized version label, versionCode and versionName. For
			// example, code 12 and name 1.2 give the label followed by 12-1.2.
			PackageInfo pi = pm.getPackageInfo(aboutActivity.getPackageName(), 0);
			createTextView(rootLayout, ApplicationDetails.getAboutViewTextColor(), ApplicationDetails.getAboutViewTextShadowColor(), UIUtils.getDisplayText(activity,R.string.version) + " "+pi.versionCode + "-"+pi.versionName);

		} catch (NameNotFoundException e)
		{
			// If the package lookup fails, only the version line is left out; the rest of the page
			// is still built.
			e.printStackTrace();
		}
		createTextView(rootLayout, ApplicationDetails.getAboutViewTextColor(), ApplicationDetails.getAboutViewTextShadowColor(), UIUtils.getDisplayText(activity,R.string.questions_and_suggestions));
		// Link texts are blue with a transparent shadow, unlike the themed lines around them.
		TextView supportURL = createTextView(rootLayout, Color.parseColor("#0000FF"), Color.TRANSPARENT, ApplicationDetails.getSupportURL());
		createTextView(rootLayout, ApplicationDetails.getAboutViewTextColor(), ApplicationDetails.getAboutViewTextShadowColor(), UIUtils.getDisplayText(activity,R.string.more_information));
		TextView companyWebsite = createTextView(rootLayout, Color.parseColor("#0000FF"), Color.TRANSPARENT, ApplicationDetails.getCompanyURL());
		TextView copyRightText = new TextView(activity);
		Typeface aboutfont = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Regular.ttf");
		LinearLayout.LayoutParams copyRightTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		copyRightTextParams.setMargins(5,15,5,0);
		copyRightText.setPadding(5, 5, 5, 5);
		copyRightText.setGravity(Gravity.CENTER_HORIZONTAL);
		copyRightText.setTextColor(Color.parseColor("#000000"));
		copyRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		copyRightText.setTypeface(aboutfont);
		copyRightText.setText(ApplicationDetails.getCopyRightText());
		rootLayout.addView(copyRightText,copyRightTextParams);
		// After the content goes into the scroll view, the link views are handed to the activity
		// field cast to AboutActivity, not to the aboutActivity parameter used for the package
		// lookup.
		scrollView.addView(rootLayout);
		((AboutActivity)activity).setSupportUrl(supportURL);
		((AboutActivity)activity).setCompanyWebsite(companyWebsite);
		return scrollView;
	}
	/**
	 * Appends one centered 17 sp line to the given layout and returns it. shadowColor drives a
	 * shadow with 1-pixel radius, offset 1 pixel down; Color.TRANSPARENT makes it invisible.
	 */
	public TextView createTextView(LinearLayout rootlayout, int textColor, int shadowColor, String text)
	{

		TextView textView = new TextView(activity);
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textViewParams.setMargins(0, 10, 0, 0);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		// A new Typeface is created from the asset on every call, and the font file must exist in
		// assets or createFromAsset throws.
		Typeface aboutfont = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Regular.ttf");
		textView.setTypeface(aboutfont);
		textView.setTextColor(textColor);
		textView.setShadowLayer(1, 0, 1, shadowColor);
		textView.setText(text);
		rootlayout.addView(textView, textViewParams);
		return textView;
	}

	/**
	 * Builds one row with the icon at the left and the title beside it, both vertically centered.
	 * A ViewHolder holding both views is stored as the row's tag, so code holding the row can
	 * reach them without searching the hierarchy.
	 */
	public View getOtherAppsListRow()
	{
		RelativeLayout rootLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rootLayoutParams.setMargins(0, 2, 0, 2);
		ImageView icon = new ImageView(activity);
		// The id must be set before the title's RIGHT_OF rule reads icon.getId(); otherwise the
		// rule would point at View.NO_ID.
		icon.setId(ICON_ID);
		icon.setPadding(2, 0, 2, 0);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(Dimens.getLayoutParameters(activity, 60, 70, 50), Dimens.getLayoutParameters(activity, 60, 70, 50));
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		iconParams.setMargins(5, 3, 0, 3);
		TextView title = new TextView(activity);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
 		title.setTextColor(Color.parseColor("#000000"));
 		titleParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
 		titleParams.setMargins(20,7,5,0);
 		titleParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		Dimens.setTextSize(activity, title, Dimens.TextSizes.MoreAppsListRowLabel);
		rootLayout.addView(icon, iconParams);
		rootLayout.addView(title, titleParams);
		// ViewHolder is an inner class of AboutActivity, so it is created through the activity
		// instance, which again must be an AboutActivity.
		ViewHolder viewHolder = ((AboutActivity)activity).new ViewHolder();
		View convertView = rootLayout;
		viewHolder.label = title;
		viewHolder.icon = icon; 
		convertView.setTag(viewHolder);
		return convertView;
	}
}
