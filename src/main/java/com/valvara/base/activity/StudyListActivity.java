/*
 * Lists study PDFs. Before returning the names to show, getNamesList gives the ".pdf" file names
 * from getFileNames, the app data directory paths and the study directory name to
 * LessonsHandler.process. The names come from the study plist, flattened across topics, when the
 * app has a single topic, and from ApplicationDetails otherwise. A click rebuilds the file path
 * from the same directory and name plus ".pdf" and opens it, so each shown name must match a file
 * stem.
 */
package com.valvara.base.activity;

import android.view.View;
import android.widget.ListView;

import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.LessonsHandler;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class StudyListActivity extends BaseListActivity {
	
	protected  ArrayList<String> getNamesList() throws ValvaraException{
		
		// Runs before the names are returned, so the lesson files are processed before the list
		// shows them; a ValvaraException while building the names leaves this method.
		new LessonsHandler(StudyListActivity.this, getFileNames(),Utils.getRootPathOfAppDataDirectoryOnExternalStorage(StudyListActivity.this),Utils.getFullPathOfAppDataDirectoryOnExternalStorage(StudyListActivity.this),ApplicationDetails.getStudyDirectoryName()).process();
		return (ApplicationDetails.hasSingleTopic()? getPDFFileNames():ApplicationDetails.getNamesToList());
		
	}
	
	
	
	
	/**
	 * Flattens the plist's topic-to-names map in the LinkedHashMap's insertion order, so {A:[x,y],
	 * B:[z]} gives [x,y,z].
	 */
	public ArrayList<String> getPDFFileNames() throws ValvaraException{
		ArrayList<String> fileNames = new ArrayList<String>();
		LinkedHashMap<String, ArrayList<String>> fileNamesToList = DataHandler.prepareTopicNamesForStudy(this,ApplicationDetails.getStudyPlistFileName());
		for(Map.Entry<String, ArrayList<String>> entry : fileNamesToList.entrySet()){
			for (String entryValue : entry.getValue() ) {
				fileNames.add(entryValue);
			}
		}
		return fileNames;
	}
	
	/**
	 * Uses the same source as getNamesList and appends ".pdf" to each entry, so "Intro" becomes
	 * "Intro.pdf"; an empty source gives an empty list.
	 */
	private ArrayList<String> getFileNames() throws ValvaraException{
		ArrayList<String> fileNames = new ArrayList<String>();
		ArrayList<String> namesToList;
		if(ApplicationDetails.hasSingleTopic()){
			namesToList = getPDFFileNames();
		}
		else{
			namesToList = ApplicationDetails.getNamesToList();
		}
		for(String name : namesToList){
			fileNames.add(name + ".pdf");
		}
		return fileNames;
	}

	protected void onListItemClick(ListView l, View v, int position, long id){
		// The path has the same parts as the ones passed to LessonsHandler: data directory, study
		// directory, "/", name and ".pdf".
		String filePath = Utils.getFullPathOfAppDataDirectoryOnExternalStorage(this) + ApplicationDetails.getStudyDirectoryName() + "/"+ adapter.names.get(position)
				+ ".pdf";
		try {
			ActivityTrafficController.showPDF(this, filePath, false);
		} catch (ValvaraException e) {
			e.handleMe(this);
		}
	}
	
	protected void onCreation() {
		if(adapter!=null){
			adapter.setHasHeader(false);
			if(ApplicationDetails.hasStudyScreenWithTopicIcons()){
				adapter.setSupportsIcons(true);
			}
		}
	}
	
	@Override
	protected String getListTitle() {
		return ApplicationDetails.getNamesListTitle();
	}
	
}
