/*
 * Builds and refreshes the topic list screen of a TopicList. setAdapter installs an IconicAdapter
 * that reads the TopicList's topics on each count and row request. refreshValuesOnRestart reloads
 * the topics and their question ids through DataHandler and then notifies that adapter. getView
 * picks a row layout from ApplicationDetails flags and screen size, then fills the row's
 * ViewHolder and shows either a lock icon for a topic without questions or a pie-shaped progress
 * arc with a percentage text. The adapter fields percent, width and height pass values from
 * getView to ProgressMeter.
 */
package com.valvara.base.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.activity.TopicList;
import com.valvara.base.activity.TopicListFragmentActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.Topic;

import java.util.ArrayList;
import java.util.Iterator;

public class TopicListHelper {

    public static void setAdapter(final TopicList topicList) {
        topicList.getListView().setAdapter(new IconicAdapter(topicList));
    }

    /**
     * Makes count rows fill the list exactly: with a list 800 px high and count 5, each row gets a
     * minimum height of 160 px. Scrolling is turned off because the rows are sized to fit.
     */
    public static void setMinimumHeightOfListRow(TopicList topicList, final int count, final View convertView) {
        final ListView listView = topicList.getListView();
        //the list height is only known after layout, so the row height is set once the layout pass is done
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int totalHeight = listView.getHeight();
                final int rowHeight = (totalHeight / count);
                listView.setScrollContainer(false);
                listView.setVerticalScrollBarEnabled(false);
                convertView.setMinimumHeight(rowHeight);
                // Removing the listener makes it run once per registration; otherwise every later
                // layout pass would reset the row height again.
                listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Fills the question ids of the given topics from stored test statistics, in place, through
     * DataHandler.
     */
    public static void refreshQuestionIds(Context context, ArrayList<Topic> topics) throws ValvaraException {
        DataHandler.setQuestionIdsFromTestStatistics(context, topics);
    }

    /* Get topic list for the current application type */

    public static ArrayList<Topic> refreshTopics(Context context, BaseBundle baseBundle) throws ValvaraException {
        // The topic source depends on the app type: the topic-screen data as is, the same data
        // without the mock test topic, or the topics under the main title of the bundle's topic.
        ArrayList<Topic> topics;
        if (ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_TOPIC_SCREEN) {
            topics = DataHandler.getDataForAppWithTopicScreen(context);
        } else if (ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_MAIN_SCREEN) {
            topics = DataHandler.getDataForAppWithTopicScreen(context);
            // Removing through the iterator avoids a ConcurrentModificationException; every topic
            // whose title matches the mock test name is dropped, duplicates included.
            for (Iterator<Topic> iterator = topics.iterator(); iterator.hasNext(); ) {
                Topic topic = iterator.next();
                if (topic.getTitle().equals(ApplicationDetails.getMockTestTopicName()))
                    iterator.remove();
            }
        } else {
            topics = DataHandler.getTopics(baseBundle.getTopic().getMainTitle(), context);
        }
        return topics;
    }

    /**
     * Topics are replaced before question ids are refreshed, so the ids land on the new list. If
     * refreshTopics throws, setTopics is skipped and the old list stays; the adapter is notified
     * either way.
     */
    public static void refreshValuesOnRestart(TopicList topicList) {
        try {
            topicList.setTopics(TopicListHelper.refreshTopics(
                    topicList.getContext(),
                    topicList.getBaseBundle()
            ));
            refreshQuestionIds(topicList.getContext(), topicList.getTopics());
            // The flag is only ever set to true here, once the lite app has become the full
            // version through an in-app purchase.
            if (!topicList.getAlreadyFetchedFullVersionTopics()) {
                if (Utils.wasOriginallyLiteVersionAndIsNowFullVersionAfterInAppPurchase(topicList.getContext())) {
                    topicList.setAlreadyFetchedFullVersionTopics(true);
                }
            }
        } catch (ValvaraException exception) {
            exception.handleMe(topicList.getContext());
        }
        (((BaseAdapter) (topicList.getListView().getAdapter()))).notifyDataSetChanged();
    }

    /**
     * Row views are found through this holder, read from the row's tag; getView casts the tag and
     * uses label at once, so each row layout must carry a ViewHolder with its views set.
     */
    public static class ViewHolder {
        public TextView label;
        public TextView description;
        public ImageView icon;
        public TextView progressText;
        public RelativeLayout progressMeter;
        public int position;
    }

    static class IconicAdapter extends BaseAdapter {

        /**
         * percent is the last computed score, read by a ProgressMeter when it is built; width and
         * height are the progress meter's layout size from the latest bound row, read when a
         * ProgressMeter draws.
         */
        TopicList topicList;
        int percent = 0;
        View percentView;
        private int width, height;

        IconicAdapter(TopicList topicList) {
            this.topicList = topicList;
        }


        /**
         * The size is read live from the TopicList, so after setTopics and notifyDataSetChanged
         * the row count follows the new list.
         */
        public int getCount() {
            return (topicList.getTopics().size());
        }

        /**
         * Returns the position itself rather than the Topic, and getItemId returns 0 for every
         * row.
         */
        public Object getItem(int position) {
            return (position);
        }

        public long getItemId(int position) {
            return (0);
        }

        /**
         * A row layout is built only when no recycled view is given; recycled rows keep the layout
         * they were built with and are only refilled below.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                if (ApplicationDetails.hasTopicScreenWithDescription() || ApplicationDetails.hasTopicScreenWithDescriptionAndIcon()) {
                    convertView = TopicListLayoutHelper.topicListRowWithDescription(topicList.getContext());
                    if (UIUtils.isScreenLayoutSizeBig(topicList.getContext())) {
                        if (ApplicationDetails.hasTopicScreenWithDescriptionAndIcon())
                            convertView = TopicListLayoutHelper.topicListRowWithDescriptionAndIconForTablets(topicList.getContext());
                        else
                            convertView = TopicListLayoutHelper.topicListRowWithDescriptionForTablets(topicList.getContext());
                    }
                    // Description rows without icons get a 100 dp minimum height; rows with
                    // description and icon keep their layout's own height.
                    if (!ApplicationDetails.hasTopicScreenWithDescriptionAndIcon())
                        convertView.setMinimumHeight(UIUtils.convertDPToPixels(topicList.getContext().getResources().getDisplayMetrics(), 100));
                } else {
                    //tablets with topic icons use their own row layout
                    if (UIUtils.isScreenLayoutSizeBig(topicList.getContext()) && ApplicationDetails.hasTopicScreenWithDescriptionAndIcon())
                        convertView = TopicListLayoutHelper.topicListRowWithTopicIconsForTablets(topicList.getContext());
                    else
                        convertView = TopicListLayoutHelper.topicListRow(topicList.getContext());
                    if (ApplicationDetails.fitItemsOfTopicListToHeight())
                        TopicListHelper.setMinimumHeightOfListRow(topicList, getCount(), convertView);
                }
            }
            // Assumes the row layout set a ViewHolder as its tag.
            ViewHolder holder = (ViewHolder) convertView.getTag();

            holder.label.setTextColor(ApplicationDetails.getTopicCellTextColor());
            Topic topic = topicList.getTopics().get(position);
            holder.label.setText(topic.getTitle());

            // On big screens the background is cleared first so a recycled row does not keep the
            // highlight of the row it showed before; only the selected topic position gets the
            // selector color. This branch needs the context to be a TopicListFragmentActivity.
            if (UIUtils.isScreenLayoutSizeBig(topicList.getContext())) {
                convertView.setBackgroundDrawable(null);
                if (position == ((TopicListFragmentActivity) topicList.getContext()).getBaseBundle().getSelectedTopicPosition()) {
                    convertView.setBackgroundColor(Color.parseColor(ApplicationDetails.getListItemSelectorColor()));
                }
            }

            //Topic icon
            if (ApplicationDetails.hasTopicScreenWithDescriptionAndIcon()) {
                holder.icon.setVisibility(View.VISIBLE);
                // The icon resource is looked up by the topic's title.
                holder.icon.setImageResource(Topic.getTopicIconId(topicList.getContext(), topic.getTitle()));
                if (UIUtils.isScreenLayoutSizeBig(topicList.getContext())) {
                    // The icon is made square, its side given in dp by ApplicationDetails and
                    // converted to pixels for the display density.
                    holder.icon.getLayoutParams().height = UIUtils.convertDPToPixels(topicList.getContext().getResources().getDisplayMetrics(), ApplicationDetails.getTopicListRowIconWidthAndHeight(topicList.getContext()));
                    holder.icon.getLayoutParams().width = UIUtils.convertDPToPixels(topicList.getContext().getResources().getDisplayMetrics(), ApplicationDetails.getTopicListRowIconWidthAndHeight(topicList.getContext()));
                } else {
                    holder.icon.getLayoutParams().height = UIUtils.convertDPToPixels(topicList.getContext().getResources().getDisplayMetrics(), ApplicationDetails.getTopicListRowIconWidthAndHeight(topicList.getContext()));
                    holder.icon.getLayoutParams().width = UIUtils.convertDPToPixels(topicList.getContext().getResources().getDisplayMetrics(), ApplicationDetails.getTopicListRowIconWidthAndHeight(topicList.getContext()));
                }
            }

            //set list row height
            if (ApplicationDetails.supportsCustomSubTopicsListHeight())
                convertView.setMinimumHeight(UIUtils.convertDPToPixels(topicList.getContext().getResources().getDisplayMetrics(), ApplicationDetails.getSubTopicsListHeight(topicList.getContext())));

            //Topic description
            if (ApplicationDetails.hasTopicScreenWithDescription() || ApplicationDetails.hasTopicScreenWithDescriptionAndIcon()) {
                holder.description.setVisibility(View.VISIBLE);

                holder.description.setText(topic.getDescription());
            }


            //progress meter
            int questionCountForCurrentTopic = topic.getAllQuestionIds().size();
            // Topics with no questions show a lock instead of progress, which also keeps the
            // percent division below from dividing by zero.
            if (questionCountForCurrentTopic == 0) {
                // Set the width and height so we can draw onto it
                ViewGroup.LayoutParams lp = holder.progressMeter.getLayoutParams();
                width = lp.width;
                height = lp.height;

                ImageView lockIcon = new ImageView(topicList.getContext());
                int lockIconWidth, lockIconHeight;
                if (UIUtils.isScreenLayoutSizeBig(topicList.getContext())) {
                    lockIconWidth = UIUtils.convertDPToPixels(topicList.getContext().getResources().getDisplayMetrics(), 50);
                    lockIconHeight = UIUtils.convertDPToPixels(topicList.getContext().getResources().getDisplayMetrics(), 50);
                } else {
                    lockIconWidth = UIUtils.convertDPToPixels(topicList.getContext().getResources().getDisplayMetrics(), 30);
                    lockIconHeight = UIUtils.convertDPToPixels(topicList.getContext().getResources().getDisplayMetrics(), 30);
                }
                // Clears any arc or text left in a recycled row before the lock is added.
                holder.progressMeter.removeAllViews();

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(lockIconWidth, lockIconHeight);
                // These margins are raw pixels, not converted from dp.
                layoutParams.setMargins(8, 4, 0, 0);
                lockIcon.setLayoutParams(layoutParams);
                lockIcon.setBackgroundDrawable(AppGraphicUtils.getLockIcon(topicList.getContext()));
                holder.progressMeter.setBackgroundDrawable(null);
                holder.progressMeter.addView(lockIcon);
            } else {
                // Integer math rounds down: 7 correct of 9 questions gives 700 / 9 = 77. The value
                // goes in the adapter field so the ProgressMeter built next picks it up.
                percent = topic.getCorrectQuestionIds().size() * 100 / questionCountForCurrentTopic;
                holder.progressMeter.setBackgroundDrawable(AppGraphicUtils.getProgressBack(topicList.getContext()));
                holder.progressMeter.removeAllViews();
                // The arc view is added only for a score above zero; the percentage text is added
                // in both cases.
                if (percent > 0) {
                    // Set the width and height so we can draw onto it
                    ViewGroup.LayoutParams lp = holder.progressMeter.getLayoutParams();
                    width = lp.width;
                    height = lp.height;
                    // A new ProgressMeter is built for each bind, so it takes the percent of this
                    // topic at this moment.
                    percentView = new ProgressMeter(topicList.getContext());
                    holder.progressMeter.removeAllViews();
                    holder.progressMeter.addView(percentView);
                } else
                    holder.progressMeter.removeAllViews();

                // Added after the arc, so as the later child of the RelativeLayout the text is
                // drawn on top of it.
                holder.progressMeter.addView(TopicListLayoutHelper.setUpProgressTextView(topicList.getContext(), percent));
            }

            return (convertView);
        }

        @SuppressLint("DrawAllocation")
        class ProgressMeter extends View {
            /**
             * Turns the percent into degrees at 3.6 per percent: 77% gives a sweep of 277.2
             * degrees.
             */
            float currentPercent = 3.6f * percent;

            public ProgressMeter(Context context) {
                // The context argument is ignored; the TopicList's context is used instead.
                super(topicList.getContext());
            }

            protected void onDraw(Canvas canvas) {
                // width and height come from the adapter fields at draw time, which hold the meter
                // size of the last bound row.
                RectF rect = new RectF(0, 0, width, height);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                Bitmap bitmap = AppGraphicUtils.getProgressForeground(topicList.getContext());
                // The foreground image is scaled to the meter size and used as a clamped shader,
                // so the drawn wedge shows the matching slice of the image.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                BitmapShader shader = new BitmapShader(scaledBitmap, Shader.TileMode.CLAMP,
                        Shader.TileMode.CLAMP);
                paint.setShader(shader);

                // Starts at 0 degrees, the three o'clock position, and sweeps clockwise; useCenter
                // true draws a pie wedge. A zero sweep is skipped.
                if (currentPercent != 0)
                    canvas.drawArc(rect, 0.0f, currentPercent, true, paint);
            }
        }

    }

}
