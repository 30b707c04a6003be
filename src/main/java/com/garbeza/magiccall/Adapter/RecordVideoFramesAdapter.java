/*
 * Shows record-video frame choices as thumbnails: entries whose type is "image" load their url,
 * others load their thumbnail url, and null entries show a default frame icon. Tapping any row,
 * including a null one, passes its model to RecordVideoActivity's updateFrames. The holder also
 * finds a GIF view and a progress bar, and a download helper saves files into the "frame" folder,
 * showing a given progress bar while it runs and hiding it from the callback through the adapter's
 * handler.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.Activities.RecordVideoActivity;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.CalloDownloadManager;
import com.garbeza.magiccall.Model.RecordVideoFramesModel;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.GifImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecordVideoFramesAdapter extends RecyclerView.Adapter<RecordVideoFramesAdapter.ViewHolder> {

    private ArrayList<RecordVideoFramesModel> recordVideoFramesModels ;
    private String  LOG_TAG = "RecordVideoFramesAdapter:: " ;
    private Context mContext;
    private CallOFileManager callOFileManager;

    private Handler handler;

    private DebugLogManager logManager ;

    public RecordVideoFramesAdapter(Context mContext, ArrayList<RecordVideoFramesModel> recordVideoAddition) {
        this.mContext = mContext;
        this.recordVideoFramesModels = recordVideoAddition;
        this.callOFileManager = new CallOFileManager();
        // Created with no looper argument, the handler uses the looper of the thread that builds
        // the adapter, and the download callbacks post their bar changes to it.
        handler = new Handler();
        logManager = DebugLogManager.getInstance();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_recorded_video_frames, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final RecordVideoFramesModel mFrameDetail = recordVideoFramesModels.get(position);
        // Cancelling first stops an image still loading for this recycled view from replacing the
        // default icon once it arrives.
        if(mFrameDetail == null){
            Picasso.get().cancelRequest(holder.uiImg_frames);
            holder.uiImg_frames.setImageResource(R.drawable.frame_video_default_icon);
        }
        else {
            // The comparison is case sensitive, so a type of "IMAGE" takes the thumbnail branch;
            // getType must not return null for a non-null entry.
            if (mFrameDetail.getType().equals("image")) {
                DebugLogManager.getInstance().logsForDebugging(LOG_TAG,"imageType imageUrl- "+mFrameDetail.getUrl());
                holder.uiImg_frames.setVisibility(View.VISIBLE);
                Picasso.get().load(mFrameDetail.getUrl())
                        .placeholder(R.drawable.icon_default_avatar)
                        .into(holder.uiImg_frames);
            } else {
                Picasso.get().load(mFrameDetail.getThumbnail_url())
                        .placeholder(R.drawable.icon_default_avatar)
                        .into(holder.uiImg_frames);
            }

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mBottomAdapterPosition from the dashboard activity's instance only to log
                // it.
                logManager.logsForDebugging(LOG_TAG,"mBottomFrameAdapterPosition positon -"+HomeDashBoardActivity.getInstance().mBottomAdapterPosition);
                // mFrameDetail is null for default entries, and that null is what updateFrames
                // receives.
                RecordVideoActivity.getInstance().updateFrames(mFrameDetail);
            }
        });
    }

    @Override
    public int getItemCount() {
        return recordVideoFramesModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        GifImageView uiGif_frames;
        ImageView uiImg_frames;
        ProgressBar uiPb_downloadProgress;
        public ViewHolder(View view) {
            super(view);
            uiGif_frames = view.findViewById(R.id.recycler_recordVideoFrames_gifImage);
            uiImg_frames = view.findViewById(R.id.recycler_recordVideoFrames_image);
            // Draws the GIF view with a software layer instead of a hardware one.
            uiGif_frames.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            uiPb_downloadProgress = view.findViewById(R.id.recycler_recordVideoFramesPb_progress);
        }
    }

    /**
     * Shows the bar, asks CalloDownloadManager to save the URL as fileName in the "frame" folder,
     * and hides the bar after a failure or after a success that reports a non-empty path.
     */
    private void downloadGifFile(final String url, final ProgressBar progressBar, final String fileName) {

        progressBar.setVisibility(View.VISIBLE);
        CalloDownloadManager calloDownloadManager = CalloDownloadManager.getInstance();
        calloDownloadManager.downloadAndSaveFile(url, fileName, "frame", new CalloDownloadManager.OnDownloadFinished() {
            @Override
            public void onDownloadFinished(boolean status, final String filePath, String mimiType) {
                if (status) {
                    DebugLogManager.getInstance().logsForError(LOG_TAG,"downloadGifFile : " +  fileName +" downloaded");
                    if(filePath != null && !filePath.contentEquals("")) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                } else {
                    DebugLogManager.getInstance().logsForError(LOG_TAG,"downloadGifFile : " +   fileName +" not downloaded");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });

                }
            }
        });
    }

}
