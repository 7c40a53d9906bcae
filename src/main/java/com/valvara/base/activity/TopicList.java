/*
 * Contract for a topic screen that TopicListHelper works with. Through it the helper reads and
 * replaces the topic list, base bundle and list view, reaches a Context, and records whether
 * full-version topics have already been fetched.
 */
package com.valvara.base.activity;

import android.content.Context;
import android.widget.ListView;

import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

import java.util.ArrayList;

public interface TopicList {
	public void setBaseBundle(BaseBundle baseBundle) throws ValvaraException;
	public void setTopics(ArrayList<Topic> topics);
	public boolean getAlreadyFetchedFullVersionTopics();
	public ArrayList<Topic> getTopics();
	public void setAlreadyFetchedFullVersionTopics(boolean bool);
	public BaseBundle getBaseBundle();
	
	public ListView getListView();
	public void setListView(ListView listView);
	public Context getContext();
}
