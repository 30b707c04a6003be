/*
 * Turns the reply to an OTP activation request into a CalloResponse and, on success, stores the
 * data it carries. The minimum supported version and the MSISDN go to AppSharedPreferences, the
 * MSISDN and user ID go to MagiccallUserManager, and appData goes through CalloAppDataParser. The
 * response starts as FAILED and becomes SUCCESS only when status equals success, ignoring case.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Utils.AppSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CalloActivateOTPParser {

    Context context;
    public CalloActivateOTPParser(Context context ) {
        this.context = context;
    }


    public CalloResponse parseJSONResponse(String jsonString) {
        CalloResponse response = new CalloResponse();
        response.setStatus(CalloResponse.responseStatus.FAILED);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            // org.json throws when status is absent, so such a reply ends in the catch as FAILED
            // with an Invalid json error.
            String status = jsonObject.getString("status");

            if(status == null) {
                // Return parsed response of FAILED
                if(jsonObject.has("reason")){
                    String message = jsonObject.getString("reason");
                    if(message != null && !message.isEmpty()){
                        response.setMessage(message);
                    }
                }
                return response;
            }

            if(status.equalsIgnoreCase("success")) {
                response.setStatus(CalloResponse.responseStatus.SUCCESS);

                // Each field below is stored only when its key is present, so an absent key leaves
                // the earlier stored value in place.
                if(jsonObject.has("minimumSupportedVersionAndroid")){
                    String minimumSupportedVersionAndroid = jsonObject.getString("minimumSupportedVersionAndroid");
                    AppSharedPreferences.getInstance().setMinimumSupportedAppVer(minimumSupportedVersionAndroid);
                }

                if(jsonObject.has("message")) {
                    String message = jsonObject.getString("message");
                    if(message != null && !message.isEmpty()) {
                        response.setMessage(message);
                    }
                }

                if(jsonObject.has("msisdn")){
                    String msisdn = jsonObject.optString("msisdn");
                    if(msisdn != null){
                        MagiccallUserManager.getInstance().setUserMsisdn(msisdn);
                        AppSharedPreferences.getInstance().setMsisdn(msisdn);
                    }
                }

                if(jsonObject.has("userId")){
                    String userId = jsonObject.optString("userId");
                    if(userId != null) {
                        MagiccallUserManager.getInstance().setUser_id(userId);
                    }
                }

                if(jsonObject.has("appData")){
                    CalloAppDataParser mCalloAppDataParser = new CalloAppDataParser(context);
                    // The whole reply object, not only its appData member, is handed to
                    // CalloAppDataParser.
                    mCalloAppDataParser.parseJSONResponse(jsonObject);
                }

             } else {
                // Any other status keeps FAILED and passes a non-empty reason on as the message.
                if(jsonObject.has("reason")){
                    String message = jsonObject.getString("reason");
                    if(message != null && !message.isEmpty()){
                        response.setMessage(message);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Anything stored before the exception stays stored.
            response.setError(new Error("Invalid json"));
        }
        return response;
    }

}
