/*
 * Shows ambiance sounds in a RecyclerView, one row each, with a circular image, the sound's name
 * and a divider line. The constructor reads the screen size once. Each view holder sizes its image
 * as a square whose side is 20% of the screen height. Tapping a row stores that entry in the
 * shared user manager and passes it, with its position, to the home dashboard activity. Tapping
 * the first row also asks the callback to move its pager to page 0.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.HomeDashBoardActivity;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.Observer.DashboardCallback;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class BackgroundsDashboardAdapter extends RecyclerView.Adapter<BackgroundsDashboardAdapter.ViewHoldder>{
    private Context mContext;
    private ArrayList<CalloAmbianceSoundData> ambianceSoundDataList;
    private DashboardCallback mCallback ;
    private boolean isForVoice;
    private DebugLogManager logManager;
    int height;
    int width;

    public BackgroundsDashboardAdapter(Context mContext, ArrayList<CalloAmbianceSoundData> ambianceSoundDataList,
            DashboardCallback callback) {
        this.mContext = mContext;
        this.ambianceSoundDataList = ambianceSoundDataList;
        this.mCallback = callback;
        this.isForVoice = isForVoice;
        logManager = DebugLogManager.getInstance();
        // This runs in the constructor, so height is set before RecyclerView asks for any view
        // holder; the holder reads height when it is built.
        setDisplayMetrics();
    }

    /**
     * Takes 20% of the screen's pixel width and height with integer division. For example, a
     * 1080x2340 screen gives width 216 and height 468.
     */
    private void setDisplayMetrics(){
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int heightImage = displayMetrics.heightPixels;
        int widthImage = displayMetrics.widthPixels;
        width = widthImage*20/100;
        height = heightImage*20/100;
        logManager.logsForDebugging("BackgroundAdapter:","width:"+width +"-- height:"+height);
    }

    @NonNull
    @Override
    public ViewHoldder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.recycler_home_dashboard, parent, false);
        return new ViewHoldder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoldder holder, int position) {
        // The adapter keeps the caller's list by reference, so changes to that list show up only
        // after the adapter is notified.
        CalloAmbianceSoundData data = ambianceSoundDataList.get(position);
        holder.text_callerName.setText(data.getAmbianceSound_name());
        // Picasso loads the image asynchronously and shows the default profile drawable while it
        // loads.
        Picasso.get().load(data.getAmbianceSound_image_url()).
                placeholder(R.drawable.image_default_profile)
                .into(holder.img_callerIcon);
        holder.itemView.setOnClickListener(view->{

                // The position used here is the one captured when the row was bound.
                MagiccallUserManager.getInstance().setmCalloAmbianceSoundData(data);
                HomeDashBoardActivity.getInstance().backgroundCallerCalled(data,position);

            if(position==0){
                mCallback.onUpdatePagerAtPos(0);
            }
        });

        if(getItemCount()==1){
            holder.view_devider.setVisibility(View.GONE);
        }
        // Visibility must be set both ways because holders are recycled; a holder that last showed
        // the final row still has its divider hidden.
        if(position==getItemCount()-1){
            holder.view_devider.setVisibility(View.GONE);
        } else {
            holder.view_devider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return ambianceSoundDataList.size();
    }

    class ViewHoldder extends RecyclerView.ViewHolder{
        CircleImageView img_callerIcon;
        TextView text_callerName;
        View view_devider;
        public ViewHoldder(@NonNull View itemView) {
            super(itemView);
            img_callerIcon = itemView.findViewById(R.id.recycler_homeDashBoardImg_caller);
            // Replaces the image's layout params from the XML with a centred square of height by
            // height pixels. The 10 top margin is also in pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(height,height);
            layoutParams.gravity= Gravity.CENTER;
            layoutParams.topMargin=10;
            img_callerIcon.setLayoutParams(layoutParams);
            text_callerName= itemView.findViewById(R.id.recycler_homeDashBoardTv_name);
            view_devider = itemView.findViewById(R.id.recycler_homeDashBoardView_divider);

        }
    }
}
