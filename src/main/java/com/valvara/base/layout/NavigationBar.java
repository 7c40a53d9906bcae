/*
 * Builds a 44 dp horizontal title bar in code and exposes each of its controls as a public final
 * field so screens can show, hide and wire them. Only the title text and the small right-side
 * wrapper start visible; every button and the number labels begin GONE, so a GONE control takes no
 * width until a caller makes it visible. The title uses weight 1 with zero width, so it takes
 * whatever width the visible controls leave. Children are added in a fixed order that sets their
 * left-to-right position: home, settings, title, question label wrapper, notes, info, left arrow,
 * navigation number, right arrow, delete all, edit.
 */
package com.valvara.base.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvara.base.R;
import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.vo.ApplicationDetails;

public class NavigationBar extends LinearLayout {

    /**
     * Only the title and home button are given ids. These values are 30 and 10.
     */
    private static final int TITLE_TEXT_VIEW_ID = 30;
    private static final int BUTTON_HOME_ID = 10;

    /**
     * These references are final and set once in the constructor. Callers change visibility, text
     * and listeners on them, but never swap the views themselves.
     */
    public final Button btnHome;
    public final TextView titleTextView;
    public final TextView questionNumberTextView;
    public final Button btnNotes;
    public final ImageButton left;
    public final TextView navigationQuestionNumberTextView;
    public final ImageButton right;
    public final Button btnEdit;
    public final Button btnDeleteAll;
    public final Button btnSettings;
    public final Button btnInfo;

    /**
     * The suppression covers setBackgroundDrawable, which is deprecated on newer Android versions
     * but still used for every background here.
     */
    @SuppressWarnings("deprecation")
    public NavigationBar(Context context) {
        super(context);
        // The bar's height is 44 dp converted to pixels for the current display. Its width follows
        // the parent.
        LinearLayout.LayoutParams navigationBarParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, UIUtils.convertDPToPixels(context
                        .getResources().getDisplayMetrics(), 44));

        setBackgroundDrawable(AppGraphicUtils.getNavigationBar(context));
        /*
         * navigation bar
         */
        setOrientation(LinearLayout.HORIZONTAL);
        // The padding is 3 raw pixels on each side, so the space left for children is the bar
        // height minus 6 px.
        setPadding(3, 3, 3, 3);
        setLayoutParams(navigationBarParams);
        /*
         * home button
         */

        btnHome = new Button(context);
        btnHome.setId(BUTTON_HOME_ID);
        LinearLayout.LayoutParams btnHomeLayoutParams = new LinearLayout.LayoutParams(
                UIUtils.convertDPToPixels(context.getResources()
                        .getDisplayMetrics(), 35), UIUtils.convertDPToPixels(
                        context.getResources().getDisplayMetrics(), 35));
        // In a horizontal LinearLayout only the vertical part of a child's gravity takes effect,
        // so this centres the 35 dp square button vertically.
        btnHomeLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        btnHome.setGravity(Gravity.CENTER);
        // Hidden until a screen needs a back or home control. Because the view is GONE, it takes
        // no width.
        btnHome.setVisibility(View.GONE);
        btnHome.setBackgroundDrawable(AppGraphicUtils.getBack(context));
        btnHome.setLayoutParams(btnHomeLayoutParams);

        //settings button
        btnSettings = new Button(context);
        LinearLayout.LayoutParams btnSettingsLayoutParams = new LinearLayout.LayoutParams(
                UIUtils.convertDPToPixels(context.getResources()
                        .getDisplayMetrics(), 35), UIUtils.convertDPToPixels(
                        context.getResources().getDisplayMetrics(), 35));
        btnSettingsLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        btnSettings.setGravity(Gravity.CENTER);
        btnSettings.setVisibility(View.GONE);
        // 10 raw pixels of left margin separate settings from the home button when both are shown.
        btnSettingsLayoutParams.setMargins(10, 0, 0, 0);
        btnSettings.setBackgroundDrawable(AppGraphicUtils.getSettingsIcon(context));
        btnSettings.setLayoutParams(btnSettingsLayoutParams);
        
        /*
         * title text
         */

        titleTextView = new TextView(context);
        titleTextView.setId(TITLE_TEXT_VIEW_ID);
        // A width of 0 with weight 1.0 makes the title take all horizontal space left after the
        // other visible children are measured.
        LinearLayout.LayoutParams titleTextViewLayoutParams = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 1.0f);
        titleTextViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleTextView.setLayoutParams(titleTextViewLayoutParams);
        titleTextView.setGravity(Gravity.CENTER);

        titleTextView.setPadding(2, 0, 0, 0);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                ApplicationDetails.getMainScreenTitleTextSize(context));
        // Keeps the title on one line and cuts overflow with a trailing ellipsis instead of
        // wrapping.
        titleTextView.setLines(1);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setSingleLine();
        titleTextView.setTypeface(UIUtils.getFont(context.getAssets(),
                "fonts/Roboto-Regular.ttf"), Typeface.BOLD);
        titleTextView
                .setTextColor(ApplicationDetails.getNavigationBarTitleTextColor());
        // Draws a 1-pixel-radius shadow offset 1 pixel downward, in a colour taken from
        // ApplicationDetails.
        titleTextView.setShadowLayer(1f, 0f, 1f, ApplicationDetails
                .getNavigationBarTitleTextShadowColor());

        // The wrapper holds only the question label. It is 44 dp tall, and its content is pushed
        // to the right.
        LinearLayout rightSideLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rightSideLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, UIUtils.convertDPToPixels(context
                        .getResources().getDisplayMetrics(), 44));
        // The 20 raw pixels of right padding stay even when the label inside is GONE, so the
        // wrapper still takes about 20 px of width.
        rightSideLayout.setPadding(0, 0, 20, 0);
        rightSideLayout.setGravity(Gravity.RIGHT);
        // questionLabel
        questionNumberTextView = new TextView(context);
        LinearLayout.LayoutParams questionNumberTextViewParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The 7 px top and bottom margins keep the full-height label off the bar's edges.
        questionNumberTextViewParams.bottomMargin = 7;
        questionNumberTextViewParams.topMargin = 7;

        // The question label starts hidden. It is drawn as white 18 sp bold text centred in its
        // box.
        questionNumberTextView.setVisibility(GONE);
        questionNumberTextView.setGravity(Gravity.CENTER);
        questionNumberTextView.setTextColor(Color.WHITE);
        questionNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        questionNumberTextView.setTypeface(UIUtils.getFont(context.getAssets(),
                "fonts/Roboto-Regular.ttf"), Typeface.BOLD);

        /*
         * notes button
         */

        btnNotes = new Button(context);
        LinearLayout.LayoutParams btnNotesLayoutParams = new LinearLayout.LayoutParams(
                UIUtils.convertDPToPixels(context.getResources()
                        .getDisplayMetrics(), 35), UIUtils.convertDPToPixels(
                        context.getResources().getDisplayMetrics(), 35));
        btnNotesLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        btnNotes.setGravity(Gravity.CENTER);
        btnNotes.setVisibility(View.GONE);
        btnNotes.setBackgroundDrawable(AppGraphicUtils.getNotes(context));
        btnNotes.setLayoutParams(btnNotesLayoutParams);
        // The touch listener comes from Utils and is attached once here. The notes button keeps it
        // whenever it is shown.
        btnNotes.setOnTouchListener(Utils.getlistener(context));
        
        //info button
        btnInfo = new Button(context);
        LinearLayout.LayoutParams btnInfoLayoutParams = new LinearLayout.LayoutParams(
                UIUtils.convertDPToPixels(context.getResources()
                        .getDisplayMetrics(), 35), UIUtils.convertDPToPixels(
                        context.getResources().getDisplayMetrics(), 35));
        btnInfoLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        btnInfo.setGravity(Gravity.CENTER);
        btnInfo.setVisibility(View.GONE);
        // 10 raw pixels of right margin follow the info button.
        btnInfoLayoutParams.setMargins(0, 0, 10, 0);
        btnInfo.setBackgroundDrawable(AppGraphicUtils.getInfoIcon(context));
        btnInfo.setLayoutParams(btnInfoLayoutParams);

        /*
         * left button
         */
        left = new ImageButton(context);
        // The left and right arrows are 32 x 30 dp. Their params are passed at addView time rather
        // than set on the view.
        LinearLayout.LayoutParams leftButtonLayoutParams = new LinearLayout.LayoutParams(
                UIUtils.convertDPToPixels(context.getResources()
                        .getDisplayMetrics(), 32), UIUtils.convertDPToPixels(
                        context.getResources().getDisplayMetrics(), 30));
        leftButtonLayoutParams.gravity = Gravity.LEFT
                | Gravity.CENTER_VERTICAL;

        left.setVisibility(View.GONE);
        left.setBackgroundDrawable(AppGraphicUtils
                .getNavigationLeftButtonSelector(context));

        /*
         * navigation layout
         */
        navigationQuestionNumberTextView = new TextView(context);
        // The number between the arrows starts hidden. Its width wraps its text plus 5 px of
        // padding on each side, and its height is 30 dp.
        navigationQuestionNumberTextView.setVisibility(View.GONE);
        LinearLayout.LayoutParams navigationQuestionNumberTextViewParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                UIUtils.convertDPToPixels(context.getResources()
                        .getDisplayMetrics(), 30));
        navigationQuestionNumberTextViewParams.gravity = Gravity.LEFT
                | Gravity.CENTER_VERTICAL;

        // The label draws on its own background image, with 13 sp bold text in the title colour.
        navigationQuestionNumberTextView.setBackgroundDrawable(AppGraphicUtils
                .getTextCenterBackIcon(context));
        navigationQuestionNumberTextView.setGravity(Gravity.CENTER);
        navigationQuestionNumberTextView
                .setTextColor(ApplicationDetails.getNavigationBarTitleTextColor());
        navigationQuestionNumberTextView.setPadding(5, 0, 5, 0);
        navigationQuestionNumberTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP, 13);
        navigationQuestionNumberTextView.setTypeface(
                UIUtils.getFont(context.getAssets(), "fonts/Roboto-Regular.ttf"),
                Typeface.BOLD);

        right = new ImageButton(context);
        LinearLayout.LayoutParams rightButtonLayoutParams = new LinearLayout.LayoutParams(
                UIUtils.convertDPToPixels(context.getResources()
                        .getDisplayMetrics(), 32), UIUtils.convertDPToPixels(
                        context.getResources().getDisplayMetrics(), 30));
        // Like the left arrow, it is centred vertically. It sits right after the navigation number
        // in the child order.
        rightButtonLayoutParams.gravity = Gravity.LEFT
                | Gravity.CENTER_VERTICAL;

        right.setVisibility(View.GONE);
        right.setBackgroundDrawable(AppGraphicUtils
                .getNavigationRightButtonSelector(context));

        /*
         * edit button
         */
        btnEdit = new Button(context);
        btnEdit.setGravity(Gravity.CENTER);
        btnEdit.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams editButtonLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, UIUtils.convertDPToPixels(
                        context.getResources().getDisplayMetrics(), 30));
        // The 10 dp right margin is converted for the display, unlike the raw pixel margins on
        // settings and info.
        editButtonLayoutParams
                .setMargins(0, 0, UIUtils.convertDPToPixels(context
                        .getResources().getDisplayMetrics(), 10), 0);
        editButtonLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        btnEdit.setVisibility(View.GONE);
        btnEdit.setText(UIUtils.getDisplayText(context, R.string.edit));
        btnEdit.setBackgroundDrawable(AppGraphicUtils.getEditIcon(context));

        btnEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        btnEdit.setTypeface(UIUtils.getFont(context.getAssets(),
                "fonts/Roboto-Regular.ttf"), Typeface.BOLD);


        /*
         * delete button
         */

        btnDeleteAll = new Button(context);
        btnDeleteAll.setPadding(0, 0, 0, 0);
        btnDeleteAll.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams deleteButtonLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, UIUtils.convertDPToPixels(
                        context.getResources().getDisplayMetrics(), 30));
        deleteButtonLayoutParams.setMargins(0, 0, UIUtils.convertDPToPixels(
                context.getResources().getDisplayMetrics(), 10), 0);
        deleteButtonLayoutParams.gravity = Gravity.LEFT
                | Gravity.CENTER_VERTICAL;

        btnDeleteAll.setVisibility(View.GONE);
        btnDeleteAll
                .setText(UIUtils.getDisplayText(context, R.string.delete_all));
        btnDeleteAll.setBackgroundDrawable(AppGraphicUtils
                .getDeleteAllIcon(context));
        btnDeleteAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        btnDeleteAll.setTypeface(UIUtils.getFont(context.getAssets(),
                "fonts/Roboto-Regular.ttf"), Typeface.BOLD);

        // The order of addView calls fixes the on-screen order, so inserting a child elsewhere
        // moves every control after it.
        addView(btnHome);
        addView(btnSettings);
        addView(titleTextView);
        // The label keeps its own margin params inside the wrapper. The wrapper itself is 44 dp
        // tall.
        rightSideLayout.addView(questionNumberTextView,
                questionNumberTextViewParams);
        addView(rightSideLayout, rightSideLayoutParams);
        addView(btnNotes);
        addView(btnInfo);
        addView(left, leftButtonLayoutParams);
        addView(navigationQuestionNumberTextView,
                navigationQuestionNumberTextViewParams);
        addView(right, rightButtonLayoutParams);
        addView(btnDeleteAll, deleteButtonLayoutParams);
        addView(btnEdit, editButtonLayoutParams);

    }

}
