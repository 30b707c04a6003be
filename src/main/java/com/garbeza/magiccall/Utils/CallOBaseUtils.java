/*
 * Gathers shared UI and device helpers for the app's screens: alert dialogs, keyboard hiding,
 * network and Wi-Fi checks, playback progress maths and like requests. Every dialog method except
 * alert posts its work to the main looper, so callers on background threads can use them. The
 * three custom alert methods share one static dialog reference, which dismissCustomAlert closes
 * and clears. What OK does depends on the caller: sometimes on the type of the passed context,
 * sometimes on the message text or an action string. Network, upload and like work is handed to
 * ConnectivityManager, WifiManager and the async task classes.
 */
package com.garbeza.magiccall.Utils;

import com.garbeza.magiccall.AsyncTask.GetLanguagesAsyncTask;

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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.FAQWebViewActivity;
import com.garbeza.magiccall.Activities.CalloRecordingsActivity;
import com.garbeza.magiccall.Activities.QueryActivity;
import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Activities.RecordingsActivity;
import com.garbeza.magiccall.Activities.RegistrationActivity;
import com.garbeza.magiccall.Activities.SelectLanguageActivity;
import com.garbeza.magiccall.Activities.contact.ContactsScreenActivity;
import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity;
import com.garbeza.magiccall.AsyncTask.DeleteAvatarAsyncTask;
import com.garbeza.magiccall.AsyncTask.PostLikeAsyncTask;
import com.garbeza.magiccall.R;

import java.util.Locale;

public class CallOBaseUtils {
    /**
     * Holds the last dialog created by showCustomAlertDialog, showCustomAlert or
     * showCustomCouponAlert. Each new one overwrites it, so only the newest can be closed through
     * dismissCustomAlert. Being static, it is shared by every instance of this class.
     */
    private static AlertDialog alertDialog;

    //Show alert dialog
    public void alert(String msg) {
        // The dialog appears only when the shared app context is an Activity. Otherwise nothing is
        // shown and nothing is logged.
        if (MyAppContext.getInstance() instanceof Activity) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyAppContext.getInstance());
            builder.setMessage(msg);
            builder.setNeutralButton("OK", null);
            DebugLogManager.getInstance().logsForDebugging("base", "Showing alert dialog: " + msg);
            builder.create().show();
        }
    }

    /**
     * The OK branches are checked in order: FAQ screen, then the device_remove message, then
     * contacts, then the query screen. Only the device_remove branch uses activity, so that
     * message needs a non-null activity. The other branches only use context.
     */
    public void showCustomAlertDialog(String msg, Context context, Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog.Builder alertBox = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogStyle));
            alertBox.setCancelable(false);
            alertBox.setMessage(msg);
            alertBox.setPositiveButton(context.getResources().getString(R.string.alert_ok), (dialog, which) -> {
                dialog.dismiss();
                // Because this check comes first, an FAQ screen just finishes, even when the
                // message is the device_remove text.
                if (context instanceof FAQWebViewActivity) {
                    ((FAQWebViewActivity) context).finish();
                } else {
                    // Logout is chosen by comparing the message, ignoring case, with the
                    // device_remove string in the current locale. A server text that differs from
                    // that resource only closes the dialog.
                    if (msg.equalsIgnoreCase(context.getResources().getString(R.string.device_remove))) {
                        SharedPrefs.Companion.getInstance(activity).clearSharedPreference(activity);
                        NewUtils.Companion.getNewUtils().clearApplicationData();
                        Intent intentObj = new Intent(activity, IntroScreenActivity.class);
                        intentObj.putExtra("LOGGED_OUT", "yes");
                        activity.startActivity(intentObj);
                        // finishAffinity closes this activity and the ones below it in the task,
                        // so Back cannot return to a screen from the removed session.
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
            // Kept in the static field so dismissCustomAlert can close it when the screen pauses.
            alertDialog = alertBox.create();
            alertDialog.show();
            // The positive button can only be fetched after show(), because AlertDialog creates
            // its button views then. That is why the colour is set last.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorheaderOrange));
        });
    }

    // The older callers pass only the context; it is the activity too when it is one.
    public void showCustomAlertDialog(String msg, Context context) {
        // A context that is not an Activity passes a null activity on, which only matters for the
        // device_remove message.
        showCustomAlertDialog(msg, context, context instanceof Activity ? (Activity) context : null);
    }

    /**
     * Shows a server or call message with one OK button. OK then does what the action asks:
     * "register" opens registration, the "buycredit" kinds open the recharge screen (unless it is
     * already open), and any other action ("dismiss", "no action", null) only closes the alert.
     */
    public void showCustomAlert(Activity activity, String msg, String action) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // By the time the posted block runs, the activity may already be finishing, so no
            // dialog is shown for it.
            if (activity.isFinishing()) {
                return;
            }
            AlertDialog.Builder alertBox = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogStyle));
            alertBox.setCancelable(false);
            alertBox.setMessage(msg);
            alertBox.setPositiveButton(activity.getResources().getString(R.string.alert_ok), (dialog, which) -> {
                dialog.dismiss();
                // The literal is the receiver, so a null action simply falls through to the next
                // check.
                if ("register".equalsIgnoreCase(action)) {
                    Intent intent = new Intent(activity, RegistrationActivity.class);
                    intent.putExtra("flow", "register");
                    activity.startActivity(intent);
                } else if (action != null && action.toLowerCase(Locale.ROOT).startsWith("buycredit")
                        && !(activity instanceof RechargeActivity)) {
                    // The action is lowercased with Locale.ROOT before the prefix test, so
                    // "BuyCredit_Min" becomes "buycredit_min" and matches. The recharge screen is
                    // not started again when it is the caller.
                    activity.startActivity(new Intent(activity, RechargeActivity.class));
                }
            });
            alertDialog = alertBox.create();
            alertDialog.show();
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorheaderOrange));
        });
    }

    /**
     * Asks a guest to register before a coupon is applied. OK opens registration in the
     * "fromAvailCoupon" flow; its result (request 104) makes the coupon screen apply the coupon.
     */
    public void showCustomCouponAlert(String msg, Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog.Builder alertBox = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogStyle));
            alertBox.setCancelable(false);
            alertBox.setMessage(msg);
            alertBox.setNegativeButton(context.getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
            alertBox.setPositiveButton(context.getResources().getString(R.string.alert_ok), (dialog, which) -> {
                dialog.dismiss();
                Intent intent = new Intent(context, RegistrationActivity.class);
                intent.putExtra("flow", "fromAvailCoupon");
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, AppConstants.COUPON_REQUEST);
                } else {
                    // A context that is not an Activity cannot receive a result, so registration
                    // starts in a new task and request 104 never returns here.
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
            alertDialog = alertBox.create();
            alertDialog.show();
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorheaderOrange));
        });
    }

    // Closes the last custom alert if it is still showing; screens call this when they pause.
    public void dismissCustomAlert() {
        // The null check makes repeated calls harmless. The isShowing check avoids dismissing a
        // dialog that is already closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Cleared even when nothing was showing, so the field never keeps a closed dialog or its
        // context.
        alertDialog = null;
    }

    // Asks before an avatar voice is deleted; Delete sends the request, which refreshes the list.
    public void showDeleteAvatarAlert(Context context, String avatarId) {
        // The dialog is a local one, not the static field, so dismissCustomAlert does not close
        // it.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogStyle));
            builder.setCancelable(false);
            builder.setMessage(context.getText(R.string.delete_avatar_prompt));
            // The button slots are swapped: Cancel is the positive button and Delete the negative.
            // So the orange colour below lands on Cancel.
            builder.setPositiveButton(context.getText(R.string.cancel), (dialog, which) -> dialog.dismiss());
            builder.setNegativeButton(context.getText(R.string.delete), (dialog, which) -> {
                dialog.dismiss();
                new DeleteAvatarAsyncTask(context, avatarId).execute();
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorheaderOrange));
        });
    }

    /**
     * Asks before the swiped recording is deleted. Delete hands the position to the screen's
     * deleteRecording; Cancel puts the swiped row back.
     */
    public void showDeleteRecordingAlert(Activity activity, int position) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogStyle));
            builder.setCancelable(false);
            builder.setMessage(activity.getText(R.string.delete_recording_prompt));
            builder.setPositiveButton(activity.getText(R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
                // Cancel redraws the swiped row through notifyItemChanged, which puts it back. If
                // the screen has no recording_list or no adapter, nothing is redrawn.
                RecyclerView recordingsList = activity.findViewById(R.id.recording_list);
                if (recordingsList != null && recordingsList.getAdapter() != null) {
                    recordingsList.getAdapter().notifyItemChanged(position);
                }
            });
            builder.setNegativeButton(activity.getText(R.string.delete), (dialog, which) -> {
                dialog.dismiss();
                // Only the two recording screens can delete. With any other activity, Delete just
                // closes the dialog.
                if (activity instanceof RecordingsActivity) {
                    ((RecordingsActivity) activity).deleteRecording(position);
                } else if (activity instanceof CalloRecordingsActivity) {
                    ((CalloRecordingsActivity) activity).deleteRecording(position);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorheaderOrange));
        });
    }

    /**
     * The keyboard is hidden through the focused view's window token. When nothing has focus, the
     * call is skipped.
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

    public static boolean isInternetOn() {
        // getActiveNetworkInfo gives null when there is no default network, and that reads as
        // offline.
        NetworkInfo info = getInfo(MyAppContext.getInstance());
        return info != null && info.isConnected();
    }

    public static String getDeviceId() {
        return AppHelper.getInstance().getDeviceId();
    }

    // The server requires a newer app: the same forced prompt as NewUtils' update check.
    public void forceUpdate(Context context) {
        // Any dialog already open in NewUtils is dismissed first, so the update prompt is not
        // stacked on another one. Its button opens the store page.
        new Handler(Looper.getMainLooper()).post(() -> {
            NewUtils newUtils = NewUtils.Companion.getNewUtils();
            newUtils.dismissDialog();
            newUtils.openCustomDialog(context, "", context.getString(R.string.force_update_message), context.getString(R.string.update),
                    R.drawable.new_version_app_update_error_icon, true, false, null, context.getString(R.string.ok), true, null, null,
                    v -> newUtils.openPlaystore(context));
        });
    }

    /**
     * The result can be null, so each caller here checks it before use.
     */
    public static NetworkInfo getInfo(Context context) {
        return ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
    }

    public int getWifiStrength(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Reads the RSSI of the current Wi-Fi connection from WifiManager.
        int rssi = wm.getConnectionInfo().getRssi();
        //Real signal level on a scale of 0 to 5
        int level = WifiManager.calculateSignalLevel(rssi, 5);
        DebugLogManager.getInstance().logsForDebugging("Level is " + level, " out of 5");
        return level;
    }

    /**
     * Only Ethernet and Wi-Fi are named. Mobile or other types, or no connection, give "Unknown".
     * Example: a Wi-Fi level of 3 gives "good_wifi", and 2 gives "poor_wifi".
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

        // Returns the language code of the JVM default locale, such as "en".
        String lang = Locale.getDefault().getLanguage();
        DebugLogManager.getInstance().logsForDebugging("Device default lang", ">>>>>>>>>" + lang);
        return lang;
    }

    //animate view
    public void animateIcon(View view, Context context) {
        final Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.popin);
        // Use custom animation interpolator to achieve the bounce effect
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 5.0);
        // The bounce comes from the interpolator, which reshapes the timing of the popin
        // animation.
        myAnim.setInterpolator(interpolator);
        view.startAnimation(myAnim);
        // The listener is attached after the start and all its callbacks are empty, so it changes
        // nothing.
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

    public String getVersionName(Context context) {
        // The context is not used; the name comes from AppHelper.
        return AppHelper.getInstance().getAppVersionName();
    }

    public void openLanguageScreen(Context context) {
        // No NEW_TASK flag is added, so the context should be an Activity.
        context.startActivity(new Intent(context, SelectLanguageActivity.class));
    }

    // Fetches the server's languages; the task tells the screen to show them when they arrive.
    public void fetchLanguageList(Context context, boolean showAlert) {
        // Starts the task right away; showAlert is passed on to it.
        new GetLanguagesAsyncTask(context, showAlert).execute();
    }

    // Keeps only '+' and digits: "+1 (555) 123-4567" gives "+15551234567".
    public static String formattedNumber(String number) {
        // A null number throws here, so callers must pass a string.
        return number.replaceAll("[^+0-9]", "");
    }

    // The number to dial, with the user's country code in front (same rules as NewUtils).
    public String getFormattedNumberForCall(String number) {
        // Uses the shared app context, not a caller's, when NewUtils adds the country code.
        return NewUtils.Companion.getNewUtils().getFormattedNumberForCall(MyAppContext.getInstance(), number);
    }

    // Playback position as a percentage (0-100) of the duration, both in milliseconds.
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        // A zero or negative duration returns 0 instead of dividing by zero.
        if (totalDuration <= 0) {
            return 0;
        }
        // The multiply happens in long before the divide, so precision is kept. Example: 30000 of
        // 120000 ms gives 3000000 / 120000 = 25.
        return (int) (currentDuration * 100 / totalDuration);
    }

    // The reverse of getProgressPercentage: a 0-100 seek bar progress to a position in milliseconds.
    public int progressToTimer(int progress, int totalDuration) {
        // Widening to long before the multiply avoids int overflow. Example: progress 100 of
        // 30000000 ms gives 3000000000, which is too large for int, before dividing back to
        // 30000000.
        return (int) ((long) progress * totalDuration / 100);
    }

    // Shows the new count, then sends the like or unlike; the task stores it once the server accepts.
    public static void updateLikeCount(String itemUid, int likeCount, String action, TextView likeCountView, String itemType, Context context) {
        // A null view is allowed. The request is then sent without updating any label.
        if (likeCountView != null) {
            likeCountView.setText(String.valueOf(likeCount));
        }
        // The count is sent as a string, the same one that was just displayed.
        new PostLikeAsyncTask(context, itemUid, action, itemType, String.valueOf(likeCount)).execute();
    }

    // Sends the like or unlike of a shared recording; it has no count to show.
    public static void updateRecLikeCount(String recordId, String action, String itemType, Context context) {
        // An empty count string is sent because recording likes show no count.
        new PostLikeAsyncTask(context, recordId, action, itemType, "").execute();
    }


}
