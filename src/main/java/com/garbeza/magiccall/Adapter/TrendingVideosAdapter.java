/*
 * Shows trending video thumbnails in a RecyclerView in one of two modes fixed at construction. The
 * two-argument constructor lists the user's own videos from
 * MagiccallUserManager.getmyTrendingVideo(). The three-argument one lists other users' videos from
 * getotherTrendingVideos() and takes isStaggeredGrid as given. Both constructors compute a base
 * width of 20% of screen width, from which onBindViewHolder derives thumbnail heights, while
 * onCreateViewHolder measures the item width for the own-videos mode. Each bound thumbnail loads
 * as a GIF through Glide and, on tap, opens TrendingVideoFullViewActivity with the video URL,
 * position and mode, guarded by the activity's isItemClicked flag.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;

import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.TrendingVideoFullViewActivity;
import com.garbeza.magiccall.Activities.TrendingVideosActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.MyTrendingVideos;
import com.garbeza.magiccall.Model.OtherTrendingVideos;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class TrendingVideosAdapter extends RecyclerView.Adapter<TrendingVideosAdapter.TrendingVideosViewHolder> {
    private Context context;
    private String LOG_TAG="TrendingVideosAdapter:::";
    /**
     * Only the list for the current mode is assigned and the other stays null, so every access
     * must be gated by isStaggeredGrid, as getItemCount and onBindViewHolder do.
     */
    private List<MyTrendingVideos> myVideosList;
    private List<OtherTrendingVideos> otherVideosList;
    private DebugLogManager logManager;
    /**
     * 20% of the screen width in pixels, set once in setDisplayMetrics and used as the base for
     * thumbnail heights.
     */
    private int width = 0;
    private boolean isStaggeredGrid = false;
    /**
     * Item width for the own-videos mode: a quarter of the parent's measured width, refreshed each
     * time a holder is created.
     */
    private int weidth = 0;

    public TrendingVideosAdapter(Context context, List<MyTrendingVideos>  myVideosList) {
        this.context = context;
        // The displayed list is whatever MagiccallUserManager returns here; isStaggeredGrid stays
        // false, which selects this list in every method below.
        this.myVideosList = MagiccallUserManager.getInstance().getmyTrendingVideo();
        // Set default grid boolean
        this.isStaggeredGrid = false;
        // logManager must be assigned before setDisplayMetrics, which logs through it.
        logManager = DebugLogManager.getInstance();
        // Set the width used to size grid items
        setDisplayMetrics();
    }

    /* For Staggered Grid boolean is true */
    public TrendingVideosAdapter(Context context, List<OtherTrendingVideos>  myVideosList, boolean isStaggeredGrid) {
        // With isStaggeredGrid true, this list and the staggered layout rules in onBindViewHolder
        // are used.
        this.otherVideosList = MagiccallUserManager.getInstance().getotherTrendingVideos();
        this.context = context;
        this.isStaggeredGrid = isStaggeredGrid;
        logManager = DebugLogManager.getInstance();
        // Set the width used to size grid items
        setDisplayMetrics();
    }

    @Override
    public TrendingVideosViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = null;
        // The staggered branch inflates without a parent, so the root's XML layout params are not
        // applied; onBindViewHolder sets TableRow params on the item instead.
        if (isStaggeredGrid) {
             // use staggered view Grid
            inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.trendingvideos_list, null);
            return new TrendingVideosViewHolder(v);
        }
        else {
            inflater = LayoutInflater.from(parent.getContext());
            // Stored in the field because onBindViewHolder sizes each own-video item to this
            // width; for example, a parent measured at 1000 px gives 250 px items.
            weidth = parent.getMeasuredWidthAndState()/4;
            View v = inflater.inflate(R.layout.trendingvideos_list, parent, false);
            return new TrendingVideosViewHolder(v);
        }
    }

    private void setDisplayMetrics() {
        // Integer arithmetic: a 1080 px wide screen gives 1080 * 20 / 100 = 216.
        width = context.getResources().getDisplayMetrics().widthPixels * 20 / 100;
        logManager.logsForDebugging(LOG_TAG, "width:" + width);
    }

    public class TrendingVideosViewHolder extends RecyclerView.ViewHolder {
        public ImageView video_thumbnail;

        public TrendingVideosViewHolder(View itemView) {
            super(itemView);
            video_thumbnail = itemView.findViewById(R.id.video_thumbnail);
        }

    }


    @Override
    public void onBindViewHolder(TrendingVideosViewHolder holder, final int position) {
        // Measures the item with unspecified size specs (0) before new params are applied below.
        holder.itemView.measure(0, 0);
        // width * 3 is an integer and the division by 1.5 is floating point, then truncated: a
        // width of 216 gives 648 / 1.5 = 432 px, twice the base width.
        int height = (int) (width * 3 / 1.5);
        if (isStaggeredGrid) {
            // In the staggered grid the item at position 1 gets half the height (432 becomes 216),
            // offsetting the columns; every other item uses the full height.
            if (position == 1)
            {
                height = height/2;
                logManager.logsForDebugging(LOG_TAG,"1 item height:"+height);
                holder.video_thumbnail.getLayoutParams().height = height;
            }
            else
            {
                logManager.logsForDebugging(LOG_TAG,"other item height:"+height);
                holder.video_thumbnail.getLayoutParams().height =height;
            }
            // Each bound item gets new params with fixed 20 px left and top margins, replacing
            // whatever the recycled view carried.
            TableRow.LayoutParams params= new TableRow. LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 20;
            params.topMargin = 20;
            holder.itemView.setLayoutParams(params);
            holder.video_thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else
        {
            // Own-video items are weidth wide and fill the row height; FIT_XY stretches the GIF to
            // that box, whereas the staggered branch crops it with CENTER_CROP.
            TableRow.LayoutParams params= new TableRow. LayoutParams(weidth, TableRow.LayoutParams.MATCH_PARENT);
            params.leftMargin = 20;
            params.topMargin = 20;
            params.bottomMargin = 10;
            holder.itemView.setLayoutParams(params);
            holder.video_thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        if (isStaggeredGrid) {
            // position is captured at bind time and sent as trendingvideoindex on tap.
            final OtherTrendingVideos mTrendingVideo = otherVideosList.get(position);
            Glide.with(context).asGif()
                    .apply(new RequestOptions().placeholder(R.drawable.trendingvideo_default).error(R.drawable.trendingvideo_default))
                    .load(otherVideosList.get(position).getThumbURL())
                    .into(holder.video_thumbnail);

            holder.video_thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast requires context to be a TrendingVideosActivity; isItemClicked is
                    // set before startActivity, so further taps launch nothing until the flag is
                    // false again.
                    if (!((TrendingVideosActivity)context).isItemClicked){
                        ((TrendingVideosActivity)context).setItemClicked(true);
                        Intent i = new Intent(context, TrendingVideoFullViewActivity.class);
                        i.putExtra("trendingvideourl",mTrendingVideo.getVideoURL());
                        i.putExtra("trendingvideoindex",position);
                        // othervideos carries isStaggeredGrid, true here and false in the other
                        // branch, so the receiver can tell which list trendingvideoindex indexes.
                        i.putExtra("othervideos",isStaggeredGrid);
                        context.startActivity(i);
                    }
                }

            });
        } else {
            final MyTrendingVideos myTrendingVideo = myVideosList.get(position);

            Glide.with(context).asGif()
                    .load(myVideosList.get(position).getThumbURL())
                    .apply(new RequestOptions().placeholder(R.drawable.trendingvideo_default).error(R.drawable.trendingvideo_default))
                    .into(holder.video_thumbnail);


            holder.video_thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This branch reaches the activity through its static getInstance rather than
                    // through context, but applies the same isItemClicked guard.
                    if(!TrendingVideosActivity.getInstance().isItemClicked) {
                        TrendingVideosActivity.getInstance().setItemClicked(true);
                        Intent i = new Intent(context, TrendingVideoFullViewActivity.class);
                        i.putExtra("trendingvideourl", myTrendingVideo.getVideoURL());
                        i.putExtra("trendingvideoindex", position);
                        i.putExtra("othervideos", isStaggeredGrid);
                        context.startActivity(i);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Counts the list of the current mode, since the other list is null.
        if (isStaggeredGrid) {
            return otherVideosList.size();
        }
        else {
        return myVideosList.size();
        }
    }
}
