/*
 * Binds a list of published-video models into rows showing a caption, a Picasso-loaded thumbnail,
 * and one of two layouts: like and share counts with a delete icon when the model has a video id,
 * or a status label with a cancel icon when it has none. The row views are reached through static
 * fields. Each new holder reassigns them, so onBindViewHolder looks them up again from the bound
 * holder's itemView before using them. Tapping delete checks connectivity, then posts a
 * confirmation dialog to the main thread. The dialog's delete button starts
 * DeletePublishVideoAsyncTask with that row's video id.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.AsyncTask.DeletePublishVideoAsyncTask;
import com.garbeza.magiccall.Model.PublishedVideoModel;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PublishedVideosAdapter extends RecyclerView.Adapter<PublishedVideosAdapter.PublishVideosInfoHolder> {

    /**
     * Used to show the no-internet toast, to build the delete dialog and to create the delete
     * task.
     */
    private Context mContext;
    /**
     * Held by reference and read at bind time, in getItemCount and when delete is tapped; a null
     * list is treated as empty.
     */
    private List<PublishedVideoModel> publishedVideosList;
    /**
     * These view fields are static and are assigned in PublishVideosInfoHolder's constructor,
     * which reassigns them for every new holder, and again in onBindViewHolder for the holder
     * being bound.
     */
    private static TextView ui_tv_publishstatus, ui_tv_publishvideoname, ui_tv_likedcount, ui_tv_sharecount;
    private static ImageView ui_iv_videothumbnail, ui_iv_likeimg, ui_iv_shareimg, ui_iv_delete, ui_iv_cancel;
    private int width, height;

    private static final String TAG = RecordingsRecyclerAdapter.class.getSimpleName();
    private DebugLogManager logManager;

    /**
     * Only stores its arguments and fetches the shared log manager; no views exist until
     * RecyclerView asks for holders.
     */
    public PublishedVideosAdapter(Context mContext, List<PublishedVideoModel> publishedVideosList) {
        this.mContext = mContext;
        this.publishedVideosList = publishedVideosList;
        logManager = DebugLogManager.getInstance();
    }

    @NonNull
    @Override
    public PublishVideosInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout's params be resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.published_video_adapter, parent, false);
        return new PublishVideosInfoHolder(view);
    }

    /**
     * Every view that is written here is first re-pointed at this holder, so the static fields
     * cannot still refer to a row whose holder was created later.
     */
    @Override
    public void onBindViewHolder(@NonNull PublishVideosInfoHolder holder, int position) {
        // Point the shared view fields at the holder being bound before they are used.
        ui_iv_videothumbnail = holder.itemView.findViewById(R.id.iv_publish_video_thumbnail);
        ui_tv_likedcount = holder.itemView.findViewById(R.id.tv_likedcount);
        ui_tv_sharecount = holder.itemView.findViewById(R.id.sharecount);
        ui_tv_publishstatus = holder.itemView.findViewById(R.id.tv_publishstatus);
        ui_tv_publishvideoname = holder.itemView.findViewById(R.id.tv_publishvideo_name);
        ui_iv_shareimg = holder.itemView.findViewById(R.id.iv_share_video);
        ui_iv_likeimg = holder.itemView.findViewById(R.id.iv_like_video);
        ui_iv_delete = holder.itemView.findViewById(R.id.iv_del_video);
        ui_iv_cancel = holder.itemView.findViewById(R.id.iv_cancel_video);

        // A null or empty list binds nothing, though the delete listener below is still installed.
        if (publishedVideosList != null && publishedVideosList.size() > 0) {

            // The position indexes the list directly, so the list must hold at least position+1
            // entries whenever a bind happens.
            PublishedVideoModel publishedVideoModel = publishedVideosList.get(position);
            if (publishedVideoModel != null) {
                // The caption is written only when present; with a null caption the recycled row
                // keeps whatever text it showed before.
                if (publishedVideoModel.getPublish_caption() != null && publishedVideoModel.getPublish_caption() != null) {
                    ui_tv_publishvideoname.setText(publishedVideoModel.getPublish_caption());
                }

                // The placeholder shows until the load completes; with a null URL the view is left
                // as it was.
                if (publishedVideoModel.getThumbURL() != null) {
                    Picasso.get().load(publishedVideoModel.getThumbURL()).placeholder(R.drawable.videodefault).into(ui_iv_videothumbnail);
                }

                // A non-null video id selects the published layout: counts, like, share and delete
                // icons visible, status and cancel hidden.
                if (publishedVideoModel.getVideoId() != null) {
                    ui_tv_publishstatus.setVisibility(View.GONE);
                    ui_iv_likeimg.setVisibility(View.VISIBLE);
                    ui_iv_shareimg.setVisibility(View.VISIBLE);
                    ui_tv_likedcount.setVisibility(View.VISIBLE);
                    ui_tv_sharecount.setVisibility(View.VISIBLE);
                    ui_iv_delete.setVisibility(View.VISIBLE);
                    ui_iv_cancel.setVisibility(View.GONE);

                    ui_tv_likedcount.setText(String.valueOf(publishedVideoModel.getLikes()));
                    ui_tv_sharecount.setText(String.valueOf(publishedVideoModel.getShares()));

                } else {
                    // With no video id the row shows the status label and the cancel icon, and
                    // hides the counts and the delete icon.
                    ui_tv_publishstatus.setVisibility(View.VISIBLE);
                    ui_iv_likeimg.setVisibility(View.GONE);
                    ui_iv_shareimg.setVisibility(View.GONE);
                    ui_tv_likedcount.setVisibility(View.GONE);
                    ui_tv_sharecount.setVisibility(View.GONE);
                    ui_iv_delete.setVisibility(View.GONE);
                    ui_iv_cancel.setVisibility(View.VISIBLE);
                }
            }

        }

        // Re-installed on every bind, replacing the previous listener; it captures the bind-time
        // position and reads the list entry at click time.
        ui_iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is offered only when online; offline, a short toast explains why
                // nothing happens.
                if (CallOBaseUtils.isInternetOn()) {
                    showDeleteVideoAlert(mContext, publishedVideosList.get(position).getVideoId());
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }

            }
        });

        ui_iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public int getItemCount() {
        // Returns the list size, or 0 for a null or empty list, which matches the guard in
        // onBindViewHolder.
        if (publishedVideosList != null && publishedVideosList.size() > 0) {
            return publishedVideosList.size();
        }
        return 0;
    }

    /**
     * Holds no fields of its own; its constructor only reassigns the adapter's static view fields
     * to this holder's views.
     */
    public static class PublishVideosInfoHolder extends RecyclerView.ViewHolder {
        public PublishVideosInfoHolder(@NonNull final View itemView) {
            super(itemView);
            ui_iv_videothumbnail = itemView.findViewById(R.id.iv_publish_video_thumbnail);
            ui_tv_likedcount = itemView.findViewById(R.id.tv_likedcount);
            ui_tv_sharecount = itemView.findViewById(R.id.sharecount);
            ui_tv_publishstatus = itemView.findViewById(R.id.tv_publishstatus);
            ui_tv_publishvideoname = itemView.findViewById(R.id.tv_publishvideo_name);
            ui_iv_shareimg = itemView.findViewById(R.id.iv_share_video);
            ui_iv_likeimg = itemView.findViewById(R.id.iv_like_video);
            ui_iv_delete = itemView.findViewById(R.id.iv_del_video);
            ui_iv_cancel = itemView.findViewById(R.id.iv_cancel_video);
        }
    }

    /**
     * The dialog is built inside a Runnable posted to the main looper, so this method can be
     * called from any thread. The dialog is not cancelable, so it closes only through one of its
     * buttons. The positive button is labelled cancel and only dismisses. The negative button is
     * labelled delete; it dismisses and then runs the delete task with the given id, using
     * mContext rather than the context argument.
     */
    public void showDeleteVideoAlert(Context context, String video_id) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = null;
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogStyle));
                builder.setCancelable(false);
                builder.setMessage(context.getText(R.string.delete_publish_video));
                builder.setPositiveButton(context.getText(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(context.getText(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DeletePublishVideoAsyncTask deletePublishVideoAsyncTask = new DeletePublishVideoAsyncTask(mContext, video_id);
                        deletePublishVideoAsyncTask.execute();
                    }
                });

                dialog = builder.create();
                dialog.show();
                // getButton returns the button only after show() has created the dialog, so the
                // colour is applied after showing; it recolours the cancel button.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorheaderOrange));

            }
        });
    }
}
