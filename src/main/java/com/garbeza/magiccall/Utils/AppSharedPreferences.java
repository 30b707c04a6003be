/*
 * Wraps one private Android preferences file in a lazily built singleton and offers typed,
 * key-checked reads and writes on it. getInstance returns null while no application context
 * exists, leaving the instance unset so a later call can try again; callers must check for null.
 * The generic setters write asynchronously with apply(), and the many named setters map one field
 * to a fixed key through them. Calling code, GAID, OTP vendor, minimum app version and user ID are
 * forwarded to SharedPrefs instead of this file, while clearSharedPreference empties a separately
 * named file opened from the caller's context.
 */
package com.garbeza.magiccall.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;

// Store device related below values in shared prefs of android.
public class AppSharedPreferences {

    /**
     * Names a separate file used only by clearSharedPreference(); every other read and write goes
     * to the file named by MY_SHARED_PREFERS_NAME.
     */
    public static final String PREFS_NAME = "CALLO_PREFS";
    private static final String LOG_TAG = "AppSharedPreferences::";
    private static AppSharedPreferences myInstance;
    /**
     * Static, so it outlives instance resets. Null means no context was available when the
     * instance was built, and every accessor then returns its default or only logs.
     */
    private static SharedPreferences mSharedPrefs;
    private static final String MY_SHARED_PREFERS_NAME = "MagicCall";
    private static final String PERSISTENCE_KEY_REFERRED_HIT = "isReferredHit";

    /**
     * Opens the preferences file in private mode from the application context; if that context is
     * not available yet, the field is left null and an error is logged.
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

    // Get existing instance of AppSharedPreferences
    public static AppSharedPreferences getInstance() {
        // A failed construction is discarded so that the next call tries again once a context
        // exists; until then this returns null.
        if (myInstance == null) {
            myInstance = new AppSharedPreferences();
            if (mSharedPrefs == null) {
                myInstance = null;
            }
        }
        return (myInstance);
    }

    /**
     * Behaves like getInstance() but first logs the caller's name, which shows who asked for the
     * preferences before they were ready.
     */
    public static AppSharedPreferences getInstance(String sCallerName) {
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

    /**
     * Opens the PREFS_NAME file from the given context and erases it synchronously with commit();
     * the file this class reads stays untouched.
     */
    public void clearSharedPreference(Context context) {
        // function can be used to clear all stored values from sharedPreferences ........

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Stored under the isReferredHit key; reading it back before any write gives false.
     */
    public void setIsReferredHit(boolean isReferredHit) {
        setBooleanValueForKey(PERSISTENCE_KEY_REFERRED_HIT, isReferredHit);
    }

    public boolean getIsReferredHit() {
        return getBooleanValueForKey(PERSISTENCE_KEY_REFERRED_HIT, false);
    }

    // get stored boolean value from sharedpreferences based on the key name.
    public Boolean getBooleanValueForKey(final String keyName, final Boolean bDefaultValue) {
        // A null or empty key returns false whatever the default, while missing preferences return
        // the default. For example, (null, true) gives false, but a missing file with ("k", true)
        // gives true.
        Boolean bFlag = bDefaultValue;

        if ((keyName == null) || keyName.equals("")) {
            printDebugStatement("getBooleanValueForKey() - Invalid key");
            return (false);
        }

        // Keys seem to be valid. Proceed further.
        if (mSharedPrefs != null) {
            bFlag = mSharedPrefs.getBoolean(keyName, bDefaultValue);
        } else {
            printDebugStatement("getBooleanValueForKey() - SharedPrefs not initialized");
        }
        printDebugStatement("getBooleanValueForKey() - keyName: " + keyName + " , bFlag: " + bFlag);
        return (bFlag);
    }

    //store boolean value in sharedpreferences based on the key name.
    public void setBooleanValueForKey(final String keyName, final Boolean bValueToStore) {
        // The write is skipped with a log line when the preferences are missing or the key is
        // empty. apply() updates the in-memory value at once and writes the file in the
        // background.
        if (mSharedPrefs != null) {

            if ((keyName == null) || keyName.equals("")) {
                printDebugStatement("setBooleanValueForKey() - Invalid key");
                return;
            }

            // Keys seem to be valid. Proceed further.
            final SharedPreferences.Editor editor = mSharedPrefs.edit();
            if ((editor != null)) {
                editor.putBoolean(keyName, bValueToStore);
                editor.apply();
            }
        } else {
            printDebugStatement("setBooleanValueForKey() - SharedPrefs not initialized");
        }
    }

    // store string value in sharedpreferences based on the key name.
    public void setStringValueForKey(final String keyName, final String strValueToStore) {
        // Applies the same checks as the boolean setter; a null value removes the key, since
        // SharedPreferences treats putString(key, null) as remove.
        if (mSharedPrefs != null) {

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
        // Uses the same checks and the same asynchronous write as the other setters.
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
     * These context-taking overloads take the value before the key, the reverse of the key-first
     * methods they call, and they do not use the context argument.
     */
    public void setValueForKey(Context context, String value, String keyName) {
        setStringValueForKey(keyName, value);
    }

    /**
     * A missing key and missing preferences both give an empty string.
     */
    public String getValueForKey(Context context, String keyName) {
        return (mSharedPrefs != null) ? mSharedPrefs.getString(keyName, "") : "";
    }

    public String getLangValueForKey(Context context, String keyName) {
        return getValueForKey(context, keyName);
    }

    public void setBoolValueForKey(Context context, boolean value, String keyName) {
        setBooleanValueForKey(keyName, value);
    }

    /**
     * A missing key gives false.
     */
    public boolean getBoolValueForKey(Context context, String keyName) {
        return getBooleanValueForKey(keyName, false);
    }

    /**
     * Takes value then key here, whereas setIntValueForKey(String, int) takes key then value.
     */
    public void setIntValueForKey(Context context, int value, String keyName) {
        setIntValueForKey(keyName, value);
    }

    /**
     * A missing key and missing preferences both give 0.
     */
    public int getIntValueForKey(Context context, String keyName) {
        return (mSharedPrefs != null) ? mSharedPrefs.getInt(keyName, 0) : 0;
    }

    // The settings below are also held by the current SharedPrefs: read and write them there.
    public String getCallingCode() {
        // These delegates bypass mSharedPrefs entirely, so values written through them cannot be
        // read back with getValueForKey().
        return SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).getCallingCode();
    }

    public void setCallingCode(String callingCode) {
        SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).setCallingCode(callingCode);
    }

    public String getGaid() {
        return SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).getGaid();
    }

    public String getOtpVendor() {
        return SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).getOtpVendor();
    }

    public void setOtpVendor(String otpVendor) {
        SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).setOtpVendor(otpVendor);
    }

    public void setMinimumSupportedAppVer(String minimumSupportedAppVer) {
        SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).setMinimumSupportedAppVer(minimumSupportedAppVer);
    }

    public void setUserId(String userId) {
        SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).setUserId(userId);
    }

    /**
     * Retry and timeout settings are plain ints under fixed keys; getIntValueForKey() returns 0
     * for them while they are unset.
     */
    public void setMissedLoginTimeout(int missedLoginTimeout) {
        setIntValueForKey("missedLoginTimeout", missedLoginTimeout);
    }

    public void setMissedLoginRetry(int missedLoginRetry) {
        setIntValueForKey("missedLoginRetry", missedLoginRetry);
    }

    public void setcallTimeout(int callTimeout) {
        setIntValueForKey("callTimeout", callTimeout);
    }

    /**
     * The list is stored as JSON array text, e.g. the items otp and missed_call become
     * ["otp","missed_call"], so readers must parse it back.
     */
    public void setLoginOptions(Context context, ArrayList loginOptions) {
        setStringValueForKey("loginOptions", new JSONArray(loginOptions).toString());
    }

    public void setOTPAfterSub(boolean otpAfterSub) {
        setBooleanValueForKey("otpAfterSub", otpAfterSub);
    }

    public void setOTP(String otp) {
        setStringValueForKey("otp", otp);
    }

    public void setOtpMessage(String otpMessage) {
        setStringValueForKey("otpMessage", otpMessage);
    }

    public void setAllPacks(String allPacks) {
        setStringValueForKey("allPacks", allPacks);
    }

    public void setRemainingMinutes(String remainingMinutes) {
        setStringValueForKey("remainingMinutes", remainingMinutes);
    }

    /**
     * The four values are written as separate edits. The msisdn key is shared with setMsisdn(), so
     * whichever of them runs last wins.
     */
    public void saveSelectedData(Context context, String msisdn, String type, String uid, String code) {
        setStringValueForKey("msisdn", msisdn);
        setStringValueForKey("type", type);
        setStringValueForKey("uid", uid);
        setStringValueForKey("code", code);
    }

    public void setShowFeedback(boolean showFeedback) {
        setBooleanValueForKey("showFeedback", showFeedback);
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

    public void setMsisdn(String msisdn) {
        setStringValueForKey("msisdn", msisdn);
    }

    /**
     * Stored as JSON array text, like setLoginOptions(); an empty list becomes "[]".
     */
    public void setLockedVoices(Context context, ArrayList<String> lockedVoices) {
        setStringValueForKey("lockedVoices", new JSONArray(lockedVoices).toString());
    }

    /**
     * Unlike the fixed-key setters, this one lets the caller choose the key.
     */
    public void setShareTitleForKey(Context context, String shareTitle, String keyName) {
        setStringValueForKey(keyName, shareTitle);
    }
}
