package com.garbeza.magiccall.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garbeza.magiccall.Activities.CallingActivity;
import com.garbeza.magiccall.Activities.CalloCallingActivity;
import com.garbeza.magiccall.AsyncTask.ActivateOTPAsyncTask;
import com.garbeza.magiccall.AsyncTask.PostOTPAsyncTask;
import com.garbeza.magiccall.Helper.CalloUserAccountConfiguration;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sign-in over the calling screen for a person who is not registered: the number gets an OTP
 * (PostOTPAsyncTask), the OTP activates it (ActivateOTPAsyncTask), and the calling screen then
 * removes this fragment and goes on with the call. The tasks reach the fragment through
 * getInstance(), so they must be run with the calling activity as their context.
 */
public class RegisterFragment extends Fragment {

    private static final String TAG = "RegisterFragment::";
    /** The fragment last created; the OTP tasks answer to it. */
    private static RegisterFragment instance;

    private DebugLogManager logManager;
    private EditText numberField, otpField;
    private Button requestOtpButton, verifyOtpButton;
    private LinearLayout otpLayout;
    private TextView otpSentText;
    private String msisdn, countryCode;

    public RegisterFragment() {
        instance = this;
    }

    public static RegisterFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        logManager = DebugLogManager.getInstance();
        FirebaseAnalytics.getInstance(requireContext()).logEvent("Calling_Register_Opened", null);

        numberField = view.findViewById(R.id.fragment_register_number);
        otpField = view.findViewById(R.id.fragment_register_otp);
        requestOtpButton = view.findViewById(R.id.fragment_register_request_otp);
        verifyOtpButton = view.findViewById(R.id.fragment_register_verify_otp);
        otpLayout = view.findViewById(R.id.fragment_register_otp_layout);
        otpSentText = view.findViewById(R.id.fragment_register_otp_sent);

        // The calling code is the one the app keeps, else the user's own country code.
        countryCode = AppSharedPreferences.getInstance().getCallingCode();
        if (countryCode == null || countryCode.isEmpty()) {
            countryCode = MagiccallUserManager.getInstance().getCountryCode();
        }

        requestOtpButton.setOnClickListener(v -> requestOtp());
        verifyOtpButton.setOnClickListener(v -> verifyOtp());
        return view;
    }

    private void requestOtp() {
        msisdn = numberField.getText().toString().trim();
        // More than six digits, as the registration screen asks.
        if (msisdn.length() < 7) {
            Toast.makeText(getContext(), getString(R.string.no_valid_no), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CallOBaseUtils.isInternetOn()) {
            Toast.makeText(getContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        logManager.logsForDebugging(TAG, "request otp");
        // The number is kept as the login screens keep it: ActivateOTPAsyncTask sends the stored
        // number with its country code and reads the stored OTP vendor.
        AppSharedPreferences.getInstance().setMsisdn(msisdn);
        AppSharedPreferences.getInstance().setMsisdnwithcountrycode();
        AppSharedPreferences.getInstance().setOtpVendor("other");
        new PostOTPAsyncTask(getActivity(), msisdn, countryCode, "other").execute();
    }

    /** PostOTPAsyncTask's answer: the OTP was sent, so the OTP step is shown. */
    public void requestOTPSuccessful() {
        logManager.logsForDebugging(TAG, "requestOTPSuccessful");
        if (!isAdded()) {
            return;
        }
        numberField.setEnabled(false);
        requestOtpButton.setVisibility(View.GONE);
        otpSentText.setText(getString(R.string.a_verification_codes_has_been_sent, countryCode + msisdn));
        otpLayout.setVisibility(View.VISIBLE);
        otpField.requestFocus();
    }

    private void verifyOtp() {
        String otp = otpField.getText().toString().trim();
        if (otp.length() < 4) {
            Toast.makeText(getContext(), getString(R.string.invalid_otp), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CallOBaseUtils.isInternetOn()) {
            Toast.makeText(getContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        logManager.logsForDebugging(TAG, "verify otp");
        new ActivateOTPAsyncTask(getActivity(), otp, msisdn, countryCode).execute();
    }

    /** ActivateOTPAsyncTask's answer: the number is signed in, so the calling screen goes on. */
    public void registrationSuccessful() {
        logManager.logsForDebugging(TAG, "registrationSuccessful");
        FirebaseAnalytics.getInstance(requireContext()).logEvent("Calling_Register_Successful", null);
        MagiccallUserManager.getInstance().setUserState(MagiccallUserManager.User_State.REGISTERED);
        new CalloUserAccountConfiguration(requireContext()).registerUser();
        if (getActivity() instanceof CallingActivity) {
            ((CallingActivity) getActivity()).removeRegisterFragment();
        } else if (getActivity() instanceof CalloCallingActivity) {
            ((CalloCallingActivity) getActivity()).removeRegisterFragment();
        }
    }
}
