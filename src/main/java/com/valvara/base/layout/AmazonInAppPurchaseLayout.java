/*
 * Titles the screen with the get-full-version text and sets up the home button; builds no content
 * and installs no content view.
 */
package com.valvara.base.layout;

import android.app.Activity;

import com.valvara.base.R;
import com.valvara.base.util.UIUtils;

public class AmazonInAppPurchaseLayout extends BaseLayout{
	
	
	@Override
	public void setup(Activity activity) {
		super.setup(activity);
		setTitle(UIUtils.getDisplayText(activity, R.string.get_full_version));
		setUpHomeButton();
	}

	@Override
	public void setContentView() {
		
		
	}
}
