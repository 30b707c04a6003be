package com.garbeza.magiccall.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.appcompat.app.AppCompatActivity;
import com.garbeza.linphoneupdated.core.CoreCallStateChangeListener;
import com.garbeza.magiccall.Adapter.NavDrawerListAdapter;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Fragments.DashBoardVoiceFragment;
import com.garbeza.magiccall.Helper.CalloCallRecordingFinishListener;
import com.garbeza.magiccall.Helper.CalloUserAccountConfiguration;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Model.DrawerItem;
import com.garbeza.magiccall.Observer.DashboardCallback;
import com.garbeza.magiccall.Parser.CalloAppDataParser;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.ApiClient;
import com.garbeza.magiccall.Utils.ApiInterface;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import io.branch.referral.Branch;
import java.util.ArrayList;
import me.grantland.widget.AutofitTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home dashboard activity. Loads and refreshes the voice and background data,
 * fetches the app data from the server, handles the navigation drawer and
 * loader dialogs, and routes incoming notification intents.
 */
public class HomeDashBoardActivity extends AppCompatActivity implements View.OnClickListener, CalloCallRecordingFinishListener, DashboardCallback, CoreCallStateChangeListener{

    DatabaseCommands databaseCommands;
    private DebugLogManager logManager;
    private ProgressDialog progressDialog;
    public int createAvatarPosition;
    private boolean isAvatarVisible;
    private String forceUpdatereason;


    private ArrayList<CalloVoiceData> voiceList;
    private ArrayList<CalloAmbianceSoundData> backgroundList;
    public ArrayList<CalloVoiceData> voiceListwithoutAvtar;


    private ProgressDialog dialog;
    private boolean showLoader;


    private ListView mNavList;
    private AutofitTextView navHeader_userNo;
    private ViewFlipper mViewFlipper;


    /**
     * Data is reloaded before the UI refresh, so the drawer and header read the current lists and
     * preferences.
     */
    public void refreshData(){
        logManager.logsForDebugging("DashBoardActivity::","Reload UI check1");
        initData();
        reloadListUI();
    }


    /**
     * Only closes the blocking progressDialog. The cancellable loader in dialog is closed by
     * hideLoader.
     */
    public void dismissProgressDialog(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Null and empty lists both count as no data.
     */
    private boolean isVoiceDataAvailable(){
        if(voiceList != null && voiceList.size()>0){
            return true;
        }else{
            return false;
        }
    }

    private boolean isBackgroundDataAvailable(){
        if(backgroundList != null && backgroundList.size()>0){
            return true;
        }else{
            return false;
        }
    }

    private void initData(){
        if(databaseCommands == null){
            databaseCommands = new DatabaseCommands(this);
        }


        // The column check runs before getVoices, so the voices table is altered only when
        // "priority" is missing.
        if (!databaseCommands.isFieldExist("CalloVoiceData",
                "priority"))
            databaseCommands
                    .alterVoicesTable();

        AppSharedPreferences.getInstance().showRefernEarn();

        // Resetting this means the next fetchAppData shows the loader unless the caller clears the
        // flag again afterwards.
        showLoader = true;
        voiceList = databaseCommands.getVoices();
        voiceListwithoutAvtar= removeAvatarfromvoiceList(voiceList);
        backgroundList = databaseCommands.getAmbianceSoundData();

        // The fragment is refreshed only when an instance exists. Otherwise it picks up the data
        // when it is created.
        if (DashBoardVoiceFragment.getInstance() != null) {
            DashBoardVoiceFragment.getInstance().updateVoiceList();
        }
        Branch.getInstance().userCompletedAction("Voice_Tab_selected");
        FirebaseAnalytics.getInstance(this).logEvent("Voice_Tab_selected",null);
    }

    /**
     * Drops every entry whose voice type is "createAvatar" and keeps the rest in order.
     * createAvatarPosition is the index in the unfiltered list, and the last match wins. For
     * example, [A, createAvatar, B] gives position 1 and returns [A, B]. isAvatarVisible is only
     * ever set to true here, so a list without the entry leaves the earlier value. An empty list
     * returns an empty list.
     */
    public  ArrayList<CalloVoiceData> removeAvatarfromvoiceList(ArrayList<CalloVoiceData> voiceList){
        ArrayList<CalloVoiceData> voiceListwithoutAvtar=new ArrayList<>();
        for(int i=0;i<voiceList.size();i++){
            if(voiceList.get(i).getVoice_type().equalsIgnoreCase("createAvatar")){
                createAvatarPosition=i;
                isAvatarVisible=true;

            }else {
                voiceListwithoutAvtar.add(voiceList.get(i));
            }
        }
        logManager.logsForDebugging("calloApp:", "removeAvatarfromvoiceList()-"+voiceListwithoutAvtar.size());
        return voiceListwithoutAvtar;
    }

    public void showReloadDashboard() {
        ImageView Reload = (ImageView) findViewById(R.id.voices_reload);
        findViewById(R.id.reloaddashboardlayout).setVisibility(View.VISIBLE);
        // Any loader is closed before the retry layout replaces the home layout.
        hideLoader();
        findViewById(R.id.home_layout).setVisibility(View.GONE);
        Reload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The loader is shown before the retry request so a second tap lands on the
                // dialog.
                if (!isFinishing()) {
                    showLoader();
                }
                fetchAppData();
            }
        });
    }

    public void fetchAppData() {
        logManager.logsForDebugging("DashBoardActivity::","fetchAppData : ");

        // The retry layout is hidden first so a retried fetch shows the home layout again.
        hideReloadDashboard();
        if (showLoader && !isFinishing()) {
            showLoader();
        }
        callAppData();
    }

    public void callAppData() {
        // The request body carries the user id, the calling code, the requested language and the
        // device info.
        JsonObject jsonObject = new JsonObject();
        String language = AppSharedPreferences.getInstance().getLangValueForKey(MyAppContext.getInstance(), "requested_language");

        jsonObject.addProperty("userId", MagiccallUserManager.getInstance().getUser_id());
        jsonObject.addProperty("calling_code", AppSharedPreferences.getInstance().getCallingCode());
        jsonObject.addProperty("requested_language", language);
        jsonObject.addProperty("device_log", AppHelper.getInstance().getDeviceInfo());
        hitAppData(jsonObject);
    }

    /**
     * The callback reads status from the raw JSON "status" field first. Only when that is not
     * "success" does it fall back to the status the parser produced, to tell device removal and
     * force update apart from plain failure.
     */
    private void hitAppData(JsonObject object) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> appDataApi = apiService.requestAppData(object);
        logManager.logsForDebugging("DashBoardActivity::","appDataApi: - Request " + object.toString());
        appDataApi.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    logManager.logsForDebugging("DashBoardActivity::","appDataApi: - Response Code" + response.code());
                    dismissProgressDialog();
                    String status = "";
                    JsonObject jsonObject = response.body();
                    String responseString = response.body().toString();
                    logManager.logsForDebugging("DashBoardActivity::","appDataApi: - Response " + response.body().toString());
                    CalloResponse calloResponse = new CalloAppDataParser(HomeDashBoardActivity.this).parseJSONResponse(responseString);

                    //checking minimum app version support
                    AppHelper.getInstance().checkMinimumAppVersion(HomeDashBoardActivity.this);
                    try {

                        if(jsonObject!=null)
                            logManager.logsForDebugging("DashBoardActivity::","appDataApi: - Response " + response.body().toString());
                        if(jsonObject!=null && jsonObject.has("status")){
                            status = jsonObject.get("status").getAsString();
                        }

                        // The null check on status is kept because the raw field may be missing;
                        // status then stays "" and the other branches decide.
                        if ((status != null) && (status.equalsIgnoreCase("success"))) {
                            Branch.getInstance().userCompletedAction("App_Data_Success");
                            FirebaseAnalytics.getInstance(HomeDashBoardActivity.this).logEvent("App_Data_Success",null);
                            onAppDataResponse(true);
                            // Registration is posted to the UI thread after
                            // onAppDataResponse(true), so it runs after the success handling has
                            // started.
                            runOnUiThread(()-> {
                                CalloUserAccountConfiguration obj = new CalloUserAccountConfiguration(HomeDashBoardActivity.this);
                                obj.registerUser();
                            });
                        } else if (calloResponse.getStatus() != null && calloResponse.getStatus().equals(CalloResponse.responseStatus.REMOVE_DEVICE)) {
                            logManager.logsForDebugging("DashBoardActivity::","response status = remove device");
                            Branch.getInstance().userCompletedAction("Device_Removed");
                            FirebaseAnalytics.getInstance(HomeDashBoardActivity.this).logEvent("Device_Removed",null);
                            if (!isFinishing()) {
                                String message ="";
                                // A blank or absent "reason" falls back to the device_remove
                                // string, so the dialog always gets a message.
                                if(jsonObject.has("reason")){
                                    message = jsonObject.get("reason").getAsString();
                                    if(message == null || message.isEmpty()){
                                        message = MyAppContext.getInstance().getResources().getString(R.string.device_remove);
                                    }
                                }else{
                                    message = MyAppContext.getInstance().getResources().getString(R.string.device_remove);
                                }
                                CalloApp.showRemoveDeviceDialog(message, HomeDashBoardActivity.this);
                            }
                        } else if (calloResponse.getStatus() != null && calloResponse.getStatus().equals(CalloResponse.responseStatus.FORCE_UPDATE)) {
                            logManager.logsForDebugging("DashBoardActivity::","response status = FORCE UPDATE");
                            Branch.getInstance().userCompletedAction("Force_Update");
                            FirebaseAnalytics.getInstance(HomeDashBoardActivity.this).logEvent("Device_Removed",null);
                            // The reason is only stored here. Without a "reason" key,
                            // forceUpdatereason keeps whatever value it held before. An empty
                            // reason is replaced by force_update_message.
                            if(jsonObject.has("reason")){

                                forceUpdatereason = jsonObject.get("reason").getAsString();
                                if(forceUpdatereason.isEmpty()){
                                    forceUpdatereason = getString(R.string.force_update_message);
                                }
                            }

                        } else {
                            if (!isFinishing()) {
                                Branch.getInstance().userCompletedAction("App_Data_Failed");
                                FirebaseAnalytics.getInstance(HomeDashBoardActivity.this).logEvent("App_Data_Failed",null);
                                Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The event name includes the throwable's message, so each distinct network error
                // logs under its own event name.
                Branch.getInstance().userCompletedAction("App_Data_Failed_"+t.getMessage());
                FirebaseAnalytics.getInstance(HomeDashBoardActivity.this).logEvent("App_Data_Failed_"+t.getMessage(),null);
                onAppDataResponse(false);
                dismissProgressDialog();
            }
        });
    }

    public void checkAndUpdateAppData() {
        // Requires initData to have run first, since both lists are dereferenced without a null
        // check. If either cached list has entries, the fetch runs silently and the UI is redrawn
        // from local data straight away. Only a completely empty cache blocks the screen.
        if (voiceList.size() > 0 || backgroundList.size() > 0) {
            // Must be set before fetchAppData reads it. refreshData below calls initData, which
            // sets showLoader back to true, but that only affects later fetches.
            showLoader =false;
            fetchAppData();
            logManager.logsForDebugging("DashBoardActivity::","checkAndUpdateAppData() voiceList"+voiceList.size()+ "& background list-"+ backgroundList.size());
            reloadListUI(); // this force loading of voice list
            refreshData();
        } else {
            if (CallOBaseUtils.isInternetOn()) {
                // This dialog cannot be cancelled. It is dismissed by dismissProgressDialog when
                // the request finishes or fails, or by reloadListUI.
                progressDialog = new ProgressDialog(this, R.style.CustomDialogStyle);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                if (!isFinishing()) {
                    progressDialog.show();
                }
                fetchAppData();
            } else {
                if (!isFinishing()) {
                    Toast.makeText(HomeDashBoardActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
                            .show();
                }
                // With no connection and no cached data, the home layout is swapped for the retry
                // layout instead of waiting on a request.
                showReloadDashboard();
                logManager.logsForDebugging("DashBoardActivity::","Loading App Data");
            }
        }
    }

    public void reloadListUI() {
        // Posted to the UI thread because this is also reached from network callbacks.
        runOnUiThread(new Runnable() {
            public void run() {
                logManager.logsForDebugging("DashBoardActivity::","Reload UI");
                // The gift message alert is shown only when no gift minutes are set and the
                // message is non-empty.
                if(CalloApp.getGiftMins()==null){
                    if(CalloApp.getGiftMinutesMessage()!=null && !CalloApp.getGiftMinutesMessage().isEmpty()) {
                        if(!isFinishing()) {
                            CallOBaseUtils calloBaseUtils = new CallOBaseUtils();
                            calloBaseUtils.showCustomAlert(HomeDashBoardActivity.this, CalloApp.getGiftMinutesMessage(), "dismiss");
                        }
                    }

                }
                String bottomSpotlightTxt = new AppSharedPreferences(HomeDashBoardActivity.this).getValueForKey(HomeDashBoardActivity.this,"spotlightName");
                TextView bottomSpotlightView = (TextView) findViewById(R.id.bottom_spotlight_txt);
                // A literal "null" string is treated as absent. In that case the view keeps its
                // previous text.
                if(bottomSpotlightTxt != null && !bottomSpotlightTxt.isEmpty() && !bottomSpotlightTxt.equalsIgnoreCase("null")){
                    bottomSpotlightView.setText(bottomSpotlightTxt);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                setNavigationHeader();
                checkNavigationDrawerItems();
                updateReferearn();
            }
        });
    }


    private void setNavigationHeader() {

        // registerUser is triggered on every reload while a calling code is stored, not just once.
        if((AppSharedPreferences.getInstance().getCallingCode() != null) && !AppSharedPreferences.getInstance().getCallingCode().equalsIgnoreCase("")) {
            runOnUiThread(() -> {
                CalloUserAccountConfiguration obj = new CalloUserAccountConfiguration(this);
                obj.registerUser();
            });
        }

        if ((MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.REGISTERED) || (MagiccallUserManager.getInstance().getUserState() == MagiccallUserManager.User_State.SUBSCRIBED)) {
            if (MagiccallUserManager.getInstance().getUserMsisdn() != null) {
                String msisdn = null;
                // The number is shown as code, dash, number. For example, calling code "91" and
                // number "9000000000" give "91-9000000000". The stored calling code is preferred,
                // and the user's country code is the fallback.
                if((AppSharedPreferences.getInstance().getCallingCode() != null) && !AppSharedPreferences.getInstance().getCallingCode().equalsIgnoreCase("")) {
                    msisdn = AppSharedPreferences.getInstance().getCallingCode()+"-"+MagiccallUserManager.getInstance().getUserMsisdn();
                }else{
                    msisdn = MagiccallUserManager.getInstance().getCountryCode()+"-"+MagiccallUserManager.getInstance().getUserMsisdn();
                }
                navHeader_userNo.setVisibility(View.VISIBLE);
                navHeader_userNo.setText(msisdn);
            }

        } else {
            // Any state other than registered or subscribed shows the guest label. A registered
            // user without a number leaves the header unchanged.
            navHeader_userNo.setVisibility(View.VISIBLE);
            navHeader_userNo.setText(R.string.guest);
        }
    }

    public void checkNavigationDrawerItems() {
        // Show/Hide MobiBattle
        if (AppSharedPreferences.getInstance().getMobibattleRefer()) {
            mViewFlipper.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the flipper keeps its space in the layout.
            mViewFlipper.setVisibility(View.INVISIBLE);
        }
        // Item order is refer and earn, FAQ, share, coupons, about us. FAQ and about us are always
        // present. The other items depend on flags, so positions shift, and anything mapping a
        // position to an item has to apply the same conditions.
        ArrayList<DrawerItem> items = new ArrayList<DrawerItem>();
        if(AppSharedPreferences.getInstance().showRefernEarn()){
            items.add(new DrawerItem(getResources().getString(R.string.referearn), R.drawable.ic_referdrawer));
        }
        items.add(new DrawerItem(getResources().getString(R.string.faq), R.drawable.ic_feedback));
        if(AppSharedPreferences.getInstance().showInviteUser()){
            // Without a share model the default share label is used. Otherwise the model's title
            // is used.
            if(MagiccallUserManager.getInstance().getMagicCallShareModel()==null){
                items.add(new DrawerItem(getResources().getString(R.string.share), R.drawable.ic_share));
            }else {
                items.add(new DrawerItem(MagiccallUserManager.getInstance().getMagicCallShareModel().getShareTitle(), R.drawable.ic_share));
            }
        }
        if (AppSharedPreferences.getInstance().getBoolValueForKey(this, "show_coupon")) {
            items.add(new DrawerItem(getResources().getString(R.string.coupons), R.drawable.ic_coupons));
        }
        items.add(new DrawerItem(getResources().getString(R.string.aboutus), R.drawable.ic_faq));
        NavDrawerListAdapter adapter = new NavDrawerListAdapter(HomeDashBoardActivity.this, R.layout.nav_drawer_row_item, items);
        mNavList.setAdapter(adapter);
    }

    public void hideLoader() {
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Any visible retry layout is hidden first, so the loader never sits over it.
     */
    private void showLoader() {

        if(findViewById(R.id.reloaddashboardlayout).isShown())
        {
            findViewById(R.id.reloaddashboardlayout).setVisibility(View.GONE);
        }
        // Each call creates a new dialog and replaces the reference, so hideLoader only closes the
        // most recent one.
        dialog = new ProgressDialog(HomeDashBoardActivity.this, R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // Back cancels the loader but a touch outside does not. Cancelling only closes the dialog;
        // the request keeps running.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnCancelListener(dialog -> {
            logManager.logsForDebugging("DashBoardActivity::","Cancel Dialog");
            dialog.dismiss();
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public void hideReloadDashboard() {
        findViewById(R.id.reloaddashboardlayout).setVisibility(View.GONE);
        findViewById(R.id.home_layout).setVisibility(View.VISIBLE);
    }

    /**
     * from must be "onCreate" or "onNewIntent" and not null. The consumed flags are reset on every
     * new intent, but on create only when the launch intent carries extras. Otherwise the same
     * notification could reopen its screen when the activity is recreated.
     */
    private void checkNotificationIntent(Intent notificationIntent, String from) {
        logManager.logsForDebugging("DashBoardActivity::","checkNotificationIntent : ");
        if(from.contentEquals("onCreate")){
            if(getIntent() != null && getIntent().getExtras() != null){
                AppSharedPreferences.getInstance().setIsSubscriptionNotifConsumed(HomeDashBoardActivity.this, false);
                AppSharedPreferences.getInstance().setIsOffersNotifConsumed(HomeDashBoardActivity.this, false);
            }
        } else if (from.contentEquals("onNewIntent")){
            AppSharedPreferences.getInstance().setIsSubscriptionNotifConsumed(HomeDashBoardActivity.this, false);
            AppSharedPreferences.getInstance().setIsOffersNotifConsumed(HomeDashBoardActivity.this, false);
        }
        if (notificationIntent != null) {
            Bundle b1 = notificationIntent.getExtras();
            if (b1 != null) {
                String click_action = b1.getString("click_action");
                // click_action takes precedence, and alert_type is read only when click_action is
                // absent. For both keys, "update" does nothing here.
                if (click_action != null) {
                    logManager.logsForDebugging("DashBoardActivity::","checkNotificationIntent : consuming click_action");
                    if(click_action.contentEquals("update")){
                    } else if(click_action.contentEquals("deactivate")){
                        if(!isFinishing()) {
                            CallOBaseUtils calloBaseUtils = new CallOBaseUtils();
                            calloBaseUtils.showCustomAlertDialog(getResources().getString(R.string.device_remove), HomeDashBoardActivity.this);
                        }
                    }
                }else {
                    logManager.logsForDebugging("DashBoardActivity::","checkNotificationIntent : click_action = null");
                    String alert_Type = b1.getString("alert_type");
                    if(alert_Type != null){
                        logManager.logsForDebugging("DashBoardActivity::","checkNotificationIntent : consuming alert_type");
                        String type = b1.getString("alert_type");
                        logManager.logsForDebugging("DashBoardActivity::","checkNotificationIntent2 : alert_type = "+type);
                        if(type.contentEquals("update")){
                        }else if(type.contentEquals("buycredit") || type.contentEquals("buycredit_f") || type.contentEquals("buycredit_w") || type.contentEquals("buycredit_w_f")){
                            if(!AppSharedPreferences.getInstance().getIsIsSubscriptionNotifConsumed(HomeDashBoardActivity.this)){
                                AppSharedPreferences.getInstance().setIsSubscriptionNotifConsumed(HomeDashBoardActivity.this, true);
                                goToSubscription();
                            }

                        }else if(type.contentEquals("offer")){
                            if(!AppSharedPreferences.getInstance().getIsOffersNotifConsumed(HomeDashBoardActivity.this)){
                                AppSharedPreferences.getInstance().setIsOffersNotifConsumed(HomeDashBoardActivity.this, true);
                                goToCoupons();
                            }
                        }else if(type.contentEquals("incent_app")){
                                // Unlike buycredit, incent_app has no consumed flag and opens
                                // subscription every time it is handled.
                                goToSubscription();
                        }else if(type.contentEquals("avatar")){
                            // The avatar screen opens only when the showCreateAvatar preference is
                            // set.
                            if(AppSharedPreferences.getInstance().getBoolValueForKey(this, "showCreateAvatar")){
                                goToCreateAvatar();
                            }

                        }else if(type.contentEquals("deactivate")){
                            if(!isFinishing()) {
                                CallOBaseUtils calloBaseUtils = new CallOBaseUtils();
                                calloBaseUtils.showCustomAlertDialog(getResources().getString(R.string.device_remove), HomeDashBoardActivity.this);
                            }
                        }
                    }else {
                        logManager.logsForDebugging("DashBoardActivity::","checkNotificationIntent : alert_type = null");
                    }
                }

            } else{
                logManager.logsForDebugging("DashBoardActivity::","checkNotificationIntent : extras = null");
            }
        }else {
            logManager.logsForDebugging("DashBoardActivity::","checkNotificationIntent : intent = null");
        }
    }
}
