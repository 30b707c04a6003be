/*
 * Runs the settings screen, which has three on/off options: hide msisdn, notifications and
 * recordings. Each option is drawn as a pair of images, and only one image of a pair is shown at a
 * time. onCreate calls uiInitialize, and checkMsisdnNotificationEnabled then copies the stored
 * CalloAppPrefrences record into three boolean fields and the matching images. A click in onClick
 * swaps the visible image, updates the boolean and calls saveSwitchStateToDatabase. That method
 * writes the whole record locally and, when online, sends only the changed option through
 * AppSettingAsyncTask. A banner ad is loaded on resume when the showBannerAd preference allows it,
 * and isAdLoaded stops it from being loaded again.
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

import io.branch.referral.Branch;

import java.util.HashMap;

public class CalloSettingsActivity extends Activity implements View.OnClickListener
{
    /**
     * Each pair stands for one option: the _enabled image is visible when the option is on.
     * Clicking whichever image is visible asks for the opposite state.
     */
    ImageView hide_msisdn_switch_disabled, hide_msisdn_switch_enabled;
    ImageView notification_switch_disabled, notification_switch_enabled;
    ImageView recording_switch_disabled, recording_switch_enabled;

    ImageView mSettingBackBtn;
    DatabaseCommands databaseCommands;
    CalloAppPrefrences appPrefrences;
    AppSettingAsyncTask settingsTask;
    LinearLayout closeLayout;
    /**
     * These booleans mirror the visible image of each pair. checkMsisdnNotificationEnabled
     * overwrites the defaults during onCreate, before any listener is attached.
     */
    boolean isHideMsisdn = false;
    boolean isNotificationEnabled = true;
    boolean isRecordingEnabled = true;
    private AdView mAdView;
    private AdRequest adRequest;
    /**
     * Set to true only in onAdLoaded, so onResume stops requesting a banner once one has loaded.
     */
    private boolean isAdLoaded = false;
    private DebugLogManager logManager;

    /**
     * Chooses the single server parameter that saveSwitchStateToDatabase puts in the request.
     */
    public enum SettingOption{ HIDE_MSISDN, NOTIFICATION, RECORDINGS };

    private final String TAG = "CalloSettingsActivity::";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callo_settings_layout);
        logManager =  DebugLogManager.getInstance();
        // Records this screen's name in CalloApp and registers this instance with MyAppContext
        // under that same name.
        CalloApp.currentActivity = "CalloSettingsActivity";
        MyAppContext.setInstance(CalloApp.currentActivity,this);
        CalloApp.getFirebaseAnalytics().logEvent("Setting_Screen_Opened", null);
        Branch.getInstance().userCompletedAction("Setting_Screen_Opened");
        // Must run after setContentView, because every view lookup in uiInitialize needs the
        // inflated layout.
        uiInitialize();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The banner is destroyed only in onDestroy, so it is still alive when the screen returns.
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is read on every resume. If it is false, the ad area is hidden. If it is true
        // and no banner has loaded yet, initAd requests one; the area stays hidden until
        // onAdLoaded shows it.
        if( AppSharedPreferences.getInstance().getBoolValueForKey(CalloApp.getContext(), "showBannerAd"))
        {
            if (!isAdLoaded) {
                initAd();
            }
        }
        else {
            findViewById(R.id.ad_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAdView comes from the layout in uiInitialize; the check only skips destroy when no such
        // view was found.
        if(mAdView!=null){
            mAdView.destroy();
        }

    }

    /**
     * function is used for initialization
     */
    private void uiInitialize()
    {
        mSettingBackBtn = findViewById(R.id.settings_back_button);
        closeLayout = findViewById(R.id.close_settings_layout);
        hide_msisdn_switch_disabled = findViewById(R.id.hide_msisdn_switch_disabled);
        hide_msisdn_switch_enabled = findViewById(R.id.hide_msisdn_switch_enabled);
        notification_switch_enabled = findViewById(R.id.notification_switch_enabled);
        notification_switch_disabled = findViewById(R.id.notification_switch_disabled);
        recording_switch_enabled = findViewById(R.id.recording_switch_enabled);
        recording_switch_disabled = findViewById(R.id.recording_switch_disabled);
        databaseCommands = new DatabaseCommands(this);
        // appPrefrences may be null. In that case every switch shows as off, and clicks change
        // only the screen, because saveSwitchStateToDatabase does nothing without a record.
        appPrefrences = databaseCommands.getAppPreferences();
        // The hide-number row is hidden whatever the stored setting is.
        findViewById(R.id.hidenumberlayout).setVisibility(View.GONE);
        mAdView = findViewById(R.id.adView);
        // Starts hidden; only the onAdLoaded callback makes it visible.
        findViewById(R.id.ad_layout).setVisibility(View.GONE);
        TextView tv_no_ads = findViewById(R.id.tv_no_ads);
        // noAdsText counts as missing when it is null, empty or the word "null" in any letter
        // case. For example, a stored "NULL" hides the label.
        if(AppSharedPreferences.getInstance().getValueForKey(this,"noAdsText") == null || AppSharedPreferences.getInstance().getValueForKey(this,"noAdsText").isEmpty() || AppSharedPreferences.getInstance().getValueForKey(this,"noAdsText").equalsIgnoreCase("null")){
            tv_no_ads.setVisibility(View.GONE);
        }
        else {
            tv_no_ads.setVisibility(View.VISIBLE);
            tv_no_ads.setText(AppSharedPreferences.getInstance().getValueForKey(this,"noAdsText"));
            // Tapping the label opens RechargeActivity and logs a click event.
            tv_no_ads.setOnClickListener(view->{
                Intent intent = new Intent(this, RechargeActivity.class);
                startActivity(intent);
                CalloApp.getFirebaseAnalytics().logEvent("No_Ads_Settings_Click", null);
            });
        }
        // Switch states are drawn before the listeners are attached, so the booleans are correct
        // before the first click.
        checkMsisdnNotificationEnabled();
        setClickListeners();
    }

    /**
     * function is used for setting click listeners on the switches and close buttons
     */
    private void setClickListeners()
    {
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
     * function is used for showing the switch states from the saved preferences
     */
    private void checkMsisdnNotificationEnabled() {

        Log.i (TAG, "Check msisdn notification enabled");

        // Each option follows the same rule: the enabled image is shown only when the record
        // exists and its flag is set. Otherwise the disabled image is shown and the boolean is
        // false.
        if(appPrefrences != null && appPrefrences.isHideMsisdn()) {
            isHideMsisdn = true;
            hide_msisdn_switch_enabled.setVisibility(View.VISIBLE);
            hide_msisdn_switch_disabled.setVisibility(View.GONE);
        }
        else{
            isHideMsisdn = false;
            hide_msisdn_switch_enabled.setVisibility(View.GONE);
            hide_msisdn_switch_disabled.setVisibility(View.VISIBLE);
        }

        if(appPrefrences != null && appPrefrences.isNotificationEnabled()) {
            isNotificationEnabled = true;
            notification_switch_enabled.setVisibility(View.VISIBLE);
            notification_switch_disabled.setVisibility(View.GONE);
        }
        else{
            isNotificationEnabled = false;
            notification_switch_enabled.setVisibility(View.GONE);
            notification_switch_disabled.setVisibility(View.VISIBLE);
        }

        // For a guest, recordings always show as off, whatever the stored value is.
        if(MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST)
        {
            isRecordingEnabled = false;
            recording_switch_enabled.setVisibility(View.GONE);
            recording_switch_disabled.setVisibility(View.VISIBLE);
        }
        else {
            if (appPrefrences != null && appPrefrences.isRecordingsEnabled()) {
                isRecordingEnabled = true;
                recording_switch_enabled.setVisibility(View.VISIBLE);
                recording_switch_disabled.setVisibility(View.GONE);
            } else {
                isRecordingEnabled = false;
                recording_switch_enabled.setVisibility(View.GONE);
                recording_switch_disabled.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Copies all three booleans into appPrefrences and writes the whole record through
     * DatabaseCommands. It then builds a one-entry map for the changed option, with "1" for on and
     * "0" for off. For example, turning notifications off gives {"notifications":"0"}. The local
     * write happens even when offline; only the server request is skipped.
     */
    private void saveSwitchStateToDatabase(SettingOption option)
    {
        Log.i (TAG, "save switch state to database : option : " + option);

        // With no record loaded, nothing is saved and nothing is sent.
        if (appPrefrences != null) {
            appPrefrences.setHideMsisdn(isHideMsisdn);
            appPrefrences.setNotificationEnabled(isNotificationEnabled);
            appPrefrences.setRecordingsEnabled(isRecordingEnabled);
            // A new local DatabaseCommands is created here, hiding the field of the same name.
            DatabaseCommands databaseCommands = new DatabaseCommands(this);
            databaseCommands.insert_into_preferences_table(appPrefrences);

            HashMap<String, Object> parameters = new HashMap<>();
            if(option == SettingOption.HIDE_MSISDN)
                parameters.put("hideCli", isHideMsisdn ? "1" : "0");
            else if(option == SettingOption.NOTIFICATION)
                parameters.put("notifications", isNotificationEnabled ? "1" : "0");
            else if(option == SettingOption.RECORDINGS)
                parameters.put("call_recording", isRecordingEnabled ? "1" : "0");

            // When offline, the database already holds the new value but the server does not; the
            // user sees only the toast.
            if(CallOBaseUtils.isInternetOn()) {
                // Keeps a reference to the newest task so that onKeyDown can cancel it; any
                // earlier task reference is replaced.
                settingsTask = new AppSettingAsyncTask(this, parameters);
                settingsTask.execute();
            }
            else{
                if(!isFinishing())
                    Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view)
    {

        // Each toggle case is keyed on the image that was visible when clicked, so every case sets
        // the opposite state.
        switch (view.getId()){
            case R.id.close_settings_layout:
                finish();
                break;
            case R.id.hide_msisdn_switch_disabled: {
                CalloApp.getFirebaseAnalytics().logEvent("Unhide_CLI", null);

                // Guests get an alert dialog and nothing changes. This break leaves the switch
                // before any view or field is touched.
                if(MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST)
                {
                    if(!isFinishing())
                        new CallOBaseUtils().showCustomAlertDialog(getResources().getString(R.string.settings_update_failure), this);
                    break;
                }

                //Enabled
                hide_msisdn_switch_enabled.setVisibility(View.VISIBLE);
                hide_msisdn_switch_disabled.setVisibility(View.GONE);
                isHideMsisdn = true;
                saveSwitchStateToDatabase(SettingOption.HIDE_MSISDN);
            }
            break;
            case R.id.hide_msisdn_switch_enabled:
            {
                //Disabled
                CalloApp.getFirebaseAnalytics().logEvent("Hide_CLI", null);
                if(MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST)
                {
                    if(!isFinishing())
                        new CallOBaseUtils().showCustomAlertDialog(getResources().getString(R.string.settings_update_failure), this);
                    break;
                }
                hide_msisdn_switch_enabled.setVisibility(View.GONE);
                hide_msisdn_switch_disabled.setVisibility(View.VISIBLE);
                isHideMsisdn = false;
                saveSwitchStateToDatabase(SettingOption.HIDE_MSISDN);
            }
            break;
            case R.id.notification_switch_disabled:
                //Enabled
                CalloApp.getFirebaseAnalytics().logEvent("Disable_notifications", null);

                if(MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST)
                {
                    if(!isFinishing())
                        new CallOBaseUtils().showCustomAlertDialog(getResources().getString(R.string.settings_update_failure), this);
                    break;
                }

                notification_switch_enabled.setVisibility(View.VISIBLE);
                notification_switch_disabled.setVisibility(View.GONE);
                isNotificationEnabled = true;
                saveSwitchStateToDatabase(SettingOption.NOTIFICATION);
                break;
            case R.id.notification_switch_enabled:
                //Disabled
                CalloApp.getFirebaseAnalytics().logEvent("Enable_notifications", null);

                if(MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST)
                {
                    if(!isFinishing())
                        new CallOBaseUtils().showCustomAlertDialog(getResources().getString(R.string.settings_update_failure), this);
                    break;
                }
                notification_switch_disabled.setVisibility(View.VISIBLE);
                notification_switch_enabled.setVisibility(View.GONE);
                isNotificationEnabled = false;
                saveSwitchStateToDatabase(SettingOption.NOTIFICATION);
                break;
            case R.id.recording_switch_disabled: {
                //Enabled
                CalloApp.getFirebaseAnalytics().logEvent("Disable_recording", null);
                Branch.getInstance().userCompletedAction("Disable_recording");
                // The recordings guest check shows a toast where the other toggles show a dialog.
                if(MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST)
                {
                    if(!isFinishing())
                        Toast.makeText(this, getResources().getString(R.string.settings_update_failure), Toast.LENGTH_SHORT).show();
                    break;
                }
                // Connectivity is checked before the images change, so an offline click leaves the
                // recording state exactly as it was. saveSwitchStateToDatabase checks connectivity
                // again before sending.
                if (CallOBaseUtils.isInternetOn())
                {
                    recording_switch_enabled.setVisibility(View.VISIBLE);
                    recording_switch_disabled.setVisibility(View.GONE);
                    isRecordingEnabled = true;
                    saveSwitchStateToDatabase(SettingOption.RECORDINGS);
                }
                else{
                    Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // This case has no guest check. For guests, checkMsisdnNotificationEnabled shows the
            // disabled image, and the enabling case refuses them, so this image stays hidden for
            // them.
            case R.id.recording_switch_enabled: {
                //Disabled
                if (CallOBaseUtils.isInternetOn())
                {
                    CalloApp.getFirebaseAnalytics().logEvent("Enable_recording", null);
                    Branch.getInstance().userCompletedAction("Enable_recording");
                    recording_switch_disabled.setVisibility(View.VISIBLE);
                    recording_switch_enabled.setVisibility(View.GONE);
                    isRecordingEnabled = false;
                    saveSwitchStateToDatabase(SettingOption.RECORDINGS);
                }
                else{
                    Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // After finish() this case has no break, so control falls into default, which only
            // breaks.
            case R.id.settings_back_button:
                {
                finish();
            }
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing Back cancels any pending settings request with interruption allowed, then
        // finishes. The local database write has already happened by then, and the key event is
        // still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(settingsTask != null){
                settingsTask.cancel(true);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Builds a default AdRequest into the adRequest field, which loadAd then passes to the banner.
     */
    private void initAd(){
        if( CalloApp.isTestAds ) {
            adRequest = new AdRequest.Builder().build();
        }
        else {
            adRequest = new AdRequest.Builder().build();
        }

        loadAd();
    }

    private void loadAd ()
    {
        logManager.logsForDebugging(TAG, "check-load AD");
        // The listener is attached before loadAd so that the load callbacks reach it. If a load
        // never succeeds, isAdLoaded stays false, and the next onResume calls initAd again.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad area only once a banner has actually loaded, so an empty slot is
                // never displayed.
                if(findViewById(R.id.ad_layout).getVisibility() == View.GONE) {
                    findViewById(R.id.ad_layout).setVisibility(View.VISIBLE);
                }
                isAdLoaded = true;

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
            }
        });
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks CallOBaseUtils to dismiss its custom alert, such as the dialog a guest's click may
        // have opened, whenever the screen is paused.
        new CallOBaseUtils().dismissCustomAlert();
    }
}
