/*
 * Shows the app's privacy policy page in a WebView, with the same flow as the terms screen. A
 * progress dialog is built and shown first. The page URL is then loaded, with a "lang" query
 * parameter when the device language is known. The nested WebViewClient hides the dialog when any
 * page finishes, closes the screen if that page URL contains "success", and refuses links whose
 * decoded URL contains "privacy policy". The toolbar back button simply finishes the activity.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.ExtensionsKt;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MagiccallPrivacyPolicy extends Activity {
    /**
     * Base page address; the language suffix is built from it in onCreate.
     */
    private String webviewUrl;
    private WebView webView;
    private DebugLogManager logManager;
    /**
     * Assigned only in setProgressDialogView, so every use after onCreate's call to that method
     * sees a dialog.
     */
    private Dialog customProgressDialog;
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ppolicy_layout);
        ExtensionsKt.setStatusBarColor(this);

        logManager=DebugLogManager.getInstance();

        // Has to precede the show call, which would otherwise act on a null dialog.
        setProgressDialogView();

        // Skipped when the activity is already finishing, because its window may no longer accept
        // a dialog.
        if (!isFinishing()) {
            customProgressDialog.show();
        }

        MyAppContext.setInstance("MagiccallPrivacyPolicy", this);
        FirebaseAnalytics.getInstance(this).logEvent("Privacy_policy_Opened", null);
        webviewUrl = "https://voiceapp.example/app/privacy-policy.php";
        webView = findViewById(R.id.ppolicy_webview);
        CallOBaseUtils mCallOBaseUtils=new CallOBaseUtils();
        String lang=mCallOBaseUtils.getDeviceDefaultLang();
        // With a language of "de" the request becomes ".../privacy-policy.php?lang=de"; null or
        // empty keeps the base URL.
        if (lang==null||lang.isEmpty())
        webView.loadUrl(webviewUrl);
        else
            webView.loadUrl(webviewUrl + "?lang=" + lang);
        // Without this client, nothing dismisses the progress dialog after loading.
        webView.setWebViewClient(new MyWebViewClient());
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        View mToolBar = findViewById(R.id.toolbar);
        TextView toolbarTitle=mToolBar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.privacy_policy_text));

        ImageView mBackButton = mToolBar.findViewById(R.id.back_button);

        mBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        FirebaseAnalytics.getInstance(this).logEvent("Term_And_Condition_Page", null);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            logManager.logsForDebugging("insidd sholul override url loading url value", "" + url);

            // Decoding first means both a literal space and "%20" between the two words trigger
            // the block.
            if (Uri.decode(url).contains("privacy policy")) {
                logManager.logsForDebugging("text1","privacypoc");

                return true; // Returning True means that application wants to leave the current WebView and handle the url itself, otherwise return false.
            } else {
                // Returning the default result leaves the navigation to the WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

            return;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            logManager.logsForDebugging("page started", " ");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            logManager.logsForDebugging(" inside on page finished title =" + webView.getTitle(), " url=" + url);

            // For example ".../result?state=success" finishes the activity, and the code below
            // still hides the dialog.
            if (url.contains("success")) {
                finish();
            }
            // Called on every page finish, so the guard avoids dismissing a dialog that is already
            // hidden. Exceptions from dismiss are dropped.
            try {
                if (customProgressDialog != null
                        && customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            } catch (Exception e) {
            }

        }

    }
    /**
     * Only builds the dialog; the Lollipop check picks between MyDialogTheme (below API 21) and
     * CustomDialogStyle.
     */
    public void setProgressDialogView() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            customProgressDialog = new ProgressDialog(this, R.style.MyDialogTheme);
        } else {
            customProgressDialog =  new ProgressDialog(this, R.style.CustomDialogStyle);
        }
        // Requesting the no-title feature is only allowed before the dialog's content is shown.
        customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customProgressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        customProgressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        // Outside taps are ignored so the dialog stays visible until a page finishes or the
        // activity closes.
        customProgressDialog.setCanceledOnTouchOutside(false);

        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);
    }
}
