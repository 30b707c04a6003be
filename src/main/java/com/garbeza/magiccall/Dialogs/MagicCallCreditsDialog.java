/*
 * Shows a non-cancelable dialog where the user types an amount to redeem from their referral
 * balance, then sends a redeem request. The text watcher copies the typed text into the amount
 * field. The submit handler checks connectivity and compares the amount against the balance stored
 * in shared preferences. Only if both pass does redeemRefBalance send the request, and the dialog
 * closes at once. The response callback works through the outer context rather than the dialog, so
 * toasts and the history refresh still run after dismissal.
 */
package com.garbeza.magiccall.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garbeza.magiccall.Activities.RedeemCouponsActivity;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.ApiClient;
import com.garbeza.magiccall.Utils.ApiInterface;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MagicCallCreditsDialog extends Dialog {
    private String LOG_TAG = "MagicCallCreditsDialog::";
    private Context context;
    private DebugLogManager logManager;
    private Button cancelBtn;
    private Button submitBtn;
    private String type;
    /**
     * Holds the raw text of the amount field. It starts empty, so Submit does nothing until the
     * user types.
     */
    private String amount = "";
    private EditText ui_etamount;

    public MagicCallCreditsDialog(Context context, String Type) {
        super(context);
        this.context = context;
        this.type = Type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        setContentView(R.layout.dialog_magiccallcredits);
        // The back key does not close it, so Cancel, or Submit after a passing balance check, are
        // the ways out.
        setCancelable(false);
        logManager = DebugLogManager.getInstance();
        cancelBtn = findViewById(R.id.button_cancel);
        submitBtn = findViewById(R.id.button_submit);
        ui_etamount = findViewById(R.id.et_amount);

        ui_etamount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(
                    CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(
                    CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Kept as a string. It is parsed to a number only on submit, and the same string
                // is sent in the request.
                amount = s.toString();
                // Runs after every change to the field, not only when input finishes.
                hideKeyboard();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CallOBaseUtils.isInternetOn()) {

                    // An empty field makes the click do nothing: no toast and no dismissal.
                    if (amount != null && !amount.isEmpty()) {
                        int availableBalance = Integer.valueOf(AppSharedPreferences.getInstance().getAvailableBalance());
                        int redeemAmount = Integer.valueOf(amount);
                        logManager.logsForDebugging(LOG_TAG, "available amount==" + availableBalance);
                        logManager.logsForDebugging(LOG_TAG, "redeem amount==" + redeemAmount);
                        // Equal amounts pass. With balance 50 and amount 50 the request is sent.
                        // With amount 51 the not-enough-balance toast shows and the dialog stays
                        // open.
                        if (availableBalance >= redeemAmount) {
                            redeemRefBalance();
                            // Dismisses right after enqueueing, before any response arrives. The
                            // callback uses the context, not this dialog's views.
                            dismiss();
                        } else {
                            Toast.makeText(context, context.getString(R.string.no_enough_redeembalance), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(ui_etamount.getWindowToken(), 0);
    }

    public void redeemRefBalance() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("type", type);
        jsonObject.addProperty("amount", amount);
        jsonObject.addProperty("calling_code", AppSharedPreferences.getInstance().getCallingCode());
        // The number with country code is Base64-encoded through the helper before sending. The
        // calling code goes in plain.
        jsonObject.addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdnwithcountrycode()));

        jsonObject.addProperty("paytm_number", "");

        logManager.logsForDebugging(LOG_TAG, "redeemRefBalance: - Request " + jsonObject.toString());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> jsonObjectCall = apiInterface.redeemRefBalance((jsonObject));
        // Retrofit runs the call off the main thread and delivers these callbacks on Android's
        // main thread, so toasts can be shown directly.
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                logManager.logsForDebugging(LOG_TAG, "redeemRefBalance: - Response Code" + response.code());
                if (response != null) {
                    JsonObject jsonObject = response.body();
                    // A null body, as Retrofit gives for a non-2xx status, ends handling with no
                    // message.
                    if (jsonObject != null) {
                        logManager.logsForDebugging(LOG_TAG, "redeemRefBalance: - Response " + response.body().toString());

                        // A missing status field becomes an empty string. That falls through to
                        // the generic error toast instead of throwing.
                        String jsonString = (jsonObject.has("status")) ? jsonObject.get("status").getAsString() : "";

                        if (jsonString.equalsIgnoreCase("success")) {
                            // The history is reloaded only when the dialog was opened from the
                            // coupons screen.
                            if (context instanceof RedeemCouponsActivity) {
                                ((RedeemCouponsActivity) context).getReferralCouponsHistory();
                            }
                            String msg = "";
                            // A success without responseData, or without msg inside it, shows no
                            // toast at all.
                            if (jsonObject.has("responseData")) {
                                JsonObject responseData = jsonObject.get("responseData").getAsJsonObject();
                                if (responseData.has("msg")) {
                                    msg = responseData.get("msg").getAsString();
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures get the same generic message as a non-success
                // status.
                Toast.makeText(context, context.getString(R.string.error_generic), Toast.LENGTH_SHORT).show();

            }
        });
    }
}
