/*
 * Shows the revise topics as a plain list with no header and no icons. A tap looks up the tapped
 * topic's revise level and opens the topic directly when that level is the super level; any other
 * level opens the carousel for the topic instead.
 */
package com.valvara.base.activity;

import android.view.View;
import android.widget.ListView;

import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.Constants;
import com.valvara.base.util.ValvaraException;

import java.util.ArrayList;

/**
 * The Class ReviseTopicListActivity extends {@link BaseListActivity} class
 * class displays the list of revise topics.
 */
public class ReviseTopicListActivity extends BaseListActivity {

	/** The revise level that opens the topic instead of the carousel. */
	private static final String SUPER_LEVEL = "Super";

	@Override
	protected String getListTitle() {
		return Constants.NonPlistTopicNames.Revise.value;
	}

	@Override
	protected void onCreation() throws ValvaraException {
		// The adapter may still be null when this runs, so the display flags are set only if it
		// exists.
		if (adapter != null) {
			adapter.setHasHeader(false);
			adapter.setSupportsIcons(false);
		}
	}

	@Override
	protected ArrayList<String> getNamesList() throws ValvaraException {
		// The topics are copied into a new list of their own before being handed back.
		ArrayList<String> namesList = new ArrayList<String>();
		namesList.addAll(DataHandler.getReviseTopics(this));
		return namesList;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		try {
			// The level is looked up on each click, by the topic name at the tapped position; if
			// the lookup throws, the exception handles itself and nothing is opened.
			if (DataHandler.getReviseLevel(this, adapter.names.get(position))
					.equals(SUPER_LEVEL)) {
				ActivityTrafficController.onReviseTopicSelected(this,
						adapter.names.get(position));
			} else {
				ActivityTrafficController.goToCarouselActivity(this,
						adapter.names.get(position));
			}
		} catch (ValvaraException e) {
			e.handleMe(this);
		}
	}

}
