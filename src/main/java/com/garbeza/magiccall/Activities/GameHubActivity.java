/*
 * Hosts a games web page in a WebView and exposes JavaScript bridges for sharing and for toggling
 * fullscreen. onCreate picks the page address from SharedPrefs, falling back to a fixed one,
 * clears cache, history and cookies, loads the page and registers the three bridges.
 * MyWebViewClient keeps links with the page's host and scheme inside the WebView and sends all
 * others to an outside app. The two shareMagicCall overloads build the same chooser of preferred
 * apps. The video overload also stores the video id and starts the chooser for a result, so
 * onActivityResult can hand that id to hitShareApi. onDestroy tears the WebView down.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.ExtensionsKt;
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.Utils.SharedPrefs;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class GameHubActivity extends Activity {
    /**
     * Request code that ties the chooser started by the three-argument shareMagicCall to
     * onActivityResult.
     */
    private static int REQUEST_CODE_SHARE = 1200;
    /**
     * Read in onBackPressed, which dismisses it if it is showing.
     */
    private Dialog customProgressDialog;
    private DebugLogManager logManager;
    private FirebaseAnalyticsSendLogs mFirebaseAnalyticsSendLogs = FirebaseAnalyticsSendLogs.Companion.getInstance();
    /**
     * Address of the games page. It is also the base whose host and scheme isHubUrl compares every
     * link against.
     */
    private String webviewUrl;
    private FrameLayout uiFl_dottedPb = null;
    /**
     * Hidden or shown by showToolbar when the page calls the showfullscreen bridge.
     */
    private ConstraintLayout toolbar = null;
    private String LOG_TAG = "GameHubActivity:::";
    /**
     * Video id carried from the video share call to onActivityResult. It is empty until the first
     * video share and is overwritten by each later one.
     */
    private String videoid = "";
    /**
     * Set to null by destroyWebView, so nothing may use it after onDestroy.
     */
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_spotlightweb_layout);
        ExtensionsKt.setStatusBarColor(this);
        CalloApp.currentActivity = "GameHubActivity";
        MyAppContext.setInstance(CalloApp.currentActivity, this);
        FirebaseAnalytics.getInstance(this).logEvent("Trendings_Screen_Opened", null);
        this.logManager = DebugLogManager.getInstance();
        this.webView = findViewById(R.id.spotlight_webview);
        this.toolbar = findViewById(R.id.toolbar);
        // Shows the progress bar before the page starts loading. MyWebViewClient.onPageFinished
        // hides it.
        setProgressDialogView();
        this.webviewUrl = SharedPrefs.Companion.getInstance(this).getTrendingUrl();
        String callingCode = SharedPrefs.Companion.getInstance(this).getCallingCode();
        if (callingCode == null || callingCode.isEmpty() || callingCode.equalsIgnoreCase("null")) {
            SharedPrefs.Companion.getInstance(this).getDialCodeWithPlus();
        }
        String deviceDefaultLang = AppHelper.getInstance().getDeviceDefaultLang();
        AppHelper.getInstance().getAppVersionName();
        AppHelper.getInstance().getDeviceId();
        SharedPrefs.Companion.getInstance(this).getMsisdnWithDialCode();
        if (deviceDefaultLang != null && !deviceDefaultLang.isEmpty()) {
            deviceDefaultLang.equalsIgnoreCase("null");
        }
        // A stored address that is null, empty or the literal text "null" is replaced by the
        // built-in games address.
        if (this.webviewUrl == null || this.webviewUrl.isEmpty() || this.webviewUrl.equalsIgnoreCase("null")) {
            this.webviewUrl = "https://arcade.example/";
            if ("https://arcade.example/".isEmpty() || this.webviewUrl.equalsIgnoreCase("null")) {
                this.webviewUrl = "https://arcade.example/";
            }
        }
        String string = getString(R.string.games);
        TextView textView = findViewById(R.id.toolbar).findViewById(R.id.toolbar_title);
        // The title is set only when the string resource is non-empty and is not the text "null".
        // Otherwise the layout's own title stays.
        if (!(string == null || string.equalsIgnoreCase("null") || string.isEmpty())) {
            textView.setText(string);
        }
        this.logManager.logsForDebugging(this.LOG_TAG, "trending webviewUrl-" + this.webviewUrl);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with the cache and history clearing and the cookie removal below, this makes
        // every opening of the screen start without content or cookies kept from earlier visits.
        // Cookie removal is only done on Lollipop and later, where these CookieManager calls
        // exist.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.webView.clearCache(true);
        this.webView.clearHistory();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
        this.webView.loadUrl(this.webviewUrl);
        this.webView.setWebViewClient(new MyWebViewClient());
        // Bridges exposed to the page's JavaScript
        Object shareButtonInterface = new Object() {
            @JavascriptInterface
            public final void performClick(String share) {
                GameHubActivity.this.shareMagicCall(GameHubActivity.this, share);
            }
        };
        // Page script calls shareButton.performClick(text) to open the share chooser with no video
        // id and no result callback.
        this.webView.addJavascriptInterface(shareButtonInterface, "shareButton");
        // Page script calls sharevideo.shareVideo(text, id). The id is kept so it reaches
        // hitShareApi after the chooser returns.
        this.webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public final void shareVideo(String share, String videoId) {
                GameHubActivity.this.shareMagicCall(GameHubActivity.this, share, videoId);
            }
        }, "sharevideo");
        // Page script calls showfullscreen.showFullScreen(true) to hide the toolbar and
        // showFullScreen(false) to show it again.
        this.webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public final void showFullScreen(boolean isFullScreen) {
                // Both branches pass the flag straight to showToolbar and differ only in the
                // logged text.
                if (isFullScreen) {
                    GameHubActivity.this.logManager.logsForDebugging(GameHubActivity.this.LOG_TAG, "isFullScreen-" + isFullScreen);
                    GameHubActivity.this.showToolbar(isFullScreen);
                    return;
                }
                GameHubActivity.this.logManager.logsForDebugging(GameHubActivity.this.LOG_TAG, "visible isFullScreen-" + isFullScreen);
                GameHubActivity.this.showToolbar(isFullScreen);
            }
        }, "showfullscreen");
        ((ImageView) findViewById(R.id.toolbar).findViewById(R.id.back_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameHubActivity.this.finish();
            }
        });
        // Logged in addition to the screen-opened event sent near the start of onCreate.
        FirebaseAnalytics.getInstance(this).logEvent("Trending_Page", null);
    }

    private class MyWebViewClient extends WebViewClient {
        private MyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (GameHubActivity.this.isHubUrl(url)) {
                view.loadUrl(url);
            } else {
                try {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // CATEGORY_BROWSABLE limits the handler to activities that accept links opened
                    // from a browser. If no app accepts the link, the exception is printed and
                    // nothing opens.
                    viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    GameHubActivity.this.startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            GameHubActivity.this.logManager.logsForDebugging("overrideURL", "" + url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);
            GameHubActivity.this.logManager.logsForDebugging("page started", " ");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            GameHubActivity.this.logManager.logsForDebugging("page finished =" + GameHubActivity.this.webView.getTitle(), " url=" + url);
            if (url.contains("success")) {
                GameHubActivity.this.finish();
            }
            try {
                AppHelper.getInstance().dismissDottedProgressBar(GameHubActivity.this.uiFl_dottedPb);
            } catch (Exception e) {
                AppHelper.getInstance().dismissDottedProgressBar(GameHubActivity.this.uiFl_dottedPb);
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SHARE) {
            hitShareApi(this.videoid);
        }
    }

    private void showToolbar(boolean isFullScreen) {
        // Bridge calls arrive off the UI thread, so the visibility change is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // true hides the toolbar with GONE, so the page takes its space. false makes it
                // visible again.
                if (isFullScreen) {
                    GameHubActivity.this.toolbar.setVisibility(View.GONE);
                } else {
                    GameHubActivity.this.toolbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds a text/plain SEND intent and a chooser titled from share_chooser_text. It then asks
     * PackageManager which activities accept that intent and, for recognised packages, adds
     * LabeledIntents that the chooser lists as initial targets.
     */
    public void shareMagicCall(Context context, String shareBody, String videoId) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.TEXT", shareBody);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooserIntent = Intent.createChooser(shareIntent, context.getString(R.string.share_chooser_text));
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
        ArrayList targetedShareIntents = new ArrayList();
        int i = 0;
        int size = resInfo.size();
        while (i < size) {
            int nextIndex = i + 1;
            ResolveInfo resolveInfo = resInfo.get(i);
            String packageName = resolveInfo.activityInfo.packageName;
            // Packages containing "android.email" get a copy of the plain share intent bound to
            // that package.
            if (packageName.contains("android.email")) {
                targetedShareIntents.add(new LabeledIntent(new Intent(shareIntent).setPackage(packageName), packageName, resolveInfo.loadLabel(pm), resolveInfo.icon));
            } else if (packageName.contains("twitter") || packageName.contains("com.facebook.lite") || packageName.contains("com.whatsapp") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm")) {
                Intent intent = new Intent();
                // The other recognised apps get an explicit intent for the exact activity found,
                // rather than a package-wide one.
                intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                if (packageName.contains("twitter")) {
                    intent.putExtra("android.intent.extra.TEXT", shareBody);
                } else if (packageName.contains("facebook")) {
                    intent.putExtra("android.intent.extra.TEXT", shareBody);
                } else if (packageName.contains("mms")) {
                    intent.putExtra("android.intent.extra.TEXT", shareBody);
                } else if (packageName.contains("android.gm")) {
                    intent.putExtra("android.intent.extra.TEXT", shareBody);
                    intent.putExtra("android.intent.extra.SUBJECT", shareBody);
                    intent.setType("message/rfc822");
                }
                targetedShareIntents.add(new LabeledIntent(intent, packageName, resolveInfo.loadLabel(pm), resolveInfo.icon));
            }
            i = nextIndex;
        }
        // An empty list gives an empty array, and the chooser then shows only its usual matching
        // apps.
        chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", (LabeledIntent[]) targetedShareIntents.toArray(new LabeledIntent[0]));
        // Stored before the chooser starts, so onActivityResult can read it when the chooser
        // returns.
        this.videoid = videoId;
        startActivityForResult(chooserIntent, REQUEST_CODE_SHARE);
    }

    private final void hitShareApi(String videoId) {
    }

    /**
     * Returns true only when the URL's host and scheme match those of webviewUrl, ignoring case.
     * Path, query and port are not compared. A null URL, a null base or a URL with no host, such
     * as a mailto: link, gives false.
     */
    private boolean isHubUrl(String url) {
        if (url == null || this.webviewUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(this.webviewUrl);
        String host = target.getHost();
        String scheme = target.getScheme();
        return host != null && host.equalsIgnoreCase(base.getHost())
                && scheme != null && scheme.equalsIgnoreCase(base.getScheme());
    }

    /**
     * Builds the same chooser as the video overload but starts it with startActivity. No video id
     * is stored and onActivityResult is not reached.
     */
    public void shareMagicCall(Context context, String shareBody) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.TEXT", shareBody);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooserIntent = Intent.createChooser(shareIntent, context.getString(R.string.share_chooser_text));
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
        ArrayList targetedShareIntents = new ArrayList();
        int i = 0;
        int size = resInfo.size();
        while (i < size) {
            int nextIndex = i + 1;
            ResolveInfo resolveInfo = resInfo.get(i);
            String packageName = resolveInfo.activityInfo.packageName;
            if (packageName.contains("android.email")) {
                targetedShareIntents.add(new LabeledIntent(new Intent(shareIntent).setPackage(packageName), packageName, resolveInfo.loadLabel(pm), resolveInfo.icon));
            } else if (packageName.contains("twitter") || packageName.contains("com.facebook.lite") || packageName.contains("com.whatsapp") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                if (packageName.contains("twitter")) {
                    intent.putExtra("android.intent.extra.TEXT", shareBody);
                } else if (packageName.contains("facebook")) {
                    intent.putExtra("android.intent.extra.TEXT", shareBody);
                } else if (packageName.contains("mms")) {
                    intent.putExtra("android.intent.extra.TEXT", shareBody);
                } else if (packageName.contains("android.gm")) {
                    intent.putExtra("android.intent.extra.TEXT", shareBody);
                    intent.putExtra("android.intent.extra.SUBJECT", shareBody);
                    intent.setType("message/rfc822");
                }
                targetedShareIntents.add(new LabeledIntent(intent, packageName, resolveInfo.loadLabel(pm), resolveInfo.icon));
            }
            i = nextIndex;
        }
        chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", (LabeledIntent[]) targetedShareIntents.toArray(new LabeledIntent[0]));
        startActivity(chooserIntent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Dialog dialog = this.customProgressDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down after the base class's onDestroy has run.
        super.onDestroy();
        destroyWebView();
    }

    /**
     * Teardown order is: detach from the container, blank the page so its scripts stop, then pause
     * and destroy. Timers are not paused: pauseTimers affects every WebView in the process. The
     * field is nulled so nothing touches the destroyed view. The container must be a RelativeLayout with id
     * webcontainerRl.
     */
    private final void destroyWebView() {
        RelativeLayout relativeLayout = findViewById(R.id.webcontainerRl);
        relativeLayout.removeAllViews();
        this.webView.clearHistory();
        this.webView.clearCache(true);
        this.webView.loadUrl("about:blank");
        this.webView.onPause();
        this.webView.removeAllViews();
        this.webView.destroyDrawingCache();
        this.webView.destroy();
        this.webView = null;
    }

    /**
     * Looks up the games frame and shows the progress bar in it. It must run after setContentView,
     * because the frame comes from that layout.
     */
    public void setProgressDialogView() {
        this.uiFl_dottedPb = findViewById(R.id.activity_gamesFrame_layout);
        AppHelper.getInstance().showDottedProgressBar(this.uiFl_dottedPb);
    }
}
