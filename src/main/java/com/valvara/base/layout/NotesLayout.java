/*
 * Builds the notes screen as two full-size containers stacked in a vertical root, both initially
 * GONE, so nothing shows until the activity reveals one. The first holds a ViewFlipper with two
 * WebViews, which shows one child at a time. The second holds the navigation bar above a single
 * WebView. setContentView hands the three WebViews, the flipper and both containers to the host,
 * which must be a NotesActivity.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.valvara.base.activity.NotesActivity;

public class NotesLayout extends BaseLayout {

    @Override
    public void setup(Activity vActivity) {
        super.setup(vActivity);
        // Installs contentView right after the base setup, which must already have assigned it.
        activity.setContentView(contentView);

    }

    @Override
    public void setContentView() {
        contentView = new RelativeLayout(activity);
        LinearLayout rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Fills the screen and stacks the two alternative containers vertically.
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        //divided
        LinearLayout linearLayoutForMergedTopics = new LinearLayout(activity);
        // Starts hidden. The navigation bar is only in the other container, so this one shows no
        // bar when made visible.
        linearLayoutForMergedTopics.setVisibility(View.GONE);
        linearLayoutForMergedTopics.setOrientation(LinearLayout.VERTICAL);
        linearLayoutForMergedTopics.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        ViewFlipper viewFlipper = new ViewFlipper(activity);
        // A height of 0 with weight 1.0 lets the flipper fill all of its container's height.
        LinearLayout.LayoutParams viewFlipperParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        viewFlipper.setLayoutParams(viewFlipperParams);

        WebView noteViewOne = new WebView(activity);
        noteViewOne.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        WebView noteViewTwo = new WebView(activity);
        noteViewTwo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // The flipper holds exactly these two pages, and ViewFlipper displays one of them at a
        // time.
        viewFlipper.addView(noteViewOne);
        viewFlipper.addView(noteViewTwo);

        linearLayoutForMergedTopics.addView(viewFlipper);

        //with out divided///////////////////
        LinearLayout linearLayoutForWithoutMergedTopics = new LinearLayout(activity);
        // Also starts hidden. It holds the single-page note view.
        linearLayoutForWithoutMergedTopics.setVisibility(View.GONE);
        linearLayoutForWithoutMergedTopics.setOrientation(LinearLayout.VERTICAL);
        linearLayoutForWithoutMergedTopics.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        WebView noteView = new WebView(activity);
        noteView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        linearLayoutForWithoutMergedTopics.addView(noteView);
        
        rootLayout.addView(linearLayoutForMergedTopics);
        // Insertion at index 0 places the navigation bar above the WebView, even though it is
        // added after it. The bar keeps the 44 dp params set in its constructor.
        linearLayoutForWithoutMergedTopics.addView(navigationBar, 0);
        rootLayout.addView(linearLayoutForWithoutMergedTopics);

        // Everything goes under contentView. The casts to NotesActivity below throw
        // ClassCastException for any other host.
        contentView.addView(rootLayout);
        
        ((NotesActivity) activity).setNoteViewOne(noteViewOne);
        ((NotesActivity) activity).setNoteViewTwo(noteViewTwo);
        ((NotesActivity) activity).setNoteViewForWithoutMergedTopics(noteView);
        ((NotesActivity) activity).setViewFlipper(viewFlipper);
        ((NotesActivity) activity).setLinearLayoutForMergedTopics(linearLayoutForMergedTopics);
        ((NotesActivity) activity).setLinearLayoutForWithoutMergedTopics(linearLayoutForWithoutMergedTopics);
    }
}
