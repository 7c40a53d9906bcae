package com.valvara.base.activity;

import android.os.Bundle;
import android.view.View;

import com.valvara.base.R;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;

import net.rim.blackberry.api.payment.PaymentEngine;

/**
 * Purchase screen for BlackBerry World. When it opens, the BlackBerry payment service is asked
 * whether the unlock item was bought before; restoring then unlocks the full version.
 */
public class BlackberryInAppPurchaseActivity extends BaseInAppPurchaseActivity {

	private final PaymentEngine mPaymentEngine = new PaymentEngine();

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		super.onCreation(savedInstanceState);
		mIsPremium = mPaymentEngine.hasExistingPurchase(ApplicationDetails.getInAppPurchaseProductID());
		updateUi(mIsPremium);
	}

	public void onAlreadyPurchasedButtonClicked(View mView) {
		if (mIsPremium) {
			String message = getResources().getString(R.string.app_restore_successful_msg);
			Utils.fullVersionPurchaseSuccess(this);
			successAlert(message);
		} else {
			String message = getResources().getString(R.string.application_is_not_purchased);
			UIUtils.toast(this, message);
		}
	}
}
