package com.garbeza.magiccall.Activities;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import com.garbeza.linphoneupdated.core.CoreCallStateChangeListener;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinishListener;
import com.garbeza.magiccall.Helper.CalloDownloadManager;
import com.garbeza.magiccall.Observer.DashboardCallback;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.IOException;

public class HomeDashBoardActivity extends AppCompatActivity implements View.OnClickListener, CalloCallRecordingFinishListener, DashboardCallback, CoreCallStateChangeListener {

    /**
     * Shared by every popup instance because it is static. Null means no prepared player, so the
     * next play builds and prepares a new one.
     */
    private static MediaPlayer mediaPlayer;

    // Background Recordings Player
    private static MediaPlayer recMediaPlayer;
    private final Handler mHandler = new Handler();
    private final Handler handler = new Handler();
    SeekBar popupSeekbar;
    CallOBaseUtils utils;
    private CalloDemoPopUpDialog demoPopUpDialog;
    private CalloDemoPopUpDialog recordingPopUp;
    private DebugLogManager logManager;
    private ProgressBar trending_progress_bar;
    private ImageView pause_state, play_state;
    boolean isMpPaused, isRecPaused;
    boolean isPopUpAudioDownloadInProgress;
    private DrawerLayout mDrawerLayout;
    private NavigationView uiNv_navigation;
    private boolean isReferralPopupOpened;

    public class CalloDemoPopUpDialog extends Dialog implements View.OnClickListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
        String audioUrl = "";

        ImageView iconPlay;
        private boolean playTrendingSound(File audioFile) {
            try {
                // A player is created and prepared only when none exists; otherwise start()
                // carries on from its current position.
                if (mediaPlayer == null) {
                    logManager.logsForDebugging("Audio Sample", audioFile.getName());
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                    mediaPlayer.prepare();
                    // On completion the player is reset and nulled, so the next tap rebuilds it
                    // from the file.
                    mediaPlayer.setOnCompletionListener(mp -> {
                        logManager.logsForDebugging("DashBoardActivity::", "Bottom media player on completion");
                        resetTrendingAudio();
                        play_state.setVisibility(View.VISIBLE);
                        pause_state.setVisibility(View.GONE);
                    });
                }
                mediaPlayer.start();
                // The bar runs 0..100, and progressToTimer turns that value into the millisecond
                // position that seekTo expects.
                popupSeekbar.setProgress(0);
                popupSeekbar.setMax(100);
                popupSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    // Seeking happens only when the thumb is released, not on every progress
                    // change during a drag.
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (mediaPlayer == null) {
                        } else {
                            popupSeekbar.setProgress(seekBar.getProgress());
                            int totalDuration = mediaPlayer.getDuration();
                            logManager.logsForDebugging("DashBoardActivity::", "Duration:::" + totalDuration);
                            int currentPosition = new CallOBaseUtils().progressToTimer(seekBar.getProgress(), totalDuration);
                            mediaPlayer.seekTo(currentPosition);
                        }
                    }
                });
                // Schedules mUpdateTimeTask on mHandler 100 ms from now.
                updateProgressBar();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        private void pauseTrendingPlayer() {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            isMpPaused = true;
            if (trending_progress_bar != null) {
                trending_progress_bar.setVisibility(View.GONE);
            }
            pause_state.setVisibility(View.GONE);
            play_state.setVisibility(View.VISIBLE);
        }

        private void resetTrendingAudio() {
            // Cancels the pending mUpdateTimeTask before the player is reset and dropped.
            mHandler.removeCallbacks(mUpdateTimeTask);
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer = null;
            }
            play_state.setVisibility(View.VISIBLE);
            pause_state.setVisibility(View.GONE);
            if (trending_progress_bar != null) {
                trending_progress_bar.setVisibility(View.GONE);
            }
            // The seekbar is looked up again in this dialog's own layout before it is zeroed.
            popupSeekbar = findViewById(R.id.popupseekbar);
            popupSeekbar.setProgress(0);
        }

        public void updateProgressBar() {
            mHandler.postDelayed(mUpdateTimeTask, 100);
        }

        /**
         * Acts as a toggle: pause if playing, resume if paused, otherwise reset and load the given
         * file from the start.
         */
        public void playNewRecording(File recordingAudioFile, ImageView imageView) {
            if (recMediaPlayer == null) {
                recMediaPlayer = new MediaPlayer();
            }
            // A null file while playing leaves playback running and the icon unchanged.
            if (recMediaPlayer.isPlaying()) {
                logManager.logsForDebugging("DashBoardActivity::", "mp playing : ");
                if (recordingAudioFile != null) {
                    logManager.logsForDebugging("DashBoardActivity::", "stoping mp : ");
                    recMediaPlayer.pause();
                    imageView.setImageResource(R.drawable.play_active);
                    isRecPaused = true;
                }
            } else {
                // isRecPaused tells a resume apart from a fresh start; a fresh start reloads the
                // data source.
                if (!isRecPaused) {
                    logManager.logsForDebugging("DashBoardActivity::", "mp not playing : ");
                    recMediaPlayer.reset();

                    // A null or missing file leaves the player reset with nothing loaded and
                    // nothing started.
                    if (recordingAudioFile == null) {
                    } else if (recordingAudioFile.exists()) {
                        try {
                            recMediaPlayer.setDataSource(recordingAudioFile.getAbsolutePath());
                            imageView.setImageResource(R.drawable.pause);
                            recMediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        keepscreenon();
                        recMediaPlayer.start();
                    }
                } else {
                    recMediaPlayer.start();
                    imageView.setImageResource(R.drawable.pause);
                    isRecPaused = false;
                }
            }
            // The listener is replaced on every call. After stop() the flag stays false, so the
            // next tap reloads the file.
            recMediaPlayer.setOnCompletionListener(mediaPlayer -> {
                if (recMediaPlayer != null) {
                    recMediaPlayer.stop();
                    imageView.setImageResource(R.drawable.play_active);
                }
            });
        }


        /**
         * The retry listener installed on failure replaces any click listener already on iv.
         */
        private void downloadNewRecordingFile(String uniqueId, String recName, ProgressBar pb, ImageView iv) {
            pb.setVisibility(View.VISIBLE);
            CalloDownloadManager.getInstance().downloadAndSaveFile(uniqueId, recName, "sound", (isSuccess, response, fromFile) -> {
                if (isSuccess) {
                    logManager.logsForDebugging("DashBoardActivity::", "downloadSoundFile : " + recName + " downloaded");
                    if (response != null && !response.contentEquals("")) {
                        // The callback's view updates go through handler, which was created with
                        // the activity.
                        handler.post(() -> {
                            pb.setVisibility(View.GONE);
                            iv.setVisibility(View.VISIBLE);
                            iv.setImageResource(R.drawable.play_active);
                        });
                    }
                } else {
                    logManager.logsForDebugging("DashBoardActivity::", "downloadSoundFile : " + recName + " not downloaded");
                    handler.post(() -> {
                        pb.setVisibility(View.GONE);
                        iv.setVisibility(View.VISIBLE);
                        iv.setImageResource(R.drawable.play);
                        // Retry the download on tap
                        iv.setOnClickListener(view -> downloadNewRecordingFile(uniqueId, recName, pb, iv));
                    });
                }
            });
        }



        public void pauseRecording() {
            if (recMediaPlayer != null) {
                if (recMediaPlayer.isPlaying()) {
                    iconPlay.setImageResource(R.drawable.play_active);
                    recMediaPlayer.pause();
                    isRecPaused = true;
                }
            }
        }
        /**
         * Expects mediaPlayer to be non-null. It seeks to the seekbar position before pausing, so
         * a resume continues from where the bar shows.
         */
        public void pauseAudio() {
            if (mediaPlayer.isPlaying()) {
                play_state.setVisibility(View.VISIBLE);
                pause_state.setVisibility(View.GONE);
            }
            int totalDuration = mediaPlayer.getDuration();
            int currentPosition = utils.progressToTimer(popupSeekbar.getProgress(), totalDuration);
            mediaPlayer.seekTo(currentPosition);
            mediaPlayer.pause();
        }

        private void playResumeTrendingAudio() {
            logManager.logsForDebugging("Audio URL", audioUrl);
            if (audioUrl == null || audioUrl.isEmpty()) {
            } else {
                // The cache name is the last path segment of the URL, e.g. ".../sounds/clip.mp3"
                // gives "clip.mp3".
                int lastindex = audioUrl.lastIndexOf("/");
                String name = audioUrl.substring(lastindex + 1);
                File audioFile = new CallOFileManager().isFileExist(HomeDashBoardActivity.this, name, ".MagicCall/Sounds");
                logManager.logsForDebugging("Audio File1", "" + audioFile);
                // A zero-length cached file counts as missing and is downloaded again.
                if (audioFile == null || !audioFile.exists() || audioFile.length() <= 0) {
                    // Not cached yet: show progress and download it
                    logManager.logsForDebugging("Audio File5", "" + audioFile);
                    isPopUpAudioDownloadInProgress = true;
                    if (trending_progress_bar != null) {
                        trending_progress_bar.setVisibility(View.VISIBLE);
                    }
                    pause_state.setVisibility(View.GONE);
                    // Both play and pause icons are hidden while downloading, so only the progress
                    // bar shows.
                    play_state.setVisibility(View.GONE);
                    getSoundFile(audioUrl);
                } else {
                    logManager.logsForDebugging("Audio File2", "" + audioFile);
                    // Starts fresh when there is no player or it was not paused by the user;
                    // otherwise it resumes the paused player.
                    if (mediaPlayer == null || !isMpPaused) {
                        if (playTrendingSound(audioFile)) {
                            logManager.logsForDebugging("Audio File4", "" + audioFile);
                            if (trending_progress_bar != null) {
                                trending_progress_bar.setVisibility(View.GONE);
                            }
                            pause_state.setVisibility(View.VISIBLE);
                            play_state.setVisibility(View.GONE);
                        }
                    } else {
                        mediaPlayer.start();
                        isMpPaused = false;
                        logManager.logsForDebugging("Audio File3", "" + audioFile);
                        if (trending_progress_bar !=null){
                            trending_progress_bar.setVisibility(View.GONE);
                        }
                        pause_state.setVisibility(View.VISIBLE);
                        play_state.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back is handled here and then still passed on to the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
            }
            return super.onKeyDown(keyCode, event);
        }

        @Override
        public void onBackPressed() {
            // Position updates stop first, whichever branch runs below.
            mHandler.removeCallbacks(mUpdateTimeTask);

            // A non-null recordingPopUp takes precedence: the demo dialog, drawer and referral
            // checks are then never reached.
            if (recordingPopUp != null) {
                if (recordingPopUp.isShowing()) {
                    if (recMediaPlayer != null) {
                        if (recMediaPlayer.isPlaying()) {
                            recMediaPlayer.stop();
                            // The player is dropped only if it was playing; a paused one is kept.
                            recMediaPlayer = null;
                        }
                    }
                    // Dismisses the dialog receiving the back press.
                    dismiss();
                }
            } else {
                if (demoPopUpDialog != null) {
                    if (demoPopUpDialog.isShowing()) {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                mediaPlayer = null;
                            }
                        }
                        dismiss();
                    }
                } else if (mDrawerLayout.isDrawerOpen(uiNv_navigation)) {
                    validateDrawer();
                } else if (isReferralPopupOpened) {
                    removeMobibattleReferralFragment();
                } else {
                    logManager.logsForDebugging("DashBoardActivity::", "else finish affinity");
                    // Finishes this activity and all activities below it in the task.
                    finishAffinity();
                }
            }
        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

    }
}
