/*
 * Shows a paged list of the user's transactions fetched from the server and switches the screen
 * between the list, an image section with a status message, and a view-more button. Each request
 * sends the base64-encoded number and the current page. The parsed rows are appended to one shared
 * list that backs the adapter. Two flags coordinate the work: isTxnListRequested marks a wanted
 * but unfinished load, and isTxnCallInFlight marks an enqueued call. The network listener,
 * registered in onResume and removed in onPause, uses both flags to retry a pending load after
 * reconnecting. Public date helpers build the auto-renew countdown text.
 */
package com.garbeza.magiccall.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.garbeza.magiccall.Adapter.TransactionAdapter;
import com.garbeza.magiccall.Model.Transaction;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.ApiClient;
import com.garbeza.magiccall.Utils.ApiInterface;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.ExtensionsKt;
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.Utils.NewUtils;
import com.garbeza.magiccall.Utils.SharedPrefs;
import com.garbeza.magiccall.analytics.AnalyticsEngine;
import com.garbeza.magiccall.reciever.NetworkConnectionReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing ReceiverListener lets registerNetworkChangeReceiver install this activity as the
 * static listener, so that onNetworkChange receives connectivity changes.
 */
public class TransactionHistoryActivity extends AppCompatActivity implements NetworkConnectionReceiver.ReceiverListener{
    private final String TAG = "TransactionHistoryActivity::";

    private RecyclerView transactionRecyclerView;
    /**
     * The adapter is given this exact list instance, so pages are appended to it in place and then
     * notified; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<Transaction> transactionsList;
    /**
     * Starts at 1 and only the view-more tap advances it, and only when no earlier load is still
     * pending.
     */
    private int pageNumber = 1;
    private DebugLogManager logManager;
    private TransactionAdapter transactionAdapter;
    private AppCompatTextView viewMoreButton;

    NetworkConnectionReceiver networkConnectionReceiver = new NetworkConnectionReceiver();
    /**
     * isTxnListRequested is set before any call and cleared in both callbacks, so it stays true
     * while a load is still owed (including while offline). loadViewMore remembers whether the
     * last load came from the button, which onNetworkChange uses both to retry and to decide
     * whether to show the no-internet message.
     */
    boolean isTxnListRequested = false, loadViewMore = false;
    /**
     * True only between enqueue and the Retrofit callback; it stops the button and reconnect
     * events from starting a duplicate call.
     */
    private boolean isTxnCallInFlight = false;
    private FirebaseAnalyticsSendLogs mFirebaseAnalyticsSendLogs = FirebaseAnalyticsSendLogs.Companion.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactionhistory);
        ExtensionsKt.setStatusBarColor(this);
        logManager =  DebugLogManager.getInstance();

        CalloApp.currentActivity = "TransactionHistoryActivity";
        MyAppContext.setInstance("TransactionHistoryActivity", this);
        FirebaseAnalytics.getInstance(this).logEvent ("Transaction_History_Opened" ,null);


        initUi();
        // onCreate never calls callHistoryApi directly; within this code the first page is
        // requested from onNetworkChange, once it reports a connection while this flag is still
        // set. Because the flag is set, a tap before that first response leaves pageNumber at 1.
        isTxnListRequested = true;

        transactionRecyclerView = findViewById(R.id.transaction_recycler_view);
        // The adapter is created here over an empty list, so it already exists when a response
        // arrives and the success path normally takes the notifyDataChange branch.
        initRecyclerView();
        viewMoreButton = findViewById(R.id.view_more_button);
        viewMoreButton.setOnClickListener(view -> {
            // A tap while a page is still being fetched is ignored. The page is advanced before the
            // call unless a load is still pending. If the device is offline, the same page number
            // is retried on reconnect.
            if (isTxnCallInFlight) {
                return;
            }
            if (!isTxnListRequested) {
                pageNumber = pageNumber + 1;
            }
            loadViewMore = true;
            callHistoryApi(true);
        });

        NewUtils.Companion.getNewUtils().dismissDialog();

        NewUtils.Companion.getNewUtils().checkInternetConnectivity(this);

    }

    private LinearLayout ll_imagesection;
    private FrameLayout fl_txnhistory;
    private AppCompatTextView tv_apistatus;

    private void initUi() {
        fl_txnhistory = findViewById(R.id.activity_txnhistory_frame_layout);
        TextView toolbar_title = findViewById(R.id.toolbar).findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.transaction_history));

        ImageView iv_txnhistory_back = findViewById(R.id.toolbar).findViewById(R.id.back_button);
        iv_txnhistory_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_apistatus = findViewById(R.id.api_status_text);
        ll_imagesection = findViewById(R.id.image_section);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The flag is set even when the connectivity check fails, so the same page is requested again
     * when onNetworkChange reports a connection. The loadViewMore argument is only passed on to
     * sendDataToAppTransactions; it does not change the request body.
     */
    public void callHistoryApi(boolean loadViewMore) {
        NewUtils.Companion.getNewUtils().dismissDialog();
        isTxnListRequested = true;
        if (NewUtils.Companion.getNewUtils().checkInternetConnectivity(this)) {
            AppHelper.getInstance().showDottedProgressBar(fl_txnhistory);

            String msisdn = SharedPrefs.Companion.getInstance(this).getMsisdnWithDialCode();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(msisdn));
            // The page sent is the field's value at call time, so the button handler must advance
            // pageNumber before calling this method.
            jsonObject.addProperty("page", pageNumber);
            sendDataToAppTransactions(jsonObject, loadViewMore);
        }

    }

    private void sendDataToAppTransactions(JsonObject jsonObject, boolean loadViewMore) {

        Call<JsonObject> getTxns = ApiClient.getClient().create(ApiInterface.class).getTransactionHistory(jsonObject);

        logManager.logsForDebugging(TAG, "getTransactionHistory request: " + jsonObject.toString());
        // Setting this before enqueue means a tap or a reconnect that arrives before the callback
        // is ignored.
        isTxnCallInFlight = true;
        getTxns.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Both flags are cleared before any branch runs, so every outcome below leaves the
                // screen ready for the next tap.
                isTxnListRequested = false;
                isTxnCallInFlight = false;

                if (response.isSuccessful()) {
                    logManager.logsForDebugging(TAG, "getTransactionHistory response: " + String.valueOf(response.body()));

                    // The list and the button are shown first; the branches below hide them again
                    // when there is nothing to show.
                    findViewById(R.id.txndatalist_nsv).setVisibility(View.VISIBLE);
                    viewMoreButton.setVisibility(View.VISIBLE);
                    ll_imagesection.setVisibility(View.GONE);
                    if (response.body() != null) {

                        logManager.logsForDebugging(TAG, "getTransactionHistory response: " + response.body().toString());
                        String status = response.body().get("status").getAsString();
                        if (status.equalsIgnoreCase("success")) {
                            try {
                                // The list normally already exists from initRecyclerView; this
                                // keeps addAll below from failing if it does not.
                                if (transactionsList == null) {
                                    transactionsList = new ArrayList<>();
                                }

                                if (response.body().has("transactions")) {
                                    JsonArray transactionsArray = response.body().getAsJsonArray("transactions");
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<Transaction>>() {
                                    }.getType();
                                    ArrayList<Transaction> transactions = new ArrayList<>();
                                    // The TypeToken supplies the generic List<Transaction> type to
                                    // Gson. Example: a page returning 7 rows is below the page
                                    // size of 10, so the button is hidden because no further page
                                    // is expected.
                                    transactions.addAll(gson.fromJson(transactionsArray.toString(), type));
                                    if (transactions.size() < 10) {
                                        AppHelper.getInstance().dismissDottedProgressBar(fl_txnhistory);
                                        viewMoreButton.setVisibility(View.GONE);//if transactionsList size returned is less than pagesize 10 then viewmore button will be removed
                                    }

                                    // Rows are appended rather than replaced, so page 2 follows
                                    // page 1 in the same list.
                                    transactionsList.addAll(transactions);
                                    if (transactionsList.size() < 10) {
                                        AppHelper.getInstance().dismissDottedProgressBar(fl_txnhistory);
                                        viewMoreButton.setVisibility(View.GONE);//if transactionsList size is less than pagesize 10 then viewmore button will be removed
                                    }
                                    // The recycler view is rebuilt only if no adapter exists;
                                    // otherwise the existing adapter is refreshed over the grown
                                    // list.
                                    if (transactionAdapter == null) {
                                        initRecyclerView();
                                        AppHelper.getInstance().dismissDottedProgressBar(fl_txnhistory);
                                    } else
                                        notifyDataChange();
                                }
                            } catch (Exception e) {
                                // On any exception while parsing, the error message is shown, but
                                // rows loaded earlier stay in the list.
                                e.printStackTrace();
                                AppHelper.getInstance().dismissDottedProgressBar(fl_txnhistory);
                                ll_imagesection.setVisibility(View.VISIBLE);

                                tv_apistatus.setText(getString(R.string.something_not_right));

                            }

                            // This check also runs when the success body has no "transactions"
                            // key. An empty list at this point shows the no-data screen in place
                            // of the list.
                            if (transactionsList.isEmpty()) {
                                ll_imagesection.setVisibility(View.VISIBLE);
                                tv_apistatus.setText(getString(R.string.no_data_found));
                                viewMoreButton.setVisibility(View.GONE);//if no transactions will be there then viewmorebutton hide
                                findViewById(R.id.txndatalist_nsv).setVisibility(View.GONE);
                                AppHelper.getInstance().dismissDottedProgressBar(fl_txnhistory);
                            }
                        } else if (status.equalsIgnoreCase("failed") && (transactionsList != null && transactionsList.size() > 0)) {
                            viewMoreButton.setVisibility(View.GONE);
                        } else {
                            ll_imagesection.setVisibility(View.VISIBLE);
                            viewMoreButton.setVisibility(View.GONE);
                            tv_apistatus.setText(getString(R.string.no_data_found));
                            findViewById(R.id.txndatalist_nsv).setVisibility(View.GONE);
                            AppHelper.getInstance().dismissDottedProgressBar(fl_txnhistory);
                        }

                        if (transactionAdapter != null) {//dismiss the progress bar once the list has been laid out
                            transactionRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    AppHelper.getInstance().dismissDottedProgressBar(fl_txnhistory);
                                    // The listener removes itself on its first call, so each
                                    // response dismisses the progress bar once and listeners do
                                    // not pile up across pages.
                                    transactionRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });
                        }
                    } else {

                        // A successful HTTP response with no body is shown as a service error, and
                        // the list is hidden.
                        AppHelper.getInstance().dismissDottedProgressBar(fl_txnhistory);
                        openCustomDialog(2);
                        ll_imagesection.setVisibility(View.VISIBLE);

                        tv_apistatus.setText(getString(R.string.something_not_right));
                        findViewById(R.id.txndatalist_nsv).setVisibility(View.GONE);
                        viewMoreButton.setVisibility(View.GONE);
                    }
                } else {
                    // A non-2xx HTTP status hides the list and the button and opens the service
                    // error dialog.
                    logManager.logsForDebugging(TAG, "getTransactionHistory response: not successful" + response.code() + " :: ");
                    viewMoreButton.setVisibility(View.GONE);
                    AppHelper.getInstance().dismissDottedProgressBar(fl_txnhistory);

                    openCustomDialog(2);
                    findViewById(R.id.txndatalist_nsv).setVisibility(View.GONE);
                    ll_imagesection.setVisibility(View.VISIBLE);

                    tv_apistatus.setText(getString(R.string.something_not_right));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Both flags are cleared, so a later tap or reconnect can try again.
                isTxnListRequested = false;
                isTxnCallInFlight = false;
                openCustomDialog(18);
                AppHelper.getInstance().dismissDottedProgressBar(fl_txnhistory);
                logManager.logsForDebugging(TAG, "TransactionsActivity() onFailure -> " + call.request().url() + " header :" + call.request().headers() + " " + t.getMessage());
                ll_imagesection.setVisibility(View.VISIBLE);
                viewMoreButton.setVisibility(View.GONE);
                tv_apistatus.setText(getString(R.string.something_not_right));
                findViewById(R.id.txndatalist_nsv).setVisibility(View.GONE);

                // Reports the failure to analytics, tagged with this screen and the transaction
                // history request name.
                mFirebaseAnalyticsSendLogs.apiFailure(AnalyticsEngine.Screens.transactionHistoryScreen.name(), AnalyticsEngine.ApiRequestUrl.transactionHistory.name(), t.getMessage(),true);

            }
        });

    }

    /**
     * Holds the most recent dialog; each openCustomDialog call replaces it with a new instance.
     */
    Dialog dialog;

    /**
     * Type 2 shows the service-down text and type 18 shows the client-failure text; any other
     * value keeps the layout's default subtitle. The dialog cannot be cancelled, so its only exit
     * is the button, which closes the screen. It is not shown if the activity is already
     * finishing, and any exception is only printed.
     */
    public void openCustomDialog(int dialogType) {
        try {
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.layout_claim_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);

            final AppCompatTextView title_text = dialog.findViewById(R.id.title_text);
            final AppCompatTextView subtitle_text = dialog.findViewById(R.id.subtitle_text);
            final CircleImageView dialog_image = dialog.findViewById(R.id.dialog_image);
            final AppCompatTextView dialog_button = dialog.findViewById(R.id.dialog_button);
            final AppCompatImageView cancel_button = dialog.findViewById(R.id.cancel_button);

            cancel_button.setVisibility(View.INVISIBLE);
            title_text.setVisibility(View.GONE);
            dialog.setCancelable(false);

            if (dialogType == 2)
                subtitle_text.setText(getString(R.string.service_not_up));
            else if (dialogType == 18) {
                subtitle_text.setText(getString(R.string.client_failure_message));

            }

            dialog_image.setImageResource(R.drawable.service_not_available_error_icon);

            // Finishing first and then dismissing means the user leaves the history screen after
            // any error dialog.
            dialog_button.setOnClickListener(v -> {
                finish();
                dialog.dismiss();
            });

            dialog_button.setText(R.string.alert_ok);

            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (!this.isFinishing())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the whole adapter, because the callers append a batch of rows at once.
     */
    private void notifyDataChange() {

        DebugLogManager.getInstance().logsForDebugging(TAG, "notifyDataChange()  " + transactionsList.size());

        DebugLogManager.getInstance().logsForDebugging(TAG, "notifyDataChange()");
        transactionAdapter.notifyDataSetChanged();
    }

    /**
     * Reuses the existing list, or creates it if needed, so the adapter and the response handler
     * share one instance. Change animations are switched off so that full refreshes do not make
     * every row flash.
     */
    private void initRecyclerView() {
        if (transactionsList == null) {
            transactionsList = new ArrayList<>();
        }

        transactionAdapter = new TransactionAdapter(this, transactionsList);
        transactionRecyclerView.setAdapter(transactionAdapter);
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) transactionRecyclerView.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);

    }

    /**
     * Smoothly scrolls the list to the given adapter position.
     */
    public void scroll(int position) {
        transactionRecyclerView.smoothScrollToPosition(position);
    }

    /**
     * Opens NeedHelpActivity, passing the transaction id, the payment type and the gpa id under
     * the keys that activity reads.
     */
    public void openTransactionFeedback(String txnId, String paymentType, String gpaId) {
        Intent feedbackIntent = new Intent(this, NeedHelpActivity.class);
        feedbackIntent.putExtra("txnid", txnId);
        feedbackIntent.putExtra("paymentType", paymentType);
        feedbackIntent.putExtra("gpaid", gpaId);
        startActivity(feedbackIntent);
    }

    /**
     * Parses auditdate as "yyyy-MM-dd HH:mm:ss" and moves the renewal date daysLeftForAutorenew
     * days past it. Example: an audit on day D with 30 days gives renewal on D+30; if today is
     * D+10, then 20 is shown. If today is after D+30, the text is hidden. On day D+30 itself, 0 is
     * shown. A parse failure is printed and leaves the view unchanged.
     */
    public void autoRenewDate(String auditdate, int daysLeftForAutorenew, final AppCompatTextView textAutorenewdays) {
        String dateString = auditdate;
        SimpleDateFormat sdf
                = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date1 = sdf.parse(dateString);
            SimpleDateFormat sdf2
                    = new SimpleDateFormat("dd/MM/yyyy");
            // Formatting to dd/MM/yyyy drops the time of day, so both dates are compared as whole
            // calendar days.
            String creatd_dates = sdf2.format(date1);
            String current_date = sdf2.format(Calendar.getInstance().getTime());

            logManager.logsForDebugging(TAG, "created date ::" + creatd_dates);
            String date7DaysAfterCreated = getCalculatedDate(creatd_dates, "dd/MM/yyyy", daysLeftForAutorenew);
            logManager.logsForDebugging(TAG, "date after a week :: " + date7DaysAfterCreated);

            // Despite its name, createdDate holds today's date, reparsed from current_date, and
            // futureDate holds the renewal date.
            Date createdDate = sdf2.parse(current_date);
            Date futureDate = sdf2.parse(date7DaysAfterCreated);

            // today is after the renewal date, so the validity has expired
            if (createdDate.after(futureDate)) {
                logManager.logsForDebugging(TAG, "validity expired: true");
                textAutorenewdays.setVisibility(View.GONE);
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String olddate = date7DaysAfterCreated;
                // Gives the whole days from today to the renewal date; it is never negative here
                // because the expired case was handled above.
                long diff = getDateDiff(dateFormat, current_date, olddate);

                int dateDifferencefromToday = (int) diff;


                logManager.logsForDebugging(TAG, "dateDifferencefromToday: " + dateDifferencefromToday);
                updateAutoRenew(dateDifferencefromToday, textAutorenewdays);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void updateAutoRenew(int dateDifferencefromToday, final AppCompatTextView textAutorenewdays) {
        // The count is filled into the string resource, and the characters from index 13 to the
        // end are coloured orange; the start index is fixed, so it relies on the resource text
        // being at least that long.
        SpannableString autorenewi = new SpannableString(getString(R.string.auto_renew_in_7_days, dateDifferencefromToday));
        int index = autorenewi.length();
        autorenewi.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.colorheaderOrange)), 13, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textAutorenewdays.setText(autorenewi);
        textAutorenewdays.setVisibility(View.VISIBLE);
    }

    /**
     * Starts from the current time if date is empty or cannot be parsed, then adds days to the day
     * of year, which rolls over into the next year; negative values go backwards. Example:
     * "28/12/2023"-style input with 5 days returns the date 5 days later, in the same format.
     */
    public static String getCalculatedDate(String date, String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        if (!date.isEmpty()) {
            try {
                cal.setTime(s.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Adding each date's own zone offset turns both into local wall-clock milliseconds, so a
     * daylight-saving shift does not turn a 24-hour gap into 23 hours and lose a day.
     * TimeUnit.convert truncates toward zero. Any parse error returns 0.
     */
    public static long getDateDiff(SimpleDateFormat dateFormat, String date1, String date2) {
        try {
            long t1 = dateFormat.parse(date1).getTime();
            long t2 = dateFormat.parse(date2).getTime();
            t1 += dateFormat.getTimeZone().getOffset(t1);
            t2 += dateFormat.getTimeZone().getOffset(t2);
            return TimeUnit.DAYS.convert(t2 - t1, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Registers for the system connectivity broadcast and sets this activity as the receiver's
     * static listener; onResume pairs this with onPause.
     */
    private void registerNetworkChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkConnectionReceiver, intentFilter);
        NetworkConnectionReceiver.Companion.setListener(this);
    }

    /**
     * The catch covers the second unregistration: onDestroy runs after onPause has already removed
     * the receiver, so unregisterReceiver throws IllegalArgumentException there.
     */
    private void unregisterBroadcastReceiver() {
        if (networkConnectionReceiver != null) {
            try {
                this.unregisterReceiver(networkConnectionReceiver);
                NetworkConnectionReceiver.Companion.setListener(null);
            } catch (IllegalArgumentException ignored) {
// receiver not registered
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Unregistering here means network callbacks, and so retries, only happen while the screen is
     * in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        unregisterBroadcastReceiver();
    }

    @Override
    protected void onDestroy() {

        logManager.logsForDebugging(TAG, "lifeCycle onDestroy");
        super.onDestroy();

        unregisterBroadcastReceiver();
    }

    /**
     * Registering on every resume makes a load that was left pending while paused get retried by
     * the next connectivity callback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NewUtils.Companion.getNewUtils().dismissDialog();

        registerNetworkChangeReceiver();
        NewUtils.Companion.getNewUtils().checkInternetConnectivity(this);
    }

    /**
     * On reconnect, a pending load that has no call in flight is resent with the same page and the
     * same loadViewMore value. When offline, the no-internet message replaces the content only for
     * a pending load that did not come from view-more; after a view-more tap, the rows already
     * shown stay visible.
     */
    @Override
    public void onNetworkChange(boolean isConnected) {
        DebugLogManager.getInstance().logsForDebugging(TAG, "onNetworkChange::" + isConnected);

        if (isConnected) {
            if (isTxnListRequested && !isTxnCallInFlight) {
                callHistoryApi(loadViewMore);
            }
            DebugLogManager.getInstance().logsForDebugging(TAG, "is internet connected::" + isConnected);
        } else {
            if (isTxnListRequested && !loadViewMore) {
                AppHelper.getInstance().dismissDottedProgressBar(fl_txnhistory);
                ll_imagesection.setVisibility(View.VISIBLE);
                tv_apistatus.setText(getString(R.string.no_internet_connection));
            }
            DebugLogManager.getInstance().logsForDebugging(TAG, "is internet not connected::" + isConnected);
        }
    }
}
