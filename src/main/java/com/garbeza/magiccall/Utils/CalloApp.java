package com.garbeza.magiccall.Utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import androidx.multidex.MultiDex;

import com.garbeza.linphoneupdated.LinphoneApplication;
import com.garbeza.magiccall.Activities.splashScreen.SplashScreenActivityKotlin;
import com.garbeza.magiccall.AsyncTask.UploadAvatarAsyncTask;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.Message;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.reciever.InstallReferrerReceiverNew;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import io.branch.referral.Branch;

import dagger.hilt.android.HiltAndroidApp;


import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import org.json.JSONObject;

@HiltAndroidApp(Application.class)
public class CalloApp extends Hilt_CalloApp {
    private static final String LOG_TAG = "CalloApp:::";
    public static String currentActivity = "";
    public static String sessionId;
    public static String appVersion;
    public static boolean isClearSelection;
    public static boolean voiceSelected;
    public static boolean isRunningCall;
    public static boolean refreshDashboard;
    private static String remainingMinutes;
    private static String giftMins;
    private static String giftMinutesMessage;
    // Screen-to-screen flags of the older screens.
    public static boolean fromAvatarScreen;
    public static boolean fromBuySubscription;
    public static boolean fromCallingActivity;
    public static boolean fromLanguageSelection;
    public static boolean isCreditDialogClosed;
    public static int isDemo;
    public static boolean isFreeCreditsDialogShown;
    public static boolean isImageSet;
    public static boolean isImpulsePackCleared;
    public static boolean isLoginLater;
    public static boolean isPaymentDialogShowing;
    public static boolean isTestAds;
    public static boolean languageSelectionfromDashboard;
    public static boolean languageSelectionfromDrawer;
    public static boolean languageSelectionfromIntro;
    public static boolean updateCredits;
    private static boolean backgroundSelected;
    // The last message pushed during or after a call, kept until a screen shows it.
    private static Message callMessage;
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static Context mContext;

    /**
     * The counter adds one on every onActivityStarted and subtracts one on every
     * onActivityStopped, so it counts the started activities. The session ID is tied to that
     * count: a new one when the app comes to the foreground, none while it is in the background.
     */
    private class AppLifecycleCallback implements Application.ActivityLifecycleCallbacks {

        private int activityCount = 0;

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount += 1;
            if (activity instanceof SplashScreenActivityKotlin) {
                DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "generateSessionId-session id not called::"
                        + "activityCount::" + activityCount);
                if (activityCount == 1) {
                    DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "inside generateSessionId-session id::"
                            + "activityCount::" + activityCount);
                    sessionId = generateSessionId();
                }
            }


            // Any activity that brings the count to 1 gets a fresh UUID, whether or not it is the
            // splash screen, so the value set above is replaced.
            if (activityCount == 1) {
                // app enters foreground
                sessionId = generateSessionId();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount -= 1;
            // Once the last started activity is stopped, sessionId reads null until an activity
            // starts again.
            if (activityCount == 0) {
                sessionId = null;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }


    }


    /**
     * Also stores the new random UUID in the static sessionId, so each call replaces the current
     * session.
     */
    public String generateSessionId() {
        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "generateSessionId-session id is not null");
        sessionId = UUID.randomUUID().toString();
        return sessionId;
    }

    /**
     * Relies on mContext, which is set in onCreate. If the package lookup fails, the previously
     * stored appVersion is returned, which is null on first use.
     */
    public static String getAppVersion() {
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that later steps, such as the GAID lookup below, can use MyAppContext.
        MyAppContext.setInstance("CalloApp", getApplicationContext());

        //Context of the application, this can be used in other part of the application
        // by calling CalloApp.getContext();
        mContext = getApplicationContext();
        // Firebase must be set up before FirebaseAnalytics and Remote Config are obtained further
        // down.
        FirebaseApp.initializeApp(this);

        // Registered in onCreate, which runs before any activity starts, so the first
        // onActivityStarted is counted.
        registerActivityLifecycleCallbacks(new AppLifecycleCallback());
        //Initializing install referrer Library
        InstallReferrerReceiverNew.Companion.getInstance().initReferrerClient(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        AppHelper.getInstance().getGAID(MyAppContext.getInstance());

        //initialize the Facebook SDK
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        initFirebaseRemoteConfig();
        // The older screens log their actions through Branch.getInstance(), which is null until
        // the application has made Branch's instance. Its session is opened by the older splash
        // (initSession), not on every screen's resume.
        Branch.expectDelayedSessionInitialization(true);
        Branch.getAutoInstance(this);

    }

    /**
     * Values from remote_config_defaults apply until a fetch succeeds. A minimum fetch interval of
     * 0 lets every launch fetch instead of reusing a cached result. Fetched values are activated
     * when the task succeeds, but the result flag is not read.
     */
    private void initFirebaseRemoteConfig() {
        FirebaseApp.initializeApp(this);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // Set default values
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Set minimum fetch interval
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build());

        // Fetch the remote config values
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                boolean updated = task.getResult();
            }
        });
    }

    /**
     * This attach context for dexed apks too.
     *
     * @param context application context
     */
    @Override
    public void attachBaseContext(Context context) {
        // MultiDex.install runs after super.attachBaseContext. A RuntimeException is only printed,
        // so startup goes on.
        super.attachBaseContext(context);
        try {
            MultiDex.install(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    public static void setRemainingMinutes(String minutes) {
        remainingMinutes = minutes;
    }

    public static void setGiftMins(String minutes) {
        giftMins = minutes;
    }

    public static void setGiftMinutesMessage(String message) {
        giftMinutesMessage = message;
    }

    public static String getRemainingMinutes() {
        return remainingMinutes;
    }

    public static String getGiftMins() {
        return giftMins;
    }

    public static String getGiftMinutesMessage() {
        return giftMinutesMessage;
    }

    public static Message getCallMessage() {
        return callMessage;
    }

    public static void setCallMessage(Message message) {
        callMessage = message;
    }

    public static boolean isVoiceSelected() {
        return voiceSelected;
    }

    public static void setVoiceSelected(boolean selected) {
        voiceSelected = selected;
    }

    public static boolean isBackgroundSelected() {
        return backgroundSelected;
    }

    public static void setBackgroundSelected(boolean selected) {
        backgroundSelected = selected;
    }

    public static void setFromCallingActivity(boolean fromCalling) {
        fromCallingActivity = fromCalling;
    }

    /**
     * Avatar code of a frequency "I:D" on the grid stored under "rangeStart", "rangeEnd" and
     * "rangeInterval", computed as CallingActivity.getCode does: with start 100, end 200 and
     * interval 10, "120:150" gives 2 * 11 + 6 = 28.
     */
    public static int getCode(Context context, String frequency) {
        int start = Integer.parseInt(AppSharedPreferences.getInstance().getValueForKey(context, "rangeStart"));
        int end = Integer.parseInt(AppSharedPreferences.getInstance().getValueForKey(context, "rangeEnd"));
        int interval = Integer.parseInt(AppSharedPreferences.getInstance().getValueForKey(context, "rangeInterval"));
        String[] split = frequency.split(":");
        int integer = 0;
        int decimal = 0;
        try {
            integer = Integer.parseInt(split[0]);
            decimal = Integer.parseInt(split[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ((integer - start) / interval) * ((end - start) / interval + 1) + (decimal - start) / interval + 1;
    }

    /**
     * Path for fileName in folder (e.g. "/.MagicCall/VideoRecord") under the app's files dir, where
     * CallOFileManager.isFileExist looks first. The folder is created, and an earlier file of that
     * name is removed so the new recording can be written there.
     */
    public static String saveRecording(String fileName, String folder) {
        File file = new File(getAppFolder(folder), fileName);
        if (file.isFile()) {
            file.delete();
        }
        return file.getAbsolutePath();
    }

    // An app folder such as AppConstants.VIDEO_REC_DIR_PATH under the files dir, created if absent.
    private static File getAppFolder(String folder) {
        File dir = new File(mContext.getFilesDir(), folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Path for fileName in the video recording folder; "" gives the folder itself, created if absent. */
    public static String getRecordingPath(String fileName) {
        return new File(getAppFolder(AppConstants.VIDEO_REC_DIR_PATH), fileName).getAbsolutePath();
    }

    /** Deletes the video recording folder with everything in it. */
    public static void deleteRecordingFolder() {
        deleteDir(new File(mContext.getFilesDir(), AppConstants.VIDEO_REC_DIR_PATH));
    }

    public static void deleteFileFromFolder(String filePath) {
        if (filePath != null && !filePath.isEmpty()) {
            new File(filePath).delete();
        }
    }

    /**
     * Writes the video frame as a PNG into the frames folder and returns its path, or "" when it
     * cannot be written.
     */
    public static String saveFrame(String fileName, Bitmap bitmap) {
        File file = new File(getAppFolder(AppConstants.VIDEO_FRAMES_DIR_PATH), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends the created avatar's picture (base64) for the avatar stored under "upload_avatar_uid";
     * the task clears both stored values once the server accepts it. The picture is kept at the
     * avatar's cache path, where the voice lists show it until the server gives its image_url.
     */
    public static void uploadAvatarOnServer(Context context, String imageString) {
        try {
            String avatarId = AppSharedPreferences.getInstance().getValueForKey(context, "upload_avatar_uid");
            JSONObject avatarImage = new JSONObject();
            avatarImage.put("calling_code", AppSharedPreferences.getInstance().getCallingCode());
            avatarImage.put("msisdn", AppHelper.getInstance().convertStringtoBase64(MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus()));
            avatarImage.put("avatarId", avatarId);
            avatarImage.put("avatarImage", imageString);
            new UploadAvatarAsyncTask(context, avatarImage).execute();
            // Written after the upload starts, so a failed write never holds the upload back.
            File cached = new File(getAvatarImageFromCashe(avatarId));
            cached.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(cached)) {
                out.write(Base64.decode(imageString, Base64.NO_WRAP));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The server no longer knows this device: the alert's OK logs out (CallOBaseUtils, device_remove).
    public static void showRemoveDeviceDialog(String msg, Context context) {
        new CallOBaseUtils().showCustomAlertDialog(msg, context, (Activity) context);
    }

    public static Context getContext() {
        return mContext;
    }

    /** Path of the cached picture of the avatar voice with this uid. */
    public static String getAvatarImageFromCashe(String uid) {
        return new File(mContext.getCacheDir(), "avatars/" + uid + ".png").getAbsolutePath();
    }

    /**
     * Deletes depth-first, because File.delete fails on a directory that still has entries. It
     * stops at the first child that cannot be deleted and returns false, leaving the rest in
     * place.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Ends the current call through the Linphone core context.
     */
    public static void stopEcho() {
        LinphoneApplication.Companion.getCoreContext().hangUp();
    }


    public static void startEcho(String address) {
        LinphoneApplication.Companion.startCall(address, 2);
    }


}
