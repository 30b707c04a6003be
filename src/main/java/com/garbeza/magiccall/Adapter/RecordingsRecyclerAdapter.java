/*
 * Lists call recordings, each row showing a contact name or number, duration and date, cover art,
 * and a play icon that either plays a local audio file or first downloads it. The adapter holds
 * one MediaPlayer. lastSelectedRecordingPos, lastSelectedRecordingImage and
 * lastSelectedRecordingState record which row owns it and whether that row's next tap plays or
 * pauses. A play tap resolves the file through CallOFileManager, using a different lookup on API
 * 30 and above, then goes through managePlayIconState, which stops another row's playback before
 * starting the new one. Missing files are fetched with CalloDownloadManager, and their UI updates
 * are posted to a main-looper Handler. Share taps open a chooser, and spotlight taps hand the
 * recording to RecordingsActivity.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.RecordingsActivity;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.CalloDownloadManager;
import com.garbeza.magiccall.Helper.MagiccallContactManager;
import com.garbeza.magiccall.Helper.RoundedTransformation;
import com.garbeza.magiccall.Model.CalloRecordingModel;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecordingsRecyclerAdapter extends RecyclerView.Adapter<RecordingsRecyclerAdapter.RecordingsInfoHolder> {

    /**
     * Cast to RecordingsActivity without a check during binding and in the spotlight click, so the
     * adapter must be created with that activity.
     */
    private Context mContext;
    private List<CalloRecordingModel> callorecordingsList;
    private static final String TAG = RecordingsRecyclerAdapter.class.getSimpleName();
    /**
     * Null when nothing is loaded; created in playResumeAudio and released by stopCalloRecording,
     * by the completion listener or after a failed prepare.
     */
    private MediaPlayer calloMediaPlayer = null;
    private ImageView lastSelectedRecordingImage; //play icon of the currently selected recording
    /**
     * Written only by updateIconStatus: "play" means the selected row's next tap starts or resumes
     * playback, and "pause" means it pauses.
     */
    private String lastSelectedRecordingState = "play";
    private int lastSelectedRecordingPos = -1; //list position of the currently selected recording
    /**
     * Static, so it is shared by every instance; it records the file given to the most recently
     * created player.
     */
    private static File currentPlayingFile;
    private CallOFileManager callOFileManager;
    private DebugLogManager logManager;
    /**
     * Bound to the main looper so download callbacks can touch row views.
     */
    private Handler handler;

    public RecordingsRecyclerAdapter(Context mContext, ArrayList<CalloRecordingModel> callorecordingsList) {
        this.mContext = mContext;
        this.callorecordingsList = callorecordingsList;
        callOFileManager = new CallOFileManager();
        handler = new Handler(Looper.getMainLooper());
        logManager = DebugLogManager.getInstance();
    }

    @NonNull
    @Override
    public RecordingsInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.callo_recordings_adapter, parent, false);
        return new RecordingsInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordingsInfoHolder holder, int position) {

        // A null or empty list binds nothing; getItemCount reports 0 in the same case.
        if (callorecordingsList != null && callorecordingsList.size() > 0) {

            CalloRecordingModel recordingModel = callorecordingsList.get(position);
            if (recordingModel != null) {

                if (recordingModel.getRecordingDuration() != null && recordingModel.getRecordingDateTime() != null) {
                    // Shown only when both values exist, as the duration, two spaces, then the
                    // date-time text.
                    holder.recordingDuration.setText(recordingModel.getRecordingDuration() + "  " + recordingModel.getRecordingDateTime());
                }

                // The permission check runs on every bind of a row with a number. A found contact
                // gives "name" or "name - item" when the item name is non-empty; otherwise the raw
                // number is shown.
                if (recordingModel.getbPartyNo() != null) {
                    ((RecordingsActivity) mContext).checkContactPermission();
                    String name = MagiccallContactManager.getInstance().getContactbyNumber(recordingModel.getbPartyNo());
                    String itemName = recordingModel.getItem_name();
                    if (name != null) {
                        if (itemName != null && !itemName.isEmpty()) {
                            holder.recordingName.setText(name + " - " + itemName);
                        } else {
                            holder.recordingName.setText(name);
                        }
                    } else {
                        holder.recordingName.setText(recordingModel.getbPartyNo());
                    }
                }

                File file = null;
                // Cover art and icon state are updated only for rows with a non-empty filename;
                // other rows keep whatever the recycled views last showed.
                if (recordingModel.getFilename() != null && !recordingModel.getFilename().contentEquals("")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // On API 30 and above the file is looked up under an absolute app-specific
                        // directory; older versions pass a relative folder name to a different
                        // lookup.
                        file = callOFileManager.isFileExistHigherOS(mContext, recordingModel.getFilename(), "/storage/emulated/0/Android/data/com.garbeza.magiccall/files/Ringtones");
                    } else {
                        file = callOFileManager.isFileExist(mContext, recordingModel.getFilename(), ".MagicCall/Sounds");
                    }

                    String coverImgUrl = recordingModel.getCover_img();
                    logManager.logsForDebugging(TAG, "cover img url::" + coverImgUrl);
                    if (coverImgUrl != null && !coverImgUrl.contentEquals("")) {
                        Picasso.get()
                                .load(coverImgUrl)
                                .fit()
                                .transform(new RoundedTransformation(30, 0))
                                .placeholder(R.drawable.default_cover)
                                .into(holder.recordingCover);
                    } else {
                        // Cancels any pending load for this recycled view, so a late image from a
                        // previous row cannot replace the default cover.
                        Picasso.get().cancelRequest(holder.recordingCover);
                        holder.recordingCover.setImageResource(R.drawable.default_cover);
                    }

                    // The row that is currently playing (state "pause") gets the pause icon back.
                    // The shared icon reference is re-pointed at this holder's view, because a
                    // recycled view may now be the one showing that row.
                    if (lastSelectedRecordingPos >= 0 && lastSelectedRecordingPos == position
                            && lastSelectedRecordingState != null && lastSelectedRecordingState.equalsIgnoreCase("pause")) {
                        holder.iconPlay.setImageResource(R.drawable.play_white);
                        lastSelectedRecordingImage = holder.iconPlay;
                    } else if (file != null && file.length() > 0) {
                        holder.iconPlay.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.iconPlay.setImageResource(R.drawable.play_rec);
                    } else {
                        holder.iconPlay.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.iconPlay.setImageResource(R.drawable.download_rec);
                    }
                }

                holder.iconShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing happens without a share URL; otherwise the chooser opens and an
                        // analytics event is logged.
                        if (recordingModel.getShareUrl() != null && !recordingModel.getShareUrl().isEmpty()) {
                            shareMagicCallRec(recordingModel.getShareUrl());
                            FirebaseAnalytics.getInstance(mContext).logEvent("Share_Recording", null);
                        }
                    }
                });

                holder.iconSpotLight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (recordingModel.getFilename() != null) {
                            // Any playback is stopped before the popup opens, which also resets
                            // the selected row's icon.
                            stopCalloRecording();
                            ((RecordingsActivity) mContext).showShareRecordingPopUp(recordingModel.getFilename(), recordingModel.getRecordingdownloadURL());
                        }
                    }
                });

                holder.iconPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {  //manage the clicks on Play icon in recordings list
                        // The file is looked up again at click time, because a download may have
                        // finished since this row was bound.
                        File file1 = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            file1 = callOFileManager.isFileExistHigherOS(mContext, recordingModel.getFilename(), "/storage/emulated/0/Android/data/com.garbeza.magiccall/files/Ringtones");
                        } else {
                            file1 = callOFileManager.isFileExist(mContext, recordingModel.getFilename(), ".MagicCall/Sounds");
                        }
                        if (file1 != null && file1.length() > 0) {
                            holder.iconPlay.setVisibility(View.VISIBLE);
                            managePlayIconState(position, holder.iconPlay, file1);
                        } else {
                            if (CallOBaseUtils.isInternetOn()) {
                                // The progress bar replaces the icon until the download callback
                                // restores it.
                                holder.iconPlay.setVisibility(View.GONE);
                                holder.progressBar.setVisibility(View.VISIBLE);
                                downloadSoundFile(recordingModel.getRecordingdownloadURL(), recordingModel.getFilename(), holder.progressBar, holder.iconPlay, position);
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
     * Sends plain text made of the share title, a newline and the URL, offered through a system
     * chooser.
     */
    private void shareMagicCallRec(String downloadURL) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, mContext.getResources().getString(R.string.social_share_title) + "\n" + downloadURL);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(Intent.createChooser(shareIntent, mContext.getResources().getString(R.string.shareRec)));
    }

    /**
     * Same row: state "play" resumes or starts playback and switches to "pause", while state
     * "pause" pauses and switches back to "play". Different row: the old row's icon is reset,
     * playback stops, and this row becomes selected and starts. For example, with row 2 playing,
     * tapping row 2 pauses it, tapping row 2 again resumes it, and tapping row 5 stops row 2 and
     * plays row 5's file.
     */
    public void managePlayIconState(int currentPosition, ImageView iconplay, File soundFile) {
        if (lastSelectedRecordingPos == currentPosition) {
            Log.i(TAG, "manageIconState : same lastSelectedPosition : " + lastSelectedRecordingPos);
            if (lastSelectedRecordingState.equalsIgnoreCase("play")) {
                playResumeAudio(soundFile, iconplay);
                updateIconStatus(iconplay, IconState.ICON_STATE_PAUSE);

            } else {
                pauseAudio();
                updateIconStatus(iconplay, IconState.ICON_STATE_PLAY_ACTIVE);
            }
        } else {
            if (lastSelectedRecordingPos >= 0) {
                Log.i(TAG, "manageIconState : remove same lastSelectedPosition : " + lastSelectedRecordingPos);
                updateIconStatus(lastSelectedRecordingImage, IconState.ICON_STATE_PLAY_ACTIVE);
                // Cleared here as well as in stopCalloRecording, because that method does nothing
                // when the player is already null, for example after playback completed.
                lastSelectedRecordingPos = -1;
                stopCalloRecording();
            }
            Log.i(TAG, "manageIconState : new currentPosition : " + currentPosition);
            updateIconStatus(iconplay, RecordingsRecyclerAdapter.IconState.ICON_STATE_PAUSE);

            lastSelectedRecordingPos = currentPosition;
            lastSelectedRecordingImage = iconplay;
            playResumeAudio(soundFile, iconplay);
        }
    }

    /**
     * Keeps the icon and lastSelectedRecordingState in step, since managePlayIconState chooses
     * play or pause from that state alone.
     */
    private void updateIconStatus(ImageView iconImg, RecordingsRecyclerAdapter.IconState state) {
        switch (state) {
            case ICON_STATE_PLAY_ACTIVE:
                iconImg.setImageResource(R.drawable.play_rec);   //show the play icon while audio is not playing
                lastSelectedRecordingState = "play";  //next click plays the audio
                break;

            case ICON_STATE_PAUSE:
                iconImg.setImageResource(R.drawable.play_white); //show the pause icon while audio is playing
                lastSelectedRecordingState = "pause"; //next click pauses the audio
                break;
        }
    }

    public enum IconState {
        ICON_STATE_PLAY_ACTIVE,
        ICON_STATE_PAUSE,
    }

    /**
     * On success the icon shows play, but playback waits for a click. On failure the icon shows
     * download, and its click listener is replaced by one that plays the local file if it now
     * exists, and otherwise calls this method again.
     */
    private void downloadSoundFile(String downloadURL, String fileName, ProgressBar progressBar, ImageView iconPlayRecording, int position) {
        progressBar.setVisibility(View.VISIBLE);
        // Every view change from the callback is posted to the main-thread handler, whatever
        // thread the callback runs on. A success with a null or empty path posts nothing, so the
        // progress bar stays visible.
        CalloDownloadManager.getInstance().downloadAndSaveFile(downloadURL, fileName,"sound", new CalloDownloadManager.OnDownloadFinished() {
            @Override
            public void onDownloadFinished(boolean isDownloaded, String downloadedFilePath, String savedFileName) {
                if (isDownloaded) {
                    DebugLogManager.getInstance().logsForError(TAG, "downloadSoundFile : " + fileName + " downloaded");
                    if (downloadedFilePath != null && !downloadedFilePath.contentEquals("")) {
                        handler.post(() -> {
                            progressBar.setVisibility(View.GONE);
                            iconPlayRecording.setVisibility(View.VISIBLE);
                            iconPlayRecording.setImageResource(R.drawable.play_rec);
                        });
                    }
                } else {
                    DebugLogManager.getInstance().logsForError(TAG, "downloadSoundFile : " + fileName + " not downloaded");
                    handler.post(() -> {
                        progressBar.setVisibility(View.GONE);
                        iconPlayRecording.setVisibility(View.VISIBLE);
                        iconPlayRecording.setImageResource(R.drawable.download_rec);
                        iconPlayRecording.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The retry listener checks the downloaded location with
                                // downloadedSound rather than the API-dependent lookup used
                                // elsewhere, and repeats the download when that file is absent or
                                // empty.
                                File localFile = callOFileManager.downloadedSound(mContext, fileName);
                                if (localFile != null && localFile.length() > 0) {
                                    managePlayIconState(position, iconPlayRecording, localFile);
                                } else {
                                    downloadSoundFile(downloadURL, fileName, progressBar, iconPlayRecording, position);
                                }
                            }
                        });
                    });
                }
            }
        });
    }

    /**
     * Does nothing when no player exists. Otherwise it resets the selected icon to play, clears
     * the selection, and stops and releases the player.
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

    public void pauseAudio() {
        // Pausing keeps the player, so the next start in playResumeAudio resumes from the same
        // point.
        if (calloMediaPlayer != null && calloMediaPlayer.isPlaying()) {
            calloMediaPlayer.pause();
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size, or 0 for a null or empty list.
        if (callorecordingsList != null && callorecordingsList.size() > 0) {
            return callorecordingsList.size();
        }
        return 0;
    }

    /**
     * Each holder keeps its own view references, unlike the static fields used by
     * PublishedVideosAdapter.
     */
    public static class RecordingsInfoHolder extends RecyclerView.ViewHolder {
        TextView recordingName, recordingDateTime, recordingDuration;
        ImageView iconPlay, recordingCover, iconShare, iconSpotLight;
        ProgressBar progressBar;
        public RecordingsInfoHolder(@NonNull final View itemView) {
            super(itemView);
            recordingName = itemView.findViewById(R.id.recName);
            recordingDuration = itemView.findViewById(R.id.recDuration);
            iconPlay = itemView.findViewById(R.id.play);
            recordingCover = itemView.findViewById(R.id.rec_cover);
            progressBar = itemView.findViewById(R.id.progress_bar);
            iconShare = itemView.findViewById(R.id.icon_rec_share);
            iconSpotLight = itemView.findViewById(R.id.icon_rec_spotlight);
        }
    }

    /**
     * With an existing player this only resumes it, keeping the screen on when the context is
     * RecordingsActivity. Otherwise a new player is created, given a completion listener and, if
     * the file exists, prepared and started. prepare() is synchronous, so loading happens on the
     * calling thread before start.
     */
    public void playResumeAudio(File soundFile, ImageView icon_playRecording) {
        if (calloMediaPlayer != null) {
            if (mContext instanceof RecordingsActivity) {
                ((RecordingsActivity) mContext).keepscreenon();
            }
            calloMediaPlayer.start();

        } else {
            FirebaseAnalytics.getInstance(mContext).logEvent("Play_Recording_From_List", null);
            calloMediaPlayer = new MediaPlayer();
            calloMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // On completion the player is released and nulled, and the icon returns to play.
                // lastSelectedRecordingPos is kept, so the next tap on that row creates a fresh
                // player from the beginning.
                public void onCompletion(MediaPlayer mp) {
                    if (calloMediaPlayer != null) {
                        calloMediaPlayer.stop();
                        calloMediaPlayer.release();
                    }
                    calloMediaPlayer = null;
                    updateIconStatus(icon_playRecording, IconState.ICON_STATE_PLAY_ACTIVE);
                }
            });

            currentPlayingFile = soundFile;
            icon_playRecording.setImageResource(R.drawable.play_white);

            if(currentPlayingFile.exists()) {
                try {
                    // Opening and closing a stream first makes an unreadable file raise an
                    // IOException before the path reaches the player.
                    new FileInputStream(currentPlayingFile).close();
                    calloMediaPlayer.setDataSource(currentPlayingFile.getAbsolutePath());
                    calloMediaPlayer.prepare();
                    calloMediaPlayer.start();

                } catch (IOException e) {
                    // On failure the player is released and nulled, so a later tap builds a new
                    // one instead of reusing a player in an error state.
                    e.printStackTrace();
                    calloMediaPlayer.release();
                    calloMediaPlayer = null;
                }
            }
        }
    }
}
