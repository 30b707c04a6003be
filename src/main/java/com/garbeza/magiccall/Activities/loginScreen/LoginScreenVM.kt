/*
 * Runs the phone-number login flow: asking the server for an OTP, reporting a number as blocked,
 * and activating the account with the OTP the user entered. Each public method starts a coroutine
 * in viewModelScope, builds a request body and hands an ApiListener to Repository.makeCall. The
 * listener's sendRequest issues the call, and its onResponse and onError turn the JSON reply into
 * LiveData posts. All three methods share isResponse: it is posted false before a call and true
 * once the reply or error is handled. Numeric error codes go to several separate error streams,
 * with the fixed fallback codes 16, 17 or 18 when the reply has no statusCode, and any server
 * infoText is saved in SharedPrefs.
 */
package com.garbeza.magiccall.Activities.loginScreen

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garbeza.magiccall.Utils.ApiListener
import com.garbeza.magiccall.Utils.ApiRequest
import com.garbeza.magiccall.Utils.AppHelper
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.NewUtils
import com.garbeza.magiccall.Utils.Repository
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.requestdata.ActivateRequest
import com.google.gson.JsonObject
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response

@HiltViewModel
class LoginScreenVM @Inject constructor(private val repo: Repository) : ViewModel() {
    private val TAG = "LoginScreenVM"
    var captchaCodes = ArrayList<String>()
    var resendCount = 0
    var clickCount = 0
    var maxClickCount = 0
    var callOtpTimer: CountDownTimer? = null
    var userStatus = false
    var firstTime = true
    /**
     * Acts as a busy flag shared by all three requests: false while a call is pending, true after
     * its reply or error has been processed.
     */
    private var isResponse = MutableLiveData<Boolean>()
    val getIsResponse: LiveData<Boolean> get() = isResponse
    /**
     * Receives server statusCode values from requestOtp errors, from blockUser errors and from
     * failed activations, or 18 when blockUser or activateOtp get no code.
     */
    private val _errorMessage = MutableLiveData<Int>()
    val getErrorMessage: LiveData<Int> get() = _errorMessage
    /**
     * Posted only from a blockUser body that carries a statusCode. A body without one posts
     * nothing here.
     */
    private val _blockUserErrorMessage = MutableLiveData<Int>()
    val getBlockUserErrorMessage: LiveData<Int> get() = _blockUserErrorMessage

    /**
     * Fed only by requestOtp: either the body's statusCode, or 16 or 17 chosen by
     * shouldEnableOTPLess when the status is not a success.
     */
    private val _errorMessageSendOtp = MutableLiveData<Int>()
    val getErrorMessageSendOtp: LiveData<Int> get() = _errorMessageSendOtp

    /**
     * Carries the whole response body as text, but only when it contains appData.
     */
    private val _loginSuccessful = MutableLiveData<String>()
    val getLoginSuccessful: LiveData<String> get() = _loginSuccessful

    /**
     * Carries the number the user typed, not the dial-code form, so the OTP screen can show or
     * reuse it.
     */
    private val _moveToOtpSuccessful = MutableLiveData<String>()
    val getMoveToOtpSuccessful: LiveData<String> get() = _moveToOtpSuccessful

    /**
     * Reset to false at the start of every activation so that a true from an earlier attempt is
     * not seen again.
     */
    private val _otpSuccessful = MutableLiveData<Boolean>()
    val getOtpSuccessful: LiveData<Boolean> get() = _otpSuccessful

    /**
     * Set only when the status is exactly "success" and carries the full body text.
     */
    private val _activateOTPSuccessful = MutableLiveData<String>()
    val getactivateOTPSuccessful: LiveData<String> get() = _activateOTPSuccessful

    /**
     * Returns the launched Job so the caller can cancel or await it. The number is sent
     * Base64-encoded, together with the stored calling code.
     */
    fun requestOtp(number: String, context: Context): Job {
        return viewModelScope.launch {

            try {

        // This instance is captured by the callbacks below and reused there for every preference
        // write.
        val spInstance = SharedPrefs.getInstance(context)
            var callingCode : String = spInstance.getCallingCode()

                // The request carries the dial code without its leading "+"
                if (callingCode.isNotEmpty()) {
                    // Example: "+44" becomes "44", while "44" and an empty code pass through
                    // unchanged.
                    if (callingCode.startsWith("+")) callingCode =
                        callingCode.substring(1, callingCode.length)
                }

                val requestBody = RequestOtpRequest(AppHelper.getInstance().convertStringtoBase64(number),
                    callingCode,
                )
                // Marks the request as pending before the network call starts.
                isResponse.postValue(false)
                repo.makeCall(listener = object : ApiListener<Response<JsonObject>> {
                    override suspend fun sendRequest(apiRequest: ApiRequest): Response<JsonObject> {
                        DebugLogManager.getInstance().logsForDebugging(TAG, "sendRequest requestOtp: $requestBody")
                        return apiRequest.requestOtp(requestBody)
                    }

                    override fun onResponse(data: Response<JsonObject>) {
                        if (data != null) {

                            // Retrofit returns a null body for non-2xx responses, and that case
                            // posts no error here, only isResponse.
                            val responseData = data!!.body()
                            if (responseData != null) {

                                try {
                                    DebugLogManager.getInstance().logsForDebugging(TAG,responseData.toString())
                                    // The dial-code form comes from NewUtils.getFinalNumber, not
                                    // from this method's arguments.
                                    spInstance.setMsisdnWithoutDialCode(number)
                                    spInstance.setMsisdnWithDialCode(NewUtils.getNewUtils().getFinalNumber())
                                    DebugLogManager.getInstance().logsForDebugging(TAG, "getFinalNumber::${SharedPrefs.getInstance(context).getMsisdnWithDialCode()}")

                                    // Precedence: appData wins and nothing else is read. Otherwise
                                    // infoText is saved, and a statusCode is used before status is
                                    // looked at. Example: {"status":"success","otp_timeout":60}
                                    // posts the number to the OTP stream and stores 60 as the
                                    // timer.
                                    if (responseData.has("appData")) {
                                        _loginSuccessful.postValue(responseData.toString())
                                    }else {
                                        if (responseData.has("infoText")) {
                                            SharedPrefs.getInstance(context).setInfoTextMessage(responseData.get("infoText").asString)
                                        }
                                        if (responseData.has("statusCode")) _errorMessageSendOtp.postValue(responseData.get("statusCode").asInt)
                                        else if (responseData.has("status")) {
                                            val status = responseData.get("status").asString
                                            // This is a substring test, so any status text that
                                            // contains "success" counts.
                                            if (status.contains("success")) {
                                                _moveToOtpSuccessful.postValue(number)
                                                if (responseData.has("otp_timeout")) {
                                                    spInstance.setOtpTimeoutTimer(responseData.get("otp_timeout").asInt)
                                                }
                                                if (responseData.has("name")) {
                                                    DebugLogManager.getInstance().logsForDebugging(TAG,"name::")
                                                    spInstance.setUserName(responseData.get("name").asString)
                                                }
                                            } else {
                                                // A non-success status posts 16 when OTP-less login
                                                // is enabled and 17 otherwise.
                                                if (spInstance.shouldEnableOTPLess()) _errorMessageSendOtp.postValue(16)
                                                else _errorMessageSendOtp.postValue(17)
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    // A field of an unexpected JSON type makes the Gson accessors
                                    // throw. Preference writes and posts made before the throw
                                    // stay in place.
                                    isResponse.postValue(true)
                                }
                            }

                            isResponse.postValue(true)
                            // Returning here keeps the last line of this callback for the case
                            // where no data object arrived.
                            return
                        }
                        isResponse.postValue(true)
                    }

                    override fun onError(error: Any) {
                        // Posted before parsing. Error text that is not JSON is read as an empty
                        // object, so the fallback code below is still posted.
                        isResponse.postValue(true)
                        // Every failed call is also reported to Firebase Analytics with the screen
                        // and endpoint names.
                        FirebaseAnalyticsSendLogs().apiFailure("loginWithSmsScreen", "requestOtp", error.toString(), false);

                        val errorJson = runCatching { JSONObject(error.toString()) }.getOrElse { JSONObject() }
                        if (errorJson.has("infoText")) SharedPrefs.getInstance(context).setInfoTextMessage(errorJson.getString("infoText"))

                        // An error statusCode goes to the general error stream, not to the
                        // send-OTP stream used for body codes, so the screen has to watch both.
                        if (errorJson.has("statusCode")) _errorMessage.postValue(errorJson.getInt("statusCode"))
                        else {
                            if (spInstance.shouldEnableOTPLess()) _errorMessageSendOtp.postValue(16)
                            else _errorMessageSendOtp.postValue(17)
                        }
                        DebugLogManager.getInstance().logsForDebugging(TAG, "Error Units $error")
                        super.onError(error)
                    }
                })
            }
            catch (e: Exception)
            {
                // Failures while building the request, such as reading preferences or encoding the
                // number, are only logged, and no error LiveData is posted.
                DebugLogManager.getInstance().logsForDebugging(TAG,e.toString())
            }


        }

    }

    /**
     * Unlike requestOtp, the number is sent as given rather than Base64-encoded. The calling code
     * is also sent as stored, with any leading "+" kept.
     */
    fun blockUser(number: String, emailId: String, context: Context): Job {
        return viewModelScope.launch {

            try {

                        val spInstance = SharedPrefs.getInstance(context)
                        val requestBody = BlockUserRequest(number,
                                spInstance.getCallingCode(), emailId = emailId)
                isResponse.postValue(false)
                repo.makeCall(listener = object : ApiListener<Response<JsonObject>> {
                    override suspend fun sendRequest(apiRequest: ApiRequest): Response<JsonObject> {
                        DebugLogManager.getInstance().logsForDebugging(TAG, "sendRequest blockUser: $requestBody")
                        return apiRequest.blockUser(requestBody!!)
                    }

                    override fun onResponse(data: Response<JsonObject>) {
                        if (data != null && data!!.body() != null) {
                            val response = data!!.body()
                            DebugLogManager.getInstance().logsForDebugging(TAG, response.toString())
                            // A successful body without statusCode leaves every error stream
                            // untouched, and only the busy flag changes.
                            if (response != null && response.has("statusCode")) {
                                _blockUserErrorMessage.postValue(response.get("statusCode").asInt)
                            }
                        }
                        isResponse.postValue(true)
                    }

                    override fun onError(error: Any) {
                        isResponse.postValue(true)
                        FirebaseAnalyticsSendLogs().apiFailure("loginWithSmsScreen", "blockUser", error.toString(), false);

                        // Same parsing rule as requestOtp: non-JSON error text is read as an empty object.
                        // isResponse has already been set to true.
                        var resp = runCatching { JSONObject(error.toString()) }.getOrElse { JSONObject() }
                        if (resp.has("statusCode"))
                        {
                            _errorMessage.postValue(resp.getInt("statusCode"))
                        }
                        else
                        {
                            // 18 is the fallback code when the error carries no statusCode.
                            _errorMessage.postValue(18)
                        }
                        DebugLogManager.getInstance().logsForDebugging(TAG, "Error Units $error")
                        super.onError(error)
                    }
                })


            }
            catch (e: Exception)
            {
                DebugLogManager.getInstance().logsForDebugging(TAG,e.toString())
            }

        }
    }

    /**
     * The caller builds the complete ActivateRequest, and this method sends it unchanged.
     */
    fun activateOtp(activateRequest: ActivateRequest, context: Context): Job {
        return viewModelScope.launch {
            try {
                isResponse.postValue(false)
                _otpSuccessful.postValue(false)
                repo.makeCall(listener = object : ApiListener<Response<JsonObject>> {
                    override suspend fun sendRequest(apiRequest: ApiRequest): Response<JsonObject> {
                        DebugLogManager.getInstance().logsForDebugging(TAG, "sendRequest activateOtp: $activateRequest")
                        return apiRequest.activate(activateRequest)
                    }

                    override fun onResponse(data: Response<JsonObject>) {
                        DebugLogManager.getInstance().logsForDebugging(TAG, "response activateOtp: ${data?.body()}")
                        val resposnse = data?.body()
                        if (resposnse != null) {
                            if (resposnse.has("infoText") ) {
                                SharedPrefs.getInstance(context).setInfoTextMessage(resposnse.get("infoText").asString)
                            }
                            // Only the exact status "failed" counts as a failure. It posts the
                            // body's statusCode, or 18 when there is none.
                            if(resposnse.has("status") && resposnse.get("status").asString == "failed") {
                                if (resposnse.has("statusCode"))
                                    _errorMessage.postValue(resposnse.get("statusCode")?.asInt)
                                else
                                    _errorMessage.postValue(18)
                            }
                            else {
                                // Any other body counts as an accepted OTP, even one with no
                                // status. Example: {"status":"pending"} sets otpSuccessful to true
                                // but posts nothing to the activation stream.
                                _otpSuccessful.postValue(true)
                                DebugLogManager.getInstance().logsForDebugging(TAG, "$resposnse")
                                if (resposnse.has("status") && resposnse.get("status")?.asString == "success") {
                                    _activateOTPSuccessful.postValue("$resposnse")
                                }
                            }
                        }
                        // Posted on every onResponse path, including a null body, so the progress
                        // state always clears.
                        isResponse.postValue(true)
                    }

                    override fun onError(error: Any) {
                        isResponse.postValue(true)
                        FirebaseAnalyticsSendLogs().apiFailure("loginWithSmsScreen", "activate", error.toString(), false);

                        // Handles the error the same way as a failed body: infoText is saved, then
                        // the statusCode is posted, or 18 when there is none.
                        var resp = runCatching { JSONObject(error.toString()) }.getOrElse { JSONObject() }
                        if (resp.has("infoText") ) {
                            SharedPrefs.getInstance(context).setInfoTextMessage(resp.getString("infoText"))
                        }
                        if (resp.has("statusCode"))
                            _errorMessage.postValue(resp.getInt("statusCode"))
                        else
                            _errorMessage.postValue(18)

                        DebugLogManager.getInstance().logsForDebugging(TAG, "Error Units $error")
                        super.onError(error)
                    }
                })
            }
            catch (e: Exception)
            {
                DebugLogManager.getInstance().logsForDebugging(TAG,e.toString())
            }

        }
    }

}
