/*
 * Runs the screen for one outgoing call: it reads the target number and name from the intent,
 * checks the user's balance, dials a SIP address built from stored short codes, then follows the
 * call's state until it can hand back to the dashboard or a rating fragment. onCreate builds the
 * UI with the in-call controls disabled and registers the broadcast receivers. onResume calls
 * getBalance, whose network or offline path ends in checkCurrentCallAndMakeNew, unless a register
 * fragment or low-credit alert takes over first. State changes from CalloCallManager arrive
 * through onCallStateChanged and callStateChanged, which drive the wake lock, the controls, the
 * duration timer and finishCall. The fields callIsInProgress, callEndTimer, calldeclined and
 * isCallRecordingEnabled are shared across these steps and decide whether a resume redials and
 * what happens when the call ends.
 */
package com.garbeza.magiccall.Activities;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garbeza.magiccall.Adapter.CalloCallingEmoticonAdapter;
import com.garbeza.magiccall.Adapter.NewCallingAdapter;
import com.garbeza.magiccall.AsyncTask.CallErrorAsyncTask;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Fragments.RatingFragment;
import com.garbeza.magiccall.Fragments.RegisterFragment;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinish;
import com.garbeza.magiccall.Linphone.CalloCallManager;
import com.garbeza.magiccall.Linphone.CalloCallStateChangeListener;
import com.garbeza.magiccall.Linphone.CallStateManager;
import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.Model.CalloAppPrefrences;
import com.garbeza.magiccall.Model.CalloCallHistoryData;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.CalloTricksData;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Model.CalloVoiceIntroData;
import com.garbeza.magiccall.NetworkRequests.CalloRequestHandler;
import com.garbeza.magiccall.Parser.CalloGetBalanceParser;
import com.garbeza.magiccall.Parser.LinphoneMessageParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Service.ForgroundNotificationService;
import com.garbeza.magiccall.Service.KillNotificationService;
import com.garbeza.magiccall.Utils.ApiClient;
import com.garbeza.magiccall.Utils.ApiInterface;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.reciever.NetworkReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import io.branch.referral.Branch;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.crosswall.lib.coverflow.core.CoverTransformer;
import me.crosswall.lib.coverflow.core.PagerContainer;

import org.linphone.BluetoothManager;
import org.linphone.LinphoneManager;
import org.linphone.PhoneStateChangedReceiver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for the decline, hold, speaker and mute buttons and receives call-state
 * callbacks; checkCurrentCallAndMakeNew registers it with CalloCallManager and onDestroy removes
 * it.
 */
public class CalloCallingActivity extends AppCompatActivity implements View.OnClickListener, CalloCallStateChangeListener {

    private final String TAG = "CalloCallingActivity:::";

    /**
     * Notification id that initNotificationService cancels when the screen opens, so a leftover
     * in-call notification with this id is cleared.
     */
    private static final int INCALL_NOTIF_ID = 2;

    //Values passed from bundle
    String number, name, callLogNumber;
    private LinearLayout callingScreenRootLayout;
    private ImageView mute_btn, hold_btn;
    /**
     * isPause is the argument given to pauseOrResumeCall on each hold click; it starts true,
     * CallOCallPaused sets it false and CallOCallResuming sets it back to true, so each click
     * follows the last reported state. isMicMuted is flipped by every mute click.
     */
    private boolean isMicMuted, isPause = true;
    /**
     * Static, so the value is shared by all instances and outlives this one; callStateChanged sets
     * it true on CallOCallPausing and false once streams are running.
     */
    public static boolean isPaused;
    /**
     * Static like the two flags below it; initGUI assigns it each time the screen is built.
     */
    public static ImageView speaker_btn;
    /**
     * Static routing flags that keep their values from earlier instances; the speaker branch of
     * onClick reads and writes them to choose between speaker, earpiece and Bluetooth.
     */
    public static boolean isUsingBluetooth, isSpeakerEnabled;
    /**
     * callEndTimer is created by finishCall and never cleared again, so onResume can tell that
     * this screen has already ended a call. inviteTimer is the 58 second watchdog from
     * startInviteTimer.
     */
    private Timer callEndTimer, inviteTimer;
    /**
     * Set true just before dialing and false on decline or finishCall; checkCurrentCallAndMakeNew
     * refuses to dial while it is true, and onResume skips the balance check.
     */
    private boolean callIsInProgress = false;

    /**
     * Set once by registerCallDurationTimer; updateCallHistory only trusts the chronometer base
     * for a duration when this is true.
     */
    public boolean isCallTimerStarted = false;

    //bottom layout adapter
    private LinearLayout emoticon_container_layout,callDeclineLayout;
    private RecyclerView calling_emoticon_recyclerView;
    private CalloCallingEmoticonAdapter callingEmoticonAdapter;

    //TimeDelays
    private final int callEndTimeout = 5000, callEndTimeoutWithoutWait = 1000;

    //Database
    private DatabaseCommands databaseCommands;
    /**
     * One record per screen: createCallHistory fills and inserts it before dialing, and
     * updateCallHistory adds the duration and inserts it again when the call ends.
     */
    private CalloCallHistoryData calloCallHistoryData;

    //Wake lock variables
    private PowerManager.WakeLock wakeLock;
    /**
     * Set by createUserAgent from the app preferences for the call being placed; finishCall and
     * updateCallHistory read it to decide whether to load recordings.
     */
    boolean isCallRecordingEnabled = false;
    private int proximityWakeLockLevel = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;

    //User manager
    ArrayList<CalloVoiceData> mVoicesList;
    ArrayList<CalloAmbianceSoundData> mAmbienceList;
    AppSharedPreferences mCalloSharedPreferences;
    NewCallingAdapter mCallingAdapter;
    ViewPager pager;
    private ImageView selectedItem;
    /**
     * Set true by the decline button and reset to false on every onResume; the balance callbacks
     * check it so a decline made while the request is pending stops the dial.
     */
    private boolean calldeclined = false;
    public boolean isCalldeclined() {
        return calldeclined;
    }
    public void setCalldeclined(boolean calldeclined) {
        this.calldeclined = calldeclined;
    }
    private AlertDialog earnCreditsAlertDialog;
    /**
     * Set true when updateCallStatusMessage shows the duration timer; the decline button then uses
     * the 5 second finish instead of the 1 second one and clears the flag.
     */
    private boolean calledtimerOn;
    /**
     * Last chronometer text read in the tick listener of registerCallDurationTimer; its length
     * selects the padding.
     */
    private CharSequence charSequence;
    DebugLogManager logManager;

    /**
     * Registered in onCreate and unregistered in onDestroy, so they only receive broadcasts while
     * this screen exists.
     */
    NetworkReceiver networkChangedReceiver = new NetworkReceiver();
    // Listens for phone state changes while the call is running.
    PhoneStateChangedReceiver phoneChangedReceiver = new PhoneStateChangedReceiver();
    /**
     * isRegisterScreenOpened starts true, so back presses close the screen until
     * removeRegisterFragment sets it false. isRatingAlertOpened keeps openRatingFragment from
     * adding a second rating fragment.
     */
    private boolean isRegisterScreenOpened = true,isRatingAlertOpened=false;
    /**
     * Built by finishCall before it navigates or opens the rating fragment; removeRatingFragment
     * only finishes the activity when it is set.
     */
    Intent homeintent ;

    private RegisterFragment registerFragment;
    private RatingFragment ratingFragment;

    /**
     * The order of calls matters: logManager must exist before anything that logs, and
     * initVariables must fill name, number and databaseCommands before initGUI reads them.
     * Controls start disabled and stay so until CallOCallConnected enables them; dialing itself
     * waits for onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logManager = DebugLogManager.getInstance();
        logManager.logsForDebugging(TAG,"onCreate : ");
        CalloApp.currentActivity = "CalloCallingActivity";
        initVariables();
        initGUI();
        MyAppContext.setInstance(CalloCallingActivity.class.getSimpleName(), this);
        mCalloSharedPreferences = AppSharedPreferences.getInstance();
        enableDisableControls(false);
        initNotificationService();
        initBluetoothService();
        registerNetworkChangedBroadcast();
        CalloApp.getFirebaseAnalytics().logEvent("Calling_Screen_opened", null);
        Branch.getInstance().userCompletedAction("Calling_Screen_opened");
    }

    /**
     * Opens the registration activity with the fromCalling extra and keeps this screen on the
     * stack; when the user returns, onResume reruns the balance check unless a call is in progress
     * or has ended.
     */
    public void openRegisterActivity() {
        Intent registerIntent = new Intent(CalloCallingActivity.this, CallORegistrationActivity.class);
        registerIntent.putExtra("fromCalling", true);
        startActivity(registerIntent);
        CalloApp.getFirebaseAnalytics().logEvent("Register_from_calling_screen", null);
        Branch.getInstance().userCompletedAction("Register_from_calling_screen");
    }

    /**
     * Builds a non-cancelable dialog with a single button, so the user can only leave it by going
     * to the recharge screen, which also finishes this activity.
     */
    private void showEarnCreditsAlert(String alertMsg) {
        // show the earn credits dialog only while this activity is not finishing
        if (alertMsg != null && !isFinishing()) {
            logManager.logsForDebugging(TAG, "3 message data null " + "3" + alertMsg);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.HideCLIAlertDialogStyle));
            builder.setCancelable(false);
            builder.setMessage(alertMsg);
            builder.setPositiveButton(getResources().getString(R.string.continue_button), (dialog, id) -> {
                CalloApp.getFirebaseAnalytics().logEvent("Recharge_opened_via_calling_screen", null);
                Branch.getInstance().userCompletedAction("Recharge_opened_via_calling_screen");
                startCreditsActivity();
                finish();
                dialog.dismiss();
            });

            earnCreditsAlertDialog = builder.create();
            earnCreditsAlertDialog.show();
            // The positive button is fetched after show(), since the dialog's button views are
            // created when it is shown.
            Button alertDialogButton = earnCreditsAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            alertDialogButton.setTextColor(getResources().getColor(R.color.colorheaderOrange));
        }
    }

    /**
     * Called from onPause so the credits dialog does not remain attached once the screen leaves
     * the foreground.
     */
    private void dismissAllAlerts() {
        if (earnCreditsAlertDialog != null && earnCreditsAlertDialog.isShowing()) {

            earnCreditsAlertDialog.dismiss();
        }
    }

    /**
     * Opens the recharge screen and removes this call screen from the back stack.
     */
    private void startCreditsActivity() {
        Intent homeDashBoardIntent = new Intent(CalloCallingActivity.this, RechargeActivity.class);
        startActivity(homeDashBoardIntent);
        finish();
    }

    /**
     * Writes the first call-history row for a real number, skipping an empty number or the literal
     * text "null". When online it asks the server for the balance; offline it dials at once with
     * no balance check.
     */
    private void getBalance() {
        Log.i(TAG, "Get Balance request");
        if (number != null && !number.isEmpty() && !number.equalsIgnoreCase("null")) {
     createCallHistory(false, number);
        }
        if (CallOBaseUtils.isInternetOn()) {
            callGetBalance();
        } else {
            checkCurrentCallAndMakeNew();
        }
    }


    /**
     * Reads three flags from shared preferences in a fixed priority: goToOTP opens the register
     * fragment; otherwise showCreditScreen shows the low-balance alert with the stored message;
     * otherwise the call is dialed unless the user already declined. For example, with goToOTP and
     * showCreditScreen both true, only the register fragment opens and no alert or call follows.
     */
    public void onGetBalanceResponse() {
        boolean showCreditScreen = AppSharedPreferences.getInstance().getBoolValueForKey(this, "showCreditScreen");
        boolean goToOTP = AppSharedPreferences.getInstance().getBoolValueForKey(this, "goToOTP");
        if (goToOTP) {
            openRegisterScreen();
        } else {
            boolean isImpulse = AppSharedPreferences.getInstance().getBoolValueForKey(this, "showImpulseBuy");
            // A true showImpulseBuy clears CalloApp.isImpulsePackCleared; this method never sets
            // it back to true.
            if (isImpulse) {
                CalloApp.isImpulsePackCleared = false;
            }
            String alertMsg = mCalloSharedPreferences.getValueForKey(this, "nobalalertMessage");
            // show dialog
            if (showCreditScreen) {
                CalloApp.getFirebaseAnalytics().logEvent("Low_balance_alert_popup", null);
                Branch.getInstance().userCompletedAction("Low_balance_alert_popup");
                if (!isFinishing()) {
                    showEarnCreditsAlert(alertMsg);
                }
            }
            // otherwise place the call unless it was declined
            else {
                if(!isCalldeclined()){

                    logManager.logsForDebugging(TAG, "check Call declined onGetBalanceResponse check1-" + isCalldeclined());
                    CalloApp.getFirebaseAnalytics().logEvent("Call_initiated", null);
                    checkCurrentCallAndMakeNew();}}}
    }
    /**
     * Reads the four current selections from the user-manager singleton and loads each one's
     * non-empty image URL into selectedItem, so a later selection's image replaces an earlier one.
     * A voice switches the screen to the voice carousel; an ambience switches back to the single
     * image. With both a voice and an ambience selected, the carousel is hidden, selectedItem
     * shows the ambience image and mCallingAdapter ends as the "ambience" adapter.
     */
    private void setSelectedItem() {
        MagiccallUserManager userManager = MagiccallUserManager.getInstance();
        CalloVoiceData mCalloVoiceData = userManager.getmCalloVoiceData();
        CalloTricksData mCalloTricksData = userManager.getmCalloTricksData();
        CalloVoiceIntroData mCalloVoiceIntroData = userManager.getmCalloVoiceIntroData();
        CalloAmbianceSoundData mCalloAmbianceSoundData = userManager.getmCalloAmbianceSoundData();
        if (mCalloVoiceData != null && mCalloVoiceData.getVoice_image_url() != null && !mCalloVoiceData.getVoice_image_url().isEmpty()) {
            Picasso.get()
                    .load(mCalloVoiceData.getVoice_image_url())
                    .placeholder(R.drawable.image_default_profile)
                    .into(selectedItem);
            mCallingAdapter = new NewCallingAdapter(CalloCallingActivity.this, "voice");
            // The single image is hidden because the carousel set up by setCallingVoiceAdapter
            // shows the voices instead.
            selectedItem.setVisibility(View.GONE);
            findViewById(R.id.voice_pager_container).setVisibility(View.VISIBLE);
            logManager.logsForDebugging(TAG, "setselectedItem()");
            setCallingVoiceAdapter();
        }
        if (mCalloTricksData != null && mCalloTricksData.getTrick_image_url() != null && !mCalloTricksData.getTrick_image_url().isEmpty()) {
            Picasso.get()
                    .load(mCalloTricksData.getTrick_image_url())
                    .placeholder(R.drawable.image_default_profile)
                    .into(selectedItem);
        }
        if (mCalloVoiceIntroData != null && mCalloVoiceIntroData.getVoiceintro_image_url() != null && !mCalloVoiceIntroData.getVoiceintro_image_url().isEmpty()) {
            Picasso.get()
                    .load(mCalloVoiceIntroData.getVoiceintro_image_url())
                    .placeholder(R.drawable.image_default_profile)
                    .into(selectedItem);
        }
        if (mCalloAmbianceSoundData != null && mCalloAmbianceSoundData.getAmbianceSound_image_url() != null && !mCalloAmbianceSoundData.getAmbianceSound_image_url().isEmpty()) {
            Picasso.get()
                    .load(mCalloAmbianceSoundData.getAmbianceSound_image_url())
                    .placeholder(R.drawable.image_default_profile)
                    .into(selectedItem);
            mCallingAdapter = new NewCallingAdapter(CalloCallingActivity.this, "ambience");
            findViewById(R.id.voice_pager_container).setVisibility(View.GONE);
            selectedItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires setCallingVoiceAdapter to have run, since pager is only assigned there.
     */
    public void setPagerIndex(int pos) {
        pager.setCurrentItem(pos);
    }

    /**
     * Gives the same adapter to the cover-flow pager in the container and to a second ViewPager in
     * the layout. The offscreen limit equal to the page count keeps every page attached, which
     * updateIcons relies on when it addresses pager children by page position.
     */
    private void setCallingVoiceAdapter() {
        PagerContainer mContainer = findViewById(R.id.voice_pager_container);
        pager = mContainer.getViewPager();
        logManager.logsForDebugging(TAG, "setCallingVoiceAdapter()");
        pager.setAdapter(mCallingAdapter);
        pager.setOffscreenPageLimit(mCallingAdapter.getCount());
        ViewPager viewPager = findViewById(R.id.activity_callingVp_viewPager);
        viewPager.setAdapter(mCallingAdapter);
        viewPager.setOffscreenPageLimit(mCallingAdapter.getCount());
        pager.setClipChildren(false);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                logManager.logsForDebugging(TAG, "onPageSelected" + position);
                ArrayList<CalloVoiceData> voiceList = mVoicesList;
                MagiccallUserManager.getInstance().setmCalloVoiceData(voiceList.get(position));
                updateIcons(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pager.setPageTransformer(false, new
                CoverTransformer(0.3f, 0.0f, 0
                , 0.0f));
        // Restores the carousel position chosen on the dashboard when that activity's instance
        // exists.
        if (HomeDashBoardActivity.getInstance() != null) {
            pager.setCurrentItem(HomeDashBoardActivity.getInstance().mBottomAdapterPosition);
        }
    }

    /**
     * Starts the foreground service each time the screen starts; the only place in this class that
     * stops it is onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();
        /**
         * Start the foreground service for the duration of the call.
         */
        startForegroundService();
    }

    /**
     * The request body carries the full number with country code in Base64 under msisdn and the
     * plain calling code under calling_code.
     */
    private void callGetBalance() {
        JsonObject getCalloBalanceJson;
        JsonObject jsonObject = new JsonObject();
        String countryCode = AppSharedPreferences.getInstance().getCallingCode();
        jsonObject.addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdnwithcountrycode()));
        jsonObject.addProperty("calling_code", countryCode);
        getCalloBalanceJson = jsonObject;
        logManager.logsForDebugging(TAG, "callGetBalance request: " + getCalloBalanceJson.toString());
        hitGetBalance(getCalloBalanceJson);
    }

    /**
     * Sends the balance request asynchronously through Retrofit, which calls back on the main
     * thread. A parsed SUCCESS goes to onGetBalanceResponse; any other parsed status dials unless
     * the screen is finishing or the call was declined; an HTTP error or network failure dials
     * directly without those checks. A successful HTTP response with a null body takes no action.
     */
    private void hitGetBalance(JsonObject getCalloBalanceJson) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<JsonObject> call = apiService.getBalance(getCalloBalanceJson);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        logManager.logsForDebugging(TAG, "getBalance response: " + response.body().toString());
                        logManager.logsForDebugging(TAG, "RESPONSE FROM: " + call.request().url());
                        CalloResponse calloResponse;
                        String strResponse = response.body().toString();
                        CalloGetBalanceParser calloGetBalanceParser = new CalloGetBalanceParser(CalloCallingActivity.this);
                        calloResponse = calloGetBalanceParser.parseJSONResponse(strResponse);
                        if (calloResponse.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                            onGetBalanceResponse();
                        } else {
                            logManager.logsForDebugging(TAG, "check call declined-" + isCalldeclined());

                            if(!isFinishing()){
                            if(!isCalldeclined()){
                                checkCurrentCallAndMakeNew();}}
                        }
                    }
                } else {
                    checkCurrentCallAndMakeNew();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                logManager.logsForDebugging(TAG, "onFailure()-url:" + call.request().url() + "::" + t.getMessage());
                checkCurrentCallAndMakeNew();
            }
        });
    }

    /**
     * Retrieve all objects and values from bundle
     * to be used globally in activity.
     */
    private void initVariables() {
        CalloApp.isRunningCall = true;
        databaseCommands = new DatabaseCommands(this);
        // The dashboard's list is used while that activity exists, otherwise the stored voices;
        // onPageSelected and sendDTMFs index this list by carousel position.
        if (HomeDashBoardActivity.getInstance() != null) {
            mVoicesList = HomeDashBoardActivity.getInstance().voiceListwithoutAvtar;
        } else {
            mVoicesList = databaseCommands.getVoices();
        }
        mAmbienceList = databaseCommands.getAmbianceSoundData();
        calloCallHistoryData = new CalloCallHistoryData();
        mCalloSharedPreferences = AppSharedPreferences.getInstance();

        //clear recordings for the previous call.
        CalloCallRecordingFinish.getInstance().setRecordingModel(null);

        // Reads the wake-lock level reflectively. If the lookup throws, proximityWakeLockLevel
        // keeps its initial value.
        try {
            Field f = PowerManager.class.getClass().getField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");
            proximityWakeLockLevel = f.getInt(null);
        } catch (Throwable th) {
        }

        // The wake lock is only created here; callStateChanged acquires it on active call states
        // and releases it on error or end.
        PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = mPowerManager.newWakeLock(proximityWakeLockLevel, getLocalClassName());
        // Defaults apply only when the intent has no extras; when extras exist, Bundle.getString
        // returns null for a missing key, so name and number may be null afterwards and later code
        // checks for that.
        name = "";
        number = "";
        callLogNumber = " ";
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            number = bun.getString("number");
            name = bun.getString("name");
            callLogNumber = bun.getString("displaynumber");
            Log.i(TAG, "Contact number : " + number + " Name : " + name+"call Log Number :"+callLogNumber);
        }
    }

    /**
     * Initialise all the layout components.
     */
    private void initGUI() {
        // requestWindowFeature must run before setContentView, which is why the window setup comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display on for the whole time this screen is shown, alongside the proximity
        // wake lock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.new_calling_layout);

        // A translucent overlay covers the screen until CallOCallConnected hides it; finishCall
        // shows it again when the call ends.
        findViewById(R.id.trans_layer).setAlpha(0.4f);
        findViewById(R.id.trans_layer).setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams bottomlayoutParams;
        LinearLayout bottomLayout;
        bottomLayout = findViewById(R.id.bottom_call_controls);
        // Heights are set to 0 so the weights chosen below alone decide how the three sections
        // share the vertical space.
        bottomlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);

        LinearLayout.LayoutParams emoticonLayoutParams;
        LinearLayout emoticonLayout;
        emoticonLayout = findViewById(R.id.top_emoticon_layer);
        emoticonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);

        LinearLayout.LayoutParams selectedVoicelayoutParams;
        LinearLayout selectedVoiceLayout;
        selectedVoiceLayout = findViewById(R.id.top_selectedvoice_layer);
        selectedVoicelayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);

        callingScreenRootLayout = findViewById(R.id.calling_screen_layout);
        callDeclineLayout=findViewById(R.id.callDeclineLayout);
        selectedItem = findViewById(R.id.selectedItem);
        // selectedItem must be looked up first, because setSelectedItem loads images into it.
        setSelectedItem();

        emoticon_container_layout = findViewById(R.id.calling_emoticon_container_layout);
        hold_btn = findViewById(R.id.callHold);
        hold_btn.setOnClickListener(this);
        speaker_btn = findViewById(R.id.callSpeaker);
        speaker_btn.setOnClickListener(this);
        mute_btn = findViewById(R.id.callMute);
        mute_btn.setOnClickListener(this);
        TextView callNum = findViewById(R.id.calling_no);
        ImageView callEnd = findViewById(R.id.callDecline);
        callEnd.setOnClickListener(this);
        hold_btn.setClickable(true);
        speaker_btn.setClickable(true);
        mute_btn.setClickable(true);
        String str = "";
        /**
         * Set number or the Contact name on calling screen based
         * on the availability of name. Initially no name is assumed.
         */
        if (name != null && !name.isEmpty()) {
            str = name;
        } else {
            str = number;
        }
         callNum.setText(str);
        // With emoticon data the three sections get weights 0.25, 0.3 and 0.25 and the emoticon
        // list is built; without it the emoticon section gets 0 and is hidden, and the others grow
        // to 0.35 and 0.45. callingEmoticonAdapter stays null in the second case.
        if (databaseCommands != null && databaseCommands.getEmoticonData() != null && databaseCommands.getEmoticonData().size() > 0) {
            bottomlayoutParams.weight = (float) 0.25;
            emoticonLayoutParams.weight = (float) 0.3;
            selectedVoicelayoutParams.weight = (float) 0.25;
            bottomLayout.setLayoutParams(bottomlayoutParams);
            emoticonLayout.setLayoutParams(emoticonLayoutParams);
            selectedVoiceLayout.setLayoutParams(selectedVoicelayoutParams);
            emoticonLayout.setVisibility(View.VISIBLE);
            calling_emoticon_recyclerView = findViewById(R.id.calling_recycler_list_emoticon);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            calling_emoticon_recyclerView.setLayoutManager(linearLayoutManager);
            callingEmoticonAdapter = new CalloCallingEmoticonAdapter(this);
            calling_emoticon_recyclerView.setAdapter(callingEmoticonAdapter);
        } else {
            bottomlayoutParams.weight = (float) 0.35;
            emoticonLayoutParams.weight = (float) 0;
            selectedVoicelayoutParams.weight = (float) 0.45;
            bottomLayout.setLayoutParams(bottomlayoutParams);
            emoticonLayout.setLayoutParams(emoticonLayoutParams);
            selectedVoiceLayout.setLayoutParams(selectedVoicelayoutParams);
            emoticonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Initialises Bluetooth only when no headset is reported, then routes audio to the headset if
     * one is available after that.
     */
    private void initBluetoothService() {
        if (!BluetoothManager.getInstance().isBluetoothHeadsetAvailable()) {
            BluetoothManager.getInstance().initBluetooth();
        }
        logManager.logsForDebugging(TAG, "initBluetoothService : isBluetoothHeadsetAvailable : "
                + BluetoothManager.getInstance().isBluetoothHeadsetAvailable());
        if (BluetoothManager.getInstance().isBluetoothHeadsetAvailable()) {
            BluetoothManager.getInstance().routeAudioToBluetooth();
        }
    }

    /**
     * Cancel any pending in-call notification.
     */
    private void initNotificationService() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(INCALL_NOTIF_ID);
    }

    /**
     * super is not called, so back only finishes the screen while isRegisterScreenOpened is true;
     * after removeRegisterFragment clears it, back presses are ignored.
     */
    @Override
    public void onBackPressed() {
        if (isRegisterScreenOpened) {
            finish();
        }
    }

    /**
     * Ends the call screen in two stages on the UI thread. At once it disables the controls, shows
     * the overlay, cancels the previous end timer and the invite watchdog, and either opens the
     * rating fragment or, if homeintent already exists, goes home. After 1000 ms (withoutWait) or
     * 5000 ms a Timer task builds the home intent and navigates or opens the rating fragment. For
     * example, finishCall(true) with feedback off: the controls dim immediately, and after one
     * second the dashboard starts with callerName set to the name or number and the activity
     * finishes.
     */
    public void finishCall(final boolean withoutWait) {
        // Selections are reset first, so the next call starts with empty voice, trick, ambience
        // and intro objects.
        clearAllSelections();
        CalloCallManager.getInstance().enableSpeaker(false);
            logManager.logsForDebugging(TAG, "disconnectCall without wait : " + withoutWait);
            // The UI work is posted to the main thread because callers include Timer threads and
            // call-state callbacks.
            runOnUiThread(() -> {
                callingScreenRootLayout.setOnTouchListener(null);
                enableDisableControls(false);
                enableDisableSpeakerDeclineControl(false);
                findViewById(R.id.trans_layer).setAlpha(0.4f);
                findViewById(R.id.trans_layer).setVisibility(View.VISIBLE);
                if (callEndTimer != null) {
                    callEndTimer.cancel();
                    callEndTimer = null;
                }
                // With callIsInProgress false and callEndTimer set below, onResume will not start
                // another balance check and dial on this screen.
                callIsInProgress = false;

                // Stops the watchdog so it cannot call finishCall again for a call that has
                // already ended.
                stopInviteTimer();

                if (withoutWait) {
                    callEndTimer = new Timer();
                    callEndTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            logManager.logsForDebugging(TAG, "finish without Wait");
                            homeintent = new Intent(CalloCallingActivity.this, HomeDashBoardActivity.class);
                            if (name != null && !name.isEmpty()) {
                                homeintent.putExtra("callerName", name);
                            } else {
                                homeintent.putExtra("callerName", number);
                            }
                            CalloTricksData mCalloTricksData = MagiccallUserManager.getInstance().getmCalloTricksData();
                            // These read the objects installed by clearAllSelections at the start
                            // of finishCall, not the selections used for the call that just ended.
                            if (mCalloTricksData.getTrick_name() != null) {
                                homeintent.putExtra("callerprank",mCalloTricksData.getTrick_name());
                            } else {
                                homeintent.putExtra("callerprank","");
                            }
                            CalloAmbianceSoundData mCalloAmbianceSoundData = MagiccallUserManager.getInstance().getmCalloAmbianceSoundData();
                            if (mCalloAmbianceSoundData.getAmbianceSound_name() != null) {
                                homeintent.putExtra("callerambience",mCalloAmbianceSoundData.getAmbianceSound_name());
                            } else {
                                homeintent.putExtra("callerambience","");
                            }
                            if (!mCalloSharedPreferences.getShowFeedback()) {
                                if (homeintent != null) {
                                startActivity(homeintent);
                                finish();
                            }} else {
                                logManager.logsForDebugging(TAG, "1:openRatingFragment");
                                openRatingFragment();
                            }
                        }
                    }, callEndTimeoutWithoutWait);
                } else {
                    callEndTimer = new Timer();
                    callEndTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            logManager.logsForDebugging(TAG, "finish after Wait");
                            // With recording enabled, the recording table gets its extra columns
                            // if needed and the recordings are loaded before the home intent is
                            // built.
                            if (isCallRecordingEnabled) {

                                //Add the 3 recording fields to the recording table if missing.
                                if (!databaseCommands.isFieldExist("CalloRecordings", "share_url") &&
                                        !databaseCommands.isFieldExist("CalloRecordings", "spotlight_status") &&
                                        !databaseCommands.isFieldExist("CalloRecordings", "timestamp")) {
                                    // The table is altered only when all three columns are
                                    // missing; if at least one exists, the else branch loads the
                                    // recordings directly. After altering, recordings are loaded
                                    // only when all three columns now exist.
                                    databaseCommands.alterRecordingTable();

                                    if (databaseCommands.isFieldExist("CalloRecordings", "share_url") &&
                                            databaseCommands.isFieldExist("CalloRecordings", "spotlight_status")
                                            && databaseCommands.isFieldExist("CalloRecordings", "timestamp")) {

                                        databaseCommands.getRecordingsData();
                                    }
                                } else {

                                    databaseCommands.getRecordingsData();
                                }
                                homeintent = new Intent(CalloCallingActivity.this, HomeDashBoardActivity.class);
                                if (name != null && !name.isEmpty()) {
                                    homeintent.putExtra("callerName", name);
                                } else {
                                    homeintent.putExtra("callerName", number);
                                }
                                CalloTricksData mCalloTricksData = MagiccallUserManager.getInstance().getmCalloTricksData();
                                if (mCalloTricksData.getTrick_name() != null) {
                                    homeintent.putExtra("callerprank", mCalloTricksData.getTrick_name());
                                } else {
                                    homeintent.putExtra("callerprank", "");
                                }
                                if (mCalloSharedPreferences.getShowFeedback()) {
                                    logManager.logsForDebugging(TAG, "2:openRatingFragment");
                                    openRatingFragment();
                                } else {
                                    if (homeintent != null) {
                                        startActivity(homeintent);
                                        finish();
                                    }

                                }
                            } else {
                                Intent homeIntent = new Intent(CalloCallingActivity.this, HomeDashBoardActivity.class);
                                if (mCalloSharedPreferences.getShowFeedback()) {
                                    logManager.logsForDebugging(TAG, "3:openRatingFragment");
                                    openRatingFragment();
                                } else {
                                    startActivity(homeIntent);
                                    finish();
                                }
                            }

                        }
                    }, callEndTimeout);
                }
                // Runs right after the timer is scheduled, without waiting for it; with feedback
                // on the rating fragment opens now, and the timer's later call to
                // openRatingFragment is skipped by its isRatingAlertOpened guard.
                if (mCalloSharedPreferences.getShowFeedback()) {
                    logManager.logsForDebugging(TAG, "4:openRatingFragment");
                    homeintent=new Intent(CalloCallingActivity.this, HomeDashBoardActivity.class);
                    openRatingFragment();
                } else {
                    if (homeintent != null) {
                        startActivity(homeintent);
                        finish();
                    }
                }



            });

    }

    /**
     * The loop leaves callDeclineView as the last child of the decline layout, so only that child
     * is enabled or disabled. Disabling removes the speaker listener and dims the speaker button
     * and the decline layout to half opacity; enabling reattaches the listener and restores the
     * layout's opacity.
     */
    private void enableDisableSpeakerDeclineControl(boolean enable) {
        logManager.logsForDebugging(TAG,"decline container size"+callDeclineLayout.getChildCount());
        View callDeclineView = null;
        for(int i=0;i<callDeclineLayout.getChildCount();i++){
            callDeclineView=callDeclineLayout.getChildAt(i);
        }
        if(enable){
            speaker_btn.setOnClickListener(this);
            callDeclineLayout.setAlpha(1.0f);
            if(callDeclineView!=null)
            callDeclineView.setEnabled(enable);
        }else {
            speaker_btn.setOnClickListener(null);
            if(callDeclineView!=null)
                callDeclineView.setEnabled(enable);
            speaker_btn.setAlpha(0.5f);
            callDeclineLayout.setAlpha(0.5f);
        }

    }


    /**
     * Restarts a 58000 ms watchdog when the call starts; if CallOCallConnected or finishCall has
     * not stopped it by then, it shows the call-error status and ends the screen with
     * finishCall(false).
     */
    private void startInviteTimer() {
        logManager.logsForDebugging(TAG, "start invite timer");
        stopInviteTimer();
        inviteTimer = new Timer();
        inviteTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                logManager.logsForDebugging(TAG, "invite timer expired");
                updateCallStatusMessage(getString(R.string.error_in_call));
                logManager.logsForDebugging(TAG, "finishing call : invite timer expired");
                finishCall(false);
            }
        }, 58000);
    }

    /**
     * Cancelling and clearing the timer means a later startInviteTimer starts one fresh watchdog.
     */
    public void stopInviteTimer() {
        Log.i(TAG, "stop invite timer");
        if (inviteTimer != null) {
            inviteTimer.cancel();
            inviteTimer = null;
        }
    }

    /**
     * Decline sets the declined flag before hanging up so pending balance callbacks will not dial.
     * If the duration timer is showing, the screen waits 5 seconds before leaving, otherwise 1
     * second. For example, declining while the call still rings calls finishCall(true).
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.callDecline:
                logManager.logsForDebugging(TAG, "finishing call : callDecline");
                CalloApp.getFirebaseAnalytics().logEvent("Call_end_by_user", null);
                Branch.getInstance().userCompletedAction("Call_end_by_user");
                setCalldeclined(true);
                CalloCallManager.getInstance().hangUpAllCall();
                callIsInProgress = false;
                updateCallStatusMessage(getString(R.string.call_end));

                if(calledtimerOn){

                    finishCall(false);
                    calledtimerOn=false;
                }else {
                    finishCall(true);
                }
                break;
            case R.id.callHold:
                // Passes isPause, which CallOCallPaused and CallOCallResuming keep in step with
                // the current hold state.
                CalloCallManager.getInstance().pauseOrResumeCall(isPause);
                break;
            case R.id.callSpeaker:
                // With a headset available, the first click in Bluetooth mode moves audio to the
                // speaker and marks its icon; the next click routes audio back to Bluetooth and
                // clears the speaker flag without changing the icon. Without a headset each click
                // flips the speaker and its icon.
                if(BluetoothManager.getInstance().isBluetoothHeadsetAvailable()){
                    Log.i(TAG, "click speaker : isBluetoothHeadsetAvailable" + BluetoothManager.getInstance().isBluetoothHeadsetAvailable());
                    if (isUsingBluetooth) {
                        logManager.logsForDebugging(TAG, "click speaker : isUsingBluetooth : " + isUsingBluetooth);
                        isUsingBluetooth = false;
                        isSpeakerEnabled = true;
                        logManager.logsForDebugging(TAG, "click speaker : enabling speaker : ");
                        CalloCallManager.getInstance().enableSpeaker(isSpeakerEnabled);
                            speaker_btn.setImageResource(R.drawable.call_speaker_sel);


                    } else {
                        isSpeakerEnabled = false;
                        logManager.logsForDebugging(TAG, "click speaker : enabling bluetooth : ");
                        BluetoothManager.getInstance().routeAudioToBluetooth();

                    }
                }else {
                    Log.i(TAG, "Speaker state : " + isSpeakerEnabled);
                    isSpeakerEnabled = !isSpeakerEnabled;

                        CalloCallManager.getInstance().enableSpeaker(isSpeakerEnabled);
                    if (isSpeakerEnabled) {
                        speaker_btn.setImageResource(R.drawable.call_speaker_sel);
                    } else {
                        speaker_btn.setImageResource(R.drawable.call_speaker);
                    }
                }
                break;
            case R.id.callMute:
                Log.i(TAG, "Mute state : " + isMicMuted);
                isMicMuted = !isMicMuted;
                // The toggled flag is passed as is to enableMic, and the icon follows the same
                // flag.
                CalloCallManager.getInstance().enableMic(isMicMuted);
                if (isMicMuted) {
                    mute_btn.setImageResource(R.drawable.call_mute_sel);
                } else {
                    mute_btn.setImageResource(R.drawable.call_mute);

                }
                break;

        }
    }

    @Override
    protected void onStop() {
        logManager.logsForDebugging(TAG, "onStop : ");
        super.onStop();
    }

    /**
     * Closes the credits dialog whenever the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        dismissAllAlerts();
    }

    /**
     * Binds the kill-notification service on every resume and clears the declined flag, so a
     * decline only affects balance callbacks that arrive before the next resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startKillNotiService();
        logManager.logsForDebugging(TAG, "onResume : ");
        setCalldeclined(false);
        // Returning from registration or another screen re-runs the balance check and dial, unless
        // a call is already in progress or has ended on this screen (callEndTimer is set).
        if (!callIsInProgress && callEndTimer == null) {
            getBalance();
        }
    }

    /**
     * Maps each state to a notification icon, logs it, then reacts. Every active state acquires
     * the wake lock if it is not held; error and end release it, record history and call
     * finishCall(false). View work for CallOCallConnected is posted to the main thread because
     * this method may be called from call-manager callbacks.
     */
    public void callStateChanged(CalloCallManager.CallOCallState state, String message) {
        logManager.logsForDebugging(TAG, "Current Call State Changed : " + state.toString() + " message : " + message);
        refreshCallStateIcons(state);
        CalloApp.getFirebaseAnalytics().logEvent("Call_State____" + state.toString(), null);
        Branch.getInstance().userCompletedAction("Call_State____" + state.toString());
        switch (state) {
            case CallOCallOutgoingInit:
                // Outgoing init starts the 58 second watchdog that CallOCallConnected later stops.
                startInviteTimer();
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
                break;
            case CallOCallOutgoingRinging:
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
                break;
            case CallOCallConnected:
                // On connect the overlay is hidden, the carousel adapter is re-set and its
                // dashboard position restored, the watchdog stops, the controls are enabled and
                // the duration timer starts.
                runOnUiThread(() -> {
                    findViewById(R.id.trans_layer).setVisibility(View.GONE);
                    if (pager != null) {
                        logManager.logsForDebugging(TAG, "setselectedItem()");
                        pager.setAdapter(mCallingAdapter);
                        if (HomeDashBoardActivity.getInstance() != null)
                            pager.setCurrentItem(HomeDashBoardActivity.getInstance().mBottomAdapterPosition);
                    }
                    stopInviteTimer();
                    enableDisableControls(true);
                    registerCallDurationTimer();
                });
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
                break;
            case CalloCallStreamsReunning:
                isPaused = false;
                logManager.logsForDebugging(TAG, "streams running");
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
                break;
            case CallOCallPausing:
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
                isPaused = true;
                hold_btn.setImageResource(R.drawable.call_hold_sel);
                updateCallStatusMessage(getString(R.string.on_hold));
                break;
            case CallOCallPaused:
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
                // Set false so the next hold click asks the manager to resume; CallOCallResuming
                // sets it back to true.
                isPause = false;
                hold_btn.setImageResource(R.drawable.call_hold_sel);
                break;
            case CallOCallResuming:
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
                isPause = true;
                updateCallStatusMessage("");
                // Reapplies the speaker choice after resuming the call.
                CalloCallManager.getInstance().enableSpeaker(isSpeakerEnabled);
                hold_btn.setImageResource(R.drawable.call_hold);
                break;
            case CallOCallError:
                logManager.logsForDebugging(TAG, "finishing call : callocallerror");
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                updateCallStatusMessage(message);
                updateCallHistory();
                finishCall(false);
                // Only errors whose message contains "I/O error" are reported through
                // CallErrorAsyncTask, after the screen has already started finishing.
                if (message.contains("I/O error")) {
                    CalloApp.getFirebaseAnalytics().logEvent("Call_error", null);
                    Branch.getInstance().userCompletedAction("Call_error");
                    logManager.logsForDebugging(TAG, "call disconnected due to-" + message);
                    CallErrorAsyncTask callErrorAsyncTask = new CallErrorAsyncTask(CalloCallingActivity.this, message);
                    callErrorAsyncTask.execute();
                }
                break;
            case CallOCallEnd:
                logManager.logsForDebugging(TAG, "finishing call : callocallend");
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                updateCallHistory();
                updateCallStatusMessage(message);
                finishCall(false);
                break;
            default:
                break;
        }
    }

    /**
     * Derives the duration from the chronometer base and writes the history record again. For
     * 125000 ms: 125 seconds total, 2 minutes, 125 - 120 = 5 seconds, giving "2 mins 5 secs";
     * 60000 ms gives "1 mins"; 45000 ms gives "45 secs"; 500 ms gives "0 secs". A timer never
     * started, or a duration of 0 or less, gives "0". Recordings are requested only when recording
     * is enabled.
     */
    private void updateCallHistory() {
        // Marks in CalloApp that the next screen is reached from the calling screen.
        CalloApp.setFromCallingActivity(true);
        if (isCallTimerStarted) {
            Chronometer callTimer = findViewById(R.id.callTimer);
            long insta_duration;
            insta_duration = SystemClock.elapsedRealtime() - callTimer.getBase();
            logManager.logsForDebugging(TAG, "elapsed millis >>>>>>>" + insta_duration);
            if (insta_duration > 0) {
                long insta_Sec = TimeUnit.MILLISECONDS.toSeconds(insta_duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(insta_duration));
                long insta_Min = TimeUnit.MILLISECONDS.toMinutes(insta_duration);
                // Format duration as "x mins y secs"
                if (insta_Min != 0 && insta_Sec != 0) {
                    calloCallHistoryData.setDuration(insta_Min + " mins " + insta_Sec + " secs");
                } else {
                    if (insta_Min == 0) {
                        calloCallHistoryData.setDuration(insta_Sec + " secs");
                    } else if (insta_Sec == 0) {
                        calloCallHistoryData.setDuration(insta_Min + " mins");
                    }
                }

                // Recordings are asked for once the whole call lasted more than 5 seconds.
                if (TimeUnit.MILLISECONDS.toSeconds(insta_duration) > 5) {
                    if (isCallRecordingEnabled) {
                        CalloCallRecordingFinish.getInstance().getRecordingsListRequest(this);
                    } else {
                        logManager.logsForDebugging(TAG, "no recordings case");
                    }
                }
            } else {
                calloCallHistoryData.setDuration("0");
            }
        } else {
            calloCallHistoryData.setDuration("0");
        }
        logManager.logsForDebugging(TAG, "reached end");
        // Inserts the same record that createCallHistory inserted before dialing, now carrying the
        // duration.
        databaseCommands.insert_into_CallHistory_table(calloCallHistoryData);

    }

    /**
     * Fills the shared history record before the call: time in seconds since the epoch, the
     * display number as msisdn, the literal "null" as call-log id, and the name or display number
     * as user name. The only call here passes false for isDemo.
     */
    private void createCallHistory(boolean isDemo, String number) {
        // Generating Timestamp
        long impulse_timeStamp = System.currentTimeMillis() / 1000;
        String timeStamp_valueStr = Long.toString(impulse_timeStamp);
        calloCallHistoryData.setDemoCall(isDemo);
        calloCallHistoryData.setMsisdn(callLogNumber);
        calloCallHistoryData.setCallLogId("null");
        if (name != null && !name.isEmpty()) {
            // Each apostrophe is doubled in the name field itself, so "O'Neil" becomes "O''Neil"
            // and later uses of name, such as the callerName extra, see the doubled form.
            if (name.contains("'")) {
                name = name.replace("'", "''");
            }
            calloCallHistoryData.setUserName(name);
        } else {
            calloCallHistoryData.setUserName(callLogNumber);
        }
        // The date uses the fixed pattern yyyy/MM/dd while the time uses the default locale's
        // short style.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date();
        String currentDate = dateFormat.format(date);
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        String timeStr = timeFormat.format(date);
        calloCallHistoryData.setCreatedDate(currentDate);
        calloCallHistoryData.setCallTime(timeStr);


        calloCallHistoryData.setTimeStamp(timeStamp_valueStr);
        //database insertion
            databaseCommands.insert_into_CallHistory_table(calloCallHistoryData);

    }

    /**
     * Maps call states to notification states: streams running shows as resuming, and idle, which
     * the dialer passes right after makeCall, shows as connected. End reaches setIncallIcon but
     * matches none of its cases.
     */
    private void refreshCallStateIcons(CalloCallManager.CallOCallState state) {
        switch (state) {
            case CallOCallConnected:
                setIncallIcon(CalloCallManager.CallOCallState.CallOCallConnected);
                break;
            case CalloCallStreamsReunning:
                setIncallIcon(CalloCallManager.CallOCallState.CallOCallResuming);
                break;
            case CallOCallPaused:
                setIncallIcon(CalloCallManager.CallOCallState.CallOCallPaused);
                break;
            case CallOCallResuming:
                setIncallIcon(CalloCallManager.CallOCallState.CallOCallResuming);
                break;
            case CallOCallEnd:
                setIncallIcon(CalloCallManager.CallOCallState.CallOCallEnd);
                break;
            case CallOCallIdle:
                setIncallIcon(CalloCallManager.CallOCallState.CallOCallConnected);
                break;
            default:
                break;
        }
    }

    /**
     * synchronized on the activity, so state callbacks arriving on different threads run it one at
     * a time.
     */
    synchronized private void setIncallIcon(CalloCallManager.CallOCallState state) {
        switch (state) {
            case CallOCallConnected:
                showNotification(R.mipmap.ic_incall, R.string.incall_notif_active);
                break;
            case CallOCallPaused:
                showNotification(R.mipmap.ic_incall, R.string.incall_notif_paused);
                break;
            case CallOCallResuming:
                showNotification(R.mipmap.ic_incall, R.string.incall_notif_active);
                break;
            default:
                break;
        }
    }

    private void showNotification(int inconId, int notificationTextId) {
        Log.i(TAG, "showing incall notification");
        Intent notifIntent = new Intent(this, CalloCallingActivity.class);

    }

    /**
     * Binds with BIND_AUTO_CREATE on each resume; when the connection arrives the service is also
     * started, so it keeps running after the binding is dropped.
     */
    private void startKillNotiService() {
        Intent killnotificationIntent = new Intent(CalloCallingActivity.this, KillNotificationService.class);
        bindService(killnotificationIntent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The binder must be a KillNotificationService.KillBinder, since it is cast without a check.
     */
    final ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className,
                                       IBinder binder) {
            KillNotificationService.KillBinder killBinder = (KillNotificationService.KillBinder) binder;
            killBinder.service.startService(new Intent(CalloCallingActivity.this, KillNotificationService.class));
        }

        public void onServiceDisconnected(ComponentName className) {
            logManager.logsForDebugging(TAG, "service disconnected");
        }
    };

    /**
     * Dials only when the call service is ready, no call is in progress, and the stored
     * preferences hold a server IP and port; otherwise it shows a status and finishes. The address
     * is "sip:" + prefix codes + number + "@" + IP + ":" + port. For example, with a magic-call
     * code M, voice code V, number N, IP h and port p, a non-avatar voice gives "sip:MVN@h:p". A
     * busy line uses the 5 second finish; the other refusals use the 1 second one.
     */
    public void checkCurrentCallAndMakeNew() {

        Log.i(TAG, "Initiate call");
        Log.i(TAG, "Apply background freq : " + MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_default_frequency());
        CalloCallManager linphoneCallManager = CalloCallManager.getInstance();
        if (linphoneCallManager.isServiceReady()) {
            if (!callIsInProgress) {
                CalloAppPrefrences appPrefrences = databaseCommands.getAppPreferences();
                if (appPrefrences != null && appPrefrences.getCallingServerIp() != null && appPrefrences.getCallingServerPort() != null) {

                    // The listener is added before makeCall so the earliest state changes of this
                    // call reach the screen.
                    CalloCallManager.addCallStateListener(this);

                    // Building the user agent also sets isCallRecordingEnabled, which the
                    // end-of-call code reads for this call.
                    linphoneCallManager.setUserAgent(createUserAgent());
                    callIsInProgress = true;
                    CalloApp.isClearSelection = true;
                    String calleeAddress = " ";
                    // A contact name equal to "Demo Call", ignoring case, dials through the echo
                    // code read from shared preferences, with the voice code inserted when a voice
                    // with a short code is selected.
                    if ("Demo Call".equalsIgnoreCase(name)) {
                        CalloVoiceData mCalloVoiceData = MagiccallUserManager.getInstance().getmCalloVoiceData();
                        String echoCode = mCalloSharedPreferences.getValueForKey(this, "echo_short_code");
                        logManager.logsForDebugging(TAG, "checkCurrentCallAndMakeNew()-echo_short_code-" + echoCode);
                        if (appPrefrences.getEchoShortCode() != null) {
                            if (mCalloVoiceData != null && mCalloVoiceData.getVoice_short_code() != null) {
                                calleeAddress = "sip:" + echoCode + mCalloVoiceData.getVoice_short_code() + number + "@" + appPrefrences.getCallingServerIp() + ":" + appPrefrences.getCallingServerPort();
                            } else {
                                calleeAddress = "sip:" + echoCode + number + "@" + appPrefrences.getCallingServerIp() + ":" + appPrefrences.getCallingServerPort();
                            }
                            linphoneCallManager.makeCall(calleeAddress);
                            refreshCallStateIcons(CalloCallManager.CallOCallState.CallOCallIdle);
                        } else {
                            logManager.logsForDebugging(TAG, "finishing call : demo not allowed");
                            updateCallStatusMessage(getString(R.string.Demo_not_allowed));
                            finishCall(true);
                        }
                    } else {

                        CalloVoiceData mCalloVoiceData = MagiccallUserManager.getInstance().getmCalloVoiceData();
                        CalloAmbianceSoundData mCalloAmbianceSoundData = MagiccallUserManager.getInstance().getmCalloAmbianceSoundData();
                        // A voice with a short code must have a non-null voice type, since
                        // equalsIgnoreCase is called on it. Non-avatar voices use the magic-call
                        // code plus the voice code, or the prank code alone when no magic-call
                        // code is stored.
                        if (mCalloVoiceData != null && mCalloVoiceData.getVoice_short_code() != null && !mCalloVoiceData.getVoice_type().equalsIgnoreCase("avatar")) {
                            if (appPrefrences.getMagicCallShortCode() != null) {
                                String voice_shortcode = mCalloVoiceData.getVoice_short_code();
                                calleeAddress = "sip:" + appPrefrences.getMagicCallShortCode() + voice_shortcode + number + "@" + appPrefrences.getCallingServerIp() + ":" + appPrefrences.getCallingServerPort();
                                logManager.logsForDebugging(TAG, "voice address-" + calleeAddress);
                                linphoneCallManager.makeCall(calleeAddress);
                                refreshCallStateIcons(CalloCallManager.CallOCallState.CallOCallIdle);
                            } else if (appPrefrences.getPrankShortCode() != null) {
                                calleeAddress = "sip:" + appPrefrences.getPrankShortCode() + number + "@" + appPrefrences.getCallingServerIp() + ":" + appPrefrences.getCallingServerPort();
                                linphoneCallManager.makeCall(calleeAddress);
                                refreshCallStateIcons(CalloCallManager.CallOCallState.CallOCallIdle);
                            } else {
                                logManager.logsForDebugging(TAG, "finishing call : short code = null");
                                updateCallStatusMessage(getString(R.string.call_not_allowed));
                                finishCall(true);
                            }
                        } else if (mCalloVoiceData != null && mCalloVoiceData.getVoice_short_code() != null && mCalloVoiceData.getVoice_type().equalsIgnoreCase("avatar")) {
                            String avatarShortCode = mCalloVoiceData.getVoice_short_code();
                            calleeAddress = "sip:" + appPrefrences.getMagicCallShortCode() + avatarShortCode + number + "@" + appPrefrences.getCallingServerIp() + ":" + appPrefrences.getCallingServerPort();
                            logManager.logsForDebugging(TAG, "avatar address-" + calleeAddress);
                            linphoneCallManager.makeCall(calleeAddress);
                            refreshCallStateIcons(CalloCallManager.CallOCallState.CallOCallIdle);

                        } else if (mCalloAmbianceSoundData != null && mCalloAmbianceSoundData.getAmbianceSound_short_code() != null) {
                            logManager.logsForDebugging(TAG, "background call" + mCalloAmbianceSoundData.getAmbianceSound_short_code() + " check-" + appPrefrences.getPrankShortCode());
                            logManager.logsForDebugging(TAG, "prank shortcode" + appPrefrences.getPrankShortCode());
                            if (appPrefrences.getPrankShortCode() != null) {
                                calleeAddress = "sip:" + appPrefrences.getPrankShortCode() + number + "@" + appPrefrences.getCallingServerIp() + ":" + appPrefrences.getCallingServerPort();
                                linphoneCallManager.makeCall(calleeAddress);
                                refreshCallStateIcons(CalloCallManager.CallOCallState.CallOCallIdle);
                            } else {
                                logManager.logsForDebugging(TAG, "finishing call : short code = null");
                                updateCallStatusMessage(getString(R.string.call_not_allowed));
                                finishCall(true);
                            }
                        } else {
                            logManager.logsForDebugging(TAG, "finishing call : no voice or ambience");
                            updateCallStatusMessage(getString(R.string.call_not_allowed));
                            finishCall(true);
                        }
                    }
                } else {
                    logManager.logsForDebugging(TAG, "finishing call : call not allowed");
                    updateCallStatusMessage(getString(R.string.call_not_allowed));
                    finishCall(true);
                }
            } else {
                logManager.logsForDebugging(TAG, "finishing call : busy here");
                updateCallStatusMessage(getString(R.string.busy_here));
                finishCall(false);
            }
        } else {
            logManager.logsForDebugging(TAG, "finishing call : service unavailable");
            updateCallStatusMessage(getString(R.string.service_unavailable));
            finishCall(true);
        }
    }

    /**
     * Clear previous selections for next calls.
     */
    private void clearAllSelections() {
        // Fresh empty objects are stored rather than null, so code that reads the selections
        // afterwards, such as the finishCall timer tasks, gets objects back.
        MagiccallUserManager.getInstance().setmCalloVoiceData(new CalloVoiceData());
        MagiccallUserManager.getInstance().setmCalloTrickData(new CalloTricksData());
        MagiccallUserManager.getInstance().setmCalloAmbianceSoundData(new CalloAmbianceSoundData());
        MagiccallUserManager.getInstance().setmCalloVoiceIntroData(new CalloVoiceIntroData());
    }

    /**
     * Collects the call parameters into a map and turns it into JSON with hashmaptoJSON. Keys
     * cover the platform, network class, country code, avatar code from getCode, voice, ambience,
     * prank, the played file name, guest flag, hideCLI and recordCall. The file name is the URL
     * text after the last '/', so ".../sounds/rain.mp3" gives "rain.mp3"; a trick's file replaces
     * an ambience's under pfname.
     */
    public String createUserAgent() {
        HashMap<String, Object> callData = new HashMap<String, Object>();
        CallOBaseUtils callBaseUtils = new CallOBaseUtils();
        String nType = callBaseUtils.getNetworkClass(this);
        callData.put("user", "ANDROID");
        callData.put("n_type", nType);
        callData.put("ccode", MagiccallUserManager.getCallOUserManager().getCountryCodeWithoutPlus());
        if (MagiccallUserManager.getInstance() != null) {
            if (MagiccallUserManager.getInstance().getmCalloVoiceData() != null) {
                if (MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_type() != null && !MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_type().equalsIgnoreCase("null")) {
                    if (MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_type().equalsIgnoreCase("avatar")) {
                        // An avatar's frequency is turned into a numeric code by getCode; a
                        // missing frequency sends an empty string.
                        callData.put("ac", MagiccallUserManager.getInstance().getmCalloVoiceData().getAvatarFrequency() != null ? String.valueOf(getCode(MagiccallUserManager.getInstance().getmCalloVoiceData().getAvatarFrequency())) : "");
                    }
                    if (MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_code() != null) {
                        callData.put("voice", MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_code());
                    }
                }
            }
            if (MagiccallUserManager.getInstance().getmCalloAmbianceSoundData() != null) {
                if (MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_code() != null) {
                    callData.put("ambience", MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_code());
                }
                if (MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_sound_url() != null && !MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_sound_url().isEmpty()) {
                    logManager.logsForDebugging(TAG, "-url-" + MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_sound_url());
                    String mAmbianceUrl = MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_sound_url();
                    // lastIndexOf returns -1 when the URL has no '/', so the whole URL is used as
                    // the file name.
                    String mAmbianceFileName = mAmbianceUrl.substring(mAmbianceUrl.lastIndexOf('/') + 1);
                    callData.put("pfname", mAmbianceFileName);
                }
            }
            if (MagiccallUserManager.getInstance().getmCalloTricksData() != null) {
                if (MagiccallUserManager.getInstance().getmCalloTricksData().getTrick_code() != null) {
                    callData.put("prank", MagiccallUserManager.getInstance().getmCalloTricksData().getTrick_code());
                }
                if (MagiccallUserManager.getInstance().getmCalloTricksData().getTrick_audio_url() != null) {
                    String mTricksUrl = MagiccallUserManager.getInstance().getmCalloTricksData().getTrick_audio_url();
                    String mTricksFileName = mTricksUrl.substring(mTricksUrl.lastIndexOf('/') + 1);
                    callData.put("pfname", mTricksFileName);
                }
            }
        }

        // A new DatabaseCommands local hides the field of the same name for the rest of this
        // method.
        DatabaseCommands databaseCommands = new DatabaseCommands(this);
        CalloAppPrefrences appPrefrences = databaseCommands.getAppPreferences();
        // Both branches write guestUser 0 and set hideCLI from isHideMsisdn; when the preferences
        // record is missing, hideCLI is left out.
        if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {
            callData.put("guestUser", 0);
            if (appPrefrences != null) {
                if (appPrefrences.isHideMsisdn()) {
                    callData.put("hideCLI", 1);
                } else {
                    callData.put("hideCLI", 0);
                }
            }
        } else {
            callData.put("guestUser", 0);
            if (appPrefrences != null) {
                if (appPrefrences.isHideMsisdn()) {
                    callData.put("hideCLI", 1);
                } else {
                    callData.put("hideCLI", 0);
                }
            }
        }
        // Also records on the activity whether this call is recorded, which decides the recording
        // steps in finishCall and updateCallHistory.
        if (appPrefrences != null && appPrefrences.isRecordingsEnabled()) {
            callData.put("recordCall", 1);
            isCallRecordingEnabled = true;
        } else {
            callData.put("recordCall", 0);
            isCallRecordingEnabled = false;
        }

        logManager.logsForDebugging("UserAgent data", "--------" + callData);
        return CalloRequestHandler.getInstance().hashmaptoJSON(callData);
    }


    /**
     * Emoticon controls are touched only when emoticon data exists, matching initGUI, which
     * creates the emoticon adapter only in that case.
     */
    private void enableDisableControls(boolean enable) {
        enableDisableCallControls(enable);
        if (databaseCommands != null && databaseCommands.getEmoticonData() != null && databaseCommands.getEmoticonData().size() > 0) {
            enableDisableEmo(enable);
        }
    }

    /**
     * Removing the listeners is what stops clicks from reaching onClick; the alpha of 0.5 or 1.0
     * shows the disabled or enabled state.
     */
    private void enableDisableCallControls(boolean enable) {
        if (!enable) {
            mute_btn.setClickable(enable);
            hold_btn.setClickable(enable);
            mute_btn.setAlpha(0.5f);
            hold_btn.setAlpha(0.5f);
            mute_btn.setOnClickListener(null);
            hold_btn.setOnClickListener(null);
        } else {
            mute_btn.setClickable(enable);
            hold_btn.setClickable(enable);
            mute_btn.setAlpha(1.0f);
            hold_btn.setAlpha(1.0f);
            mute_btn.setOnClickListener(this);
            hold_btn.setOnClickListener(this);
        }
    }

    /**
     * Turns a raw status into screen text on the main thread; the first matching substring wins.
     * "User Busy" or "Busy Here" shows "User Busy", "Service Unavailable" and the on-hold text
     * pass through unchanged, and any unmatched text shows the generic call-error string. Pause
     * and resume messages, or an empty or null message, give an empty status, which hides the
     * text, shows the duration timer and sets calledtimerOn.
     */
    private void updateCallStatusMessage(final String message) {
        logManager.logsForDebugging(TAG, "updateCallStatusMessage message : " + message);
        runOnUiThread(() -> {
            String strCallDuration = "", strCallStatus = message;
            findViewById(R.id.calling_txt).setVisibility(View.VISIBLE);
            Chronometer timer = findViewById(R.id.callTimer);
            String sCallError = getString(R.string.error_in_call);


            if (message != null && message.length() > 0) {

                if (message.contains("Pausing call") || message.contains("Call paused") || message.contains("Resuming")) {
                    strCallStatus = strCallDuration;
                } else if (message.contains("Service Unavailable") || message.contains(getString(R.string.on_hold))) {
                    strCallStatus = message;
                } else if (message.contains("User Busy") || message.contains("Busy Here")) {
                    strCallStatus = "User Busy";
                } else if (message.contains("Call declined")) {
                    strCallStatus = getString(R.string.no_answer);
                } else if (message.contains("Temporarily not available")) {
                    strCallStatus = getString(R.string.usr_not_avail);
                } else if (message.contains("Not Found")) {
                    strCallStatus = getString(R.string.no_incorrect);
                } else if (message.contains("Not Implemented") || message.contains("Not Allowed")) {
                    strCallStatus = getString(R.string.international_calls_not_allowed);
                } else if (message.contains("Network is unreachable")) {
                    strCallStatus = getString(R.string.nw_unreachable);
                } else {
                    strCallStatus = sCallError;
                }
            } else {
                strCallStatus = strCallDuration;
            }
            if (strCallStatus != null && strCallStatus.length() > 0) {
                /**
                 * Hide the call timer while a status message is shown.
                 */
                if (timer != null) {
                    timer.setVisibility(View.GONE);
                }
                findViewById(R.id.calling_txt).setVisibility(View.VISIBLE);
                TextView txt = findViewById(R.id.calling_txt);
                txt.setText(strCallStatus);
            } else {
                findViewById(R.id.calling_txt).setVisibility(View.GONE);
                if (timer != null) {
                    calledtimerOn=true;
                    timer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Starts the duration chronometer once per screen, with its base at the moment of connection,
     * so updateCallHistory can later compute elapsed time as now minus base. The tick listener
     * pads the text toward hh:mm:ss: five characters such as "03:07" become "00:03:07", seven such
     * as "1:02:03" become "01:02:03", and four get the call_duration_zeros text in front.
     */
    private void registerCallDurationTimer() {
        logManager.logsForDebugging(TAG, "registerCallDurationTimer : isOutgoing : " + "---");
        if (!isCallTimerStarted) {
            logManager.logsForDebugging(TAG, "Start Call timer");
            Chronometer timer = findViewById(R.id.callTimer);
            if (timer != null) {
                timer.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.calling_txt).setVisibility(View.GONE);
            isCallTimerStarted = true;
            // pad the chronometer text to the full hh:mm:ss width
            if (timer != null) {
                timer.setOnChronometerTickListener(chronometer -> {
                    charSequence = chronometer.getText();
                    switch (charSequence.length()) {
                        case 4:
                            chronometer.setText(String.format("%s%s", getString(R.string.call_duration_zeros), charSequence));
                            break;
                        case 5:
                            chronometer.setText(String.format("00:%s", charSequence));
                            break;
                        case 7:
                            chronometer.setText(String.format("0%s", charSequence));
                            break;
                        default:
                            break;
                    }
                });
                timer.setBase(SystemClock.elapsedRealtime() - 0);
                timer.start();
            }

        }
    }

    /**
     * Tearing the screen down always hangs up any call and undoes what onCreate, onStart and
     * onResume set up: the running flag, the foreground service, the dialog, the call listener,
     * the service binding and both receivers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        logManager.logsForDebugging(TAG, "CallingActivity onDestroy : ");
        CalloApp.isRunningCall = false;
        stopForegroundService();
        if (earnCreditsAlertDialog != null && earnCreditsAlertDialog.isShowing()) {
            earnCreditsAlertDialog.dismiss();
        }

        CalloCallManager.getInstance().hangUpAllCall();
        CalloCallManager.removeCallStateListener(this);
        unbindService(mConnection);
        unregisterBroadcostReceiver();
    }

    /**
     * Converts the state by constant name; Enum.valueOf throws IllegalArgumentException for a name
     * that CalloCallManager.CallOCallState lacks, so both enums must share their names.
     */
    @Override
    public void onCallStateChanged(CallStateManager.CallOCallState state, String message) {
        logManager.logsForDebugging(TAG, "onCallStateChanged : message :  " + message + " Call State : " + state.toString());
        callStateChanged(CalloCallManager.CallOCallState.valueOf(state.name()), message);
    }

    /**
     * A null message is ignored; any other message is parsed and stored in CalloApp.
     */
    @Override
    public void onMessageReceived(String messasge) {
        if (messasge != null) {
            logManager.logsForDebugging(TAG, " onMessageReceived : message : " + messasge);
            LinphoneMessageParser linphoneMessageParser = new LinphoneMessageParser();
            CalloApp.setCallMessage(linphoneMessageParser.parseMessage(messasge));
        }
    }

    /**
     * Needs callingEmoticonAdapter and the recycler view, which initGUI creates only when emoticon
     * data exists; enableDisableControls checks that before calling.
     */
    private void enableDisableEmo(boolean enable) {
        callingEmoticonAdapter.setEmoticonsEnabled(enable);
        for (int i = 0; i < emoticon_container_layout.getChildCount(); i++) {
            View img = emoticon_container_layout.getChildAt(i);
            img.setEnabled(enable);
            img.setFocusable(enable);
        }
        logManager.logsForDebugging(TAG,"emoticon container size"+emoticon_container_layout.getChildCount());
        if (enable) {
            calling_emoticon_recyclerView.setAlpha(1.0f);
        } else {
            calling_emoticon_recyclerView.setAlpha(0.5f);
        }
    }

    /**
     * After a 30 ms delay on the pager's queue, fades every other child to 0.2, shows the selected
     * one at full opacity and sends the selection's DTMF codes; nothing happens when no child
     * exists at that position.
     */
    public void updateIcons(final int position) {
        logManager.logsForDebugging(TAG, "check update icons called");
        pager.postDelayed(() -> {
            if (pager != null) {
                if (pager.getChildAt(position) != null) {
                    for (int i = 0; i < pager.getChildCount(); i++) {
                        if (position != i) {
                            pager.getChildAt(i).setAlpha(0.2f);
                        }
                        if (position == i) {
                            pager.getChildAt(position).setAlpha(1.0f);
                            logManager.logsForDebugging(TAG, "calling voice pos-" + position);
                            sendDTMFs(position);
                        }
                    }
                }
            }
        }, 30);

    }

    /**
     * Maps a "first:second" frequency pair onto a grid of values from rangeStart to rangeEnd in
     * steps of rangeInterval. With start 100, end 200 and interval 10 there are 11 steps;
     * "130:150" gives 3 × 11 = 33 for the first part and 6 for the second, so the code is 39. The
     * three stored settings must be integer strings with a non-zero interval, since those parses
     * and divisions sit outside the try. A part that fails to parse stays 0.
     */
    public int getCode(String frequency) {
        int start = Integer.parseInt(AppSharedPreferences.getInstance().getValueForKey(this, "rangeStart"));
        int end = Integer.parseInt(AppSharedPreferences.getInstance().getValueForKey(this, "rangeEnd"));
        int interval = Integer.parseInt(AppSharedPreferences.getInstance().getValueForKey(this, "rangeInterval"));
        String[] sides = frequency.split(":");
        int fsvalue=0, ssvalue=0;
        try {
            fsvalue = Integer.parseInt(sides[0]);
            ssvalue = Integer.parseInt(sides[1]);
        }
        catch (Exception e){e.printStackTrace();}
        int interval_count = (((end - start) / (interval)) + 1);
        int fsCode = (((((fsvalue - start) / (interval) + 1) - 1) * interval_count));
        int ssCode = ((ssvalue - start) / (interval) + 1);
        return fsCode +ssCode;
    }

    /**
     * Sends "a" + grid code + "#" for an avatar, or "b" + the voice short code + "#" otherwise,
     * for example "a39#". With an empty or null voice list an empty string is sent; nothing is
     * sent unless LinphoneManager is instantiated.
     */
    public void sendDTMFs(int position) {
        String avatarCode = "";
        if (LinphoneManager.isInstanciated()) {
            if (mVoicesList != null && mVoicesList.size() > 0) {
                if (mVoicesList.get(position).getVoice_type().equalsIgnoreCase("avatar")) {
                    int code = getCode(mVoicesList.get(position).getAvatarFrequency());
                    avatarCode = "a" + code + "#";
                } else {
                    avatarCode = "b" + mVoicesList.get(position).getVoice_short_code() + "#";
                }
            }
            logManager.logsForDebugging(TAG, "sendDTMFs()" + avatarCode);
            CalloCallManager.getInstance().sendDtmfs(avatarCode);
        }
    }

    /**
     * Stops the foreground service started in onStart; called from onDestroy.
     */
    private void stopForegroundService(){
        Intent serviceIntent = new Intent(this, ForgroundNotificationService.class);
        stopService(serviceIntent);
    }

    /**
     * ContextCompat.startForegroundService uses startForegroundService on newer platforms and
     * startService on older ones; the extra marks the service as being used for a call.
     */
    private void startForegroundService(){
        Intent serviceIntent = new Intent(this, ForgroundNotificationService.class);
        serviceIntent.putExtra("inputExtra", "inCall");
        ContextCompat.startForegroundService(this, serviceIntent);
    }

    /**
     * Registers for connectivity changes and for phone-state and new-outgoing-call broadcasts;
     * onDestroy must unregister both, since each registration holds a receiver tied to this
     * activity.
     */
    private void registerNetworkChangedBroadcast() {
        IntentFilter mIntentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangedReceiver,mIntentFilter);

        IntentFilter phoneIntentFilter = new IntentFilter();
        phoneIntentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        phoneIntentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        registerReceiver(phoneChangedReceiver, phoneIntentFilter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this relies on registerNetworkChangedBroadcast having run in onCreate.
     */
    private void unregisterBroadcostReceiver() {
        unregisterReceiver(networkChangedReceiver);
        unregisterReceiver(phoneChangedReceiver);
    }

    /**
     * A new fragment is created on every call, so the isAdded check always passes.
     * commitAllowingStateLoss lets the transaction go through even when it runs from the balance
     * callback after the activity's state has been saved.
     */
    private void openRegisterScreen() {
        isRegisterScreenOpened = true;
        registerFragment = new RegisterFragment();
        if (!registerFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.activity_callingcontainer, registerFragment).addToBackStack(null).attach(registerFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Removes the register fragment, pops the back stack and runs getBalance again, so a finished
     * registration leads straight to the balance check and dial. It also makes later back presses
     * do nothing.
     */
    public void removeRegisterFragment() {
        isRegisterScreenOpened = false;
        if (registerFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove(registerFragment);
            trans.commitAllowingStateLoss();
            manager.popBackStack();
            getBalance();
        }
    }

    /**
     * The isRatingAlertOpened guard makes repeated calls harmless: finishCall with feedback on
     * opens the fragment at once, and its timer's later call is skipped.
     */
    final void openRatingFragment() {

        if (!isRatingAlertOpened) {
            Branch.getInstance().userCompletedAction("Call_feedback_popup_opens");
            FirebaseAnalytics mFirebase = FirebaseAnalytics.getInstance(this);
            mFirebase.logEvent("Call_feedback_popup_opens", null);
            ratingFragment = new RatingFragment();
            if (!ratingFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(R.id.activity_callingcontainer, ratingFragment).addToBackStack(null).attach(ratingFragment).commitAllowingStateLoss();
                isRatingAlertOpened = true;
            }
        }
    }

    /**
     * Removes the rating fragment and clears the guard, then finishes the activity when homeintent
     * is set, without starting that intent.
     */
    public void removeRatingFragment() {
        if (ratingFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove(ratingFragment);
            trans.commitAllowingStateLoss();
            manager.popBackStack();
            isRatingAlertOpened = false;
        }
        if (homeintent != null) {
             finish();
        }
        else {
            logManager.logsForDebugging(TAG,"Home intent Null");
        }
    }
}
