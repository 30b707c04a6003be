/*
 * Shows a full-screen language picker and, on confirm, decides where to go from the CalloApp flags
 * that record where it was opened from. When online and opened from the dashboard, it asks
 * CallOBaseUtils to fetch the language list; otherwise it fills the list right away, and when
 * offline it also shows a toast. While the activity is resumed, a receiver for the "languages"
 * action refills the list when the response is "show lang list". The chosen code arrives through
 * onCheckLang and is saved to preferences in onBackPressed, while the drawer path reads the stored
 * value to switch the locale.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.garbeza.magiccall.Adapter.SelectLanguageAdapter;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.util.Locale;

public class SelectLanguageActivity extends Activity {

    /**
     * Action the receiver listens on. It is registered in onResume and removed in onPause, so
     * broadcasts sent while the activity is paused are missed.
     */
    private String ACTION_FOR_INTENT_CALLBACK = "languages";
    public String requestedLanguage;
    private ListView mLanguageListView;
    private SelectLanguageAdapter selectLanguageAdapter;
    private Button confirmLanguage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.select_language_layout);

        MyAppContext.setInstance(SelectLanguageActivity.class.getSimpleName(), SelectLanguageActivity.this);

        if(CallOBaseUtils.isInternetOn()){
            if(CalloApp.languageSelectionfromDashboard) {
                // In this branch onCreate does not call loadList; the list is filled by the
                // receiver when a "show lang list" response arrives.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new CallOBaseUtils().fetchLanguageList(SelectLanguageActivity.this,CalloApp.languageSelectionfromDashboard);
                    }
                });
            } else {
                loadList();
            }
        } else {
            loadList();
            if (!isFinishing()) {
                Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }

        confirmLanguage = findViewById(R.id.cnfirmbutton);
        confirmLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags are tested in the order dashboard, intro, drawer; if none is set, the
                // button does nothing.
                if(CalloApp.languageSelectionfromDashboard){
                    // From the dashboard, confirming needs a connection; it then sets
                    // fromLanguageSelection and closes.
                    if(CallOBaseUtils.isInternetOn()) {
                        CalloApp.fromLanguageSelection = true;
                        SelectLanguageActivity.this.finish();
                    } else {
                        Toast.makeText(SelectLanguageActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else if(CalloApp.languageSelectionfromIntro){
                    // The intro flag is cleared so that a later opening does not take this branch
                    // again.
                    CalloApp.languageSelectionfromIntro = false;
                    new IntroActivity();
                    SelectLanguageActivity.this.finish();
                } else if(CalloApp.languageSelectionfromDrawer){
                    // The locale comes from the stored "requested_language" preference rather than
                    // from the requestedLanguage field.
                    SelectLanguageActivity.this.changeLocale(SelectLanguageActivity.this, AppSharedPreferences.getInstance().getValueForKey(SelectLanguageActivity.this, "requested_language"));
                    Intent dashboardIntent = new Intent(SelectLanguageActivity.this, HomeDashBoardActivity.class);
                    // CLEAR_TOP closes any activities above an existing dashboard instance in the
                    // task.
                    dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SelectLanguageActivity.this.startActivity(dashboardIntent);
                }
            }
        });

    }

    private void changeLocale(Context context, String lang) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Replaces the locale of the app resources in place; for example, "fr" makes later
        // getString calls resolve French strings where they exist.
        config.locale = new Locale(lang);
        resources.updateConfiguration(config, dm);
    }

    /**
     * Only records the pick; this class saves it only in onBackPressed.
     */
    public void onCheckLang(String reqLang){
        requestedLanguage = reqLang;
    }

    /**
     * Posted to the UI thread so the receiver can call it. Each call sets a new adapter, which
     * replaces the list's contents.
     */
    public void loadList(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLanguageListView = findViewById(R.id.mLanguageListView);
                selectLanguageAdapter = new SelectLanguageAdapter(SelectLanguageActivity.this, R.layout.language_adapter_layout);
                mLanguageListView.setAdapter(selectLanguageAdapter);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(receiver , new IntentFilter(ACTION_FOR_INTENT_CALLBACK));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    BroadcastReceiver receiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            String response = intent.getStringExtra("response");
            Log.i("Lang Frag", "RESPONSE = " + response );
            // Any other response value is logged and ignored.
            if(response.equalsIgnoreCase("show lang list")){
                loadList();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        // Called when the back key is pressed
        if (keycode == KeyEvent.KEYCODE_BACK) {
            // finish() runs on key down, and the event is still passed to super afterwards.
            this.finish();
        }
        return super.onKeyDown(keycode, e);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Saves the picked language code, or "en" and "English" when nothing was picked. A pick's
        // display name was stored by the adapter when it was ticked.
        if(requestedLanguage != null && !requestedLanguage.isEmpty() ){
            AppSharedPreferences.getInstance().setLangValueForKey(CalloApp.getContext(),requestedLanguage, "requested_language");
        } else {
            AppSharedPreferences.getInstance().setLangValueForKey(CalloApp.getContext(), "en", "requested_language");
            AppSharedPreferences.getInstance().setLangNameValueForKey(CalloApp.getContext(), "English", "display_language");
        }
    }

}
