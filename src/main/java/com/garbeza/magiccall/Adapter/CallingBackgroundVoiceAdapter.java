/*
 * Shows one icon per active ambiance sound, read from the database once at construction, and lets
 * the user pick at most one of them during a call. Binding loads each icon with Picasso. It
 * highlights the row whose uid matches the ambiance held by MagiccallUserManager when the
 * "calloBgVoiceEnable" preference is "true". It also covers rows whose sound file is not on disk
 * with a warning layer and disables them. Taps go through manageIconState, which shares
 * lastSelectedPosition and lastSelectedImageView with binding to move or clear the highlight,
 * stores the choice in MagiccallUserManager, then calls changeSoundEffect with it.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.CallingActivity;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;

public class CallingBackgroundVoiceAdapter extends RecyclerView.Adapter<CallingBackgroundVoiceAdapter.BackgroundVoiceInfoHolder> {

    private Context ctx;
    private boolean bgset = false;
    /**
     * Gates taps: while false, a tap only detaches that icon's listener. Set through
     * setBGiconsEnabled.
     */
    private boolean isBGenabled = false;
    private String TAG = "CallingBackgroundVoiceAdapter";
    DatabaseCommands databaseCommands;
    private ArrayList<BackgroundVoiceInfoHolder> adapterData = new ArrayList<>();
    private ArrayList<CalloAmbianceSoundData> ambianceSoundDataList;
    /**
     * Set to true by changeSoundEffect the first time a chosen sound file is found; nothing in
     * this class sets it back to false.
     */
    private boolean isAmbianceAppliedFirstTime = false;
    private Drawable downloadedDrawable;
    /**
     * Adapter position of the highlighted icon, or -1 when none. Binding writes it through
     * setSelected when a row matches the stored ambiance, and manageIconState writes it on taps.
     */
    private int lastSelectedPosition = -1;
    /**
     * View highlighted at lastSelectedPosition, kept so that a tap on another icon can clear its
     * background; null together with a -1 position.
     */
    private ImageView lastSelectedImageView;
    private CallOFileManager callOFileManager;

    public CallingBackgroundVoiceAdapter(Context ctx) {
        this.ctx = ctx;
        databaseCommands = new DatabaseCommands(this.ctx);
        ambianceSoundDataList = databaseCommands.getActiveAmbiances();
        callOFileManager = new CallOFileManager();
        appSharedPreferences = AppSharedPreferences.getInstance();
        mCallingBackgroundRecyclerView = mCallingBackgroundRecyclerView;
    }

    private AppSharedPreferences appSharedPreferences;
    private TextView ambianceTapText;
    private RecyclerView mCallingBackgroundRecyclerView;
    private DebugLogManager logManager;

    /**
     * Same setup as the one-argument constructor, but also keeps the tap-hint text view, the
     * hosting recycler view and the debug log manager.
     */
    public CallingBackgroundVoiceAdapter(Context ctx, TextView ambianceTapText, RecyclerView mCallingBackgroundRecyclerView) {
        this.ctx = ctx;
        databaseCommands = new DatabaseCommands(this.ctx);
        ambianceSoundDataList = databaseCommands.getActiveAmbiances();
        this.ambianceTapText = ambianceTapText;
        callOFileManager = new CallOFileManager();
        this.mCallingBackgroundRecyclerView = mCallingBackgroundRecyclerView;
        appSharedPreferences = AppSharedPreferences.getInstance();
        logManager = DebugLogManager.getInstance();
    }

    /**
     * Must be called with true before taps have any effect; see the click listener built in
     * onBindViewHolder.
     */
    public void setBGiconsEnabled(boolean enableDisable) {
        isBGenabled = enableDisable;
    }

    /**
     * Only records the position; no icon is redrawn.
     */
    public void setSelected(int position) {
        lastSelectedPosition = position;
    }

    /**
     * Clears the highlight and swaps in the given drawable without touching lastSelectedPosition
     * or lastSelectedImageView.
     */
    public void unselectBG(ImageView imageView, Drawable icon) {
        imageView.setBackgroundResource(0);
        imageView.setImageDrawable(icon);
    }

    @Override
    public CallingBackgroundVoiceAdapter.BackgroundVoiceInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calling_bgvoice_adapter_layout, parent, false);
        return new CallingBackgroundVoiceAdapter.BackgroundVoiceInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(final CallingBackgroundVoiceAdapter.BackgroundVoiceInfoHolder holder, final int position) {

        // Captured once per bind and reused by the click listener below, so a tap acts on the row
        // as it was when bound.
        final int currentPosition = holder.getAdapterPosition();

        if (ambianceSoundDataList != null) {
            final CalloAmbianceSoundData list = ambianceSoundDataList.get(currentPosition);

            if (list != null) {

                // Rows with a null or empty image URL keep the drawable the layout gives the icon.
                if (list.getAmbianceSound_image_url() != null && !list.getAmbianceSound_image_url().contentEquals("")) {
                    Picasso.get().load(list.getAmbianceSound_image_url()).
                            placeholder(R.drawable.image_default_profile).
                            into(holder.callo_calling_bgvoice_icon);
                }

                String ambianceSoundUid = "";
                AppSharedPreferences mAppSharedPreferences = AppSharedPreferences.getInstance();

                if (mAppSharedPreferences != null) {
                    String isEnable = mAppSharedPreferences.getValueForKey(MyAppContext.getInstance(), "calloBgVoiceEnable");

                    // The preference is stored as text, so it is compared with the string "true",
                    // ignoring case.
                    if (isEnable.equalsIgnoreCase("true")) {
                        CalloAmbianceSoundData mCalloAmbianceSoundData = MagiccallUserManager.getInstance().getmCalloAmbianceSoundData();
                        if (mCalloAmbianceSoundData != null
                                && mCalloAmbianceSoundData.getAmbianceSound_uid() != null) {
                            ambianceSoundUid = mCalloAmbianceSoundData.getAmbianceSound_uid();
                        }

                    }


                }

                // Restores the highlight on rebind: the matching row gets the icon_bg background
                // and becomes the tracked selection that a later tap moves or clears.
                if (list.getAmbianceSound_uid().equalsIgnoreCase(ambianceSoundUid)) {
                    holder.callo_calling_bgvoice_icon.setBackgroundResource(R.drawable.icon_bg);
                    bgset = true;
                    setSelected(currentPosition);
                    lastSelectedImageView = holder.callo_calling_bgvoice_icon;
                }
            }

            // Keeps the file name with its leading slash, e.g. "sounds/rain.mp3" gives
            // "/rain.mp3". The sound URL must contain a slash, since lastIndexOf returns -1
            // otherwise and substring then throws.
            String url = list.getAmbianceSound_sound_url().substring(list.getAmbianceSound_sound_url().lastIndexOf("/"));

            final File filePath = callOFileManager.downloadedSound(ctx, url);

            // A null path means the sound has not been downloaded.
            if (filePath == null) {

                // Picasso holds a Target only weakly, so it is also stored as the view's tag below
                // to keep it referenced until the bitmap arrives.
                final Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        downloadedDrawable = new BitmapDrawable(ctx.getResources(), bitmap);

                        Resources res = MyAppContext.getInstance().getResources();
                        // Layers draw in array order, so the warning icon sits on top of the
                        // downloaded image.
                        Drawable backgrounds[] = new Drawable[]{res.getDrawable(R.drawable.warning)};
                        if (downloadedDrawable != null) {
                            backgrounds = new Drawable[2];
                            backgrounds[0] = downloadedDrawable;
                            backgrounds[1] = res.getDrawable(R.drawable.warning);
                        }
                        final LayerDrawable layerDrawable = new LayerDrawable(backgrounds);
                        holder.callo_calling_bgvoice_icon.setImageDrawable(layerDrawable);
                        // A disabled view does not deliver clicks, so a row without its sound file
                        // cannot be picked.
                        holder.callo_calling_bgvoice_icon.setEnabled(false);

                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
                holder.callo_calling_bgvoice_icon.setTag(target);
                Picasso.get().load(list.getAmbianceSound_image_url()).into(target);
            } else {
                // Re-enables an icon that an earlier bind of this row disabled before its sound
                // was downloaded.
                holder.callo_calling_bgvoice_icon.setEnabled(true);
            }


            // Taps are ignored while CallingActivity.isPaused is set; the size check keeps the
            // captured position inside the list.
            holder.callo_calling_bgvoice_icon.setOnClickListener((View v) -> {
                if (!CallingActivity.isPaused) {
                    if (isBGenabled) {
                        if (ambianceSoundDataList.size() > currentPosition) {
                            final CalloAmbianceSoundData imageCurrentData = ambianceSoundDataList.get(currentPosition);
                            CalloApp.refreshDashboard = true;
                            manageIconState(currentPosition, holder.callo_calling_bgvoice_icon, imageCurrentData);
                        }

                    } else {
                        // With icons disabled, the tap removes this listener, so the icon ignores
                        // taps until the row is bound again.
                        holder.callo_calling_bgvoice_icon.setOnClickListener(null);
                    }
                }
            });
        }
    }

    /**
     * @param currentPosition        to get current position in background voice adapter
     * @param currentBgIcon          on click icon
     * @param calloAmbianceSoundData the clicked ambiance sound
     */
    public void manageIconState(int currentPosition, ImageView currentBgIcon, CalloAmbianceSoundData calloAmbianceSoundData) {

        // Tapping the selected icon deselects it. E.g. with icon 2 selected, a tap on 2 clears its
        // background, resets tracking to -1 and null, and stores a new empty
        // CalloAmbianceSoundData in place of the choice.
        if (lastSelectedPosition == currentPosition) {
            Log.i(TAG, "manageIconState : same lastSelectedPosition : " + lastSelectedPosition);
            updateIconStatus(currentBgIcon, IconState.ICON_STATE_UN_SELECTED);
            lastSelectedPosition = -1;
            lastSelectedImageView = null;
            CallOBaseUtils callOBaseUtils = new CallOBaseUtils();
            // updateIconStatus does not animate on unselect, so the animation is started here.
            callOBaseUtils.animateIcon(currentBgIcon, ctx);
            CalloAmbianceSoundData data = new CalloAmbianceSoundData();
            MagiccallUserManager.getInstance().setmCalloAmbianceSoundData(data);
        } else {
            // Otherwise any previous highlight is cleared first. E.g. with 2 selected, a tap on 4
            // clears icon 2, highlights icon 4, and makes 4 the tracked position.
            if (lastSelectedPosition >= 0) {
                Log.i(TAG, "manageIconState : remove same lastSelectedPosition : " + lastSelectedPosition);
                updateIconStatus(lastSelectedImageView, IconState.ICON_STATE_UN_SELECTED);
            }

            Log.i(TAG, "manageIconState : new currentPosition : " + currentPosition);
            updateIconStatus(currentBgIcon, IconState.ICON_STATE_SELECTED);
            lastSelectedPosition = currentPosition;
            lastSelectedImageView = currentBgIcon;

            CalloAmbianceSoundData data = calloAmbianceSoundData;
            MagiccallUserManager.getInstance().setmCalloAmbianceSoundData(data);

            changeSoundEffect(calloAmbianceSoundData);

        }

    }

    /**
     * Changes only the view's background, plus an animation on select; the caller keeps
     * lastSelectedPosition and lastSelectedImageView in step.
     */
    private void updateIconStatus(ImageView currentBgIcon, IconState iconState) {
        switch (iconState) {
            case ICON_STATE_UN_SELECTED:
                Log.i(TAG, "manageIconState : unselect");
                currentBgIcon.setBackgroundResource(0);
                break;

            case ICON_STATE_SELECTED:
                Log.i(TAG, "manageIconState : select");
                currentBgIcon.setBackgroundResource(0);
                currentBgIcon.setBackgroundResource(R.drawable.icon_bg);
                CallOBaseUtils callOBaseUtils = new CallOBaseUtils();
                callOBaseUtils.animateIcon(currentBgIcon, ctx);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per active ambiance loaded at construction.
        return ambianceSoundDataList.size();
    }

    /**
     * Works out where the chosen sound file would be stored and checks that it exists; its only
     * effect here is setting isAmbianceAppliedFirstTime once the file is found.
     */
    public void changeSoundEffect(final CalloAmbianceSoundData calloAmbianceSoundData) {
        if (calloAmbianceSoundData != null && calloAmbianceSoundData.getAmbianceSound_sound_url() != null && !calloAmbianceSoundData.getAmbianceSound_sound_url().contentEquals("")) {

            String url = calloAmbianceSoundData.getAmbianceSound_sound_url().substring(calloAmbianceSoundData.getAmbianceSound_sound_url().lastIndexOf("/"));

            File filePath;
            // API 30 (R) and above look in the app-specific ringtones directory on external
            // storage; older versions look under ".MagicCall/Sounds".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) //check higher os version
            {
                filePath = callOFileManager.isFileExistHigherOS(ctx, url, String.valueOf(ctx.getExternalFilesDir(Environment.DIRECTORY_RINGTONES)));
            } else {
                filePath = callOFileManager.isFileExist(ctx, url, ".MagicCall/Sounds"); //method for lower os
            }

            if (calloAmbianceSoundData != null && calloAmbianceSoundData.getAmbianceSound_sound_url() != null) {

                if (filePath != null) {

                    if (!isAmbianceAppliedFirstTime) {
                        isAmbianceAppliedFirstTime = true;

                    }
                }
            }
        }

    }

    /**
     * The two states updateIconStatus can apply to an icon.
     */
    public enum IconState {
        ICON_STATE_UN_SELECTED,
        ICON_STATE_SELECTED
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Wraps the single icon view that shows, highlights and receives taps for one ambiance.
     */
    public class BackgroundVoiceInfoHolder extends RecyclerView.ViewHolder {

        ImageView callo_calling_bgvoice_icon;

        public BackgroundVoiceInfoHolder(View itemView) {
            super(itemView);
            callo_calling_bgvoice_icon = itemView.findViewById(R.id.bg_voice_icon);
        }
    }
}
