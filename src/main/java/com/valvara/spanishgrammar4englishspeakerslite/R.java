package com.valvara.spanishgrammar4englishspeakerslite;

/**
 * Wrapper class for resource identifiers. Use this class to reference resources
 * defined in your project resource files. For example, to use an icon defined
 * in res/drawable/icon.png, use R.drawable.icon
 */
public final class R {
	public static final class attr {
	}

	public static final class dimen {
		public static final int buy_full_version_button_text_font_size = 0x7f040004;
		public static final int in_app_purchase_button_text_font_size = 0x7f040003;
		public static final int in_app_purchase_text_view_font_size = 0x7f040002;
		public static final int setting_button_font_size = 0x7f040001;
		public static final int timer_text_title_font_size = 0x7f040000;
	}

	public static final class drawable {
		public static final int about_icon = 0x7f020000;
		public static final int american_british = 0x7f020001;
		public static final int definition = 0x7f020002;
		public static final int example = 0x7f020003;
		public static final int game_center = 0x7f020004;
		public static final int how_to_answer = 0x7f020005;
		public static final int icon = 0x7f020006;
		public static final int info = 0x7f020007;
		public static final int knowledge_required = 0x7f020008;
		public static final int licence_check = 0x7f020009;
		public static final int lock = 0x7f02000a;
		public static final int logo = 0x7f02000b;
		public static final int method = 0x7f02000c;
		public static final int setting = 0x7f02000d;
		public static final int solution = 0x7f02000e;
		public static final int splash_screen = 0x7f02000f;
		public static final int tips_hints = 0x7f020010;
		public static final int variances = 0x7f020011;
	}

	public static final class id {
		public static final int appIcon = 0x7f070001;
		public static final int description = 0x7f070007;
		public static final int notificationLayout = 0x7f070000;
		public static final int progress_bar = 0x7f070006;
		public static final int progress_bar_frame = 0x7f070005;
		public static final int progress_text = 0x7f070002;
		public static final int time_remaining = 0x7f070004;
		public static final int title = 0x7f070003;
	}

	public static final class layout {
		public static final int status_bar_ongoing_event_progress_bar = 0x7f030000;
	}

	public static final class string {
		public static final int about = 0x7f05004a;
		public static final int above_average = 0x7f05003e;
		public static final int allow = 0x7f05008b;
		public static final int already_purchased = 0x7f05007a;
		public static final int already_purchased_button = 0x7f050073;
		public static final int already_purchased_description = 0x7f050072;
		public static final int an_error_occured_while_downloading = 0x7f0500a3;
		public static final int an_error_occured_while_extraction = 0x7f0500a4;
		public static final int apologize_message = 0x7f050058;
		public static final int app_had_crashed = 0x7f050053;
		public static final int app_name = 0x7f050000;
		public static final int app_purchase_successful_msg = 0x7f050077;
		public static final int app_restore_successful_msg = 0x7f050076;
		public static final int application_error = 0x7f05008c;
		public static final int application_is_not_purchased = 0x7f05007e;
		public static final int application_name = 0x7f050057;
		public static final int attention = 0x7f050005;
		public static final int average = 0x7f05003d;
		public static final int begin_the_test = 0x7f05000f;
		public static final int below_average = 0x7f05003c;
		public static final int buy_button = 0x7f050086;
		public static final int buy_differnt_app_button = 0x7f050075;
		public static final int buy_differnt_app_description = 0x7f050074;
		public static final int callenged = 0x7f05003b;
		public static final int cancel = 0x7f050046;
		public static final int cant_create_directory = 0x7f0500a5;
		public static final int check_license = 0x7f050088;
		public static final int checking_license = 0x7f050089;
		public static final int configure_your_email = 0x7f050059;
		public static final int correct = 0x7f050011;
		public static final int delete_all = 0x7f050045;
		public static final int delete_favorites_message = 0x7f05002d;
		public static final int description = 0x7f05002e;
		public static final int dlg_msg_payment_cancelled = 0x7f0500d2;
		public static final int dlg_msg_payment_success = 0x7f0500d0;
		public static final int dlg_title_error = 0x7f0500d4;
		public static final int dlg_title_payment_cancelled = 0x7f0500d1;
		public static final int dlg_title_payment_error = 0x7f0500cd;
		public static final int dlg_title_payment_success = 0x7f0500cf;
		public static final int dlg_title_samsungaccount_authentication = 0x7f0500d3;
		public static final int done = 0x7f050009;
		public static final int dont_allow = 0x7f05008a;
		public static final int downloading_files = 0x7f05009c;
		public static final int edit = 0x7f050044;
		public static final int error = 0x7f050082;
		public static final int error_check_in_progress = 0x7f05005d;
		public static final int error_invalid_package_name = 0x7f05005a;
		public static final int error_invalid_public_key = 0x7f05005e;
		public static final int error_missing_permission = 0x7f05005f;
		public static final int error_non_matching_uid = 0x7f05005b;
		public static final int error_not_market_managed = 0x7f05005c;
		public static final int error_purchasing = 0x7f050081;
		public static final int exception_in_android = 0x7f050056;
		public static final int explanation = 0x7f050042;
		public static final int extracting = 0x7f0500a2;
		public static final int extracting_files = 0x7f05009d;
		public static final int extraordinary_genius = 0x7f050041;
		public static final int failed_to_query_inventory = 0x7f050080;
		public static final int favorites_section = 0x7f05001f;
		public static final int feedback_bug = 0x7f05000e;
		public static final int genius = 0x7f050040;
		public static final int get_full_version = 0x7f050083;
		public static final int gifted = 0x7f05003f;
		public static final int go_back = 0x7f050021;
		public static final int google_play_error = 0x7f050060;
		public static final int help = 0x7f05004b;
		public static final int in_app_purchase = 0x7f0500c6;
		public static final int in_app_purchase_button = 0x7f050071;
		public static final int in_app_purchase_description = 0x7f050070;
		public static final int in_app_purchase_success_message1 = 0x7f05007c;
		public static final int incorrect = 0x7f050010;
		public static final int info = 0x7f05004c;
		public static final int insert_your_sd_card = 0x7f0500a0;
		public static final int insufficient_memory = 0x7f050037;
		public static final int internet_not_available = 0x7f0500a1;
		public static final int invalid_activity_params = 0x7f0500d8;
		public static final int invalid_iap_package = 0x7f0500d7;
		public static final int item_faild_to_purchase = 0x7f050079;
		public static final int item_list = 0x7f0500c4;
		public static final int item_list_is_empty = 0x7f0500bf;
		public static final int item_not_found_msg = 0x7f050078;
		public static final int item_type = 0x7f0500be;
		public static final int items_inbox_list = 0x7f0500c5;
		public static final int items_inbox_list_is_empty = 0x7f0500c0;
		public static final int kilobytes_per_second = 0x7f0500ba;
		public static final int license_is_invalid = 0x7f050061;
		public static final int line1 = 0x7f050062;
		public static final int line2 = 0x7f050063;
		public static final int line3 = 0x7f050064;
		public static final int line4 = 0x7f050065;
		public static final int line5 = 0x7f050066;
		public static final int line6 = 0x7f050067;
		public static final int line7 = 0x7f050068;
		public static final int line8 = 0x7f050069;
		public static final int link_alert_message = 0x7f050051;
		public static final int lite_version_details = 0x7f050016;
		public static final int load_item_list = 0x7f0500c1;
		public static final int load_items_inbox_list = 0x7f0500c2;
		public static final int loading_all_files = 0x7f050038;
		public static final int low_on_space = 0x7f05009e;
		public static final int mark_as_favorite = 0x7f05002a;
		public static final int mark_four_answers = 0x7f050027;
		public static final int mark_one_answer = 0x7f050024;
		public static final int mark_three_answers = 0x7f050026;
		public static final int mark_two_answers = 0x7f050025;
		public static final int market_application_not_found_ = 0x7f05007f;
		public static final int mb = 0x7f05009f;
		public static final int mins = 0x7f050032;
		public static final int mock_test = 0x7f050047;
		public static final int mock_test_section = 0x7f050019;
		public static final int more_apps = 0x7f05004d;
		public static final int more_information = 0x7f050050;
		public static final int msg_authentication_has_been_cancelled = 0x7f0500d5;
		public static final int msg_failed_to_initialize_iap = 0x7f0500c9;
		public static final int msg_failed_to_load_list_of_product = 0x7f0500ca;
		public static final int msg_failed_to_load_list_of_purchase = 0x7f0500cb;
		public static final int msg_iap_is_not_installed = 0x7f0500da;
		public static final int msg_iap_service_bind_failed = 0x7f0500cc;
		public static final int msg_iap_upgrade_is_requred = 0x7f0500c8;
		public static final int msg_invalid_purchase = 0x7f0500d9;
		public static final int msg_payment_was_not_processed_successfully = 0x7f0500ce;
		public static final int msg_success_initialize_iap = 0x7f0500c7;
		public static final int no = 0x7f050007;
		public static final int no_continue = 0x7f050023;
		public static final int no_correct_answers_selected = 0x7f050034;
		public static final int no_questions_skipped = 0x7f050035;
		public static final int no_thanks = 0x7f050055;
		public static final int no_wrong_answers_selected = 0x7f050033;
		public static final int notification_download_complete = 0x7f0500a6;
		public static final int notification_download_failed = 0x7f0500a7;
		public static final int null_string = 0x7f0500bd;
		public static final int obb_download = 0x7f05009b;
		public static final int of = 0x7f050043;
		public static final int ok = 0x7f050008;
		public static final int practice_section = 0x7f050018;
		public static final int probelm_with_in_app = 0x7f05007d;
		public static final int purchase_one_item = 0x7f0500c3;
		public static final int question_screen_alart1 = 0x7f050028;
		public static final int questions_and_suggestions = 0x7f05004f;
		public static final int quit_button = 0x7f050087;
		public static final int quit_the_test = 0x7f050020;
		public static final int reasonOfFailure1 = 0x7f05006a;
		public static final int reasonOfFailure2 = 0x7f05006b;
		public static final int reasonOfFailure3 = 0x7f05006c;
		public static final int reasonOfFailure4 = 0x7f05006d;
		public static final int reasonOfFailure5 = 0x7f05006e;
		public static final int reasonOfFailure6 = 0x7f05006f;
		public static final int remove_from_favorites = 0x7f050029;
		public static final int report = 0x7f050054;
		public static final int report_a_bug = 0x7f05000b;
		public static final int report_crash = 0x7f050052;
		public static final int reset_pregress = 0x7f05000a;
		public static final int results = 0x7f05002f;
		public static final int revise_section = 0x7f05001b;
		public static final int score = 0x7f050030;
		public static final int scores = 0x7f050048;
		public static final int search_section = 0x7f05001d;
		public static final int setting_alert_message1 = 0x7f05000c;
		public static final int setting_alert_message2 = 0x7f05000d;
		public static final int settings = 0x7f050001;
		public static final int severely_challenged = 0x7f05003a;
		public static final int show_results = 0x7f050022;
		public static final int skipped = 0x7f050013;
		public static final int state_completed = 0x7f0500ad;
		public static final int state_connecting = 0x7f0500ab;
		public static final int state_downloading = 0x7f0500ac;
		public static final int state_failed = 0x7f0500b9;
		public static final int state_failed_cancelled = 0x7f0500b8;
		public static final int state_failed_fetching_url = 0x7f0500b6;
		public static final int state_failed_sdcard_full = 0x7f0500b7;
		public static final int state_failed_unlicensed = 0x7f0500b5;
		public static final int state_fetching_url = 0x7f0500aa;
		public static final int state_idle = 0x7f0500a9;
		public static final int state_paused_by_request = 0x7f0500b0;
		public static final int state_paused_network_setup_failure = 0x7f0500af;
		public static final int state_paused_network_unavailable = 0x7f0500ae;
		public static final int state_paused_roaming = 0x7f0500b3;
		public static final int state_paused_sdcard_unavailable = 0x7f0500b4;
		public static final int state_paused_wifi_disabled = 0x7f0500b2;
		public static final int state_paused_wifi_unavailable = 0x7f0500b1;
		public static final int state_unknown = 0x7f0500a8;
		public static final int study = 0x7f050036;
		public static final int study_section = 0x7f050017;
		public static final int test_section = 0x7f05001c;
		public static final int tests = 0x7f050049;
		public static final int text_button_cancel = 0x7f050096;
		public static final int text_button_cancel_verify = 0x7f050097;
		public static final int text_button_pause = 0x7f050094;
		public static final int text_button_resume = 0x7f050095;
		public static final int text_button_resume_cellular = 0x7f05008f;
		public static final int text_button_wifi_settings = 0x7f050090;
		public static final int text_extraction = 0x7f050098;
		public static final int text_extraction_complete = 0x7f050099;
		public static final int text_paused_cellular = 0x7f05008d;
		public static final int text_paused_cellular_2 = 0x7f05008e;
		public static final int text_validation_complete = 0x7f050092;
		public static final int text_validation_failed = 0x7f050093;
		public static final int text_verifying_download = 0x7f050091;
		public static final int time = 0x7f050031;
		public static final int time_in_min = 0x7f050004;
		public static final int time_in_sec = 0x7f050003;
		public static final int time_per_question = 0x7f050002;
		public static final int time_remaining = 0x7f0500bb;
		public static final int time_remaining_notification = 0x7f0500bc;
		public static final int tips_and_tricks_section = 0x7f05001a;
		public static final int topics_section = 0x7f05001e;
		public static final int turn_off_usb_storage = 0x7f05009a;
		public static final int unable_to_open_pdf1 = 0x7f050014;
		public static final int unable_to_open_pdf2 = 0x7f050015;
		public static final int unattempted = 0x7f050012;
		public static final int unlicensed_dialog_body = 0x7f050085;
		public static final int unlicensed_dialog_title = 0x7f050084;
		public static final int unlock_full_version = 0x7f05007b;
		public static final int version = 0x7f05004e;
		public static final int waiting_ing = 0x7f0500d6;
		public static final int yes = 0x7f050006;
		public static final int you_have_no_favorites_to_show = 0x7f05002b;
		public static final int you_have_reached_first_question_of_the_test = 0x7f05002c;
		public static final int your_iq = 0x7f050039;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f060000;
		public static final int AppTheme = 0x7f060001;
		public static final int ButtonBackground = 0x7f060006;
		public static final int MyCustomTitlebar = 0x7f060002;
		public static final int NotificationText = 0x7f060003;
		public static final int NotificationTextSecondary = 0x7f060007;
		public static final int NotificationTextShadow = 0x7f060004;
		public static final int NotificationTitle = 0x7f060005;
	}
}
