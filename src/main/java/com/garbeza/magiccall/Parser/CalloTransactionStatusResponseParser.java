/*
 * Turns a transaction status reply into a CalloResponse that is SUCCESS only when status equals
 * "success" in any case, and FAILED otherwise. txnid, txnStatus and message are copied whenever
 * present, whatever the status. A JSONException, including one from a missing status key, leaves
 * FAILED with an "Invalid json" error.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.Model.CalloResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CalloTransactionStatusResponseParser {

    private Context mContext;

    public CalloTransactionStatusResponseParser(Context context) {
        this.mContext = context;
    }

    public CalloResponse parseJSONResponse(String response) {
        CalloResponse calloResponse = new CalloResponse();
        calloResponse.setStatus(CalloResponse.responseStatus.FAILED);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status != null) {
                if (status.equalsIgnoreCase("success")) {
                    calloResponse.setStatus(CalloResponse.responseStatus.SUCCESS);

                }
            }
            // Copied even for failed replies, so a caller can still read the id and state of a
            // rejected transaction.
            if (jsonObject.has("txnid")) {
                String txnid = jsonObject.getString("txnid");
                calloResponse.setTxnid(txnid);
            }

            if (jsonObject.has("txnStatus")) {
                String txnStatus = jsonObject.getString("txnStatus");
                calloResponse.setTxnStatus(txnStatus);
            }

            if (jsonObject.has("message")) {
                String message = jsonObject.getString("message");
                calloResponse.setMessage(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Error error = new Error("Invalid json");
            calloResponse.setError(error);
        }
        return calloResponse;
    }
}
