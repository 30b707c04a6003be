/*
 * Builds the screen from its view binding, registers itself as the current activity, and shows the
 * dotted spinner over the frame layout before loading a web page. The page's query carries the
 * device's default language and the android device type. The WebView client's onPageFinished logs
 * the finished URL and takes the spinner down from the same frame layout, and the toolbar's back
 * button only finishes the activity.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.ExtensionsKt;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.databinding.AboutusLayoutBinding;

/**
 * Shows the About us page in a WebView, with the dotted spinner until the page has loaded.
 */
public class AboutUsActivity extends Activity {
    private static final String TAG = "AboutUsActivity::";
    private AboutusLayoutBinding binding;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = AboutusLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ExtensionsKt.setStatusBarColor(this);
        // The activity's name goes into CalloApp.currentActivity first, and then that same name is
        // passed with this activity to MyAppContext.setInstance.
        CalloApp.currentActivity = "AboutUsActivity";
        MyAppContext.setInstance(CalloApp.currentActivity, this);
        // The spinner is put up before loadUrl so that it covers the layout while the page loads,
        // and it stays until onPageFinished fires.
        AppHelper.getInstance().showDottedProgressBar(binding.activityAboutusFrameLayout);
        binding.toolbar.toolbarTitle.setText(getString(R.string.aboutus));
        binding.toolbar.backButton.setOnClickListener(view -> finish());
        binding.aboutusWebview.getSettings().setJavaScriptEnabled(true);
        binding.aboutusWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                DebugLogManager.getInstance().logsForDebugging(TAG, "onPageFinished url=" + url);
                AppHelper.getInstance().dismissDottedProgressBar(binding.activityAboutusFrameLayout);
            }
        });
        // The language parameter is taken from CallOBaseUtils.getDeviceDefaultLang() when the page
        // is requested, so the page follows the device's locale at that moment.
        binding.aboutusWebview.loadUrl("https://faq.appvendor.example/aboutus/?lang="
                + new CallOBaseUtils().getDeviceDefaultLang() + "&device_type=android");
    }
}
