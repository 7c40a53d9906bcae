package com.valvara.base.vo;

import android.content.Context;

import com.valvara.base.util.Constants;
import com.valvara.base.util.UIUtils;

import java.util.ArrayList;

/**
 * Static facade over one AppSettings implementation that is loaded by reflection when the class is
 * initialised. Each delegating getter returns whatever that implementation returns, so per-app
 * values live in the implementation class, not here.
 */
public final class ApplicationDetails extends BaseVO {

	/**
	 * Fixed serial id, so serialized forms stay compatible as long as the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = -7439335595842620585L;

	/**
	 * This is shared, process-wide state set only by the static block; no method in this class
	 * reassigns it.
	 */
	private static AppSettings appSettings = null;

	static {
		// Static initialisers run once per class loader, so this runs a single time and every
		// caller shares the one instance.
		if (appSettings == null) {
			try {
				// The implementation is looked up by its fully qualified name, so that class must
				// stay at exactly this package and name. Renaming or moving it only shows up at
				// run time, never at compile time.
				Class cls = Class.forName("com.valvara.app.vo.AppSettingsImpl");
				// newInstance needs a public no-argument constructor on the implementation and
				// requires it to implement AppSettings, or the cast fails. A load failure is
				// thrown with its cause.
				appSettings = (AppSettings) cls.newInstance();

			} catch (Exception error) {
				throw new IllegalStateException("Cannot load the app settings", error);
			}
		}
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static Constants.TypeOfMarket getMarketName() {
		// Thin delegate; the value depends entirely on the loaded implementation.
		return appSettings.getMarketName();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getAmazonStoreFullVersionLink() {
		return appSettings.getAmazonStoreFullVersionLink();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getGooglePlayFullVersionLink() {
		return appSettings.getGooglePlayFullVersionLink();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getBlackberryWorldFullVersionContentID() {
		return appSettings.getBlackberryWorldFullVersionContentID();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getAppLicenseKeyLiteVersion() {
		return appSettings.getAppLicenseKeyLiteVersion();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getAppLicenseKeyFullVersion() {
		return appSettings.getAppLicenseKeyFullVersion();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean isTestingPhaseActive() {
		return appSettings.isTestingPhaseActive();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean isLoggingEnabled() {
		return appSettings.isLoggingEnabled();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean shouldShowAnswerDuringTest() {
		return appSettings.shouldShowAnswerDuringTest();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getMockTestTopicName() {
		return appSettings.getMockTestTopicName();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getMockTestMaxQuestions(Context context) {
		// The context is forwarded so the implementation can read resources or screen data.
		return appSettings.getMockTestMaxQuestions(context);
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getMainScreenHeaderText(Context context) {
		return appSettings.getMainScreenHeaderText(context);
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getLiteVersionDetails() {
		return appSettings.getLiteVersionDetails();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getCopyRightText() {
		return appSettings.getCopyRightText();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getCompanyURL() {
		return appSettings.getCompanyURL();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getSupportURL() {
		return appSettings.getSupportURL();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getAppFullName() {
		return appSettings.getAppFullName();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getInAppPurchaseProductID() {
		return appSettings.getInAppPurchaseProductID();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getAdMobProductID() {
		return appSettings.getAdMobProductID();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getFacebookProductID() {
		return appSettings.getFacebookProductID();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean isInAppPurchaseSupported() {
		return appSettings.isInAppPurchaseSupported();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean isInAppAdsSupported() {
		return appSettings.isInAppAdsSupported();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static Constants.TypeOfApp getApplicationType() {
		return appSettings.getApplicationType();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean shouldGetMainTopicsFromPList() {
		return appSettings.shouldGetMainTopicsFromPList();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean isStatusBarVisible() {
		// The public name uses "StatusBar", while the delegated method is named
		// isStatusbarVisible.
		return appSettings.isStatusbarVisible();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getLandscapeColumnCountPortraitRowCount() {
		return appSettings.getLandscapeColumnCountPortraitRowCount();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getLandscapeRowCountPortraitColumnCount() {
		return appSettings.getLandscapeRowCountPortraitColumnCount();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getMoreAppsLabel() {
		return appSettings.getMoreAppsLabel();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static ArrayList<Constants.NonPlistTopicNames> getNonPlistTopicNames() {
		return appSettings.getNonPlistTopicNames();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getProgressTextColor() {
		return appSettings.getProgressTextColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean hasTopicScreenWithDescription() {
		return appSettings.hasTopicScreenWithDescription();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getQuestionXMLsPath(Context context) {
		// The context argument is not forwarded; the path comes from the implementation alone.
		return appSettings.getQuestionXMLsPath();

	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static ArrayList<String> getImageFolderNames(Context context) {
		// The context argument is not forwarded to the implementation.
		return appSettings.getImageFolderNames();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean notesExampleSupportsBullets() {
		return appSettings.notesExampleSupportsBullets();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean notesDescriptionAndUsageSupportsBullets() {
		return appSettings.notesDescriptionAndUsageSupportsBullets();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean notesFormationSupportsBullets() {
		return appSettings.notesFormationSupportsBullets();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getMainScreenTopicTitleColor() {
		return appSettings.getMainScreenTopicTitleColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getUnAttemptedStartGradientColor() {
		return appSettings.getUnAttemptedStartGradientColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getUnAttemptedEndGradientColor() {
		return appSettings.getUnAttemptedEndGradientColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static ArrayList<String> getOtherAppNames() {
		return appSettings.getOtherAppNames();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getExplanationTextAlignment() {
		return appSettings.getExplanationTextAlignment();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getSubTopicsListHeight(Context context) {
		return appSettings.getSubTopicsListHeight(context);
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getNotesBackground() {
		return appSettings.getNotesBackground();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getMainScreenDividerColor() {
		return appSettings.getMainScreenDividerColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean hasCustomQuestionScreen() {
		return appSettings.hasCustomQuestionScreen();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getBeginTestButtonTextColor() {
		return appSettings.getBeginTestButtonTextColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getBeginTestButtonTextShadowColor() {
		return appSettings.getBeginTestButtonTextShadowColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getNavigationBarTitleTextColor() {
		return appSettings.getNavigationBarTitleTextColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getNavigationBarTitleTextShadowColor() {
		return appSettings.getNavigationBarTitleTextShadowColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getQuestionTextColor() {
		return appSettings.getQuestionTextColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getQuestionTextShadowColor() {
		return appSettings.getQuestionTextShadowColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getAnswerCellTextColor() {
		return appSettings.getAnswerCellTextColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getAnswerCellTextShadowColor() {
		return appSettings.getAnswerCellTextShadowColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getAnswerCellHighlightTextColor() {
		return appSettings.getAnswerCellHighlightTextColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getTopicCellTextColor() {
		return appSettings.getTopicCellTextColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getTopicCellHighlightTextColor() {
		return appSettings.getTopicCellHighlightTextColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getTopicCellTextShadowColor() {
		return appSettings.getTopicCellTextShadowColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getAboutViewTextColor() {
		return appSettings.getAboutViewTextColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getAboutViewTextShadowColor() {
		return appSettings.getAboutViewTextShadowColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getResultSegmentTextColor() {
		return appSettings.getResultSegmentTextColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getResultSegmentSelectedTextColor() {
		return appSettings.getResultSegmentSelectedTextColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static float getZoomFactorOfMathTypeImage(int orientation, int screenWidth, int screenHeight, int density,
			boolean shouldUseIpadImage, boolean isQuestion) {

		// Callers supply the screen values themselves here, unlike the context-based getters. The
		// isQuestion flag lets the implementation scale question images and answer images
		// differently.
		return appSettings.getZoomFactorOfMathTypeImage(orientation, screenWidth, screenHeight, density,
				shouldUseIpadImage, isQuestion);

	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static float getZoomFactorOfHtmlImage(int orientation, int screenWidth, int screenHeight, int density,
			boolean shouldUseIpadImage, boolean isQuestion) {

		return appSettings.getZoomFactorOfHtmlImage(orientation, screenWidth, screenHeight, density,
				shouldUseIpadImage, isQuestion);

	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static float getZoomFactorOfQuestionGraphics(int orientation, int screenWidth, int screenHeight,
			int density, boolean shouldUseIpadImage) {

		return appSettings.getZoomFactorOfQuestionGraphics(orientation, screenWidth, screenHeight, density,
				shouldUseIpadImage);

	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static float getZoomFactorOfAnswerGraphics(int orientation, int screenWidth, int screenHeight, int density,
			boolean shouldUseIpadImage) {

		return appSettings.getZoomFactorOfAnswerGraphics(orientation, screenWidth, screenHeight, density,
				shouldUseIpadImage);

	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean shouldUseIPadImage(int orientation, int screenWidth, int screenHeight, int screenDensity) {
		// The density parameter is passed straight through, so callers must supply the same unit
		// the implementation expects.
		return appSettings.shouldUseIPadImage(orientation, screenWidth,
				screenHeight, screenDensity);
	}

	/**
	 * Uses a fixed size per screen class with no AppSettings lookup: 19 sp by default and 22 sp
	 * when UIUtils reports a big screen layout.
	 */
	public static int getAnswerFontSizeInSP(Context context) {
		int val = 19;

		if (UIUtils.isScreenLayoutSizeBig(context))
			val = 22;

		return val;
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getTextViewFontSizeInSP(Context context) {

		// Height and width are raw pixels from the current DisplayMetrics and follow the current
		// rotation. A 1080x1920 portrait screen passes width 1080 and height 1920, and the same
		// screen in landscape passes 1920 and 1080.
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		// Orientation is a Configuration constant such as ORIENTATION_PORTRAIT or
		// ORIENTATION_LANDSCAPE, not an angle.
		int orientation = context.getResources().getConfiguration().orientation;

		// The big-layout flag is computed here and passed first, so the implementation gets both
		// the size class and the exact pixel dimensions.
		return appSettings.getTextViewFontSizeInSP(UIUtils.isScreenLayoutSizeBig(context), orientation, screenWidth,
				screenHeight);
	}

	/**
	 * Fixed sizes with no AppSettings lookup: 10 sp by default and 14 sp on a big screen layout.
	 */
	public static int getPercentageTextFontSizeInSP(Context context) {
		int val = 10;

		if (UIUtils.isScreenLayoutSizeBig(context))
			val = 14;

		return val;
	}

	/**
	 * Fixed size with no AppSettings lookup; the result is 20 sp on every screen size.
	 */
	public static int getWebViewFontSizeInSP(Context context) {

		int val = 20;

		if (UIUtils.isScreenLayoutSizeBig(context))
			val = 20;

		return val;
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getWebViewMinimumCellHeightInPixels(Context context) {
		// The implementation returns a height in dp computed from the size class and metrics; it
		// is converted to pixels here with the same DisplayMetrics. For example, 50 dp at 2.0
		// density gives about 100 px, depending on how UIUtils rounds.
		return UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(),
				appSettings.getWebViewMinimumCellHeight(UIUtils.isScreenLayoutSizeBig(context), context
						.getResources().getDisplayMetrics()));
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getAnswerMinimumCellHeightInPixels(Context context) {

		// Only the big-layout flag reaches the implementation; the dp result is converted to
		// pixels against the current display density.
		return UIUtils.convertDPToPixels(
				context.getResources().getDisplayMetrics(),
				appSettings.getAnswerMinimumCellHeightInDP(UIUtils
						.isScreenLayoutSizeBig(context)));

	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getQuestionMinimumCellHeightInPixels(Context context) {

		// Same dp-to-pixel conversion as the answer cell height, using the question cell height
		// from the implementation.
		return UIUtils.convertDPToPixels(
				context.getResources().getDisplayMetrics(),
				appSettings.getQuestionMinimumCellHeightInDP(UIUtils
						.isScreenLayoutSizeBig(context)));

	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean supportsExplanationPopUp() {
		return appSettings.supportsExplanationPopUp();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean supportsExpansionFiles() {
		return appSettings.supportsExpansionFiles();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getExpansionFilesVersionCode() {
		// This value is taken from the implementation rather than the package version code, so the
		// two must be kept in step by hand.
		return appSettings.getExpansionFilesVersionCode();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getAppBackgroundColor() {
		return appSettings.getAppBackgroundColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean fitItemsOfTopicListToHeight() {
		return appSettings.fitItemsOfTopicListToHeight();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getNotesTextColor() {
		return appSettings.getNotesTextColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getNotesPListFilePath() {
		return appSettings.getNotesPListFilePath();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean appendMainTopicForProgress() {
		return appSettings.appendMainTopicForProgress();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean hideMainTitle() {
		return appSettings.hideMainTitle();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean supportsQuestionRandomization() {
		return appSettings.supportsQuestionRandomization();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean supportsAssociatedPDFs() {
		return appSettings.supportsAssociatedPDFs();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean supportsStudy() {
		return appSettings.supportsStudy();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean supportsNotesAndLessons() {
		return appSettings.supportsNotesAndLessons();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean isTestingWithFilteredQuestionsActive() {
		return appSettings.isTestingWithFilteredQuestionsActive();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static long getDataFilesSizeInBytes(Context context) {
		// The size is a long in bytes; the context is forwarded for file or resource access.
		return appSettings.getDataFilesSizeInBytes(context);
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getDataFilesCount() {
		return appSettings.getDataFilesCount();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean displayPDFsBasedOnTopicName() {
		return appSettings.displayPDFsBasedOnTopicName();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean displayNotesButtonInQuizScreen() {
		return appSettings.displayNotesButtonInQuizScreen();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean hideDownloadFullVersionButton() {
		return appSettings.hideDownloadFullVersionButton();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getMainScreenTilesTextViewTextSize(Context context) {

		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		int orientation = context.getResources().getConfiguration().orientation;

		// densityDpi is the bucketed dots per inch, such as 160, 240 or 320, not the density scale
		// factor.
		int density = context.getResources().getDisplayMetrics().densityDpi;

		// Passes the same orientation, width, height and dpi set that the other context-based size
		// getters below use. The argument order is orientation, width, height, density, so it must
		// match the implementation's parameter order.
		return appSettings.getMainScreenTilesTextViewTextSize(orientation,
				screenWidth, screenHeight, density);
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getMainScreenTitleTextSize(Context context) {

		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		int orientation = context.getResources().getConfiguration().orientation;

		int density = context.getResources().getDisplayMetrics().densityDpi;

		// Same argument order as the tile text size: orientation, width, height, density.
		return appSettings.getMainScreenTitleTextSize(orientation, screenWidth,
				screenHeight, density);
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getResultScreenTopicTitleTextSize(Context context) {

		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		int orientation = context.getResources().getConfiguration().orientation;

		int density = context.getResources().getDisplayMetrics().densityDpi;

		// Same argument order: orientation, width, height, density.
		return appSettings.getResultScreenTopicTitleTextSize(orientation,
				screenWidth, screenHeight, density);
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getHelpLabelTextSize(Context context) {

		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		int orientation = context.getResources().getConfiguration().orientation;

		int density = context.getResources().getDisplayMetrics().densityDpi;

		// The public name differs from the delegated method, getHelpLabelTextViewTextSize. The
		// arguments follow the usual orientation, width, height, density order.
		return appSettings.getHelpLabelTextViewTextSize(orientation,
				screenWidth, screenHeight, density);
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getSizeOfCenteredRadioImageButton(Context context) {

		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		int orientation = context.getResources().getConfiguration().orientation;

		int density = context.getResources().getDisplayMetrics().densityDpi;

		// Same argument order: orientation, width, height, density.
		return appSettings.getSizeOfCenteredRadioImageButton(orientation,
				screenWidth, screenHeight, density);
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static ArrayList<String> getHelpTabDetails(Context context) {
		return appSettings.getHelpTabDetails(context);
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getWebViewFontSizeInPt(Context context) {
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		int orientation = context.getResources().getConfiguration().orientation;

		// Returns a size in points rather than sp; the big-layout flag is passed first, as in the
		// sp variant.
		return appSettings.getWebViewFontSizeInPt(UIUtils.isScreenLayoutSizeBig(context), orientation,
				screenWidth, screenHeight);
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean supportsAnswerRandomization() {
		return appSettings.supportsAnswerRandomization();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getCorrectStartGradientColor() {
		return appSettings.getCorrectStartGradientColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getCorrectEndGradientColor() {
		return appSettings.getCorrectEndGradientColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getInCorrectStartGradientColor() {
		return appSettings.getInCorrectStartGradientColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getInCorrectEndGradientColor() {
		return appSettings.getInCorrectEndGradientColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean orderByDifficultyLevel() {
		return appSettings.orderByDifficultyLevel();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean supportsGameCenter() {
		return appSettings.supportsGameCenter();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getInstructionTextColor() {
		return appSettings.getInstructionTextColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean supportsMathType() {
		return appSettings.supportsMathType();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean supportsMultipleAnswerSelection() {
		return appSettings.supportsMultipleAnswerSelection();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static ArrayList<String> getNamesToList() {
		return appSettings.getNamesToList();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getNamesListTitle() {
		return appSettings.getNamesListTitle();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getAmazonAdRegistrationKey() {
		return appSettings.getAmazonAdRegistrationKey();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean supportsAmazonAds() {
		return appSettings.supportsAmazonAds();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getAlphaValueForStartButton() {
		return appSettings.getAlphaValueForStartButton();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean supportsCustomSubTopicsListHeight() {
		return appSettings.supportsCustomSubTopicsListHeight();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getMainScreenIconSize(Context context) {
		return appSettings.getMainScreenIconSize(context);
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getSamsungInAppPurcahseGroupID() {
		// Keep the method name spelled as in AppSettings, because the delegate call must match it
		// exactly.
		return appSettings.getSamsungInAppPurcahseGroupID();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getSamsungInAppPurcahseItemID() {
		return appSettings.getSamsungInAppPurcahseItemID();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean isScreenShotModeEnabled() {
		return appSettings.isScreenShotModeEnabled();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean supportsCarousel() {
		return appSettings.supportsCarousel();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getStudyPlistFileName() {
		return appSettings.getStudyPlistFileName();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getStudyDirectoryName() {
		return appSettings.getStudyDirectoryName();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean supportsSegmentedList() {
		return appSettings.supportsSegmentedList();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getStudyTitle() {
		return appSettings.getStudyTitle();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean writeDataToSDCard() {
		return appSettings.writeDataToSDCard();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean hasSingleTopic() {
		return appSettings.hasSingleTopic();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean hasListOfItemsToDisplay() {
		return appSettings.hasListOfItemsToDisplay();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static float getZoomFactorOfCarouselImage(Context context) {

		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

		int orientation = context.getResources().getConfiguration().orientation;

		int density = context.getResources().getDisplayMetrics().densityDpi;

		// Same argument order: orientation, width, height, density.
		return appSettings.getZoomFactorOfCarouselImage(orientation,
				screenWidth, screenHeight, density);
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean hasStudyScreenWithTopicIcons() {
		return appSettings.hasStudyScreenWithTopicIcons();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean isDatabaseApp() {
		return appSettings.isDatabaseApp();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getDbName() {
		return appSettings.getDbName();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getDbVersion() {
		// The database version comes from the implementation, so raising it is done there, not in
		// this class.
		return appSettings.getDbVersion();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getTableName() {
		return appSettings.getTableName();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getColVerb() {
		return appSettings.getColVerb();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getColMeaning() {
		return appSettings.getColMeaning();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getColExample() {
		return appSettings.getColExample();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getColFavorite() {
		return appSettings.getColFavorite();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getSearchTitle() {
		return appSettings.getSearchTitle();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean onlyStudyScreenHasSingleTopic() {
		return appSettings.onlyStudyScreenHasSingleTopic();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean supportsZoomInZoomOutForQuestionGraphics() {
		// The public name says zoom in and zoom out, but it delegates to
		// supportsPinchToZoomForQuestionGraphics.
		return appSettings.supportsPinchToZoomForQuestionGraphics();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean hasTopicScreenWithDescriptionAndIcon() {
		return appSettings.hasTopicScreenWithDescriptionAndIcon();
	}

	 /*
	 * Need to implement in AppSettings implementation class
	 */
	public static String getListItemSelectorColor() {
		return appSettings.getListItemSelectorColor();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getTopicListRowIconWidthAndHeight(Context context) {
		return appSettings.getTopicListRowIconWidthAndHeight(context);
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static int getTopicListRowLabelTextSize(Context context) {
		return appSettings.getTopicListRowLabelTextSize(context);
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean hasTopicNameContainsSpecialCharacters() {
		return appSettings.hasTopicNameContainsSpecialCharacters();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static void editTopics(ArrayList<String> mainTopic) {
		// Delegates directly to the implementation, which may modify the passed list of topic
		// names in place.
		appSettings.editTopics(mainTopic);
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean isTestingForCrashWithZeroSecTimerActive() {
		return appSettings.isTestingForCrashWithZeroSecTimerActive();
	}

	/*
	 * Need to implement in AppSettings implementation class
	 */
	public static boolean lockAllTopicsOtherThanFirstOne() {
		return appSettings.lockAllTopicsOtherThanFirstOne();
	}
}
