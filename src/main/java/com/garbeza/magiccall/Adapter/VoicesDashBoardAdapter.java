/*
 * Binds CalloVoiceData entries into dashboard rows, each showing a name and a circular icon whose
 * source is chosen from the entry's image URL and voice type. The icon size is fixed at
 * construction as a square of 20% of screen height and applied in each ViewHolder as it is
 * created. A tap records the position on HomeDashBoardActivity and, except for the createAvatar
 * entry, stores the entry in MagiccallUserManager and calls voiceCallerCalled. A long press on an
 * avatar entry opens a delete confirmation.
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
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class VoicesDashBoardAdapter extends RecyclerView.Adapter<VoicesDashBoardAdapter.ViewHolder> {

    private String LOG_TAG = "VoicesDashBoardAdapter:: ";
    private ArrayList<CalloVoiceData> calloVoiceData;
    private Context mContext;
    /**
     * Turns true once any bound item has type createAvatar and is never reset; taps read it to
     * shift the reported position.
     */
    private boolean createAvatar = false;
    private DebugLogManager logManager;
    /**
     * Pixel sizes from setDisplayMetrics; height is the side of the square icon set in ViewHolder.
     */
    int width, height;


    public VoicesDashBoardAdapter(Context context, ArrayList<CalloVoiceData> calloVoiceData) {
        this.mContext = context;
        this.calloVoiceData = calloVoiceData;

        // Must run before any ViewHolder is created, since the ViewHolder constructor reads
        // height.
        setDisplayMetrics();

        logManager = DebugLogManager.getInstance();
    }

    private void setDisplayMetrics() {
        DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();
        int screenHeight = displaymetrics.heightPixels;
        width = (displaymetrics.widthPixels * 20) / 100;
        // For example, a 1920 px tall screen gives 1920 * 20 / 100 = 384 px.
        height = (screenHeight * 20) / 100;
    }

    @NonNull
    @Override
    public VoicesDashBoardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_home_dashboard, viewGroup, false);
        return new VoicesDashBoardAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VoicesDashBoardAdapter.ViewHolder viewHolder, final int position) {
        final CalloVoiceData data = calloVoiceData.get(position);
        viewHolder.text_callerName.setText(data.getVoice_name());

        // "No usable URL" covers null, the literal text null and empty; avatars then load from the
        // cached file for their uid, and others get the default profile image.
        if (data.getVoice_image_url() == null || data.getVoice_image_url().equalsIgnoreCase("null") || data.getVoice_image_url().equalsIgnoreCase("")) {
            if (data.getVoice_type().equalsIgnoreCase("avatar")) {
                String imgPath = CalloApp.getAvatarImageFromCashe(data.getVoice_uid());
                String uri = "file://" + imgPath;
                Picasso.get()
                        .load(uri)
                        .placeholder(R.drawable.icon_default_avatar)
                        .into(viewHolder.img_callerIcon);
            } else {
                // Cancelling matters for recycled views: a Picasso load still pending from an
                // earlier binding could otherwise overwrite the default image.
                Picasso.get().cancelRequest(viewHolder.img_callerIcon);
                viewHolder.img_callerIcon.setImageResource(R.drawable.image_default_profile);
            }
        } else {
            // Here the type is compared to the string resource avtar rather than the literal
            // "avatar" used elsewhere; the comparison only chooses the placeholder.
            if (data.getVoice_type().equalsIgnoreCase(mContext.getString(R.string.avtar))) {
                Picasso.get()
                        .load(data.getVoice_image_url())
                        .placeholder(R.drawable.icon_default_avatar)
                        .into(viewHolder.img_callerIcon);
            } else {
                Picasso.get()
                        .load(data.getVoice_image_url())
                        .placeholder(R.drawable.image_default_profile)
                        .into(viewHolder.img_callerIcon);
            }
        }

        // A single entry shows no divider.
        if (getItemCount() == 1)
            viewHolder.view_divider.setVisibility(View.GONE);
        if (data.getVoice_type().equalsIgnoreCase("createAvatar")) {
            createAvatar = true;
        }

        if (data.getVoice_type().equalsIgnoreCase("avatar")) {
            float density = mContext.getResources().getDisplayMetrics().density;
            // A 7 dp border converted to pixels and truncated: a density of 2.625 gives 18 px.
            int strokeWidth = (int) (7 * density);
            viewHolder.img_callerIcon.setBorderColor(mContext.getResources().getColor(R.color.colorWhite));
            viewHolder.img_callerIcon.setBorderWidth(strokeWidth);
        } else {
            // Non-avatar rows set the width to 0, so a recycled view does not keep an avatar
            // border.
            viewHolder.img_callerIcon.setBorderColor(mContext.getResources().getColor(R.color.colorWhite));
            viewHolder.img_callerIcon.setBorderWidth(0);
        }
        viewHolder.itemView.setOnClickListener(view -> {
            int mBottomAdapterPosition = position;
            // The raw bound position is stored on the activity before any adjustment.
            HomeDashBoardActivity.getInstance().mBottomAdapterPosition = mBottomAdapterPosition;
            logManager.logsForDebugging(LOG_TAG, "mBottomAdapterPosition positon -" + HomeDashBoardActivity.getInstance().mBottomAdapterPosition);
            // Once a createAvatar entry has been bound, position 1 is passed to voiceCallerCalled
            // as 0: tapping the second row stores 1 on the activity but calls with 0.
            if (createAvatar && mBottomAdapterPosition == 1)
                mBottomAdapterPosition = 0;
            // The createAvatar entry only records the position; it is not stored or called.
            if (!data.getVoice_type().equalsIgnoreCase("createAvatar")) {
                MagiccallUserManager.getInstance().setmCalloVoiceData(data);
                HomeDashBoardActivity.getInstance().voiceCallerCalled(data, mBottomAdapterPosition);
            }
        });
        viewHolder.itemView.setOnLongClickListener(view -> {
            if (data.getVoice_type().equalsIgnoreCase("avatar")) {
                CallOBaseUtils mUtils = new CallOBaseUtils();
                mUtils.showDeleteAvatarAlert(mContext, data.getVoice_uid());
                // Returning true consumes the long press.
                return true;
            }
            // For other voice types, returning false leaves the long press unconsumed, so the normal
            // click can still run on release.
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return calloVoiceData.size();
    }

    /**
     * Non-static, so it can read the adapter's height field when sizing the icon.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView img_callerIcon;
        TextView text_callerName;
        View view_divider;


        public ViewHolder(View view) {
            super(view);
            img_callerIcon = view.findViewById(R.id.recycler_homeDashBoardImg_caller);
            text_callerName = view.findViewById(R.id.recycler_homeDashBoardTv_name);
            view_divider = view.findViewById(R.id.recycler_homeDashBoardView_divider);

            // A square icon of height by height pixels, centred, with a 10 px top margin.
            LinearLayout.LayoutParams square = new LinearLayout.LayoutParams(height, height);
            square.gravity = Gravity.CENTER;
            square.topMargin = 10;
            img_callerIcon.setLayoutParams(square);
        }
    }
}
