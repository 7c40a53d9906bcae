/*
 * Builds a screen for a TopicListFragmentActivity in code rather than XML: a 44dp navigation bar
 * on top, a 44dp footer bar pinned to the bottom, and two equal side-by-side fragment containers
 * between them, split by a 1dp black line. setUpLayout creates every view and picks which nav
 * buttons to show from the application type. It also hands the title views, notes button, footer
 * bar and container IDs back to the activity through its setters, so the activity can work with
 * them later. getTitleTextView styles both nav titles, while gotoFB and getOpenFacebookIntent open
 * the product's profile from the footer icon. setUpListView only creates and styles a ListView and
 * gives it to the activity.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.activity.AboutActivity;
import com.valvara.base.activity.SettingsActivity;
import com.valvara.base.activity.TopicListFragmentActivity;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants.TypeOfApp;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.widget.OnTouchGlowListener;

public class TopicListFragmentLayout {
	
	/**
	 * Fixed view IDs: the nav bar and footer bar IDs are the anchors for the content area's BELOW
	 * and ABOVE rules, and NOTES_BUTTON_ID is the LEFT_OF anchor for the sub title.
	 */
	private static final int NAVIGATION_BAR_ID 	= 1;
	private static final int FOOTER_BAR_ID		= 2;
	private static final int BUTTON_HOME_ID		= 10;
	private static final int MAIN_TOPIC_TEXT_VIEW_ID = 20;
	private static final int SUB_TOPIC_TEXT_VIEW_ID = 30;
	private static final int NOTES_BUTTON_ID 		= 40;
	/**
	 * The two container IDs are given to the activity at the end of setUpLayout so it knows which
	 * FrameLayouts to fill; they must stay distinct from each other and from the small IDs above
	 * within this view tree.
	 */
	private static final int ID_MY_FRAGMENT = 912113;
	private static final int ID_MY_DETAIL_FRAGMENT = 912114;
	
	/**
	 * Returns the root RelativeLayout without attaching it to the activity, so the caller has to
	 * set it as the content view.
	 */
	public View setUpLayout(final TopicListFragmentActivity topicListFragmentActivity) {
		RelativeLayout rootLayout = new RelativeLayout(topicListFragmentActivity);
		rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		LinearLayout navBar = new LinearLayout(topicListFragmentActivity);
		navBar.setId(NAVIGATION_BAR_ID);
		// The height is 44dp converted to pixels for the current display density, the same height
		// the footer bar gets below.
		LinearLayout.LayoutParams navBarParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, UIUtils.convertDPToPixels(topicListFragmentActivity.getResources()
				.getDisplayMetrics(), 44));
		navBar.setBackgroundDrawable(AppGraphicUtils.getNavigationBar(topicListFragmentActivity));
		navBar.setOrientation(LinearLayout.HORIZONTAL);
		navBar.setPadding(3, 3, 3, 3);
		navBar.setLayoutParams(navBarParams);
		
		LinearLayout leftSideLayout = new LinearLayout(topicListFragmentActivity);
		// Width 0 with weight 1, the same as the right side built further down, splits the nav bar
		// into two equal halves: a 600px-wide bar minus its 3px padding on each side leaves 594px,
		// so each half gets 297px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,1.0f);
		params.gravity 	= Gravity.CENTER_VERTICAL;
		leftSideLayout.setLayoutParams(params);
		
		RelativeLayout leftSideParentLayout = new RelativeLayout(topicListFragmentActivity);
		RelativeLayout.LayoutParams parentParams = new 
				RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		leftSideParentLayout.setLayoutParams(parentParams);
		
		// Home, settings and info all start GONE and share one RelativeLayout with the main title;
		// the application type checks further down decide which ones become visible.
		Button btnHome = new Button(topicListFragmentActivity);
		btnHome.setId(BUTTON_HOME_ID);
		RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(UIUtils
				.convertDPToPixels(topicListFragmentActivity.getResources()
						.getDisplayMetrics(), 35),
						UIUtils.convertDPToPixels(topicListFragmentActivity.getResources().getDisplayMetrics(),
								35));
		btnHome.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		btnHome.setVisibility(View.GONE);
		btnHome.setBackgroundDrawable(AppGraphicUtils.getBack(topicListFragmentActivity));
		btnHome.setLayoutParams(btnLayoutParams);
		btnHome.setOnTouchListener(new OnTouchGlowListener(topicListFragmentActivity) {
			@Override
			public void actionUp(View v) {
				// Finishing the activity returns the user to the screen that launched this one.
				topicListFragmentActivity.finish();
			}
		});
		
		Button btnSettings = new Button(topicListFragmentActivity);
		RelativeLayout.LayoutParams btnSettingsLayoutParams = new RelativeLayout.LayoutParams(UIUtils
				.convertDPToPixels(topicListFragmentActivity.getResources()
						.getDisplayMetrics(), 35),
						UIUtils.convertDPToPixels(topicListFragmentActivity.getResources().getDisplayMetrics(),
								35));
		btnSettings.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		// Settings is aligned to the parent's left like home, but the application type checks
		// below never make both visible, so they do not overlap.
		btnSettingsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		btnSettings.setVisibility(View.GONE);
		btnSettingsLayoutParams.setMargins(10, 0, 0, 0);
		btnSettings.setBackgroundDrawable(AppGraphicUtils.getSettingsIcon(topicListFragmentActivity));
		btnSettings.setLayoutParams(btnSettingsLayoutParams);
		btnSettings.setOnTouchListener(new OnTouchGlowListener(topicListFragmentActivity) {
			@Override
			public void actionUp(View v) {
				topicListFragmentActivity.startActivity(new Intent(topicListFragmentActivity, SettingsActivity.class));
			}
		});
		
		Button btnInfo = new Button(topicListFragmentActivity);
		RelativeLayout.LayoutParams btnInfoLayoutParams = new RelativeLayout.LayoutParams(UIUtils
				.convertDPToPixels(topicListFragmentActivity.getResources()
						.getDisplayMetrics(), 35),
						UIUtils.convertDPToPixels(topicListFragmentActivity.getResources().getDisplayMetrics(),
								35));
		btnInfo.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		// Info sits at the right edge of the left half, 10px in from it.
		btnInfoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		btnInfo.setVisibility(View.GONE);
		btnInfoLayoutParams.setMargins(0, 0, 10, 0);
		btnInfo.setBackgroundDrawable(AppGraphicUtils.getInfoIcon(topicListFragmentActivity));
		btnInfo.setLayoutParams(btnInfoLayoutParams);
		btnInfo.setOnTouchListener(new OnTouchGlowListener(topicListFragmentActivity) {
			@Override
			public void actionUp(View v) {
				topicListFragmentActivity.startActivity(new Intent(topicListFragmentActivity, AboutActivity.class));
			}
		});
		
		TextView mainTopicTextView = getTitleTextView(topicListFragmentActivity, MAIN_TOPIC_TEXT_VIEW_ID, 0);
		// The activity must receive the main title view here, before the APP_WITH_TOPIC_SCREEN
		// branch below reads it back through getMainTitleView to set its text.
		topicListFragmentActivity.setMainTitleView(mainTopicTextView);
		
		leftSideParentLayout.addView(btnHome);
		leftSideParentLayout.addView(btnSettings);
		leftSideParentLayout.addView(btnInfo);
		leftSideParentLayout.addView(mainTopicTextView);
		leftSideLayout.addView(leftSideParentLayout);
		
		LinearLayout rightSideLayout = new LinearLayout(topicListFragmentActivity);
		LinearLayout.LayoutParams rightSideParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,1.0f);
		rightSideParams.gravity = Gravity.CENTER_VERTICAL;
		rightSideLayout.setLayoutParams(rightSideParams);
		
		RelativeLayout rightSideParentLayout = new RelativeLayout(topicListFragmentActivity);
		RelativeLayout.LayoutParams rightSideParentParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
														LayoutParams.WRAP_CONTENT);
		rightSideParentLayout.setLayoutParams(rightSideParentParams);
		
		// The notes button starts GONE at the right edge of the right half; the activity keeps a
		// reference through setBtnNotes.
		Button notesButton = new Button(topicListFragmentActivity);
		notesButton.setId(NOTES_BUTTON_ID);
		RelativeLayout.LayoutParams notesButtonParams = new RelativeLayout.LayoutParams(UIUtils
				.convertDPToPixels(topicListFragmentActivity.getResources()
						.getDisplayMetrics(), 35),
						UIUtils.convertDPToPixels(topicListFragmentActivity.getResources().getDisplayMetrics(),
								35));
		notesButton.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		notesButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		notesButtonParams.setMargins(0, 0, 10, 0);
		notesButton.setVisibility(View.GONE);
		notesButton.setBackgroundDrawable(AppGraphicUtils.getNotes(topicListFragmentActivity));
		notesButton.setLayoutParams(notesButtonParams);
		notesButton.setOnTouchListener(Utils.getlistener(topicListFragmentActivity));
		
		// Anchoring the sub title LEFT_OF the notes button keeps its text from running under that
		// button.
		TextView subTopicTextView = getTitleTextView(topicListFragmentActivity, SUB_TOPIC_TEXT_VIEW_ID, NOTES_BUTTON_ID);
		topicListFragmentActivity.setSubTitleView(subTopicTextView);
		
		rightSideParentLayout.addView(notesButton);
		rightSideParentLayout.addView(subTopicTextView);
		
		rightSideLayout.addView(rightSideParentLayout);

		topicListFragmentActivity.setBtnNotes(notesButton);

		navBar.addView(leftSideLayout);
		navBar.addView(rightSideLayout);
		
		// App types that have a main screen show only the home button. The topic-screen-only type
		// shows settings and info instead and replaces the main title with the configured header
		// text.
		if (ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN ||
			ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_SCREEN) {
				btnHome.setVisibility(View.VISIBLE);
		}	
		
		if (ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_TOPIC_SCREEN) {
				btnSettings.setVisibility(View.VISIBLE);
				btnInfo.setVisibility(View.VISIBLE);
				
				topicListFragmentActivity.getMainTitleView().setText(ApplicationDetails.getMainScreenHeaderText(topicListFragmentActivity));
		}
		rootLayout.addView(navBar);
		
		FooterBar footerBar = new FooterBar(topicListFragmentActivity);
		footerBar.setId(FOOTER_BAR_ID);
		footerBar.logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String webURL = "http://"+ApplicationDetails.getCompanyURL();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				browserIntent.setData( Uri.parse(webURL) );
				topicListFragmentActivity.startActivity(browserIntent);
			}
		});
		
		// The buy button is shown and wired only when Utils reports that this is not the full
		// version; otherwise it keeps the visibility FooterBar gave it.
		if (!Utils.isFullVersion(topicListFragmentActivity)) {
				footerBar.buyFullVersionButton.setVisibility(View.VISIBLE);
				footerBar.buyFullVersionButton
						.setOnClickListener(ActivityTrafficController
								.getBuyFullVersionListener(topicListFragmentActivity));
		}
		
		// The icon is shown for every application type and version.
		footerBar.fbIcon.setVisibility(View.VISIBLE);
		footerBar.fbIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gotoFB(topicListFragmentActivity);
			}
		});
		
		topicListFragmentActivity.setFooterBar(footerBar);
		
		// The footer is pinned to the bottom of the root layout with the same 44dp height as the
		// nav bar.
		RelativeLayout.LayoutParams footerBarParam = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, UIUtils.convertDPToPixels(topicListFragmentActivity.getResources().getDisplayMetrics(), 44));
		footerBarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		rootLayout.addView(footerBar, footerBarParam);

		RelativeLayout flBaseLayout = new RelativeLayout(topicListFragmentActivity);
		RelativeLayout.LayoutParams flBaseLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		LinearLayout contentLayout = new LinearLayout(topicListFragmentActivity);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout listFragmentContainer = new FrameLayout(topicListFragmentActivity);
		// The list and detail containers each have width 0 and weight 1, with the divider between
		// them, so they share the remaining width equally: on an 801px row with a 1px divider,
		// each pane gets 400px.
		LinearLayout.LayoutParams listFragmentContainerParams = new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT, 1.0f);
		listFragmentContainer.setLayoutParams(listFragmentContainerParams);
		listFragmentContainer.setId(ID_MY_FRAGMENT);
		contentLayout.addView(listFragmentContainer);

		View dividerView = new View(topicListFragmentActivity);
		LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(UIUtils.convertDPToPixels(topicListFragmentActivity.getResources().getDisplayMetrics(), 1),LayoutParams.FILL_PARENT);
		dividerView.setBackgroundColor(0xFF000000);
		contentLayout.addView(dividerView, viewLayoutParams);


		FrameLayout detailFragmentContainer = new FrameLayout(topicListFragmentActivity);
		LinearLayout.LayoutParams detailFragmentContainerParams = new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT, 1.0f);
		detailFragmentContainer.setLayoutParams(detailFragmentContainerParams);
		detailFragmentContainer.setId(ID_MY_DETAIL_FRAGMENT);
		contentLayout.addView(detailFragmentContainer);


		// Placing the content area below the nav bar and above the footer keeps the panes from
		// being drawn under either bar; this works only because both bars were given their IDs
		// earlier.
		flBaseLayoutParams.addRule(RelativeLayout.BELOW, navBar.getId());
		flBaseLayoutParams.addRule(RelativeLayout.ABOVE, footerBar.getId());
		// The horizontal pane row fills the whole base layout, so the panes get all the height
		// between the two bars.
		flBaseLayout.addView(contentLayout, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		rootLayout.addView(flBaseLayout, flBaseLayoutParams);

		// The IDs are handed over only after both containers exist in the returned tree.
		topicListFragmentActivity.setFragmentID(ID_MY_FRAGMENT);
		topicListFragmentActivity.setDetailFragmentID(ID_MY_DETAIL_FRAGMENT);

		return rootLayout;
	}

	/**
	 * Creates a list with a white cache colour hint, 1px translucent black dividers and a fully
	 * transparent selector, so tapped rows show no highlight. The list is only passed to the
	 * activity and is not added to any layout here.
	 */
	public void setUpListView(TopicListFragmentActivity topicListFragmentActivity) {
		ListView listView = new ListView(topicListFragmentActivity);
		listView.setCacheColorHint(Color.parseColor("#FFFFFF"));
		listView.setDivider(new ColorDrawable(0x99000000));
		listView.setDividerHeight(1);
		listView.setSelector(new ColorDrawable(0x00000000));
		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		listViewParams.setMargins(0, 2, 0, 0);
		topicListFragmentActivity.setListView(listView);
	
	}

	public TextView getTitleTextView(TopicListFragmentActivity topicListFragmentActivity, int id, int leftOfID) {
		TextView titleTextView = new TextView(topicListFragmentActivity);
		titleTextView.setId(id);
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
														LayoutParams.WRAP_CONTENT);
		// Each title is centred in its half of the nav bar and placed LEFT_OF the given ID; the
		// main title passes 0, so no view in this tree matches that anchor.
		titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		titleLayoutParams.addRule(RelativeLayout.LEFT_OF, leftOfID);
		titleTextView.setLayoutParams(titleLayoutParams);
		
		titleTextView.setGravity(Gravity.CENTER);
		// Every title first gets 10dp of left padding. The main title replaces that with 40dp on
		// both sides so its centred text stays clear of the 35dp buttons at the left and right
		// edges of the same layout.
		titleTextView.setPadding(UIUtils.convertDPToPixels(topicListFragmentActivity.getResources()
												.getDisplayMetrics(), 10),0,0,0);
		if (id == MAIN_TOPIC_TEXT_VIEW_ID) {
			titleTextView.setPadding(UIUtils.convertDPToPixels(topicListFragmentActivity.getResources()
										.getDisplayMetrics(), 40), 0, 
					UIUtils.convertDPToPixels(topicListFragmentActivity.getResources()
										.getDisplayMetrics(), 40), 0);
		}
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,ApplicationDetails.getMainScreenTitleTextSize(topicListFragmentActivity));
		// A single line with an end ellipsis cuts long topic names with "..." instead of wrapping
		// them in the fixed 44dp bar.
		titleTextView.setLines(1);
		titleTextView.setEllipsize(TextUtils.TruncateAt.END);
		titleTextView.setSingleLine();
		titleTextView.setTypeface(UIUtils.getFont(topicListFragmentActivity.getAssets(), "fonts/Roboto-Regular.ttf"), Typeface.BOLD);
		titleTextView.setTextColor(ApplicationDetails.getNavigationBarTitleTextColor());
		// Draws a 1-radius shadow offset 1 down in the configured shadow colour, under the bold
		// title.
		titleTextView.setShadowLayer(1, 0, 1, ApplicationDetails.getNavigationBarTitleTextShadowColor());
		return titleTextView;
	}

	public void gotoFB(Activity activity) {
		// The profile ID comes from ApplicationDetails, and the chosen intent is started straight
		// from the given activity.
		activity.startActivity(getOpenFacebookIntent(activity, ApplicationDetails.getFacebookProductID()));
	}

	//We first try to open the app, if fails we open the browser.
	public Intent getOpenFacebookIntent(Context context, String facebookID) {
		// getPackageInfo throws when the native app's package is not installed, and the catch
		// takes any exception as the cue to fall back. The app then gets its own profile URI
		// scheme with the ID appended; otherwise the mobile web profile page is used, with the ID
		// as a query parameter. A null ID is concatenated as the text "null".
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + facebookID));
		} catch (Exception e) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com/profile.php?id=" + facebookID));
		}
	}
}
