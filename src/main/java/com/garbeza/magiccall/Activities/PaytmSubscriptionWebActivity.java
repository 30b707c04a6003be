/*
 * Loads a web page in a WebView, built from the signed-in user's details and an optional pack id
 * from the launching intent, and closes itself when a loaded page's URL reports a result. onCreate
 * sets up the progress dialog, assembles the query string, configures the WebView and loads the
 * page. MyWebViewClient then checks each finished page, finishing on URLs containing "success" or
 * "failed" and dismissing the dialog. The dialog is shared by onCreate, the client, back handling
 * and onDestroy, so setProgressDialogView must run before anything shows or dismisses it.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;


import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.google.firebase.analytics.FirebaseAnalytics;

public class PaytmSubscriptionWebActivity extends Activity
{
    private String  LOG_TAG = "PaytmSubscriptionWebActivity:::";
    private String  webviewUrl;
    private WebView webView;
    /**
     * Created in setProgressDialogView and shown in onCreate; the first finished page, a back
     * press or destruction dismisses it, each after checking isShowing.
     */
    private Dialog customProgressDialog;
    /**
     * Only showToolbar changes its visibility.
     */
    private View toolbar;
    private DebugLogManager logManager;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_spotlightweb_layout);
        CalloApp.currentActivity = "PaytmSubscriptionWebActivity";
        logManager = DebugLogManager.getInstance();
        webView = findViewById(R.id.spotlight_webview);
        toolbar = findViewById(R.id.toolbar);

        // Must precede the show call below, which would otherwise act on a null dialog.
        setProgressDialogView();
        if (!isFinishing())
        {
            customProgressDialog.show();
        }
        String calling_code_cached = AppSharedPreferences.getInstance().getCallingCode();
        // A null or empty cached calling code falls back to the user manager's country code, so ""
        // leads to getCountryCode().
        if (calling_code_cached == null || calling_code_cached.equalsIgnoreCase(""))
        {
            calling_code_cached = MagiccallUserManager.getInstance().getCountryCode();
        }
        // Defaults to empty so the packId parameter is still sent, as "&packId=" with no value,
        // when the intent lacks sub_pack_id.
        String packId = "";
        if (getIntent().hasExtra("sub_pack_id"))
        {
            packId = getIntent().getExtras().getString("sub_pack_id");
        }
        String language = MagiccallUserManager.getInstance().getDevice_lang();
        String appVersionCode =  CalloApp.getAppVersion();
        CallOBaseUtils cBaseUtils = new CallOBaseUtils();
        String deviceId = cBaseUtils.getDeviceId();
        String userId = MagiccallUserManager.getInstance().getUser_id();
        String msisdn = MagiccallUserManager.getInstance().getUserMsisdnWithcountryCodeWithoutPlus();
        webviewUrl = ApiUrl.of("https://app.payportal.example/pay/ptm/index.php?");
        // Values are appended as-is in a fixed order ending with deviceType=android; string
        // concatenation turns any null value into the text "null".
        webviewUrl =  webviewUrl +
                "msisdn" + "=" + msisdn
                +"&deviceId" + "=" + deviceId
                +"&userId" + "=" + userId
                +"&appVersion" + "=" + appVersionCode
                +"&countryCode" + "=" + calling_code_cached
                +"&language" + "=" + language
                +"&packId" + "=" + packId
                +"&deviceType" + "=" + "android";


        logManager.logsForDebugging(LOG_TAG,"subscription webviewUrl-"+ webviewUrl);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        webView.loadUrl(webviewUrl);
        // This client closes the activity on result pages and dismisses the progress dialog once a
        // page finishes.
        webView.setWebViewClient(new MyWebViewClient());
        // Tapping the outer layout or the back control closes the activity without waiting for a
        // result page.
        findViewById(R.id.spotlight_layout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        findViewById(R.id.spotlight_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs an event with no parameters each time the activity is created.
        mFirebaseAnalytics.logEvent("Trending_Page", null);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Posts to the UI thread, so it may be called from any thread; true removes the toolbar from
     * layout with GONE, false shows it.
     */
    private void showToolbar(final boolean isFullScreen)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (isFullScreen)
                {
                    toolbar.setVisibility(View.GONE);
                }
                else
                {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the dialog is closed even though the activity is
        // already finishing.
        if(customProgressDialog !=null) {
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
        }
        finish();
    }

    @Override
    protected void onDestroy()
    {
        // Dismissing before super.onDestroy keeps a still-showing dialog from outliving the
        // activity's window.
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    public void setProgressDialogView() {
        // Picks the dialog theme by API level: MyDialogTheme below Lollipop, CustomDialogStyle
        // from Lollipop on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            customProgressDialog = new ProgressDialog(this, R.style.MyDialogTheme);
        }
        else {
            customProgressDialog = new ProgressDialog(this, R.style.CustomDialogStyle);
        }
        // The title removal and window styling are applied here, before onCreate first shows the
        // dialog.
        customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customProgressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        // Outside taps cannot cancel it; it closes only through the dismiss paths in this class.
        customProgressDialog.setCanceledOnTouchOutside(false);
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {

            }
        };
        handler.postDelayed(runnable, 200);
    }

    private class MyWebViewClient  extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            logManager.logsForDebugging("overrideURL", "" + url);
            // Matching the decoded URL means an encoded "privacy%20policy" also matches "privacy
            // policy"; returning true stops the WebView from navigating there, while other URLs
            // get default handling.
            if(Uri.decode(url).contains("privacy policy"))
            {
                logManager.logsForDebugging("text1", "privacypoc");
                return true;
            }
            else {

                return super.shouldOverrideUrlLoading(view, url);
            }

        }
        @Override
        public void onLoadResource(WebView view, String url)
        {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            logManager.logsForDebugging("page started", " " );
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            logManager.logsForDebugging("page finished =" + webView.getTitle(), " url=" + url );
            // Both checks are plain substring tests on the whole URL, so a query value containing
            // "success" also closes the activity, and a URL with both words finishes and shows the
            // toast.
            if(url.contains("success")){
                finish();
            }
            if(url.contains("failed")){
                // getQueryParameter returns null when the URL has no msg parameter.
                String msg = Uri.parse(url).getQueryParameter("msg");
                Toast.makeText(PaytmSubscriptionWebActivity.this,msg,Toast.LENGTH_LONG).show();
                finish();
            }

            // Runs even after finish was requested, so the dialog is closed on every finished
            // page, result pages included; any exception from dismissal is ignored.
            try {
                if (customProgressDialog != null) {
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
