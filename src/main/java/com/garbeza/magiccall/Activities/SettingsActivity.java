/*
 * Shows a settings screen with three on/off rows (hide caller number, notifications, call
 * recording), an optional no-ads link and a banner ad. Each row is a pair of images, and only one
 * of each pair is visible at a time. The three boolean fields mirror which image is showing.
 * uiInitialize loads the stored preferences and sets images and flags through
 * checkMsisdnNotificationEnabled. Each click then flips one pair, and saveSwitchStateToDatabase
 * stores all three flags locally and sends only the changed one to the server through
 * AppSettingAsyncTask. Guests are refused most changes, and the banner loads on resume only when a
 * shared preference allows it.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garbeza.magiccall.AsyncTask.AppSettingAsyncTask;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloAppPrefrences;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.branch.referral.Branch;

import java.util.HashMap;

public class SettingsActivity extends Activity implements View.OnClickListener {
    ImageView hide_msisdn_switch_disabled;
    ImageView hide_msisdn_switch_enabled;
    ImageView mSettingBackBtn;
    /**
     * These three flags start with defaults but are always overwritten by
     * checkMsisdnNotificationEnabled during onCreate, before any click can read them.
     */
    boolean isHideMsisdn = false;
    boolean isNotificationEnabled = true;
    boolean isRecordingEnabled = true;
    LinearLayout closeLayout;
    ImageView notification_switch_enabled;
    ImageView notification_switch_disabled;
    ImageView recording_switch_enabled;
    ImageView recording_switch_disabled;
    /**
     * Loaded once in uiInitialize and reused by saveSwitchStateToDatabase; if the database returns
     * null, every switch shows off and no click is ever saved or sent.
     */
    CalloAppPrefrences appPrefrences;
    /**
     * Holds only the most recent server update, so a back key press cancels that one task and no
     * earlier one.
     */
    AppSettingAsyncTask settingsTask;
    DatabaseCommands databaseCommands;
    private AdView mAdView;
    private AdRequest adRequest;
    /**
     * Set only by the ad listener after a successful load, so onResume stops requesting new
     * banners once one has arrived.
     */
    private boolean isAdLoaded = false;
    private DebugLogManager logManager;
    private final String TAG = "SettingsActivity::";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callo_settings_layout);
        logManager = DebugLogManager.getInstance();

        // Registers this screen as the current activity before anything else runs, so code that
        // reads CalloApp.currentActivity or MyAppContext can reach it.
        CalloApp.currentActivity="SettingsActivity";
        MyAppContext.setInstance(CalloApp.currentActivity,SettingsActivity.this);

        // The event carries no parameters, so a null Bundle is passed.
        Bundle settingsAnaltics = null;
        FirebaseAnalytics.getInstance(this).logEvent("Setting_Screen_Opened",settingsAnaltics);
        Branch.getInstance().userCompletedAction("Setting_Screen_Opened");
        uiInitialize();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The banner is destroyed only in onDestroy, so onResume can still load into it.
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared-preference flag decides whether a banner may be shown at all; when it is
        // false, the ad area stays hidden even if an earlier load succeeded.
        boolean isBannerLoaded = AppSharedPreferences.getInstance().getBoolValueForKey(CalloApp.getContext(),"showBannerAd");
        if (isBannerLoaded) {
            if (!isAdLoaded) {
                initAd();
            }
        }else{
            findViewById(R.id.ad_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    /**
     * Looks up every view before wiring listeners, because setClickListeners and
     * checkMsisdnNotificationEnabled both dereference these fields.
     */
    private void uiInitialize() {
        mSettingBackBtn=findViewById(R.id.settings_back_button);
        closeLayout = findViewById(R.id.close_settings_layout);
        hide_msisdn_switch_disabled = findViewById(R.id.hide_msisdn_switch_disabled);
        hide_msisdn_switch_enabled = findViewById(R.id.hide_msisdn_switch_enabled);
        notification_switch_enabled = findViewById(R.id.notification_switch_enabled);
        notification_switch_disabled = findViewById(R.id.notification_switch_disabled);
        recording_switch_enabled = findViewById(R.id.recording_switch_enabled);
        recording_switch_disabled = findViewById(R.id.recording_switch_disabled);
        databaseCommands = new DatabaseCommands(SettingsActivity.this);
        appPrefrences = databaseCommands.getAppPreferences();
        // The hide-number row is always hidden on this screen, yet its flag is still loaded and
        // written back with the other two on every save.
        findViewById(R.id.hidenumberlayout).setVisibility(View.GONE);
        mAdView = findViewById(R.id.adView);
        // The ad area starts hidden and is only revealed by onAdLoaded, so a failed or disabled
        // load leaves no empty space.
        findViewById(R.id.ad_layout).setVisibility(View.GONE);
        TextView tvNoAds = findViewById(R.id.tv_no_ads);
        // The no-ads link appears only when the stored text is non-null, non-empty and not the
        // literal word "null" in any case; for example a stored "NULL" hides the link.
        if (AppSharedPreferences.getInstance().getValueForKey(SettingsActivity.this,"noAdsText")!=null
                && !AppSharedPreferences.getInstance().getValueForKey(SettingsActivity.this,"noAdsText").isEmpty()
                && !AppSharedPreferences.getInstance().getValueForKey(SettingsActivity.this,"noAdsText").equalsIgnoreCase("null")) {
            tvNoAds.setVisibility(View.VISIBLE);
            tvNoAds.setText(AppSharedPreferences.getInstance().getValueForKey(SettingsActivity.this,"noAdsText"));
            // Tapping the link opens RechargeActivity and then logs the click; this screen stays
            // on the back stack.
            tvNoAds.setOnClickListener(view -> {
                startActivity(new Intent(this, RechargeActivity.class));
                Bundle rechargeScreen = null;
                FirebaseAnalytics.getInstance(this).logEvent("No_Ads_Settings_Click", rechargeScreen);
            });
        }else{
            tvNoAds.setVisibility(View.GONE);
        }
        checkMsisdnNotificationEnabled();
        setClickListeners();
    }


    private void setClickListeners() {
        hide_msisdn_switch_disabled.setOnClickListener(this);
        hide_msisdn_switch_enabled.setOnClickListener(this);
        notification_switch_disabled.setOnClickListener(this);
        notification_switch_enabled.setOnClickListener(this);
        recording_switch_disabled.setOnClickListener(this);
        recording_switch_enabled.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        mSettingBackBtn.setOnClickListener(this);


    }


    /**
     * Recording is decided in a fixed order: a guest user always sees it off whatever the stored
     * value says, then the stored preference applies, and a null preference object means off.
     */
    private void checkMsisdnNotificationEnabled() {
        Log.i(TAG, "Check msisdn notification enabled");
        if (appPrefrences != null && appPrefrences.isHideMsisdn()) {
            isHideMsisdn = true;
            hide_msisdn_switch_enabled.setVisibility(View.VISIBLE);
            hide_msisdn_switch_disabled.setVisibility(View.GONE);
        } else {
            isHideMsisdn = false;
            hide_msisdn_switch_enabled.setVisibility(View.GONE);
            hide_msisdn_switch_disabled.setVisibility(View.VISIBLE);
        }
        if (appPrefrences != null && appPrefrences.isNotificationEnabled()) {
            isNotificationEnabled = true;
            notification_switch_enabled.setVisibility(View.VISIBLE);
            notification_switch_disabled.setVisibility(View.GONE);
        } else {
            isNotificationEnabled = false;
            notification_switch_enabled.setVisibility(View.GONE);
            notification_switch_disabled.setVisibility(View.VISIBLE);
        }
        if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {
            isRecordingEnabled = false;
            recording_switch_enabled.setVisibility(View.GONE);
            recording_switch_disabled.setVisibility(View.VISIBLE);
        } else if (appPrefrences != null && appPrefrences.isRecordingsEnabled()) {
            isRecordingEnabled = true;
            recording_switch_enabled.setVisibility(View.VISIBLE);
            recording_switch_disabled.setVisibility(View.GONE);
        } else {
            isRecordingEnabled = false;
            recording_switch_enabled.setVisibility(View.GONE);
            recording_switch_disabled.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies all three flags into the preference object and stores them locally first, then sends
     * only the option that changed, as "1" or "0"; for example turning notifications on gives the
     * map {"notifications": "1"}. With no connection the local save still happens, only the server
     * update is skipped and a toast is shown, so the two can differ. If appPrefrences is null,
     * nothing is stored or sent.
     */
    private void saveSwitchStateToDatabase(SettingOption option) {
        Log.i(TAG, "save switch state to database : option : " + option);
        if (appPrefrences != null) {
            appPrefrences.setHideMsisdn(isHideMsisdn);
            appPrefrences.setNotificationEnabled(isNotificationEnabled);
            appPrefrences.setRecordingsEnabled(isRecordingEnabled);
            new DatabaseCommands(SettingsActivity.this).insert_into_preferences_table(appPrefrences);
            HashMap<String, Object> preferenceUpdateData = new HashMap<String, Object>();

            if (option == SettingOption.HIDE_MSISDN) {
                preferenceUpdateData.put("hideCli", String.valueOf(isHideMsisdn ? 1 : 0));
            } else if (option == SettingOption.NOTIFICATION) {
                preferenceUpdateData.put("notifications", String.valueOf(isNotificationEnabled ? 1 : 0));
            } else if (option == SettingOption.RECORDINGS) {
                preferenceUpdateData.put("call_recording", String.valueOf(isRecordingEnabled ? 1 : 0));
            }
            if (CallOBaseUtils.isInternetOn()) {
                settingsTask = new AppSettingAsyncTask(SettingsActivity.this, preferenceUpdateData);
                settingsTask.execute();
            } else {
                // The toast is skipped while the activity is finishing, so no message is raised
                // against a closing screen.
                if (!isFinishing()) {
                    Toast.makeText(SettingsActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicking the visible "enabled" image turns a setting off and clicking the "disabled"
        // image turns it on; the image swap and flag change happen before saving, so the flag read
        // in saveSwitchStateToDatabase is already the new value.
        switch (v.getId()) {
            case R.id.close_settings_layout:
                finish();
                break;
            case R.id.settings_back_button:
                finish();
                break;
            case R.id.hide_msisdn_switch_enabled:{
                Bundle setting_hide_cli = null;
                FirebaseAnalytics.getInstance(this).logEvent("Hide_CLI",setting_hide_cli);
                // A guest only gets a failure dialog, so the flag, images and stored preferences
                // stay unchanged.
                if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {
                    if (!isFinishing()) {
                        new CallOBaseUtils().showCustomAlertDialog(getResources().getString(R.string.settings_update_failure), SettingsActivity.this);
                    }
                } else {
                    hide_msisdn_switch_enabled.setVisibility(View.GONE);
                    hide_msisdn_switch_disabled.setVisibility(View.VISIBLE);
                    isHideMsisdn = false;
                    saveSwitchStateToDatabase(SettingOption.HIDE_MSISDN);
                }
                break;}
            case R.id.hide_msisdn_switch_disabled:{
                Bundle setting_unhide_cli = null;
                FirebaseAnalytics.getInstance(this).logEvent("Unhide_CLI",setting_unhide_cli);
                if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {
                    if (!isFinishing()) {
                        new CallOBaseUtils().showCustomAlertDialog(getResources().getString(R.string.settings_update_failure), SettingsActivity.this);
                    }
                } else {
                    hide_msisdn_switch_enabled.setVisibility(View.VISIBLE);
                    hide_msisdn_switch_disabled.setVisibility(View.GONE);
                    isHideMsisdn = true;
                    saveSwitchStateToDatabase(SettingOption.HIDE_MSISDN);
                }
                break;}
            case R.id.notification_switch_enabled:{
                Bundle setting_enable_notification = null;
                FirebaseAnalytics.getInstance(this).logEvent("Enable_notifications",setting_enable_notification);
                if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {
                    if (!isFinishing()) {
                        new CallOBaseUtils().showCustomAlertDialog(getResources().getString(R.string.settings_update_failure), SettingsActivity.this);
                    }
                } else {
                    notification_switch_disabled.setVisibility(View.VISIBLE);
                    notification_switch_enabled.setVisibility(View.GONE);
                    isNotificationEnabled = false;
                    saveSwitchStateToDatabase(SettingOption.NOTIFICATION);
                }
                break;}
            case R.id.notification_switch_disabled:{
                Bundle setting_disable_notification = null;
                FirebaseAnalytics.getInstance(this).logEvent("Disable_notifications",setting_disable_notification);
                if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {
                    if (!isFinishing()) {
                        new CallOBaseUtils().showCustomAlertDialog(getResources().getString(R.string.settings_update_failure), SettingsActivity.this);
                    }
                } else {
                    notification_switch_enabled.setVisibility(View.VISIBLE);
                    notification_switch_disabled.setVisibility(View.GONE);
                    isNotificationEnabled = true;
                    saveSwitchStateToDatabase(SettingOption.NOTIFICATION);
                }
                break;}
            case R.id.recording_switch_disabled:{
                Bundle setting_disable_recording = null;
                FirebaseAnalytics.getInstance(this).logEvent("Disable_recording",setting_disable_recording);
                Branch.getInstance().userCompletedAction("Disable_recording");
                // Unlike the other rows, guests get a toast here rather than the custom dialog.
                if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {
                    if (!isFinishing()) {
                        Toast.makeText(this, getResources().getString(R.string.settings_update_failure), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The connection is checked before flipping, so offline users see the switch
                    // stay off instead of a change that would only be saved locally.
                    if (CallOBaseUtils.isInternetOn()) {
                        recording_switch_enabled.setVisibility(View.VISIBLE);
                        recording_switch_disabled.setVisibility(View.GONE);
                        isRecordingEnabled = true;
                        saveSwitchStateToDatabase(SettingOption.RECORDINGS);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
                break;}
            case R.id.recording_switch_enabled:{
                // This branch has no guest check, and the analytics events run only when online,
                // so an offline tap logs nothing.
                if (CallOBaseUtils.isInternetOn()) {
                    Bundle setting_enable_recording = null;
                    FirebaseAnalytics.getInstance(this).logEvent("Enable_recording",setting_enable_recording);
                    Branch.getInstance().userCompletedAction("Enable_recording");
                    recording_switch_disabled.setVisibility(View.VISIBLE);
                    recording_switch_enabled.setVisibility(View.GONE);
                    isRecordingEnabled = false;
                    saveSwitchStateToDatabase(SettingOption.RECORDINGS);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any pending server update is cancelled with interruption allowed before the screen
        // closes; super is still called afterwards with the same key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (settingsTask != null) {
                settingsTask.cancel(true);
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both branches build a plain request with no extra options; loadAd then attaches the listener
     * and starts the load.
     */
    private void initAd() {
        if (CalloApp.isTestAds) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequest = adRequestBuilder.build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        loadAd();
    }

    private void loadAd() {
        logManager.logsForDebugging(TAG, "check-load AD");
        // The listener must be set before loadAd so that onAdLoaded can reveal the ad area and
        // mark the banner as loaded.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Called when a banner arrives; it reveals the ad area only if it is still hidden,
                // then sets isAdLoaded so later resumes do not start another load.
                if (findViewById(R.id.ad_layout).getVisibility() == View.GONE) {
                    findViewById(R.id.ad_layout).setVisibility(View.VISIBLE);//Show it
                }
                isAdLoaded = true;

            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

        });
        mAdView.loadAd(adRequest);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any custom alert dialog through CallOBaseUtils as the screen leaves the
        // foreground, such as the guest failure dialog shown by onClick.
        CallOBaseUtils utils = new CallOBaseUtils();
        utils.dismissCustomAlert();
    }

    /**
     * Tells saveSwitchStateToDatabase which single key to put in the server update: HIDE_MSISDN
     * sends "hideCli", NOTIFICATION sends "notifications" and RECORDINGS sends "call_recording".
     */
    public enum SettingOption {
        HIDE_MSISDN, NOTIFICATION, RECORDINGS
    }

}
