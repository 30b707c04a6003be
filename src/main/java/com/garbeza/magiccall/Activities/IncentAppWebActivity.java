/*
 * Full-screen activity that opens an offer page in a WebView. The base URL comes from the stored
 * "incentUrl" value and the title from "incentPageTitle". onCreate shows a progress dialog and
 * adds query parameters to the URL: msisdn, calling code, app version, device type and gaid. The
 * calling code falls back to MagiccallUserManager when none is stored. MyWebViewClient sends any
 * URL containing "redirect" to an outside app, using the text that follows that word. It closes
 * the screen when a URL containing "success" is about to load or finishes, and it dismisses the
 * dialog whenever a page finishes. Both layout back controls and the page's backButton script
 * object call finish.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.branch.referral.Branch;

public class IncentAppWebActivity extends Activity {

    private WebView webView;
    private String webviewUrl;
    private DebugLogManager logManager;
    /**
     * Preferences singleton used for the page title lookup. The other preference reads call
     * getInstance directly.
     */
    private AppSharedPreferences mCalloSharedPrefs;

    /**
     * Built by setProgressDialogView. It is dismissed when a page finishes, on back press and in
     * onDestroy.
     */
    private Dialog customProgressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which is why the window flags
        // are set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.install_app_layout);
        logManager= DebugLogManager.getInstance();

        MyAppContext.setInstance("IncentAppWebActivity",IncentAppWebActivity.this);
        Branch.getInstance().userCompletedAction("Incent_Screen_Opened");
        FirebaseAnalytics.getInstance(IncentAppWebActivity.this).logEvent("Incent_Screen_Opened",null);
        mCalloSharedPrefs = AppSharedPreferences.getInstance();
        webView= findViewById(R.id.installapp_webview);

        TextView webviewTitle =findViewById(R.id.installapp_title);
        // The dialog must be built here, before the show call below uses it.
        setProgressDialogView();

        if(!isFinishing()){
            customProgressDialog.show();
        }

        webviewUrl= AppSharedPreferences.getInstance().getValueForKey(this,"incentUrl");
        // A missing, empty or "null" value leaves an empty base URL.
        if(webviewUrl==null || webviewUrl.isEmpty() || webviewUrl.equalsIgnoreCase("null")){
            webviewUrl="";
        }

        String webViewPageTitle = mCalloSharedPrefs.getValueForKey(IncentAppWebActivity.this, "incentPageTitle");
        // The same null, "null" and empty checks apply to the title. Otherwise the title text is
        // cleared.
        if(webViewPageTitle != null && !webViewPageTitle.equalsIgnoreCase("null") && !webViewPageTitle.isEmpty()){
            webviewTitle.setText(webViewPageTitle);
        }else {
            webviewTitle.setText("");
        }

        String msisdn= AppSharedPreferences.getInstance().getMsisdnwithcountrycode();
        String countrycode= AppSharedPreferences.getInstance().getCallingCode();
        // A null or empty stored calling code falls back to the one held by MagiccallUserManager.
        if(countrycode==null || countrycode.equalsIgnoreCase("")){
            countrycode= MagiccallUserManager.getInstance().getCountryCode();
        }

        String appVersions="&appVersion="+ CalloApp.getAppVersion()+"&deviceType=android";

        String gaid=AppSharedPreferences.getInstance().getGaid();
        // For example, base "B", msisdn "911234567890", cc "91", version "2.3" and gaid "g1" give
        // "B?msisdn=911234567890&cc=91&appVersion=2.3&deviceType=android&gaid=g1".
        webviewUrl=webviewUrl+"?msisdn="+msisdn+"&cc="+countrycode+appVersions+"&gaid="+gaid;

        logManager.logsForDebugging("incent webviewUrl",":::::::"+webviewUrl);
        webView.loadUrl(webviewUrl);
        webView.setWebViewClient(new MyWebViewClient());
        WebSettings webSettings=webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // The layout has two separate back controls, and each one simply closes the screen.
        findViewById(R.id.installappback_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.installapp_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Page script can call backButton.onbackClick() to close the screen.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onbackClick() {
                finish();
            }
        },"backButton");
        FirebaseAnalytics.getInstance(IncentAppWebActivity.this).logEvent("Install_App_Page",null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Dismisses a dialog that is still up so it does not outlive the activity.
        if(customProgressDialog!=null && customProgressDialog.isShowing()){
            customProgressDialog.dismiss();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from leaking the activity's window.
        if(customProgressDialog!=null && customProgressDialog.isShowing()){
            customProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    public void setProgressDialogView() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            customProgressDialog = new ProgressDialog(this, R.style.MyDialogTheme);
        } else {
            customProgressDialog = new ProgressDialog(this, R.style.CustomDialogStyle);
        }

        // Gives the same title-less, transparent, centred look as the GoPay screen's dialog.
        customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customProgressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );
        customProgressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        customProgressDialog.setCanceledOnTouchOutside(false);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 200);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            logManager.logsForDebugging("inside should override url loading url value",""+url);
            // Any URL with "redirect" anywhere in it is treated as a hand-off. True is returned,
            // so the WebView never loads it.
            if(url.contains("redirect")){
                try {
                    // The target URL follows "redirect" and one separator character
                    String targetUrl=url.substring(url.indexOf("redirect")+9,url.length());
                    logManager.logsForDebugging("check redirect","::::"+targetUrl);
                    // For example, "x/redirect=y" skips the eight letters and the "=" and yields
                    // "y". A URL that ends in "redirect" gives a start index one past its length,
                    // so the exception below is thrown and logged.
                    Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                    startActivity(intent);
                }
                catch (ActivityNotFoundException anfe) {
                    Toast.makeText(IncentAppWebActivity.this," You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                }
                catch (StringIndexOutOfBoundsException sioobe) {
                    logManager.logsForDebugging("check redirect","::::no target url");
                }
                return true;
            }else {
                // A "success" URL closes the screen. The default super call returns false, so the
                // WebView still goes on to load it.
                if(url.contains("success")){
                    finish();
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            logManager.logsForDebugging("page started"," ");
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            logManager.logsForDebugging(" inside on page finished title ="+webView.getTitle()," url="+url);
            // The same check runs here because the first loadUrl does not pass through
            // shouldOverrideUrlLoading, so a page that lands on success directly is still caught.
            if(url.contains("success")){
                finish();
            }
            // Dismisses the dialog after every page load, and any error from dismissing it is
            // ignored.
            try {
                if(customProgressDialog !=null &&customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            } catch (Exception e){ }

        }
    }

}
