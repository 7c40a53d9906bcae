package com.valvara.base.activity;

import android.view.View;
import android.widget.ListView;

import com.valvara.base.provider.ActivityTrafficController;

import java.util.ArrayList;

/**
 * Lists the merged topics of the bundle's topic under the topic's title; a row opens the notes
 * of that merged topic, from where the notes can be paged through the whole list.
 */
public class MergedNotesActivity extends BaseListActivity {

	@Override
	protected String getListTitle() {
		return getBaseBundle().getTopic().getTitle();
	}

	@Override
	protected ArrayList<String> getNamesList() {
		// The rows keep the topic's own merged-topic order.
		return getBaseBundle().getTopic().getMergedTopics();
	}

	@Override
	protected void onCreation() {
		// Skipped when no adapter was built.
		if (adapter != null) {
			adapter.setHasHeader(false);
			adapter.setSupportsIcons(false);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Rows are in the topic's own merged-topic order, which showNotes indexes by position.
		ActivityTrafficController.showNotes(this, position);
	}

}
