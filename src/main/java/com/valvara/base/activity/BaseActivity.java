/*
 * Base for the app's activities. onCreate sets the window style, restores the shared BaseBundle
 * and then calls the subclass's onCreation. The bundle travels between screens under the
 * "BUNDLE_KEY" extra that getIntentWithExtras builds, is saved under the same key when state is
 * saved, and is read lazily by getBaseBundle. Subclasses install their screen through setLayout.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.valvara.base.layout.BaseLayout;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;

public abstract class BaseActivity extends Activity implements Constants {

	private BaseBundle baseBundle;
	private BaseLayout baseLayout;

	public BaseLayout getBaseLayout() {
		return baseLayout;
	}

	/**
	 * The layout is stored before setup runs, so getBaseLayout already returns it during setup.
	 */
	protected void setLayout(BaseLayout baseLayout) {
		this.baseLayout = baseLayout;
		baseLayout.setup(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		baseBundle = null;
		baseLayout = null;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putSerializable("BUNDLE_KEY", getBaseBundle());
		super.onSaveInstanceState(savedInstanceState);
	}

	private void restoreLastStateOfBaseBundle(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			this.baseBundle = (BaseBundle) savedInstanceState.getSerializable("BUNDLE_KEY");
		}
	}

	public BaseBundle getBaseBundle() {
		// Saved state wins over the intent: restoreLastStateOfBaseBundle runs before onCreation,
		// and the extras are read only while the field is still null. Without extras the result is
		// null.
		if (baseBundle == null) {
			Bundle extras = getIntent().getExtras();
			if (extras != null)
				baseBundle = (BaseBundle) extras.getSerializable("BUNDLE_KEY");
		}
		return baseBundle;
	}

	public Intent getIntentWithExtras(Class<?> activityClass, BaseBundle baseBundle) {
		Intent intent = new Intent(this, activityClass);
		Bundle bundle = new Bundle();
		bundle.putSerializable("BUNDLE_KEY", baseBundle);
		// With SINGLE_TOP, an instance that is already at the top of the task is reused instead of
		// a new one being started.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, so this comes ahead of
		// onCreation.
		requestWindowFeature(getWindowFeatureId());
        // Goes full screen when the status bar is configured hidden, or when a custom question
        // screen runs on a small layout.
        if(!ApplicationDetails.isStatusBarVisible() || (ApplicationDetails.hasCustomQuestionScreen() && !UIUtils.isScreenLayoutSizeBig(this))) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		restoreLastStateOfBaseBundle(savedInstanceState);
		onCreation(savedInstanceState);

		// Replaces the process-wide handler on every screen creation, with the application as its
		// context.
		Thread.setDefaultUncaughtExceptionHandler(new ValvaraException(getApplicationContext()));

	}

	protected int getWindowFeatureId() {
		return Window.FEATURE_NO_TITLE;
	}

	protected abstract void onCreation(Bundle savedInstanceState);

	/**
	 * Empty by default; subclasses override it to act when a background task finishes.
	 */
	public void onAsyncTaskFinish() {

	}

}
