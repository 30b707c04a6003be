package com.garbeza.magiccall.Activities;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garbeza.linphoneupdated.LinphoneApplication;
import com.garbeza.linphoneupdated.core.CoreCallStateChangeListener;
import com.garbeza.magiccall.Fragments.MobibattleReferralFragment;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinishListener;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Model.CouponHistory;
import com.garbeza.magiccall.Model.MagicCallShareModel;
import com.garbeza.magiccall.Observer.DashboardCallback;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.reciever.NetworkChangeReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import io.branch.referral.Branch;

import java.io.File;
import java.util.ArrayList;

public class HomeDashBoardActivity extends AppCompatActivity implements View.OnClickListener, CalloCallRecordingFinishListener,
        DashboardCallback, CoreCallStateChangeListener {

    public Snackbar snackBar;
    SeekBar bottomSeekBar;
    ArrayList<String> permissionsList;
     NetworkChangeReceiver networkChangedReceiver;
    private DebugLogManager logManager;
    private CoordinatorLayout mCoordinatorLayout;
    private long mLastClickTime;
    private CalloDemoPopUpDialog recordingPopUp;
    private boolean isReferralPopupOpened;
    private CalloDemoPopUpDialog demoPopUpDialog;
    private MobibattleReferralFragment mobibattleReferralFragment;
    /**
     * The players are static, so they are shared by every instance of this activity and outlive a
     * single instance.
     */
    private static MediaPlayer mediaPlayer;
    private static MediaPlayer recMediaPlayer;
    private static MediaPlayer bottomMediaPlayer;
    private static MediaPlayer bgmediaPlayer;
    private String sampleURL;
    private boolean isEcho;
    private boolean showLoader;

    private final Handler mHandler;
    /**
     * Replaces any current bottom player with a new one for the file and resets the seek bar to 0.
     * prepare() is synchronous, so by the time it returns the data source has been read or an
     * exception has been thrown.
     */
    public void playSong(File file) {
        try {
            logManager.logsForDebugging("DashBoardActivity::", "mediaplayer not playing : " + file.getAbsolutePath());
            if (bottomMediaPlayer != null) {
                bottomMediaPlayer.stop();
                bottomMediaPlayer.release();
                bottomMediaPlayer = null;
            }
            bottomSeekBar.setProgress(0);
            bottomMediaPlayer = new MediaPlayer();
            bottomMediaPlayer.setDataSource(file.getAbsolutePath());
            bottomMediaPlayer.prepare();

            logManager.logsForDebugging(">>>>>", "bottomMediaPlayer");
            bottomMediaPlayer.setOnPreparedListener(mp -> {
                bottomMediaPlayer.start();
                logManager.logsForDebugging(">>>>>>>>> --", "not empty" + file.length());
                updateProgressBar();
            });

            bottomMediaPlayer.setOnCompletionListener(mediaPlayer -> {
                logManager.logsForDebugging("DashBoardActivity::", "Bottom media player on completion");
                clearUserSelection();
            });

            bottomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (bottomMediaPlayer != null) {

                        bottomSeekBar.setProgress(seekBar.getProgress());
                        int totalDuration = bottomMediaPlayer.getDuration();
                        logManager.logsForDebugging("DashBoardActivity::", "Duration:::" + totalDuration);
                        // Seek bar progress is converted against the track duration (milliseconds,
                        // from MediaPlayer) into a position for seekTo.
                        int currentPosition = new CallOBaseUtils().progressToTimer(seekBar.getProgress(), totalDuration);
                        // forward or backward to certain seconds
                        bottomMediaPlayer.seekTo(currentPosition);
                    }
                }
            });
            // An empty file is only logged; the set-up above has already run for it.
            if (file.length() == 0) {
                logManager.logsForDebugging("sample --", "is empty" + file.length());

            }
        } catch (Exception e) {
            logManager.logsForDebugging("DashBoardActivity::", "mediaplayer exception not playing : " + file.getAbsolutePath());

            // Any failure while setting up the player triggers a re-download named after the last
            // path segment of sampleURL, so "a/b/voice.mp3" yields "voice.mp3". A URL with no "/"
            // gives lastIndexOf -1, so the whole string is used.
            startDownloadAudio(sampleURL.substring(sampleURL.lastIndexOf("/") + 1));
            e.printStackTrace();
        }
    }

    public void updateProgressBar() {
        logManager.logsForDebugging("DashBoardActivity::", "progressbar updated");
        // Schedules one progress tick 100 ms from now on mHandler. clearUserSelection cancels it
        // by removing mUpdateTimeTaskbottom.
        mHandler.postDelayed(mUpdateTimeTaskbottom, 100);
    }

    private final Runnable mUpdateTimeTaskbottom;

    /**
     * Stops echo when a voice is selected, then tears down the bottom and background players. It
     * is safe to call repeatedly because each player is checked for null first.
     */
    private void clearUserSelection() {
        if (CalloApp.isVoiceSelected()) {
            stopEcho();
        }

        // Pending progress ticks are cancelled before the bottom player is dropped, so no update
        // is scheduled after it is gone.
        mHandler.removeCallbacks(mUpdateTimeTaskbottom);

        if (bottomMediaPlayer != null) {
            bottomMediaPlayer.reset();
            bottomMediaPlayer = null;
        }

        if (bgmediaPlayer != null) {
            logManager.logsForDebugging("DashBoardActivity::", "stop bg media called");
            bgmediaPlayer.stop();
            bgmediaPlayer.release();
            bgmediaPlayer = null;
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        setInstance(this);
        MyAppContext.setInstance("HomeDashBoardActivity", this);

        logManager.logsForDebugging("DashBoardActivity::", "lifeCycle onStart()");
        if (CalloApp.isLoginLater) {
            checkAndUpdateAppData();
            CalloApp.isLoginLater = false;
        }
        // When "save_framed_recorded_video" is false, the recording folders are cleared on every
        // start. The pending framed video path is passed in preference to the frameless one, and
        // an empty string is passed when neither key holds a value.
        boolean voices_download_completed = AppSharedPreferences.getInstance().getBoolValueForKey(this, "save_framed_recorded_video");
        if (!voices_download_completed) {

            if (AppSharedPreferences.getInstance().getValueForKey(this, "pendingfinalVideo") != null && !AppSharedPreferences.getInstance().getValueForKey(this, "pendingfinalVideo").isEmpty() && !AppSharedPreferences.getInstance().getValueForKey(this, "pendingfinalVideo").equalsIgnoreCase("")) {
                AppHelper.deleteAllVideoRecDirs(AppSharedPreferences.getInstance().getValueForKey(this, "pendingfinalVideo"));

            } else if (AppSharedPreferences.getInstance().getValueForKey(this, "pendingwithoutframefinalVideo") != null && !AppSharedPreferences.getInstance().getValueForKey(this, "pendingwithoutframefinalVideo").isEmpty() && !AppSharedPreferences.getInstance().getValueForKey(this, "pendingwithoutframefinalVideo").equalsIgnoreCase("")) {
                AppHelper.deleteAllVideoRecDirs(AppSharedPreferences.getInstance().getValueForKey(this, "pendingwithoutframefinalVideo"));

            } else {
                AppHelper.deleteAllVideoRecDirs("");
            }

        } else {
            deleteMergedVideo();
        }
        CalloApp.currentActivity = "Dashboard";

        if (CalloApp.isImageSet) {
            uploadAvatarImage();
        }
        // fromAvatarScreen is cleared only together with createAvatarSuccess, so refreshData runs
        // once per successful avatar creation. Without a success the flag stays set and is checked
        // again on the next onStart.
        if (CalloApp.fromAvatarScreen) {

            if (AppSharedPreferences.getInstance().getBoolValueForKey(this, "createAvatarSuccess")) {

                refreshData();
                CalloApp.fromAvatarScreen = false;
                AppSharedPreferences.getInstance().setBoolValueForKey(this, false, "createAvatarSuccess");

            }
        }

        setNavigationHeader();
    }

    /**
     * Clears the recording folders only when tempVideo.mp4 exists under /.MagicCall/VideoRecord
     * and "save_recorded_video" is false.
     */
    private void deleteMergedVideo() {
        CallOFileManager fileManager = new CallOFileManager();
        File mergedfile = fileManager.isFileExist(this, "tempVideo.mp4", "/.MagicCall/VideoRecord");
        if (mergedfile != null && mergedfile.exists()) {
            if (!AppSharedPreferences.getInstance().getBoolValueForKey(this, "save_recorded_video")) {
                logManager.logsForDebugging("Merged Video Deleted:", CalloApp.getRecordingPath("tempVideo.mp4") + "");
                AppHelper.deleteAllVideoRecDirs("");
            }
        }

    }

    @Override
    protected void onStop() {
        logManager.logsForDebugging("DashBoardActivity::", "lifeCycle onStop : ");
        super.onStop();
        // The loader is shown again the next time the screen comes back.
        showLoader = true;

        if (demoPopUpDialog != null && demoPopUpDialog.isShowing()) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                demoPopUpDialog.pauseAudio();
            }
        }

        if (recordingPopUp != null && recordingPopUp.isShowing()) {
            if (recMediaPlayer != null && recMediaPlayer.isPlaying()) {
                recordingPopUp.pauseRecording();
            }
        }
        // The bottom player is torn down on stop only in echo mode; otherwise it stays as it is.
        if (bottomMediaPlayer != null) {
            if (isEcho()) {
                clearUserSelection();
            }
        }

        if (bgmediaPlayer != null) {
            stopMedia();
        }
    }


    @Override
    protected void onDestroy() {
        logManager.logsForDebugging("DashBoardActivity::", "lifeCycle onDestroy");
        super.onDestroy();
        // registerNetworkChangedBroadcast must have run before this point. unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        unregisterBroadcastReceiver();
        CalloApp.isCreditDialogClosed=true;
        logManager.logsForDebugging("DashBoardActivity::", "sstop Echo");
        if (demoPopUpDialog != null && demoPopUpDialog.isShowing()) {
            demoPopUpDialog.dismiss();
        }

        if (bgmediaPlayer != null) {
            stopMedia();
        }
        // Applies the same precedence as onStart: framed pending video first, then frameless,
        // otherwise an empty string.
        if (AppSharedPreferences.getInstance().getValueForKey(this, "pendingfinalVideo") != null && !AppSharedPreferences.getInstance().getValueForKey(this, "pendingfinalVideo").isEmpty() && !AppSharedPreferences.getInstance().getValueForKey(this, "pendingfinalVideo").equalsIgnoreCase("")) {
            AppHelper.deleteAllVideoRecDirs(AppSharedPreferences.getInstance().getValueForKey(this, "pendingfinalVideo"));

        } else if (AppSharedPreferences.getInstance().getValueForKey(this, "pendingwithoutframefinalVideo") != null && !AppSharedPreferences.getInstance().getValueForKey(this, "pendingwithoutframefinalVideo").isEmpty() && !AppSharedPreferences.getInstance().getValueForKey(this, "pendingwithoutframefinalVideo").equalsIgnoreCase("")) {
            AppHelper.deleteAllVideoRecDirs(AppSharedPreferences.getInstance().getValueForKey(this, "pendingwithoutframefinalVideo"));

        } else {
            AppHelper.deleteAllVideoRecDirs("");
        }
    }


    public void shareCallo(Context context) {

        String shareMessage = context.getResources().getString(R.string.sharetxt_one) + "\nwww.voiceapp.example";

        // The server-provided share text replaces the default only when both message and URL are
        // non-null.
        if (MagiccallUserManager.getInstance().getMagicCallShareModel() != null) {
            MagicCallShareModel magicCallShareModel = MagiccallUserManager.getInstance().getMagicCallShareModel();

            if (magicCallShareModel.getShareUrl() != null && magicCallShareModel.getShareMessage() != null) {
                shareMessage = magicCallShareModel.getShareMessage() + "\n" + magicCallShareModel.getShareUrl();
            }
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooserIntent = Intent.createChooser(sharingIntent, context.getString(R.string.share_chooser_text));
        chooserIntent = Intent.createChooser(chooserIntent, context.getResources().getString(R.string.share_chooser_text));
        // The result arrives with request code 103.
        startActivityForResult(chooserIntent, 103);
    }


    /**
     * Builds the tone string sent over the active call. An avatar with code 12 sends "a12#", and
     * another voice with short code 7 sends "b7#". getVoice_type() must be non-null.
     */
    public void sendDTMFs(CalloVoiceData calloVoiceData) {
        logManager.logsForDebugging("DashBoardActivity::", "sendDTMFs()out ");

        String dtmfNumber = "";
        if (calloVoiceData.getVoice_type().equalsIgnoreCase("avatar")) {
            int code = CalloApp.getCode(this, calloVoiceData.getAvatarFrequency());
            logManager.logsForDebugging("DashBoardActivity::", "sendDTMFs()" + calloVoiceData.getAvatarFrequency());
            dtmfNumber = "a" + code + "#";
        } else {
            dtmfNumber = "b" + calloVoiceData.getVoice_short_code() + "#";
        }

        LinphoneApplication.Companion.getCoreContext().sendDtmf(dtmfNumber);
    }

    private void showCustomViewSnackbar() {
        // The snackbar stays up until dismissed and is stretched to fill the coordinator layout
        // with no padding. The custom layout is inserted at index 0 of its view.
        final Snackbar mSnackBar = Snackbar.make(mCoordinatorLayout, "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout snackBarView = (Snackbar.SnackbarLayout) mSnackBar.getView();
        snackBarView.setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT));
        snackBarView.setPadding(0, 0, 0, 0);
        snackBarView.setBackgroundColor(getResources().getColor(R.color.colorfootergreen));
        View LayoutView = getLayoutInflater().inflate(R.layout.referearn_snackbar,
                null);

        LayoutView.findViewById(R.id.iv_close).setOnClickListener(view -> mSnackBar.dismiss());
        LayoutView.findViewById(R.id.ll_referclose).setOnClickListener(view -> {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);

            mFirebaseAnalytics.logEvent("Refer_Earn_Close_Click_From_Home", null);
            Branch.getInstance().userCompletedAction("Refer_Earn_Close_Click_From_Home");

            mSnackBar.dismiss();
        });
        TextView refereanrtxt = LayoutView.findViewById(R.id.tv_refernearnsubtitletext);
        Typeface face = ResourcesCompat.getFont(HomeDashBoardActivity.this, R.font.app_font);
        refereanrtxt.setTypeface(face);

        TextView mrefernearntitletxt = LayoutView.findViewById(R.id.tv_refernearntitletext);
        Button mearn = LayoutView.findViewById(R.id.activity_btn_earn);
        mrefernearntitletxt.setText(AppSharedPreferences.getInstance().getReferEarnTitle());
        mrefernearntitletxt.setTypeface(face);

        refereanrtxt.setText(AppSharedPreferences.getInstance().getRefernearnbottomtext());
        mearn.setTypeface(face);
        mearn.setText(AppSharedPreferences.getInstance().getReferEarnBottomButton());


        LayoutView.findViewById(R.id.snackbar_cardview).setOnClickListener(view -> {
            // The card and the earn button share mLastClickTime, so any tap within 1000 ms of the
            // last accepted one is ignored. A tap at 5000 ms blocks taps until 6000 ms.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                logManager.logsForDebugging("HomeDas:::", "SystemClock.elapsedRealtime() - mLastClickTime" + (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(HomeDashBoardActivity.this, RedeemCouponsActivity.class);
            startActivity(intent);
        });

        LayoutView.findViewById(R.id.activity_btn_earn).setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                logManager.logsForDebugging("HomeDas:::", "SystemClock.elapsedRealtime() - mLastClickTime" + (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);

            mFirebaseAnalytics.logEvent("Refer_Earn_Click_From_Home", null);
            Branch.getInstance().userCompletedAction("Refer_Earn_Click_From_Home");

            Intent intent = new Intent(HomeDashBoardActivity.this, RedeemCouponsActivity.class);
            startActivity(intent);
        });
        snackBarView.addView(LayoutView, 0);
        mSnackBar.show();
    }


    /**
     * Returns the number of stored coupons, or 0 when nothing is stored or the list is null or
     * empty. The stored JSON must include responseData, or getResponseData() is null.
     */
    public int getCouponsHistory() {
        CouponHistory couponHistory = null;
        if (AppSharedPreferences.getInstance().getcouponHistory() != null && !AppSharedPreferences.getInstance().getcouponHistory().isEmpty()) {
            Gson gson = new Gson();
            couponHistory = gson.fromJson(AppSharedPreferences.getInstance().getcouponHistory(), CouponHistory.class);

            if (couponHistory != null) {
                if (couponHistory.getResponseData().getCoupons() != null && couponHistory.getResponseData().getCoupons().size() > 0) {
                    return couponHistory.getResponseData().getCoupons().size();
                }
            }
        }

        return 0;
    }

    private void opentnc_activity() {
        Intent intent = new Intent(HomeDashBoardActivity.this,
                MagicCallTermsConditionActivity.class);
        startActivity(intent);
    }

    private void openprivacypolicy_activity() {
        Intent intent = new Intent(HomeDashBoardActivity.this,
                MagiccallPrivacyPolicy.class);
        startActivity(intent);
    }

    private void registerNetworkChangedBroadcast() {

        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangedReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        unregisterReceiver(networkChangedReceiver);
    }


    private void openMobibattleReferralFragment() {
        closeDrawer();
        // A new fragment is created on every call. It is placed on the back stack so Back removes
        // it, and isReferralPopupOpened records that it is showing.
        mobibattleReferralFragment = new MobibattleReferralFragment();

        if (!mobibattleReferralFragment.isAdded()) {
            // commitAllowingStateLoss lets this run after state has been saved, at the cost of the
            // change possibly being lost on restore.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_homecontainer, mobibattleReferralFragment).addToBackStack(null)
                    .attach(mobibattleReferralFragment).commitAllowingStateLoss();

            isReferralPopupOpened = true;
        }
    }

    /**
     * Removes the fragment and pops its back-stack entry. The field keeps its reference, so later
     * calls repeat the removal.
     */
    public void removeMobibattleReferralFragment() {
        if (mobibattleReferralFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(mobibattleReferralFragment);
            fragmentTransaction.commitAllowingStateLoss();
            fm.popBackStack();

            isReferralPopupOpened = false;
        }
    }


    /**
     * The action opens this app's system settings page with request code 332. The snackbar stays
     * until the user acts.
     */
    private void openSnackbar() {
        snackBar = Snackbar
                .make(findViewById(android.R.id.content),
                        getResources().getString(R.string.enable_settings),
                        Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(getResources().getColor(R.color.colorWhite))
                .setAction(getResources().getString(R.string.enable),
                        v -> {


                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivityForResult(intent, 332);
                        });
        snackBar.show();
    }

    /**
     * The has*Permission checks report only whether the permission is currently granted; none of
     * them requests it.
     */
    private boolean hasPhoneStatePermission() {
        boolean canReadPhoneState;

        canReadPhoneState = ContextCompat.checkSelfPermission(HomeDashBoardActivity.this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
        logManager.logsForDebugging("HomeDas:::", "canReadPhoneState::" + canReadPhoneState);
        return canReadPhoneState;
    }

    private boolean hasCallPhoneStatePermission() {
        boolean canCallPhoneState;

        canCallPhoneState = ContextCompat.checkSelfPermission(HomeDashBoardActivity.this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        logManager.logsForDebugging("HomeDas:::", "CALL_PHONE::" + canCallPhoneState);
        return canCallPhoneState;
    }

    private boolean hasContactsPermission() {
        boolean canReadContacts;

        canReadContacts = ContextCompat.checkSelfPermission(HomeDashBoardActivity.this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
        logManager.logsForDebugging("HomeDas:::", "canReadContacts::" + canReadContacts);
        return canReadContacts;
    }

    private boolean hasMicPermission() {
        boolean canRecordAudio;

        canRecordAudio = ContextCompat.checkSelfPermission(HomeDashBoardActivity.this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        logManager.logsForDebugging("HomeDas:::", "hasMicPermission canRecordAudio::" + canRecordAudio);
        return canRecordAudio;
    }

    /**
     * Hands permissionsList to askForPermissions as it is.
     */
    public void checkandrequestPermissions() {
            askForPermissions(permissionsList);

    }



}
