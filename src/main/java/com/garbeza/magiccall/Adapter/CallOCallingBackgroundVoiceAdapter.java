/*
 * Shows the active ambiance sounds from the database as a row of tappable icons during a call and
 * applies the one the user picks. onBindViewHolder loads each icon with Picasso and highlights the
 * one whose uid matches the sound held by MagiccallUserManager, but only when the
 * calloBgVoiceEnable preference is "true". It overlays a warning on icons whose sound file is not
 * on disk and disables them. A tap goes through manageIconState, which keeps lastSelectedPosition
 * and lastSelectedImageView in step. Choosing a new icon passes the file path and default
 * frequency to CalloCallManager; tapping the selected icon clears the choice and stops the effect.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.CalloCallingActivity;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Linphone.CalloCallManager;
import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;

public class CallOCallingBackgroundVoiceAdapter extends RecyclerView.Adapter<CallOCallingBackgroundVoiceAdapter.BackgroundVoiceInfoHolder> {

    private boolean bgset = false;
    /**
     * Gates taps: false until setBGiconsEnabled(true) is called, and while false a tap detaches
     * that icon's click listener instead of selecting it.
     */
    private boolean isBGenabled = false;
    DatabaseCommands databaseCommands;
    private String TAG = CallOCallingBackgroundVoiceAdapter.class.getSimpleName();
    private ArrayList<CalloAmbianceSoundData> ambianceSoundDataList;
    private ArrayList<BackgroundVoiceInfoHolder> adapterData = new ArrayList<>();
    private Context ctx;
    private CallOFileManager callOFileManager;
    /**
     * View of the highlighted icon, kept so manageIconState can clear its background when another
     * icon is chosen; null after the selection is cleared.
     */
    private ImageView lastSelectedImageView;
    /**
     * Set by the first sound applied through changeSoundEffect and never reset, so it stays true
     * for the adapter's lifetime.
     */
    private boolean isAmbianceAppliedFirstTime = false;
    /**
     * Shared by every warning Target, so each loaded bitmap overwrites the one before it.
     */
    private Drawable downloadedDrawable;
    /**
     * -1 means no icon is selected; otherwise it is the adapter position of the highlighted icon.
     */
    private int lastSelectedPosition = -1;
    private TextView ambianceTapText;
    private RecyclerView mCallingBackgroundRecyclerView;
    private AppSharedPreferences appSharedPreferences;

    /**
     * The two looks updateIconStatus can give an icon: plain, or with the icon_bg highlight.
     */
    public enum IconState {
        ICON_STATE_UN_SELECTED,
        ICON_STATE_SELECTED;
    }
    private DebugLogManager logManager;

    /**
     * Reads the active ambiances once, so later database changes need a new adapter; this
     * constructor leaves ambianceTapText and logManager unset.
     */
    public CallOCallingBackgroundVoiceAdapter(Context context) {
        this.ctx = context;
        this.databaseCommands = new DatabaseCommands(context);
        this.ambianceSoundDataList = databaseCommands.getActiveAmbiances();
        this.callOFileManager = new CallOFileManager();
        this.mCallingBackgroundRecyclerView = mCallingBackgroundRecyclerView;
        this.appSharedPreferences = AppSharedPreferences.getInstance();
    }

    /**
     * Like the one-argument constructor, but also keeps the tap hint text, the hosting
     * RecyclerView and the debug logger.
     */
    public CallOCallingBackgroundVoiceAdapter(Context context, TextView ambianceTapText, RecyclerView mCallingBackgroundRecyclerView) {
        this.ctx = context;
        this.databaseCommands = new DatabaseCommands(context);
        this.ambianceSoundDataList = databaseCommands.getActiveAmbiances();
        this.ambianceTapText = ambianceTapText;
        this.callOFileManager = new CallOFileManager();
        this.mCallingBackgroundRecyclerView = mCallingBackgroundRecyclerView;
        this.appSharedPreferences = AppSharedPreferences.getInstance();
        this.logManager = DebugLogManager.getInstance();
    }

    public void setBGiconsEnabled(boolean isbgenable){
        this.isBGenabled = isbgenable;
    }

    /**
     * Only records the position; no icon is redrawn.
     */
    public void setSelected(int position){
        lastSelectedPosition = position;
    }

    /**
     * Resource id 0 removes the highlight background before the given drawable replaces the image.
     */
    public void unselectBG(ImageView bgic, Drawable dr){
        bgic.setBackgroundResource(0);
        bgic.setImageDrawable(dr);
    }

    @Override
    public BackgroundVoiceInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calling_bgvoice_adapter_layout, parent, false);

        return new BackgroundVoiceInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(final BackgroundVoiceInfoHolder holder, final int position) {
        if (ambianceSoundDataList != null) {

            // position is below getItemCount, which is the list size, so get cannot go out of
            // range here.
            CalloAmbianceSoundData mCalloAmbianceSoundData = ambianceSoundDataList.get(position);
            if (mCalloAmbianceSoundData != null) {
                String ambianceSound_image_url = mCalloAmbianceSoundData.getAmbianceSound_image_url();
                if (ambianceSound_image_url != null && !ambianceSound_image_url.contentEquals("")) {
                    Picasso.get().load(ambianceSound_image_url)
                        .placeholder(R.drawable.image_default_profile)
                        .into(holder.callo_calling_bgvoice_icon);
                }

                // This local shadows the field of the same name.
                AppSharedPreferences appSharedPreferences = AppSharedPreferences.getInstance();
                String isBgEnabled = "";
                String selectedSoundUid = "";
                // With no preferences instance, isBgEnabled stays empty, so the "true" test fails
                // and no icon is highlighted.
                if(appSharedPreferences != null)
                isBgEnabled = appSharedPreferences.getValueForKey(CalloApp.getContext(),"calloBgVoiceEnable");

                // When background voice is off, or no sound is stored in MagiccallUserManager,
                // selectedSoundUid stays empty.
                if (isBgEnabled.equalsIgnoreCase("true"))
                {
                    CalloAmbianceSoundData selectedSoundData = MagiccallUserManager.getInstance().getmCalloAmbianceSoundData();
                    if (selectedSoundData != null && selectedSoundData.getAmbianceSound_uid() != null)
                        selectedSoundUid = selectedSoundData.getAmbianceSound_uid();
                }


                // The uid comparison ignores case. On a match the icon is highlighted and recorded
                // as the last selection, so manageIconState treats a later tap on it as an
                // unselect.
                if (mCalloAmbianceSoundData.getAmbianceSound_uid().equalsIgnoreCase(selectedSoundUid)) {

                    holder.callo_calling_bgvoice_icon.setBackgroundResource(R.drawable.icon_bg);

                    bgset = true;
                    setSelected(position);
                    lastSelectedImageView = holder.callo_calling_bgvoice_icon;
                }

            }
            String ambianceSound_sound_url = mCalloAmbianceSoundData.getAmbianceSound_sound_url();
            // lastIndexOf keeps the leading slash: for a URL ending in /sounds/rain.mp3 the
            // substring is /rain.mp3, and that is the name looked up on disk.
            String substring = ambianceSound_sound_url.substring(ambianceSound_sound_url.lastIndexOf("/"));
            // A null result means the sound has not been downloaded to the sound folder used for
            // this Android version (the app's Ringtones folder on R and later, else .MagicCall/Sounds).
            File ambianceSoundFile = callOFileManager.downloadedSound(ctx, substring);
            if (ambianceSoundFile == null) {
                // Sound not downloaded yet: show the icon with a warning overlay and disable it
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                        // The loaded bitmap is the bottom layer, and the warning drawable is drawn
                        // over it.
                        downloadedDrawable = new BitmapDrawable(ctx.getResources(), bitmap);

                        Resources resources = CalloApp.getContext().getResources();
                        if (downloadedDrawable != null) {
                            Drawable[] layers = {downloadedDrawable, resources.getDrawable(R.drawable.warning)};
                            LayerDrawable layerDrawable = new LayerDrawable(layers);
                            holder.callo_calling_bgvoice_icon.setImageDrawable(layerDrawable);
                        }
                        else {
                            Drawable[] layers = {resources.getDrawable(R.drawable.warning)};
                            LayerDrawable layerDrawable = new LayerDrawable(layers);
                            holder.callo_calling_bgvoice_icon.setImageDrawable(layerDrawable);
                        }
                        
                        // A disabled view does not fire its click listener, so a sound that is not
                        // on disk cannot be chosen.
                        holder.callo_calling_bgvoice_icon.setEnabled(false);
                    }

                    // On failure the icon keeps its placeholder or earlier image and is not
                    // disabled.
                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
                // Picasso holds a Target only weakly, so storing it as the view's tag keeps it
                // alive until the bitmap arrives.
                holder.callo_calling_bgvoice_icon.setTag(target);
                Picasso.get()
                        .load(mCalloAmbianceSoundData.getAmbianceSound_image_url())
                        .into(target);
            }else
            {
                // Re-enables the icon in case an earlier bind of this holder disabled it while the
                // file was missing.
                holder.callo_calling_bgvoice_icon.setEnabled(true);
            }
            holder.callo_calling_bgvoice_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while the calling screen is paused.
                    if (!CalloCallingActivity.isPaused) {
                        if (isBGenabled) {
                            // Bounds check on the captured position before the list is read again.
                            if (ambianceSoundDataList.size() > position) {
                                CalloAmbianceSoundData mBgSoundData = ambianceSoundDataList.get(position);
                                CalloApp.refreshDashboard = true;
                                manageIconState(position, holder.callo_calling_bgvoice_icon, mBgSoundData);
                            }
                        } else {
                            holder.callo_calling_bgvoice_icon.setOnClickListener(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Toggles the selection. A tap on the current position unselects it, stores an empty sound
     * object and stops the effect. Any other tap moves the highlight, stores mBgSoundData and
     * applies it through changeSoundEffect. For example, with position 2 selected, a tap on 4
     * clears 2's background and selects 4; a second tap on 4 sets the position back to -1.
     */
    public void manageIconState(int position, ImageView imageView, CalloAmbianceSoundData mBgSoundData) {
        /*
         * If the same Background tapped again, than change the background to default.
         * */
        if (lastSelectedPosition == position) {
            Log.i(TAG, "manageIconState : same lastSelectedPosition : " + lastSelectedPosition);
            updateIconStatus(imageView, IconState.ICON_STATE_UN_SELECTED);
            lastSelectedPosition = -1;
            lastSelectedImageView = null;
            new CallOBaseUtils().animateIcon(imageView, ctx);
            MagiccallUserManager.getInstance().setmCalloAmbianceSoundData(new CalloAmbianceSoundData());
            CalloCallManager.getInstance().stopSoundEffect();
        } else {
            /*
             * If a new Background is tapped, unselect the previous one and select the currently clicked one.
             * */
            if (lastSelectedPosition >= 0) {
                Log.i(TAG, "manageIconState : remove same lastSelectedPosition : " + lastSelectedPosition);
                updateIconStatus(lastSelectedImageView, IconState.ICON_STATE_UN_SELECTED);
            }
            Log.i(TAG, "manageIconState : new currentPosition : " + position);
            updateIconStatus(imageView, IconState.ICON_STATE_SELECTED);
            lastSelectedPosition = position;
            lastSelectedImageView = imageView;
            MagiccallUserManager.getInstance().setmCalloAmbianceSoundData(mBgSoundData);
            changeSoundEffect(mBgSoundData);
        }
    }

    /**
     * Changes only the background resource; the icon image is untouched.
     */
    private void updateIconStatus(ImageView imageView, IconState mIconState) {
        switch (mIconState) {
            case ICON_STATE_UN_SELECTED:
                Log.i(TAG, "manageIconState : unselect");
                imageView.setBackgroundResource(0);
                break;
            case ICON_STATE_SELECTED:
                Log.i(TAG, "manageIconState : select");
                // Clears the background first, then sets the highlight and plays the icon
                // animation.
                imageView.setBackgroundResource(0);
                imageView.setBackgroundResource(R.drawable.icon_bg);
                new CallOBaseUtils().animateIcon(imageView, ctx);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position,
        // and its Target tag and enabled state stay with one sound.
        return position;
    }

    @Override
    public int getItemCount() {
        // Size of the list loaded in the constructor.
        return ambianceSoundDataList.size();
    }

    public class BackgroundVoiceInfoHolder extends RecyclerView.ViewHolder {
        ImageView callo_calling_bgvoice_icon;

        public BackgroundVoiceInfoHolder(View itemView) {
            super(itemView);
            callo_calling_bgvoice_icon = itemView.findViewById(R.id.bg_voice_icon);
        }
    }

    /**
     * Applies the sound only when its URL is non-empty and its file is found on disk. The default
     * frequency string is parsed with Integer.parseInt, so a non-numeric value throws
     * NumberFormatException.
     */
    public void changeSoundEffect(CalloAmbianceSoundData mCalloAmbianceSoundData) {
        if (mCalloAmbianceSoundData != null && mCalloAmbianceSoundData.getAmbianceSound_sound_url()!=null && !mCalloAmbianceSoundData.getAmbianceSound_sound_url().contentEquals("")) {
            String ambianceSound_sound_url = mCalloAmbianceSoundData.getAmbianceSound_sound_url();
            String substring = ambianceSound_sound_url.substring(ambianceSound_sound_url.lastIndexOf("/"));
            if (mCalloAmbianceSoundData != null && mCalloAmbianceSoundData.getAmbianceSound_sound_url() != null) {
                File ambianceSoundFile = callOFileManager.downloadedSound(ctx, substring);
                if (ambianceSoundFile != null) {
                    // For the first sound applied, the manager's changeSoundEffect runs twice in a
                    // row with the same arguments; after that it runs once per call.
                    if (!isAmbianceAppliedFirstTime) {
                        isAmbianceAppliedFirstTime = true;
                        CalloCallManager.getInstance().changeSoundEffect(ambianceSoundFile.getAbsolutePath(), Integer.parseInt(mCalloAmbianceSoundData.getAmbianceSound_default_frequency()), CalloApp.isDemo);
                    }
                    CalloCallManager.getInstance().changeSoundEffect(ambianceSoundFile.getAbsolutePath(), Integer.parseInt(mCalloAmbianceSoundData.getAmbianceSound_default_frequency()), CalloApp.isDemo);
                }
            }
        }
    }

}
