/*
 * Gathers the app's fixed strings, flags and one enum into a single holder class that other code
 * reads directly without creating an instance. The values fall into groups: server connection
 * settings, full request addresses for each remote operation, database table names, lookup keys,
 * country defaults and build switches. Almost every member is static final, while the two screen
 * flags near the end are plain static fields that act as process-wide state any class can change.
 */
package com.garbeza.magiccall.Utils;

/**
 * Only constants and a nested enum live here, so every member is reached as
 * MagicCallConstants.NAME without an instance.
 */
public class MagicCallConstants {

    // SIP server connection settings
    public static final String TEST_IP = "203.0.113.14";
    /**
     * The port is kept as a String rather than an int, so any numeric use has to parse it first,
     * for example Integer.parseInt(TEST_PORT) gives 1183.
     */
    public static final String TEST_PORT = "1183";

    public static final String TEST_TRANSPORT = "tls";

    /**
     * Each address below is complete and ready to send; most end in an endpoint query parameter on
     * the same api.php path, so changing the host means editing every line rather than one shared
     * prefix.
     */
    public static final String PUSHREGISTER_URL = "https://app.prankvoice.example/api.php?endpoint=pushRegister";
    public static final String NOTIFYPURCHASE_URL = "https://app.prankvoice.example/api.php?endpoint=notifyPurchase";
    public static final String NOTIFYSUBSCRIPTION_URL = "https://app.prankvoice.example/api.php?endpoint=notifySubscription";
    public static final String NOTIFY_AD_URL = "https://app.prankvoice.example/api.php?endpoint=notifyAdView";
    public static final String NOTIFY_AD_ERROR_URL = "https://app.prankvoice.example/api.php?endpoint=notifyAdError";
    public static final String LIKE_URL = "https://app.prankvoice.example/api.php?endpoint=like";
    public static final String APPLIKE_URL = "https://app.prankvoice.example/api.php?endpoint=applike";
    /**
     * BASE_URL stops right after the equals sign, so a caller appends an endpoint name to it;
     * BASE_URL + "faq" yields exactly the same string as FAQ_URL.
     */
    public static final String BASE_URL = "https://app.prankvoice.example/api.php?endpoint=";
    public static final String APP_DATA_URL = "https://app.prankvoice.example/api.php?endpoint=appData";
    public static final String APP_FLOW_URL = "https://app.prankvoice.example/api.php?endpoint=appFlow";
    public static final String APP_FLOW = "https://app.prankvoice.example/api.php?endpoint=appFlowNew";
    public static final String REGISTRATION_URL = "https://app.prankvoice.example/api.php?endpoint=requestOTP";
    public static final String APP_TRENDING = "https://app.prankvoice.example/api.php?endpoint=appTrending";
    /**
     * This address, like the other /api/ paths below, uses a path segment instead of the endpoint
     * parameter, so it cannot be built from BASE_URL.
     */
    public static final String DELETE_PUBLISHED_VIDEO_URL = "https://app.prankvoice.example/api/deleteVideo";
    public static final String OTP_URL = "https://app.prankvoice.example/api.php?endpoint=activate";
    public static final String NOTIFY_OTP_ERROR_URL = "https://app.prankvoice.example/api.php?endpoint=notifyOTPError";
    public static final String GET_RECORDINGS_FEED_URL = "https://app.prankvoice.example/api.php?endpoint=getRecordingsFeed";
    public static final String GETRECORDINGS_URL = "https://app.prankvoice.example/api.php?endpoint=getCallRecordings";
    public static final String GETSUBSCRIPTION_URL = "https://app.prankvoice.example/api.php?endpoint=getSubscriptionOffers";
    public static final String AVAILCOUPON_URL = "https://app.prankvoice.example/api.php?endpoint=availCoupon";
    public static final String GETCOUPONS_URL = "https://app.prankvoice.example/api.php?endpoint=getOffersForUser";
    public static final String POSTPAYUTOKENURL = "https://app.prankvoice.example/api.php?endpoint=requestTransactonId";
    public static final String GET_BALANCE_URL = "https://app.prankvoice.example/api.php?endpoint=getBalance";
    public static final String FAQ_URL = "https://app.prankvoice.example/api.php?endpoint=faq";
    public static final String CONTACT_SYNC_URL = "https://app.prankvoice.example/api.php?endpoint=contactSync";
    public static final String GET_LANGUAGES_URL = "https://app.prankvoice.example/api.php?endpoint=getLanguages";
    public static final String CHANGE_SETTING_URL = "https://app.prankvoice.example/api.php?endpoint=changeSettings";
    public static final String SHARE_RECORDING_URL = "https://app.prankvoice.example/api.php?endpoint=shareCallRecording";
    public static final String GET_APP_USERS = "https://app.prankvoice.example/api.php?endpoint=getAppUsers";
    public static final String GET_TRENDING_VIDEOS_URL  ="https://app.prankvoice.example/api/getPublishedVideos";
    public static final String GET_VIDEO_EFFECTS_URL  ="https://app.prankvoice.example/api/getVideoEffects";
    public static final String KEY_CALL_ERROR  = "https://app.prankvoice.example/api.php?endpoint=callError";
    public static final String GET_PUBLISHED_VIDEOS_URL = "https://app.prankvoice.example/api/getMyPublishedVideos";
    public static final String VIDEO_ACTION_URL = "https://app.prankvoice.example/api/videoAction";
    public static final String KEY_CHECK_TRANSACTION_STATUS = "https://app.prankvoice.example/api.php?endpoint=checkTransactionStatus";
    public static final String KEY_SAVE_PAYMENT_MADE_BY_USER = "https://app.prankvoice.example/api.php?endpoint=savePaymentMadeByUser";
    /**
     * Holds the same string as PUSHREGISTER_URL, so code using either constant reaches the same
     * endpoint, and editing one without the other would split them.
     */
    public static final String SEND_DEVICE_TOKEN_URL = "https://app.prankvoice.example/api.php?endpoint=pushRegister";
    public static final String UPLOAD_AVATAR_IMAGE_UPLOAD = "https://app.prankvoice.example/api/imageUpload";
    public static final String CREATE_AVATAR_URL = "https://app.prankvoice.example/api.php?endpoint=createAvatar";
    public static final String DELETE_AVATAR_URL = "https://app.prankvoice.example/api.php?endpoint=deleteAvatar";
    public static final String Parwinder_URL = "https://app.prankvoice.example/api.php?endpoint=profileLink";
    public static final String KEY_SAVE_REFERRER = "https://app.prankvoice.example/api.php?endpoint=saveReferrerData";
    public static final String CALLO_SHARED_PREFS = "callo";




    /**
     * These three defaults describe one country together: +91 is its calling code and IN its ISO
     * 3166 two-letter code, so changing one without the others leaves mismatched defaults.
     */
    public static final String DEFAULT_COUNTY_CALLING_CODE = "+91";
    public static final String DEFAULT_COUNTY_CODE = "IN";
    public static final String DEFAULT_COUNTY_NAME = "India";
    public static final String VIRTUAL_MOBILE_NUM = "virtual_mobile";


    /**
     * Declaration order sets each value's ordinal, INCALL being 0 and IDLE 3, so reordering the
     * values changes ordinal() and compareTo results for any code that relies on them.
     */
    public enum IncallIconState{
        INCALL,
        PAUSE,
        VIDEO,
        IDLE,
    }

    /**
     * These key strings are separate from the table names below; renaming a key changes what is
     * stored or looked up under it, so data saved under the old string would no longer be found.
     */
    public static final String KEY_PHONE = "Phone_No";
    public static final String KEY_OTP = "OTP_code";
    public static final String KEY_SUBSCRIPTION_TRIAL_OFFER = "subscriptionTrialOffer";

    // Database table name
    public static final String TABLE_RECORDINGS = "CalloRecordings";
    public static final String TABLE_FAQS = "CalloFAQ";
    public static final String TABLE_PREFERENCES = "CalloAppPreferences";
    public static final String TABLE_VOICE = "CalloVoiceData";
    public static final String TABLE_AMBIANCE = "CalloAmbianceData";
    public static final String TABLE_TRICKS = "CalloTricksData";
    public static final String TABLE_EMOTICON = "CalloEmoticonData";
    public static final String TABLE_INTRO = "CalloVoiceIntroData";
    public static final String TABLE_PACKINFO = "CalloPackInfo";
    public static final String TABLE_NEW_RECORDINGS = "CalloNewRecordings";
    public static final String TABLE_CALL_HISTORY = "CallHistory";
    public static final String TABLE_SPOTLIGHT = "CalloSpotlight";
    public static final String TABLE_TRENDINGS = "CalloTrendings";
    public static final String TABLE_MYTRENDING_VIDEOS = "MyTrendingVideos";
    public static final String TABLE_OTHERTRENDING_VIDEOS = "OtherTrendingVideos";
    public static final String TABLE_VIDEO_EFFECTS = "VideoEffects";
    /**
     * From here the KEY_ constants are lookup names such as "feed" or "packs", distinct from the
     * TABLE_ names around them even where they sit side by side.
     */
    public static final String KEY_FEEDS = "feed";
    public static final String KEY_CALLO_VOICES = "calloVoices";
    public static final String KEY_CALLO_VOICE_INTROS = "calloVoiceIntros";
    public static final String KEY_CALLO_TRICKS = "calloPranks";
    public static final String KEY_CALLO_AMBIANCE_SOUND = "calloAmbiences";
    public static final String KEY_CALLO_EMOTICONS = "calloVoiceEmoticons";
    public static final String KEY_RECORDINGS = "recordings";
    public static final String KEY_FAQ = "faqs";
    public static final String KEY_APP_DATA = "appData";
    public static final String KEY_PACK_DATA = "packs";
    public static final String TABLE_PUBLISHED_VIDEOS = "PublishedVideos";
    public static final String KEY_STATUS = "status";
    public static final String KEY_MIN_SUPPORTED_APP_VERSION = "minimumSupportedVersionAndroid";
    public static final String KEY_PAID_USER = "isPaidUser";
    public static final String KEY_ACTIVE_PACK = "activePack";
    public static final String KEY_ACTIVE_SUBSCRIPTION = "activeSubscription";
    public static final String KEY_SHARING = "sharing";
    public static final String KEY_ADS = "ads";
    public static final String KEY_OFFERS = "offers";
    public static final String KEY_TRENDING = "trending";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_REMAINING_MINUTES = "remainingMinutes";
    public static final String KEY_CREDIT_BALANCE = "creditBalance";

    /**
     * These keys share short generic strings like "code" and "name", so they only stay unambiguous
     * inside the record they are read from.
     */
    public static final String DIAL_CODE = "dial_code";
    public static final String CODE_ASSET = "code";
    public static final String NAME_ASSET = "name";
    public static final String TOP_UPS = "top_ups";


    public static final String KEY_WHATSAPP_MESSAGE = "wa_message";
    public static final String KEY_VIDEOFEATURE = "videoFeature";
    public static final String KEY_MAX_CLICKS_ALLOWED = "maxClicksAllowed";


        /**
         * Being static final booleans initialised with literals, these flags are compile-time
         * constants that javac copies into every class that reads them, so changing one takes
         * effect only after those classes are recompiled too.
         */
        public static final boolean IS_TEST_BUILD = false;
    public static final String demo_build_version = "7.7.7.a";

    public static final boolean DEMO_BUILD = false;


    /**
     * Unlike the rest of the class these two flags are not final, so any code can set them; the
     * value is shared across the whole process and stays until something resets it or the process
     * restarts.
     */
    public static boolean FROM_DASHBOARD_SCREEN = false;
    public static boolean FROM_OTP_ACTIVATE_SCREEN = false;


    public static final String fortumo_build_version = "fortumo1.0.0";
    /**
     * Another compile-time constant, paired with the version string above it; both are inlined
     * into reading classes in the same way as DEMO_BUILD.
     */
    public static final boolean FORTUMO_BUILD = false;
    /**
     * The constant's value is the same text as its name.
     */
    public static final String DEVICE_ID="DEVICE_ID";

    /**
     * These three keys name the fields of one FAQ record, id, question and answer.
     */
    public static final String FAQ_ID = "id";
    public static final String FAQ_QUESTION = "question";
    public static final String FAQ_ANSWER = "answer";
}
