package com.valvara.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.layout.SettingsLayout;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;

/**
 * The Class SettingsActivity extends {@link BaseActivity} class and
 * implemented methods of {@link Constants}, {@link SeekBar.OnSeekBarChangeListener}
 * interfaces It provides the menu settings options like timer setting reset
 * progress settings etc.
 */
public class SettingsActivity extends BaseActivity implements
		SeekBar.OnSeekBarChangeListener, Constants {

	/** Saved timer value for timer text view. */
	private int savedTimerValue;

	private SeekBar timerSeekBar;
	private TextView timerTextTitle;

	public View.OnClickListener settingsButtonListener = new View.OnClickListener() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {

			// Ids are compared as plain numbers, so the buttons must carry ids 1 and 2. Any other
			// id does nothing.
			switch (v.getId()) {
			// reset progress button
			case 1:

				resetProgressDialog();

				break;
			// send email button
			case 2:

				UIUtils.sendMail(SettingsActivity.this,
						ApplicationDetails.getAppFullName() + " Feedback/Bug",
						null);

				break;
			default:
				break;
			}
		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valvara.base.activity.BaseActivity#onCreation()
	 */
	@Override
	protected void onCreation(Bundle savedInstanceState) {
		// The file name and key "TIMER" must match SaveTimerPreferences. A value that was never
		// saved defaults to 60 seconds.
		SharedPreferences sPref = getSharedPreferences("TIMER",
				MODE_PRIVATE);
		savedTimerValue = sPref.getInt("TIMER",
				60);
		// The layout must be set before timerSeekBar is used.
		setLayout(new SettingsLayout());
		timerSeekBar.setOnSeekBarChangeListener(this);
		// Only the text is updated from the saved value. The seek bar position is not set here.
		setTimerValue(savedTimerValue);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android
	 * .widget.SeekBar, int, boolean)
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress 0 maps to 10 seconds, or to 1 in the zero-second test mode. For example,
		// progress 50 gives 60. fromUser is ignored, so every change is saved.
		progress += ApplicationDetails.isTestingForCrashWithZeroSecTimerActive() ? 1
				: 10;
		setTimerValue(progress);
		SaveTimerPreferences("TIMER", progress);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android
	 * .widget.SeekBar)
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android
	 * .widget.SeekBar)
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Sets the timer value.
	 * 
	 * @param slideBarValue
	 *            the new timer value
	 */
	public void setTimerValue(int slideBarValue) {
		// Only the displayed value is rounded down to even; the stored value is not. For example,
		// 75 shows as 74, which reads as 1 minute 14 seconds.
		int timerValue = slideBarValue - (slideBarValue % 2);
		// Below 60, only seconds are shown. From 60 upward, minutes and the remaining seconds are
		// shown.
		if (timerValue < 60) {
			timerTextTitle.setText(UIUtils.getDisplayText(
					this, R.string.time_per_question) + timerValue
					+ " "
					+ UIUtils.getDisplayText(this, R.string.time_in_sec));
		} else {
			int mins = timerValue / 60, secs = timerValue % 60;
			timerTextTitle.setText(UIUtils.getDisplayText(
					this, R.string.time_per_question) + mins
					+ " "
					+ UIUtils.getDisplayText(this, R.string.time_in_min)
					+ " " + secs + " "
					+ UIUtils.getDisplayText(this, R.string.time_in_sec));
		}
	}

	/**
	 * Save timer preferences to shared preferences for setting the future
	 * exam/test's timer value.
	 * 
	 * @param key
	 *            the timer key saved it in to Shared Preferences
	 * @param TimeValue
	 *            the integer timer value
	 */
	private void SaveTimerPreferences(String key, int TimeValue) {
		SharedPreferences sPref = getSharedPreferences("TIMER",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sPref.edit();
		editor.putInt(key, TimeValue);
		// commit writes synchronously and reports success, which is ignored here.
		editor.commit();
	}

	/**
	 * resets the progress of all the levels.
	 */
	public boolean resetProgress() {
		try {
			DataHandler.resetScores(this);
			return true;
		} catch (ValvaraException exception) {
			exception.handleMe(this);
			return false;
		}
	}

	/**
	 * Shows confirmation dialog to reset progress.
	 */
	public void resetProgressDialog() {
		new AlertDialog.Builder(this)
				.setTitle(
						UIUtils.getDisplayText(this, R.string.reset_pregress))
				.setMessage(
						UIUtils.getDisplayText(this,
								R.string.setting_alert_message1))
				.setPositiveButton(
						UIUtils.getDisplayText(this, R.string.yes),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {

								// The done dialog appears only if the reset succeeded. Failures
								// are reported by handleMe.
								if (resetProgress()) {
									resetDoneDilaog();
								}

							}
						})
				.setNegativeButton(UIUtils.getDisplayText(this, R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).show();
	}

	/**
	 * Reset done dilaog.
	 */
	public void resetDoneDilaog() {
		new AlertDialog.Builder(this)
				.setTitle(UIUtils.getDisplayText(this, R.string.done))
				.setMessage(
						UIUtils.getDisplayText(this,
								R.string.setting_alert_message2))
				.setPositiveButton(UIUtils.getDisplayText(this, R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	public SeekBar getTimerSeekBar() {
		return timerSeekBar;
	}

	public void setTimerSeekBar(SeekBar timerSeekBar) {
		this.timerSeekBar = timerSeekBar;
	}

	public TextView getTimerTextTitle() {
		return timerTextTitle;
	}

	public void setTimerTextTitle(TextView timerTextTitle) {
		this.timerTextTitle = timerTextTitle;
	}

	public int getSavedTimerValue() {
		return savedTimerValue;
	}

	public void setSavedTimerValue(int savedTimerValue) {
		this.savedTimerValue = savedTimerValue;
	}
}
