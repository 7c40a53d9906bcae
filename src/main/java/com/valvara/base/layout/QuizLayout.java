/*
 * Builds the quiz screen skeleton: a vertical root inside contentView, holding a weighted
 * container with a hidden ad slot above a scroll view, which wraps an empty vertical cell list.
 * setContentView stores these views on the host through setters and then attaches the root as read
 * back from the host, so the activity must be a BaseQuizActivity. setup runs the base setup and
 * then installs contentView on that activity.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.valvara.base.activity.BaseQuizActivity;

public class QuizLayout extends BaseLayout {

    /**
     * These are fixed view ids for the root, container, scroll view and cell list. Each appears
     * once, on a distinct view.
     */
    private final static int ROOT_LAYOUT_ID = 10;
    private final static int PARENT_LAYOUT_ID = 20;
    private final static int SCROLL_VIEW_ID = 30;
    private final static int CELL_LAYOUT_ID = 40;

    @Override
    public void setup(Activity vActivity) {
        // contentView must be assigned by the time the base setup returns, because it is installed
        // immediately after.
        super.setup(vActivity);
        ((BaseQuizActivity) activity).setContentView(contentView);
    }

    @Override
    public void setContentView() {
        contentView = new RelativeLayout(activity);
        LinearLayout parentMostLayout = new LinearLayout(activity);
        parentMostLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        parentMostLayout.setId(ROOT_LAYOUT_ID);

        parentMostLayout.setOrientation(LinearLayout.VERTICAL);
        
        LinearLayout parentLayout = new LinearLayout(activity);
        parentLayout.setId(PARENT_LAYOUT_ID);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // As the root's only child, a height of 0 with weight 1.0 gives this container the whole
        // root height.
        parentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1.0f));

        // Ad layout, hidden by default
        LinearLayout adLayout = new LinearLayout(activity);
        adLayout.setOrientation(LinearLayout.VERTICAL);
        adLayout.setGravity(Gravity.CENTER);
        // The ad slot stays GONE and takes no height until the activity shows it. When shown, it
        // pushes the scroll view down.
        adLayout.setVisibility(View.GONE);
        adLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        parentLayout.addView(adLayout);
        
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setId(SCROLL_VIEW_ID);
        // Leaves 2 raw pixels below the scrolled content.
        scrollView.setPadding(0, 0, 0, 2);
        scrollView.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout cellLayout = new LinearLayout(activity);
        cellLayout.setId(CELL_LAYOUT_ID);
        cellLayout.setOrientation(LinearLayout.VERTICAL);
        cellLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The scroll view has exactly one child, this cell list, which grows with its rows.
        scrollView.addView(cellLayout);

        parentLayout.addView(scrollView);

        parentMostLayout.addView(parentLayout);

        ((BaseQuizActivity) activity).setRootLayout(parentMostLayout);
        ((BaseQuizActivity) activity).setParentLayout(parentLayout);
        ((BaseQuizActivity) activity).setAdLayout(adLayout);
        ((BaseQuizActivity) activity).setScrollView(scrollView);
        ((BaseQuizActivity) activity).setCellLayout(cellLayout);
        // The root is fetched through the getter, so setRootLayout must run first. Otherwise a
        // different view, or none, would be attached.
        contentView.addView(((BaseQuizActivity) activity).getRootLayout());

    }

}
