/*
 * Backs a scrolling list of call recordings: each row shows the contact name or number, duration
 * and date, a cover image and a play icon that either plays a sound file already in local storage
 * or downloads it first. All rows share one MediaPlayer, and three fields track the single
 * selected row: its position, its icon view and a "play"/"pause" state string. A tap on the play
 * icon looks up the file, then goes through managePlayIconState to playResumeAudio, pauseAudio or
 * stopCalloRecording, while updateIconStatus keeps the drawable and state string in step. Download
 * results come back through a callback and are posted to the main looper before any view is
 * touched. The context must be a CalloRecordingsActivity, because binding and the spotlight click
 * cast it unconditionally.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.CalloRecordingsActivity;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.CalloContactManager;
import com.garbeza.magiccall.Helper.CalloDownloadManager;
import com.garbeza.magiccall.Helper.RoundedTransformation;
import com.garbeza.magiccall.Model.CalloRecordingModel;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CalloRecordingsRecyclerAdapter extends RecyclerView.Adapter<CalloRecordingsRecyclerAdapter.RecordingsInfoHolder> {

    static final String TAG = CalloRecordingsRecyclerAdapter.class.getSimpleName();
    private Context mContext;
    private List<CalloRecordingModel> callorecordingsList;
    private static File currentPlayingFile;
    private CallOFileManager callOFileManager;
    /**
     * Null when no player exists; non-null means a prepared player that is playing or paused.
     * stopCalloRecording, the completion listener and a failed prepare release it and set it back
     * to null.
     */
    private MediaPlayer calloMediaPlayer = null;
    /**
     * "play" means the next tap on the selected row starts or resumes audio; "pause" means audio
     * is playing and the row shows play_white. Only updateIconStatus assigns it.
     */
    private String lastSelectedRecordingState = "play";
    /**
     * -1 means no row is selected; otherwise the list position whose audio is playing or paused.
     */
    private int lastSelectedRecordingPos = -1;
    /**
     * The play icon of the selected row, used to reset its drawable when another row is chosen or
     * playback stops.
     */
    private ImageView lastSelectedRecordingImage;
    /**
     * Bound to the main looper so the download callback can hand view changes to the UI thread.
     */
    Handler handler;
    private DebugLogManager logManager;

    public CalloRecordingsRecyclerAdapter(Context mContext, ArrayList<CalloRecordingModel> callorecordingsList) {
        this.mContext = mContext;
        this.callorecordingsList = callorecordingsList;
        this.callOFileManager = new CallOFileManager();
        this.handler = new Handler(Looper.getMainLooper());
        logManager = DebugLogManager.getInstance();
    }

    /**
     * Caches the row views found in the callo_recordings_adapter layout so binding does not search
     * the view tree again.
     */
    public static class RecordingsInfoHolder extends RecyclerView.ViewHolder {
        TextView recordingName, recordingDuration, recordingDateTime;
        ImageView recordingCover, iconPlay, iconShare, iconSpotLight;
        ProgressBar progressBar;

        public RecordingsInfoHolder(View view) {
            super(view);
            recordingName = view.findViewById(R.id.recName);
            recordingDuration = view.findViewById(R.id.recDuration);
            iconPlay = view.findViewById(R.id.play);
            recordingCover = view.findViewById(R.id.rec_cover);
            progressBar = view.findViewById(R.id.progress_bar);
            iconShare = view.findViewById(R.id.icon_rec_share);
            iconSpotLight = view.findViewById(R.id.icon_rec_spotlight);
        }
    }

    @Override
    public CalloRecordingsRecyclerAdapter.RecordingsInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.callo_recordings_adapter, parent, false);
        return new CalloRecordingsRecyclerAdapter.RecordingsInfoHolder(v);
    }

    @Override
    public void onBindViewHolder(CalloRecordingsRecyclerAdapter.RecordingsInfoHolder holder, int listPosition) {
        if (callorecordingsList != null && callorecordingsList.size() > 0) {
            CalloRecordingModel recordingModel = callorecordingsList.get(listPosition);
            if (recordingModel != null) {

                // The text is set only when both values are present, joined by two spaces, e.g.
                // "00:42  12 Jan 10:30".
                if (recordingModel.getRecordingDuration() != null && recordingModel.getRecordingDateTime() != null) {
                    holder.recordingDuration.setText(recordingModel.getRecordingDuration() + "  " + recordingModel.getRecordingDateTime());
                }

                // Every bind of a row with a party number asks the activity to check contact
                // permission before the name lookup. With contact "Ann" and item "Birthday" the
                // row reads "Ann - Birthday"; with no item it reads "Ann"; with no matching
                // contact it shows the raw number.
                if (recordingModel.getbPartyNo() != null) {
                    ((CalloRecordingsActivity) mContext).checkContactPermission();
                    String contactName = CalloContactManager.getInstance().getContactbyNumber(recordingModel.getbPartyNo());
                    String item_name = recordingModel.getItem_name();
                    if (contactName != null) {
                        if (item_name != null && !item_name.isEmpty())
                            holder.recordingName.setText(contactName + " - " + item_name);
                        else
                            holder.recordingName.setText(contactName);
                    } else holder.recordingName.setText(recordingModel.getbPartyNo());
                }


                // The storage location depends on the API level: Android 11 (R) and later use an
                // absolute app-specific path, while older versions pass a relative folder name.
                File videoFile = null;
                if (recordingModel.getFilename() != null && !recordingModel.getFilename().contentEquals("")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                        videoFile = callOFileManager.isFileExistHigherOS(mContext, recordingModel.getFilename(), "/storage/emulated/0/Android/data/com.garbeza.magiccall/files/Ringtones");

                    else
                        videoFile = callOFileManager.isFileExist(mContext, recordingModel.getFilename(), ".MagicCall/Sounds");


                    String coverURL = recordingModel.getCover_img();

                    logManager.logsForDebugging(TAG, "cover img url::" + coverURL);

                    // The cover is loaded only for a non-empty URL, scaled to fit, rounded and
                    // shown with a placeholder while loading.
                    if (coverURL != null && !coverURL.contentEquals("")) {
                        Picasso.get()
                                .load(coverURL)
                                .fit()
                                .transform(new RoundedTransformation(30, 0))
                                .placeholder(R.drawable.default_cover)
                                .into(holder.recordingCover);
                    }

                    // A holder rebound from a row that was downloading gets its icon back and its
                    // progress bar hidden.
                    holder.progressBar.setVisibility(View.GONE);
                    holder.iconPlay.setVisibility(View.VISIBLE);
                    // If this row is the selected one and audio is playing, it keeps the
                    // play_white look. lastSelectedRecordingImage is also pointed at this holder's
                    // view, so later icon resets reach the row that is actually on screen after
                    // recycling.
                    if (lastSelectedRecordingPos >= 0 && lastSelectedRecordingPos == listPosition
                            && lastSelectedRecordingState != null && lastSelectedRecordingState.equalsIgnoreCase("pause")) {
                        holder.iconPlay.setImageResource(R.drawable.play_white);
                        lastSelectedRecordingImage = holder.iconPlay;
                    } else {

                        /* Check if Sound already available in local storage instead of downloading Again.*/
                        if (videoFile != null && videoFile.length() > 0) {
                            holder.iconPlay.setVisibility(View.VISIBLE);
                            holder.iconPlay.setImageResource(R.drawable.play_rec);
                        } else {
                            holder.iconPlay.setImageResource(R.drawable.download_rec);
                        }
                    }
                }

                // Sharing does nothing for a null or empty share URL; otherwise it opens the share
                // chooser and logs an analytics event.
                holder.iconShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (recordingModel.getShareUrl() != null && !recordingModel.getShareUrl().isEmpty()) {

                            shareMagicCallRec(recordingModel.getShareUrl());
                            /* Log MagicCall Recording shared via FireBase */
                            CalloApp.getFirebaseAnalytics().logEvent("Share_Recording", null);
                        }
                    }
                });

                holder.iconSpotLight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Playback is stopped and the selection cleared before the share popup
                        // opens, so no row stays marked as playing behind it.
                        if (recordingModel.getFilename() != null) {
                            stopCalloRecording();
                            ((CalloRecordingsActivity) mContext).showShareRecordingPopUp(recordingModel.getFilename(), recordingModel.getRecordingdownloadURL());
                        }
                    }
                });

                holder.iconPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The file is looked up again at tap time because a download may have
                        // finished since the row was bound.
                        File videoFile = null;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                            videoFile = callOFileManager.isFileExistHigherOS(mContext, recordingModel.getFilename(), "/storage/emulated/0/Android/data/com.garbeza.magiccall/files/Ringtones");

                        else
                            videoFile = callOFileManager.isFileExist(mContext, recordingModel.getFilename(), ".MagicCall/Sounds");

                        if (videoFile != null && videoFile.length() > 0) {

                            holder.iconPlay.setVisibility(View.VISIBLE);

                            managePlayIconState(listPosition, holder.iconPlay, videoFile);
                        } else {
                            // With no usable file, the icon is swapped for the progress bar and a
                            // download starts if the device is online; otherwise only a toast is
                            // shown.
                            if (new CallOBaseUtils().isInternetOn()) {
                                holder.iconPlay.setVisibility(View.GONE);
                                holder.progressBar.setVisibility(View.VISIBLE);

                                // listPosition is the position captured when this row was bound.
                                downloadSoundFile(recordingModel.getRecordingdownloadURL(), recordingModel.getFilename(), holder.progressBar, holder.iconPlay, listPosition);
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a plain-text send intent whose body is the share title, a newline, then the URL, and
     * shows it through a chooser.
     */
    private void shareMagicCallRec(String shareURL) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, mContext.getResources().getString(R.string.social_share_title) + "\n" + shareURL);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(Intent.createChooser(sendIntent, mContext.getResources().getString(R.string.shareRec)));
    }

    /**
     * Example, starting with nothing selected: a tap on row 2 takes the else branch, marks row 2
     * "pause" and starts playback. A second tap finds state "pause", so it pauses and marks
     * "play". A third tap resumes the existing player. A tap on row 5 while row 2 is active resets
     * row 2's icon, stops and releases the player, then starts row 5 from the beginning.
     */
    public void managePlayIconState(int currentPosition, ImageView playPauseImage, File videoFile) {
        if (lastSelectedRecordingPos == currentPosition) {
            Log.i(TAG, "manageIconState : same lastSelectedPosition : " + lastSelectedRecordingPos);

            if (lastSelectedRecordingState.equalsIgnoreCase("play")) {
                playResumeAudio(videoFile, playPauseImage);
                updateIconStatus(playPauseImage, IconState.ICON_STATE_PAUSE);
            } else {
                pauseAudio();
                updateIconStatus(playPauseImage, IconState.ICON_STATE_PLAY_ACTIVE);
            }
        } else {
            if (lastSelectedRecordingPos >= 0) {
                Log.i(TAG, "manageIconState : remove same lastSelectedPosition : " + lastSelectedRecordingPos);

                updateIconStatus(lastSelectedRecordingImage, IconState.ICON_STATE_PLAY_ACTIVE);
                // The position is cleared before stopCalloRecording, which also resets the old
                // icon and nulls the stored image, before the new row is recorded below.
                lastSelectedRecordingPos = -1;
                stopCalloRecording();
            }

            Log.i(TAG, "manageIconState : new currentPosition : " + currentPosition);

            updateIconStatus(playPauseImage, IconState.ICON_STATE_PAUSE);
            lastSelectedRecordingPos = currentPosition;

            lastSelectedRecordingImage = playPauseImage;
            playResumeAudio(videoFile, playPauseImage);
        }
    }

    /**
     * This is the only place the state string changes, so the drawable and
     * lastSelectedRecordingState always move together.
     */
    private void updateIconStatus(final ImageView playPauseImage, final IconState iconState) {
        switch (iconState) {
            case ICON_STATE_PLAY_ACTIVE:
                playPauseImage.setImageResource(R.drawable.play_rec);
                lastSelectedRecordingState = "play";
                break;
            case ICON_STATE_PAUSE:
                playPauseImage.setImageResource(R.drawable.play_white);
                lastSelectedRecordingState = "pause";
                break;
        }
    }

    /**
     * The progress bar is shown again here so a retry from the failure listener also shows
     * progress.
     */
    final void downloadSoundFile(final String downloadURL, final String fileName, final ProgressBar progressBar, final ImageView iconPlayRecording, final int position) {
        progressBar.setVisibility(View.VISIBLE);

        CalloDownloadManager.getInstance().downloadAndSaveFile(downloadURL, fileName, "sound", new CalloDownloadManager.OnDownloadFinished() {
            @Override
            public void onDownloadFinished(boolean downloadState, String filePath, String finishedURL) {
                if (downloadState) {
                    DebugLogManager.getInstance().logsForError(TAG, "downloadSoundFile : " + fileName + " downloaded");

                    // On success the row returns to play_rec. Its bind-time click listener is
                    // still attached, and its next tap finds the file and plays it.
                    if (filePath != null && !filePath.contentEquals("")) {
                        handler.post(() -> {
                            progressBar.setVisibility(View.GONE);
                            iconPlayRecording.setVisibility(View.VISIBLE);
                            iconPlayRecording.setImageResource(R.drawable.play_rec);
                        });
                    }
                } else {
                    DebugLogManager.getInstance().logsForError(TAG, "downloadSoundFile : " + fileName + " not downloaded");
                    // On failure the row returns to download_rec, and its click listener is
                    // replaced with a direct retry of this download. The row keeps the retry
                    // listener until it is bound again.
                    handler.post(() -> {
                        progressBar.setVisibility(View.GONE);
                        iconPlayRecording.setVisibility(View.VISIBLE);
                        iconPlayRecording.setImageResource(R.drawable.download_rec);
                        iconPlayRecording.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                downloadSoundFile(downloadURL, fileName, progressBar, iconPlayRecording, position);
                            }
                        });
                    });
                }
            }
        });
    }


    /**
     * Does nothing when no player exists; otherwise resets the selected icon, clears the
     * selection, then stops and releases the player.
     */
    public void stopCalloRecording() {
        if (calloMediaPlayer != null) {
            if (lastSelectedRecordingImage != null) {
                updateIconStatus(lastSelectedRecordingImage, IconState.ICON_STATE_PLAY_ACTIVE);
            }
            lastSelectedRecordingPos = -1;
            lastSelectedRecordingImage = null;
            calloMediaPlayer.stop();
            calloMediaPlayer.release();
            calloMediaPlayer = null;
        }
    }

    /**
     * Only pauses, keeping the player and its position, so the next playResumeAudio call resumes
     * from the same point.
     */
    public void pauseAudio() {
        if (calloMediaPlayer != null && calloMediaPlayer.isPlaying()) {
            calloMediaPlayer.pause();
        }
    }

    /**
     * Returns 0 for both a null list and an empty list.
     */
    @Override
    public int getItemCount() {
        if (callorecordingsList != null && callorecordingsList.size() > 0)
            return callorecordingsList.size();
        else
            return 0;
    }


    /**
     * With an existing player, playback resumes where it paused and the activity keeps the screen
     * on. Otherwise a new player is created, given a completion listener and prepared
     * synchronously from the file's path before starting. An IOException releases the player and
     * sets it back to null, so the next call tries again from scratch.
     */
    public void playResumeAudio(File videoFile, final ImageView iconPlay) {
        if (calloMediaPlayer != null) {
            if (mContext instanceof CalloRecordingsActivity) {
                ((CalloRecordingsActivity) mContext).keepscreenon();
            }
            calloMediaPlayer.start();
        } else {
            /* Log Playing Recording via FireBase */
            CalloApp.getFirebaseAnalytics().logEvent("Play_Recording_From_List", null);
            calloMediaPlayer = new MediaPlayer();
            // On completion the player is released and dropped, so the next playResumeAudio
            // prepares the file from the start, and the row icon and state are set back to play.
            calloMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (calloMediaPlayer != null) {
                        calloMediaPlayer.stop();
                        calloMediaPlayer.release();
                    }
                    calloMediaPlayer = null;
                    updateIconStatus(iconPlay, IconState.ICON_STATE_PLAY_ACTIVE);
                }
            });
            currentPlayingFile = videoFile;
            // The icon changes to the playing look before the file is prepared.
            iconPlay.setImageResource(R.drawable.play_white);
            if (videoFile.exists()) {
                try (FileInputStream fis = new FileInputStream(videoFile)) {
                    calloMediaPlayer.setDataSource(videoFile.getAbsolutePath());
                    calloMediaPlayer.prepare();
                    calloMediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    calloMediaPlayer.release();
                    calloMediaPlayer = null;
                }
            }
        }
    }


    // Manage current PlayPause Status and Last Position
    public enum IconState {
        /**
         * PLAY_ACTIVE pairs with play_rec and state "play"; PAUSE pairs with play_white and state
         * "pause".
         */
        ICON_STATE_PLAY_ACTIVE, ICON_STATE_PAUSE
    }
}
