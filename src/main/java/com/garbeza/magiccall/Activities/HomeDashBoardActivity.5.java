package com.garbeza.magiccall.Activities;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.garbeza.linphoneupdated.core.CoreCallStateChangeListener;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinishListener;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Observer.DashboardCallback;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.Utils.RuntimePermissionsHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.branch.referral.Branch;

import java.io.File;
import java.io.IOException;

/**
 * Home dashboard screen. One click handler serves every button, and it also receives
 * recording-finished, dashboard and call-state callbacks.
 */
public class HomeDashBoardActivity extends AppCompatActivity implements View.OnClickListener,
        CalloCallRecordingFinishListener, DashboardCallback, CoreCallStateChangeListener {

    private TextView uiTv_callerTest;
    private ImageView rec_badge;
    /**
     * Static, so one preview player is shared by every instance of this screen. initMediaPlayer
     * replaces it on each play and stopMedia replaces it with a fresh idle player.
     */
    private static MediaPlayer bgmediaPlayer;


    private boolean isEcho;
    private  String sampleURL;
    /**
     * Shared by all debounced buttons, so a tap on one blocks taps on the others for the same
     * window. It starts at 0, so the first tap passes.
     */
    private long mLastClickTime;
    private DebugLogManager logManager;

    /**
     * Reports whether a downloaded copy of fileName exists locally. From Android 11 (API 30) it
     * looks in the app's Ringtones folder, and below that in ".MagicCall/Sounds". It returns false
     * when no File comes back.
     */
    public boolean isFilePresent(String fileName) {
        File file = null;
        CallOFileManager callOFileManager = new CallOFileManager();
        callOFileManager.isFileExist(this,fileName, ".MagicCall/Sounds");
        // The folder depends on the OS level, so a file saved under one layout is not found under
        // the other.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = callOFileManager.isFileExistHigherOS(this, fileName, "/storage/emulated/0/Android/data/com.garbeza.magiccall/files/Ringtones");
        } else {
            file = callOFileManager.isFileExist(this,fileName, ".MagicCall/Sounds");
        }
        if (file != null) {
            logManager.logsForDebugging("DashBoardActivity::", "file Not Null");

            boolean isFileDownloaded = file.exists();
            return isFileDownloaded;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_homeImg_menu) {
            FirebaseAnalytics.getInstance(this).logEvent("Side_Menu_Open", null);
            Branch.getInstance().userCompletedAction("Side_Menu_Open");
            validateDrawer();
        }  else if (id == R.id.callLayout) {
            // A running echo is stopped before a call starts, so the two never overlap.
            if (isEcho()) {
                stopEcho();
                setEcho(false);
            }
            String networkclas = new CallOBaseUtils().getNetworkClass(HomeDashBoardActivity.this);
            // The event name carries the selected voice name. Any exception while reading it falls
            // through to the catch, which logs the plain event name instead.
            try {
                if (MagiccallUserManager.getInstance() != null && MagiccallUserManager.getInstance().getmCalloVoiceData() != null) {
                    if (MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_name() != null || !MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_name().isEmpty()) {

                        FirebaseAnalytics.getInstance(this).logEvent("Call_From_Bottom_Dialog_" + MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_name(), null);
                        Branch.getInstance().userCompletedAction("Call_From_Bottom_Dialog_" + MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_name());
                    }
                }
            }catch (Exception e){
                FirebaseAnalytics.getInstance(this).logEvent("Call_From_Bottom_Dialog", null);
                Branch.getInstance().userCompletedAction("Call_From_Bottom_Dialog");
            }
            // Any stored value other than "1" is treated as unpaid. Unpaid users may only call
            // with a voice whose status is empty or "1".
            if (!AppSharedPreferences.getInstance().getValueForKey(MyAppContext.getInstance(), "isPaidUser").equalsIgnoreCase("1")) {
                stopEcho();
                setEcho(false);
                if ((MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_status() != null && !MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_status().isEmpty()) && !(MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_status()).equalsIgnoreCase("1")) { // selected voice is locked for an unpaid user
                    // The alert text from preferences wins over the built-in lock_alert string.
                    // The isFinishing checks keep a dialog from being shown on a closing activity.
                    if (!AppSharedPreferences.getInstance().getValueForKey(HomeDashBoardActivity.this, "locked_voices_alert").equalsIgnoreCase((String) null) && !this.isFinishing()) {
                        new CallOBaseUtils().showCustomAlert(HomeDashBoardActivity.this, AppSharedPreferences.getInstance().getValueForKey(HomeDashBoardActivity.this, "locked_voices_alert"), null);
                    } else {
                        if (!this.isFinishing()) {
                            new CallOBaseUtils().showCustomAlert(HomeDashBoardActivity.this, getResources().getString(R.string.lock_alert), null);
                        }
                    }
                } else {
                    // A slow network only records an analytics event. The contacts screen still
                    // opens below.
                    if ((networkclas.equalsIgnoreCase("2G") || networkclas.equalsIgnoreCase("poor_wifi")) && (!this.isFinishing())) {


                        if (networkclas.equalsIgnoreCase("2G")) {
                            FirebaseAnalytics.getInstance(this).logEvent("Found_2G_low_internet", null);
                        } else if (networkclas.equalsIgnoreCase("poor_wifi")) {
                            FirebaseAnalytics.getInstance(this).logEvent("Found_poor_wifi", null);
                        }
                    }
                    startContactsActivity();
                }

            } else {  // User is paid
                if ((networkclas.equalsIgnoreCase("2G") || networkclas.equalsIgnoreCase("poor_wifi")) && (!this.isFinishing())) {


                    if (networkclas.equalsIgnoreCase("2G")) {
                        FirebaseAnalytics.getInstance(this).logEvent("Found_2G_low_internet", null);
                    } else if (networkclas.equalsIgnoreCase("poor_wifi")) {
                        FirebaseAnalytics.getInstance(this).logEvent("Found_poor_wifi", null);
                    }
                }
                startContactsActivity();
            }
        } else if(id == R.id.testSoundLayout){  // test button bottom dialog landing view
            Log.v("HomeDas:::","OnClick() testSoundLayout");

            if(CalloApp.isBackgroundSelected()){
                Log.w("HomeDas:::","OnClick() testSoundLayout  -- InternetOn");
                if (MagiccallUserManager.getInstance().getmCalloAmbianceSoundData() != null) {
                    Log.d("HomeDas:::","OnClick() testSoundLayout  -- MagiccallUserManager.getInstance().getmCalloAmbianceSoundData()");
                    if((MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name() != null && !MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name().isEmpty())) {
                        Log.d("HomeDas:::","OnClick() testSoundLayout  -- MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name() != null || !MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name().isEmpty()");

                        FirebaseAnalytics.getInstance(this).logEvent("BG_Test_Click_" + MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name(), null);
                        Branch.getInstance().userCompletedAction("BG_Test_Click_" + MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name());

                    }
                }

                // The button label is the play-state flag. A label that contains the "stop" text
                // means a preview is running, so this click stops it.
                if (uiTv_callerTest.getText() != null && uiTv_callerTest.getText().toString().contains(getResources().getString(R.string.stop))) {
                    stopMedia();
                    callerStopTestCall();
                } else {
                    // Offline, a preview plays only if its file was downloaded. The name is the
                    // text after the last '/', e.g. "x/y/tone.mp3" gives "tone.mp3". With no '/',
                    // lastIndexOf returns -1 and the whole string is used.
                    if (!CallOBaseUtils.isInternetOn()) {
                         if (isFilePresent(sampleURL.substring(sampleURL.lastIndexOf('/') + 1))) {
                            initMediaPlayer(sampleURL);
                            openMediaPlayerView();
                        } else {
                            Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        initMediaPlayer(sampleURL);
                        openMediaPlayerView();
                    }
                }

            }else if(CalloApp.isVoiceSelected()){
                if (uiTv_callerTest.getText() != null && uiTv_callerTest.getText().toString().contains(getResources().getString(R.string.stop))) {
                    callerStopTestCall();
                } else {
                    if (CallOBaseUtils.isInternetOn()) {
                        callerStartTestCall();
                    } else {
                        Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }

            }

        }else if(id == R.id.activity_homeDashBoardBottomImg_testCall){  // testCall icon is clcked in bottom dialog of dashboard
            // Same play/stop toggle as the test layout above, but stopping only resets the view
            // and does not end a test call.
            if (CalloApp.isBackgroundSelected()) {
                if (uiTv_callerTest.getText() != null && uiTv_callerTest.getText().toString().contains(getResources().getString(R.string.stop))) {
                    stopMedia();
                    resetCallerView();
                } else {
                    if (!CallOBaseUtils.isInternetOn()) {
                        if (isFilePresent(sampleURL.substring(sampleURL.lastIndexOf('/')+1))) {
                            initMediaPlayer(sampleURL);
                            openMediaPlayerView();
                        } else {
                            Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        initMediaPlayer(sampleURL);
                        openMediaPlayerView();
                    }
                }
            }
            else if(CalloApp.isVoiceSelected()){
                if (uiTv_callerTest.getText() != null && uiTv_callerTest.getText().toString().contains(getResources().getString(R.string.stop))) {
                    callerStopTestCall();
                } else {
                    if (CallOBaseUtils.isInternetOn()) {
                        callerStartTestCall();
                    } else {
                        Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }else if(id == R.id.activity_homeDashBoardBottomGig_test){ // test text in bottom dialog clicked
            // Stops every kind of preview at once: background media, a test call and echo.
            if(CalloApp.isBackgroundSelected()){
                stopMedia();
            }
            callerStopTestCall();
            stopEcho();
            setEcho(false);
        }else if (id == R.id.activity_homeImg_closeView) { // close icon is clicked in bottom dialog
            if(CalloApp.isBackgroundSelected()){
                stopMedia();
            }
            FirebaseAnalytics.getInstance(this).logEvent("Bottom_Test_View_Close_Click", null);
            Branch.getInstance().userCompletedAction("Bottom_Test_View_Close_Click");
            callerStopTestCall();
            hideBottomCallerView(true);
            clearAllSelections();


        }
        else if (id == R.id.activity_homeImg_recording) {
           // The 1000 ms debounce against double taps uses elapsedRealtime, which keeps counting
           // through sleep and ignores wall-clock changes.
           if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                logManager.logsForDebugging("HomeDas:::","SystemClock.elapsedRealtime() - mLastClickTime" + (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            FirebaseAnalytics.getInstance(this).logEvent("Transaction_History_Click", null);
            Branch.getInstance().userCompletedAction("Transaction_History_Click");
            rec_badge.setVisibility(View.GONE);
            if (CallOBaseUtils.isInternetOn()) {
                openRecordings();
            } else {
                Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.activity_homeImg_recharge) {

            // Recharge uses a longer 1500 ms window. The timestamp is set only after the analytics
            // calls, but before navigation.
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1500) {
                logManager.logsForDebugging("HomeDas:::","SystemClock.elapsedRealtime() - mLastClickTime" + (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            }
            FirebaseAnalytics.getInstance(this).logEvent("Recharge_Click", null);
            Branch.getInstance().userCompletedAction("Recharge_Click");
            mLastClickTime = SystemClock.elapsedRealtime();
            goToSubscription();
        } else if (id == R.id.activity_homeImg_trending) {
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                logManager.logsForDebugging("HomeDas:::","SystemClock.elapsedRealtime() - mLastClickTime" + (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            FirebaseAnalytics.getInstance(this).logEvent("Trendings_Click", null);
            Branch.getInstance().userCompletedAction("Trendings_Click");
            if (CallOBaseUtils.isInternetOn()) {
                // The "showAppTrendings" flag picks the screen. True opens the trending videos,
                // and false opens the game hub.
                if(AppSharedPreferences.getInstance().getBoolValueForKey(HomeDashBoardActivity.this, "showAppTrendings")) {
                    Intent intent = new Intent(HomeDashBoardActivity.this, TrendingVideosActivity.class);
                    startActivity(intent);
                }
                else {
                    FirebaseAnalytics.getInstance(this).logEvent("Trending_Page", null);
                    openSocialRecordings();
                }
            } else {
                Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }


        } else if (id == R.id.recordingLayout) {
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                logManager.logsForDebugging("HomeDas:::","SystemClock.elapsedRealtime() - mLastClickTime" + (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            FirebaseAnalytics.getInstance(this).logEvent("Transaction_History_Page", null);
            rec_badge.setVisibility(View.GONE);
            FirebaseAnalytics.getInstance(this).logEvent("Transaction_History_Click", null);
            Branch.getInstance().userCompletedAction("Transaction_History_Click");
            if (CallOBaseUtils.isInternetOn()) {
                openRecordings();
            } else {
                Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.trending_layout) {
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                logManager.logsForDebugging("HomeDas:::","SystemClock.elapsedRealtime() - mLastClickTime" + (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            FirebaseAnalytics.getInstance(this).logEvent("Trendings_Click", null);
            Branch.getInstance().userCompletedAction("Trendings_Click");
            if (CallOBaseUtils.isInternetOn()) {
                if(AppSharedPreferences.getInstance().getBoolValueForKey(HomeDashBoardActivity.this, "showAppTrendings")) {
                    Intent intent = new Intent(HomeDashBoardActivity.this, TrendingVideosActivity.class);
                    startActivity(intent);
                }
                else {
                    FirebaseAnalytics.getInstance(this).logEvent("Trending_Page", null);
                    openSocialRecordings();
                }
            } else {
                Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.creditsLayoutbottom) {
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                logManager.logsForDebugging("HomeDas:::","SystemClock.elapsedRealtime() - mLastClickTime" + (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            goToSubscription();
        } else if (id == R.id.close_warning) {
            // Both close icons hide the same status alert.
            findViewById(R.id.status_alert_layout).setVisibility(View.GONE);
        } else if (id == R.id.icon_status_close) {
            findViewById(R.id.status_alert_layout).setVisibility(View.GONE);
            // For Video Recording
        } else if (id == R.id.rec_video_button) {
            askForCameraPermissions();
        }
        else if(id == R.id.activity_homeDashBoardBottomImg_voiceMessage) {
            Intent intentVoice = new Intent(HomeDashBoardActivity.this, VoiceRecordingActivity.class);
            startActivity(intentVoice);
        }
    }

    /**
     * Each step of this chain runs only if the previous request code was granted. A denial ends
     * the chain and only logs. The codes are passed to RuntimePermissionsHelper unchanged.
     */
    private void askForCameraPermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(HomeDashBoardActivity.this, 10)) {
            askForStoragePermissions();
        } else {
            logManager.logsForDebugging("DashBoardActivity::", "askForCameraPermissions denied ");
        }
    }

    private void askForStoragePermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(HomeDashBoardActivity.this, 7)) {
            askForRecordingPermissions();
        } else {
            logManager.logsForDebugging("DashBoardActivity::", "askForStoragePermissions denied ");
        }
    }

    /**
     * A second chain with codes 0, then 11, then 1. It clears the recording-finished state and
     * opens contacts only when all three are granted.
     */
    private void askForReadContactsPermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(HomeDashBoardActivity.this, 0)) {
            askForCallPhonePermissions();
        } else {
            logManager.logsForDebugging("DashBoardActivity::", "askForReadContactsPermissions denied ");
        }
    }

    private void askForCallPhonePermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(HomeDashBoardActivity.this, 11)) {
            askForRecordAudioPermissions();
        } else {
            logManager.logsForDebugging("DashBoardActivity::", "askForCallPhonePermissions denied ");
        }
    }

    private void askForRecordAudioPermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(HomeDashBoardActivity.this, 1)) {
            clearRecordingFinishstate();
            openContactsActivity();
        } else {
            logManager.logsForDebugging("DashBoardActivity::", "askForRecordAudioPermissions denied ");
        }
    }

    private void openContactsActivity() {
        Intent intent = new Intent(this, ContactsTabActivity.class);
        startActivity(intent);
    }

    /**
     * Reached only after the two earlier grants in the chain. Granting code 1 here deletes the
     * recording folder.
     */
    private void askForRecordingPermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(HomeDashBoardActivity.this, 1)) {
            CalloApp.deleteRecordingFolder();
        } else {
            logManager.logsForDebugging("DashBoardActivity::", "askForRecordingPermissions denied ");
        }
    }

    /**
     * The recording-finished state is cleared right after the history screen is launched.
     */
    private void openRecordings() {
        Intent recordActivity = new Intent(this, TransactionHistoryActivity.class);
        startActivity(recordActivity);
        clearRecordingFinishstate();
    }

    private void openSocialRecordings() {
        Intent game = new Intent(HomeDashBoardActivity.this, GameHubActivity.class);

        startActivity(game);
    }

    /**
     * Builds a new player for every preview and streams or reads sampleURL. Playback starts only
     * when the async prepare finishes, through the prepared listener.
     */
    private void initMediaPlayer(String sampleURL) {
        bgmediaPlayer = new MediaPlayer();
        bgmediaPlayer.setOnPreparedListener((mp) -> {
            playMedia();
        });

        // Returning false marks the error as unhandled, so MediaPlayer then also calls the
        // completion listener. stopMedia and resetCallerView therefore run twice after an error.
        bgmediaPlayer.setOnErrorListener((mediaPlayer, i, i1) -> {
            logManager.logsForDebugging("DashBoardActivity::", "on media player error-"+i+"extra--"+i1);
            stopMedia();
            resetCallerView();
            return false;
        });
        // Natural end of the preview: the player is torn down and the button label goes back to
        // its idle text.
        bgmediaPlayer.setOnCompletionListener((mp) -> {
            logManager.logsForDebugging("DashBoardActivity::", "on media completed-");
            stopMedia();
            resetCallerView();
        });
        bgmediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            bgmediaPlayer.reset();
            bgmediaPlayer.setDataSource(sampleURL);

        } catch (IOException e) {
            e.printStackTrace();
            bgmediaPlayer.stop();
        }
        // prepareAsync returns at once. Errors during preparation arrive through the error
        // listener above, not as exceptions here.
        bgmediaPlayer.prepareAsync();
    }

    /**
     * Logs a stop event with the background sound's name, or the plain event name if reading it
     * throws. It then stops the shared player and installs a new idle one.
     */
    private void stopMedia(){
        try {
            if (MagiccallUserManager.getInstance() != null && MagiccallUserManager.getInstance().getmCalloAmbianceSoundData() != null) {
                if((MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name() != null || !MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name().isEmpty())) {
                    FirebaseAnalytics.getInstance(this).logEvent("BG_Test_Stop_By_User_" + MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name(), null);
                    Branch.getInstance().userCompletedAction("BG_Test_Stop_By_User_" + MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name());
                }
            }
        }catch (Exception e){
            FirebaseAnalytics.getInstance(this).logEvent("BG_Test_Stop_By_User", null);
            Branch.getInstance().userCompletedAction("BG_Test_Stop_By_User");
        }
        if (bgmediaPlayer != null) {

            // stop and release run only while the player is playing.
            if (bgmediaPlayer.isPlaying()) {
                logManager.logsForDebugging("DashBoardActivity::", "stop played media called");
                bgmediaPlayer.stop();
                bgmediaPlayer.release();
            }
            logManager.logsForDebugging("DashBoardActivity::", "stop media called");
            // After this, bgmediaPlayer is a new, unprepared player rather than null, so later
            // null checks still pass.
            bgmediaPlayer = null;
            bgmediaPlayer = new MediaPlayer();
        }
    }



}
