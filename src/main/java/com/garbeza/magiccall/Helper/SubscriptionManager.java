/*
 * Reports a finished or failed in-app purchase to the backend and drives the payment dialogs
 * around that request. notifySub builds the JSON payload from the purchase, the pack and stored
 * user data, then hands it to getcompletePaymentResponse. That method shows a spinner or a
 * two-minute countdown dialog, sends the request with Retrofit, and in the callback picks a
 * success, pending or error dialog from the server's status, billingReason and txnStatus. It also
 * logs Branch and Firebase events. The orderId and google_reason saved by notifySub are read later
 * by the callback and the timer. Progress, success, pending and error dialogs are kept in fields,
 * so later calls reuse them.
 */
package com.garbeza.magiccall.Helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.billingclient.api.Purchase;
import com.garbeza.magiccall.Activities.CreateAvatarActivity;
import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Dialogs.PaymentErrorDialog;
import com.garbeza.magiccall.Dialogs.PaymentPendingDialog;
import com.garbeza.magiccall.Dialogs.PaymentSuccessDialog;
import com.garbeza.magiccall.Model.MagiccallPack;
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.branch.referral.Branch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance holds the state of one payment flow: its dialogs, its timer and the order it
 * reported. Its methods expect the shared app context to be an Activity, since they cast it to
 * call runOnUiThread.
 */
public class SubscriptionManager {


    private static SubscriptionManager instance;
    private static final String LOG_TAG = "SubscriptionManager";

    private AppSharedPreferences sharedPrefs;
    private Gson gson;
    /**
     * Replaced on each notifySub with the stored calling code, with a leading "+" added if it
     * lacks one.
     */
    private String calling_code = "";
    private DebugLogManager logManager;
    /**
     * Kept so cancelTimer can stop the countdown. Each startPaymentProgressTimer replaces it.
     */
    private CountDownTimer cTimer = null;
    /**
     * Set by notifySub and passed to the pending and error dialogs created later, so it must be
     * set before the response arrives.
     */
    public String orderId;
    /**
     * The constructor's own argument, used only by dismissPaymentDialog to check whether that
     * activity is finishing.
     */
    public Context ctx;
    /**
     * MyAppContext.getInstance() captured at construction. It is used to reach the UI thread, load
     * strings and cast to the current screen's activity class.
     */
    private Context context;
    /**
     * Static, so every new instance resets it to false for the whole app. notifySub sets it to
     * true just before the request is sent.
     */
    public static boolean isInApp;
    /**
     * Saved for the callback, where it becomes part of the failure event names and chooses the
     * error dialog's mode.
     */
    private String google_reason;
    /**
     * Created lazily in two places with different second arguments: orderId in
     * showPaymentPendingDialog and a message string in the response handler. Whichever runs first
     * builds the dialog that is then reused.
     */
    private PaymentPendingDialog paymentPendingDialog;
    private int timerCount = 0;
    private boolean isTimerOnProgress = false;


    public enum orderStatusEnum {
        pending, active, failed
    }

    /**
     * The plain spinner shown while a call-pack payment is being reported.
     */
    private ProgressDialog progressDialog;
    /**
     * The dialog with a countdown title. dismissPaymentDialog sets it to null, so the next
     * showPaymentDialogwithTimer builds a new one.
     */
    private ProgressDialog payment_progressDialog;
    /**
     * Text view inside the custom title of payment_progressDialog. Each timer tick rewrites it.
     */
    private AppCompatTextView tv_title_timer;


    /**
     * Picks up the shared preferences, logger and app context singletons. Dialogs are created
     * later, when needed.
     */
    public SubscriptionManager(Context ctx) {
        this.sharedPrefs = AppSharedPreferences.getInstance();
        this.gson = new Gson();
        this.logManager = DebugLogManager.getInstance();
        this.paymentPendingDialog = null;
        this.ctx = ctx;
        this.context = MyAppContext.getInstance();

        isInApp = false;

    }
    /**
     * The success and error dialogs are built once with their first message and reused, so later
     * payments on this instance show the text they were first built with.
     */
    private PaymentSuccessDialog paymentSuccessDialog;
    private PaymentErrorDialog paymentErrorDialog;


    /**
     * Builds a new spinner on each call and replaces the old field value. The work is posted to
     * the UI thread because dialogs must be created and shown there.
     */
    private void showProgressDialog() {
        ((Activity) context).runOnUiThread(() -> {
            logManager.logsForDebugging(LOG_TAG, "showProgressDialog()");
            // Below API 21 (Lollipop) it uses MyDialogTheme; from 21 on it uses CustomDialogStyle.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                progressDialog = new ProgressDialog(MyAppContext.getInstance(), R.style.MyDialogTheme);
            } else {
                progressDialog =
                        new ProgressDialog(MyAppContext.getInstance(), R.style.CustomDialogStyle);
            }
            // Window features must be requested before the dialog is shown.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            // The user cannot dismiss it with back or an outside tap, so it stays up until the
            // response handler closes it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        });

    }

    /**
     * Does nothing if the spinner was never created or is already hidden.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Entry point after a purchase attempt. status and google_reason describe the local billing
     * result. isCallPacks and showPackPlans choose which progress UI is shown. Any exception while
     * building the payload is swallowed, and then nothing is sent.
     */
    public void notifySub(Purchase purchase,
                          String google_reason, boolean status, String orderId_google, MagiccallPack magiccallPack, boolean isCallPacks, boolean showPackPlans) {

        this.calling_code = AppSharedPreferences.getInstance().getCallingCode();
        this.google_reason = google_reason;
        String user_id = MagiccallUserManager.getInstance().getUser_id();
        orderId = orderId_google;
        try {
            // For example, a stored code "91" becomes "+91", and "+91" is left as it is. If the
            // stored code is null, startsWith throws, the catch below handles it, and no request
            // is made.
            if (!calling_code.startsWith("+")) {
                calling_code =     "+"+calling_code;
            }

            JsonObject params = new JsonObject();
            params.addProperty("deviceId", AppHelper.getInstance().getDeviceId());
            params.addProperty("uniqueId", user_id);
            params.addProperty("orderId", orderId);
            // A null magiccallPack throws here, so the request is dropped in the same way.
            params.addProperty("pack_id", magiccallPack.getMpackId());
            params.addProperty("pack_name", magiccallPack.getmItemName());
            params.addProperty("payment_type", "googlepay");
            params.addProperty("receipt", "test");
            params.addProperty("iap_id", magiccallPack.getMinappProductId());
            params.addProperty("calling_code", calling_code);


            // With no Purchase object, the token, Google order id and purchase time are sent as
            // empty strings. The time is then a string rather than a number.
            if (purchase != null) {
                params.addProperty("purchaseToken", purchase.getPurchaseToken());
                params.addProperty("googleOrderId", purchase.getOrderId());
                params.addProperty("purchaseTime", purchase.getPurchaseTime());
                logManager.logsForDebugging(LOG_TAG,"completePayment getDeveloperPayload: " + purchase.getDeveloperPayload());
            } else {
                params.addProperty("purchaseToken", "");
                params.addProperty("googleOrderId", "");
                params.addProperty("purchaseTime", "");
            }
            params.addProperty("reason", google_reason);

            // The local success flag is sent along with the reason, so the server sees both the
            // outcome and why.
            params.addProperty("status", status);
            params.addProperty("language",AppHelper.getInstance().getDeviceDefaultLang());

            // When offline, only a toast appears. No progress UI is shown and isInApp keeps its
            // value.
            if (CallOBaseUtils.isInternetOn()) {
                logManager.logsForDebugging(LOG_TAG,"completePayment request: " + params.toString());
                isInApp = true;
                getcompletePaymentResponse(params,magiccallPack.getMpackId(),isCallPacks,showPackPlans);

            } else {
                Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            // The error is only printed. The user sees no dialog or toast.
            e.printStackTrace();
        }


    }


    /**
     * Counts down 120 000 ms, ticking every 1000 ms. Each tick rewrites the title and the mm:ss
     * text.
     */
    private void startPaymentProgressTimer() {

        cTimer = new CountDownTimer((120 * 1000), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // For example, 95 000 ms left gives 95 s, so 1 minute and 35 seconds, shown as
                // "1:35".
                final long totalSeconds = millisUntilFinished / 1000;
                final long minutes = totalSeconds / 60;
                final long seconds = totalSeconds % 60;

                String sec = String.format("%02d", seconds);
                payment_progressDialog.setTitle(context.getString(R.string.paymnt_in_progress));
                tv_title_timer.setText(minutes + ":" + sec);
                // This is true at both 1:30 and 0:30, so the patience message is set twice with
                // the same text.
                if(seconds==30){
                    payment_progressDialog.setMessage(context.getString(R.string.payment_progress_be_patient));
                }
            }

            @Override
            public void onFinish() {
                // When the two minutes end without a response, the pending dialog replaces the
                // progress dialog. dismissPaymentDialog also cancels this timer, which has already
                // finished.
                showPaymentPendingDialog();
                logManager.logsForDebugging(LOG_TAG,"showPaymentPendingDialog");
                dismissPaymentDialog();

            }
        };
        cTimer.start();


    }

    /**
     * Shows the pending dialog only when no payment dialog is flagged as showing in CalloApp, the
     * current context is RechargeActivity and its pack screen is not marked destroyed.
     */
    private void showPaymentPendingDialog() {
        ((Activity) context).runOnUiThread(() -> {

                if (paymentPendingDialog == null) {
                    paymentPendingDialog = new PaymentPendingDialog(context, orderId);
                }
                if (!CalloApp.isPaymentDialogShowing) {
                    if (MyAppContext.getInstance() instanceof RechargeActivity) {
                        if(!((RechargeActivity) context).isPackScreenDestroyed)
                            paymentPendingDialog.show();

                    }
                }
            });

    }
    /**
     * Does nothing if the pending dialog was never built or is hidden.
     */
    public void dismissPaymentPendingDialog(){
        if (paymentPendingDialog != null) {
            if (paymentPendingDialog.isShowing()) {
                paymentPendingDialog.dismiss();
            }
        }
    }

    /**
     * If the activity passed to the constructor is finishing, this does nothing at all, so the
     * timer is not cancelled either. Otherwise the timer is cancelled even when the dialog was not
     * showing.
     */
    public void dismissPaymentDialog() {
        Activity activity = (Activity) ctx;

        if (!activity.isFinishing()) {
            if (payment_progressDialog != null) {
                if (payment_progressDialog.isShowing()) {
                    logManager.logsForDebugging(LOG_TAG, "dismissPaymentDialog");
                    payment_progressDialog.dismiss();
                    // Clearing the field makes the next show build a fresh dialog and title view.
                    payment_progressDialog = null;
                }
            }
            cancelTimer();
        }
    }


    /**
     * Does nothing before the first timer has been created.
     */
    public void cancelTimer() {
        if (cTimer != null)
            cTimer.cancel();
    }

    /**
     * Builds the countdown dialog once, clears any success or error dialog left from an earlier
     * attempt, then shows it. The timer starts only if the dialog was not already showing, which
     * keeps repeat calls from starting a second countdown.
     */
    public void showPaymentDialogwithTimer() {
        ((Activity) context).runOnUiThread(() -> {
                if (payment_progressDialog == null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        payment_progressDialog = new ProgressDialog(context, R.style.MyPaymentDialogTheme);
                    } else {
                        payment_progressDialog =
                                new ProgressDialog(context, R.style.CustomPaymentDialogStyle);
                    }
                    LayoutInflater inflater =
                            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with no parent because it only serves as the dialog's custom title.
                    @SuppressLint("InflateParams") View title = inflater.inflate(R.layout.titlebar, null);
                    tv_title_timer = title.findViewById(R.id.title_timer);

                    payment_progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    payment_progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    payment_progressDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
                    payment_progressDialog.setCancelable(false);
                    payment_progressDialog.setCanceledOnTouchOutside(false);
                    payment_progressDialog.setTitle(context.getString(R.string.payment_in_progress));
                    // The custom title view takes the place of the text title set on the line
                    // above.
                    payment_progressDialog.setCustomTitle(title);
                    payment_progressDialog.setMessage(context.getString(R.string.do_not_press_back));

                }
                dismissPaymentDialogs();
                if (!payment_progressDialog.isShowing()) {
                    logManager.logsForDebugging(LOG_TAG,"showPaymentDialogwithTimer");
                    payment_progressDialog.show();
                    startPaymentProgressTimer();
                }

        });
    }

    /**
     * Progress UI appears only when the current context is RechargeActivity. isCallScreen takes
     * priority and shows the spinner. Otherwise showPackPlans shows the countdown dialog. If
     * neither is true, nothing shows until the result arrives.
     */
    public void getcompletePaymentResponse(JsonObject params,String packID, boolean isCallScreen, boolean showPackPlans) {
        if (MyAppContext.getInstance() instanceof RechargeActivity) {
            if(isCallScreen){
                showProgressDialog();
            }
            else if (showPackPlans){
                showPaymentDialogwithTimer();
            }

        }
        // A new service proxy is created on each call from the shared Retrofit client.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<JsonObject> call = apiService.completePayment(params);
        // enqueue runs the request in the background, and the callbacks below run once it
        // completes.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // The whole response is handled only while the current context is
                // RechargeActivity. Both progress dialogs are closed before any outcome is shown.
                if (MyAppContext.getInstance() instanceof RechargeActivity) {
                    logManager.logsForDebugging(LOG_TAG, "completePayment response: dialog dismiss");

                    dismissProgressDialog();
                    dismissPaymentDialog();

                    if (response.isSuccessful()) {

                        if (response.body() != null) {
                            logManager.logsForDebugging(LOG_TAG,"completePayment response: " + response.body().toString());

                            String status = response.body().get("status").getAsString();
                            logManager.logsForDebugging(LOG_TAG,"RESPONSE FROM: " + call.request().url());

                            // A "success" status means the server handled the report. The
                            // payment's actual outcome is read from billingReason and txnStatus
                            // below.
                            if (status.equalsIgnoreCase("success")) {


                                // If there is no billingReason key, no result dialog appears after
                                // the progress dialogs close.
                                if (response.body().has("billingReason")) {
                                    String billingReason = response.body().get("billingReason").getAsString();

                                    if (MyAppContext.getInstance() instanceof RechargeActivity) {
                                        if (billingReason != null) {

                                            if (response.body().has("txnStatus")) {
                                                String txnStatus = response.body().get("txnStatus").getAsString();

                                                logManager.logsForDebugging(LOG_TAG,"isDestroyed::" + ((RechargeActivity) context).isPackScreenDestroyed);

                                                // When the pack screen is marked destroyed, this
                                                // skips the result dialog and the analytics events
                                                // too.
                                                if (!((RechargeActivity) context).isPackScreenDestroyed)
                                                    if (txnStatus.equalsIgnoreCase("success")) {

                                                        if (paymentSuccessDialog == null) {
                                                            paymentSuccessDialog = new PaymentSuccessDialog(MyAppContext.getInstance(), MyAppContext.getInstance().getString(R.string.success_payment_msg) );
                                                        }

                                                        paymentSuccessDialog.show();

                                                        Branch.getInstance().userCompletedAction("Complete_Payment_Api_Successful");
                                                        FirebaseAnalytics.getInstance(context).logEvent("Complete_Payment_Api_Successful", null);
                                                    } else if (txnStatus.equalsIgnoreCase("pending")) {
                                                        if (paymentPendingDialog==null){
                                                            paymentPendingDialog=new PaymentPendingDialog(MyAppContext.getInstance(),MyAppContext.getInstance().getString(R.string.success_payment_msg) );

                                                        }
                                                        paymentPendingDialog.show();
                                                        Branch.getInstance().userCompletedAction("Complete_Payment_Api_Successful");
                                                        FirebaseAnalytics.getInstance(context).logEvent("Complete_Payment_Api_Successful", null);


                                                    } else {
                                                        // For example, a google_reason of "USER_CANCELED"
                                                        // produces the event
                                                        // "Complete_Payment_Api_Failed_USER_CANCELED".
                                                        Branch.getInstance().userCompletedAction("Complete_Payment_Api_Failed_" + google_reason);
                                                        FirebaseAnalytics.getInstance(context).logEvent("Complete_Payment_Api_Failed_" + google_reason, null);

                                                        if (paymentErrorDialog == null) {
                                                            // Mode 1 is used when the local reason contains
                                                            // USER_CANCELED, otherwise mode 0. Because the
                                                            // dialog is cached, the first failure's mode sticks
                                                            // for this instance.
                                                            if (google_reason.contains("USER_CANCELED")) {
                                                                paymentErrorDialog = new PaymentErrorDialog(MyAppContext.getInstance(), billingReason, orderId, 1);

                                                            } else {
                                                                paymentErrorDialog = new PaymentErrorDialog(MyAppContext.getInstance(), billingReason, orderId, 0);

                                                            }
                                                        }

                                                        paymentErrorDialog.show();

                                                    }
                                            }

                                        } else if (!billingReason.contains("0")) {
                                            logManager.logsForDebugging(LOG_TAG,"isDestroyed::" + ((RechargeActivity) context).isPackScreenDestroyed);
                                            if (response.body().has("txnStatus")) {
                                                String backendTxnStatus = response.body().get("txnStatus").getAsString();

                                                // Here, success events are logged even when the pack
                                                // screen is destroyed, and only the dialog depends
                                                // on that flag.
                                                if (backendTxnStatus.equalsIgnoreCase("success")) {
                                                    if (!((RechargeActivity) context).isPackScreenDestroyed) {
                                                        if (paymentSuccessDialog == null) {
                                                            paymentSuccessDialog = new PaymentSuccessDialog(MyAppContext.getInstance(), MyAppContext.getInstance().getString(R.string.success_payment_msg) );
                                                        }
                                                        paymentSuccessDialog.show();
                                                    }


                                                    Branch.getInstance().userCompletedAction("Complete_Payment_Api_Successful");
                                                    FirebaseAnalytics.getInstance(context).logEvent("Complete_Payment_Api_Successful", null);
                                                } else if (paymentErrorDialog == null) {
                                                    logManager.logsForDebugging(LOG_TAG,"isDestroyed::" + ((RechargeActivity) context).isPackScreenDestroyed);
                                                    if (!((RechargeActivity) context).isPackScreenDestroyed) {
                                                        Branch.getInstance().userCompletedAction("Complete_Payment_Api_Failed_" + google_reason);
                                                        FirebaseAnalytics.getInstance(context).logEvent("Complete_Payment_Api_Failed_" + google_reason, null);

                                                        if (google_reason.contains("USER_CANCELED")) {
                                                            paymentErrorDialog = new PaymentErrorDialog(MyAppContext.getInstance(), billingReason, orderId, 1);

                                                        } else {
                                                            paymentErrorDialog = new PaymentErrorDialog(MyAppContext.getInstance(), billingReason, orderId, 0);

                                                        }

                                                        paymentErrorDialog.show();
                                                    }
                                                }
                                            }
                                        }
                                    } else if (MyAppContext.getInstance() instanceof CreateAvatarActivity) {
                                        if (billingReason != null) {

                                            if (!((CreateAvatarActivity) context).isDestroyed())
                                                AppHelper.getInstance().showAlertDialog(MyAppContext.getInstance(), billingReason);
                                        } else {

                                            if (!billingReason.contains("0")) {
                                                if (!((CreateAvatarActivity) context).isDestroyed()) {

                                                    AppHelper.getInstance().showAlertDialog(MyAppContext.getInstance(), MyAppContext.getInstance().getString(R.string.success_payment_msg));
                                                }

                                            }
                                        }
                                    }
                                }
                            } else {
                                // A non-success status goes into the event name after a double
                                // underscore. For example, "failed" gives
                                // "Complete_Payment_Api_Failed__failed". Events are logged whether
                                // or not the screen is destroyed.
                                if (MyAppContext.getInstance() instanceof RechargeActivity) {
                                    Branch.getInstance().userCompletedAction("Complete_Payment_Api_Failed__" + status);
                                    FirebaseAnalytics.getInstance(context).logEvent("Complete_Payment_Api_Failed__" + status, null);
                                    if (!((RechargeActivity) context).isPackScreenDestroyed) {
                                        if (paymentErrorDialog == null) {
                                            paymentErrorDialog = new PaymentErrorDialog(MyAppContext.getInstance(), context.getString(R.string.payment_failure), orderId, 0);
                                        }
                                        paymentErrorDialog.show();
                                    }


                                } else if (MyAppContext.getInstance() instanceof CreateAvatarActivity) {

                                    if (!((CreateAvatarActivity) context).isDestroyed()) {

                                        AppHelper.getInstance().showAlertDialog(MyAppContext.getInstance(), context.getString(R.string.success_payment_msg));
                                    }
                                }

                            }
                        }

                    } else {
                        // For non-2xx HTTP replies, the payment_process string is used as both the
                        // event suffix and the error dialog text. This dialog is shown without
                        // checking isPackScreenDestroyed.
                        logManager.logsForError(LOG_TAG,"completePayment: failed");
                        String paymnetProcess = context.getString(R.string.payment_process);
                        Branch.getInstance().userCompletedAction("Complete_Payment_Api_Failed_" + paymnetProcess);
                        FirebaseAnalytics.getInstance(context).logEvent("Complete_Payment_Api_Failed_" + paymnetProcess, null);

                        if (MyAppContext.getInstance() instanceof RechargeActivity) {
                            if (paymentErrorDialog == null) {
                                paymentErrorDialog = new PaymentErrorDialog(MyAppContext.getInstance(), paymnetProcess, orderId, 0);

                            }
                            paymentErrorDialog.show();

                        } else if (MyAppContext.getInstance() instanceof CreateAvatarActivity) {
                            if (!((CreateAvatarActivity) context).isFinishing()) {

                                AppHelper.getInstance().showAlertDialog(MyAppContext.getInstance(), context.getString(R.string.success_payment_msg));
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                if (MyAppContext.getInstance() instanceof RechargeActivity) {
                    Branch.getInstance().userCompletedAction("Complete_Payment_Api_Failed_" + t.getMessage());
                    FirebaseAnalytics.getInstance(context).logEvent("Complete_Payment_Api_Failed_" + t.getMessage(), null);
                    logManager.logsForError(LOG_TAG,"completePayment: " + t.getMessage());


                    if (MyAppContext.getInstance() instanceof RechargeActivity) {
                        if (paymentErrorDialog == null) {
                            paymentErrorDialog = new PaymentErrorDialog(MyAppContext.getInstance(), context.getString(R.string.payment_failure), orderId, 0);

                        }
                        paymentErrorDialog.show();

                    } else if (MyAppContext.getInstance() instanceof CreateAvatarActivity) {
                        if (!((CreateAvatarActivity) context).isFinishing()) {

                            AppHelper.getInstance().showAlertDialog(MyAppContext.getInstance(), context.getString(R.string.error_generic));
                        }
                    }
                }


            }
        });
    }

    /**
     * Dismisses at most one dialog per call: the error dialog if it is showing, otherwise the
     * success dialog. The pending dialog is left untouched.
     */
    public void dismissPaymentDialogs() {
        if (paymentErrorDialog != null && paymentErrorDialog.isShowing()) {
            paymentErrorDialog.dismiss();
        } else if (paymentSuccessDialog != null) {
            if (paymentSuccessDialog.isShowing()) {
                paymentSuccessDialog.dismiss();
            }
        }
    }
}
