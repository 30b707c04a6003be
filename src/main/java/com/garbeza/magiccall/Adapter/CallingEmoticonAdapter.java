/*
 * Shows the call's emoticons two per row: row p has list entry 2p in its top slot and 2p+1 in its
 * bottom slot, using the list read from the database at construction. Binding loads each slot's
 * image with Picasso. It then checks whether that emoticon's sound file is on disk and, if not,
 * draws a warning icon over the image. A tap on either slot, when the call is not paused and
 * emoticons are enabled, animates it, logs a "Play_Emoticons" analytics event, and sends the
 * emoticon's short code through CallingActivity.sendEmoticonDtmf.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Activities.CallingActivity;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Model.CalloEmoticonData;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;

public class CallingEmoticonAdapter extends RecyclerView.Adapter<CallingEmoticonAdapter.EmoticonInfoHolder> {
    private Context ctx;
    /**
     * Gates taps: while false, a tap detaches both slot listeners of that row. Set through
     * setEmoticonsEnabled.
     */
    private boolean isEmoticonsEnabled = false;
    private String TAG = "CallingEmoticonAdapter";
    private int selectedPos;
    private boolean isBgAppliedFirstTime = false;
    private DatabaseCommands databaseCommands;
    private ArrayList<CalloEmoticonData> emoticonDataList;
    private Drawable downloadedDrawable;
    private CallOFileManager callOFileManager;
    private AppSharedPreferences appSharedPreferences;
    private DebugLogManager logManager;
    private CallOBaseUtils mCallOBaseUtils;

    public CallingEmoticonAdapter(Context ctx) {
        this.ctx = ctx;
        mCallOBaseUtils = new CallOBaseUtils();
        databaseCommands = new DatabaseCommands(this.ctx);
        emoticonDataList = databaseCommands.getEmoticonData();
        callOFileManager = new CallOFileManager();
        appSharedPreferences = AppSharedPreferences.getInstance();
        logManager = DebugLogManager.getInstance();
    }

    public void setEmoticonsEnabled(boolean isEnabled) {
        isEmoticonsEnabled = isEnabled;
    }

    public void setSelected(int position) {
        selectedPos = position;
    }

    @Override
    public CallingEmoticonAdapter.EmoticonInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calling_emoticon_adapter_layout, parent, false);
        return new CallingEmoticonAdapter.EmoticonInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(final CallingEmoticonAdapter.EmoticonInfoHolder holder, final int position) {
        if (emoticonDataList != null) {
            // E.g. row 1 shows entries 2 and 3. Each slot is filled only when its index exists, so
            // with an odd count the last row's bottom slot gets no image.
            if (emoticonDataList.size() > position * 2) {
                final CalloEmoticonData emoticonData = emoticonDataList.get(position * 2);

                if (emoticonData != null) {
                    // Without an image URL the slot shows the default profile image.
                    if (emoticonData.getEmoticon_image_url() != null && !emoticonData.getEmoticon_image_url().contentEquals("")) {
                        Picasso.get().load(emoticonData.getEmoticon_image_url()).
                                placeholder(R.drawable.image_default_profile).
                                into(holder.callo_calling_emoticon_icon);
                    } else {
                        Picasso.get().load(R.drawable.image_default_profile).
                                into(holder.callo_calling_emoticon_icon);
                    }

                }
            }
            if (emoticonDataList.size() > (position * 2) + 1) {
                final CalloEmoticonData emoticonData = emoticonDataList.get((position * 2) + 1);

                if (emoticonData != null) {
                    if (emoticonData.getEmoticon_image_url() != null && !emoticonData.getEmoticon_image_url().contentEquals("")) {
                        Picasso.get().load(emoticonData.getEmoticon_image_url()).
                                placeholder(R.drawable.image_default_profile).
                                into(holder.callo_calling_emoticon_iconbottom);
                    } else {
                        Picasso.get().load(R.drawable.image_default_profile).
                                into(holder.callo_calling_emoticon_iconbottom);
                    }
                }
            }
        }

        // Walks this row's one or two entries: i equal to 2p maps to the top view, 2p+1 to the
        // bottom view.
        for (int i = position * 2; i < position * 2 + 2 && i < emoticonDataList.size(); i++) {
        final CalloEmoticonData soundCurrentData = emoticonDataList.get(i);
        final AppCompatImageView slotView = (i == position * 2) ? holder.callo_calling_emoticon_icon : holder.callo_calling_emoticon_iconbottom;
        File filePath;
        // Keeps the file name with its leading slash. The sound URL must be non-null and contain a
        // slash, or substring fails.
        String url = soundCurrentData.getEmoticon_sound_url().substring(soundCurrentData.getEmoticon_sound_url().lastIndexOf("/"));

        // API 30 and above look in a Ringtones folder under the app's external files directory;
        // older versions look under ".MagicCall/Sounds".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) //check higher os version
        {
            filePath = callOFileManager.isFileExistHigherOS(ctx, url, ctx.getExternalFilesDir(null) + "/Ringtones");
        } else {
            filePath = callOFileManager.isFileExist(ctx, url, ".MagicCall/Sounds");
        }
        // A null path means the sound is not on disk. Only then, and only with an image URL, is
        // the warning layer loaded. The slot stays clickable, so a tap still sends its short code.
        if (filePath == null) {
            if (soundCurrentData.getEmoticon_image_url() != null && !soundCurrentData.getEmoticon_image_url().contentEquals("")) {

                // Picasso holds Targets weakly, so this one is also set as the slot's tag to keep
                // it referenced until the bitmap arrives.
                final Target warningTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        downloadedDrawable = new BitmapDrawable(ctx.getResources(), bitmap);

                        Resources res = MyAppContext.getInstance().getResources();
                        // Layers draw in array order, placing the warning icon over the image.
                        Drawable backgrounds[] = new Drawable[1];
                        if (downloadedDrawable != null) {
                            backgrounds = new Drawable[2];
                            backgrounds[0] = downloadedDrawable;
                            backgrounds[1] = res.getDrawable(R.drawable.warning);
                        }
                        final LayerDrawable layerDrawable = new LayerDrawable(backgrounds);

                        // The warning layer goes to the slot of the emoticon whose sound is
                        // missing.
                        slotView.setImageDrawable(layerDrawable);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                slotView.setTag(warningTarget);
                Picasso.get().load(soundCurrentData.getEmoticon_image_url()).into(warningTarget);
            }
        }
        }
        // Both listeners use the bind-time position and check the list size before indexing, so a
        // tap on an empty bottom slot does nothing.
        holder.callo_calling_emoticon_iconbottom.setOnClickListener((View v) -> {
            if (!CallingActivity.isPaused) {
                if (isEmoticonsEnabled) {
                    if (emoticonDataList.size() > (position * 2) + 1) {
                        final CalloEmoticonData imageCurrentData = emoticonDataList.get((position * 2) + 1);
                        new CallOBaseUtils().animateIcon(holder.callo_calling_emoticon_iconbottom, ctx);
                        FirebaseAnalytics.getInstance(ctx).logEvent("Play_Emoticons", null);
                        changeSoundEffect(imageCurrentData);
                    }
                } else {
                    // With emoticons disabled, a tap removes both slot listeners, so the row
                    // ignores taps until it is bound again.
                    holder.callo_calling_emoticon_icon.setOnClickListener(null);
                    holder.callo_calling_emoticon_iconbottom.setOnClickListener(null);
                }
            }
        });
        holder.callo_calling_emoticon_icon.setOnClickListener((View v) -> {
            if (!CallingActivity.isPaused) {
                if (isEmoticonsEnabled) {
                    if (emoticonDataList.size() > (position * 2)) {
                        final CalloEmoticonData imageCurrentData = emoticonDataList.get(position * 2);
                        new CallOBaseUtils().animateIcon(holder.callo_calling_emoticon_icon, ctx);
                        FirebaseAnalytics.getInstance(ctx).logEvent("Play_Emoticons", null);
                        changeSoundEffect(imageCurrentData);
                    }
                } else {
                    holder.callo_calling_emoticon_icon.setOnClickListener(null);
                    holder.callo_calling_emoticon_iconbottom.setOnClickListener(null);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        logManager.logsForDebugging(TAG, "::::" + (emoticonDataList.size() / 2 + emoticonDataList.size() % 2));
        // Ceiling of half the list size: 5 emoticons give 5/2 + 5%2 = 2 + 1 = 3 rows, the third
        // holding only a top slot.
        return emoticonDataList.size() / 2 + emoticonDataList.size() % 2;
    }

    /**
     * ctx must be the CallingActivity, because it is cast to send the short code as DTMF; an entry
     * without a short code sends nothing.
     */
    private void changeSoundEffect(final CalloEmoticonData calloEmoticonData) {

        if (calloEmoticonData != null) {
            if (calloEmoticonData.getEmoticon_short_code() != null) {
                ((CallingActivity) ctx).sendEmoticonDtmf(calloEmoticonData.getEmoticon_short_code());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the top and bottom slot views of one row.
     */
    public class EmoticonInfoHolder extends RecyclerView.ViewHolder {
        AppCompatImageView callo_calling_emoticon_icon, callo_calling_emoticon_iconbottom;

        public EmoticonInfoHolder(View itemView) {
            super(itemView);
            callo_calling_emoticon_icon = itemView.findViewById(R.id.emoticon_icon);
            callo_calling_emoticon_iconbottom = itemView.findViewById(R.id.emoticon_bottomicon);
        }
    }

}
