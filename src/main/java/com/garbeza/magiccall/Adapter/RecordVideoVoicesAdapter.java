/*
 * Lists voice options as circular icons, with a 4 dp white border on "avatar" voices and none on
 * the rest. Tapping an icon animates it and passes the voice and its position to
 * RecordVideoActivity's updateSelectedVoices. The row whose position equals the static
 * selectedPosition gets the selected background, and every other row has it cleared. Null list
 * entries show a default voice icon and still take taps.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garbeza.magiccall.Activities.RecordVideoActivity;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RecordVideoVoicesAdapter extends RecyclerView.Adapter<RecordVideoVoicesAdapter.RecordVoicesInfoHolder> {
    private String TAG = CalloCallingEmoticonAdapter.class.getSimpleName();

    private Context ctx;
    private ArrayList<CalloVoiceData> recVideoVoiceDataList;

    /**
     * Shared by every instance; -1 matches no position, so nothing is highlighted.
     */
    public static int selectedPosition = -1;
    private DebugLogManager logManager ;

    public RecordVideoVoicesAdapter(Context context, ArrayList<CalloVoiceData> recVideoVoiceDataList) {
        this.ctx = context;
        this.recVideoVoiceDataList = recVideoVoiceDataList;
        logManager = DebugLogManager.getInstance();
    }

    @Override
    public RecordVoicesInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_record_video_voices, parent, false);
        return new RecordVoicesInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecordVoicesInfoHolder holder, final int position) {

        final CalloVoiceData calloVoiceData = recVideoVoiceDataList.get(position);
        if(calloVoiceData == null){
            holder.iv_voices_icon.setImageResource(R.drawable.voices_video_default_icon);
        }
        else {
            if(calloVoiceData != null) {
                // A null or empty image URL loads the default profile drawable directly instead of
                // a remote image.
                if(calloVoiceData.getVoice_image_url()!= null && !calloVoiceData.getVoice_image_url().contentEquals("")) {
                    Picasso.get().load(calloVoiceData.getVoice_image_url())
                            .placeholder(R.drawable.image_default_profile)
                            .into(holder.iv_voices_icon);
                }
                else{
                    Picasso.get().load(R.drawable.image_default_profile)
                            .into(holder.iv_voices_icon);
                }
            }

            // Compared ignoring case, so "Avatar" also gets the border; getVoice_type must not
            // return null for a non-null entry.
            if (calloVoiceData.getVoice_type().equalsIgnoreCase("avatar")) {
                // Converts 4 dp into pixels: a density of 2.0 gives 8, and 2.625 gives 10.5, which
                // the int cast cuts to 10.
                final float scale = ctx.getResources().getDisplayMetrics().density;
                int pixels = (int) (scale * 4.0f);
                holder.iv_voices_icon.setBorderColor(ctx.getResources().getColor(R.color.colorWhite));
                holder.iv_voices_icon.setBorderWidth(pixels);
            } else {
                // Width 0 hides the border, so a rebound icon does not keep the border of an
                // avatar voice.
                holder.iv_voices_icon.setBorderColor(ctx.getResources().getColor(R.color.colorWhite));
                holder.iv_voices_icon.setBorderWidth(0);
            }
        }
        holder.iv_voices_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position was captured at bind time; if the list has since shrunk, for example
                // from 5 items to 3, a tap on the stale row at position 4 does nothing.
                if (recVideoVoiceDataList.size() > position) {
                    new CallOBaseUtils().animateIcon(holder.iv_voices_icon, ctx);
                    RecordVideoActivity.getInstance().updateSelectedVoices(calloVoiceData, position);
                }
            }
        });

        // The else branch clears the background so that only the selected row keeps it after a
        // rebind.
        if(position ==selectedPosition) {
            holder.uiLinLayContainer.setBackgroundResource(R.drawable.selected_voices_back);
        }
        else {
            holder.uiLinLayContainer.setBackgroundResource(0);
        }
    }

    private void changeSoundEffect(CalloVoiceData calloVoiceData) {

    }

    @Override
    public int getItemCount() {
        return recVideoVoiceDataList.size();
    }

    // Every position gets its own view type, so holders are never recycled across positions
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class RecordVoicesInfoHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_voices_icon;
        LinearLayout uiLinLayContainer ;

        public RecordVoicesInfoHolder(View itemView) {
            super(itemView);
            iv_voices_icon = itemView.findViewById(R.id.voices_icon);
            uiLinLayContainer = itemView.findViewById(R.id.recycler_recordVideoVoicesLinLay_container);
        }
    }
}
