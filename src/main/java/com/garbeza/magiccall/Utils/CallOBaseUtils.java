/*
 * Shared UI and device helpers for the app's screens: dialogs, keyboard hiding, connectivity and
 * Wi-Fi quality checks, locale lookup and an icon bounce animation. The static helpers read the
 * application context from MyAppContext, so they need the application to have stored it there
 * first, while the instance methods take the caller's Context. Dialog work is posted to the main
 * looper, so showCustomAlertDialog and forceUpdate may be called from background threads.
 * getNetworkClass builds on getInfo and getWifiStrength to turn the active connection into a short
 * label.
 */
package com.garbeza.magiccall.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.garbeza.magiccall.Activities.FAQWebViewActivity;
import com.garbeza.magiccall.Activities.QueryActivity;
import com.garbeza.magiccall.Activities.contact.ContactsScreenActivity;
import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity;
import com.garbeza.magiccall.R;

import java.util.Locale;

public class CallOBaseUtils {
    /**
     * Holds the last dialog built by showCustomAlertDialog on this instance; each call replaces
     * it.
     */
    private AlertDialog alertDialog;

    //Show alert dialog
    public void alert(String msg) {
        // The dialog is built on the shared application context, and nothing is shown when none
        // has been stored yet.
        if (MyAppContext.getInstance() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyAppContext.getInstance());
            builder.setMessage(msg);
            builder.setNeutralButton("OK", null);
            DebugLogManager.getInstance().logsForDebugging("base", "Showing alert dialog: " + msg);
            builder.create().show();
        }
    }

    /**
     * The OK button picks its follow-up in a fixed order: a FAQWebViewActivity context is finished
     * first, even for the device-removal message; otherwise a message equal to the device_remove
     * string, ignoring case, logs the user out; a ContactsScreenActivity or any other context just
     * closes the dialog, and a QueryActivity is also finished. activity must be the screen to
     * restart from on logout.
     */
    public void showCustomAlertDialog(String msg, Context context, Activity activity) {
        // Posting to the main looper lets callers on other threads use this, and it also means the
        // dialog appears only after this method has returned.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog.Builder alertBox = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogStyle));
            // With back and outside taps disabled, OK is the only way to close the dialog, so its
            // handler always runs.
            alertBox.setCancelable(false);
            alertBox.setMessage(msg);
            alertBox.setPositiveButton(context.getResources().getString(R.string.alert_ok), (dialog, which) -> {
                dialog.dismiss();
                if (context instanceof FAQWebViewActivity) {
                    ((FAQWebViewActivity) context).finish();
                } else {
                    // The comparison is against the localized resource, so the logout only fires
                    // when msg matches that string in the current locale.
                    if (msg.equalsIgnoreCase(context.getResources().getString(R.string.device_remove))) {
                        // Preferences and app data are cleared before the intro screen is launched
                        // with the LOGGED_OUT extra set to "yes".
                        SharedPrefs.Companion.getInstance(activity).clearSharedPreference(activity);
                        NewUtils.Companion.getNewUtils().clearApplicationData();
                        Intent intentObj = new Intent(activity, IntroScreenActivity.class);
                        intentObj.putExtra("LOGGED_OUT", "yes");
                        activity.startActivity(intentObj);
                        // finishAffinity closes this activity and those below it in the task with
                        // the same affinity, so back cannot return to the logged-in screens.
                        activity.finishAffinity();
                    } else if (context instanceof ContactsScreenActivity) {
                        dialog.dismiss();
                    } else {
                        if (context instanceof QueryActivity) {
                            ((QueryActivity) context).finish();
                        }
                    }
                }
            });
            alertDialog = alertBox.create();
            alertDialog.show();
            // getButton returns null until the dialog has been shown, so the button colour can
            // only be set after show().
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorheaderOrange));
        });
    }

    /**
     * The window token comes from the focused view, so with no focused view nothing is hidden.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) MyAppContext.getInstance().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * True only when there is an active network and it reports itself connected; no active network
     * gives false.
     */
    public static boolean isInternetOn() {
        NetworkInfo info = getInfo(MyAppContext.getInstance());
        return info != null && info.isConnected();
    }

    public static String getDeviceId() {
        return AppHelper.getInstance().getDeviceId();
    }

    // The server requires a newer app: the same forced prompt as NewUtils' update check.
    public void forceUpdate(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NewUtils newUtils = NewUtils.Companion.getNewUtils();
            // Closing NewUtils' current dialog first keeps the update prompt from stacking on an
            // older one.
            newUtils.dismissDialog();
            newUtils.openCustomDialog(context, "", context.getString(R.string.force_update_message), context.getString(R.string.update),
                    R.drawable.new_version_app_update_error_icon, true, false, null, context.getString(R.string.ok), true, null, null,
                    v -> newUtils.openPlaystore(context));
        });
    }

    /**
     * Returns the system's active network, or null when the device has none.
     */
    public static NetworkInfo getInfo(Context context) {
        return ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
    }

    /**
     * The RSSI is split into five buckets, so the result runs from 0 to 4, weakest first;
     * getNetworkClass counts 3 and 4 as good.
     */
    public int getWifiStrength(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int rssi = wm.getConnectionInfo().getRssi();
        //Real signal level on a scale of 0 to 5
        int level = WifiManager.calculateSignalLevel(rssi, 5);
        DebugLogManager.getInstance().logsForDebugging("Level is " + level, " out of 5");
        return level;
    }

    /**
     * Labels the active connection as "ethernet", "good_wifi" or "poor_wifi"; other types such as
     * mobile data, and having no connection, keep "Unknown". Example: on Wi-Fi at level 3 the
     * result is "good_wifi", at level 2 it is "poor_wifi".
     */
    public String getNetworkClass(Context context) {
        String type = "Unknown";
        NetworkInfo info = getInfo(context);
        if (info != null && info.isConnected()) {
            int networkType = info.getType();
            switch (networkType) {
                case ConnectivityManager.TYPE_ETHERNET:
                    type = "ethernet";
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    //check wifi signal strength
                    if (this.getWifiStrength(context) >= 3)
                        type = "good_wifi";
                    else
                        type = "poor_wifi";
                    break;
                default:
                    break;
            }
        }
        return type;
    }


    // return device default lang
    public String getDeviceDefaultLang() {

        // Only the language part of the default locale, for example "en" for an English, United
        // States locale.
        String lang = Locale.getDefault().getLanguage();
        DebugLogManager.getInstance().logsForDebugging("Device default lang", ">>>>>>>>>" + lang);
        return lang;
    }

    //animate view
    public void animateIcon(View view, Context context) {
        // Each call loads a fresh Animation and startAnimation replaces any running one on the
        // view, so repeated calls restart the pop-in.
        final Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.popin);
        // Use custom animation interpolator to achieve the bounce effect
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 5.0);
        myAnim.setInterpolator(interpolator);
        view.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }

    public String getBuildType() {
        return "";
    }


}
