/*
 * Hosts a topic list fragment and a detail fragment (a fresh BeginTestFragment) in two containers
 * whose view IDs are held in fragmentID and detailFragmentID. The topic list, the title views, the
 * notes button and the footer bar are kept in fields with setters, and onCreation reads them right
 * after setUpLayout returns, so they must be filled by then. baseBundle is the shared selection
 * state: it holds the current topic and its position in topics, and the fragment and onRestart
 * read and update it. It is saved under "BUNDLE_KEY" in onSaveInstanceState and restored from
 * there on recreation, so the selected position survives rotation.
 */
package com.valvara.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valvara.base.layout.FooterBar;
import com.valvara.base.layout.TopicListFragmentLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.TopicListHelper;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

import java.util.ArrayList;

public class TopicListFragmentActivity extends FragmentActivity implements
		Constants, TopicList {
	private TopicListFragmentLayout topicListFragmentLayout;
	/**
	 * Taken from the intent extras, a new instance or saved state in onCreation; lazily read from
	 * the intent in getBaseBundle if still null.
	 */
	private BaseBundle baseBundle = null;
	private ListView listView;
	private ArrayList<Topic> topics;
	/**
	 * Written through the TopicList interface; TopicListFragmentt resets it to false each time its
	 * activity is created.
	 */
	private boolean alreadyFetchedFullVersionTopics;
	/**
	 * Container view IDs for the list and detail fragments; they stay 0 until the setters run, and
	 * createFragments and recreateDetailFragment rely on them being set.
	 */
	private int fragmentID;
	private int detailFragmentID;

	private TextView mainTitleView;
	private TextView subTitleView;
	private Button btnNotes;

	private FooterBar footerBar;

	/**
	 * The notes button's pressing and releasing events are handled here.
	 */
	public View.OnTouchListener notesButtonListener = ActivityTrafficController
			.getNotesButtonListener(this);

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// hide titlebar of the window
		requestWindowFeature(getWindowFeatureId());

		// Goes fullscreen either when the status bar is configured hidden, or when the app has a
		// custom question screen and the device screen is not a big layout.
		if (ApplicationDetails.isStatusBarVisible() == false
				|| (ApplicationDetails.hasCustomQuestionScreen() && UIUtils
						.isScreenLayoutSizeBig(this) == false)) {
			// hide statusbar of Android
			getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// Runs before the default handler is installed, so an uncaught exception thrown inside
		// onCreation is not routed to ValvaraException.
		onCreation(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new ValvaraException(this));
	}

	/**
	 * Window feature requested before the content is set up; subclasses may
	 * return a different feature. Defaults to no title bar.
	 */
	protected int getWindowFeatureId() {
		return Window.FEATURE_NO_TITLE;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);
		return UIUtils.onDeviceMenuButtonClicked(this, menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return ActivityTrafficController.onMenuOptionsItemSelected(this, item);
	}

	protected void onCreation(final Bundle savedInstanceState) {

		try {
			// On a fresh start only APP_WITH_TOPIC_SCREEN builds an empty bundle; every other app
			// type expects one in the launching intent's extras under "BUNDLE_KEY".
			if (savedInstanceState == null) {
				if (ApplicationDetails.getApplicationType() != TypeOfApp.APP_WITH_TOPIC_SCREEN) {
					baseBundle = (BaseBundle) getIntent().getExtras()
							.getSerializable("BUNDLE_KEY");
				} else {
					baseBundle = new BaseBundle();
				}
			} else {
				// After recreation the bundle written by onSaveInstanceState is used, so the
				// previously selected position is kept.
				baseBundle = (BaseBundle) savedInstanceState
						.getSerializable("BUNDLE_KEY");
			}

			// The list must not be empty, because the selection step below reads topics.get(0) or
			// the saved position.
			topics = TopicListHelper.refreshTopics(this, baseBundle);

			// get Question Ids from test statistics and set with the corresponding topic
			TopicListHelper.refreshQuestionIds(this, topics);

			topicListFragmentLayout = new TopicListFragmentLayout();
			final View contentView = topicListFragmentLayout
					.setUpLayout(this);
			setContentView(contentView);

			// A fresh start selects the first topic; a recreation looks up the saved position in
			// the newly loaded list, so that index must still be in range.
			if (savedInstanceState == null) {
				baseBundle.setTopic(topics.get(0));
				baseBundle.setSelectedTopicPosition(0);
			} else {
				baseBundle.setTopic(topics.get(
						baseBundle.getSelectedTopicPosition()));
			}

			// The main title depends on the app type; for APP_WITH_TOPIC_SCREEN it is left as the
			// layout set it.
			if (ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN) {
				mainTitleView.setText(
						baseBundle.getTopic().getMainTitle());
			} else if (ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_SCREEN) {
				mainTitleView
						.setText(NonPlistTopicNames.Practice.value);
			}

			subTitleView.setText(baseBundle.getTopic().getTitle());

			btnNotes.setTag("TAG_NOTES_BUTTON");
			btnNotes.setOnTouchListener(notesButtonListener);
			// This method only ever shows the button; hiding it for topics without lessons happens
			// in the list fragment's click handler.
			if (baseBundle.getTopic().getHasLessons()) {
				btnNotes.setVisibility(View.VISIBLE);
			}

			// At time of start of app loading both the fragments first time
			if (savedInstanceState == null) {
				// The FragmentManager restores the list fragment itself after recreation, so only
				// the detail fragment is rebuilt there; adding both again would duplicate the
				// list.
				createFragments();
			} else {
				// on rotation Topic list fragment not recreate again but detail fragment recreate
				recreateDetailFragment();
			}

		} catch (ValvaraException ex) {
			ex.handleMe(this);
		}

		// handle last crash if any
		if (ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_TOPIC_SCREEN) {
			// Runs even when onCreation failed with a ValvaraException above.
			UIUtils.handleLastCrashIfAny(this);
		}

	}

	/**
	 * Create Topic list and Detail screen of begin test
	 */
	public void createFragments() {
		// Adds both fragments in one transaction; plain commit throws IllegalStateException if
		// called after the state has been saved.
		final FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(detailFragmentID,
				new BeginTestFragment());
		fragmentTransaction.add(fragmentID,
				new TopicListFragmentt());
		fragmentTransaction.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-enabled on every resume.
		btnNotes.setEnabled(true);

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();

	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// The topic is reselected from the saved position after the helper refresh, then the
		// subtitle, the buy button and the detail fragment are brought in line with it.
		TopicListHelper.refreshValuesOnRestart(this);

		baseBundle.setTopic(topics.get(
				baseBundle.getSelectedTopicPosition()));

		subTitleView.setText(baseBundle.getTopic().getTitle());

		if (Utils.isFullVersion(this)) {
			footerBar.buyFullVersionButton.setVisibility(View.GONE);
		}

		recreateDetailFragment();
	}

	/**
	 * Removes whatever fragment sits in the detail container and adds a new BeginTestFragment, so
	 * the detail pane is rebuilt from the current baseBundle.
	 */
	public void recreateDetailFragment() {
		final FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();

		Fragment currentFrag = getSupportFragmentManager().findFragmentById(detailFragmentID);
		if (currentFrag != null){
			fragmentTransaction.remove(currentFrag);
		}

		fragmentTransaction.add(detailFragmentID,
				new BeginTestFragment());
		// commitAllowingStateLoss lets this run from onRestart or onCreation even after state was
		// saved, at the cost of the change being lost if the activity is then restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public BaseBundle getBaseBundle() {
		// Returns null when the field is unset and the intent carries no extras.
		if (baseBundle == null) {
			final Bundle extras = getIntent().getExtras();
			if (extras != null) {
				this.baseBundle = (BaseBundle) extras
						.getSerializable("BUNDLE_KEY");
			}
		}
		return this.baseBundle;
	}

	public Intent getIntentWithExtras(final Class<?> cls,
			final BaseBundle baseBundle) {
		final Intent intent = new Intent(this, cls);
		final Bundle bundle = new Bundle();
		bundle.putSerializable("BUNDLE_KEY", baseBundle);
		// With FLAG_ACTIVITY_SINGLE_TOP an instance already on top of the stack receives the
		// intent through onNewIntent instead of a new instance being created.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	protected void onSaveInstanceState(final Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putSerializable("BUNDLE_KEY", baseBundle);
	}

	public int getFragmentID() {
		return fragmentID;
	}

	public void setFragmentID(final int fragmentID) {
		this.fragmentID = fragmentID;
	}

	public int getDetailFragmentID() {
		return detailFragmentID;
	}

	public void setDetailFragmentID(final int detailFragmentID) {
		this.detailFragmentID = detailFragmentID;
	}

	public TextView getMainTitleView() {
		return mainTitleView;
	}

	public void setMainTitleView(final TextView mainTitleView) {
		this.mainTitleView = mainTitleView;
	}

	public TextView getSubTitleView() {
		return subTitleView;
	}

	public void setSubTitleView(final TextView subTitleView){
		this.subTitleView = subTitleView;
	}

	public Button getBtnNotes() {
		return btnNotes;
	}

	public void setBtnNotes(final Button btnNotes){
		this.btnNotes = btnNotes;
	}

	@Override
	public void onBackPressed() {
		// Finishes directly instead of using the default back handling.
		finish();
	}

	public TopicListFragmentLayout getTopicListFragmentLayout() {
		return topicListFragmentLayout;
	}

	@Override
	public ListView getListView() {
		return listView;
	}

	@Override
	public void setAlreadyFetchedFullVersionTopics(final boolean alreadyFetchedFullVersionTopics){
		this.alreadyFetchedFullVersionTopics = alreadyFetchedFullVersionTopics;
	}

	@Override
	public ArrayList<Topic> getTopics() {
		return topics;
	}

	@Override
	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public void setBaseBundle(BaseBundle baseBundle) throws ValvaraException {
		this.baseBundle = baseBundle;
	}

	public FooterBar getFooterBar() {
		return footerBar;
	}

	public void setFooterBar(final FooterBar footerBar) {
		this.footerBar = footerBar;
	}

	@Override
	public void setTopics(final ArrayList<Topic> topicsFromPlistFile) {
		this.topics = topicsFromPlistFile;
	}

	@Override
	public boolean getAlreadyFetchedFullVersionTopics() {
		return alreadyFetchedFullVersionTopics;
	}

	@Override
	public Context getContext() {
		// Gives TopicList callers the activity itself as their Context.
		return this;
	}

}
