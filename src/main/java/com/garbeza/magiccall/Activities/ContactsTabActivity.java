/*
 * Shows the device's contacts in an expandable, searchable list and the app's recent-call history
 * in a swipe-to-delete list, with two tab buttons that swap which layout is visible. Contacts come
 * from MagiccallContactManager's cached list. When that cache is empty, a background loader
 * refreshes it and both lists are rebuilt. Tapping a number either returns it to the caller (when
 * opened with "fromSchedule") or stores it in bpartyNumber and bpartyName, asks for the contacts,
 * microphone and call permissions, and starts CallingActivity once all three are held. Each
 * onResume also handles the banner ad, prefetches emoticon sounds and images, and reloads either
 * the contacts or the history, depending on the visible tab.
 */
package com.garbeza.magiccall.Activities;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.RECORD_AUDIO;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.linphoneupdated.LinphoneApplication;
import com.garbeza.magiccall.Adapter.CallHistoryRecyclerAdapter;
import com.garbeza.magiccall.Adapter.ExpandableContactAdapter;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Helper.CallOFileManager;
import com.garbeza.magiccall.Helper.CalloDownloadManager;
import com.garbeza.magiccall.Helper.MagiccallContactManager;
import com.garbeza.magiccall.Model.CalloCallHistoryData;
import com.garbeza.magiccall.Model.CalloContactModel;
import com.garbeza.magiccall.Model.CalloEmoticonData;
import com.garbeza.magiccall.Model.Message;
import com.garbeza.magiccall.Model.MultipleContactInfo;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.Utils.RuntimePermissionsHelper;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import io.branch.referral.Branch;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One onClick handles the tab buttons, the back controls of both tabs and the two buttons that
 * open the clear/refresh popup menu.
 */
public class ContactsTabActivity extends AppCompatActivity implements View.OnClickListener {
    ExpandableContactAdapter adapter;
    private ProgressDialog progressDialog;
    private ExpandableListView listView;
    private AppCompatButton contactsButton, recentButton, clearLogsBtn;
    private View contactsLayout, recentCallsLayout;
    private LinearLayout backLayout;
    private ImageView backButton;
    private EditText searchField;
    private final String LOG_TAG = "ContactsTabActivity::";
    /**
     * Reused by the swipe callback on every drawn frame instead of creating a Paint per frame.
     */
    private final Paint paint = new Paint();
    /**
     * The list the expandable adapter shows; applyQuery rebuilds it, and the group and child click
     * handlers index into it, so positions always match what is on screen.
     */
    private final ArrayList<CalloContactModel> contactList = new ArrayList<>();
    /**
     * Unfiltered copy of the contacts; applyQuery always filters from this list, so typing a
     * longer or shorter query never works on an already-narrowed list.
     */
    private final ArrayList<CalloContactModel> allcontacts = new ArrayList<>();
    private RecyclerView recycler_history_list;
    /**
     * Rows currently bound to the history adapter; swipe deletion looks up the adapter position
     * here, so setHistoryList replaces this list and the adapter together.
     */
    ArrayList<CalloCallHistoryData> calloCallHistoryDatas;
    private CallHistoryRecyclerAdapter calloCallHistoryRecyclerAdapter;
    /**
     * Kept so initSwipe can detach the previous helper before attaching a new one; without this,
     * each history reload would add another swipe handler to the same RecyclerView.
     */
    private ItemTouchHelper historyTouchHelper;
    CallOBaseUtils mCalloBaseUtils;
    private DatabaseCommands databaseCommands;
    /**
     * Records which tab is showing; onResume uses it to choose between refreshing contacts and
     * reloading the history.
     */
    boolean isContactsVisible = true;
    /**
     * Set from the "fromSchedule" extra; when true, choosing a number returns it as an activity
     * result instead of placing a call.
     */
    private Boolean isFromSchedule = false;
    public Snackbar snackBar;
    private DebugLogManager logManager;
    private boolean isAdLoaded = false;
    /**
     * Number and name from the last tap. They are kept in fields because the permission launcher
     * callback receives no arguments and later reads them through checkAndInitiateCall.
     */
    public String bpartyNumber = "", bpartyName = "";
    private AdView mAdView;

    /**
     * Request code for the app-details settings screen that the snackbar's action opens.
     */
    private static final int CODE_SETTINGS_PERMISSION = 332;
    private int PERMISSIONS_REQUEST_CODE = 1240;
    private ArrayList<String> toReqPermissions;
    /**
     * Set by the permission callback to the number of requested permissions that are neither
     * granted nor eligible for a rationale, meaning the system will not show its dialog for them
     * again.
     */
    int permissionsCount=0;
    /**
     * Starts as all three entries of permissionsStr; the permission callback replaces it with only
     * the permissions that can be asked again, so a later tap asks only for those, or for none.
     */
    ArrayList<String> permissionsList;
    /**
     * Permissions that must all be held before a call is started.
     */
    String[] permissionsStr = {READ_CONTACTS,
            RECORD_AUDIO,
            CALL_PHONE};

    private String numToDial = "", userName = "";
    private AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, or Android throws; the
        // fullscreen flag is set in the same place for that reason.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_contact_tabs);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("Contact_List_Opened", null);
        Branch.getInstance().userCompletedAction("Contact_List_Opened");
        // Without extras, isFromSchedule keeps its false default and taps place calls.
        if (getIntent().getExtras() != null) {
            isFromSchedule = getIntent().getBooleanExtra("fromSchedule", false);
        }
        // Registers this screen in global app state so other components can tell which screen is
        // current and reach this instance.
        CalloApp.currentActivity = "ContactsTabActivity";
        MyAppContext.setInstance("ContactsTabActivity", this);
        permissionsList = new ArrayList<>();
        // Copied into a mutable ArrayList because askForPermissions takes one and the permission
        // callback replaces it.
        permissionsList.addAll(Arrays.asList(permissionsStr));
        databaseCommands = new DatabaseCommands(this);
        logManager = DebugLogManager.getInstance();
        toReqPermissions = new ArrayList<>();
        uiInitialize();
    }


    /**
     * Must run after setContentView. The buttons and back controls are looked up before
     * loadContactsUI, which reads them to set tab colours and listeners.
     */
    private void uiInitialize() {
        backButton = findViewById(R.id.main_back_button);
        backLayout = findViewById(R.id.main_back_layout);
        recentButton = findViewById(R.id.recentBtn);
        contactsButton = findViewById(R.id.contactsBtn);
        recentCallsLayout = findViewById(R.id.callsHistoryLayout);
        recycler_history_list = findViewById(R.id.recycler_history_list);
        contactsLayout = findViewById(R.id.contactsLayout);
        clearLogsBtn = findViewById(R.id.clear_log_button);
        findViewById(R.id.clear_log).setOnClickListener(this);
        clearLogsBtn.setOnClickListener(this);
        // loadContactsUI also sets lambda listeners on backLayout and backButton; the two calls
        // below replace them with this activity's onClick, which finishes as well.
        loadContactsUI();
        recentButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        mAdView = findViewById(R.id.adView);

        // The ad area stays hidden until the AdListener reports a loaded ad.
        findViewById(R.id.ad_layout).setVisibility(View.GONE);
        TextView tvNoAds = findViewById(R.id.tv_no_ads);

        // The no-ads link is hidden when the "noAdsText" preference is missing, empty or the
        // literal text "null"; otherwise it shows that text and opens RechargeActivity on tap.
        if ((AppSharedPreferences.getInstance().getValueForKey(this, "noAdsText") == null) || (AppSharedPreferences.getInstance().getValueForKey(this, "noAdsText").isEmpty()) || (AppSharedPreferences.getInstance().getValueForKey(this, "noAdsText").equalsIgnoreCase("null"))) {
            tvNoAds.setVisibility(View.GONE);
        } else {
            tvNoAds.setVisibility(View.VISIBLE);
            tvNoAds.setText(AppSharedPreferences.getInstance().getValueForKey(this, "noAdsText"));
            tvNoAds.setOnClickListener(view -> {
                startActivity(new Intent(this, RechargeActivity.class));
                FirebaseAnalytics mFirebaseAnalytics1 = FirebaseAnalytics.getInstance(this);
                mFirebaseAnalytics1.logEvent("No_Ads_Contact_Click", null);
                Branch.getInstance().userCompletedAction("No_Ads_Contact_Click");
            });
        }

    }

    /**
     * Called from onResume only while isAdLoaded is false, so an ad that has already loaded is not
     * requested again on later resumes.
     */
    private void initAd() {
        if (CalloApp.isTestAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        loadAd();
    }

    /**
     * The listener makes the ad area visible on the first successful load and sets isAdLoaded,
     * which stops further initAd calls from onResume.
     */
    private void loadAd() {
        logManager.logsForDebugging(LOG_TAG, "check-load AD");
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (findViewById(R.id.ad_layout).getVisibility() == View.GONE) {
                    findViewById(R.id.ad_layout).setVisibility(View.VISIBLE);

                }
                isAdLoaded = true;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
            }
        });
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both popup buttons show the same menu anchored to clearLogsBtn: "clear" deletes
            // every call log row and rebuilds the history view, and "refresh" rereads contacts,
            // subject to the contacts permission.
            case R.id.clear_log_button:
                PopupMenu popup = new PopupMenu(this, clearLogsBtn);
                popup.getMenuInflater().inflate(R.menu.clearlogs_popup_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(menuItem -> {
                    int id = menuItem.getItemId();

                    if (id == R.id.clearItem) {
                        DatabaseCommands databaseCommands = new DatabaseCommands(this);
                        databaseCommands.clearAllCallLogs();
                        setHistoryList();

                    } else if (id == R.id.refreshItem) {
                        loadContactsList();
                    }

                    return true;
                });

                popup.show();
                break;
            case R.id.clear_log:
                popup = new PopupMenu(this, clearLogsBtn);
                popup.getMenuInflater().inflate(R.menu.clearlogs_popup_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(menuItem -> {
                    int id = menuItem.getItemId();

                    if (id == R.id.clearItem) {
                        DatabaseCommands databaseCommands = new DatabaseCommands(this);
                        databaseCommands.clearAllCallLogs();
                        setHistoryList();

                    } else if (id == R.id.refreshItem) {
                        loadContactsList();
                    }

                    return true;
                });

                popup.show();
                break;
            // Switching to contacts shows its layout and underline, then rebuilds the contacts UI
            // from the manager's cache.
            case R.id.contactsBtn:
                contactsLayout.setVisibility(View.VISIBLE);
                recentCallsLayout.setVisibility(View.GONE);
                findViewById(R.id.recentBottomLine).setVisibility(View.GONE);
                findViewById(R.id.contactsBottomLine).setVisibility(View.VISIBLE);
                isContactsVisible = true;
                FirebaseAnalytics mFirebaseAnalytics;
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                mFirebaseAnalytics.logEvent("Contacts_Tab_Clicked", null);
                Branch.getInstance().userCompletedAction("Contacts_Tab_Clicked");

                loadContactsUI();
                break;
            case R.id.main_back_button:
            case R.id.recent_back_button:
                this.finish();
                break;
            case R.id.main_back_layout:
            case R.id.recent_back_layout:
                this.finish();
                break;
            // Switching to recents hides the contacts layout and reloads the history from the
            // database.
            case R.id.recentBtn:
                recentCallsLayout.setVisibility(View.VISIBLE);
                contactsLayout.setVisibility(View.GONE);
                findViewById(R.id.recentBottomLine).setVisibility(View.VISIBLE);
                findViewById(R.id.contactsBottomLine).setVisibility(View.GONE);
                isContactsVisible = false;

                // Clearing the text fires afterTextChanged, which runs applyQuery(""), so the
                // contacts list is unfiltered when the user comes back to that tab.
                if (searchField != null && searchField.getText() != null) {
                    searchField.getText().clear();
                    CallOBaseUtils.hideSoftKeyboard(ContactsTabActivity.this);
                }

                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                mFirebaseAnalytics.logEvent("Recents_Tab_Clicked", null);
                Branch.getInstance().userCompletedAction("Recents_Tab_Clicked");

                loadRecentCallsUI();
                break;

        }
    }

    /**
     * Highlights the recents tab, wires the recents back controls to onClick and sets a vertical
     * layout manager before setHistoryList binds data.
     */
    private void loadRecentCallsUI() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("Recent_List_Opened", null);
        Branch.getInstance().userCompletedAction("Recent_List_Opened");

        recycler_history_list.setHasFixedSize(true);
        findViewById(R.id.recent_back_layout).setOnClickListener(this);
        findViewById(R.id.recent_back_button).setOnClickListener(this);
        contactsButton.setTextColor(getResources().getColor(R.color.tab_color_text));
        recentButton.setTextColor(getResources().getColor(R.color.tab_highlighted_color_text));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_history_list.setLayoutManager(layoutManager);
        setHistoryList();


    }

    /**
     * Rereads the history from the database on every call and builds a new adapter. The adapter
     * and swipe handling are attached only when rows exist; for null or empty history the list is
     * hidden and the empty-history text is shown.
     */
    private void setHistoryList() {
        calloCallHistoryDatas = new DatabaseCommands(this).getCallsHistory();
        calloCallHistoryRecyclerAdapter = new CallHistoryRecyclerAdapter(this, calloCallHistoryDatas);
        if (calloCallHistoryDatas != null && calloCallHistoryDatas.size() > 0) {
            findViewById(R.id.text_empty_history).setVisibility(View.GONE);
            recycler_history_list.setVisibility(View.VISIBLE);
            recycler_history_list.setAdapter(calloCallHistoryRecyclerAdapter);
            initSwipe();
        } else {
            if (recycler_history_list != null) {
                recycler_history_list.setVisibility(View.GONE);
            }

            findViewById(R.id.text_empty_history).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the stored call message in a custom alert whenever its user action is non-null, and
     * only while the activity is not finishing; a null message or a null action shows nothing.
     */
    private void showIncentAppAlert() {
        if (CalloApp.getCallMessage() != null) {
            Message callMessageData = CalloApp.getCallMessage();
            if (callMessageData.getUserAction() != null) {
                if (callMessageData.getUserAction().equals("No Action")) {
                    CalloApp.setCallMessage(callMessageData);
                    if (!isFinishing()) {
                        new CallOBaseUtils().showCustomAlert(this, callMessageData.getUserMessage(), callMessageData.getUserAction());
                    }
                } else {
                    if (!isFinishing()) {
                        new CallOBaseUtils().showCustomAlert(this, callMessageData.getUserMessage(), callMessageData.getUserAction());
                    }
                }
            }
        }
    }

    private void initSwipe() {

        // Zero drag flags and a LEFT swipe flag: rows cannot be reordered and can only be swiped
        // left.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The position indexes calloCallHistoryDatas, which is the list this adapter was
                // built from.
                final int position = viewHolder.getBindingAdapterPosition();

                if (direction == ItemTouchHelper.LEFT) {
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, calloCallHistoryDatas.get(position).getCallLogId());
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, calloCallHistoryDatas.get(position).getMsisdn());
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "SWIPE");

                    // Deletes the swiped row from the database, then setHistoryList reloads from
                    // the database, replacing both the list and the adapter and attaching a fresh
                    // swipe helper if rows remain.
                    DatabaseCommands databaseCommands1 = new DatabaseCommands(ContactsTabActivity.this);
                    databaseCommands1.clearCallLog(calloCallHistoryDatas.get(position));
                    setHistoryList();
                    calloCallHistoryRecyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                Bitmap icon;
                // While the row is being swiped, a red rectangle is drawn from the right edge back
                // to right + dX (dX is negative for a left swipe), with a delete icon inside. For
                // a 90 px tall row, width is 30, so the icon fills the 30 by 30 box from right -
                // 60 to right - 30 and from top + 30 to bottom - 30.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    View itemView = viewHolder.itemView;
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    float width = height / 3;

                    paint.setColor(Color.parseColor("#D32F2F"));
                    RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                    c.drawRect(background, paint);
                    icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete_white);
                    RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width, (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                    c.drawBitmap(icon, null, icon_dest, paint);
                }
                // Called after the background is drawn so the default translated row is painted
                // over it.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        // Removes the previous helper's swipe handling from the RecyclerView before the new one is
        // attached.
        if (historyTouchHelper != null) {
            historyTouchHelper.attachToRecyclerView(null);
        }
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recycler_history_list);
        historyTouchHelper = itemTouchHelper;

    }

    /**
     * Works only when online. For each stored emoticon whose status is "1", it checks for an
     * already-saved sound file and downloads the sound, with an empty callback, when the file is
     * missing or has zero length. Every emoticon's non-empty image URL is prefetched into
     * Picasso's cache with fetch(), whatever its status.
     */
    public void getEmoticons() {
        if (CallOBaseUtils.isInternetOn()) {
            CallOFileManager calloFileManager = new CallOFileManager();
            CalloEmoticonData selectedEmoticon;
            String emoSoundUrl, emoImageUrl;
            ArrayList<CalloEmoticonData> emoticonList = databaseCommands.getEmoticonData();
            if ((emoticonList != null) && (emoticonList.size() > 0)) {
                for (CalloEmoticonData calloEmoticonData : emoticonList) {
                    selectedEmoticon = calloEmoticonData;
                    if (selectedEmoticon.getEmoticon_status().contentEquals("1")) {
                        emoSoundUrl = selectedEmoticon.getEmoticon_sound_url();
                        // The file name keeps its leading slash: ".../sounds/clap.mp3" gives
                        // "/clap.mp3". The sound URL must contain a slash, because lastIndexOf
                        // returns -1 otherwise and substring(-1) throws.
                        String emoName = emoSoundUrl.substring(emoSoundUrl.lastIndexOf("/"));
                        File file;
                        // On Android 11 and later the lookup uses a "Ringtones" folder under the
                        // app-specific external files directory; earlier versions pass the
                        // relative location ".MagicCall/Sounds".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            String fileLoc = getExternalFilesDir(null) + "/Ringtones";
                            file = calloFileManager.isFileExistHigherOS(ContactsTabActivity.this, emoName, fileLoc);
                        } else {
                            String fileLoc = ".MagicCall/Sounds";
                            file = calloFileManager.isFileExist(ContactsTabActivity.this, emoName, fileLoc);
                        }
                        if ((file == null) || (file.length() <= 0)) {
                            CalloDownloadManager calloDownloadManager = new CalloDownloadManager();
                            calloDownloadManager.downloadAndSaveEmoticons(emoSoundUrl, emoName, "sound", (State, fileName, filePath) -> {
                            });
                        }
                    }
                    emoImageUrl = selectedEmoticon.getEmoticon_image_url();
                    if ((emoImageUrl != null) && (!emoImageUrl.contentEquals(""))) {
                        Picasso.get().load(emoImageUrl).placeholder(R.drawable.image_default_profile).fetch();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the default back handling, as a global flag that other screens can read.
        CalloApp.isClearSelection = true;
        logManager.logsForDebugging(LOG_TAG, "-----" + CalloApp.isClearSelection);
    }

    /**
     * Removes whitespace, then every character other than '+' and digits: "+91 (98) 765-43210"
     * becomes "+919876543210". The first replaceAll runs before the null check, so callers must
     * ensure bpartyNumber is non-null, as checkAndInitiateCall does.
     */
    public String formattedNumber() {
        bpartyNumber = bpartyNumber.replaceAll("\\s+", "");
        if ((bpartyNumber != null) && (!bpartyNumber.trim().isEmpty())) {
            Pattern p = Pattern.compile("[^+0-9]");
            Matcher m = p.matcher(bpartyNumber);
            while (m.find()) {
                bpartyNumber = bpartyNumber.replaceAll("[^+0-9]", "");
            }
        }
        return bpartyNumber;
    }

    /**
     * Needs an internet connection. The cleaned number must have 6 to 15 characters:
     * "+919876543210" (13) starts CallingActivity, while "12345" (5) shows the number-check alert.
     * The name falls back to the number only when bpartyName is null.
     */
    public void checkAndInitiateCall() {
        if (CallOBaseUtils.isInternetOn()) {
            if (bpartyNumber != null) {
                bpartyNumber = formattedNumber();
                logManager.logsForDebugging(LOG_TAG, bpartyNumber);
                if ((bpartyNumber.length() > 5) && (bpartyNumber.length() <= 15)) {
                    String formattedNumber = new CallOBaseUtils().getFormattedNumberForCall(bpartyNumber);
                    Intent calloCallingIntent = new Intent(ContactsTabActivity.this, CallingActivity.class);
                    if (bpartyName != null) {
                        calloCallingIntent.putExtra("name", bpartyName);
                    } else {
                        calloCallingIntent.putExtra("name", bpartyNumber);
                    }

                    // "number" carries the form produced by getFormattedNumberForCall for dialing,
                    // and "displaynumber" carries the cleaned digits for display.
                    calloCallingIntent.putExtra("number", formattedNumber);
                    calloCallingIntent.putExtra("displaynumber", bpartyNumber);
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    mFirebaseAnalytics.logEvent("Contact_Book_Call", null);
                    calloCallingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(calloCallingIntent);
                    // Finishes so the calling screen replaces this one.
                    ContactsTabActivity.this.finish();
                } else {
                    if (!isFinishing()) {
                        // mCalloBaseUtils is created in loadContactsUI, which uiInitialize runs
                        // during onCreate, so it is set before any call can reach this point.
                        mCalloBaseUtils.showCustomAlertDialog(getString(R.string.number_check), ContactsTabActivity.this);
                    }
                }
            }
        } else {
            if (!isFinishing()) {
                Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open custom alert when the screen leaves the foreground.
        new CallOBaseUtils().dismissCustomAlert();
    }

    /**
     * The search field stays hidden until there are contacts to show; this reveals it and binds a
     * new adapter over contactList.
     */
    private void showContacts() {
        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "show contacts");
        searchField.setVisibility(View.VISIBLE);
        adapter = new ExpandableContactAdapter(this, contactList);
        listView.setAdapter(adapter);
    }

    private void dismissProgressDialog() {
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Starts the background loader only when the contacts permission is verified; otherwise it
     * dismisses the progress dialog that loadContactsUI may have opened, so the screen does not
     * stay blocked.
     */
    private void loadContactsList() {
        if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_READ_CONTACT)) {
            new ListViewContactsLoader().execute();
        } else {
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Matches the query as a case-insensitive substring of the contact name using the default
     * locale, so "an" matches both "Dana" and "ANNA". An empty query restores every contact. For a
     * non-empty query, contacts with a null or empty name are left out. A new adapter is bound
     * after every call.
     */
    private void applyQuery(String query) {
        CalloContactModel contactListRow;
        String contactname;
        query = query.toLowerCase(Locale.getDefault());
        contactList.clear();
        if (query.length() == 0) {
            contactList.addAll(allcontacts);
        } else {
            for (int i = 0; i < allcontacts.size(); i++) {
                contactListRow = allcontacts.get(i);
                if (contactListRow != null) {
                    if ((contactListRow.getName() != null) && (!contactListRow.getName().isEmpty())) {
                        contactname = contactListRow.getName();
                        contactname = contactname.toLowerCase(Locale.getDefault());
                        logManager.logsForDebugging(LOG_TAG, "applyQuery():::" + "text entered-" + query + "relevant contact-" + contactname);
                        if (contactname.contains(query)) {
                            contactList.add(contactListRow);
                        }
                    }
                }
            }
        }
        adapter = new ExpandableContactAdapter(this, contactList);
        listView.setAdapter(adapter);
    }

    public void addContactIntent() {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);
        startActivity(intent);
    }

    /**
     * Finishes this screen so the dialer replaces it.
     */
    private void openDialerIntent() {
        Intent intent = new Intent(this, DialerActivity.class);
        startActivity(intent);
        finish();

    }

    // Rejects input that is a single quote (or empty)
    final InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        // Any source that is a substring of "'" is replaced by nothing, so a typed quote or an
        // empty source is dropped; a pasted "a'b" is not a substring of "'" and passes through
        // unchanged.
        if ((source != null) && "'".contains(("" + source))) {
            return "";
        }
        return null;
    };

    /**
     * Colours the tabs, wires the list, floating buttons, search field and click handlers, then
     * fills both contact lists from the manager's cache. When that cache is empty, it shows a
     * progress dialog and loads contacts in the background.
     */
    private void loadContactsUI() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("Contact_Page", null);
        contactsButton.setTextColor(getResources().getColor(R.color.tab_highlighted_color_text));
        recentButton.setTextColor(getResources().getColor(R.color.tab_color_text));
        mCalloBaseUtils = new CallOBaseUtils();
        listView = findViewById(R.id.contacts_list);
        // Returning false lets the list still handle the touch, so scrolling and clicks keep
        // working while the keyboard is hidden.
        listView.setOnTouchListener((v, event) -> {
            CallOBaseUtils.hideSoftKeyboard(ContactsTabActivity.this);
            return false;
        });
        listView.setTextFilterEnabled(true);
        FloatingActionButton addContactButton = findViewById(R.id.addContactButton);
        FloatingActionButton keypad = findViewById(R.id.keypad);
        addContactButton.setSize(FloatingActionButton.SIZE_NORMAL);
        addContactButton.setColorNormalResId(R.color.coloraddfab);
        addContactButton.setColorPressedResId(R.color.coloraddfab);
        addContactButton.setIcon(R.drawable.ic_add);
        addContactButton.setStrokeVisible(false);
        keypad.setSize(FloatingActionButton.SIZE_NORMAL);
        keypad.setColorNormalResId(R.color.coloraddfab);
        keypad.setColorPressedResId(R.color.coloraddfab);
        keypad.setIcon(R.drawable.ic_keypad);
        keypad.setStrokeVisible(false);

        findViewById(R.id.clearSearchField).setOnClickListener(v -> {
            searchField.getText().clear();
            // Restores the full list explicitly.
            applyQuery("");
            CallOBaseUtils.hideSoftKeyboard(ContactsTabActivity.this);

        });
        // Hidden here and shown by showContacts, so the field appears only once contacts are
        // bound.
        searchField = findViewById(R.id.searchField);
        searchField.setVisibility(View.GONE);
        searchField.setFilters(new InputFilter[]{filter});
        searchField.setFocusable(true);
        searchField.setEnabled(true);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds at least one character.
                if ((s != null) && (s.length() >= 1)) {
                    findViewById(R.id.clearSearchField).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.clearSearchField).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text restores the full list.
                if ((searchField != null) && (searchField.getText() != null)) {
                    applyQuery(searchField.getText().toString());
                }
            }
        });
        backLayout.setOnClickListener(v -> finish());
        backButton.setOnClickListener(v -> finish());
        addContactButton.setOnClickListener(v -> addContactIntent());
        keypad.setOnClickListener(v -> openDialerIntent());
        // Returning false lets ExpandableListView expand the group, and returning true consumes
        // the click. A contact with several numbers expands, one with none does nothing, and one
        // with a single number acts on that number directly.
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "Group clicked ");
            if ((contactList != null) && (contactList.size() > groupPosition)) {
                CalloContactModel contact = contactList.get(groupPosition);
                if (contact != null) {
                    List<MultipleContactInfo> multipleContactInfoList = contact.getList();
                    if ((multipleContactInfoList != null) && (multipleContactInfoList.size() > 1)) {
                        // Let the group expand to show its numbers
                        return false;
                    } else {
                        if (multipleContactInfoList == null || multipleContactInfoList.size() == 0) {
                            return true;
                        }
                        MultipleContactInfo multipleContactInfo = multipleContactInfoList.get(0);

                        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "Group clicked 1-" + multipleContactInfo.getNumber());

                        if (multipleContactInfo != null) {
                            bpartyNumber = multipleContactInfo.getNumber();
                            bpartyName = contact.getName();

                            CallOBaseUtils calloBaseUtils = new CallOBaseUtils();
                            String networkClass = calloBaseUtils.getNetworkClass(this);

                            // Poor-network cases are only logged to analytics; the selection or
                            // call continues regardless of network class.
                            if (((networkClass.equalsIgnoreCase("2G")) || (networkClass.equalsIgnoreCase("poor_wifi"))) && (!isFinishing())) {
                                if (networkClass.equalsIgnoreCase("2G")) {
                                    FirebaseAnalytics mFirebaseAnalytics1 = FirebaseAnalytics.getInstance(this);
                                    mFirebaseAnalytics1.logEvent("Found_2G_low_internet", null);
                                }else if (networkClass.equalsIgnoreCase("poor_wifi")) {
                                    FirebaseAnalytics mFirebaseAnalytics1 = FirebaseAnalytics.getInstance(this);
                                    mFirebaseAnalytics1.logEvent("Found_poor_wifi", null);
                                }
                            }



                            FirebaseAnalytics mFirebaseAnalytics1 = FirebaseAnalytics.getInstance(this);
                            mFirebaseAnalytics1.logEvent("Call_via_Contact_list",null);
                            Branch.getInstance().userCompletedAction("Call_via_Contact_list");

                            // In schedule mode the choice is written to the ScheduleActivity
                            // instance and also returned in the result intent before finishing.
                            if (isFromSchedule) {
                                ScheduleActivity.Companion.getScheduleActivity().setSelectedContactName(bpartyName);
                                ScheduleActivity.Companion.getScheduleActivity().setSelectedContactNum(bpartyNumber);
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("CONTACT_NAME_SELECTED",bpartyName);
                                resultIntent.putExtra("CONTACT_NUMBER_SELECTED",bpartyNumber);
                                setResult(Activity.RESULT_OK,resultIntent);
                                finish();
                            } else {
                                // Starts the permission flow, which places the call once all three
                                // permissions are held.
                                checkandrequestPermissions(bpartyNumber, bpartyName);
                            }
                        }
                    }
                }
            }
            return true;
        });
        // Uses the child position to pick one of the contact's numbers, with the same
        // schedule-or-call branching as a single-number group click; returning false leaves
        // default child-click handling in place.
        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            if ((contactList != null) && (contactList.size() > groupPosition)) {
                CalloContactModel contact = contactList.get(groupPosition);
                if (contact != null) {
                    List<MultipleContactInfo> multipleContactInfoList = contact.getList();
                    if ((multipleContactInfoList != null) && (multipleContactInfoList.size() > childPosition)) {
                        MultipleContactInfo multipleContactInfo = multipleContactInfoList.get(childPosition);
                        if (multipleContactInfo != null) {
                            bpartyNumber = multipleContactInfo.getNumber();
                            bpartyName = contact.getName();

                            FirebaseAnalytics mFirebaseAnalytics1 = FirebaseAnalytics.getInstance(this);
                            mFirebaseAnalytics1.logEvent("Call_via_Contact_list",null);
                            Branch.getInstance().userCompletedAction("Call_via_Contact_list");

                            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "Group clicked 2-" + multipleContactInfo.getNumber());
                            if (isFromSchedule) {
                                ScheduleActivity.Companion.getScheduleActivity().setSelectedContactName(bpartyName);
                                ScheduleActivity.Companion.getScheduleActivity().setSelectedContactNum(bpartyNumber);
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("CONTACT_NAME_SELECTED",bpartyName);
                                resultIntent.putExtra("CONTACT_NUMBER_SELECTED",bpartyNumber);
                                setResult(Activity.RESULT_OK,resultIntent);
                                finish();
                            } else
                                checkandrequestPermissions(bpartyNumber, bpartyName);

                        }
                    }
                }
            }
            return false;
        });


        // Both lists are refilled from the manager's cache so the filter source and the shown list
        // start out equal.
        contactList.clear();
        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "contct size::" + MagiccallContactManager.getInstance().getAllContact().size());
        contactList.addAll(MagiccallContactManager.getInstance().getAllContact());
        allcontacts.clear();
        allcontacts.addAll(MagiccallContactManager.getInstance().getAllContact());
        if (contactList.size() > 0) {
            showContacts();
        } else {
            logManager.logsForDebugging(LOG_TAG, "ListViewContactsLoader::showProgressDialog");
            // The loader shows the dialog again in onPreExecute; showProgressDialog dismisses any
            // existing dialog first, so only one stays on screen.
            showProgressDialog();
            loadContactsList();
        }
    }

    /**
     * Dismisses any previous dialog before creating a new one so repeated calls do not leave one
     * orphaned. It cannot be cancelled, so only the loader or permission paths close it.
     */
    private void showProgressDialog() {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this, R.style.CustomDialogStyle);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Reads contacts on a worker thread. onPostExecute runs on the UI thread, does not use the
     * returned list and refills both lists from the manager's getAllContact().
     */
    private class ListViewContactsLoader extends AsyncTask<Void, Void, ArrayList<CalloContactModel>> {
        @Override
        protected ArrayList<CalloContactModel> doInBackground(Void... params) {
            return MagiccallContactManager.getInstance().readContacts(ContactsTabActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            logManager.logsForDebugging(LOG_TAG, "ListViewContactsLoader::showProgressDialog");
            showProgressDialog();
        }

        @Override
        protected void onPostExecute(ArrayList<CalloContactModel> result) {
            super.onPostExecute(result);
            // Clears the not-touchable window flag so the screen accepts touches after loading.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (contactList != null) {
                contactList.clear();
                contactList.addAll(MagiccallContactManager.getInstance().getAllContact());
            }
            if (allcontacts != null) {
                allcontacts.clear();
                allcontacts.addAll(MagiccallContactManager.getInstance().getAllContact());
            }
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "After refresh contacts size" + contactList.size());
            // Marks the refresh as done, so onResume does not reload contacts again until the flag
            // is set to true.
            AppSharedPreferences.getInstance().setIsContactRefreshRequired(ContactsTabActivity.this, false);
            // With no contacts the progress dialog is dismissed and the list is not rebuilt.
            if (contactList.size() > 0) {
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showContacts();
            } else {
                DebugLogManager.getInstance().logsForDebugging(LOG_TAG, " contacts size" + contactList.size());
                dismissProgressDialog();
            }
            CallOBaseUtils.hideSoftKeyboard(ContactsTabActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        logManager.logsForDebugging(LOG_TAG, "contacts screen on resume");
        // The banner is requested only when the "showBannerAd" preference is on and no ad has
        // loaded yet; when the preference is off, the ad area is hidden.
        if (AppSharedPreferences.getInstance().getBoolValueForKey(MyAppContext.getInstance(), "showBannerAd")) {
            if (!isAdLoaded) {
                initAd();
            }
        } else {
            findViewById(R.id.ad_layout).setVisibility(View.GONE);
        }

        getEmoticons();
        if (!(isFinishing())) {
            // The flag is reset before the alert is shown, so the call-message alert appears once
            // for each time the flag is set.
            if (CalloApp.isCreditDialogClosed) {
                CalloApp.isCreditDialogClosed = false;
                showIncentAppAlert();
            }
        }

        // The contacts tab reloads only when a refresh is flagged; the recents tab rereads the
        // history on every resume so new calls appear.
        if (isContactsVisible) {
            AppSharedPreferences appSharedPreferences = AppSharedPreferences.getInstance();
            if (appSharedPreferences.getIsContactRefreshRequired(this)) {
                checkContactsRefresh();
            }
        } else {
            setHistoryList();
        }
        // If the first attempt reports that no Linphone core exists, the same call is made once
        // more.
        if (!LinphoneApplication.Companion.ensureCoreExists(this, false, null, false)) {
            LinphoneApplication.Companion.ensureCoreExists(this, false, null, false);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        new ListViewContactsLoader().cancel(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Set so that the next resume checking this flag shows the call-message alert.
        CalloApp.isCreditDialogClosed = true;
        // Dismissed so the dialog's window is not left attached to a destroyed activity.
        dismissProgressDialog();
        new ListViewContactsLoader().cancel(true);
    }

    /**
     * Rechecks the refresh flag and the contacts permission before loading; loadContactsList
     * verifies the permission again itself.
     */
    private void checkContactsRefresh() {
        AppSharedPreferences appSharedPreferences = AppSharedPreferences.getInstance();
        logManager.logsForDebugging(LOG_TAG, "onResume : contact refresh required : " + appSharedPreferences.getIsContactRefreshRequired(this));
        if (appSharedPreferences.getIsContactRefreshRequired(this)) {
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "Before refresh contacts size" + contactList.size());
            if (RuntimePermissionsHelper.getInstance().verifySingleRuntimePermission(this, RuntimePermissionsHelper.MY_PERMISSIONS_REQUEST_FOR_READ_CONTACT)) {
                loadContactsList();
            }
        }
    }


    /**
     * Stores the chosen contact for checkAndInitiateCall, then asks for permissionsList, which a
     * previous callback may have narrowed or emptied.
     */
    public void checkandrequestPermissions(String number, String name) {
        bpartyNumber = number;
        bpartyName= name;

        askForPermissions(permissionsList);

    }

    /**
     * Shows an indefinite snackbar whose action opens this app's details page in system settings,
     * where permissions the system no longer prompts for can be turned on.
     */
    private void openSnackbar() {
        snackBar = Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.enable_settings), Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(getResources().getColor(R.color.colorWhite))
                .setAction(getResources().getString(R.string.enable), view -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivityForResult(intent, CODE_SETTINGS_PERMISSION);
                });

        snackBar.show();
    }

    /**
     * Registered in a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. Permissions that can still show a rationale are asked again at once.
     * Otherwise the call proceeds only if all three are granted, and the snackbar opens if any is
     * missing. Example: microphone denied once has a rationale and is asked again; if it is then
     * denied with no rationale, it is counted and the snackbar opens.
     */
    ActivityResultLauncher<String[]> permissionsLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), (result) -> {
                    permissionsList = new ArrayList<>();
                    permissionsCount = 0;
                    for(String permission : result.keySet()){
                        // Each result is checked by its own permission name.
                        if(shouldShowRequestPermissionRationale(permission)){
                            permissionsList.add(permission);
                        }else if(!hasPermission(this,permission)){
                            permissionsCount++;
                        }
                    }
                    if(permissionsList.size()>0) {
                        //Some permissions are denied and can be asked again.
                        askForPermissions(permissionsList);
                    } else if(permissionsCount > 0) {
                        if (hasCallPhoneStatePermission() && hasMicPermission() && hasContactsPermission()) {
                            checkAndInitiateCall();
                        } else {
                            openSnackbar();
                        }
                    }
                    else{
                        //User Allowed all permissions
                        if (hasCallPhoneStatePermission() && hasMicPermission() && hasContactsPermission()) {
                            checkAndInitiateCall();
                        } else {
                            openSnackbar();
                        }
                    }
            });

    /**
     * Checks a single permission by name against PERMISSION_GRANTED.
     */
    private boolean hasPermission(Context context, String permissionStr) {
        return ContextCompat.checkSelfPermission(context, permissionStr) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Each of these checks logs its result before returning it.
     */
    private boolean hasContactsPermission() {
        boolean canReadContacts = (ContextCompat.checkSelfPermission(this, READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
        logManager.logsForDebugging(LOG_TAG, "canReadContacts::"+canReadContacts);
        return canReadContacts;
    }

    private boolean hasCallPhoneStatePermission() {
        boolean callPhone = (ContextCompat.checkSelfPermission(this, CALL_PHONE) == PackageManager.PERMISSION_GRANTED);
        logManager.logsForDebugging(LOG_TAG, "CALL_PHONE::"+callPhone);
        return callPhone;
    }

    private boolean hasMicPermission() {
        boolean canRecordAudio = (ContextCompat.checkSelfPermission(this, RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
        logManager.logsForDebugging(LOG_TAG, "hasMicPermission canRecordAudio::"+canRecordAudio);
        return canRecordAudio;
    }

    /**
     * Copies the list into an array for the launcher. An empty list skips the system dialog and
     * checks the three permissions directly, starting the call or opening the snackbar.
     */
    private void askForPermissions(ArrayList<String> permissions) {
        int size = permissions.size();
        String[] permissionsArray = new String[size];
        for (int i = 0; i < size; i++)
            permissionsArray[i] = permissions.get(i);
        if (size > 0) {
            permissionsLauncher.launch(permissionsArray);
        } else {
            if (hasCallPhoneStatePermission() && hasMicPermission() && hasContactsPermission()) {
                checkAndInitiateCall();
            } else {
                openSnackbar();
            }
        }
    }

}
