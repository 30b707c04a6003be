/*
 * Shows the refund and cancellation page in a full-screen WebView, with a progress dialog shown
 * from onCreate until the first page finishes loading. MyWebViewClient closes the activity as soon
 * as a loaded or requested URL contains "success". Tapping the root layout or the back view also
 * closes it.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

public class RefundandCancellationActivity extends Activity {

    private WebView webView;
    private DebugLogManager logManager;
    private Dialog customProgressDialog;
    private String webviewUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which is why it comes
        // first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.refundpolicy_layout);

        logManager = DebugLogManager.getInstance();

        MyAppContext.setInstance(this.getClass().getSimpleName(), this);

        setProgressDialogView();
        // The dialog is built just before and is dismissed only from
        // MyWebViewClient.onPageFinished.
        customProgressDialog.show();

        DatabaseCommands databaseCommands=new DatabaseCommands(RefundandCancellationActivity.this);
        databaseCommands.getAppPreferences();
        webviewUrl="https://app.refundhost.example/refundAndCancellation.php";

        webView=findViewById(R.id.refund_webview);
        webView.loadUrl(webviewUrl);
        webView.setWebViewClient(new MyWebViewClient());
        WebSettings webSettings=webView.getSettings();
        // JavaScript is enabled, so scripts on the loaded page run.
        webSettings.setJavaScriptEnabled(true);

        // The root layout also closes the activity, so a tap anywhere on the background that no
        // child view consumes leaves the page.
        findViewById(R.id.refund_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               RefundandCancellationActivity.this.finish();
            }
        });

        findViewById(R.id.refund_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundandCancellationActivity.this.finish();
            }
        });
    }

    public void setProgressDialogView() {

        // Uses a custom style with a transparent window background, centred horizontally; an
        // outside touch does not cancel it.
        customProgressDialog = new ProgressDialog(RefundandCancellationActivity.this, R.style.CustomAlertDialogNewStyle);
        customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customProgressDialog.getWindow().setBackgroundDrawableResource
                (android.R.color.transparent);
        customProgressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        customProgressDialog.setCanceledOnTouchOutside(false);
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                    }
                }, 200);
    }


    private class MyWebViewClient extends WebViewClient {
        /**
         * Returns true for every URL, so links tapped inside the page are never loaded by the
         * WebView; the only effect of a tap is closing on URLs that contain "success".
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            logManager.logsForDebugging("insidd sholul override url loading url value", "" + url);

            // Plain substring test, so a URL such as ".../done?status=success" closes the
            // activity.
            if (url.contains("success")) {
                RefundandCancellationActivity.this.finish();
            }
            return true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            logManager.logsForError("page started", " ");
        }

        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            logManager.logsForDebugging(" inside on page finished title =" + webView.getTitle(), " url=" + url);

            // Checked again on page finish, which also covers loads that never pass through
            // shouldOverrideUrlLoading, such as the initial loadUrl call.
            if (url.contains("success")) {
                RefundandCancellationActivity.this.finish();
            }


            // Any exception from dismissing is swallowed, so a page finishing never crashes the
            // activity.
            try {
                if (customProgressDialog != null) {
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                }
            } catch (Exception ignored) {

            }

        }
    }

}
