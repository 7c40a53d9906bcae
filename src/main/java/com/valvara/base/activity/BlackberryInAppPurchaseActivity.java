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
 * whether the unlock item was bought before; restoring then unlocks the full version. The first
 * purchase button, which the layout leaves to the activity, buys the item through the service.
 */
public class BlackberryInAppPurchaseActivity extends BaseInAppPurchaseActivity {

	/**
	 * One engine for the life of the activity.
	 */
	private final PaymentEngine mPaymentEngine = new PaymentEngine();

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		super.onCreation(savedInstanceState);
		// Asked once per creation. Restoring relies on this answer alone, so a purchase made after
		// the screen opened is only seen once it opens again.
		mIsPremium = mPaymentEngine.hasExistingPurchase(ApplicationDetails.getInAppPurchaseProductID());
		updateUi(mIsPremium);
		inAppPurchaseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onInAppPurchaseButtonClicked(view);
			}
		});
	}

	public void onInAppPurchaseButtonClicked(View mView) {
		// False covers both a cancelled and a failed purchase; both get the same alert.
		if (mPaymentEngine.purchase(ApplicationDetails.getInAppPurchaseProductID())) {
			mIsPremium = true;
			updateUi(mIsPremium);
			Utils.fullVersionPurchaseSuccess(this);
			successAlert(getResources().getString(R.string.in_app_purchase_success_message1));
		} else {
			alert(getResources().getString(R.string.probelm_with_in_app));
		}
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
