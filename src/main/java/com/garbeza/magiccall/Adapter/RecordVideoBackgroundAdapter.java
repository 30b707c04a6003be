/*
 * Shows video ambience entries as circular images, each tied to a sound URL. Every bind checks
 * whether that sound is already saved in the "sound" project folder and, if not, starts a download
 * and shows the row's progress bar until the download callback hides it on the main thread. The
 * progress bar is tagged with the row's audio URL so that a late callback touches the bar only if
 * the holder still shows that same sound. Tapping a row hands the local file path to
 * RecordVideoActivity's updateSelectedBackground, or starts the download if the file is not there
 * yet. The highlighted row follows the static selectionPosition, which this adapter only reads.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garbeza.magiccall.Activities.RecordVideoActivity;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.CalloDownloadManager;
import com.garbeza.magiccall.Model.VideoAmbiences;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class RecordVideoBackgroundAdapter extends RecyclerView.Adapter<RecordVideoBackgroundAdapter.ViewHolder> {

    /**
     * Shared by every instance; -1 matches no position, since positions start at 0, so no row is
     * highlighted.
     */
    public static int selectionPosition = -1;
    private String  LOG_TAG = "RecordVideoBackgroundAdapter::" ;
    private Context mContext;
    private ArrayList<VideoAmbiences> mVideoAmbiences;
    private Handler handler;
    private DebugLogManager logManager ;
    CallOFileManager callOFileManager;

    public RecordVideoBackgroundAdapter(Context mContext, ArrayList<VideoAmbiences> mVideoAmbiences) {
        this.mContext = mContext;
        this.mVideoAmbiences = mVideoAmbiences;
        this.callOFileManager = new CallOFileManager();
        // Bound to the main looper so the download callbacks below can post their progress bar
        // changes to the UI thread whatever thread they arrive on.
        handler = new Handler(Looper.getMainLooper());
        logManager = DebugLogManager.getInstance();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View mView = LayoutInflater.from(mContext).inflate(R.layout.recycler_record_video_bagrounds,parent,false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final VideoAmbiences dataModel = mVideoAmbiences.get(position);
        // The tag records which sound this holder currently shows, and the download callbacks
        // compare it with their URL before hiding the bar.
        holder.progressBar.setTag(dataModel.getAudio_url());
        Picasso.get().load(dataModel.getImage_url())
                .placeholder(R.drawable.image_default_profile)
                .into(holder.img_callerIcon);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                logManager.logsForDebugging(LOG_TAG, dataModel.getAudio_url());

                String soundUrl = dataModel.getAudio_url();
                // Keeps the leading slash: a URL ending in .../sounds/rain.mp3 gives "/rain.mp3".
                // That name is looked up in the folder the downloader saves sounds in, and passed to it.
                final String fileName = soundUrl.substring(soundUrl.lastIndexOf("/"));
                // A file that is present but has zero length counts as missing, so an empty
                // leftover is downloaded again rather than selected.
                File file = new File(callOFileManager.createProjectFolderInSdCard(mContext, "sound"), fileName);
                if (file != null && file.length() > 0) {
                    // Passes the absolute path of the saved sound together with the tapped
                    // position.
                    RecordVideoActivity.getInstance().updateSelectedBackground(dataModel, file.getAbsolutePath(), position);
                } else {
                    downloadSoundFile(soundUrl, fileName, holder.progressBar, position);
                }
            }
        });

        // Both branches are needed because holders are reused, and without the reset a recycled
        // row would keep the highlight of the item it showed before.
        if(selectionPosition == position) {
            holder.uiRv_container.setBackgroundResource(R.drawable.selected_voices_back);
        }
        else {
            holder.uiRv_container.setBackgroundResource(0);
        }

        // A null or empty audio URL skips the lookup and download, leaving the progress bar's
        // visibility as it was.
        if(dataModel.getAudio_url() != null && !dataModel.getAudio_url().contentEquals("")) {
            String soundUrl = dataModel.getAudio_url();
            final String fileName = soundUrl.substring(soundUrl.lastIndexOf("/"));
            File file = new File(callOFileManager.createProjectFolderInSdCard(mContext, "sound"), fileName);
            // Same lookup as the click handler, so a sound already saved on an earlier bind hides
            // the bar at once.
            if (file != null && file.length() > 0) {
                holder.progressBar.setVisibility(View.GONE);
            } else
                downloadSoundFile(soundUrl, fileName, holder.progressBar, position);
        }
    }

    /**
     * Shows the bar, then asks CalloDownloadManager to save the URL under fileName in the "sound"
     * folder; failure hides the bar, and so does success with a non-empty path, while success with
     * a null or empty path leaves it showing.
     */
    private void downloadSoundFile(final String url, final String fileName, final ProgressBar progressBar, final int position) {

        progressBar.setVisibility(View.VISIBLE);
        CalloDownloadManager calloDownloadManager = CalloDownloadManager.getInstance();
        calloDownloadManager.downloadAndSaveFile(url, fileName, "sound", new CalloDownloadManager.OnDownloadFinished() {
            @Override
            public void onDownloadFinished(boolean status, final String filePath, String mimiType) {
                if (status) {
                    DebugLogManager.getInstance().logsForError(LOG_TAG,"downloadSoundFile : " +  fileName +" downloaded");
                    if(filePath != null && !filePath.contentEquals("")) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // If the holder was rebound meanwhile, say from a rain sound to a
                                // wind sound, its tag now holds the wind URL, so the finished rain
                                // download leaves the wind row's bar as it is.
                                if (url.equals(progressBar.getTag())) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } else {
                    DebugLogManager.getInstance().logsForError(LOG_TAG,"downloadSoundFile : " +   fileName +" not downloaded");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(progressBar.getTag())) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs the size on each call the RecyclerView makes.
        logManager.logsForDebugging(LOG_TAG, "getItemCount() " +mVideoAmbiences.size());
        return mVideoAmbiences.size();
    }

    /**
     * Holds the icon, progress bar and container that onBindViewHolder fills for each row.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        CircleImageView img_callerIcon;
        ProgressBar progressBar;
        RelativeLayout uiRv_container;


        ViewHolder(View itemView) {
            super(itemView);
            img_callerIcon = itemView.findViewById(R.id.recycler_homeDashBoardImg_caller);

            progressBar = itemView.findViewById(R.id.recycler_recordVideoBackgroundPb_progress);

            uiRv_container = itemView.findViewById(R.id.recycler_recordVideoBackgroundRl_container);

        }
    }

}
