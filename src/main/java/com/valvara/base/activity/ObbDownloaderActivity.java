/*
 * Decides at launch whether the app's data files are already in place, must be unpacked from an
 * OBB already on the device, or must first be downloaded, and hands off to
 * ActivityTrafficController for the first two cases. When a download is needed, it starts the
 * downloader service and builds its whole screen in code. It then acts as the service's client,
 * receiving state and progress callbacks. The client stub created in initializeDownloadUI is
 * connected in onStart and disconnected in onStop, and onServiceConnected stores the proxy that
 * the buttons use to talk to the service.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Messenger;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vending.expansion.downloader.DownloadProgressInfo;
import com.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.android.vending.expansion.downloader.Helpers;
import com.android.vending.expansion.downloader.IDownloaderClient;
import com.android.vending.expansion.downloader.IDownloaderService;
import com.android.vending.expansion.downloader.IStub;
import com.valvara.base.R;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.SampleDownloaderService;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Dimens;
import com.valvara.base.vo.Dimens.TextSizes;

import java.io.File;

public class ObbDownloaderActivity extends Activity implements
		IDownloaderClient {
	/**
	 * Horizontal bar whose max and progress are byte counts divided by 256 (shifted right by 8),
	 * set in onDownloadProgress.
	 */
	private ProgressBar mPB;

	private TextView mStatusText;
	private TextView mProgressFraction;
	private TextView mProgressPercent;
	private TextView mAverageSpeed;
	private TextView mTimeRemaining;

	private View mDashboard;
	private View mCellMessage;

	private Button mPauseButton;
	private Button mWiFiSettingsButton;
	private Button resumeOnCell;

	/**
	 * Last download state shown; setState rewrites the status text only when a different state
	 * arrives.
	 */
	private int mState;
	/**
	 * Mirrors the pause button's label, and the pause button's listener reads it to choose between
	 * a continue request and a pause request.
	 */
	private boolean mStatePaused;

	/**
	 * Proxy created in onServiceConnected; it is null until the service connects, and all three
	 * button listeners call through it.
	 */
	private IDownloaderService mRemoteService;
	/**
	 * Created only when a download actually starts, so onStart and onStop check for null on
	 * launches that skip the download.
	 */
	private IStub mDownloaderClientStub;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Apps without expansion files have nothing to fetch or unpack, so they go straight on.
		if (!ApplicationDetails.supportsExpansionFiles()) {
			startApp();
		} else if (!Utils.isExternalStorageAvailable()) {
			UIUtils.buildInfoAlertAndQuitDialog(
					"Please insert your SD-CARD. "
							+ "Please turn OFF USB Storage", this)
					.show();
		} else {
			// The data directory is resolved only after storage is known to be available.
			File savePath = new File(
					Utils.getFullPathOfAppDataDirectoryOnExternalStorage(this));
			// A download starts only when the data is missing and no OBB is present, and only if
			// isAllOk passes; each failed check shows a dialog and nothing starts.
			if (isdownloadNeeded(savePath)) {
				if (isAllOk()) {
					Log.i("ObbDownload", "Initializing download");
					initializeDownload();
				}
			} else if (isExpansionNeeded(savePath)) {
				if (!Utils.isSpaceSufficientInExternalStorage(this)) {
					UIUtils.buildInfoAlertAndQuitDialog(
							"Low on Space! Please free some memory on SD-CARD, this app needs "
									+ Utils.getMemoryNeededForDataInExternalStorageInMB(this)
									+ " MB.", this).show();
				} else {
					goToExpansion();
				}
			} else {
				startApp();
			}
		}
	}

	private void goToExpansion() {
		ActivityTrafficController.goToExpansion(this);
	}

	public void startApp() {
		ActivityTrafficController.startApp(this);
	}

	/**
	 * Returns true only when both sources are absent. For example, with data missing but the OBB
	 * present it returns false, so onCreate moves on to isExpansionNeeded.
	 */
	private boolean isdownloadNeeded(File savePath) {
		return !Utils.dataExistsIntact(savePath,
				ApplicationDetails.getDataFilesCount())
				&& !Utils.obbExists(this);
	}

	private boolean isExpansionNeeded(File savePath) {
		return !Utils.dataExistsIntact(savePath,
				ApplicationDetails.getDataFilesCount());
	}

	/**
	 * Checks run in order: storage, then network, then free space, and the first failure shows its
	 * dialog and returns false. The size shown is whole megabytes, truncated by integer division;
	 * for example, 52,428,800 bytes gives 50 MB.
	 */
	private boolean isAllOk() {
		if (!Utils.isExternalStorageAvailable()) {
			UIUtils.buildInfoAlertAndQuitDialog("Please insert your SD-CARD",
					this).show();
			return false;
		}

		if (!Utils.haveNetworkConnection(this)) {
			UIUtils.buildInfoAlertAndQuitDialog(
					"Internet not available, Cross check your internet connectivity and try again",
					this).show();
			return false;
		}
		if (!Utils.isSpaceSufficientInExternalStorage(this)) {
			UIUtils.buildInfoAlertAndQuitDialog(
					"Low on Space! Please free some memory on SD-CARD, this app needs "
							+ ApplicationDetails.getDataFilesSizeInBytes(this)
							/ (1024 * 1024) + " MB.", this).show();
			return false;
		}
		return true;
	}

	/**
	 * Builds the intent the download notification will use to reopen this activity. It copies the
	 * launching intent's action and categories so the new intent resolves the same way. NEW_TASK
	 * with CLEAR_TOP brings an existing instance forward instead of stacking another.
	 * FLAG_UPDATE_CURRENT refreshes an already registered PendingIntent. The screen is built only
	 * when the service reports that a download is required.
	 */
	private void initializeDownload() {
		try {
			Intent launchIntent = this.getIntent();
			Intent intentToLaunchThisActivityFromNotification = new Intent(
					this, getClass());
			intentToLaunchThisActivityFromNotification.setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentToLaunchThisActivityFromNotification.setAction(launchIntent
					.getAction());

			// getCategories returns null when the launching intent has none, hence the guard.
			if (launchIntent.getCategories() != null) {
				for (String category : launchIntent.getCategories()) {
					intentToLaunchThisActivityFromNotification
							.addCategory(category);
				}
			}

			PendingIntent pendingIntent = PendingIntent
					.getActivity(this, 0,
							intentToLaunchThisActivityFromNotification,
							PendingIntent.FLAG_UPDATE_CURRENT);
			int startResult = DownloaderClientMarshaller
					.startDownloadServiceIfRequired(this, pendingIntent,
							SampleDownloaderService.class);
			if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
				initializeDownloadUI();
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("LVLDL", "Cannot find own package!");
			e.printStackTrace();
		}
	}

	private void initializeDownloadUI() {
		// The stub must exist before onStart runs so that the connection is made; the button
		// fields are assigned inside setLayout, so listeners can only be attached after it.
		mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this,
				SampleDownloaderService.class);
		setContentView(setLayout());
		mPauseButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mStatePaused) {
					mRemoteService.requestContinueDownload();
				} else {
					mRemoteService.requestPauseDownload();
				}
				// The label flips immediately rather than waiting for the service. A later state
				// callback sets it again through onDownloadStateChanged.
				setButtonPausedState(!mStatePaused);
			}
		});

		mWiFiSettingsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						Settings.ACTION_WIFI_SETTINGS));
			}
		});

		resumeOnCell.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Grants permission to download over cellular, resumes the download, and hides the
				// prompt at once rather than waiting for the next state change.
				mRemoteService
						.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR);
				mRemoteService.requestContinueDownload();
				mCellMessage.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onStart() {
		if (null != mDownloaderClientStub) {
			// Connecting leads to onServiceConnected once the service is reachable.
			mDownloaderClientStub.connect(this);
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		if (null != mDownloaderClientStub) {
			mDownloaderClientStub.disconnect(this);
		}
		super.onStop();
	}

	@Override
	public void onServiceConnected(Messenger m) {
		mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
		// Registers this client's messenger with the service so that state and progress callbacks
		// reach this activity.
		mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
	}

	@Override
	public void onDownloadStateChanged(int newState) {
		setState(newState);
		boolean showDashboard = true;
		boolean showCellMessage = false;
		boolean paused;
		boolean indeterminate;
		switch (newState) {
		case IDownloaderClient.STATE_IDLE:
			paused = false;
			indeterminate = true;
			break;
		case IDownloaderClient.STATE_CONNECTING:
		case IDownloaderClient.STATE_FETCHING_URL:
			showDashboard = true;
			paused = false;
			indeterminate = true;
			break;
		case IDownloaderClient.STATE_DOWNLOADING:
			paused = false;
			showDashboard = true;
			indeterminate = false;
			break;
		case IDownloaderClient.STATE_FAILED_CANCELED:
		case IDownloaderClient.STATE_FAILED:
		case IDownloaderClient.STATE_FAILED_FETCHING_URL:
		case IDownloaderClient.STATE_FAILED_UNLICENSED:
			paused = true;
			showDashboard = false;
			indeterminate = false;
			break;
		case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
		case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
			showDashboard = false;
			paused = true;
			indeterminate = false;
			showCellMessage = true;
			break;
		case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
			paused = true;
			indeterminate = false;
			break;
		case IDownloaderClient.STATE_PAUSED_ROAMING:
		case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE:
			paused = true;
			indeterminate = false;
			break;
		case IDownloaderClient.STATE_COMPLETED:
			// Returns before touching any view, since the activity is leaving for the expansion
			// step.
			goToExpansion();
			return;
		default:
			paused = true;
			indeterminate = true;
			showDashboard = true;
		}
		// Visibility is written only when it actually changes.
		int newDashboardVisibility = showDashboard ? View.VISIBLE : View.GONE;
		if (mDashboard.getVisibility() != newDashboardVisibility) {
			mDashboard.setVisibility(newDashboardVisibility);
		}
		int cellMessageVisibility = showCellMessage ? View.VISIBLE : View.GONE;
		if (mCellMessage.getVisibility() != cellMessageVisibility) {
			mCellMessage.setVisibility(cellMessageVisibility);
		}

		mPB.setIndeterminate(indeterminate);
		setButtonPausedState(paused);
	}

	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) {
		mAverageSpeed.setText(getString(R.string.kilobytes_per_second,
				Helpers.getSpeedString(progress.mCurrentSpeed)));
		mTimeRemaining.setText(getString(R.string.time_remaining,
				Helpers.getTimeRemaining(progress.mTimeRemaining)));

		// Byte counts are scaled down so they fit the progress bar's int range
		mPB.setMax((int) (progress.mOverallTotal >> 8));
		mPB.setProgress((int) (progress.mOverallProgress >> 8));
		mProgressPercent.setText(Long
				.toString(progress.mOverallProgress * 100
						/ progress.mOverallTotal)
				+ "%");
		mProgressFraction.setText(Helpers.getDownloadProgressString(
				progress.mOverallProgress, progress.mOverallTotal));
	}

	private void setState(int newState) {
		if (mState != newState) {
			mState = newState;
			mStatusText.setText(Helpers
					.getDownloaderStringResourceIDFromState(newState));
		}
	}

	/**
	 * The label names the action the button will perform: resume while paused, pause while
	 * running.
	 */
	private void setButtonPausedState(boolean paused) {
		mStatePaused = paused;
		int stringResourceID = paused ? R.string.text_button_resume
				: R.string.text_button_pause;
		mPauseButton.setText(stringResourceID);
	}

	/**
	 * Fixed ids that let the RelativeLayout BELOW and ALIGN_RIGHT rules refer to siblings. The
	 * three values differ so each rule resolves to the intended view.
	 */
	private static final int PROGRESS_BAR_ID = 30;
	private static final int PROGRESS_FRACTION_ID = 20;
	private static final int STATUS_TEXT_ID = 10;

	/**
	 * Builds a vertical root holding the title bar, then the status area with the dashboard placed
	 * under the status text, then the cellular prompt. It assigns every view field used by the
	 * callbacks and listeners, so it must run before any of them.
	 */
	public LinearLayout setLayout() {
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		RelativeLayout titleBar = new RelativeLayout(this);
		titleBar.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UIUtils.convertDPToPixels(
						getResources().getDisplayMetrics(), (int) (10d * 4.4d))));
		titleBar.setBackgroundColor(Color.parseColor("#729EC5"));

		TextView title = new TextView(this);
		title.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		title.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
		title.setPadding(0, 14, 0, 0);
		title.setTextColor(Color.parseColor("#FFFFFF"));
		title.setText(UIUtils.getDisplayText(this, R.string.downloading_files));
		title.setTypeface(Typeface.DEFAULT_BOLD);
		Dimens.setTextSize(this, title, TextSizes.ObbDownloaderStatusText);
		titleBar.addView(title);

		RelativeLayout statusLayout = new RelativeLayout(this);
		statusLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mStatusText = new TextView(this);
		mStatusText.setId(STATUS_TEXT_ID);
		RelativeLayout.LayoutParams statusTextLP1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		statusTextLP1.setMargins(5, 10, 0, 10);
		mStatusText.setGravity(Gravity.CENTER_HORIZONTAL);
		mStatusText.setTextColor(Color.parseColor("#000204"));
		mStatusText.setTypeface(Typeface.DEFAULT_BOLD);
		Dimens.setTextSize(this, mStatusText, TextSizes.ObbDownloaderStatusText);

		statusLayout.addView(mStatusText, statusTextLP1);
		// Placed below the status text through dashboardLP; this needs the status text id
		// set first.
		mDashboard = new LinearLayout(this);
		((LinearLayout) mDashboard).setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams dashboardLP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dashboardLP.addRule(RelativeLayout.BELOW, mStatusText.getId());

		RelativeLayout progressLayout = new RelativeLayout(this);
		progressLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));

		mProgressFraction = new TextView(this);
		mProgressFraction.setId(PROGRESS_FRACTION_ID);
		RelativeLayout.LayoutParams progressFractionLP2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressFractionLP2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		progressFractionLP2.setMargins(5, 0, 0, 0);
		mProgressFraction.setText("0MB / 0MB");
		mProgressFraction.setTextColor(Color.parseColor("#000204"));
		Dimens.setTextSize(this, mProgressFraction,
				TextSizes.ObbDownloaderStatusText);

		// The horizontal style attribute gives a determinate bar with max and progress instead of
		// the default spinner.
		mPB = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		mPB.setId(PROGRESS_BAR_ID);
		RelativeLayout.LayoutParams progressBarLP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		progressBarLP.setMargins(10, 10, 10, 10);
		progressBarLP.addRule(RelativeLayout.BELOW,
				mProgressFraction.getId());

		mProgressPercent = new TextView(this);
		RelativeLayout.LayoutParams progressPercentLP1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// With no BELOW rule, the percentage sits on the top row, right-aligned with the bar,
		// opposite the fraction text.
		progressPercentLP1.addRule(RelativeLayout.ALIGN_RIGHT, mPB.getId());
		mProgressPercent.setText("0%");
		mProgressPercent.setTextColor(Color.parseColor("#000204"));
		Dimens.setTextSize(this, mProgressPercent,
				TextSizes.ObbDownloaderStatusText);

		mAverageSpeed = new TextView(this);
		RelativeLayout.LayoutParams averageSpeedLP1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		averageSpeedLP1.setMargins(5, 0, 0, 0);
		averageSpeedLP1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		averageSpeedLP1.addRule(RelativeLayout.BELOW, mPB.getId());
		mAverageSpeed.setTextColor(Color.parseColor("#000204"));
		Dimens.setTextSize(this, mAverageSpeed,
				TextSizes.ObbDownloaderStatusText);

		mTimeRemaining = new TextView(this);
		RelativeLayout.LayoutParams timeRemainingLP1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timeRemainingLP1.setMargins(5, 0, 0, 0);
		// Right-aligned under the bar, on the same row as the left-aligned speed text.
		timeRemainingLP1.addRule(RelativeLayout.ALIGN_RIGHT, mPB.getId());
		timeRemainingLP1.addRule(RelativeLayout.BELOW, mPB.getId());
		mTimeRemaining.setTextColor(Color.parseColor("#000204"));
		Dimens.setTextSize(this, mTimeRemaining,
				TextSizes.ObbDownloaderStatusText);

		progressLayout.addView(mProgressFraction, progressFractionLP2);
		progressLayout.addView(mPB, progressBarLP);
		progressLayout.addView(mProgressPercent, progressPercentLP1);
		progressLayout.addView(mAverageSpeed, averageSpeedLP1);
		progressLayout.addView(mTimeRemaining, timeRemainingLP1);

		RelativeLayout buttonLayout = new RelativeLayout(this);
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		mPauseButton = new Button(this);

		RelativeLayout.LayoutParams pauseButtonLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pauseButtonLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		pauseButtonLP.setMargins(10, 25, 5, 10);
		// The minimum height is 10 × 4 = 40 dp and the minimum width is 10 × 9.4 = 94 dp, in
		// pixels.
		mPauseButton.setMinHeight(UIUtils.convertDPToPixels(getResources()
				.getDisplayMetrics(), (int) (10f * 4f)));
		mPauseButton.setMinimumWidth(UIUtils.convertDPToPixels(getResources()
				.getDisplayMetrics(), (int) (10f * 9.4f)));
		mPauseButton.setText(getResources().getString(
				R.string.text_button_pause));

		// Added to the layout but kept GONE and given no listener.
		Button cancelDownloadbutton = new Button(this);
		cancelDownloadbutton.setVisibility(View.GONE);
		cancelDownloadbutton.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams cancelDownloadbuttonLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cancelDownloadbuttonLP.setMargins(5, 10, 5, 10);
		cancelDownloadbutton
				.setMinHeight(UIUtils.convertDPToPixels(getResources()
						.getDisplayMetrics(), (int) (10f * 4f)));
		cancelDownloadbutton
				.setMinimumWidth(UIUtils.convertDPToPixels(getResources()
						.getDisplayMetrics(), (int) (10f * 9.4f)));
		cancelDownloadbutton.setText(getResources().getString(
				R.string.text_button_cancel));

		buttonLayout.addView(mPauseButton, pauseButtonLP);
		buttonLayout.addView(cancelDownloadbutton, cancelDownloadbuttonLP);

		((ViewGroup) mDashboard).addView(progressLayout);
		((ViewGroup) mDashboard).addView(buttonLayout);

		statusLayout.addView(mDashboard, dashboardLP);

		mCellMessage = new LinearLayout(this);
		((LinearLayout) mCellMessage).setOrientation(LinearLayout.VERTICAL);
		// Hidden until onDownloadStateChanged reports a pause that needs cellular permission.
		mCellMessage.setVisibility(View.GONE);
		RelativeLayout.LayoutParams cellMessageLP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		createTextView(
				(LinearLayout) mCellMessage,
				getResources().getString(R.string.text_paused_cellular));
		createTextView(
				(LinearLayout) mCellMessage,
				getResources().getString(R.string.text_paused_cellular_2));

		LinearLayout cellButtonsLayout = new LinearLayout(this);
		cellButtonsLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The row holding the resume-on-cellular and Wi-Fi buttons shows with the cellular prompt.
		cellButtonsLayout.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams cellButtonsLP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// The returned buttons are kept in fields so initializeDownloadUI can attach their
		// listeners.
		resumeOnCell = createButtons(
				cellButtonsLayout,
				getResources().getString(R.string.text_button_resume_cellular));

		mWiFiSettingsButton = createButtons(
				cellButtonsLayout,
				getResources().getString(R.string.text_button_wifi_settings));

		((ViewGroup) mCellMessage).addView(cellButtonsLayout, cellButtonsLP);

		rootLayout.addView(titleBar);
		rootLayout.addView(statusLayout);
		rootLayout.addView(mCellMessage, cellMessageLP);

		return rootLayout;
	}

	/**
	 * Appends a text view with 10-pixel margins on every side to the given layout.
	 */
	public void createTextView(LinearLayout layout, String value) {
		TextView textView = new TextView(this);
		RelativeLayout.LayoutParams textViewLP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textViewLP.setMargins(10, 10, 10, 10);
		textView.setText(value);
		layout.addView(textView, textViewLP);
	}

	/**
	 * Appends a centred-text button with 10-pixel margins and returns it so the caller can wire it
	 * up.
	 */
	public Button createButtons(LinearLayout layout, String value) {
		Button button = new Button(this);
		button.setGravity(Gravity.CENTER_HORIZONTAL
				+ Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams buttonLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		buttonLP.setMargins(10, 10, 10, 10);
		button.setText(value);
		layout.addView(button, buttonLP);
		return button;
	}
}
