/*
 * Shows the emoticons stored in the local database as a two-per-row grid during a call, and plays
 * an emoticon's sound when its icon is tapped. The constructor loads the list once.
 * onBindViewHolder maps each row to list indices position * 2 and position * 2 + 1. For each of
 * those it loads the image with Picasso, and if the sound file is not yet on disk it redraws the
 * image with a warning layer on top. Taps pass through changeSoundEffect, which looks up the
 * downloaded file and hands its path to CalloCallManager. Taps act only while
 * setEmoticonsEnabled(true) is in force and CalloCallingActivity.isPaused is false.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.CalloCallingActivity;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Linphone.CalloCallManager;
import com.garbeza.magiccall.Model.CalloEmoticonData;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;

public class CalloCallingEmoticonAdapter extends RecyclerView.Adapter<CalloCallingEmoticonAdapter.EmoticonInfoHolder> {

    /**
     * Filled once from DatabaseCommands.getEmoticonData() in the constructor and not reloaded
     * here, so later database changes appear only in a new adapter.
     */
    private ArrayList<CalloEmoticonData> emoticonDataList;
    private Context ctx;
    /**
     * Taps do nothing until setEmoticonsEnabled is called with true.
     */
    private boolean isEmoticonsEnabled = false;
    private int selectedPos;
    /**
     * Shared by every warning Target, so each finished load overwrites it; only the local
     * LayerDrawable built from it reaches a view.
     */
    private Drawable downloadedDrawable;
    private CallOBaseUtils mCallOBaseUtils;
    private DatabaseCommands databaseCommands;
    private CallOFileManager callOFileManager;
    private String TAG = CalloCallingEmoticonAdapter.class.getSimpleName();
    /**
     * Starts false and is set true the first time changeSoundEffect finds a downloaded file; it
     * stays true for the life of the adapter.
     */
    private boolean isBgAppliedFirstTime = false;
    private AppSharedPreferences appSharedPreferences;
    private DebugLogManager logManager;

    public CalloCallingEmoticonAdapter(Context context) {
        this.ctx = context;
        mCallOBaseUtils = new CallOBaseUtils();
        databaseCommands = new DatabaseCommands(ctx);
        emoticonDataList = databaseCommands.getEmoticonData();
        callOFileManager = new CallOFileManager();
        appSharedPreferences = AppSharedPreferences.getInstance();
        logManager = DebugLogManager.getInstance();
    }


    public void setEmoticonsEnabled(boolean emoticonsEnabled) {
        this.isEmoticonsEnabled = emoticonsEnabled;
    }


    @Override
    public EmoticonInfoHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.calling_emoticon_adapter_layout, parent, false);
        return new EmoticonInfoHolder(itemLayoutView);
    }

    /**
     * Binds two emoticons per row, then checks each one's sound file, then wires both click
     * listeners; the listeners read the list again at tap time rather than capturing the bound
     * items.
     */
    @Override
    public void onBindViewHolder(final EmoticonInfoHolder holder, final int position) {

        // Each row holds two emoticons: top at position * 2, bottom at position * 2 + 1
        if (emoticonDataList != null) {
            // The size check lets the last row of an odd-length list bind only its top slot; with
            // 5 items, row 2 binds index 4 and skips index 5.
            if (emoticonDataList.size() > position * 2) {
                CalloEmoticonData calloEmoticonData = emoticonDataList.get(position * 2);

                if (calloEmoticonData != null) {
                    // A null or empty image URL shows the default profile drawable instead of
                    // making a request.
                    if (calloEmoticonData.getEmoticon_image_url() != null && !calloEmoticonData.getEmoticon_image_url().contentEquals("")) {
                        Picasso.get().load(calloEmoticonData.getEmoticon_image_url())
                                .placeholder(R.drawable.image_default_profile)
                                .into(holder.callo_calling_emoticon_icon);
                    } else {
                        Picasso.get().load(R.drawable.image_default_profile)
                                .into(holder.callo_calling_emoticon_icon);
                    }
                }
            }

            if (emoticonDataList.size() > position * 2 + 1) {
                CalloEmoticonData calloEmoticonData1 = emoticonDataList.get(position * 2 + 1);
                if (calloEmoticonData1 != null) {
                    if (calloEmoticonData1.getEmoticon_image_url() != null && !calloEmoticonData1.getEmoticon_image_url().contentEquals("")) {
                        Picasso.get().load(calloEmoticonData1.getEmoticon_image_url())
                                .placeholder(R.drawable.image_default_profile)
                                .into(holder.callo_calling_emoticon_iconbottom);
                    } else {
                        Picasso.get().load(R.drawable.image_default_profile)
                                .into(holder.callo_calling_emoticon_iconbottom);
                    }
                }
            }
        }


        // Walks the same one or two indices as above; for position 3 with 8 items it visits i = 6
        // and 7, with 7 items only i = 6.
        for (int i = position * 2; i < position * 2 + 2 && i < emoticonDataList.size(); i++) {
        final CalloEmoticonData mCalloEmoticonData = emoticonDataList.get(i);
        // The first index of the pair maps to the top ImageView, the second to the bottom one, so
        // the warning overlay lands on the slot whose sound is missing.
        final ImageView targetView = (i == position * 2) ? holder.callo_calling_emoticon_icon : holder.callo_calling_emoticon_iconbottom;
        String emoticon_sound_url = mCalloEmoticonData.getEmoticon_sound_url();
        // Keeps the leading slash: a URL ending in "/sounds/clap.mp3" yields "/clap.mp3", which is
        // the name passed to the file lookups.
        String fileName = emoticon_sound_url.substring(emoticon_sound_url.lastIndexOf("/"));

        File emoticonFilePath = null;

        // On Android 11 (API 30) and later the sound is looked up in the app's external files
        // Ringtones folder; on earlier versions it is looked up under ".MagicCall/Sounds".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            emoticonFilePath = callOFileManager.isFileExistHigherOS(ctx, fileName, "/storage/emulated/0/Android/data/com.garbeza.magiccall/files/Ringtones");
        } else {
            // Lower Android Version
            emoticonFilePath = callOFileManager.isFileExist(ctx, fileName, ".MagicCall/Sounds");
        }

        // Sound not downloaded yet: overlay a warning on the emoticon image
        if (emoticonFilePath == null) {
            if (mCalloEmoticonData.getEmoticon_image_url() != null && !mCalloEmoticonData.getEmoticon_image_url().contentEquals("")) {
                // Loads the image a second time as a Bitmap so it can be stacked under the warning
                // drawable; failures and the prepare step are ignored and leave the first image in
                // place.
                final Target warningTarget = new Target() {

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                downloadedDrawable = new BitmapDrawable(ctx.getResources(), bitmap);
                                Resources res = CalloApp.getContext().getResources();
                                Drawable drawables[] = (downloadedDrawable != null)
                                        ? new Drawable[]{downloadedDrawable, res.getDrawable(R.drawable.warning)}
                                        : new Drawable[1];
                                // LayerDrawable draws its layers in array order, so the warning
                                // icon is painted over the emoticon bitmap.
                                LayerDrawable layerDrawable = new LayerDrawable(drawables);


                                // The layered image goes to the slot of the emoticon whose sound
                                // is missing.
                                targetView.setImageDrawable(layerDrawable);

                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        };
                // Picasso keeps only a weak reference to a Target, so the tag gives it a strong
                // reference from the view and keeps it from being collected before onBitmapLoaded
                // runs.
                targetView.setTag(warningTarget);
                Picasso.get().load(mCalloEmoticonData.getEmoticon_image_url()).into(warningTarget);
            }
        }
        }


        // position is captured from this bind; with getItemViewType returning position, a holder
        // is reused only for the same position, so the captured index keeps matching the row.
        holder.callo_calling_emoticon_iconbottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CalloCallingActivity.isPaused) {
                    if (isEmoticonsEnabled) {

                        // Bottom slot uses index position * 2 + 1 and does nothing on the last row
                        // of an odd-length list.
                        if (emoticonDataList.size() > position * 2 + 1) {
                            CalloEmoticonData calloEmoticonData1 = emoticonDataList.get(position * 2 + 1);
                            CallOBaseUtils mCallOBaseUtils = new CallOBaseUtils();
                            mCallOBaseUtils.animateIcon(holder.callo_calling_emoticon_iconbottom, ctx);

                            CalloApp.getFirebaseAnalytics().logEvent("Play_Emoticons", null);
                            changeSoundEffect(calloEmoticonData1);
                        }

                    } else {
                        // A tap while emoticons are disabled detaches both listeners of this row,
                        // so the row stays unresponsive until it is bound again.
                        holder.callo_calling_emoticon_icon.setOnClickListener(null);
                        holder.callo_calling_emoticon_iconbottom.setOnClickListener(null);
                    }
                }
            }
        });

        holder.callo_calling_emoticon_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CalloCallingActivity.isPaused) {
                    if (isEmoticonsEnabled) {

                        if (emoticonDataList.size() > position * 2) {
                            CalloEmoticonData calloEmoticonData = emoticonDataList.get(position * 2);
                            CallOBaseUtils mCallOBaseUtils = new CallOBaseUtils();
                            mCallOBaseUtils.animateIcon(holder.callo_calling_emoticon_icon, ctx);

                            CalloApp.getFirebaseAnalytics().logEvent("Play_Emoticons", null);
                            changeSoundEffect(calloEmoticonData);
                        }
                    } else {
                        holder.callo_calling_emoticon_icon.setOnClickListener(null);
                        holder.callo_calling_emoticon_iconbottom.setOnClickListener(null);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Rows are the list size rounded up to pairs: 7 emoticons give 7 / 2 + 7 % 2 = 3 + 1 = 4
        // rows.
        logManager.logsForDebugging(TAG, "::::" + (emoticonDataList.size() / 2 + emoticonDataList.size() % 2));
        return (emoticonDataList.size() / 2 + emoticonDataList.size() % 2);
    }

    /**
     * Plays the sound only when its URL is non-empty and the file is found in the sound folder
     * used for this Android version. Otherwise nothing happens.
     */
    private void changeSoundEffect(CalloEmoticonData mCalloEmoticonData) {

        // A null item or a null or empty sound URL ends the method before any file lookup.
        if (mCalloEmoticonData != null && mCalloEmoticonData.getEmoticon_sound_url() != null && !mCalloEmoticonData.getEmoticon_sound_url().contentEquals("")) {
            MagiccallUserManager.getInstance().getmCalloTricksData();

            String emoticon_sound_url = mCalloEmoticonData.getEmoticon_sound_url();
            String fileName = emoticon_sound_url.substring(emoticon_sound_url.lastIndexOf("/"));


            if (mCalloEmoticonData != null && mCalloEmoticonData.getEmoticon_sound_url() != null && !mCalloEmoticonData.getEmoticon_sound_url().contentEquals("")) {

                // downloadedSound returns null when the file is not available, and then no sound
                // is played.
                File bgFilePath = callOFileManager.downloadedSound(ctx, fileName);
                if (bgFilePath != null) {
                    if (!isBgAppliedFirstTime) {
                        isBgAppliedFirstTime = true;
                        CalloCallManager.getInstance().playEmoticon(bgFilePath.getAbsolutePath(), CalloApp.isDemo);
                    }

                    CalloCallManager.getInstance().playEmoticon(bgFilePath.getAbsolutePath(), CalloApp.isDemo);
                }
            }
        }
    }

    public void setSelected(int pos) {
        selectedPos = pos;
    }

    /**
     * Holds the top and bottom ImageViews of one two-emoticon row.
     */
    public class EmoticonInfoHolder extends RecyclerView.ViewHolder {
        ImageView callo_calling_emoticon_icon;
        ImageView callo_calling_emoticon_iconbottom;

        public EmoticonInfoHolder(View itemLayoutView) {
            super(itemLayoutView);
            callo_calling_emoticon_icon = itemLayoutView.findViewById(R.id.emoticon_icon);
            callo_calling_emoticon_iconbottom = itemLayoutView.findViewById(R.id.emoticon_bottomicon);
        }
    }

    /**
     * Giving every position its own view type stops RecyclerView from reusing a holder across
     * positions, so listeners and overlays bound for one row never appear on another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
