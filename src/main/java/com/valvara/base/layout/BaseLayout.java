/*
 * Builds the shared top and bottom bars for app screens and wires their buttons to open
 * activities, a web page or a Facebook profile. setup stores the activity, creates the navigation
 * and footer bars, then calls the subclass's setContentView, which is expected to fill contentView
 * with both bars and its own views. The setUp and set methods each reveal one optional button and
 * attach its listener. Call them only after setup, because they use navigationBar, footerBar and
 * activity.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.GameCenterManager;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.widget.OnTouchGlowListener;

public abstract class BaseLayout {
	protected Activity activity;
	public View.OnClickListener fbIconListener;
	{
		// This runs in the instance initializer, before any constructor body, so the listener
		// exists before setup. The field is public and not final, so it can be replaced before
		// setUpFbIcon attaches it.
		fbIconListener =new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoFB();
			}
		};
	}

	public void setup(Activity baseActivity) {
		// The order matters: the bars must exist before setContentView, because subclasses add
		// navigationBar and footerBar to contentView and anchor other views to their ids.
		activity = baseActivity;
		setupTopAndBottomBar();
		setContentView();
	}

	private void setupTopAndBottomBar() {
		navigationBar = new NavigationBar(activity);
		// Ids 1 and 2 let sibling views in a RelativeLayout place themselves BELOW the navigation
		// bar or ABOVE the footer.
		navigationBar.setId(1);
		navigationBar.btnHome.setOnTouchListener(homeButtonlistener(activity));
		// The home button gets its listener here but stays hidden until setUpHomeButton makes it
		// visible.
		navigationBar.btnHome.setVisibility(View.GONE);

		footerBar = new FooterBar(activity);
		footerBar.setId(2);
		
		// appIconListener is set by a field initializer, so it is already non-null when setup
		// runs.
		footerBar.logo.setOnClickListener(appIconListener);
	}
	public NavigationBar navigationBar;
	public FooterBar footerBar;

	public ViewGroup contentView;

	public abstract void setContentView();

	protected void setUpNotesButton(View.OnTouchListener onTouchListener) {
		navigationBar.btnNotes.setTag("TAG_NOTES_BUTTON");
		navigationBar.btnNotes.setVisibility(View.VISIBLE);
		navigationBar.btnNotes.setOnTouchListener(onTouchListener);
	}

	protected void setUpHomeButton() {
		navigationBar.btnHome.setVisibility(View.VISIBLE);
		navigationBar.btnHome.setOnTouchListener(homeButtonlistener(activity));
	}

	protected void setUpFbIcon() {
	
			footerBar.fbIcon.setVisibility(View.VISIBLE);
			 footerBar.fbIcon.setOnClickListener(fbIconListener);
		
	}

	/**
	 * The game client is set up before the icon is shown, so a ValvaraException from that call
	 * leaves the icon hidden.
	 */
	public void setUpGC() throws ValvaraException {
		
		    GameCenterManager.setGameCircleClientIfNeeded(activity.getApplication());
		
			footerBar.gameCenterIcon.setVisibility(View.VISIBLE);
			footerBar.gameCenterIcon
					.setOnClickListener(ActivityTrafficController.getGCListener(activity));
		
	}
	
	/**
	 * The method is static, so any screen can attach the finishing behaviour without a layout
	 * instance. The OnTouchGlowListener subclass runs performFinishingOperation from its actionUp
	 * callback.
	 */
	public static View.OnTouchListener homeButtonlistener
	(final Activity activity){
		return new OnTouchGlowListener(activity) {
			
			@Override
			public void actionUp(View view) {
				ActivityTrafficController.performFinishingOperation(activity);
				
			}
			
		};
	}

	public void setInfoButton() {
		navigationBar.btnInfo.setVisibility(View.VISIBLE);
		navigationBar.btnInfo
				.setOnTouchListener(ActivityTrafficController.getInfoButtonListener(activity));
	}

	public void setSettingsButton() {
		navigationBar.btnSettings.setVisibility(View.VISIBLE);
		navigationBar.btnSettings
				.setOnTouchListener(ActivityTrafficController.getSettingButtonListener(activity));
	}

	void setTitle(String title) {
		// BaseListLayout.setup(Activity) passes null here, and the TextView then shows empty text.
		navigationBar.titleTextView.setText(title);
	}

	/**
	 * The intent comes from getOpenFacebookIntent and is started from the stored activity, so
	 * setup must already have run.
	 */
	public  void gotoFB() {

		final String FACEBOOK_PRODUCT_ID = ApplicationDetails
				.getFacebookProductID();

		activity.startActivity(getOpenFacebookIntent(activity, FACEBOOK_PRODUCT_ID));

	}

	public Intent getOpenFacebookIntent(Context context, String productId) {
		Intent intent;
		try {
			String facebookPackageName = "com.facebook.katana";
			context.getPackageManager().getPackageInfo(facebookPackageName, 0);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/"
					+ productId));
		} catch (Exception e) {
			intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://m.facebook.com/profile.php?id="
							+ productId));
		}
		return intent;
	}
	
	

	public  void gotoWebsite() {
		

		// The scheme is prepended here, so getCompanyURL must return a host and path without a
		// scheme of its own.
		String url = ("http://" +ApplicationDetails
				.getCompanyURL());
		Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
			activity.startActivity(i);
	}

	public final View.OnClickListener appIconListener =new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			gotoWebsite();
		}
	};
	public void setBuyFullVersionButtonIfNeeded(){
		// This method only shows the button and never hides it, so after an upgrade
		// hideBuyFullVersionButtonIfNeeded must be called to remove it.
		if (Utils.isFullVersion(activity)==false){
			footerBar.buyFullVersionButton.setVisibility(View.VISIBLE);
			footerBar.buyFullVersionButton.setOnClickListener(ActivityTrafficController.getBuyFullVersionListener(activity));
		}
	}
	
	public void hideBuyFullVersionButtonIfNeeded(){
		if (Utils.isFullVersion(activity)==true)
			footerBar.buyFullVersionButton.setVisibility(View.GONE);
	}

}
