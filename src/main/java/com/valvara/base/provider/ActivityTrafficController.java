/*
 * Centralises screen-to-screen navigation as static helpers: each method or returned listener
 * decides, from the caller's runtime type and the flags in ApplicationDetails, which activity
 * opens next. It fills a BaseBundle with the data that screen needs and starts it through the
 * caller's getIntentWithExtras. Several flows finish the calling activity right after starting the
 * next one, so back skips it: splash, OBB download and expansion, begin-test, mock test and quiz.
 * Quiz entry points may shuffle a topic's id list in place, then copy a prefix of it. External
 * links build ACTION_VIEW intents, some with market-specific URI schemes, and some catch a failed
 * start with a toast.
 */
package com.valvara.base.provider;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Toast;

import com.valvara.base.activity.AboutActivity;
import com.valvara.base.activity.AmazonInAppPurchaseActivity;
import com.valvara.base.activity.AssociatedPDFActivity;
import com.valvara.base.activity.BaseActivity;
import com.valvara.base.activity.BaseDbItemsListActivity;
import com.valvara.base.activity.BeginTest;
import com.valvara.base.activity.BeginTestActivity;
import com.valvara.base.activity.BlackberryInAppPurchaseActivity;
import com.valvara.base.activity.DbItemsDetailActivity;
import com.valvara.base.activity.DbItemsSegmentedListActivity;
import com.valvara.base.activity.FavoritesListActivity;
import com.valvara.base.activity.GoogleInAppPurchaseActivity;
import com.valvara.base.activity.ImageCarouselActivity;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.MergedNotesActivity;
import com.valvara.base.activity.MockTestActivity;
import com.valvara.base.activity.NotesActivity;
import com.valvara.base.activity.ObbDownloaderActivity;
import com.valvara.base.activity.ObbExpanderActivity;
import com.valvara.base.activity.QuizActivity;
import com.valvara.base.activity.QuizDetailsActivity;
import com.valvara.base.activity.ResultsActivity;
import com.valvara.base.activity.ReviseSubTopicListActivity;
import com.valvara.base.activity.ReviseTopicListActivity;
import com.valvara.base.activity.SamsungInAppPurchaseActivity;
import com.valvara.base.activity.SearchListActivity;
import com.valvara.base.activity.SettingsActivity;
import com.valvara.base.activity.SplashActivity;
import com.valvara.base.activity.StudyListActivity;
import com.valvara.base.activity.StudyListSegmentedActivity;
import com.valvara.base.activity.TextCarouselActivity;
import com.valvara.base.activity.TipsAndTricksDescriptionActivity;
import com.valvara.base.activity.TipsAndTricksListActivity;
import com.valvara.base.activity.TipsAndTricksSubTopicsListActivity;
import com.valvara.base.activity.TopicListActivity;
import com.valvara.base.activity.TopicListFragmentActivity;
import com.valvara.base.activity.TopicListSegmentedActivity;
import com.valvara.base.util.Constants;
import com.valvara.base.util.GameCenterManager;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.DbItems;
import com.valvara.base.vo.Topic;
import com.valvara.license.GoogleLicenseCheck;
import com.valvara.widget.OnTouchGlowListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds no state and every member is static; implementing Constants lets TypeOfMarket and
 * TypeOfApp be named without qualification.
 */
public class ActivityTrafficController implements Constants {

    private static void finishMe(final Activity activity) {
        activity.finish();
    }

    /**
     * Public entry for finishing an activity; it only delegates to finishMe, which the navigation
     * methods below also call after starting the next screen.
     */
    public static void performFinishingOperation(final Activity activity) {
        finishMe(activity);
    }

    /**
     * Listener that opens the in-app purchase screen for the current market through
     * showBuyFullVersionScreen.
     */
    public static OnClickListener getBuyFullVersionListener(final Activity activity) {
	return new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		showBuyFullVersionScreen(activity);
	    }
	};
    }

    /**
     * The action runs on touch release through OnTouchGlowListener.actionUp; it finishes the
     * current activity rather than starting one, so the user lands on whatever activity is beneath
     * it in the back stack.
     */
    public static View.OnTouchListener homeButtonlistener(final Activity activity) {
	return new OnTouchGlowListener(activity) {
	    public void actionUp(View view) {
		performFinishingOperation(activity);
	    }
	};
    }

    /**
     * Info and settings buttons start their screens on touch release without finishing the caller,
     * so back returns here.
     */
    public static View.OnTouchListener getInfoButtonListener(final Activity activity) {
	return new OnTouchGlowListener(activity) {
	    public void actionUp(View view) {
		activity.startActivity(new Intent(activity, AboutActivity.class));
	    }
	};
    }

    public static View.OnTouchListener getSettingButtonListener(final Activity activity) {
	return new OnTouchGlowListener(activity) {
	    public void actionUp(View view) {
		activity.startActivity(new Intent(activity, SettingsActivity.class));
	    }
	};
    }

    /**
     * Shared by the buy listener, locked topics and empty segmented topics; UIUtils picks the
     * purchase activity class by market, so callers need not know which store is in use.
     */
    private static void showBuyFullVersionScreen(final Activity activity) {
	activity.startActivity(new Intent(activity, UIUtils
		.chooseInAppPurchaseActivityAccordingtoMarket()));
    }

    public static OnClickListener getStartQuizListenerForBeginTestActivity(final BeginTest beginTest) {
	return new OnClickListener() {
	    @Override
	    public void onClick(View view) {
		// Disabled first so a second tap cannot launch another quiz while this one starts.
		beginTest.getStartButton().setEnabled(false);
		if (ApplicationDetails.supportsQuestionRandomization()) {
		    // Shuffles the list returned by getFinalQuestionIds in place, so the prefix taken
		    // below is a random subset rather than the first ids.
		    Collections.shuffle(beginTest.getFinalQuestionIds());
		}
		final ArrayList<String> questionIds = new ArrayList<String>();
		// The bound is inclusive because seek bar progress starts at zero: progress 0 takes one
		// question, progress 9 takes ten. The id list must hold at least progress + 1 entries.
		for (int k = 0; k <= beginTest.getSeekBar().getProgress(); k++) {
		    questionIds.add(beginTest.getFinalQuestionIds().get(k));
		}
		// The chosen ids travel to QuizActivity inside the same BaseBundle the BeginTest host
		// already holds.
		beginTest.getBaseBundle().setQuestionIdsForTest(questionIds);
		beginTest.getBackendActivity().startActivity(beginTest.getIntentWithExtras(QuizActivity.class, beginTest.getBaseBundle()));
		// Only a BeginTestActivity is finished; other BeginTest implementations keep their backing
		// activity alive.
		if (beginTest instanceof BeginTestActivity) {
		    ActivityTrafficController.finishMe(beginTest.getBackendActivity());
		}
	    }
	};
    }

    public static OnClickListener getStartQuizListenerForMockTestActivity(final MockTestActivity mockTestActivity) {
	return new OnClickListener() {
	    @Override
	    public void onClick(View view) {
		int questionCount = 0;
		// In the testing phase every question of the topic is used in stored order; otherwise the
		// count is the configured mock-test maximum and the ids are shuffled first when
		// randomization is on. Example: 200 ids and a maximum of 50 give a quiz of the first 50
		// shuffled ids.
		if (ApplicationDetails.isTestingPhaseActive()) {
		    questionCount = mockTestActivity.getTopic().getAllQuestionIds().size();
		} else {
		    questionCount = ApplicationDetails.getMockTestMaxQuestions(mockTestActivity);
		    if (ApplicationDetails.supportsQuestionRandomization()) {
			Collections.shuffle(mockTestActivity.getTopic().getAllQuestionIds());
		    }
		}
		final ArrayList<String> questionIdsForTest = new ArrayList<String>();
		// questionCount must not exceed the number of ids in the topic, since get(k) indexes the
		// list directly.
		for (int k = 0; k < questionCount; k++) {
		    questionIdsForTest.add(mockTestActivity.getTopic().getAllQuestionIds().get(k));
		}
		final BaseBundle baseBundle = new BaseBundle();
		baseBundle.setTopic(mockTestActivity.getTopic());
		baseBundle.setQuestionIdsForTest(questionIdsForTest);
		mockTestActivity.startActivity(mockTestActivity.getIntentWithExtras(QuizActivity.class, baseBundle));
		// Finished so leaving the quiz does not return to the mock test start screen.
		ActivityTrafficController.finishMe(mockTestActivity);
	    }
	};
    }

    /**
     * Dispatches on the runtime type of the caller; any other activity type does nothing.
     */
    public static void startApp(final Activity activity) {
	if (activity instanceof SplashActivity) {
	    startAppFromSplash((SplashActivity) activity);
	} else if (activity instanceof ObbDownloaderActivity) {
	    startAppFromObbDownloader((ObbDownloaderActivity) activity);
	}
    }

    private static void startAppFromSplash(final SplashActivity splashActivity) {
	Class<?> targetClass = UIUtils.chooseTargetActivityBasedOnApplicationType(splashActivity);
	TypeOfMarket market = ApplicationDetails.getMarketName();
	// A full version on the Google market is routed through GoogleLicenseCheck instead of the
	// screen chosen for the application type.
	if (market == TypeOfMarket.GOOGLE && Utils.isFullVersion(splashActivity)) {
	    targetClass = GoogleLicenseCheck.class;
	}
	splashActivity.startActivity(new Intent(splashActivity, targetClass));
	// The splash screen is finished so back from the next screen does not return to it.
	ActivityTrafficController.finishMe(splashActivity);
    }

    private static void startAppFromObbDownloader(final ObbDownloaderActivity obbDownloaderActivity) {
	// After the download the app restarts at the splash screen, which then applies its own
	// routing.
	obbDownloaderActivity.startActivity(new Intent(obbDownloaderActivity, SplashActivity.class));
	ActivityTrafficController.finishMe(obbDownloaderActivity);
    }

    public static void goToExpansion(final ObbDownloaderActivity obbDownloaderActivity) {
	// The expander starts only when Utils.obbExists reports the file; otherwise a dialog built by
	// UIUtils asks the user to reinstall.
	if (Utils.obbExists(obbDownloaderActivity)) {
	    obbDownloaderActivity.startActivity(new Intent(obbDownloaderActivity, ObbExpanderActivity.class));
	    ActivityTrafficController.finishMe(obbDownloaderActivity);
	} else {
	    UIUtils.buildInfoAlertAndQuitDialog(
		    "An error occured while downloading. Please reinstall the app and try again.",
		    obbDownloaderActivity).show();
	}
    }

    /**
     * result must be non-null, because the if unboxes it.
     */
    public static void onExpansionTaskFinish(final ObbExpanderActivity obbExpanderActivity, final Boolean result) {
	if (result) {
	    // On success the downloaded archive is deleted once its content has been extracted, then
	    // the app restarts at the splash screen; on failure a dialog is shown and no screen is
	    // started.
	    new File(Utils.getObbFilePathOnExternalStorage(obbExpanderActivity)).delete();
	    obbExpanderActivity.startActivity(new Intent(obbExpanderActivity, SplashActivity.class));
	    ActivityTrafficController.finishMe(obbExpanderActivity);
	} else {
	    UIUtils.buildInfoAlertAndQuitDialog(
		    "An error occurred during extraction. Please try again.", obbExpanderActivity).show();
	}
    }

    public static void onTopicButtonClicked(final MainActivity mainActivity, final View view) {
	// The clicked view's id doubles as an index into getTopicNames, so button ids must match list
	// positions. Locked topics open the purchase screen; others open the fragment-based topic list
	// on big screens and the plain one elsewhere.
	if (mainActivity.isLockedTopic(view.getId())) {
	    mainActivity.startActivity(new Intent(mainActivity, UIUtils
		    .chooseInAppPurchaseActivityAccordingtoMarket()));
	} else {
	    final BaseBundle baseBundle = new BaseBundle();
	    // Topic is built from the name only, with null as second argument, while
	    // onMockTestButtonClicked passes the name twice.
	    baseBundle.setTopic(new Topic(mainActivity.getTopicNames().get(view.getId()), null));
	    if (UIUtils.isScreenLayoutSizeBig(mainActivity)) {
		mainActivity.startActivity(mainActivity.getIntentWithExtras(TopicListFragmentActivity.class, baseBundle));
	    } else {
		mainActivity.startActivity(mainActivity.getIntentWithExtras(TopicListActivity.class, baseBundle));
	    }
	}
    }

    public static void onPracticeButtonClicked(final MainActivity mainActivity, final View view) {
	final BaseBundle baseBundle = new BaseBundle();
	baseBundle.setTopic(new Topic(mainActivity.getTopicNames().get(view.getId()), null));
	// Order of checks: a segmented list wins; otherwise a single-topic app goes straight to
	// BeginTestActivity; otherwise the topic list opens, fragment-based on big screens.
	if (ApplicationDetails.supportsSegmentedList()) {
	    mainActivity.startActivity(mainActivity.getIntentWithExtras(TopicListSegmentedActivity.class, baseBundle));
	} else {
	    if (ApplicationDetails.hasSingleTopic()) {
                	    try 
                	    {
                		// Topics are loaded and passed to setQuestionIdsFromTestStatistics before
                		// the first one replaces the name-only topic set above; a ValvaraException
                		// from either call goes to handleMe with the main activity and nothing is
                		// started.
                		final ArrayList<Topic> topics = DataHandler.getDataForAppWithTopicScreen(mainActivity);
                		DataHandler.setQuestionIdsFromTestStatistics(mainActivity, topics);
                		baseBundle.setTopic(topics.get(0));
                		mainActivity.startActivity(mainActivity.getIntentWithExtras(BeginTestActivity.class, baseBundle));
                            } 
                	    catch (ValvaraException e) 
                	    {
                		e.handleMe(mainActivity);
                            }
	    } else {
		if (UIUtils.isScreenLayoutSizeBig(mainActivity)) {
		    mainActivity.startActivity(mainActivity
			    .getIntentWithExtras(TopicListFragmentActivity.class, baseBundle));
		} else {
		    mainActivity.startActivity(mainActivity.getIntentWithExtras(TopicListActivity.class, baseBundle));
		}
	    }
	}
    }

    public static void onStudyButtonClicked(final MainActivity mainActivity) {
	final BaseBundle baseBundle = new BaseBundle();
	// With study support, a database app opens DbItemsSegmentedListActivity and others
	// StudyListSegmentedActivity, both without extras; otherwise a list of items, a single topic's
	// PDF or the study screen's single PDF is shown, and if none applies the click does nothing.
	if (ApplicationDetails.supportsStudy()) {
	    final Intent intent;
	    if (ApplicationDetails.isDatabaseApp()) {
		intent = new Intent(mainActivity, DbItemsSegmentedListActivity.class);
	    } else {
		intent = new Intent(mainActivity, StudyListSegmentedActivity.class);
	    }
	    mainActivity.startActivity(intent);
	} else {
	    if (ApplicationDetails.hasListOfItemsToDisplay()) {
		mainActivity.startActivity(new Intent(mainActivity, StudyListActivity.class));
	    } else {
		if (ApplicationDetails.hasSingleTopic()) {
		    String fileName;
		    // getNamesToList supplies index 0 for the full version and index 1 otherwise, so it
		    // needs at least two entries here.
		    if (Utils.isFullVersion(mainActivity)) {
			fileName = ApplicationDetails.getNamesToList().get(0);
		    } else {
			fileName = ApplicationDetails.getNamesToList().get(1);
		    }
		    baseBundle.setCurrentAssociatedPDFName(fileName);
		    mainActivity.startActivity(mainActivity.getIntentWithExtras(AssociatedPDFActivity.class, baseBundle));
		} else {
		    if (ApplicationDetails.onlyStudyScreenHasSingleTopic()) {
			baseBundle.setCurrentAssociatedPDFName(ApplicationDetails.getNamesToList().get(0));
			mainActivity
				.startActivity(mainActivity.getIntentWithExtras(AssociatedPDFActivity.class, baseBundle));
		    }
		}
	    }
	}
    }

    public static void onMockTestButtonClicked(final MainActivity mainActivity, final View view) {
	final BaseBundle baseBundle = new BaseBundle();
	// The topic name is passed as both constructor arguments of Topic.
	baseBundle.setTopic(new Topic(mainActivity.getTopicNames().get(view.getId()), mainActivity.getTopicNames().get(
		view.getId())));
	mainActivity.startActivity(mainActivity.getIntentWithExtras(MockTestActivity.class, baseBundle));
    }

    public static void onMoreAppsButtonClicked(final MainActivity mainActivity) {
	final Intent intent = new Intent(Intent.ACTION_VIEW);
	// The scheme is prefixed here, so getCompanyURL must return an address without one; this
	// intent is started without a catch.
	intent.setData(Uri.parse("http://" + ApplicationDetails.getCompanyURL()));
	mainActivity.startActivity(intent);
    }

    public static void onTipsAndTricksButtonClicked(final MainActivity mainActivity) {
	mainActivity.startActivity(new Intent(mainActivity, TipsAndTricksListActivity.class));
    }

    public static void onReviseButtonClicked(final MainActivity mainActivity) {
	mainActivity.startActivity(new Intent(mainActivity, ReviseTopicListActivity.class));
    }

    public static void onSearchButtonClicked(final MainActivity mainActivity, final View view) {
	final BaseBundle baseBundle = new BaseBundle();
	// Search and favorites receive the button's topic name as the activity name, looked up by view
	// id as in onTopicButtonClicked.
	baseBundle.setActivityName(mainActivity.getTopicNames().get(view.getId()));
	mainActivity.startActivity(mainActivity.getIntentWithExtras(SearchListActivity.class, baseBundle));
    }

    public static void onFavoritesButtonClicked(final MainActivity mainActivity, final View view) {
	final BaseBundle baseBundle = new BaseBundle();
	baseBundle.setActivityName(mainActivity.getTopicNames().get(view.getId()));
	mainActivity.startActivity(mainActivity.getIntentWithExtras(FavoritesListActivity.class, baseBundle));
    }

    public static void gotoResultPage(final QuizActivity quizActivity) {
	// The quiz's own BaseBundle, with its question ids, is forwarded to the results screen, and
	// the quiz is finished so back does not reopen a completed quiz.
	quizActivity.startActivity(quizActivity.getIntentWithExtras(ResultsActivity.class, quizActivity.getBaseBundle()));
	ActivityTrafficController.finishMe(quizActivity);
    }

    public static OnTouchListener getNotesListenerForQuestionView(final BaseActivity baseActivity) {
	// onTouch runs for every MotionEvent of a gesture, down, move and up, so setUpNotes can run
	// more than once per touch; returning false leaves the event unconsumed for the view's own
	// handling.
	return new OnTouchListener() {
	    @Override
	    public boolean onTouch(View view, MotionEvent event) {
		ActivityTrafficController.setUpNotes(baseActivity, view);
		return false;
	    }
	};
    }

    public static void setUpNotes(final Activity activity, final View view) {
	// Only a view tagged TAG_NOTES_BUTTON is disabled, so a repeat tap on it cannot open the notes
	// twice; other views stay enabled.
	if ("TAG_NOTES_BUTTON".equals(view.getTag())) {
	    view.setEnabled(false);
	}
	// The activity must be a TopicListFragmentActivity or a BaseActivity; anything else fails the
	// cast.
	if (activity instanceof TopicListFragmentActivity) {
	    showNotes(activity, ((TopicListFragmentActivity) activity).getBaseBundle());
	} else {
	    showNotes(activity, ((BaseActivity) activity).getBaseBundle());
	}
    }

    public static View.OnTouchListener getNotesButtonListener(final Activity activity) {
	return new OnTouchGlowListener(activity) {
	    public void actionUp(View view) {
		ActivityTrafficController.setUpNotes(activity, view);
	    }
	};
    }

    public static void showNotes(final Activity activity, final BaseBundle bundle) {
	// Topics with merged subtopics go to MergedNotesActivity with the original bundle; every other
	// path opens NotesActivity with the original bundle or AssociatedPDFActivity with a fresh
	// bundle carrying only the PDF name.
	if (bundle.getTopic().getMergedTopics() != null) {
	    startActivityForNotes(activity, MergedNotesActivity.class, bundle);
	    System.out.println("MergedNotesActivity  " + bundle.getTopic().getMergedTopics().size());
	} else {
	    final BaseBundle baseBundle = new BaseBundle();
	    if (ApplicationDetails.supportsAssociatedPDFs()) {
		// PDF name fallback: the topic's associated PDF, else the incoming bundle's current name,
		// else the topic's main title. Example: an empty topic PDF and a null bundle name give the
		// main title.
		baseBundle.setCurrentAssociatedPDFName(bundle.getTopic().getAssociatedPDF());
		if (baseBundle.getCurrentAssociatedPDFName() == null
			|| "".equals(baseBundle.getCurrentAssociatedPDFName())) {
		    baseBundle.setCurrentAssociatedPDFName(bundle.getCurrentAssociatedPDFName());
		    if (bundle.getCurrentAssociatedPDFName() == null) {
			baseBundle.setCurrentAssociatedPDFName(bundle.getTopic().getMainTitle());
		    }
		}
		startActivityForNotes(activity, AssociatedPDFActivity.class, baseBundle);
	    } else {
		// Without associated PDFs the PDF is named after the topic: by main title for apps with
		// only a topic screen, by title for apps with main and topic screens.
		if (ApplicationDetails.displayPDFsBasedOnTopicName()
			&& ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_TOPIC_SCREEN) {
		   baseBundle.setCurrentAssociatedPDFName(bundle.getTopic().getMainTitle());
		   startActivityForNotes(activity, AssociatedPDFActivity.class, baseBundle);
		}else if (ApplicationDetails.displayPDFsBasedOnTopicName()
			&& ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN) {
		   baseBundle.setCurrentAssociatedPDFName(bundle.getTopic().getTitle());
		   startActivityForNotes(activity, AssociatedPDFActivity.class, baseBundle);
		}else {
		    // Single-topic apps pick index 0 or 1 of getNamesToList by version, as in
		    // onStudyButtonClicked.
		    if (ApplicationDetails.hasSingleTopic()) {
			String fileName;
			if (Utils.isFullVersion(activity)) {
			    fileName = ApplicationDetails.getNamesToList().get(0);
			} else {
			    fileName = ApplicationDetails.getNamesToList().get(1);
			}
			baseBundle.setCurrentAssociatedPDFName(fileName);
			startActivityForNotes(activity, AssociatedPDFActivity.class, baseBundle);
		    } else {

			// For main-and-topic-screen apps with notes and lessons, topics flagged by isHasNotes
			// get NotesActivity and others a PDF named by title; every remaining case opens
			// NotesActivity.
			if (ApplicationDetails.supportsNotesAndLessons()
				&& ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN) {
			    if (bundle.getTopic().isHasNotes()) {
				startActivityForNotes(activity, NotesActivity.class, bundle);
			    } else {
				baseBundle.setCurrentAssociatedPDFName(bundle.getTopic().getTitle());
				startActivityForNotes(activity, AssociatedPDFActivity.class, baseBundle);
			    }
			} else {
			    startActivityForNotes(activity, NotesActivity.class, bundle);
			}
		    }
		}
	    }
	}
    }

    /**
     * Both branches call getIntentWithExtras and the cast decides which class supplies it, so
     * callers must pass a BaseActivity or a TopicListFragmentActivity.
     */
    public static void startActivityForNotes(final Activity activity, final Class<?> activityClass, final BaseBundle basebundle) {
	if (activity instanceof BaseActivity) {
	    activity.startActivity(((BaseActivity) activity).getIntentWithExtras(activityClass, basebundle));
	} else {
	    activity.startActivity(((TopicListFragmentActivity) activity).getIntentWithExtras(activityClass, basebundle));
	}
    }

    public static OnClickListener getFBListener(final Activity activity) {
	return new OnClickListener() {
	    @Override
	    public void onClick(View view) {
		Intent intent = null;
		// getPackageInfo throws when the package is absent, so the catch builds the mobile web
		// profile address instead; both intents use the same product id from ApplicationDetails.
		try {
		    // use the Facebook app if it is installed
		    activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
		    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/"
			    + ApplicationDetails.getFacebookProductID()));
		} catch (Exception e) {
		    // no Facebook app, fall back to the browser
		    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com/profile.php?id="
			    + ApplicationDetails.getFacebookProductID()));
		}
		activity.startActivity(intent);
	    }
	};
    }

    public static OnClickListener getWebsiteListener(final Activity activity) {
	return new OnClickListener() {
	    @Override
	    public void onClick(View view) {
		// Same address as onMoreAppsButtonClicked, built the same way.
		final String url = "http://" + ApplicationDetails.getCompanyURL();
		final Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		activity.startActivity(i);
	    }
	};
    }

    public static void showPDF(final Activity activity, final String filePath, final boolean finishActivity)
	    throws ValvaraException {
	// Opens a local PDF in an external viewer and, only when the viewer starts, finishes the
	// caller if asked.
	final Intent intent = new Intent(Intent.ACTION_VIEW);
	final File pdfFile = new File(filePath);
	// The file is checked before the viewer intent is built, so a missing file raises a
	// ValvaraException to the caller and is not shown as a toast.
	if (pdfFile.exists() == false) {
	    throw new ValvaraException("File " + filePath + " does not exist");
	}
	intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
	// ActivityNotFoundException is a RuntimeException, so it must be caught first to get the
	// missing-reader message; any other runtime failure from startActivity gets the corrupt-file
	// message.
	try {
	    activity.startActivity(intent);
	    // finish runs only after startActivity returned, so a failed start leaves the caller open
	    // behind the toast.
	    if (finishActivity) {
		activity.finish();
	    }
	} catch (final ActivityNotFoundException e) {
	    UIUtils.toast(activity, "Unable to open PDF. Please make sure you have a PDF reader "
		    + "app installed on your device.", Toast.LENGTH_LONG, Gravity.CENTER);
	} catch (RuntimeException e) {
	    UIUtils.toast(activity, "Unable to open PDF. The file may be corrupt."
		    + " Please uninstall and re-install the app.", Toast.LENGTH_LONG, Gravity.CENTER);
	}
    }

    public static boolean onMenuOptionsItemSelected(final Activity activity, final MenuItem item) {
	boolean result = true;
	// Menu ids 1 and 2 map to settings and about; returning false for other ids tells the caller
	// the item was not handled here.
	if (item.getItemId() == 1) {
	    activity.startActivity(new Intent(activity, SettingsActivity.class));
	} else if (item.getItemId() == 2) {
	    activity.startActivity(new Intent(activity, AboutActivity.class));
	} else {
	    result = false;
	}
	return result;
    }

    public static void showNotes(final MergedNotesActivity mergedNotesActivity, final int position) {
	// position indexes the topic's merged subtopic list; the new bundle carries the whole list
	// plus the chosen subtopic name.
	final String subTopicName = mergedNotesActivity.getBaseBundle().getTopic().getMergedTopics().get(position);
	final BaseBundle baseBundle = new BaseBundle();
	baseBundle.setMergedTopics(mergedNotesActivity.getBaseBundle().getTopic().getMergedTopics());
	baseBundle.setSubTopicTitleForMergedTopics(subTopicName);
	mergedNotesActivity.startActivity(mergedNotesActivity.getIntentWithExtras(NotesActivity.class, baseBundle));
    }

    public static void reviewQuiz(final ResultsActivity resultsActivity, final int position) {
	// List positions start at zero while question numbers start at one: tapping position 0 reviews
	// question 1. The results activity's own bundle is changed and forwarded, keeping its question
	// ids.
	resultsActivity.getBaseBundle().setCurrentQuestionNumber((position + 1));
	resultsActivity.startActivity(resultsActivity.getIntentWithExtras(QuizDetailsActivity.class, resultsActivity
		.getBaseBundle()));
    }

    public static void onOtherAppClicked(final Activity activity, final String link) {
	final Intent intent = new Intent(Intent.ACTION_VIEW);
	String marketNameSpace = "";
	if (ApplicationDetails.getMarketName() == TypeOfMarket.GOOGLE) {
	    marketNameSpace = "market://details?id=";
	} else if (ApplicationDetails.getMarketName() == TypeOfMarket.AMAZON) {
	    marketNameSpace = "amzn://apps/android?p=";
	} else if (ApplicationDetails.getMarketName() == TypeOfMarket.SAMSUNG) {
	    marketNameSpace = "samsungapps://ProductDetail/";
	} else if (ApplicationDetails.getMarketName() == TypeOfMarket.BLACKBERRY) {
	    marketNameSpace = "appworld://content/";
	}
	intent.setData(Uri.parse(marketNameSpace + link));
	try {
	    activity.startActivity(intent);
	} catch (final Exception e) {
	    UIUtils.toast(activity, "Application not found");
	}
    }

    public static OnClickListener getBuydifferentAppListener(final Activity activity) {
	return new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		try {
		    // Same scheme table as onOtherAppClicked, but the link comes from ApplicationDetails,
		    // and the SAMSUNG branch reuses getGooglePlayFullVersionLink as its product id.
		    // Building and starting both sit inside the try, so any failure ends in a toast.
		    String marketNameSpace = "";
		    String link = "";
		    if (ApplicationDetails.getMarketName() == TypeOfMarket.GOOGLE) {
			marketNameSpace = "market://details?id=";
			link = ApplicationDetails.getGooglePlayFullVersionLink();
		    } else if (ApplicationDetails.getMarketName() == TypeOfMarket.AMAZON) {
			marketNameSpace = "amzn://apps/android?p=";
			link = ApplicationDetails.getAmazonStoreFullVersionLink();
		    } else if (ApplicationDetails.getMarketName() == TypeOfMarket.SAMSUNG) {
			marketNameSpace = "samsungapps://ProductDetail/";
			link = ApplicationDetails.getGooglePlayFullVersionLink();
		    } else if (ApplicationDetails.getMarketName() == TypeOfMarket.BLACKBERRY) {
			marketNameSpace = "appworld://content/";
			link = ApplicationDetails.getBlackberryWorldFullVersionContentID();
		    }
		    final Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse(marketNameSpace + link));
		    activity.startActivity(intent);
		} catch (final Exception e) {
		    UIUtils.toast(activity, "Market application not found.");
		}
	    }
	};
    }

    public static OnClickListener onAlreadyPurchasedButtonClicked(final Activity activity) {
	return new OnClickListener() {
	    @Override
	    public void onClick(View view) {
		// Forwards the click to the current market's purchase activity; activity must be of that
		// type or the cast fails.
		if (ApplicationDetails.getMarketName() == TypeOfMarket.GOOGLE) {
		    ((GoogleInAppPurchaseActivity) activity).onAlreadyPurchasedButtonClicked(view);
		} else if (ApplicationDetails.getMarketName() == TypeOfMarket.AMAZON) {
		    ((AmazonInAppPurchaseActivity) activity).onAlreadyPurchasedButtonClicked(view);
		} else if (ApplicationDetails.getMarketName() == TypeOfMarket.SAMSUNG) {
		    ((SamsungInAppPurchaseActivity) activity).onAlreadyPurchasedButtonClicked(view);
		} else if (ApplicationDetails.getMarketName() == TypeOfMarket.BLACKBERRY) {
		    ((BlackberryInAppPurchaseActivity) activity).onAlreadyPurchasedButtonClicked(view);
		}
	    }
	};
    }

    public static OnClickListener onInAppPurchaseButtonClicked(final Activity activity) {
	return new OnClickListener() {
	    @Override
	    public void onClick(View view) {
		// Same dispatch for the purchase button over the GOOGLE, AMAZON and SAMSUNG markets; for
		// any other market the click does nothing.
		if (ApplicationDetails.getMarketName() == TypeOfMarket.GOOGLE) {
		    ((GoogleInAppPurchaseActivity) activity).onInAppPurchaseButtonClicked(view);
		} else if (ApplicationDetails.getMarketName() == TypeOfMarket.AMAZON) {
		    ((AmazonInAppPurchaseActivity) activity).onInAppPurchaseButtonClicked(view);
		} else if (ApplicationDetails.getMarketName() == TypeOfMarket.SAMSUNG) {
		    ((SamsungInAppPurchaseActivity) activity).onInAppPurchaseButtonClicked(view);
		}
	    }
	};
    }

    public static OnTouchListener getSupportURLListener(final AboutActivity aboutActivity) {
	return new OnTouchListener() {
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
		// Opens a mail draft through UIUtils.sendMail with the app's full name; as an
		// OnTouchListener returning false it can fire on each event of one touch.
		UIUtils.sendMail(aboutActivity, ApplicationDetails.getAppFullName(), null);
		return false;
	    }
	};
    }

    public static OnTouchListener getCompanyWebsiteLisenter(final AboutActivity aboutActivity) {
	return new OnTouchListener() {
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
		final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"
			+ ApplicationDetails.getCompanyURL()));
		// A failed start of the browser intent shows a toast instead of propagating.
		try {
		    aboutActivity.startActivity(browserIntent);
		} catch (Exception e) {
		    UIUtils.toast(aboutActivity, "Plese check URL");
		}
		return false;
	    }
	};
    }

    public static void onTopicSelected(final TopicListActivity topicListActivity, final boolean isLockedTopic,
	    final Topic topic) {
	// Locked topics open the purchase screen. Otherwise a topic whose title equals the configured
	// mock-test topic name opens MockTestActivity and every other topic BeginTestActivity, each
	// with a bundle holding only the topic.
	if (isLockedTopic) {
	    showBuyFullVersionScreen(topicListActivity);
	} else {
	    if (topic.getTitle().equals(ApplicationDetails.getMockTestTopicName())) {
		final BaseBundle baseBundle = new BaseBundle();
		baseBundle.setTopic(topic);
		topicListActivity.startActivity(topicListActivity.getIntentWithExtras(topicListActivity,
			MockTestActivity.class, baseBundle));
	    } else {
		final BaseBundle baseBundle = new BaseBundle();
		baseBundle.setTopic(topic);
		topicListActivity.startActivity(topicListActivity.getIntentWithExtras(topicListActivity,
			BeginTestActivity.class, baseBundle));
	    }
	}
    }

    public static void onTopicSelected(final TopicListSegmentedActivity segmentedListActivity, final Topic topic) {
	// An empty question-id list is treated like a locked topic and opens the purchase screen.
	if (topic.getAllQuestionIds().size() == 0) {
	    showBuyFullVersionScreen(segmentedListActivity);
	} else {
	    final BaseBundle baseBundle = new BaseBundle();
	    baseBundle.setTopic(topic);
	    segmentedListActivity.startActivity(segmentedListActivity.getIntentWithExtras(segmentedListActivity,
		    BeginTestActivity.class, baseBundle));
	}
    }

    public static void goToCarouselActivity(final StudyListSegmentedActivity studyActivity, final Topic topic) {
	if (topic.getAllQuestionIds().size() == 0) {
	    showBuyFullVersionScreen(studyActivity);
	} else {
	    // The count is read before shuffling, which does not change the size; all ids are copied,
	    // so the carousel gets every question, in shuffled order when randomization is on.
	    final int questionCount = topic.getAllQuestionIds().size();
	    if (ApplicationDetails.supportsQuestionRandomization()) {
		Collections.shuffle(topic.getAllQuestionIds());
	    }

	    final ArrayList<String> questionIdsForTest = new ArrayList<String>();
	    for (int k = 0; k < questionCount; k++) {
		questionIdsForTest.add(topic.getAllQuestionIds().get(k));
	    }

	    final BaseBundle baseBundle = new BaseBundle();
	    baseBundle.setTopic(topic);
	    baseBundle.setQuestionIdsForTest(questionIdsForTest);
	    studyActivity.startActivity(studyActivity.getIntentWithExtras(studyActivity, TextCarouselActivity.class,
		    baseBundle));
	}
    }

    public static void goToCarouselActivity(final ReviseTopicListActivity reviseListActivity, final String mainTitle) {
	// The revise main title leads straight to ImageCarouselActivity here, or to the subtopic list
	// through onReviseTopicSelected; the overload below adds the subtitle.
	final BaseBundle baseBundle = new BaseBundle();
	baseBundle.setReviseMainTitle(mainTitle);
	reviseListActivity.startActivity(reviseListActivity.getIntentWithExtras(reviseListActivity,
		ImageCarouselActivity.class, baseBundle));
    }

    public static void goToCarouselActivity(final ReviseSubTopicListActivity reviseSubTopicListActivity,
	    final String mainTitle, final String subTitle) {
	final BaseBundle baseBundle = new BaseBundle();
	baseBundle.setReviseMainTitle(mainTitle);
	baseBundle.setReviseSubTitle(subTitle);
	reviseSubTopicListActivity.startActivity(reviseSubTopicListActivity.getIntentWithExtras(
		reviseSubTopicListActivity, ImageCarouselActivity.class, baseBundle));
    }

    public static void onTipsAndTricksTopicSelected(final TipsAndTricksListActivity tipsAndTricksListActivity,
	    final String mainTitle) {
	// The tips main title opens the subtopic list; a chosen subtopic's title and description then
	// open the description screen.
	final BaseBundle baseBundle = new BaseBundle();
	baseBundle.setTipsAndTricksMainTitle(mainTitle);
	tipsAndTricksListActivity.startActivity(tipsAndTricksListActivity.getIntentWithExtras(
		tipsAndTricksListActivity, TipsAndTricksSubTopicsListActivity.class, baseBundle));
    }

    public static void onTipsAndTricksSubTopicSelected(
	    final TipsAndTricksSubTopicsListActivity tipsAndTricksSubTopicsListActivity, final String subTitle,
	    final String description) {
	final BaseBundle baseBundle = new BaseBundle();
	baseBundle.setTipsAndTricksSubTitle(subTitle);
	baseBundle.setTipsAndTricksDescription(description);
	tipsAndTricksSubTopicsListActivity.startActivity(tipsAndTricksSubTopicsListActivity.getIntentWithExtras(
		tipsAndTricksSubTopicsListActivity, TipsAndTricksDescriptionActivity.class, baseBundle));
    }

    public static void onReviseTopicSelected(final ReviseTopicListActivity reviseListActivity, final String mainTitle) {
	final BaseBundle baseBundle = new BaseBundle();
	baseBundle.setReviseMainTitle(mainTitle);
	reviseListActivity.startActivity(reviseListActivity.getIntentWithExtras(reviseListActivity,
		ReviseSubTopicListActivity.class, baseBundle));
    }

    public static void goToDBItemsListActivity(BaseDbItemsListActivity dbItemsListActivity, DbItems dbItem) {
	// The selected database item is the only bundle content.
	final BaseBundle baseBundle = new BaseBundle();
	baseBundle.setDbItems(dbItem);
	dbItemsListActivity.startActivity(dbItemsListActivity.getIntentWithExtras(DbItemsDetailActivity.class, baseBundle));
    }

    public static OnClickListener getGCListener(final Activity activity) {
	return new OnClickListener() {
	    @Override
	    public void onClick(View view) {
		// Delegates to GameCenterManager.showGameCenter with the caller.
		GameCenterManager.showGameCenter(activity);
	    }
	};
    }
}
