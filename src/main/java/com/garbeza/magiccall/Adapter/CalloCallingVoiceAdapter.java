/*
 * Lists the voice effects passed in by the caller as round icons during a call, and lets one of
 * them be applied at a time. When a row is bound, it is highlighted and recorded as the selection
 * if its uid matches the voice stored in MagiccallUserManager. A tap goes to manageIconState.
 * Tapping the selected row again clears the highlight, stores an empty CalloVoiceData and resets
 * the call's voice effect. Tapping another row moves the highlight, stores that voice and applies
 * its code and frequency through CalloCallManager. Taps work only after setIconsEnabled(true) and
 * while CalloCallingActivity.isPaused is false.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.CalloCallingActivity;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Linphone.CalloCallManager;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CalloCallingVoiceAdapter extends RecyclerView.Adapter<CalloCallingVoiceAdapter.VoiceInfoHolder> {
    DatabaseCommands databaseCommands;
    Drawable selectedDrawable;
    /**
     * Both this field and mCalloVoiceData hold the caller's list object, so bind reads and click
     * reads see the same items.
     */
    ArrayList<CalloVoiceData> voiceDataList;
    boolean bgset = false;
    boolean isIconEnabled = false;
    String TAG = CalloCallingVoiceAdapter.class.getSimpleName();
    /**
     * The icon view currently showing the selection background; cleared when manageIconState
     * unselects, so it is null whenever lastSelectedPosition is -1 after a deselect.
     */
    private ImageView lastSelectedImageView;
    /**
     * -1 means no voice is selected; manageIconState compares a tapped position against it to
     * decide between toggling off and switching.
     */
    private int lastSelectedPosition = -1;
    Context ctx;
    CallOBaseUtils mCallOBaseUtils;
    String packageName;
    ArrayList<CalloVoiceData> mCalloVoiceData;
    AppSharedPreferences appSharedPreferences;
    DebugLogManager logManager;

    public enum IconState {
        ICON_STATE_UN_SELECTED,
        ICON_STATE_SELECTED,
    }

    public CalloCallingVoiceAdapter(Context context, ArrayList<CalloVoiceData> mCalloVoiceData, boolean isPlayingCall) {
        this.ctx = context;
        this.mCallOBaseUtils = new CallOBaseUtils();
        this.packageName = context.getPackageName();

        this.mCalloVoiceData = mCalloVoiceData;
        this.voiceDataList = mCalloVoiceData;

        new DatabaseCommands(context);
        appSharedPreferences = AppSharedPreferences.getInstance();
        logManager = DebugLogManager.getInstance();

    }

    /**
     * Only records the index; it does not repaint any icon, unlike manageIconState.
     */
    public void setSelected(int pos) {
        lastSelectedPosition = pos;
    }

    public void setIconsEnabled(boolean isIconsEnabled) {
        this.isIconEnabled = isIconsEnabled;
        logManager.logsForDebugging(TAG, "voice state" + isIconEnabled);
    }

    @Override
    public VoiceInfoHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.calling_voice_adapter_layout, parent, false);
        return new VoiceInfoHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final VoiceInfoHolder holder, final int position) {

        if (voiceDataList != null) {
            CalloVoiceData mCarloVoiceData = voiceDataList.get(position);
            if (mCarloVoiceData != null) {

                if (mCarloVoiceData.getVoice_image_url() != null && !mCarloVoiceData.getVoice_image_url().contentEquals("")) {
                    Picasso.get().load(mCarloVoiceData.getVoice_image_url())
                            .placeholder(R.drawable.image_default_profile)
                            .into(holder.callo_calling_voice_icon);
                }

                // This load into the same ImageView replaces the request from the block just
                // above, so the placeholder chosen here is the one that shows.
                if (mCarloVoiceData.getVoice_type().equalsIgnoreCase("avatar")){
                    Picasso.get().load(mCarloVoiceData.getVoice_image_url())
                            .placeholder(R.drawable.icon_default_avatar)
                            .into(holder.callo_calling_voice_icon);

                }else {
                    Picasso.get().load(mCarloVoiceData.getVoice_image_url())
                            .placeholder(R.drawable.image_default_profile)
                            .into(holder.callo_calling_voice_icon);

                }

                String voiceUid = "";
                AppSharedPreferences.getInstance();
                // The voice currently in use comes from MagiccallUserManager. Binding its row records
                // it as the selection, so a later tap on that row deselects it.
                CalloVoiceData mCalloVoiceData = MagiccallUserManager.getInstance().getmCalloVoiceData();

                if (mCalloVoiceData != null && mCalloVoiceData.getVoice_uid() != null){
                    voiceUid = mCalloVoiceData.getVoice_uid();

                }

                // Highlight the voice currently in use
                if (mCarloVoiceData.getVoice_uid().equalsIgnoreCase(voiceUid)) {
                    holder.callo_calling_voice_icon.setBackgroundResource(R.drawable.icon_bg);
                    bgset = true;
                    setSelected(position);
                    selectedDrawable = holder.callo_calling_voice_icon.getDrawable();
                    lastSelectedImageView = holder.callo_calling_voice_icon;
                }

                if (mCarloVoiceData.getVoice_type().equalsIgnoreCase("avatar")) {
                    // The 10 is in dp and is scaled by screen density; at density 2.0 the border
                    // is 20 pixels wide.
                    float multi = ctx.getResources().getDisplayMetrics().density;
                    int border_width_new = (int) (10.0f * multi);
                    holder.callo_calling_voice_icon.setBorderColor(ctx.getResources().getColor(R.color.colorWhite));
                    holder.callo_calling_voice_icon.setBorderWidth(border_width_new);
                } else {
                    holder.callo_calling_voice_icon.setBorderColor(ctx.getResources().getColor(R.color.colorWhite));
                    holder.callo_calling_voice_icon.setBorderWidth(0);
                }

            }
        }

        // position is captured at bind time; with getItemViewType returning position, a holder is
        // reused only for that same position.
        holder.callo_calling_voice_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CalloCallingActivity.isPaused) {
                    if (isIconEnabled) {
                        if (voiceDataList.size() > position) {
                            CalloVoiceData mCalloVoiceData = CalloCallingVoiceAdapter.this.mCalloVoiceData.get(position);
                            // Flags the dashboard for refresh before the selection changes.
                            CalloApp.refreshDashboard = true;
                            manageIconState(position, holder.callo_calling_voice_icon, mCalloVoiceData);
                        }
                    } else {
                        // A tap while icons are disabled removes this row's listener until the row
                        // is bound again.
                        holder.callo_calling_voice_icon.setOnClickListener(null);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return voiceDataList.size();
    }

    private void cancelVoiceEffect() {
        // Passes 0 for both code and frequency, the values used to turn off the active voice
        // effect.
        CalloCallManager.getInstance().changeVoiceEffect(
                0, 0);
    }

    private void changeVoiceEffect(CalloVoiceData mCalloVoiceData) {

        // Both strings go through Integer.parseInt, which throws NumberFormatException unless each
        // is a decimal integer; a null code or frequency skips the call.
        if (mCalloVoiceData != null && mCalloVoiceData.getVoice_short_code() != null && mCalloVoiceData.getVoice_default_frequency() != null) {
            CalloCallManager.getInstance().changeVoiceEffect(
                    Integer.parseInt(mCalloVoiceData.getVoice_short_code()), Integer.parseInt(mCalloVoiceData.getVoice_default_frequency()));
        }
    }

    /**
     * Toggles or switches the selection. Example: with row 2 selected, tapping row 2 unselects it
     * and resets the effect, and tapping row 5 clears row 2's background, highlights row 5 and
     * applies row 5's voice.
     */
    public void manageIconState(int currentPosition, ImageView iconImage, CalloVoiceData mCalloVoiceData) {

        if (lastSelectedPosition == currentPosition) {
            Log.i(TAG, "manageIconState : same lastSelectedPosition : " + lastSelectedPosition);
            updateIconStatus(iconImage, IconState.ICON_STATE_UN_SELECTED);

            lastSelectedPosition = -1;
            lastSelectedImageView = null;
            MagiccallUserManager.getInstance().setmCalloVoiceData(new CalloVoiceData());
            CallOBaseUtils mCallOBaseUtils = new CallOBaseUtils();
            mCallOBaseUtils.animateIcon(iconImage, ctx);
            cancelVoiceEffect();

        } else {

            // Only an existing selection has a previous view to clear; this relies on
            // lastSelectedImageView having been set along with lastSelectedPosition, either here
            // or during bind.
            if (lastSelectedPosition >= 0) {
                Log.i(TAG, "manageIconState : remove same lastSelectedPosition : " + lastSelectedPosition);
                updateIconStatus(lastSelectedImageView, IconState.ICON_STATE_UN_SELECTED);
            }
            Log.i(TAG, "manageIconState : new currentPosition : " + currentPosition);

            updateIconStatus(iconImage, IconState.ICON_STATE_SELECTED);
            lastSelectedPosition = currentPosition;
            lastSelectedImageView = iconImage;
            MagiccallUserManager.getInstance().setmCalloVoiceData(mCalloVoiceData);
            changeVoiceEffect(mCalloVoiceData);

        }
    }

    /**
     * Unselecting only clears the background; selecting clears it, sets the highlight drawable and
     * plays the icon animation, so the deselect path in manageIconState animates separately.
     */
    private void updateIconStatus(ImageView iconImage, IconState iconState) {
        switch (iconState) {

            case ICON_STATE_UN_SELECTED:
                Log.i(TAG, "manageIconState : unselect");
                iconImage.setBackgroundResource(0);
                break;
            case ICON_STATE_SELECTED:
                Log.i(TAG, "manageIconState : select");
                iconImage.setBackgroundResource(0);
                iconImage.setBackgroundResource(R.drawable.icon_bg);

                CallOBaseUtils mCallOBaseUtils = new CallOBaseUtils();
                mCallOBaseUtils.animateIcon(iconImage, ctx);
                break;
        }
    }

    public class VoiceInfoHolder extends RecyclerView.ViewHolder {
        CircleImageView callo_calling_voice_icon;

        public VoiceInfoHolder(View itemLayoutView) {
            super(itemLayoutView);
            callo_calling_voice_icon = itemLayoutView.findViewById(R.id.animal_voice_icon);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
