package com.valvara.base.activity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DbHelper;
import com.valvara.base.provider.DbQuery;
import com.valvara.base.util.Constants;
import com.valvara.base.vo.ApplicationDetails;

import java.io.IOException;

/**
 * The Class SplashActivity extends {@link BaseActivity} class and implemented
 * {@link Constants} class activity class is basically used for Splash screen.
 */
public class SplashActivity extends BaseActivity implements Constants {

	/** The db helper from which table details will be obtained. */
	DbHelper dbHelper;

	@Override
	public void onCreation(Bundle savedInstanceState) {
		initUI();
	}

	/**
	 * This method does things like set up UI
	 */
	private void initUI() {
		if (ApplicationDetails.isDatabaseApp()) {
			try {
				dbHelper = new DbHelper(this);
				// The database is created before it is opened. An IOException becomes an Error,
				// which ends the app.
				dbHelper.createDb();
				dbHelper.openDb();
			} catch (IOException e) {
				throw new Error("Unable to create database");
			}
		}
		setDeviceDetailsAndSplashScreen();
		// After the defined time, redirect to different activities
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ActivityTrafficController.startApp(SplashActivity.this);
			}
		}, 3000);
		if (ApplicationDetails.isDatabaseApp()) {
			// The query runs while the helper is still open, and its result is not kept here. The
			// helper is closed only afterwards.
			DbQuery.getFirstTabList(this);
			dbHelper.close();
		}
	}

	public void setDeviceDetailsAndSplashScreen() {

		// Main Layout
		LinearLayout splashScreenLayout = new LinearLayout(this);
		splashScreenLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		splashScreenLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(splashScreenLayout);
		// The drawable is looked up by its name, "splash_screen". If no such drawable exists, the
		// id is 0 and getDrawable throws.
		final int resID = getResources().getIdentifier("splash_screen",
				"drawable", getPackageName());
		Drawable splashScreenImage = getResources().getDrawable(resID);
		splashScreenLayout.setBackgroundDrawable(splashScreenImage);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds the content view and background after a configuration change.
		setDeviceDetailsAndSplashScreen();
	}

}
