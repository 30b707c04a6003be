package com.garbeza.magiccall.Activities;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.garbeza.linphoneupdated.core.CoreCallStateChangeListener;
import com.garbeza.magiccall.Adapter.BottomDemoAdapter;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Fragments.MobibattleReferralFragment;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinish;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinishListener;
import com.garbeza.magiccall.Helper.MagiccallContactManager;
import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.Model.CalloAppPrefrences;
import com.garbeza.magiccall.Model.CalloRecordingModel;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.CalloTricksData;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Model.CalloVoiceIntroData;
import com.garbeza.magiccall.Observer.DashboardCallback;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.Utils.MyWifiUtils;
import com.garbeza.magiccall.reciever.NetworkChangeReceiver;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.branch.referral.Branch;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Timer;
import me.grantland.widget.AutofitTextView;

import pl.droidsonroids.gif.GifImageView;

public class HomeDashBoardActivity extends AppCompatActivity
		implements View.OnClickListener, CalloCallRecordingFinishListener, DashboardCallback,
		CoreCallStateChangeListener {

	private final String TAG = "DashBoardActivity::";

	private static final int CODE_SETTINGS_PERMISSION = 332;
	private static final int REQ_CODE_VERSION_UPDATE = 530;
	private DrawerLayout mDrawerLayout;
	private CoordinatorLayout mCoordinatorLayout;
	private ListView mNavList;
	DatabaseCommands databaseCommands;

	private ViewPager pager;

	private ViewPager uiVp_viewPager;

	private TabLayout uiTl_tab;

	private RelativeLayout ui_testSoundLayout, ui_callLayout;
	private ImageView uiImg_call, uiImg_testCall, uiImg_recVideobutton, uiImg_callerFadedImg,iv_selected_voice;
	private TextView uiTv_callerTest, uiTv_callerCall, ui_tvcontactus;
	private ImageView selectedIcon;
	private AutofitTextView selectedIconText;
	private LinearLayout topSpacing1, topSpacing2;

	private CalloVoiceData selectedVoice;

	private ArrayList<CalloVoiceData> voiceList;
	public ArrayList<CalloVoiceData> voiceListwithoutAvtar;
	private ArrayList<CalloAmbianceSoundData> backgroundList;

	private LinearLayout voiceRecordingContainer;
	private ImageView voiceMessage;
	private ImageView textToSpeech;
	CalloAppPrefrences appPrefs;
	/**
	 * These players are static, so they are shared by every instance of this activity rather than
	 * owned by one.
	 */
	private static MediaPlayer mediaPlayer;
	SeekBar popupSeekbar;
	SeekBar bottomSeekBar;
	CalloVoiceData mTrendingVoice;
	CalloVoiceIntroData mTrendingIntro;
	CalloTricksData mTrendingTrick;
	private ImageView play_state, pause_state;
	public MagicCallCustomDialog.myOnClickListener myListener;
	private Animation bottomUp;
	private Animation bottomDown;

	BottomDemoAdapter bottomDemoAdapter;
	private RelativeLayout uiRl_bottomView;
	private ImageView uiImg_bottomViewClose, rec_badge;
	private ProgressBar trending_progress_bar,pBottomProgressbar;
	private AutofitTextView navHeader_userNo;
	private TextView versionTextView;
	private TextView uiTv_privacypolicy, uiTv_termcondition;
	private NavigationView uiNv_navigation;
	private ViewFlipper mViewFlipper;
	private GifImageView uiGif_echoTest;

	private static MediaPlayer recMediaPlayer;
	private static MediaPlayer bottomMediaPlayer;
	private static MediaPlayer bgmediaPlayer;
	private CalloDemoPopUpDialog recordingPopUp, demoPopUpDialog;

	private String sampleURL;
	private String downloadSampleURL;
	private String imagePath;

	private boolean showLoader = false;
	private ProgressDialog progressDialog;
	private Timer inviteTimer;
	private PagerAdapter homeDashBoardAdapter;
	public Snackbar snackBar;

	boolean contactsPermissionFlag = false;
	boolean isBottomMpPaused = false, isMpPaused = false;

	public int callingState = 0;
	private final Handler mHandler = new Handler();
	ProgressDialog recordingProgressDialog;
	boolean isRecPaused = false, isRecordingPopUp = false;
	private PowerManager.WakeLock wakeLock;
	private final Handler handler = new Handler();
	boolean isBottomAudioDownloadInProgress = false, isPopUpAudioDownloadInProgress = false;
	int retryCount = 0;
	private DebugLogManager logManager;
	/**
	 * The value is -1 until a position is set.
	 */
	public int createAvatarPosition = -1;
	public boolean isAvatar = false;
	private String callType = "";
	private boolean isAvatarVisible = false;
	/**
	 * The value is -1 until a bottom adapter position is set.
	 */
	public int mBottomAdapterPosition = -1;
	public boolean isAvatarImgAlreadyinProcess = false;
	public boolean isFirstEchoTest = true;
	private static HomeDashBoardActivity instance = null;
	private long mLastClickTime = 0;
	private ProgressDialog dialog;
	private final String LOG_TAG = "HomeDas:::";
	CallOBaseUtils utils;
	private int selectedTab = 0;
	private int height;
	NetworkChangeReceiver networkChangedReceiver = new NetworkChangeReceiver();
	private boolean isReferralPopupOpened = false;
	private MobibattleReferralFragment mobibattleReferralFragment;
	private String forceUpdatereason = "";

	/**
	 * Each request code is distinct so that results from different requests can be told apart.
	 */
	private int PERMISSIONS_REQUEST_CODE = 1240;
	ArrayList<String> permissionsList;
	int permissionsCount = 0;
	String[] permissionsStr = {Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO,
			Manifest.permission.CALL_PHONE};
	private boolean isCallerTestCall = true;

	// Updates the bottom seek bar with the playback progress every 100 ms
	private final Runnable mUpdateTimeTaskbottom = new Runnable() {
		@Override
		public void run() {
			// This runnable reposts itself every time it runs, so it keeps reading
			// bottomMediaPlayer until it is removed from mHandler. It has to be removed before
			// that player is released or set to null.
			long totalDuration = bottomMediaPlayer.getDuration();
			long currentDuration = bottomMediaPlayer.getCurrentPosition();
			int progress = new CallOBaseUtils().getProgressPercentage(currentDuration, totalDuration);
			bottomSeekBar.setProgress(progress);
			mHandler.postDelayed(this, 100);
		}
	};

	// Re-asks permissions that still need a rationale, otherwise opens contacts or shows the snackbar
	ActivityResultLauncher<String[]> permissionsLauncher = registerForActivityResult(
			new ActivityResultContracts.RequestMultiplePermissions(),
			new ActivityResultCallback<Map<String, Boolean>>() {
				@Override
				public void onActivityResult(Map<String, Boolean> result) {
					// The callback resets permissionsList and permissionsCount, so they describe
					// only this result and not an earlier request.
					ArrayList<Boolean> results = new ArrayList<>(result.values());
					permissionsList = new ArrayList<>();
					permissionsCount = 0;
					for (int i = 0; i < results.size(); i++) {
						// A permission that still shows a rationale was denied without "don't ask
						// again", so it is gathered to be asked for again.
						if (shouldShowRequestPermissionRationale(permissionsStr[i])) {
							permissionsList.add(permissionsStr[i]);
						} else if (!hasPermission(HomeDashBoardActivity.this, permissionsStr[i])) {
							permissionsCount++;
						}
					}
					// Asking again comes before any other outcome. Contacts open or the snackbar
					// appears only once nothing is left to re-ask.
					if (permissionsList.size() > 0) {
						askForPermissions(permissionsList);
					} else if (permissionsCount > 0) {
						if (hasCallPhoneStatePermission() && hasMicPermission() && hasContactsPermission()) {
							openContactsActivity();
						} else {
							openSnackbar();
						}
					} else if (hasCallPhoneStatePermission() && hasMicPermission() && hasContactsPermission()) {
						openContactsActivity();
					} else {
						openSnackbar();
					}
				}
			});

	private boolean isEcho;

	public boolean isEcho() {
		return isEcho;
	}

	public void setEcho(boolean echo) {
		isEcho = echo;
	}

	/**
	 * The static reference points to the most recently created activity. getInstance returns null
	 * until onCreate has run.
	 */
	private void setInstance(HomeDashBoardActivity homeDashBoardActivity) {
		instance = homeDashBoardActivity;
	}

	public static HomeDashBoardActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is set before the layout and data are built, so code reached during setup
		// can already find it through getInstance.
		setInstance(this);
		setContentView(R.layout.activity_home_dash_board);
		// The list starts with all three permissions. The launcher callback later replaces it with
		// only those that need asking again.
		permissionsList = new ArrayList<>();
		permissionsList.addAll(Arrays.asList(permissionsStr));
		Branch.getInstance().userCompletedAction("Home_Screen_Opened");

		FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
		analytics.logEvent("Home_Screen_Opened", null);

		// The call id metadata is set only when a number with country code is stored. It is sent
		// as the Base64 form of that number.
		if (!AppSharedPreferences.getInstance().getMsisdnwithcountrycode().isEmpty())
			Branch.getInstance().setRequestMetadata("call_id",
					AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdnwithcountrycode()));

		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The proximity wake lock is only created here and is not acquired in onCreate.
		wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getLocalClassName());

		logManager = DebugLogManager.getInstance();
		logManager.logsForDebugging(TAG, "lifeCycle onCreate()");
		CalloApp.currentActivity = "Dashboard";
		MyAppContext.setInstance("HomeDashBoardActivity", this);

		AppSharedPreferences.getInstance().setBoolValueForKey(this, true, "isHomeScreenOpened");

		registerNetworkChangedBroadcast();
		databaseCommands = new DatabaseCommands(this);
		// Metrics and data are prepared before the views are built. setupViewPager runs before
		// setupWithViewPager so the tabs are built from its adapter.
		setDisplayMetrics();
		initData();
		uiInitialize();
		setUiClickListeners();
		setupViewPager(uiVp_viewPager);
		uiTl_tab.setupWithViewPager(uiVp_viewPager);
		checkAndUpdateAppData();
		DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "wlan mac::" + MyWifiUtils.getMACAddress("wlan0"));
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Echo playback is stopped whenever the screen is left.
		stopEcho();

		new CallOBaseUtils().dismissCustomAlert();

		logManager.logsForDebugging(TAG, "lifeCycle onPause()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		logManager.logsForDebugging(TAG, "lifeCycle onResume()");

		// Selections are kept only while contactsPermissionFlag is set. Otherwise every resume
		// clears them.
		if (!contactsPermissionFlag) {
			clearAllSelections();
		}

		String versionName = new CallOBaseUtils().getVersionName(this);
		logManager.logsForDebugging(TAG, "on resume -- version-" + versionName);
		versionTextView.setText("V_" + versionName);

		boolean callProgressDialogue = false;
		// Any background-sound player left over from earlier is released on each resume.
		if (bgmediaPlayer != null) {
			bgmediaPlayer.release();
			bgmediaPlayer = null;
		}

		// Contacts are read off the main thread, and only when the cached list is empty, so that
		// resuming does not block.
		if (hasContactsPermission()) {
			AsyncTask.execute(() -> {

				logManager.logsForDebugging(TAG, "Read contact from Home dash");
				if (MagiccallContactManager.getInstance().getAllContact().size() == 0) {
					MagiccallContactManager instance = MagiccallContactManager.getInstance();
					instance.readContacts(HomeDashBoardActivity.this);
				}

			});

		}


		String network_type = new CallOBaseUtils().getNetworkClass(this);
		logManager.logsForDebugging(TAG, ":::::::" + network_type);


		CalloApp.refreshDashboard = true;
		CalloApp.currentActivity = "Dashboard";
		isBottomMpPaused = false;
		isMpPaused = false;

		logManager.logsForDebugging(TAG, "onResume");

		// Both branches hide the bottom caller view. The echo flag is also cleared so it is not
		// handled again on the next resume.
		if (isEcho()) {
			hideBottomCallerView(false);
			setEcho(false);
		} else
			hideBottomCallerView(false);

		logManager.logsForDebugging(TAG, "is Refresh Required???" + CalloApp.refreshDashboard);
		boolean isLoaderTobeDisplayed = false;

		// The clear-selection flag is used only once. Clearing also forces the list to reload.
		if (CalloApp.isClearSelection) {
			clearAllSelections();
			CalloApp.isClearSelection = false;
			isLoaderTobeDisplayed = true;
		}

		if (CalloApp.fromBuySubscription) {
			CalloApp.fromBuySubscription = false;
		}
		if (isLoaderTobeDisplayed)
			reloadListUI();

		checkNotificationIntent(getIntent(), "onResume");
		checkDeviceTokenSent();

		logManager.logsForDebugging(TAG, "fromCallingActivity : " + CalloApp.fromCallingActivity);
		// The flag is reset at once, so the after-call handling runs a single time per return from
		// a call.
		if (CalloApp.fromCallingActivity) {
			hideBottomCallerView(false);
			CalloApp.setFromCallingActivity(false);

			// callProgressDialogue records whether a dialog is already up. Each later step checks
			// it so that at most one popup is shown, in this order: user alert, recording status,
			// free minutes, credit dialog, then data refresh.
			boolean isAlertViewShown = showUserAlert();
			callProgressDialogue = isAlertViewShown;
			logManager.logsForDebugging(TAG, "value of isAlertViewShown" + isAlertViewShown);
			if (!isAlertViewShown) {
				CalloCallRecordingFinish callHandler = CalloCallRecordingFinish.getInstance();
				CalloCallRecordingFinish.RequestStatus status = callHandler.getRequestStatus();
				logManager.logsForDebugging(TAG, "status is-----" + status);
				if (status != CalloCallRecordingFinish.RequestStatus.NONE) {
					if (status == CalloCallRecordingFinish.RequestStatus.INPROGRESS) {
						// This dialog is only built here. Registering the listener sends the
						// recording-finished callback to this activity.
						recordingProgressDialog = new ProgressDialog(this);
						recordingProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						recordingProgressDialog.setCancelable(true);
						recordingProgressDialog.setCanceledOnTouchOutside(false);
						recordingProgressDialog.setOnCancelListener(dialog -> logManager.logsForDebugging(TAG, "Cancel Dialog"));

						CalloCallRecordingFinish.getInstance().setCallRecordingFinishListener(HomeDashBoardActivity.this);
						callProgressDialogue = true;

					} else if (status == CalloCallRecordingFinish.RequestStatus.COMPLETED) {
						logManager.logsForDebugging(TAG, "status is-----" + status);
						// fetching latest available data.
						ArrayList<CalloRecordingModel> recordingModelList = callHandler.getRecordingModel();

						if ((recordingModelList != null && recordingModelList.size() > 0))
						{
							// Only the first recording in the list is checked.
							CalloRecordingModel recordingModel = recordingModelList.get(0);
							if (recordingModel != null) {

								showLastCallRecordingAlert();
								callProgressDialogue = true;

							}

						}

					}
				}
			}

		}

		if (!callProgressDialogue)
			callProgressDialogue = checkFreeMins();

		if (!callProgressDialogue) {
			// The credit flag is cleared only when this step is reached, so an earlier dialog
			// leaves it set for a later resume.
			if (CalloApp.isCreditDialogClosed) {
				CalloApp.isCreditDialogClosed = false;
				callProgressDialogue = checkandShowCreditDialog();
			}
		}

		if (!callProgressDialogue) {
			// App data is fetched again only when the data for the selected category is missing.
			if (CalloApp.isVoiceSelected()) {
				if (!isVoiceDataAvailable()) {
					logManager.logsForDebugging("On RESUME check1-", "is voice Data" + isVoiceDataAvailable());

					checkAndUpdateAppData();
				}
			} else if (CalloApp.isBackgroundSelected()) {
				if (!isBackgroundDataAvailable()) {
					logManager.logsForDebugging("On RESUME check2-", "is background Data" + isBackgroundDataAvailable());

					checkAndUpdateAppData();
				}
			}
		}


		AppHelper.getInstance().checkMinimumAppVersion(HomeDashBoardActivity.this);


	}



	public boolean isReadContactsAllowed() {
		return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
	}


	public void onLikeResponse(CalloResponse serverResponse, String action) {
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") View popupView = layoutInflater.inflate(R.layout.rec_popup_layout, null);

		if (action.equalsIgnoreCase("like")) {

		} else if (action.equalsIgnoreCase("unlike")) {

		}

	}


	public void onAppDataResponse(Boolean result) {
		// A notification is posted for every response, whether it succeeded or failed.
		addNotification();
		// The loading dialog is dismissed only while the activity is not finishing.
		if (!isFinishing()) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		if (result) {
			logManager.logsForDebugging(LOG_TAG, "onAppDataResponse() - success homeDataRefresh");

			refreshData();
			// The trending popup is shown only when the free-minutes dialog did not appear.
			if (!checkFreeMins())
				checkandShowTrendingPopUp();
		} else {
			//show retry Dialog
			if (databaseCommands == null || databaseCommands.getVoices().size() <= 0) {
				showReloadDashboard();
				if (selectedTab == 0) {
					if (voiceList.size() == 0) {
						hideLoader();
						if (!isFinishing())
							Toast.makeText(this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
					}

				} else if (selectedTab == 1) {
					if (backgroundList.size() == 0) {
						hideLoader();
						if (!isFinishing())
							Toast.makeText(this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	private void addNotification() {
		// build notification
		NotificationCompat.Builder builder =
				new NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.ok_icon)
						.setContentTitle("Unique Andro Code")
						.setContentText("welcome To Unique Andro Code");


		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Every call uses id 0, so each call replaces the notification posted before it instead of
		// adding a new one.
		notificationManager.notify(0, builder.build());
	}

}
