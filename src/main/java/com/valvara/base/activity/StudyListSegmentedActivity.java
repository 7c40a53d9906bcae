/*
 * Sectioned study list built from the study plist's section-to-names map. When the app supports a
 * carousel, the topics are loaded on creation and reloaded on restart, and a click maps the list
 * position to one of those topics and opens the carousel. Otherwise a click opens the PDF named by
 * the adapter item. The home button goes back to MainActivity or simply finishes, depending on the
 * app type.
 */
package com.valvara.base.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.Constants;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Topic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class StudyListSegmentedActivity extends BaseSegmentedListActivity {

	@Override
	public void onCreation() throws ValvaraException  {
		if (ApplicationDetails.supportsCarousel()) {
			refreshTopics();
		}
	}
	
	public void refreshTopics() throws ValvaraException {
		topics = DataHandler.prepareTopicsForCarousel(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (ApplicationDetails.supportsCarousel()) {
			try {
				refreshTopics();
			} catch (ValvaraException e) {
				e.handleMe(this);
			}
			// Redraws the list after topics has been replaced; this runs even when refreshTopics
			// threw and the error was handled.
			adapter.notifyDataSetChanged();
		}
	}

	// Maps a list position (with one header row per section) to an index in topics
	private Topic getTopic(int positionClickedOn) {
		// Each section takes one header row plus its items, and topics holds the items of all
		// sections in order. With section sizes [2,3], position 4 fails the first check (4 < 3)
		// and passes the second (4 < 7), giving 4 - 2 = topics[2]. Positions past the last section
		// leave topicNumber at 0.
		int topicNumber = 0;
		int sectionNumber = 1;
		int itemCounter = 0;
		for (Map.Entry<String, ArrayList<String>> entry : listItemNames.entrySet()) {
			itemCounter = itemCounter + 1;
			itemCounter = itemCounter + entry.getValue().size();
			if (positionClickedOn < itemCounter) {
				topicNumber = positionClickedOn - sectionNumber;
				break;
			}
			sectionNumber++;
		}
		return topics.get(topicNumber);
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		
		if (ApplicationDetails.supportsCarousel()) {
			Topic topic = getTopic(position);
			ActivityTrafficController.goToCarouselActivity(this, topic);
		}
		else{
			// The adapter item is the display name, which is also the PDF's file stem in the study
			// directory.
			String filePath = Utils.getFullPathOfAppDataDirectoryOnExternalStorage(this) + ApplicationDetails.getStudyDirectoryName() + "/"
					+ (String) adapter.getItem(position) + ".pdf";
			try {
				ActivityTrafficController.showPDF(this, filePath, false);
			} catch (ValvaraException e) {
				e.handleMe(this);
			}
		}
		
	}
	
	@Override
	public LinkedHashMap<String, ArrayList<String>> getNamesList() throws ValvaraException{
		return DataHandler.prepareTopicNamesForStudy(this,ApplicationDetails.getStudyPlistFileName());
	}
	
	@Override
	protected String getListTitle() {
		return ApplicationDetails.getStudyTitle();
	}
	
	public View.OnClickListener homeButtonListener = new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
	    // Apps with a main screen start MainActivity and then finish; every other type only
	    // finishes this screen.
	    if(ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_MAIN_SCREEN ) {
      	  startActivity(new Intent(StudyListSegmentedActivity.this,MainActivity.class));
      	  finish();
        }
        else {
      	  	finish();
        }
		}
	};
}
