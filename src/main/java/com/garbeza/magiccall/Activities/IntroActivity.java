/*
 * Runs the intro screen. It plays a bundled intro video, keeps the continue button dimmed until
 * the terms box is checked, and stores a calling code at start-up, found from the SIM or network
 * ISO code. The first accepted tap on continue posts mcc, mnc and that calling code to the
 * app-flow endpoint. The response saves captcha countries, the minimum version, the click limit
 * and the OTP vendor, then starts the runtime permission request. The permission callback asks
 * again for permissions that can still be asked. When the remaining ones are blocked, it shows a
 * settings snackbar; otherwise it opens RegistrationActivity. After the vendor response has been
 * handled, later taps go straight to the permission request.
 */
package com.garbeza.magiccall.Activities;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.RECORD_AUDIO;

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
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garbeza.magiccall.DB.MySQLiteHelper;
import com.garbeza.magiccall.Helper.CalloUserAccountConfiguration;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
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
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MagicCallTelephonyInfo;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.Utils.PermissionsUtility;
import com.garbeza.magiccall.Utils.RuntimePermissionsHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, but the continue button is wired to onClick only while the terms
 * box is checked.
 */
public class IntroActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the permissions still to request. onCreate seeds it with all of permissionsStr. The
     * launcher callback replaces it with only those that may be asked again, so a later
     * checkandrequestPermissions asks for just those.
     */
    ArrayList<String> permissionsList;
    /**
     * The permissions asked for on the first request; permissionsLauncher reads results by key.
     */
    String[] permissionsStr = {READ_CONTACTS, RECORD_AUDIO, CALL_PHONE};
    private int PERMISSIONS_REQUEST_CODE = 1240;
    private CheckBox tnccheckbox;
    static final String LOG_TAG = "IntroActivity::";
    private DebugLogManager logManager;
    private int check = 0;
    private CallOBaseUtils mCallOBaseUtils;
    private Button button_register;
    private int STORAGE_PERMISSION_CODE = 23;
    private VideoView mVideoView;
    private boolean isFirstTimeVideo;
    private ImageView fullScreenImg;
    private ProgressDialog progressDialog;
    private ArrayList<CalloCountry> mCountryList;
    /**
     * Set by setCountryCode: the ISO code from the SIM, or from the network when the SIM gives
     * none, and the calling code matched for it.
     */
    private String countryIsoCode = "";
    private String countryCode = "";
    private static final String ARG_SECTION_NUMBER = "section_number";
    private TextView section_label;
    private LinearLayout skip_layout;
    CoordinatorLayout mCoordinator;
    private PermissionsUtility permissionsUtility;
    /**
     * Request code used when the snackbar action opens the app's settings page; onActivityResult
     * only passes results on to super.
     */
    private static final int CODE_SETTINGS_PERMISSION = 332;
    ImageView one, two, zero;
    private FrameLayout ui_FrameLayout;
    private TextView tnctext;
    public Snackbar snackBar;
    private boolean fromSkipReg = false;
    /**
     * SystemClock.elapsedRealtime of the last continue tap that was accepted, used to drop taps
     * that follow within 1000 ms.
     */
    private long lastClickTime = 0;
    int lastLeftValue = 0;
    int page = 0;
    private String[] pageDescription = {"Choose a voice", "Choose a contact", "Start your Magic Call"};

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    /**
     * One image per page dot; updateIndicators gives exactly one of them the selected drawable.
     */
    ImageView[] indicators;
    /**
     * Becomes true once an app-flow response containing otpVendor is handled. From then on the
     * continue button skips the network call and goes straight to the permission request.
     */
    public boolean isOTPVendorhit = false;
    /**
     * Last dialog built by showDialog; onStop dismisses it if it is still showing.
     */
    public AlertDialog alertDialog = null;
    /**
     * Set when the continue button starts the app-flow call; the userId branch of the response
     * acts only while this is true.
     */
    public boolean showdialog = false;
    /**
     * Holds the most recently created IntroActivity; it is set in onCreate and cleared in
     * onDestroy.
     */
    private void setInstance(IntroActivity instance_) {
        // Writes the static field, so each new IntroActivity replaces the previous one as the
        // shared instance.
        this.instance = instance_;
    }
    /**
     * Returns null before any onCreate and after onDestroy of the current instance.
     */
    public static IntroActivity getInstance() {
        return instance;
    }
    private static IntroActivity instance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInstance(this);
        setContentView(R.layout.activity_pager);
        FirebaseAnalytics.getInstance(this).logEvent("Intro_Screen_Opened", null);
        logManager = DebugLogManager.getInstance();
        MyAppContext.setInstance("IntroActivity", this);
        // An optional "msg" extra on the launching intent is shown once as a short toast.
        if(getIntent() != null && getIntent().hasExtra("msg")){
            Toast.makeText(this, getIntent().getStringExtra("msg"), Toast.LENGTH_SHORT).show();
        }
        // Starts with all three permissions, so the first permission request asks for each of
        // them.
        permissionsList = new ArrayList<>();
        permissionsList.addAll(Arrays.asList(permissionsStr));
        initDB();
        // setCountryCode saves the calling code in shared preferences, where callAppFlowRequest
        // later reads it for the request body.
        AppHelper.getInstance().setCountryCode();
        setCountryCode();
        mCallOBaseUtils = new CallOBaseUtils();
        mVideoView = findViewById(R.id.activity_intro_videoView);
        ui_FrameLayout = findViewById(R.id.frame_layout);
        // Runs after mVideoView is looked up, because openIntroVideo attaches the controller and
        // listeners to that view.
        openIntroVideo();
        tnctext = findViewById(R.id.tnctext);
        tnctext.setMovementMethod(LinkMovementMethod.getInstance());
        tnccheckbox = findViewById(R.id.activity_intro_cb_tnc);
        // Checking the terms box wires and brightens the continue button; unchecking dims it and
        // removes its listener.
        tnccheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tnccheckbox.setChecked(true);
                    enableRegister();
                } else {
                    tnccheckbox.setChecked(false);
                    disableRegister();
                }
            }
        });
        button_register = findViewById(R.id.activity_intro_continue);
        // The button starts dimmed and without a listener, so taps do nothing until the terms box
        // is checked.
        disableRegister();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Intro_Page");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Intro_Page");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Intro_Page");
        FirebaseAnalytics.getInstance(this).logEvent("Intro_Page", bundle);

    }

    /**
     * Used by the permission launcher callback to tell a granted permission from a denied one.
     */
    private boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Loads the country list from countries.json and takes the SIM's ISO code, falling back to the
     * network's ISO code when the SIM one is empty. It then maps that code to a calling code and
     * saves it. For example, an ISO code found in no entry stores the fixed "+91" default.
     */
    private void setCountryCode() {
        mCountryList = MagiccallUserManager.getInstance().getCountries("countries.json");
        MagicCallTelephonyInfo magiccallTelephonyInfo = new MagicCallTelephonyInfo();
        if (!magiccallTelephonyInfo.getCountryCodeSimISO().isEmpty() && magiccallTelephonyInfo.getCountryCodeSimISO() != null) {
            countryIsoCode = magiccallTelephonyInfo.getCountryCodeSimISO();
        } else {
            countryIsoCode = magiccallTelephonyInfo.getCountryCodeNetworkISO();
        }
        countryCode = searchandfetchCountryCode(mCountryList, countryIsoCode);
        AppSharedPreferences.getInstance().setCallingCode(countryCode);
    }

    /**
     * Copies the list into an array for the launcher. A non-empty array always launches the system
     * request, whose answer arrives in permissionsLauncher's callback. An empty list means nothing
     * is left to ask, so the three permissions are checked directly: all granted opens
     * registration, anything missing shows the settings snackbar.
     */
    private void askForPermissions(ArrayList<String> permissions) {
        int size = permissions.size();
        String[] permissionarray = new String[size];
        for (int i = 0; i < size; i++) {
            permissionarray[i] = permissions.get(i);
        }
        if (permissionarray.length > 0) {
            permissionsLauncher.launch(permissionarray);
        } else {
            if(hasCallPhonePermission() && hasMicPermission() && hasContactsPermission()){
                openRegistrationActivity();
            }else{
                showPermissionDialog();
            }
        }


    }

    /**
     * Despite the name, no dialog is built here; the missing-permission prompt is the snackbar
     * from openSnackbar.
     */
    private void showPermissionDialog(){
        openSnackbar();
    }

    /**
     * Full opacity plus this activity's onClick as listener; disableRegister undoes both, using
     * 0.5 alpha and a null listener.
     */
    private void enableRegister() {
        button_register.setAlpha(1);
        button_register.setOnClickListener(this::onClick);
    }

    private void disableRegister() {
        button_register.setAlpha((float) 0.5);
        button_register.setOnClickListener(null);
    }


    /**
     * Opens a writable database and then calls the helper's onCreate on it directly. Whatever that
     * onCreate does therefore runs every time this screen is created, not only when the database
     * file is first made.
     */
    private void initDB() {
        SQLiteDatabase db = MySQLiteHelper.getInstance(this).getWritableDatabase();
        MySQLiteHelper.getInstance(this).onCreate(db);
    }

    /**
     * Finishes this activity after starting the dashboard, so Back does not return to the intro.
     */
    public void openDashboard() {
        Intent intent = new Intent(IntroActivity.this, HomeDashBoardActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds an android.resource URI from the package name and the raw video id, and attaches a
     * media controller anchored to the video view. The prepared and completion listeners decide
     * whether playback runs.
     */
    private void openIntroVideo() {

        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.final_callo_intro_new_low);
        isFirstTimeVideo = new AppSharedPreferences(this).getVideoValueForKey(this, "isFirstTimeVideo");
        MediaController mediaController = new MediaController(this);
        mediaController.show(5);
        mediaController.setAnchorView(mVideoView);
        mVideoView.setMediaController(mediaController);
        mVideoView.setVideoURI(uri);
        mVideoView.requestFocus();
        logManager.logsForDebugging(LOG_TAG, "is First Time Video ="+AppSharedPreferences.getInstance().getVideoValueForKey(this, "isFirstTimeVideo"));
        // Plays only when the device is unlocked and the screen is interactive. Otherwise it
        // pauses at the 2000 ms mark, so no sound plays over a locked screen.
        mVideoView.setOnPreparedListener(mediaPlayer -> {
            if (!isDeviceLocked(this)) {
                mVideoView.start();
                // The first-time flag is cleared only when playback really starts, so a launch
                // while locked leaves it set.
                AppSharedPreferences.getInstance().setVideoValueForKey(this, false, "isFirstTimeVideo");
            } else {
                mVideoView.pause();
                mVideoView.seekTo(2000);

            }

        });

        // At the end of the video, playback is parked at the 2000 ms mark instead of staying on
        // the last frame.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mVideoView.pause();
                mVideoView.seekTo(2000);
            }
        });
    }

    /**
     * Reports locked when the keyguard restricts input. With no keyguard, it reports locked when
     * the screen is not interactive, for example when there is no lock set and the screen is off.
     * Static, so it needs only a Context.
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
                // isScreenOn is deprecated in favor of isInteractive
                isLocked = !powerManager.isInteractive();
            } else {
                isLocked = !powerManager.isScreenOn();
            }
        }
        DebugLogManager.getInstance().logsForDebugging("Now device is %s.", "-" + isLocked);
        return isLocked;
    }
    /**
     * Pauses the video rather than stopping it, because onDestroy is where playback stops. Also
     * hides the alert, progress and dotted-progress views so none stay up once the activity is no
     * longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        logManager.logsForDebugging(LOG_TAG,"onstop::");
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            }
        }
        dismissAlertDialog();
        dismissProgressDialog();
        AppHelper.getInstance().dismissDottedProgressBar(ui_FrameLayout);
    }

    private void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Clears the static only if it still points at this activity, so a newer instance created
        // before this one is destroyed stays reachable.
        if (instance == this) {
            instance = null;
        }
        // stopPlayback runs only while the video is playing; a paused or finished video is left as
        // it is.
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                mVideoView.stopPlayback();
            }
        }
    }

    private void openVoiceOTPLogin(){
        Intent intent = new Intent(this, VoiceCallLoginActivity.class);
        startActivity(intent);
    }


    /**
     * Does nothing unless a stored OTP vendor exists and is not the text "null". With the terms
     * accepted, a GUEST user goes to the dashboard, and vendor "voiceOTP" (any case) goes to the
     * voice-call login. Any other vendor goes through startAppRegistration to
     * RegistrationActivity. Any open permission snackbar is dismissed first.
     */
    public void openRegisteration() {

        if(snackBar != null){
            snackBar.dismiss();
        }
        logManager.logsForDebugging(LOG_TAG, ">>>initialize SIP lib");

        if (AppSharedPreferences.getInstance().getOtpVendor() != null && !AppSharedPreferences.getInstance().getOtpVendor().equalsIgnoreCase("null")) {

            if (tnccheckbox.isChecked()) {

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
                Toast.makeText(IntroActivity.this, getResources().getString(R.string.please_accept_tnc), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Checks the terms box again before opening registration, because it can be reached from the
     * permission chain as well as from a tap.
     */
    private void startAppRegistration() {
        dismissProgressDialog();
        if (tnccheckbox.isChecked()) {
            openRegistrationActivity();
        } else {
            Toast.makeText(IntroActivity.this, getResources().getString(R.string.please_accept_tnc), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Serves three pages. Each fragment gets section number position + 1, which
     * PlaceholderFragment turns back into an index into its bgs array.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        /**
         * Positions outside 0–2 fall through the switch and get a null title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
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

    /**
     * Does not finish this activity, so the intro stays in the back stack under registration.
     */
    public void openRegistrationActivity() {

        Intent intent = new Intent(this, RegistrationActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The fragment framework recreates fragments through this public no-argument constructor,
         * which is why the section number travels in the arguments bundle instead of a constructor
         * parameter.
         */
        public PlaceholderFragment() {
        }

        ImageView img;
        /**
         * One background per page, indexed by section number minus one.
         */
        int[] bgs = {R.drawable.onboarding_img_new1, R.drawable.onboarding3_img, R.drawable.onboarding_img_new2};

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_pager, container, false);
            img = rootView.findViewById(R.id.section_img);
            // Section numbers 1–3 map to bgs[0]–bgs[2]; a number outside that range would throw
            // ArrayIndexOutOfBoundsException.
            img.setBackgroundResource(bgs[getArguments().getInt(ARG_SECTION_NUMBER) - 1]);
            return rootView;
        }
    }

    /**
     * Scans the list in order and compares ISO codes without regard to case. It returns the
     * calling code of the first match. When nothing matches it returns the fixed "+91", so
     * setCountryCode always has a value to store.
     */
    private String searchandfetchCountryCode(ArrayList<CalloCountry> countryList, String ISOcode) {
        for (int i = 0; i < countryList.size(); i++) {
            if (ISOcode.equalsIgnoreCase(countryList.get(i).getCountryIsoCode())) {
                return countryList.get(i).getCountry_code();
            }
        }

        return "+91";
    }


    /**
     * Gives only the indicator at position the selected drawable. A position outside the array
     * leaves every indicator unselected.
     */
    void updateIndicators(int position) {

        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(
                    i == position ? R.drawable.indicator_selected : R.drawable.indicator_unselected
            );
        }
    }

    /**
     * Requires the terms box to be checked and a working connection. It then marks the user GUEST
     * and replaces this screen with the dashboard. Calling finish before startActivity still
     * launches the dashboard, because finish only schedules the close.
     */
    void skipRegistration() {
        if (tnccheckbox.isChecked()) {
            Log.i(LOG_TAG,"skip registration");
            fromSkipReg = true;
            new CallOBaseUtils();
            if (CallOBaseUtils.isInternetOn()) {
                MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.GUEST);
                Intent callo_dashboard_intent = new Intent(this, HomeDashBoardActivity.class);
                finish();
                startActivity(callo_dashboard_intent);
            } else {
                // The no-connection toast is skipped while the activity is finishing.
                if (!IntroActivity.this.isFinishing()) {
                    Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.please_accept_tnc), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First link of a chain: contacts, then phone state, then record audio. Each step continues
     * only when the helper reports its permission as verified. A denial just logs and ends the
     * chain, so openRegisteration runs only after all three pass.
     */
    private void askForReadContactPermissions() {

        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(IntroActivity.this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_READ_CONTACT)) {
            askForReadPhoneStatePermissions();
        } else {
            logManager.logsForDebugging(LOG_TAG, "askForReadContactsPermissions denied ");
        }
    }

    private void askForReadPhoneStatePermissions() {

        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(IntroActivity.this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_READ_PHONE_STATE)) {
            askForRecordAudioPermissions();
        } else {
            logManager.logsForDebugging(LOG_TAG, "askForReadPhoneStatePermissions denied ");
        }
    }

    /**
     * Last link in the chain: shows the dotted progress over ui_FrameLayout and then hands off to
     * openRegisteration.
     */
    private void askForRecordAudioPermissions() {

        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(IntroActivity.this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_RECORD_AUDIO)) {
            AppHelper.getInstance().showDottedProgressBar(ui_FrameLayout, this);
            openRegisteration();
        } else {
            logManager.logsForDebugging(LOG_TAG, "askForRecordAudioPermissions denied ");
        }

    }

    /**
     * Only the continue button is handled. The tap is logged to analytics before the debounce
     * check, so dropped taps are still counted as Register_Clicked.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_intro_continue: {
                FirebaseAnalytics.getInstance(this).logEvent("Register_Clicked", null);
                // Debounce: with an accepted tap at 5000 ms and another at 5600 ms, 600 < 1000, so
                // the second returns early. lastClickTime is not updated for dropped taps.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Pauses the intro video so it does not keep playing under the permission prompt
                // or the next screen.
                if (mVideoView != null && mVideoView.isPlaying()) {
                    mVideoView.pause();
                }
                FirebaseAnalytics.getInstance(this).logEvent("Register_Page", null);
                // Once a vendor response has been handled, the network call is skipped and only
                // permissions are requested. Before that, progress is shown and showdialog is
                // raised so the userId branch of the response will act.
                if(isOTPVendorhit){
                    askForPermissions(permissionsList);

                }else {
                    AppHelper.getInstance().showDottedProgressBar(ui_FrameLayout, this);
                    showdialog = true;
                    callAppFlowRequest();
                }
                break;
            }

        }
    }

    /**
     * Builds the JSON body from the telephony mcc and mnc and the calling code saved by
     * setCountryCode. Without a connection it hides both progress indicators and shows a toast
     * instead of sending.
     */
    private void callAppFlowRequest() {
        MagicCallTelephonyInfo magicCallTelephonyInfo = new MagicCallTelephonyInfo();
        String mcc = magicCallTelephonyInfo.getMcc();
        String mnc = magicCallTelephonyInfo.getMnc();

        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("mcc", mcc);
        jsonObj.addProperty("mnc", mnc);
        String countrycode = AppSharedPreferences.getInstance().getCallingCode();
        jsonObj.addProperty("calling_code", countrycode);

        if (mCallOBaseUtils.isInternetOn()) {
            logManager.logsForDebugging(LOG_TAG, "callAppFlowRequest request: "+jsonObj.toString());
            hitAppFlowRequest(jsonObj);
        }else{
            dismissProgressDialog();
            AppHelper.getInstance().dismissDottedProgressBar(ui_FrameLayout);
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the body with Retrofit's enqueue, so the request runs off the main thread and the
     * callback methods receive the outcome. A successful body is sorted by which keys it contains:
     * otpVendor, userId or neither.
     */
    private void hitAppFlowRequest(JsonObject jsonObj) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call = apiInterface.appFlow(jsonObj);
        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "app flow url::" + call.request().url());
        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Progress is hidden first on every response, whatever branch follows.
                dismissProgressDialog();
                AppHelper.getInstance().dismissDottedProgressBar(ui_FrameLayout);
                try {
                    logManager.logsForDebugging(IntroActivity.LOG_TAG, "RESPONSE FROM: " + response.code());
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // status is read up front but is consulted only when the body has
                            // neither otpVendor nor userId.
                            String status = response.body().get("status").getAsString();
                            logManager.logsForDebugging(IntroActivity.LOG_TAG, "RESPONSE FROM: " + call.request().url());
                            String response_ = response.body().toString();
                            // Re-parses the Gson body as an org.json object so its has/get helpers
                            // can drive the branches below.
                            JSONObject jsonObject = new JSONObject(response_);
                            dismissProgressDialog();
                            if (jsonObject.has("showCaptcha")) {
                                JSONArray countryarray = jsonObject.getJSONArray("showCaptcha");
                                ArrayList<Object> captchaCountryList = new ArrayList<>();
                                // Saves the list after each element is added, so the last write
                                // holds every entry; an empty array saves nothing.
                                if (countryarray.length() > 0) {
                                    for (int i = 0; i < countryarray.length(); i++) {
                                        captchaCountryList.add(countryarray.get(i));
                                        AppSharedPreferences.getInstance().setCaptchaCountryList(IntroActivity.this, captchaCountryList);
                                    }
                                }
                            }
                            if (jsonObject.has("minimumSupportedVersionAndroid")) {
                                String minAppVer = jsonObject.getString("minimumSupportedVersionAndroid");
                                AppSharedPreferences.getInstance().setMinimumSupportedAppVer(minAppVer);
                            }
                            if (jsonObject.has("maxClicksAllowed")) {
                                int maxClicksAllowed = jsonObject.getInt("maxClicksAllowed");
                                AppSharedPreferences.getInstance().setMaxClicksAllowed(maxClicksAllowed);
                                logManager.logsForDebugging(LOG_TAG, "maxClicksAllowed: " + maxClicksAllowed);
                            }

                            if (jsonObject.has("otpVendor")) {     //otp vendor details
                                CalloResponse otpVendorResponse = new CalloGenericResposeParser().parseJSONResponse(IntroActivity.this, response_);
                                // Both outcomes set isOTPVendorhit. A SUCCESS with a usable
                                // message stores that message as the vendor and requests
                                // permissions. A SUCCESS whose message is null, empty or "null"
                                // stores nothing and requests nothing. A non-success stores
                                // "other" and still requests permissions.
                                if (otpVendorResponse.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                                    isOTPVendorhit = true;
                                    if (otpVendorResponse.getMessage() != null && !otpVendorResponse.getMessage().isEmpty() && !otpVendorResponse.getMessage().equalsIgnoreCase("null")) {
                                        AppSharedPreferences.getInstance().setOtpVendor(otpVendorResponse.getMessage());
                                        dismissProgressDialog();
                                        checkandrequestPermissions();
                                    }
                                } else {
                                    isOTPVendorhit = true;
                                    AppSharedPreferences.getInstance().setOtpVendor("other");
                                    dismissProgressDialog();
                                    checkandrequestPermissions();
                                }
                            } else if(jsonObject.has("userId")){
                                CalloActivateOTPParser calloActivateOTPParser = new CalloActivateOTPParser(IntroActivity.this);
                                CalloResponse calloResponse = calloActivateOTPParser.parseJSONResponse(response_);
                                if(calloResponse.getStatus() == CalloResponse.responseStatus.SUCCESS){
                                    if(showdialog){
                                        dismissProgressDialog();
                                        MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.GUEST);
                                        runOnUiThread(() -> new CalloUserAccountConfiguration(IntroActivity.this).registerUser());
                                        checkandrequestPermissions();
                                    }

                                }else{
                                    if(showdialog){
                                        dismissProgressDialog();
                                        AppHelper.getInstance().showAlertDialog(IntroActivity.this, getString(R.string.error_generic));
                                    }

                                }
                            } else {
                                // Neither vendor nor user data: a "failed" status shows the
                                // server's reason when one is given, and any other case shows the
                                // generic error.
                                dismissProgressDialog();
                                if (status.equalsIgnoreCase("failed")){
                                    if(jsonObject.has("reason")){
                                        String reason = jsonObject.getString("reason");
                                        dismissProgressDialog();
                                        AppHelper.getInstance().showAlertDialog(IntroActivity.this, reason );
                                    }else{
                                        AppHelper.getInstance().showAlertDialog(IntroActivity.this, getString(R.string.error_generic));
                                    }
                                }else{
                                    AppHelper.getInstance().showAlertDialog(IntroActivity.this, getString(R.string.error_generic));
                                }
                            }
                        }
                    } else {
                        // HTTP error codes end here: the call is logged, reported as an analytics
                        // and Branch event, and the user sees the generic error toast.
                        logManager.logsForDebugging(LOG_TAG, "Failure()-url:" + call.request().url());
                        AppHelper.getInstance().dismissDottedProgressBar(ui_FrameLayout);
                        FirebaseAnalytics.getInstance(IntroActivity.this).logEvent("App_Flow_Failed_Status_failure", null);
                        Branch.getInstance().userCompletedAction("App_Flow_Failed_Status_failure");
                        Toast.makeText(IntroActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed field in the body hides the dotted progress and prints the stack
                    // trace; no message is shown to the user.
                    AppHelper.getInstance().dismissDottedProgressBar(ui_FrameLayout);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failure: progress is hidden and the event name is built from the
                // throwable's message, so each distinct message becomes its own analytics event.
                dismissProgressDialog();
                logManager.logsForDebugging(LOG_TAG, "onFailure()-url:" +call.request().url()+"::"+t.getMessage());
                AppHelper.getInstance().dismissDottedProgressBar(ui_FrameLayout);
                t.printStackTrace();
                Branch.getInstance().userCompletedAction("App_Flow_Failed_" + t.getMessage());
                FirebaseAnalytics.getInstance(IntroActivity.this).logEvent("App_Flow_Failed_" + t.getMessage(), null);
                Toast.makeText(IntroActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a title-less, non-cancelable dialog with a transparent, vertically centred window. It
     * is shown only while the activity is not finishing, because showing a dialog for a finishing
     * activity can fail with a window token error.
     */
    public void showProgressDialog() {
        progressDialog = new ProgressDialog(this, R.style.CustomDialogStyle);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        if (!IntroActivity.this.isFinishing()) {
            progressDialog.show();
        }

    }

    /**
     * Checks for null and for showing state, so the repeated calls along one response path in
     * hitAppFlowRequest have no extra effect.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Shows an indefinite snackbar whose action opens this app's details page in system settings,
     * where blocked permissions can be granted by hand. The snackbar is kept in the field so
     * openRegisteration can dismiss it, and the dotted progress is hidden because the flow stops
     * here.
     */
    private void openSnackbar() {
        snackBar = Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.enable_settings), Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(getResources().getColor(R.color.colorWhite))
                .setAction(getResources().getString(R.string.enable), view -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" +getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivityForResult(intent, CODE_SETTINGS_PERMISSION);
                });
        snackBar.show();
        AppHelper.getInstance().dismissDottedProgressBar(ui_FrameLayout);

    }

    /**
     * Each of the three checks logs its result and returns true only for PERMISSION_GRANTED. The
     * fallback paths require all three before opening registration.
     */
    private boolean hasCallPhonePermission() {
        boolean permission = false;
        int result = ContextCompat.checkSelfPermission(this, CALL_PHONE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            permission = true;
        }
        logManager.logsForDebugging(LOG_TAG, "callphone::"+permission);
        return permission;
    }

    private boolean hasContactsPermission() {
        boolean permission = false;
        int result = ContextCompat.checkSelfPermission(this, READ_CONTACTS);
        if (result == PackageManager.PERMISSION_GRANTED) {
            permission = true;
        }
        logManager.logsForDebugging(LOG_TAG, "canReadContacts::"+permission);
        return permission;
    }

    private boolean hasMicPermission() {
        boolean permission = false;
        int result = ContextCompat.checkSelfPermission(this, RECORD_AUDIO);
        if (result == PackageManager.PERMISSION_GRANTED) {
            permission = true;
        }
        logManager.logsForDebugging(LOG_TAG, "hasMicPermission canRecordAudio::"+permission);
        return permission;
    }

    /**
     * Registered in a field initializer, so registration happens before the activity is started,
     * as the result API requires. For each answered permission, one the system would still explain
     * is re-queued, and one that is denied with no explanation left adds to permissionsCount.
     */
    ActivityResultLauncher<String[]> permissionsLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new
            ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    // Replaced on each callback, so only permissions from this answer that can
                    // still be asked are kept.
                    permissionsList = new ArrayList<>();
                    for (String permission : result.keySet()) {
                        if (shouldShowRequestPermissionRationale(permission)) {
                            permissionsList.add(permission);
                        } else if (!hasPermission(IntroActivity.this, permission)) {
                            permissionsCount++;
                        }
                    }
                    // Example: audio denied once and the other two granted gives the list [audio],
                    // which is asked again straight away. If audio is then denied with no further
                    // prompt allowed, the list is empty and permissionsCount is above 0, so the
                    // snackbar appears.
                    if (permissionsList.size() > 0) {
                        logManager.logsForDebugging(LOG_TAG,"permissionsListsize::"+permissionsList.size());
                        //Some permissions are denied and can be asked again.
                        askForPermissions(permissionsList);

                    } else if (permissionsCount > 0) {
                        logManager.logsForDebugging(LOG_TAG,"permissionsCount::"+permissionsCount);
                        // Rechecks all three permissions directly, because permissionsCount is a
                        // running total over every callback and may include denials that were
                        // granted since.
                        if(hasCallPhonePermission() && hasMicPermission() && hasContactsPermission()){
                            openRegistrationActivity();
                        }else{
                            showPermissionDialog();
                        }

                    } else {
                        logManager.logsForDebugging(LOG_TAG,"permissionsCount::"+permissionsCount);
                        // Nothing to re-ask and nothing counted as blocked, so every requested
                        // permission was granted.
                        openRegistrationActivity();
                    }

                }
            });

    /**
     * Asks for whatever permissionsList holds: all three at first, later only those the last
     * callback left as askable.
     */
    public void checkandrequestPermissions() {
        askForPermissions(permissionsList);
    }

    /**
     * Stores the dialog in alertDialog so onStop can dismiss it, and returns it to the caller as
     * well.
     */
    public AlertDialog showDialog(String title, String message, String positiveLabel, DialogInterface.OnClickListener positiveOnClickListener, String negativeLabel, DialogInterface.OnClickListener negativeOnClickListener, boolean isCancelAble) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setCancelable(isCancelAble);
        builder.setMessage(message);
        builder.setPositiveButton(positiveLabel, positiveOnClickListener);
        builder.setNegativeButton(negativeLabel, negativeOnClickListener);
        alertDialog = builder.create();
        if(alertDialog!= null && !alertDialog.isShowing()){
            alertDialog.show();
        }
        return alertDialog;
    }

    /**
     * Running count of permissions found denied without a rationale; the launcher callback only
     * adds to it.
     */
    int permissionsCount = 0;


    /**
     * Only forwards to super and logs; requests made through permissionsLauncher are delivered to
     * that launcher's callback instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        logManager.logsForDebugging(LOG_TAG, "onRequestPermissionsResult::");
    }
}
