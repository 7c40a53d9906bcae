/*
 * Builds a sectioned list screen from a map that subclasses supply, from section title to item
 * names, shown in map order. onCreation sets the layout, hands LessonsHandler one ".pdf" file name
 * per item with the app data paths, builds one ItemAdapter per section, runs the subclass hook,
 * then attaches the adapter and a click listener that forwards to onListItemClick. When carousel
 * support is on, each row looks up a Topic by its overall index across sections and shows a lock
 * icon if that topic has no questions, so topics must hold one entry per row in list order.
 */
package com.valvara.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.layout.BaseSegmentedListLayout;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.LessonsHandler;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;
import com.valvara.widget.SeparatedListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseSegmentedListActivity extends BaseActivity implements Constants{
	
	SeparatedListAdapter adapter;
	BaseSegmentedListLayout baseLayout;
	public ListView listView;
	
	/**
	 * Insertion order of this map sets the order of sections and files.
	 */
	LinkedHashMap<String, ArrayList<String>> listItemNames;
	
	TextView listItem;

	/**
	 * One-based number of the section being added, incremented once per section.
	 */
	private int counterValue;

	ArrayList<Topic> topics;
	
	private int width;
	private int height;

	/**
	 * Running total of items over the sections added so far.
	 */
	private int itemsCount;

	public void onCreation(Bundle savedInstanceState) {
		setLayout(new BaseSegmentedListLayout(), getListTitle());
		
		try {
			listItemNames= getNamesList();
			
			new LessonsHandler(	this,

								getFileNames(listItemNames),
								Utils.getRootPathOfAppDataDirectoryOnExternalStorage(this),
								Utils.getFullPathOfAppDataDirectoryOnExternalStorage(this),
								ApplicationDetails.getStudyDirectoryName()

							  ).process();

			// Sections are built only after LessonsHandler has processed the files, and before the
			// subclass hook runs.
			setAdapter(listItemNames);
			
			onCreation();
		} catch (ValvaraException e) {
			e.handleMe(this);
		}
		
		listView.setAdapter(adapter);
 
		
        listView.setOnItemClickListener(listViewListener);
	}

	public ArrayList<String> getFileNames(Object topicsForStudy) throws ValvaraException{
		ArrayList<String> fileNames = new ArrayList<String>();
		// The argument is cast to a LinkedHashMap of name lists; for example {"Book": ["A", "B"]}
		// yields ["A.pdf", "B.pdf"].
		for (Map.Entry<String, ArrayList<String>> entry : ((LinkedHashMap<String, ArrayList<String>>)topicsForStudy).entrySet()) {
			for ( String entryValue : entry.getValue() ) {
				
				fileNames.add(entryValue + ".pdf");
			}
		}
		return fileNames;
	}

	protected void setLayout( BaseSegmentedListLayout baseLayout, String title )
	{
		this.baseLayout = baseLayout;
		this.baseLayout.setup(this, title);
	}

	/**
	 * Adds one list section per map entry, each listing the entry's names.
	 */
	private void setAdapter(LinkedHashMap<String, ArrayList<String>> bookAndTopics) throws ValvaraException {
		adapter = new SeparatedListAdapter(this);
	        for (Map.Entry<String, ArrayList<String>> entry : bookAndTopics.entrySet()) {
	        	ArrayList fixedList = new ArrayList();
	        	fixedList.add(entry.getKey());
	        	ArrayList<String> topicNames = entry.getValue();
	        	String[] array = new String[topicNames.size()];
	        	// Each adapter gets its section number and the item total including itself:
	        	// sections of 3 and 4 items get (1, 3) and (2, 7).
	        	counterValue++;	
	        	itemsCount += array.length;
	        	adapter.addSection(entry.getKey(), new ItemAdapter(this, 0, topicNames.toArray(array),counterValue, itemsCount));
	        }
	}
	
	
	public class ViewHolder {
        public TextView label;
        public RelativeLayout iconLayout;
        public int position;
    }
	
	/**
	 * Draws the rows of one section and maps each row to its Topic by overall index.
	 */
	public class ItemAdapter extends ArrayAdapter<String> {
		private final Context context;
		private final String[] values;
		private final int counter;
		private final int itemCount;

		public ItemAdapter(Context context, int textViewResourceId,
				String[] values, int counter,int itemsCount) {
			super(context, textViewResourceId, values);
			this.context = context;
			this.values = values;
			this.counter = counter;
			this.itemCount = itemsCount;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			
			// Recycled rows are reused as they are; the row's tag is read as a ViewHolder, so
			// every row must carry one.
			if(convertView == null){
				convertView = baseLayout.topicListRowWithIcon();
			}

			holder = (ViewHolder)convertView.getTag();
				
			holder.label.setText(values[position]);
			listItem = holder.label;
			
			//Load carousel related icons
			if(ApplicationDetails.supportsCarousel() ){
				// Later sections offset the row by the items before them: in a 4-item second
				// section with total 7, position 1 maps to 7+1-4=4, the fifth topic.
				Topic topic = topics.get(position);
				
				// Later sections start after the items of all earlier sections
				if(counter>1)
					topic = topics.get(itemCount+position-this.values.length );
				
				int questionCountForCurrentTopic = topic.getAllQuestionIds().size();
					// Topics with no questions get a lock icon in place of the row's icon.
					if(questionCountForCurrentTopic == 0)
					{
						ViewGroup.LayoutParams lp = holder.iconLayout.getLayoutParams();
						width = lp.width;
						height = lp.height;
						ImageView lockIcon = new ImageView(context);
						

						int heightInPixels,widthInPixels;
						if( UIUtils.isScreenLayoutSizeBig(context) )
						{
							heightInPixels = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 50);
							widthInPixels = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 50);
						}
						else
						{
							heightInPixels = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 30);
							widthInPixels = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 30);
						}
						
						// Old icons are removed first, in both branches, so a recycled row never
						// keeps or stacks lock icons.
						holder.iconLayout.removeAllViews();
						
						RelativeLayout.LayoutParams lockIconLayoutParams = new RelativeLayout.LayoutParams(heightInPixels,widthInPixels);
						// These margins are raw pixels, not dp.
						lockIconLayoutParams.setMargins(8, 4, 0, 0);
						lockIcon.setLayoutParams(lockIconLayoutParams);
						lockIcon.setBackgroundDrawable(AppGraphicUtils.getLockIcon(BaseSegmentedListActivity.this));
						holder.iconLayout.setBackgroundDrawable(null);
						holder.iconLayout.addView(lockIcon);
						
					}else{
						holder.iconLayout.removeAllViews();
					}
			}
			
			return convertView;
		}
	   
	}
	
	/**
	 * The bundle goes in as a Serializable under the key "BUNDLE_KEY".
	 */
	public Intent getIntentWithExtras(Activity sourceActivity, Class<?> toActivity, BaseBundle baseBundle){
		
		Intent intent = new Intent(sourceActivity, toActivity);
		
		Bundle extras = new Bundle();
		
		extras.putSerializable("BUNDLE_KEY", baseBundle);
		
		intent.putExtras(extras);

		return intent;
		
	}
	
	protected abstract String getListTitle();

	public abstract LinkedHashMap<String, ArrayList<String>> getNamesList() throws ValvaraException;
	
	protected abstract void onListItemClick(ListView listView, View selectedView, int position, long id);
	
	abstract void onCreation() throws ValvaraException;
	
	AdapterView.OnItemClickListener listViewListener= new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// Clicks go to the subclass together with the activity's list view.
			onListItemClick(listView, view, position, id);
		}
	};
}
