/*
 * Runs the recharge screen's server calls: it fetches subscription offers, requests a transaction
 * id, and reports billing, Paytm and subscription results back to the server. Each public method
 * launches a coroutine in viewModelScope, builds a request from SharedPrefs, AppHelper and its own
 * arguments, and hands an ApiListener to repo.makeCall. Results reach the screen only through
 * LiveData. A loading flag is posted false before a call and true after a response, an error or a
 * thrown exception, successful bodies are posted as JSON strings, and listener errors post an
 * integer code. In four of the calls a "remove" status opens a dialog whose OK action casts
 * context to RechargeScreenActivity, so callers must pass that activity.
 */
package com.garbeza.magiccall.Activities.recharge

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.ApiListener
import com.garbeza.magiccall.Utils.ApiRequest
import com.garbeza.magiccall.Utils.AppHelper
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.NewUtils
import com.garbeza.magiccall.Utils.Repository
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.requestdata.SubscriptionOffersRequest
import com.garbeza.magiccall.responsedata.Pack
import com.google.gson.JsonObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response
import javax.inject.Inject

@HiltViewModel
class RechargeScreenVM @Inject constructor(private val repo:Repository): ViewModel() {
    private val LOG_TAG = "RechargeScreenVM::"
    /**
     * Loading flag shared by requestTransactionId and the three report methods. Because the four
     * calls share it, a true posted by one call can arrive while another call is still running.
     */
    private val isResponse = MutableLiveData<Boolean>()
    /**
     * Separate loading flag used only by getSubscriptionOffers, so loading offers never changes
     * the isResponse flag that the payment calls use.
     */
    private val isSubscriptionOffersResponse = MutableLiveData<Boolean>()
    /**
     * Holds the raw JSON text of a successful offers response, which the observer has to parse
     * again.
     */
    private val _subscriptionOfferRequest = MutableLiveData<String>()
    /**
     * Error codes for all five calls. The value is a server statusCode when getSubscriptionOffers
     * can read one, and otherwise the fixed fallback 18.
     */
    private val _errorMessage = MutableLiveData<Int>()
    /**
     * Holds the JSON text of the transaction-id response, posted without any status check.
     */
    private val _txnIdRequest = MutableLiveData<String>()
    /**
     * Holds the body from sendPaymentResponseToServer, posted only when its status is not
     * "remove".
     */
    private val _completePaymentRequest = MutableLiveData<String>()
    private val _notifySubscriptionRequest = MutableLiveData<String>()
    private val _sendPaytmTxnStatusToServer = MutableLiveData<String>()
    val handler = Handler(Looper.getMainLooper())

    /**
     * Read-only views of the private MutableLiveData fields, so observers cannot post values
     * themselves.
     */
    val getIsResponse: LiveData<Boolean> get() = isResponse
    val getIsSubscriptionOffersResponse: LiveData<Boolean> get() = isSubscriptionOffersResponse
    val subscriptionOfferRequest: LiveData<String> get() = _subscriptionOfferRequest
    val getErrorMessage: LiveData<Int> get() = _errorMessage
    val txnIdRequest: LiveData<String> get() = _txnIdRequest
    val completePaymentRequest: LiveData<String> get() = _completePaymentRequest
    val notifySubscriptionRequest: LiveData<String> get() = _notifySubscriptionRequest
    val sendPaytmTxnStatusToServer: LiveData<String> get() = _sendPaytmTxnStatusToServer


    /**
     * Returns the launched Job, which is cancelled with viewModelScope when the ViewModel is
     * cleared. The outer catch only covers building the request and calling makeCall, while
     * failures reported through the listener go to onError.
     */
    fun getSubscriptionOffers(context: Context) = viewModelScope.launch {
        try {
            val sharedPrefs = SharedPrefs.getInstance(context)
            val userId = sharedPrefs.getUserId()
            val callingCode = sharedPrefs.getCallingCode()
            val mcc = AppHelper.getInstance().getPrimaryMcc()
            val mnc = AppHelper.getInstance().getPrimaryMnc()


            val request = SubscriptionOffersRequest(userId, callingCode, mcc, mnc)
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "request getSubscriptionOffers: $request")
            // postValue queues the update on the main thread. If both false and true are posted
            // before the main thread runs, LiveData delivers only the latest value, so an observer
            // may never see false for a fast call.
            isSubscriptionOffersResponse.postValue(false)

            val listener = object : ApiListener<Response<JsonObject>> {
                // Only names the endpoint. The request object is the one built when the coroutine
                // started, so SharedPrefs changes made after that are not sent.
                override suspend fun sendRequest(apiRequest: ApiRequest): Response<JsonObject> {
                    DebugLogManager.getInstance()
                        .logsForDebugging(LOG_TAG, "sendRequest getSubscriptionOffers: $apiRequest")
                    return apiRequest.getSubscriptionOffers(request)
                }

                // The body is inspected first, and the loading flag is then set to true in every
                // case. A null body, or a body without a "status" key, therefore ends loading
                // without posting any offers.
                override fun onResponse(data: Response<JsonObject>) {
                    if (data != null) {
                        if (data.body() != null) {
                            val body = data.body()
                            if (body != null) {
                                if (body!!.has("status")) {
                                    val status = body!!.get("status").getAsString()
                                    if (status == "remove") {
                                        // Status "remove" shows the migration dialog instead of
                                        // posting offers, so subscriptionOfferRequest observers
                                        // get nothing for this response. For example,
                                        // {"status":"remove","infoText":"Signed in elsewhere"}
                                        // shows "Signed in elsewhere", and without infoText the
                                        // local string is shown.
                                        var msg =
                                            context.getString(R.string.user_migrated_to_another_device)
                                        if (body != null && body.has("infoText")) {
                                            msg = body.get("infoText").getAsString()
                                        }

                                        //this is to generate action after ok clicked
                                        NewUtils.getNewUtils().openCustomDialog(context,
                                            context.getString(R.string._no_internet),
                                            msg,
                                            context.getString(R.string.ok),
                                            R.drawable.new_device_info_error_icon,
                                            true,
                                            false) { view ->
                                            (context as RechargeScreenActivity).openIntroScreen()

                                        }
                                    } else {
                                        // Any other status value posts the whole body as a JSON
                                        // string.
                                        _subscriptionOfferRequest.postValue(body.toString())
                                    }
                                }
                            }
                            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "$body")
                        }
                    }
                    isSubscriptionOffersResponse.postValue(true)
                }

                override fun onError(error: Any) {
                    // The loading flag is cleared before the analytics call and the parsing, so
                    // loading has already ended if either of them throws.
                    isSubscriptionOffersResponse.postValue(true)

                    // Sends the failure to analytics with the screen and API names, using the
                    // error's toString text.
                    FirebaseAnalyticsSendLogs().apiFailure(
                        "rechargeScreen",
                        "getSubscriptionOffers",
                        error.toString(),
                        true
                    )

                    try {
                        val errorStr = error.toString()
                        // The error's toString is read as a JSON object.
                        // {"statusCode":401,"infoText":"msg"} stores msg and posts 401, and
                        // {"infoText":"msg"} stores msg and posts 18. Plain text such as a timeout
                        // message makes JSONObject throw, so the catch posts 18.
                        val errorObj = JSONObject(errorStr)
                            if (errorObj.has("infoText")) {
                                var infoText = errorObj.getString("infoText")
                                // Saved through the SharedPrefs instance fetched at the start of
                                // the coroutine, so the text outlives this callback.
                                sharedPrefs.setInfoTextMessage(infoText)
                            }
                        if (errorObj.has("statusCode")) {
                            // org.json's getInt also accepts a numeric string such as "401". A
                            // non-numeric value throws and falls to the catch, which posts 18.
                            _errorMessage.postValue(errorObj.getInt("statusCode"))
                        } else {
                            _errorMessage.postValue(18)
                        }
                    } catch (e: Exception) {
                        _errorMessage.postValue(18)
                        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "$e")
                    }
                    DebugLogManager.getInstance()
                        .logsForDebugging(LOG_TAG, "Error Units $error")
                    // Runs ApiListener's default onError after this screen's own handling.
                    super.onError(error)
                }
            }
            // The listener is handed to the repository's makeCall, and sendRequest, onResponse and
            // onError are its only entry points.
            repo.makeCall(listener = listener)
        }catch (e: Exception) {
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "$e")
            // Reached when building the request or starting makeCall throws. Loading is cleared
            // here, but no error code is posted, unlike in onError.
            isSubscriptionOffersResponse.postValue(true)
        }


    }
    /**
     * Asks the server for a transaction id for selectedPack. packPrice and stagingKey only shape
     * key_prefix and key_suffix, and the amount field uses the pack's own price.
     */
    fun requestTransactionId(context: Context, selectedPack: Pack, paymentType: String, packPrice: Double, stagingKey: String) = viewModelScope.launch {
        try {
            val sharedPrefs = SharedPrefs.getInstance(context)

            val request = JsonObject().apply {

                val msisdnWithDialCode = sharedPrefs.getMsisdnWithDialCode()

                // amount is added only for Paytm. The match ignores case, so "PAYTM" and "paytm"
                // both include it, and other payment types leave the field out.
                if (paymentType.equals("paytm", ignoreCase = true)) {
                    addProperty("amount", selectedPack.price)
                }

                addProperty("cc_code", SharedPrefs.getInstance(context).getDialCodeWithPlus())
                addProperty("pack_id", selectedPack.pack_id)
                addProperty("payment_type", paymentType)
                addProperty("pack_type", selectedPack.packType)
                addProperty("inappid", selectedPack.in_app_product_id)
                addProperty("userid", sharedPrefs.getUserId())
                // The number with its dial code is sent only in the form that
                // convertStringtoBase64 returns.
                addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(msisdnWithDialCode))
                // Both keys are pipe-delimited. With stagingKey "abc", packPrice 99.0 and pack_id
                // 7, key_prefix is "abc|" and key_suffix starts "|99.0|7|Magic Call|". Kotlin
                // prints the Double 99.0 as "99.0", not "99".
                addProperty("key_prefix", "$stagingKey|")
                addProperty("key_suffix", "|$packPrice|${selectedPack.pack_id}|Magic Call|android@company.example||||||")
                // environment is fixed to production whatever stagingKey is passed.
                addProperty("environment", "production")

            }
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "request requestTransactionId: $request")
            isResponse.postValue(false)
            val listener = object : ApiListener<Response<JsonObject>> {
                override suspend fun sendRequest(apiRequest: ApiRequest): Response<JsonObject> {
                    DebugLogManager.getInstance()
                        .logsForDebugging(LOG_TAG, "sendRequest requestTransactionId: $apiRequest")
                    return apiRequest.requestTransactionId(request)
                }

                // Unlike the other four calls, this one posts the body with no status check, so a
                // "remove" status reaches txnIdRequest observers as ordinary JSON.
                override fun onResponse(data: Response<JsonObject>) {
                    if (data != null) {
                        if (data.body() != null) {
                            val body = data.body()
                            _txnIdRequest.postValue(body.toString())

                            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "$body")
                        }
                    }
                    isResponse.postValue(true)
                }

                override fun onError(error: Any) {
                    // Every listener failure here posts the fallback 18. The error's content is
                    // only logged and sent to analytics.
                    isResponse.postValue(true)

                    FirebaseAnalyticsSendLogs().apiFailure(
                        "rechargeScreen",
                        "requestTxnid",
                        error.toString(),
                        true
                    )

                    try {
                        _errorMessage.postValue(18)
                    } catch (e: Exception) {
                        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "$e")
                    }
                    DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "Error Units $error")
                    super.onError(error)
                }
            }
            repo.makeCall(listener = listener)
        }catch (e: Exception){
                DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "$e")
                // A throw while building the request posts 18 and clears loading, so the screen
                // gets the same signal as a failed call.
                _errorMessage.postValue(18)
                isResponse.postValue(true)
        }

    }

    /**
     * Reports a billing outcome to the server. selectedPack and purchase may both be null, and
     * each field is filled from whatever is present.
     */
    fun sendPaymentResponseToServer(context: Context, selectedPack: Pack?, txnid: String, purchase: Purchase?, reason: String, status: Boolean, clientPurchaseState: Int, payment_type: String) = viewModelScope.launch {
        try {
            val sharedPrefs = SharedPrefs.getInstance(context)
            val request = JsonObject().apply {
                addProperty("deviceId", AppHelper.getInstance().deviceId)
                addProperty("uniqueId", sharedPrefs.getUserId())
                addProperty("orderId", txnid)
                // When selectedPack is null, the safe calls yield null, and Gson's addProperty
                // stores that as JSON null instead of dropping the key.
                addProperty("pack_id", selectedPack?.pack_id)
                addProperty("pack_name", selectedPack?.name)
                addProperty("payment_type", payment_type)
                addProperty("receipt", "echo")
                addProperty("iap_id", selectedPack?.in_app_product_id)
                addProperty("calling_code", sharedPrefs.getDialCodeWithPlus())
                // The caller's clientPurchaseState is sent alongside purchaseState, which comes
                // from the Purchase when one exists.
                addProperty("client_purchase_state", clientPurchaseState)

                // With a Purchase, the token, order id, purchase time (epoch milliseconds as a
                // Long) and state are copied from it. Without one, the first three are empty
                // strings and purchaseState is left out, so purchaseTime is a number in one case
                // and a string in the other.
                if (purchase != null) {
                    addProperty("purchaseToken", purchase.purchaseToken)
                    addProperty("googleOrderId", purchase.orderId)
                    addProperty("purchaseTime", purchase.purchaseTime)
                    addProperty("purchaseState", purchase.purchaseState)
                } else {
                    addProperty("purchaseToken", "")
                    addProperty("googleOrderId", "")
                    addProperty("purchaseTime", "")
                }
                addProperty("reason", reason)
                addProperty("status", status)
                addProperty("language", AppHelper.getInstance().getDeviceDefaultLang())
            }
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "request sendBillingResponsetoCompletePayment: $request")
            isResponse.postValue(false)
            val listener = object : ApiListener<Response<JsonObject>> {
                override suspend fun sendRequest(apiRequest: ApiRequest): Response<JsonObject> {
                    DebugLogManager.getInstance()
                        .logsForDebugging(LOG_TAG, "request sendBillingResponsetoCompletePayment: $apiRequest")
                    return apiRequest.sendBillingResponsetoCompletePayment(request)
                }

                // Same shape as the offers handler, except that the "remove" dialog always shows
                // the local message and any infoText in the body is ignored.
                override fun onResponse(data: Response<JsonObject>) {
                    if (data != null) {
                        if (data.body() != null) {
                            val body = data.body()

                            if (body != null) {
                                if (body.has("status")) {
                                    val status = body.get("status").asString
                                    if (status.equals("remove")) {

                                        //this is to generate action after ok clicked
                                        NewUtils.getNewUtils().openCustomDialog(context,
                                            context.getString(R.string._no_internet),
                                            context.getString(R.string.user_migrated_to_another_device),
                                            context.getString(R.string.ok),
                                            R.drawable.new_device_info_error_icon,
                                            true,
                                            false) { view ->
                                            (context as RechargeScreenActivity).openIntroScreen()
                                        }
                                    } else {
                                        // A body whose status is anything other than "remove" is
                                        // posted whole. A body without "status" is only logged.
                                        _completePaymentRequest.postValue(body.toString())
                                    }
                                }
                                DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "response sendBillingResponsetoCompletePayment::$body")
                            }
                        }
                    }
                    // Loading ends whether or not anything was posted above.
                    isResponse.postValue(true)
                }

                override fun onError(error: Any) {
                    isResponse.postValue(true)
                    FirebaseAnalyticsSendLogs().apiFailure(
                        "rechargeScreen",
                        "completePayment",
                        error.toString(),
                        true
                    )

                    try {
                        // Every listener failure posts the fallback 18, whatever the server
                        // returned.
                        _errorMessage.postValue(18)
                    } catch (e: Exception) {
                        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "$e")
                    }
                    DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "Error Units $error")
                    super.onError(error)
                }
            }
            repo.makeCall(listener = listener)
        }catch (e: Exception){
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "$e")
            // Unlike requestTransactionId, a throw here only clears loading and posts no error
            // code.
            isResponse.postValue(true)
        }


    }

    /**
     * Reports a Paytm transaction result keyed by transactionId. payment_type and packType are
     * fixed values, and paymentStatus and reason are passed through unchanged as paymentStatus and
     * message.
     */
    fun sendPaytmTxnResponseToServer(context: Context, transactionId: String, reason: String, paymentStatus: String) = viewModelScope.launch {
        try {
            val sharedPrefs = SharedPrefs.getInstance(context)
            val request = JsonObject().apply {
                // This call sends the number without its dial code, while requestTransactionId
                // sends it with the code. calling_code carries the code separately here.
                addProperty("msisdn", AppHelper.getInstance().convertStringtoBase64(sharedPrefs.getMsisdnWithoutDialCode()))
                addProperty("txnid", transactionId)
                addProperty("payment_type", "paytm")
                addProperty("paymentStatus", paymentStatus)
                addProperty("packType", "pack")
                addProperty("calling_code", sharedPrefs.getDialCodeWithPlus())
                addProperty("message", reason)
                addProperty("language", AppHelper.getInstance().getDeviceDefaultLang())
            }
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "request sendPaytmTxnResponseToServer: $request")
            isResponse.postValue(false)
            val listener = object : ApiListener<Response<JsonObject>> {
                override suspend fun sendRequest(apiRequest: ApiRequest): Response<JsonObject> {
                    DebugLogManager.getInstance()
                        .logsForDebugging(LOG_TAG, "request sendPaytmTxnResponseToServer: $apiRequest")
                    return apiRequest.sendPaytmTxnResponsetoCompletePayment(request)
                }

                // Only a body with a "status" other than "remove" reaches
                // sendPaytmTxnStatusToServer, and the "remove" case opens the same fixed-message
                // dialog.
                override fun onResponse(data: Response<JsonObject>) {
                    if (data != null) {
                        if (data.body() != null) {
                            val body = data.body()

                            if (body != null) {
                                if (body.has("status")) {
                                    val status = body.get("status").asString
                                    if (status.equals("remove")) {

                                        //this is to generate action after ok clicked
                                        NewUtils.getNewUtils().openCustomDialog(context,
                                            context.getString(R.string._no_internet),
                                            context.getString(R.string.user_migrated_to_another_device),
                                            context.getString(R.string.ok),
                                            R.drawable.new_device_info_error_icon,
                                            true,
                                            false) { view ->
                                            (context as RechargeScreenActivity).openIntroScreen()
                                        }
                                    } else {
                                        _sendPaytmTxnStatusToServer.postValue(body.toString())
                                    }
                                }
                                DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "response sendPaytmTxnResponseToServer::$body")
                            }
                        }
                    }
                    // Loading is set true after every response, including ones that posted
                    // nothing.
                    isResponse.postValue(true)
                }

                override fun onError(error: Any) {
                    isResponse.postValue(true)
                    FirebaseAnalyticsSendLogs().apiFailure(
                        "savePaymentMadeByuser",
                        "rechargeScreen",
                        error.toString(),
                        true
                    )

                    try {
                        // Listener failures post the fallback 18.
                        _errorMessage.postValue(18)
                    } catch (e: Exception) {
                       DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "$e")
                    }
                    DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "Error Units $error")
                    super.onError(error)
                }
            }
            repo.makeCall(listener = listener)
        }catch (e: Exception){
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "$e")
                // Exceptions while building the request only clear loading.
                isResponse.postValue(true)
        }

    }

    /**
     * Reports a subscription outcome. The Boolean status is sent as txnStatus, and receipt is
     * fixed to "paytm".
     */
    fun notifySubscriptionToServer(context: Context, selectedPack: Pack?, txnid: String, reason: String, status: Boolean, payment_type: String) = viewModelScope.launch {
        try {
            val sharedPrefs = SharedPrefs.getInstance(context)
            val request = JsonObject().apply {
                addProperty("deviceId", AppHelper.getInstance().getDeviceId())
                // Keys here are userId and paymentType rather than the uniqueId and payment_type
                // used by sendPaymentResponseToServer, so each endpoint gets its own spelling.
                addProperty("userId", sharedPrefs.getUserId())
                // As in sendPaymentResponseToServer, a null selectedPack yields JSON null for
                // pack_id, pack_name and iap_id.
                addProperty("pack_id", selectedPack?.pack_id)
                addProperty("pack_name", selectedPack?.name)
                addProperty("paymentType", payment_type)
                addProperty("receipt", "paytm")
                addProperty("iap_id", selectedPack?.in_app_product_id)
                addProperty("calling_code", sharedPrefs.getDialCodeWithPlus())
                addProperty("txnid", txnid)
                addProperty("txnStatus", status)
                addProperty("reason", reason)
                addProperty("language", AppHelper.getInstance().getDeviceDefaultLang())
            }
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "request notifySubscriptionToServer: $request")
            isResponse.postValue(false)

            val listener = object : ApiListener<Response<JsonObject>> {
                override suspend fun sendRequest(apiRequest: ApiRequest): Response<JsonObject> {
                    DebugLogManager.getInstance()
                        .logsForDebugging(LOG_TAG, "request notifySubscriptionToServer: $apiRequest")
                    return apiRequest.notifySubscription(request)
                }

                override fun onResponse(data: Response<JsonObject>) {
                    if (data != null) {
                        if (data.body() != null) {
                            val body = data.body()

                            if (body != null) {
                                if (body.has("status")) {
                                    // Named status1 so that the Boolean parameter status is not
                                    // shadowed inside this callback.
                                    val status1 = body.get("status").asString
                                    if (status1.equals("remove")) {

                                        //this is to generate action after ok clicked
                                        NewUtils.getNewUtils().openCustomDialog(context,
                                            context.getString(R.string._no_internet),
                                            context.getString(R.string.user_migrated_to_another_device),
                                            context.getString(R.string.ok),
                                            R.drawable.new_device_info_error_icon,
                                            true,
                                            false) { view ->
                                            (context as RechargeScreenActivity).openIntroScreen()
                                        }
                                    } else {
                                        // Posted only for a "status" other than "remove". Bodies
                                        // without the key are just logged.
                                        _notifySubscriptionRequest.postValue(body.toString())
                                    }
                                }
                                DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "response notifySubscriptionToServer::$body")
                            }
                        }
                    }
                    // Loading ends after the body is handled, whatever branch ran.
                    isResponse.postValue(true)
                }

                override fun onError(error: Any) {
                    isResponse.postValue(true)
                    FirebaseAnalyticsSendLogs().apiFailure(
                        "rechargeScreen",
                        "notifySubscription",
                        error.toString(),
                        true
                    )

                    try {
                        // Any listener failure posts the fallback 18.
                        _errorMessage.postValue(18)
                    } catch (e: Exception) {
                       DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "$e")
                    }
                    DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "Error Units $error")
                    super.onError(error)
                }
            }
            repo.makeCall(listener = listener)

        }catch (e: Exception){
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "$e")
            // A throw while building the request clears loading without posting an error code.
            isResponse.postValue(true)
        }

    }
}
