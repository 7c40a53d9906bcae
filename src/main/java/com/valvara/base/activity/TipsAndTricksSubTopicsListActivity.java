/*
 * Shows one tips-and-tricks entry, loaded by the title held in the base bundle. Its description
 * goes above the list, and its mistakes map supplies the rows: keys as names, and on a click the
 * key and its mapped value are passed on.
 */
package com.valvara.base.activity;

import android.view.View;
import android.widget.ListView;

import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.TipsAndTricks;

import java.util.ArrayList;

public class TipsAndTricksSubTopicsListActivity extends BaseListActivity {
	
	/**
	 * Assigned only in getNamesList, so onCreation depends on getNamesList having run first.
	 */
	TipsAndTricks tipsAndTricks;

	@Override
	protected void onCreation() throws ValvaraException {
		if(adapter!=null){
			adapter.setHasHeader(true);
			adapter.setSupportsIcons(true);
		}
		description.setVisibility(View.VISIBLE);
		description.setText(tipsAndTricks.getDescription());
	}

	@Override
	protected  void onListItemClick(ListView list, View v, int position, long id) {
		// The clicked name is both shown and used as the key into getMistakes for the value that
		// is passed along.
		ActivityTrafficController.onTipsAndTricksSubTopicSelected(this,adapter.names.get(position),tipsAndTricks.getMistakes().get(adapter.names.get(position)));
	}
	
	@Override
	protected  ArrayList<String> getNamesList() throws ValvaraException {
		ArrayList<String> topics = new ArrayList<String>();
		tipsAndTricks = DataHandler.getTipsAndTricks(this,getListTitle());
		// Row order follows the mistakes map's key iteration order; nothing is sorted here.
		topics.addAll(tipsAndTricks.getMistakes().keySet());
		return topics;
	}
	
	@Override
	protected String getListTitle() {
		return getBaseBundle().getTipsAndTricksMainTitle();
	}
}
