package com.valvara.base.layout;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.license.GoogleLicenseCheck;

/**
 * Licence check screen: the navigation bar above the licence picture and a status line, which
 * GoogleLicenseCheck updates while the check runs.
 */
public class GoogleLicenceCheckLayout extends BaseLayout {

	@Override
	public void setup(Activity vActivity) {
		super.setup(vActivity);
		activity.setContentView(contentView);
		setTitle(UIUtils.getDisplayText(activity, R.string.check_license));
	}

	@Override
	public void setContentView() {
		contentView = new RelativeLayout(activity);

		LinearLayout rootLayout = new LinearLayout(activity);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rootLayout.addView(navigationBar);

		// Picture and status are centred in the space below the navigation bar.
		LinearLayout statusLayout = new LinearLayout(activity);
		statusLayout.setOrientation(LinearLayout.VERTICAL);
		statusLayout.setGravity(Gravity.CENTER);

		ImageView licenceImage = new ImageView(activity);
		licenceImage.setImageResource(R.drawable.licence_check);
		statusLayout.addView(licenceImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TextView statusText = new TextView(activity);
		statusText.setGravity(Gravity.CENTER_HORIZONTAL);
		statusText.setTextColor(ApplicationDetails.getAboutViewTextColor());
		statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		statusText.setPadding(10, 10, 10, 10);
		statusLayout.addView(statusText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		rootLayout.addView(statusLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		contentView.addView(rootLayout);

		((GoogleLicenseCheck) activity).setmStatusText(statusText);
	}
}
