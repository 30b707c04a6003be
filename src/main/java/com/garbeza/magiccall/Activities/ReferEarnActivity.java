/*
 * Builds a referral screen whose title, subtitle and button text come from AppSharedPreferences
 * when set, with string resources as the fallback. onCreate first gathers each distinct app that
 * can receive a plain-text ACTION_SEND into res, then wires the views. Pressing the refer button
 * inflates a bottom sheet that shows the share text and link, plus a four-column grid of those
 * apps. shareReferralCoupon takes an index into res, finds a send activity in that app's package
 * and opens a chooser limited to it, carrying the coupon message and URL. res is filled once per
 * onCreate and is the same list that the grid adapter gets and that shareReferralCoupon indexes.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeza.magiccall.Adapter.ShareAdapter;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class ReferEarnActivity extends Activity {

    private static String LOG_TAG="ReferEarnActivity:::";
    private DebugLogManager logManager;

    private RecyclerView ui_rvshare;
    /**
     * Apps offered for sharing, one per package, in the order PackageManager returned them; built
     * in setSharelist and read by the grid adapter and shareReferralCoupon.
     */
    private ArrayList<ReferEarnActivity.AppInfo> res;
    private ShareAdapter shareAdapter;
    /**
     * Package names already seen during setSharelist, used to skip further activities of the same
     * package; unlike res, it also keeps the two excluded packages.
     */
    private ArrayList<String>appnames;

    Button uiBtn_refernow;
    ImageView uiiv_back_button;
    TextView uitv_refer_titletext,uitv_refer_subtitle1,uitv_refer_subtitle2;
    TextView uiTv_referLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_referearnlayout);

        logManager=DebugLogManager.getInstance();
        MyAppContext.setInstance(ReferEarnActivity.class.getSimpleName(),ReferEarnActivity.this);

        // res has to be filled before uiInitialize wires the refer button, because the click
        // handler passes res to the grid adapter.
        setSharelist();
        uiInitialize();

    }

    private void uiInitialize() {

        Typeface typeface = ResourcesCompat.getFont(this, R.font.app_font);
        uiBtn_refernow = findViewById(R.id.btn_refernow);
        uiBtn_refernow.setTypeface(typeface);
        uitv_refer_titletext = findViewById(R.id.tv_refer_titletext);
        uitv_refer_titletext.setTypeface(typeface);
        uitv_refer_subtitle1 = findViewById(R.id.tv_refer_subtitle1);
        uitv_refer_subtitle1.setTypeface(typeface);
        uitv_refer_subtitle2 = findViewById(R.id.tv_refer_subtitle2);
        uitv_refer_subtitle2.setTypeface(typeface);
        uiiv_back_button=findViewById(R.id.back_button);

        // A stored title is used only when it is non-null and non-empty; otherwise the bundled
        // string is shown. The subtitle below follows the same rule.
        if(AppSharedPreferences.getInstance().getReferNowTitleText()!=null &&
                !AppSharedPreferences.getInstance().getReferNowTitleText().isEmpty()){

            uitv_refer_titletext.setText(AppSharedPreferences.getInstance().getReferNowTitleText());
        }else {
            uitv_refer_titletext.setText(getString(R.string.referearntitle));
        }

        if(AppSharedPreferences.getInstance().getReferNowSubtitle()!=null &&
                !AppSharedPreferences.getInstance().getReferNowSubtitle().isEmpty()){
            uitv_refer_subtitle1.setText(AppSharedPreferences.getInstance().getReferNowSubtitle());

        }else {
            uitv_refer_subtitle1.setText(getString(R.string.invitefriendstext1));
        }

        // The button text has no fallback here: without a stored value, the layout's own text
        // stays.
        if(AppSharedPreferences.getInstance().getReferEarnbuttontext()!=null && !AppSharedPreferences.getInstance().getReferEarnbuttontext().isEmpty()){
            uiBtn_refernow.setText(AppSharedPreferences.getInstance().getReferEarnbuttontext());
        }

        uiBtn_refernow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh sheet view is inflated on each click, so uiTv_referLink and ui_rvshare
                // always point at the latest sheet.
                View view=getLayoutInflater().inflate(R.layout.referearn_bottom_sheet,null);
                uiTv_referLink=view.findViewById(R.id.bottom_sheet_sharelink);
                uiTv_referLink.setTypeface(typeface);
                // The shown text is the share text, then the string resource, then the share URL,
                // joined with no separator added by the code.
                uiTv_referLink.setText(AppSharedPreferences.getInstance().getReferEarnShareText()+getString(R.string.referclickshare_text)+ AppSharedPreferences.getInstance().getReferEarnShareUrl());
                setShareItemAdapter(view);

                BottomSheetDialog bottomSheetDialog=new BottomSheetDialog(ReferEarnActivity.this);
                bottomSheetDialog.setContentView(view);
                bottomSheetDialog.show();
            }
        });

        uiiv_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    /**
     * Holds one share target. Its fields are package-private, so setSharelist writes them directly
     * as well as through the setters.
     */
    public class AppInfo{
        String pkgname="";
        String appname="";
        Drawable icon;

        public String getAppname() {
            return appname;
        }

        public void setAppname(String appname) {
            this.appname = appname;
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



    private void setShareItemAdapter(View view) {

        ui_rvshare=view.findViewById(R.id.rv_sharelist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Four columns: for example, 10 apps fill rows of 4, 4 and 2.
        ui_rvshare.setLayoutManager(new GridLayoutManager(this,4));
        // The grid gets the same res list that shareReferralCoupon indexes into.
        shareAdapter =new ShareAdapter(this,res,"");
        ui_rvshare.setAdapter(shareAdapter);
    }

    private void setSharelist() {
        PackageManager pm;
        String type = "text/plain";
        // Querying ACTION_SEND with text/plain returns each activity that can take shared text, so
        // an app with several such activities appears several times.
        Intent share = new Intent(Intent.ACTION_SEND,null);
        share.setType(type);
        appnames=new ArrayList<String>();
        res = new ArrayList<AppInfo>();

        pm = this.getPackageManager();
        List<ResolveInfo> resInfos = new ArrayList<ResolveInfo>();
        resInfos = pm.queryIntentActivities(share, 0);

        for (ResolveInfo resolve : resInfos) {

            ApplicationInfo app = resolve.activityInfo.applicationInfo;
            AppInfo newInfo = new AppInfo();
            newInfo.pkgname = app.packageName;
            logManager.logsForDebugging(LOG_TAG,"setSharelist()--package name:"+newInfo.pkgname);
            // Only the first activity per package is kept. For example, if one app exposes two
            // send targets, the second hits this check and is skipped before its label and icon
            // are loaded.
            if (appnames.contains(newInfo.pkgname)) {
                continue;
            }

            appnames.add(newInfo.pkgname);
            newInfo.appname = app.loadLabel(getPackageManager()).toString();
            newInfo.icon = app.loadIcon(getPackageManager());
            newInfo.setAppname(newInfo.appname);
            newInfo.setIcon(newInfo.icon);
            newInfo.setPkgname(newInfo.pkgname);
            if (newInfo.pkgname != null && !newInfo.pkgname.isEmpty()) {
                if (!res.contains(newInfo)) {
                    // Drive and Bluetooth are left out of the share list
                    if (newInfo.pkgname.equalsIgnoreCase("com.google.android.apps.docs") ||
                            newInfo.pkgname.equalsIgnoreCase("com.android.bluetooth")) {

                    } else
                        res.add(newInfo);
                }
            }
        }
        // The count is of distinct packages seen, including the two excluded ones, so it can be
        // larger than res.size().
        logManager.logsForDebugging(LOG_TAG,"before removing duplicates setShareList()--"+appnames.size());
    }

    /**
     * position must be a valid index into res; an out-of-range value makes get throw
     * IndexOutOfBoundsException.
     */
    public void shareReferralCoupon(int position) {

        String packagestr = res.get(position).getPkgname().toLowerCase();
        String visibleStr = res.get(position).getAppname().toLowerCase();

        // The message is the coupon share text and the share URL on separate lines.
        String referMsg=AppSharedPreferences.getInstance().getReferCouponShare()+"\n"+AppSharedPreferences.getInstance().getReferEarnShareUrl();

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        final PackageManager pm = getPackageManager();
        // The send activities are queried again here rather than taken from setSharelist, and the
        // chosen package is matched against this fresh list.
        final List<ResolveInfo> matches = pm.queryIntentActivities(sendIntent, 0);
        if (matches.isEmpty()) {
            return;
        }
        boolean isavailable = false;
        for (final ResolveInfo app : matches) {
            logManager.logsForDebugging(LOG_TAG,"initShareIntent:" + app.toString());

            // Case-insensitive exact match on the package name. The first activity of the chosen
            // package wins.
            if (app.activityInfo.packageName.toLowerCase().equals(packagestr)) {
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.referearn_subject));
                sendIntent.putExtra(Intent.EXTRA_TEXT, referMsg);
                sendIntent.setPackage(app.activityInfo.packageName);
                isavailable = true;
                break;
            }
        }

        // If the package is not among the current send targets, the method returns without any
        // feedback to the user.
        if (!isavailable) {
            return;
        }

        // setPackage limits the chooser to activities of the picked package.
        startActivity(Intent.createChooser(sendIntent, "Select"));
    }
}
