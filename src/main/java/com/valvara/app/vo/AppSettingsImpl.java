package com.valvara.app.vo;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;

import com.valvara.base.util.Constants;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Settings of Spanish Grammar for English Speakers (lite, Google Play). ApplicationDetails loads
 * this class by name.
 */
public class AppSettingsImpl implements AppSettings {

	public boolean shouldGetMainTopicsFromPList() {
		return true;
	}

	public boolean isTestingPhaseActive() {
		return false;
	}

	public boolean isTestingWithFilteredQuestionsActive() {
		return false;
	}

	public boolean isTestingForCrashWithZeroSecTimerActive() {
		return false;
	}

	public boolean supportsAnswerRandomization() {
		return true;
	}

	public boolean supportsQuestionRandomization() {
		return true;
	}

	public boolean supportsNotesAndLessons() {
		return true;
	}

	public boolean supportsSegmentedList() {
		return false;
	}

	public boolean supportsStudy() {
		return false;
	}

	public boolean shouldShowAnswerDuringTest() {
		return false;
	}

	public boolean hasSingleTopic() {
		return false;
	}

	public boolean onlyStudyScreenHasSingleTopic() {
		return false;
	}

	public boolean hasListOfItemsToDisplay() {
		return false;
	}

	public boolean hasTopicNameContainsSpecialCharacters() {
		return true;
	}

	public boolean hasCustomQuestionScreen() {
		return false;
	}

	public boolean hasTopicScreenWithDescription() {
		return false;
	}

	public boolean hasTopicScreenWithDescriptionAndIcon() {
		return false;
	}

	public boolean isDatabaseApp() {
		return false;
	}

	public boolean hasStudyScreenWithTopicIcons() {
		return false;
	}

	public boolean supportsAssociatedPDFs() {
		return false;
	}

	public boolean orderByDifficultyLevel() {
		return false;
	}

	public boolean lockAllTopicsOtherThanFirstOne() {
		return true;
	}

	public boolean isInAppPurchaseSupported() {
		return true;
	}

	public boolean isInAppAdsSupported() {
		return true;
	}

	public boolean supportsMathType() {
		return false;
	}

	public int getNotesBackground() {
		return 0;
	}

	/**
	 * Folders on the class path that hold the app's images.
	 */
	public ArrayList<String> getImageFolderNames() {
		// A new list on each call, so a caller may change it without affecting later calls.
		return new ArrayList<String>(Arrays.asList("images/"));
	}

	/**
	 * The lesson PDFs, which LessonsHandler writes to the data folder.
	 */
	public int getDataFilesCount() {
		// Kept in step with getDataFilesSizeInBytes, which describes the same files.
		return 8;
	}

	public int getDbVersion() {
		return 1;
	}

	public int getProgressTextColor() {
		return Color.DKGRAY;
	}

	/**
	 * Total size of those lesson PDFs.
	 */
	public long getDataFilesSizeInBytes(Context context) {
		// The context is not used; the size is fixed.
		return 5069;
	}

	public String getQuestionXMLsPath() {
		return "Questions/";
	}

	public String getNotesPListFilePath() {
		return "Notes.plist";
	}

	public String getStudyTitle() {
		return "Study";
	}

	public String getStudyDirectoryName() {
		return "Lessons";
	}

	public String getStudyPlistFileName() {
		return "Study.plist";
	}

	public String getMockTestTopicName() {
		// Taken from the enum so it matches the Mock_Test entry of getNonPlistTopicNames.
		return Constants.NonPlistTopicNames.Mock_Test.value;
	}

	/**
	 * The context is not used; every mock test has at most this many questions.
	 */
	public int getMockTestMaxQuestions(Context context) {
		return 10;
	}

	public String getCopyRightText() {
		return "Copyright \u00a9 Valvara. All rights reserved.";
	}

	public int getTextViewFontSizeInSP(boolean isTablet, int orientation, int width, int height) {
		// Only tablet or not matters; orientation and screen size are ignored.
		return isTablet ? 22 : 18;
	}

	public int getWebViewFontSizeInPt(boolean isTablet, int orientation, int width, int height) {
		// As with the text view size, only tablet or not matters.
		return isTablet ? 18 : 14;
	}

	public ArrayList<Constants.NonPlistTopicNames> getNonPlistTopicNames() {
		// A new list each call, Practice before Mock_Test.
		return new ArrayList<Constants.NonPlistTopicNames>(Arrays.asList(
				Constants.NonPlistTopicNames.Practice, Constants.NonPlistTopicNames.Mock_Test));
	}

	public boolean writeDataToSDCard() {
		return false;
	}

	public boolean notesDescriptionAndUsageSupportsBullets() {
		return true;
	}

	public boolean notesExampleSupportsBullets() {
		return true;
	}

	public boolean notesFormationSupportsBullets() {
		return true;
	}

	public int getSizeOfCenteredRadioImageButton(int orientation, int width, int height, int density) {
		return 24;
	}

	public int getAlphaValueForStartButton() {
		return 80;
	}

	public int getResultSegmentSelectedTextColor() {
		return Color.WHITE;
	}

	public int getResultSegmentTextColor() {
		return Color.BLACK;
	}

	public int getExplanationTextAlignment() {
		return Gravity.LEFT;
	}

	public int getTopicListRowIconWidthAndHeight(Context context) {
		return 40;
	}

	public int getTopicListRowLabelTextSize(Context context) {
		return 18;
	}

	/**
	 * iPad images on screens at least 600 dp wide in both directions.
	 */
	public boolean shouldUseIPadImage(int orientation, int width, int height, int density) {
		// The smaller side in dp, so turning the device does not change the answer. For example
		// 1080x1920 px at density 480 gives 1080*160/480 = 360 dp, so false; 1600x2560 at 320
		// gives 800 dp, so true. Integer division truncates, and density must not be zero.
		return Math.min(width, height) * DisplayMetrics.DENSITY_DEFAULT / density >= 600;
	}

	public int getWebViewMinimumCellHeight(boolean isTablet, DisplayMetrics displayMetrics) {
		return isTablet ? 80 : 50;
	}

	public boolean supportsPinchToZoomForQuestionGraphics() {
		return true;
	}

	public float getZoomFactorOfQuestionGraphics(int orientation, int width, int height, int density,
			boolean shouldUseIPadImage) {
		return 1.0f;
	}

	public float getZoomFactorOfAnswerGraphics(int orientation, int width, int height, int density,
			boolean shouldUseIPadImage) {
		return 1.0f;
	}

	public float getZoomFactorOfHtmlImage(int orientation, int width, int height, int density,
			boolean shouldUseIPadImage, boolean isQuestion) {
		return 1.0f;
	}

	public float getZoomFactorOfMathTypeImage(int orientation, int width, int height, int density,
			boolean shouldUseIPadImage, boolean isQuestion) {
		return 1.0f;
	}

	public float getZoomFactorOfCarouselImage(int orientation, int width, int height, int density) {
		return 1.0f;
	}

	public int getMainScreenIconSize(Context context) {
		return 96;
	}

	public int getMainScreenTitleTextSize(int orientation, int width, int height, int density) {
		return 22;
	}

	public String getMainScreenHeaderText(Context context) {
		// The header always shows the app's full name.
		return getAppFullName();
	}

	public int getTopicCellHighlightTextColor() {
		return Color.WHITE;
	}

	public int getTopicCellTextColor() {
		return Color.BLACK;
	}

	public int getTopicCellTextShadowColor() {
		return Color.WHITE;
	}

	public int getAnswerCellHighlightTextColor() {
		return Color.rgb(0x1E, 0x4C, 0x7A);
	}

	public int getAnswerCellTextColor() {
		return Color.BLACK;
	}

	public int getAnswerCellTextShadowColor() {
		return Color.WHITE;
	}

	public boolean supportsExpansionFiles() {
		return false;
	}

	public int getExpansionFilesVersionCode() {
		return 1;
	}

	public boolean displayPDFsBasedOnTopicName() {
		return false;
	}

	public boolean supportsCustomSubTopicsListHeight() {
		return false;
	}

	public int getSubTopicsListHeight(Context context) {
		return 60;
	}

	public boolean supportsMultipleAnswerSelection() {
		return false;
	}

	public boolean supportsCarousel() {
		return false;
	}

	public int getBeginTestButtonTextColor() {
		return Color.WHITE;
	}

	public int getBeginTestButtonTextShadowColor() {
		return Color.BLACK;
	}

	public int getNavigationBarTitleTextColor() {
		return Color.WHITE;
	}

	public int getNavigationBarTitleTextShadowColor() {
		return Color.BLACK;
	}

	public int getQuestionTextColor() {
		return Color.BLACK;
	}

	public int getQuestionTextShadowColor() {
		return Color.WHITE;
	}

	public boolean appendMainTopicForProgress() {
		return false;
	}

	public boolean supportsGameCenter() {
		return false;
	}

	public String getCorrectStartGradientColor() {
		return "#8ED36B";
	}

	public String getCorrectEndGradientColor() {
		return "#3E8E1F";
	}

	public String getInCorrectStartGradientColor() {
		return "#F08A84";
	}

	public String getInCorrectEndGradientColor() {
		return "#B02A22";
	}

	public String getUnAttemptedStartGradientColor() {
		return "#D8D8D8";
	}

	public String getUnAttemptedEndGradientColor() {
		return "#8A8A8A";
	}

	public String getListItemSelectorColor() {
		return "#C8DDF2";
	}

	public int getAppBackgroundColor() {
		return Color.rgb(0xF4, 0xEF, 0xE4);
	}

	public int getMainScreenTopicTitleColor() {
		return Color.BLACK;
	}

	public int getMainScreenDividerColor() {
		return Color.GRAY;
	}

	/**
	 * These names must match the table and columns inside the file named by getDbName.
	 */
	public String getTableName() {
		return "verbs";
	}

	public String getColFavorite() {
		return "favorite";
	}

	public String getColVerb() {
		return "verb";
	}

	public String getColMeaning() {
		return "meaning";
	}

	public String getColExample() {
		return "example";
	}

	public String getInstructionTextColor() {
		return "#555555";
	}

	/**
	 * The support mail address.
	 */
	public String getSupportURL() {
		return "support@example.com";
	}

	public String getSearchTitle() {
		return "Search verbs";
	}

	public int getAboutViewTextColor() {
		return Color.BLACK;
	}

	public int getAboutViewTextShadowColor() {
		return Color.WHITE;
	}

	public String getDbName() {
		return "Verbs.sqlite";
	}

	public String getCompanyURL() {
		return "www.example.com";
	}

	/**
	 * The topic name and the score line share the results header, 40 dp high (50 dp on large
	 * screens), so both lines must fit in it.
	 */
	public int getResultScreenTopicTitleTextSize(int orientation, int width, int height, int density) {
		// Same smaller-side dp measure as shouldUseIPadImage. For example 720x1280 at density 320
		// gives 360 dp, so 12; 1200x1920 at 240 gives 800 dp, so 18.
		return Math.min(width, height) * DisplayMetrics.DENSITY_DEFAULT / density >= 480 ? 18 : 12;
	}

	public Constants.TypeOfMarket getMarketName() {
		return Constants.TypeOfMarket.GOOGLE;
	}

	/**
	 * None: the buy screen shows the lite_version_details string.
	 */
	public String getLiteVersionDetails() {
		return null;
	}

	public boolean isScreenShotModeEnabled() {
		return false;
	}

	public int getHelpLabelTextViewTextSize(int orientation, int width, int height, int density) {
		return 16;
	}

	public boolean hideMainTitle() {
		return false;
	}

	public boolean displayNotesButtonInQuizScreen() {
		return true;
	}

	public boolean hideDownloadFullVersionButton() {
		return false;
	}

	public boolean supportsExplanationPopUp() {
		return true;
	}

	public int getMainScreenTilesTextViewTextSize(int orientation, int width, int height, int density) {
		return 16;
	}

	/**
	 * The topic list is left as parsed.
	 */
	public void editTopics(ArrayList<String> finalTopicsList) {
	}

	public boolean supportsAmazonAds() {
		return false;
	}

	public String getAmazonAdRegistrationKey() {
		return "";
	}

	public Constants.TypeOfApp getApplicationType() {
		return Constants.TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN;
	}

	public String getAppFullName() {
		return "Spanish Grammar for English Speakers Lite";
	}

	/**
	 * None: the main screen has no more-apps tile.
	 */
	public String getMoreAppsLabel() {
		return null;
	}

	public boolean fitItemsOfTopicListToHeight() {
		return false;
	}

	/**
	 * Keys of OtherApps.plist, in display order.
	 */
	public ArrayList<String> getOtherAppNames() {
		return new ArrayList<String>(Arrays.asList("French Grammar", "Italian Grammar"));
	}

	/**
	 * Lessons of the study list, each a PDF in the study directory.
	 */
	public ArrayList<String> getNamesToList() {
		return new ArrayList<String>(Arrays.asList("Definite Articles", "Plural Nouns"));
	}

	public String getNamesListTitle() {
		return "Lessons";
	}

	public String getGooglePlayFullVersionLink() {
		// Both stores get the same application id.
		return "com.valvara.spanishgrammar4englishspeakers";
	}

	public String getAmazonStoreFullVersionLink() {
		return "com.valvara.spanishgrammar4englishspeakers";
	}

	/**
	 * The help texts, one a row, from Help.plist.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<String> getHelpTabDetails(Context context) {
		try {
			// The cast checks only that the plist parsed to an ArrayList; an element that is not a
			// String fails later, where it is used.
			return (ArrayList<String>) Utils.parse(Constants.HELP_PLIST, context, false);
		} catch (ValvaraException e) {
			// The error is handled here, and an empty list lets the help screen show no rows
			// instead of failing.
			e.handleMe(context);
			return new ArrayList<String>();
		}
	}

	public boolean isStatusbarVisible() {
		return true;
	}

	public String getNotesTextColor() {
		return "#000000";
	}

	public boolean isLoggingEnabled() {
		return false;
	}

	/**
	 * No key is shipped.
	 */
	public String getAppLicenseKeyFullVersion() {
		return "";
	}

	public String getFacebookProductID() {
		return "";
	}

	public String getSamsungInAppPurcahseItemID() {
		// The same item id as getInAppPurchaseProductID.
		return "full_version";
	}

	public String getSamsungInAppPurcahseGroupID() {
		return "spanish_grammar";
	}

	public int getQuestionMinimumCellHeightInDP(boolean isDeviceHasLargeScreen) {
		// In dp; large screens get the taller minimum.
		return isDeviceHasLargeScreen ? 150 : 100;
	}

	public int getAnswerMinimumCellHeightInDP(boolean isDeviceHasLargeScreen) {
		return isDeviceHasLargeScreen ? 70 : 50;
	}

	public int getLandscapeColumnCountPortraitRowCount() {
		return 2;
	}

	public int getLandscapeRowCountPortraitColumnCount() {
		return 2;
	}

	public String getInAppPurchaseProductID() {
		return "full_version";
	}

	public String getBlackberryWorldFullVersionContentID() {
		return "";
	}

	public String getAdMobProductID() {
		return "";
	}

	/**
	 * No key is shipped.
	 */
	public String getAppLicenseKeyLiteVersion() {
		return "";
	}
}
