/*
 * Shows a list of shared recordings as cards with a caption, share time, cover image, like toggle
 * and a play/download button, and plays one downloaded recording at a time through a single shared
 * MediaPlayer. Binding chooses each row's icon from whether the sound file is already stored
 * locally. A tap on a stored file goes through managePlayIconState, which uses the last selected
 * position, icon view and state string to decide between pausing, resuming, or stopping one row
 * and starting another. A tap on a missing file downloads it first and only restores the play
 * icon, so a further tap is needed to play. Like taps update the model, a local database record
 * and, when online, a remote count.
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
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CalloSpotlightAdapter extends RecyclerView.Adapter<CalloSpotlightAdapter.RecordingFeedsInfoHolder>
{
    private static final String TAG = CalloRecordingsRecyclerAdapter.class.getSimpleName();
    List<CalloRecordingsFeedModel> callorecordingFeedsList;
    Context mContext;
    /**
     * Only one player exists for the whole adapter; it is null when nothing is loaded, and every
     * path that ends playback releases it and sets it back to null.
     */
    private MediaPlayer calloMediaPlayer = null;
    /**
     * Bound to the main looper so download callbacks can post view changes onto the UI thread.
     */
    Handler handler;
    private CallOFileManager callOFileManager;
    private static File currentPlayingFile;
    private ImageView lastSelectedRecordingImage;
    /**
     * "play" means the selected row shows the play icon and the next tap should start or resume;
     * "pause" means audio is playing and the next tap should pause.
     */
    private String lastSelectedRecordingState = "play";
    /**
     * -1 means no row is selected; otherwise it is the adapter position whose icon
     * lastSelectedRecordingImage holds.
     */
    private int lastSelectedRecordingPos = -1;


    private List<CalloRecordingsFeedModel> downloadedrecordingFeedsList;
    /**
     * The two icon states that updateIconStatus maps to a drawable and to the matching
     * lastSelectedRecordingState string.
     */
    public enum IconState {
        ICON_STATE_PLAY_ACTIVE,
        ICON_STATE_PAUSE
    }

    public static class RecordingFeedsInfoHolder extends RecyclerView.ViewHolder
    {
        TextView recordingName;
        TextView recordingDuration;
        ImageView iconPlay;
        ProgressBar progressBar;
        ImageView iconRecLike;
        ImageView rec_cover;
        public RecordingFeedsInfoHolder(View itemView)
        {
            super(itemView);
            recordingName = itemView.findViewById(R.id.recFeedName);
            recordingDuration = itemView.findViewById(R.id.recFeedDuration);
            iconPlay=itemView.findViewById(R.id.recFeedplay);
            rec_cover = itemView.findViewById(R.id.rec_cover);
            progressBar = itemView.findViewById(R.id.recFeed_progress_bar);
            iconRecLike = itemView.findViewById(R.id.recFeedlike);
        }
    }

    public CalloSpotlightAdapter(Context context, ArrayList<CalloRecordingsFeedModel> recordingFeedsList) {
        mContext = context;
        callorecordingFeedsList = recordingFeedsList;
        callOFileManager = new CallOFileManager();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public RecordingFeedsInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_spotlight_layout, parent, false);
         return  new RecordingFeedsInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecordingFeedsInfoHolder holder, final int position)
    {
        // A null or empty list binds nothing, matching getItemCount returning 0.
        if(callorecordingFeedsList != null && callorecordingFeedsList.size() > 0) {
            final CalloRecordingsFeedModel recordingFeedModel = callorecordingFeedsList.get(position);
            if (recordingFeedModel != null)
            {
                if (recordingFeedModel.getShare_dateTime() != null &&recordingFeedModel.getShare_dateTime() != null)
                {
                    holder.recordingDuration.setText(recordingFeedModel.getShare_dateTime());
                }

                // The literal text "null", in any case, counts as missing, so the caption falls
                // back to the file name and then to an empty label.
                if (recordingFeedModel.getCaption() != null && !recordingFeedModel.getCaption().equalsIgnoreCase("null"))
                {
                    holder.recordingName.setText(recordingFeedModel.getCaption());
                } else if (recordingFeedModel.getFilename() != null &&
                        !recordingFeedModel.getFilename().equalsIgnoreCase("null"))
                {
                    holder.recordingName.setText(recordingFeedModel.getFilename());
                } else {
                    holder.recordingName.setText("");
                }

                    final String cover_url = recordingFeedModel.getCoverImageUrl();
                    // A null or empty URL skips Picasso, so a recycled view keeps whatever cover
                    // it last showed.
                    if (recordingFeedModel.getCoverImageUrl() != null && !recordingFeedModel.getCoverImageUrl().contentEquals("")) {
                        RoundedTransformation trans = new RoundedTransformation(30, 0);
                        Picasso.get()
                                .load(cover_url)
                                .fit()
                                .transform(trans)
                                .placeholder(R.drawable.default_cover)
                                .into(holder.rec_cover);
                    }

                if (recordingFeedModel.getFilename() != null &&
                        !recordingFeedModel.getFilename().contentEquals(""))
                {


                    // Keep the pause icon on the row that is currently playing
                    if (lastSelectedRecordingPos >= 0 && lastSelectedRecordingPos == position
                            && lastSelectedRecordingState != null
                            && lastSelectedRecordingState.equalsIgnoreCase("pause")) {
                        holder.iconPlay.setImageResource(R.drawable.play_white);
                        lastSelectedRecordingImage = holder.iconPlay;
                    }
                    else
                        {
                        // A non-empty local file shows the play icon; a missing or zero-length
                        // file shows the download icon.
                        File file = callOFileManager.downloadedSound(mContext, recordingFeedModel.getFilename());

                        if (file != null && file.length() > 0) {
                            holder.iconPlay.setVisibility(View.VISIBLE);
                            holder.iconPlay.setImageResource(R.drawable.play_rec);
                        } else {
                            holder.iconPlay.setImageResource(R.drawable.download_rec);
                        }
                    }
                }
                String liked = recordingFeedModel.getLiked();
                // A null or "0" value shows the unliked icon; any other value shows the liked one.
                if (liked == null || liked.equalsIgnoreCase("0")) {
                    holder.iconRecLike.setImageResource(R.drawable.rec_like);
                } else {
                    holder.iconRecLike.setImageResource(R.drawable.rec_liked);
                }

                holder.iconRecLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String likeCount = "";
                        CalloApp.getFirebaseAnalytics().logEvent("Like_From_Spotlight", null);
                        String liked = recordingFeedModel.getLiked();
                        // Only "1" counts as liked here, so a null value or any value other than
                        // "1" flips to liked on tap.
                        if (liked != null && liked.equalsIgnoreCase("1")) {
                            recordingFeedModel.setLiked("0");
                            likeCount = "unlike";
                        } else {
                            recordingFeedModel.setLiked("1");
                            likeCount = "like";
                        }
                        if (likeCount.equalsIgnoreCase("like")) {
                            holder.iconRecLike.setImageResource(R.drawable.rec_liked);
                        } else {
                            holder.iconRecLike.setImageResource(R.drawable.rec_like);
                        }
                        // Writes the model back at the position captured when the row was bound.
                        callorecordingFeedsList.set(position, recordingFeedModel);

                        DebugLogManager.getInstance().logsForDebugging(TAG, "liked-" + likeCount);
                        String FiregbaseID = recordingFeedModel.getUid();
                        // Without a uid nothing is saved; with one the local record is always
                        // written, and the remote count is updated only while online.
                        if (FiregbaseID != null)
                        {
                            DatabaseCommands databaseCommands = new DatabaseCommands(mContext);
                            databaseCommands.saveUpdateSocialLike(FiregbaseID, "", likeCount);

                            CallOBaseUtils baseUtils = new CallOBaseUtils();
                            if (baseUtils.isInternetOn()) {
                                CallOBaseUtils.updateRecLikeCount(FiregbaseID, likeCount, "recording", mContext);

                            }


                        }

                    }
                });

                holder.iconPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The file is checked again at tap time, because a download may have
                        // finished since the row was bound.
                        File file = callOFileManager.downloadedSound(mContext, recordingFeedModel.getFilename());
                        if (file != null && file.length() > 0) {
                            holder.iconPlay.setVisibility(View.VISIBLE);
                            managePlayIconState(position,holder.iconPlay, file);
                        } else {
                            CallOBaseUtils baseUtils = new CallOBaseUtils();
                            if (baseUtils.isInternetOn()) {
                                // The play icon is hidden while the progress bar shows;
                                // downloadSoundFile restores it when the download ends.
                                holder.iconPlay.setVisibility(View.GONE);
                                holder.progressBar.setVisibility(View.VISIBLE);
                                downloadSoundFile(recordingFeedModel.getDownload_url(), recordingFeedModel.getFilename(),
                                        holder.progressBar, holder.iconPlay, position);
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
     * Example: a first tap on row 2 (last position -1) sets the pause icon, stores 2 and starts a
     * new player. A second tap on row 2 finds state "pause", so the player is paused and the play
     * icon is shown. A third tap finds "play" and resumes the existing player. A tap on row 5 then
     * resets row 2's icon, stops and releases the player, and starts row 5 from the beginning.
     */
    public void managePlayIconState(int currentPosition, ImageView iconImage, File soundFile)
    {
        if (lastSelectedRecordingPos == currentPosition) {

            Log.i(TAG, "manageIconState : same lastSelectedPosition : " + lastSelectedRecordingPos);

            // The resumed player is whichever one is loaded, so the file passed in is only read
            // when no player exists.
            if (lastSelectedRecordingState.equalsIgnoreCase("play")) {
                playResumeAudio(soundFile,iconImage);
                updateIconStatus(iconImage, IconState.ICON_STATE_PAUSE);
            } else {
                pauseAudio();
                updateIconStatus(iconImage, IconState.ICON_STATE_PLAY_ACTIVE);
            }
        } else {

            // Any earlier selection has its icon reset and its player released before the new row
            // starts, so two rows never play at once.
            if (lastSelectedRecordingPos >= 0) {
                Log.i(TAG, "manageIconState : remove same lastSelectedPosition : " + lastSelectedRecordingPos);
                updateIconStatus(lastSelectedRecordingImage, IconState.ICON_STATE_PLAY_ACTIVE);
                lastSelectedRecordingPos = -1;
                // This also calls updateIconStatus on the old icon, which sets the state back to
                // "play" before the new row sets it to "pause".
                stopCalloRecording();
            }

            Log.i(TAG, "manageIconState : new currentPosition : " + currentPosition);

            updateIconStatus(iconImage, IconState.ICON_STATE_PAUSE);
            lastSelectedRecordingPos = currentPosition;
            lastSelectedRecordingImage = iconImage;

            playResumeAudio(soundFile,iconImage);
        }
    }

    /**
     * Every icon change made through here also overwrites the shared state string, so the calls
     * must match what the player is really doing.
     */
    private void updateIconStatus(final ImageView iconImage, final IconState state) {

        switch (state) {
            case ICON_STATE_PLAY_ACTIVE:
                iconImage.setImageResource(R.drawable.play_rec);
                lastSelectedRecordingState = "play";
                break;

            case ICON_STATE_PAUSE:
                iconImage.setImageResource(R.drawable.play_white);
                lastSelectedRecordingState = "pause";
                break;
        }
    }

    private void downloadSoundFile(final String downloadUrl, final String fileName,
                          final ProgressBar progressBar, final ImageView iconPlayRecording,
                          final int position) {


        // The progress bar is shown here as well, because a retry from the failure listener
        // reaches this method without the bind-time tap handler.
        progressBar.setVisibility(View.VISIBLE);

        CalloDownloadManager.getInstance().downloadAndSaveFile(downloadUrl, fileName,
                "sound", new CalloDownloadManager.OnDownloadFinished() {
                    @Override
                    public void onDownloadFinished(boolean isDownloaded, String filePath, String downloadURL) {

                        if (isDownloaded) {
                            DebugLogManager.getInstance().logsForError(TAG, "downloadSoundFile : " + fileName + " downloaded");
                            // The views are changed only when the download reports a non-empty
                            // path.
                            if (filePath != null && !filePath.contentEquals("")) {
                                // The callback's thread is not fixed here, so view changes are
                                // posted to the main-looper handler.
                                handler.post(new Runnable() {
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        iconPlayRecording.setVisibility(View.VISIBLE);
                                        iconPlayRecording.setImageResource(R.drawable.play_rec);

                                    }
                                });
                            }
                        } else {

                            DebugLogManager.getInstance().logsForError(TAG, "downloadSoundFile : " + fileName + " not downloaded");

                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    // On failure the grey play icon is shown, and the row's click
                                    // listener is replaced by the retry listener below until the
                                    // row is bound again.
                                    progressBar.setVisibility(View.GONE);
                                    iconPlayRecording.setVisibility(View.VISIBLE);
                                    iconPlayRecording.setImageResource(R.drawable.play_grey);

                                    // Tapping the icon again retries the download, or plays the file once it is there
                                    iconPlayRecording.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The same position and views captured for the
                                            // download are reused, so playback still follows the
                                            // row that started the download.
                                            File file = callOFileManager.downloadedSound(mContext, fileName);
                                            if (file != null && file.length() > 0) {
                                                managePlayIconState(position, iconPlayRecording, file);
                                            } else {
                                                downloadSoundFile(downloadUrl, fileName,
                                                        progressBar, iconPlayRecording, position);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
    }



    public void stopCalloRecording() {
        // Nothing happens when no player exists; otherwise the selected icon, when there is one,
        // goes back to play and the selection is cleared.
        if (calloMediaPlayer != null) {
            if (lastSelectedRecordingImage != null) {
                updateIconStatus(lastSelectedRecordingImage,
                            IconState.ICON_STATE_PLAY_ACTIVE);
            }

            lastSelectedRecordingPos = -1;
            lastSelectedRecordingImage = null;


            lastSelectedRecordingPos = -1;
            // The player is stopped and released, then dropped, so the next playResumeAudio builds
            // a new one.
            calloMediaPlayer.stop();
            calloMediaPlayer.release();
            calloMediaPlayer = null;
        }
    }
    /**
     * Only pauses a playing player; the player and the selection are kept, so a later
     * playResumeAudio resumes from the same point.
     */
    public void pauseAudio() {
        if (calloMediaPlayer != null) {
            if (calloMediaPlayer.isPlaying()) {
                calloMediaPlayer.pause();
            }
        }
    }
    @Override
    public int getItemCount()
    {
        // Returns 0 for a null list, so the RecyclerView shows nothing.
        if(callorecordingFeedsList != null && callorecordingFeedsList.size() > 0) {
            return callorecordingFeedsList.size();
        }
        else{
            return 0;
        }

    }



    /**
     * An existing player is resumed with start(); otherwise a new player is built for the given
     * file, and the icon passed in is the one reset when playback completes.
     */
    public void playResumeAudio(File file,final ImageView iconPlay) {
        if (calloMediaPlayer != null) {
            calloMediaPlayer.start();
        } else {
            CalloApp.getFirebaseAnalytics().logEvent("Play_Recording_From_Spotlight", null);
            calloMediaPlayer = new MediaPlayer();
            // When playback ends the player is released and the icon goes back to play, but the
            // selected position is kept; a further tap on that row therefore takes the resume
            // branch with a null player and starts the file again from the beginning.
            calloMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (calloMediaPlayer.isPlaying()) {
                        calloMediaPlayer.stop();
                    }
                    calloMediaPlayer.release();
                    calloMediaPlayer = null;
                    updateIconStatus(iconPlay, IconState.ICON_STATE_PLAY_ACTIVE);
                }
            });
            currentPlayingFile = file;
            iconPlay.setImageResource(R.drawable.play_white);

            // The data source is set and playback started only when the file exists.
            if (file.exists()) {
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    calloMediaPlayer.setDataSource(file.getAbsolutePath());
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

}
