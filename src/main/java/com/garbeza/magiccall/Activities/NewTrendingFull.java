/*
 * Plays one trending video from a URL in a texture view and shows its view, like and share counts,
 * reporting actions through a background task. onCreate reads the URL, a list index, a flag that
 * picks one of two lists held by the user manager, and size extras from the intent. It copies the
 * chosen entry's id and counts, builds the UI and reports a "view". When the view's surface is
 * ready, a looping MediaPlayer is prepared asynchronously; once prepared, the view is resized from
 * camera output sizes and playback starts if the activity is resumed. Lifecycle callbacks pause,
 * resume and release the player, and the share chooser's result reports a "share".
 */
package com.garbeza.magiccall.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.garbeza.magiccall.AsyncTask.TrendingVideoActionAsyncTask;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.MyTrendingVideos;
import com.garbeza.magiccall.Model.OtherTrendingVideos;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.AutoFitTextureView;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static java.lang.Math.abs;

/**
 * Implements the texture listener so the player is created only once the view has a SurfaceTexture
 * to draw into.
 */
public class NewTrendingFull extends AppCompatActivity implements TextureView.SurfaceTextureListener {

    private static String LOG_TAG = "NewTrendingFull::";


    /**
     * Stream source passed to setDataSource; stays empty unless the intent carries it.
     */
    private String videoUrl = "";
    /**
     * Index into whichever list othervideos selects; defaults to 0.
     */
    private int position = 0;
    /**
     * True reads the entry from the other users' list, false from the user's own list.
     */
    private boolean othervideos = false;

    /**
     * Id sent with every action report; hitShareApi sends nothing while it is empty.
     */
    private String videoId = "";
    /**
     * Counts copied once in onCreate; updateLikeStatus and updateViewStatus add one to these
     * copies.
     */
    private int likes = 0;
    private int views = 0;
    private String shareUrl = "";
    /**
     * Request code that ties the chooser's result back to a "share" report.
     */
    private static int REQUEST_CODE_SHARE = 1200;


    /**
     * Set when onResume restarts an already prepared player, and consumed by the next frame
     * update, which pauses it again. Returning to the activity therefore shows the current frame
     * with the play button instead of continuing playback: videoOnStartCall starts the player and
     * sets true, then onSurfaceTextureUpdated calls videoOnPause and resets it to false.
     */
    private boolean isNeedToPause = false;


    //UiBlock
    private ImageView uiImg_back, uiImg_shareVideo, uiImg_playAndPause, uiImg_likeicon;
    /**
     * Receives the player's frames; its layout params are replaced with a camera output size after
     * preparation.
     */
    private AutoFitTextureView uiVideoView_videoPreview;
    private TextView ui_tv_viewscount, ui_tv_likescount, ui_tv_sharecount;


    //Objects
    private DebugLogManager logManager;

    /**
     * Creates a new dialog on each call and replaces the field, with a theme chosen by API level.
     * Back cannot cancel it, but a touch outside can. It is not shown while the activity is
     * finishing.
     */
    private void showProgressDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            progressDialog = new ProgressDialog(this, R.style.MyDialogTheme);
        else
            progressDialog = new ProgressDialog(NewTrendingFull.this, R.style.CustomDialogStyle);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(true);
        if (!isFinishing())
            progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so preparation, size change and
     * the load-error path can each call it.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Start from the intent extras and are overwritten with the player's video dimensions once it
     * is prepared.
     */
    private int surfaceWidth = 0, surfaceHeight = 0;
    private MediaPlayer mMediaPlayer;
    private ProgressDialog progressDialog;
    /**
     * Only one of these two is assigned, as othervideos selects; the other stays null.
     */
    MyTrendingVideos myTrendingVideo;
    OtherTrendingVideos otherTrendingVideos;

    /**
     * The entry is read with get(position), so an index outside the list throws. The fields must
     * be filled before uiInitialize, which reads the entry to set the counter labels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TextureView draws only in a hardware-accelerated window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_trendingfull_new);
        MyAppContext.setInstance("NewTrendingFull", this);

        if (getIntent().hasExtra("trendingvideourl"))
            videoUrl = getIntent().getStringExtra("trendingvideourl");
        if (getIntent().hasExtra("trendingvideoindex"))
            position = getIntent().getIntExtra("trendingvideoindex", 0);
        if (getIntent().hasExtra("othervideos"))
            othervideos = getIntent().getBooleanExtra("othervideos", false);

        if (getIntent().hasExtra("videowidth"))
            surfaceWidth = getIntent().getIntExtra("videowidth", 0);
        if (getIntent().hasExtra("videoheight"))
            surfaceHeight = getIntent().getIntExtra("videoheight", 0);

        logManager = DebugLogManager.getInstance();

        if (othervideos) {
            otherTrendingVideos = MagiccallUserManager.getInstance().getotherTrendingVideos().get(position);
            videoId =otherTrendingVideos.getVideoId();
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

        // Reports a view once per activity creation.
        hitShareApi(videoId, "view");
    }

    /**
     * Starts the player before super; on first launch the player is still null, so playback begins
     * from onPrepared instead.
     */
    @Override
    protected void onResume() {
        videoOnStartCall();
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Starts the player only when it reports a positive duration, then arms isNeedToPause so the
     * next frame pauses it.
     */
    @SuppressLint("LongLogTag")
    private void videoOnStartCall() {
        logManager.logsForDebugging(LOG_TAG, "videoOnStartCall:: - videoOnStartCall() ");
        if (mMediaPlayer != null) {
            logManager.logsForDebugging(LOG_TAG, "videoOnStartCall:: - videoOnStartCall() mMediaPlayer != null");
            if (mMediaPlayer.getDuration() > 0) {
                mMediaPlayer.start();
                isNeedToPause = true;
            }
        }
    }


    /**
     * The progress dialog stays up until the player is prepared or the surface size changes. The
     * surface listener is attached last, after the views and clicks are set.
     */
    private void uiInitialize() {
        uiImg_back = findViewById(R.id.activity_trendingVideoPreview_back);
        uiImg_shareVideo = findViewById(R.id.activity_trendingVideo_share);
        uiImg_playAndPause = findViewById(R.id.activity_playpausevideo);
        uiVideoView_videoPreview = findViewById(R.id.activity_trendingVideoView);

        ui_tv_likescount = findViewById(R.id.activity_tv_likes);
        ui_tv_viewscount = findViewById(R.id.activity_tv_views);
        ui_tv_sharecount = findViewById(R.id.activity_tv_shares);
        uiImg_likeicon = findViewById(R.id.activity_trendingVideo_likes);

        if (othervideos) {
            ui_tv_sharecount.setText(otherTrendingVideos.getShares() + " shares");
            ui_tv_viewscount.setText(otherTrendingVideos.getViews() + " views");
            ui_tv_likescount.setText(otherTrendingVideos.getLikes() + " likes");
        } else {
            ui_tv_sharecount.setText(myTrendingVideo.getShares() + " shares");
            ui_tv_viewscount.setText(myTrendingVideo.getViews() + " views");
            ui_tv_likescount.setText(myTrendingVideo.getLikes() + " likes");
        }
        updateLikeIcon();
        showProgressDialog();
        setButtonClicks();

        uiVideoView_videoPreview.setSurfaceTextureListener(this);


    }

    /**
     * A video whose id is already in the liked set gets the filled icon and no click listener, so
     * it cannot be liked twice. Otherwise a tap sends a "like" report.
     */
    private void updateLikeIcon() {
        if (MagiccallUserManager.getInstance().getmyLikedVideo().contains(videoId)) {
            uiImg_likeicon.setOnClickListener(null);
            uiImg_likeicon.setImageResource(R.drawable.ic_trendinglikes);
        } else {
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
     * Marks the video liked locally and stores likes plus one in the model entry, so the list
     * shows the new count. The count comes from the likes value read in onCreate, not the model's
     * current value: with likes 7, every call writes and shows 8. The label is set through
     * runOnUiThread, so this may be called off the UI thread.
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
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ui_tv_likescount.setText(updatedlikecount + " likes");
            }
        });
    }

    /**
     * Works like updateLikeStatus but for views: with views 41 it writes 42 to the entry and posts
     * "42 views" to the label on the UI thread.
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

    /**
     * Orders sizes by pixel area and returns only -1, 0 or 1 through Long.signum.
     */
    private static class CompareSizeByArea implements Comparator<Size> {


        @Override
        public int compare(Size lhs, Size rhs) {
            return Long.signum((long) (lhs.getWidth() * lhs.getHeight()) - (long) (rhs.getWidth() * rhs.getHeight()));
        }

    }

    /**
     * Keeps sizes with exactly the target aspect ratio, using integer math, that are at least
     * width by height, and returns the smallest by area, or choices[0] if none fit. For 1280x720,
     * 1920x1080 passes (1920*720/1280 = 1080) and so does 1280x720, which wins. Width must be
     * nonzero and choices non-empty.
     */
    private Size chooseOptimalSize(Size[] choices,
                                   int width, int height) {
        // Collect the supported resolutions that are at least as big as the preview Surface
        List<Size> bigEnough = new ArrayList<>();
        for (Size option : choices) {
            if (option.getHeight() == option.getWidth() * height / width &&
                    option.getWidth() >= width && option.getHeight() >= height) {
                bigEnough.add(option);
            }
            logManager.logsForDebugging(LOG_TAG, "chooseOptimalSize-w:" + option.getWidth() + "&& h:" + option.getHeight());
        }


        // Pick the smallest of those, assuming we found any
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new CompareSizeByArea());
        } else {
            return choices[0];
        }
    }

    /**
     * Returns null for a null array and otherwise looks for the size whose height/width ratio is
     * closest to height/width, starting from a tolerance of 100; on a tie the earlier size stays.
     * For a 1280x720 target the ratio is 0.5625: 1920x1080 differs by 0, while 640x480 differs by
     * 0.1875.
     */
    public static Size getSizeWithClosestRatio(Size[] sizes, int width, int height) {
        if (sizes == null) {
            return null;
        }
        Size bestSize = null;
        double minDiff = 100;
        double targetRatio = (double) height / width;
        for (Size size : sizes) {
            double ratio = (double) size.getHeight() / size.getWidth();
            if (Math.abs(ratio - targetRatio) < minDiff) {
                bestSize = size;
                minDiff = Math.abs(ratio - targetRatio);

                if (abs(size.getHeight() - height) < Double.MAX_VALUE) {
                    bestSize = size;
                    abs(size.getHeight() - height);
                }
            }
        }
        // No size within the ratio tolerance: fall back to the closest height
        if (bestSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (abs(size.getHeight() - height) < minDiff) {
                    bestSize = size;
                    minDiff = abs(size.getHeight() - height);
                }
            }
        }
        return bestSize;
    }


    /**
     * The back icon finishes the activity. Tapping the video and tapping the play icon both toggle
     * playback.
     */
    private void setButtonClicks() {
        uiImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        uiImg_shareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareVideoRecording();
            }
        });



        // Does nothing before the player exists. Starting playback hides the play icon, and
        // pausing goes through videoOnPause, which shows it again.
        uiVideoView_videoPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying())
                        videoOnPause();
                    else {
                        uiImg_playAndPause.setVisibility(View.GONE);
                        mMediaPlayer.start();
                    }
                }
            }
        });


        uiImg_playAndPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying())
                        videoOnPause();
                    else {
                        uiImg_playAndPause.setVisibility(View.GONE);
                        mMediaPlayer.start();
                    }
                }


            }
        });
    }


    /**
     * Builds the player only on the first surface; a later surface with an existing player does
     * nothing here.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        logManager.logsForDebugging(LOG_TAG, "onSurfaceTextureAvailable()");

        if (mMediaPlayer == null) {

            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(videoUrl);
                mMediaPlayer.setLooping(true);
                // Returns at once; the player becomes ready later in onPrepared.
                mMediaPlayer.prepareAsync();

            } catch (IOException e) {
                // A source that cannot be opened hides the dialog and shows a toast. The player
                // object is kept, and the listener and surface below are still attached.
                e.printStackTrace();
                dismissProgressDialog();
                Toast.makeText(this, "Unable to play this video", Toast.LENGTH_SHORT).show();
            }
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    logManager.logsForDebugging(LOG_TAG, "onSurfaceTextureAvailable() - mediaPlayer is Prepared");
                    dismissProgressDialog();

                    // The real video dimensions replace the intent extras and drive the sizing
                    // below.
                    surfaceWidth = mediaPlayer.getVideoWidth();
                    surfaceHeight = mediaPlayer.getVideoHeight();

                    // Output sizes of camera "0" serve as the candidate view sizes. If the lookup
                    // throws, characteristics stays null and the view keeps its layout.
                    CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                    CameraCharacteristics characteristics = null;
                    try {
                        characteristics = manager.getCameraCharacteristics("0");
                    } catch (CameraAccessException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // The width check keeps the size choosers from dividing by zero.
                    if (characteristics != null && surfaceWidth > 0) {
                        StreamConfigurationMap map = characteristics.get(
                                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            getSizeWithClosestRatio(map.getOutputSizes(SurfaceTexture.class), surfaceWidth, surfaceHeight);
                        } else {
                            chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class),
                                    surfaceWidth, surfaceHeight);
                        }


                        // The largest output size with the video's exact ratio, or the first size,
                        // becomes the view's pixel size, centered in the frame.
                        Size previewSize = chooseMaxOptimalSize(map.getOutputSizes(SurfaceTexture.class),
                                surfaceWidth, surfaceHeight);

                        uiVideoView_videoPreview.setLayoutParams(new FrameLayout.LayoutParams(previewSize.getWidth(), previewSize.getHeight(), Gravity.CENTER));
                        uiVideoView_videoPreview.requestLayout();
                    }

                    logManager.logsForDebugging(LOG_TAG, "onSurfaceTextureAvailable() - mediaPlayer is Prepared w:" + surfaceWidth + "&& h-" + surfaceHeight);
                    // Playback starts only while the activity is resumed; if preparation ends
                    // while paused, onResume's videoOnStartCall starts it later.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                        mediaPlayer.start();
                }
            });
            // Hands the texture to the player as its output.
            mMediaPlayer.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        logManager.logsForDebugging(LOG_TAG, "onSurfaceTextureSizeChanged()");
        // A size change also ends the loading dialog.
        dismissProgressDialog();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // False tells the view not to release the SurfaceTexture on its own.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Called for each drawn frame; it pauses at most once per arming of isNeedToPause.
        logManager.logsForDebugging(LOG_TAG, "onSurfaceTextureUpdated()");
        if (isNeedToPause) {
            videoOnPause();
            isNeedToPause = false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player after the activity is torn down.
        releaseMediaPlayer();

    }

    @Override
    protected void onPause() {
        // Pauses before super, so leaving the activity stops playback.
        videoOnPause();
        super.onPause();
        logManager.logsForDebugging(LOG_TAG, "onPause");
    }

    /**
     * Uses the same exact-ratio, at-least-as-large filter as chooseOptimalSize but returns the
     * largest match: for 1280x720 with 1920x1080 and 1280x720 available, it picks 1920x1080.
     * Choices must hold at least one size, since the fallback reads choices[0].
     */
    private Size chooseMaxOptimalSize(Size[] choices,
                                      int width, int height) {
        // Collect the supported resolutions that are at least as big as the preview Surface
        List<Size> bigEnough = new ArrayList<>();
        for (Size option : choices) {
            if (option.getHeight() == option.getWidth() * height / width &&
                    option.getWidth() >= width && option.getHeight() >= height) {
                bigEnough.add(option);
            }
            logManager.logsForDebugging(LOG_TAG, "chooseOptimalSize-w:" + option.getWidth() + "&& h:" + option.getHeight());
        }


        // Pick the largest of those, assuming we found any
        if (bigEnough.size() > 0) {
            return Collections.max(bigEnough, new CompareSizeByArea());
        } else {
            return choices[0];
        }
    }

    /**
     * Pauses only a playing player and then shows the play icon; in any other state it just logs.
     */
    @SuppressLint("LongLogTag")
    private void videoOnPause() {
        logManager.logsForDebugging(LOG_TAG, "videoOnPause:: - videoOnPause() ");
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            uiImg_playAndPause.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Stop comes before release while the player exists; nothing happens if it was never created.
     */
    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the chooser counts as a share, whatever the result code.
        if (requestCode == REQUEST_CODE_SHARE) {
            hitShareApi(videoId, "share");
        }

    }

    /**
     * The action is one of "view", "like" or "share". A null or empty id sends nothing; otherwise
     * a task is started with this activity and the id.
     */
    private void hitShareApi(String videoId, String action) {
        if (videoId != null && !videoId.isEmpty() && !videoId.equalsIgnoreCase("")) {
            new TrendingVideoActionAsyncTask(this, videoId, action).execute();
        }
    }

    /**
     * The text is the stored share prefix, a newline, then the video URL. Apps that handle a
     * plain-text send are queried, and those whose package names match get their own explicit
     * intents as extra chooser entries.
     */
    private void shareVideoRecording() {
        String shareText = AppSharedPreferences.getInstance().getValueForKey(NewTrendingFull.this, "videoSharePrefix") + "\n" + shareUrl;
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        share.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        Intent chooserIntent = Intent.createChooser(share, getString(R.string.share_chooser_text));

        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);

        List<LabeledIntent> intentList = new ArrayList<>();
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;

            if (packageName.contains("android.email")) {
                share.setPackage(packageName);
            } else if (packageName.contains("twitter") || packageName.contains("com.facebook.lite") || packageName.contains("com.whatsapp") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm")) {

                // An explicit intent aimed at the resolved activity, carrying the same share text.
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);

                intent.setType("text/plain");

                if (packageName.contains("twitter")) {
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                } else if (packageName.contains("facebook")) {
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                } else if (packageName.contains("mms")) {
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                } else if (packageName.contains("android.gm")) { // If Gmail shall be sent
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareText);
                    // The mail target also gets the text as subject and uses the mail message
                    // type.
                    intent.setType("message/rfc822");
                }

                // The resolved app's label and icon make the entry look like a normal chooser
                // target.
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        // These intents are listed beside the chooser's own targets for the plain send intent.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));

        // Started for a result so that returning from the chooser triggers the share report in
        // onActivityResult.
        startActivityForResult(chooserIntent, REQUEST_CODE_SHARE);
    }

}
