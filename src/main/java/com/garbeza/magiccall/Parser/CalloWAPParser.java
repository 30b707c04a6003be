/*
 * Parses a reply that supplies a web URL and a flow name into a CalloWebResponse. Only a status of
 * "success", compared without case, sets SUCCESS and copies url and flow when present. Any other
 * status returns FAILED with no url, flow or message.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.Model.CalloWebResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CalloWAPParser {

    private Context mContext;

    public CalloWAPParser(Context context) {
        this.mContext = context;
    }

    public CalloWebResponse parseJSONResponse(String response) {
        CalloWebResponse calloWebResponse = new CalloWebResponse();

        calloWebResponse.setStatus(CalloWebResponse.responseStatus.FAILED);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws when status is absent, so such a reply ends in the catch with
            // FAILED and an "Invalid json" error rather than in the reason branch.
            String status = jsonObject.getString("status");
            if (status != null) {
                if (status.equalsIgnoreCase("success")) {
                    calloWebResponse.setStatus(CalloWebResponse.responseStatus.SUCCESS);
                    if (jsonObject.has("url")) {
                        String url = jsonObject.getString("url");
                        calloWebResponse.setUrl(url);
                    }
                    if (jsonObject.has("flow")) {
                        String flow = jsonObject.getString("flow");
                        calloWebResponse.setFlow(flow);
                    }

                }
            } else {
                if (jsonObject.has("reason")) {
                    String message = jsonObject.getString("reason");
                    if (message != null) {
                        calloWebResponse.setMessage(message);
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            Error error = new Error("Invalid json");
            calloWebResponse.setError(error);
        }
        return calloWebResponse;


    }
}
