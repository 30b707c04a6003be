/*
 * Holds fixed strings that read as analytics event labels and a few field keys, loosely grouped by
 * feature: launch and exit, echo and background tests, tabs and screens, login and OTP, calls,
 * recharge and payments through Google billing, Paytm, Cashfree and GoPay, referrals, free-trial
 * and special top-up popups, feedback, recording and transaction history. Every member is a public
 * static final String set from a literal, so each is a compile-time constant, with no mutable
 * state and no call order to respect. A few values end in underscores and read as prefixes for
 * concatenation rather than complete labels.
 */
package com.garbeza.magiccall.Utils;

/**
 * Because every member is a compile-time constant, javac copies its value into each class that
 * reads it; after changing a value, recompile every such class, or it keeps using the old string.
 */
public class NewAnalyticsConstants {
    public static final String APP_START = "App_Launch";
    public static final String QUITS = "App_Exit";
    /**
     * Ends in two underscores, unlike the complete labels around it, so text joined by
     * concatenation follows the separator directly, e.g. ECHO_TEST_STATE_CHANGE + "X" gives
     * "Echo_Test_State__X".
     */
    public static final String ECHO_TEST_STATE_CHANGE = "Echo_Test_State__";
    /**
     * Also ends in two underscores, and its text has no "Echo" in it, so when tracing echo-test
     * events search for the constant name rather than for the word Echo.
     */
    public static final String VOICE_ECHO = "Test__";
    public static final String TEST_CLICK = "Echo_Test_Click";
    public static final String START_ECHO_TEST = "Echo_Test_Start_By_User";
    public static final String STOP_ECHO_TEST = "Echo_Test_Stop_By_User";
    /**
     * Same double-underscore prefix form; CALL_ERROR below is a separate complete value without
     * the trailing separator, so the two strings never compare equal.
     */
    public static final String ECHO_CALL_ERROR = "Echo_Call_Error__";
    public static final String BACKGROUND_TAB = "Background_Tab_selected";
    public static final String VOICE_TAB = "Voice_Tab_selected";
    public static final String CONTACT_TAB_CLICK = "Contacts_Tab_Clicked";
    public static final String RECENT_TAB_CLICK = "Recents_Tab_Clicked";
    public static final String KEYPAD = "Keypad_Opened";
    public static final String CALLING_SCREEN = "Calling_Screen_opened";
    public static final String CALL_ERROR = "Call_error";
    /**
     * Prefix form like ECHO_TEST_STATE_CHANGE; keep the trailing underscores when editing so every
     * concatenated result keeps its shape.
     */
    public static final String CALL_STATE_CHANGE = "Call_State__";
    public static final String CALL_END_USER = "Call_end_by_user";
    public static final String HOME_SCREEN = "Home_Screen_Opened";
    public static final String GAMES_SCREEN = "Games_Screen_Opened";
    public static final String S_MENU = "Side_Menu_Open";
    public static final String SEL_LANG_SCREEN = "Select_language_Opened";
    public static final String CONTACT_US_CLICK = "Contact_us_click";
    public static final String CONTACT_US_SUBMIT = "Contact_us_submit_click";
    public static final String SPLASH_SCREEN = "Splash_Screen_Opened";
    public static final String INTRO_SCREEN = "Intro_Screen_Opened";
    public static final String INTRO_CONTINUE_CLICK = "Intro_Continue_Clicked";
    public static final String INTRO_TNC_CHECKED = "Intro_TnC_Agree_Checked";
    public static final String INTRO_TNC_UNCHECKED = "Intro_TnC_Agree_Unchecked";
    public static final String REGISTER_CLICK = "Register_Clicked";
    public static final String REGISTRATION_SKIP = "Registration_Skip_Click";
    public static final String OTP_SCREEN = "Otp_Screen_Opened";
    public static final String OTP_VERIFY = "OTP_Verify_Click";
    public static final String RESEND_OTP_CLICK = "Resend_OTP_Click";
    public static final String RESEND_OTP_SUCCESS = "Resend_OTP_Success";
    public static final String RESEND_OTP_FAIL = "Resend_OTP_Failed";

    public static final String LOGIN_CLOSE_CLICK = "Login_Close_Clicked";
    /**
     * Unlike the event-style values around them, PAGE_NAME and TYPE are short lowercase words with
     * no action verb such as Opened or Click; changing either alters every place it is passed, not
     * a single event.
     */
    public static final String PAGE_NAME = "page_name";
    public static final String TYPE = "type";
    public static final String LOGIN_SCREEN = "Login_Screen_Opened";
    public static final String LOGIN_VERIFY = "Login_Verify_Click";
    public static final String CALL_FROM_BOTTOM_DIALOG = "Call_From_Bottom_Dialog";
    public static final String CALL_VIA_CONTACTS_LIST = "Call_via_Contact_list";
    public static final String CALL_VIA_KEYPAD = "Call_via_Keypad";
    public static final String CALL_VIA_RECENT_LIST = "Call_via_Recent_list";
    public static final String LOGIN_INVALID_NUM = "Login_Invalid_Number_Entered";
    /**
     * The constant is referenced as CALL_TO_INAVLID_NUM exactly as spelled, while its value spells
     * Invalid normally, so a search by name and a search by value need different spellings.
     */
    public static final String CALL_TO_INAVLID_NUM = "Call_to_Invalid_Num_not_allowed";
    public static final String CALL_SAME_NUM_NOT_ALLOWED = "Call_to_same_number_not_allowed";
    public static final String REQUEST_OTP_SUCCESS = "Request_OTP_Success";
    public static final String REQUEST_OTP_FAIL = "Request_OTP_Failed";

    public static final String APP_DATA_SUCCESS = "App_Data_Success";
    public static final String APP_DATA_FAILED = "App_Data_Failed";
    /**
     * The value is the OTP-verification text, so anything matching on strings sees
     * Verify_OTP_Success and Verify_OTP_Failed, with no init wording.
     */
    public static final String ACCOUNT_INIT_SUCCESS = "Verify_OTP_Success";
    public static final String ACCOUNT_INIT_FAILED = "Verify_OTP_Failed";
    public static final String APP_FLOW_SUCCESS = "App_flow_success";
    public static final String APP_FLOW_FAIL = "App_Flow_Failed";
    public static final String BG_TEST_CLICK = "BG_Test_Click";
    public static final String BACKGROUND_TEST = "BG_Test";
    public static final String TRENDING_CLICK = "Trendings_Click";
    /**
     * Its value is "Transaction_History_Click"; LOG_RECORDING and LOG_RECORDING_DELETE further
     * down are the constants whose text mentions recording.
     */
    public static final String RECORDING_CLICK = "Transaction_History_Click";
    public static final String START_BG_TEST = "BG_Test_Start_By_User";
    public static final String STOP_BG_TEST = "BG_Test_Stop_By_User";
    public static final String RECHARGE_CLICK = "Recharge_Click";
    public static final String RECHARGE_BUY_NOW_CLICK = "Recharge_Buy_Now_Click";
    public static final String COMPLETE_PAYMENT_SUCCESS = "Complete_Payment_Api_Successful";
    public static final String COMPLETE_PAYMENT_FAILED = "Complete_Payment_Api_Failed";
    public static final String COMPLETE_PAYMENT_INPROCESS = "Payment_In_Process";
    public static final String CONSUME_PURCHASE = "Consume_purchase";
    /**
     * Each value in this run is "Google_Payment_" followed by a condition, one distinct string per
     * condition, so each case stays apart from the others when matched by text.
     */
    public static final String GOOGLE_ITEM_NOT_OWNED = "Google_Payment_Item_Not_Owned";
    public static final String GOOGLE_ITEM_BILLING_UNAVAILABLE = "Google_Payment_Item_Billing_Unavailable";
    public static final String GOOGLE_USER_CANCELED = "Google_Payment_User_Canceled";
    public static final String GOOGLE_ITEM_UNAVAILABLE = "Google_Payment_Item_Unavailable";
    public static final String GOOGLE_ITEM_ALREADY_OWNED = "Google_Payment_Item_Already_Owned";
    public static final String GOOGLE_SERVICE_DISCONNECTED = "Google_Payment_Service_Disconnected";
    public static final String GOOGLE_SERVICE_UNAVAILABLE = "Google_Payment_Service_Unavailable";
    public static final String GOOGLE_SERVICE_TIMEOUT = "Google_Payment_Service_Timeout";
    public static final String GOOGLE_DEVELOPER_ERROR = "Google_Payment_Developer_Error";
    public static final String GOOGLE_FEATURE_NOT_SUPPORTED = "Google_Payment_Feature_Not_Supported";
    public static final String GOOGLE_BILLING_ERROR = "Google_Payment_Error";
    /**
     * GOOGLE_BILLING_OK and GOOGLE_BILLING_ERROR keep the Google_Payment_ prefix even though their
     * names say billing, so text searches for Google_Payment_ find them too.
     */
    public static final String GOOGLE_BILLING_OK = "Google_Payment_OK";
    public static final String GOOGLE_PAYMENT_FAILED = "Google_Payment_Failed";
    public static final String GOOGLE_SUCCESSFUL_PURCHASE = "Google_SuccessfulL_Purchase";
    public static final String CONSUME_PURCHASE_FAILED = "Google_Consume_Purchase_Failed";
    public static final String CONSUME_PURCHASE_OK = "Google_Consume_Purchase_Ok";
    public static final String FEEDBACK_SCREEN = "Feedback_Screen_Opened";
    public static final String TRANSACTION_FEEDBACK_SUBMIT = "transaction_feedback_submit_click";
    public static final String TRANSACTION_FEEDBACK_API_FAILED = "transaction_feedback_api_failed";
    /**
     * In this pair and the TNC pair, the _LINK_CLICK names carry an "Opened" value and the plain
     * _CLICK names carry a "Clicked" value, so the two events of each pair stay distinct.
     */
    public static final String PRIVACY_POLICY_LINK_CLICK = "Privacy_policy_Opened";
    public static final String PRIVACY_POLICY_CLICK = "Privacy_Policy_Clicked";
    public static final String TNC_LINK_CLICK = "TNC_Opened";
    public static final String TNC_CLICK = "TNC_Clicked";
    public static final String RECHARGE_SCREEN = "Recharge_Screen_Opened";
    /**
     * Three recharge payment routes, each its own value; FREE_TRIAL_BUY_CLICK_* and
     * IMPULSE_PACK_BUY_CLICK_* repeat only the Cashfree and Google split for their packs.
     */
    public static final String RECHARGE_BUY_CLICK_PAYTM = "Recharge_via_paytm";
    public static final String RECHARGE_BUY_CLICK_CASHFREE = "Recharge_via_cashfree";
    public static final String RECHARGE_BUY_CLICK_GOOGLE = "Recharge_via_google";
    public static final String TRENDING_SCREEN = "Trendings_Screen_Opened";
    public static final String VIP_PASS_CLICKED = "Vip_Pass_Buy_Clicked";

    public static final String CALL_WITHOUT_TEST = "Call_Direct_Click";

    public static final String CONTACT_LIST_SCREEN = "Contact_List_Opened";
    public static final String RECENT_LIST_SCREEN = "Recent_List_Opened";
    public static final String HELP_FAQ_SCREEN = "Help_Faq_Opened";

    public static final String ABOUT_US_SCREEN = "About_us_Opened";
    /**
     * CONTACT_US is the opened label and CONTACT_US_CLICK the click label; the values differ in
     * suffix as well as name.
     */
    public static final String CONTACT_US = "Contact_us_opened";


    public static final String LOG_SETTING = "Setting_Screen_Opened";

    public static final String CASHFREE_BUY = "Cashfree_Buy";

    public static final String CONTACT_API_FAILED = "contact_api_failed";
    public static final String LOW_BALANCE_ALERT = "Low_balance_alert_popup";
    //    Branch Analytics
    public static final String CLICKED_BRANCH_LINK = "clicked_branch_link";

    public static final String LOG_REFER_EARN_SCREEN = "Refer_Earn_Screen";
    public static final String LOG_REFER_NOW_CLICK = "Refer_Now_Clicked";
    public static final String LOG_REFER_LINK_CLICK = "Share_refer_link";

    //MobiBattle
    public static final String LOG_MOBIBATTLE_BANNER_CLICK = "Mobibattle_banner_Click";
    public static final String LOG_MOBIBATTLE_DOWNLOAD_APK_CLICK = "Mobibattle_download_apk_Click";
    public static final String LOG_MOBIBATTLE_DOWNLOAD_CLOSE_CLICK = "Mobibattle_download_close_Click";

    //FreeTrial
    public static final String FREETRIAL_BUY_NOW_CLICKED = "free_trial_pack_buy_clicked";
    /**
     * Popup values in this area follow an open, skip or close, and pay-via pattern;
     * FREE_TRIAL_POPUP_SKIP and CASHFREE_POPUP_SKIP are the skip cases for their popups.
     */
    public static final String FREE_TRIAL_POPUP = "Free_Trial_Popup_Opened";
    public static final String CLOSE_BOTTOM_TEST_VIEW = "Bottom_Test_View_Close_Click";
    public static final String FREE_TRIAL_POPUP_SKIP = "Free_Trial_pop_up_skip";
    public static final String CASHFREE_POPUP_OPENED = "Cashfree_Pop_Up_opened";
    public static final String CASHFREE_POPUP_SKIP = "Cashfree_Popup_Skip_clicked";
    public static final String FREE_TRIAL_BUY_CLICK_CASHFREE = "Free_trial_pack_pay_via_cashfree";
    public static final String FREE_TRIAL_BUY_CLICK_GOOGLE = "Free_trial_pack_pay_via_google";
    public static final String EARN_CLICK_HOME = "Refer_Earn_Click_From_Home";
    public static final String INVITE_FRIENDS = "Invite_friends_clicked";
    public static final String BLOCK_USER_FAIL = "Block_User_Failed";
    public static final String BLOCK_USER_SUCCESS = "Block_User_Success";
    /**
     * Paytm has four outcome strings: success, canceled, failed, and a separate back-press value
     * kept apart from the canceled one.
     */
    public static final String PAYTM_SUCCESS = "Paytm_Success";
    public static final String PAYTM_CACELED = "Paytm_Canceled";
    public static final String PAYTM_FAILURE = "Paytm_Failed";

    public static final String PAYTM_USER_BACK_PRESS = "Paytm_Back_Press_By_User";

    public static final String RECHARGE_GOOGLE_BILLING_VERIFY_ERROR = "Google_Billing_Verify_Error";
    public static final String CLOSE_EARN_CLICK_HOME = "Refer_Earn_Close_Click_From_Home";
    public static final String GOPAY_SUCCESS = "GoPay_Payment_Success";
    public static final String GOPAY_FAILED = "GoPay_Payment_Failed";
    public static final String GOPAY_WEB_ACTIVITY = "GoPay_Screen_Opened";
    /**
     * The value shares no text with IMPULSE_PACK_BUY_CLICK, which uses the "Special_top_up_pack"
     * wording, so search for both when tracing impulse-pack purchases.
     */
    public static final String IMPULSE_BUY_NOW_CLICKED = "impulse_pack_buy_clicked";
    /**
     * Five Install_Referrer_ values, one string per result: ok, developer error, feature not
     * supported, service unavailable and service disconnected.
     */
    public static final String LOG_INSTALL_REFERRER_OK = "Install_Referrer_Ok";
    public static final String LOG_INSTALL_REFERRER_DEVELOPER_ERROR = "Install_Referrer_developer_error";
    public static final String LOG_INSTALL_REFERRER_FEATURE_NOT_SUPPORTED = "Install_Referrer_feature_not_supported";
    public static final String LOG_INSTALL_REFERRER_SERVICE_UNAVAILABLE = "Install_Referrer_service_unavailable";
    public static final String LOG_INSTALL_REFERRER_SERVICE_DISCONNECTED = "Install_Referrer_service_disconnected";
    public static final String FORCE_UPDATE = "Force_Update";
    public static final String LOG_GUEST_LOGIN_OPEN = "Recharge_Guest_Login_Popup_Opens";
    public static final String LOG_GUEST_LOGIN_CLOSE = "Recharge_Guest_Login_Popup_User_Closed";
    public static final String RECHARGE_GUEST_LOGIN = "Recharge_Guest_Login";
    public static final String GUEST = "Guest_User";
    public static final String GET_PACKS_API_FAIL = "Get_Packs_Api_Failed";

    public static final String IMPULSE_PACK_POPUP = "Special_top_up_pack_popup_opens";
    public static final String IMPULSE_PACK_POPUP_CLOSE_BY_USER = "Special_top_up_pack_popup_closed_by_user";
    /**
     * Ends in a single underscore, unlike its neighbours, so it reads as a prefix; text appended
     * by concatenation follows the underscore, e.g. + "X" gives "Special_top_up_pack_buy_click_X".
     */
    public static final String IMPULSE_PACK_BUY_CLICK = "Special_top_up_pack_buy_click_";
    public static final String IMPULSE_PACK_BUY_CLICK_CASHFREE =  "Special_top_up_pack_pay_via_cashfree";
    public static final String IMPULSE_PACK_BUY_CLICK_GOOGLE = "Special_top_up_pack_pay_via_google";
    /**
     * Distinct from IMPULSE_PACK_POPUP_CLOSE_BY_USER: different wording and lowercase, so matching
     * one never picks up the other.
     */
    public static final String IMPULSE_PACK_CLOSE_CLICK = "impulse_pop_up_closed";
    public static final String LOG_SAVE_REFERRER_API_SUCCESS = "save_Referrer_api_success";
    public static final String LOG_SAVE_REFERRER_API_FAIL = "save_Referrer_api_fail";
    public static final String FREE_MINS_POPUP_CLOSE = "Free_Minutes_Popup_Closes";
    public static final String FREE_MINS_POPUP_OPEN = "Free_Minutes_Popup_Opens";
    public static final String RECHARGE_OTP_VERIFY = "Recharge_OTP_Verify_Click";
    public static final String RECHARGE_LOGIN_VERIFY = "Recharge_Login_Verify_Click";
    public static final String RECHARGE_VIA_CALLING = "Recharge_opened_via_calling_screen";
    public static final String REGISTER_FROM_CALLING = "Register_from_calling_screen";

    public static final String LOG_RECORDING = "Recording_Screen_Opened";
    public static final String LOG_RECORDING_DELETE = "Recording_Deleted";
    public static final String LOG_CALL_FEEDBACK_POP = "Call_feedback_popup_opens";
    public static final String LOG_CALL_FEEDBACK_CLOSE = "Call_feedback_popup_closebyuser";
    public static final String LOG_CALL_FEEDBACK_SUBMIT_API_SUCCESS = "Call_feedback_popup_api_success";
    public static final String LOG_CALL_FEEDBACK_SUBMIT_API_FAILURE = "Call_feedback_submit_api_failed";
    public static final String LOG_CALL_FEEDBACK_SUBMIT = "Call_feedback_submit";
    public static final String LOG_ENABLE_RECORDING = "Enable_recording";
    public static final String LOG_DISABLE_RECORDING = "Disable_recording";

    /**
     * Differs from GOOGLE_ITEM_BILLING_UNAVAILABLE only by the missing "Item_" segment; the two
     * are separate strings.
     */
    public static final String GOOGLE_BILLING_UNAVAILABLE = "Google_Payment_Billing_Unavailable";
    public static final String INCENT_SCREEN = "Incent_Screen_Opened";

    public static final String DEVICE_REMOVED ="Device_Removed";

    /**
     * Differs from TRANSACTION_HISTORY_OPENED only in letter case; String.equals is
     * case-sensitive, so the two values never match each other.
     */
    public static final String TXN_HISTORY_SCREEN = "Transaction_History_Opened";

    public static final String TRANSACTION_HISTORY_BACK_CLICK = "transaction_history_back_click";
    public static final String TRANSACTION_HISTORY_OPENED = "transaction_history_opened";
    /**
     * The three transaction_history_ values are all lowercase, unlike TXN_HISTORY_SCREEN and
     * RECORDING_CLICK, which use capitalised words.
     */
    public static final String TRANSACTION_HISTORY_API_FAILED = "transaction_history_api_failed";
}
