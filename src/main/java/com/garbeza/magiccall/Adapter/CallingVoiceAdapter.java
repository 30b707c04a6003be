/*
 * Shows the selectable voice icons during a call in a RecyclerView and keeps one voice marked as
 * the current one. When a row is bound, its image is loaded with Picasso and its background is
 * highlighted if its uid matches the voice held by MagiccallUserManager. A tap goes through
 * manageIconState, which moves the highlight between views and writes the new choice back to
 * MagiccallUserManager. The adapter remembers the highlighted position and view in
 * lastSelectedPosition and lastSelectedImageView, and both the bind path and the click path update
 * them. Taps count only when CallingActivity is not paused and setIconsEnabled(true) has been
 * called.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.CallingActivity;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CallingVoiceAdapter extends RecyclerView.Adapter<CallingVoiceAdapter.VoiceInfoHolder> {

    Context ctx;
    String packageName;
    ArrayList<CalloVoiceData> voiceDataList;

    boolean bgset = false;
    boolean isIconEnabled = false;
    Drawable selectedDrawable;
    String TAG = "CallingVoiceAdapter";
    CallOBaseUtils mCallOBaseUtils;
    DatabaseCommands databaseCommands;
    ArrayList<CalloVoiceData> mCalloVoiceData;
    AppSharedPreferences appSharedPreferences;
    /**
     * This is the view that holds the highlight now, so a later tap can clear its background. It
     * is null when nothing is highlighted.
     */
    private ImageView lastSelectedImageView;
    /**
     * This is the adapter position of the highlighted voice, or -1 when none is highlighted.
     * manageIconState compares a tapped position against it to decide between deselecting and
     * switching.
     */
    private int lastSelectedPosition = -1;
    DebugLogManager logManager;
    public enum IconState {
        ICON_STATE_UN_SELECTED,
        ICON_STATE_SELECTED
    }

    /**
     * The list is stored in both voiceDataList and mCalloVoiceData, so binding and clicking read
     * the same list instance, and changes made to it from outside show up in both.
     */
    public CallingVoiceAdapter(Context ctx, ArrayList<CalloVoiceData> mCalloVoiceData, boolean voice) {

        this.ctx = ctx;
        mCallOBaseUtils = new CallOBaseUtils();

            packageName = ctx.getPackageName();
            this.mCalloVoiceData = mCalloVoiceData;
            this.voiceDataList = mCalloVoiceData;
            new DatabaseCommands(ctx);
            appSharedPreferences = AppSharedPreferences.getInstance();
        logManager = DebugLogManager.getInstance();

    }

    /**
     * Until this is called with true, a tap on an icon does not select anything. It only removes
     * that view's click listener.
     */
    public void setIconsEnabled(boolean flag) {

            isIconEnabled = flag;
            logManager.logsForDebugging(TAG, "voice state"+isIconEnabled);
    }

    public void setSelected(int pos) {

        lastSelectedPosition = pos;
    }

    @Override
    public VoiceInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.calling_voice_adapter_layout, parent, false);
        return new VoiceInfoHolder(v);
    }

    @Override
    public void onBindViewHolder(VoiceInfoHolder holder, int position) {

        // Rows are only filled in when a list was supplied. The click listener below is attached
        // either way.
        if (voiceDataList != null) {

                final CalloVoiceData mCalloVoice = voiceDataList.get(position);
                if (mCalloVoice != null) {

                    AppSharedPreferences appSharedPreferences = AppSharedPreferences.getInstance();
                    String voiceUrl = mCalloVoice.getVoice_image_url();
                    // An image request is made only when there is a non-empty URL. The requests
                    // that follow choose the placeholder by type: "avatar" voices get
                    // icon_default_avatar and all other voices get image_default_profile.
                    if (voiceUrl != null && !voiceUrl.contentEquals(""))
                        Picasso.get()
                                .load(voiceUrl)
                                .placeholder(R.drawable.image_default_profile)
                                .into(holder.callo_calling_voice_icon);
                    if(mCalloVoice.getVoice_type().equalsIgnoreCase("avatar")){

                        Picasso.get()
                                .load(mCalloVoice.getVoice_image_url())
                                .placeholder(R.drawable.icon_default_avatar)
                                .into(holder.callo_calling_voice_icon);
                    }
                    else{
                        Picasso.get()
                                .load(mCalloVoice.getVoice_image_url())
                                .placeholder(R.drawable.image_default_profile)
                                .into(holder.callo_calling_voice_icon);

                    }

                    MagiccallUserManager magiccallUserManager = MagiccallUserManager.getInstance();

                    CalloVoiceData sharedPrefData = magiccallUserManager.getmCalloVoiceData();

                    // The comparison value starts as "" and stays "" when the user manager holds
                    // no voice or a voice without a uid. A row is then highlighted only if its own
                    // uid is also empty.
                    String selectedVoiceUid = "";

                    if(sharedPrefData!=null){
                        if(sharedPrefData.getVoice_uid() !=null)
                            selectedVoiceUid = sharedPrefData.getVoice_uid();
                    }

                    // A row matching the current voice gets the icon_bg background and becomes the
                    // remembered selection. That way the first tap on a different row can clear
                    // this highlight through lastSelectedImageView.
                    if (mCalloVoice.getVoice_uid().equalsIgnoreCase(selectedVoiceUid)) {
                        holder.callo_calling_voice_icon.setBackgroundResource(R.drawable.icon_bg);
                        bgset = true;
                        setSelected(position);
                        selectedDrawable = holder.callo_calling_voice_icon.getDrawable();
                        lastSelectedImageView = holder.callo_calling_voice_icon;

                    }

                    // Avatars get a white border 10 dp wide, converted to pixels for the screen
                    // density; at density 2.0 that gives 20 px. All other types get a border width
                    // of 0.
                    if(mCalloVoice.getVoice_type().equalsIgnoreCase("avatar")){
                        Resources r = ctx.getResources();
                        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                10, r.getDisplayMetrics());
                        holder.callo_calling_voice_icon.setBorderColor(ctx.getResources().getColor(R.color.colorWhite));
                        holder.callo_calling_voice_icon.setBorderWidth(px);

                    }
                    else{
                        holder.callo_calling_voice_icon.setBorderColor(ctx.getResources().getColor(R.color.colorWhite));
                        holder.callo_calling_voice_icon.setBorderWidth(0);
                    }

                }
        }


        // The listener captures the position it was bound with, and looks the item up again at tap
        // time. The size check skips the tap if the list has shrunk since the row was bound.
        holder.callo_calling_voice_icon.setOnClickListener(v -> {

            if(!CallingActivity.isPaused) {
                // When icons are disabled, the tap unregisters this view's listener. Further taps
                // on that view then do nothing until the row is bound again.
                if (isIconEnabled) {

                    if (voiceDataList.size() > position) {
                        CalloVoiceData mCalloVoice = mCalloVoiceData.get(position);
                        CalloApp.refreshDashboard = true;
                        manageIconState(position, holder.callo_calling_voice_icon, mCalloVoice);

                    }

                } else
                    holder.callo_calling_voice_icon.setOnClickListener(null);
            }

        });
    }

    /**
     * Each position returns its own view type, so RecyclerView never reuses a holder from one
     * position at another.
     */
    @Override
    public int getItemViewType(int position) {

            return position;
    }

    @Override
    public int getItemCount() {

        return voiceDataList.size();
    }

    public class VoiceInfoHolder extends RecyclerView.ViewHolder {

        CircleImageView callo_calling_voice_icon;
        public VoiceInfoHolder(View itemView) {
            super(itemView);

            callo_calling_voice_icon = itemView.findViewById(R.id.animal_voice_icon);

        }
    }

    private void changeVoiceEffect(CalloVoiceData mCalloVoiceData) {

        if (mCalloVoiceData != null) {
            if (mCalloVoiceData.getVoice_code() != null) {

                mCalloVoiceData.getVoice_default_frequency();


            }
        }
    }

    /**
     * Here is an example. If position 0 is selected and position 2 is tapped, position 0's view
     * loses its background, position 2 gets icon_bg and is animated, and lastSelectedPosition
     * becomes 2. Tapping position 2 again clears it and resets the selection to -1.
     */
    public void manageIconState(int currentPosition, ImageView currentImageView, CalloVoiceData mCalloVoiceData) {

        if (lastSelectedPosition == currentPosition) {

            // Same button clicked, so deselect it if it's selected
            Log.i(TAG, "manageIconState : same lastSelectedPosition : " + lastSelectedPosition);
            updateIconStatus(currentImageView, IconState.ICON_STATE_UN_SELECTED);
            lastSelectedPosition = -1;
            lastSelectedImageView = null;
            // Deselecting stores a new blank CalloVoiceData as the current voice rather than null,
            // so readers of the user manager still get an object.
            MagiccallUserManager.getInstance().setmCalloVoiceData(new CalloVoiceData());
            CallOBaseUtils utils = new CallOBaseUtils();
            utils.animateIcon(currentImageView, ctx);
            cancelVoiceEffect();

        } else {

            // The previous view is cleared only when a selection exists. With -1 there is no
            // remembered view to update.
            if (lastSelectedPosition >= 0) {

                // Unselect previous button
                Log.i(TAG, "manageIconState : remove same lastSelectedPosition : " + lastSelectedPosition);
                updateIconStatus(lastSelectedImageView, IconState.ICON_STATE_UN_SELECTED);
            }

            // Select current button
            Log.i(TAG, "manageIconState : new currentPosition : " + currentPosition);
            updateIconStatus(currentImageView, IconState.ICON_STATE_SELECTED);
            lastSelectedPosition = currentPosition;
            lastSelectedImageView = currentImageView;
            MagiccallUserManager.getInstance().setmCalloVoiceData(mCalloVoiceData);
            changeVoiceEffect(mCalloVoiceData);
        }
    }

    /**
     * The selected state first clears the background, then applies icon_bg and runs the icon
     * animation. The unselected state only clears the background.
     */
    private void updateIconStatus(ImageView imageView, IconState state) {

        switch (state) {
            case ICON_STATE_SELECTED: {
                Log.i(TAG, "manageIconState : select");
                imageView.setBackgroundResource(0);
                imageView.setBackgroundResource(R.drawable.icon_bg);
                CallOBaseUtils utils = new CallOBaseUtils();
                utils.animateIcon(imageView, ctx);
                break;
            }
            case ICON_STATE_UN_SELECTED: {
                Log.i(TAG, "manageIconState : unselect");
                imageView.setBackgroundResource(0);
                break;
            }

        }
    }

    private void cancelVoiceEffect() {
    }

}
