/*
 * Shows the app's home dashboard, the screen where a user picks a voice or an ambience sound and
 * then tests it or calls with it. Voice and ambience lists are read from the local database into
 * fields, refreshed from the server by a Retrofit app-data request, and shown in two tab fragments
 * and in a coverflow pager inside a bottom sheet. The sheet tests a voice by dialling a SIP echo
 * call through the Linphone core, with this activity as the call listener, and plays an ambience
 * preview through a static MediaPlayer. onResume reads and clears static CalloApp flags to decide
 * which single popup to show after a call, a purchase or a login. An inner dialog class serves
 * both the trending-item popup and the last-call-recording popup and shares the activity's static
 * players, handlers and view fields. initData must fill the lists before checkAndUpdateAppData
 * reads their sizes, and startEcho must load appPrefs before getEchoAddress reads the server
 * address from it.
 */
package com.garbeza.magiccall.Activities;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.facebook.FacebookSdk;
import com.garbeza.linphoneupdated.LinphoneApplication;
import com.garbeza.linphoneupdated.core.CoreCallStateChangeListener;
import com.garbeza.magiccall.Adapter.BottomDemoAdapter;
import com.garbeza.magiccall.Adapter.HomeDashBoardAdapter;
import com.garbeza.magiccall.Adapter.NavDrawerListAdapter;
import com.garbeza.magiccall.Adapter.ViewPagerAdapter;
import com.garbeza.magiccall.AsyncTask.CallErrorAsyncTask;
import com.garbeza.magiccall.AsyncTask.PostNotifySubscriptionAsyncTask;
import com.garbeza.magiccall.AsyncTask.RecLikeAsyncTask;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Fragments.DashBoardBackgroundFragment;
import com.garbeza.magiccall.Fragments.DashBoardVoiceFragment;
import com.garbeza.magiccall.Fragments.MobibattleReferralFragment;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.CalloAppTrialData;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinish;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinishListener;
import com.garbeza.magiccall.Helper.CalloDownloadManager;
import com.garbeza.magiccall.Helper.CalloUserAccountConfiguration;
import com.garbeza.magiccall.Helper.MagiccallContactManager;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Helper.RoundedTransformation;
import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.Model.CalloAppPrefrences;
import com.garbeza.magiccall.Model.CalloRecordingModel;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.CalloTrendingData;
import com.garbeza.magiccall.Model.CalloTricksData;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Model.CalloVoiceIntroData;
import com.garbeza.magiccall.Model.CouponHistory;
import com.garbeza.magiccall.Model.DrawerItem;
import com.garbeza.magiccall.Model.MagicCallShareModel;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.Model.Message;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Observer.DashboardCallback;
import com.garbeza.magiccall.Parser.CalloAppDataParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.ApiClient;
import com.garbeza.magiccall.Utils.ApiInterface;
import com.garbeza.magiccall.Utils.AppConstants;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MagicCallConstants;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.Utils.MyBounceInterpolator;
import com.garbeza.magiccall.Utils.MyWifiUtils;
import com.garbeza.magiccall.Utils.OkHttpUtils;
import com.garbeza.magiccall.Utils.RuntimePermissionsHelper;
import com.garbeza.magiccall.reciever.NetworkChangeReceiver;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import io.branch.referral.Branch;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import me.crosswall.lib.coverflow.core.CoverTransformer;
import me.crosswall.lib.coverflow.core.PagerContainer;
import me.grantland.widget.AutofitTextView;

import pl.droidsonroids.gif.GifImageView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home dashboard activity. Loads and refreshes the voice and background data,
 * fetches the app data from the server, handles the navigation drawer and
 * loader dialogs, and routes incoming notification intents.
 *
 * Dashboard screen with the voice and background tabs, the side drawer and the bottom caller view.
 * It is the click listener for many of its views and also receives call-recording-finished,
 * dashboard and call-state callbacks.
 *
 * Dashboard screen: a coverflow pager of voices or ambience sounds, a bottom caller sheet with
 * call and test buttons, and routing for coupon, Facebook credit and trial results.
 *
 * Home dashboard screen. One click handler serves every button, and it also receives
 * recording-finished, dashboard and call-state callbacks.
 */
public class HomeDashBoardActivity extends AppCompatActivity
		implements View.OnClickListener, CalloCallRecordingFinishListener, DashboardCallback,
		CoreCallStateChangeListener {

	private final String TAG = "DashBoardActivity::";

	/**
	 * Request code sent with the app-details settings screen from openSnackbar; onActivityResult
	 * has no branch for it, so that return only reaches the superclass handler.
	 */
	private static final int CODE_SETTINGS_PERMISSION = 332;
	private static final int REQ_CODE_VERSION_UPDATE = 530;
	private DrawerLayout mDrawerLayout;
	private CoordinatorLayout mCoordinatorLayout;
	private ListView mNavList;
	/**
	 * Source of the voice rows, ambience rows and app preferences. Created in onCreate, and
	 * created again by initData if it is somehow null when the lists are reloaded.
	 */
	DatabaseCommands databaseCommands;

	/**
	 * Coverflow pager taken from the bottom sheet's PagerContainer. It stays null until
	 * setNewBottomAdapter runs, which happens the first time a voice with an image is selected,
	 * and updateIcons and setPagerIndex both dereference it.
	 */
	private ViewPager pager;

	/**
	 * Top-level pager holding the voice fragment at index 0 and the background fragment at index
	 * 1; the tab layout is bound to it in onCreate.
	 */
	private ViewPager uiVp_viewPager;

	private TabLayout uiTl_tab;

	private RelativeLayout ui_testSoundLayout, ui_callLayout;
	private ImageView uiImg_call, uiImg_testCall, uiImg_recVideobutton, uiImg_callerFadedImg,iv_selected_voice;
	private TextView uiTv_callerTest, uiTv_callerCall, ui_tvcontactus;
	private ImageView selectedIcon;
	private AutofitTextView selectedIconText;
	private LinearLayout topSpacing1, topSpacing2;

	/**
	 * Voice shown in the bottom sheet right now. updateIcons and showBottomCallerView set it, and
	 * createUserAgent and getEchoAddress read its type and short code when an echo test starts.
	 */
	private CalloVoiceData selectedVoice;

	/**
	 * Every voice row from the database, including any createAvatar row. Its size, together with
	 * backgroundList's size, decides whether checkAndUpdateAppData refreshes quietly or behind a
	 * blocking spinner.
	 */
	private ArrayList<CalloVoiceData> voiceList;
	/**
	 * List that the bottom pager and updateIcons index into. It omits the createAvatar row, so a
	 * position after that row is one lower here than in voiceList.
	 */
	public ArrayList<CalloVoiceData> voiceListwithoutAvtar;
	/**
	 * Ambience rows; updateIcons indexes this list by page position whenever callType is anything
	 * other than voice.
	 */
	private ArrayList<CalloAmbianceSoundData> backgroundList;

	private LinearLayout voiceRecordingContainer;
	//voicemail
	private ImageView voiceMessage;
	//tts
	private ImageView textToSpeech;
	/**
	 * Loaded by startEcho right before getEchoAddress reads the calling server IP and port from
	 * it, so getEchoAddress depends on startEcho having run first.
	 */
	CalloAppPrefrences appPrefs;
	/**
	 * These players are static, so they are shared by every instance of this activity rather than
	 * owned by one.
	 *
	 * The players are static, so they are shared by every instance of this activity and outlive a
	 * single instance.
	 *
	 * Static, so one trending player is shared by every dialog and activity instance.
	 *
	 * Shared by every popup instance because it is static. Null means no prepared player, so the
	 * next play builds and prepares a new one.
	 */
	private static MediaPlayer mediaPlayer;
	/**
	 * Seek bar of the trending popup, assigned when that popup builds its views and moved every
	 * 100 ms by the dialog's mUpdateTimeTask while the trending player exists.
	 */
	SeekBar popupSeekbar;
	SeekBar bottomSeekBar;
	/**
	 * First trending voice, intro and trick, stored by setTrendingData; the popup's call button
	 * copies the first non-null of trick, voice and intro into the user manager.
	 */
	CalloVoiceData mTrendingVoice;
	CalloVoiceIntroData mTrendingIntro;
	CalloTricksData mTrendingTrick;
	private ImageView play_state, pause_state;
	/**
	 * Callback passed to the free-minutes dialog; its button offers the trending popup once the
	 * free-minutes alert is done with.
	 */
	public MagicCallCustomDialog.myOnClickListener myListener;
	private Animation bottomUp;
	private Animation bottomDown;

	BottomDemoAdapter bottomDemoAdapter;
	private RelativeLayout uiRl_bottomView;
	private ImageView uiImg_bottomViewClose, rec_badge;
	/**
	 * Both belong to the bottom sheet or the trending popup; trending_progress_bar is assigned
	 * only when the trending popup builds its layout, which is why every use null-checks it.
	 */
	private ProgressBar trending_progress_bar,pBottomProgressbar;
	private TextView navHeader_userNo;   // the shared nav_header holds a plain text view here
	private TextView versionTextView;
	private TextView uiTv_privacypolicy, uiTv_termcondition;
	private NavigationView uiNv_navigation;
	/**
	 * Banner in the drawer header. It is visible only while the stored referral flag is on, and a
	 * tap opens the referral fragment over the home layout.
	 */
	private ViewFlipper mViewFlipper;
	/**
	 * Animated waves shown while a test plays; onClick treats a tap on it as a stop request for
	 * both ambience and voice tests.
	 */
	private GifImageView uiGif_echoTest;

	// Background Recordings Player
	/**
	 * Static player for the recording popup; the close button stops and releases it and drops the reference.
	 */
	private static MediaPlayer recMediaPlayer;
	/**
	 * Static player for sound files downloaded for the bottom sheet. playSong stops, releases and
	 * recreates it, and clearUserSelection resets it and drops the reference.
	 */
	private static MediaPlayer bottomMediaPlayer;
	/**
	 * Static, so one background player is shared by every instance of this activity.
	 *
	 * Static, so one preview player is shared by every instance of this screen. initMediaPlayer
	 * replaces it on each play and stopMedia releases it and sets it to null.
	 *
	 * These players are static, so every instance of this activity shares them.
	 */
	private static MediaPlayer bgmediaPlayer;
	/**
	 * Last recording popup and last trending popup built by this activity. onStop pauses their
	 * audio if they are showing, and the dialog's back handling checks which of them exists.
	 */
	private CalloDemoPopUpDialog recordingPopUp, demoPopUpDialog;

	/**
	 * Preview URL of the item in the bottom sheet. Its last path segment doubles as the cached
	 * file name, so a URL ending in /rain.mp3 is looked up as rain.mp3 in the sounds folder.
	 */
	private String sampleURL;
	/**
	 * URL reported by the most recent finished download; downloadSoundFile compares it with
	 * sampleURL so a late download for an item no longer in the sheet does not start playback.
	 */
	private String downloadSampleURL;
	/**
	 * Cover image of the recording popup, taken from the first recording model when the popup is
	 * constructed.
	 */
	private String imagePath;

	/**
	 * Decides whether fetchAppData shows the cancelable loader. initData and onStop set it true,
	 * and checkAndUpdateAppData sets it false when cached lists already exist.
	 */
	private boolean showLoader = false;
	/**
	 * Non-cancelable spinner used only when no cached data exists; reloadListUI or the app-data
	 * callback dismisses it.
	 */
	private ProgressDialog progressDialog;
	private Timer inviteTimer;
	/**
	 * Adapter shared by the coverflow pager and the spinner pager. setSelectedItem rebuilds it
	 * with a flag telling it whether voices or ambiences are shown.
	 */
	private PagerAdapter homeDashBoardAdapter;
	public Snackbar snackBar;

	/**
	 * Set when a call flow starts. While it is true, onResume keeps the current selection instead
	 * of clearing it, so coming back from the contacts screen leaves the chosen voice in place.
	 */
	boolean contactsPermissionFlag = false;
	/**
	 * Pause flags for the bottom and trending players. A true flag makes the next play resume the
	 * existing player instead of loading the file again; onResume sets both back to false.
	 */
	boolean isBottomMpPaused = false, isMpPaused = false;

	public int callingState = 0;
	/**
	 * Handler bound to the thread that builds the activity. It runs both 100 ms progress loops,
	 * and removing its callbacks is the only way either loop stops.
	 */
	private final Handler mHandler = new Handler();
	ProgressDialog recordingProgressDialog;
	/**
	 * isRecordingPopUp picks the layout CalloDemoPopUpDialog.onCreate inflates.
	 * showLastCallRecordingAlert sets it true before building the recording popup, and the
	 * trending constructor sets it false.
	 */
	boolean isRecPaused = false, isRecordingPopUp = false;
	/**
	 * Proximity screen-off lock created in onCreate. It is acquired while a recording plays and
	 * released when playback completes, when the recording popup closes, or in onDestroy.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * Second main-thread handler; download callbacks post through it before touching any view.
	 */
	private final Handler handler = new Handler();
	/**
	 * Mark which screen is waiting on downloadSoundFile: the bottom sheet, which plays the file if
	 * its URL still matches, or the trending popup, which only restores its play button.
	 */
	boolean isBottomAudioDownloadInProgress = false, isPopUpAudioDownloadInProgress = false;
	int retryCount = 0;
	private DebugLogManager logManager;
	/**
	 * Index of the createAvatar row in voiceList, or -1 when none was found. voiceCallerCalled
	 * compares fragment positions with it to map them onto voiceListwithoutAvtar.
	 */
	public int createAvatarPosition = -1;
	public boolean isAvatar = false;
	/**
	 * Set to voice or ambience by setSelectedItem and empty before that. updateIcons indexes
	 * voiceListwithoutAvtar only for voice and backgroundList for every other value, the empty one
	 * included.
	 */
	private String callType = "";
	/**
	 * Becomes true the first time removeAvatarfromvoiceList meets a createAvatar row; nothing in
	 * this class sets it back to false.
	 */
	private boolean isAvatarVisible = false;
	public int mBottomAdapterPosition = -1;
	/**
	 * Read by uploadAvatarImage to skip starting a second upload; this class only reads the flag.
	 */
	public boolean isAvatarImgAlreadyinProcess = false;
	public boolean isFirstEchoTest = true;
	/**
	 * Static reference set in onCreate and onStart, so other classes reach whichever dashboard
	 * instance last became visible through getInstance.
	 */
	private static HomeDashBoardActivity instance = null;
	/**
	 * Shared by the drawer, recharge, trending, recording, credits and snackbar buttons, so a tap
	 * on any of them inside the debounce window also blocks taps on all the others.
	 */
	private long mLastClickTime = 0;
	/**
	 * Cancelable loader from showLoader. hideLoader and onAppDataResponse dismiss it; each
	 * showLoader call replaces it with a new dialog.
	 */
	private ProgressDialog dialog;
	private final String LOG_TAG = "HomeDas:::";
	CallOBaseUtils utils;
	/**
	 * 0 for voices and 1 for backgrounds, taken from the tab listener; onAppDataResponse uses it
	 * to pick which list's emptiness triggers the error toast.
	 */
	private int selectedTab = 0;
	/**
	 * 70% of the screen height, computed by setDisplayMetrics before uiInitialize sizes the bottom
	 * sheet with it; a 1920 px high screen gives 1344 px.
	 */
	private int height;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as one
	 * activity instance.
	 */
	NetworkChangeReceiver networkChangedReceiver = new NetworkChangeReceiver();
	/**
	 * True while the referral fragment is added; the dialog's back handling removes the fragment
	 * instead of finishing while it is true.
	 */
	private boolean isReferralPopupOpened = false;
	private MobibattleReferralFragment mobibattleReferralFragment;
	/**
	 * Filled from a force-update response's reason, falling back to a string resource when the
	 * reason is empty.
	 */
	private String forceUpdatereason = "";

	private int PERMISSIONS_REQUEST_CODE = 1240;
	/**
	 * Permissions still to request. It starts with all three from permissionsStr and the launcher
	 * callback rebuilds it with only those that still show a rationale.
	 */
	ArrayList<String> permissionsList;
	/**
	 * Number of permissions in the last result that were refused and no longer show a rationale.
	 */
	int permissionsCount = 0;
	String[] permissionsStr = {Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO,
			Manifest.permission.CALL_PHONE};
	/**
	 * False while a test is running; callerStartTestCall clears it and callerStopTestCall sets it
	 * again.
	 */
	private boolean isCallerTestCall = true;

	// Updates the bottom seek bar with the playback progress every 100 ms
	private final Runnable mUpdateTimeTaskbottom = new Runnable() {
		@Override
		public void run() {
			// Reads the static bottom player on every tick; clearUserSelection removes this
			// callback before it drops that player.
			long totalDuration = bottomMediaPlayer.getDuration();
			long currentDuration = bottomMediaPlayer.getCurrentPosition();
			// Turns elapsed and total milliseconds into the seek bar's progress value through the
			// shared utility.
			int progress = new CallOBaseUtils().getProgressPercentage(currentDuration, totalDuration);
			bottomSeekBar.setProgress(progress);
			// Reposting itself makes this a loop that keeps running until its callback is removed
			// from mHandler.
			mHandler.postDelayed(this, 100);
		}
	};

	// Re-asks permissions that still need a rationale, otherwise opens contacts or shows the snackbar
	ActivityResultLauncher<String[]> permissionsLauncher = registerForActivityResult(
			new ActivityResultContracts.RequestMultiplePermissions(),
			new ActivityResultCallback<Map<String, Boolean>>() {
				@Override
				public void onActivityResult(Map<String, Boolean> result) {
					// A fresh list each time, so only permissions from this result are considered
					// for another request.
					permissionsList = new ArrayList<>();
					permissionsCount = 0;
					for (String permission : result.keySet()) {
						// A rationale means the user refused but can still be prompted, so these
						// go straight back into a new request.
						if (shouldShowRequestPermissionRationale(permission)) {
							permissionsList.add(permission);
						} else if (!hasPermission(HomeDashBoardActivity.this, permission)) {
							permissionsCount++;
						}
					}
					// Whenever nothing is left to re-ask, every branch ends the same way: contacts
					// open only if all three permissions are now held, otherwise the snackbar
					// offers the settings screen. For example, contacts and mic granted but phone
					// refused for good gives an empty list, a count of one and the snackbar.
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

	/**
	 * True while an echo test is requested or running; onResume, the call button and onStop read
	 * it to end a test that is still going.
	 */
	private boolean isEcho;

	public boolean isEcho() {
		return isEcho;
	}

	public void setEcho(boolean echo) {
		isEcho = echo;
	}

	private void setInstance(HomeDashBoardActivity homeDashBoardActivity) {
		instance = homeDashBoardActivity;
	}

	/**
	 * Returns the dashboard that last ran onCreate or onStart, or null if none has.
	 */
	public static HomeDashBoardActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Published first, so getInstance already returns this activity while the rest of onCreate
		// runs.
		setInstance(this);
		setContentView(R.layout.activity_home_dash_board);
		// The first request covers all three permissions; the launcher callback later narrows this
		// list to those that need asking again.
		permissionsList = new ArrayList<>();
		permissionsList.addAll(Arrays.asList(permissionsStr));
		Branch.getInstance().userCompletedAction("Home_Screen_Opened");

		FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
		analytics.logEvent("Home_Screen_Opened", null);

		// Attaches the stored phone number, Base64-encoded by the helper, to the attribution
		// requests only when a number is stored.
		if (!AppSharedPreferences.getInstance().getMsisdnwithcountrycode().isEmpty())
			Branch.getInstance().setRequestMetadata("call_id",
					AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdnwithcountrycode()));

		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock is only created here; the recording popup acquires it during playback.
		wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getLocalClassName());

		logManager = DebugLogManager.getInstance();
		logManager.logsForDebugging(TAG, "lifeCycle onCreate()");
		CalloApp.currentActivity = "Dashboard";
		MyAppContext.setInstance("HomeDashBoardActivity", this);

		AppSharedPreferences.getInstance().setBoolValueForKey(this, true, "isHomeScreenOpened");

		registerNetworkChangedBroadcast();
		databaseCommands = new DatabaseCommands(this);
		// Order matters: setDisplayMetrics computes the height uiInitialize gives the sheet,
		// initData fills the lists checkAndUpdateAppData reads, and uiInitialize must find the
		// views before listeners are attached and the tab pager is built.
		setDisplayMetrics();
		initData();
		uiInitialize();
		setUiClickListeners();
		setupViewPager(uiVp_viewPager);
		uiTl_tab.setupWithViewPager(uiVp_viewPager);
		checkAndUpdateAppData();
		// With a null intent this only resets the notification-consumed flags when the launch
		// intent carried extras; the actual routing waits for onResume, which passes getIntent.
		checkNotificationIntent(null, "onCreate");
		DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "wlan mac::" + MyWifiUtils.getMACAddress("wlan0"));
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Any echo test call is torn down whenever the screen loses the foreground.
		stopEcho();

		new CallOBaseUtils().dismissCustomAlert();

		logManager.logsForDebugging(TAG, "lifeCycle onPause()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		logManager.logsForDebugging(TAG, "lifeCycle onResume()");

		// The selection is cleared on every resume unless a call flow has started from this
		// screen.
		if (!contactsPermissionFlag) {
			clearAllSelections();
		}

		String versionName = new CallOBaseUtils().getVersionName(this);
		logManager.logsForDebugging(TAG, "on resume -- version-" + versionName);
		versionTextView.setText("V_" + versionName);

		boolean callProgressDialogue = false;
		// Any ambience preview left from before is released, since the sheet is hidden again
		// below.
		if (bgmediaPlayer != null) {
			bgmediaPlayer.release();
			bgmediaPlayer = null;
		}

		// Contacts are read on a background thread, and only while the cached contact list is
		// empty.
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

		// The bottom sheet is hidden on every resume; isEcho only decides whether the echo flag is
		// also cleared here.
		if (isEcho()) {
			hideBottomCallerView(false);
			setEcho(false);
		} else
			hideBottomCallerView(false);

		logManager.logsForDebugging(TAG, "is Refresh Required???" + CalloApp.refreshDashboard);
		boolean isLoaderTobeDisplayed = false;

		// A clear request raised elsewhere also forces a reloadListUI pass.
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
		// After a call at most one popup is shown: a user alert first, otherwise the recording
		// popup if the recording is ready, or a wait for it if it is still in progress.
		// callProgressDialogue records that something was shown so the later checks stay quiet.
		if (CalloApp.fromCallingActivity) {
			hideBottomCallerView(false);
			CalloApp.setFromCallingActivity(false);

			boolean isAlertViewShown = showUserAlert();
			callProgressDialogue = isAlertViewShown;
			logManager.logsForDebugging(TAG, "value of isAlertViewShown" + isAlertViewShown);
			if (!isAlertViewShown) {
				CalloCallRecordingFinish callHandler = CalloCallRecordingFinish.getInstance();
				CalloCallRecordingFinish.RequestStatus status = callHandler.getRequestStatus();
				logManager.logsForDebugging(TAG, "status is-----" + status);
				if (status != CalloCallRecordingFinish.RequestStatus.NONE) {
					// While the recording is still being processed, this activity registers as the
					// finish listener, and onRecordingCompleted later shows the recording popup.
					if (status == CalloCallRecordingFinish.RequestStatus.INPROGRESS) {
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

						// Only the first recording is checked here; showLastCallRecordingAlert
						// passes the whole list to the popup, which also uses its first element.
						if ((recordingModelList != null && recordingModelList.size() > 0))
						{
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

		// Each later check runs only if nothing earlier produced a dialog: free minutes first,
		// then the credit dialog, then a data reload when the selected tab's list is empty.
		if (!callProgressDialogue)
			callProgressDialogue = checkFreeMins();

		if (!callProgressDialogue) {
			// The flag is consumed here, so the credit dialog is considered once per setting;
			// onDestroy sets it again for the next dashboard.
			if (CalloApp.isCreditDialogClosed) {
				CalloApp.isCreditDialogClosed = false;
				callProgressDialogue = checkandShowCreditDialog();
			}
		}

		if (!callProgressDialogue) {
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


	/**
	 * Called from both Retrofit callbacks with the outcome of the app-data request.
	 */
	public void onAppDataResponse(Boolean result) {
		addNotification();
		// The loader is dismissed only while the activity is not finishing.
		if (!isFinishing()) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		// On success the lists are reread from the database and the trending popup is offered only
		// when no free-minutes alert took priority.
		if (result) {
			logManager.logsForDebugging(LOG_TAG, "onAppDataResponse() - success homeDataRefresh");

			refreshData();
			if (!checkFreeMins())
				checkandShowTrendingPopUp();
		} else {
			//show retry Dialog
			if (databaseCommands == null || databaseCommands.getVoices().size() <= 0) {
				showReloadDashboard();
				// The toast follows the tab in view: an empty voice list on tab 0 or an empty
				// background list on tab 1.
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
		notificationManager.notify(0, builder.build());
	}


    /**
     * Rereads the database into the lists and then refreshes the drawer, header and referral
     * views; callers use it after new server data has arrived.
     */
    public void refreshData(){
        logManager.logsForDebugging("DashBoardActivity::","Reload UI check1");
        initData();
        reloadListUI();
    }


    public void dismissProgressDialog(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private boolean isVoiceDataAvailable(){
        if(voiceList != null && voiceList.size()>0){
            return true;
        }else{
            return false;
        }
    }

    private boolean isBackgroundDataAvailable(){
        if(backgroundList != null && backgroundList.size()>0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Rebuilds voiceList, voiceListwithoutAvtar and backgroundList from the database and asks the
     * voice fragment, if one exists, to redraw from them.
     */
    private void initData(){
        if(databaseCommands == null){
            databaseCommands = new DatabaseCommands(this);
        }


        // Adds the priority column when the voices table lacks it, before any voice rows are read.
        if (!databaseCommands.isFieldExist("CalloVoiceData",
                "priority"))
            databaseCommands
                    .alterVoicesTable();

        AppSharedPreferences.getInstance().showRefernEarn();

        showLoader = true;
        voiceList = databaseCommands.getVoices();
        // Must follow the voiceList read; it also records where the createAvatar row sits and sets
        // isAvatarVisible.
        voiceListwithoutAvtar= removeAvatarfromvoiceList(voiceList);
        backgroundList = databaseCommands.getAmbianceSoundData();

        // Only a fragment that already exists is refreshed; a fragment created later reads the
        // lists itself.
        if (DashBoardVoiceFragment.getInstance() != null) {
            DashBoardVoiceFragment.getInstance().updateVoiceList();
        }
        Branch.getInstance().userCompletedAction("Voice_Tab_selected");
        FirebaseAnalytics.getInstance(this).logEvent("Voice_Tab_selected",null);
    }

    /**
     * Copies every row whose type is not createAvatar, matched case-insensitively. Types voice,
     * createAvatar, avatar give a two-element list and createAvatarPosition 1. With several
     * createAvatar rows the last index wins, and a list without one leaves createAvatarPosition
     * untouched.
     */
    public  ArrayList<CalloVoiceData> removeAvatarfromvoiceList(ArrayList<CalloVoiceData> voiceList){
        ArrayList<CalloVoiceData> voiceListwithoutAvtar=new ArrayList<>();
        for(int i=0;i<voiceList.size();i++){
            if(voiceList.get(i).getVoice_type().equalsIgnoreCase("createAvatar")){
                createAvatarPosition=i;
                isAvatarVisible=true;

            }else {
                voiceListwithoutAvtar.add(voiceList.get(i));
            }
        }
        logManager.logsForDebugging("calloApp:", "removeAvatarfromvoiceList()-"+voiceListwithoutAvtar.size());
        return voiceListwithoutAvtar;
    }

    /**
     * Swaps the home layout for the retry layout and wires its button to show the loader and fetch
     * again; the button's listener is replaced on each call.
     */
    public void showReloadDashboard() {
        ImageView Reload = findViewById(R.id.voices_reload);
        findViewById(R.id.reloaddashboardlayout).setVisibility(View.VISIBLE);
        hideLoader();
        findViewById(R.id.home_layout).setVisibility(View.GONE);
        Reload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!isFinishing()) {
                    showLoader();
                }
                fetchAppData();
            }
        });
    }

    /**
     * Hides the retry screen, shows the loader when showLoader is true, then starts the request,
     * whose result arrives later through onAppDataResponse.
     */
    public void fetchAppData() {
        logManager.logsForDebugging("DashBoardActivity::","fetchAppData : ");

        hideReloadDashboard();
        if (showLoader && !isFinishing()) {
            showLoader();
        }
        callAppData();
    }

    /**
     * The request body carries the user id, calling code, requested language and device
     * information read at the moment of the call.
     */
    public void callAppData() {
        JsonObject jsonObject = new JsonObject();
        String language = AppSharedPreferences.getInstance().getLangValueForKey(MyAppContext.getInstance(), "requested_language");

        jsonObject.addProperty("userId", MagiccallUserManager.getInstance().getUser_id());
        jsonObject.addProperty("calling_code", AppSharedPreferences.getInstance().getCallingCode());
        jsonObject.addProperty("requested_language", language);
        jsonObject.addProperty("device_log", AppHelper.getInstance().getDeviceInfo());
        hitAppData(jsonObject);
    }

    /**
     * Retrofit delivers onResponse and onFailure on the Android main thread, so both callbacks
     * touch views directly.
     */
    private void hitAppData(JsonObject object) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> appDataApi = apiService.requestAppData(object);
        logManager.logsForDebugging("DashBoardActivity::","appDataApi: - Request " + object.toString());
        appDataApi.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    logManager.logsForDebugging("DashBoardActivity::","appDataApi: - Response Code" + response.code());
                    // The blocking spinner is closed before anything in the body is examined.
                    dismissProgressDialog();
                    String status = "";
                    JsonObject jsonObject = response.body();
                    // A response without a body, such as a non-2xx reply, is handled as a failure.
                    if (jsonObject == null) {
                        onAppDataResponse(false);
                        return;
                    }
                    String responseString = response.body().toString();
                    logManager.logsForDebugging("DashBoardActivity::","appDataApi: - Response " + response.body().toString());
                    // Parsed into a CalloResponse whose status drives the remove-device and
                    // force-update branches below.
                    CalloResponse calloResponse = new CalloAppDataParser(HomeDashBoardActivity.this).parseJSONResponse(responseString);

                    //checking minimum app version support
                    AppHelper.getInstance().checkMinimumAppVersion(HomeDashBoardActivity.this);
                    try {

                        if(jsonObject!=null)
                            logManager.logsForDebugging("DashBoardActivity::","appDataApi: - Response " + response.body().toString());
                        if(jsonObject!=null && jsonObject.has("status")){
                            status = jsonObject.get("status").getAsString();
                        }

                        // Success is decided from the raw status field first; only other statuses
                        // fall through to the parsed status.
                        if ((status != null) && (status.equalsIgnoreCase("success"))) {
                            Branch.getInstance().userCompletedAction("App_Data_Success");
                            FirebaseAnalytics.getInstance(HomeDashBoardActivity.this).logEvent("App_Data_Success",null);
                            onAppDataResponse(true);
                            runOnUiThread(()-> {
                                CalloUserAccountConfiguration configuration = new CalloUserAccountConfiguration(HomeDashBoardActivity.this);
                                configuration.registerUser();
                            });
                        } else if (calloResponse.getStatus() != null && calloResponse.getStatus().equals(CalloResponse.responseStatus.REMOVE_DEVICE)) {
                            // The server's reason is shown when present and non-empty, otherwise
                            // the built-in remove-device string.
                            logManager.logsForDebugging("DashBoardActivity::","response status = remove device");
                            Branch.getInstance().userCompletedAction("Device_Removed");
                            FirebaseAnalytics.getInstance(HomeDashBoardActivity.this).logEvent("Device_Removed",null);
                            if (!isFinishing()) {
                                String message ="";
                                if(jsonObject.has("reason")){
                                    message = jsonObject.get("reason").getAsString();
                                    if(message == null || message.isEmpty()){
                                        message = MyAppContext.getInstance().getResources().getString(R.string.device_remove);
                                    }
                                }else{
                                    message = MyAppContext.getInstance().getResources().getString(R.string.device_remove);
                                }
                                CalloApp.showRemoveDeviceDialog(message, HomeDashBoardActivity.this);
                            }
                        } else if (calloResponse.getStatus() != null && calloResponse.getStatus().equals(CalloResponse.responseStatus.FORCE_UPDATE)) {
                            // Only the reason is stored in this branch; no dialog is opened here.
                            logManager.logsForDebugging("DashBoardActivity::","response status = FORCE UPDATE");
                            Branch.getInstance().userCompletedAction("Force_Update");
                            FirebaseAnalytics.getInstance(HomeDashBoardActivity.this).logEvent("Device_Removed",null);
                            if(jsonObject.has("reason")){

                                forceUpdatereason = jsonObject.get("reason").getAsString();
                                if(forceUpdatereason.isEmpty()){
                                    forceUpdatereason = getString(R.string.force_update_message);
                                }
                            }

                        } else {
                            // Any other status shows the generic error toast and logs a failure
                            // event.
                            if (!isFinishing()) {
                                Branch.getInstance().userCompletedAction("App_Data_Failed");
                                FirebaseAnalytics.getInstance(HomeDashBoardActivity.this).logEvent("App_Data_Failed",null);
                                Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (Exception e) {
                        // Exceptions are printed and dropped, so a failure while handling the
                        // response leaves the screen as it was.
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    // Outer catch covering parsing and the version check.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failures take the same path as a failed status, with the exception
                // message appended to the event names.
                Branch.getInstance().userCompletedAction("App_Data_Failed_"+t.getMessage());
                FirebaseAnalytics.getInstance(HomeDashBoardActivity.this).logEvent("App_Data_Failed_"+t.getMessage(),null);
                onAppDataResponse(false);
                dismissProgressDialog();
            }
        });
    }

    /**
     * With cached data the refresh runs quietly: the loader flag is cleared, the request is sent
     * and the lists are reloaded from the database straight away. With no cached data a blocking
     * spinner is shown while online, or a toast and the retry screen when offline. Must run after
     * initData, since it reads both list sizes.
     */
    public void checkAndUpdateAppData() {
        if (voiceList.size() > 0 || backgroundList.size() > 0) {
            showLoader =false;
            fetchAppData();
            logManager.logsForDebugging("DashBoardActivity::","checkAndUpdateAppData() voiceList"+voiceList.size()+ "& background list-"+ backgroundList.size());
            reloadListUI(); // this force loading of voice list
            refreshData();
        } else {
            if (CallOBaseUtils.isInternetOn()) {
                progressDialog = new ProgressDialog(this, R.style.CustomDialogStyle);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                if (!isFinishing()) {
                    progressDialog.show();
                }
                fetchAppData();
            } else {
                if (!isFinishing()) {
                    Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
                            .show();
                }
                showReloadDashboard();
                logManager.logsForDebugging("DashBoardActivity::","Loading App Data");
            }
        }
    }

    /**
     * Runs on the UI thread so callers on any thread can use it.
     */
    public void reloadListUI() {
        runOnUiThread(new Runnable() {
            public void run() {
                logManager.logsForDebugging("DashBoardActivity::","Reload UI");
                // Without a gift-minutes value, a gift message on its own is shown as a plain
                // dismiss alert.
                if(CalloApp.getGiftMins()==null){
                    if(CalloApp.getGiftMinutesMessage()!=null && !CalloApp.getGiftMinutesMessage().isEmpty()) {
                        if(!isFinishing()) {
                            CallOBaseUtils calloBaseUtils = new CallOBaseUtils();
                            calloBaseUtils.showCustomAlert(HomeDashBoardActivity.this, CalloApp.getGiftMinutesMessage(), "dismiss");
                        }
                    }

                }
                // A stored value that is empty or the text null leaves the spotlight label as it
                // was.
                String bottomSpotlightTxt = new AppSharedPreferences(HomeDashBoardActivity.this).getValueForKey(HomeDashBoardActivity.this,"spotlightName");
                TextView bottomSpotlightView = findViewById(R.id.bottom_spotlight_txt);
                if(bottomSpotlightTxt != null && !bottomSpotlightTxt.isEmpty() && !bottomSpotlightTxt.equalsIgnoreCase("null")){
                    bottomSpotlightView.setText(bottomSpotlightTxt);
                }
                // Closes the blocking spinner from checkAndUpdateAppData if it is still open.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                setNavigationHeader();
                checkNavigationDrawerItems();
                updateReferearn();
            }
        });
    }


    /**
     * Registers the user account whenever a calling code is stored, then shows the number for
     * registered or subscribed users, or the guest label for everyone else.
     */
    private void setNavigationHeader() {

        if((AppSharedPreferences.getInstance().getCallingCode() != null) && !AppSharedPreferences.getInstance().getCallingCode().equalsIgnoreCase("")) {
            runOnUiThread(() -> {
                CalloUserAccountConfiguration configuration = new CalloUserAccountConfiguration(this);
                configuration.registerUser();
            });
        }

        // The number is shown as code-number, so calling code 44 and number 7700 give 44-7700;
        // without a stored calling code the user manager's country code is used instead. A null
        // number leaves the label unchanged.
        if ((MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.REGISTERED) || (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.SUBSCRIBED)) {
            if (MagiccallUserManager.getInstance().getUserMsisdn() != null) {
                String msisdn = null;
                if((AppSharedPreferences.getInstance().getCallingCode() != null) && !AppSharedPreferences.getInstance().getCallingCode().equalsIgnoreCase("")) {
                    msisdn = AppSharedPreferences.getInstance().getCallingCode()+"-"+MagiccallUserManager.getInstance().getUserMsisdn();
                }else{
                    msisdn = MagiccallUserManager.getInstance().getCountryCode()+"-"+MagiccallUserManager.getInstance().getUserMsisdn();
                }
                navHeader_userNo.setVisibility(View.VISIBLE);
                navHeader_userNo.setText(msisdn);
            }

        } else {
            navHeader_userNo.setVisibility(View.VISIBLE);
            navHeader_userNo.setText(R.string.guest);
        }
    }

    /**
     * Rebuilds the drawer list from scratch on each call: optional refer-and-earn, FAQ, optional
     * share, optional coupons, then about. The share entry uses the server share model's title
     * when one exists.
     */
    public void checkNavigationDrawerItems() {
        // Show/Hide MobiBattle
        if (AppSharedPreferences.getInstance().getMobibattleRefer()) {
            mViewFlipper.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the banner's space in the header.
            mViewFlipper.setVisibility(View.INVISIBLE);
        }
        ArrayList<DrawerItem> items = new ArrayList<DrawerItem>();
        if(AppSharedPreferences.getInstance().showRefernEarn()){
            items.add(new DrawerItem(getResources().getString(R.string.referearn), R.drawable.ic_referdrawer));
        }
        items.add(new DrawerItem(getResources().getString(R.string.faq), R.drawable.ic_feedback));
        if(AppSharedPreferences.getInstance().showInviteUser()){
            if(MagiccallUserManager.getInstance().getMagicCallShareModel()==null){
                items.add(new DrawerItem(getResources().getString(R.string.share), R.drawable.ic_share));
            }else {
                items.add(new DrawerItem(MagiccallUserManager.getInstance().getMagicCallShareModel().getShareTitle(), R.drawable.ic_share));
            }
        }
        if (AppSharedPreferences.getInstance().getBoolValueForKey(this, "show_coupon")) {
            items.add(new DrawerItem(getResources().getString(R.string.coupons), R.drawable.ic_coupons));
        }
        items.add(new DrawerItem(getResources().getString(R.string.aboutus), R.drawable.ic_faq));
        NavDrawerListAdapter adapter = new NavDrawerListAdapter(HomeDashBoardActivity.this, R.layout.nav_drawer_row_item, items);
        mNavList.setAdapter(adapter);
    }

    public void hideLoader() {
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Hides the retry layout if it is showing, then shows a new cancelable, centred spinner that
     * the back key can dismiss but outside taps cannot.
     */
    private void showLoader() {

        if(findViewById(R.id.reloaddashboardlayout).isShown())
        {
            findViewById(R.id.reloaddashboardlayout).setVisibility(View.GONE);
        }
        dialog = new ProgressDialog(HomeDashBoardActivity.this, R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        // Back dismisses the loader without stopping the request; the response still arrives and
        // is handled.
        dialog.setOnCancelListener(dialog -> {
            logManager.logsForDebugging("DashBoardActivity::","Cancel Dialog");
            dialog.dismiss();
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public void hideReloadDashboard() {
        findViewById(R.id.reloaddashboardlayout).setVisibility(View.GONE);
        findViewById(R.id.home_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Resets the consumed flags on a fresh launch with extras and on every new intent, then routes
     * the intent's extras: click_action first, alert_type only when click_action is absent.
     * Buy-credit and offer alerts act once per intent because their consumed flag is set before
     * navigating, so later onResume calls that pass the same intent do nothing.
     */
    private void checkNotificationIntent(Intent notificationIntent, String from) {
        logManager.logsForDebugging("DashBoardActivity::","checkNotificationIntent : ");
        // onResume passes from as onResume, so it never resets the flags and cannot repeat a
        // consumed alert.
        if(from.contentEquals("onCreate")){
            if(getIntent() != null && getIntent().getExtras() != null){
                AppSharedPreferences.getInstance().setIsSubscriptionNotifConsumed(HomeDashBoardActivity.this, false);
                AppSharedPreferences.getInstance().setIsOffersNotifConsumed(HomeDashBoardActivity.this, false);
            }
        } else if (from.contentEquals("onNewIntent")){
            AppSharedPreferences.getInstance().setIsSubscriptionNotifConsumed(HomeDashBoardActivity.this, false);
            AppSharedPreferences.getInstance().setIsOffersNotifConsumed(HomeDashBoardActivity.this, false);
        }
        if (notificationIntent != null) {
            Bundle extras = notificationIntent.getExtras();
            if (extras != null) {
                String click_action = extras.getString("click_action");
                if (click_action != null) {
                    logManager.logsForDebugging("DashBoardActivity::","checkNotificationIntent : consuming click_action");
                    if(click_action.contentEquals("update")){
                    } else if(click_action.contentEquals("deactivate")){
                        if(!isFinishing()) {
                            CallOBaseUtils calloBaseUtils = new CallOBaseUtils();
                            calloBaseUtils.showCustomAlertDialog(getResources().getString(R.string.device_remove), HomeDashBoardActivity.this);
                        }
                    }
                }else {
                    logManager.logsForDebugging("DashBoardActivity::","checkNotificationIntent : click_action = null");
                    // alert_type is read only when click_action is absent.
                    String alert_Type = extras.getString("alert_type");
                    if(alert_Type != null){
                        logManager.logsForDebugging("DashBoardActivity::","checkNotificationIntent : consuming alert_type");
                        String type = extras.getString("alert_type");
                        logManager.logsForDebugging("DashBoardActivity::","checkNotificationIntent2 : alert_type = "+type);
                        if(type.contentEquals("update")){
                        }else if(type.contentEquals("buycredit") || type.contentEquals("buycredit_f") || type.contentEquals("buycredit_w") || type.contentEquals("buycredit_w_f")){
                            // All four buy-credit variants lead to the subscription screen, once
                            // per consumed flag.
                            if(!AppSharedPreferences.getInstance().getIsIsSubscriptionNotifConsumed(HomeDashBoardActivity.this)){
                                AppSharedPreferences.getInstance().setIsSubscriptionNotifConsumed(HomeDashBoardActivity.this, true);
                                goToSubscription();
                            }

                        }else if(type.contentEquals("offer")){
                            // Offers open the coupons screen once per consumed flag.
                            if(!AppSharedPreferences.getInstance().getIsOffersNotifConsumed(HomeDashBoardActivity.this)){
                                AppSharedPreferences.getInstance().setIsOffersNotifConsumed(HomeDashBoardActivity.this, true);
                                goToCoupons();
                            }
                        }else if(type.contentEquals("incent_app")){
                                // Unlike buycredit, incent_app has no consumed flag; its extra is
                                // removed so the same intent opens subscription only once.
                                notificationIntent.removeExtra("alert_type");
                                goToSubscription();
                        }else if(type.contentEquals("avatar")){
                            // The avatar alert opens avatar creation only when that feature flag
                            // is stored as on.
                            if(AppSharedPreferences.getInstance().getBoolValueForKey(this, "showCreateAvatar")){
                                goToCreateAvatar();
                            }

                        }else if(type.contentEquals("deactivate")){
                            // A deactivate alert shows the remove-device message as a dialog.
                            if(!isFinishing()) {
                                CallOBaseUtils calloBaseUtils = new CallOBaseUtils();
                                calloBaseUtils.showCustomAlertDialog(getResources().getString(R.string.device_remove), HomeDashBoardActivity.this);
                            }
                        }
                    }else {
                        logManager.logsForDebugging("DashBoardActivity::","checkNotificationIntent : alert_type = null");
                    }
                }

            } else{
                logManager.logsForDebugging("DashBoardActivity::","checkNotificationIntent : extras = null");
            }
        }else {
            logManager.logsForDebugging("DashBoardActivity::","checkNotificationIntent : intent = null");
        }
    }

    private void goToCreateAvatar() {
         Intent intent = new Intent(this, CreateAvatarActivity.class);
        startActivity(intent);
    }

    /**
     * Returns true when an alert was shown for the stored call message: the remove-device dialog
     * for a deactivate action, otherwise a custom alert with the message and its action. A missing
     * message, a missing action or a finishing activity gives false.
     */
    private boolean showUserAlert() {
         if (CalloApp.getCallMessage() != null) {
             Message userActionMessage = CalloApp.getCallMessage();
            logManager.logsForDebugging("DashBoardActivity::", "1 message data null1");
            logManager.logsForDebugging("DashBoardActivity::", "2 message data null 2");
            if (userActionMessage.getUserAction() != null) {
                logManager.logsForDebugging("DashBoardActivity::", "3 message data null 3");
                CalloApp.setCallMessage(userActionMessage);
                if (!isFinishing()) {
                    logManager.logsForDebugging("DashBoardActivity::", "3 message data null 3" + userActionMessage);
                    if (userActionMessage.getUserAction().equalsIgnoreCase("deactivate")) {
                        CalloApp.showRemoveDeviceDialog(MyAppContext.getInstance().getResources().getString(R.string.device_remove), this);
                    } else {

                        if (!isFinishing()) {

                            CallOBaseUtils callOBaseUtils = new CallOBaseUtils();
                            callOBaseUtils.showCustomAlert(this, userActionMessage.getUserMessage(), userActionMessage.getUserAction());
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Closes the drawer and cancels pending HTTP requests before leaving; offline, only a toast is
     * shown.
     */
    public void goToSubscription() {
        closeDrawer();
             // Requests are cancelled before the connection check, so they are dropped even when
             // the subscription screen does not open.
             if (OkHttpUtils.getHttpClientInstance() != null) {
             OkHttpUtils.cancelAllRequests();//Cancel pending requests;
        } else {
            logManager.logsForDebugging("DashBoardActivity::", "getHttpClientInstance returns null");
        }
        if ( CallOBaseUtils.isInternetOn()) {
            Intent intent = new Intent(this, RechargeActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void goToCoupons() {
        Intent intent = new Intent(this, CouponActivity.class);
        startActivity(intent);
    }

    /**
     * Returns true after showing the trending popup, false when the conditions do not hold.
     */
    public boolean checkandShowTrendingPopUp() {
        CalloTrendingData trending = CalloTrendingData.getInstance();

        // A newer version must be pending, no trending popup visible and at least one item
        // present. Pending 3, current 2, count 1 and not visible passes; marking it visible before
        // showing stops a second call from opening another.
        if (trending.getPending_version() > trending.getCurrent_version() && !trending.isTrendingItemVisible() && trending.getTrendingItemCount()>0) {
            CalloDemoPopUpDialog  dialogTrending= new CalloDemoPopUpDialog (this);
            demoPopUpDialog = dialogTrending;
            trending.setTrendingItemVisible(true);
            dialogTrending.setCancelable(false);
            dialogTrending.show();
            return true;
        }
        return false;

    }
    /**
     * Opens the recording popup for the stored recordings, shows the badge on the recordings icon,
     * then clears the stored model so the same recording is not offered again.
     */
    private void showLastCallRecordingAlert() {
        logManager.logsForDebugging("DashBoardActivity::", "showLastCallRecordingAlert test 0"+CalloCallRecordingFinish.getInstance().getRecordingModel());
        if ( CalloCallRecordingFinish.getInstance().getRecordingModel() != null) {
            if (!CalloCallRecordingFinish.getInstance().getRecordingModel().isEmpty()) {
                logManager.logsForDebugging("DashBoardActivity::", "showLastCallRecordingAlert test 1"+CalloCallRecordingFinish.getInstance().getRecordingModel().get(0));
                // Must be set before the dialog is built, because the dialog's onCreate reads it
                // to choose the recording layout.
                isRecordingPopUp = true;
                recordingPopUp = new CalloDemoPopUpDialog(this, CalloCallRecordingFinish.getInstance().getRecordingModel());
                recordingPopUp.setCancelable(false);
                recordingPopUp.show();
                rec_badge.setVisibility(View.VISIBLE);

                // Cleared after the popup has taken its own reference to the first recording.
                CalloCallRecordingFinish.getInstance().setRecordingModel(null);
            }
        }

    }
    /**
     * Returns true when both a gift-minutes value and a non-empty message exist, even if the
     * dialog was already shown once. A message without minutes shows a plain alert but returns
     * false, so callers go on to their next dialog.
     */
    public boolean checkFreeMins() {
        if (CalloApp.getGiftMins() != null) {
            if (CalloApp.getGiftMinutesMessage() != null && !CalloApp.getGiftMinutesMessage().isEmpty()) {

                showFreeminsAlert(CalloApp.getGiftMins());
                return true;
            } else return false;

        } else {
            if (CalloApp.getGiftMinutesMessage() != null && !CalloApp.getGiftMinutesMessage().isEmpty() && !isFinishing())

                new CallOBaseUtils().showCustomAlert(this, CalloApp.getGiftMinutesMessage(), "dismiss");
        }
        return false;
    }

    /**
     * The new intent is routed directly; getIntent still returns the launch intent because
     * setIntent is not called, so onResume keeps checking the original one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
         logManager.logsForDebugging("DashBoardActivity::", "onNewIntent : " );
        checkNotificationIntent(intent,"onNewIntent");
    }
    /**
     * Logs the popup event every time, but shows the dialog only while the static shown-flag is
     * still false.
     */
    private void showFreeminsAlert(String mins) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("Free_Minutes_Popup_Opens", null);

        Branch branch = Branch.getInstance();
        branch.userCompletedAction("Free_Minutes_Popup_Opens");
        myListener = new MagicCallCustomDialog.myOnClickListener() {
            @Override
            public void onButtonClick() {
                checkandShowTrendingPopUp();
            }

        };

        MagicCallCustomDialog magicCallDialog = new MagicCallCustomDialog(this, myListener, mins);
        // The flag is set only after showing, so the dialog appears once while the flag stays set.
        if (!CalloApp.isFreeCreditsDialogShown) {
            magicCallDialog.show();
            CalloApp.isFreeCreditsDialogShown = true;
        }
    }

    /**
     * Routes most taps to onClick; the privacy, terms and contact texts get their own lambdas.
     */
    private void setUiClickListeners() {
        ui_testSoundLayout.setOnClickListener(this);
        uiGif_echoTest.setOnClickListener(this);
        uiImg_bottomViewClose.setOnClickListener(this);
        uiImg_recVideobutton.setOnClickListener(this);
        findViewById(R.id.close_warning).setOnClickListener(this);

        ui_tvcontactus.setOnClickListener(this);
        findViewById(R.id.activity_homeImg_menu).setOnClickListener(this);
        findViewById(R.id.activity_homeImg_recording).setOnClickListener(this);
        findViewById(R.id.activity_homeImg_recharge).setOnClickListener(this);
        findViewById(R.id.creditsLayoutbottom).setOnClickListener(this);
        findViewById(R.id.trending_layout).setOnClickListener(this);
        findViewById(R.id.recordingLayout).setOnClickListener(this);
        findViewById(R.id.activity_homeImg_trending).setOnClickListener(this);
        uiTv_privacypolicy.setOnClickListener(view -> openprivacypolicy_activity());
        uiTv_termcondition.setOnClickListener(view -> {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("TNC_Opened", null);

            Branch branch = Branch.getInstance();
            branch.userCompletedAction("TNC_Opened");
            opentnc_activity();

        });
        // This lambda replaces the onClick listener set on the same view at the top, so contact-us
        // taps never reach onClick.
        ui_tvcontactus.setOnClickListener(view -> {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("Contact_us_click", null);
            Branch branch = Branch.getInstance();
            branch.userCompletedAction("Contact_us_click");
            closeDrawer();
            Intent intent = new Intent(this, QueryActivity.class);
            startActivity(intent);
        });


    }


    /**
     * Toggles the drawer. Opening hides the bottom sheet first and logs the drawer event; closing
     * does neither.
     */
    private void validateDrawer() {
        if (!mDrawerLayout.isDrawerOpen(uiNv_navigation)) {
           hideBottomCallerView(false);
            Bundle mFirebaseParams = new Bundle();
            mFirebaseParams.putString(FirebaseAnalytics.Param.ITEM_ID, "Left Drawer");
            mFirebaseParams.putString(FirebaseAnalytics.Param.ITEM_NAME, "Drawer Opened");
            mFirebaseParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Drawer_Menu");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("Drawer_Menu", mFirebaseParams);

            mDrawerLayout.openDrawer(uiNv_navigation);
        } else {
            mDrawerLayout.closeDrawer(uiNv_navigation);
        }
    }

    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }


    /**
     * Tab 0 holds voices and tab 1 backgrounds, matching selectedTab's values.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new DashBoardVoiceFragment(), getResources().getString(R.string.voices_title));
        adapter.addFrag(new DashBoardBackgroundFragment(), getResources().getString(R.string.background_title));
        viewPager.setAdapter(adapter);

        // A 2 by 1 px gray divider is drawn between tabs only when the tab strip's first child is
        // a LinearLayout.
        View root = uiTl_tab.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.colordividergray));
            drawable.setSize(2, 1);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }
    }

    /**
     * Integer arithmetic truncates, so a 2340 px high screen gives a height of 1638 px.
     */
    private void setDisplayMetrics() {
        DisplayMetrics size = getResources().getDisplayMetrics();
        int screenHeight = size.heightPixels;
        int screenWidth = size.widthPixels;
        int updatedWidth = (screenWidth * 20) / 100;
        height = (screenHeight * 70) / 100;
          logManager.logsForDebugging("DashBoardActivity::", "width:" + updatedWidth + "-- height:" + height);
    }

    /**
     * Looks up the views, shows or hides optional features from stored flags, and sizes the bottom
     * sheet with the height computed before.
     */
    private void uiInitialize() {
        mDrawerLayout =  findViewById(R.id.activity_homeDl_drawer);
        uiNv_navigation =  findViewById(R.id.nav_view);
        mNavList = findViewById(R.id.list_menu_items);
        mCoordinatorLayout = findViewById(R.id.refer_coordinatorLayout);
        View navigationHeader = findViewById(R.id.nav_layout);
        uiImg_recVideobutton=findViewById(R.id.rec_video_button);
        if (AppSharedPreferences.getInstance().getBoolValueForKey(this,"enableVideoFeature")) {
            uiImg_recVideobutton.setVisibility(View.VISIBLE);
        } else {
            uiImg_recVideobutton.setVisibility(View.GONE);
        }
           ui_testSoundLayout =  findViewById(R.id.testSoundLayout);
             ui_callLayout =   findViewById(R.id.callLayout);
          uiTl_tab = findViewById(R.id.activity_homeTl_tab);
        uiVp_viewPager =  findViewById(R.id.activity_homeVp_viewPager);
        TextView userName = navigationHeader.findViewById(R.id.user_name);
        navHeader_userNo = navigationHeader.findViewById(R.id.user_no);
        userName.setText(getResources().getString(R.string.app_name));
        mViewFlipper = navigationHeader.findViewById(R.id.flipperid);
        // The drawer list is built here already, from whatever flags are stored, before any server
        // data arrives.
        checkNavigationDrawerItems();
           uiImg_bottomViewClose = findViewById(R.id.activity_homeImg_closeView);
           uiRl_bottomView =
                findViewById(R.id.activity_homeDashBoardBottomRelLay_bottomCallerView);
        // Bottom caller view
        uiImg_callerFadedImg = findViewById(R.id.activity_homeDashBoardBottomImg_fadedImg);
        uiImg_testCall = findViewById(R.id.activity_homeDashBoardBottomImg_testCall);
        uiTv_callerTest = findViewById(R.id.activity_homeDashBoardBottomTv_testCall);
        uiGif_echoTest = findViewById(R.id.activity_homeDashBoardBottomGig_test);
        uiImg_call = findViewById(R.id.activity_homeDashBoardBottomImg_callOnNum);
        uiTv_callerCall = findViewById(R.id.activity_homeDashBoardBottomTv_callOnNum);
        selectedIcon = findViewById(R.id.activity_homeDashBoardBottomImg_soundImage);
        selectedIconText = findViewById(R.id.activity_homeDashBoardBottomTv_soundName);
        TextView systemStatusAlertMsg = findViewById(R.id.tv_systemStatusAlert);

        uiTv_privacypolicy = findViewById(R.id.drawer_ppolicy);
        uiTv_termcondition = findViewById(R.id.drawer_tnc);
        ui_tvcontactus  = findViewById(R.id.tv_contactus);
        ui_tvcontactus.setMovementMethod(LinkMovementMethod.getInstance());

        voiceRecordingContainer = findViewById(R.id.voice_recording_container);
        topSpacing1 = findViewById(R.id.top_spacing1);
        topSpacing2 =  findViewById(R.id.top_spacing2);
        if (AppSharedPreferences.getInstance().showRefernEarn()) {
            showCustomViewSnackbar();
          }
        if(AppSharedPreferences.getInstance().getBoolValueForKey(this,"showSystemStatusAlert"))
        {
            findViewById(R.id.status_alert_layout).setVisibility(View.VISIBLE);
        }
        else{
            findViewById(R.id.status_alert_layout).setVisibility(View.GONE);
        }
        if(AppSharedPreferences.getInstance().getValueForKey(this,"systemStatusAlertMsg")!=null && !AppSharedPreferences.getInstance().getValueForKey(this,"systemStatusAlertMsg").isEmpty())
         {
             systemStatusAlertMsg.setText(AppSharedPreferences.getInstance().getValueForKey(this,"systemStatusAlertMsg"));
         }
        rec_badge = findViewById(R.id.recBadge);
        versionTextView =  findViewById(R.id.version_textview);
        // The sheet is pinned to the bottom edge at the precomputed height, so setDisplayMetrics
        // must run before this method.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        uiRl_bottomView.setLayoutParams(params);
        pBottomProgressbar = findViewById(R.id.activity_homeDashBoardBottomPg_progress);

        setNavigationHeader();

        mViewFlipper.setOnClickListener(view -> {

            Branch branch = Branch.getInstance();
            branch.userCompletedAction("Mobibattle_banner_Click");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("Mobibattle_banner_Click", null);
            openMobibattleReferralFragment();
        });
        Typeface titleTypeface = Typeface.createFromAsset(getAssets(), "fonts/PoetsenOne_Regular.ttf");
        AutofitTextView txt = findViewById(R.id.apptitle);
        txt.setTypeface(titleTypeface, Typeface.ITALIC);
        // The listener only records the tab and logs an event; switching tabs does not reload
        // either list.
        uiTl_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                logManager.logsForDebugging("HomeDas:::", "onTabSelected()-" + tab.getPosition());
                selectedTab = tab.getPosition();
                if (selectedTab==1) {
                    Branch branch = Branch.getInstance();
                    branch.userCompletedAction("Background_Tab_selected");
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);
                    mFirebaseAnalytics.logEvent("Background_Tab_selected", null);
                } else {
                    Branch branch = Branch.getInstance();
                    branch.userCompletedAction("Voice_Tab_selected");
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);
                    mFirebaseAnalytics.logEvent("Voice_Tab_selected", null);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        voiceMessage=findViewById(R.id.activity_homeDashBoardBottomImg_voiceMessage);
        voiceMessage.setOnClickListener(this);
        textToSpeech =  findViewById(R.id.activity_homeDashBoardBottomImg_textToSpeech);


    }

    /**
     * Shows a new referral snackbar each time the flag is on, and reloadListUI calls this on every
     * reload.
     */
    private void updateReferearn() {
        if (AppSharedPreferences.getInstance().showRefernEarn()) {
            showCustomViewSnackbar();
        }
    }

    /**
     * Runs 30 ms later through the pager's message queue, then dims every child except the one at
     * position and updates the label and selection for that one.
     */
    public void updateIcons(final int position) {
        pager.postDelayed(() -> {
            if (pager != null) {
                // Position is used as a child index, so the dimming follows child order; nothing
                // happens when that child does not exist.
                if (pager.getChildAt(position) != null) {
                    for (int i = 0; i < pager.getChildCount(); i++) {
                        if (position != i) {
                            pager.getChildAt(i).setAlpha(0.5f);
                        } else {

                            pager.getChildAt(position).setAlpha(1.0f);
                            // Voice mode prefers the description, falling back to the voice name
                            // when the description is null, empty or the text null.
                            if (callType.equalsIgnoreCase("voice")) {
                                if (voiceListwithoutAvtar.get(position) != null && voiceListwithoutAvtar.get(position).getDescription() != null && !voiceListwithoutAvtar.get(position).getDescription().isEmpty() && !voiceListwithoutAvtar.get(position).getDescription().equalsIgnoreCase("null") && !voiceListwithoutAvtar.get(position).getDescription().equalsIgnoreCase("")) {
                                    selectedIconText.setText(voiceListwithoutAvtar.get(position).getDescription());
                                } else {
                                    selectedIconText.setText(voiceListwithoutAvtar.get(position).getVoice_name());
                                }
                                // Avatar voices get their code recomputed from their stored
                                // frequency before they become the selection.
                                if (voiceListwithoutAvtar.get(position).getVoice_type().equalsIgnoreCase("avatar")) {
                                    if (AppSharedPreferences.getInstance().getValueForKey(this, "avatar_frequency") != null) {
                                        int code = CalloApp.getCode(this, voiceListwithoutAvtar.get(position).getAvatarFrequency());
                                        voiceListwithoutAvtar.get(position).setAvatarCode(String.valueOf(code));
                                    }
                                }
                                selectedVoice = voiceListwithoutAvtar.get(position);
                                logManager.logsForDebugging("DashBoardActivity::", "onPageSelected()-" + selectedVoice.getVoice_type() + "&&" + selectedVoice.getVoice_name());
                                // Sends the chosen voice as DTMF tones to the core on every page
                                // change.
                                sendDTMFs(selectedVoice);
                            } else {
                                // Ambience mode stores the sound in the user manager as the
                                // selection the test and call paths read.
                                MagiccallUserManager.getInstance().setmCalloAmbianceSoundData(backgroundList.get(position));
                                selectedIconText.setText(backgroundList.get(position).getDescription());
                            }
                        }
                    }
                }
            }
        }, 30);
    }

    /**
     * Loads the selected item's image into the sheet icon and rebuilds the pager adapter. A voice
     * with an image switches to voice mode and installs the adapter; an ambience with an image
     * switches to ambience mode. Trick and intro only change the icon, and later checks overwrite
     * the icon, so the ambience image wins when several are set.
     */
    private void setSelectedItem() {
        MagiccallUserManager userManager = MagiccallUserManager.getInstance();
        CalloVoiceData voiceData = userManager.getmCalloVoiceData();
        CalloTricksData trickData = userManager.getmCalloTricksData();
        CalloVoiceIntroData voiceIntrodata = userManager.getmCalloVoiceIntroData();
        CalloAmbianceSoundData ambianceSoundData = userManager.getmCalloAmbianceSoundData();

            /* IF USER SELECTED VOICE DATA */
        if (voiceData != null && voiceData.getVoice_image_url() != null && !voiceData.getVoice_image_url().isEmpty()) {
            Picasso.get().load(voiceData.getVoice_image_url()).placeholder(
                    R.drawable.image_default_profile).into(selectedIcon);
            // The true flag makes the adapter show voices; the ambience branch passes false.
            homeDashBoardAdapter = new HomeDashBoardAdapter(this,
                    voiceListwithoutAvtar, backgroundList, true, pager);
            callType = "voice";
            if (pager != null)
                pager.setAdapter(bottomDemoAdapter);
            setNewBottomAdapter();
            homeDashBoardAdapter.notifyDataSetChanged();
        }

            /* IF USER SELECTED TRICK DATA */
        if (trickData != null && trickData.getTrick_image_url() != null && !trickData.getTrick_image_url().isEmpty()) {
            Picasso.get().load(trickData.getTrick_image_url()).placeholder(
                    R.drawable.image_default_profile).into(selectedIcon);
        }

            /* IF USER SELECTED VOICE_INTRO DATA */
        if (voiceIntrodata != null && voiceIntrodata.getVoiceintro_image_url() != null && !voiceIntrodata.getVoiceintro_image_url().isEmpty()) {
            Picasso.get().load(voiceIntrodata.getVoiceintro_image_url()).placeholder(
                    R.drawable.image_default_profile).into(selectedIcon);
        }

            /* SET BACKGROUND IMAGE IN BOTTOMVIEW */
        if (ambianceSoundData != null && ambianceSoundData.getAmbianceSound_image_url() != null && !ambianceSoundData.getAmbianceSound_image_url().isEmpty()) {
            Picasso.get().load(ambianceSoundData.getAmbianceSound_image_url()).placeholder(
                    R.drawable.image_default_profile).into(selectedIcon);
            // In ambience mode the adapter is only built here, not installed on the pager.
            homeDashBoardAdapter = new HomeDashBoardAdapter(this,
                    voiceListwithoutAvtar, backgroundList, false, pager);
            callType = "ambience";
        }


    }

    /**
     * Points both the coverflow pager and the spinner pager at one adapter and keeps every page
     * alive by setting the offscreen limit to the page count.
     */
    private void setNewBottomAdapter() {
        PagerContainer pagerContainer = findViewById(R.id.activity_homeBottomPc_pageContainer);
        pager = pagerContainer.getViewPager();
        pager.setAdapter(homeDashBoardAdapter);
        pager.setOffscreenPageLimit(homeDashBoardAdapter.getCount());
        ViewPager pagerspinner = findViewById(R.id.activity_homeBottomVp_viewPager);
        pagerspinner.setAdapter(homeDashBoardAdapter);
        pagerspinner.setOffscreenPageLimit(homeDashBoardAdapter.getCount());

        // Unclipped children let neighbouring pages draw outside the centre page's bounds for the
        // coverflow look.
        pager.setClipChildren(false);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last selected page; when scrolling settles the pager is set back to it so it rests
            // on a whole page.
            private int index = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                logManager.logsForDebugging("DashBoardActivity::", "onPageSelected" + index);
                this.index = index;
                mBottomAdapterPosition = index;
                logManager.logsForDebugging("DashBoardActivity::", "mBottomAdapterPosition positon -" + mBottomAdapterPosition);
                updateIcons(index);


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // On idle the pager snaps to the page last reported by onPageSelected.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    pager.setCurrentItem(index);
                }
            }
        });
        pager.setPageTransformer(false, new CoverTransformer(0.3f, 0, 0, 0));
    }

    /**
     * Logs the raw result first; the branches below act on the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logManager.logsForDebugging("DashBoardActivity::", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Each branch acts on the request code; the result code only keeps the registration
        // branches (202, 205) from reopening registration after the user backed out of it.
        if (requestCode == 101) {
            // For request code 101 the header is refreshed, and an open drawer closed, only for
            // trial users who are not subscribed and have a free pack.
            if ((MagiccallUserManager.getInstance().getUserState() != MagiccallUserManager.User_State.SUBSCRIBED) && (CalloAppTrialData.getInstance().isTrialStatus()) && (CalloAppTrialData.getInstance().getmFreePack() != null)) {
                if (mDrawerLayout.isDrawerOpen(uiNv_navigation))
                    mDrawerLayout.closeDrawer(uiNv_navigation);
                setNavigationHeader();
            }
        } else if (requestCode == AppConstants.GET_FB_CREDITS_REQUEST && resultCode != RESULT_CANCELED) {
            // A guest is sent to registration with the pack and the same request code, so a
            // completed registration returns here; a registered user notifies the server of the
            // pack instead.
            logManager.logsForDebugging("DashBoardActivity::", "ActivityResultfb(" + requestCode + "," + resultCode + "," + data);
            MagiccallPack pack = new MagiccallPack();
            pack.setmItemName("facebook");
            if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {

                registerUser(pack, "fromFBCredit");
            } else {
                notifySubscriptionRequest(pack);
            }
        } else if (requestCode == AppConstants.COUPONS_REQUEST && resultCode != RESULT_CANCELED) {

            // A guest registers first under the coupons request code, so a completed registration
            // comes back through this branch and opens the coupon page.
            logManager.logsForDebugging("DashBoardActivity::", "ActivityResultCoupons(" + requestCode + "," + resultCode + "," + data);
            if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {

                //to open registration with flow from coupons
                registerUser();

            } else {

                openCouponsWebPage();
            }
        }

        // The superclass is called last, after every branch has run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets the static dashboard flag before starting registration with the coupons flow.
     */
    public void registerUser() {
        Intent intent = new Intent(this, RegistrationActivity.class);
        intent.putExtra("flow", "fromCoupons");
        MagicCallConstants.FROM_DASHBOARD_SCREEN = true;
        startActivityForResult(intent, AppConstants.COUPONS_REQUEST);
    }

    /**
     * Appends the user id to the stored coupons link with no separator added, so the stored link
     * must end where the id belongs; nothing opens without a usable id.
     */
    public void openCouponsWebPage() {
        String userId = MagiccallUserManager.getInstance().getUser_id();
        if (userId != null && !userId.isEmpty() && !userId.equalsIgnoreCase("null")) {
            String couponsUrl = AppSharedPreferences.getInstance().getValueForKey(this, "couponslink") + userId;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(couponsUrl)));
        }
    }

    /**
     * Posts the pack to the server through an AsyncTask when online and the pack has a name.
     */
    private void notifySubscriptionRequest(MagiccallPack pack) {
        if (CallOBaseUtils.isInternetOn()) {
            if (pack != null && pack.getmItemName() != null) {
                new PostNotifySubscriptionAsyncTask(this, MagiccallUserManager.getInstance().getUser_id(), pack, "test", "", true)
                        .execute();
            }
        } else {
            if (!isFinishing())
                Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the flow name and pack name to registration so it can continue the credit flow.
     */
    private void registerUser(MagiccallPack pack, String flow) {
        Intent intent = new Intent(this, RegistrationActivity.class);
        intent.putExtra("flow", flow);
        intent.putExtra("packName", pack.getmItemName());
        MagicCallConstants.FROM_DASHBOARD_SCREEN = true;
        startActivityForResult(intent, AppConstants.GET_FB_CREDITS_REQUEST);
    }

    /**
     * Maps a position from the voice fragment onto voiceListwithoutAvtar before opening the sheet.
     */
    public void voiceCallerCalled(Object data, int position) {
        if (isAvatarVisible) {
            // positions from the create-avatar item onwards are shifted by one in the voice list
            if (position >= createAvatarPosition) {
                // With createAvatar at index 2, a tap at 5 shows item 4 and a tap at 1 shows item
                // 1. Position 0 passes through unchanged and is also stored as
                // mBottomAdapterPosition.
                if (position != 0) {
                    showBottomCallerView(data, position - 1);
                } else {
                    getInstance().mBottomAdapterPosition = position;
                    showBottomCallerView(data, position);
                }
                // The test icon's listener is attached again after every selection.
                uiImg_testCall.setOnClickListener(this);
            } else {
                showBottomCallerView(data, position);
                uiImg_testCall.setOnClickListener(this);


            }
        } else {
            showBottomCallerView(data, position);
            uiImg_testCall.setOnClickListener(this);
        }
    }

    /**
     * Background positions need no shift, since backgroundList has no createAvatar row.
     */
    public void backgroundCallerCalled(Object data, int position) {

        showBottomCallerView(data, position);
        uiImg_testCall.setOnClickListener(this);
    }

    /**
     * Switches the sheet into test mode: the call button loses its listener, the test label reads
     * stop and the spinner shows until playback starts or the echo call connects.
     */
    private void callerStartTestCall() {
        ui_callLayout.setOnClickListener(null);
        uiImg_testCall.setImageResource(R.drawable.ic_teststop);
        uiTv_callerTest.setText(getResources().getString(R.string.stop));
        uiImg_call.setVisibility(View.GONE);
        uiTv_callerCall.setVisibility(View.INVISIBLE);
        uiGif_echoTest.setVisibility(View.GONE);
        pBottomProgressbar.setVisibility(View.VISIBLE);
        isCallerTestCall = false;
        uiGif_echoTest.setImageResource(R.drawable.waves);
        // Only voices dial an echo call here; an ambience preview is started by the caller through
        // initMediaPlayer.
        if (CalloApp.isVoiceSelected()) {
            startEcho();
        }
    }

    /**
     * Gives the call button its listener back, ends any echo call and restores the idle sheet.
     */
    private void callerStopTestCall() {
        ui_callLayout.setOnClickListener(this);
        isCallerTestCall = true;
        stopEcho();
        setEcho(false);
        resetCallerView();
    }

    /**
     * Opens the sheet for a voice or an ambience and records the choice in the user manager and
     * CalloApp.
     */
    private void showBottomCallerView(Object data, int position) {
        ui_testSoundLayout.setOnClickListener(this);
        ui_callLayout.setOnClickListener(this);
        // While the sheet is open, the top bar and bottom shortcut buttons lose their listeners;
        // hideBottomCallerView gives them back.
        findViewById(R.id.activity_homeImg_recharge).setOnClickListener(null);
        findViewById(R.id.activity_homeImg_trending).setOnClickListener(null);
        findViewById(R.id.activity_homeImg_recording).setOnClickListener(null);
        findViewById(R.id.creditsLayoutbottom).setOnClickListener(null);
        findViewById(R.id.trending_layout).setOnClickListener(null);
        findViewById(R.id.recordingLayout).setOnClickListener(null);
        String item_name = "", item_url = "", item_img_url = "";
        // setSelectedItem runs first because it creates pager, which is used on the next lines.
        if (data instanceof CalloVoiceData) {
            setSelectedItem();
            voiceRecordingContainer.setVisibility(View.GONE);
            topSpacing1.setVisibility(View.GONE);
            topSpacing2.setVisibility(View.GONE);
            pager.setCurrentItem(position);
            updateIcons(position);
            findViewById(R.id.bottompager_layout).setVisibility(View.VISIBLE);


            findViewById(R.id.activity_homeDashBoardBottomImg_soundImage).setVisibility(View.GONE);
            // Indexes voiceListwithoutAvtar, so callers must pass a position already shifted past
            // the createAvatar row.
            selectedVoice = voiceListwithoutAvtar.get(position);
            MagiccallUserManager.getInstance().setmCalloVoiceData(selectedVoice);
            if (selectedVoice != null) {
                item_name = selectedVoice.getDescription() != null && !selectedVoice.getDescription().isEmpty() ?
                        selectedVoice.getDescription() : selectedVoice.getVoice_name();
                item_url = selectedVoice.getAudioSampleUrl();
                item_img_url = selectedVoice.getVoice_image_url();
            }
            CalloApp.setVoiceSelected(true);
            CalloApp.setBackgroundSelected(false);
            // Marks an echo as requested; onResume and the call button use the flag to end it.
            setEcho(true);
        } else if (data instanceof CalloAmbianceSoundData) {
            // Ambience branch: hides the voice pager and shows the single sound image instead.
            voiceRecordingContainer.setVisibility(View.GONE);
            topSpacing1.setVisibility(View.VISIBLE);
            topSpacing2.setVisibility(View.VISIBLE);
            findViewById(R.id.bottompager_layout).setVisibility(View.GONE);
            findViewById(R.id.activity_homeDashBoardBottomImg_soundImage).setVisibility(View.VISIBLE);
            CalloAmbianceSoundData element = (CalloAmbianceSoundData) data;
            item_name = element.getDescription();
            item_url = element.getAmbianceSound_sound_url();
            item_img_url = element.getAmbianceSound_image_url();
            // An empty voice object replaces any earlier voice, so later voice checks find no name
            // or status.
            MagiccallUserManager.getInstance().setmCalloVoiceData(new CalloVoiceData());
            CalloApp.setBackgroundSelected(true);
            CalloApp.setVoiceSelected(false);
        }

        // Remembered for the test buttons, which stream it or look for its cached copy.
        sampleURL = item_url;
        bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        uiRl_bottomView.setVisibility(View.VISIBLE);
        uiRl_bottomView.setAnimation(bottomUp);
        uiImg_callerFadedImg.setVisibility(View.VISIBLE);
        selectedIconText.setText(item_name);
        // Without an image URL the method returns before loading, leaving the previous icon in
        // place.
        if (item_img_url == null || item_img_url.contentEquals(""))
            return;
        Picasso.get().load(item_img_url).placeholder(R.drawable.image_default_profile).into(selectedIcon);
    }

    /**
     * Gives back the listeners removed by showBottomCallerView, hides the sheet and resets the
     * idle buttons. The slide-down animation is set only when requested; onResume hides without
     * it.
     */
    private void hideBottomCallerView(boolean animate) {
        if (animate) {
            bottomDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
            uiRl_bottomView.setAnimation(bottomDown);
        }
        findViewById(R.id.activity_homeImg_recharge).setOnClickListener(this);
        findViewById(R.id.activity_homeImg_trending).setOnClickListener(this);
        findViewById(R.id.activity_homeImg_recording).setOnClickListener(this);
        findViewById(R.id.trending_layout).setOnClickListener(this);
        findViewById(R.id.recordingLayout).setOnClickListener(this);
        findViewById(R.id.creditsLayoutbottom).setOnClickListener(this);
        uiRl_bottomView.setVisibility(View.GONE);
        uiImg_callerFadedImg.setVisibility(View.GONE);
        // The DTMF-changed flag is reset whenever the sheet closes.
        AppSharedPreferences.getInstance().setBoolValueForKey(this, false, "dtmfChanged");
        resetCallerView();


    }

    /**
     * Restores the idle look of both buttons; isCallerTestCall is left as it is.
     */
    public void resetCallerView() {
        ui_callLayout.setOnClickListener(this);
        uiImg_call.setImageResource(R.drawable.ic_call_popup);
        uiImg_testCall.setImageResource(R.drawable.ic_test);
        pBottomProgressbar.setVisibility(View.GONE);
        uiImg_call.setVisibility(View.VISIBLE);
        uiTv_callerCall.setText(getResources().getString(R.string.call));
        uiTv_callerCall.setVisibility(View.VISIBLE);
        uiTv_callerTest.setText(getResources().getString(R.string.test_bottom));
        uiTv_callerTest.setVisibility(View.VISIBLE);
        uiGif_echoTest.setVisibility(View.GONE);
    }

    /**
     * Replaces every stored selection with an empty object rather than null, so the call and test
     * paths can read fields from them without null checks.
     */
    public void clearAllSelections() {
        logManager.logsForDebugging("DashBoardActivity::", "Clear All sel 1");
        MagiccallUserManager.getInstance().setmCalloVoiceData(new CalloVoiceData());
        MagiccallUserManager.getInstance().setmCalloAmbianceSoundData(new CalloAmbianceSoundData());
        MagiccallUserManager.getInstance().setmCalloVoiceIntroData(new CalloVoiceIntroData());
        MagiccallUserManager.getInstance().setmCalloTrickData(new CalloTricksData());
        CalloApp.setVoiceSelected(false);
        CalloApp.setBackgroundSelected(false);
        isFirstEchoTest = true;
        // Only a playing ambience preview is stopped here.
        if (bgmediaPlayer != null && bgmediaPlayer.isPlaying()) {
            logManager.logsForDebugging("DashBoardActivity::", "check 1-bgmediaplayer stopped");
            stopMedia();
        }
    }

    /**
     * True only when the copy returned by downloadedSound exists on disk.
     */
    public boolean isFilePresent(String fileName) {
        File file = null;
        CallOFileManager callOFileManager = new CallOFileManager();
        callOFileManager.isFileExist(this,fileName, ".MagicCall/Sounds");
        file = downloadedSound(fileName);
        if (file != null) {
            logManager.logsForDebugging("DashBoardActivity::", "file Not Null");

            return file.exists();
        }
        return false;
    }

    /** The downloaded copy of fileName, looked up where the download saves sounds. */
    private File downloadedSound(String fileName) {
        return new CallOFileManager().downloadedSound(this, fileName);
    }

    /**
     * One handler for most buttons, dispatched on view id. For the sheet's test buttons, ambiences
     * play the preview through the shared player and voices start an echo call; a test label
     * containing the stop string is how a running test is detected.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_homeImg_menu) {
            FirebaseAnalytics.getInstance(this).logEvent("Side_Menu_Open", null);
            Branch.getInstance().userCompletedAction("Side_Menu_Open");
            validateDrawer();
        }  else if (id == R.id.callLayout) {
            // Starting a call first ends any echo test still running.
            if (isEcho()) {
                stopEcho();
                setEcho(false);
            }
            String networkclas = new CallOBaseUtils().getNetworkClass(HomeDashBoardActivity.this);
            // Analytics only; if reading the voice name throws, a plain event without the name is
            // logged instead.
            try {
                if (MagiccallUserManager.getInstance() != null && MagiccallUserManager.getInstance().getmCalloVoiceData() != null) {
                    if (MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_name() != null || !MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_name().isEmpty()) {

                        FirebaseAnalytics.getInstance(this).logEvent("Call_From_Bottom_Dialog_" + MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_name(), null);
                        Branch.getInstance().userCompletedAction("Call_From_Bottom_Dialog_" + MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_name());
                    }
                }
            }catch (Exception e){
                FirebaseAnalytics.getInstance(this).logEvent("Call_From_Bottom_Dialog", null);
                Branch.getInstance().userCompletedAction("Call_From_Bottom_Dialog");
            }
            // Unpaid users are blocked from locked voices: a non-empty voice status other than 1
            // shows the stored lock message or the built-in one instead of starting the call.
            if (!AppSharedPreferences.getInstance().getValueForKey(MyAppContext.getInstance(), "isPaidUser").equalsIgnoreCase("1")) {
                stopEcho();
                setEcho(false);
                if ((MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_status() != null && !MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_status().isEmpty()) && !(MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_status()).equalsIgnoreCase("1")) { // selected voice is locked for an unpaid user
                    if (!AppSharedPreferences.getInstance().getValueForKey(HomeDashBoardActivity.this, "locked_voices_alert").equalsIgnoreCase(null) && !this.isFinishing()) {
                        new CallOBaseUtils().showCustomAlert(HomeDashBoardActivity.this, AppSharedPreferences.getInstance().getValueForKey(HomeDashBoardActivity.this, "locked_voices_alert"), null);
                    } else {
                        if (!this.isFinishing()) {
                            new CallOBaseUtils().showCustomAlert(HomeDashBoardActivity.this, getResources().getString(R.string.lock_alert), null);
                        }
                    }
                } else {
                    // A 2G or weak Wi-Fi connection is only logged; the call flow still continues.
                    if ((networkclas.equalsIgnoreCase("2G") || networkclas.equalsIgnoreCase("poor_wifi")) && (!this.isFinishing())) {


                        if (networkclas.equalsIgnoreCase("2G")) {
                            FirebaseAnalytics.getInstance(this).logEvent("Found_2G_low_internet", null);
                        } else if (networkclas.equalsIgnoreCase("poor_wifi")) {
                            FirebaseAnalytics.getInstance(this).logEvent("Found_poor_wifi", null);
                        }
                    }
                    // Runs the permission flow, which opens contacts once all three permissions
                    // are held.
                    startContactsActivity();
                }

            } else {  // User is paid
                if ((networkclas.equalsIgnoreCase("2G") || networkclas.equalsIgnoreCase("poor_wifi")) && (!this.isFinishing())) {


                    if (networkclas.equalsIgnoreCase("2G")) {
                        FirebaseAnalytics.getInstance(this).logEvent("Found_2G_low_internet", null);
                    } else if (networkclas.equalsIgnoreCase("poor_wifi")) {
                        FirebaseAnalytics.getInstance(this).logEvent("Found_poor_wifi", null);
                    }
                }
                startContactsActivity();
            }
        } else if(id == R.id.testSoundLayout){  // test button bottom dialog landing view
            // Test area of the sheet: ambience selections play or stop the preview, voice
            // selections start or stop the echo call.
            Log.v("HomeDas:::","OnClick() testSoundLayout");

            if(CalloApp.isBackgroundSelected()){
                Log.w("HomeDas:::","OnClick() testSoundLayout  -- InternetOn");
                if (MagiccallUserManager.getInstance().getmCalloAmbianceSoundData() != null) {
                    Log.d("HomeDas:::","OnClick() testSoundLayout  -- MagiccallUserManager.getInstance().getmCalloAmbianceSoundData()");
                    if((MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name() != null && !MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name().isEmpty())) {
                        Log.d("HomeDas:::","OnClick() testSoundLayout  -- MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name() != null || !MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name().isEmpty()");

                        FirebaseAnalytics.getInstance(this).logEvent("BG_Test_Click_" + MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name(), null);
                        Branch.getInstance().userCompletedAction("BG_Test_Click_" + MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name());

                    }
                }

                // A label that reads stop means a test is running, so this tap ends it.
                if (uiTv_callerTest.getText() != null && uiTv_callerTest.getText().toString().contains(getResources().getString(R.string.stop))) {
                    stopMedia();
                    callerStopTestCall();
                } else {
                    // Offline, a previously downloaded copy is played from disk, named by the
                    // URL's last path segment; without one only a toast appears.
                    if (!CallOBaseUtils.isInternetOn()) {
                         if (isFilePresent(sampleURL.substring(sampleURL.lastIndexOf('/') + 1))) {
                            initMediaPlayer(downloadedSound(sampleURL.substring(sampleURL.lastIndexOf('/') + 1)).getAbsolutePath());
                            openMediaPlayerView();
                        } else {
                            Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Online, the preview streams straight from its URL.
                        initMediaPlayer(sampleURL);
                        openMediaPlayerView();
                    }
                }

            }else if(CalloApp.isVoiceSelected()){
                // Voices need a connection to start the echo call; stopping works offline.
                if (uiTv_callerTest.getText() != null && uiTv_callerTest.getText().toString().contains(getResources().getString(R.string.stop))) {
                    callerStopTestCall();
                } else {
                    if (CallOBaseUtils.isInternetOn()) {
                        callerStartTestCall();
                    } else {
                        Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }

            }

        }else if(id == R.id.activity_homeDashBoardBottomImg_testCall){  // testCall icon is clcked in bottom dialog of dashboard
            // Same flow as the test area, except stopping an ambience only resets the buttons and
            // keeps isCallerTestCall as it was.
            if (CalloApp.isBackgroundSelected()) {
                if (uiTv_callerTest.getText() != null && uiTv_callerTest.getText().toString().contains(getResources().getString(R.string.stop))) {
                    stopMedia();
                    resetCallerView();
                } else {
                    if (!CallOBaseUtils.isInternetOn()) {
                        if (isFilePresent(sampleURL.substring(sampleURL.lastIndexOf('/')+1))) {
                            initMediaPlayer(downloadedSound(sampleURL.substring(sampleURL.lastIndexOf('/')+1)).getAbsolutePath());
                            openMediaPlayerView();
                        } else {
                            Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        initMediaPlayer(sampleURL);
                        openMediaPlayerView();
                    }
                }
            }
            else if(CalloApp.isVoiceSelected()){
                if (uiTv_callerTest.getText() != null && uiTv_callerTest.getText().toString().contains(getResources().getString(R.string.stop))) {
                    callerStopTestCall();
                } else {
                    if (CallOBaseUtils.isInternetOn()) {
                        callerStartTestCall();
                    } else {
                        Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }else if(id == R.id.activity_homeDashBoardBottomGig_test){ // test text in bottom dialog clicked
            // The waves view stops whatever test is running.
            if(CalloApp.isBackgroundSelected()){
                stopMedia();
            }
            callerStopTestCall();
            stopEcho();
            setEcho(false);
        }else if (id == R.id.activity_homeImg_closeView) { // close icon is clicked in bottom dialog
            // Closing stops everything, hides the sheet with its animation and clears the
            // selection, unlike a plain stop, which keeps the selection.
            if(CalloApp.isBackgroundSelected()){
                stopMedia();
            }
            FirebaseAnalytics.getInstance(this).logEvent("Bottom_Test_View_Close_Click", null);
            Branch.getInstance().userCompletedAction("Bottom_Test_View_Close_Click");
            callerStopTestCall();
            hideBottomCallerView(true);
            clearAllSelections();


        }
        else if (id == R.id.activity_homeImg_recording) {
           // Taps within 1 s of the last debounced tap are ignored; the recharge button uses 1.5
           // s.
           if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                logManager.logsForDebugging("HomeDas:::","SystemClock.elapsedRealtime() - mLastClickTime" + (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            FirebaseAnalytics.getInstance(this).logEvent("Transaction_History_Click", null);
            Branch.getInstance().userCompletedAction("Transaction_History_Click");
            rec_badge.setVisibility(View.GONE);
            if (CallOBaseUtils.isInternetOn()) {
                openRecordings();
            } else {
                Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.activity_homeImg_recharge) {

            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1500) {
                logManager.logsForDebugging("HomeDas:::","SystemClock.elapsedRealtime() - mLastClickTime" + (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            }
            FirebaseAnalytics.getInstance(this).logEvent("Recharge_Click", null);
            Branch.getInstance().userCompletedAction("Recharge_Click");
            mLastClickTime = SystemClock.elapsedRealtime();
            goToSubscription();
        } else if (id == R.id.activity_homeImg_trending) {
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                logManager.logsForDebugging("HomeDas:::","SystemClock.elapsedRealtime() - mLastClickTime" + (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            FirebaseAnalytics.getInstance(this).logEvent("Trendings_Click", null);
            Branch.getInstance().userCompletedAction("Trendings_Click");
            if (CallOBaseUtils.isInternetOn()) {
                // A stored flag picks between the trending videos screen and the game hub.
                if(AppSharedPreferences.getInstance().getBoolValueForKey(HomeDashBoardActivity.this, "showAppTrendings")) {
                    Intent intent = new Intent(HomeDashBoardActivity.this, TrendingVideosActivity.class);
                    startActivity(intent);
                }
                else {
                    FirebaseAnalytics.getInstance(this).logEvent("Trending_Page", null);
                    openGameHub();
                }
            } else {
                Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }


        } else if (id == R.id.recordingLayout) {
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                logManager.logsForDebugging("HomeDas:::","SystemClock.elapsedRealtime() - mLastClickTime" + (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            FirebaseAnalytics.getInstance(this).logEvent("Transaction_History_Page", null);
            rec_badge.setVisibility(View.GONE);
            FirebaseAnalytics.getInstance(this).logEvent("Transaction_History_Click", null);
            Branch.getInstance().userCompletedAction("Transaction_History_Click");
            if (CallOBaseUtils.isInternetOn()) {
                openRecordings();
            } else {
                Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.trending_layout) {
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                logManager.logsForDebugging("HomeDas:::","SystemClock.elapsedRealtime() - mLastClickTime" + (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            FirebaseAnalytics.getInstance(this).logEvent("Trendings_Click", null);
            Branch.getInstance().userCompletedAction("Trendings_Click");
            if (CallOBaseUtils.isInternetOn()) {
                if(AppSharedPreferences.getInstance().getBoolValueForKey(HomeDashBoardActivity.this, "showAppTrendings")) {
                    Intent intent = new Intent(HomeDashBoardActivity.this, TrendingVideosActivity.class);
                    startActivity(intent);
                }
                else {
                    FirebaseAnalytics.getInstance(this).logEvent("Trending_Page", null);
                    openGameHub();
                }
            } else {
                Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.creditsLayoutbottom) {
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                logManager.logsForDebugging("HomeDas:::","SystemClock.elapsedRealtime() - mLastClickTime" + (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            goToSubscription();
        } else if (id == R.id.close_warning) {
            // Dismisses the system status banner for this activity instance only; the stored flag
            // is not changed.
            findViewById(R.id.status_alert_layout).setVisibility(View.GONE);
        } else if (id == R.id.icon_status_close) {
            findViewById(R.id.status_alert_layout).setVisibility(View.GONE);
            // For Video Recording
        } else if (id == R.id.rec_video_button) {
            // Starts the camera, storage and mic chain that ends in the video recorder.
            askForCameraPermissions();
        }
        else if(id == R.id.activity_homeDashBoardBottomImg_voiceMessage) {
            // Opens voice recording with no checks.
            Intent intentVoice = new Intent(HomeDashBoardActivity.this, VoiceRecordingActivity.class);
            startActivity(intentVoice);
        }
    }

    /**
     * Each step asks the helper about one permission and moves on only when it returns true; a
     * false result just logs.
     */
    private void askForCameraPermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(HomeDashBoardActivity.this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_CAMERA)) {
            askForStoragePermissions();
        } else {
            logManager.logsForDebugging("DashBoardActivity::", "askForCameraPermissions denied ");
        }
    }

    private void askForStoragePermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(HomeDashBoardActivity.this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_READ_EXTERNAL_STORAGE)) {
            askForRecordingPermissions();
        } else {
            logManager.logsForDebugging("DashBoardActivity::", "askForStoragePermissions denied ");
        }
    }

    /**
     * Start of a second chain: contacts, then phone, then mic, ending by clearing the recording
     * state and opening contacts.
     */
    private void askForReadContactsPermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(HomeDashBoardActivity.this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_READ_CONTACT)) {
            askForCallPhonePermissions();
        } else {
            logManager.logsForDebugging("DashBoardActivity::", "askForReadContactsPermissions denied ");
        }
    }

    private void askForCallPhonePermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(HomeDashBoardActivity.this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_CALL_PHONE)) {
            askForRecordAudioPermissions();
        } else {
            logManager.logsForDebugging("DashBoardActivity::", "askForCallPhonePermissions denied ");
        }
    }

    private void askForRecordAudioPermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(HomeDashBoardActivity.this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_READ_MIC)) {
            clearRecordingFinishstate();
            openContactsActivity();
        } else {
            logManager.logsForDebugging("DashBoardActivity::", "askForRecordAudioPermissions denied ");
        }
    }

    /**
     * Plain start of the contacts screen; callers check permissions first.
     */
    private void openContactsActivity() {
        Intent intent = new Intent(this, ContactsTabActivity.class);
        startActivity(intent);
    }

    /**
     * Reached only after the two earlier grants in the chain. Granting code 1 here deletes the
     * recording folder and opens the video recorder.
     */
    private void askForRecordingPermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(HomeDashBoardActivity.this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_READ_MIC)) {
            CalloApp.deleteRecordingFolder();
            startActivity(new Intent(this, RecordVideoActivity.class));
        } else {
            logManager.logsForDebugging("DashBoardActivity::", "askForRecordingPermissions denied ");
        }
    }

    /**
     * Clears the stored recording and its listener after starting the history screen, so a later
     * resume finds no recording to offer.
     */
    private void openRecordings() {
        Intent recordActivity = new Intent(this, TransactionHistoryActivity.class);
        startActivity(recordActivity);
        clearRecordingFinishstate();
    }

    private void openGameHub() {
        Intent game = new Intent(HomeDashBoardActivity.this, GameHubActivity.class);

        startActivity(game);
    }

    /**
     * Assigns a new shared ambience player; onResume, stopMedia and clearUserSelection are where
     * earlier players are released.
     */
    private void initMediaPlayer(String sampleURL) {
        bgmediaPlayer = new MediaPlayer();
        bgmediaPlayer.setOnPreparedListener((mp) -> {
            playMedia();
        });

        // Returning false makes the player also call the completion listener, so stopMedia and
        // resetCallerView can run twice; the second stopMedia finds the field null and only logs
        // analytics.
        bgmediaPlayer.setOnErrorListener((mp, what, extra) -> {
            logManager.logsForDebugging("DashBoardActivity::", "on media player error-"+what+"extra--"+extra);
            stopMedia();
            resetCallerView();
            return false;
        });
        bgmediaPlayer.setOnCompletionListener((mp) -> {
            logManager.logsForDebugging("DashBoardActivity::", "on media completed-");
            stopMedia();
            resetCallerView();
        });
        // Plays on the music stream.
        bgmediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // Data source failures are printed; prepareAsync still follows.
            bgmediaPlayer.reset();
            bgmediaPlayer.setDataSource(sampleURL);

        } catch (IOException e) {
            e.printStackTrace();
            bgmediaPlayer.stop();
        }
        // Returns at once; playMedia runs from the prepared listener when the source is ready.
        bgmediaPlayer.prepareAsync();
    }

    /**
     * Logs a stop event with the background sound's name, or the plain event name if reading it
     * throws. It then stops and releases the shared player and clears the reference.
     */
    private void stopMedia(){
        try {
            if (MagiccallUserManager.getInstance() != null && MagiccallUserManager.getInstance().getmCalloAmbianceSoundData() != null) {
                if((MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name() != null || !MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name().isEmpty())) {
                    FirebaseAnalytics.getInstance(this).logEvent("BG_Test_Stop_By_User_" + MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name(), null);
                    Branch.getInstance().userCompletedAction("BG_Test_Stop_By_User_" + MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name());
                }
            }
        }catch (Exception e){
            FirebaseAnalytics.getInstance(this).logEvent("BG_Test_Stop_By_User", null);
            Branch.getInstance().userCompletedAction("BG_Test_Stop_By_User");
        }
        if (bgmediaPlayer != null) {

            // stop runs only while the player is playing; release always runs.
            if (bgmediaPlayer.isPlaying()) {
                logManager.logsForDebugging("DashBoardActivity::", "stop played media called");
                bgmediaPlayer.stop();
            }
            bgmediaPlayer.release();
            logManager.logsForDebugging("DashBoardActivity::", "stop media called");
            // After this, bgmediaPlayer is null until initMediaPlayer builds a new player.
            bgmediaPlayer = null;
        }
    }

    /**
     * Logs the start event with the sound's name when known, then starts the prepared player.
     */
    private void playMedia() {
        if (MagiccallUserManager.getInstance() != null
                && MagiccallUserManager.getInstance().getmCalloAmbianceSoundData() != null) {
            String ambianceName = MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_name();
            if (ambianceName != null && !ambianceName.isEmpty()) {
                FirebaseAnalytics.getInstance(this).logEvent("BG_Test_Start_By_User_" + ambianceName, null);
                Branch.getInstance().userCompletedAction("BG_Test_Start_By_User_" + ambianceName);
            }
        } else {
            FirebaseAnalytics.getInstance(this).logEvent("BG_Test_Start_By_User", null);
            Branch.getInstance().userCompletedAction("BG_Test_Start_By_User");
        }
        // If the player is still not playing after start, the test is stopped and the sheet reset
        // instead of showing the waves.
        if (bgmediaPlayer != null && !bgmediaPlayer.isPlaying()) {
            bgmediaPlayer.start();
        }
        //Play BG
        if (null != bgmediaPlayer && bgmediaPlayer.isPlaying()) {
            pBottomProgressbar.setVisibility(View.GONE);
            uiGif_echoTest.setOnClickListener(this);
            uiGif_echoTest.setVisibility(View.VISIBLE);
        } else {
            callerStopTestCall();
        }
    }

    /**
     * Stops the trending player if it is playing, so only the new preview is heard, then enters
     * test mode.
     */
    private void openMediaPlayerView() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        callerStartTestCall();
    }

    /**
     * Marks that a call flow started, which keeps onResume from clearing the selection, then runs
     * the permission request.
     */
    public void startContactsActivity() {
        contactsPermissionFlag = true;
        checkandrequestPermissions();
    }


    /**
     * Starts an echo test call for the selected voice. Only when an echo short code is configured
     * does it show the spinner, set the user agent and dial with this activity as the call
     * listener.
     */
    public void startEcho() {
        FirebaseAnalytics.getInstance(this).logEvent("Echo_Test_Start_By_User_"+MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_name(), null);
        Branch.getInstance().userCompletedAction("Echo_Test_Start_By_User_"+MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_name());
        callingState = 0;
        appPrefs = databaseCommands.getAppPreferences();
        // appPrefs is loaded on the line above, which getEchoAddress depends on.
        if (callEchoAllowed(appPrefs)) {
            changeEchoState(true);
            //Create UserAgent for calling
            createUserAgent();
            getEchoAddress();
            Log.d("EchoAddress",getEchoAddress());
            if (!getEchoAddress().isEmpty()) {
                setEcho(true);
                // The listener is set before dialling so the outgoing-call callback reaches this
                // activity and starts the invite timer.
                LinphoneApplication.Companion.getCoreContext().setCallListener(this);
                CalloApp.startEcho(getEchoAddress());
            }
        }
    }

    /**
     * Builds a JSON user agent from the platform, the country code without a plus and, for avatar
     * voices, the computed avatar code, and installs it on the core before the call is placed.
     */
    private String createUserAgent() {
        HashMap<String, Object> requestHash = new HashMap<>();
        requestHash.put("user", "ANDROID");
        requestHash.put("ccode", MagiccallUserManager.getCallOUserManager().getCountryCodeWithoutPlus());
        // Non-avatar voices send no avatar code.
        if (selectedVoice.getVoice_type().equalsIgnoreCase("avatar")) {

            requestHash.put("ac", String.valueOf(CalloApp.getCode(this, selectedVoice.getAvatarFrequency())));
        }
        logManager.logsForDebugging("UserAgent data", "--------" + requestHash);


        //Hash map to json to create userAgent
        String userAgent_ = CalloRequestHandler.getInstance().hashmaptoJSON(requestHash);
        LinphoneApplication.Companion.getCoreContext().setUserAgent(userAgent_);
        return userAgent_;
    }

    /**
     * True only for a non-null, non-empty echo short code in the database preferences.
     */
    public boolean callEchoAllowed(CalloAppPrefrences appPrefs) {
        return (appPrefs.getEchoShortCode() != null) && !appPrefs.getEchoShortCode().isEmpty();
    }

    /**
     * Cancels any earlier timer, then ends the echo call if it has not connected within 30 s. The
     * task runs on the Timer's own thread, not the UI thread.
     */
    private void startInviteTimer() {

        logManager.logsForDebugging("DashBoardActivity::", "start invite timer");
        stopInviteTimer();
        inviteTimer = new Timer();
        inviteTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                logManager.logsForDebugging("DashBoardActivity::", "invite timer expired");
                stopEcho();
            }
        }, 30 * 1000);
    }

    /**
     * Builds the SIP echo address from the stored echo short code, a fixed digit suffix and the
     * calling server's IP and port; non-avatar voices insert their own short code before the
     * suffix.
     */
    private String getEchoAddress() {

        // This short code comes from shared preferences, while callEchoAllowed checked the one in
        // the database preferences.
        String echoShortCode = AppSharedPreferences.getInstance().getValueForKey(this, "echo_short_code");

        if (selectedVoice.getVoice_type().equals("avatar")) {
            return "sip:" + echoShortCode + "99999999999" + "@" + appPrefs.getCallingServerIp() + ":" + appPrefs.getCallingServerPort();
        } else {
            return "sip:" + echoShortCode + selectedVoice.getVoice_short_code() + "999999999" + "@" + appPrefs.getCallingServerIp() + ":" + appPrefs.getCallingServerPort();
        }
    }

    /**
     * Uploads the stored Base64 avatar image only when an upload uid is stored and no upload is
     * marked in progress.
     */
    public void uploadAvatarImage() {
        logManager.logsForDebugging("DashBoardActivity::", "uploadAvatarImage()");
        if (AppSharedPreferences.getInstance().getValueForKey(this, "upload_avatar_uid") != null && !AppSharedPreferences.getInstance().getValueForKey(this, "upload_avatar_uid").equalsIgnoreCase("")) {
            logManager.logsForDebugging("DashBoardActivity::", "uploadAvatarImage()-" + AppSharedPreferences.getInstance().getValueForKey(this, "upload_avatar_uid"));
            String imageString = AppSharedPreferences.getInstance().getValueForKey(this, "avatar_imagebase64");
            logManager.logsForDebugging("DashBoardActivity::", "uploadAvatarImage()- imageString :::" + imageString);

            if (isAvatarImgAlreadyinProcess) {
                logManager.logsForDebugging("DashBoardActivity::", "uploadAvatarImage()- avatar_upload- avatar upload is already in process ");
            } else {
                logManager.logsForDebugging("DashBoardActivity::", "uploadAvatarImage()- isAvatarImgAlreadyinProcess :::" + isAvatarImgAlreadyinProcess);
                CalloApp.uploadAvatarOnServer(this, imageString);
            }
        } else {
            logManager.logsForDebugging("DashBoardActivity::", "uploadAvatarImage()- avatar_uid- not found");
        }
    }

    /**
     * Called from many paths, including onPause and every call-ending callback, so it also runs
     * when no call exists: it logs, clears the flag and asks the core to stop.
     */
    public void stopEcho() {
        logManager.logsForDebugging("DashBoardActivity::", "stopEcho()-STOPPED");
        FirebaseAnalytics.getInstance(this).logEvent("Echo_Test_Stop_By_User", null);
        Branch.getInstance().userCompletedAction("Echo_Test_Stop_By_User");
        setEcho(false);
        disconnectCall();
    }

    public void stopInviteTimer() {
        logManager.logsForDebugging("DashBoardActivity::", "stopInviteTimer()");
        if (inviteTimer != null) {
            inviteTimer.cancel();
            inviteTimer = null;
        }
    }

    /**
     * True shows the spinner while dialling; false, on connection, shows the waves and sets the
     * call label to speak.
     */
    public void changeEchoState(boolean isEchoOn) {
        if (isEchoOn) {
            pBottomProgressbar.setVisibility(View.VISIBLE);
            uiGif_echoTest.setVisibility(View.GONE);
        } else {
            uiTv_callerCall.setText(getResources().getString(R.string.speak));
            pBottomProgressbar.setVisibility(View.GONE);
            uiTv_callerCall.setVisibility(View.VISIBLE);
            uiGif_echoTest.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels the timeout before stopping so the timer cannot fire after the call is gone.
     */
    public void disconnectCall() {
        stopInviteTimer();
        CalloApp.stopEcho();
    }

    /**
     * Clears both the stored recording and the finish listener, so no popup follows.
     */
    private void clearRecordingFinishstate() {
        CalloCallRecordingFinish.getInstance().setRecordingModel(null);
        CalloCallRecordingFinish.getInstance().setCallRecordingFinishListener(null);
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Shows the stored call message as an alert when it has an action; returns true only when the
     * alert was actually shown.
     */
    private boolean checkandShowCreditDialog() {
        boolean isCredit = false;
        Message creditMessage = CalloApp.getCallMessage();
        if (creditMessage != null && creditMessage.getUserAction() != null) {
            // A No Action message is stored again before being shown.
            if (creditMessage.getUserAction().equals("No Action")) {
                CalloApp.setCallMessage(creditMessage);
            }
            if (!isFinishing()) {
                CallOBaseUtils baseUtility = new CallOBaseUtils();
                baseUtility.showCustomAlert(this, creditMessage.getUserMessage(), creditMessage.getUserAction());
                isCredit = true;
            }
        }
        return isCredit;
    }

    /**
     * When online and the token is not marked sent, registers it with the server; the flag lives
     * in preferences, so each resume retries until the server reports success.
     */
    public void checkDeviceTokenSent() {
        String deviceToken = AppSharedPreferences.getInstance().getDeviceToken(this);
        logManager.logsForDebugging("DashBoardActivity::", "deviceToken : "+deviceToken);
        if (CallOBaseUtils.isInternetOn()) {
            boolean isSent = AppSharedPreferences.getInstance().getIsDeviceTokenSent(this);
            if (!isSent) {
                logManager.logsForDebugging("DashBoardActivity::", "Device Token : " + deviceToken);
                pushRegister();
            } else {
                retryCount = 0;
            }
        }
    }

    /**
     * Sends the push token with the stored calling code, or the user manager's country code when
     * none is stored.
     */
    private void pushRegister() {
        String cCode = AppSharedPreferences.getInstance().getCallingCode();
        String countryCode;
        if (cCode == null || cCode.equalsIgnoreCase("")) {
            countryCode = MagiccallUserManager.getInstance().getCountryCode();
        } else {
            countryCode = cCode;
        }

        JsonObject obj = new JsonObject();
        obj.addProperty("push_token", AppSharedPreferences.getInstance().getDeviceToken(this));
        obj.addProperty("calling_code", countryCode);

        if (CallOBaseUtils.isInternetOn()) {
            logManager.logsForDebugging("DashBoardActivity::", "hitpushRegister request: " + obj);
            hitpushRegister(obj);
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks the token sent only for a success status; HTTP errors and network failures mark it
     * unsent so the next resume tries again.
     */
    private void hitpushRegister(JsonObject obj) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.pushRegisterToken(obj);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        logManager.logsForDebugging("DashBoardActivity::", "pushRegisterToken response: " + response.body());
                        String statusString = response.body().get("status").getAsString();
                        // Any status other than success also marks the token unsent.
                        AppSharedPreferences.getInstance().setIsDeviceTokenSent(HomeDashBoardActivity.this, statusString.equalsIgnoreCase("success"));
                    }
                } else {
                    AppSharedPreferences.getInstance().setIsDeviceTokenSent(HomeDashBoardActivity.this, false);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppSharedPreferences.getInstance().setIsDeviceTokenSent(HomeDashBoardActivity.this, false);
            }
        });
    }

    /**
     * Unregisters itself first so one finished recording leads to a single popup, then closes the
     * wait dialog and shows the recording popup.
     */
    @Override
    public void onRecordingCompleted() {
        CalloCallRecordingFinish.getInstance().setCallRecordingFinishListener(null);
        logManager.logsForDebugging("DashBoardActivity::", "Call Recording complted");
        if (recordingProgressDialog != null) {
            recordingProgressDialog.dismiss();
            recordingProgressDialog.cancel();
        }
        if (!isFinishing()) {
            showLastCallRecordingAlert();
        }
    }


    /**
     * Moves the coverflow pager with its scroll animation.
     */
    public void setPagerIndex(int pagerIndex) {
        pager.setCurrentItem(pagerIndex, true);
    }

    @Override
    public void onUpdatePagerAtPos(int pos) {
        logManager.logsForDebugging("DashBoardActivity::", "onUpdatePagerAtPos :::::" + pos);

    }

    /**
     * Outgoing echo call started: the 30 s timeout begins.
     */
    @Override
    public void callOutgoingInit(String callID) {
        startInviteTimer();
    }

    /**
     * Connection stops the timeout, swaps the spinner for the waves and turns the speaker on so
     * the echo is heard aloud.
     */
    @Override
    public void callConnected(String callID) {
        stopInviteTimer();
        FirebaseAnalytics.getInstance(this).logEvent("Demo_play_success", null);
        changeEchoState(false);
        LinphoneApplication.Companion.setSpeakerOn(true);
    }

    /**
     * A test call that pauses is not kept; it is ended.
     */
    @Override
    public void callPausing(String callID) {
        stopEcho();
    }

    @Override
    public void callPaused(String callID) {
        stopEcho();
    }

    /**
     * A resumed call gets the speaker turned on again.
     */
    @Override
    public void callResuming(String callID) {
        LinphoneApplication.Companion.setSpeakerOn(true);
    }

    /**
     * Does the same as callConnected, so whichever of the two arrives stops the timer and turns on
     * the speaker.
     */
    @Override
    public void callStreamsRunning(String callID) {
        stopInviteTimer();
        logManager.logsForDebugging("HomeDas:::","CalloCallStreamsRunning");
        FirebaseAnalytics.getInstance(this).logEvent("Demo_play_success", null);
        changeEchoState(false);
        LinphoneApplication.Companion.setSpeakerOn(true);
    }

    /**
     * Every error ends the test and resets the sheet.
     */
    @Override
    public void callError(String error, String reason) {
        logManager.logsForDebugging("DashBoardActivity::", "finishing call : callocallerror and reason-" + reason);

        // I/O errors are additionally reported to the server through an AsyncTask.
        if (error.contains("I/O error")) {
            FirebaseAnalytics.getInstance(this).logEvent("ECHO_IO_Error", null);
            logManager.logsForDebugging("DashBoardActivity::", "echo disconnected due to-" + error);
            CallErrorAsyncTask callErrorAsyncTask = new CallErrorAsyncTask(this, error);
            callErrorAsyncTask.execute();
        }

        stopEcho();
        resetCallerView();
    }

    /**
     * A released call ends the test and resets the sheet.
     */
    @Override
    public void callReleased(String callID) {
        logManager.logsForDebugging("DashBoardActivity::", "callStateChanged()--finishing call : CallOCallReleased");
        stopEcho();
        resetCallerView();
    }

    @Override
    public void callEnd(String callID) {
        logManager.logsForDebugging("DashBoardActivity::", "finishing call : callocallend");
        stopEcho();
        resetCallerView();
    }

    /**
     * Download results are posted to the main-thread handler before any view is touched. The
     * bottom sheet starts playback only when its download is pending and the finished URL still
     * matches sampleURL; the trending popup just gets its play button back and waits for another
     * tap.
     */
    private void downloadSoundFile(final String URL, final String filename) {
        CalloDownloadManager.getInstance().downloadAndSaveFile(URL, filename, "sound",
                (isDownloaded, file, sampleURL) -> {
                    // Stored on the activity so the posted runnable compares against this
                    // download's URL.
                    HomeDashBoardActivity.this.downloadSampleURL = sampleURL;
                    handler.post(() -> {
                            if (!isDownloaded) {
                                logManager.logsForDebugging("Not Downloaded File", "--------------" + filename);
                            }
                            // Playback follows whether or not the download succeeded;
                            // playResumeUserSelection then decides from the file on disk.
                            if (HomeDashBoardActivity.this.isBottomAudioDownloadInProgress && HomeDashBoardActivity.this.sampleURL.equalsIgnoreCase(downloadSampleURL)) {
                                HomeDashBoardActivity.this.isBottomAudioDownloadInProgress = false;
                                HomeDashBoardActivity.this.playResumeUserSelection();
                            }
                            // The popup restores its play button without starting playback.
                            if (HomeDashBoardActivity.this.isPopUpAudioDownloadInProgress) {
                                HomeDashBoardActivity.this.isPopUpAudioDownloadInProgress = false;
                                if (trending_progress_bar != null) {
                                    trending_progress_bar.setVisibility(View.GONE);
                                }
                                pause_state.setVisibility(View.GONE);
                                play_state.setVisibility(View.VISIBLE);
                                logManager.logsForDebugging("Downloaded PopUp Audio", "--------------" + filename);
                            }
                           });
                });
    }

    /**
     * Plays the bottom sheet's sample: downloads it when missing, resumes a paused player, or
     * otherwise starts a fresh player on the file.
     */
    private void playResumeUserSelection() {
        downloadSampleURL = "";
        isBottomAudioDownloadInProgress = false;
        if (sampleURL == null || sampleURL.isEmpty()) {
            return;
        }
        String filename = sampleURL.substring(sampleURL.lastIndexOf("/") + 1);
        CallOFileManager callOFileManager = new CallOFileManager();
        String path = ".MagicCall/Sounds";
        File file = callOFileManager.isFileExist(this, filename, path);
        // A missing file starts a download, whose completion calls this method again through
        // downloadSoundFile.
        if (file == null || !file.exists()) {
            startDownloadAudio(filename);
        } else {
            // Resume is used only when the player exists and was paused; otherwise the file is
            // loaded again.
            if (HomeDashBoardActivity.bottomMediaPlayer != null && isBottomMpPaused) {
                bottomMediaPlayer.start();
                isBottomMpPaused = false;
            } else {
                playSong(file);
            }
        }
    }

    /**
     * Sets the in-progress flag before the request so downloadSoundFile knows the bottom sheet is
     * waiting; offline only a toast is shown.
     */
    private void startDownloadAudio(final String filename) {
        isBottomAudioDownloadInProgress = true;
        if (CallOBaseUtils.isInternetOn()) {
            getSoundFile(sampleURL, filename);
        } else if (!isFinishing()) {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void getSoundFile(String URL, String filename) {
        runOnUiThread(() -> downloadSoundFile(URL, filename));
    }

    /**
     * Releases any previous bottom player, then prepares the file synchronously.
     */
    public void playSong(File file) {
        try {
            logManager.logsForDebugging("DashBoardActivity::", "mediaplayer not playing : " + file.getAbsolutePath());
            if (bottomMediaPlayer != null) {
                bottomMediaPlayer.stop();
                bottomMediaPlayer.release();
                bottomMediaPlayer = null;
            }
            bottomSeekBar.setProgress(0);
            bottomMediaPlayer = new MediaPlayer();
            bottomMediaPlayer.setDataSource(file.getAbsolutePath());
            bottomMediaPlayer.prepare();

            logManager.logsForDebugging(">>>>>", "bottomMediaPlayer");
            bottomMediaPlayer.setOnPreparedListener(mp -> {
                bottomMediaPlayer.start();
                logManager.logsForDebugging(">>>>>>>>> --", "not empty" + file.length());
                updateProgressBar();
            });

            bottomMediaPlayer.setOnCompletionListener(mediaPlayer -> {
                logManager.logsForDebugging("DashBoardActivity::", "Bottom media player on completion");
                clearUserSelection();
            });

            // Dropping the thumb maps the bar's progress back to milliseconds through the shared
            // utility and seeks there.
            bottomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (bottomMediaPlayer != null) {

                        bottomSeekBar.setProgress(seekBar.getProgress());
                        int totalDuration = bottomMediaPlayer.getDuration();
                        logManager.logsForDebugging("DashBoardActivity::", "Duration:::" + totalDuration);
                        int currentPosition = new CallOBaseUtils().progressToTimer(seekBar.getProgress(), totalDuration);
                        // forward or backward to certain seconds
                        bottomMediaPlayer.seekTo(currentPosition);
                    }
                }
            });
            if (file.length() == 0) {
                logManager.logsForDebugging("sample --", "is empty" + file.length());

            }
        } catch (Exception e) {
            logManager.logsForDebugging("DashBoardActivity::", "mediaplayer exception not playing : " + file.getAbsolutePath());

            // Any failure while setting up downloads the sample again, so a cached file that
            // cannot be played is fetched afresh.
            startDownloadAudio(sampleURL.substring(sampleURL.lastIndexOf("/") + 1));
            e.printStackTrace();
        }
    }

    /**
     * Posts the loop once; posting again adds a second copy, and removeCallbacks clears all of
     * them.
     */
    public void updateProgressBar() {
        logManager.logsForDebugging("DashBoardActivity::", "progressbar updated");
        mHandler.postDelayed(mUpdateTimeTaskbottom, 100);
    }

    /**
     * Ends any echo for voices, stops the progress loop before dropping the bottom player, then
     * stops and releases the ambience player.
     */
    private void clearUserSelection() {
        if (CalloApp.isVoiceSelected()) {
            stopEcho();
        }

        // Removed before the player is dropped, since the loop reads the player on every tick.
        mHandler.removeCallbacks(mUpdateTimeTaskbottom);

        if (bottomMediaPlayer != null) {
            bottomMediaPlayer.reset();
            bottomMediaPlayer = null;
        }

        if (bgmediaPlayer != null) {
            logManager.logsForDebugging("DashBoardActivity::", "stop bg media called");
            bgmediaPlayer.stop();
            bgmediaPlayer.release();
            bgmediaPlayer = null;
        }

    }


    /**
     * Publishes this instance again, reloads data after a deferred login, cleans up video
     * recording folders, uploads a pending avatar image and refreshes after a successful avatar
     * creation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setInstance(this);
        MyAppContext.setInstance("HomeDashBoardActivity", this);

        logManager.logsForDebugging("DashBoardActivity::", "lifeCycle onStart()");
        // The deferred-login flag is consumed after one reload.
        if (CalloApp.isLoginLater) {
            checkAndUpdateAppData();
            CalloApp.isLoginLater = false;
        }
        // When framed videos are not being kept, the pending framed or unframed video path goes to
        // the folder cleanup; otherwise only the merged temporary video is checked.
        boolean saveFramedRecordedVideo = AppSharedPreferences.getInstance().getBoolValueForKey(this, "save_framed_recorded_video");
        if (!saveFramedRecordedVideo) {

            if (AppSharedPreferences.getInstance().getValueForKey(this, "pendingfinalVideo") != null && !AppSharedPreferences.getInstance().getValueForKey(this, "pendingfinalVideo").isEmpty() && !AppSharedPreferences.getInstance().getValueForKey(this, "pendingfinalVideo").equalsIgnoreCase("")) {
                AppHelper.deleteAllVideoRecDirs(AppSharedPreferences.getInstance().getValueForKey(this, "pendingfinalVideo"));

            } else if (AppSharedPreferences.getInstance().getValueForKey(this, "pendingwithoutframefinalVideo") != null && !AppSharedPreferences.getInstance().getValueForKey(this, "pendingwithoutframefinalVideo").isEmpty() && !AppSharedPreferences.getInstance().getValueForKey(this, "pendingwithoutframefinalVideo").equalsIgnoreCase("")) {
                AppHelper.deleteAllVideoRecDirs(AppSharedPreferences.getInstance().getValueForKey(this, "pendingwithoutframefinalVideo"));

            } else {
                AppHelper.deleteAllVideoRecDirs("");
            }

        } else {
            deleteMergedVideo();
        }
        CalloApp.currentActivity = "Dashboard";

        // A stored image triggers the avatar upload each time the screen starts while the flag
        // stays set.
        if (CalloApp.isImageSet) {
            uploadAvatarImage();
        }
        // The refresh happens once: both flags are cleared after the reload.
        if (CalloApp.fromAvatarScreen) {

            if (AppSharedPreferences.getInstance().getBoolValueForKey(this, "createAvatarSuccess")) {

                refreshData();
                CalloApp.fromAvatarScreen = false;
                AppSharedPreferences.getInstance().setBoolValueForKey(this, false, "createAvatarSuccess");

            }
        }

        setNavigationHeader();
    }

    /**
     * Removes the recording folders when the merged temporary video exists and saving recorded
     * videos is off.
     */
    private void deleteMergedVideo() {
        CallOFileManager fileManager = new CallOFileManager();
        File mergedfile = fileManager.isFileExist(this, "tempVideo.mp4", "/.MagicCall/VideoRecord");
        if (mergedfile != null && mergedfile.exists()) {
            if (!AppSharedPreferences.getInstance().getBoolValueForKey(this, "save_recorded_video")) {
                logManager.logsForDebugging("Merged Video Deleted:", CalloApp.getRecordingPath("tempVideo.mp4") + "");
                AppHelper.deleteAllVideoRecDirs("");
            }
        }

    }

    /**
     * Pauses popup audio, ends an echo test when the bottom player exists, and releases the
     * ambience preview.
     */
    @Override
    protected void onStop() {
        logManager.logsForDebugging("DashBoardActivity::", "lifeCycle onStop : ");
        super.onStop();
        // showLoader turns true again, so the next fetch shows the loader unless
        // checkAndUpdateAppData clears it.
        showLoader = true;

        // The trending popup pauses only while its player is playing.
        if (demoPopUpDialog != null && demoPopUpDialog.isShowing()) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                demoPopUpDialog.pauseAudio();
            }
        }

        if (recordingPopUp != null && recordingPopUp.isShowing()) {
            if (recMediaPlayer != null && recMediaPlayer.isPlaying()) {
                recordingPopUp.pauseRecording();
            }
        }
        // The bottom player leads to clearing only while an echo is flagged.
        if (bottomMediaPlayer != null) {
            if (isEcho()) {
                clearUserSelection();
            }
        }

        if (bgmediaPlayer != null) {
            stopMedia();
        }
    }


    /**
     * Unregisters the receiver, arms the credit dialog flag for the next dashboard, dismisses the
     * trending popup, releases the preview and wake lock, and cleans up pending video folders.
     */
    @Override
    protected void onDestroy() {
        logManager.logsForDebugging("DashBoardActivity::", "lifeCycle onDestroy");
        super.onDestroy();
        unregisterBroadcastReceiver();
        // onResume consumes this flag to decide whether the credit dialog is checked.
        CalloApp.isCreditDialogClosed=true;
        logManager.logsForDebugging("DashBoardActivity::", "sstop Echo");
        if (demoPopUpDialog != null && demoPopUpDialog.isShowing()) {
            demoPopUpDialog.dismiss();
        }

        if (bgmediaPlayer != null) {
            stopMedia();
        }
        releaseWakeLock();
        // Same cleanup choice as onStart: framed pending video first, then unframed, otherwise no
        // path.
        if (AppSharedPreferences.getInstance().getValueForKey(this, "pendingfinalVideo") != null && !AppSharedPreferences.getInstance().getValueForKey(this, "pendingfinalVideo").isEmpty() && !AppSharedPreferences.getInstance().getValueForKey(this, "pendingfinalVideo").equalsIgnoreCase("")) {
            AppHelper.deleteAllVideoRecDirs(AppSharedPreferences.getInstance().getValueForKey(this, "pendingfinalVideo"));

        } else if (AppSharedPreferences.getInstance().getValueForKey(this, "pendingwithoutframefinalVideo") != null && !AppSharedPreferences.getInstance().getValueForKey(this, "pendingwithoutframefinalVideo").isEmpty() && !AppSharedPreferences.getInstance().getValueForKey(this, "pendingwithoutframefinalVideo").equalsIgnoreCase("")) {
            AppHelper.deleteAllVideoRecDirs(AppSharedPreferences.getInstance().getValueForKey(this, "pendingwithoutframefinalVideo"));

        } else {
            AppHelper.deleteAllVideoRecDirs("");
        }
    }


    /**
     * Uses the server's share message and URL when both exist, otherwise the built-in text; the
     * result returns under request code 103, which onActivityResult has no branch for.
     */
    public void shareCallo(Context context) {

        String shareMessage = context.getResources().getString(R.string.sharetxt_one) + "\nwww.voiceapp.example";

        if (MagiccallUserManager.getInstance().getMagicCallShareModel() != null) {
            MagicCallShareModel magicCallShareModel = MagiccallUserManager.getInstance().getMagicCallShareModel();

            // Both fields are needed; with either missing the built-in text is kept.
            if (magicCallShareModel.getShareUrl() != null && magicCallShareModel.getShareMessage() != null) {
                shareMessage = magicCallShareModel.getShareMessage() + "\n" + magicCallShareModel.getShareUrl();
            }
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooserIntent = Intent.createChooser(sharingIntent, context.getString(R.string.share_chooser_text));
        // The first chooser is itself wrapped in a second chooser with the same title.
        chooserIntent = Intent.createChooser(chooserIntent, context.getResources().getString(R.string.share_chooser_text));
        startActivityForResult(chooserIntent, 103);
    }


    /**
     * Avatar voices send a, the computed code and #; other voices send b, the short code and #. A
     * short code of 12 gives b12#.
     */
    public void sendDTMFs(CalloVoiceData calloVoiceData) {
        logManager.logsForDebugging("DashBoardActivity::", "sendDTMFs()out ");

        String dtmfNumber = "";
        if (calloVoiceData.getVoice_type().equalsIgnoreCase("avatar")) {
            int code = CalloApp.getCode(this, calloVoiceData.getAvatarFrequency());
            logManager.logsForDebugging("DashBoardActivity::", "sendDTMFs()" + calloVoiceData.getAvatarFrequency());
            dtmfNumber = "a" + code + "#";
        } else {
            dtmfNumber = "b" + calloVoiceData.getVoice_short_code() + "#";
        }

        LinphoneApplication.Companion.getCoreContext().sendDtmf(dtmfNumber);
    }

    /**
     * Builds an indefinite snackbar filled with the refer-and-earn layout, stretched to its parent
     * with padding removed; every call adds a new snackbar.
     */
    private void showCustomViewSnackbar() {
        final Snackbar mSnackBar = Snackbar.make(mCoordinatorLayout, "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout snackBarView = (Snackbar.SnackbarLayout) mSnackBar.getView();
        // Matching the parent in both directions makes the custom layout cover the whole
        // coordinator area.
        snackBarView.setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT));
        snackBarView.setPadding(0, 0, 0, 0);
        snackBarView.setBackgroundColor(getResources().getColor(R.color.colorfootergreen));
        View LayoutView = getLayoutInflater().inflate(R.layout.referearn_snackbar,
                null);

        LayoutView.findViewById(R.id.iv_close).setOnClickListener(view -> mSnackBar.dismiss());
        LayoutView.findViewById(R.id.ll_referclose).setOnClickListener(view -> {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);

            mFirebaseAnalytics.logEvent("Refer_Earn_Close_Click_From_Home", null);
            Branch.getInstance().userCompletedAction("Refer_Earn_Close_Click_From_Home");

            mSnackBar.dismiss();
        });
        TextView refereanrtxt = LayoutView.findViewById(R.id.tv_refernearnsubtitletext);
        Typeface face = ResourcesCompat.getFont(HomeDashBoardActivity.this, R.font.app_font);
        refereanrtxt.setTypeface(face);

        TextView mrefernearntitletxt = LayoutView.findViewById(R.id.tv_refernearntitletext);
        Button mearn = LayoutView.findViewById(R.id.activity_btn_earn);
        mrefernearntitletxt.setText(AppSharedPreferences.getInstance().getReferEarnTitle());
        mrefernearntitletxt.setTypeface(face);

        refereanrtxt.setText(AppSharedPreferences.getInstance().getRefernearnbottomtext());
        mearn.setTypeface(face);
        mearn.setText(AppSharedPreferences.getInstance().getReferEarnBottomButton());


        LayoutView.findViewById(R.id.snackbar_cardview).setOnClickListener(view -> {
            // The card and the earn button share the 1 s debounce with the activity's other
            // buttons and both open the coupon redeem screen.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                logManager.logsForDebugging("HomeDas:::", "SystemClock.elapsedRealtime() - mLastClickTime" + (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(HomeDashBoardActivity.this, RedeemCouponsActivity.class);
            startActivity(intent);
        });

        LayoutView.findViewById(R.id.activity_btn_earn).setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                logManager.logsForDebugging("HomeDas:::", "SystemClock.elapsedRealtime() - mLastClickTime" + (SystemClock.elapsedRealtime() - mLastClickTime));
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);

            mFirebaseAnalytics.logEvent("Refer_Earn_Click_From_Home", null);
            Branch.getInstance().userCompletedAction("Refer_Earn_Click_From_Home");

            Intent intent = new Intent(HomeDashBoardActivity.this, RedeemCouponsActivity.class);
            startActivity(intent);
        });
        snackBarView.addView(LayoutView, 0);
        mSnackBar.show();
    }


    /**
     * Parses the cached coupon history JSON with Gson and returns its coupon count, or 0 when
     * nothing is cached or the list is empty.
     */
    public int getCouponsHistory() {
        CouponHistory couponHistory = null;
        if (AppSharedPreferences.getInstance().getcouponHistory() != null && !AppSharedPreferences.getInstance().getcouponHistory().isEmpty()) {
            Gson gson = new Gson();
            couponHistory = gson.fromJson(AppSharedPreferences.getInstance().getcouponHistory(), CouponHistory.class);

            if (couponHistory != null) {
                if (couponHistory.getResponseData().getCoupons() != null && couponHistory.getResponseData().getCoupons().size() > 0) {
                    return couponHistory.getResponseData().getCoupons().size();
                }
            }
        }

        return 0;
    }

    private void opentnc_activity() {
        Intent intent = new Intent(HomeDashBoardActivity.this,
                MagicCallTermsConditionActivity.class);
        startActivity(intent);
    }

    private void openprivacypolicy_activity() {
        Intent intent = new Intent(HomeDashBoardActivity.this,
                MagiccallPrivacyPolicy.class);
        startActivity(intent);
    }

    /**
     * Listens for connectivity changes for as long as this activity exists.
     */
    private void registerNetworkChangedBroadcast() {

        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangedReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        unregisterReceiver(networkChangedReceiver);
    }


    /**
     * Adds a new referral fragment over the home container on the back stack;
     * commitAllowingStateLoss lets the commit go through even after state has been saved.
     */
    private void openMobibattleReferralFragment() {
        closeDrawer();
        mobibattleReferralFragment = new MobibattleReferralFragment();

        if (!mobibattleReferralFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_homecontainer, mobibattleReferralFragment).addToBackStack(null)
                    .attach(mobibattleReferralFragment).commitAllowingStateLoss();

            isReferralPopupOpened = true;
        }
    }

    /**
     * Removes the fragment and pops the back-stack entry that was added with it.
     */
    public void removeMobibattleReferralFragment() {
        if (mobibattleReferralFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(mobibattleReferralFragment);
            fragmentTransaction.commitAllowingStateLoss();
            fm.popBackStack();

            isReferralPopupOpened = false;
        }
    }


    /**
     * Offers to open this app's settings page, where refused permissions can be granted by hand.
     */
    private void openSnackbar() {
        snackBar = Snackbar
                .make(findViewById(android.R.id.content),
                        getResources().getString(R.string.enable_settings),
                        Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(getResources().getColor(R.color.colorWhite))
                .setAction(getResources().getString(R.string.enable),
                        v -> {


                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            // The package URI opens this app's own details page, kept out of
                            // history and recents.
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivityForResult(intent, CODE_SETTINGS_PERMISSION);
                        });
        snackBar.show();
    }

    private boolean hasPhoneStatePermission() {
        boolean canReadPhoneState;

        canReadPhoneState = ContextCompat.checkSelfPermission(HomeDashBoardActivity.this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
        logManager.logsForDebugging("HomeDas:::", "canReadPhoneState::" + canReadPhoneState);
        return canReadPhoneState;
    }

    private boolean hasCallPhoneStatePermission() {
        boolean canCallPhoneState;

        canCallPhoneState = ContextCompat.checkSelfPermission(HomeDashBoardActivity.this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        logManager.logsForDebugging("HomeDas:::", "CALL_PHONE::" + canCallPhoneState);
        return canCallPhoneState;
    }

    private boolean hasContactsPermission() {
        boolean canReadContacts;

        canReadContacts = ContextCompat.checkSelfPermission(HomeDashBoardActivity.this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
        logManager.logsForDebugging("HomeDas:::", "canReadContacts::" + canReadContacts);
        return canReadContacts;
    }

    private boolean hasMicPermission() {
        boolean canRecordAudio;

        canRecordAudio = ContextCompat.checkSelfPermission(HomeDashBoardActivity.this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        logManager.logsForDebugging("HomeDas:::", "hasMicPermission canRecordAudio::" + canRecordAudio);
        return canRecordAudio;
    }

    /**
     * Requests whatever permissionsList holds; after the first result it holds only permissions
     * that still show a rationale.
     */
    public void checkandrequestPermissions() {
            askForPermissions(permissionsList);

    }

    @Override
    public void onMessageReceived(String URL) {

    }

    /**
     * Copies the list into an array for the launcher.
     */
    private void askForPermissions(ArrayList<String> permissionsToRequest) {
        int permissionCount = permissionsToRequest.size();
        String[] permissions = new String[permissionCount];
        for (int i = 0; i < permissionCount; i++) {
            permissions[i] = permissionsToRequest.get(i);
        }
        // An empty list skips the prompt and goes straight to the contacts-or-snackbar decision.
        if (permissionCount > 0) {
            permissionsLauncher.launch(permissions);
        } else {
            if (hasCallPhoneStatePermission() && hasMicPermission() && hasContactsPermission()) {
                openContactsActivity();
            } else {
                openSnackbar();
            }
        }
    }

    private boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void callOutgoingEarlyMedia(String callID) {

    }

    @Override
    public void callOutgoingRinging(String callID) {

    }

    @Override
    public void callIdle(String callId) {

    }

    /**
     * Dialog used for two popups: the trending item, with a seek bar and call button, and the last
     * call recording, with play, like and share buttons. The activity's isRecordingPopUp flag
     * picks the layout in onCreate. As an inner class it reads and writes the activity's players,
     * views and flags directly.
     */
    public class CalloDemoPopUpDialog extends Dialog implements
            android.view.View.OnClickListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

        Context mContext;
        ProgressBar progressBar;
        String audioUrl = "";
        String audioSampleUrl = "";
        CalloRecordingModel mRecording;
        ImageView iconPlay;
        String recordingfile;
        String itemName;
        String recShareURL;
        String name;
        private ImageView iconLike;
        private ImageView iconUnlike;

        // Keeps the popup seek bar in step with the trending player
        private final Runnable mUpdateTimeTask = new Runnable() {

            public void run() {
                if (mediaPlayer != null) {
                    long totalDuration = mediaPlayer.getDuration();
                    long currentDuration = mediaPlayer.getCurrentPosition();

                    // utils is the activity's field, set by the trending constructor; the
                    // recording constructor leaves it as it was.
                    int progress = utils.getProgressPercentage(currentDuration, totalDuration);
                    popupSeekbar.setProgress(progress);
                }
                // Reposts even while the player is null, so only removeCallbacks stops this loop.
                mHandler.postDelayed(this, 100);
            }
        };

        /**
         * Trending popup: clears the layout flag so onCreate picks the trending layout.
         */
        public CalloDemoPopUpDialog(Context context) {
            super(context);
            isRecordingPopUp = false;
            utils = new CallOBaseUtils();
        }

        /**
         * Recording popup: takes its data from the first recording in the list. Extras are read
         * from the activity's launch intent.
         */
        public CalloDemoPopUpDialog(Context context, ArrayList<CalloRecordingModel> mRecording) {
            super(context);
            mContext = context;
            imagePath = mRecording.get(0).getCover_img();

            String callerName = null;
            String ambience = null;

            // The caller name, prank and ambience extras only affect the title and are logged.
            if(getIntent().hasExtra("callerName")){

                callerName = getIntent().getExtras().getString("callerName");

                logManager.logsForDebugging("Recording caller Name", callerName);
            }


            if(getIntent().hasExtra("callerprank")){

                String prank= getIntent().getExtras().getString("callerprank");

                logManager.logsForDebugging("Recording caller Prank", prank);
            }


            if(getIntent().hasExtra("callerambience")){

                ambience=getIntent().getExtras().getString("callerambience");

                logManager.logsForDebugging("Recording caller ambience", ambience);
            }



            // Without a caller name the other party's number is the title; with one, a usable
            // ambience is appended as caller-ambience, e.g. Sam and rain give Sam-rain, and the
            // name is stored in the user manager.
            if(callerName ==null) {

                name = mRecording.get(0).getbPartyNo();

                logManager.logsForDebugging("Recording Name old", name);
            }else{
                if(ambience!=null && !ambience.isEmpty() && !ambience.equalsIgnoreCase("null")){

                    name = callerName + "-" + ambience;
                } else {
                    name = callerName;
                }
                logManager.logsForDebugging("Recording Ambience Name", name);
                MagiccallUserManager.getInstance().setNewRecordingName(name);

            }

            this.mRecording = mRecording.get(0);
            this.recordingfile = mRecording.get(0).getRecordingdownloadURL();
            this.itemName = mRecording.get(0).getItem_name();
            this.recShareURL = mRecording.get(0).getShareUrl();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Ticks stop while the thumb is dragged; dropping it seeks and restarts the loop.
            mHandler.removeCallbacks(mUpdateTimeTask);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The drop position is turned into milliseconds from the player's duration.
            mHandler.removeCallbacks(mUpdateTimeTask);
            int totalDuration = mediaPlayer.getDuration();
            int currentPosition = utils.progressToTimer(
                    seekBar.getProgress(), totalDuration);

            logManager.logsForDebugging("DashBoardActivity::", "curr pos= " + currentPosition);
            // forward or backward to certain seconds
            mediaPlayer.seekTo(currentPosition);
            updateProgressBar();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            logManager.logsForDebugging("DashBoardActivity::", "on completion");
            mp.stop();
            mp.reset();

            findViewById(R.id.play_state).setVisibility(View.GONE);

            findViewById(R.id.pause_state).setVisibility(View.VISIBLE);
        }

        /**
         * Logs the after-call event and sets up the attribution and Facebook SDKs, then inflates
         * the recording or trending layout according to the activity's flag.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);
            mFirebaseAnalytics.logEvent("After_Call_Page", null);

            Branch branch = Branch.getAutoInstance(HomeDashBoardActivity.this);
            branch.enableFacebookAppLinkCheck();

            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();

            Branch branch2 = Branch.getInstance();
            branch2.setRequestMetadata("Device_Id", AppHelper.getInstance().getDeviceId());

            // The flag is read here, so it must be set before show is called.
            if (isRecordingPopUp) {
                setContentView(R.layout.rec_popup_layout);
                initializeRecordingPopUp();
            } else {
                setContentView(R.layout.trending_popup_layout);
                // These fields belong to the activity, so after the popup is dismissed they still
                // point at its views.
                trending_progress_bar = findViewById(R.id.trending_progress_bar);
                pause_state = findViewById(R.id.pause_state);
                play_state = findViewById(R.id.play_state);
                initializeDemoPopUpUI();
            }

        }

        /**
         * Wires the recording buttons and sets the title and cover.
         */
        private void initializeRecordingPopUp() {

            this.iconPlay = findViewById(R.id.btnPlay);
            this.iconLike = findViewById(R.id.btnlike);
            this.iconUnlike = findViewById(R.id.btnUnlike);
            progressBar = findViewById(R.id.rec_progress_bar);
            TextView recName = findViewById(R.id.new_rec_name);

            // The item name is preferred as the title, with the caller-derived name used when it
            // is empty.
            if (itemName.isEmpty()) {
                recName.setText(name);
            } else {
                recName.setText(itemName);
            }

            findViewById(R.id.btnPlay).setOnClickListener(this);
            findViewById(R.id.btnShare).setOnClickListener(this);
            findViewById(R.id.btnWhatsappShare).setOnClickListener(this);
            findViewById(R.id.btnRecPopUpClose).setOnClickListener(this);
            findViewById(R.id.btnlike).setOnClickListener(this);
            findViewById(R.id.btnUnlike).setOnClickListener(this);

            ImageView mRecCoverImg = findViewById(R.id.recordingCover);
            //loading image starts

            if (imagePath != null && !imagePath.contentEquals("")) {
                // The cover is loaded with rounded corners only when a path exists.
                Picasso.get().load(imagePath).fit().transform(new RoundedTransformation(20, 0)).placeholder(R.drawable.default_cover).into(mRecCoverImg);
            }

        }

        /**
         * Wires the trending controls, resets the seek bar to 0 and fills the item's image and
         * text.
         */
        private void initializeDemoPopUpUI() {

            play_state.setOnClickListener(this);
            pause_state.setOnClickListener(this);

            trending_progress_bar.setVisibility(View.GONE);
            findViewById(R.id.trendingbtnCall).setOnClickListener(this);
            findViewById(R.id.btnAd).setOnClickListener(this);
            popupSeekbar = findViewById(R.id.popupseekbar);
            popupSeekbar.setProgress(0);
            iv_selected_voice = findViewById(R.id.selected_voice);
            setTrendingData();

        }

        /**
         * Loads the image and plays a bounce animation only when a URL is present.
         */
        private void loadImage(String url) {
            if (url != null && !url.contentEquals("")) {
                Picasso.get().load(url).fit().placeholder
                        (R.drawable.image_default_profile).into(iv_selected_voice);

                Animation myAnim = AnimationUtils.loadAnimation(HomeDashBoardActivity.this, R.anim.bounce);
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                myAnim.setInterpolator(interpolator);
                iv_selected_voice.startAnimation(myAnim);
            }
        }

        /**
         * Order matters: each later non-empty list overwrites the earlier one's sample URL, image
         * and description, so intro wins over voice, and voice wins over trick. The play button
         * plays the sample of the item shown.
         */
        private void setTrendingData() {
            CalloTrendingData trendingData = CalloTrendingData.getInstance();
            String description = "";
            String imageURL = "";
            if (trendingData.getmTrendingTricksList().size() > 0) {
                audioSampleUrl = trendingData.getmTrendingTricksList().get(0).getAudioSampleUrl();
                audioUrl = trendingData.getmTrendingTricksList().get(0).getTrick_audio_url();
                imageURL = trendingData.getmTrendingTricksList().get(0).getTrick_image_url();
                description = trendingData.getmTrendingTricksList().get(0).getDescription();
                mTrendingTrick = trendingData.getmTrendingTricksList().get(0);

                findViewById(R.id.seekbarvoice).setVisibility(View.VISIBLE);
            }
            if ((trendingData.getmTrendingVoiceList() != null) && trendingData.getmTrendingVoiceList().size() > 0) {

                audioSampleUrl = trendingData.getmTrendingVoiceList().get(0).getAudioSampleUrl();
                imageURL = trendingData.getmTrendingVoiceList().get(0).getVoice_image_url();
                description = trendingData.getmTrendingVoiceList().get(0).getDescription();
                mTrendingVoice = trendingData.getmTrendingVoiceList().get(0);

                findViewById(R.id.seekbarvoice).setVisibility(View.GONE);
            }
            if ((trendingData.getmTrendingIntrosList() != null) && trendingData.getmTrendingIntrosList().size() > 0) {
                audioSampleUrl = trendingData.getmTrendingIntrosList().get(0).getAudioSampleUrl();
                audioUrl = trendingData.getmTrendingIntrosList().get(0).getVoiceintro_audio_url();
                imageURL = trendingData.getmTrendingIntrosList().get(0).getVoiceintro_image_url();
                description = trendingData.getmTrendingIntrosList().get(0).getDescription();
                mTrendingIntro = trendingData.getmTrendingIntrosList().get(0);

            }

            loadImage(imageURL);
            TextView desc = findViewById(R.id.shortDesc);
            desc.setText(description);

        }


        /**
         * Acquires the proximity lock with no timeout; it stays held until releaseWakeLock runs.
         */
        public void keepscreenon() {

            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }


        /**
         * The file name is the URL's last path segment, or NA for an empty URL; the download
         * starts from the UI thread.
         */
        private void getSoundFile(final String strURL) {
            String name = "NA";
            if (!strURL.isEmpty()) {
                name = strURL.substring(strURL.lastIndexOf('/') + 1);
            }

            logManager.logsForDebugging("DashBoardActivity::", "trending new" + name);
            final String fileName = name;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downloadSoundFile(strURL, fileName);
                }
            });
        }

        /**
         * Dispatch for both popups' buttons.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.play_state:
                    playResumeTrendingAudio();
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);
                    mFirebaseAnalytics.logEvent("Played_Trending", null);
                    break;

                case R.id.pause_state:
                    pauseTrendingPlayer();
                    break;

                // The ad button resets the audio and clears the trending data before dismissing.
                case R.id.btnAd:
                    resetTrendingAudio();
                    CalloTrendingData.getInstance().clearTrendingData();
                    dismiss();
                    break;

                // Releases the recording player and wake lock and clears the stored recording
                // before closing.
                case R.id.btnRecPopUpClose:
                    if (recMediaPlayer != null) {
                        recMediaPlayer.stop();
                        recMediaPlayer.release();
                        recMediaPlayer = null;
                    }
                    releaseWakeLock();
                    CalloCallRecordingFinish.getInstance().setRecordingModel(null);
                    dismiss();
                    break;

                case R.id.btnPlay:
                    playRecording();
                    FirebaseAnalytics analyitics = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);
                    analyitics.logEvent("Played_Recording_After_call", null);
                    break;

                // Logs the tap, then stores the trending item as the selection before starting the
                // call flow.
                case R.id.trendingbtnCall:
                    FirebaseAnalytics analytics3 = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);
                    analytics3.logEvent("Trending_Call_Clicked", null);

                    // The first non-null of trick, voice and intro becomes the stored selection.
                    if (mTrendingTrick != null)
                        MagiccallUserManager.getInstance().setmCalloTrickData(mTrendingTrick);
                    else if (mTrendingVoice != null)
                        MagiccallUserManager.getInstance().setmCalloVoiceData(mTrendingVoice);
                    else if (mTrendingIntro != null) {
                        MagiccallUserManager.getInstance().setmCalloVoiceIntroData(mTrendingIntro);
                    }
                    startContactsActivity();
                    resetTrendingAudio();
                    CalloTrendingData.getInstance().clearTrendingData();
                    dismiss();
                    break;
                case R.id.btnShare:

                    shareMagicCallRec();
                    break;

                case R.id.btnWhatsappShare:
                    FirebaseAnalytics mFirebaseAnalytics2 = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);
                    mFirebaseAnalytics2.logEvent("Whatsapp_Share_After_Call", null);

                    shareMagicCallRecWhatsappOnly();
                    break;

                // Like and unlike exclude each other: choosing one detaches the other's listener.
                case R.id.btnlike:
                    iconLike.setImageResource(R.drawable.ic_like_sel);
                    postLikeApi("like");
                    iconUnlike.setOnClickListener(null);
                    break;
                case R.id.btnUnlike:
                    iconUnlike.setImageResource(R.drawable.ic_unlike_sel);
                    postLikeApi("unlike");
                    iconLike.setOnClickListener(null);
                    break;
            }
        }

        /**
         * Sends the like action through an AsyncTask using the popup's context.
         */
        private void postLikeApi(String action) {
            new RecLikeAsyncTask(mContext, action).execute();

        }

        /**
         * Shares the recording's link through a single package set on the intent; a toast is shown
         * if no activity can handle it.
         */
        private void shareMagicCallRecWhatsappOnly() {
            if (mRecording != null) {
                String shareURL = mRecording.getShareUrl();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Restricting the package limits the chooser to that one app.
                sendIntent.setPackage("com.whatsapp");
                String shareBody = mContext.getResources().getString(R.string.social_share_title) + "\n " + shareURL;
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    getContext().startActivity(Intent.createChooser(sendIntent, mContext.getResources().getString(R.string.shareRec)));

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getContext(), getResources().getString(R.string.whatsappnotInstall), Toast.LENGTH_SHORT).show();
                }
                FirebaseAnalytics mFirebaseAnalytics2 = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);
                mFirebaseAnalytics2.logEvent("Share_Recording_After_Call", null);

            }
        }

        /**
         * Shares the recording's link through any app in the chooser.
         */
        private void shareMagicCallRec() {

            if (mRecording != null) {
                String shareURL = mRecording.getShareUrl();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String shareBody = getResources().getString(R.string.social_share_title) + shareURL;

                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                getContext().startActivity(Intent.createChooser(sendIntent, mContext.getResources().getString(R.string.shareRec)));
                FirebaseAnalytics mFirebaseAnalytics2 = FirebaseAnalytics.getInstance(HomeDashBoardActivity.this);
                mFirebaseAnalytics2.logEvent("Share_Recording_After_Call", null);

            }
        }

        /**
         * Plays the cached recording when a non-empty file exists; otherwise hides the play button
         * and downloads it, after which another tap plays it.
         */
        private void playRecording() {
            CallOFileManager fileManager = new CallOFileManager();
            name = mRecording.getFilename();
            logManager.logsForDebugging("DashBoardActivity::", "playRecording()-" + mRecording.getFilename());
            File file = fileManager.isFileExist(getContext(), name, ".MagicCall/Sounds");
            ImageView btnPlay = findViewById(R.id.btnPlay);
            progressBar = findViewById(R.id.rec_progress_bar);

            // A zero-length file counts as missing and is downloaded again.
            if (file != null && file.length() > 0) {
                btnPlay.setImageResource(R.drawable.play_active);
                playNewRecording(file, btnPlay);
            } else {
                btnPlay.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                downloadNewRecordingFile(mRecording.getRecordingdownloadURL(), name, progressBar, btnPlay);
            }
        }

        /**
         * Creates and prepares the shared trending player only when none exists, then starts it
         * and resets the seek bar to a 0 to 100 range with its update loop. Returns false if
         * anything throws, so the caller leaves the play button shown.
         */
        private boolean playTrendingSound(File audioFile) {
            try {
                // An existing player is reused as it is, which is how a paused trending sample
                // resumes from its position.
                if (mediaPlayer == null) {
                    logManager.logsForDebugging("Audio Sample", audioFile.getName());
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                    mediaPlayer.prepare();
                    mediaPlayer.setOnCompletionListener(mp -> {
                        logManager.logsForDebugging("DashBoardActivity::", "Bottom media player on completion");
                        resetTrendingAudio();
                        play_state.setVisibility(View.VISIBLE);
                        pause_state.setVisibility(View.GONE);
                    });
                }
                mediaPlayer.start();
                popupSeekbar.setProgress(0);
                popupSeekbar.setMax(100);
                popupSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (mediaPlayer == null) {
                        } else {
                            popupSeekbar.setProgress(seekBar.getProgress());
                            int totalDuration = mediaPlayer.getDuration();
                            logManager.logsForDebugging("DashBoardActivity::", "Duration:::" + totalDuration);
                            int currentPosition = new CallOBaseUtils().progressToTimer(seekBar.getProgress(), totalDuration);
                            mediaPlayer.seekTo(currentPosition);
                        }
                    }
                });
                // Restarts the 100 ms seek bar loop after each start.
                updateProgressBar();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Pauses the shared player, marks it paused so the next play resumes it, and shows the
         * play button.
         */
        private void pauseTrendingPlayer() {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            isMpPaused = true;
            if (trending_progress_bar != null) {
                trending_progress_bar.setVisibility(View.GONE);
            }
            pause_state.setVisibility(View.GONE);
            play_state.setVisibility(View.VISIBLE);
        }

        /**
         * Stops the loop, resets and drops the shared player, and returns the controls to the idle
         * play state.
         */
        private void resetTrendingAudio() {
            mHandler.removeCallbacks(mUpdateTimeTask);
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer = null;
            }
            play_state.setVisibility(View.VISIBLE);
            pause_state.setVisibility(View.GONE);
            if (trending_progress_bar != null) {
                trending_progress_bar.setVisibility(View.GONE);
            }
            popupSeekbar = findViewById(R.id.popupseekbar);
            popupSeekbar.setProgress(0);
        }

        /**
         * Same loop as the activity's, but for the trending seek bar.
         */
        public void updateProgressBar() {
            mHandler.postDelayed(mUpdateTimeTask, 100);
        }

        /**
         * Works as a play or pause toggle on the shared recording player: playing pauses, paused
         * resumes, idle loads the file, holds the proximity lock and starts.
         */
        public void playNewRecording(File recordingAudioFile, ImageView imageView) {
            if (recMediaPlayer == null) {
                recMediaPlayer = new MediaPlayer();
            }
            // A playing player is paused only when a file is passed in.
            if (recMediaPlayer.isPlaying()) {
                logManager.logsForDebugging("DashBoardActivity::", "mp playing : ");
                if (recordingAudioFile != null) {
                    logManager.logsForDebugging("DashBoardActivity::", "stoping mp : ");
                    recMediaPlayer.pause();
                    imageView.setImageResource(R.drawable.play_active);
                    isRecPaused = true;
                }
            } else {
                // An idle player that was not paused is reset and loaded from the file; a missing
                // file leaves it idle.
                if (!isRecPaused) {
                    logManager.logsForDebugging("DashBoardActivity::", "mp not playing : ");
                    recMediaPlayer.reset();

                    if (recordingAudioFile == null) {
                    } else if (recordingAudioFile.exists()) {
                        try {
                            recMediaPlayer.setDataSource(recordingAudioFile.getAbsolutePath());
                            imageView.setImageResource(R.drawable.pause);
                            recMediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        keepscreenon();
                        recMediaPlayer.start();
                    }
                } else {
                    recMediaPlayer.start();
                    imageView.setImageResource(R.drawable.pause);
                    isRecPaused = false;
                }
            }
            // Completion stops playback, shows the play icon again and releases the wake lock.
            recMediaPlayer.setOnCompletionListener(mediaPlayer -> {
                if (recMediaPlayer != null) {
                    recMediaPlayer.stop();
                    imageView.setImageResource(R.drawable.play_active);
                }
                releaseWakeLock();
            });
        }


        /**
         * Shows the spinner, then downloads the recording through the download manager.
         */
        private void downloadNewRecordingFile(String downloadUrl, String recName, ProgressBar pb, ImageView iv) {
            pb.setVisibility(View.VISIBLE);
            CalloDownloadManager.getInstance().downloadAndSaveFile(downloadUrl, recName, "sound", (isSuccess, response, fromFile) -> {
                if (isSuccess) {
                    logManager.logsForDebugging("DashBoardActivity::", "downloadSoundFile : " + recName + " downloaded");
                    // On success the play button returns only when the response string is
                    // non-empty.
                    if (response != null && !response.contentEquals("")) {
                        handler.post(() -> {
                            pb.setVisibility(View.GONE);
                            iv.setVisibility(View.VISIBLE);
                            iv.setImageResource(R.drawable.play_active);
                        });
                    }
                } else {
                    logManager.logsForDebugging("DashBoardActivity::", "downloadSoundFile : " + recName + " not downloaded");
                    // On failure the button shows the plain play icon and becomes a retry that
                    // calls this method again.
                    handler.post(() -> {
                        pb.setVisibility(View.GONE);
                        iv.setVisibility(View.VISIBLE);
                        iv.setImageResource(R.drawable.play);
                        // Retry the download on tap
                        iv.setOnClickListener(view -> downloadNewRecordingFile(downloadUrl, recName, pb, iv));
                    });
                }
            });
        }



        /**
         * Pauses only a playing recording and marks it paused so the next tap resumes it.
         */
        public void pauseRecording() {
            if (recMediaPlayer != null) {
                if (recMediaPlayer.isPlaying()) {
                    iconPlay.setImageResource(R.drawable.play_active);
                    recMediaPlayer.pause();
                    isRecPaused = true;
                }
            }
        }
        /**
         * Seeks to the seek bar's position before pausing, so playback resumes where the bar
         * shows.
         */
        public void pauseAudio() {
            if (mediaPlayer.isPlaying()) {
                play_state.setVisibility(View.VISIBLE);
                pause_state.setVisibility(View.GONE);
            }
            // The bar's progress is turned back into milliseconds from the player's duration.
            int totalDuration = mediaPlayer.getDuration();
            int currentPosition = utils.progressToTimer(popupSeekbar.getProgress(), totalDuration);
            mediaPlayer.seekTo(currentPosition);
            mediaPlayer.pause();
        }

        /**
         * Downloads the sample when no cached copy exists; otherwise starts a fresh player unless
         * one is paused, in which case it resumes it. After a pause, isMpPaused true and a player
         * present means start is called without reloading.
         */
        private void playResumeTrendingAudio() {
            logManager.logsForDebugging("Audio URL", audioSampleUrl);
            if (audioSampleUrl == null || audioSampleUrl.isEmpty()) {
            } else {
                int lastindex = audioSampleUrl.lastIndexOf("/");
                String name = audioSampleUrl.substring(lastindex + 1);
                File audioFile = downloadedSound(name);
                logManager.logsForDebugging("Audio File1", "" + audioFile);
                // A missing file, or one with no bytes, counts as not cached.
                if (audioFile == null || !audioFile.exists() || audioFile.length() <= 0) {
                    // Not cached yet: show progress and download it
                    logManager.logsForDebugging("Audio File5", "" + audioFile);
                    isPopUpAudioDownloadInProgress = true;
                    if (trending_progress_bar != null) {
                        trending_progress_bar.setVisibility(View.VISIBLE);
                    }
                    pause_state.setVisibility(View.GONE);
                    play_state.setVisibility(View.GONE);
                    getSoundFile(audioSampleUrl);
                } else {
                    logManager.logsForDebugging("Audio File2", "" + audioFile);
                    // A fresh player is built when none exists or the last one was not paused.
                    if (mediaPlayer == null || !isMpPaused) {
                        if (playTrendingSound(audioFile)) {
                            logManager.logsForDebugging("Audio File4", "" + audioFile);
                            if (trending_progress_bar != null) {
                                trending_progress_bar.setVisibility(View.GONE);
                            }
                            pause_state.setVisibility(View.VISIBLE);
                            play_state.setVisibility(View.GONE);
                        }
                    } else {
                        mediaPlayer.start();
                        isMpPaused = false;
                        logManager.logsForDebugging("Audio File3", "" + audioFile);
                        if (trending_progress_bar !=null){
                            trending_progress_bar.setVisibility(View.GONE);
                        }
                        pause_state.setVisibility(View.VISIBLE);
                        play_state.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Back is passed to onBackPressed and then also to the default key handling.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
            }
            return super.onKeyDown(keyCode, event);
        }

        /**
         * Closes the recording or trending popup if one is showing and stops its audio; with
         * neither popup ever built it closes the drawer, removes the referral fragment, or
         * finishes in that order.
         */
        @Override
        public void onBackPressed() {
            mHandler.removeCallbacks(mUpdateTimeTask);

            // The recording popup is checked first, so once it has been built the trending branch
            // and the later cases are not reached from here.
            if (recordingPopUp != null) {
                if (recordingPopUp.isShowing()) {
                    if (recMediaPlayer != null) {
                        if (recMediaPlayer.isPlaying()) {
                            recMediaPlayer.stop();
                            recMediaPlayer = null;
                        }
                    }
                    dismiss();
                }
            } else {
                if (demoPopUpDialog != null) {
                    if (demoPopUpDialog.isShowing()) {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                mediaPlayer = null;
                            }
                        }
                        dismiss();
                    }
                } else if (mDrawerLayout.isDrawerOpen(uiNv_navigation)) {
                    // An open drawer is closed through the same toggle used by the menu button.
                    validateDrawer();
                } else if (isReferralPopupOpened) {
                    removeMobibattleReferralFragment();
                } else {
                    logManager.logsForDebugging("DashBoardActivity::", "else finish affinity");
                    // finishAffinity finishes this activity together with the ones beneath it in
                    // the task.
                    finishAffinity();
                }
            }
        }
    }

}
