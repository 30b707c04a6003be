/*
 * Takes the one-time code for the number saved in AppSharedPreferences and sends it to the server
 * with ActivateOTPAsyncTask. The code arrives either typed into the field or through a local
 * broadcast with action "otp", which fills the field and verifies at once; the receiver is
 * registered only between onResume and onPause. The static edittext_otp is the field both paths
 * read. A 150-second timer started in uiInitialize shows a login-options alert if no code has been
 * verified by then. Closing the screen returns to HomeDashBoardActivity, clearing the task, only
 * when MagicCallConstants.FROM_DASHBOARD_SCREEN is set.
 */
package com.garbeza.magiccall.Activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garbeza.magiccall.AsyncTask.ActivateOTPAsyncTask;
import com.garbeza.magiccall.AsyncTask.PostOTPAsyncTask;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppHelper;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MagicCallConstants;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.garbeza.magiccall.Utils.ProgressDialogCustom;

import me.grantland.widget.AutofitTextView;

public class VoiceOTPActivity extends Activity  implements View.OnClickListener
{
    private ProgressDialogCustom progressDialogCustom;
    private AutofitTextView button_verify_OTP;
    private ImageView button_close;
    private RelativeLayout buttonCloseLayout;
    private String TAG = "VoiceOTPActivity::";
    private DebugLogManager logManager;
    /**
     * Static, so it outlives the activity instance; onDestroy clears it only if it still belongs
     * to this instance, leaving the field of a newer instance untouched.
     */
    static EditText edittext_otp;
    private AutofitTextView uitv_enterotp;
    private Typeface typeface_medium, typeface_semibold;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (edittext_otp != null && edittext_otp.getContext() == this)
        {
            edittext_otp = null;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        logManager = DebugLogManager.getInstance();
        progressDialogCustom = new ProgressDialogCustom(VoiceOTPActivity.this);
        MyAppContext.setInstance(VoiceOTPActivity.class.getSimpleName(), this);

        // Records this screen as the current activity in CalloApp.
        CalloApp.currentActivity = VoiceOTPActivity.class.getSimpleName();
        uiInitialize();
    }

    public void openRegisterActivity() {
        Intent Registrationintent = new Intent(VoiceOTPActivity.this, RegistrationActivity.class);
        // Sends the "enterotp" extra set to true and finishes this screen so back navigation does
        // not return here.
        Registrationintent.putExtra("enterotp", true);
        startActivity(Registrationintent);

        finish();
    }
    public void requestOtp(String otpVendor)
    {
            logManager.logsForDebugging(TAG, "request otp");
            if (CallOBaseUtils.isInternetOn())
            {
                // Resends using the number and calling code saved in preferences, not anything
                // typed on this screen; no progress dialog is shown here.
                new PostOTPAsyncTask(this, AppSharedPreferences.getInstance().getMsisdn(), AppSharedPreferences.getInstance().getCallingCode(), otpVendor).execute();

            } else if (!isFinishing())
            {
                Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }

    }
    public void openDashboard() {
        startActivity(new Intent(VoiceOTPActivity.this, HomeDashBoardActivity.class));
        finish();
    }

    private void uiInitialize()
    {
        setContentView(R.layout.activity_voiceotp);

        typeface_medium =  ResourcesCompat.getFont(this, R.font.sf_pro_textmedium);
        typeface_semibold =  ResourcesCompat.getFont(this, R.font.sf_pro_text_semibold);
        //---------------- if there is some delay in receiving voice otp then this timer displays alert after 2 and half minute ---
        startCountdown();

        edittext_otp = findViewById(R.id.activity_voiceotp_etotp);

        uitv_enterotp= findViewById(R.id.activityvoiceotp_tv_enterotptext);

        button_verify_OTP = findViewById(R.id.activity_voice_tv_verifyOTP);

        button_close = findViewById(R.id.activity_voiceotp_ivclose);

        buttonCloseLayout = findViewById(R.id.activity_rlvoiceotp);

        button_verify_OTP.setTypeface(typeface_semibold);
        edittext_otp.setTypeface(typeface_medium);
        uitv_enterotp.setTypeface(typeface_medium);

        button_close.setOnClickListener(this);
        buttonCloseLayout.setOnClickListener(this);
        // The verify button gets a listener right away, even with an empty field; the watcher
        // below then takes over on the first edit.
        button_verify_OTP.setOnClickListener(this);

        edittext_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable)
            {
                // Four or more characters enable the button: "123" leaves it dimmed, "1234"
                // enables it.
                if (editable.length()>=4 )
                {
                    enableVerifyLayout();
                }else
                {
                    disableVerifyLayout();
                }
            }
        });
    }
    private void enableVerifyLayout()
    {
        button_verify_OTP.setAlpha((float) 1.0);
        button_verify_OTP.setOnClickListener(this);
    }

    private void disableVerifyLayout()
    {
        button_verify_OTP.setAlpha((float) 0.6);
        button_verify_OTP.setOnClickListener(null);
    }
    private void startCountdown() {
        //---------------- if there is some delay in receiving voice otp then this timer displays alert after 2 and half minute ---
       CountDownTimer countDownTimer= new CountDownTimer(150000,1000) {
            @Override
            public void onTick(long millisUntilFinished)
            {
            }
            @Override
            public void onFinish()
            {
                AppHelper.getInstance().showLoginOptionAlert(VoiceOTPActivity.this, getString(R.string.trouble_logging));

            }
        };countDownTimer.start();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getAction().equalsIgnoreCase("otp"))
            {
                String otp= intent.getStringExtra("otpcode");
                // setText fires the text watcher, so the verify button's state updates too;
                // verification then runs directly without a click.
                edittext_otp.setText(otp);
                verifyOtpWithServer();
            }
        }
    };

    @Override
    protected void onResume()
    {
        // Registering in onResume and unregistering in onPause means a broadcast sent while the
        // screen is paused or stopped is not delivered here.
        LocalBroadcastManager.getInstance(VoiceOTPActivity.this).registerReceiver(receiver, new IntentFilter("otp"));
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        LocalBroadcastManager.getInstance(VoiceOTPActivity.this).unregisterReceiver(receiver);
        // Closes any custom alert that is still open when the screen is paused.
        new CallOBaseUtils().dismissCustomAlert();
    }

    public void hideSoftKeyboard()
    {
        if (getCurrentFocus() != null)
        {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.activity_voice_tv_verifyOTP:
                hideSoftKeyboard();
                logManager.logsForDebugging(TAG, "OTP Verified clicked");
                verifyOtpWithServer();
                break;


            // The close icon and the surrounding layout behave the same way: open the dashboard
            // when the flag is set, then finish.
            case R.id.activity_voiceotp_ivclose:
                if (MagicCallConstants.FROM_DASHBOARD_SCREEN)
                {
                    goToCalloDashboard();
                }
                finish();
                break;
            case R.id.activity_rlvoiceotp:
                if (MagicCallConstants.FROM_DASHBOARD_SCREEN)
                {
                    goToCalloDashboard();
                }
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the dashboard is opened afterwards
        // only when the flag is set.
        super.onBackPressed();
        if (MagicCallConstants.FROM_DASHBOARD_SCREEN)
        {
            goToCalloDashboard();
        }
        finish();
    }

    private void verifyOtpWithServer()
    {
        Log.i(TAG, "verifyOtpWithServer()");
        String otp_edittext = edittext_otp.getText().toString();

        // The limit here is more than two characters, looser than the four the button needs, so a
        // three-digit code from the broadcast is sent while the same code typed by hand cannot be
        // submitted.
        if (otp_edittext.length() > 2)
        {
            verifyOtpCode(otp_edittext);

        } else if (!isFinishing())
        {
            new CallOBaseUtils().showCustomAlertDialog(getResources().getString(R.string.invalid_otp), VoiceOTPActivity.this);
        }
    }

    public void verifyOtpCode(String otpCode)
    {
        Log.i(TAG, "verify otp code");
        // The progress dialog is shown only when online; the offline branch only
        // shows a toast.
        if (CallOBaseUtils.isInternetOn())
        {
            progressDialogCustom.show();
            // The vendor is saved as "voiceOTP" before the activation task starts.
            AppSharedPreferences.getInstance().setOtpVendor("voiceOTP");
            new ActivateOTPAsyncTask(VoiceOTPActivity.this, otpCode, AppSharedPreferences.getInstance().getMsisdn(), AppSharedPreferences.getInstance().getCallingCode()).execute();
        } else if (!isFinishing())
        {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    private void goToCalloDashboard()
    {
        Log.i(TAG, "go to callo dashboard");
        Intent intent = new Intent(VoiceOTPActivity.this, HomeDashBoardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so back from the dashboard
        // does not return to the login screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Sets the shared FROM_OTP_ACTIVATE_SCREEN flag before starting the dashboard.
        MagicCallConstants.FROM_OTP_ACTIVATE_SCREEN = true;
        startActivity(intent);
        dismissProgressDialog();
    }

    /**
     * Public and null-guarded, so it can be called even if the dialog is not showing.
     */
    public void dismissProgressDialog()
    {
        if (null != progressDialogCustom)
        {
            progressDialogCustom.dismiss();
        }
    }
}
