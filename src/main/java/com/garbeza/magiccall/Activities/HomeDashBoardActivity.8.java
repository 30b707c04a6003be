package com.garbeza.magiccall.Activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.garbeza.linphoneupdated.core.CoreCallStateChangeListener;
import com.garbeza.magiccall.AsyncTask.RecLikeAsyncTask;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinish;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinishListener;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Helper.RoundedTransformation;
import com.garbeza.magiccall.Model.CalloRecordingModel;
import com.garbeza.magiccall.Model.CalloTrendingData;
import com.garbeza.magiccall.Model.CalloTricksData;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Model.CalloVoiceIntroData;
import com.garbeza.magiccall.Observer.DashboardCallback;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyBounceInterpolator;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import io.branch.referral.Branch;

import java.io.File;
import java.util.ArrayList;

public class HomeDashBoardActivity extends AppCompatActivity implements View.OnClickListener,
         CalloCallRecordingFinishListener, DashboardCallback, CoreCallStateChangeListener {

    /**
     * Static, so one trending player is shared by every dialog and activity instance.
     */
    private static MediaPlayer mediaPlayer;
    private ImageView pause_state;
    private ImageView play_state;
    CallOBaseUtils utils;

    CalloTricksData mTrendingTrick;
    CalloVoiceData mTrendingVoice;
    CalloVoiceIntroData mTrendingIntro;
    private ImageView iv_selected_voice;
    private ProgressBar trending_progress_bar;
    SeekBar popupSeekbar;
    private DebugLogManager logManager;
    private final Handler mHandler;
    private PowerManager.WakeLock wakeLock;
    private String imagePath;
    /**
     * Static player for the recording popup; the close button stops it and drops the reference.
     */
    private static MediaPlayer recMediaPlayer;

    boolean isRecordingPopUp;
    ActivityResultLauncher<String[]> permissionsLauncher;

    @Override
    public void onMessageReceived(String URL) {

    }

    /**
     * An empty list skips the launcher. The three permissions are then checked directly, opening
     * contacts only when all are granted and the snackbar otherwise.
     */
    private void askForPermissions(ArrayList<String> permissionsToRequest) {
        int permissionCount = permissionsToRequest.size();
        String[] permissions = new String[permissionCount];
        for (int i = 0; i < permissionCount; i++) {
            permissions[i] = permissionsToRequest.get(i);
        }
        if (permissionCount > 0) {
            permissionsLauncher.launch(permissions);
        } else {
            if (hasCallPhoneStatePermission() && hasMicPermission() && hasContactsPermission()) {
                openContactsActivity();
            } else {
                openSnackbar();
            }
        }
    }

    private boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void callOutgoingEarlyMedia(String callID) {

    }

    @Override
    public void callOutgoingRinging(String callID) {

    }

    @Override
    public void callIdle(String callId) {

    }

    /**
     * Non-static inner dialog that reads and writes the activity's fields. It shows either the
     * recording layout or the trending layout, chosen in onCreate by isRecordingPopUp.
     */
    public class CalloDemoPopUpDialog extends Dialog implements
            android.view.View.OnClickListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

        Context mContext;
        ProgressBar progressBar;
        String audioUrl = "";
        String audioSampleUrl = "";
        CalloRecordingModel mRecording;
        ImageView iconPlay;
        String recordingfile;
        String itemName;
        String recShareURL;
        String name;
        private ImageView iconLike;
        private ImageView iconUnlike;

        // Keeps the popup seek bar in step with the trending player
        private final Runnable mUpdateTimeTask = new Runnable() {

            public void run() {
                if (mediaPlayer != null) {
                    long totalDuration = mediaPlayer.getDuration();
                    long currentDuration = mediaPlayer.getCurrentPosition();

                    int progress = utils.getProgressPercentage(currentDuration, totalDuration);
                    popupSeekbar.setProgress(progress);
                }
                // Reposts itself every 100 ms even while mediaPlayer is null, so it keeps running
                // until mHandler.removeCallbacks(mUpdateTimeTask) is called.
                mHandler.postDelayed(this, 100);
            }
        };

        /**
         * Only this constructor resets isRecordingPopUp. The list constructor leaves the shared
         * activity field as it is.
         */
        public CalloDemoPopUpDialog(Context context) {
            super(context);
            isRecordingPopUp = false;
            utils = new CallOBaseUtils();
        }

        /**
         * Takes the first recording only, so the list must be non-empty or get(0) throws. The
         * caller extras come from the activity's own intent.
         */
        public CalloDemoPopUpDialog(Context context, ArrayList<CalloRecordingModel> mRecording) {
            super(context);
            mContext = context;
            imagePath = mRecording.get(0).getCover_img();

            String callerName = null;
            String ambience = null;

            if(getIntent().hasExtra("callerName")){

                callerName = getIntent().getExtras().getString("callerName");

                logManager.logsForDebugging("Recording caller Name", callerName);
            }


            // The prank extra is only logged and not kept.
            if(getIntent().hasExtra("callerprank")){

                String prank= getIntent().getExtras().getString("callerprank");

                logManager.logsForDebugging("Recording caller Prank", prank);
            }


            if(getIntent().hasExtra("callerambience")){

                ambience=getIntent().getExtras().getString("callerambience");

                logManager.logsForDebugging("Recording caller ambience", ambience);
            }



            // Display name rule: with no callerName, use the B-party number. Otherwise use
            // callerName, adding "-" and the ambience only when the ambience is non-empty and not
            // the text "null". For example, "Mom" with "Rain" gives "Mom-Rain". Only this branch
            // stores the name in MagiccallUserManager.
            if(callerName ==null) {

                name = mRecording.get(0).getbPartyNo();

                logManager.logsForDebugging("Recording Name old", name);
            }else{
                if(ambience!=null && !ambience.isEmpty() && !ambience.equalsIgnoreCase("null")){

                    name = callerName + "-" + ambience;
                } else {
                    name = callerName;
                }
                logManager.logsForDebugging("Recording Ambience Name", name);
                MagiccallUserManager.getInstance().setNewRecordingName(name);

            }

            this.mRecording = mRecording.get(0);
            this.recordingfile = mRecording.get(0).getRecordingdownloadURL();
            this.itemName = mRecording.get(0).getItem_name();
            this.recShareURL = mRecording.get(0).getShareUrl();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the 100 ms updater while the thumb is dragged so it does not overwrite the
            // user's position.
            mHandler.removeCallbacks(mUpdateTimeTask);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mHandler.removeCallbacks(mUpdateTimeTask);
            // Unlike the updater, this assumes mediaPlayer is non-null.
            int totalDuration = mediaPlayer.getDuration();
            // Converts the seek bar progress back to a position in milliseconds against the track
            // duration.
            int currentPosition = utils.progressToTimer(
                    seekBar.getProgress(), totalDuration);

            logManager.logsForDebugging("DashBoardActivity::", "curr pos= " + currentPosition);
            // forward or backward to certain seconds
            mediaPlayer.seekTo(currentPosition);
            updateProgressBar();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            logManager.logsForDebugging("DashBoardActivity::", "on completion");
            // stop() then reset() returns the player to the idle state, so it needs a new data
            // source before it can play again.
            mp.stop();
            mp.reset();

            findViewById(R.id.play_state).setVisibility(View.GONE);

            findViewById(R.id.pause_state).setVisibility(View.VISIBLE);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Must run before setContentView; Android rejects window features requested after
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);
            mFirebaseAnalytics.logEvent("After_Call_Page", null);

            Branch branch = Branch.getAutoInstance(HomeDashBoardActivity.this);
            branch.enableFacebookAppLinkCheck();

            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();

            // Called after getAutoInstance above, which sets up the instance that getInstance
            // returns.
            Branch branch2 = Branch.getInstance();
            branch2.setRequestMetadata("Device_Id", AppHelper.getInstance().getDeviceId());

            if (isRecordingPopUp) {
                setContentView(R.layout.rec_popup_layout);
                initializeRecordingPopUp();
            } else {
                // The trending views are looked up here because initializeDemoPopUpUI uses them
                // straight away.
                setContentView(R.layout.trending_popup_layout);
                trending_progress_bar = (ProgressBar) findViewById(R.id.trending_progress_bar);
                pause_state = (ImageView) findViewById(R.id.pause_state);
                play_state = (ImageView) findViewById(R.id.play_state);
                initializeDemoPopUpUI();
            }

        }

        private void initializeRecordingPopUp() {

            this.iconPlay = (ImageView) findViewById(R.id.btnPlay);
            this.iconLike = (ImageView) findViewById(R.id.btnlike);
            this.iconUnlike = (ImageView) findViewById(R.id.btnUnlike);
            progressBar = (ProgressBar) findViewById(R.id.rec_progress_bar);
            TextView recName = (TextView) findViewById(R.id.new_rec_name);

            // itemName must be non-null; an empty item name falls back to the derived caller name.
            if (itemName.isEmpty()) {
                recName.setText(name);
            } else {
                recName.setText(itemName);
            }

            findViewById(R.id.btnPlay).setOnClickListener(this);
            findViewById(R.id.btnShare).setOnClickListener(this);
            findViewById(R.id.btnWhatsappShare).setOnClickListener(this);
            findViewById(R.id.btnRecPopUpClose).setOnClickListener(this);
            findViewById(R.id.btnlike).setOnClickListener(this);
            findViewById(R.id.btnUnlike).setOnClickListener(this);

            ImageView mRecCoverImg = (ImageView) findViewById(R.id.recordingCover);
            //loading image starts

            if (imagePath != null && !imagePath.contentEquals("")) {
                Picasso.with(HomeDashBoardActivity.this).load(imagePath).fit().transform(new RoundedTransformation(20, 0)).placeholder(R.drawable.default_cover).into(mRecCoverImg);
            }

        }

        private void initializeDemoPopUpUI() {

            play_state.setOnClickListener(this);
            pause_state.setOnClickListener(this);

            trending_progress_bar.setVisibility(View.GONE);
            findViewById(R.id.trendingbtnCall).setOnClickListener(this);
            findViewById(R.id.btnAd).setOnClickListener(this);
            popupSeekbar = (SeekBar) findViewById(R.id.popupseekbar);
            popupSeekbar.setProgress(0);
            iv_selected_voice = (ImageView) findViewById(R.id.selected_voice);
            setTrendingData();

        }

        private void loadImage(String url) {
            if (url != null && !url.contentEquals("")) {
                Picasso.with(HomeDashBoardActivity.this).load(url).fit().placeholder
                        (R.drawable.image_default_profile).into(iv_selected_voice);

                Animation myAnim = AnimationUtils.loadAnimation(HomeDashBoardActivity.this, R.anim.bounce);
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                myAnim.setInterpolator(interpolator);
                iv_selected_voice.startAnimation(myAnim);
            }
        }

        /**
         * Order matters: each later non-empty list overwrites the earlier one's sample URL, image
         * and description, so intro wins over voice, and voice wins over trick. The voice branch
         * does not set audioUrl, so a trick's audioUrl survives a voice entry.
         */
        private void setTrendingData() {
            CalloTrendingData trendingData = CalloTrendingData.getInstance();
            String description = "";
            String imageURL = "";
            // Only the trick list is read without a null check; the voice and intro lists may be
            // null.
            if (trendingData.getmTrendingTricksList().size() > 0) {
                audioSampleUrl = trendingData.getmTrendingTricksList().get(0).getAudioSampleUrl();
                audioUrl = trendingData.getmTrendingTricksList().get(0).getTrick_audio_url();
                imageURL = trendingData.getmTrendingTricksList().get(0).getTrick_image_url();
                description = trendingData.getmTrendingTricksList().get(0).getDescription();
                mTrendingTrick = trendingData.getmTrendingTricksList().get(0);

                // The seek bar row is shown for a trick and hidden for a voice. An intro leaves it
                // as the earlier branch set it.
                findViewById(R.id.seekbarvoice).setVisibility(View.VISIBLE);
            }
            if ((trendingData.getmTrendingVoiceList() != null) && trendingData.getmTrendingVoiceList().size() > 0) {

                audioSampleUrl = trendingData.getmTrendingVoiceList().get(0).getAudioSampleUrl();
                imageURL = trendingData.getmTrendingVoiceList().get(0).getVoice_image_url();
                description = trendingData.getmTrendingVoiceList().get(0).getDescription();
                mTrendingVoice = trendingData.getmTrendingVoiceList().get(0);

                findViewById(R.id.seekbarvoice).setVisibility(View.GONE);
            }
            if ((trendingData.getmTrendingIntrosList() != null) && trendingData.getmTrendingIntrosList().size() > 0) {
                audioSampleUrl = trendingData.getmTrendingIntrosList().get(0).getAudioSampleUrl();
                audioUrl = trendingData.getmTrendingIntrosList().get(0).getVoiceintro_audio_url();
                imageURL = trendingData.getmTrendingIntrosList().get(0).getVoiceintro_image_url();
                description = trendingData.getmTrendingIntrosList().get(0).getDescription();
                mTrendingIntro = trendingData.getmTrendingIntrosList().get(0);

            }

            loadImage(imageURL);
            TextView desc = findViewById(R.id.shortDesc);
            desc.setText(description);

        }


        public void keepscreenon() {

            // Wake locks are reference counted by default, so the isHeld check keeps a second call
            // from adding an acquire that would need its own release. No timeout is given.
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }


        private void getSoundFile(final String strURL) {
            String name = "NA";
            // Takes the text after the last '/'. With no '/', lastIndexOf gives -1 and the whole
            // string is kept: "sounds/tick.mp3" gives "tick.mp3". An empty URL gives "NA".
            if (!strURL.isEmpty()) {
                name = strURL.substring(strURL.lastIndexOf('/') + 1);
            }

            logManager.logsForDebugging("DashBoardActivity::", "trending new" + name);
            final String fileName = name;
            // The download is started on the UI thread. If this is already the UI thread, it runs
            // at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downloadSoundFile(strURL, fileName);
                }
            });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.play_state:
                    playResumeTrendingAudio();
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);
                    mFirebaseAnalytics.logEvent("Played_Trending", null);
                    break;

                case R.id.pause_state:
                    pauseTrendingPlayer();
                    break;

                case R.id.btnAd:
                    resetTrendingAudio();
                    // Clears the shared trending singleton before closing.
                    CalloTrendingData.getInstance().clearTrendingData();
                    dismiss();
                    break;

                case R.id.btnRecPopUpClose:
                    if (recMediaPlayer != null) {
                        recMediaPlayer.stop();
                        recMediaPlayer = null;
                    }
                    // Clears the shared recording model before the popup closes.
                    CalloCallRecordingFinish.getInstance().setRecordingModel(null);
                    dismiss();
                    break;

                case R.id.btnPlay:
                    playRecording();
                    FirebaseAnalytics analyitics = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);
                    analyitics.logEvent("Played_Recording_After_call", null);
                    break;

                case R.id.trendingbtnCall:
                    FirebaseAnalytics analytics3 = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);
                    analytics3.logEvent("Trending_Call_Clicked", null);

                    // Picks the first non-null entry in the order trick, voice, intro, and stores
                    // it before the contacts screen is started.
                    if (mTrendingTrick != null)
                        MagiccallUserManager.getInstance().setmCalloTrickData(mTrendingTrick);
                    else if (mTrendingVoice != null)
                        MagiccallUserManager.getInstance().setmCalloVoiceData(mTrendingVoice);
                    else if (mTrendingIntro != null) {
                        MagiccallUserManager.getInstance().setmCalloVoiceIntroData(mTrendingIntro);
                    }
                    startContactsActivity();
                    // Runs after startContactsActivity, so the selection is already stored when
                    // the trending audio and data are reset.
                    resetTrendingAudio();
                    CalloTrendingData.getInstance().clearTrendingData();
                    dismiss();
                    break;
                case R.id.btnShare:

                    shareMagicCallRec();
                    break;

                case R.id.btnWhatsappShare:
                    FirebaseAnalytics mFirebaseAnalytics2 = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);
                    mFirebaseAnalytics2.logEvent("Whatsapp_Share_After_Call", null);

                    shareMagicCallRecWhatsappOnly();
                    break;

                // Choosing like removes the unlike listener, and the reverse, so only one side can
                // be chosen. The chosen button stays clickable and posts again on each tap.
                case R.id.btnlike:
                    iconLike.setImageResource(R.drawable.ic_like_sel);
                    postLikeApi("like");
                    iconUnlike.setOnClickListener(null);
                    break;
                case R.id.btnUnlike:
                    iconUnlike.setImageResource(R.drawable.ic_unlike_sel);
                    postLikeApi("unlike");
                    iconLike.setOnClickListener(null);
                    break;
            }
        }

        private void postLikeApi(String s) {
            new RecLikeAsyncTask(mContext, s).execute();

        }

        private void shareMagicCallRecWhatsappOnly() {
            if (mRecording != null) {
                String shareURL = mRecording.getShareUrl();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Limits the share to WhatsApp; when no activity handles it, the catch below shows
                // a toast.
                sendIntent.setPackage("com.whatsapp");
                // The WhatsApp body puts the URL on a new line; the general share below appends it
                // directly to the title.
                String shareBody = mContext.getResources().getString(R.string.social_share_title) + "\n " + shareURL;
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    getContext().startActivity(Intent.createChooser(sendIntent, mContext.getResources().getString(R.string.shareRec)));

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getContext(), getResources().getString(R.string.whatsappnotInstall), Toast.LENGTH_SHORT).show();
                }
                FirebaseAnalytics mFirebaseAnalytics2 = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);
                mFirebaseAnalytics2.logEvent("Share_Recording_After_Call", null);

            }
        }

        private void shareMagicCallRec() {

            if (mRecording != null) {
                String shareURL = mRecording.getShareUrl();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String shareBody = getResources().getString(R.string.social_share_title) + shareURL;

                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                getContext().startActivity(Intent.createChooser(sendIntent, mContext.getResources().getString(R.string.shareRec)));
                FirebaseAnalytics mFirebaseAnalytics2 = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);
                mFirebaseAnalytics2.logEvent("Share_Recording_After_Call", null);

            }
        }

        private void playRecording() {
            CallOFileManager fileManager = new CallOFileManager();
            // Overwrites the display name field with the recording's file name, which is used to
            // look up the local copy.
            name = mRecording.getFilename();
            logManager.logsForDebugging("DashBoardActivity::", "playRecording()-" + mRecording.getFilename());
            File file = fileManager.isFileExist(getContext(), name, ".MagicCall/Sounds");
            ImageView btnPlay = (ImageView) findViewById(R.id.btnPlay);
            progressBar = (ProgressBar) findViewById(R.id.rec_progress_bar);

            // A missing or zero-length local file is treated as absent, so the recording is
            // downloaded again and the progress bar shows in place of the play button.
            if (file != null && file.length() > 0) {
                btnPlay.setImageResource(R.drawable.play_active);
                playNewRecording(file, btnPlay);
            } else {
                btnPlay.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                downloadNewRecordingFile(mRecording.getRecordingdownloadURL(), name, progressBar, btnPlay);
            }
        }



}
}
