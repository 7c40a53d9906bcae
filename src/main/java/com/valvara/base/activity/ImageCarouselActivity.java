/*
 * Shows the revise section as an image carousel. The items are loaded from DataHandler using the
 * base bundle's revise main title and subtitle. Each page shows the item as caption text, with a
 * bitmap from UIUtils.getGraphics looked up by the same item.
 */
package com.valvara.base.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;

public class ImageCarouselActivity extends BaseCarouselActivity {

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		super.onCreation(savedInstanceState);
		UIUtils.setOrientation(this, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, Constants.Devices.PHONE);
	}

	@Override
	public void setCarouselItemsToStudy() {
		try {
			// A ValvaraException from loading is passed to handleMe instead of being thrown out of
			// the carousel setup.
			imageCarouselItems = DataHandler.getCarouselItems(this, getBaseBundle().getReviseMainTitle(),
					getBaseBundle().getReviseSubTitle());
		} catch (ValvaraException exception) {
			exception.handleMe(this);
		}

	}

	@Override
	public void setCurrentCarouselItem(ViewHolder view, int position) {
		currentImageCarouselItem = imageCarouselItems.get(position);
		view.questionView.setText(currentImageCarouselItem);
		// Text is 14sp by default. On big screen layouts the second call overrides it with 18sp.
		setTextViewSize(view.questionView, 14);
		if (UIUtils.isScreenLayoutSizeBig(this)) {
			setTextViewSize(view.questionView, 18);
		}
		try {
			view.image.setImageBitmap(UIUtils.getGraphics(this, currentImageCarouselItem));
		} catch (ValvaraException e) {
			e.handleMe(this);
		}
	}

	public void setTextViewSize(TextView questionText, int size) {
		questionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

}
