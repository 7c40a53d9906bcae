/*
 * Drives the in-app purchase screen, whose buttons and descriptions are supplied by the layout
 * through the setters below. When a price arrives, updateButtonWithPrice turns the first purchase
 * button edge-on with a 3D rotation, handing both buttons to a DisplayNextView listener, and
 * writes the price on the second button. updateUi hides the purchase controls once premium is
 * active. mIsPremium is static, so every instance reads the same value.
 */
package com.valvara.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valvara.base.R;
import com.valvara.base.layout.BaseInAppPurchaseLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.widget.DisplayNextView;
import com.valvara.widget.Flip3dAnimation;

public class BaseInAppPurchaseActivity extends BaseActivity {

	protected Button inAppPurchaseButton;
	protected Button inAppPurchaseButtonTwo;
	protected Typeface appfont;
	private TextView inAppDescription;
	protected Button buyDifferentAppButton;
	private TextView buyDifferntAppDescription ;
	protected boolean isFirstButtonVisible = true;
	public static boolean mIsPremium = false;

	@Override
	protected void onCreation(Bundle icicle) {
		// The buy-different-app views are dereferenced right after setLayout, so the layout must
		// have assigned them by then.
		setLayout(new BaseInAppPurchaseLayout());
		if(ApplicationDetails.hideDownloadFullVersionButton()){
			buyDifferentAppButton.setVisibility(View.GONE);
			buyDifferntAppDescription.setVisibility(View.GONE);
		}
		
	}
	
	private void applyRotation(float start, float end) {
		// Find the center of the button
		final float centerX = inAppPurchaseButton.getWidth() / 2.0f;
		final float centerY = inAppPurchaseButton.getHeight() / 2.0f;
		
		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX, centerY);
		rotation.setDuration(300);
		// setFillAfter keeps the end angle after the 300 ms animation, so the button stays turned
		// at 90 degrees.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(isFirstButtonVisible, inAppPurchaseButton, inAppPurchaseButtonTwo));

		// updateButtonWithPrice reads this flag before flipping it, so the rotation starts only on
		// the first price update.
		if (isFirstButtonVisible) {
			inAppPurchaseButton.startAnimation(rotation);
		}
	}
	
	public void updateButtonWithPrice(String priceString) {
		if ( !mIsPremium) {
			if(isFirstButtonVisible) {
				applyRotation(0, 90);
				// Clearing the flag makes later price updates change only the second button's
				// text, without rotating again.
				isFirstButtonVisible = !isFirstButtonVisible;
			}
			inAppPurchaseButtonTwo.setText(UIUtils.getDisplayText(this, R.string.unlock_full_version) + " " + priceString);
		}
	}
	
	public void updateUi(boolean isPremiumActivated) {
		inAppDescription.setVisibility((isPremiumActivated) ? View.GONE : View.VISIBLE);
		inAppPurchaseButton.setVisibility((isPremiumActivated) ? View.GONE : View.VISIBLE);
		inAppPurchaseButtonTwo.setVisibility(View.GONE);
	}
	
	public void alert(String message) {
	    AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
	    bld.setNeutralButton(UIUtils.getDisplayText(this, R.string.ok), null);
	    bld.create().show();
	}
	
	public void showToastMessage(String message) {
    	UIUtils.toast(this, message, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}
	
	void successAlert(String message) {
		new AlertDialog.Builder(this).setMessage(message)
			.setPositiveButton(UIUtils.getDisplayText(this, R.string.ok), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Only the OK button ends the screen, through the shared finishing routine.
				ActivityTrafficController.performFinishingOperation(BaseInAppPurchaseActivity.this);
			}})
		.show();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// With premium active, the second button is made inert and blank on each configuration
		// change.
		if (mIsPremium) {
			inAppPurchaseButtonTwo.setClickable(false);
			inAppDescription.setVisibility(View.GONE);
		    inAppPurchaseButtonTwo.setText("");
		    inAppPurchaseButtonTwo.setBackgroundDrawable(null);
	    }
	}

	public Button getInAppPurchaseButton() {
		return inAppPurchaseButton;
	}

	public void setInAppPurchaseButton(Button inAppPurchaseButton) {
		this.inAppPurchaseButton = inAppPurchaseButton;
	}

	public Button getInAppPurchaseButtonTwo() {
		return inAppPurchaseButtonTwo;
	}

	public void setInAppPurchaseButtonTwo(Button inAppPurchaseButtonTwo) {
		this.inAppPurchaseButtonTwo = inAppPurchaseButtonTwo;
	}

	public TextView getInAppDescription() {
		return inAppDescription;
	}

	public void setInAppDescription(TextView inAppDescription) {
		this.inAppDescription = inAppDescription;
	}

	public Button getBuyDifferentAppButton() {
		return buyDifferentAppButton;
	}

	public void setBuyDifferentAppButton(Button buyDifferentAppButton) {
		this.buyDifferentAppButton = buyDifferentAppButton;
	}

	public TextView getBuyDifferntAppDescription() {
		return buyDifferntAppDescription;
	}

	public void setBuyDifferntAppDescription(TextView buyDifferntAppDescription) {
		this.buyDifferntAppDescription = buyDifferntAppDescription;
	}
}
