/*
 * Reads the reply to a payment-hash request. On a "success" status it copies each payment field
 * the server sent into a CalloPaymentHashModel and attaches that model to the response; on a
 * "failed" status it copies a non-empty "reason" into the response message. Every other status
 * leaves the response FAILED with neither a model nor a message.
 */
package com.garbeza.magiccall.Parser;

import com.garbeza.magiccall.Model.CalloPaymentHashModel;
import com.garbeza.magiccall.Model.CalloResponse;

import org.json.JSONObject;

public class CalloPaymentHashResponseParser
{

    private String TAG                          = this.getClass().getSimpleName();


    public CalloPaymentHashResponseParser()
    {

    }

    /**
     * Needs no Context, since nothing is saved; callers read the model or message from the
     * returned CalloResponse.
     */
    public CalloResponse parseJSONResponse(String response)
    {
       CalloResponse calloResponse         = new CalloResponse();

        // Stays FAILED unless the status is success; a "failed" status only adds a message.
        calloResponse.setStatus(CalloResponse.responseStatus.FAILED);

        try
        {
            JSONObject paymentResposneObject = new JSONObject(response);

            String status                    = paymentResposneObject.getString("status");

            if(status != null)
            {
                if(status.equalsIgnoreCase("success"))
                {
                    // Created only on success, so getPaymentHashModel stays unset on every other
                    // path.
                    CalloPaymentHashModel calloPaymentHashModel     = new CalloPaymentHashModel();

                    calloResponse.setStatus(CalloResponse.responseStatus.SUCCESS);

                    if(paymentResposneObject.has("payment_type"))
                    {
                        calloPaymentHashModel.setPayment_type(paymentResposneObject.getString("payment_type"));
                    }

                    if(paymentResposneObject.has("payuHash"))
                    {
                        calloPaymentHashModel.setPayuHash(paymentResposneObject.getString("payuHash"));
                    }

                    if(paymentResposneObject.has("transactionId"))
                    {
                        // transactionId and txnid both fill the same field; txnid is read second,
                        // so it wins when the reply has both.
                        calloPaymentHashModel.setTransactionId(paymentResposneObject.getString("transactionId"));
                    }

                    if(paymentResposneObject.has("txnid"))
                    {
                        calloPaymentHashModel.setTransactionId(paymentResposneObject.getString("txnid"));
                    }


                    if(paymentResposneObject.has("gmobiUrl"))
                    {
                        calloPaymentHashModel.setGmobiUrl(paymentResposneObject.getString("gmobiUrl"));
                    }

                    if(paymentResposneObject.has("paytmHash"))
                    {
                        // The paytmHash value is stored as the model's checksum.
                        calloPaymentHashModel.setChecksum(paymentResposneObject.getString("paytmHash"));
                    }

                    if(paymentResposneObject.has("fortumoURL"))
                    {
                        calloPaymentHashModel.setFortumoUrl(paymentResposneObject.getString("fortumoURL"));
                    }

                    // The SUBS_ fields are copied as strings with no parsing, so an expiry date
                    // keeps the server's own format.
                    if(paymentResposneObject.has("SUBS_AMOUNT_TYPE"))
                    {
                        calloPaymentHashModel.setSubAmountType(paymentResposneObject.getString("SUBS_AMOUNT_TYPE"));
                    }

                    if(paymentResposneObject.has("SUBS_FREQUENCY"))
                    {
                        calloPaymentHashModel.setSubFrequency(paymentResposneObject.getString("SUBS_FREQUENCY"));
                    }

                    if(paymentResposneObject.has("SUBS_ENABLE_RETRY"))
                    {
                        calloPaymentHashModel.setSubsEnbleRetry(paymentResposneObject.getString("SUBS_ENABLE_RETRY"));
                    }

                    if(paymentResposneObject.has("SUBS_EXPIRY_DATE"))
                    {
                        calloPaymentHashModel.setSubExpiryDate(paymentResposneObject.getString("SUBS_EXPIRY_DATE"));
                    }

                    // Attached only after every present field has been copied.
                    calloResponse.setPaymentHashModel(calloPaymentHashModel);
                }

                else
                {
                    if(status.equalsIgnoreCase("failed"))
                    {
                        if(paymentResposneObject.has("reason"))
                        {
                            String message = paymentResposneObject.getString("reason");

                            // An empty reason is dropped, leaving the message unset.
                            if(message != null && !message.isEmpty())
                            {
                                calloResponse.setMessage(message);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Catches every exception and sets no Error, so invalid JSON or a missing status
            // returns a plain FAILED response, unlike the other parsers, which attach "Invalid
            // json".
            e.printStackTrace();
        }
        return calloResponse;
    }


}
