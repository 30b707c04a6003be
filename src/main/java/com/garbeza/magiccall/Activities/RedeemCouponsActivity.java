/*
 * Shows the user's referral coupons and earned balance, lets them redeem the balance, and shares a
 * referral link through apps that accept plain-text sends. On creation it builds the list of share
 * targets, wires the views and listeners, then asks the server for the coupon history. The reply
 * fills the coupon grid and stores the new balance in shared preferences. Coupons and share
 * targets are kept in fields so that later taps, given a list position, can open a scratch card or
 * share through the matching app. The progress dialog is created once, reused, and dismissed on
 * both reply paths and on destroy.
 */
package com.garbeza.magiccall.Activities;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Adapter.RecyclerCouponsAdapter;
import com.garbeza.magiccall.Adapter.ShareAdapter;
import com.garbeza.magiccall.Dialogs.ExitDialog;
import com.garbeza.magiccall.Dialogs.RedeemCreditsDialog;
import com.garbeza.magiccall.Fragments.ScratchViewFragment;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CouponHistory;
import com.garbeza.magiccall.Model.Coupons;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.ApiClient;
import com.garbeza.magiccall.Utils.ApiInterface;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.ProgressDialogCustom;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends FragmentActivity so scratch cards can be added as fragments through the support fragment
 * manager.
 */
public class RedeemCouponsActivity extends FragmentActivity
{

    /**
     * Prefix passed to the debug log manager with every request, response and share-target log
     * line.
     */
    static private String LOG_TAG = "RedeemCouponsActivity:::";
    /**
     * Decides whether the progress dialog is shown when the coupon history request starts.
     */
    private boolean showLoader = true;


    private Button uiBtn_reedemNow;
    private RecyclerView uiRv_creditswon;
    private TextView uiTv_totalearnings;
    private TextView uiTv_refernow;
    private TextView uiTv_totalearnings_txt;
    private LinearLayout uiLLreferearnback;
    private ImageView uiiv_referearn;
    private LinearLayout uiLLnocoupons;
    private TextView uiTv_nocouponstext;

    private ProgressDialogCustom progressDialog;
    private RecyclerCouponsAdapter recyclerCouponsAdapter;

    // Logs
    private DebugLogManager logManager;
    private CouponHistory couponHistory;
    /**
     * Coupons from the last successful history reply; null until then. showScratchView indexes
     * into it by position, and onFailure keeps showing it when it holds entries.
     */
    private ArrayList<Coupons> coupons;
    private RecyclerView ui_rvshare;

    private TextView uiTv_referLink;
    /**
     * Package names already seen while building share targets, so each app is listed once even if
     * it has several send activities.
     */
    private ArrayList<String> appnames;
    /**
     * Share targets in the order the package manager returned them; the same list feeds the
     * ShareAdapter and is indexed by shareReferralCoupon, so both read one shared order.
     */
    private ArrayList<AppInfo> res;
    private ShareAdapter shareAdapter;

    /**
     * Order matters here: logManager must be set before setSharelist, which logs each package, and
     * the views must exist before the history request, whose callback writes into them. Without a
     * connection only a toast is shown and the grid keeps the empty state set by uiInitialize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem_coupon_layout);
        MyAppContext.setInstance("RedeemCouponsActivity", this);
        Branch.getInstance().userCompletedAction("Refer_Earn_Screen");
        FirebaseAnalytics.getInstance(this).logEvent("Refer_Earn_Screen",null);
        logManager = DebugLogManager.getInstance();
        // The phone number with country code is sent base64-encoded in the history request, so it
        // is filled in from preferences here if still empty.
        if (AppSharedPreferences.getInstance().getMsisdnwithcountrycode().isEmpty())
        {
            AppSharedPreferences.getInstance().setMsisdnwithcountrycode();
        }
        setSharelist();
        uiInitialize();
        if (CallOBaseUtils.isInternetOn()) {
            getReferralCouponsHistory();
        }
        else
        {
            Toast.makeText(this,getString(R.string.no_internet_connection),Toast.LENGTH_SHORT).show();
        }
    }

    private void uiInitialize()
    {
        uiTv_totalearnings = findViewById(R.id.tv_earningsamount);
        // Shows the cached balance at once; a successful reply with a balance replaces it with the
        // server value.
        uiTv_totalearnings.setText("₹ "+AppSharedPreferences.getInstance().getAvailableBalance());
        uiTv_refernow = findViewById(R.id.activity_redeem_tvrefernow);
        uiTv_totalearnings_txt = findViewById(R.id.tv_totalearnings);

        uiBtn_reedemNow = findViewById(R.id.btn_redeemnow);
        uiRv_creditswon = findViewById(R.id.rv_couponswon);
        uiLLreferearnback = findViewById(R.id.activity_redeemcoupon_toplayout);
        uiiv_referearn = findViewById(R.id.activity_redeemcoupon_back_button);
        uiLLnocoupons = findViewById(R.id.activity_redeem_nocoupon_lay);
        uiTv_nocouponstext = findViewById(R.id.activity_redeem_nocoupon);

        Typeface typeface = ResourcesCompat.getFont(RedeemCouponsActivity.this, R.font.app_font);

        uiTv_totalearnings_txt.setTypeface(typeface);
        uiBtn_reedemNow.setTypeface(typeface);
        uiTv_totalearnings.setTypeface(typeface);
        uiTv_refernow.setTypeface(typeface);
        uiTv_nocouponstext.setTypeface(typeface);

        // Two coupon cards per row.
        uiRv_creditswon.setLayoutManager(new GridLayoutManager(RedeemCouponsActivity.this,2));

        setUiListeners();
        // On first start coupons is still null here, so this leaves the no-coupons layout visible
        // until the server answers.
        setRecyclerCouponsAdapter();

    }

    private void setUiListeners()
    {
        uiBtn_reedemNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance is compared as text, so only a stored value of exactly "0" blocks
                // redemption with a toast; any other text opens the redeem dialog.
                if(AppSharedPreferences.getInstance().getAvailableBalance().equalsIgnoreCase("0"))
                {
                    Toast.makeText(RedeemCouponsActivity.this, getString(R.string.no_enough_redeembalance),
                            Toast.LENGTH_SHORT).show();
                }
                else
                {
                    RedeemCreditsDialog redeemCreditsDialog = new RedeemCreditsDialog(RedeemCouponsActivity.this);
                    redeemCreditsDialog.show();
                }
            }
        });

        uiTv_refernow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both analytics services get the same event name before the share sheet opens.
                Branch.getInstance().userCompletedAction("Refer_Now_Clicked");
                FirebaseAnalytics.getInstance(RedeemCouponsActivity.this).logEvent("Refer_Now_Clicked",null);
                openBottomShareDialog();
            }
        });
        // The top bar layout and the back image both close the screen.
        uiLLreferearnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        uiiv_referearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Inflates a fresh bottom sheet on each call, showing the share text, a fixed joining string
     * and the share URL from preferences, with the grid of share targets built from res below it.
     */
    public void openBottomShareDialog() {
        View view = getLayoutInflater().inflate(R.layout.referearn_bottom_sheet, null);
        uiTv_referLink = view.findViewById(R.id.bottom_sheet_sharelink);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.app_font);
        uiTv_referLink.setTypeface(typeface);
        uiTv_referLink.setText(AppSharedPreferences.getInstance().getReferEarnShareText()+
                getString(R.string.referclickshare_text)+AppSharedPreferences.getInstance().getReferEarnShareUrl());

        setShareItemAdapter(view);

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Sends only the scratch referral URL as plain text through the system chooser, passing
     * request code 103 to startActivityForResult.
     */
    public void shareScratchReferral() {
        String referEarnScratchUrl = AppSharedPreferences.getInstance().getReferEarnScratchUrl();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.referearn_subject));
        intent.putExtra(Intent.EXTRA_TEXT, referEarnScratchUrl);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooserIntent = Intent.createChooser(Intent.createChooser(intent, getString(R.string.share_chooser_text)),
                getResources().getString(R.string.share_chooser_text));
        startActivityForResult(chooserIntent, 103);
    }

    /**
     * Opens the scratch card for the coupon at the given position, so coupons must already be
     * filled and the position in range. The fragment is added over top_layout under the tag
     * "scratchViewFragment" and stays until closeFragment removes it.
     */
    public void showScratchView(int position)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ScratchViewFragment fragment = new ScratchViewFragment(RedeemCouponsActivity.this,
                coupons.get(position).getCoupon_value(),coupons.get(position).getUid());
        transaction.add(R.id.top_layout, fragment, "scratchViewFragment");
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog that is still showing so it is not left attached to the window
        // of a destroyed activity.
        dismissProgressDialog();
    }
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Posts the msisdn and calling code to the history endpoint and updates the grid, the empty
     * layout and the balance from the asynchronous reply. The calling code comes from preferences
     * and falls back to the user manager when it is null or empty.
     */
    public void getReferralCouponsHistory() {
        String countryCode = null;
        // Built once and reused across calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogCustom(RedeemCouponsActivity.this);
        }
        // Showing a dialog on a destroyed activity throws, so the show is skipped in that case.
        if (!isDestroyed() && showLoader) {
            progressDialog.show();
        }

        countryCode = AppSharedPreferences.getInstance().getCallingCode();
        if(countryCode==null || countryCode.equalsIgnoreCase(""))
        {
            countryCode = MagiccallUserManager.getInstance().getCountryCode();
        }
        JsonObject mRequestObj = new JsonObject();
        mRequestObj.addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance()
                .getMsisdnwithcountrycode()));
        mRequestObj.addProperty("calling_code", countryCode);
        logManager.logsForDebugging(LOG_TAG, "getReferralCouponsHistory: - Request " + mRequestObj.toString());
        ApiInterface gatewayInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<CouponHistory> mCall = gatewayInterface.getReferralCouponsHistory(mRequestObj);
        mCall.enqueue(new Callback<CouponHistory>() {
            @Override
            public void onResponse(Call<CouponHistory> call, Response<CouponHistory> mResponse) {
                logManager.logsForDebugging(LOG_TAG, "getReferralCouponsHistory: - Response " + String.valueOf(mResponse.body()));
                dismissProgressDialog();
                // Status stays empty unless the body has a non-empty status, so a missing body or
                // status falls into the error branch below.
                String status = "";
                if (mResponse != null && mResponse.body() != null && mResponse.body().getStatus() != null
                        && !mResponse.body().getStatus().isEmpty()) {
                    status = mResponse.body().getStatus();
                }

                // The compare ignores case, so a status of "SUCCESS" also takes this branch.
                if (status.equalsIgnoreCase("success")) {
                    // A success with a null or empty coupon list shows the no-coupons layout
                    // instead of the grid.
                    if (mResponse.body() != null && mResponse.body().getResponseData() != null &&
                            mResponse.body().getResponseData().getCoupons()!=null &&
                            mResponse.body().getResponseData().getCoupons().size()>0)
                    {
                        coupons = mResponse.body().getResponseData().getCoupons();
                        recyclerCouponsAdapter = new RecyclerCouponsAdapter(RedeemCouponsActivity.this,
                                    R.layout.recycler_redeem_coupon, coupons);
                        uiRv_creditswon.setAdapter(recyclerCouponsAdapter);
                        uiRv_creditswon.setVisibility(View.VISIBLE);
                        uiLLnocoupons.setVisibility(View.GONE);
                    } else {
                        uiLLnocoupons.setVisibility(View.VISIBLE);
                        uiRv_creditswon.setVisibility(View.GONE);
                    }

                    // The balance is stored and shown only when the server sends a non-empty
                    // value; otherwise the earlier figure stays on screen.
                    if(mResponse.body()!=null && mResponse.body().getResponseData()!=null &&
                            mResponse.body().getResponseData().getAvailableBalance()!=null &&
                            !mResponse.body().getResponseData().getAvailableBalance().isEmpty())
                    {
                        AppSharedPreferences.getInstance().setAvailableBalance(mResponse.body().getResponseData().
                                getAvailableBalance());
                        uiTv_totalearnings.setText("₹ " + AppSharedPreferences.getInstance().getAvailableBalance());
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Any status other than success shows the exit dialog, unless the activity is
                    // already finishing.
                    ExitDialog exitDialog = new ExitDialog(RedeemCouponsActivity.this);
                    if (!isFinishing()) {
                        exitDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CouponHistory> call, Throwable t) {
                dismissProgressDialog();
                // On a network failure, coupons loaded by an earlier success stay on screen; with
                // none, the empty layout and the exit dialog are shown.
                if(coupons!=null && coupons.size()>0) {
                    uiRv_creditswon.setAdapter(recyclerCouponsAdapter);
                    uiRv_creditswon.setVisibility(View.VISIBLE);
                    uiLLnocoupons.setVisibility(View.GONE);
                }
                else
                {
                    uiRv_creditswon.setVisibility(View.GONE);
                    uiLLnocoupons.setVisibility(View.VISIBLE);
                    ExitDialog exitDialog = new ExitDialog(RedeemCouponsActivity.this);
                    if (!isFinishing()) {
                        exitDialog.show();
                    }
                }
            }
        });
    }

    private void setRecyclerCouponsAdapter()
    {
        uiLLnocoupons.setVisibility(View.VISIBLE);
        uiRv_creditswon.setVisibility(View.GONE);
        if(coupons!=null && coupons.size()>0) {

            recyclerCouponsAdapter = new RecyclerCouponsAdapter(RedeemCouponsActivity.this,
                    R.layout.recycler_redeem_coupon, coupons);
            uiRv_creditswon.setAdapter(recyclerCouponsAdapter);
        }
        else
        {
            uiLLnocoupons.setVisibility(View.VISIBLE);
            uiRv_creditswon.setVisibility(View.GONE);
        }

    }

    /**
     * Removes every fragment held by the support fragment manager, each in its own transaction,
     * which closes any open scratch card.
     */
    public void closeFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }


    private void setShareItemAdapter(View view)
    {
        ui_rvshare = view.findViewById(R.id.rv_sharelist);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        // Four share targets per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
        ui_rvshare.setLayoutManager(gridLayoutManager);
        shareAdapter = new ShareAdapter(this,res);
        ui_rvshare.setAdapter(shareAdapter);
    }

    /**
     * Holds one share target: package name, visible label and icon. As an inner class, each
     * instance keeps a reference to this activity.
     */
    public class AppInfo {
        String pkgname = "";
        String appname = "";
        Drawable icon;

        public String getAppname() {
            return appname;
        }

        public void setAppname(String appname) {
            this.appname =appname;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public String getPkgname() {
            return pkgname;
        }

        public void setPkgname(String pkgname) {
            this.pkgname = pkgname;
        }

    }

    /**
     * Asks the package manager for every activity that accepts a plain-text ACTION_SEND and turns
     * the results into AppInfo entries in res, one per package.
     */
    private void setSharelist() {
        Intent mainIntent = new Intent(Intent.ACTION_SEND, null);
        mainIntent.setType("text/plain");

        appnames = new ArrayList<String>();
        res = new ArrayList<AppInfo>();
        PackageManager pm = getPackageManager();
        List<ResolveInfo> appResList = pm.queryIntentActivities(mainIntent, 0);

        for (ResolveInfo resInfo : appResList) {

            // Several send activities can belong to one app, so the application info is used and
            // the label and icon are those of the app, not of the activity.
            ApplicationInfo app = resInfo.activityInfo.applicationInfo;

            AppInfo newInfo = new AppInfo();
            newInfo.pkgname = app.packageName;
            logManager.logsForDebugging(LOG_TAG,"setSharelist()--package name:"+newInfo.pkgname);
            // An app with two send activities is reached twice; the second time its package is
            // already in appnames and the entry is skipped.
            if (!appnames.contains(newInfo.pkgname)) {
                appnames.add(newInfo.pkgname);
                newInfo.appname = app.loadLabel(getPackageManager()).toString();
                newInfo.icon = app.loadIcon(getPackageManager());
                newInfo.setAppname(newInfo.appname);
                newInfo.setIcon(newInfo.icon);
                newInfo.setPkgname(newInfo.pkgname);
                // Google Drive and Bluetooth are left out of the share targets
                if (newInfo.pkgname != null && !newInfo.pkgname.isEmpty()
                        && !res.contains(newInfo) && !newInfo.pkgname.equalsIgnoreCase("com.google.android.apps.docs")
                        && !newInfo.pkgname.equalsIgnoreCase("com.android.bluetooth")) {

                    res.add(newInfo);
                }

            }

        }

        // appnames counts every distinct package seen, including the excluded ones, so it can be
        // larger than res.
        logManager.logsForDebugging(LOG_TAG,"before removing duplicates setShareList()--"+appnames.size());

    }

    /**
     * Shares the referral text and URL through the app at the given position in res, matched by
     * package name.
     */
    public void shareReferralCoupon(int position)
    {
        Branch.getInstance().userCompletedAction("Share_refer_link");
        FirebaseAnalytics.getInstance(this).logEvent("Share_refer_link",null);
        String appName = res.get(position).getPkgname().toLowerCase();
        // The message is the coupon share text, a newline, then the referral URL.
        String referLink = AppSharedPreferences.getInstance().getReferCouponShare()+"\n"
                +AppSharedPreferences.getInstance().getReferEarnShareUrl();

        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.setType("text/plain");

        boolean shareFound = false;
        PackageManager pm = getPackageManager();
        // Handlers are looked up again here rather than taken from res.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(shareintent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                logManager.logsForDebugging(LOG_TAG,"initShareIntent:"+info.toString());
                // The chosen package name is matched exactly against each handler's package name,
                // compared in lowercase. The first hit wins and pins the intent to that package.
                // With no hit the method returns and nothing is shown.
                if (info.activityInfo.packageName.toLowerCase().equals(appName)) {
                    shareintent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.referearn_subject));
                    shareintent.putExtra(Intent.EXTRA_TEXT,referLink);
                    shareintent.setPackage(info.activityInfo.packageName);
                    shareFound = true;
                    break;
                }

            }

            if (!shareFound)
            {
                return;
            }
            else
            {
                FirebaseAnalytics.getInstance(this).logEvent("Share_refer_link",null);
                // The intent is pinned to one package, so the chooser offers only that app's send
                // activities.
                startActivity(Intent.createChooser(shareintent,"Select"));
            }

        }

    }
}
