/*
 * Maps an already parsed contact-us reply to a CalloResponse. success carries the message, remove
 * gives REMOVE_DEVICE, and any other status carries the reason. A null object, or one without
 * status, stays FAILED.
 */
package com.garbeza.magiccall.Parser;

import com.garbeza.magiccall.Model.CalloResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CalloContactUsParser{



    /**
     * Parses the contact-us response object.
     *
     */
    public CalloResponse parseContacUsResponse(JSONObject jsonObject) {
        CalloResponse response = new CalloResponse();
        response.setStatus(CalloResponse.responseStatus.FAILED);
        if (jsonObject != null && jsonObject.has("status")) {
            try {
                // contentEquals makes this check case-sensitive, unlike the remove check, so
                // "Success" falls through to the reason branch.
                if (jsonObject.getString("status").contentEquals("success")) {
                    response.setStatus(CalloResponse.responseStatus.SUCCESS);
                    
                    if(jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                        if(message != null) {
                            response.setMessage(message);
                        }
                    }
                } else if(jsonObject.getString("status").equalsIgnoreCase("remove")) {
                    // REMOVE_DEVICE is set with no message.
                    response.setStatus(CalloResponse.responseStatus.REMOVE_DEVICE);
                } else {
                    if(jsonObject.has("reason")) {
                        String message = jsonObject.getString("reason");
                        if(message != null) {
                            response.setMessage(message);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                response.setError(new Error("Invalid json"));
            }
        }
        return response;
    }
}
