/*
 * Wraps the private "MagicCall" SharedPreferences file behind a singleton and gives typed getters
 * and setters for login, OTP, captcha, notification and referral settings. Some values live in
 * this file under fixed keys, while others, such as the calling code, GAID, msisdn, device token
 * and captcha list, are passed through to SharedPrefs. mSharedPrefs is static and shared by all
 * instances, so whichever constructor opens it first serves every later call. While it is null,
 * reads return their defaults and writes are skipped with only a debug log.
 */
package com.garbeza.magiccall.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

// Store device related below values in shared prefs of android.
public class AppSharedPreferences {

    /**
     * Only clearSharedPreference uses this name, so it clears the "CALLO_PREFS" file and not the
     * "MagicCall" file that every other method here reads and writes.
     */
    public static final String PREFS_NAME = "CALLO_PREFS";
    private static final String LOG_TAG = "AppSharedPreferences::";
    /**
     * Stays null while no application context exists, so getInstance can retry on a later call.
     */
    private static AppSharedPreferences myInstance;
    private static SharedPreferences mSharedPrefs;
    private static final String MY_SHARED_PREFERS_NAME = "MagicCall";
    /**
     * Key behind setIsReferredHit and getIsReferredHit, which reads false until something has been
     * stored.
     */
    private static final String PERSISTENCE_KEY_REFERRED_HIT = "isReferredHit";

    /**
     * Opens the file through the application context held by MyAppContext; without one,
     * mSharedPrefs is set to null and getInstance throws the new instance away.
     */
    private AppSharedPreferences() {
        printDebugStatement("AppSharedPrefs()");
        if (MyAppContext.getInstance() != null) {
            mSharedPrefs = MyAppContext.getInstance().getSharedPreferences(MY_SHARED_PREFERS_NAME, Context.MODE_PRIVATE);
        } else {
            mSharedPrefs = null;
            DebugLogManager.getInstance().logsForError(LOG_TAG, "No valid context available ... ");
        }
    }

    // Opens the same "MagicCall" file through the given context when no instance has opened it yet.
    public AppSharedPreferences(Context context) {
        printDebugStatement("AppSharedPrefs(Context)");
        // An already opened file is reused, so the given context only matters when no instance has
        // opened it yet.
        if (mSharedPrefs == null) {
            mSharedPrefs = context.getSharedPreferences(MY_SHARED_PREFERS_NAME, Context.MODE_PRIVATE);
        }
    }

    // Get existing instance of AppSharedPreferences
    public static AppSharedPreferences getInstance() {
        // Returns null when no application context is available, so callers must check for null;
        // the next call tries again because myInstance is reset.
        if (myInstance == null) {
            myInstance = new AppSharedPreferences();
            if (mSharedPrefs == null) {
                myInstance = null;
            }
        }
        return (myInstance);
    }

    public static AppSharedPreferences getInstance(String sCallerName) {
        // Behaves like getInstance(), and also logs the caller's name on every call.
        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "AppSharedPrefs getInstance(String callerName) ->" + sCallerName);
        if (myInstance == null) {
            myInstance = new AppSharedPreferences();
            if (mSharedPrefs == null) {
                myInstance = null;
            }
        }
        return (myInstance);
    }

    // display debug statement
    private void printDebugStatement(String sTag) {
        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, sTag);
    }

    public void clearSharedPreference(Context context) {
        // function can be used to clear all stored values from sharedPreferences ........

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // clear() followed by a synchronous commit() removes every key in that file before this
        // method returns.
        editor.clear();
        editor.commit();
    }

    public void setIsReferredHit(boolean isReferredHit) {
        setBooleanValueForKey(PERSISTENCE_KEY_REFERRED_HIT, isReferredHit);
    }

    public boolean getIsReferredHit() {
        return getBooleanValueForKey(PERSISTENCE_KEY_REFERRED_HIT, false);
    }

    // get stored boolean value from sharedpreferences based on the key name.
    public Boolean getBooleanValueForKey(final String keyName, final Boolean bDefaultValue) {
        Boolean bFlag = bDefaultValue;

        // A null or empty key gives false, even when the default passed in is true.
        if ((keyName == null) || keyName.equals("")) {
            printDebugStatement("getBooleanValueForKey() - Invalid key");
            return (false);
        }

        // Keys seem to be valid. Proceed further.
        if (mSharedPrefs != null) {
            // A stored boolean takes precedence; the default applies only when the key is absent.
            bFlag = mSharedPrefs.getBoolean(keyName, bDefaultValue);
        } else {
            printDebugStatement("getBooleanValueForKey() - SharedPrefs not initialized");
        }
        printDebugStatement("getBooleanValueForKey() - keyName: " + keyName + " , bFlag: " + bFlag);
        return (bFlag);
    }

    //store boolean value in sharedpreferences based on the key name.
    public void setBooleanValueForKey(final String keyName, final Boolean bValueToStore) {
        if (mSharedPrefs != null) {

            // The key is checked only after the file is known to be open, so a bad key with no
            // file open logs "not initialized" instead.
            if ((keyName == null) || keyName.equals("")) {
                printDebugStatement("setBooleanValueForKey() - Invalid key");
                return;
            }

            // Keys seem to be valid. Proceed further.
            final SharedPreferences.Editor editor = mSharedPrefs.edit();
            if ((editor != null)) {
                editor.putBoolean(keyName, bValueToStore);
                // apply() updates the in-memory values at once and writes to disk later, so a read
                // right after this call already sees the new value.
                editor.apply();
            }
        } else {
            printDebugStatement("setBooleanValueForKey() - SharedPrefs not initialized");
        }
    }

    // get stored string value from sharedpreferences based on the key name.
    private String getStringValueForKey(final String keyName, final String strDefaultValue) {
        // Unlike the public setters, this read does no key check, and the default is also returned
        // while no file is open.
        return (mSharedPrefs != null) ? mSharedPrefs.getString(keyName, strDefaultValue) : strDefaultValue;
    }

    // get stored int value from sharedpreferences based on the key name.
    private int getIntValueForKey(final String keyName, final int iDefaultValue) {
        return (mSharedPrefs != null) ? mSharedPrefs.getInt(keyName, iDefaultValue) : iDefaultValue;
    }

    // store string value in sharedpreferences based on the key name.
    public void setStringValueForKey(final String keyName, final String strValueToStore) {
        if (mSharedPrefs != null) {

            // Null or empty keys are rejected, so nothing can be stored under "".
            if ((keyName == null) || keyName.equals("")) {
                printDebugStatement("setStringValueForKey() - Invalid key");
                return;
            }

            final SharedPreferences.Editor editor = mSharedPrefs.edit();
            if ((editor != null)) {
                editor.putString(keyName, strValueToStore);
                editor.apply();
            }
        } else {
            printDebugStatement("setStringValueForKey() - SharedPrefs not initialized");
        }
    }

    // store int value in sharedpreferences based on the key name.
    public void setIntValueForKey(final String keyName, final int iValueToStore) {
        if (mSharedPrefs != null) {

            if ((keyName == null) || keyName.equals("")) {
                printDebugStatement("setIntValueForKey() - Invalid key");
                return;
            }

            final SharedPreferences.Editor editor = mSharedPrefs.edit();
            if ((editor != null)) {
                editor.putInt(keyName, iValueToStore);
                editor.apply();
            }
        } else {
            printDebugStatement("setIntValueForKey() - SharedPrefs not initialized");
        }
    }

    /**
     * The context is ignored; the value goes through setStringValueForKey, with its key check and
     * null-file handling.
     */
    public void setValueForKey(Context context, String value, String keyName) {
        setStringValueForKey(keyName, value);
    }

    public String getValueForKey(Context context, String keyName) {
        // Both a missing key and a closed file give "".
        return (mSharedPrefs != null) ? mSharedPrefs.getString(keyName, "") : "";
    }

    public String getLangValueForKey(Context context, String keyName) {
        return getValueForKey(context, keyName);
    }

    public void setBoolValueForKey(Context context, boolean value, String keyName) {
        setBooleanValueForKey(keyName, value);
    }

    public boolean getBoolValueForKey(Context context, String keyName) {
        return getBooleanValueForKey(keyName, false);
    }

    public void setIntValueForKey(Context context, int value, String keyName) {
        setIntValueForKey(keyName, value);
    }

    public int getIntValueForKey(Context context, String keyName) {
        // Both a missing key and a closed file give 0.
        return (mSharedPrefs != null) ? mSharedPrefs.getInt(keyName, 0) : 0;
    }

    public void removeValue(Context context, String keyName) {
        if (mSharedPrefs != null) {
            // Removing an absent key has no effect, and nothing happens while no file is open.
            mSharedPrefs.edit().remove(keyName).apply();
        }
    }

    // The language code and its display name are plain string values under the caller's key.
    public void setLangValueForKey(Context context, String value, String keyName) {
        setValueForKey(context, value, keyName);
    }

    public void setLangNameValueForKey(Context context, String value, String keyName) {
        setValueForKey(context, value, keyName);
    }

    public String getShareTitleValueForKey(Context context, String keyName) {
        return getValueForKey(context, keyName);
    }

    // The intro video autoplays until the flag is cleared, so it reads true until then.
    public void setVideoValueForKey(Context context, boolean value, String keyName) {
        setBooleanValueForKey(keyName, value);
    }

    public boolean getVideoValueForKey(Context context, String keyName) {
        // A missing key reads as true here, unlike getBoolValueForKey, which defaults to false.
        return getBooleanValueForKey(keyName, true);
    }

    // "firstTime" is also cleared through setBoolValueForKey once the splash has routed the user.
    public boolean getFirstTymBoolValueForKey() {
        // Reads true until setFirstTymBoolValueForKey(false) or another write stores false under
        // "firstTime".
        return getBooleanValueForKey("firstTime", true);
    }

    public void setFirstTymBoolValueForKey(boolean firstTime) {
        setBooleanValueForKey("firstTime", firstTime);
    }

    /**
     * Every notification and refresh flag below reads false until it has been set.
     */
    public boolean getIsContactRefreshRequired(Context context) {
        return getBooleanValueForKey("isContactRefreshRequired", false);
    }

    public void setIsContactRefreshRequired(Context context, boolean isContactRefreshRequired) {
        setBooleanValueForKey("isContactRefreshRequired", isContactRefreshRequired);
    }

    public boolean getIsIsSubscriptionNotifConsumed(Context context) {
        return getBooleanValueForKey("isSubscriptionNotifConsumed", false);
    }

    public void setIsSubscriptionNotifConsumed(Context context, boolean isConsumed) {
        setBooleanValueForKey("isSubscriptionNotifConsumed", isConsumed);
    }

    public boolean getIsOffersNotifConsumed(Context context) {
        return getBooleanValueForKey("isOffersNotifConsumed", false);
    }

    public void setIsOffersNotifConsumed(Context context, boolean isConsumed) {
        setBooleanValueForKey("isOffersNotifConsumed", isConsumed);
    }

    // The settings below are also held by the current SharedPrefs: read and write them there.
    public String getCallingCode() {
        return SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).getCallingCode();
    }

    public void setCallingCode(String callingCode) {
        SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).setCallingCode(callingCode);
    }

    // The country code is the calling code.
    public String getCountryCode() {
        return getCallingCode();
    }

    public String getGaid() {
        return SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).getGaid();
    }

    // The older screens read the OTP way back under "otpVendor" too (getValueForKey), so it is kept there.
    public String getOtpVendor() {
        return getStringValueForKey("otpVendor", "");
    }

    public void setOtpVendor(String otpVendor) {
        setStringValueForKey("otpVendor", otpVendor);
    }

    public void setMinimumSupportedAppVer(String minimumSupportedAppVer) {
        SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).setMinimumSupportedAppVer(minimumSupportedAppVer);
    }

    public void setUserId(String userId) {
        SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).setUserId(userId);
    }

    // The number with its calling code is built from the stored number and calling code.
    public String getMsisdnwithcountrycode() {
        return SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).getMsisdnWithDialCode();
    }

    public void setMsisdnwithcountrycode() {
        // Takes no argument; the stored number is whatever NewUtils' getFinalNumber returns at the
        // moment of the call.
        SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).setMsisdnWithDialCode(NewUtils.Companion.getNewUtils().getFinalNumber());
    }

    // SharedPrefs keeps the push token as Gson JSON text: decoded here, and null while none is stored.
    public String getDeviceToken(Context context) {
        return new Gson().fromJson(SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).getDeviceToken(), String.class);
    }

    public void saveDeviceToken(Context context, String deviceToken) {
        // The token is passed to SharedPrefs unchanged; getDeviceToken decodes what SharedPrefs
        // keeps.
        SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).setDeviceToken(deviceToken);
    }

    public boolean getIsDeviceTokenSent(Context context) {
        return SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).getIsDeviceTokenSent();
    }

    public void setIsDeviceTokenSent(Context context, boolean isDeviceTokenSent) {
        SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).isDeviceTokenSent(isDeviceTokenSent);
    }

    public boolean getShowCaptcha() {
        return SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).getShowCaptcha();
    }

    public void setShowCaptcha(boolean showCaptcha) {
        SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).setShowCaptcha(showCaptcha);
    }

    // The calling codes (without "+") for which the captcha is shown.
    public ArrayList<String> getCaptchaCountryList(Context context) {
        // The list is copied, so changes by the caller do not reach SharedPrefs.
        return new ArrayList<>(SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).getShowCaptchaList());
    }

    public void setCaptchaCountryList(Context context, ArrayList<Object> captchaCountryList) {
        ArrayList<String> codes = new ArrayList<>();
        for (Object code : captchaCountryList) {
            // String.valueOf keeps each element's own text form: Integer 91 gives "91", while
            // Double 91.0 gives "91.0".
            codes.add(String.valueOf(code));
        }
        SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).setShowCaptchaList(codes);
    }

    // Until the app flow sends maxClicksAllowed, 5 clicks are allowed, as in the current login screen.
    public int getMaxClicksAllowed() {
        // A stored maxClicksAllowed value, including 0, replaces the default of 5.
        return getIntValueForKey("maxClicksAllowed", 5);
    }

    public void setMaxClicksAllowed(int maxClicksAllowed) {
        setIntValueForKey("maxClicksAllowed", maxClicksAllowed);
    }

    public void setMissedLoginTimeout(int missedLoginTimeout) {
        setIntValueForKey("missedLoginTimeout", missedLoginTimeout);
    }

    public void setMissedLoginRetry(int missedLoginRetry) {
        setIntValueForKey("missedLoginRetry", missedLoginRetry);
    }

    public void setcallTimeout(int callTimeout) {
        setIntValueForKey("callTimeout", callTimeout);
    }

    public void setLoginOptions(Context context, ArrayList loginOptions) {
        // The list is kept as JSON array text, for example ["a","b"], which getLoginOptions parses
        // back.
        setStringValueForKey("loginOptions", new JSONArray(loginOptions).toString());
    }

    // null until the server has sent login options.
    public ArrayList<String> getLoginOptions(Context context) {
        String loginOptions = getStringValueForKey("loginOptions", null);
        if (loginOptions == null) {
            // null and an empty list differ here: null means nothing is stored, while a stored []
            // gives an empty list.
            return null;
        }
        ArrayList<String> options = new ArrayList<>();
        try {
            JSONArray optionArray = new JSONArray(loginOptions);
            for (int i = 0; i < optionArray.length(); i++) {
                options.add(optionArray.getString(i));
            }
        } catch (JSONException e) {
            DebugLogManager.getInstance().logsForError(LOG_TAG, "getLoginOptions() - " + e.getMessage());
        }
        return options;
    }

    public boolean getOTPAfterSub() {
        return getBooleanValueForKey("otpAfterSub", false);
    }

    public void setOTPAfterSub(boolean otpAfterSub) {
        setBooleanValueForKey("otpAfterSub", otpAfterSub);
    }

    public void setOTP(String otp) {
        setStringValueForKey("otp", otp);
    }

    public String getOTP() {
        // The OTP and its message each read "" until set.
        return getStringValueForKey("otp", "");
    }

    public void setOtpMessage(String otpMessage) {
        setStringValueForKey("otpMessage", otpMessage);
    }

    public String getOtpMessage() {
        return getStringValueForKey("otpMessage", "");
    }

    public void setAllPacks(String allPacks) {
        setStringValueForKey("allPacks", allPacks);
    }

    public void setRemainingMinutes(String remainingMinutes) {
        setStringValueForKey("remainingMinutes", remainingMinutes);
    }

    public void setNotifyPurchaseStatus(Context context, String notifyPurchaseStatus) {
        setStringValueForKey("notifyPurchaseStatus", notifyPurchaseStatus);
    }

    // The referral earnings; "0" until the coupon history has reported a balance.
    public String getAvailableBalance() {
        return getStringValueForKey("availableBalance", "0");
    }

    public void setAvailableBalance(String availableBalance) {
        setStringValueForKey("availableBalance", availableBalance);
    }

    // The coupon history reply as JSON text; "" while none is stored.
    public String getcouponHistory() {
        return getStringValueForKey("couponHistory", "");
    }

    public void saveSelectedData(Context context, String msisdn, String type, String uid, String code) {
        // Each of the four values is written under its own key through a separate apply().
        setStringValueForKey("msisdn", msisdn);
        setStringValueForKey("type", type);
        setStringValueForKey("uid", uid);
        setStringValueForKey("code", code);
    }

    public void setShowFeedback(boolean showFeedback) {
        setBooleanValueForKey("showFeedback", showFeedback);
    }

    public boolean getShowFeedback() {
        return getBooleanValueForKey("showFeedback", false);
    }

    /**
     * Every referral flag below reads false and every referral text reads "" until the matching
     * setter has stored a value.
     */
    public boolean showRefernEarn() {
        return getBooleanValueForKey("showRefernEarn", false);
    }

    public boolean getMobibattleRefer() {
        return getBooleanValueForKey("hasMobibattleRefer", false);
    }

    public boolean showInviteUser() {
        return getBooleanValueForKey("showInviteUser", false);
    }

    public boolean showNewReferText() {
        return getBooleanValueForKey("showNewReferText", false);
    }

    public String getMobibattleReferCode() {
        return getStringValueForKey("mobibattleReferCode", "");
    }

    public String getMobibattleShareUrl() {
        return getStringValueForKey("mobibattleShareURL", "");
    }

    public String getReferCouponShare() {
        return getStringValueForKey("referCouponShare", "");
    }

    public String getReferEarnBottomButton() {
        return getStringValueForKey("referEarnBottomButton", "");
    }

    public String getReferEarnLoseText() {
        return getStringValueForKey("referEarnLoseText", "");
    }

    public String getReferEarnScratchUrl() {
        return getStringValueForKey("referEarnScratchUrl", "");
    }

    public String getReferEarnShareText() {
        return getStringValueForKey("referEarnShareText", "");
    }

    public String getReferEarnShareUrl() {
        return getStringValueForKey("referEarnShareUrl", "");
    }

    public String getReferEarnTitle() {
        return getStringValueForKey("referEarnTitle", "");
    }

    public String getReferEarnWinText() {
        return getStringValueForKey("referEarnWinText", "");
    }

    public String getReferEarnbuttontext() {
        return getStringValueForKey("referEarnbuttontext", "");
    }

    public String getReferNowSubtitle() {
        return getStringValueForKey("referNowSubtitle", "");
    }

    public String getReferNowTitleText() {
        return getStringValueForKey("referNowTitleText", "");
    }

    public String getRefernearnbottomtext() {
        return getStringValueForKey("refernearnbottomtext", "");
    }

    public void setShowRefernEarn(boolean showRefernEarn) {
        setBooleanValueForKey("showRefernEarn", showRefernEarn);
    }

    public void sethasMobibattleRefer(boolean hasMobibattleRefer) {
        setBooleanValueForKey("hasMobibattleRefer", hasMobibattleRefer);
    }

    public void setshowInviteUser(boolean showInviteUser) {
        setBooleanValueForKey("showInviteUser", showInviteUser);
    }

    public void setshowNewReferText(boolean showNewReferText) {
        setBooleanValueForKey("showNewReferText", showNewReferText);
    }

    public void setMobibattleReferCode(String mobibattleReferCode) {
        setStringValueForKey("mobibattleReferCode", mobibattleReferCode);
    }

    public void setMobibattleShareURL(String mobibattleShareURL) {
        setStringValueForKey("mobibattleShareURL", mobibattleShareURL);
    }

    public void setRedeemOptions(String redeemOptions) {
        setStringValueForKey("redeemOptions", redeemOptions);
    }

    public void setRedeemtext(String redeemtext) {
        setStringValueForKey("redeemtext", redeemtext);
    }

    public void setReferCouponShare(String referCouponShare) {
        setStringValueForKey("referCouponShare", referCouponShare);
    }

    public void setReferEarnBottomButton(String referEarnBottomButton) {
        setStringValueForKey("referEarnBottomButton", referEarnBottomButton);
    }

    public void setReferEarnLoseText(String referEarnLoseText) {
        setStringValueForKey("referEarnLoseText", referEarnLoseText);
    }

    public void setReferEarnScratchUrl(String referEarnScratchUrl) {
        setStringValueForKey("referEarnScratchUrl", referEarnScratchUrl);
    }

    public void setReferEarnShareText(String referEarnShareText) {
        setStringValueForKey("referEarnShareText", referEarnShareText);
    }

    public void setReferEarnShareUrl(String referEarnShareUrl) {
        setStringValueForKey("referEarnShareUrl", referEarnShareUrl);
    }

    public void setReferEarnTitle(String referEarnTitle) {
        setStringValueForKey("referEarnTitle", referEarnTitle);
    }

    public void setReferEarnWinText(String referEarnWinText) {
        setStringValueForKey("referEarnWinText", referEarnWinText);
    }

    public void setReferEarnbuttontext(String referEarnbuttontext) {
        setStringValueForKey("referEarnbuttontext", referEarnbuttontext);
    }

    public void setReferNowBottomtext(String referNowBottomtext) {
        setStringValueForKey("referNowBottomtext", referNowBottomtext);
    }

    public void setReferNowSubtitle(String referNowSubtitle) {
        setStringValueForKey("referNowSubtitle", referNowSubtitle);
    }

    public void setReferNowTitleText(String referNowTitleText) {
        setStringValueForKey("referNowTitleText", referNowTitleText);
    }

    public void setRefernearnbottomtext(String refernearnbottomtext) {
        setStringValueForKey("refernearnbottomtext", refernearnbottomtext);
    }

    // The number without its calling code, kept where the current SharedPrefs keeps it.
    public void setMsisdn(String msisdn) {
        // A null number is stored as "", so getMsisdn never sees null from this setter.
        SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).setMsisdnWithoutDialCode(msisdn != null ? msisdn : "");
    }

    public String getMsisdn() {
        return SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).getMsisdnWithoutDialCode();
    }

    public void setLockedVoices(Context context, ArrayList<String> lockedVoices) {
        // Stored as JSON array text, for example ["a","b"], under "lockedVoices".
        setStringValueForKey("lockedVoices", new JSONArray(lockedVoices).toString());
    }

    public void setShareTitleForKey(Context context, String shareTitle, String keyName) {
        // The key is chosen by the caller, and the value is read back through
        // getShareTitleValueForKey with that same key.
        setStringValueForKey(keyName, shareTitle);
    }
}
