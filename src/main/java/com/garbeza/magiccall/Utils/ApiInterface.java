/*
 * Declares the app's HTTP endpoints as a Retrofit service: each method posts a JsonObject body to
 * a relative path and returns an unexecuted Call. Callers build the request JSON, get a Call here,
 * then run it with execute() or enqueue(). Nothing is sent before that, and each Call object can
 * run only once.
 */
package com.garbeza.magiccall.Utils;

import com.garbeza.magiccall.Model.CouponHistory;
import com.garbeza.magiccall.viewModels.CallRecordingsResponse;
import com.garbeza.magiccall.viewModels.ScheduleCallsResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit generates the implementation at runtime and resolves each annotated path against the
 * base URL of the Retrofit instance that creates it.
 */
public interface ApiInterface {

    /**
     * Like most endpoints here, this one returns the body as an untyped JsonObject, so callers
     * read fields by name and must handle missing keys.
     */
    @POST("contact")
    Call<JsonObject> sendQuery(@Body JsonObject jsonObject);

    @POST("scheduleVoiceMessage")
    Call<JsonObject> scheduleVoiceMessage(@Body JsonObject jsonObject);

    /**
     * This call, getVoiceRecordings and getReferralCouponsHistory get their body converted into a
     * model class by the converter registered with Retrofit.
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

    @POST("appFlow")
    Call<JsonObject> appFlow(@Body JsonObject jsonObject);

    @POST("pushRegister")
    Call<JsonObject> pushRegisterToken(@Body JsonObject jsonObject);

    @POST("requestOTP")
    Call<JsonObject> requestOtp(@Body JsonObject jsonObject);

    @POST("activate")
    Call<JsonObject> activateOtp(@Body JsonObject jsonObject);

    @POST("appData")
    Call<JsonObject> requestAppData(@Body JsonObject jsonObject);

    @POST("getBalance")
    Call<JsonObject> getBalance(@Body JsonObject jsonObject);

    @POST("getSubscriptionOffers")
    Call<JsonObject> getSubscriptionOffers(@Body JsonObject jsonObject);

    @POST("completePayment")
    Call<JsonObject> completePayment(@Body JsonObject jsonObject);

    @POST("getFeedback")
    Call<JsonObject> getFeedback(@Body JsonObject jsonObject);

    @POST("scratchReferralCoupon")
    Call<JsonObject> scratchReferralCoupon(@Body JsonObject jsonObject);

    @POST("redeemRefBalance")
    Call<JsonObject> redeemRefBalance(@Body JsonObject jsonObject);

    @POST("getReferralCouponsHistory")
    Call<CouponHistory> getReferralCouponsHistory(@Body JsonObject jsonObject);
}
