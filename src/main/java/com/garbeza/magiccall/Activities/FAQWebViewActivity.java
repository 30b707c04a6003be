/*
 * Shows the FAQ web page inside a WebView, with a dotted progress bar over it until the first page
 * finishes loading. onCreate shows the progress bar, works out a calling code and the device
 * language, builds the page address from them and loads it. MyWebViewClient logs navigation, hides
 * the progress bar when a page finishes, and closes the activity when a loaded or requested URL
 * contains "success". The toolbar back button also closes it.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.ExtensionsKt;
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.Utils.SharedPrefs;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FAQWebViewActivity extends Activity {
    /**
     * Assigned in onCreate; every MyWebViewClient callback writes through it.
     */
    private DebugLogManager logManager;
    private FirebaseAnalyticsSendLogs mFirebaseAnalyticsSendLogs = FirebaseAnalyticsSendLogs.Companion.getInstance();
    private String webviewUrl;
    /**
     * Frame that hosts the dotted progress bar. It is looked up in onCreate, shown by
     * setProgressDialogView and dismissed in onPageFinished.
     */
    private FrameLayout uiFl_dottedPb = null;
    private String TAG = "FAQWebViewActivity::";
    private WebView webView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.faqwebview_layout);
        this.logManager = DebugLogManager.getInstance();
        ExtensionsKt.setStatusBarColor(this);
        FirebaseAnalytics.getInstance(this).logEvent("Faq_Page", null);
        CalloApp.currentActivity = "FAQWebViewActivity";
        // Registers this activity with MyAppContext under the name just stored in
        // CalloApp.currentActivity.
        MyAppContext.setInstance(CalloApp.currentActivity, this);
        this.uiFl_dottedPb = findViewById(R.id.activity_faqFrame_layout);
        // Must run after the frame lookup above, because setProgressDialogView shows the bar
        // inside uiFl_dottedPb.
        setProgressDialogView();
        String deviceDefaultLang = new CallOBaseUtils().getDeviceDefaultLang();
        String callingCode = SharedPrefs.Companion.getInstance(this).getCallingCode();
        // A stored calling code that is null or empty is replaced by the dial code with plus sign.
        if (callingCode == null || callingCode.equalsIgnoreCase("")) {
            callingCode = SharedPrefs.Companion.getInstance(this).getDialCodeWithPlus();
        }
        this.webView = findViewById(R.id.faq_webview);
        this.webviewUrl = "https://faq.appvendor.example/faq/";
        // Without a device language the bare address is loaded and the calling code goes unused.
        // With one, for example code "+91" and language "en", the query becomes
        // ?cc_code=+91&lang=en&device_type=android, appended as-is.
        if (deviceDefaultLang == null || deviceDefaultLang.isEmpty()) {
            this.webView.loadUrl(this.webviewUrl);
        } else {
            this.webView.loadUrl(this.webviewUrl + "?cc_code=" + callingCode + "&lang=" + deviceDefaultLang + "&device_type=android");
        }
        this.webView.setWebViewClient(new MyWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        ((TextView) findViewById(R.id.toolbar).findViewById(R.id.toolbar_title)).setText(getString(R.string.faq));
        ((ImageView) findViewById(R.id.toolbar).findViewById(R.id.back_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FAQWebViewActivity.this.finish();
            }
        });
    }

    private class MyWebViewClient extends WebViewClient {
        private MyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            FAQWebViewActivity.this.logManager.logsForDebugging("shouldOvrideUrlLoading", "" + url);
            if (url.contains("success")) {
                FAQWebViewActivity.this.finish();
            }
            return url.contains("success");
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            FAQWebViewActivity.this.logManager.logsForDebugging("page started", " ");
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            FAQWebViewActivity.this.logManager.logsForDebugging(" onPageFinished =" + FAQWebViewActivity.this.webView.getTitle(), " url=" + url);
            if (url.contains("success")) {
                FAQWebViewActivity.this.finish();
            }
            try {
                AppHelper.getInstance().dismissDottedProgressBar(FAQWebViewActivity.this.uiFl_dottedPb);
            } catch (Exception e) {
                AppHelper.getInstance().dismissDottedProgressBar(FAQWebViewActivity.this.uiFl_dottedPb);
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            FAQWebViewActivity.this.logManager.logsForDebugging(" onReceivedError =" + webView.getTitle(), " error=" + webResourceError.toString());
        }
    }

    public void setProgressDialogView() {
        AppHelper.getInstance().showDottedProgressBar(this.uiFl_dottedPb);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
