/*
 * Shows an about screen with three tabs picked from a segmented radio group: an about view, a
 * scrolling help view and a list of other apps read from "OtherApps.plist". initUI installs an
 * AboutLayout through setLayout, listens to the group and puts the about view into the shared
 * currentTab frame. onCheckedChanged later empties that frame and adds the view for the checked
 * button. The other-apps tab reloads the otherApps list each time it is opened, and both the list
 * adapter and the item click listener read that field by row position.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvara.base.R;
import com.valvara.base.layout.AboutLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.OtherApp;
import com.valvara.widget.HelpTabView;
import com.valvara.widget.RadioButtonCenter;
import com.valvara.widget.SegmentedRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class AboutActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, Constants {

	private SegmentedRadioGroup segmentText;
	private FrameLayout currentTab;
	private RadioButtonCenter aboutButton;
	private RadioButtonCenter helpButton;
	private RadioButtonCenter moreAppsButton;
	/**
	 * Filled by getOtherAppsView before the list adapter is attached; getCount, getView and the
	 * click listener all read it by row position.
	 */
	ArrayList<OtherApp> otherApps;
	private final AdapterView.OnItemClickListener myItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View convertView, int position, long arg3) {

			// The clicked row position is used directly as an index into otherApps, so the list
			// order must match the adapter's rows.
			ActivityTrafficController.onOtherAppClicked(AboutActivity.this, otherApps.get(position).getLink());
		}
	};

	private TextView supportUrl;
	private TextView companyWebsite;
	/**
	 * Starts a support mail through UIUtils.sendMail with the app's full name; returning false
	 * leaves the touch unconsumed, so the view still handles it.
	 */
	View.OnTouchListener supportURLListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent m) {
			UIUtils.sendMail(AboutActivity.this, ApplicationDetails.getAppFullName(), null);
			return false;
		}
	};

	View.OnTouchListener companyWebsiteListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent m) {
			final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + ApplicationDetails.getCompanyURL()));

			try {
				startActivity(browserIntent);
			} catch (Exception e) {
				Toast.makeText(AboutActivity.this, UIUtils.getDisplayText(AboutActivity.this, R.string.link_alert_message), Toast.LENGTH_SHORT).show();
			}
			return false;
		}
	};

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		initUI();
	}

	/**
	 * Needs setLayout to leave segmentText and currentTab non-null; in this class only the public
	 * setters below assign them. It runs again on every configuration change, so each call builds
	 * a fresh layout and shows the About view again.
	 */
	public void initUI() {

		setLayout(new AboutLayout());
		segmentText.setOnCheckedChangeListener(this);

		currentTab.addView(getAboutView());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Each branch clears the frame first so that only one tab view is shown. A checked id that
		// matches none of the three buttons leaves the frame as it was.
		if (group == segmentText) {
			if (checkedId == aboutButton.getId()) {
				currentTab.removeAllViews();
				currentTab.addView(getAboutView());

			} else if (checkedId == helpButton.getId()) {
				currentTab.removeAllViews();
				currentTab.addView(getHelpView());

			} else if (checkedId == moreAppsButton.getId()) {
				currentTab.removeAllViews();
				// If loading the app list fails, the frame stays empty and the exception is
				// handled against this activity.
				try {
					currentTab.addView(getOtherAppsView());
				} catch (ValvaraException exception) {
					exception.handleMe(this);
				}

			}

		}

	}

	private View getAboutView() {

		// The cast holds only because initUI installs an AboutLayout. Touch listeners from
		// ActivityTrafficController go onto the support and website views after getAboutView(this)
		// returns.
		final AboutLayout aboutLayout = (AboutLayout) getBaseLayout();
		View aboutTabView = aboutLayout.getAboutView(this);

		supportUrl.setOnTouchListener(ActivityTrafficController.getSupportURLListener(this));
		companyWebsite.setOnTouchListener(ActivityTrafficController.getCompanyWebsiteLisenter(this));

		return aboutTabView;
	}

	private View getHelpView() {
		/* Create View */

		View helpTabView = new HelpTabView(this);

		// Wrapping the help view in a ScrollView lets help content taller than the screen scroll.
		ScrollView sv = new ScrollView(this);
		sv.addView(helpTabView);

		return sv;
	}

	private ArrayList<OtherApp> getOtherApps() throws ValvaraException {
		final HashMap<String, HashMap<String, String>> otherAppsPlist = (HashMap<String, HashMap<String, String>>) Utils.parse("OtherApps.plist", this, false);

		final ArrayList<OtherApp> otherApps = new ArrayList<OtherApp>();
		// The list follows the order of getOtherAppNames, not the plist. Each link starts as
		// androidLink and is replaced by the market's own key. Only the Samsung branch falls back
		// to androidLink when its key is missing, so on Amazon or BlackBerry a missing key gives a
		// null link.
		for (String otherAppName : ApplicationDetails.getOtherAppNames()) {
			HashMap<String, String> details = otherAppsPlist.get(otherAppName);
			String appLink = details.get("androidLink");

			if (ApplicationDetails.getMarketName() == Constants.TypeOfMarket.AMAZON) {
				appLink = details.get("amazonLink");

			} else if (ApplicationDetails.getMarketName() == Constants.TypeOfMarket.BLACKBERRY) {
				appLink = details.get("blackberryContentID");

			} else if (ApplicationDetails.getMarketName() == Constants.TypeOfMarket.SAMSUNG) {
				appLink = details.get("SamsungLink");
				if (appLink == null) {
					appLink = details.get("androidLink");
				}

			}

			final ImageView iconView = new ImageView(this);
			// The icon is loaded at the large or small size according to the screen layout. It is
			// held in an ImageView, and getView later copies its drawable.
			iconView.setImageBitmap(UIUtils.getAboutGraphics(this, details.get("buttonImage"), UIUtils.isScreenLayoutSizeBig(this)));
			otherApps.add(new OtherApp(details.get("appName"), iconView, appLink));

		}
		return otherApps;
	}

	private ListView getOtherAppsView() throws ValvaraException {
		ListView currentView = new ListView(this);

		// Loaded before setAdapter because the adapter's getCount reads this field as soon as the
		// list binds.
		otherApps = getOtherApps();

		currentView.setAdapter(new IconicAdapter(this));
		currentView.setClickable(true);
		// A one-pixel divider in translucent black; the cache color hint of 0 keeps the list
		// background transparent while scrolling.
		currentView.setDivider(new ColorDrawable(0x99000000));
		currentView.setDividerHeight(1);

		currentView.setCacheColorHint(0);
		currentView.setOnItemClickListener(myItemClickListener);
		return currentView;
	}

	/**
	 * getItem and getItemId return placeholders, because myItemClickListener resolves clicks by
	 * position instead.
	 */
	class IconicAdapter extends BaseAdapter {
		Activity context;

		IconicAdapter(Activity context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return otherApps.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows are reused as they are. A new row from getOtherAppsListRow must
			// already carry a ViewHolder tag, because the tag is read without a check.
			if (convertView == null) {
				AboutLayout layout = (AboutLayout) getBaseLayout();
				convertView = layout.getOtherAppsListRow();
			}

			holder = (ViewHolder) convertView.getTag();
			// Font, colours and shadow are applied again on every bind, so a recycled row never
			// keeps styling left over from another row.
			holder.label.setTypeface(UIUtils.getFont(getAssets(), "fonts/Roboto-Regular.ttf"));

			holder.label.setTextColor(ApplicationDetails.getAboutViewTextColor());
			holder.label.setShadowLayer(1, 0, 1, ApplicationDetails.getAboutViewTextShadowColor());
			holder.label.setText(otherApps.get(position).getName());
			holder.icon.setImageDrawable(otherApps.get(position).getImage().getDrawable());

			return convertView;
		}
	}

	public class ViewHolder {
		public TextView label;
		public ImageView icon;
	}

	public int getScreenOrientation() {
		// Returns a Configuration orientation constant such as ORIENTATION_PORTRAIT or
		// ORIENTATION_LANDSCAPE.
		return getResources().getConfiguration().orientation;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		initUI();
	}

	public SegmentedRadioGroup getSegmentText() {
		return segmentText;
	}

	public void setSegmentText(SegmentedRadioGroup segmentText) {
		this.segmentText = segmentText;
	}

	public FrameLayout getCurrentTab() {
		return currentTab;
	}

	public void setCurrentTab(FrameLayout currentTab) {
		this.currentTab = currentTab;
	}

	public RadioButtonCenter getAboutButton() {
		return aboutButton;
	}

	public void setAboutButton(RadioButtonCenter aboutButton) {
		this.aboutButton = aboutButton;
	}

	public RadioButtonCenter getHelpButton() {
		return helpButton;
	}

	public void setHelpButton(RadioButtonCenter helpButton) {
		this.helpButton = helpButton;
	}

	public RadioButtonCenter getMoreAppsButton() {
		return moreAppsButton;
	}

	public void setMoreAppsButton(RadioButtonCenter moreAppsButton) {
		this.moreAppsButton = moreAppsButton;
	}

	public TextView getSupportUrl() {
		return supportUrl;
	}

	public void setSupportUrl(TextView supportUrl) {
		this.supportUrl = supportUrl;
	}

	public TextView getCompanyWebsite() {
		return companyWebsite;
	}

	public void setCompanyWebsite(TextView companyWebsite) {
		this.companyWebsite = companyWebsite;
	}

}
