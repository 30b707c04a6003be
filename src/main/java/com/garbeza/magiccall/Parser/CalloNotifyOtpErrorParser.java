/*
 * Reads the reply to an OTP-error notification into a CalloResponse: SUCCESS when the status is
 * "success" in any case, FAILED otherwise, and FAILED with an "Invalid json" Error when the text
 * is not valid JSON or has no "status" key.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Utils.AppSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CalloNotifyOtpErrorParser
{
    private String TAG                          = this.getClass().getSimpleName();

    private Context context;

    public CalloNotifyOtpErrorParser(Context context)
    {
        this.context    = context;
    }

    public CalloResponse parseJSONResponse(String response)
    {
        CalloResponse calloResponse     = new CalloResponse();

        // FAILED is the default, so a status like "failed" needs no branch of its own.
        calloResponse.setStatus(CalloResponse.responseStatus.FAILED);

        try
        {
            JSONObject resposneObject   =   new JSONObject(response);

            String status               =   resposneObject.getString("status");

            if(status != null)
            {
                if(status.equalsIgnoreCase("success"))
                {
                    calloResponse.setStatus(CalloResponse.responseStatus.SUCCESS);

                    if(resposneObject.has("otpVendor"))
                    {
                        AppSharedPreferences.getInstance().getOtpVendor();
                    }

                }
            }

        }
        catch (JSONException e)
        {
            // getString throws for a missing "status" key, so that case lands here along with text
            // that is not valid JSON.
            e.printStackTrace();

            Error error = new Error("Invalid json");

            calloResponse.setError(error);
        }
        return calloResponse;
    }
}
