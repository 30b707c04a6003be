/*
 * Runs one outgoing call screen from the balance check through to the hand-off back home. On
 * resume it writes a call-history row and checks the balance with a server request. It then builds
 * a SIP address from stored short codes and the dialled number and starts the call through
 * LinphoneApplication. The core reports call states back through the CoreCallStateChangeListener
 * methods, which run an invite watchdog, hold a proximity wake lock, start the duration
 * chronometer on connect and, on error, release or end, save the duration and call finishCall. The
 * finish paths clear the user's selections and, after a timer, open the home screen or a rating
 * fragment. The fields callIsInProgress, callEndTimer and calldeclined decide whether a resume or
 * a balance result may place a new call.
 */
package com.garbeza.magiccall.Activities;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garbeza.linphoneupdated.LinphoneApplication;
import com.garbeza.linphoneupdated.core.CoreCallStateChangeListener;
import com.garbeza.magiccall.Adapter.CallingEmoticonAdapter;
import com.garbeza.magiccall.Adapter.NewCallingAdapter;
import com.garbeza.magiccall.AsyncTask.CallErrorAsyncTask;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Fragments.RatingFragment;
import com.garbeza.magiccall.Fragments.RegisterFragment;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinish;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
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
import com.facebook.core.Core;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import io.branch.referral.Branch;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each placement path registers this activity as the core context's call listener just before
 * startCall, so the callback methods near the end of the class receive the state changes of the
 * call it places.
 */
public class CallingActivity extends AppCompatActivity implements View.OnClickListener, CoreCallStateChangeListener {

    private final String TAG = "CallingActivityV2:::";
    /**
     * Notification id that initNotificationService cancels when the screen is created.
     */
    private static final int INCALL_NOTIF_ID = 2;
    /**
     * Display form of the number, read from the "displaynumber" extra. Call history stores it as
     * the msisdn, and also as the user name when no name is given. It holds a single space until
     * extras are read.
     */
    public String callLogNumber;
    private LinearLayout emoticon_container_layout, top_emoticon_layout;
    private LinearLayout callingScreenRootLayout, callDeclineLayout;
    private AppCompatImageView hold_btn, mute_btn;
    private AppCompatImageView bg_selectedItem;
    /**
     * Static, so it is shared across instances; initGUI reassigns it each time the screen is
     * created, and the speaker branch of onClick and enableDisableSpeakerDeclineControl change its
     * image and alpha.
     */
    public static AppCompatImageView speaker_btn;
    private CallingEmoticonAdapter callingEmoticonAdapter;
    private RecyclerView calling_emoticon_recyclerView;
    /**
     * Built in initVariables with proximityWakeLockLevel. Most call callbacks acquire it if it is
     * not already held. callError, callReleased, callEnd and the DTMF failure path release it.
     */
    private PowerManager.WakeLock wakeLock;//Screen ON/OFF
    private CalloCallHistoryData calloCallHistoryData;
    private DebugLogManager logManager;
    private DatabaseCommands databaseCommands;
    private AppSharedPreferences mCalloSharedPreferences;
    /**
     * Non-null once a finish has been scheduled, and never reset to null by the finish paths after
     * scheduling. onResume reads a non-null timer as an ended call and then does not restart the
     * balance check.
     */
    private Timer callEndTimer;
    private AlertDialog earnCreditsAlertDialog;
    /**
     * Set true just before a call is placed, and false on decline and at the start of each finish
     * path. A placement attempt while it is true ends the screen with the busy-here message.
     */
    private boolean callIsInProgress = false;
    /**
     * Guards registerCallDurationTimer so the chronometer base is set only once. updateCallHistory
     * saves a real duration only when this is true.
     */
    public boolean isCallTimerStarted = false;
    private CharSequence charSequence;
    private boolean isMicMuted = false;
    /**
     * The value passed to pauseOrResumeCall by the hold button. It starts true, callPaused sets it
     * false and callResuming sets it back to true.
     */
    private boolean isPause = true;
    private String number, name;
    /**
     * Milliseconds the finish paths wait before leaving when withoutWait is false.
     */
    private final int callEndTimeout = 5000;
    /**
     * Milliseconds finishCall waits when withoutWait is true; finishUnreachableCall uses a literal
     * 1000 instead.
     */
    private final int callEndTimeoutWithoutWait = 1000;
    private RegisterFragment registerFragment;
    boolean isCallRecordingEnabled = false;
    /**
     * Wake-lock level for the screen-off-near-ear behaviour; initVariables may overwrite it by
     * reflection.
     */
    private int proximityWakeLockLevel = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;
    private RatingFragment ratingFragment;
    /**
     * Set by the decline button and cleared on every resume. Balance results and request failures
     * place the call only while it is false.
     */
    private boolean calldeclined = false;
    /**
     * Set when updateCallStatusMessage shows the chronometer instead of a status text. The decline
     * button then finishes with the 5000 ms wait instead of the short one, and clears the flag.
     */
    private boolean calledtimerOn = false;
    /**
     * Registered for connectivity changes in onCreate and unregistered in onDestroy.
     */
    NetworkReceiver networkChangedReceiver = new NetworkReceiver();
    /**
     * isRegisterScreenOpened makes back press finish the screen; isRatingAlertOpened keeps
     * openRatingFragment from stacking a second rating fragment.
     */
    private boolean isRegisterScreenOpened = false, isRatingAlertOpened = false;


    public boolean isCalldeclined() {
        return calldeclined;
    }

    public void setCalldeclined(boolean calldeclined) {
        this.calldeclined = calldeclined;
    }

    /**
     * Static pause flag: callPausing sets it true and callStreamsRunning sets it false.
     */
    public static boolean isPaused;
    /**
     * Set by setSelectedItem whenever ambience data is present, even when it has no image URL.
     */
    private boolean isAmbience = false;

    private Core core;
    private Timer inviteTimer;
    public static boolean isUsingBluetooth;
    /**
     * Static speaker state. The speaker button flips it, and the core gets it again at idle, at
     * outgoing init, on resuming and right after a demo call starts.
     */
    public static boolean isSpeakerEnabled;


    /**
     * The order matters. initVariables reads the extras and opens the database before initGUI uses
     * name, number and databaseCommands. initGUI must create the control views before
     * enableDisableControls(false) greys them out until callConnected enables them again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logManager = DebugLogManager.getInstance();
        logManager.logsForDebugging(TAG, "onCreate : ");
        // Marks this screen as the current one in app-wide state.
        CalloApp.currentActivity = "CalloCallingActivity";
        initVariables();
        initGUI();
        // Registers this instance under a string key so other classes can look it up.
        MyAppContext.setInstance("CalloCallingActivity", this);
        mCalloSharedPreferences = AppSharedPreferences.getInstance();
        enableDisableControls(false);
        initNotificationService();
        registerNetworkChangedBroadcast();

        FirebaseAnalytics.getInstance(this).logEvent("Calling_Screen_opened", null);
        Branch.getInstance().userCompletedAction("Calling_Screen_opened");

    }


    /**
     * Opens registration with the "fromCalling" extra set to true. This screen is not finished
     * here.
     */
    public void openRegisterActivity() {
        Intent i = new Intent(CallingActivity.this, RegistrationActivity.class);
        i.putExtra("fromCalling", true);
        startActivity(i);
        FirebaseAnalytics.getInstance(this).logEvent("Register_from_calling_screen", null);
        Branch.getInstance().userCompletedAction("Register_from_calling_screen");

    }

    /**
     * Shows a dialog that cannot be cancelled, with the message the caller passes in. Its single
     * button opens recharge and finishes this screen. When the message is null or the activity is
     * finishing, nothing is shown and the call stays unplaced, because the low-balance branch
     * places no call.
     */
    private void showEarnCreditsAlert(String messagestring) {

        if ((messagestring != null) && !isFinishing()) {
            logManager.logsForDebugging(TAG, "3 message data null 3" + messagestring);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.HideCLIAlertDialogStyle));
            builder.setCancelable(false);
            builder.setMessage(messagestring);
            builder.setPositiveButton(getResources().getString(R.string.continue_button), (dialog, id) -> {
                FirebaseAnalytics.getInstance(this).logEvent("Recharge_opened_via_calling_screen", null);
                Branch.getInstance().userCompletedAction("Recharge_opened_via_calling_screen");

                startCreditsActivity();
                finish();
                dialog.dismiss();
            });
            earnCreditsAlertDialog = builder.create();
            earnCreditsAlertDialog.show();
            // Must follow show(), since AlertDialog creates its buttons only when it is shown;
            // before that getButton returns null.
            earnCreditsAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorheaderOrange));
        }

    }

    /**
     * Called from onPause. Only the credits dialog is tracked here.
     */
    private void dismissAllAlerts() {
        if ((earnCreditsAlertDialog != null) && (earnCreditsAlertDialog.isShowing())) {
            earnCreditsAlertDialog.dismiss();
        }
    }

    private void startCreditsActivity() {
        Intent intent = new Intent(CallingActivity.this, RechargeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Starts each call attempt, from onResume and after registration. When a real number is
     * present it first writes a non-demo history row. Online it checks the balance; offline it
     * skips the check and places the call directly.
     */
    private void getBalance() {
        // The literal text "null", in any case, counts as a missing number, so no history row is
        // written for it.
        if (number != null && !number.isEmpty() && !number.equalsIgnoreCase("null")) {
            createCallHistory(false, number);
        }
        if (CallOBaseUtils.isInternetOn()) {
            callGetBalance();
        } else
            checkCurrentCallAndMakeNew();
    }


    /**
     * Takes its decision from stored preference flags, not from the response body. goToOTP comes
     * first and opens the register fragment. Otherwise a low balance shows the credits alert and
     * places no call. Otherwise the call is placed unless the user has declined.
     */
    public void onGetBalanceResponse() {

        boolean isLowBalance = AppSharedPreferences.getInstance().getBoolValueForKey(CallingActivity.this, "showCreditScreen");
        if(AppSharedPreferences.getInstance().getBoolValueForKey(CallingActivity.this,"goToOTP")){
            openRegisterScreen();
        } else {
            if ((AppSharedPreferences.getInstance().getBoolValueForKey(CallingActivity.this, "showImpulseBuy"))) {
                // A pending impulse-buy offer marks the impulse pack as not cleared in app-wide
                // state.
                CalloApp.isImpulsePackCleared = false;
            }
            // Message for the low-balance dialog, read here even when it is not needed.
            String messageData = mCalloSharedPreferences.getValueForKey(CallingActivity.this, "nobalalertMessage");

            if (isLowBalance) {
                FirebaseAnalytics.getInstance(this).logEvent("Low_balance_alert_popup", null);
                Branch.getInstance().userCompletedAction("Low_balance_alert_popup");
                if (!isFinishing()) {
                    showEarnCreditsAlert(messageData);
                }
            } else {
                if (!isCalldeclined()) {
                    logManager.logsForDebugging(TAG, "check Call declined onGetBalanceResponse check1-" + isCalldeclined());
                    FirebaseAnalytics.getInstance(this).logEvent("Call_initiated", null);
                    checkCurrentCallAndMakeNew();
                }
            }

        }
    }

    /**
     * Applies the current voice, trick, intro and ambience selections to the header image and the
     * pager. Voice and ambience each build their own NewCallingAdapter. Ambience runs last, so
     * when both are set the ambience adapter and visibilities win, although the voice pager was
     * already bound to the voice adapter. callConnected later rebinds the pager to whatever
     * mCallingAdapter then holds.
     */
    private void setSelectedItem() {
        MagiccallUserManager magiccallUserManager = MagiccallUserManager.getInstance();
        CalloVoiceData calloVoiceData = magiccallUserManager.getmCalloVoiceData();
        CalloTricksData calloTricksData = magiccallUserManager.getmCalloTricksData();
        CalloVoiceIntroData calloVoiceIntroData = magiccallUserManager.getmCalloVoiceIntroData();
        CalloAmbianceSoundData calloAmbianceSaveData = magiccallUserManager.getmCalloAmbianceSoundData();
        if (calloVoiceData != null) {
            if (calloVoiceData.getVoice_image_url() != null && !calloVoiceData.getVoice_image_url().isEmpty()) {
                // Picasso loads asynchronously into selectedItem and shows the placeholder until
                // then; each later branch that loads replaces the image.
                Picasso.get().load(calloVoiceData.getVoice_image_url()).placeholder(R.drawable.image_default_profile).into(selectedItem);
                mCallingAdapter = new NewCallingAdapter(this, "voice");
                selectedItem.setVisibility(View.GONE);
                findViewById(R.id.voice_pager_container).setVisibility(View.VISIBLE);
                top_emoticon_layout.setVisibility(View.VISIBLE);
                findViewById(R.id.top_selectedbg_layer).setVisibility(View.GONE);
                findViewById(R.id.bgselected_translayer).setVisibility(View.GONE);
                logManager.logsForDebugging(TAG, "setselectedItem()");
                // Needs mCallingAdapter set on the line above, since setCallingVoiceAdapter binds
                // it to both pagers.
                setCallingVoiceAdapter();

            }
        }
        if (calloTricksData != null) {
            if (calloTricksData.getTrick_image_url() != null && !calloTricksData.getTrick_image_url().isEmpty()) {
                // Tricks and intros only change the header image and leave the layout alone.
                Picasso.get().load(calloTricksData.getTrick_image_url()).placeholder(R.drawable.image_default_profile).into(selectedItem);
            }
        }
        if (calloVoiceIntroData != null) {
            if (calloVoiceIntroData.getVoiceintro_image_url() != null && !calloVoiceIntroData.getVoiceintro_image_url().isEmpty()) {
                Picasso.get().load(calloVoiceIntroData.getVoiceintro_image_url()).placeholder(R.drawable.image_default_profile).into(selectedItem);
            }
        }
        if (calloAmbianceSaveData != null) {
            isAmbience = true;
            if (calloAmbianceSaveData.getAmbianceSound_image_url() != null && !calloAmbianceSaveData.getAmbianceSound_image_url().isEmpty()) {
                Picasso.get().load(calloAmbianceSaveData.getAmbianceSound_image_url()).placeholder(R.drawable.image_default_profile).into(selectedItem);
                mCallingAdapter = new NewCallingAdapter(this, "ambience");
                findViewById(R.id.voice_pager_container).setVisibility(View.GONE);
                findViewById(R.id.top_selectedvoice_layer).setVisibility(View.GONE);
                findViewById(R.id.top_emoticon_layer).setVisibility(View.GONE);
                findViewById(R.id.top_selectedbg_layer).setVisibility(View.VISIBLE);
                findViewById(R.id.bgselected_translayer).setVisibility(View.VISIBLE);
                // The ambience layout hides the voice pager and emoticon layer and shows the
                // selected image on its background layers.
                selectedItem.setVisibility(View.VISIBLE);
                top_emoticon_layout.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Set only by setCallingVoiceAdapter, so it stays null unless a voice with an image URL was
     * selected; callConnected checks it for null.
     */
    ViewPager pager;

    public void setPagerIndex(int i) {
        // Requires a pager; the index must be a valid page of mCallingAdapter.
        pager.setCurrentItem(i);

    }

    NewCallingAdapter mCallingAdapter;
    /**
     * Loaded once in initVariables. sendDTMFs indexes it with pager positions, so pager page order
     * must match the database order of voices.
     */
    ArrayList<CalloVoiceData> mVoicesList;
    ArrayList<CalloAmbianceSoundData> mAmbienceList;
    private ImageView selectedItem;

    /**
     * Binds one adapter to both the cover-flow pager and a second pager. An offscreen limit equal
     * to the page count keeps every page attached, which updateIcons needs when it walks the
     * pager's children by index.
     */
    private void setCallingVoiceAdapter() {
        pager = ((PagerContainer) findViewById(R.id.voice_pager_container)).getViewPager();
        logManager.logsForDebugging(TAG, "setCallingVoiceAdapter()");


        pager.setAdapter(mCallingAdapter);
        pager.setOffscreenPageLimit(mCallingAdapter.getCount());
        ViewPager viewPager2 = findViewById(R.id.activity_callingVp_viewPager);
        viewPager2.setAdapter(mCallingAdapter);
        viewPager2.setOffscreenPageLimit(mCallingAdapter.getCount());
        pager.setClipChildren(false);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Reloads the voices from the database on every page change and makes the voice at
            // this page the current selection, then dims the other pages and sends the matching
            // DTMF. pos must be a valid index into that list, or get throws.
            @Override
            public void onPageSelected(int pos) {
                logManager.logsForDebugging(TAG, "onPageSelected" + pos);
                ArrayList<CalloVoiceData> voicesList = new ArrayList<>();
                voicesList = databaseCommands.getVoices();
                MagiccallUserManager.getInstance().setmCalloVoiceData(voicesList.get(pos));
                updateIcons(pos);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager.setPageTransformer(false, new CoverTransformer(0.3f, 0f, 0f, 0f));
        // Opens on the page the dashboard had selected, when the dashboard instance exists.
        if (HomeDashBoardActivity.getInstance() != null)
            pager.setCurrentItem(HomeDashBoardActivity.getInstance().mBottomAdapterPosition);
    }

    /**
     * Starts the in-call foreground service each time the screen becomes visible. Call-end
     * callbacks, the 1000 ms unreachable path and onDestroy stop it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startForegroundService();
    }


    /**
     * Builds the balance request body. Guests send only their base64-encoded msisdn. Other users
     * send their user id and the base64 msisdn with country code. Both add the stored calling
     * code.
     */
    private void callGetBalance() {
        JsonObject request = new JsonObject();
        String callingCode = AppSharedPreferences.getInstance().getCallingCode();


        logManager.logsForDebugging(TAG, "msisdn::" + AppSharedPreferences.getInstance().getMsisdn());
        if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {
            request.addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdn()));


        } else {
            request.addProperty("userId", MagiccallUserManager.getInstance().getUser_id());
            request.addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdnwithcountrycode()));
        }
        request.addProperty("calling_code", callingCode);
        logManager.logsForDebugging(TAG, "callGetBalance request: " + request);

        hitGetBalance(request);
    }

    /**
     * Sends the balance request asynchronously; Retrofit on Android delivers these callbacks on
     * the main thread. SUCCESS goes on to onGetBalanceResponse. REMOVE_DEVICE shows the
     * remove-device dialog and places no call. Any other parsed status places the call if the
     * screen is not finishing and the user has not declined.
     */
    private void hitGetBalance(JsonObject request) {

        ApiClient.getClient().create(ApiInterface.class).getBalance(request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP response with an empty body reaches no branch, so no call
                    // is placed and the screen waits.
                    if (response.body() != null) {
                        logManager.logsForDebugging(TAG, "getBalance response: " + response.body().toString());
                        logManager.logsForDebugging(TAG, "RESPONSE FROM: " + call.request().url());
                        // The parser is given this activity and may store the preference flags
                        // that onGetBalanceResponse then reads.
                        CalloResponse calloResponse = new CalloGetBalanceParser(CallingActivity.this).parseJSONResponse(response.body().toString());

                        if (calloResponse.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                            onGetBalanceResponse();

                        } else if (calloResponse.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE) {
                            logManager.logsForDebugging(TAG, "response status = remove device");
                            // The reason shown comes from the parsed response when the body has a
                            // "reason" key; otherwise a default string is used.
                            if (response.body().has("reason")) {
                                AppHelper.showRemoveDeviceDialog(calloResponse.getReason(), CallingActivity.this);
                            } else {
                                AppHelper.showRemoveDeviceDialog(getString(R.string.device_remove), CallingActivity.this);
                            }

                        } else {
                            logManager.logsForDebugging(TAG, "check call declined-" + isCalldeclined());
                            if (!isFinishing()) {
                                if (!isCalldeclined()) {
                                    checkCurrentCallAndMakeNew();
                                }
                            }


                        }


                    }
                } else {
                    // HTTP errors and transport failures still place the call, unless the user
                    // has declined.
                    if (!isCalldeclined()) {
                        checkCurrentCallAndMakeNew();
                    }
                }
            }

            // A network failure is handled like an HTTP error: the call goes ahead unless the user
            // has declined.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                logManager.logsForDebugging(TAG, "onFailure()-url:" + call.request().url() + "::" + t.getMessage());
                if (!isCalldeclined()) {
                    checkCurrentCallAndMakeNew();
                }
            }
        });
    }

    /**
     * Prepares per-call state before any view exists. It marks a call as running app-wide, opens
     * the database, caches the voice and ambience lists, resets the last recording model, builds
     * the wake lock and reads the dialled number, name and display number from the extras.
     */
    private void initVariables() {
        CalloApp.isRunningCall = true;
        databaseCommands = new DatabaseCommands(this);
        mVoicesList = databaseCommands.getVoices();
        mAmbienceList = databaseCommands.getAmbianceSoundData();
        calloCallHistoryData = new CalloCallHistoryData();
        mCalloSharedPreferences = AppSharedPreferences.getInstance();
        // Clears the recording model from the previous call so this call starts without one.
        CalloCallRecordingFinish.getInstance().setRecordingModel(null);
        try {
            // Any failure in this reflective lookup is ignored, and the
            // PROXIMITY_SCREEN_OFF_WAKE_LOCK value set at the field stays in place.
            proximityWakeLockLevel = PowerManager.class.getClass().getField("PROXIMITY_SCREEN_OFF_WAKE_LOCK")
                    .getInt(null);
        } catch (Throwable ignored) {
            // Fallback
        }
        final PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // The wake lock is tagged with the local class name; it is acquired only by call
        // callbacks, not here.
        wakeLock = pm.newWakeLock(proximityWakeLockLevel, getLocalClassName());
        // These defaults apply when there are no extras at all. A bundle without one of the keys
        // gives null for that value instead.
        name = "";
        number = "";
        callLogNumber = " ";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            number = extras.getString("number");
            name = extras.getString("name");
            callLogNumber = extras.getString("displaynumber");
            DebugLogManager.getInstance().logsForDebugging(TAG, "Contact number : " + number + " Name : " + name + "call Log Number :" + callLogNumber);
        }
    }

    private void initGUI() {
        // Has to come before setContentView, because requestWindowFeature throws once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // our desired flags
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.new_calling_layout);
        // A semi-transparent overlay covers the screen until callConnected hides it; both finish
        // paths show it again.
        findViewById(R.id.trans_layer).setAlpha(0.4f);
        findViewById(R.id.trans_layer).setVisibility(View.VISIBLE);

        LinearLayout controlsscreen_layout = findViewById(R.id.bottom_call_controls);
        // Each section gets zero height plus a weight set below, so the weights alone split the
        // vertical space.
        LinearLayout.LayoutParams controlscrleenLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);

        top_emoticon_layout = findViewById(R.id.top_emoticon_layer);
        LinearLayout.LayoutParams emoticonLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);


        LinearLayout top_voice_layout = findViewById(R.id.top_selectedvoice_layer);
        LinearLayout.LayoutParams voiceLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        callingScreenRootLayout = findViewById(R.id.calling_screen_layout);
        callDeclineLayout = findViewById(R.id.callDeclineLayout);
        selectedItem = findViewById(R.id.selectedItem);
        // Needs selectedItem and top_emoticon_layout found above, because setSelectedItem writes
        // to both.
        setSelectedItem();

        emoticon_container_layout = findViewById(R.id.calling_emoticon_container_layout);
        hold_btn = findViewById(R.id.callHold);
        hold_btn.setOnClickListener(this);
        speaker_btn = findViewById(R.id.callSpeaker);
        speaker_btn.setOnClickListener(this);
        mute_btn = findViewById(R.id.callMute);
        mute_btn.setOnClickListener(this);

        AppCompatTextView txtNumber = findViewById(R.id.calling_no);
        AppCompatImageView callDecline = findViewById(R.id.callDecline);
        callDecline.setOnClickListener(this);


        hold_btn.setClickable(true);
        speaker_btn.setClickable(true);
        mute_btn.setClickable(true);

        // Shows the contact name when there is one, otherwise the dialled number.
        txtNumber.setText((name != null && !name.isEmpty()) ? name : number);

        // With stored emoticons the screen splits 0.25 controls, 0.3 emoticon strip and 0.25 voice
        // area, and only this branch creates the emoticon recycler and adapter. Without emoticons
        // the strip gets weight 0 and controls and voice take 0.35 and 0.45. enableDisableControls
        // repeats this check before touching the emoticon views.
        if ((databaseCommands != null) && (databaseCommands.getEmoticonData() != null) && (databaseCommands.getEmoticonData().size() > 0)) {
            controlscrleenLayoutParam.weight = 0.25f;
            emoticonLayoutParam.weight = 0.3f;
            voiceLayoutParam.weight = 0.25f;
            controlsscreen_layout.setLayoutParams(controlscrleenLayoutParam);
            top_emoticon_layout.setLayoutParams(emoticonLayoutParam);
            top_voice_layout.setLayoutParams(voiceLayoutParam);

            calling_emoticon_recyclerView = findViewById(R.id.calling_recycler_list_emoticon);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // Horizontal list so the emoticons run in a single row.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            calling_emoticon_recyclerView.setLayoutManager(linearLayoutManager);
            callingEmoticonAdapter = new CallingEmoticonAdapter(this);
            calling_emoticon_recyclerView.setAdapter(callingEmoticonAdapter);

        } else {
            controlscrleenLayoutParam.weight = 0.35f;
            emoticonLayoutParam.weight = 0.0f;
            voiceLayoutParam.weight = 0.45f;
            controlsscreen_layout.setLayoutParams(controlscrleenLayoutParam);
            top_emoticon_layout.setLayoutParams(emoticonLayoutParam);
            top_voice_layout.setLayoutParams(voiceLayoutParam);
        }


    }

    /**
     * Cancels any notification posted under INCALL_NOTIF_ID when the call screen opens.
     */
    private void initNotificationService() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(INCALL_NOTIF_ID);
    }

    /**
     * Back press does nothing unless the register fragment is open. Then the whole activity
     * finishes instead of only the fragment being popped.
     */
    @Override
    public void onBackPressed() {
        if (isRegisterScreenOpened) {
            finish();
        }
    }

    /**
     * Ends the screen after sendDTMFs fails. It works like finishCall but leaves the call controls
     * and the speaker as they are. Its 1000 ms path also stops the foreground service before
     * opening the rating fragment.
     */
    public void finishUnreachableCall(boolean withoutWait) {

        // Runs before the UI block, so the trick and ambience objects read in the timer are the
        // fresh ones set by clearAllSelections, not the call's own choices.
        clearAllSelections();
        runOnUiThread(() -> {
            callingScreenRootLayout.setOnTouchListener(null);
            findViewById(R.id.trans_layer).setAlpha(0.4f);
            findViewById(R.id.trans_layer).setVisibility(View.VISIBLE);

            // Cancels any finish that is already scheduled, so only the latest scheduled finish
            // fires.
            if (callEndTimer != null) {
                callEndTimer.cancel();
                callEndTimer = null;
            }
            callIsInProgress = false;
            stopInviteTimer();

            if (withoutWait) {
                callEndTimer = new Timer();
                // This TimerTask runs on the Timer's own background thread, not on the UI thread.
                callEndTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        logManager.logsForDebugging(TAG, "finish without Wait");
                        homeintent = new Intent(CallingActivity.this, HomeDashBoardActivity.class);
                        homeintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (name != null && !name.isEmpty()) {
                            homeintent.putExtra("callerName", name);
                        } else
                            homeintent.putExtra("callerName", number);

                        CalloTricksData calloTricksData = MagiccallUserManager.getInstance().getmCalloTricksData();
                        if (calloTricksData.getTrick_name() != null) {
                            homeintent.putExtra("callerprank", calloTricksData.getTrick_name());
                        } else
                            homeintent.putExtra("callerprank", "");

                        CalloAmbianceSoundData ambianceSoundData = MagiccallUserManager.getInstance().getmCalloAmbianceSoundData();
                        if (ambianceSoundData.getAmbianceSound_name() != null) {
                            homeintent.putExtra("callerambience", ambianceSoundData.getAmbianceSound_name());
                        } else {
                            homeintent.putExtra("callerambience", "");

                        }
                        // With feedback off it goes straight home and finishes; with feedback on
                        // it shows the rating fragment instead.
                        if (!mCalloSharedPreferences.getShowFeedback()) {
                            if (homeintent != null) {
                                homeintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(homeintent);
                                finish();
                            }
                        } else {

                            logManager.logsForDebugging(TAG, "1:openRatingFragment");
                            stopForegroundService();
                            openRatingFragment();
                        }

                    }
                }, 1000);

            } else {
                callEndTimer = new Timer();
                callEndTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        logManager.logsForDebugging(TAG, "finish after Wait");
                        // When the recordings table lacks all three columns, it is altered first,
                        // and the recordings are read only if afterwards all three exist. If any
                        // of the columns is already present, the recordings are read directly.
                        if (isCallRecordingEnabled) {

                            if (!databaseCommands.isFieldExist("CalloRecordings", "share_url") &&
                                    !databaseCommands.isFieldExist("CalloRecordings", "spotlight_status") &&
                                    !databaseCommands.isFieldExist("CalloRecordings", "timestamp")) {
                                databaseCommands.alterRecordingTable();
                                if (databaseCommands.isFieldExist("CalloRecordings", "share_url") &&
                                        databaseCommands.isFieldExist("CalloRecordings", "spotlight_status") &&
                                        databaseCommands.isFieldExist("CalloRecordings", "timestamp")
                                ) {

                                    databaseCommands.getRecordingsData();
                                }
                            } else {
                                databaseCommands.getRecordingsData();
                            }

                            homeintent = new Intent(CallingActivity.this, HomeDashBoardActivity.class);
                            homeintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (name != null && !name.isEmpty()) {
                                homeintent.putExtra("callerName", name);
                            } else
                                homeintent.putExtra("callerName", number);
                            CalloTricksData calloTricksData = MagiccallUserManager.getInstance().getmCalloTricksData();
                            if (calloTricksData.getTrick_name() != null) {
                                homeintent.putExtra("callerprank", calloTricksData.getTrick_name());
                            } else
                                homeintent.putExtra("callerprank", "");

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
                            // Without recording, a plain home intent with no extras or flags is
                            // used, and homeintent is left as it was.
                            Intent i = new Intent(CallingActivity.this, HomeDashBoardActivity.class);
                            if (mCalloSharedPreferences.getShowFeedback()) {
                                logManager.logsForDebugging(TAG, "3:openRatingFragment");
                                openRatingFragment();
                            } else {
                                startActivity(i);
                                finish();
                            }
                        }
                    }
                }, callEndTimeout);
            }

            // Runs at once, before either timer fires. With feedback on it builds a fresh
            // homeintent and opens the rating fragment now, so the timer's own attempt later finds
            // isRatingAlertOpened set. With feedback off it starts homeintent only if an earlier
            // run already set it.
            if (mCalloSharedPreferences.getShowFeedback()) {
                logManager.logsForDebugging(TAG, "4:openRatingFragment");
                homeintent = new Intent(this, HomeDashBoardActivity.class);
                homeintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
     * Shared by the finish paths and removeRatingFragment. removeRatingFragment finishes the
     * activity only when this field is non-null.
     */
    Intent homeintent;

    /**
     * Ends the call screen. withoutWait true waits callEndTimeoutWithoutWait (1000 ms); false waits
     * callEndTimeout (5000 ms) and may refresh recordings first.
     */
    public void finishCall(boolean withoutWait) {
        // Resets the voice, trick, ambience and intro selections and turns the speaker off before
        // any UI work is posted.
        clearAllSelections();
        LinphoneApplication.Companion.setSpeakerOn(false);
        logManager.logsForDebugging(TAG, "disconnectCall without wait : " + withoutWait);

        runOnUiThread(() -> {
            callingScreenRootLayout.setOnTouchListener(null);
            // Disables mute, hold, emoticons, speaker and decline, so no further taps act on the
            // ending call.
            enableDisableControls(false);
            enableDisableSpeakerDeclineControl(false);
            findViewById(R.id.trans_layer).setAlpha(0.4f);
            findViewById(R.id.trans_layer).setVisibility(View.VISIBLE);

            // As in finishUnreachableCall, a previously scheduled finish is cancelled. So when
            // several end callbacks arrive, only the timer from the last one runs.
            if (callEndTimer != null) {
                callEndTimer.cancel();
                callEndTimer = null;
            }
            callIsInProgress = false;
            stopInviteTimer();

            // The short path waits callEndTimeoutWithoutWait and does not stop the foreground
            // service itself. callError, callReleased and callEnd stop it before calling in.
            if (withoutWait) {
                callEndTimer = new Timer();
                callEndTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        logManager.logsForDebugging(TAG, "finish without Wait");
                        homeintent = new Intent(CallingActivity.this, HomeDashBoardActivity.class);
                        homeintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (name != null && !name.isEmpty()) {
                            homeintent.putExtra("callerName", name);
                        } else
                            homeintent.putExtra("callerName", number);

                        CalloTricksData calloTricksData = MagiccallUserManager.getInstance().getmCalloTricksData();
                        if (calloTricksData.getTrick_name() != null) {
                            homeintent.putExtra("callerprank", calloTricksData.getTrick_name());
                        } else
                            homeintent.putExtra("callerprank", "");

                        CalloAmbianceSoundData ambianceSoundData = MagiccallUserManager.getInstance().getmCalloAmbianceSoundData();
                        if (ambianceSoundData.getAmbianceSound_name() != null) {
                            homeintent.putExtra("callerambience", ambianceSoundData.getAmbianceSound_name());
                        } else {
                            homeintent.putExtra("callerambience", "");

                        }
                        if (!mCalloSharedPreferences.getShowFeedback()) {
                            if (homeintent != null) {
                                homeintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(homeintent);
                                finish();
                            }
                        } else {

                            logManager.logsForDebugging(TAG, "1:openRatingFragment");
                            openRatingFragment();
                        }

                    }
                }, callEndTimeoutWithoutWait);

            } else {
                // The 5000 ms path refreshes recordings first when isCallRecordingEnabled was set
                // by createUserAgent, then opens rating or goes home.
                callEndTimer = new Timer();
                callEndTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        logManager.logsForDebugging(TAG, "finish after Wait");

                        if (isCallRecordingEnabled) {

                            if (!databaseCommands.isFieldExist("CalloRecordings", "share_url") &&
                                    !databaseCommands.isFieldExist("CalloRecordings", "spotlight_status") &&
                                    !databaseCommands.isFieldExist("CalloRecordings", "timestamp")) {
                                databaseCommands.alterRecordingTable();
                                if (databaseCommands.isFieldExist("CalloRecordings", "share_url") &&
                                        databaseCommands.isFieldExist("CalloRecordings", "spotlight_status") &&
                                        databaseCommands.isFieldExist("CalloRecordings", "timestamp")
                                ) {

                                    databaseCommands.getRecordingsData();
                                }
                            } else {
                                databaseCommands.getRecordingsData();
                            }

                            homeintent = new Intent(CallingActivity.this, HomeDashBoardActivity.class);
                            homeintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (name != null && !name.isEmpty()) {
                                homeintent.putExtra("callerName", name);
                            } else
                                homeintent.putExtra("callerName", number);
                            CalloTricksData calloTricksData = MagiccallUserManager.getInstance().getmCalloTricksData();
                            if (calloTricksData.getTrick_name() != null) {
                                homeintent.putExtra("callerprank", calloTricksData.getTrick_name());
                            } else
                                homeintent.putExtra("callerprank", "");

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
                            Intent i = new Intent(CallingActivity.this, HomeDashBoardActivity.class);
                            if (mCalloSharedPreferences.getShowFeedback()) {
                                logManager.logsForDebugging(TAG, "3:openRatingFragment");
                                openRatingFragment();
                            } else {
                                startActivity(i);
                                finish();
                            }
                        }
                    }
                }, callEndTimeout);
            }


            // Runs at once, before either timer fires. With feedback on it opens the rating
            // fragment now, and the timer's own call later finds isRatingAlertOpened set unless
            // the fragment was removed in between. With feedback off it starts homeintent only if
            // an earlier path already set it.
            if (mCalloSharedPreferences.getShowFeedback()) {
                logManager.logsForDebugging(TAG, "4:openRatingFragment");
                homeintent = new Intent(this, HomeDashBoardActivity.class);
                homeintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
     * The loop leaves speaker_wrapper as the last child of the decline layout, or null when the
     * layout has no children. Only that child is enabled or disabled. Disabling also removes the
     * speaker listener and dims the speaker button and the layout to 0.5.
     */
    private void enableDisableSpeakerDeclineControl(boolean enable) {
        logManager.logsForDebugging(TAG, "decline container size" + callDeclineLayout.getChildCount());

        View speaker_wrapper = null;

        for (int i = 0; i < callDeclineLayout.getChildCount(); i++) {
            speaker_wrapper = callDeclineLayout.getChildAt(i);
        }

        if (enable) {
            speaker_btn.setOnClickListener(this);
            callDeclineLayout.setAlpha(1.0f);
            if (speaker_wrapper != null) {
                speaker_wrapper.setEnabled(enable);
            }

        } else {
            speaker_btn.setOnClickListener(null);
            if (speaker_wrapper != null) {
                speaker_wrapper.setEnabled(enable);
            }
            speaker_btn.setAlpha(0.5f);
            callDeclineLayout.setAlpha(0.5f);
        }
    }

    /**
     * Restarts a 58000 ms watchdog. If neither ringing nor connect stops it first, it shows the
     * generic call-error text and finishes with the 5000 ms wait. callOutgoingInit starts it;
     * ringing, connect and each finish path stop it.
     */
    private void startInviteTimer() {
        logManager.logsForDebugging(TAG, "start invite timer");
        // Cancels any earlier watchdog, so repeated init callbacks never leave two timers running.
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

    public void stopInviteTimer() {
        if (inviteTimer != null) {
            inviteTimer.cancel();
            inviteTimer = null;
            DebugLogManager.getInstance().logsForDebugging(TAG, "stop invite timer");
        }
    }

    /**
     * The decline case sets the declined flag first, so a balance result that arrives later does
     * not place the call. It then hangs up and chooses the finish delay: 5000 ms if the
     * chronometer had been shown, 1000 ms otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callDecline:
                logManager.logsForDebugging(TAG, "finishing call : callDecline");
                FirebaseAnalytics.getInstance(this).logEvent("Call_end_by_user", null);
                Branch.getInstance().userCompletedAction("Call_end_by_user");
                setCalldeclined(true);
                LinphoneApplication.Companion.getCoreContext().hangUp();
                callIsInProgress = false;
                updateCallStatusMessage(getString(R.string.call_end));
                if(calledtimerOn)
                {
                    finishCall(false);
                    calledtimerOn=false;
                }else {
                    finishCall(true);
                }

                break;
            case R.id.callHold:
                DebugLogManager.getInstance().logsForDebugging(TAG, "Hold state : " + isPause);
                // Passes isPause as it stands. The value changes only when callPaused or
                // callResuming arrive, so a tap before the core reports a new state repeats the
                // same request.
                LinphoneApplication.Companion.pauseOrResumeCall(isPause);
                break;
            case R.id.callSpeaker:
                Log.i(TAG, "Speaker state : " + isSpeakerEnabled);
                // Flips the shared speaker state, sends it to the core and switches the button
                // image to match.
                isSpeakerEnabled = !isSpeakerEnabled;
                LinphoneApplication.Companion.setSpeakerOn(isSpeakerEnabled);

                if (isSpeakerEnabled) {
                    speaker_btn.setImageResource(R.drawable.call_speaker_sel);
                } else {
                    speaker_btn.setImageResource(R.drawable.call_speaker);
                }
                break;
            case R.id.callMute:
                DebugLogManager.getInstance().logsForDebugging(TAG, "Mute state : " + isMicMuted);

                // Flips the mute state and sends it to the core. The muted state shows call_mute
                // and the unmuted state shows call_mute_sel.
                isMicMuted = !isMicMuted;
                LinphoneApplication.Companion.setMicMuted(isMicMuted);
                if (isMicMuted) {
                    mute_btn.setImageResource(R.drawable.call_mute);
                } else
                    mute_btn.setImageResource(R.drawable.call_mute_sel);
                break;
        }


    }

    @Override
    protected void onStop() {
        logManager.logsForDebugging(TAG, "onStop : ");

        super.onStop();
    }

    /**
     * Dismisses the credits dialog whenever the screen loses the foreground.
     */
    @Override
    protected void onPause() {

        super.onPause();
        dismissAllAlerts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binds KillNotificationService on every resume; onServiceConnected also starts it as a
        // started service.
        startKillNotiService();
        logManager.logsForDebugging(TAG, "onResume : ");
        // Returning to the screen clears a previous decline, and restarts the balance check and
        // call when none is in progress and none has ended.
        setCalldeclined(false);
        if (!callIsInProgress && callEndTimer == null) {
            getBalance();
        }


    }

    /**
     * Reuses the record that createCallHistory filled, adds a duration and inserts it again.
     * Examples: 125000 ms gives minutes 2 and seconds 5, so "2 mins 5 secs"; 120000 gives "2
     * mins"; 45000 gives "45 secs"; under 1000 gives "0 secs". A chronometer that never started,
     * or zero elapsed time, gives "0".
     */
    private void updateCallHistory() {
        CalloApp.setFromCallingActivity(true);
        if (isCallTimerStarted) {
            Chronometer chronometer = findViewById(R.id.callTimer);
            long currentMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
            logManager.logsForDebugging(TAG, "elapsed millis >>>>>>>"+currentMillis);
            if (currentMillis > 0) {
                // Seconds within the last minute: total seconds minus whole minutes times 60. For
                // 125000 ms that is 125 - 120 = 5.
                long seconds = TimeUnit.MILLISECONDS.toSeconds(currentMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentMillis));
                long minutes = TimeUnit.MILLISECONDS.toMinutes(currentMillis);

                if (minutes != 0 && seconds != 0)
                    calloCallHistoryData.setDuration(minutes + " mins " + seconds + " secs");
                else if (minutes == 0)
                    calloCallHistoryData.setDuration(seconds + " secs");
                else if (seconds == 0) {
                    calloCallHistoryData.setDuration(minutes + " mins");
                }

                if (seconds > 5 && !isCallRecordingEnabled)
                    logManager.logsForDebugging(TAG, "no recordings case");
            } else {
                calloCallHistoryData.setDuration("0");
            }
        } else {
            calloCallHistoryData.setDuration("0");
        }
        logManager.logsForDebugging(TAG, "reached end");
        // Also marks in app-wide state that the flow came from this screen, before the insert.
        databaseCommands.insert_into_CallHistory_table(calloCallHistoryData);
    }

    /**
     * Fills the shared history record and inserts it. It stores the demo flag, callLogNumber as
     * the msisdn, the text "null" as the call-log id, the user name, a yyyy/MM/dd date, a short
     * locale time and a timestamp in seconds. updateCallHistory later inserts the same record
     * again with its duration.
     */
    private void createCallHistory(boolean isDemoCall, String number) {
        String callTime, createdDate;
        // Whole seconds since the epoch, as text; for example 5000 ms would give "5".
        String timestamp = Long.toString(System.currentTimeMillis() / 1000L);
        calloCallHistoryData.setDemoCall(isDemoCall);
        calloCallHistoryData.setMsisdn(callLogNumber);
        calloCallHistoryData.setCallLogId("null");
        if (name != null && !name.isEmpty()) {
            // Quotes are doubled in the stored user name, for example "O'Neil" becomes "O''Neil".
            // The name field itself keeps the original form.
            if (name.contains("'")) {
                calloCallHistoryData.setUserName(name.replace("'", "''"));
            } else {
                calloCallHistoryData.setUserName(name);
            }
        } else {
            // Without a contact name, the display number stands in as the user name, without quote
            // doubling.
            calloCallHistoryData.setUserName(callLogNumber);
        }

        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date();
        createdDate = dateFormat.format(date);
        callTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
        calloCallHistoryData.setCreatedDate(createdDate);
        calloCallHistoryData.setCallTime(callTime);
        calloCallHistoryData.setTimeStamp(timestamp);
        databaseCommands.insert_into_CallHistory_table(calloCallHistoryData);
    }


    private void showNotification(int id, int flag) {

        Log.i(TAG, "showing incall notification");
    }

    /**
     * Binds with BIND_AUTO_CREATE, so the service is created if it is not already running.
     */
    private void startKillNotiService() {
        Intent intent = new Intent(this, KillNotificationService.class);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * On connect it takes the service from the binder and starts it as a started service too. A
     * started service keeps running after onDestroy unbinds it.
     */
    final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder binder) {
            KillNotificationService.KillBinder service = (KillNotificationService.KillBinder) binder;
            service.service.startService(new Intent(CallingActivity.this, KillNotificationService.class));

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            logManager.logsForDebugging(TAG, "service disconnected");
        }
    };


    /**
     * Places the call. The address has the form "sip:" + prefix + number + "@" + ip + ":" + port;
     * for prefix "P", voice code "V" and number "N" that is "sip:PVN@ip:port". A demo call uses
     * the stored echo code plus the voice code if any. A non-avatar voice uses the magic-call code
     * plus its voice code, or the prank code alone. An avatar needs the magic-call code. Otherwise
     * an ambience selection uses the prank code.
     */
    public void checkCurrentCallAndMakeNew() {


        Log.i(TAG, "Initiate call");
        Log.i(TAG, "Apply background freq : " + MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_default_frequency());

        // When the first ensureCoreExists returns false it is called once more, and the result of
        // the retry is not checked.
        if (!LinphoneApplication.Companion.ensureCoreExists(CallingActivity.this, false, null, false)) {
            LinphoneApplication.Companion.ensureCoreExists(CallingActivity.this, false, null, false);
        }
        // If a call is already in progress, this attempt ends the screen with the busy-here
        // message after the 5000 ms wait.
        if (!callIsInProgress) {
            String destinationAddress;
            CalloAppPrefrences calloAppPrefrences = databaseCommands.getAppPreferences();
            // No server IP or port in the stored preferences means "call not allowed" and a finish
            // after 1000 ms.
            if ((calloAppPrefrences != null) && (calloAppPrefrences.getCallingServerIp() != null) && (calloAppPrefrences.getCallingServerPort() != null)) {

                // createUserAgent must run before startCall, because it also sets
                // isCallRecordingEnabled, which the finish timer reads.
                LinphoneApplication.Companion.getCoreContext().setUserAgent(createUserAgent());

                // Set before startCall, so any re-entry during this attempt takes the busy branch.
                callIsInProgress = true;

                CalloApp.isClearSelection = true;
                // The demo case is chosen by the contact name, with case ignored.
                if (name.equalsIgnoreCase("Demo Call")) {
                    CalloVoiceData calloVoiceData = MagiccallUserManager.getInstance().getmCalloVoiceData();
                    String echo_short_code = mCalloSharedPreferences.getValueForKey(CallingActivity.this, "echo_short_code");
                    logManager.logsForDebugging(TAG, "checkCurrentCallAndMakeNew()-echo_short_code-" + echo_short_code);
                    // The demo gate checks the echo code in the database preferences, but the
                    // address uses the echo code stored in shared preferences.
                    if (calloAppPrefrences.getEchoShortCode() != null) {
                        if (calloVoiceData != null && calloVoiceData.getVoice_short_code() != null) {
                            destinationAddress = "sip:" + echo_short_code + calloVoiceData.getVoice_short_code() + number + "@" + calloAppPrefrences.getCallingServerIp() + ":" + calloAppPrefrences.getCallingServerPort();
                        } else {
                            destinationAddress = "sip:" + echo_short_code + number + "@" + calloAppPrefrences.getCallingServerIp() + ":" + calloAppPrefrences.getCallingServerPort();
                        }
                        LinphoneApplication.Companion.getCoreContext().setCallListener(this);
                        LinphoneApplication.Companion.startCall(destinationAddress, 2);
                        LinphoneApplication.Companion.setSpeakerOn(isSpeakerEnabled);
                    } else {
                        //Deflate not Allowed
                        logManager.logsForDebugging(TAG, "finishing call : demo not allowed");
                        updateCallStatusMessage(getString(R.string.Demo_not_allowed));
                        finishCall(true);
                    }
                } else {
                    MagiccallUserManager magiccallUserManager = MagiccallUserManager.getInstance();
                    CalloVoiceData calloVoiceData = magiccallUserManager.getmCalloVoiceData();
                    CalloAmbianceSoundData calloAmbianceSoundData = magiccallUserManager.getmCalloAmbianceSoundData();
                    // Voices split on their type: "avatar", in any case, goes to the next branch;
                    // everything else with a short code comes here.
                    if ((calloVoiceData != null) && (calloVoiceData.getVoice_short_code() != null) && !calloVoiceData.getVoice_type().equalsIgnoreCase("avatar")) {

                        if (calloAppPrefrences.getMagicCallShortCode() != null) {

                            String maleOrFemale_ShortCode = calloVoiceData.getVoice_short_code();

                            destinationAddress = "sip:" + calloAppPrefrences.getMagicCallShortCode() + maleOrFemale_ShortCode + number + "@" + calloAppPrefrences.getCallingServerIp() + ":" + calloAppPrefrences.getCallingServerPort();
                            logManager.logsForDebugging(TAG, "voice address-" + destinationAddress);
                            LinphoneApplication.Companion.getCoreContext().setCallListener(this);
                            LinphoneApplication.Companion.startCall(destinationAddress, 2);
                        } else if (calloAppPrefrences.getPrankShortCode() != null) {
                            destinationAddress = "sip:" + calloAppPrefrences.getPrankShortCode() + number + "@" + calloAppPrefrences.getCallingServerIp() + ":" + calloAppPrefrences.getCallingServerPort();
                            LinphoneApplication.Companion.getCoreContext().setCallListener(this);
                            LinphoneApplication.Companion.startCall(destinationAddress, 2);
                        } else {
                            logManager.logsForDebugging(TAG, "finishing call : short code = null");

                            updateCallStatusMessage(getString(R.string.call_not_allowed));
                            finishCall(true);
                        }
                    } else if ((calloVoiceData != null) && (calloVoiceData.getVoice_short_code() != null) && calloVoiceData.getVoice_type().equalsIgnoreCase("avatar")) {
                        // Avatar
                        if (calloAppPrefrences.getMagicCallShortCode() != null) {
                            String maleOrFemale_ShortCode = calloVoiceData.getVoice_short_code();
                            destinationAddress = "sip:" + calloAppPrefrences.getMagicCallShortCode() + maleOrFemale_ShortCode + number + "@" + calloAppPrefrences.getCallingServerIp() + ":" + calloAppPrefrences.getCallingServerPort();
                            logManager.logsForDebugging(TAG, "avatar address-" + destinationAddress);

                            LinphoneApplication.Companion.getCoreContext().setCallListener(this);
                            LinphoneApplication.Companion.startCall(destinationAddress, 2);
                        } else {
                            logManager.logsForDebugging(TAG, "finishing call : short code = null");

                            updateCallStatusMessage(getString(R.string.call_not_allowed));
                            finishCall(true);
                        }


                    } else {
                        if ((calloAmbianceSoundData != null) && (calloAmbianceSoundData.getAmbianceSound_short_code() != null)) {
                            logManager.logsForDebugging(TAG, "background call" + calloAmbianceSoundData.getAmbianceSound_short_code() + " check-" + calloAppPrefrences.getPrankShortCode());
                            //Background Sound With Prank
                            logManager.logsForDebugging(TAG, "prank shortcode" + calloAppPrefrences.getPrankShortCode());
                            if (calloAppPrefrences.getPrankShortCode() != null) {

                                destinationAddress = "sip:" + calloAppPrefrences.getPrankShortCode() + number + "@" + calloAppPrefrences.getCallingServerIp() + ":" + calloAppPrefrences.getCallingServerPort();
                                LinphoneApplication.Companion.getCoreContext().setCallListener(this);
                                LinphoneApplication.Companion.startCall(destinationAddress, 2);
                            } else {
                                logManager.logsForDebugging(TAG, "finishing call : short code = null");

                                updateCallStatusMessage(getString(R.string.call_not_allowed));
                                finishCall(true);
                            }

                        }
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
    }

    /**
     * Replaces each selection with a new empty object rather than null, so later non-null checks
     * on these selections still pass.
     */
    private void clearAllSelections() {
        MagiccallUserManager.getInstance().setmCalloVoiceData(new CalloVoiceData());
        MagiccallUserManager.getInstance().setmCalloTrickData(new CalloTricksData());
        MagiccallUserManager.getInstance().setmCalloAmbianceSoundData(new CalloAmbianceSoundData());
        MagiccallUserManager.getInstance().setmCalloVoiceIntroData(new CalloVoiceIntroData());
    }

    /**
     * Collects call options into a map and converts it to JSON with CalloRequestHandler. It sets
     * that JSON on the core context and returns a second conversion of the same map. user, n_type
     * and ccode are always present. ac appears only for avatars, and voice, ambience and prank
     * only when their codes exist. hideCLI appears only when preferences exist.
     */
    public String createUserAgent() {
        HashMap<String, Object> _userAgent = new HashMap<String, Object>();
        String network = new CallOBaseUtils().getNetworkClass(this);
        _userAgent.put("user", "ANDROID");
        _userAgent.put("n_type", network);
        _userAgent.put("ccode", MagiccallUserManager.getCallOUserManager().getCountryCodeWithoutPlus());
        if ((MagiccallUserManager.getInstance() != null) && (MagiccallUserManager.getInstance().getmCalloVoiceData() != null) &&
                (MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_type() != null) &&
                (!MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_type().equalsIgnoreCase("null"))) {
            if (MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_type().equalsIgnoreCase("avatar")) {
                // ac is getCode of the avatar frequency as text, or an empty string when the voice
                // has no frequency.
                _userAgent.put("ac", ((MagiccallUserManager.getInstance().getmCalloVoiceData().getAvatarFrequency() != null) ? String.valueOf(getCode(MagiccallUserManager.getInstance().getmCalloVoiceData().getAvatarFrequency())) : ""));
            }

            if ((MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_code()) != null)
                _userAgent.put("voice", MagiccallUserManager.getInstance().getmCalloVoiceData().getVoice_code());
        }
        if (MagiccallUserManager.getInstance().getmCalloAmbianceSoundData() != null) {
            if ((MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_code()) != null)
                _userAgent.put("ambience", MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_code());

            if ((MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_sound_url() != null) &&
                    (!MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_sound_url().isEmpty())) {
                logManager.logsForDebugging(TAG, "-url-" + MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_sound_url());
                String _userAgentFilename = MagiccallUserManager.getInstance().getmCalloAmbianceSoundData().getAmbianceSound_sound_url();
                // Keeps the text after the last slash, so "a/b/rain.mp3" becomes "rain.mp3". A URL
                // without a slash has lastIndexOf -1 and stays whole.
                _userAgentFilename = _userAgentFilename.substring(_userAgentFilename.lastIndexOf('/') + 1);
                _userAgent.put("pfname", _userAgentFilename);
            }
        }
        if (MagiccallUserManager.getInstance().getmCalloTricksData() != null) {
            if ((MagiccallUserManager.getInstance().getmCalloTricksData().getTrick_code()) != null)
                _userAgent.put("prank", MagiccallUserManager.getInstance().getmCalloTricksData().getTrick_code());


            if ((MagiccallUserManager.getInstance().getmCalloTricksData().getTrick_audio_url()) != null) {
                String _userAgentFilename = MagiccallUserManager.getInstance().getmCalloTricksData().getTrick_audio_url();
                _userAgentFilename = _userAgentFilename.substring(_userAgentFilename.lastIndexOf('/') + 1);
                // A trick audio file overwrites the ambience pfname, so when both are selected the
                // trick's file name is sent.
                _userAgent.put("pfname", _userAgentFilename);

            }
        }
        CalloAppPrefrences calloAppPrefrences = new DatabaseCommands(this).getAppPreferences();
        if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {
            _userAgent.put("guestUser", (0));
            if (calloAppPrefrences != null) {

                // hideCLI is 1 when the preferences ask to hide the msisdn and 0 otherwise;
                // without preferences the key is left out.
                if (calloAppPrefrences.isHideMsisdn()) {
                    _userAgent.put("hideCLI", 1);

                } else {
                    _userAgent.put("hideCLI", 0);
                }
            }
        } else {
            _userAgent.put("guestUser", (0));
            if (calloAppPrefrences != null) {

                if (calloAppPrefrences.isHideMsisdn()) {
                    _userAgent.put("hideCLI", 1);

                } else {
                    _userAgent.put("hideCLI", (0));
                }
            }
        }


        // isCallRecordingEnabled follows the recordings preference and decides whether the 5000 ms
        // finish path refreshes recordings.
        if (calloAppPrefrences != null && calloAppPrefrences.isRecordingsEnabled()) {
            _userAgent.put("recordCall", (0));
            isCallRecordingEnabled = true;
        } else {
            _userAgent.put("recordCall", (0));
            isCallRecordingEnabled = false;
        }

        logManager.logsForDebugging("UserAgent data", "--------" + (_userAgent));
        String userAgent = CalloRequestHandler.getInstance().hashmaptoJSON(_userAgent);
        LinphoneApplication.Companion.getCoreContext().setUserAgent(userAgent);
        return CalloRequestHandler.getInstance().hashmaptoJSON(_userAgent);
    }

    /**
     * The emoticon check matches the one in initGUI, because the emoticon recycler and adapter
     * exist only when it passes.
     */
    private void enableDisableControls(boolean enable) {

        enableDisableCallControls(enable);
        if ((databaseCommands != null) && (databaseCommands.getEmoticonData() != null) && (databaseCommands.getEmoticonData().size() > 0)) {
            enableDisableEmo(enable);
        }

    }


    /**
     * Disabling dims mute and hold to 0.5 and removes their listeners. Enabling restores full
     * alpha and sets this activity as the listener again.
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
     * Maps core status text to a user string by substring match on the UI thread. Branches are
     * tried in order and the first match wins. "Busy Here" becomes the literal "User Busy", "Call
     * declined" becomes no_answer, "Service Unavailable" becomes service_temp_unavail, and unknown
     * text becomes error_in_call. Pausing, paused and resuming texts become empty. Text containing
     * the on-hold string is shown unchanged.
     */
    private void updateCallStatusMessage(String message) {
        runOnUiThread(() -> {

            String callStatus = "";
            TextView callStatusTxt = findViewById(R.id.calling_txt);
            Chronometer chronometer = findViewById(R.id.callTimer);

            callStatus = message;

            if ((callStatus) != null && (callStatus.length() > 0)) {
                if (!callStatus.contains("Pausing call")
                        && !callStatus.contains("Call paused")
                        && !callStatus.contains("Resuming")) {
                    if (!callStatus.contains(getString(R.string.on_hold))) {
                        if (callStatus.contains("Service Unavailable") || callStatus
                                .contains("Service unavailable")) {
                            callStatus = getString(R.string.service_temp_unavail);
                        } else if (callStatus.contains("User Busy")
                                || callStatus.contains("Busy Here")
                                || callStatus.contains("Busy here")) {
                            callStatus = "User Busy";
                        } else if (callStatus.contains("Call declined")) {
                            callStatus = getString(R.string.no_answer);
                        } else if (callStatus
                                .contains("Temporarily not available")) {
                            callStatus = getString(R.string.usr_not_avail);
                        } else if (callStatus.contains("Not Found")
                                || callStatus.contains("Not found")) {
                            callStatus = getString(R.string.no_incorrect);
                        } else if (callStatus.contains("Not Implemented")
                                || callStatus.contains("Not implemented")) {
                            callStatus = getString(R.string.international_calls_not_allowed);
                        } else if (callStatus.contains("Not Allowed")
                                || callStatus.contains("Not allowed")) {
                            callStatus = getString(R.string.international_calls_not_allowed);
                        } else if (callStatus.contains("Network is unreachable")) {
                            callStatus = getString(R.string.nw_unreachable);
                        } else if (callStatus
                                .contains("Server internal failure")) {
                            callStatus = getString(R.string.usr_not_avail);
                        } else if (callStatus.contains("Forbidden")) {
                            callStatus = getString(R.string.call_not_allowed);
                        } else if (callStatus.contains("IO error")
                                || callStatus.contains("I/O error")
                                || callStatus.contains("IOError")) {
                            callStatus = getString(R.string.service_temp_unavail);
                        } else if (callStatus.contains("Request Timeout")
                                || callStatus.contains("Request timeout")
                                || callStatus.contains("timeout")
                                || callStatus.contains("RequestTimeout")) {
                            callStatus = getString(R.string.service_temp_unavail);
                        } else if (callStatus.contains("NotAnswered")) {
                            callStatus = getString(R.string.service_temp_unavail);
                        } else if (callStatus.contains("603 declined")) {
                            callStatus = getString(R.string.service_temp_unavail);
                        } else if (callStatus.contains("Declined")) {
                            callStatus = getString(R.string.service_temp_unavail);
                        } else if (callStatus.contains("declined")) {
                            callStatus = getString(R.string.service_temp_unavail);
                        } else if (callStatus.contains("Temporarily unavailable")) {
                            callStatus = getString(R.string.usr_not_avail);
                        } else {
                            callStatus = getString(R.string.error_in_call);
                        }
                    }

                } else {
                    callStatus = "";
                }

                // An empty result hides the status text, shows the chronometer and sets
                // calledtimerOn, which lengthens a later decline's finish wait.
                if ((callStatus == null) || (callStatus.length() <= 0)) {
                    findViewById(R.id.calling_txt).setVisibility(View.GONE);
                    if (chronometer != null) {
                        calledtimerOn = true;
                        chronometer.setVisibility(View.VISIBLE);
                    }


                } else {
                    if (chronometer != null) {
                        chronometer.setVisibility(View.GONE);
                    }
                    findViewById(R.id.calling_txt).setVisibility(View.VISIBLE);
                    callStatusTxt.setText(callStatus);
                }
            } else {
                // A null or empty message, such as the one callResuming sends, also brings the
                // chronometer back and sets calledtimerOn.
                findViewById(R.id.calling_txt).setVisibility(View.GONE);
                if (chronometer != null) {
                    calledtimerOn = true;
                    chronometer.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    /**
     * Starts the duration display once per screen. The status text is hidden and the chronometer
     * is counted from the moment of the call.
     */
    private void registerCallDurationTimer() {
        logManager.logsForDebugging(TAG, "registerCallDurationTimer : isOutgoing : " + "---");
        if (!isCallTimerStarted) {
            logManager.logsForDebugging(TAG, "Start Call timer");
            Chronometer chronometer = findViewById(R.id.callTimer);
            if (chronometer != null) {

                chronometer.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.calling_txt).setVisibility(View.GONE);
            isCallTimerStarted = true;
            if (chronometer != null) {
                // Pads the chronometer text to a fixed hh:mm:ss form
                chronometer.setOnChronometerTickListener(chronometer1 -> {
                    // Pads each tick's text to a fixed form. Seven characters, H:MM:SS, get one
                    // leading zero; five, MM:SS, get "00:"; four, M:SS, get the
                    // call_duration_zeros string in front. Other lengths are left as they are.
                    charSequence = chronometer1.getText();
                    switch (charSequence.length()) {
                        case 7:
                            chronometer1.setText(String.format("0%s", charSequence));
                            break;
                        case 5:
                            chronometer1.setText(String.format("00:%s", charSequence));
                            break;
                        case 4:
                            chronometer1.setText(String.format("%s%s", getString(R.string.call_duration_zeros), charSequence));
                            break;
                    }
                });
                // Base is the current elapsed-realtime, so counting starts at zero;
                // updateCallHistory measures from this same base.
                chronometer.setBase(SystemClock.elapsedRealtime() - 0);
                chronometer.start();
            }
        }
    }


    /**
     * Clears the running-call flag, stops the foreground service, dismisses the credits dialog and
     * hangs up the core context even if the call already ended. Then it unbinds the
     * kill-notification service and unregisters the network receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        logManager.logsForDebugging(TAG, "CallingActivityV2 onDestroy : ");
        CalloApp.isRunningCall = false;

        stopForegroundService();
        if ((earnCreditsAlertDialog != null) && (earnCreditsAlertDialog.isShowing())) {
            earnCreditsAlertDialog.dismiss();
        }
        LinphoneApplication.Companion.getCoreContext().hangUp();
        unbindService(mConnection);
        unregisterBroadcostReceiver();


    }

    /**
     * Parses a text message from the core and stores the result in app-wide state; a null message
     * is ignored.
     */
    @Override
    public void onMessageReceived(String message) {
        if (message != null) {
            logManager.logsForDebugging(TAG, " onMessageReceived : message : " + message);
            CalloApp.setCallMessage(new LinphoneMessageParser().parseMessage(message));
        }
    }

    /**
     * Needs the emoticon adapter and recycler created in initGUI. It toggles the adapter, every
     * child of the emoticon container, and the list alpha between 1.0 and 0.5.
     */
    private void enableDisableEmo(boolean enable) {
        callingEmoticonAdapter.setEmoticonsEnabled(enable);
        for (int i = 0; i < emoticon_container_layout.getChildCount(); i++) {
            emoticon_container_layout.getChildAt(i).setEnabled(enable);
            emoticon_container_layout.getChildAt(i).setFocusable(enable);
        }
        logManager.logsForDebugging(TAG, "emoticon container size" + emoticon_container_layout.getChildCount());
        if (enable) {
            calling_emoticon_recyclerView.setAlpha(1.0f);
        } else {
            calling_emoticon_recyclerView.setAlpha(0.5f);
        }
    }

    /**
     * Posted 30 ms later on the pager. The child at index i gets full alpha and every other child
     * 0.2, and the DTMF for i is sent only when that child exists. Child index is used as page
     * index.
     */
    public void updateIcons(int i) {
        logManager.logsForDebugging(TAG, "check update icons called");
        pager.postDelayed(() -> {
            if (pager != null) {
                if (pager.getChildAt(i) != null) {
                    for (int j = 0; j < pager.getChildCount(); j++) {

                        if (i != j) {
                            pager.getChildAt(j).setAlpha(0.2f);
                        }
                        if (i == j) {
                            pager.getChildAt(i).setAlpha(1f);
                            logManager.logsForDebugging(TAG, "calling voice pos" + "-" + i);
                            sendDTMFs(i);

                        }


                    }

                }
            }
        }, 30);
    }

    /**
     * Wraps the emoticon code as "b" + code + "#"; for example "12" is sent as "b12#".
     */
    public void sendEmoticonDtmf(String emo) {
        String dtmf = "";
        dtmf = "b" + emo + "#";
        logManager.logsForDebugging(TAG, "sendEmoticonDtmf()::" + dtmf);
        LinphoneApplication.Companion.getCoreContext().sendDtmf( dtmf);
    }

    /**
     * Maps an "a:b" frequency onto a grid from three stored preferences, which must parse as
     * integers, with a non-zero interval. Example: start 100, end 200, interval 10 and freq
     * "120:150" give counter (100/10)+1 = 11, row (20/10) = 2 and column (50/10)+1 = 6, so 2*11+6
     * = 28.
     */
    public int getCode(String freq) {
        int rangeStart = Integer.parseInt(AppSharedPreferences.getInstance().getValueForKey(this, "rangeStart"));
        int rangeEnd = Integer.parseInt(AppSharedPreferences.getInstance().getValueForKey(this, "rangeEnd"));
        int rangeInterval = Integer.parseInt(AppSharedPreferences.getInstance().getValueForKey(this, "rangeInterval"));

        String[] split = freq.split(":");
        int integer = 0;
        int decimal = 0;
        // If freq has no colon, the first part still parses and split[1] throws; the exception is
        // caught, so decimal stays 0.
        try {
            integer = Integer.parseInt(split[0]);
            decimal = Integer.parseInt(split[1]);

        } catch (Exception e) {
            e.printStackTrace();
        }

        int counter = (((rangeEnd - rangeStart) / rangeInterval) + 1);
        int ifrequency = ((((integer - rangeStart) / rangeInterval) + 1) - 1);
        int jfrequency = ((((decimal - rangeStart) / rangeInterval) + 1));
        return ifrequency * counter + jfrequency;
    }

    /**
     * position is a pager position and must be a valid index into mVoicesList. Avatars send
     * "a<code>#" with the code from getCode; other voices send "b<short code>#". An empty list
     * sends "".
     */
    public void sendDTMFs(int position) {
        String dtmf = "";
        int code = 0;
        if (mVoicesList != null && mVoicesList.size() > 0) {
            if (mVoicesList.get(position).getVoice_type().equalsIgnoreCase("avatar")) {
                String freq = mVoicesList.get(position).getAvatarFrequency();
                code = getCode(freq);
                dtmf = "a" + code + "#";

            } else
                dtmf = "b" + mVoicesList.get(position).getVoice_short_code() + "#";
        }
        logManager.logsForDebugging(TAG, "sendDTMFs()" + dtmf);
        // Any exception while sending counts as an unreachable service. It stops the service,
        // releases the wake lock and saves the duration. It then shows "Service Unavailable",
        // which maps to service_temp_unavail, and leaves after 1000 ms.
        try {
            LinphoneApplication.Companion.getCoreContext().sendDtmf( dtmf);
        } catch (Exception e) {
            e.printStackTrace();
            stopForegroundService();
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            updateCallHistory();
            updateCallStatusMessage("Service Unavailable");
            finishUnreachableCall(true);
        }
    }

    private void stopForegroundService() {
        Intent serviceIntent = new Intent(this, ForgroundNotificationService.class);
        stopService(serviceIntent);
    }


    /**
     * The "inCall" extra goes to the service, and ContextCompat chooses the start call that fits
     * the platform version.
     */
    private void startForegroundService() {
        Intent serviceIntent = new Intent(this, ForgroundNotificationService.class);
        serviceIntent.putExtra("inputExtra", "inCall");
        ContextCompat.startForegroundService(this, serviceIntent);
    }

    private void registerNetworkChangedBroadcast() {

        // Only the connectivity filter is registered; unregisterBroadcostReceiver removes it in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(networkChangedReceiver, intentFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);

    }

    private void unregisterBroadcostReceiver() {
        unregisterReceiver(networkChangedReceiver);
    }

    /**
     * Adds a new RegisterFragment over the call container on the back stack.
     * commitAllowingStateLoss lets the transaction run even after state has been saved. The open
     * flag makes back press finish the whole screen while it is showing.
     */
    private void openRegisterScreen() {

        isRegisterScreenOpened = true;

        registerFragment = new RegisterFragment();
        if (!registerFragment.isAdded()) {
            getSupportFragmentManager().
                    beginTransaction().
                    add(R.id.activity_callingcontainer, registerFragment).addToBackStack(null)
                    .attach(registerFragment).commitAllowingStateLoss();

        }
    }

    /**
     * Removes the register fragment, pops the back stack and restarts the balance check, so the
     * call flow continues after registration.
     */
    public void removeRegisterFragment() {

        isRegisterScreenOpened = false;

        if (registerFragment != null) {

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction manager_transaction = manager.beginTransaction();
            manager_transaction.remove(registerFragment);
            manager_transaction.commitAllowingStateLoss();
            manager.popBackStack();
            getBalance();
        }
    }

    /**
     * The isRatingAlertOpened guard makes the several finish paths show at most one rating
     * fragment until removeRatingFragment clears the flag.
     */
    private void openRatingFragment() {

        if (!isRatingAlertOpened) {
            Branch.getInstance().userCompletedAction("Call_feedback_popup_opens");
            FirebaseAnalytics.getInstance(this).logEvent("Call_feedback_popup_opens", null);

            ratingFragment = new RatingFragment();
            if (!ratingFragment.isAdded()) {
                getSupportFragmentManager().
                        beginTransaction().
                        add(R.id.activity_callingcontainer, ratingFragment).addToBackStack(null)
                        .attach(ratingFragment).commitAllowingStateLoss();
                isRatingAlertOpened = true;
            }
        }


    }

    /**
     * Runs later on the looper of the calling thread. It removes the rating fragment and clears
     * its flag, then finishes the activity only when homeintent is set; it does not start
     * homeintent itself.
     */
    public void removeRatingFragment() {

        new Handler().post(() -> {

            if (ratingFragment != null) {

                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction manager_transaction = manager.beginTransaction();
                manager_transaction.remove(ratingFragment);
                manager_transaction.commitAllowingStateLoss();
                manager.popBackStack();
                isRatingAlertOpened = false;
            }
            if (homeintent != null)
                finish();
            else
                logManager.logsForDebugging(TAG, "Home intent Null");
        });


    }


    /**
     * Sends the shared speaker state to the core again when the call goes idle.
     */
    @Override
    public void callIdle(String message) {
        logManager.logsForDebugging(TAG, "callIdle::" + message);
        LinphoneApplication.Companion.setSpeakerOn(isSpeakerEnabled);

    }

    /**
     * The first outgoing state: it reapplies the speaker, arms the 58000 ms watchdog and takes the
     * proximity wake lock.
     */
    @Override
    public void callOutgoingInit(String message) {
        logManager.logsForDebugging(TAG, "callOutgoingInit::" + message);
        LinphoneApplication.Companion.setSpeakerOn(isSpeakerEnabled);

        startInviteTimer();
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /**
     * Ringing stops the watchdog, so a ringing call is not cut off at 58 s.
     */
    @Override
    public void callOutgoingRinging(String message) {

        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        stopInviteTimer();

    }

    @Override
    public void callOutgoingEarlyMedia(String message) {
        logManager.logsForDebugging(TAG, "callOutgoingEarlyMedia::" + message);

    }

    /**
     * The UI work runs on the main thread. It hides the overlay, rebinds the pager to
     * mCallingAdapter and returns it to the dashboard's page. It also stops the watchdog, enables
     * the controls and starts the chronometer. The wake lock is taken outside that block.
     */
    @Override
    public void callConnected(String message) {
        logManager.logsForDebugging(TAG, "callConnected::" + message);
        runOnUiThread(() -> {
            findViewById(R.id.trans_layer).setVisibility(View.GONE);
            if ((pager != null)) {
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

    }

    /**
     * Sets the static pause flag and shows the on-hold text, which updateCallStatusMessage
     * displays unchanged.
     */
    @Override
    public void callPausing(String message) {

        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        isPaused = true;
        hold_btn.setImageResource(R.drawable.call_hold_sel);
        updateCallStatusMessage(getString(R.string.on_hold));

    }

    /**
     * Sets isPause false, so the next hold tap passes false to pauseOrResumeCall.
     */
    @Override
    public void callPaused(String message) {

        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        isPause = false;
        hold_btn.setImageResource(R.drawable.call_hold_sel);
    }

    /**
     * The empty status brings the chronometer back; isPause returns to true and the speaker state
     * is sent again.
     */
    @Override
    public void callResuming(String message) {
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        isPause = true;
        updateCallStatusMessage("");
        LinphoneApplication.Companion.setSpeakerOn(isSpeakerEnabled);
        hold_btn.setImageResource(R.drawable.call_hold);
    }

    /**
     * Clears the static pause flag once media flows again.
     */
    @Override
    public void callStreamsRunning(String message) {
        logManager.logsForDebugging(TAG, "callStreamsRunning::" + message);
        isPaused = false;
        logManager.logsForDebugging(TAG, "streams running");
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /**
     * Hangs up, stops the service, releases the wake lock, shows the mapped error and saves the
     * duration, then finishes after 5000 ms. A message containing "I/O error" also logs the error
     * event and runs CallErrorAsyncTask with that message.
     */
    @Override
    public void callError(String message, String reason) {

        logManager.logsForDebugging(TAG, "callError::" + message + "and reason-" + reason);
        LinphoneApplication.Companion.getCoreContext().hangUp();
        stopForegroundService();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        updateCallStatusMessage(message);
        updateCallHistory();

        finishCall(false);

        if (message.contains("I/O error")) {
            FirebaseAnalytics.getInstance(this).logEvent("Call_error", null);
            Branch.getInstance().userCompletedAction("Call_error");
            logManager.logsForDebugging(TAG, "call disconnected due to-" + message);


            new CallErrorAsyncTask(CallingActivity.this, message).execute();

        }

    }

    /**
     * Same ending sequence as callError, with the duration saved before the status text is shown;
     * the finish timer it schedules replaces any earlier one.
     */
    @Override
    public void callReleased(String message) {

        logManager.logsForDebugging(TAG, "callReleased::" + message);
        LinphoneApplication.Companion.getCoreContext().hangUp();
        stopForegroundService();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        updateCallHistory();

        updateCallStatusMessage(message);
        finishCall(false);
    }

    /**
     * Same ending sequence as callReleased, and the finish timer it schedules replaces one that is
     * already pending.
     */
    @Override
    public void callEnd(String message) {
        logManager.logsForDebugging(TAG, "finishing call : callEnd");
        stopForegroundService();
        LinphoneApplication.Companion.getCoreContext().hangUp();

        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        updateCallHistory();
        updateCallStatusMessage(message);
        finishCall(false);
    }


}
