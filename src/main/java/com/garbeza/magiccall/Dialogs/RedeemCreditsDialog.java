/*
 * Runs a two-step redemption form for the user's referral balance inside a non-cancelable dialog.
 * The first Submit, while the amount is still empty, replaces the option radio group with the
 * detail fields; for the credits option it hands off to MagicCallCreditsDialog instead. Text
 * watchers copy each field into a string field on every edit. The submit handler checks those
 * copies against the stored available balance, and then redeemRefBalance posts them through
 * Retrofit. The server's reply arrives after the dialog is dismissed and is shown as toasts on the
 * owning context, which also gets its coupon history refreshed when it is a RedeemCouponsActivity.
 */
package com.garbeza.magiccall.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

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

public class RedeemCreditsDialog extends Dialog {

    private String LOG_TAG = "RedeemCreditsDialog::";
    private Button cancelBtn,submitBtn;
    private Context context;
    private EditText ui_etpaytmno,ui_etname,ui_etamount;
    private RadioGroup ui_rg_redeemoptions;
    private LinearLayout ui_ll_enterdetails;
    /**
     * Holds the visible text of the checked radio button, not its id. It stays empty until an
     * option is chosen, is sent as the request's type, and later branches match on this text.
     */
    private String type = "";
    private DebugLogManager logManager;
    /**
     * Copies of the three input fields, kept current by the text watchers, so the click handler
     * and the request builder read these strings rather than the views. Each starts empty and is
     * only ever set from toString, so none becomes null.
     */
    private String paytmNo="",amount="",name="";

    public RedeemCreditsDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Both title requests must run before setContentView, because Android rejects window
        // feature requests once content has been added. The transparent background removes the
        // default dialog frame behind the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.dialog_redeemnow);

        // Back presses and outside taps do nothing, so only Cancel, a successful submit or the
        // credits hand-off closes the dialog.
        this.setCancelable(false);
        Typeface appfont = ResourcesCompat.getFont(context, R.font.app_font);

        logManager = DebugLogManager.getInstance();
        cancelBtn = findViewById(R.id.button_cancel);
        submitBtn = findViewById(R.id.button_submit);
        ui_etpaytmno = findViewById(R.id.et_no);
        ui_etamount=findViewById(R.id.et_amount);
        ui_etname=findViewById(R.id.et_name);
        ui_ll_enterdetails=findViewById(R.id.ll_userdetails);
        ui_rg_redeemoptions=findViewById(R.id.rg_redeemoptions);

        cancelBtn.setTypeface(appfont);
        submitBtn.setTypeface(appfont);
        ui_etpaytmno.setTypeface(appfont);
        ui_etname.setTypeface(appfont);
        ui_etamount.setTypeface(appfont);

        ui_rg_redeemoptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup buttonView,
                                         int isChecked) {
                // Reads the label of the button that is now checked rather than its id, so type
                // holds the text exactly as the layout shows it.
                String checkedRadioButtonText = ((RadioButton)findViewById(ui_rg_redeemoptions.getCheckedRadioButtonId())).getText().toString();
                type=checkedRadioButtonText;
                logManager.logsForDebugging(LOG_TAG,"checked id-"+type);

                // UPI takes free text, while every other option takes a phone number. Both share
                // one field, so only its hint and input type switch.
                if(type.equalsIgnoreCase(context.getString(R.string.upi))){
                    ui_etpaytmno.setInputType(InputType.TYPE_CLASS_TEXT);
                    ui_etpaytmno.setHint(context.getString(R.string.dialog_enter_upi_id));
                }else{
                    ui_etpaytmno.setHint(context.getString(R.string.dialog_enter_paytm_no));
                    ui_etpaytmno.setInputType(InputType.TYPE_CLASS_PHONE);
                }

            }

        });

        ui_etpaytmno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the whole text after every edit, so clearing the field leaves an empty
                // string that fails the checks on submit.
                paytmNo=s.toString();



            }
        });

        ui_etname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                name=s.toString();



            }
        });

        ui_etamount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                amount=s.toString();


            }
        });


        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Checked before any validation, so a tap while offline never advances the form or
                // sends a request.
                if (!CallOBaseUtils.isInternetOn()) {
                    Toast.makeText(context, context.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    return;
                }

                // An empty amount sends the tap to the option-step branch below, even when the
                // detail fields are already showing.
                if (amount!=null && !amount.isEmpty()) {
                    // Both the stored balance and the typed amount must parse as plain ints.
                    // Integer.valueOf throws NumberFormatException otherwise, for example on 12.5.
                    int availableBalance = Integer.valueOf(AppSharedPreferences.getInstance().getAvailableBalance());
                    int redeemAmount = Integer.valueOf(amount);
                    logManager.logsForDebugging(LOG_TAG, "available amount==" + availableBalance);
                    logManager.logsForDebugging(LOG_TAG, "redeem amount==" + redeemAmount);

                    if (name!=null && !name.isEmpty()) {
                        // The balance must be strictly greater than the amount. With a balance of
                        // 100, an amount of 99 passes, but 100 is refused.
                        if (availableBalance > redeemAmount) {
                            if (paytmNo != null && paytmNo.length() <= 0) {
                                Toast.makeText(context, context.getString(R.string.no_valid_no), Toast.LENGTH_SHORT).show();
                            } else {
                                // This only queues the request. dismiss runs at once, so the
                                // callback later reports through context rather than through this
                                // dialog.
                                redeemRefBalance();
                                dismiss();
                            }
                        } else {
                            // Even when the balance is too low, an empty number field takes
                            // priority and shows the invalid-number toast.
                            if (paytmNo != null && paytmNo.length() <= 0) {
                                Toast.makeText(context, context.getString(R.string.no_valid_no), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, context.getString(R.string.no_enough_redeembalance), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        Toast.makeText(context, context.getString(R.string.no_valid_name), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    if (type!=null && !type.isEmpty()) {
                        // Compared with a literal, not a string resource. This option hands off to
                        // MagicCallCreditsDialog instead of collecting payout details here. The
                        // detail-field switch below still runs after dismiss().
                        if(type.equalsIgnoreCase("Magic Call Credits")){
                            dismiss();
                            openNewDialog();
                        }else {
                            ui_etpaytmno.setVisibility(View.VISIBLE);
                        }
                    }

                    // Moves to the detail step for every non-credits option. It also runs when no
                    // option is checked; in that case the number field keeps whatever visibility
                    // the layout gave it.
                    ui_ll_enterdetails.setVisibility(View.VISIBLE);
                    ui_rg_redeemoptions.setVisibility(View.GONE);
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void hideKeyboard() {
        // The amount field's window token belongs to this dialog's window, so this closes the
        // keyboard whichever field has focus.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ui_etamount.getWindowToken(), 0);
    }

    private void openNewDialog(){
        Dialog mCodeEntryDialog = new MagicCallCreditsDialog(context,type);
        mCodeEntryDialog.show();
    }

    /**
     * Builds the redemption request from the copied fields and posts it asynchronously, sending
     * amount as a string rather than a number. For example, the UPI option with amount 50 sends
     * type, amount "50", paytmName, calling_code, msisdn and upi_id.
     */
    public void redeemRefBalance() {

        logManager.logsForDebugging(LOG_TAG,AppSharedPreferences.getInstance().getMsisdnwithcountrycode());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("amount", amount);

        // The payout name is left out only for the credits option, which is matched by the same
        // literal the submit handler uses.
        if(!type.equalsIgnoreCase("Magic Call Credits")) {
            jsonObject.addProperty("paytmName", name);
        }

        jsonObject.addProperty("calling_code",  AppSharedPreferences.getInstance().getCallingCode());
        // The full number with country code is Base64-encoded by AppHelper before sending, while
        // calling_code goes as stored.
        jsonObject.addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(AppSharedPreferences.getInstance().getMsisdnwithcountrycode()));

        // The number field's text goes under upi_id for the UPI option and under paytm_number for
        // every other type.
        if(type.equalsIgnoreCase("UPI")){
        jsonObject.addProperty("upi_id", paytmNo);
        }else{
            jsonObject.addProperty("paytm_number", paytmNo);
        }
        logManager.logsForDebugging(LOG_TAG, "redeemRefBalance: - Request " + jsonObject.toString());

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<JsonObject> call = apiService.redeemRefBalance(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                logManager.logsForDebugging(LOG_TAG, "redeemRefBalance: - Response Code" + response.code());

                JsonObject body = response.body();
                // A null body gets the generic error message. Retrofit returns one for non-2xx
                // responses.
                if (response != null && body != null) {

                    logManager.logsForDebugging(LOG_TAG, "redeemRefBalance: - Response " + response.body().toString());
                    // A missing status reads as an empty string and gets the generic error, like
                    // any value other than success, which is compared ignoring case.
                    String responseStatus = (body.has("status")) ? body.get("status").getAsString() : "";

                    if (responseStatus.equalsIgnoreCase("success")) {
                      // History is refreshed only when the dialog was created with that activity
                      // as its context; any other context gets just the toast.
                      if (context instanceof RedeemCouponsActivity) {
                            ((RedeemCouponsActivity) context).getReferralCouponsHistory();
                        }
                        String resmsg="";
                        // A success without responseData.msg shows no toast at all.
                        if (body.has("responseData")) {
                            JsonObject responseData = body.get("responseData").getAsJsonObject();
                            if (responseData.has("msg")) {
                                 resmsg = responseData.get("msg").getAsString();
                                Toast.makeText(context, resmsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network and parsing failures show the same generic message as a rejected
                // request.
                Toast.makeText(context, context.getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
