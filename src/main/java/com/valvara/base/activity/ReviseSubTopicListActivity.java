/*
 * Lists the sub topic names of the revise main topic held in the bundle, read through
 * DataHandler.getReviseSubTopics. Tapping a row opens the carousel with the main title and the
 * name at that row.
 */
package com.valvara.base.activity;

import android.view.View;
import android.widget.ListView;

import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.Revise;

import java.util.ArrayList;

/**
 * The activity that displays titles of all the sub topics listed under a revise main topic.
 */

public class ReviseSubTopicListActivity extends BaseListActivity {

	
	/*
	 * (non-Javadoc)
	 * @see com.valvara.base.activity.BaseListActivity#getListTitle()
	 */
	@Override
	protected String getListTitle() {
		return getBaseBundle().getReviseMainTitle();
	}


	@Override
	/** 
	 * {@inheritDoc}
	 * 
	 * @see com.valvara.base.activity.BaseListActivity#onCreation()
	 */
	protected void onCreation() throws ValvaraException {
		// Turns off the header and icons when an adapter is already set.
		if(adapter != null){
			adapter.setHasHeader(false);
			adapter.setSupportsIcons(false);
		}
	}


	/** 
	 * {@inheritDoc}
	 * 
	 * @see com.valvara.base.activity.BaseListActivity#getNamesList()
	 */
	@Override
	protected ArrayList<String> getNamesList() throws ValvaraException {
		ArrayList<String> nameList = new ArrayList<String>();
		Revise reviseSubTopics = DataHandler.getReviseSubTopics(this, getBaseBundle().getReviseMainTitle());
		// The names are the keys of the sub topic map, so their order follows that map.
		nameList.addAll(reviseSubTopics.getSubTopics().keySet());
		return nameList;
	}

	/** 
	 * {@inheritDoc}
	 * 
	 * @see com.valvara.base.activity.BaseListActivity#onListItemClick(android.widget.ListView,
	 *  android.view.View, int, long)
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Reads adapter.names at the tapped row, so that list must keep the shown order.
		ActivityTrafficController.goToCarouselActivity(this, getBaseBundle().getReviseMainTitle(), adapter.names.get(position));
	}
}
