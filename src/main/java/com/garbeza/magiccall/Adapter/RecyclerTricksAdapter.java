/*
 * Shows tricks with their name, Picasso-loaded image, like count and like icon. Trick status "1"
 * makes the image tappable. A tap clears the voice, ambiance, intro and trick selections held by
 * the MagiccallUserManager singleton, copies the image into the caller's selectedTricksIcon,
 * animates the tile and stores the trick as the current trick. Status "0" shows an inactive
 * overlay and status "2" a lock overlay; both dim the name and drop the image's click listener.
 * Tapping the like layout or the like icon toggles the liked flag and count in memory and on
 * screen, saves the change to the local database and, when online, sends it through
 * CallOBaseUtils.updateLikeCount.
 */
package com.garbeza.magiccall.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.Model.CalloTricksData;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Model.CalloVoiceIntroData;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerTricksAdapter extends RecyclerView.Adapter<RecyclerTricksAdapter.RecyclerTricksInfoHolder> {

    /**
     * Takes the simple name of the holder class, so log lines carry "RecyclerTricksInfoHolder"
     * rather than the adapter's name.
     */
    private static final String TAG = RecyclerTricksInfoHolder.class.getSimpleName();
    Context ctx;
    String packageName;
    ArrayList<CalloTricksData> mCalloTricksData;
    /**
     * View owned by the caller; a tap on an active trick loads that trick's image into it.
     */
    ImageView selectedTricksIcon;
    int selectedPos;
    CallOBaseUtils callOBaseUtils;
    MediaPlayer player;
    private CallOFileManager callOFileManager;
    private Handler handler;
    private DebugLogManager logManager;
    boolean bgset = false;
    /**
     * Set while the showAlert dialog is visible, so a second call shows nothing until OK is
     * pressed.
     */
    private boolean dialogOpened = false;
    ImageView unselected;
    /**
     * -1 together with a null image view means no selection, and clearTrickselection returns early
     * in that state.
     */
    private int lastSelectedPosition = -1;
    private ImageView lastSelectedImageView;

    public RecyclerTricksAdapter(Context ctx, ArrayList<CalloTricksData> mCalloTricksData, ImageView selectedTricksIcon) {
        this.ctx = ctx;
        packageName = ctx.getPackageName();

        this.selectedTricksIcon = selectedTricksIcon;
        this.mCalloTricksData = mCalloTricksData;
        callOFileManager = new CallOFileManager();
        callOBaseUtils = new CallOBaseUtils();
        // A Handler built with no argument binds to the constructing thread's Looper, so the
        // adapter must be created on a thread that has one, such as the main thread.
        handler = new Handler();
        logManager = DebugLogManager.getInstance();
    }

    public void setSelected(int pos) {
        this.selectedPos = pos;
    }

    @Override
    public RecyclerTricksInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.callo_tricks_adapter_layout, parent, false);
        return new RecyclerTricksInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerTricksInfoHolder holder, final int position) {
        logManager.logsForDebugging("position >>>> ", "" + position);

        final RecyclerTricksInfoHolder finalHolder = holder;
        CalloTricksData currentItem;
        if (mCalloTricksData != null) {
            currentItem = mCalloTricksData.get(position);
            if (currentItem != null) {

                // Only "0" (any case) shows the disabled icon; every other value shows the enabled
                // one.
                if (currentItem.getTrick_liked().equalsIgnoreCase("0")) {
                    finalHolder.callo_tricks_like_icon.setImageResource(R.drawable.like_topicon_disabled);
                } else {
                    finalHolder.callo_tricks_like_icon.setImageResource(R.drawable.like_topicon);
                }
                finalHolder.callo_tricks_like_data.setText(currentItem.getTrick_like_count());
                finalHolder.callo_tricks_name.setText(currentItem.getTrick_name());
                // Neither status branch resets the other overlay or the alpha. That is safe only
                // while each holder stays with its own position, as the per-position view type
                // ensures.
                if (currentItem.getTrick_status().contentEquals("0")) {
                    finalHolder.callo_trick_inactive_icon.setVisibility(View.VISIBLE);
                    finalHolder.callo_tricks_name.setAlpha((float) 0.4);
                    finalHolder.callo_tricks_icon.setOnClickListener(null);
                } else if (currentItem.getTrick_status().contentEquals("2")) {
                    finalHolder.callo_trick_lock_icon.setVisibility(View.VISIBLE);
                    finalHolder.callo_tricks_name.setAlpha((float) 0.4);
                    finalHolder.callo_tricks_icon.setOnClickListener(null);
                }

                // Only status "1" gets the selection listener. Any other value, such as "3" or "",
                // is left with no listener set here.
                if (currentItem.getTrick_status().contentEquals("1")) {
                    setOnClickListener(finalHolder.callo_tricks_icon, position);
                }


                String imageUrl = currentItem.getTrick_image_url();
                if (imageUrl != null && !imageUrl.isEmpty()) {
                    logManager.logsForDebugging("position >>>> ", "" + position + " start imageUrl " + imageUrl);
                    // Picasso loads asynchronously and shows the placeholder meanwhile, so the two
                    // log lines bracket only the request, not the download. A null or empty URL
                    // leaves whatever image the view already had.
                    Picasso.get().load(imageUrl).placeholder(R.drawable.image_default_profile).into(finalHolder.callo_tricks_icon);
                    logManager.logsForDebugging("position >>>> ", position + " stop imageUrl " + imageUrl);
                }


                // Tapping the like layout first clears every selection, then toggles the like. The
                // like-icon listener below does the same toggle without clearing.
                finalHolder.callo_trick_likes_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        clearAllSelections();

                        String action;
                        String likeStr = currentItem.getTrick_liked();
                        // The stored count must be a decimal integer string; parseInt throws
                        // NumberFormatException otherwise.
                        int likeCount = Integer.parseInt(currentItem.getTrick_like_count());
                        // A null flag counts as not liked. For example, flag "1" and count "5"
                        // give flag "0", count 4 and "unlike", while flag "0" and count "5" give
                        // flag "1", count 6 and "like".
                        if (likeStr != null) {
                            if (likeStr.equalsIgnoreCase("1")) {

                                currentItem.setTrick_liked("0");

                                likeCount = likeCount - 1;
                                // From here likeStr holds the new count, not the liked flag; it is
                                // what gets stored and shown.
                                likeStr = String.valueOf(likeCount);

                                action = "unlike";

                            } else {
                                currentItem.setTrick_liked("1");

                                likeCount = likeCount + 1;
                                likeStr = String.valueOf(likeCount);

                                action = "like";
                            }
                        } else {
                            currentItem.setTrick_liked("1");

                            likeCount = likeCount + 1;
                            likeStr = String.valueOf(likeCount);

                            action = "like";
                        }

                        if (action.equalsIgnoreCase("like")) {

                            finalHolder.callo_tricks_like_icon.setImageResource(R.drawable.like_topicon);

                        } else {
                            finalHolder.callo_tricks_like_icon.setImageResource(R.drawable.like_topicon_disabled);
                        }
                        currentItem.setTrick_like_count(likeStr);
                        finalHolder.callo_tricks_like_data.setText(likeStr);
                        // The list already holds this object, so set only writes back the same
                        // reference at its position.
                        mCalloTricksData.set(position, currentItem);


                        logManager.logsForDebugging(TAG, "liked-" + action);

                        // With a null uid the toggle lives only in memory and on screen, with
                        // nothing saved or sent.
                        String voice_uid = currentItem.getTrick_uid();
                        if (voice_uid != null) {
                            DatabaseCommands databaseCommands = new DatabaseCommands(ctx);
                            // Saved locally before any network call, so the change is kept even
                            // when offline.
                            databaseCommands.saveUpdateVoiceLike(voice_uid, likeStr, action);

                            // The server is only told when online; an offline change stays only in
                            // the local database.
                            if (CallOBaseUtils.isInternetOn()) {
                                CallOBaseUtils.updateLikeCount(voice_uid, likeCount, action, finalHolder.callo_tricks_like_data, "prank", ctx);
                            }
                        }
                    }
                });

                // Same toggle as the like layout above, but without clearAllSelections, so tapping
                // the heart keeps the current voice, ambiance, intro and trick choices.
                finalHolder.callo_tricks_like_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String action;
                        String likeStr = currentItem.getTrick_liked();
                        int likeCount = Integer.parseInt(currentItem.getTrick_like_count());
                        if (likeStr != null) {
                            if (likeStr.equalsIgnoreCase("1")) {

                                currentItem.setTrick_liked("0");

                                likeCount = likeCount - 1;
                                likeStr = String.valueOf(likeCount);

                                action = "unlike";

                            } else {
                                currentItem.setTrick_liked("1");

                                likeCount = likeCount + 1;
                                likeStr = String.valueOf(likeCount);

                                action = "like";
                            }
                        } else {
                            currentItem.setTrick_liked("1");

                            likeCount = likeCount + 1;
                            likeStr = String.valueOf(likeCount);

                            action = "like";
                        }

                        if (action.equalsIgnoreCase("like")) {

                            finalHolder.callo_tricks_like_icon.setImageResource(R.drawable.like_topicon);

                        } else {
                            finalHolder.callo_tricks_like_icon.setImageResource(R.drawable.like_topicon_disabled);
                        }
                        currentItem.setTrick_like_count(likeStr);
                        finalHolder.callo_tricks_like_data.setText(likeStr);
                        mCalloTricksData.set(position, currentItem);


                        logManager.logsForDebugging(TAG, "liked-" + action);

                        String voice_uid = currentItem.getTrick_uid();
                        if (voice_uid != null) {
                            DatabaseCommands databaseCommands = new DatabaseCommands(ctx);
                            databaseCommands.saveUpdateVoiceLike(voice_uid, likeStr, action);

                            if (CallOBaseUtils.isInternetOn()) {
                                CallOBaseUtils.updateLikeCount(voice_uid, likeCount, action, finalHolder.callo_tricks_like_data, "prank", ctx);
                            }
                        }
                    }
                });

            }
        }
        logManager.logsForDebugging("position >>>> end ", "" + position);
    }

    /**
     * Builds a non-cancelable dialog with a single OK button. The dialog is built on every call
     * but shown only when dialogOpened is false, and OK resets that flag.
     */
    private void showAlert(String title) {
        AlertDialog.Builder dialogAlertBuilder = new androidx.appcompat.app.AlertDialog.Builder(new ContextThemeWrapper(ctx, R.style.AlertDialogStyle));

        dialogAlertBuilder.setCancelable(false);
        dialogAlertBuilder.setMessage(title);
        dialogAlertBuilder.setPositiveButton(ctx.getResources().getString(R.string.alert_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialogOpened = false;
                    }
                });

        AlertDialog alertDialogobject = dialogAlertBuilder.create();
        if (!dialogOpened) {
            alertDialogobject.show();
            dialogOpened = true;
        }
    }

    /**
     * Replaces each of the four selections in the singleton with a fresh empty object rather than
     * null, so readers of the selections get an empty object instead of null.
     */
    public void clearAllSelections() {
        logManager.logsForDebugging(TAG, "Clear All sel 2");
        MagiccallUserManager.getInstance().setmCalloVoiceData(new CalloVoiceData());
        MagiccallUserManager.getInstance().setmCalloAmbianceSoundData(new CalloAmbianceSoundData());
        MagiccallUserManager.getInstance().setmCalloVoiceIntroData(new CalloVoiceIntroData());
        MagiccallUserManager.getInstance().setmCalloTrickData(new CalloTricksData());
    }

    /**
     * On tap, all selections are cleared first, so after manageIconState the chosen trick is the
     * only selection left.
     */
    private void setOnClickListener(ImageView iconView, final int position) {

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllSelections();

                if (mCalloTricksData != null) {
                    String iconUrl = mCalloTricksData.get(position).getTrick_image_url();
                    if (iconUrl != null && !iconUrl.isEmpty()) {
                        // Picasso fills selectedTricksIcon asynchronously. The setImageDrawable
                        // below shows the tile's current drawable at once, and the Picasso result
                        // may replace it when it arrives.
                        Picasso.get().load(mCalloTricksData.get(position).getTrick_image_url()).placeholder(R.drawable.image_default_profile).into(selectedTricksIcon);
                    } else {
                        Picasso.get().load(R.drawable.image_default_profile).into(selectedTricksIcon);
                    }

                    selectedTricksIcon.setImageDrawable(iconView.getDrawable());
                    manageIconState(position, iconView, mCalloTricksData.get(position));
                }
            }
        });
    }

    /**
     * Animates the tapped tile and stores trickData as the current trick. selectedPosition is not
     * read here.
     */
    public void manageIconState(int selectedPosition, ImageView iconView, CalloTricksData trickData) {
        CallOBaseUtils utils = new CallOBaseUtils();
        utils.animateIcon(iconView, ctx);

        MagiccallUserManager.getInstance().setmCalloTrickData(trickData);
    }

    /**
     * Returns when there is no recorded selection. Otherwise it re-runs manageIconState on the
     * last tile, which animates it and stores that trick again.
     */
    public void clearTrickselection() {
        if (lastSelectedPosition < 0 || lastSelectedImageView == null) {
            return;
        }
        manageIconState(lastSelectedPosition, lastSelectedImageView, mCalloTricksData.get(lastSelectedPosition));
    }

    @Override
    public int getItemCount() {
        return mCalloTricksData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are never shared across positions and
        // onCreateViewHolder runs once per position.
        return position;
    }

    public class RecyclerTricksInfoHolder extends RecyclerView.ViewHolder {
        ImageView callo_tricks_like_icon, callo_tricks_icon;
        TextView callo_tricks_like_data, callo_tricks_name;
        ImageView callo_trick_lock_icon, callo_trick_inactive_icon;
        LinearLayout callo_trick_likes_layout;

        public RecyclerTricksInfoHolder(View itemView) {
            super(itemView);
            callo_tricks_like_icon = itemView.findViewById(R.id.callo_tricks_like_icon);
            callo_tricks_icon = itemView.findViewById(R.id.callo_tricks_icon);
            callo_tricks_like_data = itemView.findViewById(R.id.callo_tricks_likes_data);
            callo_tricks_name = itemView.findViewById(R.id.callo_tricks_name);
            callo_trick_lock_icon = itemView.findViewById(R.id.callo_trick_lock_icon);
            callo_trick_inactive_icon = itemView.findViewById(R.id.callo_trick_inactive_icon);
            callo_trick_likes_layout = itemView.findViewById(R.id.callo_tricks_likes_layout);
        }
    }
}
