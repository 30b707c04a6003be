/*
 * Declares the server endpoints as a Retrofit service interface: each method POSTs a JSON body to
 * the path in its annotation, relative to the base URL of the Retrofit instance that builds it,
 * and returns an unexecuted Call that the caller must run with execute or enqueue.
 */
package com.garbeza.magiccall.Utils;

import com.garbeza.magiccall.viewModels.CallRecordingsResponse;
import com.garbeza.magiccall.viewModels.ScheduleCallsResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {

    @POST("contact")
    Call<JsonObject> sendQuery(@Body JsonObject jsonObject);

    @POST("scheduleVoiceMessage")
    Call<JsonObject> scheduleVoiceMessage(@Body JsonObject jsonObject);

    /**
     * This method and getVoiceRecordings have their response bodies converted into typed models,
     * while the other endpoints return a raw JsonObject.
     */
    @POST("getScheduledMessages")
    Call<ScheduleCallsResponse> getScheduledMessages(@Body JsonObject jsonObject);

    @POST("getVoiceRecordings")
    Call<CallRecordingsResponse> getVoiceRecordings(@Body JsonObject jsonObject);

    @POST("requestTransactonId")
    Call<JsonObject> requestTransactonId(@Body JsonObject jsonObject);

    @POST("savePaymentMadeByUser")
    Call<JsonObject> savePaymentMadeByUser(@Body JsonObject jsonObject);

    @POST("transactionFeedback")
    Call<JsonObject> transactionFeedback(@Body JsonObject jsonObject);

    @POST("saveReferrerData")
    Call<JsonObject> saveReferrerData(@Body JsonObject jsonObject);

    @POST("blockUser")
    Call<JsonObject> blockUser(@Body JsonObject jsonObject);

    @POST("getTransactionHistory")
    Call<JsonObject> getTransactionHistory(@Body JsonObject jsonObject);

    @POST("useOTPLess")
    Call<JsonObject> useOTPLess(@Body JsonObject jsonObject);
}
