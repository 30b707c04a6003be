/*
 * Runs the screen where a user picks a calling pack and pays for it. On creation it fetches the
 * pack list from the server and shows the packs in a cover-flow pager with dot indicators, plus
 * optional banner, rewarded-video and install-app prompts. A purchase starts in initiatePurchase,
 * which picks a payment option. Each path shown first gets a transaction id from the server,
 * through requestTxnId or, for guests, through the OTP activation call in the login bottom sheet;
 * that id then drives Google Play Billing, the Paytm SDK or the gopay path. Outcomes go back to
 * the server through notifySubscriptionRequest, SubscriptionManager.notifySub or
 * savePaymentByUser. Fields such as selectedPack, txnId, mPaymentType and the single uifl_loader
 * overlay carry state between these asynchronous steps, so each callback reads what the step
 * before it stored.
 */
package com.garbeza.magiccall.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.garbeza.magiccall.Adapter.CountryFlagCustomAdapter;
import com.garbeza.magiccall.Adapter.PacksAdapter;
import com.garbeza.magiccall.Adapter.PaymentOptionsAdapter;
import com.garbeza.magiccall.AsyncTask.NotifyAdAsyncTask;
import com.garbeza.magiccall.AsyncTask.NotifyAdErrorAsyncTask;
import com.garbeza.magiccall.AsyncTask.PostNotifySubscriptionAsyncTask;
import com.garbeza.magiccall.Billing.BillingClientManager;
import com.garbeza.magiccall.Dialogs.EarnAdCreditsDialog;
import com.garbeza.magiccall.Dialogs.ImpulseBuyDialog;
import com.garbeza.magiccall.Helper.CalloUserAccountConfiguration;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Helper.SubscriptionManager;
import com.garbeza.magiccall.Model.CountryData;
import com.garbeza.magiccall.Model.CalloPaymentHashModel;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.CalloUserProfile;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.Model.CalloPaymentTransactionRequest;
import com.garbeza.magiccall.Model.Message;
import com.garbeza.magiccall.Parser.CalloActivateOTPParser;
import com.garbeza.magiccall.Parser.CalloGenericResposeParser;
import com.garbeza.magiccall.Parser.CalloGetSubscriptionPackParser;
import com.garbeza.magiccall.Parser.CalloPaymentHashResponseParser;
import com.garbeza.magiccall.Parser.SavePaymentParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.ApiClient;
import com.garbeza.magiccall.Utils.ApiInterface;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MagicCallConstants;
import com.garbeza.magiccall.Utils.MagicCallTelephonyInfo;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.Collections;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnUserEarnedRewardListener so the activity itself can act as a rewarded-ad reward
 * callback; the handler is the last method of the class.
 */
public class RechargeActivity extends AppCompatActivity implements OnUserEarnedRewardListener {
    private static final String TAG = "RechargeActivity::";
    /**
     * Ad unit id that startRewardedVideoAd passes to RewardedAd.load; it is public, so other
     * classes can refer to the same id.
     */
    public static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    public String offer_id;
    public String base_plan;
    /**
     * Rebuilt by loadList with the pack id of every loaded pack, in the same order as the pager
     * pages.
     */
    public List<String> prod_list;
    /**
     * isPackScreenDestroyed turns true in onDestroy and back to false in onStart and onResume.
     * isFromBillingError is set by the Paytm error callbacks and decides in hitSavePayment whether
     * the server's save-payment message is shown.
     */
    public boolean isPackScreenDestroyed, isFromBillingError = false;
    /**
     * Picks cancellation or failure wording in paytmerrorDialog; each Paytm callback sets it just
     * before opening that dialog.
     */
    public boolean isCancelled;
    /**
     * Set by itemClick and cleared only by dismissProgressDialog.
     */
    public boolean isItemClicked;
    /**
     * Turns true when initlaunchBillingFlow posts the Play purchase sheet, and false when an
     * acknowledge result arrives in acknowledgePurchase.
     */
    public boolean isBillingInitiated;
    /**
     * Numeric pack price from getAmount, written by each payment starter and by requestTxnId; it
     * is 0.0 when the price string does not parse.
     */
    double paidamount = 0.0;
    String calling_code;
    String user_id;
    String firstName = "Magic Call";
    /**
     * Server transaction id for the purchase in progress. onTransactionResponse sets it,
     * initlaunchBillingFlow attaches it to the billing flow, and the billing and Paytm outcome
     * reports send it along.
     */
    String txnId = "";
    /**
     * Goes into the key_suffix that requestTxnId builds, right after firstName.
     */
    String email = "android@mail.example";
    /**
     * Always empty in this class, yet each one still adds its own pipe-separated slot to
     * key_suffix, so the suffix ends with six '|' characters after the preceding field.
     */
    String udf1 = "", udf2 = "", udf3 = "", udf4 = "", udf5 = "";
    /**
     * Checksum returned with a paytm transaction id; onStartTransaction sends it as CHECKSUMHASH.
     */
    String checksum = "";
    private  ImpulseBuyDialog impulseBuyDialog;
    private MagiccallPack selectedPack;
    /**
     * Guest login bottom sheet built by openBottomSheet and closed by loginSuccessful; it is a
     * separate dialog from newDialog.
     */
    private BottomSheetDialog dialog;
    private final boolean isAdFailed = false;
    private AppCompatCheckBox cb_tnclogin, cb_tncotp;
    private DebugLogManager logManager;
    /**
     * Counts spinner selection callbacks so the first one, fired when the adapter and initial
     * selection are set, is ignored. It is reset to 0 whenever the login sheet is dismissed.
     */
    private int check = 0;
    PaymentOptionsAdapter paymentAdapter;
    /**
     * Set once the banner loads; while it is true, onResume and updateValidityUI skip initAd.
     */
    private boolean isAdLoaded;
    /**
     * msisdn is the number typed into the login sheet as refreshed by the field watcher;
     * savePaymentByUser falls back to the stored number when it is null. countryCode is the
     * calling code chosen in the sheet, and finalCode is the code the sheet opened with, used to
     * tell a user's change from the initial value.
     */
    private String msisdn, countryCode, finalCode = "";
    /**
     * Empty until the first successful fetch; loadList then points it at the pack list held by
     * CalloUserProfile.
     */
    private ArrayList<MagiccallPack> mPackList;
    /**
     * Payment-option chooser, shown when a pack offers more than one option; the back key closes
     * it before it closes the screen.
     */
    private DialogPlus newDialog;
    /**
     * One overlay container used by every show and dismiss progress helper in this class, so any
     * dismiss call hides a loader started by any other step.
     */
    FrameLayout uifl_loader;
    /**
     * Payment type of the latest requestTxnId call; hitRequestTransactionId reads it to choose the
     * next step, so it has to be set before the request goes out.
     */
    private String mPaymentType = "";
    PagerContainer container;
    ViewPager pager;
    PacksAdapter mPacksAdapter;
    private Spinner country_flags_spinner;
    private LinearLayout loginLayout, not_recieve_layout;
    LinearLayout indicatorLayout,closeLayout;
    AppCompatTextView totalCreditsHeaderText;
    private ProductDetails productDetails;
    private LinearLayout otp_code_layout;
    private EditText user_registered_no;
    private AppCompatTextView button_request_OTP, uitv_login_bottomsheet_tvsubtitle;
    private AppCompatTextView textView_country_code;
    private EditText edittext_otp;
    private AppCompatTextView button_verify_OTP;
    public SubscriptionManager subscriptionManager;
    ImageView mSubscriptionBackBtn;
    public BillingClientManager billingClientManager;
    BillingClient billingClient;
    FrameLayout bg_transparent;
    private AdView mAdView;
    private AdRequest adRequest;
    private Timer statusTimer;
    NotifyAdAsyncTask notifyAdAsyncTask;
    private AlertDialog enablemobiledata_alertDialog;
    /**
     * Set by verifyBillingList; verifyOtpCode and callActivateOTP read it to attach the phone
     * number and pack details to the guest activation call.
     */
    private CalloPaymentTransactionRequest mMagiccallPaymentTransactionRequest;
    /**
     * Read from MagiccallUserManager when the activity object is constructed, and read again in
     * onActivityResult after registration.
     */
    String phone = MagiccallUserManager.getInstance().getUserMsisdn();
    /**
     * Sent, with '|' appended, as key_prefix in requestTxnId, and set the same way on the Paytm
     * request object.
     */
    String stagingkey = "STAGING_KEY_PLACEHOLDER";
    /**
     * Holds the pack id, not a display name, of the current purchase; it fills the second field of
     * key_suffix.
     */
    String productName;

    /**
     * Sets up the screen in a fixed order: layout, app-wide registration, payment helpers, view
     * binding, then the data fetch and ad SDK start, because later steps use the views and helpers
     * created earlier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the window background so only the layout draws the screen.
        this.getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_recharge);

        // Registers this activity as the current one in the app-wide context holder; onStart
        // repeats the registration on every start.
        CalloApp.currentActivity = "RechargeActivity";
        MyAppContext.setInstance(CalloApp.currentActivity, this);

        logManager = DebugLogManager.getInstance();
        // The payment helpers must exist before any purchase path runs, since
        // initlaunchBillingFlow, the billing handlers and onDestroy all call into
        // subscriptionManager or billingClientManager.
        subscriptionManager = new SubscriptionManager(this);
        billingClientManager = BillingClientManager.getInstance();
        billingClientManager.initBillingClient(this);

        // Views must be bound here, before checkFreeMinutes and the pack fetch, both of which
        // touch totalCreditsHeaderText or other views.
        uiInitialize();
        CalloApp.stopEcho();

        Branch.getInstance().userCompletedAction("Recharge_Screen_Opened");
        FirebaseAnalytics.getInstance(this).logEvent("Recharge_Screen_Opened", null);

        user_id = MagiccallUserManager.getInstance().getUser_id();
        // The calling code comes from preferences and falls back to the user's stored country code
        // when it is missing or empty; it is sent with the pack request and shown in the OTP
        // prompt.
        calling_code = AppSharedPreferences.getInstance().getCallingCode();
        if (calling_code == null || calling_code.equalsIgnoreCase("")) {
            calling_code = MagiccallUserManager.getInstance().getCountryCode();
        }

        // Starts as an empty list so code that reads it before the first fetch sees zero packs
        // rather than null.
        mPackList = new ArrayList<>();

        // Shows the credits header when minutes are known, fetches packs with the loader visible,
        // then starts the Mobile Ads SDK for the banner and rewarded ads.
        checkFreeMinutes();
        callgetSubscriptionOffers(true);
        initiateAdMobSdk();
    }

    /**
     * Binds the header, pager and loader views, wires page snapping and indicator updates, styles
     * the pager as a cover flow, and makes both back controls close the screen.
     */
    private void uiInitialize() {
        totalCreditsHeaderText = findViewById(R.id.total_credits);
        container = findViewById(R.id.pager_container);
        uifl_loader = findViewById(R.id.activity_recharge_frame_layout);
        // The ViewPager lives inside the PagerContainer; turning clipping off lets the pages
        // beside the centred one stay visible.
        pager = container.getViewPager();
        pager.setClipChildren(false);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last page reported by onPageSelected. When scrolling settles the pager is set back
            // to this page, so it always comes to rest on a selected item.
            private int index = 0;

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    pager.setCurrentItem(index);
                }
            }

            @Override
            public void onPageScrolled(int index, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                logManager.logsForDebugging(TAG,"onPageSelected:" + i);
                index = i;
                // Highlights the selected dot and fades the other pages; for example, selecting
                // page 2 of 4 leaves page 2 at full alpha and pages 0, 1 and 3 at half.
                updateIndicatorPosition(i);

            }
        });

        // Side pages are scaled by 0.3 and spaced by the pager_margin dimension, with no extra
        // gap.
        new CoverFlow.Builder()
                .with(pager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin))
                .spaceSize(0f)
                .build();


        mAdView = findViewById(R.id.adView);

        closeLayout = findViewById(R.id.recharge_layout);

        SpannableString content = new SpannableString(getResources().getString(R.string.tnc));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);


        mSubscriptionBackBtn = findViewById(R.id.recharge_back);
        mSubscriptionBackBtn.setOnClickListener(v -> finish());

        closeLayout.setOnClickListener(v -> finish());

    }

    /**
     * Marks one dot selected and fades the other pages. Nothing happens until setPagerIndicators
     * has created dots, and nothing is dimmed when the page at position has no child view. With
     * position 1 and three attached pages, child 1 gets alpha 1 and dot 1 gets indicator_selected;
     * children 0 and 2 get alpha 0.5 and their dots indicator_unselected. A dot whose page has no
     * child view keeps its previous drawable.
     */
    private void updateIndicatorPosition(int position) {
        if (indicatorLayout != null && indicatorLayout.getChildCount() > 0) {
            if (indicatorLayout.getChildAt(position) != null) {
                indicatorLayout.getChildAt(position).setBackgroundResource(R.drawable.indicator_selected);
            }
            if (pager != null && pager.getChildAt(position) != null) {
                pager.getChildAt(position).setAlpha(1f);

                for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                    if (position != i) {
                        if (pager.getChildAt(i) != null) {
                            pager.getChildAt(i).setAlpha(0.5f);
                            indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.indicator_unselected);
                        }
                    }

                }
            }

        }
    }

    /**
     * Starts the Mobile Ads SDK each time the screen is created; the completion status is not
     * inspected.
     */
    private void initiateAdMobSdk() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * Builds a plain AdRequest and keeps it in adRequest, so startRewardedVideoAd can reuse it,
     * then loads the banner. Callers check isAdLoaded first.
     */
    private void initAd() {
        if (CalloApp.isTestAds) {
            adRequest = new AdRequest.Builder()
                    .build();
        } else {
            adRequest = new AdRequest.Builder()
                    .build();
        }
        loadAd();
    }

    /**
     * The listener is attached before loading so the result is not missed. A loaded banner sets
     * isAdLoaded and reveals ad_layout, which onResume hides when banners are switched off.
     */
    private void loadAd() {
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                isAdLoaded = true;

                if (findViewById(R.id.ad_layout).getVisibility() == View.GONE) {
                    findViewById(R.id.ad_layout).setVisibility(View.VISIBLE);
                }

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

    /**
     * Requests a rewarded ad for ADMOB_AD_UNIT_ID, reusing the banner's AdRequest when one exists
     * and building a plain one otherwise. The progress overlay started by checkandLoadAd clears
     * itself after five seconds unless the watching_ad flag has been set.
     */
    private void startRewardedVideoAd() {
        if(adRequest == null){
            adRequest = new
                    AdRequest.Builder()
                    .build();
        }

        RewardedAd.load(this, ADMOB_AD_UNIT_ID,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                    }
                });

    }


    /**
     * Public entry for a pack tap. It sets isItemClicked, logs Branch and Firebase events whose
     * names end with the pack's item name, keeps the pack for the asynchronous payment callbacks,
     * and hands off to initiatePurchase.
     */
    public void itemClick(MagiccallPack pack) {
        isItemClicked = true;
        Branch.getInstance().userCompletedAction("Recharge_Buy_Now_Click_" + pack.getmItemName());
        FirebaseAnalytics.getInstance(this).logEvent("Recharge_Buy_Now_Click_" + pack.getmItemName(), null);

        this.selectedPack = pack;

        initiatePurchase(pack);
    }

    /**
     * Can only reveal the header; updateValidityUI later fills in the text, or hides the header
     * when minutes are unknown.
     */
    private void checkFreeMinutes(){
        if(CalloApp.getRemainingMinutes() !=null && !CalloApp.getRemainingMinutes().isEmpty()){
            totalCreditsHeaderText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tears down dialogs, loaders, subscription timers, the banner and the ad-notify task so none
     * of them outlive the activity, then resets the app-wide flags below.
     */
    @Override
    protected void onDestroy() {

        logManager.logsForDebugging(TAG, TAG + "onDestroy()");
        isPackScreenDestroyed = true;
        if (billingClient != null) {
            billingClient.endConnection();
        }

        dismissImpulseBuyDialog();
        dismissAdProgressDialog();
        dismissProgressDialog();
        dismissLoginProgressDialog();
        if(subscriptionManager != null){
            subscriptionManager.dismissPaymentDialog();
            subscriptionManager.dismissPaymentPendingDialog();
            subscriptionManager.cancelTimer();
        }
        dismissBottomDialog();
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }

        if (notifyAdAsyncTask != null) {
            notifyAdAsyncTask.cancel(true);
        }

        // Leaves the app-wide flag raised so that the next RechargeActivity to resume runs
        // showUserAlert once.
        CalloApp.isCreditDialogClosed = true;
        logManager.logsForDebugging(TAG, "on Destroy");

        // Stores googlepaymentInitiated as false on exit, as the Paytm and gopay starters also do.
        AppSharedPreferences.getInstance().setBoolValueForKey(MyAppContext.getInstance(),false,"googlepaymentInitiated");
    }

    private void dismissImpulseBuyDialog() {
        if(impulseBuyDialog !=null && impulseBuyDialog.isShowing()){
            impulseBuyDialog.dismiss();
        }
    }

    /**
     * Refreshes ads, any pending user alert and, after a subscription purchase, the pack list each
     * time the screen comes to the front.
     */
    @Override
    protected void onResume() {
        isPackScreenDestroyed = false;

        String adVendor = AppSharedPreferences.getInstance().getValueForKey(this, "adVendor");
        if (adVendor != null && !adVendor.isEmpty()) {
            adVendor.equalsIgnoreCase("admob");
        }

        super.onResume();

        boolean showBannerAd = AppSharedPreferences.getInstance().getBoolValueForKey(MyAppContext.getInstance(), "showBannerAd");
        // Loads the banner only when the preference allows it and none has loaded yet; otherwise
        // the ad area is collapsed.
        if (showBannerAd) {
            if(!isAdLoaded) {
                initAd();
            }
        } else if (!showBannerAd) {
            findViewById(R.id.ad_layout).setVisibility(View.GONE);
        }

        // isCreditDialogClosed works as a one-shot trigger: it is consumed here and raised again
        // by onDestroy.
        if (!isFinishing() && CalloApp.isCreditDialogClosed) {
            CalloApp.isCreditDialogClosed = false;
            showUserAlert();
        }

        // When the last chosen pack is a subscription, the pack list is fetched again without the
        // loader so the pager reflects the new subscription state.
        if(selectedPack != null ) {
            if (selectedPack.getMpackType() != null && !selectedPack.getMpackType().equalsIgnoreCase("") && !selectedPack.getMpackType().isEmpty()) {
                if (selectedPack.getMpackType().equalsIgnoreCase("subscription")) {
                    logManager.logsForDebugging(TAG, "Reload Packs");
                    callgetSubscriptionOffers(false);
                }
            }
        }
    }

    /**
     * Cancels the status timer and clears the field, so calls after the first do nothing.
     */
    public void stopTimer() {
        Log.i(TAG, "stop timer");
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
        }
    }

    /**
     * Closes the mobile-data alert and any custom alert from CallOBaseUtils before the screen goes
     * to the background.
     */
    @Override
    public void onPause() {
        logManager.logsForDebugging(TAG, TAG + "onPause()" + isPackScreenDestroyed);
        super.onPause();
        dismissAllAlerts();

        new CallOBaseUtils().dismissCustomAlert();
    }

    private void dismissAllAlerts() {
        if (enablemobiledata_alertDialog != null && enablemobiledata_alertDialog.isShowing()) {
            enablemobiledata_alertDialog.dismiss();
        }

    }

    /**
     * Routes a pack to its payment path. Offline, only a toast appears. With more than one payment
     * option a chooser opens; with exactly one, googlepay goes to verifyBillingList, and paytm
     * goes to startPayTmPayment, or to the OTP login sheet for guests. The pending payment type is
     * written to preferences before each single-option branch continues. A pack with no options,
     * or with one option other than these two, leads to no action.
     */
    public void initiatePurchase(MagiccallPack pack) {

        if (CallOBaseUtils.isInternetOn()) {
            // Stored before any branch so the later billing, Paytm and login callbacks act on this
            // pack.
            selectedPack = pack;
            if (pack != null && pack.getPaymentOptions() != null) {
                if (pack.getPaymentOptions().size() > 1) {
                    paymentAdapter = new PaymentOptionsAdapter(RechargeActivity.this, pack);
                    showBottomDialog();
                } else {

                    if (pack.getPaymentOptions().contains("googlepay")) {
                        AppSharedPreferences.getInstance().setValueForKey(this, "googlepay", "pendingPaymentType");
                        if (selectedPack != null) {
                            verifyBillingList(pack);
                        }
                    } else if (pack.getPaymentOptions().contains("paytm")) {
                        AppSharedPreferences.getInstance().setValueForKey(CalloApp.getContext(), "paytm", "pendingPaymentType");
                        Log.i(TAG, "Inapp product Id" + pack.getMinappProductId());
                        if(MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {
                            openBottomSheet();
                        }else{
                            startPayTmPayment(pack,"");
                        }
                    }
                }
            }
        } else {
            if (!isFinishing()) {
                Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Closes the payment-option chooser. dismissBottomDialog does the same to the same dialog; the
     * guest login sheet lives in dialog and is closed elsewhere.
     */
    public void dismissPaymentOptionDialog() {
        if (newDialog != null && newDialog.isShowing()) {
            newDialog.dismiss();
        }
    }

    public void dismissBottomDialog(){
        if(newDialog != null && newDialog.isShowing()){
            newDialog.dismiss();
        }
    }


    /**
     * Shows a server message in the shared custom alert unless the activity is finishing, so no
     * dialog is attached to a window that is going away.
     */
    public void showPackPaymentAlert(String message) {
        if (!isFinishing()) {
            new CallOBaseUtils().showCustomAlertDialog(message, this);
        }

    }

    /**
     * Builds a cancelable DialogPlus around paymentAdapter with a "pay with" header;
     * initiatePurchase assigns paymentAdapter before calling this. The dismiss, cancel and back
     * listeners take no action.
     */
    private void showBottomDialog() {


        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.dialogheader, null);
        TextView titletext = header.findViewById(R.id.dialogheadertxt);

        titletext.setText(getResources().getString(R.string.pay_with));
        newDialog = DialogPlus.newDialog(this)
                .setAdapter(paymentAdapter)
                .setCancelable(true)
                .setHeader(header)
                .setOnDismissListener(dialogPlus -> {

                })
                .setOnCancelListener(dialogPlus -> {

                })
                .setOnBackPressListener(dialogPlus -> {

                })
                .create();

        newDialog.show();
    }


    /**
     * Static helper used by the mobile-data alert. If the app can already write system settings,
     * it opens the general settings screen with request code 0. Otherwise, from Android M it opens
     * the manage-write-settings page for this package, and below M it requests the permission at
     * runtime; both use request code 800, which onRequestPermissionsResult handles.
     */
    public static void openSettingsOrRequestWriteSettings(Activity context) {
        boolean permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission = Settings.System.canWrite(context);
        } else {
            permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
        }
        if (permission) {
            DebugLogManager.getInstance().logsForDebugging(TAG, "message");
            Intent i = new Intent(Settings.ACTION_SETTINGS);
            context.startActivityForResult(i, 0);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivityForResult(intent, 800);
            } else {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_SETTINGS}, 800);
            }
        }
    }


    /**
     * Prepares a Paytm purchase: shows the loader, records paytm as the pending payment type,
     * clears googlepaymentInitiated, then asks the server for a transaction id. Any exception
     * during preparation hides the loader, and the purchase stops without a message.
     */
    public void startPayTmPayment(MagiccallPack pack,String packText) {
        try {
            showLoginProgressDialog();
            CalloPaymentTransactionRequest magiccallPaymentTransactionRequest = new CalloPaymentTransactionRequest();
            magiccallPaymentTransactionRequest.setPackType(pack.getMpackType());
            magiccallPaymentTransactionRequest.setPackId(pack.getMpackId());
            magiccallPaymentTransactionRequest.setPaymentType("paytm");

            AppSharedPreferences.getInstance().setBoolValueForKey(CalloApp.getContext(),false,"googlepaymentInitiated");
            AppSharedPreferences.getInstance().setValueForKey(CalloApp.getContext(), "paytm", "pendingPaymentType");

            magiccallPaymentTransactionRequest.setKeyPrefix(stagingkey + "|");

            productName = magiccallPaymentTransactionRequest.getPackId();
            paidamount = getAmount(pack.getmPackPrice());

            magiccallPaymentTransactionRequest.setTxnAmt(pack.getmPackPrice());
            // Worked suffix: a price of "49" gives getAmount 49.0, so the suffix starts "|49.0|"
            // followed by the pack id, firstName and packText, then the five empty udf slots, each
            // closed by '|'.
            magiccallPaymentTransactionRequest.setKeySuffix("|" + getAmount(pack.getmPackPrice()) + "|" + productName + "|"
                    + firstName + "|" + packText + "|" + udf1 + "|" + udf2 + "|" + udf3 + "|" + udf4 + "|" + udf5 + "|");
            magiccallPaymentTransactionRequest.setEnvironment("production");
            magiccallPaymentTransactionRequest.setMsisdnWithCountryCode(MagiccallUserManager.getInstance().getUserMsisdn());

            requestTxnId(pack,"paytm");
        } catch (Exception e) {
            dismissLoginProgressDialog();
        }
    }

    /**
     * Same preparation as startPayTmPayment for the gopay type, without the key fields. On a
     * successful transaction-id reply, hitRequestTransactionId goes straight to
     * onGopayTransactionResponse.
     */
    public void startGopayPayment(MagiccallPack pack, String packText) {
        try {
            showLoginProgressDialog();
            CalloPaymentTransactionRequest magiccallPaymentTransactionRequest = new CalloPaymentTransactionRequest();
            magiccallPaymentTransactionRequest.setPackType(pack.getMpackType());
            magiccallPaymentTransactionRequest.setPackId(pack.getMpackId());
            magiccallPaymentTransactionRequest.setPaymentType("gopay");
            AppSharedPreferences.getInstance().setBoolValueForKey(CalloApp.getContext(), false, "googlepaymentInitiated");
            AppSharedPreferences.getInstance().setValueForKey(CalloApp.getContext(), "gopay", "pendingPaymentType");
            productName = magiccallPaymentTransactionRequest.getPackId();
            paidamount = getAmount(pack.getmPackPrice());
            magiccallPaymentTransactionRequest.setTxnAmt(pack.getmPackPrice());
            magiccallPaymentTransactionRequest.setMsisdnWithCountryCode(MagiccallUserManager.getInstance().getUserMsisdn());
            requestTxnId(pack, "gopay");
        } catch (Exception e) {
            dismissLoginProgressDialog();
            // The exception is only printed; the user sees the loader disappear and nothing else.
            e.printStackTrace();
        }
    }


    /**
     * Handles request code 800 from openSettingsOrRequestWriteSettings: when the first result is
     * granted, system settings open; a denial or an empty result array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 800) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(Settings.ACTION_SETTINGS);
                startActivityForResult(i, 0);
                logManager.logsForDebugging(TAG, "req permission");
            }
        }
    }

    /**
     * Posts to the main looper so it can be called from any thread. The alert cannot be dismissed
     * with back or by tapping outside, and Settings goes through
     * openSettingsOrRequestWriteSettings. Keeping it in enablemobiledata_alertDialog lets onPause
     * close it.
     */
    private void showEnableMobileDataAlert() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(RechargeActivity.this, R.style.AlertDialogStyle));
                builder.setCancelable(false);
                builder.setMessage("Enable your mobile data first to proceed with buy credit");
                builder.setPositiveButton("Settings", (dialog, which) -> {
                    dialog.dismiss();
                    openSettingsOrRequestWriteSettings(RechargeActivity.this);
                });


                builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                });

                enablemobiledata_alertDialog = builder.create();
                enablemobiledata_alertDialog.show();
                // The button can only be recoloured after show(), because AlertDialog creates its
                // buttons at that point.
                enablemobiledata_alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorheaderOrange));
            }
        });
    }

    /**
     * Opens registration for this pack with request code 204; when that screen returns a data
     * intent, onActivityResult restarts initiatePurchase for selectedPack. The app-wide
     * FROM_DASHBOARD_SCREEN flag is cleared first.
     */
    public void registerUser(MagiccallPack pack) {
        Intent i = new Intent(RechargeActivity.this, RegistrationActivity.class);
        i.putExtra("flow", "fromBuyPack");
        i.putExtra("packId", pack.getMpackId());
        i.putExtra("inAppId", pack.getMinappProductId());

        MagicCallConstants.FROM_DASHBOARD_SCREEN = false;
        startActivityForResult(i, 204);
    }


    /**
     * Returns true only when MagicCallTelephonyInfo reports a mobile connection; Wi-Fi and no
     * connection both give false, and the ConnectivityManager is used only as a null check.
     * callgetSubscriptionOffers maps true to "data" and false to "wifi".
     */
    private boolean checkMobileData() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        if (connManager != null) {
            if (MagicCallTelephonyInfo.isConnectedMobile(this)) {
                logManager.logsForDebugging(TAG, "mobile data on");
                return true;
            } else if (MagicCallTelephonyInfo.isConnectedWifi(this)) {
                logManager.logsForDebugging(TAG, "mobile data off");

            }

        }
        return false;
    }


    /**
     * Sends the message through NotifyAdErrorAsyncTask when online; offline the error is dropped.
     */
    private void notifyAdError(String errorMessage) {

        Log.i(TAG, "Notify Ad error request");
        if (CallOBaseUtils.isInternetOn()) {
            NotifyAdErrorAsyncTask notifyAdErrorAsyncTask = new NotifyAdErrorAsyncTask(this, errorMessage);
            notifyAdErrorAsyncTask.execute();
        }
    }

    private void dismissAdProgressDialog() {
        AppHelper.getInstance().dismissDottedProgressBar(uifl_loader);
    }

    /**
     * Shows the loader and sets a five-second check. If the watching_ad preference is still false
     * by then, the loader is hidden and a generic error toast appears; if it is true, the loader
     * is left in place.
     */
    private void showAdProgressDialog() {
        AppHelper.getInstance().showDottedProgressBar(uifl_loader, this);

        Runnable runnable = () -> {
            boolean watchingAd = AppSharedPreferences.getInstance().getBoolValueForKey(this, "watching_ad");
            if (!watchingAd) {
                dismissAdProgressDialog();
                AppSharedPreferences.getInstance().setBoolValueForKey(this, false, "watching_ad");
                logManager.logsForDebugging(TAG, "check 2 onFailedAdmob");
                Toast.makeText(this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        };

        // Handler() binds to the calling thread's looper; in this class the method is reached from
        // click listeners on the main thread.
        new Handler().postDelayed(runnable, 5000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        logManager.logsForDebugging(TAG, TAG + "onStop()" + isPackScreenDestroyed);
        logManager.logsForDebugging(TAG, "onStop()");
        new NotifyAdAsyncTask(this).cancel(true);
    }

    /**
     * Reports a Paytm or gopay outcome to the server through PostNotifySubscriptionAsyncTask, with
     * the pack's current payment option, the order id and a status such as TXN_SUCCESS or
     * TXN_FAILURE. The pack must have both an id and an in-app product id, or nothing is sent;
     * CalloApp.fromBuySubscription is raised before sending. Offline, only a toast appears.
     */
    private void notifySubscriptionRequest(MagiccallPack subPack, String orderId, String status) {
        if (CallOBaseUtils.isInternetOn()) {
            if (subPack != null && subPack.getMpackId() != null && subPack.getMinappProductId() != null) {
                CalloApp.fromBuySubscription = true;
                new PostNotifySubscriptionAsyncTask(this, MagiccallUserManager.getInstance().getUser_id(), subPack, "test", subPack.getPaymentOption(), orderId, status, true).execute();
            }
        } else {
            if (!isFinishing()) {
                Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called by loadList after packs arrive. It shows the remaining minutes padded with a space on
     * each side, so "120" becomes " 120 ", or hides the header when they are unknown, and applies
     * the same banner rule as onResume.
     */
    public void updateValidityUI() {

        AppSharedPreferences appPref = new AppSharedPreferences(this);
        String validity = appPref.getValueForKey(this, "validity");
        String remainingMinutes = CalloApp.getRemainingMinutes();
        if (remainingMinutes != null && !remainingMinutes.isEmpty()) {
            totalCreditsHeaderText.setText(" " + remainingMinutes + " ");
            totalCreditsHeaderText.setVisibility(View.VISIBLE);
        } else {
            totalCreditsHeaderText.setVisibility(View.GONE);
        }

        boolean showBannerAd = appPref.getBoolValueForKey(this, "showBannerAd");
        if (showBannerAd) {
            if(!isAdLoaded) {
                initAd();
            }
        } else if (!showBannerAd) {
            findViewById(R.id.ad_layout).setVisibility(View.GONE);
        }
    }


    /**
     * Shows the pending CalloApp message when it has a user action; for the "No Action" action the
     * message is stored back first. A message without an action shows nothing.
     */
    private void showUserAlert() {

        if (CalloApp.getCallMessage() != null) {
            Message msg = CalloApp.getCallMessage();
            if (msg != null) {
                if (msg.getUserAction() != null) {
                    if (msg.getUserAction().equals("No Action")) {
                        CalloApp.setCallMessage(msg);
                        if (!isFinishing()) {
                            new CallOBaseUtils().showCustomAlert(this, msg.getUserMessage(), msg.getUserAction());

                        }
                    } else {
                        if (!isFinishing()) {
                            new CallOBaseUtils().showCustomAlert(this, msg.getUserMessage(), msg.getUserAction());

                        }
                    }

                }
            }
        }
    }


    /**
     * Acts only on request code 204 from registerUser, and only when a result intent came back
     * while a pack was being bought; phone is read again from MagiccallUserManager before the
     * purchase is retried.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        logManager.logsForDebugging(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (requestCode != 101) {
            if (requestCode == 204) {
                if (data != null) {
                    if (selectedPack != null) {

                        phone = MagiccallUserManager.getInstance().getUserMsisdn();
                        initiatePurchase(selectedPack);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Records a payment attempt on the server. The calling code falls back from preferences to the
     * user's country code, and the number from the login field to the stored one; the number is
     * Base64-encoded before sending. The other fields are the pack id, transaction id, payment
     * type, a status such as cancelled or failed, the pack type and a message.
     */
    public void savePaymentByUser(MagiccallPack selectedPack, String txnId, String paymentType, String paymentStatus, String packType, String message) {

        String countryCode = AppSharedPreferences.getInstance().getCallingCode();
        if (countryCode == null || countryCode.equalsIgnoreCase("")) {
            countryCode = MagiccallUserManager.getInstance().getCountryCode();
        }
        if (msisdn == null) {
            msisdn = AppSharedPreferences.getInstance().getMsisdn();
        }
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(msisdn));
        requestJson.addProperty("pack_id", selectedPack.getMpackId());
        requestJson.addProperty("txnid", txnId);
        requestJson.addProperty("payment_type", paymentType);
        requestJson.addProperty("paymentStatus", paymentStatus);
        requestJson.addProperty("packType", packType);
        requestJson.addProperty("calling_code", countryCode);
        requestJson.addProperty("message", message);

        hitSavePayment(requestJson, paymentStatus);
    }

    /**
     * Sends the record asynchronously. A successful reply goes through the pack parser first, and
     * only when that reports SUCCESS is it parsed again by SavePaymentParser with the payment
     * status. Its message is shown only on Paytm error paths (isFromBillingError) while packs
     * exist. Network failures and parse exceptions produce no UI.
     */
    private void hitSavePayment(JsonObject requestJson, String paymentStatus) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<JsonObject> call = apiService.savePaymentMadeByUser(requestJson);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.isSuccessful()) {
                        dismissVerifyOTPProgressDialog();
                        if (response.body() != null) {
                            logManager.logsForDebugging(TAG, "savePaymentMadeByUser response: " + response.body());
                            String responseStatus = response.body().get("status").getAsString();
                            logManager.logsForDebugging(TAG, "RESPONSE FROM: " + call.request().url());

                            CalloGetSubscriptionPackParser parser = new CalloGetSubscriptionPackParser(RechargeActivity.this);
                            CalloResponse resposeobj = parser.parseJSONResponse(response.body().toString());

                            if (resposeobj.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                                CalloResponse responseDataObj = new SavePaymentParser(RechargeActivity.this).parseJSONResponse(response.body().toString(), paymentStatus);

                                if (isFromBillingError) {
                                    if (CalloUserProfile.getInstance().getAllPacks().size() > 0) {
                                        showPackPaymentAlert(responseDataObj.getMessage());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the pack list. When asked, the loader appears before the connectivity check, so
     * offline it is shown and dismissed again with a toast. The request carries the user id,
     * calling code, the SIM's MCC and MNC, and whether the connection is mobile data or Wi-Fi.
     */
    public void callgetSubscriptionOffers(boolean showProgressBar) {
        if (showProgressBar) {
            showProgressDialog();
        }
        if (CallOBaseUtils.isInternetOn()) {
            findViewById(R.id.packs_reload).setVisibility(View.GONE);

            MagicCallTelephonyInfo telInfo = new MagicCallTelephonyInfo();
            String connection_type;
            if (checkMobileData()) {
                connection_type = "data";
            } else {
                connection_type = "wifi";
            }

            JsonObject requestJson = new JsonObject();
            requestJson.addProperty("userId", MagiccallUserManager.getInstance().getUser_id());
            requestJson.addProperty("calling_code", calling_code);
            requestJson.addProperty("mcc", telInfo.getMcc());
            requestJson.addProperty("mnc", telInfo.getMnc());
            requestJson.addProperty("connectionType", connection_type);
            logManager.logsForDebugging(TAG, "callGetSubscriptionOffers request: " + requestJson);
            hitGetSubscriptionOffers(requestJson);
        } else {
            dismissVerifyOTPProgressDialog();
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the pack fetch. SUCCESS renders packs through loadList; FAILED shows the reload
     * control and the server message or a default; REMOVE_DEVICE shows the remove-device dialog
     * when a reason is present. A non-2xx reply shows the default error with the reload control, a
     * parse exception shows the error without it, and a network failure only logs and toasts.
     */
    private void hitGetSubscriptionOffers(JsonObject requestJson) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<JsonObject> call = apiService.getSubscriptionOffers(requestJson);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.isSuccessful()) {
                        dismissVerifyOTPProgressDialog();
                        if (response.body() != null) {
                            logManager.logsForDebugging(TAG, "getSubscriptionOffers response: " + response.body());
                            String responseStatus = response.body().get("status").getAsString();
                            logManager.logsForDebugging(TAG, "RESPONSE FROM: " + call.request().url());

                            CalloGetSubscriptionPackParser parser = new CalloGetSubscriptionPackParser(RechargeActivity.this);

                            CalloResponse responseobj = parser.parseJSONResponse(response.body().toString());

                            // loadList reads the packs from CalloUserProfile, not from this
                            // response body.
                            if (responseobj.getStatus() == CalloResponse.responseStatus.SUCCESS) {
                                loadList();
                            } else if (responseobj.getStatus() == CalloResponse.responseStatus.FAILED) {
                                showReloadIcon();
                                if (responseobj.getMessage() != null) {
                                    if (!isFinishing()) {
                                        new CallOBaseUtils().showCustomAlertDialog(responseobj.getMessage(), RechargeActivity.this);
                                    }
                                } else {
                                    if (!isFinishing()) {
                                        new CallOBaseUtils().showCustomAlertDialog(getResources().getString(R.string.pack_list_error), RechargeActivity.this);
                                    }
                                }
                            }
                            else if (responseobj.getStatus() == CalloResponse.responseStatus.REMOVE_DEVICE) {
                                logManager.logsForDebugging(TAG, "response status = remove device");
                                if (responseobj.getReason() != null) {
                                    if (!isFinishing()) {
                                        CalloApp.showRemoveDeviceDialog(responseobj.getReason(), RechargeActivity.this);
                                    }
                                } else {
                                    if (!isFinishing()) {
                                        new CallOBaseUtils().showCustomAlertDialog(getResources().getString(R.string.pack_list_error), RechargeActivity.this);
                                    }
                                }
                            }
                        }
                    } else {

                        Branch.getInstance().userCompletedAction("Get_Packs_Api_Failed");
                                dismissVerifyOTPProgressDialog();
                                if (!isFinishing()) {
                                    new CallOBaseUtils().showCustomAlertDialog(getResources().getString(R.string.pack_list_error), RechargeActivity.this);
                                    showReloadIcon();
                                }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissVerifyOTPProgressDialog();
                    if (!isFinishing()) {
                        new CallOBaseUtils().showCustomAlertDialog(getResources().getString(R.string.pack_list_error), RechargeActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Branch.getInstance().userCompletedAction("Get_Packs_Api_Failed_" + t.getMessage());
                dismissVerifyOTPProgressDialog();
                FirebaseAnalytics.getInstance(Objects.requireNonNull(RechargeActivity.this)).logEvent("Get_Packs_Api_Failed_" + t.getMessage(), null);
                Toast.makeText(RechargeActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Renders the current packs on the UI thread. An empty list brings up the reload control.
     * Otherwise the header, ads and install prompt are refreshed, a new adapter is set, and the
     * pager starts near the middle.
     */
    public void loadList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.total_credits_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_credits_separator).setVisibility(View.VISIBLE);
                findViewById(R.id.indicator_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.packs_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.watchVideoLayout).setVisibility(View.INVISIBLE);
                findViewById(R.id.installAppLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.no_packs_layout).setVisibility(View.GONE);

                mPackList = CalloUserProfile.getInstance().getAllPacks();
                // prod_list gets every pack id in the same order as the pager pages.
                prod_list = new ArrayList<>();
                for (int i = 0; i < mPackList.size(); i++) {
                    MagiccallPack magiccallPack = mPackList.get(i);
                    prod_list.add(magiccallPack.getMpackId());

                }

                if (mPackList != null) {
                    if (mPackList.size() == 0) {
                        // no_packs_layout stays hidden; the reload control is the only empty state
                        // shown.
                        findViewById(R.id.no_packs_layout).setVisibility(View.GONE);
                        showReloadIcon();
                    } else {
                        // hideReloadIcon also hides the watch-video and install-app rows, so
                        // showAds and the install-app choice must come after it to be able to
                        // reveal them again.
                        hideReloadIcon();
                        updateValidityUI();
                        CalloApp.updateCredits = false;
                        // When the watching_ad flag is set and the impulse-buy dialog is not
                        // marked as showing, the earn-credits dialog opens.
                        boolean watchingAd = AppSharedPreferences.getInstance().getBoolValueForKey(RechargeActivity.this, "watching_ad");
                        if (watchingAd) {
                            boolean isIbDialogShwing = AppSharedPreferences.getInstance().getBoolValueForKey(RechargeActivity.this,"isIbDialogShwing");
                            if(!isIbDialogShwing && !isFinishing()) {
                                showAdsAlert();
                            }
                        }
                        showAds();
                        logManager.logsForDebugging(TAG,"show incent-" + AppSharedPreferences.getInstance().getBoolValueForKey(RechargeActivity.this, "showIncent") );
                        if (AppSharedPreferences.getInstance().getBoolValueForKey(RechargeActivity.this, "showIncent")) {
                            showInstallApp();
                        } else {
                            hideInstallApp();
                        }

                        // The adapter receives this activity and the pager's current page at the
                        // moment of creation.
                        mPacksAdapter = new PacksAdapter(RechargeActivity.this, R.layout.subscription_row_item, mPackList, null, pager.getCurrentItem());
                        mPacksAdapter.notifyDataSetChanged();

                        // A single pack gets no indicator row.
                        if (mPackList.size() < 2) {
                            findViewById(R.id.indicator_layout).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.indicator_layout).setVisibility(View.VISIBLE);
                        }

                        // Starting page: with more than two packs it is n/2 when n is even and
                        // (n-1)/2 when odd, so 4 and 5 packs both start on page 2 and 6 packs on
                        // page 3. Two packs start on page 1, and one pack on page 0.
                        int currentPage = 0;
                        if (mPackList.size() > 2) {
                            int middle = mPackList.size();
                            if (middle % 2 == 0) {
                                currentPage = middle / 2;
                            } else {
                                middle = middle - 1;
                                currentPage = middle / 2;
                            }
                        } else if (mPackList.size() == 2) {
                            currentPage = 1;
                        }
                        if (pager != null) {
                            logManager.logsForDebugging(TAG,"show pager-" + AppSharedPreferences.getInstance().getBoolValueForKey(RechargeActivity.this, "showIncent") );
                            // Keeps every page attached, so updateIndicatorPosition can find each
                            // page as a child view when it sets alpha.
                            pager.setOffscreenPageLimit(mPacksAdapter.getCount());
                            pager.setAdapter(mPacksAdapter);
                            pager.setCurrentItem(currentPage);

                            // Dots must be rebuilt before updateIndicatorPosition, which colours
                            // them by child index.
                            setPagerIndicators();
                            updateIndicatorPosition(pager.getCurrentItem());

                        }

                    }
                }

            }
        });
    }

    private void hideInstallApp() {
        findViewById(R.id.installAppLayout).setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the indicator row with a new one holding one 15x15 px dot per pack, with 10 px
     * margins and, from API 17, an 8 px end margin. Clearing the frame first keeps repeated loads
     * from stacking rows. The dots have no drawable until updateIndicatorPosition sets one.
     */
    private void setPagerIndicators() {
        FrameLayout indicatorFrame = findViewById(R.id.indicator_frame);
        indicatorFrame.removeAllViews();
        indicatorLayout = new LinearLayout(this);
        indicatorLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        indicatorLayout.setGravity(Gravity.CENTER);

        if (mPackList != null && mPackList.size() > 0) {
            for (int i = 0; i < mPackList.size(); i++) {
                ImageView img = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
                layoutParams.setMargins(10, 10, 10, 10);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    logManager.logsForDebugging(TAG, ">>>>" + Build.VERSION.SDK_INT);
                } else {
                    layoutParams.setMarginEnd(8);
                }
                img.setLayoutParams(layoutParams);
                indicatorLayout.addView(img);
                logManager.logsForDebugging(TAG, "indicatorLayout child count>>>>" + indicatorLayout.getChildCount());

            }
        }
        indicatorFrame.addView(indicatorLayout);
    }

    /**
     * Shows the install-app row only when the server-provided button text is not empty. Both the
     * row and its text open IncentAppWebActivity when online, logging Incent_Apps_click; offline
     * they show a toast.
     */
    private void showInstallApp() {
        logManager.logsForDebugging(TAG,"show Incent App");
        String incentButtonText = AppSharedPreferences.getInstance().getValueForKey(RechargeActivity.this, "incentButtonText");
        logManager.logsForDebugging(TAG,"incent Button Text" + incentButtonText);
        if (incentButtonText != null && !incentButtonText.isEmpty()) {
            findViewById(R.id.installAppLayout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.installAppText)).setText(incentButtonText);
        } else {
            findViewById(R.id.installAppLayout).setVisibility(View.GONE);
        }

        findViewById(R.id.installAppLayout).setOnClickListener(v -> {
            if (CallOBaseUtils.isInternetOn()) {
                FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Incent_Apps_click", null);
                loadInstallAppWebView();
            } else {
                Toast.makeText(RechargeActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }

        });

        findViewById(R.id.installAppText).setOnClickListener(v -> {
            if (CallOBaseUtils.isInternetOn()) {
                FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Incent_Apps_click", null);
                loadInstallAppWebView();
            } else {
                Toast.makeText(RechargeActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }

        });

    }

    private void loadInstallAppWebView() {
        Intent i = new Intent(RechargeActivity.this, IncentAppWebActivity.class);
        startActivity(i);
    }

    /**
     * Controlled by the showAds preference. Footer and header texts come from preferences, and the
     * watch-video row is shown only with a non-empty header text. Tapping the row or its text logs
     * Watch_Ads_Initiated and, when online, calls checkandLoadAd. With showAds off the row is made
     * invisible but keeps its space.
     */
    public void showAds() {

        if (AppSharedPreferences.getInstance().getBoolValueForKey(this, "showAds")) {
            logManager.logsForDebugging(TAG,"show Admob ADs");
            String creditScreenHeaderText = AppSharedPreferences.getInstance().getValueForKey(this, "creditScreenHeaderText");
            String creditScreenFooterText = AppSharedPreferences.getInstance().getValueForKey(this, "creditScreenFooterText");

            if (creditScreenFooterText != null && !creditScreenFooterText.isEmpty()) {
                findViewById(R.id.earncreditsSubText).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.earncreditsSubText)).setText(creditScreenFooterText);
            }

            if (creditScreenHeaderText != null && !creditScreenHeaderText.isEmpty()) {
                findViewById(R.id.watchVideoLayout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.watch_video_text)).setText(creditScreenHeaderText);
            }else{
                findViewById(R.id.watchVideoLayout).setVisibility(View.INVISIBLE);
            }


            findViewById(R.id.watchVideoLayout).setOnClickListener(v -> {
                FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Watch_Ads_Initiated", null);
                if (CallOBaseUtils.isInternetOn()) {
                    checkandLoadAd();
                } else {
                    Toast.makeText(RechargeActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }

            });

            findViewById(R.id.watch_video_text).setOnClickListener(v -> {
                FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Watch_Ads_Initiated", null);
                if (CallOBaseUtils.isInternetOn()) {
                    checkandLoadAd();
                } else {
                    Toast.makeText(RechargeActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }

            });

            String adVendor = AppSharedPreferences.getInstance().getValueForKey(this, "adVendor");
            if(adVendor != null && !adVendor.isEmpty()) {
                adVendor.equalsIgnoreCase("admob");
            }
        } else {
            findViewById(R.id.watchVideoLayout).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads a rewarded ad only when the adVendor preference equals admob, ignoring case; the
     * loader and its five-second timeout start either way unless the activity is finishing.
     */
    public void checkandLoadAd() {
        String adVendor = AppSharedPreferences.getInstance().getValueForKey(RechargeActivity.this, "adVendor");
        if(adVendor != null && !adVendor.isEmpty()) {
            if (adVendor.equalsIgnoreCase("admob")) {
                startRewardedVideoAd();
            }
        }

        if (!isFinishing()){
            showAdProgressDialog();
        }
    }

    /**
     * Back first closes the payment chooser if it is open, and otherwise finishes the screen; in
     * both cases the event is still passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (newDialog != null && newDialog.isShowing()) {
                newDialog.dismiss();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);


    }

    /**
     * Accepts anything Double.parseDouble accepts, such as "49", "49.50" or " 49 "; text like "Rs
     * 49" gives false. A null string throws NullPointerException, which is not caught here.
     */
    private boolean isDouble(String amount) {
        try {
            Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Returns the parsed price, or 0.0 for text that does not parse; "49" gives 49.0, which
     * appears as "49.0" when joined into key_suffix.
     */
    private double getAmount(String amount) {
        if (isDouble(amount)) {
            return Double.parseDouble(amount);
        }
        return 0.0;
    }

    /**
     * Continues a purchase from a parsed transaction-id reply, coming from hitRequestTransactionId
     * or from OTP activation through loginSuccessful. On SUCCESS, a googlepay reply with a
     * transaction id stores it and queries Play product details for selectedPack, while a paytm
     * reply needs both a checksum and a transaction id before onStartTransaction opens the SDK.
     * Other payment types are ignored. On any other status the server message is shown as an
     * alert, or a generic toast when there is none.
     */
    public void onTransactionResponse(CalloResponse mResponse) {
        CalloPaymentHashModel paymentHashModel = mResponse.getPaymentHashModel();
        if (mResponse.getStatus() == CalloResponse.responseStatus.SUCCESS) {

            if (paymentHashModel != null && paymentHashModel.getPayment_type() != null) {
                if (paymentHashModel.getPayment_type().equalsIgnoreCase("googlepay")) {
                    if (paymentHashModel.getTransactionId() != null) {
                        txnId = paymentHashModel.getTransactionId();
                        billingClientManager.querySkuDetails(selectedPack, txnId);
                    }

                } else if (paymentHashModel.getPayment_type().equalsIgnoreCase("paytm")) {
                    if (paymentHashModel.getChecksum() != null && paymentHashModel.getTransactionId() != null) {
                        txnId = paymentHashModel.getTransactionId();
                        if (paymentHashModel.getChecksum() != null) {
                            checksum = paymentHashModel.getChecksum();
                        }
                        onStartTransaction(txnId, checksum);
                    }
                }
            }


        } else {
            if (mResponse.getMessage() != null) {
                if (!isFinishing()) {
                    new CallOBaseUtils().showCustomAlertDialog(mResponse.getMessage(), RechargeActivity.this);
                }
            } else {
                if (!isFinishing()) {
                    Toast.makeText(RechargeActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Resets isPackScreenDestroyed and registers this instance in MyAppContext on every start, not
     * only in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isPackScreenDestroyed = false;
        logManager.logsForDebugging(RechargeActivity.TAG, RechargeActivity.TAG + "onStart()" + isPackScreenDestroyed);

        MyAppContext.setInstance("RechargeActivity", this);
    }

    /**
     * Starts the Paytm production flow for selectedPack, using the server-issued txnId as ORDER_ID
     * and the server checksum as CHECKSUMHASH. The pack is marked paytm and the id stored as
     * pendingTxnId before the SDK opens. selectedPack must be set, because its price string is
     * sent unchanged as TXN_AMOUNT.
     */
    public void onStartTransaction(String txnId, String checksum) {

        Branch.getInstance().userCompletedAction("Recharge_via_paytm");
        FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Recharge_via_paytm", null);

        PaytmPGService Service = PaytmPGService.getProductionService();

        String amount = selectedPack.getmPackPrice();

        String orderId = txnId;
        String user_id = MagiccallUserManager.getInstance().getUser_id();
        selectedPack.setPaymentOption("paytm");

        AppSharedPreferences.getInstance().setValueForKey(CalloApp.getContext(), txnId, "pendingTxnId");

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("MID", "YOUR_PAYTM_MID");
        paramMap.put("ORDER_ID", orderId);
        paramMap.put("CUST_ID", user_id);
        paramMap.put("REQUEST_TYPE", "DEFAULT");
        paramMap.put("INDUSTRY_TYPE_ID", "Retail109");
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("TXN_AMOUNT", amount);
        paramMap.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        // The callback URL carries the same order id as a query parameter.
        paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);

        paramMap.put("CHECKSUMHASH", checksum);

        paramMap.put("MOBILE_NO", MagiccallUserManager.getInstance().getUserMsisdn());
        // Optional fields are sent as empty strings.
        paramMap.put("EMAIL", "");
        paramMap.put("PAYMENT_MODE_ONLY", "");
        paramMap.put("AUTH_MODE", "");
        paramMap.put("PAYMENT_TYPE_ID", "");
        paramMap.put("CARD_TYPE", "");
        paramMap.put("BANK_CODE", "");
        paramMap.put("PROMO_CAMP_ID", "");
        paramMap.put("ORDER_DETAILS", "");
        paramMap.put("VERIFIED_BY", "");
        paramMap.put("IS_USER_VERIFIED", "");
        paramMap.put("ADDRESS_1", "");
        paramMap.put("ADDRESS_2", "");
        paramMap.put("CITY", "");
        paramMap.put("STATE", "");
        paramMap.put("PINCODE", "");
        paramMap.put("LOGIN_THEME", "");
        paramMap.put("THEME", "");
        paramMap.put("DOB", "");

        // The order is handed to the service before the transaction starts, and the transaction
        // runs with this activity as its host.
        PaytmOrder Order = new PaytmOrder(paramMap);
        Service.initialize(Order, null);
        Service.startPaymentTransaction(this, true, true,
                new PaytmPaymentTransactionCallback() {
                    // SDK UI errors are reported as TXN_FAILURE, without saving a payment record
                    // or showing a dialog.
                    @Override
                    public void someUIErrorOccurred(String error) {

                        notifySubscriptionRequest(selectedPack, txnId, "TXN_FAILURE");
                    }

                    // Only STATUS TXN_SUCCESS counts as paid and is reported as TXN_SUCCESS. Any
                    // other status is saved as cancelled with RESPMSG, or with the default failure
                    // text when RESPMSG is empty, and the cancellation dialog opens.
                    // isFromBillingError is false on this path, so hitSavePayment does not show
                    // the server's reply.
                    @Override
                    public void onTransactionResponse(Bundle bundle) {

                        logManager.logsForDebugging("LOG", "Payment Transaction : " + bundle);
                        isFromBillingError = false;
                        if (bundle.get("STATUS").equals("TXN_SUCCESS")) {
                            Branch.getInstance().userCompletedAction("Paytm_Success");
                            FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Paytm_Success", null);
                            notifySubscriptionRequest(selectedPack, txnId, "TXN_SUCCESS");
                        } else {

                            if (!isFinishing()) {
                                if (bundle.get("RESPMSG") != null && !bundle.get("RESPMSG").toString().isEmpty()) {
                                    savePaymentByUser(selectedPack, txnId, "paytm", "cancelled", selectedPack.getMpackType(), bundle.get("RESPMSG").toString());
                                    isCancelled = true;
                                    paytmerrorDialog(isCancelled);
                                    Branch.getInstance().userCompletedAction("Paytm_Canceled");
                                    FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Paytm_Canceled", null);
                                } else {
                                    Branch.getInstance().userCompletedAction("Paytm_Canceled");
                                    FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Paytm_Canceled", null);
                                    savePaymentByUser(selectedPack, txnId, "paytm", "cancelled", selectedPack.getMpackType(), getResources().getString(R.string.payment_failure));
                                    isCancelled =true;
                                    paytmerrorDialog(isCancelled);
                                }
                            }
                        }
                    }

                    @Override
                    public void networkNotAvailable() {
                    }


                    @Override
                    public void clientAuthenticationFailed(String error) {
                    }

                    // A page-load error is reported as TXN_FAILURE, saved as failed and shown with
                    // the failure wording rather than the cancellation wording; because
                    // isFromBillingError is raised before the save, the server's save reply can
                    // appear as an alert.
                    @Override
                    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage,
                                                      String inFailingUrl) {

                        notifySubscriptionRequest(selectedPack, txnId, "TXN_FAILURE");
                        isFromBillingError = true;
                        Branch.getInstance().userCompletedAction("Paytm_Failed_" + inErrorMessage);
                        FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Paytm_Failed_" + inErrorMessage, null);

                        if (!isFinishing()) {
                            savePaymentByUser(selectedPack, txnId, "paytm", "failed", selectedPack.getMpackType(), getResources().getString(R.string.payment_failure));
                            isCancelled = false;
                            paytmerrorDialog(isCancelled);
                        }

                    }

                    // The cancelled record is saved even while the activity is finishing; the
                    // cancellation dialog only appears when it is not.
                    @Override
                    public void onBackPressedCancelTransaction() {
                        savePaymentByUser(selectedPack, txnId, "paytm", "cancelled", selectedPack.getMpackType(), getResources().getString(R.string.payment_cancelled));

                        // back button pressed
                        isFromBillingError = true;
                        Branch.getInstance().userCompletedAction("Paytm_Back_Press_By_User");
                        FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Paytm_Back_Press_By_User", null);

                        if (!isFinishing()) {
                            isCancelled =true;
                            paytmerrorDialog(isCancelled);
                        }
                    }

                    // The record is saved as cancelled with RESPMSG or the default failure text,
                    // and both dialog branches pass false, so the user sees the failure wording.
                    @Override
                    public void onTransactionCancel(String s, Bundle bundle) {
                        logManager.logsForDebugging("LOG", "Payment Transaction Failed " + s);
                        isFromBillingError = true;
                        Branch.getInstance().userCompletedAction("Paytm_Canceled_" + s);
                        FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Paytm_Canceled_" + s, null);

                        if (bundle.get("RESPMSG") != null && !bundle.get("RESPMSG").toString().isEmpty()) {
                            savePaymentByUser(selectedPack, txnId, "paytm", "cancelled", selectedPack.getMpackType(), bundle.get("RESPMSG").toString());
                        } else {
                            savePaymentByUser(selectedPack, txnId, "paytm", "cancelled", selectedPack.getMpackType(), getResources().getString(R.string.payment_failure));
                        }

                        if (!isFinishing()) {
                            if (bundle.get("RESPMSG") != null && !bundle.get("RESPMSG").toString().isEmpty()) {

                                isCancelled = false;
                                paytmerrorDialog(isCancelled);
                            } else {
                                isCancelled = false;
                                paytmerrorDialog(isCancelled);
                            }
                        }

                    }
                });


    }

    /**
     * Shows the result dialog for a failed or cancelled Paytm payment; it cannot be cancelled by
     * back or outside taps. With isCancelled true the title and help texts switch to cancellation
     * wording; otherwise the layout's own texts remain. Contact us opens QueryActivity with the
     * current txnId, and Done refreshes the packs with the loader; both clear
     * CalloApp.isPaymentDialogShowing.
     */
    public void paytmerrorDialog(boolean isCancelled) {
        this.isCancelled = isCancelled;
        Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.payment_custom_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button button_done = dialog.findViewById(R.id.btn_done);
        AppCompatTextView inCaseText = dialog.findViewById(R.id.in_case_text);
        AppCompatTextView titleText = dialog.findViewById(R.id.tv_title_paymentfailed);
        AppCompatTextView contactUsText = dialog.findViewById(R.id.contactus_text);

        contactUsText.setOnClickListener(v -> {
            Intent i = new Intent(this, QueryActivity.class);
            i.putExtra("fromPacks",true);
            i.putExtra("fromPaytm",true);
            i.putExtra("txnID",txnId);
            startActivity(i);
            CalloApp.isPaymentDialogShowing = false;
            dialog.dismiss();
        });

        button_done.setOnClickListener(v -> {
            dialog.dismiss();
            CalloApp.isPaymentDialogShowing = false;
            //refresh packs
            callgetSubscriptionOffers(true);

        });

        if(isCancelled){
            inCaseText.setText(getString(R.string.issues_regarding_cancellation));
            contactUsText.setText(getString(R.string.need_help_text));
            titleText.setText(getString(R.string.payment_cancel));
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitting the
        // content.
        dialog.getWindow().setLayout(-1, -2);
        dialog.show();   // corresponding XML layout for dialog "payment_custom_dialog"
    }

    /**
     * Success counterpart of paytmerrorDialog: fixed success title, second subtitle shown, and
     * Continue closes the dialog, clears isPaymentDialogShowing and refetches packs with the
     * loader.
     */
    public void paytmsuccessDialog() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.payment_success_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button button_Continue = dialog.findViewById(R.id.btn_paymentsuccess_continue);
        AppCompatTextView subTitle2 = dialog.findViewById(R.id.tv_paymentsuccess_subtitle2);
        AppCompatTextView title = dialog.findViewById(R.id.tv_paymentsuccess_subtitle);

        title.setText("Your payment has been successfully processed\n");
        subTitle2.setVisibility(View.VISIBLE);

        button_Continue.setOnClickListener(v -> {
            dialog.dismiss();
            CalloApp.isPaymentDialogShowing = false;
          //refresh packs
         callgetSubscriptionOffers(true);
        });
        dialog.getWindow().setLayout(-1, -2);
        dialog.show();
    }

    /**
     * The earn-credits dialog can only be left through its own controls, since it is not
     * cancelable.
     */
    public void showAdsAlert() {
        EarnAdCreditsDialog earnAdCreditsDialog = new EarnAdCreditsDialog(this);
        earnAdCreditsDialog.setCancelable(false);
        earnAdCreditsDialog.show();
    }

    /**
     * Hides the shared loader and clears isItemClicked, unlike dismissVerifyOTPProgressDialog and
     * dismissAdProgressDialog, which only hide it.
     */
    public void dismissProgressDialog() {
        AppHelper.getInstance().dismissDottedProgressBar(uifl_loader);
        isItemClicked = false;
    }

    /**
     * Public hook for a payment-status notification: cancels the status timer, hides the loader
     * and shows the pending message.
     */
    public void notificationReceived() {
        //dismiss loader
        stopTimer();
        AppHelper.getInstance().dismissDottedProgressBar(uifl_loader);
        showPaymentStatusAlert();
    }

    /**
     * Returns true whenever CalloApp holds a message, even one without a user action, which is
     * then not displayed; returns false when there is none.
     */
    private boolean showPaymentStatusAlert() {
        if (CalloApp.getCallMessage() != null) {
            Message msg = CalloApp.getCallMessage();
            if (msg != null) {
                if (msg.getUserAction() != null) {
                    CalloApp.setCallMessage(msg);
                    if (!isFinishing()) {
                        new CallOBaseUtils().showCustomAlert(this, msg.getUserMessage(), msg.getUserAction());
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Switches the screen to the pack view. It also hides the watch-video and install-app rows,
     * which loadList reveals again afterwards as configured.
     */
    public void hideReloadIcon() {
        findViewById(R.id.reloadpackslayout).setVisibility(View.GONE);
        findViewById(R.id.recharge_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.no_packs_layout).setVisibility(View.GONE);
        findViewById(R.id.packs_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.indicator_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.watchVideoLayout).setVisibility(View.GONE);
        findViewById(R.id.installAppLayout).setVisibility(View.GONE);

    }

    /**
     * Switches to the empty or error state, where only the reload control stays visible; tapping
     * it refetches packs with the loader. Setting the listener here each time replaces any earlier
     * one.
     */
    public void showReloadIcon() {
        AppCompatTextView reloadpacks = findViewById(R.id.packs_reload);
        findViewById(R.id.total_credits_layout).setVisibility(View.GONE);
        findViewById(R.id.layout_credits_separator).setVisibility(View.GONE);
        findViewById(R.id.reloadpackslayout).setVisibility(View.VISIBLE);
        findViewById(R.id.no_packs_layout).setVisibility(View.GONE);
        findViewById(R.id.packs_layout).setVisibility(View.GONE);
        findViewById(R.id.indicator_layout).setVisibility(View.GONE);
        findViewById(R.id.watchVideoLayout).setVisibility(View.GONE);
        findViewById(R.id.installAppLayout).setVisibility(View.GONE);

        reloadpacks.setVisibility(View.VISIBLE);
        reloadpacks.setOnClickListener(v -> {
            callgetSubscriptionOffers(true);

        });
    }


    /**
     * Starts a Play Billing purchase. It logs events, builds the transaction request with pack
     * type, id, googlepay type, in-app product id and amount, and keeps it for the guest login
     * path. Guests get the OTP login sheet, whose activation call carries these details;
     * registered users get the loader and a transaction-id request.
     */
    public void verifyBillingList(MagiccallPack pack) {
        logManager.logsForDebugging(TAG, "inappid:" + pack.getMinappProductId());

        Branch.getInstance().userCompletedAction("Recharge_via_google_" + pack.getmItemName());
        FirebaseAnalytics.getInstance(this).logEvent("Recharge_via_google_" + pack.getmItemName(), null);

        CalloPaymentTransactionRequest magiccallPaymentTransactionRequest = new CalloPaymentTransactionRequest();
        magiccallPaymentTransactionRequest.setPackType(pack.getMpackType());
        magiccallPaymentTransactionRequest.setPackId(pack.getMpackId());
        magiccallPaymentTransactionRequest.setPaymentType("googlepay");

        magiccallPaymentTransactionRequest.setProductId(pack.getMinappProductId());

        productName = magiccallPaymentTransactionRequest.getPackId();
        paidamount = getAmount(pack.getmPackPrice());

        magiccallPaymentTransactionRequest.setTxnAmt(pack.getmPackPrice());

       mMagiccallPaymentTransactionRequest  = magiccallPaymentTransactionRequest;
        if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {
            Branch.getInstance().userCompletedAction("Recharge_Guest_Login");
            FirebaseAnalytics.getInstance(this).logEvent("Recharge_Guest_Login", null);

            openBottomSheet();
        } else {
            showLoginProgressDialog();

            requestTxnId(pack,"googlepay");
        }
    }

    /**
     * Asks the server for a transaction id. mPaymentType is stored first because
     * hitRequestTransactionId dispatches on it. Without a working connection, or when the pack has
     * no id, only a toast appears.
     */
    public void requestTxnId(MagiccallPack packItem, String PaymentType) {
        mPaymentType = PaymentType;

        if (AppHelper.getInstance().isWorkingInternetPresent()) {
            productName = packItem.getMpackId();
            paidamount = getAmount(packItem.getmPackPrice());

            if (packItem != null && packItem.getMpackId() != null && !packItem.getMpackId().isEmpty()) {

                JsonObject requestJSON = new JsonObject();
                requestJSON.addProperty("cc_code", AppSharedPreferences.getInstance().getCountryCode());
                requestJSON.addProperty("pack_id", packItem.getMpackId());
                requestJSON.addProperty("payment_type", PaymentType);
                requestJSON.addProperty("pack_type", packItem.getMpackType());
                requestJSON.addProperty("inappid", packItem.getMinappProductId());
                requestJSON.addProperty("userid", MagiccallUserManager.getInstance().getUser_id());
                // The number is sent Base64-encoded and without a leading plus.
                requestJSON.addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus()));
                // Only paytm requests include amount; they also record paytm as the pending type
                // again and clear googlepaymentInitiated.
                if (mPaymentType.equalsIgnoreCase("paytm")) {
                    AppSharedPreferences.getInstance().setBoolValueForKey(CalloApp.getContext(),false,"googlepaymentInitiated");

                    AppSharedPreferences.getInstance().setValueForKey(CalloApp.getContext(), "paytm", "pendingPaymentType");

                    requestJSON.addProperty("amount", packItem.getmPackPrice());
                }
                requestJSON.addProperty("key_prefix", stagingkey + "|");
                // This suffix puts email after firstName; a price of "49" and pack id P1 give
                // "|49.0|P1|" + firstName + "|" + email, followed by six '|' characters from the
                // empty udf slots.
                requestJSON.addProperty("key_suffix", "|" + getAmount(packItem.getmPackPrice()) + "|" + productName + "|"
                        + firstName + "|" + email + "|" + udf1 + "|" + udf2 + "|" + udf3 + "|" + udf4 + "|" + udf5 + "|");

                requestJSON.addProperty("environment", "production");

                hitRequestTransactionId(requestJSON);

            } else {
                Toast.makeText(RechargeActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }


        } else {
            if (!isFinishing()) {
                Toast.makeText(RechargeActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Dispatches the transaction-id reply. An empty body only hides the loader. On success, gopay
     * goes to onGopayTransactionResponse even with an empty id, while googlepay and paytm need a
     * non-empty id: googlepay queries Play product details for selectedPack and paytm goes through
     * onTransactionResponse. An empty id shows a generic alert. A failed or failure status is
     * passed to onTransactionResponse on the main thread to show the message, and remove opens the
     * remove-device dialog. A network failure hides the loader and shows a generic alert; any
     * other status only hides the loader.
     */
    private void hitRequestTransactionId(JsonObject requestJSON) {
        //INIT RETROFIT CLIENT AND API INTERFACE

        Call<JsonObject> call = ApiClient.getClient().create(ApiInterface.class).requestTransactonId(requestJSON);
        logManager.logsForDebugging(TAG, "requestTransactonIdApi: - Request " + requestJSON.toString());


        call.enqueue(new Callback<JsonObject>() {


            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject responseData = response.body();
                if (responseData == null) {
                    dismissLoginProgressDialog();
                    return;
                }
                String body = responseData.toString();


                CalloPaymentHashResponseParser parser = new CalloPaymentHashResponseParser();
                CalloResponse responseDataObj = parser.parseJSONResponse(body);

                if (response != null && responseData != null) {
                    logManager.logsForDebugging(TAG, "requestTransactonIdApi: - response " + responseData);

                    dismissLoginProgressDialog();

                    String status = responseData.get("status").getAsString();
                    String transactionId = "";
                    if (responseData.has("transactionId")) {
                        transactionId = responseData.get("transactionId").getAsString();
                    }

                    if (status.equalsIgnoreCase("success")) {
                        if (mPaymentType.equalsIgnoreCase("gopay")) {
                            onGopayTransactionResponse(transactionId);
                        } else {
                            if (transactionId != null && !transactionId.isEmpty()) {
                                if (mPaymentType.equalsIgnoreCase("googlepay")) {
                                    billingClientManager.querySkuDetails(selectedPack, transactionId);
                                } else if (mPaymentType.equalsIgnoreCase("gopay")) {
                                    onGopayTransactionResponse(transactionId);
                                } else if (mPaymentType.equalsIgnoreCase("paytm")) {
                                    onTransactionResponse(responseDataObj);
                                }
                            } else {
                                dismissLoginProgressDialog();
                                AppHelper.getInstance().showAlertDialog(RechargeActivity.this, getString(R.string.error_generic));
                            }
                        }

                    } else if (status.equalsIgnoreCase("failed") || status.equalsIgnoreCase("failure")) {
                        dismissLoginProgressDialog();
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (!isFinishing()) {
                                onTransactionResponse(responseDataObj);
                            }
                        });

                    } else if (status.equalsIgnoreCase("remove")) {
                        AppHelper.getInstance();
                        if (responseData.has("reason")) {
                            AppHelper.showRemoveDeviceDialog(responseData.get("reason").getAsString(), RechargeActivity.this);
                        } else {
                            AppHelper.showRemoveDeviceDialog(getString(R.string.device_remove), RechargeActivity.this);
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissLoginProgressDialog();
                logManager.logsForDebugging(TAG, "onFailure()::" + t.getMessage());
                AppHelper.getInstance().showAlertDialog(RechargeActivity.this, getString(R.string.error_generic));
            }
        });

    }

    /**
     * Opens the Play purchase sheet for productDetails with txnId attached as the account
     * identifier, which Play returns in the purchase's account identifiers; productDetails and
     * txnId must both be set first. The launch is posted to the UI thread and its result code is
     * only logged, and the payment dialogs held by subscriptionManager are closed right after
     * posting.
     */
    public void initlaunchBillingFlow() {
        logManager.logsForDebugging(TAG, "response");

        List productDetailsParamsList =
                Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(txnId)
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        isBillingInitiated = true;
        runOnUiThread(() -> {
            BillingResult billingResult = billingClient.launchBillingFlow(this, billingFlowParams);
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            logManager.logsForDebugging(TAG, "debugMessage--" + debugMessage);
            logManager.logsForDebugging(TAG, "response--" + responseCode);
        });
        if(subscriptionManager !=null){
        subscriptionManager.dismissPaymentDialogs();
    }
    }

    /**
     * Builds the guest login bottom sheet and binds its views into fields that the OTP helpers
     * below depend on, so it must run before requestOTPSuccessful, enableVerifyOTPbtn or
     * verifyOtpWithServer. The sheet opens on the number step, and touches outside it do not close
     * it.
     */
    private void openBottomSheet() {
        Branch.getInstance().userCompletedAction("Recharge_Guest_Login_Popup_Opens");
        FirebaseAnalytics.getInstance(this).logEvent("Recharge_Guest_Login_Popup_Opens", null);

        View view = getLayoutInflater().inflate(R.layout.login_bottom_sheet_layout, null);
        dialog = new BottomSheetDialog(this, R.style.DialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout closeBottomDialog = view.findViewById(R.id.ll_closebottomdialog);
        loginLayout = view.findViewById(R.id.login_layout);
        LinearLayout country_code_layout = view.findViewById(R.id.login_bottomsheetspinner_ll);
        not_recieve_layout = view.findViewById(R.id.bottom_not_recieve_otp_layout);
        country_flags_spinner = view.findViewById(R.id.flags_spinner);
        button_verify_OTP = view.findViewById(R.id.buttonVerifyOTP);
        textView_country_code = view.findViewById(R.id.country_code);
        user_registered_no = view.findViewById(R.id.editTextRegisterdNo);
        otp_code_layout = view.findViewById(R.id.otp_layout);
        button_request_OTP = view.findViewById(R.id.buttonLogin);
        AppCompatTextView uitv_login_bottomsheet_tv = view.findViewById(R.id.login_bottomsheet_tv);

        uitv_login_bottomsheet_tvsubtitle = view.findViewById(R.id.login_bottomsheet_tvotpsubtitle);
        SpannableString str = new SpannableString(getString(R.string.use_the_mobile_number_to_register_or_login_magiccall));
        // Colours characters 43 to 51 of the localized string; these fixed offsets need a string
        // of at least 52 characters, or setSpan throws.
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorheaderOrange)), 43, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        uitv_login_bottomsheet_tv.setText(str);

        edittext_otp = view.findViewById(R.id.otpedittext);
        cb_tnclogin = view.findViewById(R.id.tnc_cb_text);

        bg_transparent = view.findViewById(R.id.login_bottomsheet_frame_layout);
        // The transparent overlay starts hidden and is shown while an OTP request or check is in
        // flight.
        bg_transparent.setVisibility(View.GONE);

        AppCompatTextView tnc = view.findViewById(R.id.bottomsheet_tnctext);
        AppCompatTextView tncotp = view.findViewById(R.id.bottomsheet_tncotptext);
        cb_tncotp = view.findViewById(R.id.tnc_cb_text_otp);
        AppCompatTextView resend_otp = view.findViewById(R.id.dialog_resendOTP);
        tnc.setMovementMethod(LinkMovementMethod.getInstance());
        tncotp.setMovementMethod(LinkMovementMethod.getInstance());

        dialog.setContentView(view);
        if (!dialog.isShowing())
            dialog.show();

        // Resetting check makes the next sheet ignore its spinner's initial selection callback
        // again.
        dialog.setOnDismissListener(dialog -> check = 0);


        country_code_layout.setOnClickListener(v -> country_flags_spinner.performClick());
        // Resend hides the overlay and asks for a new OTP when online; offline it shows an alert.
        resend_otp.setOnClickListener(v -> {
            logManager.logsForDebugging(TAG,"resendOTP clicked");
            Branch.getInstance().userCompletedAction("Resend_OTP_Click");
            FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Resend_OTP_Click", null);
            bg_transparent.setVisibility(View.GONE);
            if (CallOBaseUtils.isInternetOn()) {
                requestOtp();
            } else {
                AppHelper.getInstance().showAlertDialog(this,getString(R.string.no_internet_connection));

            }
        });
        closeBottomDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Branch.getInstance().userCompletedAction("Recharge_Guest_Login_Popup_User_Closed");
                FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Recharge_Guest_Login_Popup_User_Closed", null);

                dialog.dismiss();
            }
        });
        // The spinner, field watchers and check-box listeners are wired after the sheet is already
        // showing.
        updateCountryFlagSpinner();
    }

    /**
     * Fills the country spinner from countries.json and preselects the country of the stored
     * calling code, or of the device's code when none is stored. The name lookup is keyed with a
     * leading '+', so stored code 91 looks up "+91". A matching row also writes the code back to
     * preferences.
     */
    private void updateCountryFlagSpinner() {
        ArrayList<CountryData> country_list = AppHelper.getInstance().getCountries("countries.json");
        String flagStr = AppSharedPreferences.getInstance().getCallingCode();
        if (flagStr == null || flagStr.equalsIgnoreCase("")) {
            flagStr = AppHelper.getInstance().getCountryCodeWithoutPlus();
            countryCode = flagStr;
        } else {
            countryCode = flagStr;
        }
        String countryName = AppHelper.getInstance().getCountryNamebycode.get("+" + flagStr);

        CountryFlagCustomAdapter country_flag_adapter = new CountryFlagCustomAdapter(this, R.layout.callo_country_spinner_row, country_list);
        country_flags_spinner.setAdapter(country_flag_adapter);
        for (int i = 0; i < country_list.size(); i++) {
            if (country_list.get(i).getCountry_name().equalsIgnoreCase(countryName)) {
                country_flags_spinner.setSelection(i);
                logManager.logsForDebugging(TAG,"set country name : " + country_list.get(i).getCountry_name());
                AppSharedPreferences.getInstance().setCallingCode(countryCode);

            }
        }
        logManager.logsForDebugging("Selected Code", " : " + countryName);
        if(flagStr != null){
            finalCode = flagStr;
        }

        country_flags_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first callback after the sheet opens is ignored through check: at check 1
            // nothing changes, and from check 2 the tapped row's code replaces countryCode,
            // calling_code and the stored preference. The spinner is then pointed at the row whose
            // name matches the chosen code, or the original code while the two are equal.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CallOBaseUtils.hideSoftKeyboard(RechargeActivity.this);
                check++;
                if (check > 1) {
                    textView_country_code.setText(country_list.get(i).getCountry_code());
                    countryCode = country_list.get(i).getCountry_code();
                    calling_code = countryCode;
                    AppSharedPreferences.getInstance().setCallingCode(countryCode);

                }
                String countryName = "";
                if(!countryCode.equalsIgnoreCase(finalCode)) {
                    countryName = AppHelper.getInstance().getCountryNamebycode.get(countryCode);
                }else{
                    countryName = AppHelper.getInstance().getCountryNamebycode.get(finalCode);
                }
                Log.i(TAG, "set country name : " + countryCode);
                if (countryCode != null && !countryCode.isEmpty()) {
                    for (int j = 0; j < country_list.size(); j++) {
                        if (country_list.get(j).getCountry_name().equalsIgnoreCase(countryName)) {
                            country_flags_spinner.setSelection(j);
                        }
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // With terms accepted, four or more characters enable the verify button and fewer disable
        // it; without acceptance the check box decides the button state.
        edittext_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (cb_tncotp.isChecked()) {
                    if (editable.toString().length() >= 4) {
                        enableVerifyOTPbtn();
                    } else {
                        disableVerifyOTPbtn();
                    }
                }
            }
        });

        // Ticking terms enables the request button for any non-empty number, while typing (below)
        // needs more than six characters; unticking always disables it.
        cb_tnclogin.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                if (user_registered_no.getText() != null && !user_registered_no.getText().toString().isEmpty()) {
                    enableVerifybtn();
                } else {
                    disableVerifybtn();

                }
            } else {

                disableVerifybtn();

            }


        });

        // Same rule as the OTP watcher: ticked and at least four characters enables verify,
        // anything else disables it.
        cb_tncotp.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                if (edittext_otp.getText().toString().length() >= 4) {
                    enableVerifyOTPbtn();
                } else {
                    disableVerifyOTPbtn();
                }
            } else {
                disableVerifyOTPbtn();

            }


        });

        user_registered_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit refreshes msisdn from the field through AppHelper.trimLeadingZeros;
                // the enable threshold then looks at the raw text, needing seven or more
                // characters.
                msisdn = AppHelper.trimLeadingZeros(user_registered_no.getText().toString());
                if (cb_tnclogin.isChecked()) {
                    if (editable.toString().length() > 6) {
                        enableVerifybtn();
                    } else {
                        disableVerifybtn();
                    }
                }
            }
        });

    }

    /**
     * Disabling removes the click listener and dims the button to 65% alpha, instead of calling
     * setEnabled, so look and behaviour change together.
     */
    private void disableVerifybtn() {
        button_request_OTP.setAlpha(0.65f);
        button_request_OTP.setOnClickListener(null);
    }

    /**
     * Restores full alpha and sets a listener that hides the keyboard, validates the number and
     * requires a configured OTP vendor before showing the overlay and requesting an OTP. An
     * invalid number shows its own alert; a missing vendor leads to no action.
     */
    private void enableVerifybtn() {
        button_request_OTP.setAlpha(1f);
        button_request_OTP.setOnClickListener(v -> {
            Branch.getInstance().userCompletedAction("Recharge_Login_Verify_Click");
            FirebaseAnalytics.getInstance(this).logEvent("Recharge_Login_Verify_Click", null);
            hideKeyboard();
            String otpVendor = AppSharedPreferences.getInstance().getOtpVendor();
            if (isNumberValid() && (otpVendor != null && !otpVendor.isEmpty())) {
                if (CallOBaseUtils.isInternetOn()) {
                    bg_transparent.setVisibility(View.VISIBLE);
                    requestOtp();
                } else {
                    AppHelper.getInstance().showAlertDialog(this,getString(R.string.no_internet_connection));

                }
            }
        });
    }

    private void disableVerifyOTPbtn() {
        button_verify_OTP.setAlpha(0.65f);
        button_verify_OTP.setOnClickListener(null);
    }

    /**
     * Shows the overlay and passes the code to verifyOtpWithServer, which accepts exactly four
     * characters only.
     */
    private void enableVerifyOTPbtn() {
        button_verify_OTP.setAlpha(1f);
        button_verify_OTP.setOnClickListener(v -> {
            if (bg_transparent != null) {
                bg_transparent.setVisibility(View.VISIBLE);
            }
            Branch.getInstance().userCompletedAction("Recharge_OTP_Verify_Click");
            FirebaseAnalytics.getInstance(this).logEvent("Recharge_OTP_Verify_Click", null);
            verifyOtpWithServer();
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(user_registered_no.getWindowToken(), 0);
    }

    /**
     * Rejects a number typed with a leading '+', and one that starts with the calling code (plus
     * removed) while being longer than ten characters. With code 91, "91987654321" (11 characters)
     * is rejected, "9198765432" (10) passes, and "9876543210" passes because it does not start
     * with 91.
     */
    private boolean isNumberValid() {
        String enteredMno = user_registered_no.getText().toString();
        String callingCode = AppSharedPreferences.getInstance().getCallingCode();
        if (callingCode.contains("+")) {
            callingCode = callingCode.replace("+", "");
        }
        if (enteredMno.startsWith("+")) {
            AppHelper.getInstance().showAlertDialog(this,getString(R.string.number_invalid_plus));
            return false;
        } else if (callingCode != null && !callingCode.isEmpty()) {
            if (enteredMno.startsWith(callingCode)) {
                if (enteredMno.length() > 10) {
                    AppHelper.getInstance().showAlertDialog(this,getString(R.string.number_invalid_plus));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Stores msisdn and the derived number-with-code in preferences before callRequestOTP, which
     * reads the number back from preferences; callActivateOTP later reads the combined value.
     * Offline it hides the overlay and shows a toast.
     */
    public void requestOtp(){
        if (CallOBaseUtils.isInternetOn()) {
            showProgressDialog();
            logManager.logsForDebugging(TAG, "request otp");
            AppSharedPreferences.getInstance().setMsisdn(msisdn);
            AppSharedPreferences.getInstance().setMsisdnwithcountrycode();
            FirebaseAnalytics.getInstance(this).logEvent("Request_OTP_initated", null);

            callRequestOTP();
        } else {
            if (bg_transparent != null) {
                bg_transparent.setVisibility(View.GONE);
            }
            if (!isFinishing()) {
                Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Shares uifl_loader with every other progress helper in this class.
     */
    public void showLoginProgressDialog() {
        AppHelper.getInstance().showDottedProgressBar(uifl_loader, this);
    }

    /**
     * Posts to the UI thread, so billing and network callbacks can call it directly.
     */
    public void dismissLoginProgressDialog() {
        runOnUiThread(() -> AppHelper.getInstance().dismissDottedProgressBar(uifl_loader));
    }

    /**
     * Switches the sheet to the OTP step and shows the sent-to message with calling_code + msisdn.
     * It colours from a fixed start offset to the end of that message: 50 when the device language
     * is "in" and 58 otherwise, so a translation whose number starts elsewhere gets a different
     * span coloured. The not-received row requests the code again when online.
     */
    public void requestOTPSuccessful() {
        hideKeyboard();
        dismissVerifyOTPProgressDialog();
        loginLayout.setVisibility(View.GONE);
        otp_code_layout.setVisibility(View.VISIBLE);
        if (bg_transparent != null) {
            bg_transparent.setVisibility(View.GONE);
        }
        uitv_login_bottomsheet_tvsubtitle.setText(getString(R.string.a_verification_codes_has_been_sent, calling_code + msisdn));
        int indexOf = getString(R.string.a_verification_codes_has_been_sent, calling_code + msisdn).length();
        SpannableString str = new SpannableString(uitv_login_bottomsheet_tvsubtitle.getText());

        Log.i(TAG,"current language : " + AppSharedPreferences.getInstance().getLangValueForKey(this,"requested_language"));
        if (AppHelper.getInstance().getDeviceDefaultLang().equals("in")){
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorheaderOrange)), 50, indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorheaderOrange)), 58, indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        uitv_login_bottomsheet_tvsubtitle.setText(str);
        not_recieve_layout.setOnClickListener(v -> {
            Branch.getInstance().userCompletedAction("Resend_OTP_Click");
            FirebaseAnalytics.getInstance(this).logEvent("Resend_OTP_Click", null);
            logManager.logsForDebugging(TAG,"Not Recieve Verified clicked");
            if (CallOBaseUtils.isInternetOn()) {
                requestOtp();
            } else {
                AppHelper.getInstance().showAlertDialog(this,getString(R.string.no_internet_connection));

            }
        });
    }

    /**
     * Sends only a code of exactly four characters; anything else hides the overlay and loader and
     * shows the invalid-OTP alert.
     */
    private void verifyOtpWithServer() {
        Log.i(TAG, "verify otp with server");
        if (edittext_otp.getText().toString().length() == 4) {
            verifyOtpCode();
        } else {
            if (bg_transparent != null) {
                bg_transparent.setVisibility(View.GONE);
            }
            dismissLoginProgressDialog();
            if (!isFinishing()) {
                new CallOBaseUtils().showCustomAlertDialog(getResources().getString(R.string.invalid_otp), this);
            }
        }
    }

    /**
     * Writes countryCode + msisdn onto the request stored by verifyBillingList, then runs
     * activation; that request must already exist, since it is used here without a null check.
     */
    public void verifyOtpCode() {
        Log.i(TAG, "verify otp code");
        if (CallOBaseUtils.isInternetOn()) {
            showProgressDialog();
            mMagiccallPaymentTransactionRequest.setMsisdnWithCountryCode(countryCode + msisdn);
            callActivateOTP();
        } else {
            if (!isFinishing()) {
                Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Finishes guest login. It closes the sheet, marks the user REGISTERED with the new number in
     * both the user manager and preferences, runs account registration, sets isLoginLater, and
     * then continues the purchase through onTransactionResponse with the transaction data returned
     * by activation.
     */
    public void loginSuccessful(CalloResponse mResponse) {
        dismissVerifyOTPProgressDialog();
        logManager.logsForDebugging(TAG, "login Successful :::" + msisdn);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }
        MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.REGISTERED);
        MagiccallUserManager.getInstance().setUserMsisdn(msisdn);
        AppSharedPreferences.getInstance().setMsisdn(msisdn);
        new CalloUserAccountConfiguration(this).registerUser();
        CalloApp.isLoginLater = true;
        onTransactionResponse(mResponse);
    }


    @Override
    public void finish() {
        super.finish();
        logManager.logsForDebugging(TAG, "finish()");

    }


    /**
     * Reports a failed consume to the server through notifySub with a reason of the form
     * code:label; USER_CANCELED (1), for example, gives "1:user_cancelled". Each case also logs a
     * matching Branch and Firebase event. DEVELOPER_ERROR only records txnId as the manager's
     * orderId and sends no notification. Codes not listed here are ignored.
     */
    public void handledFailedConsumablePurchases(BillingResult billingResult, Purchase purchase) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            subscriptionManager.notifySub(purchase, billingResult.getResponseCode() + ":user_cancelled", false, txnId, selectedPack, false,true);
            logManager.logsForDebugging(TAG, "onPurchases USER_CANCELED" + billingResult.getResponseCode());

            Branch.getInstance().userCompletedAction("Google_Payment_User_Canceled");
            FirebaseAnalytics.getInstance(this).logEvent("Google_Payment_User_Canceled", null);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            if (subscriptionManager != null) {
                subscriptionManager.orderId = txnId;
            }
            Branch.getInstance().userCompletedAction("Google_Payment_Developer_Error");
            FirebaseAnalytics.getInstance(this).logEvent("Google_Payment_Developer_Error", null);
            logManager.logsForDebugging(TAG, "onPurchases DEVELOPER_ERROR" + billingResult.getResponseCode());

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            subscriptionManager.notifySub(purchase, billingResult.getResponseCode() + ":ITEM_ALREADY_OWNED", false, txnId, selectedPack, false,true);
            logManager.logsForDebugging(TAG, "onPurchases ITEM_ALREADY_OWNED" + billingResult.getResponseCode());

            Branch.getInstance().userCompletedAction("Google_Payment_Item_Already_Owned");
            FirebaseAnalytics.getInstance(this).logEvent("Google_Payment_Item_Already_Owned", null);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
            subscriptionManager.notifySub(purchase, billingResult.getResponseCode() + ":ERROR", false, txnId, selectedPack, false,true);
            logManager.logsForDebugging(TAG, "onPurchases ERROR" + billingResult.getResponseCode());
            Branch.getInstance().userCompletedAction("Google_Payment_Error");
            FirebaseAnalytics.getInstance(this).logEvent("Google_Payment_Error", null);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
            subscriptionManager.notifySub(purchase, billingResult.getResponseCode() + ":ITEM_NOT_OWNED", false, txnId, selectedPack, false,true);
            Branch.getInstance().userCompletedAction("Google_Payment_Item_Not_Owned");
            FirebaseAnalytics.getInstance(this).logEvent("Google_Payment_Item_Not_Owned", null);
            logManager.logsForDebugging(TAG, "onPurchases ITEM_NOT_OWNED" + billingResult.getResponseCode());

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            subscriptionManager.notifySub(purchase, billingResult.getResponseCode() + ":ITEM_UNAVAILABLE", false, txnId, selectedPack, false,true);
            Branch.getInstance().userCompletedAction("Google_Payment_Item_Unavailable");
            FirebaseAnalytics.getInstance(this).logEvent("Google_Payment_Item_Unavailable", null);
            logManager.logsForDebugging(TAG, "onPurchases ITEM_UNAVAILABLE" + billingResult.getResponseCode());

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
            subscriptionManager.notifySub(purchase, billingResult.getResponseCode() + ":SERVICE_TIMEOUT", false, txnId, selectedPack, false,true);
            Branch.getInstance().userCompletedAction("Google_Payment_Service_Timeout");
            FirebaseAnalytics.getInstance(this).logEvent("Google_Payment_Service_Timeout", null);
            logManager.logsForDebugging(TAG, "onPurchases SERVICE_TIMEOUT" + billingResult.getResponseCode());
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
            subscriptionManager.notifySub(purchase, billingResult.getResponseCode() + ":SERVICE_UNAVAILABLE", false, txnId, selectedPack, false,true);
            Branch.getInstance().userCompletedAction("Google_Payment_Service_Unavailable");
            FirebaseAnalytics.getInstance(this).logEvent("Google_Payment_Service_Unavailable", null);
            logManager.logsForDebugging(TAG, "onPurchases SERVICE_UNAVAILABLE" + billingResult.getResponseCode());
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            subscriptionManager.notifySub(purchase, billingResult.getResponseCode() + ":SERVICE_DISCONNECTED", false, txnId, selectedPack, false,true);
            Branch.getInstance().userCompletedAction("Google_Payment_Service_Unavailable");
            FirebaseAnalytics.getInstance(this).logEvent("Google_Payment_Service_Unavailable", null);
            logManager.logsForDebugging(TAG, "onPurchases SERVICE_DISCONNECTED" + billingResult.getResponseCode());
        }
    }


    /**
     * Opens GoPayWebActivity with the redirect URL passed as the redirecturl extra.
     */
    public void openGopay(String redirectUrl) {
        logManager.logsForDebugging(RechargeActivity.TAG, "openGopay()");
        Intent intent = new Intent(this, GoPayWebActivity.class);
        intent.putExtra("redirecturl", redirectUrl);
        startActivity(intent);
    }

    /**
     * Marks selectedPack as gopay and reports TXN_SUCCESS for the given order id straight away; no
     * payment result is read here.
     */
    public void onGopayTransactionResponse(String orderId) {
        logManager.logsForDebugging(RechargeActivity.TAG, "onGopayTransactionResponse():txnid=" + orderId);

        selectedPack.setPaymentOption("gopay");
        notifySubscriptionRequest(selectedPack, orderId, "TXN_SUCCESS");
        Branch.getInstance().userCompletedAction("GoPay_Payment_Success");
        FirebaseAnalytics.getInstance(this).logEvent("GoPay_Payment_Success", null);
    }

    /**
     * Requests an OTP for the number stored by requestOtp, Base64-encoded, with the chosen country
     * code, the device name and vendor "other". When offline, the overlay is cleared and the
     * loader hidden.
     */
    private void callRequestOTP() {
        showProgressDialog();
        //INIT REQUEST JSON
        JsonObject requestJson = new JsonObject();

        requestJson.addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdn()));
        requestJson.addProperty("cc_code", countryCode);
        requestJson.addProperty("device_name", MagiccallUserManager.getInstance().getDeviceInfo());
        requestJson.addProperty("otpVendor", "other");

        if (CallOBaseUtils.isInternetOn()) {
            logManager.logsForDebugging(TAG, "callRequestOTP request: " + requestJson);
            hitRequestOTP(requestJson);
        } else {
            if (bg_transparent != null) {
                bg_transparent.setVisibility(View.GONE);
            }
            dismissVerifyOTPProgressDialog();
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The overlay is hidden on every reply. A success status moves the sheet to the OTP step; any
     * other status shows the parsed server message. Non-2xx replies and network failures show a
     * generic error toast.
     */
    private void hitRequestOTP(JsonObject requestJson) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<JsonObject> call = apiService.requestOtp(requestJson);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (bg_transparent != null) {
                    bg_transparent.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    dismissVerifyOTPProgressDialog();
                    if (response.body() != null) {
                        logManager.logsForDebugging(TAG, "requestOTP response: " + response.body());
                        String responseStatus = response.body().get("status").getAsString();
                        logManager.logsForDebugging(TAG, "RESPONSE FROM: " + call.request().url());

                        CalloGenericResposeParser parser = new CalloGenericResposeParser();
                        CalloResponse responseobj = parser.parseJSONResponse(RechargeActivity.this, response.body().toString());
                        if (responseStatus.equalsIgnoreCase("success")) {
                            if (responseobj.getMessage() != null) {
                                FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Request_OTP_Success", null);
                                Branch.getInstance().userCompletedAction("Request_OTP_Success");
                            }
                            requestOTPSuccessful();
                        } else {
                            FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Request_OTP_Failed_Message_" + responseobj.getMessage(), null);
                            Branch.getInstance().userCompletedAction("Request_OTP_Failed_Message_" + responseobj.getMessage());
                            new CallOBaseUtils().showCustomAlertDialog(responseobj.getMessage(), RechargeActivity.this);
                        }
                    }
                } else {
                    dismissVerifyOTPProgressDialog();
                    FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Request_OTP_Failed_Status_failure", null);
                    Branch.getInstance().userCompletedAction("Request_OTP_Failed_Status_failure");
                    Toast.makeText(RechargeActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissVerifyOTPProgressDialog();
                if (bg_transparent != null) {
                    bg_transparent.setVisibility(View.GONE);
                }
                Branch.getInstance().userCompletedAction("Request_OTP_Failed_" + t.getMessage());
                FirebaseAnalytics.getInstance(Objects.requireNonNull(RechargeActivity.this)).logEvent("Request_OTP_Failed_" + t.getMessage(), null);
                Toast.makeText(RechargeActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Builds the activation call. For a guest, the stored transaction request adds pack, payment
     * type, product, key and environment fields plus the guest user id, so the reply can carry the
     * transaction data; paytm also adds the amount. Offline it clears the overlay and the loader.
     */
    private void callActivateOTP() {
        //INIT REQUEST JSON
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdnwithcountrycode()));
        requestJson.addProperty("otp", edittext_otp.getText().toString());
        requestJson.addProperty("otpVendor", AppSharedPreferences.getInstance().getOtpVendor());
        requestJson.addProperty("device_name", AppHelper.getInstance().getDeviceInfo());
        requestJson.addProperty("calling_code", countryCode);

        if (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.GUEST) {
            requestJson.addProperty("cc_code", countryCode);
            requestJson.addProperty("pack_id", mMagiccallPaymentTransactionRequest.getPackId());
            requestJson.addProperty("payment_type", mMagiccallPaymentTransactionRequest.getPaymentType());
            requestJson.addProperty("pack_type", mMagiccallPaymentTransactionRequest.getPackType());
            requestJson.addProperty("inappid", mMagiccallPaymentTransactionRequest.getProductId());
            if (mMagiccallPaymentTransactionRequest.getPaymentType().equalsIgnoreCase("paytm")) {
                requestJson.addProperty("amount", mMagiccallPaymentTransactionRequest.getTxnAmt());
            }
            requestJson.addProperty("key_prefix", mMagiccallPaymentTransactionRequest.getKeyPrefix());
            requestJson.addProperty("key_suffix", mMagiccallPaymentTransactionRequest.getKeySuffix());
            requestJson.addProperty("environment", mMagiccallPaymentTransactionRequest.getEnvironment());
            requestJson.addProperty("userid", MagiccallUserManager.getInstance().getUser_id()); //guest user
        }
        if (CallOBaseUtils.isInternetOn()) {
            logManager.logsForDebugging(TAG, "callActivateOTP request");
            hitActivateOTP(requestJson);
        } else {
            if (bg_transparent != null) {
                bg_transparent.setVisibility(View.GONE);
            }
            dismissProgressDialog();
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success the number is saved as the user's, and the same body is parsed as a payment-hash
     * reply for loginSuccessful; an exception there is only printed and the purchase stops. Other
     * statuses show the server message or a generic error, and non-2xx replies and network
     * failures show a generic error.
     */
    private void hitActivateOTP(JsonObject requestJson) {

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<JsonObject> call = apiService.activateOtp(requestJson);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (bg_transparent != null) {
                    bg_transparent.setVisibility(View.GONE);
                }
                dismissVerifyOTPProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        logManager.logsForDebugging(TAG, "ActivateOTP response: " + response.body());
                        String responseStatus = response.body().get("status").getAsString();
                        logManager.logsForDebugging(TAG, "RESPONSE FROM: " + call.request().url());

                        CalloActivateOTPParser parser = new CalloActivateOTPParser(RechargeActivity.this);
                        String body = response.body().toString();
                        CalloResponse responseobj = parser.parseJSONResponse(body);

                        if (responseStatus.equalsIgnoreCase("success")) {
                            Branch.getInstance().userCompletedAction("Verify_OTP_Success");
                            FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Verify_OTP_Success", null);

                            if (msisdn != null) {
                                MagiccallUserManager.getInstance().setUserMsisdn(msisdn); //setting the msisdn of loggedin user, is not the guest user.
                                AppSharedPreferences.getInstance().setMsisdn(msisdn);
                            }
                            try {
                                CalloPaymentHashResponseParser parser1 = new CalloPaymentHashResponseParser();
                                CalloResponse paymentHashResponse = parser1.parseJSONResponse(body);
                                loginSuccessful(paymentHashResponse);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            if (responseobj.getMessage() != null) {
                                Branch.getInstance().userCompletedAction("Verify_OTP_Failed_" + responseobj.getMessage());
                                FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Verify_OTP_Failed_" + responseobj.getMessage(), null);
                                Toast.makeText(RechargeActivity.this, responseobj.getMessage(), Toast.LENGTH_SHORT).show();

                            } else {
                                Branch.getInstance().userCompletedAction("Verify_OTP_Failed");
                                FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Verify_OTP_Failed", null);
                                Toast.makeText(RechargeActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                            }

                            dismissVerifyOTPProgressDialog();
                            if (responseobj.getMessage() != null) {
                                Toast.makeText(RechargeActivity.this, responseobj.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RechargeActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    dismissVerifyOTPProgressDialog();
                    Branch.getInstance().userCompletedAction("Verify_OTP_Failed");
                    FirebaseAnalytics.getInstance(RechargeActivity.this).logEvent("Verify_OTP_Failed", null);
                    Toast.makeText(RechargeActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (bg_transparent != null) {
                    bg_transparent.setVisibility(View.GONE);
                }
                dismissVerifyOTPProgressDialog();
                Branch.getInstance().userCompletedAction("Verify_OTP_Failed_" + t.getMessage());
                FirebaseAnalytics.getInstance(Objects.requireNonNull(RechargeActivity.this)).logEvent("Request_OTP_Failed_" + t.getMessage(), null);
                Toast.makeText(RechargeActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();


            }
        });


    }

    public void showProgressDialog() {
        logManager.logsForDebugging(TAG, "showProgressDialog");
        AppHelper.getInstance().showDottedProgressBar(uifl_loader, this);
    }

    /**
     * Only hides the shared loader; unlike dismissProgressDialog it leaves isItemClicked as it is.
     */
    public void dismissVerifyOTPProgressDialog() {
        logManager.logsForDebugging(TAG, "dismissProgressDialog");
        AppHelper.getInstance().dismissDottedProgressBar(uifl_loader);
    }

    /**
     * Subscriptions are acknowledged and every other pack type is consumed, decided by
     * selectedPack rather than by the purchase itself; a null purchase leads to no action.
     */
    public void handlePurchase(Purchase purchase) {
        if (purchase != null) {

            if (selectedPack.getMpackType().equalsIgnoreCase("subscription")) {
                acknowledgePurchase(purchase);
            } else {

                consumePurchase(purchase);
            }
        }
    }

    /**
     * Consumes the purchase so the same item can be bought again. OK goes to
     * handledSuccessConsumablePurchases and any other code to handledFailedConsumablePurchases.
     */
    private void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Handle the success of the consume operation.
                handledSuccessConsumablePurchases(billingResult, purchase);
            } else {
                handledFailedConsumablePurchases(billingResult, purchase);
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Marks the pack as googlepay and reports success with reason "0:Ok" through notifySub, posted
     * to the UI thread.
     */
    private void handledSuccessConsumablePurchases(BillingResult billingResult, Purchase purchase) {
        selectedPack.setPaymentOption("googlepay");
        runOnUiThread(() -> subscriptionManager.notifySub(purchase, billingResult.getResponseCode() + ":Ok", true, txnId, selectedPack, false,true));
        logManager.logsForDebugging(TAG, "onPurchases Updated consumeAsync, purchases token removed: $purchaseToken");
    }

    /**
     * A no-argument method, not the framework onNewIntent(Intent) override; it only logs.
     */
    public void onNewIntent() {
        logManager.logsForDebugging(TAG, "onNewIntent()");
    }

    /**
     * Acknowledges a subscription purchase once and skips one that is already acknowledged. Any
     * result clears isBillingInitiated; OK reports "0:Ok" through notifySub on the UI thread, and
     * other codes are only logged.
     */
    private void acknowledgePurchase(Purchase purchase) {
        if (!purchase.isAcknowledged()) {

            AcknowledgePurchaseResponseListener listener = billingResult -> {
                isBillingInitiated = false;
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    logManager.logsForDebugging(TAG, "Purchase acknowledged :: " + billingResult.getResponseCode());
                    runOnUiThread(() -> subscriptionManager.notifySub(purchase, billingResult.getResponseCode() + ":Ok", true, txnId, selectedPack, false,true));
                } else {
                    logManager.logsForDebugging(TAG, "Purchase acknowledged 1:: " + billingResult.getResponseCode());
                }
            };

            logManager.logsForDebugging(TAG, "transaction Id :: " + txnId);
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
        }
    }

    /**
     * Required by OnUserEarnedRewardListener; the reward is not handled in this class.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {

    }

}
