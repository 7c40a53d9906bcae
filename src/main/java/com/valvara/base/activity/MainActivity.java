/*
 * Builds the main screen as a grid of topic tiles and sends each tile's touch to
 * ActivityTrafficController. prepareList fills three parallel lists (names, icon ids and touch
 * listeners) that share one index per tile. It fills them either from the NonPlistTopicNames set
 * or from DataHandler's topic names, then appends a more-apps tile when a label is configured.
 * MainActivityAdapter draws tile i from these lists, attaches listener i to its image and overlays
 * a lock on tiles that isLockedTopic reports. onRestart redraws the grid so the lock overlays
 * follow the current full-version state.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.layout.MainLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Topic;
import com.valvara.widget.OnTouchGlowListenerForMainScreen;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements Constants {

	MainActivityAdapter adapter;
	public GridView gridView;
	private ArrayList<String> topicNames;
	private ArrayList<Integer> topicIconIds;
	private ArrayList<View.OnTouchListener> onClickListeners;

	/**
	 * Topic tiles built from the data list route here with the touched image view, whose id
	 * getView sets to the tile position.
	 */
	public View.OnTouchListener onTopicButtonClicked = new OnTouchGlowListenerForMainScreen() {
		@Override
		public void actionUp(View view, MotionEvent event) {
			ActivityTrafficController.onTopicButtonClicked(MainActivity.this, view);
		}
	};

	public View.OnTouchListener onMoreAppsButtonClicked = new OnTouchGlowListenerForMainScreen() {
		@Override
		public void actionUp(View view, MotionEvent event) {
			ActivityTrafficController.onMoreAppsButtonClicked(MainActivity.this);
		}
	};

	public View.OnTouchListener onStudyButtonClicked = new OnTouchGlowListenerForMainScreen() {
		@Override
		public void actionUp(View view, MotionEvent event) {
			ActivityTrafficController.onStudyButtonClicked(MainActivity.this);
		}
	};

	public View.OnTouchListener onPracticeButtonClicked = new OnTouchGlowListenerForMainScreen() {
		@Override
		public void actionUp(View view, MotionEvent event) {
			ActivityTrafficController.onPracticeButtonClicked(MainActivity.this, view);
		}
	};

	public View.OnTouchListener onMockTestButtonClicked = new OnTouchGlowListenerForMainScreen() {
		@Override
		public void actionUp(View view, MotionEvent event) {
			ActivityTrafficController.onMockTestButtonClicked(MainActivity.this, view);
		}
	};

	public View.OnTouchListener onTipsAndTricksButtonClicked = new OnTouchGlowListenerForMainScreen() {
		@Override
		public void actionUp(View v, MotionEvent event) {
			ActivityTrafficController.onTipsAndTricksButtonClicked(MainActivity.this);
		}
	};

	public View.OnTouchListener onReviseButtonClicked = new OnTouchGlowListenerForMainScreen() {
		@Override
		public void actionUp(View view, MotionEvent event) {
			ActivityTrafficController.onReviseButtonClicked(MainActivity.this);
		}
	};

	public View.OnTouchListener onSearchButtonClicked = new OnTouchGlowListenerForMainScreen() {
		@Override
		public void actionUp(View view, MotionEvent event) {
			ActivityTrafficController.onSearchButtonClicked(MainActivity.this, view);
		}
	};

	public View.OnTouchListener onFavoritesButtonClicked = new OnTouchGlowListenerForMainScreen() {
		@Override
		public void actionUp(View view, MotionEvent event) {
			ActivityTrafficController.onFavoritesButtonClicked(MainActivity.this, view);
		}
	};

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		setLayout(new MainLayout());
		try {
			configureUI();
		} catch (ValvaraException exception) {
			exception.handleMe(this);
		}
		UIUtils.handleLastCrashIfAny(this);
	}

	/**
	 * All tiles but the first are locked only when locking is configured, purchases are supported,
	 * the full version is not owned and carousel mode is off. For example, position 2 with all
	 * these conditions met shows a lock, while position 0 never does.
	 */
	public boolean isLockedTopic(int position) {
		return ApplicationDetails.lockAllTopicsOtherThanFirstOne() && ApplicationDetails.isInAppPurchaseSupported()
				&& position != 0 && !Utils.isFullVersion(this) && !ApplicationDetails.supportsCarousel();
	}

	private void configureUI() throws ValvaraException {
		((MainLayout) getBaseLayout()).configureUI();
		// The adapter keeps the same list objects, not copies, so prepareList must fill them
		// before the adapter is built.
		prepareList();
		adapter = new MainActivityAdapter(this, topicNames, topicIconIds);
		gridView.setAdapter(adapter);
	}

	private void prepareList() throws ValvaraException {

		// Used only to look up an icon id for each tile name.
		Topic topic = new Topic();

		topicIconIds = new ArrayList<Integer>();
		onClickListeners = new ArrayList<View.OnTouchListener>();

		/**
		 * Fetch topic names and topic icon ids from topic
		 */

		if (ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_SCREEN) {

			// Main-screen apps take their tiles from the NonPlistTopicNames entries. Each entry
			// supplies its value as the label and chooses its own listener through getListener.
			topicNames = new ArrayList<String>();

			ArrayList<NonPlistTopicNames> nonPlistTopicNames = ApplicationDetails.getNonPlistTopicNames();

			for (NonPlistTopicNames nonPlistTopicName : nonPlistTopicNames) {
				topicNames.add(nonPlistTopicName.value);
				onClickListeners.add(getListener(nonPlistTopicName));
				topicIconIds.add(topic.getTopicIconId(this, nonPlistTopicName.value));
			}

		} else {
			// Other apps use the topic names from data, which ApplicationDetails may edit before
			// icons and listeners are matched to them.
			topicNames = DataHandler.getTopicNames(this);

			// Allow Application to edit some topic names
			ApplicationDetails.editTopics(topicNames);

			for (int i = 0; i < topicNames.size(); i++) {
				topicIconIds.add(topic.getTopicIconId(this, topicNames.get(i)));

				// Matching uses contains, so any topic whose name includes the mock test topic
				// name gets the mock test route. Every other topic gets the generic topic route.
				if (topicNames.get(i).contains(ApplicationDetails.getMockTestTopicName())) {
					onClickListeners.add(onMockTestButtonClicked);
				} else {
					onClickListeners.add(onTopicButtonClicked);
				}

			}

		}

		String moreAppsLabel = ApplicationDetails.getMoreAppsLabel();
		// The more-apps tile is added to all three lists together and always last, which keeps the
		// indexes aligned.
		if (Utils.isNotNull(moreAppsLabel)) {
			topicNames.add(moreAppsLabel);
			topicIconIds.add(topic.getTopicIconId(this, moreAppsLabel));
			onClickListeners.add(onMoreAppsButtonClicked);
		}

	}

	// ///////////////////////////////////////////////
	// Getting listener methods based on type of button
	// ///////////////////////////////////////////////

	private View.OnTouchListener getListener(NonPlistTopicNames nonPlistTopicName) {
		View.OnTouchListener listener = null;
		// Test routes to mock test in database apps and to practice otherwise. Topics also maps to
		// practice.
		switch (nonPlistTopicName) {
		case Study:
			listener = onStudyButtonClicked;
			break;
		case Practice:
			listener = onPracticeButtonClicked;
			break;
		case Mock_Test:
			listener = onMockTestButtonClicked;
			break;
		case Tips_And_Tricks:
			listener = onTipsAndTricksButtonClicked;
			break;
		case Revise:
			listener = onReviseButtonClicked;
			break;
		case Test:
			listener = ApplicationDetails.isDatabaseApp() ? onMockTestButtonClicked : onPracticeButtonClicked;
			break;
		case Search:
			listener = onSearchButtonClicked;
			break;
		case Topics:
			listener = onPracticeButtonClicked;
			break;
		case Favorites:
			listener = onFavoritesButtonClicked;
		}

		return listener;
	}

	/**
	 * Serves the tile names and icon ids as given. Touch listeners and the lock check are read
	 * from the enclosing activity by the same position.
	 */
	class MainActivityAdapter extends BaseAdapter {
		private final ArrayList<String> adapterTopicNames;
		private final ArrayList<Integer> adapterTopicIcondIds;

		public MainActivityAdapter(Activity context, ArrayList<String> listTopic, ArrayList<Integer> listImage) {
			super();
			this.adapterTopicNames = listTopic;
			this.adapterTopicIcondIds = listImage;
		}

		@Override
		public int getCount() {
			return adapterTopicNames.size();
		}

		@Override
		public String getItem(int position) {
			return adapterTopicNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The tag cast below relies on views from MainLayout.getView carrying a ViewHolder
				// tag; recycled views keep theirs.
				convertView = ((MainLayout) getBaseLayout()).getView();
			}

			ViewHolder view = (ViewHolder) convertView.getTag();

			((MainLayout) getBaseLayout()).setTopicImageParameters(view);

			// Only the lowercase, space-surrounded word is replaced, so "Tips and Tricks" shows as
			// "Tips & Tricks".
			view.textView.setText(adapterTopicNames.get(position).replace(" and ", " & "));
			// The image and tile ids are set to the position, so a touched view's id gives its
			// index in the grid.
			view.imageView.setId(position);
			view.imageView.setImageResource(adapterTopicIcondIds.get(position));

			if (ApplicationDetails.hideMainTitle()) {
				view.textView.setVisibility(TextView.GONE);
			}

			// Visibility is set in both branches because recycled views may still show a lock from
			// an earlier position.
			if (isLockedTopic(position)) {
				view.lockImageView.setVisibility(ImageView.VISIBLE);
				view.lockImageView.setImageDrawable(AppGraphicUtils.getLockOverlayIcon(MainActivity.this));
			} else {
				view.lockImageView.setVisibility(ImageView.GONE);
			}

			view.position = position;
			convertView.setId(position);

			// Uses the listener stored at the same index as the name and icon, which prepareList
			// keeps aligned.
			view.imageView.setOnTouchListener(onClickListeners.get(position));

			return convertView;
		}

	}

	/**
	 * Holds one tile's views, reached through the convertView tag so that getView does not search
	 * the views again.
	 */
	public class ViewHolder {
		public TextView textView;
		public ImageView imageView;
		public ImageView lockImageView;
		public int position;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Item ids 1 for settings and 2 for info are what onOptionsItemSelected passes on to
		// ActivityTrafficController.
		menu.add(0, 1, 0, UIUtils.getDisplayText(this, R.string.settings)).setIcon(R.drawable.setting)
				.setShortcut('0', 's');

		menu.add(0, 2, 0, UIUtils.getDisplayText(this, R.string.info)).setIcon(R.drawable.info)
				.setShortcut('0', 'i');

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return ActivityTrafficController.onMenuOptionsItemSelected(this, item);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public ArrayList<String> getTopicNames() {
		return topicNames;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The lock state depends on Utils.isFullVersion, which may change while another screen is
		// open, so the tiles are redrawn on return.
		adapter.notifyDataSetChanged();
		getBaseLayout().hideBuyFullVersionButtonIfNeeded();
	}

}
