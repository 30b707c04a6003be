/*
 * Shows a feedback form in a WebView and closes once a URL containing "success" appears. onCreate
 * builds and shows a loading dialog and logs the screen-open events. It then reads the form URL
 * from the app preferences held by DatabaseCommands and loads it with script enabled.
 * MyWebViewClient swallows link navigations, finishes only on success URLs, and dismisses the
 * loading dialog when a page finishes. Two views close the screen directly.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.branch.referral.Branch;

public class MagicCallFeedbackActivity extends Activity {
    private WebView webView;
    private String webviewUrl;
    private DebugLogManager logManager;
    private Dialog customProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        logManager= DebugLogManager.getInstance();
        // The dialog is built before the show call below, which needs the field to be set.
        setProgressDialogView();
        if(!isFinishing()){
            customProgressDialog.show();
        }
        DatabaseCommands databaseCommands = new DatabaseCommands(MagicCallFeedbackActivity.this);
        MyAppContext.setInstance("MagicCallFeedbackActivity",MagicCallFeedbackActivity.this);
        Branch.getInstance().userCompletedAction("Feedback_Screen_Opened");
        FirebaseAnalytics.getInstance(MagicCallFeedbackActivity.this).logEvent("Feedback_Screen_Opened",null);
        // The URL comes from stored app preferences and is loaded as it is, with no query
        // parameters added.
        webviewUrl=databaseCommands.getAppPreferences().getMagicCallfeedbackUrl();
        webView = findViewById(R.id.feedback_webview);
        webView.loadUrl(webviewUrl);
        webView.setWebViewClient(new MyWebViewClient());
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);


        // Both the layout and the back icon finish the activity on click.
        findViewById(R.id.feedback_layout).setOnClickListener(view -> finish());

        findViewById(R.id.feedback_back_icon).setOnClickListener(view -> finish());
    }

    /**
     * Builds the loading dialog without showing it: theme chosen by API level, no title, a
     * transparent centred window and no dismissal on an outside touch.
     */
    public void setProgressDialogView() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            customProgressDialog = new ProgressDialog(this, R.style.MyDialogTheme);
        } else {
            customProgressDialog = new ProgressDialog(this, R.style.CustomDialogStyle);
        }

        customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customProgressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );
        customProgressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        customProgressDialog.setCanceledOnTouchOutside(false);

        new Handler().postDelayed(() -> {
        }, 200);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DebugLogManager.getInstance().logsForError("insidd sholul override url loading url value",""+url);
            // Returning true without loading means clicked links never navigate in the WebView; a
            // URL containing "success" closes the screen.
            if(url.contains("success")){
                finish();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            DebugLogManager.getInstance().logsForError("page started"," ");
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DebugLogManager.getInstance().logsForError(" onPageFinished ="+webView.getTitle()," url="+url);
            // Also catches success URLs reached by loads other than clicked links, including the
            // initial page.
            if(url.contains("success")){
                finish();
            }
            // The dialog is dismissed after every finished page, and errors while dismissing are
            // ignored.
            try {
                if(customProgressDialog !=null &&customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }catch (Exception e){ }
        }
    }
}
