/*
 * Binds a feed of shared recordings to rows that show a name, share time, cover picture, like
 * toggle and a play or download button, and plays one downloaded sound at a time through a single
 * MediaPlayer. If a row's sound file is already in the .MagicCall/Sounds folder, tapping play goes
 * through managePlayIconState, which starts, pauses, resumes or switches playback. Otherwise the
 * file is fetched with CalloDownloadManager, and the row shows progress, then a play icon or a
 * grey retry icon. All rows share the playback state in lastSelectedRecordingPos,
 * lastSelectedRecordingImage, lastSelectedRecordingState and calloMediaPlayer, which
 * managePlayIconState, updateIconStatus, stopCalloRecording and playResumeAudio read and update. A
 * like tap flips the model's flag, saves it locally and, when online, sends the count update.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.media.MediaPlayer;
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

import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.CalloDownloadManager;
import com.garbeza.magiccall.Helper.RoundedTransformation;
import com.garbeza.magiccall.Model.CalloRecordingsFeedModel;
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

public class SpotlightAdapter extends RecyclerView.Adapter<SpotlightAdapter.RecordingFeedsInfoHolder> {

    private static final String TAG = "RecordingsRecyclerAdapter";
    private Context mContext;
    private List<CalloRecordingsFeedModel> callorecordingFeedsList, downloadedrecordingFeedsList;
    /**
     * Bound to the main looper so that download callbacks can post icon changes onto the UI
     * thread.
     */
    private Handler handler;
    private CallOFileManager callOFileManager;

    /**
     * Static, so it is shared by every instance of the adapter; it holds the last file handed to a
     * newly built player.
     */
    private static File currentPlayingFile;
    /**
     * Single player for the whole adapter. Null means nothing is loaded; a non-null player is
     * resumed rather than rebuilt.
     */
    private MediaPlayer calloMediaPlayer = null;
    /**
     * Describes the icon of the active row: "pause" means audio is playing and the pause-style
     * icon is shown, while "play" means it is stopped or paused.
     */
    private String lastSelectedRecordingState = "play";
    /**
     * Adapter position of the row that owns the player, or -1 when no row does.
     */
    private int lastSelectedRecordingPos = -1;
    /**
     * Icon of the active row, kept so it can be reset when another row starts playing or playback
     * stops.
     */
    private ImageView lastSelectedRecordingImage;

    public SpotlightAdapter(Context context, ArrayList<CalloRecordingsFeedModel> recordingFeedsList) {
        this.mContext = context;
        this.callorecordingFeedsList = recordingFeedsList;
        callOFileManager = new CallOFileManager();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public RecordingFeedsInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_spotlight_layout, parent, false);
        return new RecordingFeedsInfoHolder(layoutView);
    }

    /**
     * Each bind sets the text, cover, play icon and like icon from the model. It also attaches
     * fresh click listeners that capture this holder and position.
     */
    @Override
    public void onBindViewHolder(final RecordingFeedsInfoHolder holder, final int position) {
        if (callorecordingFeedsList != null && callorecordingFeedsList.size() > 0) {

            final CalloRecordingsFeedModel recordingFeedModel = callorecordingFeedsList.get(position);
            if (recordingFeedModel != null) {
                if (recordingFeedModel.getShare_dateTime() != null && recordingFeedModel.getShare_dateTime() != null) {
                    String dateTime = recordingFeedModel.getShare_dateTime();
                    holder.recordingDuration.setText(dateTime);
                }

                // A caption wins over the file name, and the literal text "null" counts as
                // missing. If both are missing, the name is blanked so a recycled row does not
                // show an old name.
                if (recordingFeedModel.getCaption() != null && !recordingFeedModel.getCaption().equalsIgnoreCase("null")) {
                    String recName = recordingFeedModel.getCaption();
                    holder.recordingName.setText(recName);
                } else if (recordingFeedModel.getFilename() != null && !recordingFeedModel.getFilename().equalsIgnoreCase("null")) {
                    String recName = recordingFeedModel.getFilename();
                    holder.recordingName.setText(recName);
                } else {
                    holder.recordingName.setText("");
                }


                String coverImagePath = recordingFeedModel.getCoverImageUrl();
                // When the URL is null or empty no load is started, so the view keeps whatever
                // image it already had.
                if (recordingFeedModel.getCoverImageUrl() != null && !recordingFeedModel.getCoverImageUrl().contentEquals("")) {

                    Picasso.get()
                            .load(coverImagePath)
                            .fit()
                            .transform(new RoundedTransformation(30, 0))
                            .placeholder(R.drawable.default_cover)
                            .into(holder.rec_cover);
                }


                // The play icon is set only for entries that have a file name.
                if (recordingFeedModel.getFilename() != null && !recordingFeedModel.getFilename().contentEquals("")) {


                    // The row that is playing keeps its pause icon across rebinds. Its current
                    // ImageView is recorded because a rebind may give this position a different
                    // holder.
                    if ((lastSelectedRecordingPos >= 0) && (lastSelectedRecordingPos == position)
                            && lastSelectedRecordingState != null
                            && lastSelectedRecordingState.equalsIgnoreCase("pause")) {
                        holder.iconPlay.setImageResource(R.drawable.play_white);
                        lastSelectedRecordingImage = holder.iconPlay;
                    } else {

                        // Otherwise the icon shows whether the sound is already on disk: a
                        // non-empty file gives the play icon, and a missing or zero-length file
                        // gives the download icon.
                        File soundFile = callOFileManager.isFileExist(mContext, recordingFeedModel.getFilename(), ".MagicCall/Sounds");

                        if (soundFile != null && soundFile.length() > 0) {
                            holder.iconPlay.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.iconPlay.setImageResource(R.drawable.play_rec);
                        } else {
                            holder.iconPlay.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.iconPlay.setImageResource(R.drawable.download_rec);
                        }
                    }

                }

                // getLiked is called without a null check here, so the model must carry a value.
                // Any value other than "0" shows the liked icon.
                if (recordingFeedModel.getLiked().equalsIgnoreCase("0")) {
                    holder.iconRecLike.setImageResource(R.drawable.rec_like);
                } else {
                    holder.iconRecLike.setImageResource(R.drawable.rec_liked);
                }

                holder.iconRecLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FirebaseAnalytics.getInstance(mContext).logEvent("Like_From_Spotlight", null);

                        String action = "unlike", likedBy = "";

                        String liked = recordingFeedModel.getLiked();

                        // Flips the flag: "1" becomes "0" with action unlike, and anything else,
                        // null included, becomes "1" with action like.
                        if (liked != null && liked.equalsIgnoreCase("1")) {
                            recordingFeedModel.setLiked("0");
                            action = "unlike";
                        } else {
                            recordingFeedModel.setLiked("1");
                            action = "like";
                        }

                        if (action.equalsIgnoreCase("like")) {
                            holder.iconRecLike.setImageResource(R.drawable.rec_liked);
                        } else {
                            holder.iconRecLike.setImageResource(R.drawable.rec_like);
                        }

                        // Writes the changed model back at the captured position so that later
                        // binds show the new state.
                        callorecordingFeedsList.set(position, recordingFeedModel);

                        DebugLogManager.getInstance().logsForDebugging(TAG, "liked-" + action);

                        // Whenever the record has an id, the like is saved locally with an empty
                        // likedBy. The remote count is updated only when the device is online, so
                        // an offline like is stored but not sent from here.
                        String recordId = recordingFeedModel.getUid();
                        if (recordId != null) {
                            new DatabaseCommands(mContext).saveUpdateSocialLike(recordId, likedBy, action);
                            if (CallOBaseUtils.isInternetOn()) {
                                CallOBaseUtils.updateRecLikeCount(recordId, action, "recording", mContext);
                            }
                        }
                    }
                });

                holder.iconPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The file is looked up again on each tap, so a sound downloaded since
                        // binding plays without a rebind. If the file is missing and there is no
                        // connection, only a toast is shown.
                        File soundFile = callOFileManager.isFileExist(mContext, recordingFeedModel.getFilename(), ".MagicCall/Sounds");

                        if (soundFile != null && soundFile.length() > 0) {
                            holder.iconPlay.setVisibility(View.VISIBLE);
                            managePlayIconState(position, holder.iconPlay, soundFile);
                        } else {
                            if (CallOBaseUtils.isInternetOn()) {
                                holder.iconPlay.setVisibility(View.GONE);
                                holder.progressBar.setVisibility(View.VISIBLE);
                                downloadSoundFile(recordingFeedModel.getDownload_url(), recordingFeedModel.getFilename(), holder.progressBar, holder.iconPlay, position);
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
     * Worked through with rows 2 and 5. The first tap on row 2 finds pos -1, so it sets the pause
     * icon, records row 2 and starts a new player. A second tap on row 2 sees state "pause" and
     * pauses; a third sees "play" and resumes the same player. A tap on row 5 then resets row 2's
     * icon, stops and releases the player, and starts row 5.
     */
    public void managePlayIconState(int currentPosition, ImageView iconPlayRecording, File soundFile) {

        if (lastSelectedRecordingPos == currentPosition) {
            Log.i(TAG, "manageIconState : same lastSelectedPosition : " + lastSelectedRecordingPos);
            if (lastSelectedRecordingState.equalsIgnoreCase("play")) {
                playResumeAudio(soundFile, iconPlayRecording);
                updateIconStatus(iconPlayRecording, IconState.ICON_STATE_PAUSE);
            } else {
                pauseAudio();
                updateIconStatus(iconPlayRecording, IconState.ICON_STATE_PLAY_ACTIVE);
            }
        } else {
            if (lastSelectedRecordingPos >= 0) {

                Log.i(TAG, "manageIconState : remove same lastSelectedPosition : " + lastSelectedRecordingPos);
                updateIconStatus(lastSelectedRecordingImage, IconState.ICON_STATE_PLAY_ACTIVE);
                lastSelectedRecordingPos = -1;
                // The old player must be released before playResumeAudio runs. Otherwise that call
                // would just restart the existing player on the previous file.
                stopCalloRecording();
            }

            Log.i(TAG, "manageIconState : new currentPosition : " + currentPosition);
            updateIconStatus(iconPlayRecording, IconState.ICON_STATE_PAUSE);
            lastSelectedRecordingPos = currentPosition;
            lastSelectedRecordingImage = iconPlayRecording;
            playResumeAudio(soundFile, iconPlayRecording);
        }

    }

    /**
     * The icon and the state string change together, so the state that managePlayIconState reads
     * matches what the row shows.
     */
    private void updateIconStatus(ImageView iconPlayRecording, IconState currentState) {
        switch (currentState) {
            case ICON_STATE_PLAY_ACTIVE:
                iconPlayRecording.setImageResource(R.drawable.play_rec);
                lastSelectedRecordingState = "play";
                break;
            case ICON_STATE_PAUSE:
                iconPlayRecording.setImageResource(R.drawable.play_white);
                lastSelectedRecordingState = "pause";
                break;
        }
    }

    /**
     * The callback may arrive off the UI thread, so every view change is posted through the
     * main-thread handler. On success, the play icon returns only if a non-empty saved path came
     * back. On failure, the grey icon is shown, and its click listener is replaced by one that
     * plays the file if it now exists or downloads it again.
     */
    private void downloadSoundFile(final String downloadUrl, final String soundFileName, final ProgressBar progressBar, final ImageView iconPlayRecording, final int pos) {

        progressBar.setVisibility(View.VISIBLE);

        CalloDownloadManager.getInstance().downloadAndSaveFile(downloadUrl, soundFileName, "sound", new CalloDownloadManager.OnDownloadFinished() {
            @Override
            public void onDownloadFinished(boolean status, final String savedFilePath, String msg) {
                if (status) {
                    DebugLogManager.getInstance().logsForError(TAG, "downloadSoundFile : " + soundFileName + " downloaded");
                    if (savedFilePath != null && !savedFilePath.contentEquals("")) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                iconPlayRecording.setVisibility(View.VISIBLE);
                                iconPlayRecording.setImageResource(R.drawable.play_rec);
                            }
                        });
                    }
                } else {
                    DebugLogManager.getInstance().logsForError(TAG, "downloadSoundFile : " + soundFileName + " not downloaded");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            iconPlayRecording.setVisibility(View.VISIBLE);
                            iconPlayRecording.setImageResource(R.drawable.play_grey);
                            // tapping the grey icon retries the download
                            iconPlayRecording.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    File soundFile = callOFileManager.isFileExist(mContext, soundFileName, ".MagicCall/Sounds");
                                    if (soundFile != null && soundFile.length() > 0) {
                                        managePlayIconState(pos, iconPlayRecording, soundFile);
                                    } else {
                                        downloadSoundFile(downloadUrl, soundFileName, progressBar, iconPlayRecording, pos);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Does nothing when no player exists. Otherwise it resets the active icon to play, clears the
     * active row and releases the player, so the next play builds a new one.
     */
    public void stopCalloRecording() {
        if (calloMediaPlayer != null) {
            if (lastSelectedRecordingImage != null)
                updateIconStatus(lastSelectedRecordingImage, IconState.ICON_STATE_PLAY_ACTIVE);

            lastSelectedRecordingImage = null;
            lastSelectedRecordingPos = -1;
            calloMediaPlayer.stop();
            calloMediaPlayer.release();
            calloMediaPlayer = null;
        }
    }

    @Override
    public int getItemCount() {
        if (callorecordingFeedsList != null && callorecordingFeedsList.size() > 0) {
            return callorecordingFeedsList.size();
        }
        return 0;
    }

    /**
     * Keeps the player and its position in the sound, so a later playResumeAudio resumes instead
     * of starting over.
     */
    public void pauseAudio() {
        if (calloMediaPlayer != null) {
            if (calloMediaPlayer.isPlaying()) {
                calloMediaPlayer.pause();
            }
        }
    }

    /**
     * With a live player it only calls start, which resumes a paused sound, and the file argument
     * is ignored. Without a player it builds one for audioFile, prepares it synchronously and
     * starts it.
     */
    public void playResumeAudio(File audioFile, final ImageView iconPlayRecording) {
        if (calloMediaPlayer != null) {
            calloMediaPlayer.start();
        } else {
            FirebaseAnalytics.getInstance(mContext).logEvent("Play_Recording_From_Spotlight", null);

            calloMediaPlayer = new MediaPlayer();

            // On completion the player is released and set to null and the icon returns to play,
            // but lastSelectedRecordingPos is kept. A further tap on the same row therefore takes
            // the resume path with no player, builds a new one and plays from the start.
            calloMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    if (calloMediaPlayer.isPlaying()) {
                        calloMediaPlayer.stop();
                    }
                    calloMediaPlayer.release();
                    calloMediaPlayer = null;
                    updateIconStatus(iconPlayRecording, IconState.ICON_STATE_PLAY_ACTIVE);
                }
            });

            SpotlightAdapter.currentPlayingFile = audioFile;
            iconPlayRecording.setImageResource(R.drawable.play_white);

            if (audioFile.exists()) {

                try {
                    FileInputStream fIn = new FileInputStream(audioFile);
                    try {
                        calloMediaPlayer.setDataSource(audioFile.getAbsolutePath());
                    } finally {
                        fIn.close();
                    }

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

    /**
     * Holds the row's views so that binding does not search the layout each time.
     */
    public static class RecordingFeedsInfoHolder extends RecyclerView.ViewHolder {
        TextView recordingName, recordingDuration;
        ImageView iconPlay, rec_cover, iconRecLike;
        ProgressBar progressBar;

        public RecordingFeedsInfoHolder(View itemView) {
            super(itemView);

            recordingName = itemView.findViewById(R.id.recFeedName);
            recordingDuration = itemView.findViewById(R.id.recFeedDuration);
            iconPlay = itemView.findViewById(R.id.recFeedplay);
            rec_cover = itemView.findViewById(R.id.rec_cover);
            progressBar = itemView.findViewById(R.id.recFeed_progress_bar);
            iconRecLike = itemView.findViewById(R.id.recFeedlike);
        }
    }

    /**
     * States passed to updateIconStatus: PAUSE marks a playing row, and PLAY_ACTIVE marks a
     * stopped or paused one.
     */
    public enum IconState {
        ICON_STATE_PLAY_ACTIVE,
        ICON_STATE_PAUSE;
    }
}
