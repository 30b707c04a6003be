/*
 * Reads the reply to an ad notification. On a "success" status it marks the response SUCCESS and
 * saves each reward, text and ad setting it finds into AppSharedPreferences for other screens to
 * read. On any other status, when the parser was built with a RechargeActivity, it asks that
 * activity to fetch subscription offers again. Invalid JSON or a missing status returns FAILED
 * with an "Invalid json" Error.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.Activities.RechargeActivity;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Utils.AppSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CalloNotifyAdParser
{
    private String TAG                          = this.getClass().getSimpleName();

    /**
     * May be any Context; only the failure branch checks whether it is a RechargeActivity.
     */
    private Context context;

    public CalloNotifyAdParser(Context context)
    {
        this.context    = context;
    }

    public CalloResponse parseJSONResponse(String response)
    {
        CalloResponse calloResponse     = new CalloResponse();

        // Stays FAILED for every status except success, which is also what triggers the
        // RechargeActivity call below.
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

                    if(resposneObject.has("creditsRewarded"))
                    {
                        // Each value is saved only when its key is present; an absent key leaves
                        // the previously saved value in place.
                        AppSharedPreferences.getInstance().setValueForKey(context,resposneObject.getString("creditsRewarded"),"creditsRewarded");
                    }

                    if(resposneObject.has("buttonText"))
                    {
                        AppSharedPreferences.getInstance().setValueForKey(context,resposneObject.getString("buttonText"),"buttonText");
                    }

                    if(resposneObject.has("showAds"))
                    {
                        AppSharedPreferences.getInstance().setBoolValueForKey(context,resposneObject.getBoolean("showAds"),"showAds");
                    }
                    if(resposneObject.has("alertHeaderText"))
                    {
                        AppSharedPreferences.getInstance().setValueForKey(context,resposneObject.getString("alertHeaderText"),"alertHeaderText");
                    }
                    if(resposneObject.has("alertFooterText"))
                    {
                        AppSharedPreferences.getInstance().setValueForKey(context,resposneObject.getString("alertFooterText"),"alertFooterText");
                    }
                    if(resposneObject.has("creditScreenHeaderText"))
                    {
                        AppSharedPreferences.getInstance().setValueForKey(context,resposneObject.getString("creditScreenHeaderText"),"creditScreenHeaderText");
                    }
                    if(resposneObject.has("creditScreenFooterText"))
                    {
                        AppSharedPreferences.getInstance().setValueForKey(context,resposneObject.getString("creditScreenFooterText"),"creditScreenFooterText");
                    }
                    if(resposneObject.has("nextAdNumber"))
                    {
                        // Saved under the key "adNumber", not "nextAdNumber". getInt also accepts
                        // a numeric string such as "3" and throws for other text, which jumps to
                        // the catch and skips the keys after it.
                        AppSharedPreferences.getInstance().setIntValueForKey(context,resposneObject.getInt("nextAdNumber"),"adNumber");
                    }
                    if(resposneObject.has("adVendor"))
                    {
                        // adVendor is saved before anything else is done with it, so readers of
                        // "adVendor" see the new value.
                        AppSharedPreferences.getInstance().setValueForKey(context,resposneObject.getString("adVendor"),"adVendor");
                        if(context instanceof RechargeActivity)
                        {
                            if(resposneObject.getString("adVendor").equalsIgnoreCase("admob"))
                            {
                            }
                        }
                    }

                }

                else
                {
                    // Any non-success status, such as "failed", calls
                    // callgetSubscriptionOffers(true) on a RechargeActivity context; other
                    // contexts get only the FAILED status.
                    if(this.context != null)
                    {
                        if(this.context instanceof RechargeActivity)
                        {
                            ((RechargeActivity) context).callgetSubscriptionOffers(true);
                        }
                    }
                }
            }

        }
        catch (JSONException e)
        {
            // Malformed JSON does not reach the RechargeActivity call, so no offers are fetched in
            // that case.
            e.printStackTrace();

            Error error = new Error("Invalid json");

            calloResponse.setError(error);
        }
        return calloResponse;
    }
}
