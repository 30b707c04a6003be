/*
 * Holds the app's shared constants: server endpoint URLs, lookup key strings, local table names,
 * build switches and default country values. Most endpoint URLs are built by appending an endpoint
 * name to one query-string base, while a few are full path-style addresses written out separately.
 * Two non-final static flags differ from the rest: they are mutable state shared by every class
 * that reads or writes them.
 */
package com.garbeza.magiccall.Utils;

public class CalloConstants {

    /**
     * Four icon states for an in-call control; nothing here sets or changes them.
     */
    public enum IncallIconState {INCALL,PAUSE,VIDEO,IDLE}
    public static final String CALLO_SHARED_PREFS = "callo";
    /**
     * Ends in "endpoint=", so appending a name gives a complete query. For example,
     * REGISTRATION_URL becomes the base followed by "requestOTP". Because these are compile-time
     * constant strings, Java inlines them into the classes that use them, so a changed host only
     * takes effect after those classes are recompiled.
     */
    public static final String BASE_URL = "https://app.voicehub.example/api.php?endpoint=";
    public static final String REGISTRATION_URL       = BASE_URL + "requestOTP";
    public static final String Parwinder_URL    = BASE_URL+"testuser";
    public static final String OTP_URL          = BASE_URL + "activate";
    /**
     * Resolves to the same string as PUSHREGISTER_URL below. Both spell the endpoint name
     * themselves, so changing one does not change the other.
     */
    public static final String SEND_DEVICE_TOKEN_URL = BASE_URL + "pushRegister";
    public static final String GETSUBSCRIPTION_URL = BASE_URL + "getSubscriptionOffers";
    public static final String NOTIFYSUBSCRIPTION_URL = BASE_URL + "notifySubscription";
    public static final String GETCOUPONS_URL = BASE_URL + "getOffersForUser";
    public static final String GETRECORDINGS_URL = BASE_URL + "getCallRecordings";
    public static final String AVAILCOUPON_URL = BASE_URL + "availCoupon";
    public static final String FAQ_URL = BASE_URL + "faq";
    public static final String CHANGE_SETTING_URL = BASE_URL + "changeSettings";
    public static final String POSTPAYUTOKENURL = BASE_URL + "requestTransactonId";
    public static final String PUSHREGISTER_URL = BASE_URL + "pushRegister";
    public static final String APP_DATA_URL      = BASE_URL+"appData";
    public static final String SHARE_RECORDING_URL = BASE_URL + "shareCallRecording";
    public static final String KEY_PAID_USER     = "isPaidUser";
    public static final String KEY_CREDIT_BALANCE= "creditBalance";
    public static final String KEY_SUBSCRIPTION_TRIAL_OFFER = "subscriptionTrialOffer";
    public static final String KEY_REMAINING_MINUTES = "remainingMinutes";
    public static final String GET_BALANCE_URL    = BASE_URL + "getBalance";
    public static final String NOTIFYPURCHASE_URL  = BASE_URL + "notifyPurchase";
    public static final String GET_LANGUAGES_URL  = BASE_URL + "getLanguages";
    /**
     * Uses a path-style /api/ address rather than BASE_URL, so a change to the base leaves this
     * and the other path-style URLs untouched.
     */
    public static final String UPLOAD_AVATAR_IMAGE_UPLOAD = "https://app.voicehub.example/api/imageUpload";
    public static final String VIDEO_ACTION_URL = "https://app.voicehub.example/api/videoAction";
    public static final String  GET_TRENDING_VIDEOS_URL = "https://app.voicehub.example/api/getPublishedVideos";
    public static final String  GET_PUBLISHED_VIDEOS_URL = "https://app.voicehub.example/api/getMyPublishedVideos";
    public static final String  DELETE_PUBLISHED_VIDEO_URL = "https://app.voicehub.example/api/deleteVideo";
    public static final String CONTACT_SYNC_URL = BASE_URL + "contactSync";
    public static final String GET_APP_USERS = BASE_URL + "getAppUsers";
    public static final String APP_FLOW_URL = BASE_URL + "appFlow";
    public static final String APP_FLOW = BASE_URL + "appFlowNew";
    public static final String APP_TRENDING = BASE_URL + "appTrending";
    public static final String APPLIKE_URL = BASE_URL + "applike";
    /**
     * Field names for a FAQ entry, grouped with the FAQ endpoint and the FAQ table below.
     */
    public static final String FAQ_ID= "id";
    public static final String FAQ_QUESTION = "question";
    public static final String FAQ_ANSWER = "answer";
    public static final String LIKE_URL = BASE_URL + "like";
    /**
     * Not final, so these two are ordinary mutable statics and not constants. Each starts false
     * when the class loads, keeps whatever value was last written for the life of the process, and
     * is shared by every reader.
     */
    public static boolean FROM_OTP_ACTIVATE_SCREEN= false;
    public static boolean FROM_DASHBOARD_SCREEN=false;
    /**
     * Name strings for data sections. Keep them exactly as they are, because other code must match
     * them character for character.
     */
    public static final String KEY_TRENDING="trending";
    public static final String KEY_VIDEOFEATURE="videoFeature";
    public static final String KEY_SHARING="sharing";
    public static final String KEY_RECORDINGS="recordings";
    public static final String KEY_FEEDS="feed";
    public static final String KEY_APP_DATA="appData";
    public static final String KEY_FAQ="faqs";
    public static final String KEY_OFFERS="offers";
    public static final String KEY_ADS ="ads";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_PACK_DATA = "packs";
    public static final String KEY_ACTIVE_PACK = "activePack";
    public static final String KEY_ACTIVE_SUBSCRIPTION = "activeSubscription";
    public static final String KEY_CALLO_VOICES = "calloVoices";
    public static final String KEY_CALLO_TRICKS = "calloPranks";
    public static final String KEY_CALLO_EMOTICONS = "calloVoiceEmoticons";
    public static final String KEY_CALLO_VOICE_INTROS = "calloVoiceIntros";
    public static final String KEY_CALLO_AMBIANCE_SOUND = "calloAmbiences";
    /**
     * Local table names. Renaming one points code at a different table instead of moving the
     * existing one.
     */
    public static final String TABLE_PREFERENCES = "CalloAppPreferences";
    public static final String TABLE_PACKINFO = "CalloPackInfo";
    public static final String TABLE_RECORDINGS = "CalloRecordings";
    public static final String TABLE_SPOTLIGHT = "CalloSpotlight";
    public static final String TABLE_TRENDINGS = "CalloTrendings";
    public static final String TABLE_VOICE = "CalloVoiceData";
    public static final String TABLE_TRICKS = "CalloTricksData";
    public static final String TABLE_EMOTICON = "CalloEmoticonData";
    public static final String TABLE_INTRO = "CalloVoiceIntroData";
    public static final String TABLE_AMBIANCE = "CalloAmbianceData";
    public static final String TABLE_FAQS = "CalloFAQ";
    public static final String TABLE_CALL_HISTORY = "CallHistory";
    public static final String TABLE_MYTRENDING_VIDEOS = "MyTrendingVideos";
    public static final String TABLE_OTHERTRENDING_VIDEOS = "OtherTrendingVideos";
    public static final String TABLE_VIDEO_EFFECTS = "VideoEffects";
    public static final String TABLE_PUBLISHED_VIDEOS = "PublishedVideos";
    public static final String TABLE_NEW_RECORDINGS = "CalloNewRecordings";
    public static final String GET_RECORDINGS_FEED_URL = BASE_URL + "getRecordingsFeed";
    public static final String GET_VIDEO_EFFECTS_URL = "https://app.voicehub.example/api/getVideoEffects";
    /**
     * Despite its KEY_ prefix, this is a full URL and equals BASE_URL + "contact" written out by
     * hand, so it will not follow a change to BASE_URL.
     */
    public static final String KEY_CONTACT_US = "https://app.voicehub.example/api.php?endpoint=contact";
    /**
     * The trailing slash means a relative path appended to it needs no leading slash.
     */
    public static final String BASE_URL_FOR_DOWANLOAD_SOUND = "https://app.voicehub.example/";
    public static final String CREATE_AVATAR_URL = BASE_URL + "createAvatar";
    public static final String DELETE_AVATAR_URL = BASE_URL + "deleteAvatar";

    /**
     * A key name string, not a device identifier value.
     */
    public static final String DEVICE_ID = "DEVICE_ID";

    public static final String NAME_ASSET = "name";
    public static final String DIAL_CODE = "dial_code";
    public static final String CODE_ASSET = "code";
    public static final String VIRTUAL_MOBILE_NUM = "virtual_mobile";
    public static final String TOP_UPS = "top_ups";
    public static final String KEY_PHONE = "Phone_No";
    public static final String KEY_OTP = "OTP_code";
    public static final String KEY_STATUS = "status";
    /**
     * These four also carry a KEY_ prefix but are endpoint URLs built from BASE_URL.
     */
    public static final String KEY_CHECK_TRANSACTION_STATUS = BASE_URL + "checkTransactionStatus";
    public static final String KEY_SAVE_PAYMENT_MADE_BY_USER = BASE_URL + "savePaymentMadeByUser";
    public static final String KEY_CALL_ERROR = BASE_URL + "callError";
    public static final String KEY_SAVE_REFERRER = BASE_URL + "saveReferrerData";
    public static final String TEST_URL = BASE_URL + "serverTest";

    /**
     * The test transport, host and port are all strings. The port must be parsed before any code
     * that needs a number can use it.
     */
    public static final String TEST_TRANSPORT = "tls";
    public static final String TEST_IP = "203.0.113.14";
    public static final String TEST_PORT = "1183";

    /**
     * Country defaults as an ISO-style code, a display name and a calling code with a leading plus
     * sign.
     */
    public static final String DEFAULT_COUNTY_CODE = "IN";
    public static final String DEFAULT_COUNTY_NAME = "India";
    public static final String DEFAULT_COUNTY_CALLING_CODE = "+91";
    /**
     * Compile-time constant booleans. Java may drop code guarded by a false constant, so flipping
     * one needs a full rebuild to take effect everywhere.
     */
    public static final boolean IS_TEST_BUILD = false;
    public static final boolean FORTUMO_BUILD = false;
    public static final boolean DEMO_BUILD = false;
    /**
     * Version labels that pair with the two build flags above.
     */
    public static final String fortumo_build_version = "fortumo1.0.0";
    public static final String demo_build_version = "7.7.7";
    /**
     * Endpoints for reporting ad views, ad errors and OTP errors, built the same way as the other
     * BASE_URL endpoints.
     */
    public static final String NOTIFY_AD_URL = BASE_URL + "notifyAdView";
    public static final String NOTIFY_AD_ERROR_URL = BASE_URL + "notifyAdError";
    public static final String NOTIFY_OTP_ERROR_URL = BASE_URL + "notifyOTPError";
}
