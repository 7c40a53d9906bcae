/*
 * Renders the topic list of its host TopicListFragmentActivity and reacts to taps on it. The view
 * it returns is the host's ListView, built by the host's layout; the adapter is attached once the
 * host activity exists, through TopicListHelper. A tap highlights the row, stores a selected
 * position in the host's baseBundle, and then opens the in-app purchase screen for topics without
 * question IDs, MockTestActivity for the mock test topic, or a fresh BeginTestFragment in the
 * host's detail container for any other topic.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valvara.base.provider.TopicListHelper;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

public class TopicListFragmentt extends Fragment implements Constants {

	TopicListFragmentActivity sourceTopicListFragmentActivity;

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		// Attaching to any other activity type throws ClassCastException; every callback below
		// uses this reference.
		sourceTopicListFragmentActivity = (TopicListFragmentActivity) activity;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// The list view is read back from the host right after this call, so setUpListView has to
		// store it there through setListView.
		sourceTopicListFragmentActivity.getTopicListFragmentLayout()
				.setUpListView(sourceTopicListFragmentActivity);

		sourceTopicListFragmentActivity.getListView().setOnItemClickListener(
				onItemClickListener);
		return sourceTopicListFragmentActivity.getListView();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is attached only after the host's onCreate has finished, once topics and the
		// list view exist.
		TopicListHelper.setAdapter(sourceTopicListFragmentActivity);
		sourceTopicListFragmentActivity.setAlreadyFetchedFullVersionTopics(false);
	}

	/**
	 * Called when the list item was clicked.
	 * Paid topics without questions open the in-app purchase screen, the mock test
	 * opens its own activity, any other topic is shown in the detail fragment.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {

			// getChildCount covers only the rows currently laid out, so just the visible rows lose
			// their highlight before the tapped one gets it.
			for (int j = 0; j < parent.getChildCount(); j++){
				parent.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);
			}
			final Topic topic = sourceTopicListFragmentActivity.getTopics().get(
    				position);
			// Color.parseColor throws IllegalArgumentException if the configured selector colour
			// string is not a valid colour.
			view.setBackgroundColor(Color.parseColor(ApplicationDetails.getListItemSelectorColor()));

			// set position on clicking list item other than mock test
    		if (topic.getTitle()
    				.equals(ApplicationDetails.getMockTestTopicName())
    				|| topic.getAllQuestionIds().size() == 0) {
    			// Setting position 0 in 'BaseBundle' object.
    			// Because on clicking 'Mock test' and 'score of paid topic' this position
    			// should be zero
    			((TopicListFragmentActivity) getActivity()).getBaseBundle()
    					.setSelectedTopicPosition(0);
    		} else {
    			((TopicListFragmentActivity) getActivity()).getBaseBundle()
    					.setSelectedTopicPosition(position);
    		}

        	// paid topic clicked
			if (topic.getAllQuestionIds().size() == 0) {
				// start in in-app purchase activity
				getActivity().startActivity(new Intent(getActivity(), UIUtils.chooseInAppPurchaseActivityAccordingtoMarket()));
        	} else {
        		// mock test button is clicked
        		if (topic.getTitle().equals(ApplicationDetails.getMockTestTopicName())) {
        			// The mock test gets its own bundle, so the host's bundle keeps position 0 and
        			// its current topic.
        			BaseBundle baseBundle = new BaseBundle();
        			baseBundle.setTopic(topic);
        			getActivity().startActivity(getIntentWithExtras(MockTestActivity.class, baseBundle));
        		} else {
        			((TopicListFragmentActivity) getActivity()).getSubTitleView().setText(topic.getTitle());

        			((TopicListFragmentActivity) getActivity()).getBaseBundle().setTopic(topic);

        			// show notes button
        			if (((TopicListFragmentActivity) getActivity()).getBaseBundle().getTopic().getHasLessons()) {
        				((TopicListFragmentActivity) getActivity()).getBtnNotes().setVisibility(View.VISIBLE);
        			} else {
        				((TopicListFragmentActivity) getActivity()).getBtnNotes().setVisibility(View.GONE);
        			}

        			// Swaps the detail fragment for a new BeginTestFragment that reads the topic
        			// just stored in the host's bundle; this uses plain commit, unlike the host's
        			// recreateDetailFragment.
        			final FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        			Fragment currentFrag = getFragmentManager().findFragmentById(sourceTopicListFragmentActivity.getDetailFragmentID());
        			if (currentFrag != null){
        				fragmentTransaction.remove(currentFrag);
        			}
        			fragmentTransaction.add(sourceTopicListFragmentActivity.getDetailFragmentID(), new BeginTestFragment());
        			fragmentTransaction.commit();
        		}
        	}

		}
	};

	/**
	 * Unlike the host's version, no FLAG_ACTIVITY_SINGLE_TOP is set, so a new activity instance is
	 * always started.
	 */
	private Intent getIntentWithExtras(final Class<?> cls,
			final BaseBundle baseBundle) {
		final Intent intent = new Intent(getActivity(), cls);
		final Bundle bundle = new Bundle();
		bundle.putSerializable("BUNDLE_KEY", baseBundle);
		intent.putExtras(bundle);
		return intent;
	}
}
