/*
 * Shows study topics grouped into sections, one per main title, through a SeparatedListAdapter
 * whose sections are ItemAdapters; each row shows a progress meter or a lock icon. Section names
 * come from the study plist via DataHandler, while the topics themselves are a separate flat list,
 * and the code maps between list rows and that list by counting section headers and earlier
 * section sizes, so both must list topics in the same order. The fields width, height and percent
 * are shared: getView writes them for each row, and ProgressMeter captures percent when it is
 * built and reads width and height when it draws.
 */
package com.valvara.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.layout.TopicListSegmentedLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;
import com.valvara.widget.SeparatedListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class TopicListSegmentedActivity extends BaseActivity {

	public ListView listView;

	public TextView listItem;
	private int width;
	private int height;
	/**
	 * Running totals filled by setAdapter; nothing resets them, so they are only correct if the
	 * adapter is built once.
	 */
	private int itemsCount;
	private int counterValue;

	private SeparatedListAdapter adapter;
	LinkedHashMap<String, ArrayList<String>> topicNamesForStudy;
	ArrayList<Topic> topics;
	View percentView;
	/**
	 * Written by getView for the row being bound; each ProgressMeter copies it into its sweep
	 * angle when constructed.
	 */
	int percent = 0;

	@Override
	protected void onCreation(final Bundle savedInstanceState) {
		setLayout(new TopicListSegmentedLayout());

		try {
			// set key = as main title and value as sub titles
			topicNamesForStudy = DataHandler.prepareTopicNamesForStudy(this,
					ApplicationDetails.getStudyPlistFileName());

			setAdapter(topicNamesForStudy);

			refreshTopics();

			refreshQuestionIds();

		} catch (ValvaraException ex) {
			ex.handleMe(this);
		}

		// Runs after the catch, so it executes whether or not loading the data succeeded.
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(listViewListener);
	}

	private void refreshQuestionIds() throws ValvaraException {
		DataHandler.setQuestionIdsFromTestStatistics(this, topics);
	}

	public void refreshTopics() throws ValvaraException {
		topics = DataHandler.prepareTopicsForCarousel(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		try {
			refreshTopics();
			refreshQuestionIds();

		} catch (final ValvaraException ex) {
			ex.handleMe(this);
		}

		// The ItemAdapters read the topics field directly, so replacing the list and notifying is
		// enough to redraw the meters with fresh counts.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Each section adds a header row before its items, so the flat topic index is the row position
	 * minus the number of headers so far. Example with sections of 2 and 3 topics: rows are 0
	 * header, 1–2, 3 header, 4–6; tapping row 4 gives count 3 then 7, stops in section 2, and
	 * returns topics.get(4 - 2), the first topic of the second section. If no section matches,
	 * index 0 is used.
	 */
	private Topic getTopic(final int positionOfClickedRow){
		int count = 0;
		int topicPositionToBeReturned = 0;
		int sectionNumber = 1;

		// search the hashmap for key to find corresponding topic; each section adds a header row
		for(Map.Entry<String, ArrayList<String>> entry : topicNamesForStudy.entrySet()) {
			count = count + entry.getValue().size() + 1;

			if (positionOfClickedRow < count){
				topicPositionToBeReturned = positionOfClickedRow - sectionNumber;
				break;
			}
			sectionNumber++;
		}

		return topics.get(topicPositionToBeReturned);
	}

	AdapterView.OnItemClickListener listViewListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(final AdapterView<?> parent, final View child,
				final int position, final long id) {

			// topic details captured
			final Topic topicSelected = getTopic(position);

			// Navigation for the chosen topic is left to ActivityTrafficController.
			ActivityTrafficController.onTopicSelected(TopicListSegmentedActivity.this, topicSelected);
		}

	};

	/**
	 * Wraps the bundle under "BUNDLE_KEY" with no intent flags.
	 */
	public Intent getIntentWithExtras(Activity activity, final Class<?> cls,
			final BaseBundle baseBundle) {
		final Intent intent = new Intent(activity, cls);
		final Bundle bundle = new Bundle();
		bundle.putSerializable("BUNDLE_KEY", baseBundle);
		intent.putExtras(bundle);
		return intent;
	}

	// get all the key and corresponding value from linkedHashMap and add into
	// adapter
	private void setAdapter(
			LinkedHashMap<String, ArrayList<String>> topicNamesForStudy) throws ValvaraException{

		// Create ListView Adapter
		adapter = new SeparatedListAdapter(this);

		// Add a section for each main title
		for (final Map.Entry<String, ArrayList<String>> entry : topicNamesForStudy
				.entrySet()) {

			final ArrayList<String> mainTitleList = new ArrayList<String>();
			mainTitleList.add(entry.getKey());
			final ArrayList<String> listOfSubTitles = entry.getValue();
			final String[] listOfSubTitlesArray = new String[listOfSubTitles
			                                                 .size()];

			// counterValue becomes the 1-based section number and itemsCount the number of items
			// up to and including this section; for sections of 2 and 3 topics the adapters
			// receive (1, 2) and (2, 5).
			counterValue = counterValue + 1;
			itemsCount = itemsCount + listOfSubTitlesArray.length;

			adapter.addSection(entry.getKey(), new ItemAdapter(this, 0,
					listOfSubTitles.toArray(listOfSubTitlesArray), counterValue, itemsCount));
		}
	}

	public class ViewHolder {
		public TextView label;
		public int position;
		public TextView progressText;
		public RelativeLayout progressMeter;
	}

	public class ItemAdapter extends ArrayAdapter<String> {
        private final Context context;
        private final String[] values;
        private final int counter;
        private final int itemCount;

        public ItemAdapter(final Context context, final int textViewResourceId,
                final String[] objects, final int counterValue, final int itemsCountValue) {
            super(context, textViewResourceId, objects);

            this.context = context;
            values = objects;
            counter = counterValue;
            itemCount = itemsCountValue;
        }

        @Override
        public View getView(final int position, View convertView,
                final ViewGroup parent) {
            // create a new row when there is no recycled view
            if (convertView == null) {
                convertView = ((TopicListSegmentedLayout) getBaseLayout())
                        .topicListRow();
            }

            // The row view's tag must already hold a ViewHolder, both for new rows from
            // topicListRow and for recycled ones.
            final ViewHolder holder = (ViewHolder) convertView.getTag();

            // Setting topic titles
            holder.label.setText(values[position]);
            listItem = holder.label;

            // Maps a row inside a section to the flat topics list: itemCount minus values.length
            // is the number of topics in earlier sections. For the second section above (2, 5)
            // with 3 values, position 1 gives 5 + 1 - 3 = 3. The first section uses the position
            // directly.
            Topic selectedTopic = topics.get(position);
            if (counter > 1) {
                selectedTopic = topics.get(itemCount + position - values.length);
            }

            final int totalQuestions = selectedTopic.getAllQuestionIds().size();

            // A topic with no question IDs is shown locked: the meter is emptied and given a lock
            // icon of 50dp on big screen layouts or 30dp otherwise, with its background cleared.
            if (totalQuestions == 0) {
                final ViewGroup.LayoutParams params = holder.progressMeter
                        .getLayoutParams();
                width = params.width;
                height = params.height;
                final ImageView imageCurved = new ImageView(context);

                int imageHeight = 0;
                int imageWidth = 0;

                if (UIUtils.isScreenLayoutSizeBig(context)) {
                    imageHeight = UIUtils.convertDPToPixels(context
                            .getResources().getDisplayMetrics(), 50);
                    imageWidth = UIUtils.convertDPToPixels(context
                            .getResources().getDisplayMetrics(), 50);
                } else {
                    imageHeight = UIUtils.convertDPToPixels(context
                            .getResources().getDisplayMetrics(), 30);
                    imageWidth = UIUtils.convertDPToPixels(context
                            .getResources().getDisplayMetrics(), 30);
                }

                holder.progressMeter.removeAllViews();
                final RelativeLayout.LayoutParams lockIconDimensions = new RelativeLayout.LayoutParams(
                        imageHeight, imageWidth);
                lockIconDimensions.setMargins(8, 4, 0, 0);
                imageCurved.setLayoutParams(lockIconDimensions);

                imageCurved.setBackgroundDrawable(AppGraphicUtils
                        .getLockIcon(TopicListSegmentedActivity.this));
                holder.progressMeter
                        .setBackgroundDrawable(null);

                holder.progressMeter.addView(imageCurved);
            } else {
                final int correctQuestions = selectedTopic
                        .getCorrectQuestionIds().size();
                // Integer division truncates; 7 correct out of 9 gives 700 / 9 = 77.
                percent = (correctQuestions * 100) / totalQuestions;
                holder.progressMeter
                        .setBackgroundDrawable(AppGraphicUtils
                                .getProgressBack(TopicListSegmentedActivity.this));
                holder.progressMeter.removeAllViews();
                // The arc view is added only for a non-zero percentage, but the percentage text is
                // added in every unlocked case.
                if (percent > 0) {
                    final ViewGroup.LayoutParams params = holder.progressMeter
                            .getLayoutParams();
                    width = params.width;
                    height = params.height;
                    // percent is already set for this row, so the meter captures the right value;
                    // width and height, however, are read from the shared fields when onDraw runs,
                    // not when this row was bound.
                    percentView = new ProgressMeter(TopicListSegmentedActivity.this);
                    holder.progressMeter.removeAllViews();
                    holder.progressMeter.addView(percentView);
                } else {
                    holder.progressMeter.removeAllViews();
                }
                holder.progressMeter
                        .addView(((TopicListSegmentedLayout) getBaseLayout())
                                .setUpProgressTextView(percent));
            }
            return convertView;
        }
    }

	@SuppressLint("DrawAllocation")
	class ProgressMeter extends View {
		// sweep angle in degrees for the current percentage
		float currentPercent = 3.6F * percent;

		public ProgressMeter(final Context context) {
			super(context);
		}

		@Override
		protected void onDraw(final Canvas canvas) {
			final RectF rectF = new RectF(0, 0, width, height);

			final Paint paint = new Paint();
			paint.setAntiAlias(true); // smoothens the edges of the progress bar
			paint.setDither(true);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);

			final Bitmap foregroundBitmap = AppGraphicUtils
					.getProgressForeground(TopicListSegmentedActivity.this);
			// The foreground image is scaled to the meter size and used as a clamped shader, so
			// the wedge is filled with that image instead of a flat colour.
			final Bitmap bitmap = Bitmap.createScaledBitmap(foregroundBitmap, width,
					height, true);
			final Shader shader = new BitmapShader(bitmap,
					Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			paint.setShader(shader);

			if (currentPercent != 0) {
				// Sweeps clockwise from the 3 o'clock position; useCenter set to true draws a pie
				// wedge rather than just an arc.
				canvas.drawArc(rectF, 0, currentPercent, true, paint);
			}
		}
	}
}
