package com.garbeza.magiccall.Utils;

import android.content.Context;
import android.content.SharedPreferences;

// Store device related below values in shared prefs of android.
public class AppSharedPreferences {

    /**
     * Lazily created singleton over the "MagicCall" preferences file. PREFS_NAME names a different
     * file.
     */
    public static final String PREFS_NAME = "CALLO_PREFS";
    private static final String LOG_TAG = "AppSharedPreferences::";
    private static AppSharedPreferences myInstance;
    private static SharedPreferences mSharedPrefs;
    private static final String MY_SHARED_PREFERS_NAME = "MagicCall";
    private static final String PERSISTENCE_KEY_REFERRED_HIT = "isReferredHit";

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
        // When no app context exists, the instance is reset to null and this returns null. The
        // next call tries again, so callers must null-check.
        if (myInstance == null) {
            myInstance = new AppSharedPreferences();
            if (mSharedPrefs == null) {
                myInstance = null;
            }
        }
        return (myInstance);
    }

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
     * Clears the PREFS_NAME file, not the "MagicCall" file read by the getters here. commit writes
     * synchronously.
     */
    public void clearSharedPreference(Context context) {
        // function can be used to clear all stored values from sharedPreferences ........

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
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
}
