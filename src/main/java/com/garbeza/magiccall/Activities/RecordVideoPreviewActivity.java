/*
 * Shows a recorded video in a looping preview and lets the user save a copy to the public Movies
 * folder, share it through a chooser with per-app intents, or publish it through a caption dialog
 * and an upload task. Launch extras give the file path, preview size, camera id and effect type
 * and name. uiInitialize sizes the TextureView and wires the clicks, and playback starts only once
 * the view reports a surface. The MediaPlayer and its Surface are shared by the surface callbacks,
 * lifecycle methods and click handlers, so each checks for null. The caption kept in preferences
 * under caption_title is read for sharing and uploading and cleared when leaving.
 */
package com.garbeza.magiccall.Activities;

import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garbeza.magiccall.AsyncTask.UploadFileAsyncTask;
import com.garbeza.magiccall.Dialogs.CaptionPopUpDialog;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.Utils.ProgressDialogCustom;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own SurfaceTextureListener, registered in uiInitialize, so the TextureView's
 * surface create, resize, update and destroy events arrive at the methods below.
 */
public class RecordVideoPreviewActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener {

    // define class name to print log messages
    private String LOG_TAG = "VideoPreviewActivity";

    // global variables
    private String mPreviewVideoPath = "";
    /**
     * Created in the first onSurfaceTextureAvailable and null until then, which is why every user
     * of it checks for null first.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Wraps the current SurfaceTexture; it is replaced whenever a new texture arrives and released
     * in onSurfaceTextureDestroyed.
     */
    private Surface mSurface;

    /**
     * Set after videoOnStartCall restarts playback on resume; the next onSurfaceTextureUpdated
     * pauses and clears it, so a resumed preview shows a fresh frame and then waits paused.
     */
    private boolean isNeedToPause = false;
    /**
     * Only the value "1" mirrors the preview; any other value, including the empty default, leaves
     * it unmirrored.
     */
    private String cameraId = "";
    private DebugLogManager logManager;

    //UI Elements...
    private ImageView uiImg_downloadVideo, uiImg_shareVideo, uiImg_back, uiImg_plauAndPause;
    private TextureView uiTextureView_videoPreview;
    private ProgressDialogCustom progressDialogCustom;
    private String mEffectName = "";
    private String mEffectType = "";
    public ProgressBar uiPb_progressBar;

    public TextView uiTv_publish;

    /**
     * Both sizes arrive as strings and are parsed by Integer.valueOf in uiInitialize, so both
     * extras must be present and numeric, or that parse throws NumberFormatException, the empty
     * default included.
     */
    private String mVideoPreviewPathWeidth = "";
    private String mVideoPreviewPathHeigth = "";
    /**
     * Becomes true only after a successful copy. The save button uses it to tell a repeat save in
     * this session from a name clash with an older file.
     */
    private boolean isFileDownloded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        MyAppContext.setInstance("RecordVideoPreviewActivity", this);
        setContentView(R.layout.activity_record_video_preview);
        logManager = DebugLogManager.getInstance();
        progressDialogCustom = new ProgressDialogCustom(this);
        // Each extra is read only when present, so a missing one keeps the field's empty default.
        if (getIntent().hasExtra("cameraId")) {
            cameraId = getIntent().getStringExtra("cameraId");
        }
        if (getIntent().hasExtra("videoWidth")) {
            mVideoPreviewPathWeidth = getIntent().getStringExtra("videoWidth");
            logManager.logsForDebugging(LOG_TAG, "videoWidth:::" + mVideoPreviewPathWeidth);
        }
        if (getIntent().hasExtra("videoHeight")) {
            mVideoPreviewPathHeigth = getIntent().getStringExtra("videoHeight");
            logManager.logsForDebugging(LOG_TAG, "videoHeight:::" + mVideoPreviewPathHeigth);
        }

        if (getIntent().hasExtra("effectName")) {
            mEffectName = getIntent().getStringExtra("effectName");
        }

        if (getIntent().hasExtra("effectType")) {
            mEffectType = getIntent().getStringExtra("effectType");
        }

        if (getIntent().hasExtra("recordedVideoPath")) {
            mPreviewVideoPath = getIntent().getStringExtra("recordedVideoPath");
            logManager.logsForDebugging(LOG_TAG, "recordedVideoPath:::" + mPreviewVideoPath);
        }
        // Runs after all extras are read because it uses cameraId and both size strings.
        uiInitialize();

    }

    private void uiInitialize() {
        uiImg_back = findViewById(R.id.activity_recordVideoPreview_back);
        uiImg_downloadVideo = findViewById(R.id.activity_recordVideoPreviewImg_saveVideo);
        uiImg_shareVideo = findViewById(R.id.activity_recordVideoPreviewImg_share);
        uiImg_plauAndPause = findViewById(R.id.activity_recordVideoPreviewImg_playAndPause);
        uiTextureView_videoPreview = findViewById(R.id.activity_recordVideoPreviewTextureView);
        uiTv_publish = findViewById(R.id.activity_recordVideoPreviewTv_publish);
        uiPb_progressBar = findViewById(R.id.activity_recordVideoPreviewPb_progressBar);
        // For example, extras "720" and "1280" give the view a fixed 720 by 1280 pixel size inside
        // its FrameLayout parent.
        uiTextureView_videoPreview.setLayoutParams(new FrameLayout.LayoutParams(Integer.valueOf(mVideoPreviewPathWeidth), Integer.valueOf(mVideoPreviewPathHeigth)));
        uiTextureView_videoPreview.setSurfaceTextureListener(this);

        if (cameraId.equals("1")) {
            // A scale of -1 mirrors the preview horizontally.
            uiTextureView_videoPreview.setScaleX(-1); /// flip video
        } else
            uiTextureView_videoPreview.setScaleX(1.00001f);
        setButtonClicks();
    }

    private void setButtonClicks() {

        uiImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRecordVideoActivity();
            }
        });
        uiImg_shareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareVideoRecording();
            }
        });
        uiImg_downloadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The target name is built from effect type and name, so type "Face" and name
                // "Cat" give Movies/Face-Cat.mp4.
                File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                String fileName = "/" + mEffectType + "-" + mEffectName + ".mp4";
                File targetFile = new File(moviesDir.getAbsolutePath() + fileName);
                // No file with that name: copy under the plain name. File exists and this activity
                // already saved: only a toast. File exists but was not saved here: the current
                // Unix time in seconds is appended right after the effect name, with no separator.
                if (targetFile.exists()) {
                    if (isFileDownloded) {
                        Toast.makeText(RecordVideoPreviewActivity.this, "Video already downloaded ", Toast.LENGTH_SHORT).show();
                    } else {
                        fileName = "/" + mEffectType + "-" + mEffectName + System.currentTimeMillis() / 1000 + ".mp4";
                        copyFile(mPreviewVideoPath, fileName, moviesDir.getAbsolutePath());
                    }
                } else {
                    copyFile(mPreviewVideoPath, fileName, moviesDir.getAbsolutePath());
                }
                // Logged on every tap, including the already-saved case and failed copies.
                CalloApp.getFirebaseAnalytics().logEvent("Saved_Video_Locally", null);

            }
        });
        uiImg_plauAndPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the player exists the tap does nothing; pausing shows the play button
                // again through videoOnPause, while starting hides it.
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        videoOnPause();
                    } else {
                        uiImg_plauAndPause.setVisibility(View.GONE);
                        mMediaPlayer.start();
                    }
                }
            }
        });

        // Tapping the video toggles playback exactly as the play button does.
        uiTextureView_videoPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        videoOnPause();
                    } else {
                        uiImg_plauAndPause.setVisibility(View.GONE);
                        mMediaPlayer.start();
                    }
                }
            }
        });
        uiTv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click already runs on the UI thread, so the work runs at once; pausing first
                // keeps the video from playing behind the caption dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoOnPause();
                        CalloApp.getFirebaseAnalytics().logEvent("Clicked_on_Publish", null);
                        CaptionPopUpDialog captionPopUpDialog = new CaptionPopUpDialog(RecordVideoPreviewActivity.this, RecordVideoPreviewActivity.this);
                        captionPopUpDialog.show();
                    }
                });

            }
        });

    }

    /**
     * This method is used to redirect to Record Video Activity..
     */
    private void openRecordVideoActivity() {
        // Clears the stored caption so the next recording starts without it; finish removes this
        // preview so it is not returned to.
        AppSharedPreferences.getInstance().setValueForKey(RecordVideoPreviewActivity.this, "", "caption_title");
        startActivity(new Intent(RecordVideoPreviewActivity.this, RecordVideoActivity.class));
        finish();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        logManager.logsForDebugging(LOG_TAG, "onSurfaceTextureAvailable()");
        // The first surface creates the player and starts asynchronous preparation. A later
        // surface, after the texture was destroyed and recreated, only reattaches the existing
        // player.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mSurface = new Surface(surfaceTexture);
            mMediaPlayer.setSurface(mSurface);
            File videoFile = new File(mPreviewVideoPath);
            // When the file is missing, the player has a surface but no data source, and nothing
            // plays.
            if (videoFile.exists()) {
                try {
                    mMediaPlayer.setDataSource(RecordVideoPreviewActivity.this, Uri.parse(mPreviewVideoPath));
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning leaves the player without a data source, so the preview stays
                    // blank.
                    return;
                }
                // prepareAsync returns at once; the prepared listener set just below starts
                // playback when preparation finishes.
                mMediaPlayer.prepareAsync();
                // Looping keeps the preview replaying until the user pauses it.
                mMediaPlayer.setLooping(true);
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        logManager.logsForDebugging(LOG_TAG, "onSurfaceTextureAvailable() - mediaPlayer is Prepared");
                        mediaPlayer.start();
                    }
                });
                mMediaPlayer.setSurface(mSurface);
            }

        } else {
            mSurface = new Surface(surfaceTexture);
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling finishes this activity; openRecordVideoActivity then clears the
        // caption and opens the recorder.
        super.onBackPressed();
        openRecordVideoActivity();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        logManager.logsForDebugging(LOG_TAG, "onSurfaceTextureSizeChanged()");
        // Any resize of the texture dismisses the custom progress dialog.
        progressDialogCustom.dismiss();

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        logManager.logsForDebugging(LOG_TAG, "onSurfaceTextureDestroyed()");
        // Returning true lets the TextureView release the SurfaceTexture. The Surface wrapper is
        // released here, after a live player is detached from it (a new surface is set when
        // the TextureView gets one again).
        if (mSurface != null) {
            // onDestroy releases the player, and a released MediaPlayer may not have setSurface
            // called on it, so detaching happens only while the activity is not destroyed.
            if (mMediaPlayer != null && !isDestroyed()) {
                mMediaPlayer.setSurface(null);
            }
            mSurface.release();
            mSurface = null;
        }
        return true;
    }



    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        logManager.logsForDebugging(LOG_TAG, "onSurfaceTextureUpdated()");
        // Runs for every new frame, but only the first frame after a resume pauses playback.
        if (isNeedToPause) {
            videoOnPause();
            isNeedToPause = false;
        }
    }

    @Override
    protected void onPause() {
        // Pausing before the activity goes to the background stops playback there and leaves the
        // play button visible for a restart.
        videoOnPause();
        super.onPause();
        logManager.logsForDebugging(LOG_TAG, "onPause");
    }

    /**
     * This method is used to pause the video..
     */
    private void videoOnPause() {
        logManager.logsForDebugging(LOG_TAG, "videoOnPause:: - videoOnPause() ");
        // Pauses only while playing, so repeated calls or calls before the player exists do
        // nothing, and the play button appears only when a pause really happened.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            uiImg_plauAndPause.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // On first launch no surface exists yet, so the player is null and this does nothing; that
        // first playback starts in onPrepared.
        videoOnStartCall();
        super.onResume();
        Log.d(LOG_TAG, "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(LOG_TAG, "onStart");
    }

    /**
     * This method is used to play the video when video is pause..
     */
    private void videoOnStartCall() {
        logManager.logsForDebugging(LOG_TAG, "videoOnStartCall:: - videoOnStartCall() ");
        if (mMediaPlayer != null) {
            logManager.logsForDebugging(LOG_TAG, "videoOnStartCall:: - videoOnStartCall() mMediaPlayer != null");
            // A positive duration serves as the sign that the player is prepared. Start plus
            // isNeedToPause shows one updated frame, which is then paused in
            // onSurfaceTextureUpdated.
            if (mMediaPlayer.getDuration() > 0) {
                mMediaPlayer.start();
                isNeedToPause = true;
            }
        }
    }

    /**
     * Releases the media player, clears the stored caption and deletes the recording folder.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
        AppSharedPreferences.getInstance().setValueForKey(RecordVideoPreviewActivity.this, "", "caption_title");
        CalloApp.deleteRecordingFolder();
    }

    /**
     * This method is used to release the Media Player
     */
    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            // Stops playback before the player's resources are released.
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    /**
     * This method is used to Share Recoded Video over social plateforms..
     */
    private void shareVideoRecording() {
        CalloApp.getFirebaseAnalytics().logEvent("Clicked_on_share", null);
        Intent i = new Intent(Intent.ACTION_SEND);
        // The caption is appended straight after the prefix with no separator, so "Watch " and "my
        // clip" become "Watch my clip".
        String shareText = AppSharedPreferences.getInstance().getValueForKey(RecordVideoPreviewActivity.this, "videoSharePrefix");
        String caption = AppSharedPreferences.getInstance().getValueForKey(RecordVideoPreviewActivity.this, "caption_title");
        if (caption != null && !caption.equalsIgnoreCase("") && !caption.isEmpty()) {
            shareText = shareText + caption;
        }
        i.setType("video/mp4");

        File videoFile = new File(mPreviewVideoPath);
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared in the manifest, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(RecordVideoPreviewActivity.this, getPackageName() + ".provider", videoFile);
        i.putExtra(Intent.EXTRA_STREAM, uri);
        // Default text is the social_share_title string; some matched apps below replace it with
        // shareText.
        i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.social_share_title));
        // Grants the receiving app read access to the content URI; without it the app cannot open
        // the video.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(i, getString(R.string.share_chooser_text));
        PackageManager pm = getPackageManager();
        // Every activity that accepts the base video/mp4 intent gets its own labeled entry in the
        // chooser's initial intents.
        List<ResolveInfo> resInfoList = pm.queryIntentActivities(i, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        final Intent baseIntent = i;
        // Each match starts from a fresh copy of the base intent, so text, subject, type or
        // package set for one match does not carry over to later matches.
        for (int q = 0; q < resInfoList.size(); q++) {
            i = new Intent(baseIntent);
            ResolveInfo resInfo = resInfoList.get(q);
            String packageName = resInfo.activityInfo.packageName;
            // Matching uses substring contains, so a package containing "com.facebook.lite" also
            // matches "facebook", and both branches set the same text.
            if (packageName.contains("android.email")) {
                i.setPackage(packageName);
            }
            if (packageName.contains("twitter")) {
                i.putExtra(Intent.EXTRA_TEXT, shareText);
            }
            if (packageName.contains("com.whatsapp")) {
                i.putExtra(Intent.EXTRA_TEXT, shareText);
            }
            if (packageName.contains("com.facebook.lite")) {
                i.putExtra(Intent.EXTRA_TEXT, shareText);
            }
            if (packageName.contains("facebook")) {
                i.putExtra(Intent.EXTRA_TEXT, shareText);
            }
            // For Gmail the type becomes message/rfc822 with a single-space subject. This type
            // change applies only to this entry.
            if (packageName.contains("android.gm")) {
                i.putExtra(Intent.EXTRA_TEXT, shareText);
                i.putExtra(Intent.EXTRA_SUBJECT, " ");
                i.setType("message/rfc822");
            }
            // The label and icon come from the resolved activity, with packageName as the package
            // they are loaded from.
            LabeledIntent intent = new LabeledIntent(i, packageName, resInfo.loadLabel(pm), resInfo.icon);
            intentList.add(intent);
        }
        // convert intentList to array
        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        // The initial intents are shown in the chooser alongside the targets for the base intent.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(chooser);
    }

    /**
     * Copies inputPath byte for byte into outputPath plus outputFileName, so the name must begin
     * with "/". Success sets isFileDownloded and shows a toast; any exception shows a failure
     * toast instead.
     */
    private void copyFile(String inputPath, String outputFileName, String outputPath) {
        logManager.logsForDebugging(LOG_TAG, "copyFile()  inputPath -" + inputPath + " outputPath -" + outputPath + " fileName" + outputFileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                // The mkdirs result is not checked; if the folder cannot be made, opening the
                // output stream throws and the catch below reports it.
                dir.mkdirs();
            }

            in = new FileInputStream(inputPath);
            String finalOutputPath = outputPath + outputFileName;
            out = new FileOutputStream(finalOutputPath);
            logManager.logsForDebugging(LOG_TAG, "copyFile()  finalOutputPath -" + outputPath + outputFileName);
            // Copies in 1 KB chunks until read returns -1 at end of file.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Closing here lets the success path finish before the toast; the finally block closes
            // again, which has no further effect on a closed file stream.
            in.close();
            out.flush();
            out.close();
            isFileDownloded = true;
            Toast.makeText(RecordVideoPreviewActivity.this, "Video saved successfully ", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Toast.makeText(RecordVideoPreviewActivity.this, "Video failed to download try again", Toast.LENGTH_SHORT).show();
            Log.e("tag", e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Posts to the UI thread, so callers on a background thread may use it.
     */
    public void dismissProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uiPb_progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Like dismissProgressBar, safe to call from a background thread because the view change is
     * posted to the UI thread.
     */
    public void showProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uiPb_progressBar.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Reads the stored caption and starts an UploadFileAsyncTask with caption, video path and
     * effect type and name; whatever isFileExist returns, the task gets the same arguments.
     */
    public void uploadfiletoserver() {
        String caption = AppSharedPreferences.getInstance().getValueForKey(RecordVideoPreviewActivity.this, "caption_title");
        // file name of the recorded video
        String catagoryName = mPreviewVideoPath.substring(mPreviewVideoPath.lastIndexOf('/') + 1, mPreviewVideoPath.length());
        UploadFileAsyncTask task;

        CallOFileManager callOFileManager = new CallOFileManager();
        if (callOFileManager.isFileExist(RecordVideoPreviewActivity.this, catagoryName, "/.MagicCall/VideoRecord") == null) {
            task = new UploadFileAsyncTask(RecordVideoPreviewActivity.this, caption, mPreviewVideoPath, mEffectType, mEffectName);
        } else
            task = new UploadFileAsyncTask(RecordVideoPreviewActivity.this, caption, mPreviewVideoPath, mEffectType, mEffectName);
        task.execute();
    }

    /**
     * Changes the view directly without runOnUiThread, so unlike the progress bar methods it must
     * be called on the UI thread.
     */
    public void hidePublishOption() {
        uiTv_publish.setVisibility(View.GONE);
    }

}
