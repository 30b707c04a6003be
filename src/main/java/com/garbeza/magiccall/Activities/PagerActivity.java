/*
 * Runs the onboarding screen: a three-page image pager with indicator dots and a caption, an intro
 * video, a terms checkbox that enables the Register button, and a Skip link. Until isOTPVendorhit
 * is set, each Register tap posts the SIM's mcc and mnc and the stored calling code to the
 * app-flow endpoint. The reply either stores an OTP vendor in shared preferences or makes the user
 * a guest, after which taps go straight to the permission check. Once the five permissions in
 * app_permissions are granted, openRegisteration routes by guest state and stored vendor to the
 * dashboard, a voice-OTP login or the registration screen. Skip checks permissions itself, opens
 * the vendor's screen if one is stored and otherwise enters the dashboard as a guest. The activity
 * keeps a static reference to itself and shares one progress dialog and one alert dialog across
 * these paths, dismissing them in onStop.
 */
package com.garbeza.magiccall.Activities;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garbeza.magiccall.AsyncTask.ActivateOTPAsyncTask;
import com.garbeza.magiccall.DB.MySQLiteHelper;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Helper.CalloContactManager;
import com.garbeza.magiccall.Helper.CalloUserAccountConfiguration;
import com.garbeza.magiccall.Linphone.CalloCallManager;
import com.garbeza.magiccall.Model.CalloCountry;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Parser.CalloActivateOTPParser;
import com.garbeza.magiccall.Parser.CalloGenericResposeParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.ApiClient;
import com.garbeza.magiccall.Utils.ApiInterface;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.MagicCallTelephonyInfo;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.Utils.PermissionsUtility;
import com.garbeza.magiccall.Utils.RuntimePermissionsHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener so one onClick handles both the Register button and the Skip layout,
 * switching on the view id.
 */
public class PagerActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Used as the tag for debug logs and as the key under which MyAppContext stores this activity.
     */
    static final String LOG_TAG = "PagerActivity";

    CoordinatorLayout mCoordinator;
    private VideoView mVideoView;
    private LinearLayout skip_layout;
    private ImageView fullScreenImg;
    private TextView section_label;
    private int check = 0;
    /**
     * Read from preferences each time openIntroVideo runs; it stays true until the video has
     * started once on an unlocked device, when onPrepared stores false.
     */
    private boolean isFirstTimeVideo;
    private CallOBaseUtils mCallOBaseUtils;
    /**
     * Request code used only by requestStoragePermission; onRequestPermissionsResult acts only on
     * PERMISSIONS_REQUEST_CODE, so answers under this code go no further than super.
     */
    private int STORAGE_PERMISSION_CODE = 23;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * Index of the page now shown, kept in step by onPageSelected and used to set the initial item
     * and indicators.
     */
    int page = 0;
    int lastLeftValue = 0;
    ImageView zero, one, two;
    /**
     * Indicator dots in page order, so index i matches pager position i in updateIndicators.
     */
    ImageView[] indicators;
    private PermissionsUtility permissionsUtility;
    /**
     * The country list and the two codes are filled by setCountryCode during onCreate; countryCode
     * is also saved as the calling code that callAppFlowRequest sends.
     */
    private ArrayList<CalloCountry> mCountryList;
    private String countryIsoCode = "";
    private String countryCode = "";
    /**
     * Holds only the most recently created progress dialog; showProgressDialog replaces it on
     * every call, so dismissProgressDialog can reach only that one.
     */
    private ProgressDialog progressDialog;

    /**
     * Its checked state gates the ways on from this screen: Register's listener,
     * openRegisteration, startAppRegistration, skipRegistration and the vendor routing in
     * isReadStorageAllowed.
     */
    private CheckBox tnccheckbox;
    private TextView tnctext;

    private Button button_register;

    private DebugLogManager logManager;
    /**
     * Caption per page, indexed by pager position in onPageSelected; it must keep three entries to
     * match getCount.
     */
    private String[] pageDescription = {"Choose a voice", "Choose a contact", "Start your Magic Call"};


    private boolean fromSkipReg = false;
    /**
     * Elapsed-realtime milliseconds of the last accepted Register tap; onClick uses it to ignore
     * taps less than one second apart.
     */
    private long lastClickTime = 0;
    /**
     * Set once an app-flow response carrying a usable otpVendor, or a non-success status, has been handled. Decides whether Register
     * calls the server again.
     */
    public boolean isOTPVendorhit = false;
    /**
     * Last dialog built by showDialog; onRequestPermissionsResult checks it so a second permission
     * dialog is not opened over one still showing, and onStop dismisses it.
     */
    public AlertDialog alertDialog = null;
    /**
     * Set true by Register just before the app-flow request; the userId branch of the reply acts
     * only when it is set, and nothing in this class sets it back.
     */
    public boolean showdialog = false;


    /**
     * Called first in onCreate, so getInstance returns the most recently created PagerActivity;
     * nothing in this class clears the static field.
     */
    private void setInstance(PagerActivity pagerActivity) {
        instance = pagerActivity;
    }

    public static PagerActivity getInstance() {
        return instance;
    }

    private static PagerActivity instance;
    /**
     * The {@link PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link FragmentStatePagerAdapter}.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        ImageView img;
        /**
         * Background drawables for sections 1 to 3; onCreateView indexes it with the 1-based
         * section number minus one.
         */
        int bgs[] = {R.drawable.onboarding_img_new1, R.drawable.onboarding3_img, R.drawable.onboarding_img_new2};

        /**
         * Public no-argument constructor lets the framework recreate the fragment; the section
         * number travels in the arguments Bundle instead of the constructor.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // Storing the number in the arguments rather than a field keeps it across recreation,
            // since onCreateView reads it back with getArguments.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_pager, container, false);

            img = rootView.findViewById(R.id.section_img);
            // Example: section 2 selects bgs[1]. A number outside 1 to 3 would index past the
            // array; SectionsPagerAdapter passes only 1 to 3.
            img.setBackgroundResource(bgs[getArguments().getInt(ARG_SECTION_NUMBER) - 1]);
            return rootView;
        }
    }

    /**
     * The five permissions checkandrequestPermissions checks before registration; the two call-log
     * permissions asked for by requestStoragePermission are not in this list.
     */
    String[] app_permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE};
    /**
     * Request code matched in onRequestPermissionsResult to resume registration or show the denial
     * dialogs.
     */
    private int PERMISSIONS_REQUEST_CODE = 1240;

    /**
     * Order matters here: the views used by openIntroVideo, disableRegister and updateIndicators
     * are looked up just before those calls, and setCountryCode stores the calling code that a
     * later Register tap sends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInstance(this);
        setContentView(R.layout.activity_pager);
        Branch.getInstance().userCompletedAction("Intro_Screen_Opened");
        FirebaseAnalytics.getInstance(this).logEvent("Intro_Screen_Opened", null);
        logManager = DebugLogManager.getInstance();
        MyAppContext.setInstance(LOG_TAG, this);
        // An optional msg extra from the launching intent is shown once as a toast.
        if (getIntent() != null && getIntent().hasExtra("msg")) {
            Toast.makeText(this, getIntent().getStringExtra("msg"), Toast.LENGTH_SHORT).show();
        }

        initDB();
        AppHelper.getInstance().setCountryCode();
        setCountryCode();
        mCallOBaseUtils = new CallOBaseUtils();
        mVideoView = findViewById(R.id.intro_video_view);
        openIntroVideo();
        tnctext = findViewById(R.id.tnctext);
        tnctext.setMovementMethod(LinkMovementMethod.getInstance());
        tnccheckbox = findViewById(R.id.tncchckbox);
        // setChecked with the value the box already has does not fire the listener again, so the
        // calls inside only restate the state; the effect that matters is enabling or disabling
        // Register.
        tnccheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tnccheckbox.setChecked(true);
                    enableRegister();
                } else {
                    tnccheckbox.setChecked(false);
                    disableRegister();
                }
            }
        });
        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        section_label = findViewById(R.id.section_label);
        button_register = findViewById(R.id.buttonRegister);
        skip_layout = findViewById(R.id.skip_layout);
        skip_layout.setOnClickListener(this);
        // Register starts disabled and stays so until the checkbox listener sees a check.
        disableRegister();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Intro_Page");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Intro_Page");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Intro_Page");
        CalloApp.getFirebaseAnalytics().logEvent("Intro_Page", bundle);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        zero = findViewById(R.id.intro_indicator_0);
        one = findViewById(R.id.intro_indicator_1);
        two = findViewById(R.id.intro_indicator_2);
        mCoordinator = findViewById(R.id.main_content);
        indicators = new ImageView[]{zero, one, two};
        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // page is 0 on a fresh start, so the pager opens on the first section with the first dot
        // selected.
        mViewPager.setCurrentItem(page);
        updateIndicators(page);
        // All three colours come from the same resource, so the blending in onPageScrolled keeps
        // the background constant; distinct resources here would make swipes fade between them.
        final int color1 = ContextCompat.getColor(this, R.color.color_onboarding);
        final int color2 = ContextCompat.getColor(this, R.color.color_onboarding);
        final int color3 = ContextCompat.getColor(this, R.color.color_onboarding);

        int colorList[] = new int[]{color1, color2, color3};
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blends the current page's colour toward the next one by the swipe fraction; at
                // the last position the target is clamped to itself so colorList[3] is never read.
                // Example: position 1 with offset 0.25 gives a colour a quarter of the way from
                // colorList[1] to colorList[2].
                int colorUpdate = (Integer) evaluator.evaluate(positionOffset, colorList[position], colorList[position == 2 ? position : position + 1]);
                mViewPager.setBackgroundColor(colorUpdate);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps page and the dots in step with swipes, then sets the settled page's
                // background and caption.
                page = position;
                updateIndicators(page);
                switch (position) {
                    case 0:
                        mViewPager.setBackgroundColor(color1);
                        section_label.setText(pageDescription[0]);
                        break;

                    case 1:
                        mViewPager.setBackgroundColor(color2);
                        section_label.setText(pageDescription[1]);
                        break;

                    case 2:

                        mViewPager.setBackgroundColor(color3);
                        section_label.setText(pageDescription[2]);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Prefers the SIM's ISO country code and uses the network's when the SIM one is empty, maps it
     * to a calling code through the countries.json list, and saves that in preferences for
     * callAppFlowRequest.
     */
    private void setCountryCode() {
        mCountryList = MagiccallUserManager.getInstance().getCountries("countries.json");
        MagicCallTelephonyInfo callOTelephonyInfo = new MagicCallTelephonyInfo();
        if (callOTelephonyInfo.getCountryCodeSimISO().isEmpty() || callOTelephonyInfo.getCountryCodeSimISO() == null) {
            countryIsoCode = callOTelephonyInfo.getCountryCodeNetworkISO();
        } else {
            countryIsoCode = callOTelephonyInfo.getCountryCodeSimISO();
        }
        // When no country matches, searchandfetchCountryCode's fixed fallback string is stored
        // instead.
        countryCode = searchandfetchCountryCode(mCountryList, countryIsoCode);
        AppSharedPreferences.getInstance().setCallingCode(countryCode);
    }

    /**
     * Attaching this::onClick only while the box is checked means taps on a disabled Register do
     * nothing; the half alpha set by disableRegister is the only visual cue.
     */
    private void enableRegister() {
        button_register.setAlpha(1f);
        button_register.setOnClickListener(this::onClick);
    }

    private void disableRegister() {
        button_register.setAlpha(0.5f);
        button_register.setOnClickListener(null);
    }

    /**
     * Opens the writable database and calls the helper's onCreate on it directly, so that method
     * runs each time this activity is created.
     */
    private void initDB() {
        final SQLiteDatabase db = MySQLiteHelper.getInstance(this).getWritableDatabase();
        MySQLiteHelper.getInstance(this).onCreate(db);
    }

    /**
     * Reached on the guest route; finish removes the onboarding screen so Back from the dashboard
     * does not return here.
     */
    public void openDashboard() {
        startActivity(new Intent(this, HomeDashBoardActivity.class));
        finish();
    }

    /**
     * Runs from both onCreate and onResume, so the controller, URI and listeners are set again on
     * each resume and the video is prepared again; the preference flag decides whether onPrepared
     * plays it or shows a still frame.
     */
    private void openIntroVideo() {
        // The raw resource is addressed through an android.resource URI built from the package
        // name and the resource id.
        Uri intro_video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.onboarding_magiccall);
        isFirstTimeVideo = new AppSharedPreferences(this).getVideoValueForKey(this, "isFirstTimeVideo");
        MediaController mediaController = new MediaController(this);
        mediaController.show(5);
        mediaController.setAnchorView(mVideoView);
        mVideoView.setMediaController(mediaController);
        mVideoView.setVideoURI(intro_video);
        mVideoView.requestFocus();
        logManager.logsForDebugging(LOG_TAG, "is First Time Video =" + AppSharedPreferences.getInstance().getVideoValueForKey(this, "isFirstTimeVideo"));


        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Plays only when the flag is still set and the screen is unlocked, then clears
                // the flag so later resumes show the paused frame; on a locked device the flag
                // stays set for the next preparation.
                if (isFirstTimeVideo && !isDeviceLocked(PagerActivity.this)) {
                    mVideoView.start();
                    AppSharedPreferences.getInstance().setVideoValueForKey(PagerActivity.this, false, "isFirstTimeVideo");
                } else {
                    mVideoView.pause();
                    // seekTo takes milliseconds, so the paused video is parked at the 2000 ms
                    // mark.
                    mVideoView.seekTo(2000);
                }
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mVideoView.pause();
                // After playing through, the video goes back to the same 2000 ms frame used when
                // it is not played automatically.
                mVideoView.seekTo(2000);
            }
        });

    }

    /**
     * Treats the device as locked when the keyguard restricts input, or otherwise when the screen
     * is not interactive (isScreenOn before API 20). Example: with no lock set and the screen off,
     * the PowerManager branch gives true.
     */
    public static boolean isDeviceLocked(Context context) {
        boolean isLocked = false;

        // First we check the locked state
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();

        if (inKeyguardRestrictedInputMode) {
            isLocked = true;
        } else {
            // If password is not set in the settings, the inKeyguardRestrictedInputMode() returns false,
            // so we need to check if screen on for this case

            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                // API 20
                isLocked = !powerManager.isInteractive();
            } else {
                isLocked = !powerManager.isScreenOn();
            }
        }
        // The log call receives the format text as its tag and the result, prefixed with a dash,
        // as its message.
        DebugLogManager.getInstance().logsForDebugging("Now device is %s.", "-" + isLocked);
        return isLocked;
    }

    /**
     * Pauses playback and dismisses both dialogs whenever the screen is hidden, including when a
     * login, registration or dashboard screen opens on top; onResume later runs openIntroVideo
     * again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        logManager.logsForDebugging(LOG_TAG, "onstop::");

        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        dismissAlertDialog();
        dismissProgressDialog();

    }

    private void dismissAlertDialog() {
        if (alertDialog != null) {
            if (alertDialog.isShowing())
                alertDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        openIntroVideo();
    }

    @Override
    protected void onDestroy() {
        // Stops playback only if the video is still playing; onStop has normally paused it
        // already, in which case stopPlayback is skipped.
        super.onDestroy();
        dismissProgressDialog();
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }

    }

    //Asks for the storage, phone state, audio, contacts and call log permissions
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
        }
        // Asks for seven permissions under STORAGE_PERMISSION_CODE, including READ_CALL_LOG and
        // WRITE_CALL_LOG that isReadStorageAllowed does not check; onRequestPermissionsResult does
        // not act on this code, so the user taps Skip again to go on.
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG},
                STORAGE_PERMISSION_CODE);


    }

    /** A stored vendor that is empty or the text "null" is treated the same as no vendor. */
    private boolean hasStoredOtpVendor() {
        String vendor = AppSharedPreferences.getInstance().getValueForKey(this, "otpVendor");
        return vendor != null && !vendor.isEmpty() && !vendor.equalsIgnoreCase("null");
    }

    //We are calling this method to check the permission status
    private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Besides returning the grant state, once all five permissions are granted this method
        // starts the SIP library if needed, reads contacts in the background, and, when a vendor
        // is stored and the box is checked, opens the matching login or registration screen.
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int result3 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        int result4 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED && result4 == PackageManager.PERMISSION_GRANTED) {
            logManager.logsForDebugging(LOG_TAG, ">>>initialize SIP lib");
            if (!CalloCallManager.getInstance().isServiceReady()) {
                logManager.logsForDebugging(LOG_TAG, ">>>test Service is ready - PagerActivity");
                CalloCallManager.getInstance().initializeSipLibrary(this);
            }
            // AsyncTask.execute runs the contact read on AsyncTask's default serial executor, off
            // the UI thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    Log.i(LOG_TAG, "Read contact");
                    CalloContactManager.getInstance().readContacts(PagerActivity.this);
                }
            });

            // Routing happens only with a stored vendor; without one, onClick takes the guest skip
            // path instead.
            if (hasStoredOtpVendor()) {


                if (tnccheckbox.isChecked()) {
                    // voiceOTP and missedCall are matched case-insensitively; any other stored
                    // vendor, such as "other" from a non-success app-flow reply, goes to
                    // startAppRegistration.
                    if (AppSharedPreferences.getInstance().getValueForKey(this, "otpVendor") != null && AppSharedPreferences.getInstance().getValueForKey(this, "otpVendor").equalsIgnoreCase("voiceOTP")) {
                        openVoiceOTPLogin();
                    } else if (AppSharedPreferences.getInstance().getValueForKey(this, "otpVendor") != null && AppSharedPreferences.getInstance().getValueForKey(this, "otpVendor").equalsIgnoreCase("missedCall")) {
                        openMissedCallLogin();
                    } else {
                        startAppRegistration();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.please_accept_tnc), Toast.LENGTH_SHORT).show();
                }

            }
            // Returns true whenever the permissions are granted, whether or not a screen was
            // opened above.
            return true;
        }
        return false;
    }


    private void openMissedCallLogin() {
        startActivity(new Intent(PagerActivity.this, MissedCallLoginActivity.class));
    }

    private void openVoiceOTPLogin() {
        startActivity(new Intent(PagerActivity.this, VoiceCallLoginActivity.class));
    }

    /**
     * Does nothing when the stored vendor is null or the text "null". Otherwise, with the box
     * checked, guests go to the dashboard, voiceOTP goes to the voice login, and every other
     * vendor, missedCall included, goes to startAppRegistration.
     */
    public void openRegisteration() {

        logManager.logsForDebugging(LOG_TAG, ">>>initialize SIP lib");
        // The SIP library is initialised only when its service is not yet ready, so the several
        // callers of this method do not start it twice.
        if (!CalloCallManager.getInstance().isServiceReady()) {
            logManager.logsForDebugging(LOG_TAG, ">>>test Service is ready - PagerActivity");
            CalloCallManager.getInstance().initializeSipLibrary(PagerActivity.this);
        }
        if (AppSharedPreferences.getInstance().getOtpVendor() != null && !AppSharedPreferences.getInstance().getOtpVendor().equalsIgnoreCase("null")) {

            if (tnccheckbox.isChecked()) {
                // GUEST is set by skipRegistration or by a successful userId reply to the app-flow
                // request.
                if (MagiccallUserManager.getInstance().getUserState().equals(MagiccallUserManager.User_State.GUEST)) {
                    openDashboard();
                } else {

                    if (AppSharedPreferences.getInstance().getOtpVendor() != null && AppSharedPreferences.getInstance().getOtpVendor().equalsIgnoreCase("voiceOTP")) {
                        openVoiceOTPLogin();
                    } else {
                        startAppRegistration();
                    }
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.please_accept_tnc), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startAppRegistration() {
        // Clears the progress dialog a caller may have shown before opening registration; the
        // checkbox test repeats the callers' own so this method holds the rule by itself.
        dismissProgressDialog();
        if (tnccheckbox.isChecked()) {
            openRegistrationActivity();
        } else {
            Toast.makeText(PagerActivity.this, getResources().getString(R.string.please_accept_tnc), Toast.LENGTH_SHORT).show();
        }
    }


    public void openRegistrationActivity() {
        startActivity(new Intent(this, CallORegistrationActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Strips a leading plus, then the given country code if the rest starts with it. Example:
     * "+4420" with "44" gives "4420" and then "20"; "020", having no plus, is returned as is.
     * replaceFirst reads countryCode as a regular expression.
     */
    private String getNumberWithoutccode(String ph_number, String countryCode) {
        if (ph_number.startsWith("+")) {
            ph_number = ph_number.substring(1);
            logManager.logsForDebugging("MSISDN without plus", ">>>>>>>" + ph_number);
            if (ph_number.startsWith(countryCode)) {
                ph_number = ph_number.replaceFirst(countryCode, "");
            }
        }
        return ph_number;
    }

    /**
     * Starts ActivateOTPAsyncTask with this activity, a fixed code string, the number and the
     * country code only when online; offline it shows a toast unless the activity is finishing.
     */
    private void goToDashboardActivity(String country_code, String ph_number) {
        new CallOBaseUtils();
        if (CallOBaseUtils.isInternetOn()) {
            ActivateOTPAsyncTask activateOTPAsyncTask = new ActivateOTPAsyncTask(this, "1234", ph_number, country_code);
            activateOTPAsyncTask.execute();
        } else if (!isFinishing()) {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Linear, case-insensitive search on the ISO code in which the first match wins; an ISO code
     * that matches no entry falls through to the fixed fallback.
     */
    private String searchandfetchCountryCode(ArrayList<CalloCountry> mCountryList, String Country_code) {
        for (int i = 0; i < mCountryList.size(); i++) {
            if (Country_code.equalsIgnoreCase(mCountryList.get(i).getCountryIsoCode())) {
                return mCountryList.get(i).getCountry_code();
            }
        }
        return "+91";
    }


    /**
     * Marks only the dot at index page as selected. Example: page 1 leaves zero and two unselected
     * and selects one.
     */
    void updateIndicators(int page) {
        int i = 0;
        while (i < indicators.length) {

            indicators[i].setBackgroundResource(i == page ? R.drawable.indicator_selected : R.drawable.indicator_unselected);
            i++;
        }

    }

    /**
     * Goes on only with the box checked; with internet the user becomes GUEST and the dashboard
     * opens. startActivity still launches after finish, because finish only marks the activity as
     * finishing.
     */
    void skipRegistration() {
        if (tnccheckbox.isChecked()) {
            Log.i(LOG_TAG, "skip registration");
            fromSkipReg = true;
            new CallOBaseUtils();
            if (CallOBaseUtils.isInternetOn()) {
                MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.GUEST);
                Intent intent = new Intent(this, HomeDashBoardActivity.class);
                finish();
                startActivity(intent);
            } else if (!isFinishing()) {
                Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(PagerActivity.this, getResources().getString(R.string.please_accept_tnc), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chain that verifies one permission at a time through RuntimePermissionsHelper, in the order
     * read storage, write storage, contacts, phone state, record audio; the first negative answer
     * logs and stops the chain, and only a full pass reaches openRegisteration.
     */
    public void askForReadStoragePermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_READ_EXTERNAL_STORAGE)) {
            askForWriteStoragePermissions();
        } else {
            logManager.logsForDebugging(LOG_TAG, "askForReadStoragePermissions denied ");
        }
    }

    private void askForWriteStoragePermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_WRITE_EXTERNAL_STOREG)) {
            askForReadContactPermissions();
        } else {
            logManager.logsForDebugging(LOG_TAG, "askForWriteStoragePermissions denied ");
        }
    }

    private void askForReadContactPermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_READ_CONTACT)) {
            askForReadPhoneStatePermissions();
        } else {
            logManager.logsForDebugging(LOG_TAG, "askForReadContactsPermissions denied ");
        }
    }

    private void askForReadPhoneStatePermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_READ_PHONE_STATE)) {
            askForRecordAudioPermissions();
        } else {
            logManager.logsForDebugging(LOG_TAG, "askForReadPhoneStatePermissions denied ");
        }
    }

    private void askForRecordAudioPermissions() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_RECORD_AUDIO)) {
            // The progress dialog shown here is dismissed by openRegisteration only on the
            // startAppRegistration route; the other routes leave it for onStop when a new screen
            // covers this one.
            showProgressDialog();
            openRegisteration();
        } else {
            logManager.logsForDebugging(LOG_TAG, "askForRecordAudioPermissions denied ");
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pager positions are 0-based and sections 1-based, so position 0 builds section 1.
            return PlaceholderFragment.newInstance(position + 1);

        }

        /**
         * Fixed at 3 to match bgs, pageDescription and the three indicator dots; changing it means
         * changing all of them.
         */
        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are plain labels for positions 0 to 2; any other position returns null.
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";
            }
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonRegister:
                // Both analytics events fire before the double-tap guard, so rejected taps are
                // still counted.
                Branch.getInstance().userCompletedAction("Register_Clicked");
                FirebaseAnalytics.getInstance(this).logEvent("Register_Clicked", null);
                // Ignores a Register tap less than 1000 ms after the last accepted one. Example:
                // accepted at 5000 ms, a tap at 5600 ms gives 600 < 1000 and returns, while one at
                // 6100 ms goes through.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if (mVideoView != null && mVideoView.isPlaying()) {
                    mVideoView.pause();
                }
                CalloApp.getFirebaseAnalytics().logEvent("Register_Page", null);
                // Once a handled app-flow reply has set isOTPVendorhit, taps skip the server and
                // go straight to the permission check, and onRequestPermissionsResult continues
                // when missing ones are granted; before that, each tap shows progress and sends
                // the request.
                if (isOTPVendorhit) {
                    if (checkandrequestPermissions()) {
                        showProgressDialog();
                        openRegisteration();
                    }
                } else {
                    showProgressDialog();
                    showdialog = true;
                    callAppFlowRequest();
                }
                break;
            case R.id.skip_layout:
                Branch.getInstance().userCompletedAction("Registration_Skip_Click");
                FirebaseAnalytics.getInstance(this).logEvent("Registration_Skip_Click", null);
                CalloApp.getFirebaseAnalytics().logEvent("Skip_from_intro", null);
                // With permissions granted, Skip takes the guest path only when no vendor is
                // stored, since with a vendor isReadStorageAllowed has already opened the matching
                // screen; without them it requests permissions and waits for another tap.
                if (isReadStorageAllowed()) {
                    if (!hasStoredOtpVendor()) {
                        skipRegistration();
                    }
                } else {
                    requestStoragePermission();
                }
                break;

        }
    }

    /**
     * Builds the request body from the SIM's mcc and mnc and the calling code saved by
     * setCountryCode. Offline, it dismisses the progress dialog shown by onClick and shows a
     * toast; isOTPVendorhit stays false, so the next tap tries again.
     */
    private void callAppFlowRequest() {
        MagicCallTelephonyInfo callOTelephonyInfo = new MagicCallTelephonyInfo();
        String mcc = callOTelephonyInfo.getMcc();
        String mnc = callOTelephonyInfo.getMnc();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mcc", mcc);
        jsonObject.addProperty("mnc", mnc);
        jsonObject.addProperty("calling_code", AppSharedPreferences.getInstance().getCallingCode());

        if (CallOBaseUtils.isInternetOn()) {
            logManager.logsForDebugging(LOG_TAG, "callAppFlowRequest request: " + jsonObject.toString());
            hitAppFlowRequest(jsonObject);
        } else {
            dismissProgressDialog();
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the body asynchronously through Retrofit; on Android the callbacks arrive on the main
     * thread, where the dialogs and toasts are handled.
     */
    private void hitAppFlowRequest(JsonObject jsonObject) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiService.appFlow(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissProgressDialog();
                try {
                    // A non-2xx response logs failure events and shows a toast; a 2xx response
                    // with an empty body does nothing beyond the dismiss above.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            logManager.logsForDebugging(LOG_TAG, "addProperty response: " + response.body().toString());
                            logManager.logsForDebugging(LOG_TAG, "RESPONSE FROM: " + call.request().url());
                            String data = response.body().toString();
                            // The Gson body is parsed again with org.json to test which key is
                            // present: otpVendor, userId, or neither.
                            JSONObject object = new JSONObject(data);
                            dismissProgressDialog();
                            if (object.has("otpVendor")) {
                                CalloGenericResposeParser calloGeneralResponseParser = new CalloGenericResposeParser();
                                CalloResponse calloResponse = calloGeneralResponseParser.parseJSONResponse(PagerActivity.this, data);
                                if (calloResponse.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                                    // The response message is stored as the vendor name. Only a
                                    // non-empty value other than "null" is stored and continued
                                    // with; otherwise nothing changes and the next tap asks again.
                                    if (calloResponse.getMessage() != null && !calloResponse.getMessage().isEmpty() && !calloResponse.getMessage().equalsIgnoreCase("null")) {
                                        isOTPVendorhit = true;
                                        AppSharedPreferences.getInstance().setOtpVendor(calloResponse.getMessage());
                                        dismissProgressDialog();
                                        // With permissions granted, registration goes on at once;
                                        // otherwise the request made here resumes in
                                        // onRequestPermissionsResult, which calls
                                        // openRegisteration.
                                        if (checkandrequestPermissions()) {
                                            openRegisteration();
                                        }
                                    }
                                } else {
                                    // A non-success status still counts as handled: the vendor is
                                    // stored as "other", which openRegisteration sends to
                                    // startAppRegistration after the permission answer. If the
                                    // permissions are already granted, checkandrequestPermissions
                                    // returns true without asking, and nothing more happens until
                                    // the next tap.
                                    isOTPVendorhit = true;
                                    AppSharedPreferences.getInstance().setOtpVendor("other");
                                    dismissProgressDialog();
                                    checkandrequestPermissions();
                                }
                            } else if (object.has("userId")) {
                                CalloActivateOTPParser calloActivateOTPParser = new CalloActivateOTPParser(PagerActivity.this);
                                CalloResponse calloResponse = calloActivateOTPParser.parseJSONResponse(data);
                                if (calloResponse.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                                    // With showdialog set, a successful userId reply makes the
                                    // user a guest and registers the account; openRegisteration
                                    // then opens the dashboard, but only if an OTP vendor is
                                    // already stored.
                                    if (showdialog) {
                                        dismissProgressDialog();
                                        MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.GUEST);
                                        new CalloUserAccountConfiguration(PagerActivity.this).registerUser();
                                        if (checkandrequestPermissions()) {
                                            showProgressDialog();
                                            openRegisteration();
                                        }

                                    }
                                } else {
                                    // A failed userId reply shows the generic error dialog and
                                    // leaves isOTPVendorhit false, so Register asks the server
                                    // again.
                                    if (showdialog) {
                                        dismissProgressDialog();
                                        AppHelper.getInstance().showAlertDialog(PagerActivity.this, getString(R.string.error_generic));
                                    }
                                }
                            } else {
                                // A reply carrying neither key is treated as an error.
                                dismissProgressDialog();
                                AppHelper.getInstance().showAlertDialog(PagerActivity.this, getString(R.string.error_generic));
                            }
                        }
                    } else {
                        CalloApp.getFirebaseAnalytics().logEvent("App_Flow_Failed_Status_failure", null);
                        Branch.getInstance().userCompletedAction("App_Flow_Failed_Status_failure");
                        Toast.makeText(PagerActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissProgressDialog();
                Branch.getInstance().userCompletedAction("App_Flow_Failed_" + t.getMessage());
                FirebaseAnalytics.getInstance(PagerActivity.this).logEvent("App_Flow_Failed_" + t.getMessage(), null);
                Toast.makeText(PagerActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * Builds a fresh untitled, non-cancellable dialog with a transparent window on each call and
     * replaces progressDialog; showing is skipped while the activity is finishing, so no window is
     * attached to a closing activity.
     */
    public void showProgressDialog() {
        progressDialog = new ProgressDialog(this, R.style.CustomDialogStyle);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so the repeated calls on the
     * onResponse paths dismiss it only once.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Collects the app_permissions entries not yet granted and requests just those under
     * PERMISSIONS_REQUEST_CODE. It returns true only when none are missing; false means the answer
     * arrives later in onRequestPermissionsResult. Example: with only RECORD_AUDIO missing, a
     * one-item request is made and false is returned.
     */
    public boolean checkandrequestPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();

        for (String permissions : app_permissions) {
            if (ContextCompat.checkSelfPermission(this, permissions) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permissions);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSIONS_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * Acts only on PERMISSIONS_REQUEST_CODE. With nothing denied it shows progress and calls
     * openRegisteration; otherwise it walks the denied permissions, and the alertDialog guard
     * allows only one dialog on screen at a time.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            HashMap<String, Integer> permissionResults = new HashMap<>();
            int deniedCount = 0;

            // Only denied entries go into the map, keyed by permission name; an empty grantResults
            // array, as Android returns for an interrupted request, leaves deniedCount at 0 and
            // proceeds as if all were granted.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissionResults.put(permissions[i], grantResults[i]);
                    deniedCount++;
                }
            }
            if (deniedCount == 0) {
                showProgressDialog();
                openRegisteration();
            } else {
                for (Map.Entry<String, Integer> entry : permissionResults.entrySet()) {
                    String permName = entry.getKey();
                    int permResult = entry.getValue();

                    // A true rationale means the user denied without blocking further prompts, so
                    // the dialog offers to ask again; false is handled as a permanent denial and
                    // sends the user to the app settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permName)) {
                        if (alertDialog == null || !alertDialog.isShowing()) {
                            showDialog("", "Magiccall need storage and contacts permissions to proceed", "Yes, Grant Permissions",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            dialog.cancel();
                                            // Asking again loops back through
                                            // checkandrequestPermissions, whose answer comes back
                                            // to this method.
                                            checkandrequestPermissions();
                                        }
                                    }, "No.exit App", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }, false);
                        }
                    } else {
                        if (alertDialog == null || !alertDialog.isShowing()) {
                            showDialog("", "You have denied some permissions .Allow all permissions at [Setting]->[Permissions]", "Go to Settings",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            dialog.cancel();
                                            // Opens this app's details page in system settings;
                                            // the activity finishes right after starting it.
                                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                    Uri.fromParts("package", getPackageName(), null));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }, "No.exit App", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }, false);
                        }
                        // Stops at the first permanently denied permission reached; the HashMap's
                        // iteration order decides which denied entry comes first.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds and shows a two-button dialog whose buttons run the caller's listeners; storing it in
     * alertDialog before showing lets the isShowing check in onRequestPermissionsResult and the
     * dismiss in onStop see the new dialog.
     */
    public AlertDialog showDialog(String title, String message,
                                  String positiveLabel, DialogInterface.OnClickListener positiveOnClick,
                                  String negativeLabel, DialogInterface.OnClickListener negativeOnClick,
                                  boolean isCancelAble) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setCancelable(isCancelAble);
        builder.setMessage(message);
        builder.setPositiveButton(positiveLabel, positiveOnClick);
        builder.setNegativeButton(negativeLabel, negativeOnClick);
        alertDialog = builder.create();
        if (alertDialog != null) {
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
        return alertDialog;

    }
}
