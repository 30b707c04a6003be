/*
 * Plays one trending video full screen and shows its share, view and like counts. The video is
 * taken from one of two shared trending lists, chosen by the index and flag in the launching
 * intent. onCreate copies the entry's id, counts and share link into fields, builds the views,
 * then sends a view action through TrendingVideoActionAsyncTask; tapping the like icon and
 * returning from the share chooser send the like and share actions the same way. The public
 * updateLikeStatus and updateViewStatus add one to the count read at open, write it to the shared
 * model object and refresh the label. Playback is requested from onResume until the first pause or
 * confirmed start, pauses in onPause and is stopped in onDestroy.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.garbeza.magiccall.AsyncTask.TrendingVideoActionAsyncTask;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.MyTrendingVideos;
import com.garbeza.magiccall.Model.OtherTrendingVideos;
import com.garbeza.magiccall.Model.PublishedVideoModel;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SurfaceHolder callbacks are implemented only with empty bodies at the end of the class.
 */
public class TrendingVideoFullViewActivity extends Activity implements SurfaceHolder.Callback {

    private VideoView uiVideoView_videoPreview;

    /**
     * onCreate sets exactly one of these two, chosen by othervideos, and the other stays null, so
     * every later use branches on that same flag.
     */
    MyTrendingVideos myTrendingVideo;
    OtherTrendingVideos otherTrendingVideos;
    private ProgressDialog progressDialog;

    private AlertDialog errorAlertDialog;

    private DebugLogManager logManager;
    private String LOG_TAG = "TrendingVideoFullViewActivity::";
    private ImageView uiImg_back, uiImg_shareVideo,uiImg_likeicon;
    private String videoUrl = "";
    /**
     * onActivityResult matches this request code and sends the share action whatever the result
     * code is, including when the chooser is closed without picking an app.
     */
    private static int REQUEST_CODE_SHARE = 1200;
    private ImageView uiImg_playAndPause;
    /**
     * Index into whichever shared list othervideos selects; it is 0 when the intent has no index
     * extra, and it must be within that list's range.
     */
    private int position = 0;
    private boolean othervideos = false;
    private String videoId = "";
    /**
     * Counts are read once in onCreate, and the update methods add one to these copies: with likes
     * at 7, updateLikeStatus sets both the model and the label to 8.
     */
    private int likes = 0;
    private int views = 0;
    private String shareUrl = "";
    private TextView ui_tv_likescount, ui_tv_viewscount, ui_tv_sharecount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        MyAppContext.setInstance("TrendingVideoFullViewActivity", this);
        setContentView(R.layout.activity_trendingfullview);
        // Clears the list screen's item-clicked flag through its static instance, which exists
        // only after that screen's onCreate has run.
        TrendingVideosActivity.getInstance().setItemClicked(false);
        if (getIntent().hasExtra("trendingvideourl"))
            videoUrl = getIntent().getStringExtra("trendingvideourl");
        if (getIntent().hasExtra("trendingvideoindex"))
            position = getIntent().getIntExtra("trendingvideoindex", 0);
        if (getIntent().hasExtra("othervideos"))
            othervideos = getIntent().getBooleanExtra("othervideos", false);
        logManager = DebugLogManager.getInstance();
        // The flag decides which shared list the index refers to, and the id, counts and share
        // link all come from that one entry.
        if (othervideos) {
            otherTrendingVideos = MagiccallUserManager.getInstance().getotherTrendingVideos().get(position);
            videoId = otherTrendingVideos.getVideoId();
            likes = otherTrendingVideos.getLikes();
            views = otherTrendingVideos.getViews();
            shareUrl = otherTrendingVideos.getShareURL();
        } else {
            myTrendingVideo = MagiccallUserManager.getInstance().getmyTrendingVideo().get(position);
            videoId = myTrendingVideo.getVideoId();
            likes = myTrendingVideo.getLikes();
            views = myTrendingVideo.getViews();
            shareUrl = myTrendingVideo.getShareURL();
        }
        uiInitialize();
        //Register a view.
        hitShareApi(videoId, "view");
    }

    //This method is to show progress dialog.
    private void showProgressDialog() {
        // Below Lollipop a different dialog style is used; both variants get the same untitled,
        // transparent, vertically centred window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            progressDialog = new ProgressDialog(TrendingVideoFullViewActivity.this, R.style.MyDialogTheme);
        } else {

            progressDialog = new ProgressDialog(TrendingVideoFullViewActivity.this, R.style.CustomDialogStyle);
        }
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // Back cancels the dialog while the video loads, and the cancel listener then closes the
        // whole screen; touches outside the dialog do not cancel it.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        // The dialog is not shown once the activity is finishing, because its window would already
        // be going away.
        if (!isFinishing())
            progressDialog.show();

    }

    //This method is to dismiss progress dialog.
    private void dismissProgressDialog() {

        // Does nothing when the dialog was never created or is already closed, so both onPrepared
        // and onDestroy can call it.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

    }

    //This method is to initialize layout.
    private void uiInitialize() {
        uiImg_back = findViewById(R.id.activity_trendingVideoPreview_back);
        uiImg_shareVideo = findViewById(R.id.activity_trendingVideo_share);
        uiImg_playAndPause = findViewById(R.id.activity_playpausevideo);
        uiVideoView_videoPreview = findViewById(R.id.activity_trendingVideoView);
        ui_tv_likescount = findViewById(R.id.activity_tv_likes);
        ui_tv_viewscount = findViewById(R.id.activity_tv_views);
        ui_tv_sharecount = findViewById(R.id.activity_tv_shares);
        uiImg_likeicon = findViewById(R.id.activity_trendingVideo_likes);

        // Labels read the chosen model's own getters and append a fixed unit word, e.g. 12 shares.
        if (othervideos){
            ui_tv_sharecount.setText(otherTrendingVideos.getShares()+ " shares");
            ui_tv_viewscount.setText(otherTrendingVideos.getViews()+" views");
            ui_tv_likescount.setText(otherTrendingVideos.getLikes()+" likes");
        }
        else {
            ui_tv_sharecount.setText(myTrendingVideo.getShares()+ " shares");
            ui_tv_viewscount.setText(myTrendingVideo.getViews()+" views");
            ui_tv_likescount.setText(myTrendingVideo.getLikes()+" likes");
        }

        Uri video = Uri.parse(videoUrl);
        // The header map is sent with the media request for this URL; no-cache asks caches not to
        // answer it from a stored copy.
        Map<String, String> headers = new HashMap<>();
        headers.put("Cache-control", "no-cache");
        // Setting the URI starts opening the stream; the prepared and error listeners are attached
        // afterwards in videoOnStartCall.
        uiVideoView_videoPreview.setVideoURI(video, headers);
        uiVideoView_videoPreview.requestFocus();

        updateLikeIcon();
        // The dialog stays up until the player reports that it is prepared or that an error
        // occurred.
        showProgressDialog();
        setButtonClicks();
    }

    /**
     * Check whether the current video is in the user's liked list or not.
     */
    private void updateLikeIcon() {
        // If the id is already in the shared liked list, the icon shows as liked and has no click
        // listener, so the video cannot be liked again from this screen; otherwise a tap sends the
        // like action.
        if (MagiccallUserManager.getInstance().getmyLikedVideo().contains(videoId)){
            uiImg_likeicon.setOnClickListener(null);
            uiImg_likeicon.setImageResource(R.drawable.ic_trendinglikes);
        }else {
            uiImg_likeicon.setImageResource(R.drawable.ic_trendingunlike);
            uiImg_likeicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hitShareApi(videoId, "like");
                }
            });
        }
    }

    /**
     * Marks the video as liked locally: filled icon, click listener removed, id added to the
     * shared liked list so updateLikeIcon shows it as liked on later opens, and the model's count
     * set to one more than the count read at open.
     */
    public void updateLikeStatus() {
        uiImg_likeicon.setImageResource(R.drawable.ic_trendinglikes);
        uiImg_likeicon.setOnClickListener(null);
        MagiccallUserManager.getInstance().getmyLikedVideo().add(videoId);
        final int updatedlikecount = likes + 1;
        if (othervideos)
            otherTrendingVideos.setLikes(updatedlikecount);
        else
            myTrendingVideo.setLikes(updatedlikecount);

        // Only the label write goes through runOnUiThread, which runs it at once when the caller
        // is already on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ui_tv_likescount.setText(updatedlikecount + " likes");
            }
        });
    }

    /**
     * Same pattern as updateLikeStatus for views: one more than the count read at open goes to the
     * model object and the label.
     */
    public void updateViewStatus() {
        final int updatedviewscount = views + 1;
        if (othervideos)
            otherTrendingVideos.setViews(updatedviewscount);
        else
            myTrendingVideo.setViews(updatedviewscount);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ui_tv_viewscount.setText(updatedviewscount + " views");
            }
        });
    }

    private void setButtonClicks() {
        uiImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the shared selected video to an empty model before closing this screen.
                clearSelectedVideo();
                finish();
            }
        });

        uiImg_shareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareVideoRecording();
            }
        });

        // The button toggles playback: a playing video pauses and the overlay shows again,
        // otherwise the overlay hides and playback starts.
        uiImg_playAndPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uiVideoView_videoPreview != null) {
                    if (uiVideoView_videoPreview.isPlaying()) {
                        videoOnPause();
                    } else {
                        uiImg_playAndPause.setVisibility(View.GONE);
                        uiVideoView_videoPreview.start();
                    }
                }
            }
        });

        // Any touch on the video toggles playback like the button does; returning false leaves the
        // event unconsumed.
        uiVideoView_videoPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (uiVideoView_videoPreview != null) {
                    if (uiVideoView_videoPreview.isPlaying()) {
                        videoOnPause();
                    } else {
                        uiImg_playAndPause.setVisibility(View.GONE);
                        uiVideoView_videoPreview.start();
                    }
                }
                return false;
            }
        });
    }

    private void clearSelectedVideo() {
        MagiccallUserManager.getInstance().setmTrendingVideo(new PublishedVideoModel());
    }

    @Override
    protected void onPause() {
        // Pausing here sets isNeedToPause when the video was playing, which stops onResume from
        // starting it again.
        videoOnPause();
        super.onPause();
        dismissAllAlert();
        logManager.logsForDebugging(LOG_TAG, "onPause");
    }

    /**
     * Acts only while the video plays: it pauses, shows the play overlay and sets isNeedToPause.
     */
    private void videoOnPause() {
        logManager.logsForDebugging(LOG_TAG, "videoOnPause:: - videoOnPause() ");
        if (uiVideoView_videoPreview.isPlaying()) {
            isNeedToPause = true;
            uiVideoView_videoPreview.pause();
            uiImg_playAndPause.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // Playback is requested only while isNeedToPause is false, i.e. before any pause or
        // confirmed start; nothing in this class sets it back to false.
        if (!isNeedToPause)
            videoOnStartCall();
        super.onResume();
        logManager.logsForDebugging(LOG_TAG, "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        logManager.logsForDebugging(LOG_TAG, "onStart");
    }

    /**
     * Becomes true after a pause or after a start made once the duration is known.
     */
    private boolean isNeedToPause = false;

    //This method is to start video playback and register player listeners.
    private void videoOnStartCall() {
        logManager.logsForDebugging(LOG_TAG, "videoOnStartCall:: - videoOnStartCall() ");
        if (uiVideoView_videoPreview != null) {
            logManager.logsForDebugging(LOG_TAG, "videoOnStartCall:: - videoOnStartCall() mMediaPlayer != null");
            // A positive duration shows the player is already prepared, so start takes effect at
            // once; before preparation VideoView reports -1.
            if (uiVideoView_videoPreview.getDuration() > 0) {
                uiVideoView_videoPreview.start();
                isNeedToPause = true;
            }
            if (uiVideoView_videoPreview.isPlaying()) {
                uiImg_playAndPause.setVisibility(View.GONE);
            }
        }

        // Also called when the video is not yet prepared; VideoView keeps the request and begins
        // playing once preparation ends.
        uiVideoView_videoPreview.start();

        // Once prepared, the video loops, the overlay is hidden and the loading dialog closes.
        uiVideoView_videoPreview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                uiImg_playAndPause.setVisibility(View.GONE);
                dismissProgressDialog();
            }
        });

        uiVideoView_videoPreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });

        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and the completion listener is not called.
        uiVideoView_videoPreview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                logManager.logsForDebugging(LOG_TAG, "onError");
                progressDialog.dismiss();
                showErrorAlert();
                return true;
            }
        });
    }

    /**
     * Posted to the main looper so the dialog is built on the UI thread; it cannot be cancelled,
     * and OK closes the screen.
     */
    private void showErrorAlert() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final AlertDialog.Builder builder = new AlertDialog.Builder(
                        new ContextThemeWrapper(TrendingVideoFullViewActivity.this,
                                R.style.AlertDialogStyle));
                builder.setCancelable(false);
                builder.setMessage(getResources().getString(R.string.cannot_play_this_video));
                builder.setPositiveButton(getText(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                finish();
                            }
                        });
                errorAlertDialog = builder.create();
                errorAlertDialog.show();
                // The button colour is set after show because getButton returns null until the
                // dialog has been shown.
                errorAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorheaderOrange));
            }
        });
    }


    //This method is to dismiss alert dialog.
    private void dismissAllAlert() {
        // Called from onPause so the error dialog does not outlive the visible screen.
        if (errorAlertDialog != null && errorAlertDialog.isShowing())
            errorAlertDialog.dismiss();
    }


    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed first so its window is not leaked when the activity
        // goes away.
        dismissProgressDialog();
        super.onDestroy();
        releaseMediaPlayer();
    }

    // This method is to release media player at time of destroying activity.
    private void releaseMediaPlayer() {
        if (uiVideoView_videoPreview != null) {
            uiVideoView_videoPreview.stopPlayback();
            // After this the field is null, so the null checks in the touch and button listeners
            // skip any further use of the player.
            uiVideoView_videoPreview = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SHARE)
            hitShareApi(videoId, "share");
    }

    private void hitShareApi(String videoId, String type) {
        // A null or empty id sends nothing; the type strings used here are view, like and share.
        if (videoId == null || videoId.isEmpty() || videoId.equalsIgnoreCase(""))
            return;
        // The task runs in the background, and this method does not wait for it or read its
        // result.
        new TrendingVideoActionAsyncTask(this, videoId, type).execute();
    }

    //This method is to share selected video.
    private void shareVideoRecording() {

        // The message is the stored prefix, a newline, then the share link, e.g. prefix P and link
        // L give "P\nL".
        String shareText = AppSharedPreferences.getInstance().getValueForKey(this, "videoSharePrefix");
        shareText = shareText + "\n" + shareUrl;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.share_chooser_text));
        PackageManager pm = getPackageManager();
        // Finds the apps that handle a plain-text send so that selected ones can be offered as
        // labelled entries in the chooser.
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        for (int i = 0; i < resolveInfoList.size(); i++) {
            ResolveInfo resolveInfo = resolveInfoList.get(i);
            String packageName = resolveInfo.activityInfo.packageName;

            // A package name containing android.email does not get its own entry; instead it
            // restricts the base intent to that package.
            if (packageName.contains("android.email")) {
                intent.setPackage(packageName);
            } else if (packageName.contains("twitter") || packageName.contains("com.facebook.lite")
                    || packageName.contains("com.whatsapp") || packageName.contains("facebook")
                    || packageName.contains("mms") || packageName.contains("android.gm")) {
                // Each matching app gets an explicit intent for its own activity, labelled with
                // the app's name and icon; packages containing android.gm also switch the type to
                // message/rfc822.
                Intent intents = new Intent();
                intents.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                intents.setAction(Intent.ACTION_SEND);
                intents.setType("text/plain");
                if (packageName.contains("twitter")) {
                    intents.putExtra(Intent.EXTRA_TEXT, shareText);
                } else if (packageName.contains("facebook")) {
                    intents.putExtra(Intent.EXTRA_TEXT, shareText);
                } else if (packageName.contains("mms")) {
                    intents.putExtra(Intent.EXTRA_TEXT, shareText);
                } else if (packageName.contains("android.gm")) {
                    intents.putExtra(Intent.EXTRA_TEXT, shareText);
                    intents.setType("message/rfc822");
                }
                intentList.add(new LabeledIntent(intents, packageName, resolveInfo.loadLabel(pm), resolveInfo.icon));
            }
        }
        // The labelled intents go in EXTRA_INITIAL_INTENTS, so the chooser lists them along with
        // its own targets.
        Parcelable[] incomingIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, incomingIntents);
        // Starting for a result is what makes onActivityResult send the share action once the
        // chooser returns.
        startActivityForResult(chooserIntent, REQUEST_CODE_SHARE);
    }

    /**
     * Empty; the VideoView handles its own surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
