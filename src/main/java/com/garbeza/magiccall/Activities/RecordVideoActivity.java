/*
 * Runs a camera screen that records up to 30 seconds of video with Camera2 and MediaRecorder,
 * optionally with a voice effect, a background sound or an overlay frame, and then hands the file
 * to RecordVideoPreviewActivity. Camera setup starts in onResume or the surface-texture listener,
 * goes through setupCamera and connectCamera, and ends in the device callback, which starts a
 * preview session. Tapping record goes through checkWriteStoragePermission, startRecord and
 * MediaRecorder.start. A voice effect uses a SIP echo call: DTMF keys select the voice and start
 * or stop a remote audio recording, which is downloaded after stopping and merged into the video
 * with FFmpeg. A background sound is played locally while recording and merged the same way.
 */
package com.garbeza.magiccall.Activities;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.garbeza.magiccall.Adapter.RecordVideoBackgroundAdapter;
import com.garbeza.magiccall.Adapter.RecordVideoVoicesAdapter;
import com.garbeza.linphoneupdated.LinphoneApplication;
import com.garbeza.linphoneupdated.core.CoreCallStateChangeListener;
import com.garbeza.magiccall.Adapter.ViewPagerAdapter;
import com.garbeza.magiccall.AsyncTask.CallErrorAsyncTask;
import com.garbeza.magiccall.AsyncTask.GetVideoEffectsAsyncTask;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Fragments.RecordVideoBackgroundFragment;
import com.garbeza.magiccall.Fragments.RecordVideoFramesFragment;
import com.garbeza.magiccall.Fragments.RecordVideoVoicesFragments;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Helper.CalloDownloadManager;
import com.garbeza.magiccall.Linphone.CalloCallManager;
import com.garbeza.magiccall.Linphone.CalloCallStateChangeListener;
import com.garbeza.magiccall.Linphone.CallStateManager;
import com.garbeza.magiccall.Model.CalloAppPrefrences;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Model.RecordVideoFramesModel;
import com.garbeza.magiccall.Model.VideoAmbiences;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.AutoFitTextureView;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tsoumalis.ffmpeg.ExecuteBinaryResponseHandler;
import com.tsoumalis.ffmpeg.FFmpeg;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.linphone.core.Call;

import pl.droidsonroids.gif.GifImageView;

/**
 * Activity that also receives call-state callbacks through two listener interfaces and
 * MediaRecorder info events. A static instance lets other classes reach the live screen through
 * getInstance.
 */
public class RecordVideoActivity extends AppCompatActivity implements CalloCallStateChangeListener, CoreCallStateChangeListener, MediaRecorder.OnInfoListener {
    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult, to
     * tell the camera request from the storage request.
     */
    private static final int REQUEST_CAMERA_PERMISSION_RESULT = 0;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_RESULT = 1;
    private static String LOG_TAG = "RecordVideoActivity ::";
    /**
     * The dialogs are kept in fields so dismissAllAlerts can close any that are still showing when
     * the screen pauses.
     */
    private AlertDialog noInternetAlertDialog;
    private AlertDialog retryDownloadalertDialog;
    private AlertDialog callNotConnectedalertDialog;
    /**
     * Maps a Surface rotation constant (ROTATION_0 to ROTATION_270, values 0 to 3) to degrees, for
     * use in sensorToDeviceRotation.
     */
    private static SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 0);
        ORIENTATIONS.append(Surface.ROTATION_90, 90);
        ORIENTATIONS.append(Surface.ROTATION_180, 180);
        ORIENTATIONS.append(Surface.ROTATION_270, 270);
    }

    /**
     * Set in onCreate. The merge success callbacks read it through getInstance to check
     * isFinishing.
     */
    private static RecordVideoActivity instance;

    private ImageView uiImg_back;
    private ImageView uiImg_switchCamera;
    private AutoFitTextureView uiTextureView_cameraView;
    private ImageView uiImg_selectedFrames;
    private ImageView uiImg_frameImage;
    private GifImageView uiGif_frameGif;
    private CircleImageView uiImg_selectedVoice;
    private CoordinatorLayout uiCoordinate_voices;
    private CoordinatorLayout uiCoordinate_frames;
    private LinearLayout uiLinLay_modefyLay;
    private LinearLayout uiView_transparent;

    private TabLayout uiTb_tabLayVoices;
    private TabLayout uiTb_tabLayFrames;
    private ViewPager uiVp_pagerVoices;
    private ViewPager uiVp_pagerFrames;

    private ImageView uiImg_recording;
    /**
     * Set when the device opens and nulled on disconnect, on error or in closeCamera. startPreview
     * and startRecord expect it to be non-null.
     */
    private CameraDevice mCameraDevice;
    private Size mPreviewSize;
    private Size mVideoSize;
    private ImageReader mImageReader;
    /**
     * Recreated each time the camera opens and released in closeCamera. It is configured in
     * setupMediaRecorder only when a take starts.
     */
    private MediaRecorder mMediaRecorder;

    /**
     * The preview session carries captureCallback. During a take the record session replaces it
     * and has no capture callback.
     */
    private CameraCaptureSession mPreviewCaptureSession;
    private CameraCaptureSession mRecordCaptureSession;
    private CaptureRequest.Builder mCaptureRequestBuilder;
    /**
     * Clockwise degrees between the sensor and the display, from sensorToDeviceRotation. Used to
     * swap the preview dimensions and as the recorder's orientation hint.
     */
    private int mTotalRotation = 0;
    /**
     * True from the record tap until stop or the 30-second limit. It decides whether startRecord
     * configures the recorder and whether onOpened restarts the preview.
     */
    private boolean mIsRecording = false;
    private boolean mergeInitiated = false;
    /**
     * Camera id string for CameraManager. switchCamera toggles it between "1" and "0", and
     * setupCamera may override it when the device has exactly one camera.
     */
    private String mCameraId = "1";

    /**
     * Looper thread for camera callbacks. It is created in onResume and joined in onPause.
     */
    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundHandlerThread;
    /**
     * Absolute path of the current take. After a successful FFmpeg merge it is replaced by the
     * merged output path, and it is the path sent to the preview screen.
     */
    private String mVideoFileName;
    private ProgressBar mProgressbar;
    private boolean enableBackPress = true;
    CalloAppPrefrences appPrefs;
    /**
     * Local path of the sound to merge: the chosen background file, or the downloaded voice
     * recording once downloadSoundFile succeeds.
     */
    private String mAudioFilePath = "";
    private boolean enableBackpress = true;
    /**
     * Set in onStop and cleared in onResume. While it is true, the merge success callbacks do not
     * open the preview.
     */
    private boolean isScreenIsClosed = false;

    /**
     * At most one of the ambience and voice selections is non-null, because each update method
     * clears the other before storing its own.
     */
    private VideoAmbiences mCalloAmbianceData;
    private CalloVoiceData mCalloVoiceData = null;
    private RecordVideoFramesModel mRecordVideoModel = null;
    private RecordVideoFramesModel mRecordVideoFrameModel;
    /**
     * Path of the frame image saved by target, passed to the preview screen. It stays empty if no
     * image frame has loaded.
     */
    private String selectedFrameInternalUrl = "";
    /**
     * Meeting flag between the file observer and the voice download. The first of the two events
     * sets it. The second finds it already true and starts mergeAudioInVideo.
     */
    private boolean isProccedFroAction = false;
    private CountDownTimer countDownTimer;
    private MediaPlayer mBackgroundSoundPlay;
    private DatabaseCommands databaseCommands;
    private String mEffectType = "";
    private String mEffectname = "";
    private DebugLogManager logManager;
    /**
     * Becomes true when the call reports streams running and false when the call ends. It lets a
     * call that ends after connecting reset the UI instead of showing the error alert.
     */
    private boolean mCallConnected = false;
    /**
     * Watches the current video file for the write-close event that shows the recorder has
     * finished writing.
     */
    private MyFileObserver myFileObserver;
    private ProgressBar uiProgressbar;
    private Animation bottomDown;
    private Animation bottomUp;

    private void setInstance(RecordVideoActivity instance) {
        this.instance = instance;
    }

    public static RecordVideoActivity getInstance() {
        return instance;
    }

    /**
     * Order matters here. setContentView must run before uiInitialize looks up the views, and both
     * initializeCamera and the tab setup use those views. The camera itself opens later, in
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on and turns it on, so the display sleeping does not cut a take short.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setInstance(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MyAppContext.setInstance("RecordVideoActivity", this);
        CalloApp.getFirebaseAnalytics().logEvent("Initiated_Video_Feature", null);
        setContentView(R.layout.activity_record_video);
        logManager = DebugLogManager.getInstance();
        // Runs ffmpeg -version only to log the binary's output, and only when the library reports
        // the device as supported.
        if (FFmpeg.getInstance(this).isSupported()) {
            versionFFmpeg();
        }
        databaseCommands = new DatabaseCommands(this);
        appPrefs = databaseCommands.getAppPreferences();
        // Registers for call states. The matching removal is in onDestroy.
        CalloCallManager.addCallStateListener(this);
        uiInitialize();
        initializeCamera();
        setUpTabForVoices(uiVp_pagerVoices);
        setUpTabForFrames(uiVp_pagerFrames);
        getVideoAmbiences(false);
    }

    /**
     * The output of the version command reaches the debug log through both the progress and
     * success callbacks.
     */
    private void versionFFmpeg() {
        FFmpeg ffmpeg = FFmpeg.getInstance(this);
        ffmpeg.execute(new String[]{"-version"}, new ExecuteBinaryResponseHandler() {

            @Override
            public void onSuccess(String message) {
                DebugLogManager.getInstance().logsForDebugging(LOG_TAG, message);
            }

            @Override
            public void onProgress(String message) {
                DebugLogManager.getInstance().logsForDebugging(LOG_TAG, message);
            }
        });
    }

    /**
     * Shows the camera view again after onStop hid it. The background thread is started before any
     * camera call, because openCamera delivers its callbacks through mBackgroundHandler.
     */
    @Override
    protected void onResume() {
        super.onResume();
        uiTextureView_cameraView.setVisibility(View.VISIBLE);
        HomeDashBoardActivity.getInstance().callingState = 0;
        // Disables the keyguard with a KeyguardLock while this screen is resumed, so the camera
        // screen can appear without unlocking.
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("keyguard");
        mKeyguardLock.disableKeyguard();

        startBackgroundThread();
        // If the TextureView already has its surface, as when returning from a pause, the camera
        // is set up at once. Otherwise the listener does it once the surface exists.
        if (uiTextureView_cameraView.isAvailable()) {
            setupCamera(uiTextureView_cameraView.getWidth(), uiTextureView_cameraView.getHeight());
            connectCamera();

        } else {

            uiTextureView_cameraView.setSurfaceTextureListener(mSurfaceTextureListener);
        }

        if (new File("tempVideo.mp4" + "/.MagicCall/VideoRecord").exists()) {
            openVideoPreview();
        } else {
            // The record button is restored at full opacity, and any voice or background chosen
            // before the pause is dropped through stopRecordingUpdateActionButtons(true) and
            // clearAllSelection.
            uiImg_recording.setVisibility(View.VISIBLE);
            uiImg_recording.setAlpha(1f);
            stopRecordingUpdateActionButtons(true);
            clearAllSelection();
        }
        isScreenIsClosed = false;
    }

    /**
     * Closes the camera before stopping the background thread that carries its callbacks. A take
     * in progress is abandoned and the UI is reset with start set to true.
     */
    @Override
    protected void onPause() {
        closeCamera();
        HomeDashBoardActivity.getInstance().callingState = 2;
        stopBackgroundThread();
        if (mIsRecording) {
            mIsRecording = false;
            uiImg_recording.setImageResource(R.drawable.icon_video_feature);
        }
        stopRecordingUpdateActionButtons(true);
        // Ends any running echo call when the screen leaves the foreground.
        if (LinphoneApplication.Companion.getCoreContext().isStarted()) {
            if (getCurrentCall() != null) {
                CalloApp.stopEcho();
            }
        }
        super.onPause();
        dismissAllAlerts();
    }

    /**
     * The null checks cover dialogs that were never created. Only dialogs that are still showing
     * get dismissed.
     */
    public void dismissAllAlerts() {
        if (noInternetAlertDialog != null && noInternetAlertDialog.isShowing()) {
            noInternetAlertDialog.dismiss();
        }

        if (retryDownloadalertDialog != null && retryDownloadalertDialog.isShowing()) {
            retryDownloadalertDialog.dismiss();
        }
        if (callNotConnectedalertDialog != null && callNotConnectedalertDialog.isShowing()) {
            callNotConnectedalertDialog.dismiss();
        }
    }

    /**
     * Marks the screen as not visible, so merge callbacks that finish in the background do not
     * launch the preview.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isScreenIsClosed = true;
        uiTextureView_cameraView.setVisibility(View.GONE);
    }

    /**
     * Attached only to the preview session's repeating request. Apart from logging, its one job is
     * in onCaptureSequenceCompleted. The preview's repeating sequence ends when it is stopped, as
     * happens when startRecord replaces the preview session. At that point a selected voice starts
     * the remote audio recording, together with the video.
     */
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            super.onCaptureProgressed(session, request, partialResult);
            logManager.logsForDebugging(LOG_TAG, "CameraCaptureSession.CaptureCallback -- onCaptureProgressed()");
        }

        @Override
        public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
            super.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
            logManager.logsForDebugging(LOG_TAG, "CameraCaptureSession.CaptureCallback -- onCaptureSequenceCompleted()");
            if (mCalloVoiceData != null) {
                startAudioRrecording(true);
            }
        }

        @Override
        public void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {
            super.onCaptureBufferLost(session, request, target, frameNumber);
            logManager.logsForDebugging(LOG_TAG, "CameraCaptureSession.CaptureCallback -- onCaptureBufferLost()");
        }

        @Override
        public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
            super.onCaptureSequenceAborted(session, sequenceId);
            logManager.logsForDebugging(LOG_TAG, "CameraCaptureSession.CaptureCallback -- onCaptureSequenceAborted()");
        }
    };

    /**
     * Used when the TextureView has no surface yet. Once the surface is available, the camera is
     * sized to it and opened.
     */
    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
            setupCamera(i, i1);
            connectCamera();

        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            logManager.logsForDebugging(LOG_TAG, "onSurfaceTextureDestroyed");
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };
    /**
     * These callbacks run on the thread of mBackgroundHandler, the handler passed to openCamera.
     */
    private CameraDevice.StateCallback mCameraDeviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            mCameraDevice = cameraDevice;
            // A new MediaRecorder on each camera open pairs with the release in closeCamera.
            // Registering this activity as the info listener lets onInfo catch the 30-second
            // limit.
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setOnInfoListener(RecordVideoActivity.this);
            logManager.logsForDebugging(LOG_TAG, "mMediaRecorder-:   mCameraDeviceStateCallback- onOpened() - mMediaRecorder started");
            // During a take the preview is not restarted, so the record session is left alone.
            if (!mIsRecording) {
                startPreview();
            }
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            // On disconnect or error the device is closed and forgotten. It is opened again only
            // through onResume, reopenCamera or switchCamera.
            cameraDevice.close();
            mCameraDevice = null;
            logManager.logsForDebugging(LOG_TAG, "onDisconnected:: camera disconnected");
        }

        @Override
        public void onError(CameraDevice cameraDevice, int i) {
            cameraDevice.close();
            mCameraDevice = null;
            logManager.logsForDebugging(LOG_TAG, "onError:: camera error");
        }
    };


    /**
     * Binds the views and links each TabLayout to its ViewPager. The pagers get their adapters
     * later, in setUpTabForVoices and setUpTabForFrames.
     */
    private void uiInitialize() {
        uiTextureView_cameraView = findViewById(R.id.activity_recordVideoTextureView);
        uiImg_switchCamera = findViewById(R.id.activity_recordVideoImg_reverse);
        uiImg_back = findViewById(R.id.activity_recordVideoImg_back);
        uiProgressbar = findViewById(R.id.activityrecordedvideo_progress_bar);

        uiCoordinate_voices = findViewById(R.id.activity_recordVideoCoordinateLayVoices);
        uiCoordinate_frames = findViewById(R.id.activity_recordVideoCoordinateLayFrames);

        uiImg_selectedVoice = findViewById(R.id.activity_recordVideoImg_voices);
        uiImg_selectedFrames = findViewById(R.id.activity_recordVideoImg_frames);

        uiLinLay_modefyLay = findViewById(R.id.activity_recordVideoLinLay_container);
        uiView_transparent = findViewById(R.id.activity_recordVideoView_transparentView);

        uiTb_tabLayVoices = findViewById(R.id.activity_recordVideoTabLayVoices);
        uiVp_pagerVoices = findViewById(R.id.activity_recordVideoViewPagerVoices);

        uiTb_tabLayFrames = findViewById(R.id.activity_recordVideoTabLayFrames);
        uiVp_pagerFrames = findViewById(R.id.activity_recordVideoViewPagerFrames);

        uiImg_recording = findViewById(R.id.activity_recordVideoImg_recording);
        mProgressbar = findViewById(R.id.activity_recordVideoPb_progressBar);

        uiTb_tabLayVoices.setupWithViewPager(uiVp_pagerVoices);
        uiTb_tabLayFrames.setupWithViewPager(uiVp_pagerFrames);

        uiImg_frameImage = findViewById(R.id.activity_recordVideoImg_frameImage);
        uiGif_frameGif = findViewById(R.id.activity_recordVideoImg_frameGif);
        uiPb_waitRecording = findViewById(R.id.activity_RecordedVideoPb_waitForCallConnect);
    }

    /**
     * Starts GetVideoEffectsAsyncTask with the stored audioVersion preference and the given
     * frameAdded flag.
     */
    public void getVideoAmbiences(boolean frameAdded) {
        int audioVerision = AppSharedPreferences.getInstance().getIntValueForKey(this, "audioVersion");
        GetVideoEffectsAsyncTask objTask = new GetVideoEffectsAsyncTask(this, audioVerision, frameAdded);
        objTask.execute();
    }

    /**
     * On every global layout pass, the layout listener copies the view's measured size into its
     * layout params and logs it. The listener stays registered. The method then makes sure the
     * video folder exists and wires the buttons.
     */
    private void initializeCamera() {
        final ViewGroup.LayoutParams params = uiTextureView_cameraView.getLayoutParams();
        uiTextureView_cameraView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                params.height = uiTextureView_cameraView.getHeight();
                params.width = uiTextureView_cameraView.getWidth();
                logManager.logsForDebugging(LOG_TAG, "onCreate()  -uiTextureView width-" + params.width + "&& height-" + params.height);
            }
        });
        createVideoFolder();
        setButtonClicks();
    }

    /**
     * Creates the hidden .MagicCall/VideoRecord folder under external storage if it is absent.
     */
    private void createVideoFolder() {
        File movieFile = Environment.getExternalStorageDirectory();
        File videoFileFolder = new File(movieFile, "/.MagicCall/VideoRecord");
        if (!videoFileFolder.exists()) {
            videoFileFolder.mkdirs();
        }
    }

    /**
     * Works out, from the surface size, the preview size, the TextureView aspect, the recorder
     * size and a JPEG ImageReader for the chosen camera. When there is exactly one camera, the id
     * is set to match its facing. With two or more cameras, mCameraId is used as it stands. The
     * older Camera API is used only for counting cameras and reading their facing.
     */
    private void setupCamera(int width, int height) {
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras == 1) {
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (Camera.CameraInfo.CAMERA_FACING_FRONT == info.facing) {
                    mCameraId = "1";
                } else {
                    mCameraId = "0";
                }
            }
        }
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(mCameraId);
            StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            int deviceOrientation = getWindowManager().getDefaultDisplay().getRotation();
            // Example: a sensor orientation of 270 with the display at ROTATION_0 gives 270, so
            // the requested width and height are swapped to get the rotated values.
            mTotalRotation = sensorToDeviceRotation(cameraCharacteristics, deviceOrientation);
            boolean swapRotation = mTotalRotation == 90 || mTotalRotation == 270;
            int rotatedWidth = width;
            int rotatedHeight = height;
            if (swapRotation) {
                logManager.logsForDebugging(LOG_TAG, "setupCamera()::swapRotation-");
                rotatedWidth = height;
                rotatedHeight = width;
            }
            logManager.logsForDebugging(LOG_TAG, "setupCamera()::rotatedWidth-" + rotatedWidth + " && rotatedHeight-" + rotatedHeight);
            logManager.logsForDebugging(LOG_TAG, "setupCamera()::width-" + uiTextureView_cameraView.getWidth() + " && height-" + uiTextureView_cameraView.getHeight());


            // The preview size is chosen once and kept for later calls, including after
            // switchCamera. On Android P and later the closest-ratio search is used. Earlier
            // versions need a size with exactly the view's ratio that is at least as large as the
            // view.
            if (mPreviewSize == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mPreviewSize = getSizeWithClosestRatio(map.getOutputSizes(SurfaceTexture.class), width, height);
                } else {
                    mPreviewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), width, height);
                }
            }
            // The largest size with exactly the view's ratio that covers the view, or else the
            // first size offered. It is passed to AutoFitTextureView after the preview height and
            // width, which are given height first.
            Size maxSize = chooseMaxOptimalSize(map.getOutputSizes(SurfaceTexture.class), width, height);

            uiTextureView_cameraView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth(), rotatedWidth, rotatedHeight, maxSize);
            logManager.logsForDebugging(LOG_TAG, "setupCamera()::mPreviewSize width-" + mPreviewSize.getWidth() + " && height-" + mPreviewSize.getHeight());

            // mVideoSize is logged in setupMediaRecorder, but the encoded frame size there is
            // taken from mPreviewSize.
            mVideoSize = getOptimalSize(map.getOutputSizes(MediaRecorder.class), width, height);
            Size rotatedPreviewSize = chooseOptimalSize(map.getOutputSizes(ImageFormat.JPEG), rotatedWidth, rotatedHeight);
            // A JPEG reader holding a single image. Its surface is added to both the preview and
            // the record sessions.
            mImageReader = ImageReader.newInstance(rotatedPreviewSize.getWidth(), rotatedPreviewSize.getHeight(), ImageFormat.JPEG, 1);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * On Android M and later the camera opens only if CAMERA is granted. Otherwise CAMERA and
     * RECORD_AUDIO are requested together, and this call does not open the camera.
     */
    private void connectCamera() {
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    cameraManager.openCamera(mCameraId, mCameraDeviceStateCallback, mBackgroundHandler);
                } else {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        Toast.makeText(this, "Video app required access to camera", Toast.LENGTH_SHORT).show();
                    }
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_CAMERA_PERMISSION_RESULT);
                }
            } else {
                cameraManager.openCamera(mCameraId, mCameraDeviceStateCallback, mBackgroundHandler);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a preview-template request aimed only at the TextureView surface, but configures the
     * session with the ImageReader surface as well. The handler is null, so the session callbacks
     * run on the calling thread's looper. If setting the repeating request fails, the camera error
     * alert is shown, and its OK button finishes the screen.
     */
    private void startPreview() {
        SurfaceTexture surfaceTexture = uiTextureView_cameraView.getSurfaceTexture();
        // Sizes the buffer to mPreviewSize, so the camera delivers frames at that resolution to
        // this surface.
        surfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        final Surface previewSurface = new Surface(surfaceTexture);
        try {
            mCaptureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mCaptureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            mCaptureRequestBuilder.addTarget(previewSurface);

            mCameraDevice.createCaptureSession(Arrays.asList(previewSurface, mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    logManager.logsForDebugging(LOG_TAG, "onConfigured: startPreview");
                    mPreviewCaptureSession = session;

                    try {
                        mPreviewCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), captureCallback, mBackgroundHandler);

                    } catch (Exception e) {
                        showCallNotConnectedAlert(getResources().getString(R.string.camera_err_alert));
                        logManager.logsForDebugging(LOG_TAG, "isCameraIsAlreadyClosed ");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    logManager.logsForDebugging(LOG_TAG, "onConfigureFailed: startPreview");

                }
            }, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the sizes whose height equals width * height / width in integer arithmetic and that
     * cover the target, then returns the smallest of them by area. If none qualify, it returns the
     * first size offered. Example: for a 1080x1920 target, 1080x1920 qualifies (1080*1920/1080 =
     * 1920), while 720x1280 has the same ratio but is too small.
     */
    private Size chooseOptimalSize(Size[] choices, int width, int height) {
        List<Size> bigEnough = new ArrayList<Size>();
        for (Size option : choices) {
            if (option.getHeight() == option.getWidth() * height / width &&
                    option.getWidth() >= width && option.getHeight() >= height) {
                bigEnough.add(option);
            }
            logManager.logsForDebugging(LOG_TAG, "chooseOptimalSize-" + "w:" + option.getWidth() + "&& h:" + option.getHeight());
        }
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new CompareSizeByArea());
        } else {
            return choices[0];
        }
    }

    /**
     * Uses the same filter as chooseOptimalSize but returns the largest qualifying size by area.
     * If none qualify, it falls back to the first size offered.
     */
    private Size chooseMaxOptimalSize(Size[] choices, int width, int height) {
        List<Size> bigEnough = new ArrayList<Size>();
        for (Size option : choices) {
            if (option.getHeight() == option.getWidth() * height / width &&
                    option.getWidth() >= width && option.getHeight() >= height) {
                bigEnough.add(option);
            }
            logManager.logsForDebugging(LOG_TAG, "chooseOptimalSize-" + "w:" + option.getWidth() + "&& h:" + option.getHeight());
        }
        if (bigEnough.size() > 0) {
            return Collections.max(bigEnough, new CompareSizeByArea());
        } else {
            return choices[0];
        }
    }

    /**
     * Returns the size whose height/width ratio is nearest to the target's height/width. The
     * comparison is strict, so the earliest size wins a tie, and minDiff starts at 100, so any
     * ordinary size qualifies. Example: a 1080x2160 target has ratio 2.0; 640x480 (ratio 0.75,
     * difference 1.25) beats 1920x1080 (ratio 0.5625, difference 1.4375). Returns null when the
     * array is null.
     */
    public static Size getSizeWithClosestRatio(Size[] sizes, int width, int height) {
        if (sizes == null) return null;
        final double ASPECT_TOLERANCE = 100;
        double targetRatio = (double) height / width;
        double minDiff = ASPECT_TOLERANCE;
        int targetHeight = height;
        // Try to find an size match aspect ratio and size
        Size optimalSize = null;
        for (Size size : sizes) {
            double ratioDiff = ((double) size.getHeight() / (double) size.getWidth()) - targetRatio;
            if (Math.abs(ratioDiff) < minDiff) {
                minDiff = Math.abs(ratioDiff);
                if (Math.abs(size.getHeight() - targetHeight) < Double.MAX_VALUE) {
                    optimalSize = size;
                    double size1 = Math.abs(size.getHeight() - targetHeight);
                }
            }
        }
        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            // This second pass picks the size whose height is closest to the requested height. It
            // runs only when no ratio came within 100 of the target.
            minDiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.getHeight() - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.getHeight() - targetHeight);
                }
            }
        }
        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "optimalSize-" + "" + optimalSize.getWidth() + "&&" + optimalSize.getHeight());
        return optimalSize;
    }


    /**
     * Closing the device also ends its capture sessions. The recorder is released here because
     * onOpened creates a new one on each open.
     */
    private void closeCamera() {
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }

        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Follows the same open path as onResume but does not restart the background thread, so it
     * relies on that thread still running.
     */
    public void reopenCamera() {
        if (uiTextureView_cameraView.isAvailable()) {
            setupCamera(uiTextureView_cameraView.getWidth(), uiTextureView_cameraView.getHeight());
            connectCamera();
        } else {

            uiTextureView_cameraView.setSurfaceTextureListener(mSurfaceTextureListener);
        }
    }

    /**
     * Adds the sensor orientation to the display rotation in degrees, modulo 360. Example: a
     * sensor at 90 with the display at ROTATION_270 gives (90 + 270 + 360) % 360 = 0.
     */
    private static int sensorToDeviceRotation(CameraCharacteristics cameraCharacteristics, int deviceOrientation) {
        int sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        deviceOrientation = ORIENTATIONS.get(deviceOrientation);
        return (sensorOrientation + deviceOrientation + 360) % 360;
    }

    /**
     * Orders sizes by pixel area and returns the sign of the area difference. Example: 1920x1080
     * compared with 1280x720 gives 1.
     */
    private static class CompareSizeByArea implements Comparator<Size> {
        @Override
        public int compare(Size size, Size t1) {
            return Long.signum((long) (size.getWidth() * size.getHeight()) - t1.getWidth() * t1.getHeight());
        }
    }

    /**
     * Shared handler for both listener interfaces. Pausing, paused and error states end the echo
     * call. Errors show the alert that finishes the screen. Streams running re-enables recording.
     */
    @Override
    public void onCallStateChanged(CallStateManager.CallOCallState newState, String message) {
        logManager.logsForDebugging(LOG_TAG, "onCallStateChanged() " + newState.toString() + " message : " + message);

        switch (newState) {
            case CallOCallPausing:
                CalloApp.stopEcho();
                break;
            case CallOCallPaused:
                CalloApp.stopEcho();
                break;
            case CallOCallError:
                logManager.logsForDebugging(LOG_TAG, "finishing call : callocallerror");
                // An I/O error is logged to analytics and reported through CallErrorAsyncTask
                // before the alert is shown.
                if (message.contains("I/O error")) {
                    CalloApp.getFirebaseAnalytics().logEvent("ECHO_IO_Error", null);
                    logManager.logsForDebugging(LOG_TAG, "echo disconnected due to-" + message);
                    new CallErrorAsyncTask(this, message).execute();
                    showCallNotConnectedAlert(getResources().getString(R.string.record_no_internet_err));
                } else if (message.contains("Network is unreachable")) {
                    // A network-unreachable error also clears the highlighted voice in the list
                    // and resets the voice icon.
                    RecordVideoVoicesAdapter.selectedPosition = -1;
                    RecordVideoVoicesFragments.getInstance().adapter.notifyDataSetChanged();
                    uiImg_selectedVoice.setBackgroundResource(R.drawable.voices_video_default_icon);
                    showCallNotConnectedAlert(getResources().getString(R.string.record_no_internet_err));

                } else {
                    showCallNotConnectedAlert(getResources().getString(R.string.record_no_internet_err));

                }
                CalloApp.stopEcho();
                break;
            case CallOCallEnd:
                logManager.logsForDebugging(LOG_TAG, "finishing call : callocallend");
                CalloApp.stopEcho();
                // A call that ends after its streams ran is a normal end, so the UI is reset.
                // Ending before the streams ran means the echo call never connected, so the alert
                // is shown.
                if (mCallConnected) {
                    stopRecordingUpdateActionButtons(true);
                } else {
                    showCallNotConnectedAlert(getResources().getString(R.string.record_no_internet_err));
                }
                mCallConnected = false;
                break;
            case CalloCallStreamsReunning:
                // Streams running is the point where the echo call can be used, so the record
                // button that waitForCallConnect hid comes back.
                mCallConnected = true;
                callConnect();
                break;
        }
    }

    /**
     * First looks for sizes whose width/height is within 0.02 of the target and takes the one
     * whose height is nearest the requested height. If none is found, it takes the size whose
     * width is nearest the requested height. Example: for a 1080x1920 view the ratio is 0.5625, so
     * landscape sizes such as 1920x1080 (ratio 1.78) are skipped, and the fallback picks 1920x1080
     * because its width equals 1920.
     */
    private Size getOptimalSize(Size[] sizeMap, int width, int height) {
        double ASPECT_TOLERANCE = 0.02;
        double targetRatio = (double) width / height;
        if (sizeMap == null) return null;
        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = height;
        for (Size size : sizeMap) {
            double ratio = (double) size.getWidth() / size.getHeight();
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.getHeight() - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.getHeight() - targetHeight);
            }
        }
        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Size size : sizeMap) {
                if (Math.abs(size.getWidth() - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.getWidth() - targetHeight);
                }
            }
        }
        logManager.logsForDebugging(LOG_TAG, "getOptimalSize():w- " + optimalSize.getWidth() + " && h-" + optimalSize.getWidth());
        return optimalSize;
    }

    /**
     * Removes the call-state listener added in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CalloApp.getFirebaseAnalytics().logEvent("Exit_from_Video_Screen", null);
        CalloCallManager.removeCallStateListener(this);

    }


    /**
     * Locks the selection and camera-switch controls while keeping the record button active so it
     * can stop the take. It also closes the effects panel, starts the 30-second progress and plays
     * the chosen background sound locally. enableBackpress stays cleared until the take stops or
     * dismissProgressDialog sets it again.
     */
    private void startRecordingUpdateActionButtons() {
        uiImg_recording.setEnabled(true);
        uiImg_recording.setClickable(true);
        uiImg_selectedFrames.setClickable(false);
        uiImg_selectedVoice.setClickable(false);
        uiImg_selectedVoice.setEnabled(false);
        uiImg_selectedFrames.setEnabled(false);
        uiImg_switchCamera.setEnabled(false);
        uiImg_switchCamera.setClickable(false);
        if (uiLinLay_modefyLay.isShown())
            slideDown(uiLinLay_modefyLay);
        startProgressBarTimer();
        // The background sound can be heard while recording but is not captured, because
        // setupMediaRecorder sets no audio source when a background is chosen. The sound is merged
        // in afterwards.
        if (mCalloAmbianceData != null) {
            audioPlayer(mAudioFilePath);
        }
        enableBackpress = false;
        CalloApp.getFirebaseAnalytics().logEvent("Started_Recording", null);

    }


    /**
     * Controls the remote audio recording on the echo call with single DTMF keys. Starting sends
     * 'd' after a 700 ms delay. Stopping sends '#' and then downloads the resulting file. Nothing
     * happens when there is no call manager instance.
     */
    private void startAudioRrecording(boolean startRecording) {
        if (CalloCallManager.getInstance() != null) {

            if (startRecording) {
                // new Handler() binds to the calling thread's looper. When called from
                // captureCallback, that is the camera background thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            logManager.logsForDebugging(LOG_TAG, "startAudioRrecording--  initiate DTMF - for start recording");
                            sendDtmForRecording('d');
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 700);
            } else {
                if (LinphoneApplication.Companion.getCoreContext().isStarted()) {
                    logManager.logsForDebugging(LOG_TAG, "startAudioRrecording--  initiate DTMF - for stop recording");
                    sendDtmForRecording('#');
                    String mNewUrl = AppSharedPreferences.getInstance().getValueForKey(this, "tempAudioUrl");
                    logManager.logsForDebugging(LOG_TAG, "startAudioRrecording()- stopRecording - downloadSoundFile url - " + mNewUrl);
                    if (mNewUrl != null) {
                        // The stored URL holds the placeholder XXXX, which is replaced by the
                        // user's number without the plus sign; the file name is the last path
                        // segment. Example: a URL ending in /XXXX.ext becomes one ending in
                        // /<number>.ext, saved as <number>.ext.
                        String soundDownloadUrl = mNewUrl.replaceAll("XXXX", MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus());
                        String[] urlSeprater = soundDownloadUrl.split("/");
                        // split drops trailing empty strings, so a URL made only of slashes yields
                        // an empty array and nothing is downloaded.
                        if (urlSeprater.length > 0) {
                            downloadSoundFile(soundDownloadUrl, urlSeprater[urlSeprater.length - 1]);
                            if (mergeInitiated) {
                                mergeInitiated = false;

                            }
                        }
                    }
                }
            }
        } else {
            logManager.logsForDebugging(LOG_TAG, "startAudioRrecording()-CallManager.getInstance() null");

        }
    }

    /**
     * Counts down 30 seconds in 100 ms ticks, matching the recorder's 30000 ms maximum duration.
     * Progress is 300 minus the tenths of a second left: with 20000 ms left it is 300 - 200 = 100.
     * With a voice selected, each tick checks connectivity. A lost connection cancels the timer
     * and shows the alert that finishes the screen.
     */
    private void startProgressBarTimer() {
        mProgressbar.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(30000, 100) {
            public void onTick(long millisUntilFinished) {
                if (mCalloVoiceData == null) {
                    mProgressbar.setProgress((int) (300 - millisUntilFinished / 100));
                } else {
                    if (CallOBaseUtils.isInternetOn())
                        mProgressbar.setProgress((int) (300 - millisUntilFinished / 100));
                    else {
                        countDownTimer.cancel();
                        showCallNotConnectedAlert(getString(R.string.record_no_internet_err));
                    }
                }
            }

            // Progress goes back to 0 when the countdown runs out. Stopping the recording itself
            // is left to onInfo.
            public void onFinish() {
                mProgressbar.setProgress(0);

            }
        };
        countDownTimer.start();
    }

    /**
     * Configures the recorder when mIsRecording is set, which needs mVideoFileName to exist
     * already. It then replaces the preview session with one that feeds the TextureView, the
     * recorder surface and the ImageReader.
     */
    private void startRecord() {
        try {
            if (mIsRecording) {
                setupMediaRecorder();
            }
            SurfaceTexture surfaceTexture = uiTextureView_cameraView.getSurfaceTexture();
            surfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());

            final Surface previewSurface = new Surface(surfaceTexture);
            // getSurface returns a usable surface only after prepare, which setupMediaRecorder has
            // already called.
            final Surface recordSurface = mMediaRecorder.getSurface();
            mCaptureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            mCaptureRequestBuilder.addTarget(previewSurface);
            mCaptureRequestBuilder.addTarget(recordSurface);
            mCameraDevice.createCaptureSession(Arrays.asList(previewSurface, recordSurface, mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    logManager.logsForDebugging(LOG_TAG, "mCameraDevice.createCaptureSession() - previewSurface" + " - " + previewSurface.toString() + "");
                    logManager.logsForDebugging(LOG_TAG, "mCameraDevice.createCaptureSession() - recordSurface" + " - " + recordSurface.toString() + "");
                    logManager.logsForDebugging(LOG_TAG, "mCameraDevice.createCaptureSession() - session" + " - " + session.toString() + "");
                    mRecordCaptureSession = session;
                    try {
                        // The repeating request has no capture callback, so captureCallback's
                        // sequence completion comes only from the preview session.
                        mRecordCaptureSession.setRepeatingRequest(mCaptureRequestBuilder.build(), null, null);

                    } catch (Exception e) {
                        e.printStackTrace();
                        showCallNotConnectedAlert(getResources().getString(R.string.camera_err_alert));
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    logManager.logsForDebugging(LOG_TAG, "onConfigureFailed: startRecord");

                }
            }, null);
        } catch (Exception e) {
            // Any failure here, including a prepare error, is only logged. The caller still calls
            // MediaRecorder.start and catches its exception.
            logManager.logsForDebugging(LOG_TAG, "startRecord() exception");
            e.printStackTrace();
        }
    }

    /**
     * The calls follow MediaRecorder's required order: sources first, then output format, then
     * encoding settings and encoders, then the output file, with prepare last. The microphone is
     * recorded only when neither a voice nor a background is selected. Otherwise the video has no
     * audio track and the sound is merged in later by FFmpeg. Output is 10 fps H.264 at 1 Mbit/s,
     * capped at 30 seconds.
     */
    private void setupMediaRecorder() throws IOException {
        logManager.logsForDebugging(LOG_TAG, "setupMediaRecorder(): ");
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        if (this.mCalloVoiceData == null && this.mCalloAmbianceData == null) {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }

        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setVideoEncodingBitRate(1000000);
        mMediaRecorder.setVideoFrameRate(10);
        mMediaRecorder.setMaxDuration(30000);
        logManager.logsForDebugging(LOG_TAG, "setupMediaRecorder(): width-" + mVideoSize.getWidth() + "&& Height-" + mVideoSize.getHeight());
        // The encoded frame size follows the preview size.
        mMediaRecorder.setVideoSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (this.mCalloVoiceData == null && this.mCalloAmbianceData == null) {
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        mMediaRecorder.setOutputFile(mVideoFileName);
        // Watching starts before the take begins, so the write-close at its end is not missed.
        myFileObserver = new MyFileObserver(mVideoFileName, FileObserver.ALL_EVENTS);
        myFileObserver.startWatching();

        logManager.logsForDebugging(LOG_TAG, "setupMediaRecorder(): mVideoFileName- " + mVideoFileName);
        // Writes mTotalRotation into the file so players show the video upright.
        mMediaRecorder.setOrientationHint(mTotalRotation);
        mMediaRecorder.prepare();
    }


    /**
     * createTempFile puts a unique number between recordedVideo and .mp4 in the recording folder,
     * so each take gets its own file. It must run before setupMediaRecorder reads mVideoFileName.
     */
    private void createVideoFileName() throws IOException {
        String prepend = "recordedVideo";

        logManager.logsForDebugging(LOG_TAG, "videoPathName " + CalloApp.getRecordingPath("") + "/" + prepend);
        File videoFile = File.createTempFile(prepend, ".mp4", new File(CalloApp.getRecordingPath("")));
        mVideoFileName = videoFile.getAbsolutePath();
        logManager.logsForDebugging(LOG_TAG, "createVideoFileName() - mVideoFileName: " + mVideoFileName);
    }

    private void setButtonClicks() {
        uiImg_switchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchCamera();
            }
        });

        // The preference checks only choose which log line is written. In every case the screen
        // finishes and the recording folder is deleted.
        uiImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppSharedPreferences.getInstance().getBoolValueForKey(RecordVideoActivity.this, "save_framed_recorded_video")) {
                    if (AppSharedPreferences.getInstance().getValueForKey(RecordVideoActivity.this, "pendingfinalVideo") != null && !AppSharedPreferences.getInstance().getValueForKey(RecordVideoActivity.this, "pendingfinalVideo").isEmpty() && !AppSharedPreferences.getInstance().getValueForKey(RecordVideoActivity.this, "pendingfinalVideo").equalsIgnoreCase("")) {
                        logManager.logsForDebugging(LOG_TAG, "onBackPressed() --deleteAllVideoRecDirs");
                    } else if (AppSharedPreferences.getInstance().getValueForKey(RecordVideoActivity.this, "pendingwithoutframefinalVideo") != null && !AppSharedPreferences.getInstance().getValueForKey(RecordVideoActivity.this, "pendingwithoutframefinalVideo").isEmpty() && !AppSharedPreferences.getInstance().getValueForKey(RecordVideoActivity.this, "pendingwithoutframefinalVideo").equalsIgnoreCase("")) {
                        logManager.logsForDebugging(LOG_TAG, "onBackPressed() --deleteAllVideoRecDirs");
                    }
                }



                openHomeActivity();
                CalloApp.deleteRecordingFolder();

            }
        });

        // Opens the effects panel with the voices group shown and the frames group hidden.
        uiImg_selectedVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideUp(uiLinLay_modefyLay);
                uiCoordinate_frames.setVisibility(View.GONE);
                uiCoordinate_voices.setVisibility(View.VISIBLE);
            }
        });

        // Opens the effects panel with the frames group shown and the voices group hidden.
        uiImg_selectedFrames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideUp(uiLinLay_modefyLay);
                uiCoordinate_frames.setVisibility(View.VISIBLE);
                uiCoordinate_voices.setVisibility(View.GONE);
            }
        });

        // Tapping outside the panel applies the current choice when the device is online. When
        // offline, only the voice list highlight is cleared. The panel then closes in both cases.
        uiView_transparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logManager.logsForDebugging(LOG_TAG, "uiView_transparent -- Click ");
                if (CallOBaseUtils.isInternetOn()) {
                    takeUserUpdateAction();
                } else {
                    RecordVideoVoicesAdapter.selectedPosition = -1;
                    RecordVideoVoicesFragments.getInstance().adapter.notifyDataSetChanged();
                }
                slideDown(uiLinLay_modefyLay);
            }
        });

        // Toggles between stopping and starting a take. Stopping first restarts the preview, which
        // replaces the record session, then stops and releases the recorder. If that fails, the
        // file watch ends and the camera error alert is shown. After a clean stop, the file is
        // announced to the media scanner and stopRecordingUpdateActionButtons(false) continues
        // with the chosen effect.
        uiImg_recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsRecording) {
                    mIsRecording = false;
                    uiImg_recording.setImageResource(R.drawable.icon_video_feature);
                    uiImg_recording.setVisibility(View.INVISIBLE);
                    showProgressDialog();
                    try {

                        startPreview();
                        mMediaRecorder.stop();
                        mMediaRecorder.reset();
                        mMediaRecorder.release();

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (myFileObserver != null) {
                            myFileObserver.stopWatching();
                        }
                        showCallNotConnectedAlert(getResources().getString(R.string.camera_err_alert));
                        return;
                    }
                    Intent mediaStoreUpdateIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaStoreUpdateIntent.setData(Uri.fromFile(new File(mVideoFileName)));
                    sendBroadcast(mediaStoreUpdateIntent);
                    stopRecordingUpdateActionButtons(false);
                    logManager.logsForDebugging(LOG_TAG, "uiImg_recording-stop");


                } else {
                    // Starting with a voice needs a connection, because the voice is processed on
                    // the echo call. When offline, the voice is dropped and the default icon is
                    // restored.
                    logManager.logsForDebugging(LOG_TAG, "uiImg_recording-start");
                    if (mCalloVoiceData == null) {
                        mIsRecording = true;
                        mergeInitiated = true;
                        uiImg_recording.setImageResource(R.drawable.icon_rcording_stop);
                        checkWriteStoragePermission();
                    } else {
                        if (CallOBaseUtils.isInternetOn()) {
                            mIsRecording = true;
                            mergeInitiated = true;
                            uiImg_recording.setImageResource(R.drawable.icon_rcording_stop);
                            checkWriteStoragePermission();
                        } else {
                            showNoInternetAlert("Issue with our voice changer server, Please try Again! ");
                            mCalloVoiceData = null;
                            uiImg_selectedVoice.setBackgroundResource(R.drawable.voices_video_default_icon);
                        }
                    }


                }
            }
        });

    }

    /**
     * Applies the chosen voice or background after the panel closes. For a voice, the icon is set,
     * and then either the selection is sent as DTMF on the running call, or an echo call is
     * started and recording waits for its streams. For a background or no selection, any running
     * echo call is ended and recording is re-enabled.
     */
    private void takeUserUpdateAction() {
        logManager.logsForDebugging(LOG_TAG, "takeUserUpdateAction()");
        if (mCalloVoiceData != null) {
            // A null URL, the text "null" and an empty string are all treated as having no image
            // URL. An avatar is then shown from the avatar cache.
            if (mCalloVoiceData.getVoice_image_url() == null || mCalloVoiceData.getVoice_image_url().equalsIgnoreCase("null") || mCalloVoiceData.getVoice_image_url().equalsIgnoreCase("")) {
                logManager.logsForDebugging(LOG_TAG, "takeUserUpdateAction() voiceImageNot Found");
                if (mCalloVoiceData.getVoice_type().equalsIgnoreCase("avatar")) {
                    String filepath = CalloApp.getAvatarImageFromCashe(mCalloVoiceData.getVoice_uid());
                    filepath = "file://" + filepath;
                    Picasso.get().load(filepath).placeholder(R.drawable.icon_default_avatar).into(uiImg_selectedVoice);
                }


            } else {
                if (mCalloVoiceData.getVoice_type().equalsIgnoreCase("avatar")) {
                    logManager.logsForDebugging(LOG_TAG, "takeUserUpdateAction() selected voice is avatar - " + mCalloVoiceData.getVoice_name());
                    Picasso.get().load(mCalloVoiceData.getVoice_image_url()).placeholder(R.drawable.icon_default_avatar).into(uiImg_selectedVoice);
                    CalloApp.getFirebaseAnalytics().logEvent("Avatar_Selected", null);

                } else {
                    logManager.logsForDebugging(LOG_TAG, "takeUserUpdateAction() selected voice  " + mCalloVoiceData.getVoice_name());
                    Picasso.get().load(mCalloVoiceData.getVoice_image_url()).placeholder(R.drawable.image_default_profile).into(uiImg_selectedVoice);
                    CalloApp.getFirebaseAnalytics().logEvent("Select_voices-" + mCalloVoiceData.getVoice_name(), null);
                }
            }

            if (mCalloVoiceData.getVoice_type().equalsIgnoreCase("avatar")) {
                // Avatars get a transparent 7 dp border, for example 21 px at density 3.0. Other
                // voices get a white border of width 0.
                float density = getResources().getDisplayMetrics().density;
                int strokeWidthDensityPx = (int) (7 * density);

                uiImg_selectedVoice.setBorderColor(getResources().getColor(R.color.transparent));
                uiImg_selectedVoice.setBorderWidth(strokeWidthDensityPx);
            } else {
                uiImg_selectedVoice.setBorderColor(getResources().getColor(R.color.colorWhite));
                uiImg_selectedVoice.setBorderWidth(0);

            }

            if (getCurrentCall() != null) {
                sendDTMFs(mCalloVoiceData);
                logManager.logsForDebugging(LOG_TAG, "Call is already running ()");
            } else {
                logManager.logsForDebugging(LOG_TAG, "Call not running ()");
                // startEcho needs mCalloVoiceData to be non-null, which holds in this branch. The
                // record button stays hidden until the streams run.
                startEcho();
                waitForCallConnect();
            }
            slideDown(uiLinLay_modefyLay);

        } else {
            if (mCalloAmbianceData != null) {
                if (getCurrentCall() != null) {
                    CalloApp.stopEcho();
                    callConnect();
                }
                // The background image is loaded only when its URL is longer than 5 characters.
                if (mCalloAmbianceData.getImage_url().length() > 5) {
                    Picasso.get().load(mCalloAmbianceData.getImage_url()).placeholder(R.drawable.voices_video_default_icon).into(uiImg_selectedVoice);
                }
                CalloApp.getFirebaseAnalytics().logEvent("Select_Sound-" + mCalloAmbianceData.getName(), null);

            } else {
                if (getCurrentCall() != null) {
                    CalloApp.stopEcho();
                    callConnect();
                }
                uiImg_selectedVoice.setBackgroundResource(R.drawable.voices_video_default_icon);
            }
        }

    }

    /**
     * Spinner shown while waiting for the echo call. It is hidden by callConnect, by
     * stopRecordingUpdateActionButtons and by the OK button of the no-internet alert.
     */
    private ProgressBar uiPb_waitRecording;

    /**
     * Hides the record button and locks the voice button until callConnect reverses both.
     */
    private void waitForCallConnect() {
        logManager.logsForDebugging(LOG_TAG, "callConnect() - showProgress don't AllowFor Call");
        uiPb_waitRecording.setVisibility(View.VISIBLE);
        uiImg_recording.setVisibility(View.GONE);
        // don't AllowFor Call
        uiImg_selectedVoice.setEnabled(false);
        uiImg_selectedVoice.setClickable(false);
    }

    private void callConnect() {
        logManager.logsForDebugging(LOG_TAG, "callConnect() - hideProgress AllowFor Call");
        uiPb_waitRecording.setVisibility(View.GONE);
        uiImg_recording.setVisibility(View.VISIBLE);
        uiImg_selectedVoice.setEnabled(true);
        uiImg_selectedVoice.setClickable(true);

    }

    /**
     * Applies a frame chosen in the frames tab, and clears the overlay when given null. GIF frames
     * use bundled drawables for ids "2" and "4". Any other id leaves the GIF view's current image,
     * and the thumbnail goes to the frames button. Image frames load asynchronously through
     * target.
     */
    public void updateFrames(RecordVideoFramesModel data) {
        logManager.logsForDebugging(LOG_TAG, "updateFrames() -");
        mRecordVideoFrameModel = data;
        if (mRecordVideoFrameModel != null) {

            if (mRecordVideoFrameModel.getType().equalsIgnoreCase("gif")) {
                uiImg_frameImage.setVisibility(View.GONE);
                uiGif_frameGif.setVisibility(View.VISIBLE);
                switch (mRecordVideoFrameModel.getId()) {
                    case "2":
                        uiGif_frameGif.setImageResource(R.drawable.christmas_tree);
                        break;
                    case "4":
                        uiGif_frameGif.setImageResource(R.drawable.testgif);
                        break;
                }

                Picasso.get().load(mRecordVideoFrameModel.getThumbnail_url()).placeholder(R.drawable.icon_default_avatar).into(uiImg_selectedFrames);
            } else {
                uiGif_frameGif.setVisibility(View.GONE);
                uiImg_frameImage.setVisibility(View.VISIBLE);
                getBitMap(mRecordVideoFrameModel.getUrl());
            }
        } else {
            uiImg_selectedFrames.setImageResource(R.drawable.frame_video_default_icon);
            uiGif_frameGif.setVisibility(View.GONE);
            uiImg_frameImage.setVisibility(View.GONE);
        }

    }

    /**
     * Held in a field because Picasso keeps only a weak reference to its targets. When the bitmap
     * loads, it is saved as <id>.png, its path is kept for the preview screen, and it is shown as
     * both the overlay and the button icon. A failed load leaves the previous frame path
     * unchanged.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            logManager.logsForDebugging(LOG_TAG, "Target  target - onBitmapLoaded ");
            selectedFrameInternalUrl = CalloApp.saveFrame(mRecordVideoFrameModel.getId() + ".png", bitmap);
            uiImg_frameImage.setImageBitmap(bitmap);
            uiImg_selectedFrames.setImageBitmap(bitmap);

        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            logManager.logsForDebugging(LOG_TAG, "Target  target - onBitmapFailed ");

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            logManager.logsForDebugging(LOG_TAG, "Target  target - onPrepareLoad ");

        }
    };

    private void getBitMap(String url) {
        Picasso.get().load(url).into(target);
    }

    /**
     * Returns null, and logs an error, when the SIP core has not started. Otherwise it returns the
     * core's current call, which may itself be null.
     */
    public Call getCurrentCall() {
        if (LinphoneApplication.Companion.getCoreContext().isStarted()) {
            return LinphoneApplication.Companion.getCoreContext().getCore().getCurrentCall();
        } else {
            DebugLogManager.getInstance().logsForError(LOG_TAG, "LinphoneCore object null");
            return null;
        }
    }

    /**
     * With storage granted, the steps run in order: create the file name, configure and start the
     * record session, update the controls, then start the recorder. Without the permission it only
     * requests it. The result handler then resets mIsRecording, so the user has to tap record
     * again. Before Android M, a selected voice also triggers startAudioRrecording(true) here.
     */
    private void checkWriteStoragePermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if( ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                try {
                    // Must run before startRecord, because setupMediaRecorder writes to
                    // mVideoFileName.
                    createVideoFileName();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (mIsRecording) {
                    startRecord();
                    startRecordingUpdateActionButtons();
                    try {
                        logManager.logsForDebugging(LOG_TAG, "checkWriteStoragePermission() - recording started");
                        mMediaRecorder.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "app needs to be able to save videos", Toast.LENGTH_SHORT).show();
                }
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_RESULT);
            }
        } else {
            try {
                createVideoFileName();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mIsRecording) {
                startRecord();
                try {
                    if (mCalloVoiceData != null) {
                        startAudioRrecording(true);
                    }
                    logManager.logsForDebugging(LOG_TAG, "checkWriteStoragePermission() - recording started");
                    mMediaRecorder.start();
                    logManager.logsForDebugging(LOG_TAG, "checkWriteStoragePermission() - recording started");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                startRecordingUpdateActionButtons();
            }
        }
    }

    /**
     * Always animates uiLinLay_modefyLay, whatever view is passed. The layout is made visible
     * before the bottom_up animation is attached.
     */
    public void slideUp(View view) {
        logManager.logsForDebugging(LOG_TAG, "slideUpView");
        bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        uiLinLay_modefyLay.setVisibility(View.VISIBLE);
        uiLinLay_modefyLay.setAnimation(bottomUp);
    }

    /**
     * Always acts on uiLinLay_modefyLay, whatever view is passed. The layout is hidden and the
     * bottom_down animation is attached.
     */
    public void slideDown(View view) {
        logManager.logsForDebugging(LOG_TAG, "slideDownView");
        bottomDown = AnimationUtils.loadAnimation(this,
                R.anim.bottom_down);

        uiLinLay_modefyLay.setVisibility(View.GONE);
        uiLinLay_modefyLay.setAnimation(bottomDown);
    }

    /**
     * Called from the voices list. clearAllSelection runs first because it nulls both selections,
     * and the new voice is stored after it. When offline, the voice is not stored, an alert is
     * shown and the list highlight is reset to -1.
     */
    public void updateSelectedVoices(CalloVoiceData mRecordVideoModel, int selectedPosition) {
        mCalloAmbianceData = null;
        clearAllSelection();
        if (CallOBaseUtils.isInternetOn()) {
            logManager.logsForDebugging(LOG_TAG, "updateSelectedVoices() - position-: " + selectedPosition);
            this.mCalloVoiceData = mRecordVideoModel;
            RecordVideoVoicesAdapter.selectedPosition = selectedPosition;
            RecordVideoVoicesFragments.getInstance().adapter.notifyDataSetChanged();
        } else {
            showNoInternetAlert(getString(R.string.record_no_internet_err));
            RecordVideoVoicesAdapter.selectedPosition = -1;
            RecordVideoVoicesFragments.getInstance().adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from the backgrounds list with the local sound path, which later feeds audioPlayer
     * and the merge. Clearing first and storing afterwards keeps at most one effect selected.
     */
    public void updateSelectedBackground(VideoAmbiences mRecordVideoModel, String filePath, int selectionPosition) {
        clearAllSelection();
        mCalloVoiceData = null;
        logManager.logsForDebugging(LOG_TAG, "updateSelectedBackground() -" + mRecordVideoModel.getName());
        this.mCalloAmbianceData = mRecordVideoModel;
        this.mAudioFilePath = filePath;
        RecordVideoBackgroundAdapter.selectionPosition = selectionPosition;
        RecordVideoBackgroundFragment.getInstance().backgroundAdapter.notifyDataSetChanged();

    }

    /**
     * Encodes a voice as a DTMF string. Non-avatar voices send "b", then the short code, then "#";
     * for example, short code 12 gives "b12#". Avatars send "a", then the code from
     * CalloApp.getCode for the avatar frequency, then "#". Nothing is sent when the core has not
     * started.
     */
    public void sendDTMFs(CalloVoiceData calloVoiceData) {
        if (LinphoneApplication.Companion.getCoreContext().isStarted()) {
            logManager.logsForDebugging(LOG_TAG, "sendDTMFs()" + "out ");
            String dmfInput = "";
            if (!calloVoiceData.getVoice_type().equalsIgnoreCase("avatar")) {
                logManager.logsForDebugging(LOG_TAG, "sendDTMFs()" + "");
                dmfInput = "b" + calloVoiceData.getVoice_short_code() + "#";

            } else {
                int mCode = CalloApp.getCode(this, calloVoiceData.getAvatarFrequency());
                logManager.logsForDebugging(LOG_TAG, "sendDTMFs()" + calloVoiceData.getAvatarFrequency());
                dmfInput = "a" + mCode + "#";
                logManager.logsForDebugging(LOG_TAG, "sendDTMFs()" + dmfInput);
            }
            sendDTMFs(dmfInput);

        }
    }

    public void sendDTMFs(String dmfInput) {
        if (LinphoneApplication.Companion.getCoreContext().isStarted()) {
            LinphoneApplication.Companion.getCoreContext().sendDtmf(dmfInput);
        }
    }

    /**
     * Sends a single key without checking whether the core has started. Its callers check for a
     * call manager instance or a started core first.
     */
    private void sendDtmForRecording(char key) {
        LinphoneApplication.Companion.getCoreContext().sendDtmf(String.valueOf(key));
    }

    /**
     * Handles the recorder reaching its 30-second limit much like a tap on stop. The preview
     * replaces the record session, the recorder is stopped and reset but not released, and the
     * file is announced to the media scanner. The UI update is posted with runOnUiThread.
     */
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        logManager.logsForDebugging(LOG_TAG, "onInfo()");
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            logManager.logsForDebugging(LOG_TAG, "onInfo() -- Maximum Duration Reached");
            if (mIsRecording) {
                mIsRecording = false;
                startPreview();
                mMediaRecorder.stop();
                mMediaRecorder.reset();
                Intent mediaStoreUpdateIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaStoreUpdateIntent.setData(Uri.fromFile(new File(mVideoFileName)));
                sendBroadcast(mediaStoreUpdateIntent);
                logManager.logsForDebugging(LOG_TAG, "uiImg_recording-stop");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopRecordingUpdateActionButtons(false);
                    }
                });
            }
        }
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            DebugLogManager.getInstance().logsForError(LOG_TAG, "onInfo() -- Maximum File size Reached");
        }
    }

    /**
     * Re-enables all controls and stops the background sound. start=false is the normal end of a
     * take: the effect step runs while the selections are still set, and the countdown is
     * cancelled. start=true is the reset used by onResume, onPause and call end. If a countdown
     * was ever created, it is cancelled, the progress is cleared and the recorder is stopped,
     * ignoring IllegalStateException. Both selections are then cleared.
     */
    private void stopRecordingUpdateActionButtons(boolean start) {
        logManager.logsForDebugging(LOG_TAG, "stopRecordingUpdateActionButtons()-"+start);
        stopAudioPlayer();
        uiImg_recording.setEnabled(true);
        uiPb_waitRecording.setVisibility(View.GONE);

        uiImg_recording.setClickable(true);
        uiImg_selectedFrames.setEnabled(true);
        uiImg_selectedFrames.setClickable(true);
        uiImg_selectedVoice.setEnabled(true);
        uiImg_selectedVoice.setClickable(true);
        uiImg_switchCamera.setEnabled(true);
        uiImg_switchCamera.setClickable(true);
        uiImg_back.setEnabled(true);
        uiImg_back.setClickable(true);
        uiImg_recording.setImageResource(R.drawable.icon_video_feature);
        enableBackpress = true;
        if (!start) {
            // Must run before any selections are cleared, because it reads mCalloVoiceData and
            // mCalloAmbianceData to choose the next step.
            takeActionAfterStopRecording();
            mProgressbar.setVisibility(View.VISIBLE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                mProgressbar.setProgress(0);
                if (mMediaRecorder != null) {
                    try {
                        mMediaRecorder.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }

            mCalloAmbianceData = null;
            mCalloVoiceData = null;
            clearAllSelection();

        }

    }

    /**
     * Posts to the main looper, so it can be called from any thread. The dialog cannot be
     * cancelled, and OK clears the selections and brings back the record button.
     */
    public void showNoInternetAlert(final String alertMessage) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(RecordVideoActivity.this, R.style.AlertDialogStyle));
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setMessage(alertMessage);
                alertDialogBuilder.setPositiveButton(getText(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                clearAllSelection();
                                uiPb_waitRecording.setVisibility(View.GONE);
                                uiImg_recording.setVisibility(View.VISIBLE);
                            }
                        });

                noInternetAlertDialog = alertDialogBuilder.create();
                noInternetAlertDialog.show();
                noInternetAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorheaderOrange));
            }
        });
    }


    /**
     * Creates a new thread and handler on each call. It is paired with stopBackgroundThread in
     * onPause.
     */
    private void startBackgroundThread() {
        mBackgroundHandlerThread = new HandlerThread("Camera2VideoImage");
        mBackgroundHandlerThread.start();
        mBackgroundHandler = new Handler(mBackgroundHandlerThread.getLooper());
    }

    /**
     * quitSafely lets messages already queued run, and join waits for the thread to end before the
     * references are dropped. If the join is interrupted, the fields keep their old values.
     */
    private void stopBackgroundThread() {
        mBackgroundHandlerThread.quitSafely();
        try {
            mBackgroundHandlerThread.join();
            mBackgroundHandlerThread = null;
            mBackgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Toggles between ids "0" and "1" and reopens the camera; any other id is left unchanged. The
     * preview size chosen for the first camera is kept, because setupCamera computes it only when
     * it is null.
     */
    public void switchCamera() {
        if (mCameraId.equals("1")) {
            mCameraId = "0";
            closeCamera();
            reopenCamera();
        } else if (mCameraId.equals("0")) {
            mCameraId = "1";
            closeCamera();
            reopenCamera();
        }
    }

    /**
     * The voices tab is always added. The background tab is added only when its title preference
     * is non-empty and the database holds at least one ambience. Both tab titles come from
     * preferences.
     */
    private void setUpTabForVoices(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        String voiceTab = AppSharedPreferences.getInstance().getValueForKey(this, "voiceTab");
        String audioTab = AppSharedPreferences.getInstance().getValueForKey(this, "audioTab");

        adapter.addFrag(new RecordVideoVoicesFragments(), voiceTab);
        if (audioTab != null && !audioTab.equals("") && databaseCommands.getVideoAmbiences().size() > 0) {
            adapter.addFrag(new RecordVideoBackgroundFragment(), audioTab);

        }

        viewPager.setAdapter(adapter);
    }

    /**
     * Adds two frame tabs, one for the image type and one for the gif type.
     */
    private void setUpTabForFrames(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new RecordVideoFramesFragment("image"), "images");
        adapter.addFrag(new RecordVideoFramesFragment("gif"), "Gif");
        viewPager.setAdapter(adapter);
    }

    /**
     * Chooses the step after a take and sets the effect labels sent to the preview. Voice: stop
     * the remote recording and download it. Background: show the progress bar and wait for the
     * file observer to merge. No effect: open the preview with the raw file, labelled Normal and
     * Voice.
     */
    private void takeActionAfterStopRecording() {
        logManager.logsForDebugging(LOG_TAG, "takeActionAfterStopRecording()");
        if (mCalloVoiceData != null) {
            logManager.logsForDebugging(LOG_TAG, "takeActionAfterStopRecording() - go for voice download ");
            mEffectname = mCalloVoiceData.getVoice_name();
            mEffectType = "Voice";
            startAudioRrecording(false);
        } else if (mCalloAmbianceData != null) {
            logManager.logsForDebugging(LOG_TAG, "takeActionAfterStopRecording() - go for background merge ");
            mEffectname = mCalloAmbianceData.getName();
            mEffectType = "Audio";
            showProgressDialog();
        } else {
            mEffectname = "Normal";
            mEffectType = "Voice";
            openVideoPreview();
        }
        logManager.logsForDebugging(LOG_TAG,"takeActionAfterStopRecording() effectType- "+mEffectType+" effectName- "+mEffectname);
    }

    /**
     * Builds the FFmpeg arguments from a template preference, or from the default when the
     * preference is missing or empty. The exact tokens vPath, aPath and oPath are replaced with
     * the video, audio and output paths. The default becomes -i <video> -i <audio> -c:v copy -map
     * 0:v:0 -map 1:a:0 -shortest <output>. It copies the video stream, takes the audio from the
     * second input and ends at the shorter stream.
     */
    private void mergeAudioInVideo(String audioPath) {
        FFmpeg fFmpeg = FFmpeg.getInstance(this);

        logManager.logsForDebugging(LOG_TAG, "check ffmpeg-mergeAudioInVideo()-> initial stage");
        final String mfilePath = CalloApp.saveRecording("tempVideo.mp4", "/.MagicCall/VideoRecord");
        String commandLine = AppSharedPreferences.getInstance().getValueForKey(RecordVideoActivity.this, "mergeAudioVideoCommand");
        if (commandLine == null || commandLine.isEmpty()) {
            commandLine = "-i vPath -i aPath -c:v copy -map 0:v:0 -map 1:a:0 -shortest oPath";
        }
        logManager.logsForDebugging(LOG_TAG, "get Video file duration " + getDuration(new File(mVideoFileName)) + "   get audio file name " + getDuration(new File(mAudioFilePath)));
        // Paths are substituted after the split, so a path containing spaces still stays a single
        // argument.
        String[] mergeAudioAndVideoCommands = commandLine.split(" ");
        // transform into working command line
        for (int i = 0; i < mergeAudioAndVideoCommands.length; i++) {
            switch (mergeAudioAndVideoCommands[i]) {
                case "vPath":
                    mergeAudioAndVideoCommands[i] = mVideoFileName;
                    break;
                case "aPath":
                    mergeAudioAndVideoCommands[i] = mAudioFilePath;
                    break;
                case "oPath":
                    mergeAudioAndVideoCommands[i] = mfilePath;
                    break;
            }

        }
        for (String command : mergeAudioAndVideoCommands) {
            logManager.logsForDebugging(LOG_TAG, "command line " + command);
        }

        fFmpeg.execute(mergeAudioAndVideoCommands, new ExecuteBinaryResponseHandler() {

            @Override
            public void onStart() {
                logManager.logsForDebugging(LOG_TAG, "mergeAudioInVideo()-> onStart");
                showProgressDialog();
            }

            @Override
            public void onProgress(String message) {
                logManager.logsForDebugging(LOG_TAG, "mergeAudioInVideo()-> onProgress message: " + message);
            }

            // Records that no merged video was saved and shows the alert whose OK button finishes
            // the screen.
            @Override
            public void onFailure(String message) {
                AppSharedPreferences.getInstance().setBoolValueForKey(RecordVideoActivity.this, false, "save_recorded_video");
                logManager.logsForDebugging(LOG_TAG, "mergeAudioInVideo()-> onFailure message: " + message);
                dismissProgressDialog();
                showCallNotConnectedAlert(getString(R.string.camera_err_alert));
            }

            // The merged file replaces mVideoFileName, and the preview opens, only when the screen
            // is visible and not finishing.
            @Override
            public void onSuccess(String message) {
                logManager.logsForDebugging(LOG_TAG, "mergeAudioInVideo()-> onSuccess message: " + message);
                AppSharedPreferences.getInstance().setBoolValueForKey(RecordVideoActivity.this, true, "save_recorded_video");
                dismissProgressDialog();
                if (!isScreenIsClosed && !RecordVideoActivity.getInstance().isFinishing()) {
                    mVideoFileName = mfilePath;
                    openVideoPreview();
                }
            }

            // Runs after both success and failure, and deletes the downloaded voice audio.
            @Override
            public void onFinish() {
                logManager.logsForDebugging(LOG_TAG, "mergeAudioInVideo()-> onFinish");
                CalloApp.deleteFileFromFolder(mAudioFilePath);
                dismissProgressDialog();

            }
        });
    }

    /**
     * Builds the template array the same way as mergeAudioInVideo, but runs the fixed mergeCommand
     * list, which matches the default template, with the background sound as the audio input. The
     * background file is not deleted afterwards.
     */
    private void mergeBackgroundAudioInVideo() {
        FFmpeg fFmpeg = FFmpeg.getInstance(this);

        logManager.logsForDebugging(LOG_TAG, "mergeBackgroundAudioInVideo()-> initial stage");
        final String mfilePath = CalloApp.saveRecording("tempVideo.mp4", "/.MagicCall/VideoRecord");
        String commandLine = AppSharedPreferences.getInstance().getValueForKey(RecordVideoActivity.this, "mergeAudioVideoCommand");
        if (commandLine == null) {
            commandLine = "-i vPath -i aPath -c:v copy -map 0:v:0 -map 1:a:0 -shortest oPath";
        }
        String[] mergeAudioAndVideoCommands = commandLine.split(" ");
        // transform into working command line
        for (int i = 0; i < mergeAudioAndVideoCommands.length; i++) {
            switch (mergeAudioAndVideoCommands[i]) {
                case "vPath":
                    mergeAudioAndVideoCommands[i] = mVideoFileName;
                    break;
                case "aPath":
                    mergeAudioAndVideoCommands[i] = mAudioFilePath;
                    break;
                case "oPath":
                    mergeAudioAndVideoCommands[i] = mfilePath;
                    break;
            }

        }
        String[] mergeCommand = new String[]{"-i", mVideoFileName, "-i", mAudioFilePath, "-c:v", "copy", "-map", "0:v:0", "-map", "1:a:0", "-shortest", mfilePath};

        for (String command : mergeCommand) {
            logManager.logsForDebugging(LOG_TAG, "command line " + command);
        }

        fFmpeg.execute(mergeCommand, new ExecuteBinaryResponseHandler() {

            @Override
            public void onStart() {
                logManager.logsForDebugging(LOG_TAG, "mergeBackgroundAudioInVideo()-> onStart");
                showProgressDialog();
            }

            @Override
            public void onProgress(String message) {
                showProgressDialog();
                logManager.logsForDebugging(LOG_TAG, "mergeBackgroundAudioInVideo()-> onProgress message: " + message);

            }

            @Override
            public void onFailure(String message) {
                AppSharedPreferences.getInstance().setBoolValueForKey(RecordVideoActivity.this, false, "save_recorded_video");
                logManager.logsForDebugging(LOG_TAG, "mergeBackgroundAudioInVideo()-> onFailure message: " + message);
                dismissProgressDialog();
                showCallNotConnectedAlert(getResources().getString(R.string.camera_err_alert));
            }

            @Override
            public void onSuccess(String message) {
                logManager.logsForDebugging(LOG_TAG, "mergeBackgroundAudioInVideo()-> onSuccess message: " + message);

                AppSharedPreferences.getInstance().setBoolValueForKey(RecordVideoActivity.this, true, "save_recorded_video");
                // Unlike the voice merge, the progress bar is hidden here only when the screen is
                // visible. onFinish hides it in every case.
                if (!isScreenIsClosed) {
                    dismissProgressDialog();

                    if (!RecordVideoActivity.getInstance().isFinishing()) {
                        mVideoFileName = mfilePath;
                        openVideoPreview();
                    }
                }

            }


            @Override
            public void onFinish() {
                logManager.logsForDebugging(LOG_TAG, "mergeBackgroundAudioInVideo()-> onFinish");
                dismissProgressDialog();
            }
        });
    }

    /**
     * Inner class, so it can read the activity's fields. It reacts only to event value 8,
     * CLOSE_WRITE in FileObserver, and hands the work to the main thread.
     */
    class MyFileObserver extends FileObserver {

        public MyFileObserver(String path, int masks) {
            super(path, masks);
        }
        private boolean isSend = false;

        @Override
        public void startWatching() {
            super.startWatching();
            DebugLogManager.getInstance().logsForError(LOG_TAG, "MyFileObserver :: startWatching() -- ");
        }

        @Override
        public void stopWatching() {
            super.stopWatching();
            DebugLogManager.getInstance().logsForError(LOG_TAG, "MyFileObserver :: stopWatching() " + mVideoFileName + "  -- mAudioFilePath - " + mAudioFilePath);
        }

        @Override
        public void onEvent(final int event, String path) {
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "MyFileObserver :: onEvent() -- " + event + "Event String -: " + path);

            // CLOSE_WRITE: the recorder has finished writing the video file
            if (event == 8) {
                // For a voice, the merge waits for both this event and the download; whichever of
                // the two finishes second calls mergeAudioInVideo. A background merges at once
                // because its file is already local.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (mCalloVoiceData != null) {
                            DebugLogManager.getInstance().logsForError(LOG_TAG, "MyFileObserver :: onEvent() -- (mCalloVoiceData != null) isProccedFroAction " + isProccedFroAction);
                            if (isProccedFroAction) {
                                mergeAudioInVideo(mAudioFilePath);
                            }
                            isProccedFroAction = true;
                        } else if (mCalloAmbianceData != null) {
                            mergeBackgroundAudioInVideo();
                        }
                    }
                });

            }

        }
    }

    /**
     * Shows the spinner, locks all controls and dims the record button. It is posted with
     * runOnUiThread because FFmpeg and download callbacks also call it.
     */
    private void showProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uiProgressbar.setVisibility(View.VISIBLE);
                uiImg_selectedFrames.setClickable(false);
                uiImg_selectedVoice.setClickable(false);
                uiImg_selectedFrames.setEnabled(false);
                uiImg_selectedVoice.setEnabled(false);
                uiImg_recording.setClickable(false);
                uiImg_recording.setEnabled(false);
                uiImg_recording.setAlpha(0.5f);
                uiImg_switchCamera.setClickable(false);
                uiImg_switchCamera.setEnabled(false);
            }
        });
    }

    /**
     * Passes the video path, camera id, view size (as strings), frame path and effect labels to
     * RecordVideoPreviewActivity, then finishes this screen so the user does not return to it.
     */
    private void openVideoPreview() {

        Intent recordVideoIntent = new Intent(RecordVideoActivity.this, RecordVideoPreviewActivity.class);
        logManager.logsForDebugging(LOG_TAG, "openVideoPreview()-" + mVideoFileName);
        logManager.logsForDebugging(LOG_TAG, "openVideoPreview()-" + "framePath:" + selectedFrameInternalUrl);
        recordVideoIntent.putExtra("recordedVideoPath", mVideoFileName);
        recordVideoIntent.putExtra("cameraId", mCameraId);
        recordVideoIntent.putExtra("videoWidth", String.valueOf(uiTextureView_cameraView.getWidth()));
        recordVideoIntent.putExtra("videoHeight", String.valueOf(uiTextureView_cameraView.getHeight()));
        recordVideoIntent.putExtra("recordedVideoFramePath", selectedFrameInternalUrl);
        recordVideoIntent.putExtra("effectName", mEffectname);
        recordVideoIntent.putExtra("effectType", mEffectType);
        logManager.logsForDebugging(LOG_TAG, "effectName - " + mEffectname + " effectType - " + mEffectType);
        startActivity(recordVideoIntent);
        finish();

    }


    private String getFramedVideo() {
        return "framedVideo" + Long.valueOf(System.currentTimeMillis() / 1000).toString() + ".mp4";
    }


    /**
     * Hides the spinner and re-enables only camera switching. The record and selection buttons
     * stay locked until stopRecordingUpdateActionButtons runs or the screen closes.
     */
    private void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uiProgressbar.setVisibility(View.GONE);
                enableBackpress = true;
                uiImg_switchCamera.setClickable(true);
                uiImg_switchCamera.setEnabled(true);
            }
        });

    }

    /**
     * super.onBackPressed already finishes the activity. The preference checks only choose which
     * log line is written, and then the recording folder is deleted.
     */
    @Override
    public void onBackPressed() {
        logManager.logsForDebugging(LOG_TAG, "backButton pressed ()");
        super.onBackPressed();
        if (!AppSharedPreferences.getInstance().getBoolValueForKey(this, "save_framed_recorded_video")) {
            if (AppSharedPreferences.getInstance().getValueForKey(RecordVideoActivity.this, "pendingfinalVideo") != null && !AppSharedPreferences.getInstance().getValueForKey(RecordVideoActivity.this, "pendingfinalVideo").isEmpty() && !AppSharedPreferences.getInstance().getValueForKey(RecordVideoActivity.this, "pendingfinalVideo").equalsIgnoreCase("")) {
                logManager.logsForDebugging(LOG_TAG, "onBackPressed() --deleteAllVideoRecDirs");
            } else if (AppSharedPreferences.getInstance().getValueForKey(RecordVideoActivity.this, "pendingwithoutframefinalVideo") != null && !AppSharedPreferences.getInstance().getValueForKey(RecordVideoActivity.this, "pendingwithoutframefinalVideo").isEmpty() && !AppSharedPreferences.getInstance().getValueForKey(RecordVideoActivity.this, "pendingwithoutframefinalVideo").equalsIgnoreCase("")) {
                logManager.logsForDebugging(LOG_TAG, "onBackPressed() --deleteAllVideoRecDirs");
            }
        }
        openHomeActivity();
        CalloApp.deleteRecordingFolder();
    }

    private void openHomeActivity() {

        finish();


    }

    /**
     * Result indexes follow the order of the request: 0 is CAMERA and 1 is RECORD_AUDIO. A storage
     * grant cancels the pending take and restores the record icon, so recording starts only on the
     * next tap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CAMERA_PERMISSION_RESULT) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(),
                        "Application will not run without camera services", Toast.LENGTH_SHORT).show();
            }
            if (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(),
                        "Application will not have audio on record", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_RESULT) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mIsRecording) {
                    mIsRecording = false;
                    uiImg_recording.setImageResource(R.drawable.icon_video_feature);
                }
                Toast.makeText(this, "Permission successfully granted!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "App needs to save video to run", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onMessageReceived(String message) {

    }

    /**
     * Empty callbacks ignore call states this screen does not act on. The methods below forward
     * the other module callbacks to onCallStateChanged.
     */
    @Override
    public void callOutgoingInit(String message) {
    }

    @Override
    public void callOutgoingRinging(String message) {
    }

    @Override
    public void callOutgoingEarlyMedia(String message) {
    }

    @Override
    public void callConnected(String message) {
    }

    @Override
    public void callStreamsRunning(String message) {
        onCallStateChanged(CallStateManager.CallOCallState.CalloCallStreamsReunning, message);
    }

    @Override
    public void callPausing(String message) {
        onCallStateChanged(CallStateManager.CallOCallState.CallOCallPausing, message);
    }

    @Override
    public void callPaused(String message) {
        onCallStateChanged(CallStateManager.CallOCallState.CallOCallPaused, message);
    }

    @Override
    public void callResuming(String message) {
    }

    /**
     * Only the error text is forwarded and reason is dropped; onCallStateChanged searches the text
     * for the I/O and network phrases.
     */
    @Override
    public void callError(String error, String reason) {
        onCallStateChanged(CallStateManager.CallOCallState.CallOCallError, error);
    }

    @Override
    public void callEnd(String message) {
        onCallStateChanged(CallStateManager.CallOCallState.CallOCallEnd, message);
    }

    /**
     * Places the echo call only when an echo short code is configured. The call's user agent
     * carries the JSON from createUserAgent. A selected voice is needed, because getEchoAddress
     * and createUserAgent both read mCalloVoiceData.
     */
    public void startEcho() {
        logManager.logsForDebugging(LOG_TAG, "startEcho() ");
        if (callEchoAllowed(appPrefs)) {
            CalloCallManager.getInstance().setUserAgent(createUserAgent());
            getEchoAddress();
            if (!getEchoAddress().isEmpty()) {
                // The echo call runs on the SIP module (CalloApp.startEcho), whose call states reach
                // this screen through the module's listener forms below.
                LinphoneApplication.Companion.getCoreContext().setCallListener(this);
                CalloApp.startEcho(getEchoAddress());
            }
        } else {
            logManager.logsForDebugging(LOG_TAG, "startEcho() ->  !callEchoAllowed(appPrefs)");
        }
    }

    /**
     * Builds "sip:" + video_short_code + a suffix + "@" + server IP + ":" + port. Avatars append
     * the fixed number 99999999999. Other voices append their short code followed by 999999999.
     */
    private String getEchoAddress() {
        String userShortCode = AppSharedPreferences.getInstance().getValueForKey(this, "video_short_code");
        String echoAddress = "sip:" + userShortCode;
        if (mCalloVoiceData.getVoice_type().equals("avatar"))
            echoAddress = echoAddress + 99999999999L + "@" + appPrefs.getCallingServerIp() + ":" + appPrefs.getCallingServerPort();
        else
            echoAddress = echoAddress + mCalloVoiceData.getVoice_short_code() + 999999999L + "@" + appPrefs.getCallingServerIp() + ":" + appPrefs.getCallingServerPort();

        return echoAddress;
    }


    /**
     * True when the echo short code is non-null and non-empty.
     */
    public boolean callEchoAllowed(CalloAppPrefrences appPrefs) {
        return (appPrefs.getEchoShortCode() != null) && !appPrefs.getEchoShortCode().isEmpty();
    }

    /**
     * Puts user ANDROID and the country code into a map, plus ac with the avatar code for avatar
     * voices. The map is then converted to JSON with CalloRequestHandler.
     */
    private String createUserAgent() {

        HashMap userAgentData = new HashMap();
        userAgentData.put("user", "ANDROID");
        userAgentData.put("ccode", MagiccallUserManager.getCallOUserManager().getCountryCodeWithoutPlus());

        if (mCalloVoiceData.getVoice_type().equalsIgnoreCase("avatar")) {
            logManager.logsForDebugging(LOG_TAG, "createUserAgent() avatarCode "+mCalloVoiceData.getAvatarFrequency());
            userAgentData.put("ac", String.valueOf(CalloApp.getCode(this, mCalloVoiceData.getAvatarFrequency())));
        }

        DebugLogManager.getInstance().logsForError("UserAgent data", "--------" + userAgentData);

        return CalloRequestHandler.getInstance().hashmaptoJSON(userAgentData);
    }

    /**
     * Downloads the voice recording as type sound. On success the path becomes mAudioFilePath, and
     * through isProccedFroAction the merge starts if the video file has already closed. An empty
     * path leads to nothing further. On failure the retry alert is shown.
     */
    private void downloadSoundFile(final String url, final String fileName) {

        showProgressDialog();

        DebugLogManager.getInstance().logsForError(LOG_TAG, "downloadSoundFile : " + fileName + " startDownloading()");
        CalloDownloadManager.getInstance().downloadAndSaveFile(url, fileName, "sound", new CalloDownloadManager.OnDownloadFinished() {
            @Override
            public void onDownloadFinished(boolean status, String downloadFilePath, String fileType) {
                if (status) {
                    DebugLogManager.getInstance().logsForError(LOG_TAG, "downloadSoundFile : " + fileName + " downloaded flePath - " + downloadFilePath);

                    if (downloadFilePath != null && !downloadFilePath.contentEquals("")) {
                        mAudioFilePath = downloadFilePath;
                        logManager.logsForDebugging(LOG_TAG, "filePath != null && !filePath.contentEquals(\"\")");
                        if (isProccedFroAction) {
                            dismissProgressDialog();
                            mergeAudioInVideo(mAudioFilePath);
                        } else {
                            logManager.logsForDebugging(LOG_TAG, "!isProccedFroAction");
                            isProccedFroAction = true;
                        }

                    }

                } else {
                    DebugLogManager.getInstance().logsForError(LOG_TAG, "downloadSoundFile : " + fileName + " not downloaded");
                    showRetryDownloadAlert(url, fileName);
                }
            }
        });
    }

    /**
     * Starts at 1 and grows by one with each retry. The retry button is offered while it is at
     * most 3, which allows three retries: after the third, retryCount is 4 and only cancel
     * remains.
     */
    private int retryCount =1;
    /**
     * Posted to the main looper. The positive button, labelled cancel, finishes the screen; the
     * negative button retries the download.
     */
    public void showRetryDownloadAlert(final String mDownloadUrl, final String mFilename){
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(RecordVideoActivity.this, R.style.AlertDialogStyle));
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setMessage("Unable to Process the Video! Please try again.");
                alertDialogBuilder.setPositiveButton(getText(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                openHomeActivity();
                            }
                        });

                if (retryCount <= 3) {
                    alertDialogBuilder.setNegativeButton(getText(R.string.retry),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    retryCount += 1;
                                    downloadSoundFile(mDownloadUrl, mFilename);
                                    dialog.dismiss();
                                }
                            });
                }

                retryDownloadalertDialog = alertDialogBuilder.create();
                retryDownloadalertDialog.show();
                retryDownloadalertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorheaderOrange));
            }
        });



    }

    /**
     * Used for camera, call and merge failures. The dialog cannot be cancelled, and OK finishes
     * the screen.
     */
    public void showCallNotConnectedAlert(final String alertMessage) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(RecordVideoActivity.this, R.style.AlertDialogStyle));
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setMessage(alertMessage);
                alertDialogBuilder.setPositiveButton(getText(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                openHomeActivity();
                            }
                        });
                callNotConnectedalertDialog = alertDialogBuilder.create();
                callNotConnectedalertDialog.show();
                callNotConnectedalertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorheaderOrange));
            }
        });
    }

    /**
     * Resets the static highlight indexes of both adapters to -1 when their fragments and adapters
     * exist. It then nulls both selections and restores the default voice icon. Calling it after
     * storing a selection would erase that selection.
     */
    private void clearAllSelection() {
        if (RecordVideoBackgroundFragment.getInstance() != null) {
            if (RecordVideoBackgroundFragment.getInstance().backgroundAdapter != null) {
                RecordVideoBackgroundAdapter.selectionPosition = -1;
                RecordVideoBackgroundFragment.getInstance().backgroundAdapter.notifyDataSetChanged();
            }
        }
        if (RecordVideoVoicesFragments.getInstance() != null) {
            if (RecordVideoVoicesFragments.getInstance().adapter != null) {
                RecordVideoVoicesAdapter.selectedPosition = -1;
                RecordVideoVoicesFragments.getInstance().adapter.notifyDataSetChanged();
            }

        }

        mCalloVoiceData = null;
        mCalloAmbianceData = null;
        uiImg_selectedVoice.setImageResource(0);
        uiImg_selectedVoice.setBackgroundResource(R.drawable.voices_video_default_icon);
    }

    /**
     * Plays the background file from its start during the take. A failure is only logged, and the
     * take continues without playback.
     */
    public void audioPlayer(String filePaht) {
        mBackgroundSoundPlay = new MediaPlayer();
        try {
            mBackgroundSoundPlay.setDataSource(filePaht);
            mBackgroundSoundPlay.prepare();
            mBackgroundSoundPlay.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player. Setting it to null makes later calls do nothing.
     */
    public void stopAudioPlayer() {
        if (mBackgroundSoundPlay != null) {
            mBackgroundSoundPlay.stop();
            mBackgroundSoundPlay.release();
            mBackgroundSoundPlay = null;
        }
    }

    /**
     * Returns the duration metadata, in milliseconds, as text; it is used only in a log line. The
     * retriever is released even when setDataSource throws, and that exception then propagates.
     */
    private String getDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String duration;
        try {
            retriever.setDataSource(file.getAbsolutePath());
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return duration;

    }


}
