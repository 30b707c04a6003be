package com.garbeza.magiccall.Activities;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.garbeza.linphoneupdated.LinphoneApplication;
import com.garbeza.linphoneupdated.core.CoreCallStateChangeListener;
import com.garbeza.magiccall.AsyncTask.CallErrorAsyncTask;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinish;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinishListener;
import com.garbeza.magiccall.Helper.CalloDownloadManager;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloAppPrefrences;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Model.Message;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Observer.DashboardCallback;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.ApiClient;
import com.garbeza.magiccall.Utils.ApiInterface;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import io.branch.referral.Branch;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeDashBoardActivity extends AppCompatActivity implements View.OnClickListener,
        CalloCallRecordingFinishListener,
        DashboardCallback,
        CoreCallStateChangeListener {
    /**
     * These players are static, so every instance of this activity shares them.
     */
    private static MediaPlayer bgmediaPlayer;
    private static MediaPlayer mediaPlayer;
    private static MediaPlayer bottomMediaPlayer;
    private final Handler handler;
    public int callingState;
    public boolean isAvatarImgAlreadyinProcess;
    ProgressDialog recordingProgressDialog;
    CalloAppPrefrences appPrefs;
    DatabaseCommands databaseCommands;
    boolean contactsPermissionFlag;
    boolean isBottomAudioDownloadInProgress;
    boolean isPopUpAudioDownloadInProgress;
    boolean isBottomMpPaused;
    private CalloVoiceData selectedVoice;
    private DebugLogManager logManager;
    private ProgressBar trending_progress_bar;
    private ImageView play_state, pause_state;
    private Timer inviteTimer;
    private String sampleURL, downloadSampleURL;
    private ProgressBar pBottomProgressbar;
    private ViewPager pager;
    int retryCount;
    private TextView uiTv_callerCall;
    private GifImageView uiGif_echoTest;

    private void playMedia() {
        if (MagiccallUserManager.getInstance() != null
                && MagiccallUserManager.getInstance().getmCalloAmbianceSoundData() != null) {
            String ambianceName = MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name();
            // With ambiance data but an empty or null name, no start event is logged.
            if (ambianceName != null && !ambianceName.isEmpty()) {
                FirebaseAnalytics.getInstance(this).logEvent("BG_Test_Start_By_User_" + ambianceName, null);
                Branch.getInstance().userCompletedAction("BG_Test_Start_By_User_" + ambianceName);
            }
        } else {
            FirebaseAnalytics.getInstance(this).logEvent("BG_Test_Start_By_User", null);
            Branch.getInstance().userCompletedAction("BG_Test_Start_By_User");
        }
        // Starts the shared background player only if it is not already playing. If it is still
        // not playing afterwards, the test call is stopped.
        if (bgmediaPlayer != null && !bgmediaPlayer.isPlaying()) {
            bgmediaPlayer.start();
        }
        //Play BG
        if (null != bgmediaPlayer && bgmediaPlayer.isPlaying()) {
            pBottomProgressbar.setVisibility(View.GONE);
            uiGif_echoTest.setOnClickListener(this);
            uiGif_echoTest.setVisibility(View.VISIBLE);
        } else {
            callerStopTestCall();
        }
    }

    private void openMediaPlayerView() {
        // Stops the preview player before the test call starts, so both do not play at once.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        callerStartTestCall();
    }

    public void startContactsActivity() {
        // Set before the permission check, so the permission flow knows the contacts action asked
        // for it.
        contactsPermissionFlag = true;
        checkandrequestPermissions();
    }


    public void startEcho() {
        FirebaseAnalytics.getInstance(this).logEvent("Echo_Test_Start_By_User_"+MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_name(), null);
        Branch.getInstance().userCompletedAction("Echo_Test_Start_By_User_"+MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_name());
        callingState = 0;
        // Preferences are reloaded here because getEchoAddress reads the server IP and port from
        // appPrefs.
        appPrefs = databaseCommands.getAppPreferences();
        // With no echo short code, the test does nothing and the UI is left unchanged.
        if (callEchoAllowed(appPrefs)) {
            changeEchoState(true);
            //Create UserAgent for calling
            createUserAgent();
            getEchoAddress();
            Log.d("EchoAddress",getEchoAddress());
            // An empty address means no call is placed, but the progress state set above stays
            // visible.
            if (!getEchoAddress().isEmpty()) {
                setEcho(true);
                // The listener is registered before the call starts, so the invite timer and state
                // callbacks reach this activity from the first state.
                LinphoneApplication.Companion.getCoreContext().setCallListener(this);
                CalloApp.startEcho(getEchoAddress());
            }
        }
    }

    private String createUserAgent() {
        HashMap<String, String> requestHash = new HashMap<>();
        requestHash.put("user", "ANDROID");
        requestHash.put("ccode", MagiccallUserManager.getCallOUserManager().getCountryCodeWithoutPlus());
        // The "ac" entry is added only for avatar voices.
        if (selectedVoice.getVoice_type().equalsIgnoreCase("avatar")) {

            requestHash.put("ac", String.valueOf(CalloApp.getCode(this, selectedVoice.getAvatarFrequency())));
        }
        logManager.logsForDebugging("UserAgent data", "--------" + requestHash);


        //Hash map to json to create userAgent
        String userAgent_ = CalloRequestHandler.getInstance().hashmaptoJSON(requestHash);
        LinphoneApplication.Companion.getCoreContext().setUserAgent(userAgent_);
        return userAgent_;
    }

    public boolean callEchoAllowed(CalloAppPrefrences appPrefs) {
        return (appPrefs.getEchoShortCode() != null) && !appPrefs.getEchoShortCode().isEmpty();
    }

    private void startInviteTimer() {

        logManager.logsForDebugging("DashBoardActivity::", "start invite timer");
        // Cancels any earlier timer first, so only one timeout is pending at a time.
        stopInviteTimer();
        inviteTimer = new Timer();
        // Runs on the Timer's own thread, not the UI thread. If no connect or stream state cancels
        // it within 30 * 1000 = 30000 ms, the echo test is stopped.
        inviteTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                logManager.logsForDebugging("DashBoardActivity::", "invite timer expired");
                stopEcho();
            }
        }, 30 * 1000);
    }

    private String getEchoAddress() {

        String echoShortCode = AppSharedPreferences.getInstance().getValueForKey(this, "echo_short_code");

        if (selectedVoice.getVoice_type().equals("avatar")) {
            // Avatar voices use a fixed suffix. Other voices insert their own short code, e.g.
            // echo code "12", voice code "34", server "h", port 5060 gives
            // "sip:1234999999999@h:5060".
            return "sip:" + echoShortCode + "99999999999" + "@" + appPrefs.getCallingServerIp() + ":" + appPrefs.getCallingServerPort();
        } else {
            return "sip:" + echoShortCode + selectedVoice.getVoice_short_code() + "999999999" + "@" + appPrefs.getCallingServerIp() + ":" + appPrefs.getCallingServerPort();
        }
    }

    public void uploadAvatarImage() {
        logManager.logsForDebugging("DashBoardActivity::", "uploadAvatarImage()");
        if (AppSharedPreferences.getInstance().getValueForKey(this, "upload_avatar_uid") != null && !AppSharedPreferences.getInstance().getValueForKey(this, "upload_avatar_uid").equalsIgnoreCase("")) {
            logManager.logsForDebugging("DashBoardActivity::", "uploadAvatarImage()-" + AppSharedPreferences.getInstance().getValueForKey(this, "upload_avatar_uid"));
            String imageString = AppSharedPreferences.getInstance().getValueForKey(this, "avatar_imagebase64");
            logManager.logsForDebugging("DashBoardActivity::", "uploadAvatarImage()- imageString :::" + imageString);

            // Skipped while an earlier upload is still running. Nothing is uploaded unless
            // upload_avatar_uid is non-empty.
            if (isAvatarImgAlreadyinProcess) {
                logManager.logsForDebugging("DashBoardActivity::", "uploadAvatarImage()- avatar_upload- avatar upload is already in process ");
            } else {
                logManager.logsForDebugging("DashBoardActivity::", "uploadAvatarImage()- isAvatarImgAlreadyinProcess :::" + isAvatarImgAlreadyinProcess);
                CalloApp.uploadAvatarOnServer(this, imageString);
            }
        } else {
            logManager.logsForDebugging("DashBoardActivity::", "uploadAvatarImage()- avatar_uid- not found");
        }
    }

    public void stopEcho() {
        logManager.logsForDebugging("DashBoardActivity::", "stopEcho()-STOPPED");
        FirebaseAnalytics.getInstance(this).logEvent("Echo_Test_Stop_By_User", null);
        Branch.getInstance().userCompletedAction("Echo_Test_Stop_By_User");
        // The echo flag is cleared before the call is torn down.
        setEcho(false);
        disconnectCall();
    }

    public void stopInviteTimer() {
        logManager.logsForDebugging("DashBoardActivity::", "stopInviteTimer()");
        if (inviteTimer != null) {
            inviteTimer.cancel();
            // Nulling the field makes repeated calls harmless, and a cancelled Timer cannot be
            // scheduled again.
            inviteTimer = null;
        }
    }

    public void changeEchoState(boolean isEchoOn) {
        // true shows the progress bar in place of the echo button. false restores the "speak"
        // label and the button.
        if (isEchoOn) {
            pBottomProgressbar.setVisibility(View.VISIBLE);
            uiGif_echoTest.setVisibility(View.GONE);
        } else {
            uiTv_callerCall.setText(getResources().getString(R.string.speak));
            pBottomProgressbar.setVisibility(View.GONE);
            uiTv_callerCall.setVisibility(View.VISIBLE);
            uiGif_echoTest.setVisibility(View.VISIBLE);
        }
    }

    public void disconnectCall() {
        stopInviteTimer();
        CalloApp.stopEcho();
    }

    private void clearRecordingFinishstate() {
        CalloCallRecordingFinish.getInstance().setRecordingModel(null);
        CalloCallRecordingFinish.getInstance().setCallRecordingFinishListener(null);
    }

    private boolean checkandShowCreditDialog() {
        boolean isCredit = false;
        Message creditMessage = CalloApp.getCallMessage();
        if (creditMessage != null && creditMessage.getUserAction() != null) {
            if (creditMessage.getUserAction().equals("No Action")) {
                CalloApp.setCallMessage(creditMessage);
            }
            // Returns true only when the alert was actually shown. A message is skipped while the
            // activity is finishing.
            if (!isFinishing()) {
                CallOBaseUtils baseUtility = new CallOBaseUtils();
                baseUtility.showCustomAlert(this, creditMessage.getUserMessage(), creditMessage.getUserAction());
                isCredit = true;
            }
        }
        return isCredit;
    }

    public void checkDeviceTokenSent() {
        String deviceToken = AppSharedPreferences.getInstance().getDeviceToken(this);
        logManager.logsForDebugging("DashBoardActivity::", "deviceToken : "+deviceToken);
        // When offline, nothing is sent and retryCount is left as it is.
        if (CallOBaseUtils.isInternetOn()) {
            boolean isSent = AppSharedPreferences.getInstance().getIsDeviceTokenSent(this);
            if (!isSent) {
                logManager.logsForDebugging("DashBoardActivity::", "Device Token : " + deviceToken);
                pushRegister();
            } else {
                retryCount = 0;
            }
        }
    }

    private void pushRegister() {
        String cCode = AppSharedPreferences.getInstance().getCallingCode();
        String countryCode;
        // If the stored calling code is null or empty, the user manager's country code is used
        // instead.
        if (cCode == null || cCode.equalsIgnoreCase("")) {
            countryCode = MagiccallUserManager.getInstance().getCountryCode();
        } else {
            countryCode = cCode;
        }

        JsonObject obj = new JsonObject();
        obj.addProperty("push_token", AppSharedPreferences.getInstance().getDeviceToken(this));
        obj.addProperty("calling_code", countryCode);

        if (CallOBaseUtils.isInternetOn()) {
            logManager.logsForDebugging("DashBoardActivity::", "hitpushRegister request: " + obj);
            hitpushRegister(obj);
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void hitpushRegister(JsonObject obj) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.pushRegisterToken(obj);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        logManager.logsForDebugging("DashBoardActivity::", "pushRegisterToken response: " + response.body());
                        String statusString = response.body().get("status").getAsString();
                        // Marked as sent only when the response status equals "success", ignoring
                        // case. Any other status, HTTP error or failure stores false, so
                        // checkDeviceTokenSent registers again next time.
                        AppSharedPreferences.getInstance().setIsDeviceTokenSent(HomeDashBoardActivity.this, statusString.equalsIgnoreCase("success"));
                    }
                } else {
                    AppSharedPreferences.getInstance().setIsDeviceTokenSent(HomeDashBoardActivity.this, false);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppSharedPreferences.getInstance().setIsDeviceTokenSent(HomeDashBoardActivity.this, false);
            }
        });
    }

    @Override
    public void onRecordingCompleted() {
        // The listener is cleared first, so this completion is handled only once.
        CalloCallRecordingFinish.getInstance().setCallRecordingFinishListener(null);
        logManager.logsForDebugging("DashBoardActivity::", "Call Recording complted");
        if (recordingProgressDialog != null) {
            recordingProgressDialog.dismiss();
            recordingProgressDialog.cancel();
        }
        // No alert is shown while the activity is finishing.
        if (!isFinishing()) {
            showLastCallRecordingAlert();
        }
    }


    public void setPagerIndex(int pagerIndex) {
        // true makes the pager scroll smoothly to the page.
        pager.setCurrentItem(pagerIndex, true);
    }

    @Override
    public void onUpdatePagerAtPos(int pos) {
        logManager.logsForDebugging("DashBoardActivity::", "onUpdatePagerAtPos :::::" + pos);

    }

    @Override
    public void callOutgoingInit(String callID) {
        startInviteTimer();
    }

    @Override
    public void callConnected(String callID) {
        stopInviteTimer();
        FirebaseAnalytics.getInstance(this).logEvent("Demo_play_success", null);
        changeEchoState(false);
        LinphoneApplication.Companion.isSpeakerOn(true);
    }

    @Override
    public void callPausing(String callID) {
        stopEcho();
    }

    @Override
    public void callPaused(String callID) {
        stopEcho();
    }

    @Override
    public void callResuming(String callID) {
        // Turns the speaker back on when the call resumes.
        LinphoneApplication.Companion.isSpeakerOn(true);
    }

    @Override
    public void callStreamsRunning(String callID) {
        stopInviteTimer();
        logManager.logsForDebugging("HomeDas:::","CalloCallStreamsRunning");
        FirebaseAnalytics.getInstance(this).logEvent("Demo_play_success", null);
        changeEchoState(false);
        LinphoneApplication.Companion.isSpeakerOn(true);
    }

    @Override
    public void callError(String error, String reason) {
        logManager.logsForDebugging("DashBoardActivity::", "finishing call : callocallerror and reason-" + reason);

        // Only I/O errors are reported through CallErrorAsyncTask. Every error still ends the echo
        // test and resets the view.
        if (error.contains("I/O error")) {
            FirebaseAnalytics.getInstance(this).logEvent("ECHO_IO_Error", null);
            logManager.logsForDebugging("DashBoardActivity::", "echo disconnected due to-" + error);
            CallErrorAsyncTask callErrorAsyncTask = new CallErrorAsyncTask(this, error);
            callErrorAsyncTask.execute();
        }

        stopEcho();
        resetCallerView();
    }

    @Override
    public void callReleased(String callID) {
        logManager.logsForDebugging("DashBoardActivity::", "callStateChanged()--finishing call : CallOCallReleased");
        stopEcho();
        resetCallerView();
    }

    @Override
    public void callEnd(String callID) {
        logManager.logsForDebugging("DashBoardActivity::", "finishing call : callocallend");
        stopEcho();
        resetCallerView();
    }

    private void downloadSoundFile(final String URL, final String filename) {
        CalloDownloadManager.getInstance().downloadAndSaveFile(URL, filename, "sound",
                (isDownloaded, file, sampleURL) -> {
                    // Stored before posting to the handler, so the check below compares against
                    // the URL this download reported.
                    HomeDashBoardActivity.this.downloadSampleURL = sampleURL;
                    // The UI flags and views are changed only inside this posted block, on the
                    // handler's thread.
                    handler.post(() -> {
                            if (!isDownloaded) {
                                logManager.logsForDebugging("Not Downloaded File", "--------------" + filename);
                            }
                            // Resumes playback only if the bottom player is still waiting and the
                            // finished file belongs to the sample currently selected, so a
                            // download for an earlier selection cannot start the wrong clip.
                            if (HomeDashBoardActivity.this.isBottomAudioDownloadInProgress && HomeDashBoardActivity.this.sampleURL.equalsIgnoreCase(downloadSampleURL)) {
                                HomeDashBoardActivity.this.isBottomAudioDownloadInProgress = false;
                                HomeDashBoardActivity.this.playResumeUserSelection();
                            }
                            if (HomeDashBoardActivity.this.isPopUpAudioDownloadInProgress) {
                                HomeDashBoardActivity.this.isPopUpAudioDownloadInProgress = false;
                                if (trending_progress_bar != null) {
                                    trending_progress_bar.setVisibility(View.GONE);
                                }
                                pause_state.setVisibility(View.GONE);
                                play_state.setVisibility(View.VISIBLE);
                                logManager.logsForDebugging("Downloaded PopUp Audio", "--------------" + filename);
                            }
                           });
                });
    }

    private void playResumeUserSelection() {
        // Clears the pending-download state first, so a download completing later no longer
        // matches and cannot trigger playback again.
        downloadSampleURL = "";
        isBottomAudioDownloadInProgress = false;
        if (sampleURL == null || sampleURL.isEmpty()) {
            return;
        }
        // Takes the text after the last slash, e.g. "a/b/clip.mp3" gives "clip.mp3"; with no
        // slash, lastIndexOf returns -1 and the whole URL is used.
        String filename = sampleURL.substring(sampleURL.lastIndexOf("/") + 1);
        CallOFileManager callOFileManager = new CallOFileManager();
        String path = ".MagicCall/Sounds";
        File file = callOFileManager.isFileExist(this, filename, path);
        if (file == null || !file.exists()) {
            startDownloadAudio(filename);
        } else {
            // A paused bottom player resumes from where it stopped instead of restarting the file.
            if (HomeDashBoardActivity.bottomMediaPlayer != null && isBottomMpPaused) {
                bottomMediaPlayer.start();
                isBottomMpPaused = false;
            } else {
                playSong(file);
            }
        }
    }

    private void startDownloadAudio(final String filename) {
        // Set before the connectivity check, so it stays true when offline and no download starts.
        isBottomAudioDownloadInProgress = true;
        if (CallOBaseUtils.isInternetOn()) {
            getSoundFile(sampleURL, filename);
        } else if (!isFinishing()) {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void getSoundFile(String URL, String filename) {
        // The download is always started from the UI thread.
        runOnUiThread(() -> downloadSoundFile(URL, filename));
    }

}
