/*
 * Builds the mock test screen in code: a navigation bar on top, an optional footer bar at the
 * bottom, and a scrolling area between them that holds a bordered chart box with a start button
 * centred below it. setup runs the base setup, installs contentView on the activity, then sets the
 * title and home button. setContentView creates the views, attaches them, and hands the start
 * button and the empty top frame to the hosting activity. The activity must therefore be a
 * MockTestActivity.
 */
package com.valvara.base.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.valvara.base.R;
import com.valvara.base.activity.MockTestActivity;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.Dimens;

/**
 * The mock test Layout
 * 
 */
public class MockTestLayout extends BaseLayout {

    /**
     * Fixed id for the chart box. The bottom frame's BELOW rule refers to it, so the chart must
     * carry this id.
     */
    private static final int CHART_LAYOUT_ID = 100;
    /**
     * Fixed id given to the start button.
     */
    private static final int START_BUTTON_ID = 200;

    @Override
    public void setup(Activity vActivity) {
        // activity and contentView are read as soon as this returns, so the base setup must
        // already have assigned both.
        super.setup(vActivity);
        activity.setContentView(contentView);
        setTitle(UIUtils.getDisplayText(activity, R.string.mock_test));
        setUpHomeButton();
    }

    @Override
    public void setContentView() {
        contentView = new RelativeLayout(activity);
        contentView.addView(navigationBar);
        // The footer bar is attached only on big screens. It is pinned to the bottom at 44 dp
        // tall, for example 88 px at a density of 2.0.
        if (UIUtils.isScreenLayoutSizeBig(activity)) {
            // tab bar
            RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    UIUtils.convertDPToPixels(activity.getResources()
                            .getDisplayMetrics(), 44));
            footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            contentView.addView(footerBar, footerParams);
        }
        ScrollView scrollView = new ScrollView(activity);
        RelativeLayout.LayoutParams scrollViewLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The two rules place the scroll area under the navigation bar and above the footer bar,
        // so it fills the space between them.
        scrollViewLayoutParams.addRule(RelativeLayout.BELOW,
                navigationBar.getId());
        scrollViewLayoutParams.addRule(RelativeLayout.ABOVE,
                footerBar.getId());
        scrollView.setLayoutParams(scrollViewLayoutParams);

        RelativeLayout rootLayout = new RelativeLayout(activity);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // charElement
        LinearLayout chartLayout = new LinearLayout(activity);
        chartLayout.setBackgroundDrawable(AppGraphicUtils
                .getBarChartBorder(activity));
        // Needed by the bottom frame's BELOW rule. Without an id, the frame would not be anchored
        // under the chart.
        chartLayout.setId(CHART_LAYOUT_ID);
        chartLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams chartLayoutparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp: 10 on the left, top and right, and 40 under the
        // chart.
        chartLayoutparams.setMargins(10, 10, 10, 40);
        chartLayout.setLayoutParams(chartLayoutparams);

        LinearLayout topFrameLayout = new LinearLayout(activity);
        topFrameLayout.setOrientation(LinearLayout.VERTICAL);
        topFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout bottomFrame = new LinearLayout(activity);
        // Only the bottom padding is converted from dp (10 dp), so the button keeps a
        // density-scaled gap from the bottom edge.
        bottomFrame.setPadding(
                0,
                0,
                0,
                UIUtils.convertDPToPixels(activity.getResources()
                        .getDisplayMetrics(), 10));
        bottomFrame.setOrientation(LinearLayout.VERTICAL);
        // Centres the start button inside the full-width frame.
        bottomFrame.setGravity(Gravity.CENTER);
        

        // // MockTestStartButton

        Button beginTestButton = new Button(activity);
        beginTestButton.setId(START_BUTTON_ID);
        // The button is sized at 300 x 60 dp, for example 600 x 120 px at a density of 2.0.
        RelativeLayout.LayoutParams beginTestButtonLayoutParams = new RelativeLayout.LayoutParams(
                UIUtils.convertDPToPixels(activity.getResources()
                        .getDisplayMetrics(), 300),
                UIUtils.convertDPToPixels(activity.getResources()
                        .getDisplayMetrics(), 60));
        Dimens.setTextSize(activity, beginTestButton,
                Dimens.TextSizes.BeginTestButtonText);
        beginTestButton.setBackgroundDrawable(AppGraphicUtils
                .getStartButtonBackground(activity));
        beginTestButton.setTextColor(Color.BLACK);
        beginTestButton.setLayoutParams(beginTestButtonLayoutParams);
        bottomFrame.addView(beginTestButton);


        RelativeLayout.LayoutParams bottomFrameLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Stacks the button frame directly under the chart box inside the root RelativeLayout.
        bottomFrameLayoutParams.addRule(RelativeLayout.BELOW,
                chartLayout.getId());

        // The top frame is left empty here. It is handed to the activity and to the height helper
        // below.
        chartLayout.addView(topFrameLayout);

        rootLayout.addView(chartLayout);
        rootLayout.addView(bottomFrame, bottomFrameLayoutParams);

        scrollView.addView(rootLayout);
        contentView.addView(scrollView);

        // This runs after the whole tree is attached. The start button and top frame are then
        // passed to the activity through a cast, which throws ClassCastException if the host is
        // not a MockTestActivity.
        UIUtils.setTopFrameHeightForChart(activity, topFrameLayout);

        ((MockTestActivity) activity)
                .setMockTestStartButton(beginTestButton);
        ((MockTestActivity) activity).setTopFrame(topFrameLayout);

    }
}
