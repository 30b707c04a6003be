/*
 * Shows a full-screen splash, reports launch events to Branch and Firebase Analytics, starts a
 * Branch deep-link session whose callback passes a link URL to the install referrer client, and,
 * when a push token is stored but not yet marked as sent, posts it to the server. Routing starts
 * in onResume: while the stored first-time flag is true, the flag is cleared and an app-flow
 * request carrying device and operator data is posted, whose outcome calls openNormalUserFlow;
 * otherwise openNormalUserFlow runs directly unless the "isWeb" flag is set. openNormalUserFlow
 * queues one delayed runnable on a main-looper handler, and onPause clears that handler, so
 * leaving the screen before the delay ends cancels navigation until the next resume. A separate
 * permission chain asks in turn for read storage, write storage, contacts, phone state and record
 * audio, then opens the home dashboard. onRequestPermissionsResult either continues that chain or
 * shows a Snackbar to retry or to open the app's settings page.
 */
package com.garbeza.magiccall.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.garbeza.magiccall.Helper.InstallReferrerReceiverNew;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.ApiClient;
import com.garbeza.magiccall.Utils.ApiInterface;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.Utils.RuntimePermissionsHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import io.branch.referral.Branch;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds passed to postDelayed in openNormalUserFlow, so navigation happens
     * three seconds after the most recent call, provided onPause does not run first.
     */
    private static final int SPLASH_TIME_OUT = 3000;
    /**
     * Preference key read in the NONE-state branch of openNormalUserFlow, where its value is
     * stored in isUserNotFirstTime.
     */
    public static final String PREF_USER_FIRST_TIME = "user_first_time";
    /**
     * Assigned only inside the delayed runnable of openNormalUserFlow, in the NONE-state branch.
     */
    boolean isUserNotFirstTime;

    private final String TAG = "SplashScreenActivity:";
    /**
     * Starts empty and is overwritten only when the Branch session params contain "$android_url";
     * it is not reset between callbacks, so after a reInit without that key the URL from an
     * earlier callback is passed to the referrer client again.
     */
    private String branch_url = "";
    private DebugLogManager logManager;
    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread; using one shared
     * instance lets removeCallbacksAndMessages(null) in openNormalUserFlow and onPause cancel
     * whatever it has queued.
     */
    private final Handler splashHandler = new Handler(Looper.getMainLooper());

    /**
     * Handles the result of the Branch session initialisation
     */
    private final Branch.BranchReferralInitListener branchReferralInitListener = (linkProperties, error) -> {
        // There are three outcomes: non-null params read the latest session params, an error alone
        // is logged, and when both are null nothing runs and the install referrer client is not
        // started by this callback.
        if (linkProperties != null) {
            // referring params
            JSONObject sessionParams = Branch.getInstance().getLatestReferringParams();
            // The params used below come from Branch.getLatestReferringParams, not from the
            // callback argument that was null-checked above.
            DebugLogManager.getInstance().logsForDebugging(TAG, "linkProperties" + "::" + linkProperties + "::" + linkProperties);
            DebugLogManager.getInstance().logsForDebugging(TAG, "sessionParams" + "::" + sessionParams);
            // Each key is guarded by has(), so a missing key is skipped, but a key whose value has
            // the wrong type makes getBoolean or getString throw. The catch still starts the
            // referrer client, so this branch calls initReferrerClient once whether or not parsing
            // succeeds.
            try {
                //Branch SDK start:
                if (sessionParams.has("+clicked_branch_link")) {
                    // This value and the two read below are only logged; they do not affect
                    // branch_url or routing.
                    boolean isClickedBranchLink = sessionParams.getBoolean("+clicked_branch_link");
                    DebugLogManager.getInstance().logsForDebugging(TAG, "clicked_branch_link" + "::" + isClickedBranchLink);
                }
                if (sessionParams.has("Page_name")) {
                    String page_name = sessionParams.getString("Page_name");
                    DebugLogManager.getInstance().logsForDebugging(TAG, "page_name" + "::" + page_name);
                }
                if (sessionParams.has("type")) {
                    String logType = sessionParams.getString("type");
                    DebugLogManager.getInstance().logsForDebugging(TAG, "type" + "::" + logType);
                }
                if (sessionParams.has("$android_url")) {
                    // The only session value that changes state; a failure on an earlier key skips
                    // this line, so the catch passes the previous branch_url.
                    branch_url = sessionParams.getString("$android_url");
                    DebugLogManager.getInstance().logsForDebugging(TAG, "android_url"+ "::" + branch_url);
                }
                //Branch SDK End:
                InstallReferrerReceiverNew.getInstance().initReferrerClient(branch_url);
            }catch (JSONException e) {
                e.printStackTrace();
                // Uses whatever branch_url held when the exception was thrown, which may be an
                // earlier value or empty.
                InstallReferrerReceiverNew.getInstance().initReferrerClient(branch_url);
            }
        } else if (error != null) {
            // received error
            DebugLogManager.getInstance().logsForDebugging(TAG, "error message" + "::" + error.getMessage());
            // The error path never reads session params, so branch_url here is the value left by
            // an earlier callback, or empty on the first one.
            InstallReferrerReceiverNew.getInstance().initReferrerClient(branch_url);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView further down, because a window feature cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registers this activity with MyAppContext under the name "SplashScreenActivity".
        MyAppContext.setInstance("SplashScreenActivity", this);
        // Full-screen flags hide the status bar while the splash is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Extras are only logged here, and again below whenever any extras exist; no routing
        // depends on the "pushnotification" extra.
        if (getIntent().hasExtra("pushnotification")) {
            DebugLogManager.getInstance().logsForDebugging(TAG, "getIntent().getExtras(): " + getIntent().getExtras());
        }
        // These events are sent on every onCreate, so a recreated activity, for example after a
        // configuration change, reports them again.
        Branch.getInstance().userCompletedAction("App_Launch");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("App_Launch", null);

        Branch.getInstance().userCompletedAction("Splash_Screen_Opened");
        FirebaseAnalytics.getInstance(this).logEvent("Splash_Screen_Opened", null);

        // The session is started with the launching intent's data URI, if there is one; its result
        // arrives later in branchReferralInitListener.
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).
                withData(this.getIntent() != null ? this.getIntent().getData() : null).init();

        JSONObject userParamsJson = new JSONObject();

        try {
            userParamsJson.put("deviceId", AppHelper.getInstance().getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Layout must be set before findViewById below, or the text view lookup returns null.
        setContentView(R.layout.activity_splash);

        // The permission steps, pushRegister and both network callbacks use this field, so they
        // depend on onCreate having run; the Branch listener calls DebugLogManager.getInstance()
        // directly instead.
        logManager = DebugLogManager.getInstance();

        Uri data = getIntent().getData();
        logManager.logsForDebugging(TAG, "data: " + data);
        TextView textview = findViewById(R.id.app_text);
        // The font is loaded from the app assets at this exact path, so the file has to be bundled
        // there.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/PoetsenOne_Regular.ttf");
        textview.setTypeface(face, Typeface.ITALIC);

        // Registration runs only when the sent flag is false and a token exists. hitpushRegister's
        // callbacks rewrite the flag, so a "success" status skips this on later launches, while
        // failure or no network leaves it false and the next onCreate tries again.
        if (!(AppSharedPreferences.getInstance().getIsDeviceTokenSent(this)) && (AppSharedPreferences.getInstance().getDeviceToken(this) != null)) {
            pushRegister();
        }

        if (getIntent().getExtras() != null) {
            logManager.logsForDebugging(TAG, "getIntent().getExtras(): " + getIntent().getExtras());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume, including returns from settings screens or other apps.
        boolean isNewUser = AppSharedPreferences.getInstance().getFirstTymBoolValueForKey();

        if (isNewUser) {

            DebugLogManager.getInstance().logsForDebugging(TAG, "User status  : " + isNewUser);
            // The flag is cleared before the request is sent, so any later resume, even if the
            // request never answers, goes to the else branch and openNormalUserFlow.
            AppSharedPreferences.getInstance().setFirstTymBoolValueForKey(false);
            checkOperatorList();

        } else if (!AppSharedPreferences.getInstance().getBoolValueForKey(this, "isWeb")) {
            openNormalUserFlow();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending navigation runnable. Example: the user leaves after one second, then
        // comes back; onResume takes the else branch and the full three-second delay starts over.
        splashHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent for any code that reads it after this
        // point.
        setIntent(intent);
        DebugLogManager.getInstance().logsForDebugging(TAG, "onNewIntent: ");
        // Re-running the session with the same listener means the callback can fire again,
        // overwrite branch_url and start the referrer client again.
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).reInit();
    }

    /**
     * Delegates straight to callAppFlow; the first-run path goes through here from onResume.
     */
    private void checkOperatorList() {
        callAppFlow();
    }

    /**
     * Each call replaces any pending delayed runnable, so only the latest call leads to a
     * startActivity and finish after SPLASH_TIME_OUT. Pending runnables are removed in onPause.
     */
    public void openNormalUserFlow() {
        // Clearing "isWeb" here means the next onResume that is not a first run schedules
        // navigation again.
        AppSharedPreferences.getInstance().setBoolValueForKey(this, false, "isWeb");

        splashHandler.removeCallbacksAndMessages(null);
        splashHandler.postDelayed(() -> {
            // User state is read when the runnable fires, not when it is scheduled, so a change
            // during the delay decides the target.
            Log.i(TAG, "User status  : " + MagiccallUserManager.getInstance().getUserState());

            // NONE goes to the intro, GUEST goes to the home dashboard or the intro depending on
            // "isHomeScreenOpened", and any other state goes straight to HomeDashBoardActivity.
            if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.NONE) {

                AppHelper.getInstance().setCountryCode();
                isUserNotFirstTime = AppSharedPreferences.getInstance().getBoolValueForKey(CalloApp.getContext(), PREF_USER_FIRST_TIME);
                Intent intent;
                intent = new Intent(this, IntroActivity.class);
                // "call_id" metadata is attached only when a stored number exists, and it is
                // passed through AppHelper.convertStringtoBase64 first.
                if (!AppSharedPreferences.getInstance().getMsisdnwithcountrycode().isEmpty()) {
                    Branch.getInstance().setRequestMetadata("call_id", AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdnwithcountrycode()));
                }
                // "firstTime" is cleared before the intro starts; the GUEST branch does the same
                // on its own intro path.
                AppSharedPreferences.getInstance().setBoolValueForKey(this, false, "firstTime");
                startActivity(intent);
            } else if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {
                AppHelper.getInstance().setCountryCode();
                Branch.getInstance().userCompletedAction("Guest_User");
                FirebaseAnalytics.getInstance(this).logEvent("Guest_User", null);
                // Guest sessions also attach the device id as Branch request metadata, which the
                // NONE branch does not.
                Branch.getInstance().setRequestMetadata("Device_Id", AppHelper.getInstance().getDeviceId());
                if (!AppSharedPreferences.getInstance().getMsisdnwithcountrycode().isEmpty()) {
                    Branch.getInstance().setRequestMetadata("call_id", AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdnwithcountrycode()));
                }
                // A guest who has already reached the home screen skips the intro;
                // openHomeDashboard does not finish this activity, but the finish below does.
                if (AppSharedPreferences.getInstance().getBoolValueForKey(this, "isHomeScreenOpened")) {
                    openHomeDashboard();
                } else {
                    Intent intent = new Intent(this, IntroActivity.class);
                    AppSharedPreferences.getInstance().setBoolValueForKey(this, false, "firstTime");
                    startActivity(intent);
                }
            } else {
                startActivity(new Intent(this, HomeDashBoardActivity.class));
            }
            // Runs after every branch, removing the splash from the back stack so Back does not
            // return to it.
            finish();
        }, SPLASH_TIME_OUT);
    }

    /**
     * First step of the chain. When the helper returns true it moves on to write storage; when
     * false, only a log line is written, and any continuation comes through
     * onRequestPermissionsResult with the matching request code.
     */
    public void askForReadStoragePermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_READ_EXTERNAL_STORAGE)) {
            SplashScreenActivity.this.askForWriteStoragePermissions();
        } else {
            logManager.logsForDebugging(TAG, "askForReadStoragePermissions denied ");
        }
    }

    /**
     * Same pattern as the read step; true continues to contacts.
     */
    private void askForWriteStoragePermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_WRITE_EXTERNAL_STOREG)) {
            SplashScreenActivity.this.askForReadContactPermissions();
        } else {
            logManager.logsForDebugging(TAG, "askForWriteStoragePermissions denied ");
        }
    }

    /**
     * Same pattern; true continues to phone state.
     */
    private void askForReadContactPermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_READ_CONTACT)) {
            SplashScreenActivity.this.askForReadPhoneStatePermissions();
        } else {
            logManager.logsForDebugging(TAG, "askForReadContactsPermissions denied ");
        }
    }

    /**
     * Same pattern; true continues to record audio.
     */
    private void askForReadPhoneStatePermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_READ_PHONE_STATE)) {
            SplashScreenActivity.this.askForRecordAudioPermissions();
        } else {
            logManager.logsForDebugging(TAG, "askForReadPhoneStatePermissions denied ");
        }
    }

    /**
     * Last step; true opens the home dashboard, which does not finish this activity, so the splash
     * stays in the back stack on this path.
     */
    private void askForRecordAudioPermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_RECORD_AUDIO)) {
            SplashScreenActivity.this.openHomeDashboard();
        } else {
            logManager.logsForDebugging(TAG, "askForRecordAudioPermissions denied ");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each case mirrors one chain step. A grant calls the next step, a denial shows a
        // Snackbar, and an empty grantResults array matches neither branch, so nothing happens.
        // Only the first permission and result are checked.
        switch (requestCode) {
            case RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_WRITE_EXTERNAL_STOREG:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SplashScreenActivity.this.askForReadContactPermissions();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    DebugLogManager.getInstance().logsForDebugging(this.getClass().getName(),
                            "onRequestPermissionsResult()   need");
                    // After a denial, false from shouldShowRequestPermissionRationale means the
                    // system will not show the prompt again, so the Snackbar offers the app
                    // settings page; true offers a retry of the same step instead.
                    boolean showRequestPermissionRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    DebugLogManager.getInstance().logsForDebugging(this.getClass().getName(),
                            "rationale " + showRequestPermissionRationale);
                    if (!showRequestPermissionRationale) {
                        DebugLogManager.getInstance().logsForDebugging(this.getClass().getName(),
                                "onRequestPermissionsResult()   need");
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content),
                                        "Enable storage permissions from settings",
                                        Snackbar.LENGTH_LONG)
                                .setAction(getString(R.string.enable), view -> {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // The "package:" URI with this package name opens this app's
                                    // own details page in system settings.
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    // Only the two storage cases add a URI grant flag, write here
                                    // and read in the next case; the other cases add none.
                                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    startActivity(intent);
                                });
                        snackbar.show();

                    } else {
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content),
                                        "Need storage permission to proceed ",
                                        Snackbar.LENGTH_LONG)
                                .setAction(getString(R.string.enable), view -> {
                                    // Retries only the write step, since read storage was already
                                    // passed to reach it.
                                    SplashScreenActivity.this.askForWriteStoragePermissions();
                                });
                        snackbar.show();
                    }
                }
                break;
            // On grant, continues to write storage, the same next step as
            // askForReadStoragePermissions.
            case RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SplashScreenActivity.this.askForWriteStoragePermissions();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    DebugLogManager.getInstance().logsForDebugging(this.getClass().getName(),
                            "onRequestPermissionsResult()   need");
                    boolean showRequestPermissionRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    DebugLogManager.getInstance().logsForDebugging(this.getClass().getName(),
                            "rationale " + showRequestPermissionRationale);
                    if (!showRequestPermissionRationale) {
                        DebugLogManager.getInstance().logsForDebugging(this.getClass().getName(),
                                "onRequestPermissionsResult()   need");
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content),
                                        "Enable storage permissions from settings",
                                        Snackbar.LENGTH_LONG)
                                .setAction(getString(R.string.enable), view -> {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(intent);
                                });
                        snackbar.show();

                    } else {
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content),
                                        "Need storage permission to proceed",
                                        Snackbar.LENGTH_LONG)
                                .setAction(getString(R.string.enable), view -> {
                                    // Retry re-enters at the read step, so a grant then flows on
                                    // to write storage.
                                    SplashScreenActivity.this.askForReadStoragePermissions();
                                });
                        snackbar.show();
                    }
                }
                break;

            // On grant, continues to phone state, matching askForReadContactPermissions.
            case RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_READ_CONTACT:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SplashScreenActivity.this.askForReadPhoneStatePermissions();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    DebugLogManager.getInstance().logsForDebugging(this.getClass().getName(),
                            "onRequestPermissionsResult()   need");
                    boolean showRequestPermissionRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    DebugLogManager.getInstance().logsForDebugging(this.getClass().getName(),
                            "rationale " + showRequestPermissionRationale);
                    if (!showRequestPermissionRationale) {
                        DebugLogManager.getInstance().logsForDebugging(this.getClass().getName(),
                                "onRequestPermissionsResult()   need");
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content),
                                        "Enable contacts permissions from settings",
                                        Snackbar.LENGTH_LONG)
                                .setAction(getString(R.string.enable), view -> {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);
                                });
                        snackbar.show();

                    } else {
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content),
                                        "Need contacts permission to proceed ",
                                        Snackbar.LENGTH_LONG)
                                .setAction(getString(R.string.enable), view -> {
                                    SplashScreenActivity.this.askForReadContactPermissions();
                                });
                        snackbar.show();
                    }
                }
                break;
            // On grant, continues to record audio.
            case RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_READ_PHONE_STATE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SplashScreenActivity.this.askForRecordAudioPermissions();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    DebugLogManager.getInstance().logsForDebugging(this.getClass().getName(),
                            "onRequestPermissionsResult()   need");
                    boolean showRequestPermissionRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    DebugLogManager.getInstance().logsForDebugging(this.getClass().getName(),
                            "rationale " + showRequestPermissionRationale);
                    if (!showRequestPermissionRationale) {
                        DebugLogManager.getInstance().logsForDebugging(this.getClass().getName(),
                                "onRequestPermissionsResult()   need");
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content),
                                        "Enable phone permissions from settings",
                                        Snackbar.LENGTH_LONG)
                                .setAction(getString(R.string.enable), view -> {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);
                                });
                        snackbar.show();

                    } else {
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content),
                                        "Need phone permission to proceed ",
                                        Snackbar.LENGTH_LONG)
                                .setAction(getString(R.string.enable), view -> SplashScreenActivity.this.askForReadPhoneStatePermissions());
                        snackbar.show();
                    }
                }
                break;

            // A grant of this final permission opens the home dashboard without finishing the
            // splash.
            case RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_RECORD_AUDIO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SplashScreenActivity.this.openHomeDashboard();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    DebugLogManager.getInstance().logsForDebugging(this.getClass().getName(),
                            "onRequestPermissionsResult()   need");
                    boolean showRequestPermissionRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    DebugLogManager.getInstance().logsForDebugging(this.getClass().getName(),
                            "rationale " + showRequestPermissionRationale);
                    if (!showRequestPermissionRationale) {
                        DebugLogManager.getInstance().logsForDebugging(this.getClass().getName(),
                                "onRequestPermissionsResult()   need");
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content),
                                        "Enable microphone permissions from settings",
                                        Snackbar.LENGTH_LONG)
                                .setAction(getString(R.string.enable), view -> {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);
                                });
                        snackbar.show();

                    } else {
                        Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content),
                                        "Need microphone permission to proceed ",
                                        Snackbar.LENGTH_LONG)
                                .setAction(getString(R.string.enable), view -> {
                                    SplashScreenActivity.this.askForRecordAudioPermissions();
                                });
                        snackbar.show();
                    }
                }
                break;
            // Request codes other than the five chain codes are ignored.
            default:
                break;
        }
    }

    /**
     * Open home activity after splash
     */
    private void openHomeDashboard() {
        // Does not call finish; only openNormalUserFlow finishes after calling it.
        startActivity(new Intent(this, HomeDashBoardActivity.class));
    }

    /***
     * setting country code
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, before onResume; the delayed runnable sets the country code again
        // for the NONE and GUEST users.
        AppHelper.getInstance().setCountryCode();
    }

    private void pushRegister() {
        // Falls back to the user manager's country code when the stored calling code is null or
        // empty. Example: a stored "" makes the payload use getCountryCode() instead.
        String callingCode = AppSharedPreferences.getInstance().getCallingCode();
        if ((callingCode == null) || callingCode.equalsIgnoreCase("")) {
            callingCode = MagiccallUserManager.getInstance().getCountryCode();
        }
        JsonObject postObject = new JsonObject();
        postObject.addProperty("push_token", AppSharedPreferences.getInstance().getDeviceToken(this));
        postObject.addProperty("calling_code", callingCode);

        // Without a connection, a toast is shown and nothing is sent; the sent flag stays false,
        // so the next onCreate tries again.
        if (CallOBaseUtils.isInternetOn()) {
            logManager.logsForDebugging(TAG, "hitpushRegister request: " + postObject);
            hitpushRegister(postObject);
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void hitpushRegister(JsonObject postObject) {

        // A fresh service proxy is built from the shared client for each call; enqueue runs the
        // request asynchronously, and Retrofit delivers the callback on the main thread on
        // Android.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.pushRegisterToken(postObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        logManager.logsForDebugging(TAG, "pushRegisterToken response: " + response.body());
                        // The flag becomes true only for a status equal to "success" ignoring
                        // case, so "SUCCESS" counts but "failed" stores false.
                        String status = response.body().get("status").getAsString();
                        AppSharedPreferences.getInstance().setIsDeviceTokenSent(SplashScreenActivity.this, status.equalsIgnoreCase("success"));
                    }
                } else {
                    // Any non-2xx response marks the token as not sent, so registration is retried
                    // on a later launch.
                    AppSharedPreferences.getInstance().setIsDeviceTokenSent(SplashScreenActivity.this, false);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures also leave the token marked as not sent.
                AppSharedPreferences.getInstance().setIsDeviceTokenSent(SplashScreenActivity.this, false);
            }
        });
    }

    private void callAppFlow() {

        // Metrics come from the default display, and pixel sizes are sent as strings, for example
        // a width of 1080 becomes "1080".
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        String strWidth = String.valueOf(outMetrics.widthPixels);
        String strHeight = String.valueOf(outMetrics.heightPixels);

        JsonObject postApp = new JsonObject();

        postApp.addProperty("mcc", AppHelper.getInstance().getPrimaryMcc());
        postApp.addProperty("mnc", AppHelper.getInstance().getPrimaryMnc());
        // Unlike pushRegister, this uses the stored calling code with no fallback when it is null
        // or empty.
        postApp.addProperty("calling_code", AppSharedPreferences.getInstance().getCallingCode());
        postApp.addProperty("device_lang", MagiccallUserManager.getInstance().getDevice_lang());
        postApp.addProperty("device_width", strWidth);
        postApp.addProperty("device_height", strHeight);
        postApp.addProperty("device_log", MagiccallUserManager.getInstance().getDeviceInfo());

        hitAppFlowApi(postApp);
    }

    private void hitAppFlowApi(JsonObject postObj) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.appFlow(postObj);

        logManager.logsForDebugging(TAG, "appFlowApi: - Request " + postObj.toString());

        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // The HTTP code is logged before the body check, so it is recorded even for error
                // responses.
                logManager.logsForDebugging(TAG, "appFlowApi: - Response Code" + response.code());
                JsonObject respObj = response.body();

                // Retrofit gives no body for non-2xx responses, so for example an HTTP 500 takes
                // the else branch and still proceeds to openNormalUserFlow.
                if (response != null && respObj != null) {
                    logManager.logsForDebugging(TAG, "appFlowApi: - Response " + response.body().toString());
                    // showCaptcha is stored only when the key is present; otherwise the previously
                    // stored value stays.
                    if (respObj.has("showCaptcha")) {
                        boolean showCaptcha = respObj.get("showCaptcha").getAsBoolean();
                        AppSharedPreferences.getInstance().setShowCaptcha(showCaptcha);
                    }

                    // A missing "status" becomes an empty string, which does not match "success".
                    String status = respObj.has("status") ? respObj.get("status").getAsString() : "";

                    // Matching ignores case; a body whose status is anything else schedules no
                    // navigation from this response.
                    if (status.equalsIgnoreCase("success")) {
                        openNormalUserFlow();
                    }

                } else {
                    openNormalUserFlow();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure still moves on to the normal flow, so the splash does not
                // stay up when the request cannot be sent.
                openNormalUserFlow();
            }
        });
    }

}
