/*
 * Collects the user's phone number and country calling code and asks the server to send a one-time
 * code, first by voice call and then, once the alternative options are shown, by the "other"
 * route. uiInitialize builds the country spinner and the number field's text watcher, which
 * switches the voice or SMS button between active and dimmed. A button click reads the number into
 * msisdn and calls requestOtp, which saves it in AppSharedPreferences and starts PostOTPAsyncTask
 * with countryCode. The public methods openOTPLayout, openRegisterActivity and
 * openOtherOptionsLayout are not called within this class and move the screen on once a request
 * has been answered.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.garbeza.magiccall.Adapter.CountryFlagCustomAdapter;
import com.garbeza.magiccall.AsyncTask.PostOTPAsyncTask;
import com.garbeza.magiccall.Dialogs.CustomCancellableDialog;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloCountry;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class VoiceCallLoginActivity extends Activity {
    private TextView uitv_troublelogging,uitv_enter_no;
    private EditText ui_etregisteredno;
    private String countryCode, msisdn,TAG = "VoiceCallLoginActivity::";
    private TextView  uitv_countrycode,uitv_smsotp;
    private AutofitTextView uitv_verify;
    private Spinner country_flags_spinner;
    private DebugLogManager logManager;
    private LinearLayout ui_ll_otheroptions ;
    private CustomCancellableDialog progressDialog ;
    private Typeface  typeface_medium, typeface_semibold;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which runs later inside
        // uiInitialize; asking for it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        logManager = DebugLogManager.getInstance();
        // Registers this activity under its simple class name with MyAppContext.
        MyAppContext.setInstance(VoiceCallLoginActivity.class.getSimpleName(), this);

        uiInitialize();
    }


    private void uiInitialize()
    {
        setContentView(R.layout.activity_voiceotp_login);
        typeface_medium =  ResourcesCompat.getFont(this, R.font.sf_pro_textmedium);
        typeface_semibold =  ResourcesCompat.getFont(this, R.font.sf_pro_text_semibold);

        //get country data from json file
        final ArrayList<CalloCountry> country_list = MagiccallUserManager.getInstance().getCountries("countries.json");

        country_flags_spinner = findViewById(R.id.flags_spinner);

          ui_etregisteredno = findViewById(R.id.editTextRegisterdNo);

         uitv_countrycode =  findViewById(R.id.uitvcountry_code);

         uitv_verify = findViewById(R.id.tv_verifynumber);

         uitv_enter_no =  findViewById(R.id.tv_enter_no);

        ui_ll_otheroptions = findViewById(R.id.activity_voiceotp_llotheroptions);

         uitv_smsotp = findViewById(R.id.activity_voiceotp_tv_smsotp);

        uitv_troublelogging = findViewById(R.id.activity_missedcalltvtrouble);

        ui_ll_otheroptions.setVisibility(View.GONE);

        uitv_smsotp.setTypeface(typeface_medium);
        uitv_verify.setTypeface(typeface_semibold);
        ui_etregisteredno.setTypeface(typeface_medium);
        uitv_countrycode.setTypeface(typeface_medium);
        uitv_troublelogging.setTypeface(typeface_medium);
        uitv_enter_no.setTypeface(typeface_medium);

        // The verify button starts dimmed with no click listener, so nothing can be sent until a
        // number is typed.
        disableVerifyLayout();

        String country_calling_code = AppSharedPreferences.getInstance().getCallingCode();
        // A missing or empty saved calling code falls back to the code MagiccallUserManager
        // supplies, without the plus sign.
        if (null == country_calling_code || country_calling_code.equalsIgnoreCase(""))
        {
            country_calling_code = MagiccallUserManager.getInstance().getCountryCodeWithoutPlus();
        }

        logManager.logsForDebugging(TAG, "set country_calling_code : " + country_calling_code);

        CountryFlagCustomAdapter countryflagadapter = new CountryFlagCustomAdapter(VoiceCallLoginActivity.this, R.layout.callo_country_spinner_row, new ArrayList<>(country_list));
        country_flags_spinner.setAdapter(countryflagadapter);

        String signUpCountryCode = country_calling_code;

        // Maps the calling code to a country name, which the loop below matches against the
        // spinner rows.
        String selectedcountrycode = MagiccallUserManager.getInstance().getCountryNamebycode.get(signUpCountryCode);

        // The loop does not stop at a match, so the last matching row is selected; with no match
        // (including a null name) the spinner keeps its default row.
        for ( int i=0; i< country_list.size(); i++)
        {
            if (country_list.get(i).getCountry_name().equalsIgnoreCase(selectedcountrycode))
            {
                country_flags_spinner.setSelection(i);
            }
        }

        country_flags_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                new CallOBaseUtils().hideSoftKeyboard(VoiceCallLoginActivity.this);

                // Only this listener sets countryCode, and it saves the same value as the
                // preferred calling code, so the next launch preselects this country.
                uitv_countrycode.setText(country_list.get(position).getCountry_code());
                countryCode = country_list.get(position).getCountry_code();
                AppSharedPreferences.getInstance().setCallingCode(countryCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ui_etregisteredno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Which button the watcher drives depends on whether the other-options layout is
                // showing: the SMS button once it is visible, otherwise the voice verify button.
                if(ui_ll_otheroptions.isShown())
                {
                    // Length greater than 5 means at least six characters: "12345" keeps the
                    // button dimmed, "123456" enables it.
                    if (editable.length() > 5)
                    {
                        enableSmsOTPButton();
                    } else
                    {
                        disableSmsOTPButton();
                    }
                }else
                {
                    if (editable.length() > 5)
                    {
                        enableVerifyLayout();
                    } else
                    {
                        disableVerifyLayout();
                    }

                }
            }
        });

        logManager.logsForDebugging("Selected Code", " : " + selectedcountrycode);
        progressDialog = new CustomCancellableDialog(VoiceCallLoginActivity.this);

    }

    private void enableSmsOTPButton()
    {
        uitv_smsotp.setAlpha((float) 1.0);
        // Removing the verify listener leaves the SMS button as the only active way to request a
        // code while the other options are visible.
        uitv_verify.setOnClickListener(null);
        uitv_smsotp.setOnClickListener( v -> {
            progressDialog.show();
            // The msisdn field is reread here so requestOtp sends the number currently entered.
            msisdn = ui_etregisteredno.getText().toString();
            msisdn = AppHelper.trimLeadingZeros( msisdn);
            // Sends "other" as the vendor, as opposed to "voiceOTP" from the verify button.
            requestOtp("other");

        });
    }

    private void disableSmsOTPButton()
    {
        // Alpha 0.6 is the dimmed look shared by every disabled button on this screen; both
        // listeners are cleared so neither route can be tapped.
        uitv_smsotp.setAlpha((float) 0.6);
        uitv_verify.setOnClickListener(null);
        uitv_smsotp.setOnClickListener(null);
    }
    private void enableVerifyLayout() {
        uitv_verify.setAlpha((float) 1.0);
        uitv_verify.setOnClickListener( v -> {

            progressDialog.show();
            // The number is read at click time, so edits made after the button was enabled are
            // still sent.
            msisdn = ui_etregisteredno.getText().toString();
            msisdn = AppHelper.trimLeadingZeros( msisdn);
            requestOtp("voiceOTP");
        });
    }

    private void disableVerifyLayout() {
        uitv_verify.setAlpha((float) 0.6);
        uitv_verify.setOnClickListener(null);
    }

    /**
     * Leaves this activity running underneath, so going back from the code entry screen returns
     * here.
     */
    public void openOTPLayout() {
        progressDialog.dismiss();
        Intent startVoiceOTPActivity = new Intent(VoiceCallLoginActivity.this, VoiceOTPActivity.class);
        startActivity(startVoiceOTPActivity);

    }

    public void openRegisterActivity() {
        Intent webintent = new Intent(VoiceCallLoginActivity.this, RegistrationActivity.class);
        // The "enterotp" extra set to true is passed to RegistrationActivity, and this screen is
        // finished so it is not left in the back stack.
        webintent.putExtra("enterotp", true);
        startActivity(webintent);
        progressDialog.dismiss();

        finish();
    }

    public void requestOtp(String otpVendor)
    {
            logManager.logsForDebugging(TAG, "request otp");
            if (CallOBaseUtils.isInternetOn())
            {
                // The plain number is stored first, then setMsisdnwithcountrycode is called;
                // VoiceOTPActivity later reads the number and calling code from the same
                // preferences.
                AppSharedPreferences.getInstance().setMsisdn(msisdn);
                AppSharedPreferences.getInstance().setMsisdnwithcountrycode();

                // countryCode is whatever the spinner listener last set.
                new PostOTPAsyncTask(this, msisdn, countryCode, otpVendor).execute();

            } else if (!isFinishing())
            {
                dismissCustomProgressDialog();
                Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }

    }

    /**
     * After this runs, the number field's watcher drives the SMS button instead of the voice
     * button; the SMS button gets a listener only on the next text change.
     */
    public void openOtherOptionsLayout()
    {
        dismissCustomProgressDialog();
        disableVerifyLayout();
        ui_ll_otheroptions.setVisibility(View.VISIBLE);

    }
    public void dismissCustomProgressDialog()
    {

        // Checks both null and isShowing, so it is harmless to call before the dialog exists or
        // when it is already closed.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing on destroy stops the dialog window from outliving the activity that owns it.
        if (null != progressDialog)
            progressDialog.dismiss();
    }
}
