/*
 * Declares the Retrofit service: each suspend method sends one POST to a path relative to the
 * client's base URL and returns the JSON reply wrapped in Response. Because the result is a
 * Response rather than a bare body, HTTP error statuses reach the caller as unsuccessful responses
 * instead of exceptions, while network failures still throw from the suspend call. Typed request
 * classes and plain JsonObject bodies are both serialised by the client's converter.
 */
package com.garbeza.magiccall.Utils

import com.garbeza.magiccall.Activities.loginScreen.BlockUserRequest
import com.garbeza.magiccall.Activities.loginScreen.RequestOtpRequest
import com.garbeza.magiccall.requestdata.ActivateRequest
import com.garbeza.magiccall.requestdata.AppDataRequest
import com.garbeza.magiccall.requestdata.AppFlowRequest
import com.garbeza.magiccall.requestdata.OtpLessRequest
import com.garbeza.magiccall.requestdata.SubscriptionOffersRequest
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiRequest {
    @POST("useOTPLess")
    suspend fun useOTPLess(@Body otpLessRequest: OtpLessRequest): Response<JsonObject>

    @POST("getSubscriptionOffers")
    suspend fun getSubscriptionOffers(@Body subscriptionOffersRequest: SubscriptionOffersRequest): Response<JsonObject>

    @POST("blockUser")
    suspend fun blockUser(@Body blockUserRequest: BlockUserRequest): Response<JsonObject>

    @POST("requestOTP")
    suspend fun requestOtp(@Body requestOtpRequest: RequestOtpRequest): Response<JsonObject>

    @POST("activate")
    suspend fun activate(@Body activateRequest: ActivateRequest): Response<JsonObject>

    @POST("appFlow")
    suspend fun requestAppFlow(@Body appFlowRequest: AppFlowRequest): Response<JsonObject>

    @POST("appData")
    suspend fun requestAppData(@Body appDataRequest: AppDataRequest): Response<JsonObject>

    /**
     * Takes a prebuilt JsonObject, so the caller alone decides which payload fields are sent.
     */
    @POST("savePaymentMadeByUser")
    suspend fun sendPaytmTxnResponsetoCompletePayment(@Body paytmResponse: JsonObject): Response<JsonObject>

    @POST("completePayment")
    suspend fun sendBillingResponsetoCompletePayment(@Body paytmResponse: JsonObject): Response<JsonObject>

    @POST("getBalance")
    suspend fun getBalance(@Body getBalanceRequest: JsonObject): Response<JsonObject>

    @POST("pushRegister")
    suspend fun pushRegisterToken(@Body getBalanceRequest: JsonObject): Response<JsonObject>

    @POST("notifySubscription")
    suspend fun notifySubscription(@Body jsonObject: JsonObject): Response<JsonObject>

    @POST("requestTransactonId")
    suspend fun requestTransactionId(@Body jsonObject: JsonObject): Response<JsonObject>

    /**
     * Sends the POST with no request body.
     */
    @POST("prefetchAppData")
    suspend fun prefetchAppData(): Response<JsonObject>
}
