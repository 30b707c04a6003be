/*
 * Shows the app's terms and conditions page in a WebView and closes itself when the back button is
 * pressed or a loaded page URL contains "success". onCreate builds a progress dialog and shows it,
 * then loads the page URL, adding the device language as a query parameter when one is known. The
 * nested WebViewClient dismisses that dialog once a page finishes loading. It also blocks
 * navigation to any link whose decoded URL contains "privacy policy". Two analytics events are
 * logged each time the screen opens.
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
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MagicCallTermsConditionActivity extends Activity {

    /**
     * Base page address; the language query parameter is added at load time and is not stored
     * here.
     */
    private String webviewUrl;
    private WebView webView;
    private DebugLogManager logManager;
    private FirebaseAnalyticsSendLogs mFirebaseAnalyticsSendLogs = FirebaseAnalyticsSendLogs.Companion.getInstance();
    /**
     * Created by setProgressDialogView, shown in onCreate, and dismissed by the WebViewClient when
     * a page finishes.
     */
    private Dialog customProgressDialog;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tnc_layout);
        ExtensionsKt.setStatusBarColor(this);

        logManager=DebugLogManager.getInstance();

        // Must run before the show call below, because this is what assigns customProgressDialog.
        setProgressDialogView();

        // Showing a dialog for an activity that is already finishing can fail because its window
        // is going away.
        if (!isFinishing()) {
            customProgressDialog.show();
        }

        MyAppContext.setInstance("MagicCallTermsConditionActivity", this);
        FirebaseAnalytics.getInstance(this).logEvent("TNC_Opened", null);
        webviewUrl = "https://voiceapp.example/app/terms-conditions.php";
        webView = findViewById(R.id.tnc_webview);
        CallOBaseUtils mCallOBaseUtils=new CallOBaseUtils();
        String lang=mCallOBaseUtils.getDeviceDefaultLang();
        // A language of "fr" loads ".../terms-conditions.php?lang=fr"; a null or empty language
        // loads the base URL unchanged.
        if (lang==null||lang.isEmpty())
            webView.loadUrl(webviewUrl);
        else
            webView.loadUrl(webviewUrl + "?lang=" + lang);
        // This client is what hides the progress dialog, so the dialog stays up over the page if
        // it is not installed.
        webView.setWebViewClient(new MyWebViewClient());
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        View mToolBar = findViewById(R.id.toolbar);
        TextView toolbarTitle=mToolBar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.termsconditions));
        ImageView mBackButton = mToolBar.findViewById(R.id.back_button);

        // Closing the activity returns to whichever screen started it.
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

            // Uri.decode turns "%20" into a space, so a link encoded as "privacy%20policy" also
            // matches.
            if (Uri.decode(url).contains("privacy policy")) {
                logManager.logsForDebugging("text1","privacypoc");

                return true; // Returning True means that application wants to leave the current WebView and handle the url itself, otherwise return false.
            } else {
                // Other links fall through to the default handling, which lets the WebView load
                // them itself.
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

            // A finished URL such as ".../done?status=success" closes the screen, and the dialog
            // is still dismissed below in the same call.
            if (url.contains("success")) {
                finish();
            }
            // The null and isShowing checks let this run on every page finish, including
            // redirects. Any exception from dismiss is ignored so it cannot escape the callback.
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
     * Builds the dialog but does not show it. Below API 21 (Lollipop) it uses MyDialogTheme, and
     * otherwise it uses CustomDialogStyle.
     */
    public void setProgressDialogView() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            customProgressDialog = new ProgressDialog(this, R.style.MyDialogTheme);
        } else {
            customProgressDialog =  new ProgressDialog(this, R.style.CustomDialogStyle);
        }
        // Window features must be requested before the dialog first shows, so this stays ahead of
        // any show call.
        customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customProgressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        customProgressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        // A tap outside the dialog does not close it, so it normally stays up until a page
        // finishes or the activity ends.
        customProgressDialog.setCanceledOnTouchOutside(false);

        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);
    }
}
