/*
 * Stand-in for the OTP-less WhatsApp sign-in SDK (a sign-in service; not served, not the real
 * library). No sign-in page can be shown here, so every sign-in started is answered as one the
 * person left: a result with no data and the error message "user cancelled.".
 */
package com.otpless.views;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class OtplessManager {

    private static OtplessManager instance;

    public static synchronized OtplessManager getInstance() {
        if (instance == null) instance = new OtplessManager();
        return instance;
    }

    public void init(Activity activity) {
    }

    public void showFabButton(boolean show) {
    }

    public void start(OtplessUserDetailCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onOtplessUserDetail(new OtplessResponse(null, "user cancelled.")));
    }

    public interface OtplessUserDetailCallback {
        void onOtplessUserDetail(OtplessResponse response);
    }

    public static class OtplessResponse {
        public final JSONObject data;
        public final String errorMessage;

        OtplessResponse(JSONObject data, String errorMessage) {
            this.data = data;
            this.errorMessage = errorMessage;
        }

    }
}
