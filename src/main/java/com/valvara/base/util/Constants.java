/*
 * Holds shared values for the app: asset and plist file names, font paths, bundle keys, HTML
 * fragments that style question and notes text, and small enums for topics, results, paging,
 * devices, app layout and store type. PieChartColors is the only part with run-time work: its
 * constructor reads color strings from ApplicationDetails and parses them when that enum is first
 * used. Several long HTML strings are exact joins of shorter part constants. Each is a separate
 * literal, so an edit to a part must be repeated in the prebuilt string, or the two forms drift
 * apart.
 */
package com.valvara.base.util;

import android.graphics.Color;

import com.valvara.base.vo.ApplicationDetails;

/**
 * Fields in an interface are implicitly public, static and final, so the explicit modifiers on
 * some of them change nothing; nested enums are likewise implicitly public and static.
 */
public interface Constants {

    /**
     * Letters used as index headers for lists
     */
    String[] HEADERS = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k",
            "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x",
            "y", "z" };

    /**
     * A string key used to put the full version flag in a bundle
     */
    String FULL_VERSION_KEY = "FULL_VERSION";

    /**
     * A string key to put bundle object which in turn can contain the bundle of
     * another application
     */
    String BUNDLE_KEY = "BUNDLE_KEY";

    /**
     * Title fonts
     */
    String APP_TITLE_FONT_BOLD = "fonts/Roboto-Bold.ttf";
    /**
     * The bold title path above holds the same text as APP_FONT_BOLD and QUIZ_BUTTON_FONT; each is
     * its own literal, so changing one leaves the others as they were.
     */
    String APP_TITLE_FONT_NORMAL = "fonts/Roboto-Light.ttf";

    /**
     * Custom font name for all over APP
     */
    String APP_FONT_BOLD = "fonts/Roboto-Bold.ttf";
    String APP_FONT_REGULAR = "fonts/Roboto-Regular.ttf";

    String APP_NORMAL_FONT = "fonts/Roboto-Medium.ttf";

    /**
     * Custom font name for Quiz buttons
     */
    String QUIZ_BUTTON_FONT = "fonts/Roboto-Bold.ttf";

    /**
     * this definition used to find bitmap name according to respected device
     */
    String EXT_IPAD_PNG = "~ipad.png";
    /**
     * EXT_IPHONE_PNG is EXT_IPHONE followed by EXT_PNG, kept as a separate literal.
     */
    String EXT_IPHONE_PNG = "~iphone.png";
    String EXT_IPHONE = "~iphone";
    String EXT_PNG = ".png";

    /**
     * PDF file extension
     */
    String PDF_FILE_EXTENSION = ".pdf";

    public static final String HTML_SUFFIX = "</body></html>";

    String BEGIN_TEST_TEXT = "Begin the Test ";

    enum Devices {
        PHONE, TABLET, ALL
    }

    /**
     * Pairs a prompt with the number of answers it asks for; count runs from 1 for ONE to 4 for
     * FOUR and matches the word in the text.
     */
    enum NumberOfAnswersToMark {
        ONE("Mark ONE answer", 1), TWO("Mark TWO answers", 2), THREE(
                "Mark THREE answers", 3), FOUR("Mark FOUR answers", 4);

        /**
         * Unlike count, text is not final, so assigning it changes the prompt for every user of
         * that constant.
         */
        public String text;
        public final int count;

        NumberOfAnswersToMark(String text, int count) {
            this.text = text;
            this.count = count;
        }
    }

    /**
     * Help and tips plist file names
     */
    String HELP_PLIST = "Help.plist";

    String TIPS_PLIST_FILE_NAME = "Tips.plist";

    /**
     * Plist to hold traffic signs
     */
    String TRAFFIC_SIGNS_PLIST_FILE_NAME = "Signs.plist";

    /**
     * Plist to hold other market apps
     */
    String OTHER_APPS_PLIST = "OtherApps.plist";

    /**
     * Plist names used to pull the topics titles and question paths
     */
    String TOPIC_FULL_PLIST_FILE_PATH = "Topics.plist";

    String TOPIC_LITE_PLIST_FILE_PATH = "TopicsLite.plist";

    /**
     * This structure holds the name of topics that are not present in Plist
     * file.
     */
    enum NonPlistTopicNames {
        /**
         * name() and value differ only for Mock_Test and Tips_And_Tricks, whose values contain a
         * space and an ampersand, so comparing display text against name() fails for those two.
         */
        Study("Study"), Practice("Practice"), Mock_Test("Mock Test"), Tips_And_Tricks(
                "Tips & Tricks"), Revise("Revise"), Test("Test"), Search(
                "Search"), Topics("Topics"), Favorites("Favorites");

        public String value;

        NonPlistTopicNames(String value) {
            this.value = value;
        }
    }

    /**
     * Crash log file name and extension
     */
    String CRASH_LOG_FILE_NAME = "errorTrace.txt";

    String RENAMED_CRASH_LOG_FILE_NAME = "send.txt";

    /**
     * Notes button tag to identify notes button
     */
    String TAG_NOTES_BUTTON = "TAG_NOTES_BUTTON";

    /**
     * Equals HTML_PREFIX_PART_ONE followed by HTML_PREFIX_PART_TWO. FONT-SIZE is literal text in
     * font-size:FONT-SIZEpt, so the CSS has no numeric size until that token is replaced; 18 would
     * give font-size:18pt.
     */
    public static final String HTML_PREFIX = "<html><head>  <style type=\"text/css\">body,html { font-family: MyCustomFont;  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");  font-size:FONT-SIZEpt; text-align: center;vertical-align:middle;line-height: normal; margin: 0;padding: 0;width: 100%;height: 100%;}html {display: table;vertical-align: middle;text-align: center;}body {display: table-cell;vertical-align: middle;text-align: center;} </style></head><body>";
    /**
     * Stops right after the size unit, inside the open CSS rule; each PART_TWO constant starts
     * with a semicolon and closes that rule.
     */
    public static final String HTML_PREFIX_PART_ONE = "<html><head>  <style type=\"text/css\">body,html { font-family: MyCustomFont;  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");  font-size:FONT-SIZEpt";
    public static final String HTML_PREFIX_PART_TWO = "; text-align: center;vertical-align:middle;line-height: normal; margin: 0;padding: 0;width: 100%;height: 100%;}html {display: table;vertical-align: middle;text-align: center;}body {display: table-cell;vertical-align: middle;text-align: center;} </style></head><body>";

    /**
     * Equals HTML_PREFIX_PART_ONE plus HTML_PREFIX_PART_TWO_FOR_QUESTION_WITH_INSTRUCTION and
     * holds the tokens FONT-SIZE and COLOR. The instruction size is written 75%%, which becomes
     * 75% only after a formatter such as String.format; used verbatim it stays doubled.
     */
    public static final String HTML_PREFIX_FOR_QUESTION_WITH_INSTRUCTION = "<html><head>  <style type=\"text/css\">body,html { font-family: MyCustomFont;  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");  font-size:FONT-SIZEpt; text-align: center;line-height: normal; color:#000000; text-shadow:0pt 1.0pt #ffffff;} #i1{ text-align:left; font-size:75%%; color:COLOR;} #p1{ margin-top:5pt;}</style></head><body>";
    /**
     * Opens the element styled by #i1 (left aligned, smaller, COLOR) and italicises it;
     * HTML_SUFFIX_INSTRUCTION closes both tags.
     */
    public static final String HTML_PREFIX_INSTRUCTION = "<div id=\"i1\"><i>";
    public static final String HTML_SUFFIX_INSTRUCTION = "</i></div>";
    /**
     * Opens the paragraph matched by #p1, whose 5pt top margin separates the question from the
     * instruction block above.
     */
    public static final String HTML_PREFIX_FOR_QUESTION_AFTER_INSTRUCTION = "<p id=\"p1\">";
    public static final String HTML_SUFFIX_FOR_QUESTION_AFTER_INSTRUCTION = "</p>";
    public static final String HTML_PREFIX_PART_TWO_FOR_QUESTION_WITH_INSTRUCTION = "; text-align: center;line-height: normal; color:#000000; text-shadow:0pt 1.0pt #ffffff;} #i1{ text-align:left; font-size:75%%; color:COLOR;} #p1{ margin-top:5pt;}</style></head><body>";
    /**
     * Equals HTML_QUESTION_PREFIX_PART_ONE, HTML_QUESTION_PREFIX_PART_TWO and
     * HTML_QUESTION_DIV_MIN_HEIGHT_BEGIN in that order, and pairs with HTML_QUESTION_SUFFIX.
     * MIN-CELL-HEIGHT appears twice, in the .minHeight rule and the table height, so both must be
     * replaced. A value of 120 gives a 1px-wide floated div of height:120px beside a table of
     * height=120px.
     */
    public static final String HTML_QUESTION_PREFIX = "<html><head>  <style type=\"text/css\">body,html,table { font-family: MyCustomFont;  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");  font-size:FONT-SIZEpt;} body,html {text-align: center;vertical-align:middle;line-height: normal; margin: 0;padding: 0;width: 100%;height: 100%;}html {display: table;vertical-align: middle;text-align: center;}body {vertical-align: middle;text-align: center;}.minHeight { float:right; width:1px; height:MIN-CELL-HEIGHTpx; }</style></head><body><div class=\"minHeight\"></div><table height=MIN-CELL-HEIGHTpx align=center><tr><td align=center>";
    public static final String HTML_QUESTION_PREFIX_PART_ONE = "<html><head>  <style type=\"text/css\">body,html,table { font-family: MyCustomFont;  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");  font-size:FONT-SIZEpt";
    public static final String HTML_QUESTION_PREFIX_PART_TWO = ";} body,html {text-align: center;vertical-align:middle;line-height: normal; margin: 0;padding: 0;width: 100%;height: 100%;}html {display: table;vertical-align: middle;text-align: center;}body {vertical-align: middle;text-align: center;}.minHeight { float:right; width:1px; height:MIN-CELL-HEIGHTpx; }</style></head><body>";
    public static final String HTML_QUESTION_DIV_MIN_HEIGHT_CSS = ".minHeight { float:right; width:1px; height:MIN-CELL-HEIGHTpx; }";
    /**
     * Opens a table and cell that HTML_QUESTION_DIV_MIN_HEIGHT_END closes; one without the other
     * leaves unbalanced tags.
     */
    public static final String HTML_QUESTION_DIV_MIN_HEIGHT_BEGIN = "<div class=\"minHeight\"></div><table height=MIN-CELL-HEIGHTpx align=center><tr><td align=center>";
    public static final String HTML_QUESTION_DIV_MIN_HEIGHT_END = "</td></tr></table> ";

    /**
     * Equals HTML_QUESTION_DIV_MIN_HEIGHT_END followed by HTML_SUFFIX, closing the table, body and
     * html opened by HTML_QUESTION_PREFIX.
     */
    public static final String HTML_QUESTION_SUFFIX = "</td></tr></table> </body></html>";

    /**
     * PART_ONE, then a NOTES_HTML_FONT_SIZE value, then PART_TWO gives the matching NOTES_PREFIX
     * constant below. NOTES_TEXT_COLOR is a literal token in the body color.
     */
    public static final String NOTES_HTML_PREFIX_PART_ONE = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"> <html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" /><meta content=\"width = device-width\" name=\"viewport\"><style type=\"text/css\">#Algebra { color:NOTES_TEXT_COLOR; text-shadow:0pt 1.4pt #ffffff; font-family:MyCustomFont; src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");font-size: ";
    public static final String NOTES_HTML_PREFIX_PART_TWO = "; text-align: left;vertical-align:middle;line-height: normal;}  #p1{font-family:MyCustomFont;  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\") ; text-align: left; color:#F19B11;} #p2{font-family:MyCustomFont; src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\"); text-align:left; font-size:95%; padding-left: 1.2em;}</style></head><body id=\"Algebra\">";

    /**
     * These sizes carry their unit, unlike the FONT-SIZE token elsewhere: 16.0pt here and 14.0pt
     * for the phone size.
     */
    public static final String NOTES_HTML_FONT_SIZE_FOR_IPAD = "16.0pt";
    public static final String NOTES_HTML_FONT_SIZE_FOR_IPHONE = "14.0pt";

    /**
     * Prebuilt join of NOTES_HTML_PREFIX_PART_ONE, NOTES_HTML_FONT_SIZE_FOR_IPAD and
     * NOTES_HTML_PREFIX_PART_TWO; NOTES_PREFIX_IPHONE is the same with 14.0pt.
     */
    public static final String NOTES_PREFIX_IPAD = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"> <html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" /><meta content=\"width = device-width\" name=\"viewport\"><style type=\"text/css\">#Algebra { color:NOTES_TEXT_COLOR; text-shadow:0pt 1.4pt #ffffff; font-family:MyCustomFont; src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");font-size: 16.0pt; text-align: left;vertical-align:middle;line-height: normal;}  #p1{font-family:MyCustomFont;  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\") ; text-align: left; color:#F19B11;} #p2{font-family:MyCustomFont; src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\"); text-align:left; font-size:95%; padding-left: 1.2em;}</style></head><body id=\"Algebra\">";
    public static final String NOTES_PREFIX_IPHONE = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"> <html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" /><meta content=\"width = device-width\" name=\"viewport\"><style type=\"text/css\">#Algebra { color:NOTES_TEXT_COLOR; text-shadow:0pt 1.4pt #ffffff; font-family:MyCustomFont; src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");font-size: 14.0pt; text-align: left;vertical-align:middle;line-height: normal;}  #p1{font-family:MyCustomFont;  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\") ; text-align: left; color:#F19B11;} #p2{font-family:MyCustomFont; src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\"); text-align:left; font-size:95%; padding-left: 1.2em;}</style></head><body id=\"Algebra\">";

    /**
     * To categorize the different kinds of files that later can be used to get the
     * required data for user activities like Revise , Missed Questions etc..
     */
    public enum UserStatFilePaths {
        /**
         * value uses camelCase, so it never equals name(); TEST_STATS, for example, holds
         * testStats.
         */
        MISSED_QUESTIONS("missedQuestions"), CORRECT_QUESTIONS(
                "correctQuestions"), TEST_STATS("testStats");

        public String value;

        UserStatFilePaths(String value) {
            this.value = value;
        }
    }

    /**
     * Determines the type of results to display
     */
    public enum ResultType {
        ALL, CORRECT, INCORRECT, SKIPPED, UNATTEMPTED
    }

    /**
     * Page navigation direction
     */
    public enum Page {
        NEXT, PREV
    }

    /**
     * Colors used for the test result pie chart
     */
    public enum PieChartColors {
        /**
         * Each constant passes its end gradient color twice, as mainColor and as
         * gradientStopColor, so those two fields are always equal. The ApplicationDetails getters
         * run once, when this enum is first initialised, so later changes to what they return are
         * not seen.
         */
        CORRECT("Correct", ApplicationDetails.getCorrectEndGradientColor(),
                ApplicationDetails.getCorrectStartGradientColor(),
                ApplicationDetails.getCorrectEndGradientColor()), UNATTEMPTED(
                "Unattempted",
                ApplicationDetails.getUnAttemptedEndGradientColor(),
                ApplicationDetails.getUnAttemptedStartGradientColor(),
                ApplicationDetails.getUnAttemptedEndGradientColor()), INCORRECT(
                "Incorrect", ApplicationDetails.getInCorrectEndGradientColor(),
                ApplicationDetails.getInCorrectStartGradientColor(),
                ApplicationDetails.getInCorrectEndGradientColor());

        public String legendText;
        public int mainColor;
        public int gradientStartColor;
        public int gradientStopColor;

        /**
         * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
         * failure aborts initialisation of the whole enum.
         */
        PieChartColors(String legendText, String mainColor,
                       String gradientStartColor, String gradientStopColor) {
            this.legendText = legendText;
            // A six-digit value gets full alpha: #FF0000 becomes 0xFFFF0000.
            this.mainColor = Color.parseColor(mainColor);
            this.gradientStartColor = Color.parseColor(gradientStartColor);
            this.gradientStopColor = Color.parseColor(gradientStopColor);
        }
    }

    public enum TypeOfApp {
        APP_WITH_MAIN_AND_TOPIC_SCREEN, APP_WITH_MAIN_SCREEN, APP_WITH_TOPIC_SCREEN, APP_WITH_TOPIC_ICONS, APP_WITH_SINGLE_TOPIC
    }

    public enum TypeOfMarket {
        AMAZON, GOOGLE, SAMSUNG, BLACKBERRY;
    }
}
