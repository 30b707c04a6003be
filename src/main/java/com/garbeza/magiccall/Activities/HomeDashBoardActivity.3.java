package com.garbeza.magiccall.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.garbeza.linphoneupdated.core.CoreCallStateChangeListener;
import com.garbeza.magiccall.Adapter.ViewPagerAdapter;
import com.garbeza.magiccall.Fragments.DashBoardBackgroundFragment;
import com.garbeza.magiccall.Fragments.DashBoardVoiceFragment;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinish;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinishListener;
import com.garbeza.magiccall.Model.CalloTrendingData;
import com.garbeza.magiccall.Model.Message;
import com.garbeza.magiccall.Observer.DashboardCallback;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.Utils.OkHttpUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.branch.referral.Branch;
import me.grantland.widget.AutofitTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Dashboard screen with the voice and background tabs, the side drawer and the bottom caller view.
 * It is the click listener for many of its views and also receives call-recording-finished,
 * dashboard and call-state callbacks.
 */
public class HomeDashBoardActivity extends AppCompatActivity implements View.OnClickListener, CalloCallRecordingFinishListener, DashboardCallback, CoreCallStateChangeListener {
    /**
     * Bottom caller view height in pixels, set by setDisplayMetrics() and applied in
     * uiInitialize().
     */
    private int height;
    private CalloDemoPopUpDialog recordingPopUp;
    private DebugLogManager logManager;
    private GifImageView uiGif_echoTest;
    private ImageView uiImg_testCall;
    private ImageView selectedIcon;
    private AutofitTextView selectedIconText;
    private RelativeLayout uiRl_bottomView;
     private TextView uiTv_callerTest, uiTv_callerCall;
    private ProgressBar pBottomProgressbar;
    private ProgressDialog dialog;
    private LinearLayout voiceRecordingContainer;
    private LinearLayout topSpacing1;
    private LinearLayout topSpacing2;
    private TabLayout uiTl_tab;
    private ViewPager uiVp_viewPager;
    private TextView uiTv_privacypolicy, ui_tvcontactus;
    private TextView uiTv_termcondition;
    private AutofitTextView navHeader_userNo;
    boolean isRecordingPopUp;
    private TextView versionTextView;
    private CoordinatorLayout mCoordinatorLayout;
    private DrawerLayout mDrawerLayout;

    private NavigationView uiNv_navigation;
    private ListView mNavList;
    private RelativeLayout ui_testSoundLayout;
    private RelativeLayout ui_callLayout;

    private ImageView uiImg_call;
    private ImageView uiImg_recVideobutton;

    private ImageView rec_badge;
    private ViewFlipper mViewFlipper;
    //voicemail
    private ImageView voiceMessage;
    //tts
    private ImageView textToSpeech;


    /**
     * Position of the last selected tab: 0 is voices and 1 is backgrounds, matching the order in
     * setupViewPager().
     */
    private int selectedTab;
    private ImageView uiImg_callerFadedImg, uiImg_bottomViewClose;
    public MagicCallCustomDialog.myOnClickListener myListener;

    private void goToCreateAvatar() {
         Intent intent = new Intent(this, CreateAvatarActivity.class);
        startActivity(intent);
    }

    /**
     * Returns true only when a pending message with a user action was shown. It returns false when
     * there is no message, no action, or the activity is finishing.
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
                    // The comparison ignores case. "deactivate" opens the device-removal dialog,
                    // and any other action goes to a generic alert that receives the action
                    // string.
                    if (userActionMessage.getUserAction().equalsIgnoreCase("deactivate")) {
                        CalloApp.showRemoveDeviceDialog(MyAppContext.getInstance().getResources().getString(R.string.device_remove), this);
                    } else {

                        if (!isFinishing()) {

                            CallOBaseUtils CallOBaseUtils = new CallOBaseUtils();
                            CallOBaseUtils.showCustomAlert(this, userActionMessage.getUserMessage(), userActionMessage.getUserAction());
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public void goToSubscription() {
        // The drawer is closed and pending HTTP requests are cancelled before leaving, whether or
        // not navigation happens.
        closeDrawer();
             if (OkHttpUtils.getHttpClientInstance() != null) {
             OkHttpUtils.cancelAllRequests();//Cancel pending requests;
        } else {
            logManager.logsForDebugging("DashBoardActivity::", "getHttpClientInstance returns null");
        }
        // The recharge screen opens only with connectivity. Otherwise a short toast is shown and
        // the user stays here.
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

    public boolean checkandShowTrendingPopUp() {
        CalloTrendingData trending = CalloTrendingData.getInstance();

        // Shows the popup only when all three hold: a newer pending version, no trending popup
        // already showing, and at least one trending item.
        if (trending.getPending_version() > trending.getCurrent_version() && !trending.isTrendingItemVisible() && trending.getTrendingItemCount()>0) {
            CalloDemoPopUpDialog  dialogTrending= new CalloDemoPopUpDialog (this);
            // The flag is set before show(), so a repeat call while the dialog is up returns false
            // instead of stacking a second dialog.
            trending.setTrendingItemVisible(true);
            dialogTrending.setCancelable(false);
            dialogTrending.show();
            return true;
        }
        return false;

    }
    private void showLastCallRecordingAlert() {
        logManager.logsForDebugging("DashBoardActivity::", "showLastCallRecordingAlert test 0"+CalloCallRecordingFinish.getInstance().getRecordingModel());
        if ( CalloCallRecordingFinish.getInstance().getRecordingModel() != null) {
            if (!CalloCallRecordingFinish.getInstance().getRecordingModel().isEmpty()) {
                logManager.logsForDebugging("DashBoardActivity::", "showLastCallRecordingAlert test 1"+CalloCallRecordingFinish.getInstance().getRecordingModel().get(0));
                // Recording popup is not cancelable, and the badge stays visible after it is
                // shown.
                isRecordingPopUp = true;
                recordingPopUp = new CalloDemoPopUpDialog(this, CalloCallRecordingFinish.getInstance().getRecordingModel());
                recordingPopUp.setCancelable(false);
                recordingPopUp.show();
                rec_badge.setVisibility(View.VISIBLE);

                // Clearing the model after showing means each finished recording triggers the
                // popup once. A later call finds null and does nothing.
                CalloCallRecordingFinish.getInstance().setRecordingModel(null);
            }
        }

    }
    /**
     * Returns true only when gift minutes and a non-empty gift message both exist. With a message
     * but no minutes, a plain dismiss alert is shown and false is still returned.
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
     * When an existing instance is reused, the new intent arrives here. getIntent() still returns
     * the old one, so the new intent is passed on directly.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
         logManager.logsForDebugging("DashBoardActivity::", "onNewIntent : " );
        checkNotificationIntent(intent,"onNewIntent");
    }
    private void showFreeminsAlert(String mins) {
        // Analytics events are logged on every call, even when the dialog below is skipped.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("Free_Minutes_Popup_Opens", null);

        Branch branch = Branch.getInstance();
        branch.userCompletedAction("Free_Minutes_Popup_Opens");
        myListener = new MagicCallCustomDialog.myOnClickListener() {
            @Override
            public void messageCallFunction() {
                // After the free-minutes dialog callback fires, the trending popup check runs
                // next.
                checkandShowTrendingPopUp();
            }

        };

        MagicCallCustomDialog magicCallDialog = new MagicCallCustomDialog(this, myListener, mins);
        // The shared CalloApp flag limits the dialog to one showing while the flag stays set. The
        // dialog object is built either way.
        if (!CalloApp.isFreeCreditsDialogShown) {
            magicCallDialog.show();
            CalloApp.isFreeCreditsDialogShown = true;
        }
    }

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
        // This replaces the activity listener set on the same view above, so contact-us clicks run
        // this lambda and not onClick().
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
     * Toggles the drawer. Opening it also hides the bottom caller view and logs an analytics
     * event, while closing logs nothing.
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

    /**
     * The null check allows calls before uiInitialize() has assigned the drawer.
     */
    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }


    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab order matters: onTabSelected() treats position 1 as the background tab.
        adapter.addFrag(new DashBoardVoiceFragment(), getResources().getString(R.string.voices_title));
        adapter.addFrag(new DashBoardBackgroundFragment(), getResources().getString(R.string.background_title));
        viewPager.setAdapter(adapter);

        // The TabLayout's first child is its tab strip. The instanceof check leaves dividers off
        // if that child is not a LinearLayout.
        View root = uiTl_tab.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.colordividergray));
            // The divider is 2px wide and 1px tall, drawn only between tabs (SHOW_DIVIDER_MIDDLE).
            drawable.setSize(2, 1);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }
    }

    private void setDisplayMetrics() {
        DisplayMetrics size = getResources().getDisplayMetrics();
        int screenHeight = size.heightPixels;
        int screenWidth = size.widthPixels;
        // updatedWidth (20% of the width, e.g. 1080 -> 216) only feeds the log line below.
        int updatedWidth = (screenWidth * 20) / 100;
        // The bottom caller view is 70% of the screen height in pixels. Multiplying before
        // dividing keeps precision, e.g. 1920 * 70 / 100 = 1344. The result is truncated toward
        // zero.
        height = (screenHeight * 70) / 100;
          logManager.logsForDebugging("DashBoardActivity::", "width:" + updatedWidth + "-- height:" + height);
    }

    private void uiInitialize() {
        mDrawerLayout =  findViewById(R.id.activity_homeDl_drawer);
        uiNv_navigation =  findViewById(R.id.nav_view);
        mNavList = findViewById(R.id.list_menu_items);
        mCoordinatorLayout = findViewById(R.id.refer_coordinatorLayout);
        // The header views (user name, number, flipper) are looked up inside this view, so it must
        // be found first.
        View navigationHeader = findViewById(R.id.nav_layout);
        uiImg_recVideobutton=findViewById(R.id.rec_video_button);
        if (AppSharedPreferences.getInstance().getBoolValueForKey(this,"enableVideoFeature")) {
            uiImg_recVideobutton.setVisibility(View.GONE);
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
        // Makes links inside the contact-us text clickable.
        ui_tvcontactus.setMovementMethod(LinkMovementMethod.getInstance());

        voiceRecordingContainer = findViewById(R.id.voice_recording_container);
        topSpacing1 = findViewById(R.id.top_spacing1);
        topSpacing2 =  findViewById(R.id.top_spacing2);
        // The refer-and-earn snackbar can appear during initialization. updateReferearn() repeats
        // the same check later.
        if (AppSharedPreferences.getInstance().showRefernEarn()) {
            showCustomViewSnackbar();
          }
        // Visibility of the status alert depends only on the stored boolean. The message text
        // below is applied separately.
        if(AppSharedPreferences.getInstance().getBoolValueForKey(this,"showSystemStatusAlert"))
        {
            findViewById(R.id.status_alert_layout).setVisibility(View.VISIBLE);
        }
        else{
            findViewById(R.id.status_alert_layout).setVisibility(View.GONE);
        }
        // The stored text replaces the layout text only when it is present and non-empty.
        // Otherwise the layout's own text stays.
        if(AppSharedPreferences.getInstance().getValueForKey(this,"systemStatusAlertMsg")!=null && !AppSharedPreferences.getInstance().getValueForKey(this,"systemStatusAlertMsg").isEmpty())
         {
             systemStatusAlertMsg.setText(AppSharedPreferences.getInstance().getValueForKey(this,"systemStatusAlertMsg"));
         }
        rec_badge = findViewById(R.id.recBadge);
        versionTextView =  findViewById(R.id.version_textview);
        // Uses the height field from setDisplayMetrics(). If that has not run first, height is
        // still the int default 0 and the bottom view gets zero height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        uiRl_bottomView.setLayoutParams(params);
        pBottomProgressbar = findViewById(R.id.activity_homeDashBoardBottomPg_progress);

        setNavigationHeader();

        // Tapping the banner flipper logs to Branch and Firebase and then opens the referral
        // fragment.
        mViewFlipper.setOnClickListener(view -> {

            Branch branch = Branch.getInstance();
            branch.userCompletedAction("Mobibattle_banner_Click");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("Mobibattle_banner_Click", null);
            openMobibattleReferralFragment();
        });
        // Loads the font from assets on every initialization. createFromAsset throws if the file
        // is missing from assets.
        Typeface CF = Typeface.createFromAsset(getAssets(), "fonts/PoetsenOne_Regular.ttf");
        AutofitTextView txt = findViewById(R.id.apptitle);
        txt.setTypeface(CF, Typeface.ITALIC);
        uiTl_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                logManager.logsForDebugging("HomeDas:::", "onTabSelected()-" + tab.getPosition());
                selectedTab = tab.getPosition();
                // Index 1 is the background fragment because it is added second in
                // setupViewPager(). Every other position is logged as the voice tab.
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
     * Same condition as in uiInitialize(), so the snackbar can be shown again whenever this is
     * called.
     */
    private void updateReferearn() {
        if (AppSharedPreferences.getInstance().showRefernEarn()) {
            showCustomViewSnackbar();
        }
    }

}
