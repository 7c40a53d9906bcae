/*
 * Topic menu screen. On creation it reads the BaseBundle from the intent, except for
 * APP_WITH_TOPIC_SCREEN apps. It then loads the topics and their question IDs through
 * TopicListHelper, creates the ListView and installs TopicListLayout. Next it lets TopicListHelper
 * attach the adapter through the TopicList accessors, which share the topics, list view and fetch
 * flag. A row click passes the topic, and whether it has no question IDs, to
 * ActivityTrafficController. On restart the helper refreshes the values and the navigation and
 * footer icons are reloaded.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvara.base.layout.TopicListLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.TopicListHelper;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

import java.util.ArrayList;

public class TopicListActivity extends BaseActivity implements Constants, TopicList {
	
	private BaseBundle baseBundle = null;
	private ArrayList<Topic> topics;
	private boolean alreadyFetchedFullVersionTopics;
	private ListView listView;

	@Override
	protected void onCreation(Bundle savedInstanceState){
		try {
			// Every other app type needs the intent to carry a BaseBundle under "BUNDLE_KEY", the
			// key getIntentWithExtras writes. For APP_WITH_TOPIC_SCREEN, baseBundle is still null
			// when it is passed to refreshTopics.
			if (ApplicationDetails.getApplicationType() != TypeOfApp.APP_WITH_TOPIC_SCREEN) {
				baseBundle = (BaseBundle) getIntent().getExtras().getSerializable("BUNDLE_KEY");
			}
			topics = TopicListHelper.refreshTopics(this,baseBundle);
			TopicListHelper.refreshQuestionIds(this,topics);
			// Created before the layout and adapter setup, so getListView returns this view during
			// those steps.
			listView = new ListView(this);

			setLayout(new TopicListLayout());
			((TopicListLayout)this.getBaseLayout()).setUpListView();
			TopicListHelper.setAdapter(this);
			// A fresh screen starts with no full-version topics fetched; the helper can later set
			// the flag through setAlreadyFetchedFullVersionTopics.
			alreadyFetchedFullVersionTopics = false;
			listView.setOnItemClickListener(onItemClickListener);
			
		} catch (ValvaraException e) {
			e.handleMe(this);
		}
		// Runs whether or not the setup above threw, and only for apps that open on the topic
		// screen.
		if(ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_TOPIC_SCREEN) {
			UIUtils.handleLastCrashIfAny(this);
		}
	}	

	/**
	 * Packs the bundle under the same "BUNDLE_KEY" that onCreation reads back with
	 * getSerializable.
	 */
	public Intent getIntentWithExtras(Activity sourceActivity,Class<?> activityClass, BaseBundle baseBundle) {
		Intent intent = new Intent(sourceActivity, activityClass);
		Bundle bundle = new Bundle();
		bundle.putSerializable("BUNDLE_KEY", baseBundle);
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		TopicListHelper.refreshValuesOnRestart(this);
		((TopicListLayout)this.getBaseLayout()).hideBuyFullVersionButtonIfNeeded();
		// Icons are cleared and fetched again. The buy button's background is reloaded only while
		// the button is visible, which is why this comes after hideBuyFullVersionButtonIfNeeded.
		getBaseLayout().navigationBar.btnSettings.setBackgroundDrawable(null);
		getBaseLayout().navigationBar.btnInfo.setBackgroundDrawable(null);
		getBaseLayout().navigationBar.btnSettings.setBackgroundDrawable(AppGraphicUtils.getSettingsIcon(this));
		getBaseLayout().navigationBar.btnInfo.setBackgroundDrawable(AppGraphicUtils.getInfoIcon(this));
		if(getBaseLayout().footerBar.buyFullVersionButton.getVisibility()==View.VISIBLE){
			getBaseLayout().footerBar.buyFullVersionButton.setBackgroundDrawable(AppGraphicUtils.getStartButtonBackground(this));
		}
	}
	
		
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // UIUtils decides the menu contents, and its return value decides whether the menu is
        // shown.
        return UIUtils.onDeviceMenuButtonClicked(this, menu);
    }
	

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return ActivityTrafficController.onMenuOptionsItemSelected(this, item);
    }
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	public void setTopics(ArrayList<Topic> topics) {
		this.topics = topics;
	}
	
	@Override
	public boolean getAlreadyFetchedFullVersionTopics() {
		return this.alreadyFetchedFullVersionTopics;
	}

	@Override
	public ArrayList<Topic> getTopics() {
		return this.topics;
	}
	
	@Override
	public void setAlreadyFetchedFullVersionTopics(boolean bool) {
		alreadyFetchedFullVersionTopics = bool;
	}
	
	@Override
	public void setBaseBundle(BaseBundle baseBundle) throws ValvaraException {
	}
	
	@Override
	public ListView getListView() {
		return this.listView;
	}

	@Override
	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public Context getContext() {
		return this;
	}
	
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// The position indexes topics directly, so list rows must line up one-to-one with
			// topics. The flag is true when the topic has zero question IDs.
			Topic topic = topics.get(position);
			ActivityTrafficController.onTopicSelected(TopicListActivity.this,topic.getAllQuestionIds().size()==0, topic); 
			
		}
	};
	
}
