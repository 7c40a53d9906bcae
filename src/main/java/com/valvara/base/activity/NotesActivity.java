package com.valvara.base.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.valvara.base.layout.NavigationBar;
import com.valvara.base.layout.NotesLayout;
import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.widget.NavigationGestureListener;

/**
 * Shows topic notes as HTML. When the bundle carries merged topics, it pages between them with
 * buttons, swipes and slide animations. Otherwise it shows a single note.
 */
public class NotesActivity extends BaseActivity implements View.OnClickListener{

	/** Views */
	private WebView noteViewOne;	
	private WebView noteViewTwo;
	private WebView noteViewForWithoutMergedTopics;
	private ViewFlipper viewFlipper;
	private LinearLayout linearLayoutForMergedTopics;
	private LinearLayout linearLayoutForWithoutMergedTopics;
	public NavigationBar navigationBar;

	/** Others */
	int toggleView = 1;
	int currentTopicNumber;
	private String currentTopicName;
	private GestureDetector gestureDetector;

	/**
	 * Initializes creates activity view and initializes resources based on the whether application
	 * uses merged topics or not.
	 * @param savedInstanceState instance state of object saved.
	 */
	@Override
	protected void onCreation(Bundle savedInstanceState) {
		try {
			initView();
		} catch (ValvaraException e) {
			e.handleMe(NotesActivity.this);
		}
		// The detector is created even if initView failed, because dispatchTouchEvent uses it for
		// every touch.
		gestureDetector = new GestureDetector(NotesActivity.this,
				new NotesSwipeGestureListener());

	}

	/**
	 * Initialises views.
	 * @throws ValvaraException 
	 */
	private void initView() throws ValvaraException {

		setLayout(new NotesLayout());
		// A non-null merged-topic list is the only thing that selects merged mode. Other methods
		// repeat this null check to decide their behaviour.
		if(getBaseBundle().getMergedTopics() != null){
			handleMergedTopics();
		}
		else{
			handleSingleNote();
		}

	}

	/**
	 * In this method if application does not use merged topics single notes screen is prepared.
	 * @throws ValvaraException
	 */
	private void handleSingleNote() throws ValvaraException {
		linearLayoutForWithoutMergedTopics.setVisibility(View.VISIBLE);
		this.getBaseLayout().navigationBar.titleTextView.setText(getBaseBundle().getTopic().getTitle());
		this.getBaseLayout().navigationBar.btnHome.setVisibility(View.VISIBLE);
		showData(DataHandler.prepareNote(getBaseBundle().getTopic().getTitle(), NotesActivity.this),noteViewForWithoutMergedTopics);
	}

	/**
	 * Sets up the navigation bar and shows the current note when the application uses merged topics.
	 */
	private void handleMergedTopics(){
		// The subtopic title is expected to be in the merged list. Its index becomes the starting
		// page.
		currentTopicNumber = getBaseBundle().getMergedTopics().indexOf(getBaseBundle().getSubTopicTitleForMergedTopics());
		linearLayoutForMergedTopics.setVisibility(View.VISIBLE);
		navigationBar = new NavigationBar(NotesActivity.this);
		navigationBar.setId(1);
		navigationBar.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		navigationBar.btnHome.setVisibility(View.VISIBLE);
		navigationBar.left.setVisibility(View.VISIBLE);
		navigationBar.navigationQuestionNumberTextView.setVisibility(View.VISIBLE);
		navigationBar.right.setVisibility(View.VISIBLE);
		navigationBar.btnHome.setOnClickListener(this);
		navigationBar.left.setOnClickListener(this);
		navigationBar.right.setOnClickListener(this);
		linearLayoutForMergedTopics.addView(navigationBar,0);
		// updateNavigationBar sets currentTopicName, which prepareNote reads on the next line.
		// Swapping the two calls would load the wrong note.
		updateNavigationBar();
		try {

			showData(DataHandler.prepareNote(currentTopicName, NotesActivity.this),noteViewOne);

		} catch (ValvaraException e) {
			e.handleMe(NotesActivity.this);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Child views, including the WebViews, still receive every event. The gesture detector
		// also sees every event, so swipes work anywhere on screen. Its result is what gets
		// returned.
		super.dispatchTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev);
	}

	/**
	 * It is used for setting up touch events on the screen
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * This method updates navigation bar to latest position of current topic.
	 */
	private void updateNavigationBar()
	{
		currentTopicName = getBaseBundle().getMergedTopics().get(currentTopicNumber);
		navigationBar.titleTextView.setText(currentTopicName);
		setLeftRightButtonVisibility();
		if(navigationBar.navigationQuestionNumberTextView != null)
			navigationBar.navigationQuestionNumberTextView.setText((currentTopicNumber + 1) + " of " + getBaseBundle().getMergedTopics().size());
	}

	/**
	 * This method displays the current note on the given web view with a page animation.
	 * @param webView web view on which the note is shown.
	 * @param page direction of the page change.
	 * @throws ValvaraException 
	 */
	private void showPage(WebView webView, Constants.Page page) throws ValvaraException
	{
		// Both branches update the navigation bar before preparing the note, because the note is
		// looked up by the new currentTopicName.
		if (page == Constants.Page.NEXT) {
			viewFlipper.setInAnimation(UIUtils.inFromRightAnimation());
			viewFlipper.setOutAnimation(UIUtils.outToLeftAnimation());
			updateNavigationBar();
			showData(DataHandler.prepareNote(currentTopicName, NotesActivity.this), webView);
			viewFlipper.showNext();
		} else {
			viewFlipper.setInAnimation(UIUtils.inFromLeftAnimation());
			viewFlipper.setOutAnimation(UIUtils.outToRightAnimation());
			updateNavigationBar();
			showData(DataHandler.prepareNote(currentTopicName, NotesActivity.this), webView);
			viewFlipper.showPrevious();
		}
	}

	/**
	 * This method displays data on a webview
	 * @param html html content to be displayed
	 * @param webView webview on which it has to be displayed
	 */
	private void showData(String html, WebView webView)
	{
		WebSettings webSettings = webView.getSettings();

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webSettings.setSavePassword(false);

		webSettings.setSaveFormData(false);

		webSettings.setSupportZoom(false);

		// The background starts transparent. A configured notes colour replaces it only when that
		// colour is non-zero.
		webView.setBackgroundColor(0x00000000);
		if(ApplicationDetails.getNotesBackground() != 0)
			webView.setBackgroundColor(ApplicationDetails.getNotesBackground());

		// The HTML is loaded with a null base URL and null history URL.
		webView.loadDataWithBaseURL(null, html, "text/html",
				 "UTF-8", null);

		// The tap listener is attached only in merged mode, the only mode with notes to page.
		if(getBaseBundle().getMergedTopics() != null)
			webView.setOnTouchListener(onTouchListener);


		webView.setVerticalScrollBarEnabled(true);
	}

	/**
	 * It is used for setting up touch event to display previous and next notes.
	 */
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int motionAction = event.getAction();

			if (motionAction == MotionEvent.ACTION_UP) {
				// A tap released on the right half of the screen counts as next, and anything else
				// counts as previous.
				if(event.getRawX() > getResources().getDisplayMetrics().widthPixels/2){
					goRight();
				}else{
					goLeft();
				}
			}

			// Returning false lets the WebView still handle scrolling and links.
			return false;
		}
	};

	/**
	 * OnClickListener
	 */
	@Override
	public void onClick(View v) {
		// Each check compares view identity. Only the button that was pressed matches.
		if(v == navigationBar.btnHome)
			ActivityTrafficController.performFinishingOperation(NotesActivity.this);
		if(v == navigationBar.left)
			goLeft();
		if(v == navigationBar.right)
			goRight();
	}

	/**
	 * Shows the previous merged topic.
	 */
	private void goLeft()
	{
		if(getBaseBundle().getMergedTopics() != null){
			try {
				// Nothing happens on the first topic, so the index never drops below 0.
				if(currentTopicNumber > 0){
					currentTopicNumber--;
					// The page goes to whichever WebView is not currently showing, and the toggle
					// flips for the next move.
					if (toggleView == 1) {
						toggleView = 0;
						showPage(noteViewTwo,Constants.Page.PREV);
					} else {
						toggleView = 1;
						showPage(noteViewOne,Constants.Page.PREV);
					}
					setLeftRightButtonVisibility();
				}
			} catch (ValvaraException e) {
				e.handleMe(NotesActivity.this);
			}
		}
	}

	/**
	 * Shows the next merged topic.
	 */
	private void goRight()
	{
		if(getBaseBundle().getMergedTopics() != null){
			try {
				// Nothing happens on the last topic, so the index never exceeds size - 1.
				if(currentTopicNumber < getBaseBundle().getMergedTopics().size() - 1){
					currentTopicNumber++;
					if (toggleView == 1) {
						toggleView = 0;
						showPage(noteViewTwo,Constants.Page.NEXT);
					} else if (toggleView == 0) {
						toggleView = 1;
						showPage(noteViewOne,Constants.Page.NEXT);
					}
					setLeftRightButtonVisibility();
				}
			} catch (ValvaraException e) {
				e.handleMe(NotesActivity.this);
			}
		}
	}
	/**
	 * Sets visibility of left right button to inform user to which path he can swipe left or right.
	 */
	private void setLeftRightButtonVisibility()
	{
		// "Selected" and clickable are always set together, so the arrows show whether a move is
		// possible in each direction.
		if(currentTopicNumber > 0){
			navigationBar.left.setSelected(true);
			navigationBar.left.setClickable(true);
		}
		else{
			navigationBar.left.setSelected(false);
			navigationBar.left.setClickable(false);
		}
		if(currentTopicNumber < (getBaseBundle().getMergedTopics().size()-1)){
			navigationBar.right.setSelected(true);
			navigationBar.right.setClickable(true);
		}
		else{
			navigationBar.right.setSelected(false);
			navigationBar.right.setClickable(false);
		}
	}

	/**
	 * Routes swipe gestures to the same bounded navigation used by the arrow buttons and taps.
	 */
	private class NotesSwipeGestureListener extends NavigationGestureListener{

		@Override
		protected void goLeft() {
			NotesActivity.this.goLeft();
		}

		@Override
		protected void goRight() {
			NotesActivity.this.goRight();	
		}
	}

	public WebView getNoteViewOne() {
		return noteViewOne;
	}

	public void setNoteViewOne(WebView noteViewOne) {
		this.noteViewOne = noteViewOne;
	}

	public WebView getNoteViewTwo() {
		return noteViewTwo;
	}

	public void setNoteViewTwo(WebView noteViewTwo) {
		this.noteViewTwo = noteViewTwo;
	}

	public ViewFlipper getViewFlipper() {
		return viewFlipper;
	}

	public void setViewFlipper(ViewFlipper viewFlipper) {
		this.viewFlipper = viewFlipper;
	}

	public LinearLayout getLinearLayoutForMergedTopics() {
		return linearLayoutForMergedTopics;
	}

	public void setLinearLayoutForMergedTopics(
			LinearLayout linearLayoutForMergedTopics) {
		this.linearLayoutForMergedTopics = linearLayoutForMergedTopics;
	}

	public LinearLayout getLinearLayoutForWithoutMergedTopics() {
		return linearLayoutForWithoutMergedTopics;
	}

	public void setLinearLayoutForWithoutMergedTopics(
			LinearLayout linearLayoutForWithoutMergedTopics) {
		this.linearLayoutForWithoutMergedTopics = linearLayoutForWithoutMergedTopics;
	}

	public WebView getNoteViewForWithoutMergedTopics() {
		return noteViewForWithoutMergedTopics;
	}

	public void setNoteViewForWithoutMergedTopics(
			WebView noteViewForWithoutMergedTopics) {
		this.noteViewForWithoutMergedTopics = noteViewForWithoutMergedTopics;
	}


}
