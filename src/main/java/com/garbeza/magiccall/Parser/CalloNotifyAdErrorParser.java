/*
 * Reads the reply to an ad-error notification: a "success" status sets SUCCESS and, when present,
 * saves the showAds flag in AppSharedPreferences; any other status returns FAILED, and text that
 * is not valid JSON or lacks a status returns FAILED with an "Invalid json" Error.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Utils.AppSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CalloNotifyAdErrorParser
{
    private String TAG                          = this.getClass().getSimpleName();

    private Context context;

    public CalloNotifyAdErrorParser(Context context)
    {
        this.context    = context;
    }

    public CalloResponse parseJSONResponse(String response)
    {
        CalloResponse calloResponse     = new CalloResponse();

        // Stays FAILED for every status except success.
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

                    if(resposneObject.has("showAds"))
                    {
                        // getBoolean throws for anything other than a boolean or "true"/"false",
                        // which sends control to the catch after the status has already been set
                        // to SUCCESS.
                        AppSharedPreferences.getInstance().setBoolValueForKey(context,resposneObject.getBoolean("showAds"),"showAds");
                    }
                }
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();

            Error error = new Error("Invalid json");

            calloResponse.setError(error);
        }
        return calloResponse;
    }
}
