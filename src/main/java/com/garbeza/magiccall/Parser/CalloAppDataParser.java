/*
 * Turns the server's JSON reply into app state: the status string becomes a CalloResponse, and on
 * success with no call running, the appData block is unpacked into shared preferences, app-wide
 * singletons and database tables. The String entry point reads status and userId, then builds a
 * second parser on the same Context and passes the whole reply object to the JSONObject overload.
 * That overload reads, in order, app_configurations, referral texts, catalogue arrays, trial and
 * account values, avatar and video settings, trending, sharing and lock lists. The catalogue
 * arrays are collected into lists and written together through DatabaseCommands, while trending
 * and sharing data go to CalloTrendingData and MagiccallUserManager. Trending data is also read
 * from the top level of a successful reply even during a call, but only while no trending item is
 * visible.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Helper.CalloAppTrialData;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.Model.CalloAppPrefrences;
import com.garbeza.magiccall.Model.CalloEmoticonData;
import com.garbeza.magiccall.Model.CalloLanguageInfo;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.CalloTrendingData;
import com.garbeza.magiccall.Model.CalloTricksData;
import com.garbeza.magiccall.Model.CalloUserProfile;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Model.CalloVoiceIntroData;
import com.garbeza.magiccall.Model.MagicCallShareModel;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only a Context and a log tag, so creating one is cheap. The String overload creates a
 * second instance for appData, and both instances write to the same app-wide singletons and
 * preferences.
 */
public class CalloAppDataParser {

    /**
     * Log tag used by the String overload's debug lines; the other methods log under their own key
     * names instead.
     */
    private String TAG = "CalloAppDataParser";
    /**
     * Used for preference writes, the trendings string resource, CallOBaseUtils.forceUpdate and
     * the DatabaseCommands opened in addDataToCalloDb. A few writes use MyAppContext.getInstance()
     * instead of this Context.
     */
    private Context context;

    /**
     * Only stores the Context; nothing is read or written until one of the parse methods is
     * called.
     */
    public CalloAppDataParser(Context context) {
        super();
        this.context = context;
    }

    /**
     * Parses a raw reply string and returns its outcome. Example: {"status":"success"} with no
     * appData gives SUCCESS and stores nothing else; {"status":"remove"} gives REMOVE_DEVICE; an
     * unrecognised status such as "pending" leaves FAILED with no error attached; text that is not
     * JSON, or a reply without a status key, gives FAILED with an Invalid json error.
     */
    public CalloResponse parseJSONResponse(String jsonString) {
        CalloResponse calloAppResponse = new CalloResponse();
        // FAILED is the starting value, so every path that matches no known status, including an
        // unknown status string, reports failure without further work.
        calloAppResponse.setStatus(CalloResponse.responseStatus.FAILED);
        String status;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            // getString throws JSONException when status is missing, which skips the userId save
            // and all parsing and lands in the catch below.
            status = jsonObject.getString("status");

            // The user id is saved before the status is examined, so it is stored for remove and
            // force-update replies as well as for successful ones.
            if (jsonObject.has("userId")) {

                String callo_user_id = jsonObject.getString("userId");

                // Save user id for further operation.
                AppSharedPreferences.getInstance().setUserId(callo_user_id);
                // The same id goes both to persistent preferences and to the in-memory user
                // manager, so readers of either source see the value from this reply.
                MagiccallUserManager.getCallOUserManager().setUser_id(callo_user_id);
            }

            if (status != null) {

                // Compared ignoring case, so Success and SUCCESS are treated the same as success.
                if (status.equalsIgnoreCase("success")) {

                    calloAppResponse.setStatus(CalloResponse.responseStatus.SUCCESS);

                    DebugLogManager.getInstance().logsForError(TAG, "isRunningCall : " + CalloApp.isRunningCall);

                    // While a call is running, the minimum version and the whole appData block are
                    // left untouched, so catalogues and configuration do not change during the
                    // call. The response is still SUCCESS and trending data below is still read.
                    if (!CalloApp.isRunningCall) {

                        DebugLogManager.getInstance().logsForError(TAG, "Parsing data");

                        //minimumSupportedVersionAndroid
                        if (jsonObject.has("minimumSupportedVersionAndroid")) {

                            // Stored as the raw string under the minimum-version preference; no
                            // comparison with the installed version happens in this class.
                            String minVer = jsonObject.getString("minimumSupportedVersionAndroid");

                            AppSharedPreferences.getInstance().setMinimumSupportedAppVer(minVer);
                        }

                        if (jsonObject.has("appData")) {
                            // A fresh parser on the same Context handles appData through the
                            // JSONObject overload. That overload catches its own exceptions, so a
                            // malformed appData block never turns this reply into FAILED.
                            CalloAppDataParser calloAppDataParser = new CalloAppDataParser(context);
                            calloAppDataParser.parseJSONResponse(jsonObject);

                            Date currentDate = new Date();

                            // GregorianCalendar.getInstance uses the default time zone, so the
                            // fields read below are device local time.
                            Calendar calendar = GregorianCalendar.getInstance();
                            calendar.setTime(currentDate);

                            int currMins = calendar.get(Calendar.MINUTE);
                            int hour = calendar.get(Calendar.HOUR);
                            int day = calendar.get(Calendar.MONTH);

                            // Only the minute field of local time, 0 to 59, is saved under
                            // appDatacalledTime; for example a reply handled at 14:07 stores 7.
                            AppSharedPreferences.getInstance().setIntValueForKey(MyAppContext.getInstance(), currMins, "appDatacalledTime");

                            DebugLogManager.getInstance().logsForError(TAG, "Current mins" + currMins);
                        }
                    }

                    // Runs on every successful reply regardless of a running call;
                    // parsingTrendingData itself does nothing while a trending item is visible.
                    if (jsonObject.has("trending")) {

                        parsingTrendingData(jsonObject);
                    }
                } else if (status.equalsIgnoreCase("remove")) {
                    // A remove status maps to REMOVE_DEVICE, and nothing else in the reply is
                    // parsed.
                    calloAppResponse.setStatus(CalloResponse.responseStatus.REMOVE_DEVICE);
                } else if (status.equalsIgnoreCase(CalloResponse.responseStatus.FORCE_UPDATE.toString())) {
                    calloAppResponse.setStatus(CalloResponse.responseStatus.FORCE_UPDATE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON error, from text that is not JSON or from a missing status key, resets the
            // result to FAILED and attaches an Invalid json Error; the stack trace is only
            // printed.
            calloAppResponse.setStatus(CalloResponse.responseStatus.FAILED);
            calloAppResponse.setError(new Error("Invalid json"));

        }
        return calloAppResponse;
    }

    /**
     * Unpacks appData from the given reply object. Each section runs only when its key is present,
     * and many flags are written as false when their key is absent, so a value from an earlier
     * reply does not linger. One catch for Exception wraps the whole body, so the first failing
     * read stops every later section without telling the caller. Example: if showFeedback is the
     * text "maybe", getBoolean throws and no catalogue rows reach the database.
     */
    public void parseJSONResponse(JSONObject object) {

        // Starts empty; when app_configurations is absent, this empty preferences object is still
        // passed to insert_into_preferences_table.
        CalloAppPrefrences appPrefrence = new CalloAppPrefrences();
        try {
            // optJSONObject returns null when appData is missing or not an object; the first
            // appData.has call then throws NullPointerException, which the catch below absorbs, so
            // nothing at all is parsed.
            JSONObject appData = object.optJSONObject("appData");

            String appDataStr = String.valueOf(appData);

            boolean areAppDataAvailable = object.has(appDataStr);

            // One list per catalogue. Each is filled from its array in reply order and handed to
            // addDataToCalloDb; a missing array leaves its list empty but still passed along.
            ArrayList<CalloVoiceData> voiceDataList = new ArrayList<CalloVoiceData>();
            ArrayList<CalloVoiceIntroData> introDataList = new ArrayList<CalloVoiceIntroData>();
            ArrayList<CalloAmbianceSoundData> ambianceSoundDataList = new ArrayList<CalloAmbianceSoundData>();
            ArrayList<CalloEmoticonData> emoticonDataList = new ArrayList<CalloEmoticonData>();
            ArrayList<CalloTricksData> pranksList = new ArrayList<CalloTricksData>();

            // Filled from the languages array and given to the user manager rather than the
            // database.
            ArrayList<CalloLanguageInfo> languageInfoArrayList = new ArrayList<>();

            // The credits text is written on every call: the server value when present, otherwise
            // an empty string, so an old value never survives a reply that omits it.
            if (appData.has("facebookCredits"))
                AppSharedPreferences.getInstance().setValueForKey(context, appData.getString("facebookCredits"), "facebookCredits");

            else
                AppSharedPreferences.getInstance().setValueForKey(context, "", "facebookCredits");

            // All configuration handling is inside this block. When the key is absent none of its
            // defaults, such as false for showRefernEarn or the fallback spotlight address, are
            // written, and earlier stored values stay.
            if (appData.has("app_configurations")) {
                JSONObject app_configurations = appData.getJSONObject("app_configurations");
                if (app_configurations != null) {
                    appPrefrence = new CalloAppPrefrences();
                    // Server address and port are set only on the preferences object and reach
                    // storage through insert_into_preferences_table, not through shared
                    // preferences.
                    if (app_configurations.has("calling_server_ip")) {
                        String ip = app_configurations.getString("calling_server_ip");
                        if (ip != null)
                            appPrefrence.setCallingServerIp(ip);
                    }
                    // getBoolean accepts a JSON boolean or the text true or false in any case and
                    // throws on anything else. The value is kept both on the preferences object
                    // and in shared preferences.
                    if (app_configurations.has("showFeedback")) {
                        boolean showRating = app_configurations.getBoolean("showFeedback");
                        appPrefrence.setShowFeedback(showRating);
                        AppSharedPreferences.getInstance().setShowFeedback(showRating);
                    }

                    // When this refer object is present, the has-refer flag becomes true only if
                    // it carries a share URL or a refer code; an empty object leaves the flag at
                    // its earlier value. When the object is absent the flag is cleared.
                    if (app_configurations.has("mobibattleRefer")) {
                        JSONObject jsonObject = app_configurations.getJSONObject("mobibattleRefer");

                        if (jsonObject.has("mobibattleShareURL")) {

                            String mobibattleShareURL = jsonObject.getString("mobibattleShareURL");
                            if (mobibattleShareURL != null)
                                AppSharedPreferences.getInstance().setMobibattleShareURL(mobibattleShareURL);

                            // Set after the URL so the flag reports the presence of the key even
                            // though the URL write itself is guarded.
                            AppSharedPreferences.getInstance().sethasMobibattleRefer(true);

                        }
                        if (jsonObject.has("mobibattleReferCode")) {

                            String mobibattleReferCode = jsonObject.getString("mobibattleReferCode");

                            if (mobibattleReferCode != null)
                                AppSharedPreferences.getInstance().setMobibattleReferCode(mobibattleReferCode);

                            AppSharedPreferences.getInstance().sethasMobibattleRefer(true);

                        }

                    } else
                        AppSharedPreferences.getInstance().sethasMobibattleRefer(false);


                    // The port is kept as a string on the preferences object; no numeric check is
                    // made here.
                    if (app_configurations.has("calling_server_port")) {
                        String port = app_configurations.getString("calling_server_port");
                        if (port != null)
                            appPrefrence.setCallingServerPort(port);

                    }

                    // Referral and invite flags are read with getBoolean and stored as false when
                    // their keys are missing.
                    if (app_configurations.has("showrefnearn")) {
                        boolean referralEnable = app_configurations.getBoolean("showrefnearn");
                        AppSharedPreferences.getInstance().setShowRefernEarn(referralEnable);
                    } else
                        AppSharedPreferences.getInstance().setShowRefernEarn(false);


                    if (app_configurations.has("showinviteuser")) {
                        boolean isShowInviteUSer = app_configurations.getBoolean("showinviteuser");
                        AppSharedPreferences.getInstance().setshowInviteUser(isShowInviteUSer);
                    } else
                        AppSharedPreferences.getInstance().setshowInviteUser(false);



                    // Stores the alert flag as read, and false when the key is missing.
                    if (app_configurations.has("showSystemStatusAlert")) {
                        boolean showSystemStatusAlert = app_configurations.getBoolean("showSystemStatusAlert");
                        if (showSystemStatusAlert)
                            AppSharedPreferences.getInstance().setBoolValueForKey(context, true, "showSystemStatusAlert");
                        else
                            AppSharedPreferences.getInstance().setBoolValueForKey(context, false, "showSystemStatusAlert");
                    } else
                        AppSharedPreferences.getInstance().setBoolValueForKey(context, false, "showSystemStatusAlert");

                    // The alert message is written only when present, so a reply that turns the
                    // alert off can leave an earlier message stored.
                    if (app_configurations.has("systemStatusAlertMsg")) {
                        String systemStatusAlertMsg = app_configurations.getString("systemStatusAlertMsg");
                        if (systemStatusAlertMsg != null)
                            AppSharedPreferences.getInstance().setValueForKey(context, systemStatusAlertMsg, "systemStatusAlertMsg");
                    }


                    // voiceonly arrives as a string. Only 1 and 0 change anything, so a value like
                    // true or 2 leaves the stored flag untouched and the preferences object at its
                    // default, while a missing key forces false in both places.
                    if (app_configurations.has("voiceonly")) {
                        String voiceonly = app_configurations.getString("voiceonly");
                        if (voiceonly != null) {
                            if (voiceonly.equalsIgnoreCase("1")) {
                                appPrefrence.setVoiceOnly(true);
                                AppSharedPreferences.getInstance().setBoolValueForKey(context, true, "voiceonly");
                            } else if (voiceonly.equalsIgnoreCase("0")) {
                                appPrefrence.setVoiceOnly(false);
                                AppSharedPreferences.getInstance().setBoolValueForKey(context, false, "voiceonly");
                            }
                        }

                    } else {
                        appPrefrence.setVoiceOnly(false);
                        AppSharedPreferences.getInstance().setBoolValueForKey(context, false, "voiceonly");
                    }
                    // Uses the same 1 and 0 rule as voiceonly, except that a missing key only
                    // clears the stored flag and leaves the preferences object at its default.
                    if (app_configurations.has("appseeon")) {
                        String appseeon = app_configurations.getString("appseeon");
                        if (appseeon != null) {
                            if (appseeon.equalsIgnoreCase("1")) {
                                appPrefrence.setAppseeOn(true);
                                AppSharedPreferences.getInstance().setBoolValueForKey(context, true, "appseeon");
                            } else if (appseeon.equalsIgnoreCase("0")) {
                                appPrefrence.setAppseeOn(false);
                                AppSharedPreferences.getInstance().setBoolValueForKey(context, false, "appseeon");
                            }
                        }
                    } else {
                        AppSharedPreferences.getInstance().setBoolValueForKey(context, false, "appseeon");
                    }

                    // show_coupon follows the 1 and 0 string rule and lives only in shared
                    // preferences; a missing key means false, any other value leaves the earlier
                    // stored flag.
                    if(app_configurations.has("show_coupon")){
                        String show_coupon_string = app_configurations.getString("show_coupon");
                        if(show_coupon_string!=null){
                            if(show_coupon_string.equalsIgnoreCase("1"))
                                AppSharedPreferences.getInstance().setBoolValueForKey(context,true,"show_coupon");
                            else if(show_coupon_string.equalsIgnoreCase("0"))
                                AppSharedPreferences.getInstance().setBoolValueForKey(context,false,"show_coupon");
                        }
                    }else{
                        AppSharedPreferences.getInstance().setBoolValueForKey(context,false,"show_coupon");
                    }

                    // The coupon link is stored only when the key is present; otherwise the
                    // earlier link stays.
                    if(app_configurations.has("couponslink")){
                        String coupon_link = app_configurations.getString("couponslink");
                        if(coupon_link!=null){
                            AppSharedPreferences.getInstance().setValueForKey(context,coupon_link,"couponslink");
                        }
                        else {
                            AppSharedPreferences.getInstance().setValueForKey(context,coupon_link,"couponslink");
                        }


                    }
                    // Set only on the preferences object. Example: "612" is kept, while a missing
                    // key, an empty string or the text "null" all fall back to 580.
                    if (app_configurations.has("bg_short_code")) {
                        String bg_short_code = app_configurations.getString("bg_short_code");

                        if (bg_short_code != null && !bg_short_code.isEmpty() && !bg_short_code.equalsIgnoreCase("null")) {
                            appPrefrence.setPrankShortCode(bg_short_code);
                        } else {
                            appPrefrence.setPrankShortCode("580");
                        }
                    } else
                        appPrefrence.setPrankShortCode("580");

                    // Echo, hmp and avatar short codes go both to the preferences object and to
                    // shared preferences, and stay unchanged in storage when their keys are
                    // absent.
                    if (app_configurations.has("echo_short_code")) {
                        String echo_short_code = app_configurations.getString("echo_short_code");

                        if (echo_short_code != null) {
                            appPrefrence.setEchoShortCode(echo_short_code);
                            AppSharedPreferences.getInstance().setValueForKey(context, echo_short_code, "echo_short_code");
                        }
                    }
                    // The terms URL reaches only the preferences object.
                    if (app_configurations.has("term_and_condition_url")) {
                        String term_and_condition_url_string = app_configurations.getString("term_and_condition_url");
                        if (term_and_condition_url_string != null) {
                            appPrefrence.settncUrl(term_and_condition_url_string);
                        }
                    }

                    if (app_configurations.has("hmp_short_code")) {
                        String hmp_short_code = app_configurations.getString("hmp_short_code");

                        if (hmp_short_code != null) {
                            appPrefrence.setMagicCallShortCode(hmp_short_code);
                            AppSharedPreferences.getInstance().setValueForKey(context, hmp_short_code, "hmp_short_code");
                        }
                    }

                    // The avatar code is logged before being stored.
                    if (app_configurations.has("avatar_short_code")) {
                        String avatar_short_code = app_configurations.getString("avatar_short_code");

                        DebugLogManager.getInstance().logsForError("avatar_short_code",avatar_short_code);

                        if (avatar_short_code != null) {
                            appPrefrence.setAvatarShortCode(avatar_short_code);
                            AppSharedPreferences.getInstance().setValueForKey(context, avatar_short_code, "avatar_short_code");
                        }
                    }

                    // Copied onto the preferences object without an empty or null-text check.
                    if (app_configurations.has("feedback_url"))
                        appPrefrence.setMagicCallfeedbackUrl(app_configurations.getString("feedback_url"));

                    // The video short code goes only to shared preferences.
                    if (app_configurations.has("video_short_code")) {
                        String video_short_code = app_configurations.getString("video_short_code");

                        if (video_short_code != null) {
                            AppSharedPreferences.getInstance().setValueForKey(context, video_short_code, "video_short_code");
                        }
                    }

                    // When showImpulseBuy is present, its value is written.
                    if (app_configurations.has("showImpulseBuy")) {

                        boolean showImpulseBuy = app_configurations.getBoolean("showImpulseBuy");
                        AppSharedPreferences.getInstance().setBoolValueForKey(context, showImpulseBuy, "showImpulseBuy");
                    } else
                        AppSharedPreferences.getInstance().setBoolValueForKey(context, false, "showImpulseBuy");


                    // hide_cli uses the 1 and 0 rule on the preferences object only; a missing key
                    // means false and any other text keeps the object's default.
                    if (app_configurations.has("hide_cli")) {
                        String hide_msisdn = app_configurations.getString("hide_cli");
                        if (hide_msisdn != null) {

                            if (hide_msisdn.equalsIgnoreCase("1")) {

                                appPrefrence.setHideMsisdn(true);

                            } else if (hide_msisdn.equalsIgnoreCase("0")) {

                                appPrefrence.setHideMsisdn(false);

                            }

                        }

                    } else {

                        appPrefrence.setHideMsisdn(false);

                    }





                    // Referral share and scratch URLs are written only when present, so older
                    // values stay when the keys are omitted.
                    if (app_configurations.has("refnearnShareURL")) {

                        AppSharedPreferences.getInstance().setReferEarnShareUrl(app_configurations.getString("refnearnShareURL"));
                    }

                    if(app_configurations.has("refnearnScratchURL")){

                        AppSharedPreferences.getInstance().setReferEarnScratchUrl(app_configurations.getString("refnearnScratchURL"));

                        DebugLogManager.getInstance().logsForDebugging("refernearnScratchURL-", ">>"+app_configurations.getString("refnearnScratchURL"));


                    }

                    // Unlike most 1 and 0 flags here, notifications default to enabled: a missing
                    // key gives true, 1 and 0 set it explicitly, and other text keeps the
                    // preferences object's default.
                    if (app_configurations.has("notifications")) {
                        String isNotificationEnabled = app_configurations.getString("notifications");
                        if (isNotificationEnabled != null) {

                            if (isNotificationEnabled.equalsIgnoreCase("1")) {

                                appPrefrence.setNotificationEnabled(true);

                            } else if (isNotificationEnabled.equalsIgnoreCase("0")) {

                                appPrefrence.setNotificationEnabled(false);

                            }

                        } else {

                            appPrefrence.setNotificationEnabled(true);

                        }

                    } else {

                        appPrefrence.setNotificationEnabled(true);

                    }

                    // Stores the trending visibility flag as read, and false when the key is
                    // missing.
                    if (app_configurations.has("showAppTrendings")) {

                        boolean showAppTrendings = app_configurations.getBoolean("showAppTrendings");
                        if (showAppTrendings)
                            AppSharedPreferences.getInstance().setBoolValueForKey(context, showAppTrendings, "showAppTrendings");
                        else {
                            AppSharedPreferences.getInstance().setBoolValueForKey(context, false, "showAppTrendings");
                        }
                    } else
                        AppSharedPreferences.getInstance().setBoolValueForKey(context, false, "showAppTrendings");

                    // Chooses which trending address to store. A non-empty trendingURL is saved
                    // under trendingURL and spotlightUrl is not touched; an empty trendingURL
                    // stores nothing. Without trendingURL, a non-empty spotlightUrl is saved,
                    // otherwise a built-in default address is written under spotlightUrl. Example:
                    // trendingURL "" with spotlightUrl "x" leaves both keys as they were.
                    if (app_configurations.has("trendingURL")) {
                        String url = app_configurations.getString("trendingURL");
                        if (url != null) {
                            if (!url.equalsIgnoreCase("") && !url.isEmpty()) {
                                AppSharedPreferences.getInstance().setValueForKey(context, url, "trendingURL");
                            }
                        } else if (app_configurations.has("spotlightUrl")) {
                            String spotlightUrll = app_configurations.getString("spotlightUrl");
                            if (spotlightUrll != null && !spotlightUrll.isEmpty())
                                AppSharedPreferences.getInstance().setValueForKey(context, spotlightUrll, "spotlightUrl");
                            else
                                AppSharedPreferences.getInstance().setValueForKey(context, "https://app.voiceapp.example/trendings/", "spotlightUrl");
                        } else
                            AppSharedPreferences.getInstance().setValueForKey(context, "https://app.voiceapp.example/trendings/", "spotlightUrl");

                    } else if (app_configurations.has("spotlightUrl")) {
                        String spotlightUrll = app_configurations.getString("spotlightUrl");
                        if (spotlightUrll != null && !spotlightUrll.isEmpty())
                            AppSharedPreferences.getInstance().setValueForKey(context, spotlightUrll, "spotlightUrl");
                        else
                            AppSharedPreferences.getInstance().setValueForKey(context, "https://app.voiceapp.example/trendings/", "spotlightUrl");
                    } else
                        AppSharedPreferences.getInstance().setValueForKey(context, "https://app.voiceapp.example/trendings/", "spotlightUrl");

                    // The label falls back to the app's trendings string resource when missing or
                    // empty, so the fallback follows the device's resource language.
                    if (app_configurations.has("spotlightName")) {
                        String spotlightName = app_configurations.getString("spotlightName");
                        if (spotlightName != null && !spotlightName.isEmpty())
                            AppSharedPreferences.getInstance().setValueForKey(context, spotlightName, "spotlightName");
                        else
                            AppSharedPreferences.getInstance().setValueForKey(context, context.getResources().getString(R.string.trendings), "spotlightName");
                    } else
                        AppSharedPreferences.getInstance().setValueForKey(context, context.getResources().getString(R.string.trendings), "spotlightName");

                    // Falls back to a built-in promotion address when the value is missing or
                    // empty, so the key always holds some address after this block.
                    if (app_configurations.has("appPromotionUrl")) {
                        String appPromotionUrl = app_configurations.getString("appPromotionUrl");
                        if (appPromotionUrl != null && !appPromotionUrl.isEmpty())
                            AppSharedPreferences.getInstance().setValueForKey(context, appPromotionUrl, "appPromotionUrl");
                        else
                            AppSharedPreferences.getInstance().setValueForKey(context, "https://app.voiceapp.example/incent/index.php", "appPromotionUrl");
                    } else
                        AppSharedPreferences.getInstance().setValueForKey(context, "https://app.voiceapp.example/incent/index.php", "appPromotionUrl");


                    // A true value calls CallOBaseUtils.forceUpdate with this Context before the
                    // flag is stored; a missing key stores false and calls nothing.
                    if (app_configurations.has("forceUpdate")) {

                        boolean forceUpdate = app_configurations.getBoolean("forceUpdate");
                        if (forceUpdate)
                            new CallOBaseUtils().forceUpdate(context);

                        AppSharedPreferences.getInstance().setBoolValueForKey(context, forceUpdate, "forceUpdate");

                    } else
                        AppSharedPreferences.getInstance().setBoolValueForKey(context, false, "forceUpdate");

                    // Stored as sent; when absent, a message from an earlier reply stays.
                    if (app_configurations.has("forceUpdateMessage")) {

                        String forceUpdateMessage = app_configurations.getString("forceUpdateMessage");

                        AppSharedPreferences.getInstance().setValueForKey(context, forceUpdateMessage, "forceUpdateMessage");

                    }

                    // Stores the banner flag as read after logging it, and false when the key is
                    // missing.
                    if (app_configurations.has("showBannerAd")) {

                        boolean showBannerAd = app_configurations.getBoolean("showBannerAd");

                        DebugLogManager.getInstance().logsForDebugging("Show Banner Ad","::::----"+showBannerAd);

                        if (showBannerAd)
                            AppSharedPreferences.getInstance().setBoolValueForKey(context, showBannerAd, "showBannerAd");
                        else
                            AppSharedPreferences.getInstance().setBoolValueForKey(context, showBannerAd, "showBannerAd");
                    } else
                        AppSharedPreferences.getInstance().setBoolValueForKey(context, false, "showBannerAd");

                    // noAdsText and publishUri are written through MyAppContext.getInstance()
                    // rather than this parser's Context.
                    if (app_configurations.has("noAdsText")) {

                        String adsText = app_configurations.getString("noAdsText");

                        AppSharedPreferences.getInstance().setValueForKey(MyAppContext.getInstance(), adsText, "noAdsText");
                    }

                    // Falls back to a built-in upload address when the key is missing; an empty
                    // value is stored as sent.
                    if (app_configurations.has("publishUri")) {

                        String publishUri = app_configurations.getString("publishUri");

                        AppSharedPreferences.getInstance().setValueForKey(MyAppContext.getInstance(), publishUri, "publishUri");
                    } else
                        AppSharedPreferences.getInstance().setValueForKey(MyAppContext.getInstance(), "https://app.voiceapp.example/api/videoUpload", "publishUri");


                    // Like notifications, recordings default to enabled: a missing key gives true,
                    // 1 and 0 set the value, and other text keeps the preferences object's
                    // default.
                    if (app_configurations.has("call_recording")) {
                        String isrecordingsEnabled = app_configurations.getString("call_recording");
                        if (isrecordingsEnabled != null) {

                            if (isrecordingsEnabled.equalsIgnoreCase("1")) {

                                appPrefrence.setRecordingsEnabled(true);

                            } else if (isrecordingsEnabled.equalsIgnoreCase("0")) {

                                appPrefrence.setRecordingsEnabled(false);

                            }

                        } else {

                            appPrefrence.setRecordingsEnabled(true);

                        }

                    } else {

                        appPrefrence.setRecordingsEnabled(true);

                    }
                }
            }

            // Each referral text is copied only when present, so texts the server omits keep their
            // stored values.
            if (appData.has("refer_app_messages")) {

                JSONObject refer_app_messages = appData.getJSONObject("refer_app_messages");
                // Read with getBoolean, so a value that is neither a boolean nor true or false
                // text throws and ends the whole method.
                if (refer_app_messages.has("showNewText")) {

                    DebugLogManager.getInstance().logsForDebugging("showNewText", ">>>"+refer_app_messages.getBoolean("showNewText"));

                    AppSharedPreferences.getInstance().setshowNewReferText(refer_app_messages.getBoolean("showNewText"));
                }


                if (refer_app_messages.has("refernEarnBottomText"))
                    AppSharedPreferences.getInstance().setRefernearnbottomtext(refer_app_messages.getString("refernEarnBottomText"));


                if (refer_app_messages.has("refernearnTitleText"))
                    AppSharedPreferences.getInstance().setReferEarnTitle(refer_app_messages.getString("refernearnTitleText"));

                if (refer_app_messages.has("refernearnShareText"))
                    AppSharedPreferences.getInstance().setReferEarnShareText(refer_app_messages.getString("refernearnShareText"));

                if (refer_app_messages.has("refernearnButtonText"))
                    AppSharedPreferences.getInstance().setReferEarnbuttontext(refer_app_messages.getString("refernearnButtonText"));


                if (refer_app_messages.has("redeemText")) {

                    AppSharedPreferences.getInstance().setRedeemtext(refer_app_messages.getString("redeemText"));
                }


                if (refer_app_messages.has("refernearnWinText"))
                    AppSharedPreferences.getInstance().setReferEarnWinText(refer_app_messages.getString("refernearnWinText"));

                if (refer_app_messages.has("refernearnLoseText"))
                    AppSharedPreferences.getInstance().setReferEarnLoseText(refer_app_messages.getString("refernearnLoseText"));


                if (refer_app_messages.has("referNowTitleText"))
                    AppSharedPreferences.getInstance().setReferNowTitleText(refer_app_messages.getString("referNowTitleText"));

                if (refer_app_messages.has("referNowSubtitleText"))
                    AppSharedPreferences.getInstance().setReferNowSubtitle(refer_app_messages.getString("referNowSubtitleText"));


                if (refer_app_messages.has("referNowBottomText"))
                    AppSharedPreferences.getInstance().setReferNowBottomtext(refer_app_messages.getString("referNowBottomText"));

                if (refer_app_messages.has("referCouponShareText"))
                    AppSharedPreferences.getInstance().setReferCouponShare(refer_app_messages.getString("referCouponShareText"));

                // getString also accepts non-string values and returns their JSON text, so an
                // array of redeem options is stored as one string.
                if (refer_app_messages.has("redeemOptions")) {
                    AppSharedPreferences.getInstance().setRedeemOptions(refer_app_messages.getString("redeemOptions"));
                }

                if (refer_app_messages.has("refernearnBottomButtonText"))
                    AppSharedPreferences.getInstance().setReferEarnBottomButton(refer_app_messages.getString("refernearnBottomButtonText"));


            }

            //----------------------------------------------------------------------------------------

            if (appData.has("calloVoices")) {

                // Voices are read in array order. Each field is copied only when present,
                // non-empty and not the text null, so a field sent as "null" keeps the model's
                // default.
                JSONArray calloVoices = appData.getJSONArray("calloVoices");

                for (int i = 0; i < calloVoices.length(); i++) {

                    // When priorty is present and usable, priority is set to the loop index rather
                    // than the server value: the third voice gets "2" whatever number the server
                    // sent. A voice without a usable priorty keeps the model's default.
                    CalloVoiceData voiceData = new CalloVoiceData();

                    JSONObject voiceDataObject = calloVoices.getJSONObject(i);

                    //uid
                    if (voiceDataObject.has("uid"))
                        if (voiceDataObject.getString("uid") != null && !voiceDataObject.getString("uid").isEmpty() && !voiceDataObject.getString("uid").equalsIgnoreCase("null"))
                            voiceData.setVoice_uid(voiceDataObject.getString("uid"));

                    //code
                    if (voiceDataObject.has("code"))
                        if (voiceDataObject.getString("code") != null && !voiceDataObject.getString("code").isEmpty() && !voiceDataObject.getString("code").equalsIgnoreCase("null"))
                            voiceData.setVoice_code(voiceDataObject.getString("code"));

                    //image_url
                    if (voiceDataObject.has("image_url"))
                        if (voiceDataObject.getString("image_url") != null && !voiceDataObject.getString("image_url").isEmpty() && !voiceDataObject.getString("image_url").equalsIgnoreCase("null"))
                            voiceData.setVoice_image_url(voiceDataObject.getString("image_url"));

                    //like_count
                    if (voiceDataObject.has("like_count"))
                        if (voiceDataObject.getString("like_count") != null && !voiceDataObject.getString("like_count").isEmpty() && !voiceDataObject.getString("like_count").equalsIgnoreCase("null"))
                            voiceData.setVoice_like_count(voiceDataObject.getString("like_count"));

                    //type
                    if (voiceDataObject.has("type"))
                        if (voiceDataObject.getString("type") != null && !voiceDataObject.getString("type").isEmpty() && !voiceDataObject.getString("type").equalsIgnoreCase("null"))
                            voiceData.setVoice_type(voiceDataObject.getString("type"));

                    //default_frequency
                    if (voiceDataObject.has("default_frequency"))
                        if (voiceDataObject.getString("default_frequency") != null && !voiceDataObject.getString("default_frequency").isEmpty() && !voiceDataObject.getString("default_frequency").equalsIgnoreCase("null"))
                            voiceData.setVoice_default_frequency(voiceDataObject.getString("default_frequency"));

                    //status
                    if (voiceDataObject.has("status"))
                        if (voiceDataObject.getString("status") != null && !voiceDataObject.getString("status").isEmpty() && !voiceDataObject.getString("status").equalsIgnoreCase("null"))
                            voiceData.setVoice_status(voiceDataObject.getString("status"));

                    //f_range_start
                    if (voiceDataObject.has("f_range_start"))
                        if (voiceDataObject.getString("f_range_start") != null && !voiceDataObject.getString("f_range_start").isEmpty() && !voiceDataObject.getString("f_range_start").equalsIgnoreCase("null"))
                            voiceData.setVoice_f_range_start(voiceDataObject.getString("f_range_start"));

                    //f_range_end
                    if (voiceDataObject.has("f_range_end"))
                        if (voiceDataObject.getString("f_range_end") != null && !voiceDataObject.getString("f_range_end").isEmpty() && !voiceDataObject.getString("f_range_end").equalsIgnoreCase("null"))
                            voiceData.setVoice_f_range_end(voiceDataObject.getString("f_range_end"));

                    //default_price
                    if (voiceDataObject.has("default_price"))
                        if (voiceDataObject.getString("default_price") != null && !voiceDataObject.getString("default_price").isEmpty() && !voiceDataObject.getString("default_price").equalsIgnoreCase("null"))
                            voiceData.setVoice_default_price(voiceDataObject.getString("default_price"));

                    //default_price_currency
                    if (voiceDataObject.has("default_price_currency"))
                        if (voiceDataObject.getString("default_price_currency") != null && !voiceDataObject.getString("default_price_currency").isEmpty() && !voiceDataObject.getString("default_price_currency").equalsIgnoreCase("null"))
                            voiceData.setVoice_default_price_currency(voiceDataObject.getString("default_price_currency"));

                    //liked
                    if (voiceDataObject.has("liked"))
                        if (voiceDataObject.getString("liked") != null && !voiceDataObject.getString("liked").isEmpty() && !voiceDataObject.getString("liked").equalsIgnoreCase("null"))
                            voiceData.setVoice_liked(voiceDataObject.getString("liked"));

                    // priority is the position in the list
                    if (voiceDataObject.has("priorty"))

                        if (voiceDataObject.getString("priorty") != null && !voiceDataObject.getString("priorty").isEmpty()
                                && !voiceDataObject.getString("priorty").equalsIgnoreCase("null"))
                            voiceData.setPriority(String.valueOf(i));

                    //short_code`
                    if(voiceDataObject.has("short_code"))
                        if(voiceDataObject.getString("short_code") != null && !voiceDataObject.getString("short_code").isEmpty()
                                && !voiceDataObject.getString("short_code").equalsIgnoreCase("null"))
                            voiceData.setVoice_short_code(voiceDataObject.getString("short_code"));

                    //`name`
                    if (voiceDataObject.has("name"))
                        if (voiceDataObject.getString("name") != null && !voiceDataObject.getString("name").isEmpty() && !voiceDataObject.getString("name").equalsIgnoreCase("null"))
                            voiceData.setVoice_name(voiceDataObject.getString("name"));

                    // The sample URL, description and avatar frequency use the same present,
                    // non-empty and not-null-text check as the fields above.
                    if (voiceDataObject.has("audioSampleUrl"))
                        if (voiceDataObject.getString("audioSampleUrl") != null && !voiceDataObject.getString("audioSampleUrl").isEmpty()
                                && !voiceDataObject.getString("audioSampleUrl").equalsIgnoreCase("null"))
                            voiceData.setAudioSampleUrl(voiceDataObject.getString("audioSampleUrl"));

                    if (voiceDataObject.has("description"))

                        if (voiceDataObject.getString("description") != null && !voiceDataObject.getString("description").isEmpty()
                                && !voiceDataObject.getString("description").equalsIgnoreCase("null"))
                            voiceData.setDescription(voiceDataObject.getString("description"));

                    if (voiceDataObject.has("avatar_frequency"))

                        if (voiceDataObject.getString("avatar_frequency") != null && !voiceDataObject.getString("avatar_frequency").isEmpty()
                                && !voiceDataObject.getString("avatar_frequency").equalsIgnoreCase("null"))
                            voiceData.setAvatarFrequency(voiceDataObject.getString("avatar_frequency"));



                    // Each entry is appended even when none of its fields passed the checks.
                    voiceDataList.add(voiceData);
                }
            }

            //---------------------------------------------------------------------------------------------

            if (appData.has("calloVoiceIntros")) {

                // Intro fields are copied whenever the key exists, with no empty or null-text
                // check, so a JSON null arrives as the text null. A missing default_frequency
                // becomes the string 100.
                JSONArray voiceIntrosJsonArray = appData.getJSONArray("calloVoiceIntros");

                for (int i = 0; i < voiceIntrosJsonArray.length(); i++) {

                    CalloVoiceIntroData calloVoiceIntroData = new CalloVoiceIntroData();

                    JSONObject voiceIntroDataJson = voiceIntrosJsonArray.getJSONObject(i);

                    //uid
                    if (voiceIntroDataJson.has("uid"))
                        calloVoiceIntroData.setVoiceintro_uid(voiceIntroDataJson.getString("uid"));

                    //code
                    if (voiceIntroDataJson.has("code"))
                        calloVoiceIntroData.setVoiceintro_code(voiceIntroDataJson.getString("code"));

                    //image_url
                    if (voiceIntroDataJson.has("image_url"))
                        calloVoiceIntroData.setVoiceintro_image_url(voiceIntroDataJson.getString("image_url"));

                    //like_count
                    if (voiceIntroDataJson.has("like_count"))
                        calloVoiceIntroData.setVoiceintro_like_count(voiceIntroDataJson.getString("like_count"));

                    //type
                    if (voiceIntroDataJson.has("type"))
                        calloVoiceIntroData.setVoiceintro_type(voiceIntroDataJson.getString("type"));

                    //status
                    if (voiceIntroDataJson.has("status"))
                        calloVoiceIntroData.setVoiceintro_status(voiceIntroDataJson.getString("status"));

                    //default_price
                    if (voiceIntroDataJson.has("default_price"))
                        calloVoiceIntroData.setVoiceintro_default_price(voiceIntroDataJson.getString("default_price"));

                    //default_price_currency
                    if (voiceIntroDataJson.has("default_price_currency"))
                        calloVoiceIntroData.setVoiceintro_default_price_currency(voiceIntroDataJson.getString("default_price_currency"));

                    //liked
                    if (voiceIntroDataJson.has("liked"))
                        calloVoiceIntroData.setVoiceintro_liked(voiceIntroDataJson.getString("liked"));

                    //short_code`
                    if (voiceIntroDataJson.has("short_code"))
                        calloVoiceIntroData.setVoiceintro_short_code(voiceIntroDataJson.getString("short_code"));

                    //name
                    if (voiceIntroDataJson.has("name"))
                        calloVoiceIntroData.setVoiceintro_name(voiceIntroDataJson.getString("name"));

                    //audioUrl
                    if (voiceIntroDataJson.has("audioUrl"))
                        calloVoiceIntroData.setVoiceintro_audio_url(voiceIntroDataJson.getString("audioUrl"));

                    //default_frequency
                    if (voiceIntroDataJson.has("default_frequency"))
                        calloVoiceIntroData.setVoiceintro_default_frequency(voiceIntroDataJson.getString("default_frequency"));
                    else
                        calloVoiceIntroData.setVoiceintro_default_frequency("100");


                    // Appended in array order, the order later passed to insert_into_intros_table.
                    introDataList.add(calloVoiceIntroData);
                }

            }

            //-----------------------------------------------------------------------------------------------------

            if (appData.has("calloPranks")) {

                // Pranks use the same copy-if-present rule as intros, including the string 100
                // when default_frequency is missing; description and audioSampleUrl are also
                // copied here.
                JSONArray tricksJsonArray = appData.getJSONArray("calloPranks");

                for (int i = 0; i < tricksJsonArray.length(); i++) {

                    CalloTricksData tricksData = new CalloTricksData();

                    JSONObject tricksDataJson = tricksJsonArray.getJSONObject(i);

                    //uid
                    if (tricksDataJson.has("uid"))
                        tricksData.setTrick_uid(tricksDataJson.getString("uid"));

                    //code
                    if (tricksDataJson.has("code"))
                        tricksData.setTrick_code(tricksDataJson.getString("code"));

                    //image_url
                    if (tricksDataJson.has("image_url"))
                        tricksData.setTrick_image_url(tricksDataJson.getString("image_url"));

                    //like_count
                    if (tricksDataJson.has("like_count"))
                        tricksData.setTrick_like_count(tricksDataJson.getString("like_count"));

                    //type
                    if (tricksDataJson.has("type"))
                        tricksData.setTrick_type(tricksDataJson.getString("type"));

                    //status
                    if (tricksDataJson.has("status"))
                        tricksData.setTrick_status(tricksDataJson.getString("status"));

                    //default_price
                    if (tricksDataJson.has("default_price"))
                        tricksData.setTrick_default_price(tricksDataJson.getString("default_price"));

                    //default_price_currency
                    if (tricksDataJson.has("default_price_currency"))
                        tricksData.setTrick_default_price_currency(tricksDataJson.getString("default_price_currency"));

                    //liked
                    if (tricksDataJson.has("liked"))
                        tricksData.setTrick_liked(tricksDataJson.getString("liked"));

                    //short_code`
                    if (tricksDataJson.has("short_code"))
                        tricksData.setTrick_short_code(tricksDataJson.getString("short_code"));

                    //name
                    if (tricksDataJson.has("name"))
                        tricksData.setTrick_name(tricksDataJson.getString("name"));

                    //audioUrl
                    if (tricksDataJson.has("audioUrl"))
                        tricksData.setTrick_audio_url(tricksDataJson.getString("audioUrl"));

                    if (tricksDataJson.has("description"))
                        tricksData.setDescription(tricksDataJson.getString("description"));

                     if (tricksDataJson.has("audioSampleUrl"))
                        tricksData.setAudioSampleUrl(tricksDataJson.getString("audioSampleUrl"));


                    //default_frequency
                    if (tricksDataJson.has("default_frequency"))
                        tricksData.setTrick_default_frequency(tricksDataJson.getString("default_frequency"));
                    else
                        tricksData.setTrick_default_frequency("100");


                    pranksList.add(tricksData);
                }
            }

            //------------------------------------------------------------------------------------------------------------------
            if (appData.has("calloAmbiences")) {

                // Ambience sounds follow the same rule; the server's audioUrl is stored as the
                // sound URL and a missing default_frequency becomes the string 100.
                JSONArray ambianceSoundsJsonArray = appData.getJSONArray("calloAmbiences");

                for (int i = 0; i < ambianceSoundsJsonArray.length(); i++) {

                    CalloAmbianceSoundData ambianceSoundData = new CalloAmbianceSoundData();

                    JSONObject ambianceDataJson = ambianceSoundsJsonArray.getJSONObject(i);

                    //uid
                    if (ambianceDataJson.has("uid"))
                        ambianceSoundData.setAmbianceSound_uid(ambianceDataJson.getString("uid"));

                    //code
                    if (ambianceDataJson.has("code"))
                        ambianceSoundData.setAmbianceSound_code(ambianceDataJson.getString("code"));

                    //image_url
                    if (ambianceDataJson.has("image_url"))
                        ambianceSoundData.setAmbianceSound_image_url(ambianceDataJson.getString("image_url"));

                    //like_count
                    if (ambianceDataJson.has("like_count"))
                        ambianceSoundData.setAmbianceSound_like_count(ambianceDataJson.getString("like_count"));

                    //type
                    if (ambianceDataJson.has("type"))
                        ambianceSoundData.setAmbianceSound_type(ambianceDataJson.getString("type"));

                    //status
                    if (ambianceDataJson.has("status"))
                        ambianceSoundData.setAmbianceSound_status(ambianceDataJson.getString("status"));

                    //default_price
                    if (ambianceDataJson.has("default_price"))
                        ambianceSoundData.setAmbianceSound_default_price(ambianceDataJson.getString("default_price"));

                    //description
                    if (ambianceDataJson.has("description")) {
                        ambianceSoundData.setDescription(ambianceDataJson.getString("description"));
                    }

                    //liked
                    if (ambianceDataJson.has("liked"))
                        ambianceSoundData.setAmbianceSound_liked(ambianceDataJson.getString("liked"));

                    //short_code`
                    if (ambianceDataJson.has("short_code"))
                        ambianceSoundData.setAmbianceSound_short_code(ambianceDataJson.getString("short_code"));

                    //name
                    if (ambianceDataJson.has("name"))
                        ambianceSoundData.setAmbianceSound_name(ambianceDataJson.getString("name"));

                    //audioUrl
                    if (ambianceDataJson.has("audioUrl"))
                        ambianceSoundData.setAmbianceSound_sound_url(ambianceDataJson.getString("audioUrl"));

                    //default_frequency
                    if (ambianceDataJson.has("default_frequency")) {
                        ambianceSoundData.setAmbianceSound_default_frequency(ambianceDataJson.getString("default_frequency"));
                    } else {
                        ambianceSoundData.setAmbianceSound_default_frequency("100");
                    }

                    ambianceSoundDataList.add(ambianceSoundData);
                }
            }


            // status is read with getBoolean without a has check, so an offer without status
            // throws and ends the method before the catalogue lists are written to the database.
            if (appData.has("subscriptionTrialOffer")) {
                JSONObject subscriptionTrialOffer = appData.getJSONObject("subscriptionTrialOffer");

                CalloAppTrialData.getInstance().setTrialStatus(subscriptionTrialOffer.getBoolean("status"));

                // The free pack is built from whichever of name, description, pack id and product
                // id are present and handed to CalloAppTrialData.
                if (subscriptionTrialOffer.has("packDetails")) {
                    JSONObject packDetails = subscriptionTrialOffer.getJSONObject("packDetails");
                    if (packDetails != null) {
                        MagiccallPack mFreePack = new MagiccallPack();

                        if (packDetails.has("name")) {
                            mFreePack.setmItemName(packDetails.getString("name"));
                        }
                        if (packDetails.has("description")) {
                            mFreePack.setmPackInfo(packDetails.getString("description"));
                        }

                        if (packDetails.has("pack_id")) {
                            mFreePack.setMpackId(packDetails.getString("pack_id"));
                        }
                        if (packDetails.has("in_app_product_id")) {
                            mFreePack.setMinappProductId(packDetails.getString("in_app_product_id"));
                        }

                        CalloAppTrialData.getInstance().setmFreePack(mFreePack);
                    }
                }
            }

            if (appData.has("activePack")) {

                JSONObject activePack = appData.getJSONObject("activePack");

                String status = activePack.getString("status");
            }

            // Remaining minutes are stored as text; no number parsing takes place.
            if (appData.has("remainingMinutes")) {

                String remainingMinutes = appData.getString("remainingMinutes");

                AppSharedPreferences.getInstance().setValueForKey(MyAppContext.getInstance(), remainingMinutes, "remainingMinutes");
            }

            // Gift minutes and the user message go to CalloApp static setters rather than to
            // preferences, so they last only while the process does.
            if (appData.has("giftMinutes")) {

                String giftMinutes = appData.getString("giftMinutes");
                CalloApp.setGiftMins(giftMinutes);
            }


            // Stored only when non-empty and not the text null, so such values keep the earlier
            // stored answer.
            if (appData.has("isPaidUser")) {

                String isPaidUser = appData.getString("isPaidUser");

                if (isPaidUser != null && !isPaidUser.isEmpty() && !isPaidUser.equalsIgnoreCase("null"))
                    AppSharedPreferences.getInstance().setValueForKey(MyAppContext.getInstance(), isPaidUser, "isPaidUser");
            }

            if (appData.has("user_message")) {

                String message = appData.getString("user_message");

                CalloApp.setGiftMinutesMessage(message);
            }

            // Each language keeps only the keys present. The finished list is handed to the user
            // manager even when the array is empty.
            if (appData.has("languages")) {

                JSONArray languages = appData.getJSONArray("languages");

                for (int i = 0; i < languages.length(); i++) {

                    CalloLanguageInfo languageInfo = new CalloLanguageInfo();

                    JSONObject language = languages.getJSONObject(i);

                    if (language.has("display_name"))
                        languageInfo.setDisplay_name(language.getString("display_name"));

                    // getInt also accepts numeric text, so "4" gives 4, and throws on other text.
                    if (language.has("prank_count"))
                        languageInfo.setPrank_count(language.getInt("prank_count"));

                    if (language.has("name"))
                        languageInfo.setName(language.getString("name"));

                    languageInfoArrayList.add(languageInfo);
                }

                MagiccallUserManager.getInstance().setLanguagesList(languageInfoArrayList);

            }

            // Stored at app level, separate from the requested_language inside the trending block,
            // which goes to CalloTrendingData.
            if (appData.has("requested_language")) {

                String lang = appData.getString("requested_language");

                AppSharedPreferences.getInstance().setValueForKey(MyAppContext.getInstance(), lang, "requested_language");
            }

            //-----------------------------------------------------------------------------------------------------

            if (appData.has("calloVoiceEmoticons")) {

                // Emoticons use the copy-if-present rule with no fallback for any missing field.
                JSONArray emoticonsJsonArray = appData.getJSONArray("calloVoiceEmoticons");

                for (int i = 0; i < emoticonsJsonArray.length(); i++) {

                    CalloEmoticonData emoticonData = new CalloEmoticonData();

                    JSONObject emoticonDataJson = emoticonsJsonArray.getJSONObject(i);

                    //uid
                    if (emoticonDataJson.has("uid"))
                        emoticonData.setEmoticon_uid(emoticonDataJson.getString("uid"));

                    //code
                    if (emoticonDataJson.has("code"))
                        emoticonData.setEmoticon_code(emoticonDataJson.getString("code"));

                    //image_url
                    if (emoticonDataJson.has("image_url"))
                        emoticonData.setEmoticon_image_url(emoticonDataJson.getString("image_url"));

                    //type
                    if (emoticonDataJson.has("type"))
                        emoticonData.setEmoticon_type(emoticonDataJson.getString("type"));

                    //status
                    if (emoticonDataJson.has("status"))
                        emoticonData.setEmoticon_status(emoticonDataJson.getString("status"));

                    //default_price
                    if (emoticonDataJson.has("default_price"))
                        emoticonData.setEmoticon_default_price(emoticonDataJson.getString("default_price"));

                    //default_price_currency
                    if (emoticonDataJson.has("default_price_currency"))
                        emoticonData.setEmoticon_default_price_currency(emoticonDataJson.getString("default_price_currency"));

                    //short_code`
                    if (emoticonDataJson.has("short_code"))
                        emoticonData.setEmoticon_short_code(emoticonDataJson.getString("short_code"));

                    //name
                    if (emoticonDataJson.has("name"))
                        emoticonData.setEmoticon_name(emoticonDataJson.getString("name"));

                    //audioUrl
                    if (emoticonDataJson.has("audioUrl"))
                        emoticonData.setEmoticon_sound_url(emoticonDataJson.getString("audioUrl"));

                    emoticonDataList.add(emoticonData);
                }
            }

            //-----------------------------------------------------------------------------------------------------
            //Add data to db.

            addDataToCalloDb(voiceDataList, introDataList, pranksList, ambianceSoundDataList, emoticonDataList, appPrefrence);

            // Avatar, video, trending, sharing and lock data are handled after addDataToCalloDb
            // has run, so an exception from here on leaves the database already updated.
            if (appData.has("avatar")) {

                JSONObject avatarOBj = appData.getJSONObject("avatar");

                if (avatarOBj != null) {

                    // showCreateAvatar is false both when the avatar object lacks it and when the
                    // whole avatar key is missing.
                    if (avatarOBj.has("showCreateAvatar")) {

                        boolean showCreateAvatar = avatarOBj.getBoolean("showCreateAvatar");

                        AppSharedPreferences.getInstance().setBoolValueForKey(context, showCreateAvatar, "showCreateAvatar");
                    } else
                        AppSharedPreferences.getInstance().setBoolValueForKey(context, false, "showCreateAvatar");

                    // The avatar uid is stored under avatar_uid, not under uid.
                    if(avatarOBj.has("uid")){

                        String uid = avatarOBj.getString("uid");

                        AppSharedPreferences.getInstance().setValueForKey(context,uid,"avatar_uid");
                    }

                    // When present the flag is stored under doPayment; when absent, true is
                    // written under the lowercase key dopayment.
                    if (avatarOBj.has("doPayment")) {

                        boolean doPayment = avatarOBj.getBoolean("doPayment");

                        AppSharedPreferences.getInstance().setBoolValueForKey(context, doPayment, "doPayment");


                    }
                    else
                        AppSharedPreferences.getInstance().setBoolValueForKey(context, true, "dopayment");

                    // Range start, end and interval are stored as the raw strings sent, with no
                    // numeric check.
                    if (avatarOBj.has("rangeStart")) {

                        String rangeStart = avatarOBj.getString("rangeStart");

                        AppSharedPreferences.getInstance().setValueForKey(context, rangeStart, "rangeStart");
                    }

                    if (avatarOBj.has("rangeEnd")) {

                        String rangeEnd = avatarOBj.getString("rangeEnd");

                        AppSharedPreferences.getInstance().setValueForKey(context, rangeEnd, "rangeEnd");
                    }


                    if (avatarOBj.has("rangeInterval")) {

                        String rangeInterval = avatarOBj.getString("rangeInterval");

                        AppSharedPreferences.getInstance().setValueForKey(context, rangeInterval, "rangeInterval");
                    }

                    // Each avatar screen text is stored under its own JSON key name and left
                    // unchanged when absent.
                    if (avatarOBj.has("title")) {

                        String title = avatarOBj.getString("title");

                        AppSharedPreferences.getInstance().setValueForKey(context, title, "title");
                    }

                    if (avatarOBj.has("doneButton")) {

                        String doneButton = avatarOBj.getString("doneButton");

                        AppSharedPreferences.getInstance().setValueForKey(context, doneButton, "doneButton");
                    }
                    if (avatarOBj.has("listeningText")) {

                        String listeningText = avatarOBj.getString("listeningText");

                        AppSharedPreferences.getInstance().setValueForKey(context, listeningText, "listeningText");
                    }
                    if (avatarOBj.has("resetButton")) {

                        String resetButton = avatarOBj.getString("resetButton");

                        AppSharedPreferences.getInstance().setValueForKey(context, resetButton, "resetButton");
                    }
                    if (avatarOBj.has("defaultName")) {

                        String defaultName = avatarOBj.getString("defaultName");

                        AppSharedPreferences.getInstance().setValueForKey(context, defaultName, "defaultName");
                    }
                    if (avatarOBj.has("aText")) {

                        String aText = avatarOBj.getString("aText");

                        AppSharedPreferences.getInstance().setValueForKey(context, aText, "aText");
                    }
                    if (avatarOBj.has("cText")) {

                        String cText = avatarOBj.getString("cText");

                        AppSharedPreferences.getInstance().setValueForKey(context, cText, "cText");
                    }
                    if (avatarOBj.has("nameHint")) {

                        String nameHint = avatarOBj.getString("nameHint");

                        AppSharedPreferences.getInstance().setValueForKey(context, nameHint, "nameHint");
                    }
                    if (avatarOBj.has("paymentConfirmButton")) {

                        String paymentConfirmButton = avatarOBj.getString("paymentConfirmButton");

                        AppSharedPreferences.getInstance().setValueForKey(context, paymentConfirmButton, "paymentConfirmButton");
                    }

                    // Builds the avatar pack from the fields present and hands it to
                    // CalloUserProfile; payment options are set only when that array exists.
                    if (avatarOBj.has("pack")) {

                        JSONObject jsonObject = avatarOBj.getJSONObject("pack");

                        ArrayList<String> paymentOptions = new ArrayList<>();

                        MagiccallPack mp = new MagiccallPack();
                        if (jsonObject.has("name")) {
                            mp.setmItemName(jsonObject.getString("name"));
                        }
                        if (jsonObject.has("description")) {
                            mp.setmPackInfo(jsonObject.getString("description"));
                        }

                        if (jsonObject.has("price")) {
                            mp.setmPackPrice(jsonObject.getString("price"));
                        }


                        if (jsonObject.has("pack_id")) {
                            mp.setMpackId(jsonObject.getString("pack_id"));
                        }

                        if (jsonObject.has("currency")) {
                            mp.setMcurrency(jsonObject.getString("currency"));
                        }

                        if (jsonObject.has("packType"))
                            mp.setMpackType(jsonObject.getString("packType"));

                        if (jsonObject.has("gmobi_product_id")) {

                            mp.setmGmobiPackId(jsonObject.getString("gmobi_product_id"));
                        }

                        if (jsonObject.has("tnc")) {

                            mp.setMtnc((jsonObject.getString("tnc")));
                        }

                        if (jsonObject.has("in_app_product_id")) {

                            mp.setMinappProductId(jsonObject.getString("in_app_product_id"));
                        }


                        if (jsonObject.has("packSubText")) {

                            mp.setmPackSubText(jsonObject.getString("packSubText"));
                        }

                        if (jsonObject.has("paymentOptions")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("paymentOptions");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                // getString turns each element into text, so [1, "card"] becomes
                                // "1" and "card", kept in array order.
                                paymentOptions.add(jsonArray.getString(j));
                            }
                            mp.setPaymentOptions(paymentOptions);
                        }

                        CalloUserProfile.getInstance().setAvatarPack(mp);

                    }
                }

            } else
                AppSharedPreferences.getInstance().setBoolValueForKey(context, false, "showCreateAvatar");


            // enableVideoFeature is false when its key or the whole videoFeature object is
            // missing. The pending title and the tab labels become empty strings when missing,
            // while the button, prefix, placeholder, audio URL and command keep old values.
            if(appData.has("videoFeature")){

                JSONObject jsonObject = appData.getJSONObject("videoFeature");

                if(jsonObject!=null){

                    if(jsonObject.has("enableVideoFeature")){
                        AppSharedPreferences.getInstance().setBoolValueForKey(context,jsonObject.getBoolean("enableVideoFeature"),"enableVideoFeature");
                    }
                    else{
                        AppSharedPreferences.getInstance().setBoolValueForKey(context,false,"enableVideoFeature");
                    }
                    if(jsonObject.has("pendingVideoUploadsTitle")){
                        AppSharedPreferences.getInstance().setValueForKey(context,jsonObject.getString("pendingVideoUploadsTitle"),"pendingVideoUploadsTitle");
                    }else{
                        AppSharedPreferences.getInstance().setValueForKey(context,"","pendingVideoUploadsTitle");
                    }
                    if(jsonObject.has("publishVideoButton")){
                        AppSharedPreferences.getInstance().setValueForKey(context,jsonObject.getString("publishVideoButton"),"publishVideoButton");
                    }

                    if(jsonObject.has("voiceTab")){
                        AppSharedPreferences.getInstance().setValueForKey(context,jsonObject.getString("voiceTab"),"voiceTab");
                    }else{
                        AppSharedPreferences.getInstance().setValueForKey(context,"","voiceTab");
                    }

                    if(jsonObject.has("audioTab")){
                        AppSharedPreferences.getInstance().setValueForKey(context,jsonObject.getString("audioTab"),"audioTab");
                    }else{
                        AppSharedPreferences.getInstance().setValueForKey(context,"","audioTab");
                    }

                    if(jsonObject.has("imgTab")){
                        AppSharedPreferences.getInstance().setValueForKey(context,jsonObject.getString("imgTab"),"imgTab");
                    }else{
                        AppSharedPreferences.getInstance().setValueForKey(context,"","imgTab");
                    }

                    if(jsonObject.has("gifTab")){
                        AppSharedPreferences.getInstance().setValueForKey(context,jsonObject.getString("gifTab"),"gifTab");
                    }else{
                        AppSharedPreferences.getInstance().setValueForKey(context,"","gifTab");
                    }


                    if(jsonObject.has("videoSharePrefix")){
                        AppSharedPreferences.getInstance().setValueForKey(context,jsonObject.getString("videoSharePrefix"),"videoSharePrefix");
                    }

                    if(jsonObject.has("cPlaceholder")){
                        AppSharedPreferences.getInstance().setValueForKey(context,jsonObject.getString("cPlaceholder"),"cPlaceholder");
                    }

                    if(jsonObject.has("tempAudioUrl")){
                        AppSharedPreferences.getInstance().setValueForKey(context,jsonObject.getString("tempAudioUrl"),"tempAudioUrl");
                    }

                    // The merge command is stored as sent text; this method does not run it.
                    if(jsonObject.has("mergeAudioVideoCommand")){
                        AppSharedPreferences.getInstance().setValueForKey(context,jsonObject.getString("mergeAudioVideoCommand"),"mergeAudioVideoCommand");
                    }

                }

            }else{
                AppSharedPreferences.getInstance().setBoolValueForKey(context,false,"enableVideoFeature");
            }

            // Called on appData, so a trending block nested inside appData is also read. Without a
            // trending key the JSONException is caught inside parsingTrendingData and sharing
            // still runs.
            parsingTrendingData(appData);
            // Runs after trending; it sets a share model on the user manager, empty when no
            // sharing key is present.
            parseSharingData(appData);

            //----------------------------------------------------------------------------------------------


            if (appData.has("locked_voices")) {

                // Each entry is converted with toString, so numbers and strings both become text;
                // the whole list is stored even when empty.
                JSONArray jsonArray = appData.getJSONArray("locked_voices");

                ArrayList<String> lockedVoices = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {

                    lockedVoices.add(jsonArray.get(i).toString());
                }


                AppSharedPreferences.getInstance().setLockedVoices(context, lockedVoices);
            }

            // The alert text is stored only when present.
            if (appData.has("locked_voices_alert")) {
                String alert = appData.getString("locked_voices_alert");

                AppSharedPreferences.getInstance().setValueForKey(context, alert, "locked_voices_alert");
            }

        } catch (Exception e) {
            // Any failure only prints its trace; sections already handled stay written and the
            // caller gets no signal.
            e.printStackTrace();
        }
    }


    /**
     * Builds a fresh share model from the sharing object and hands it to MagiccallUserManager, so
     * a reply without sharing hands over an empty model. Only share_title is also written to
     * preferences.
     */
    private void parseSharingData(JSONObject resonse) {
        MagicCallShareModel magicCallShareModel = new MagicCallShareModel();
        try {
            if (resonse.has("sharing")) {
                // optJSONObject returns null when sharing is not an object; has then throws, the
                // catch runs, and no share model is set for this reply.
                JSONObject mainSharingObj = resonse.optJSONObject("sharing");

                if (mainSharingObj.has("message")) {
                    magicCallShareModel.setMessage(mainSharingObj.getString("message"));
                }
                // The title is stored both on the model and through setShareTitleForKey.
                if (mainSharingObj.has("share_title")) {
                    magicCallShareModel.setShareTitle(mainSharingObj.getString("share_title"));
                    AppSharedPreferences.getInstance().setShareTitleForKey(context, mainSharingObj.getString("share_title"), "share_title");
                }
                if (mainSharingObj.has("share_message")) {
                    magicCallShareModel.setShareMessage(mainSharingObj.getString("share_message"));
                }
                if (mainSharingObj.has("share_url")) {
                    magicCallShareModel.setShareUrl(mainSharingObj.getString("share_url"));
                }
                if (mainSharingObj.has("coupen")) {
                    magicCallShareModel.setCoupon(mainSharingObj.getString("coupen"));
                }
            }
            MagiccallUserManager.getInstance().setMagicCallShareModel(magicCallShareModel);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the preferences object and every catalogue list through one DatabaseCommands
     * instance: preferences first, then voices, ambience, pranks, emoticons and intros. Lists are
     * passed even when empty.
     */
    private void addDataToCalloDb(ArrayList<CalloVoiceData> voiceDataArrayList, ArrayList<CalloVoiceIntroData> voiceIntrosList,
                                  ArrayList<CalloTricksData> calloTricksDataArrayList, ArrayList<CalloAmbianceSoundData> calloAmbianceSoundDataArrayList, ArrayList<CalloEmoticonData> calloEmoticonDataArrayList, CalloAppPrefrences appPrefrence) {

        DatabaseCommands dbCommands = new DatabaseCommands(context);

        //Inserting data into preferences table.
        dbCommands.insert_into_preferences_table(appPrefrence);

        // Voices are inserted only when the CalloVoiceData table has a priority column. If it is
        // missing, alterVoicesTable runs and the check repeats; if the column is still absent the
        // voice list is not inserted, while the other tables still are.
        if(!dbCommands.isFieldExist("CalloVoiceData","priority")){

            dbCommands.alterVoicesTable();

            if(dbCommands.isFieldExist("CalloVoiceData","priority")){

                dbCommands.insert_into_voice_table(voiceDataArrayList);
            }
        }else{

            //Inserting data into voice table.
            dbCommands.insert_into_voice_table(voiceDataArrayList);
        }

        //Inserting data into ambiance table.
        dbCommands.insert_into_ambiance_table(calloAmbianceSoundDataArrayList);

        //Inserting data into tricks table.
        dbCommands.insert_into_tricks_table(calloTricksDataArrayList);

        //Inserting data into emoticon table.
        dbCommands.insert_into_emoticon_table(calloEmoticonDataArrayList);

        //Inserting data into intros table.
        dbCommands.insert_into_intros_table(voiceIntrosList);
    }

    /**
     * Fills the shared CalloTrendingData singleton from the trending object in the given JSON.
     * Each present array is set as its list and adds its size to the running item count, which
     * this method never resets; two calls with 3 voices each raise the count by 6.
     */
    public void parsingTrendingData(JSONObject jsonObject) {
        CalloTrendingData trendingData = CalloTrendingData.getInstance();
        // Nothing is read while a trending item is visible, so the lists shown on screen are not
        // swapped during display.
        if (!trendingData.isTrendingItemVisible()) {
            try {

                // getJSONObject throws when trending is missing or not an object; the catch below
                // only prints it, so callers may call this without checking the key.
                JSONObject trending = jsonObject.getJSONObject("trending");

                if (trending.has("requested_language"))
                    trendingData.setRequestedLanguage(trending.getString("requested_language"));

                // getInt also accepts numeric text; the value goes to the pending version setter.
                if (trending.has("current_version"))
                    trendingData.setPending_version(trending.getInt("current_version"));

                if (trending.has("voice")) {

                    JSONArray trendingVoices = trending.getJSONArray("voice");

                    ArrayList<CalloVoiceData> voicesData = new ArrayList<>();

                    // Trending voices copy fields when present, without the empty or null-text
                    // checks of the main voice list, and get the string 100 when default_frequency
                    // is missing; no priority or short code is set.
                    for (int i = 0; i < trendingVoices.length(); i++) {

                        JSONObject jsonObject1 = trendingVoices.getJSONObject(i);

                        CalloVoiceData voiceData = new CalloVoiceData();

                        if (jsonObject1.has("uid"))
                            voiceData.setVoice_uid(jsonObject1.getString("uid"));

                        if (jsonObject1.has("code"))
                            voiceData.setVoice_code(jsonObject1.getString("code"));

                        if (jsonObject1.has("image_url"))
                            voiceData.setVoice_image_url(jsonObject1.getString("image_url"));

                        //like_count
                        if (jsonObject1.has("like_count"))
                            voiceData.setVoice_like_count(jsonObject1.getString("like_count"));

                        //type
                        if (jsonObject1.has("type"))
                            voiceData.setVoice_type(jsonObject1.getString("type"));

                        //status
                        if (jsonObject1.has("status"))
                            voiceData.setVoice_status(jsonObject1.getString("status"));

                        //default_price
                        if (jsonObject1.has("default_price"))
                            voiceData.setVoice_default_price(jsonObject1.getString("default_price"));

                        //default_price_currency
                        if (jsonObject1.has("default_price_currency"))
                            voiceData.setVoice_default_price_currency(jsonObject1.getString("default_price_currency"));

                        //liked
                        if (jsonObject1.has("liked"))
                            voiceData.setVoice_liked(jsonObject1.getString("liked"));

                        //name
                        if (jsonObject1.has("name"))
                            voiceData.setVoice_name(jsonObject1.getString("name"));


                        if (jsonObject1.has("description"))
                            voiceData.setDescription(jsonObject1.getString("description"));


                        if (jsonObject1.has("audioSampleUrl"))
                            voiceData.setAudioSampleUrl(jsonObject1.getString("audioSampleUrl"));


                        //default_frequency
                        if (jsonObject1.has("default_frequency"))
                            voiceData.setVoice_default_frequency(jsonObject1.getString("default_frequency"));
                        else
                            voiceData.setVoice_default_frequency("100");

                        voicesData.add(voiceData);

                    }

                    // The count grows by this array's size, for example from 2 to 5 for three
                    // voices.
                    trendingData.setTrendingItemCount(trendingData.getTrendingItemCount() + voicesData.size());
                    trendingData.setmTrendingVoiceList(voicesData);

                }


                if (trending.has("prank")) {

                    // Trending pranks also copy audioUrl, which trending voices and intros do not.
                    JSONArray trendingPranks = trending.getJSONArray("prank");

                    ArrayList<CalloTricksData> pranks = new ArrayList<>();

                    for (int i = 0; i < trendingPranks.length(); i++) {

                        JSONObject jsonObject1 = trendingPranks.getJSONObject(i);

                        CalloTricksData trickData = new CalloTricksData();

                        if (jsonObject1.has("uid"))
                            trickData.setTrick_uid(jsonObject1.getString("uid"));

                        if (jsonObject1.has("code"))
                            trickData.setTrick_code(jsonObject1.getString("code"));

                        if (jsonObject1.has("image_url"))
                            trickData.setTrick_image_url(jsonObject1.getString("image_url"));

                        //like_count
                        if (jsonObject1.has("like_count"))
                            trickData.setTrick_like_count(jsonObject1.getString("like_count"));

                        //type
                        if (jsonObject1.has("type"))
                            trickData.setTrick_type(jsonObject1.getString("type"));

                        //status
                        if (jsonObject1.has("status"))
                            trickData.setTrick_status(jsonObject1.getString("status"));

                        //default_price
                        if (jsonObject1.has("default_price"))
                            trickData.setTrick_default_price(jsonObject1.getString("default_price"));

                        //default_price_currency
                        if (jsonObject1.has("default_price_currency"))
                            trickData.setTrick_default_price_currency(jsonObject1.getString("default_price_currency"));

                        //liked
                        if (jsonObject1.has("liked"))
                            trickData.setTrick_liked(jsonObject1.getString("liked"));

                        //name
                        if (jsonObject1.has("name"))
                            trickData.setTrick_name(jsonObject1.getString("name"));

                        if (jsonObject1.has("description"))
                            trickData.setDescription(jsonObject1.getString("description"));

                        if (jsonObject1.has("audioSampleUrl"))
                            trickData.setAudioSampleUrl(jsonObject1.getString("audioSampleUrl"));

                        if (jsonObject1.has("audioUrl"))
                            trickData.setTrick_audio_url(jsonObject1.getString("audioUrl"));

                        //default_frequency
                        if (jsonObject1.has("default_frequency"))
                            trickData.setTrick_default_frequency(jsonObject1.getString("default_frequency"));
                        else
                            trickData.setTrick_default_frequency("100");

                        pranks.add(trickData);

                    }

                    // The prank count is added after the voices, so the running total covers every
                    // array read so far.
                    trendingData.setTrendingItemCount(trendingData.getTrendingItemCount() + pranks.size());
                    trendingData.setmTrendingTricksList(pranks);
                }

                if (trending.has("voiceintro")) {

                    // Intros follow the same pattern: fields copied when present, 100 as the
                    // fallback frequency, and the count increased by the array size.
                    JSONArray trendingIntros = trending.getJSONArray("voiceintro");

                    ArrayList<CalloVoiceIntroData> intros = new ArrayList<>();

                    for (int i = 0; i < trendingIntros.length(); i++) {

                        JSONObject jsonObject1 = trendingIntros.getJSONObject(i);

                        CalloVoiceIntroData introData = new CalloVoiceIntroData();

                        if (jsonObject1.has("uid"))
                            introData.setVoiceintro_uid(jsonObject1.getString("uid"));

                        if (jsonObject1.has("code"))
                            introData.setVoiceintro_code(jsonObject1.getString("code"));

                        if (jsonObject1.has("image_url"))
                            introData.setVoiceintro_image_url(jsonObject1.getString("image_url"));

                        //like_count
                        if (jsonObject1.has("like_count"))
                            introData.setVoiceintro_like_count(jsonObject1.getString("like_count"));

                        //type
                        if (jsonObject1.has("type"))
                            introData.setVoiceintro_type(jsonObject1.getString("type"));

                        //status
                        if (jsonObject1.has("status"))
                            introData.setVoiceintro_status(jsonObject1.getString("status"));

                        //default_price
                        if (jsonObject1.has("default_price"))
                            introData.setVoiceintro_default_price(jsonObject1.getString("default_price"));

                        //default_price_currency
                        if (jsonObject1.has("default_price_currency"))
                            introData.setVoiceintro_default_price_currency(jsonObject1.getString("default_price_currency"));

                        //liked
                        if (jsonObject1.has("liked"))
                            introData.setVoiceintro_liked(jsonObject1.getString("liked"));

                        //name
                        if (jsonObject1.has("name"))
                            introData.setVoiceintro_name(jsonObject1.getString("name"));


                        if (jsonObject1.has("description"))
                            introData.setDescription(jsonObject1.getString("description"));

                        if (jsonObject1.has("audioSampleUrl"))
                            introData.setAudioSampleUrl(jsonObject1.getString("audioSampleUrl"));


                        //default_frequency
                        if (jsonObject1.has("default_frequency"))
                            introData.setVoiceintro_default_frequency(jsonObject1.getString("default_frequency"));
                        else
                            introData.setVoiceintro_default_frequency("100");


                        intros.add(introData);
                    }

                    trendingData.setTrendingItemCount(trendingData.getTrendingItemCount() + intros.size());
                    trendingData.setmTrendingIntrosList(intros);
                }


            } catch (JSONException e) {
                // A JSON error stops the remaining arrays; lists and counts already applied stay
                // on the singleton.
                e.printStackTrace();
            }
        }
    }
}
