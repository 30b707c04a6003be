/*
 * Shows a payment page in a WebView and keeps a progress dialog on screen until the first page
 * finishes loading. onCreate records the screen opening with Branch and Firebase Analytics and
 * registers the activity with MyAppContext. uiInitialize then takes the URL from the "redirecturl"
 * extra, or falls back to a fixed endpoint, and adds the user's number with country code as the
 * msisdn parameter. MyWebViewClient keeps http and https links inside the WebView and passes every
 * other scheme to an outside app. When a finished page's URL contains DEEP_LINK_PREFIX, it reopens
 * that URL as a VIEW intent. The page can close the screen through the JavaScript object
 * "backButton".
 */
package com.garbeza.magiccall.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.ApiUrl;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.branch.referral.Branch;

public class GoPayWebActivity extends AppCompatActivity {
    /**
     * Prefix for this activity's debug log lines.
     */
    private String TAG="GoPayWebActivity::";

    private TextView uitv_toolbartitle;
    private ImageView uiToolbarBack;
    private AppSharedPreferences appSharedPrefs;
    private WebView webView;
    private String webviewUrl;
    private DebugLogManager logManager;
    /**
     * Any finished page whose URL contains this text is reopened as a VIEW intent in
     * onPageFinished.
     */
    private String DEEP_LINK_PREFIX="Req/just4laugh";

    /**
     * Built in showProgressDialogView during onCreate and dismissed by
     * MyWebViewClient.onPageFinished.
     */
    private Dialog customProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashfreeweb);
        logManager=DebugLogManager.getInstance();
        // Showing a dialog on an activity that is already finishing can fail because its window
        // token is gone, so the dialog is skipped in that case.
        if(!isFinishing()){
            showProgressDialogView();
        }
        MyAppContext.setInstance("Go",this);
        Branch.getInstance().userCompletedAction("GoPay_Screen_Opened");
        FirebaseAnalytics.getInstance(GoPayWebActivity.this).logEvent("GoPay_Screen_Opened",null);
        appSharedPrefs= AppSharedPreferences.getInstance();
        uiInitialize();
    }

    private void uiInitialize() {
        uitv_toolbartitle=findViewById(R.id.tv_gopay_title);
        uiToolbarBack=findViewById(R.id.iv_gopay_back);
        // The arrow starts hidden, so back navigation normally goes through onBackPressed or the
        // page's onbackClick call.
        uiToolbarBack.setVisibility(View.GONE);

        webView = findViewById(R.id.activity_gopay_webview);

        if(getIntent().hasExtra("redirecturl")){
            webviewUrl=getIntent().getStringExtra("redirecturl");
        }
        // A missing extra, an empty string and the literal text "null" all select the default
        // endpoint.
        if(webviewUrl==null || webviewUrl.isEmpty() || webviewUrl.equalsIgnoreCase("null")){
            webviewUrl=ApiUrl.of("https://www.funcall.example/cashfree/fetchData.php");
        }
        logManager.logsForDebugging(TAG,"url:"+webviewUrl);
        String msisdn= AppSharedPreferences.getInstance().getMsisdnwithcountrycode();
        // For example, base "B" and msisdn "911234567890" load "B?msisdn=911234567890".
        webView.loadUrl(webviewUrl+"?msisdn="+msisdn);
        webView.setWebViewClient(new MyWebViewClient());
        WebSettings webSettings=webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        uiToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(webView!=null && webView.canGoBack()){
                    webView.goBack();
                }
                else {
                    finish();
                }
            }
        });

        // Exposed to page script as window.backButton. JavascriptInterface methods run on a
        // WebView background thread, so clearing the history and finishing are posted to the UI
        // thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onbackClick() {
                runOnUiThread(() -> {
                    webView.clearHistory();
                    finish();
                });
            }
        },"backButton");
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources before the activity is torn down.
        webView.destroy();
        webView.setVisibility(View.GONE);
        super.onDestroy();
    }

    public void showProgressDialogView(){
        // Devices older than Lollipop get a different dialog theme. The dialog is built the same
        // way on every version.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            customProgressDialog = new ProgressDialog(this,R.style.MyDialogTheme);
        }else {
            customProgressDialog = new ProgressDialog(this, R.style.CustomDialogStyle);
        }
        // With no title and a transparent window, only the spinner shows, centred horizontally.
        customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customProgressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );
        customProgressDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        // Touching outside the dialog does not dismiss it, so it normally stays up until the page
        // finishes loading.
        customProgressDialog.setCanceledOnTouchOutside(false);
        if(!isFinishing()) {
            customProgressDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key steps back through the WebView history first and leaves the activity only
        // when there is no earlier page.
        if(webView!=null && webView.canGoBack()){
            webView.goBack();
        }
        else {

            logManager.logsForDebugging("onBackPressed()" , ""+webView.canGoBack());
            super.onBackPressed();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A payment app's link (upi:, intent: and the like) is handed to the app that takes it.
            if (!url.startsWith("http")) {
                try {
                    // If no installed app takes the scheme, the exception is printed. True is
                    // still returned, so the WebView never tries to load the non-http URL itself.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            // The view already navigates here, so true is returned to stop a second default load.
            view.loadUrl(url);
            logManager.logsForDebugging("overrideURL",""+url);
            return true;
        }
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            logManager.logsForDebugging(TAG, "onPageStarted()::"+url);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            logManager.logsForDebugging(TAG, "onPageFinished()::"+url);

            // Hand deep links back to the app
            if(url.contains(DEEP_LINK_PREFIX)){
                if(url.contains("status")){
                    String data= Uri.parse(url).getQueryParameter("status");
                }
                // The whole URL, including any status query, is passed unchanged as the intent
                // data.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
            // This runs on every page finish, so the dialog covers only the first load. Any error
            // from dismissing it is printed, not thrown.
            try {
                if(customProgressDialog !=null &&customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
