/*
 * Parses the common reply format shared by several server calls into a CalloResponse and saves
 * side data in AppSharedPreferences. That data is the OTP vendor; for missed-call login, its
 * duration, retry count, call timeout and other login options; and otpAfterSub, the OTP and its
 * message. success raises the response to SUCCESS and remove gives REMOVE_DEVICE. Anything else
 * stays FAILED, with the reason as the message. The context passed in is kept only for storing the
 * login options.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalloGenericResposeParser {

    /**
     * Set on every parse call and used only by setLoginOptions.
     */
    Context mContext;
    public CalloGenericResposeParser() {
    }

    public CalloResponse parseJSONResponse(Context context, String jsonString) {
        CalloResponse response = new CalloResponse();
        mContext = context;
        response.setStatus(CalloResponse.responseStatus.FAILED);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            // A reply without status makes getString throw, so it ends in the catch as FAILED with
            // an Invalid json error.
            String status = jsonObject.getString("status");

            if(status == null) {
                // Return parsed response of FAILED
                if(jsonObject.has("reason")){
                    String message = jsonObject.getString("reason");
                    if(message != null){
                        response.setMessage(message);
                    }
                }
                return response;
            }

            if(status.equalsIgnoreCase("success")) {
                response.setStatus(CalloResponse.responseStatus.SUCCESS);

                // message and otpVendor exclude each other: when message is present, the vendor
                // block is skipped even if otpVendor is also sent.
                if(jsonObject.has("message")) {
                    String message = jsonObject.getString("message");
                    if(message != null) {
                        response.setMessage(message);
                    }
                } else if(jsonObject.has("otpVendor")) {
                    // The vendor is saved and also returned as the response message.
                    String otpVendor = jsonObject.getString("otpVendor");
                    DebugLogManager.getInstance().logsForDebugging("otpVendor","::"+otpVendor);
                    AppSharedPreferences.getInstance().setOtpVendor(otpVendor);
                    if(otpVendor != null) {
                        response.setMessage(otpVendor);
                    }

                    // Only the missedCall vendor, compared ignoring case, brings timing parameters
                    // and other login options.
                    if (otpVendor.equalsIgnoreCase("missedCall")) {
                         if (jsonObject.has("params")) {
                        	JSONObject jsonParamObj =  jsonObject.getJSONObject("params");
                        	// Duration, Retries and callTimeout are each saved only when present,
                        	// so an absent key keeps the value stored from an earlier reply.
                        	// getInt accepts a number or a numeric string such as "30" and throws
                        	// on others, such as "abc".
                        	if (jsonParamObj.has("Duration")) {
                 				int misscallWaitTimer = jsonParamObj.getInt("Duration");
                 				 AppSharedPreferences.getInstance().setMissedLoginTimeout(misscallWaitTimer);
                        	}
                        	
                        	 if (jsonParamObj.has("Retries")) {
                     			int mNoOfRetry = jsonParamObj.getInt("Retries");
                     			 AppSharedPreferences.getInstance().setMissedLoginRetry(mNoOfRetry);
                        	}
                        	 
                         	if (jsonParamObj.has("callTimeout")) {
                     			int callTimeout = jsonParamObj.getInt("callTimeout");
                     			AppSharedPreferences.getInstance().setcallTimeout(callTimeout);
                        	}                        	 
                         }
                        if (jsonObject.has("otherOptions")) {
                           	JSONArray optionArray =  jsonObject.getJSONArray("otherOptions");
                           	// An empty array stores nothing, so earlier options remain.
                           	ArrayList option = new ArrayList<>();
                           	if (optionArray.length() > 0) {
                           		for(int i = 0;i<optionArray.length(); i++) {
                                   	option.add(optionArray.get(i));
                                    AppSharedPreferences.getInstance().setLoginOptions(mContext,option);
                                   	}
                           	}

                           }
                    }
                }


                // Read on any success, whether or not message or otpVendor came.
                if(jsonObject.has("otpAfterSub")){
                    boolean otpAfterSub = jsonObject.getBoolean("otpAfterSub");
                    AppSharedPreferences.getInstance().setOTPAfterSub(otpAfterSub);
                }
                // otpData, error and videoId are checked in that order and exclude each other:
                // error is copied only when otpData is missing, and videoId only when both are
                // missing.
                if(jsonObject.has("otpData")){
                    try {
                        JSONObject otpData = jsonObject.getJSONObject("otpData");
                        if(otpData.has("otp")){
                            String otp = otpData.getString("otp");
                            AppSharedPreferences.getInstance().setOTP(otp);
                        }
                        if(otpData.has("otpMessage")){
                            String otpMessage = otpData.getString("otpMessage");
                            AppSharedPreferences.getInstance().setOtpMessage(otpMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if(jsonObject.has("error")){
                    String message = jsonObject.getString("error");
                    if(message != null){
                        response.setMessage(message);
                    }
                } else if(jsonObject.has("videoId")){
                    String videoId = jsonObject.getString("videoId");
                    if(videoId != null){
                        response.setVideoId(videoId);
                    }
                }
            } else if(status.equalsIgnoreCase("remove")) {
                // remove, compared ignoring case, gives REMOVE_DEVICE with no message.
                response.setStatus(CalloResponse.responseStatus.REMOVE_DEVICE);
            } else {
                if(jsonObject.has("reason")){
                    String message = jsonObject.getString("reason");
                    if(message != null){
                        response.setMessage(message);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response.setError(new Error("Invalid json"));
        }
        return response;
    }

}
