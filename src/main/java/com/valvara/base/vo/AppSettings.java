/*
 * Declares the per-app configuration contract that callers query instead of hard-coding values:
 * feature switches, sizes, colors, file paths, store and ad identifiers, and database names. The
 * interface holds no state; each implementation supplies its own values. Screen-dependent getters
 * take orientation, width, height and often density or a tablet flag, so one implementation can
 * return different values per device. Getters that take a Context can read resources or files when
 * they are called.
 */
package com.valvara.base.vo;

import android.content.Context;
import android.util.DisplayMetrics;

import com.valvara.base.util.Constants;

import java.util.ArrayList;

public interface AppSettings {

    public boolean shouldGetMainTopicsFromPList();

    //Testing flags
    public boolean isTestingPhaseActive();

    public boolean isTestingWithFilteredQuestionsActive();

    public boolean isTestingForCrashWithZeroSecTimerActive();


    public boolean supportsAnswerRandomization();

    public boolean supportsQuestionRandomization();


    public boolean supportsNotesAndLessons();

    public boolean supportsSegmentedList();

    public boolean supportsStudy();

    public boolean shouldShowAnswerDuringTest();


    public boolean hasSingleTopic();

    public boolean onlyStudyScreenHasSingleTopic();

    public boolean hasListOfItemsToDisplay();


    public boolean hasTopicNameContainsSpecialCharacters();


    public boolean hasCustomQuestionScreen();


    public boolean hasTopicScreenWithDescription();

    public boolean hasTopicScreenWithDescriptionAndIcon();


    public boolean isDatabaseApp();

    public boolean hasStudyScreenWithTopicIcons();


    public boolean supportsAssociatedPDFs();

    public boolean orderByDifficultyLevel();

    public boolean lockAllTopicsOtherThanFirstOne();


    public boolean isInAppPurchaseSupported();

    public boolean isInAppAdsSupported();


    //MathType
    public boolean supportsMathType();


    //Prerequisites
    public int getNotesBackground();

    /**
     * Returns an ArrayList rather than a read-only view, so callers receive a list type they are
     * able to modify.
     */
    public ArrayList<String> getImageFolderNames();

    /**
     * Pairs with getDataFilesSizeInBytes to describe the bundled data, as a file count rather than
     * a byte total.
     */
    public int getDataFilesCount();

    public int getDbVersion();

    public int getProgressTextColor();

    /**
     * Returns a long because data sizes can pass the int limit of 2,147,483,647 bytes; for
     * example, a 3 GiB set is 3,221,225,472 bytes.
     */
    public long getDataFilesSizeInBytes(Context context);

    public String getQuestionXMLsPath();


    public String getNotesPListFilePath();

    public String getStudyTitle();

    public String getStudyDirectoryName();

    public String getStudyPlistFileName();

    public String getMockTestTopicName();

    /**
     * Takes a Context, so the limit can depend on resources or stored state rather than being
     * fixed.
     */
    public int getMockTestMaxQuestions(Context context);


    public String getCopyRightText();

    //Fonts
    public int getTextViewFontSizeInSP(boolean isTablet, int orientation, int width, int height);

    public int getWebViewFontSizeInPt(boolean isTablet, int orientation, int width, int height);


    public ArrayList<Constants.NonPlistTopicNames> getNonPlistTopicNames();

    public boolean writeDataToSDCard();


    //Notes Section
    public boolean notesDescriptionAndUsageSupportsBullets();

    public boolean notesExampleSupportsBullets();

    public boolean notesFormationSupportsBullets();


    /**
     * Several sizing methods take orientation, width, height and density, so the result can
     * follow the screen.
     */
    public int getSizeOfCenteredRadioImageButton(int orientation, int width, int height,
                                                 int density);


    public int getAlphaValueForStartButton();

    public int getResultSegmentSelectedTextColor();

    public int getResultSegmentTextColor();


    public int getExplanationTextAlignment();

    public int getTopicListRowIconWidthAndHeight(Context context);

    public int getTopicListRowLabelTextSize(Context context);

    //Layout
    public boolean shouldUseIPadImage(int orientation, int width, int height, int density);


    public int getWebViewMinimumCellHeight(boolean isTablet, @SuppressWarnings("unused") DisplayMetrics displayMetrics);

    public boolean supportsPinchToZoomForQuestionGraphics();

    /**
     * The flag argument lets an implementation scale differently depending on which image set is
     * in use for this screen.
     */
    public float getZoomFactorOfQuestionGraphics(int orientation, int width,
                                                 int height, int density, boolean shouldUseIPadImage);

    public float getZoomFactorOfAnswerGraphics(int orientation, int width,
                                               int height, int density, boolean shouldUseIPadImage);


    /**
     * isQuestion selects between question and answer scaling, replacing the separate question and
     * answer getters above for HTML images.
     */
    public float getZoomFactorOfHtmlImage(int orientation, int width, int height, int density, boolean shouldUseIPadImage,
                                          boolean isQuestion);

    public float getZoomFactorOfMathTypeImage(int orientation, int width,
                                              int height, int density, boolean shouldUseIPadImage, boolean isQuestion);

    public float getZoomFactorOfCarouselImage(int orientation, int width, int height, int density);


    public int getMainScreenIconSize(Context context);

    public int getMainScreenTitleTextSize(int orientation, int width, int height, int density);

    public String getMainScreenHeaderText(Context context);

    public int getTopicCellHighlightTextColor();

    public int getTopicCellTextColor();

    public int getTopicCellTextShadowColor();

    public int getAnswerCellHighlightTextColor();

    public int getAnswerCellTextColor();

    public int getAnswerCellTextShadowColor();

    //Support for Expansion file.
    public boolean supportsExpansionFiles();

    public int getExpansionFilesVersionCode();

    //PDF
    public boolean displayPDFsBasedOnTopicName();

    /**
     * Pairs with getSubTopicsListHeight, the height to apply when this returns true.
     */
    public boolean supportsCustomSubTopicsListHeight();

    public int getSubTopicsListHeight(Context context);

    public boolean supportsMultipleAnswerSelection();

    //Carousel
    public boolean supportsCarousel();

    public int getBeginTestButtonTextColor();

    public int getBeginTestButtonTextShadowColor();

    public int getNavigationBarTitleTextColor();

    public int getNavigationBarTitleTextShadowColor();

    public int getQuestionTextColor();

    public int getQuestionTextShadowColor();

    public boolean appendMainTopicForProgress();

    public boolean supportsGameCenter();

    /**
     * Gradient colors come back as Strings, not the packed int used by the int color getters, so
     * they must be converted before use as an Android color value.
     */
    public String getCorrectStartGradientColor();

    public String getCorrectEndGradientColor();

    public String getInCorrectStartGradientColor();

    public String getInCorrectEndGradientColor();

    public String getUnAttemptedStartGradientColor();

    public String getUnAttemptedEndGradientColor();

    /**
     * Also a String color, unlike the int-valued getters around it.
     */
    public String getListItemSelectorColor();

    public int getAppBackgroundColor();

    public int getMainScreenTopicTitleColor();

    public int getMainScreenDividerColor();


    //Dynamic table name and column name
    public String getTableName();

    public String getColFavorite();

    public String getColVerb();

    public String getColMeaning();

    public String getColExample();

    public String getInstructionTextColor();


    /**
     * Returned as a String, the same as the other URLs and store links.
     */
    public String getSupportURL();

    //Search Bar
    public String getSearchTitle();

    public int getAboutViewTextColor();

    //About View
    public int getAboutViewTextShadowColor();

    /**
     * Together with getDbVersion, names the database file and its schema version.
     */
    public String getDbName();

    public String getCompanyURL();

    public int getResultScreenTopicTitleTextSize(int orientation, int width, int height, int density);

    /**
     * Returns a Constants.TypeOfMarket value, which lets callers choose store-specific behaviour.
     */
    public Constants.TypeOfMarket getMarketName();

    public String getLiteVersionDetails();

    public boolean isScreenShotModeEnabled();

    public int getHelpLabelTextViewTextSize(int orientation, int width, int height, int density);

    public boolean hideMainTitle();

    public boolean displayNotesButtonInQuizScreen();

    public boolean hideDownloadFullVersionButton();

    public boolean supportsExplanationPopUp();

    public int getMainScreenTilesTextViewTextSize(int orientation, int width, int height, int density);

    /**
     * Returns nothing, so any change an implementation makes must be made to the passed list
     * itself.
     */
    public void editTopics(ArrayList<String> finalTopicsList);

    public boolean supportsAmazonAds();

    public String getAmazonAdRegistrationKey();

    public Constants.TypeOfApp getApplicationType();

    public String getAppFullName();

    public String getMoreAppsLabel();

    public boolean fitItemsOfTopicListToHeight();

    public ArrayList<String> getOtherAppNames();

    public ArrayList<String> getNamesToList();

    public String getNamesListTitle();

    public String getGooglePlayFullVersionLink();

    public String getAmazonStoreFullVersionLink();

    /**
     * Builds the help content with a Context, so an implementation can draw the text from
     * resources.
     */
    public ArrayList<String> getHelpTabDetails(Context context);

    public boolean isStatusbarVisible();

    public String getNotesTextColor();

    public boolean isLoggingEnabled();

    public String getAppLicenseKeyFullVersion();


    public String getFacebookProductID();

    public String getSamsungInAppPurcahseItemID();

    public String getSamsungInAppPurcahseGroupID();

    /**
     * The large-screen flag lets an implementation return a bigger minimum height in dp for larger
     * displays.
     */
    public int getQuestionMinimumCellHeightInDP(boolean isDeviceHasLargeScreen);

    public int getAnswerMinimumCellHeightInDP(boolean isDeviceHasLargeScreen);

    /**
     * These two getters describe one grid that swaps axes on rotation: this one gives the
     * landscape column count and the portrait row count, the next gives the reverse; with 3 and 2,
     * landscape is 3 columns by 2 rows and portrait 2 columns by 3 rows, six cells either way.
     */
    public int getLandscapeColumnCountPortraitRowCount();

    public int getLandscapeRowCountPortraitColumnCount();

    /**
     * Store and ad identifiers are plain Strings, and the Samsung, BlackBerry, Amazon, AdMob and
     * Facebook values sit alongside this one.
     */
    public String getInAppPurchaseProductID();

    public String getBlackberryWorldFullVersionContentID();

    public String getAdMobProductID();

    /**
     * The lite-version license key, the counterpart of getAppLicenseKeyFullVersion.
     */
    public String getAppLicenseKeyLiteVersion();
}
