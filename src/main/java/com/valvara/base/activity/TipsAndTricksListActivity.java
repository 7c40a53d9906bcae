/*
 * Lists the tips-and-tricks titles from DataHandler, sorted, with icons, and passes the clicked
 * title to onTipsAndTricksTopicSelected.
 */
package com.valvara.base.activity;

import android.view.View;
import android.widget.ListView;

import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.Constants;
import com.valvara.base.util.ValvaraException;

import java.util.ArrayList;
import java.util.Collections;

public class TipsAndTricksListActivity extends BaseListActivity implements Constants{
	
	protected  ArrayList<String> getNamesList() throws ValvaraException{
		
		ArrayList<String> names = new ArrayList<String>();
		names.addAll(DataHandler.getTipsAndTrickTitles(this));
		// Natural String order is case-sensitive, so "Zeta" sorts before "alpha". Sorting the new
		// list leaves the collection returned by DataHandler in its own order.
		Collections.sort(names);
		return names;
		
	}

	protected void onListItemClick(ListView l, View v, int position, long id){
		// The title itself, not the position, identifies the topic for the next screen.
		ActivityTrafficController.onTipsAndTricksTopicSelected(this, adapter.names.get(position));
	}
		
	protected void onCreation() {
		if(adapter!=null){
			adapter.setSupportsIcons(true);
		}
		
	}


	@Override
	protected String getListTitle() {
		return Constants.NonPlistTopicNames.Tips_And_Tricks.value;
	}
	
}
