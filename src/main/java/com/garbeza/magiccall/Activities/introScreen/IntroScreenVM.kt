/*
 * Runs two network calls in the view model's coroutine scope and reports their outcomes through
 * pairs of LiveData, a private mutable one and a public read-only view of it. prefetchAppData
 * posts the raw response body as a string. activate builds a request from the stored phone number,
 * calling code and device info, then drives a waiting flag, an error code or a success payload.
 * Both calls hand an ApiListener to repo.makeCall: sendRequest performs the API call, and
 * onResponse or onError receive the result. All values go out through postValue, so observers may
 * see them after the launching call has returned.
 */
package com.garbeza.magiccall.Activities.introScreen

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garbeza.magiccall.Utils.ApiListener
import com.garbeza.magiccall.Utils.ApiRequest
import com.garbeza.magiccall.Utils.AppHelper
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.Repository
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.requestdata.ActivateRequest
import com.google.gson.JsonObject
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.Response

@HiltViewModel
class IntroScreenVM @Inject constructor(private val apiInterface: ApiRequest, private val repo: Repository) : ViewModel() {

    private val TAG = "IntroScreenVM::"
    /**
     * Starts as true and is a public var; nothing in this class changes it.
     */
    var splashScreenCompleted=MutableLiveData(true)
    val getSplashScreenCompleted: LiveData<Boolean> get() = splashScreenCompleted
    /**
     * Null until activate first runs, false while its request is pending, and true once a response
     * or error has been handled.
     */
    private val isResponse = MutableLiveData<Boolean?>()
    val getIsResponse: LiveData<Boolean?> get() = isResponse

private val _otpLessLoginResponse = MutableLiveData<String?>()
val otpLessLoginResponse: LiveData<String?> get() = _otpLessLoginResponse

    private val _appFlowResponse = MutableLiveData<String?>()
    val appFlowResponse: LiveData<String?> get() = _appFlowResponse

    private val _prefetchAppDataResponse = MutableLiveData<String?>()
    val prefetchAppDataResponse: LiveData<String?> get() = _prefetchAppDataResponse

/**
 * Holds a code string, not display text: "2" when activate gets status failed and "18" when
 * activate reports an error.
 */
private val _errorMessage = MutableLiveData<String>()
    val getErrorMessage: LiveData<String> get() = _errorMessage
    private val _activateOTPSuccessful = MutableLiveData<String?>()

    val getactivateOTPSuccessful: LiveData<String?> get() = _activateOTPSuccessful
    /**
     * A null body leaves the LiveData untouched, so observers receive nothing. The catch only
     * covers exceptions thrown inside this coroutine while building the listener or running
     * makeCall.
     */
    fun prefetchAppData() = viewModelScope.launch {
        try {
            val apiListener = object : ApiListener<Response<JsonObject>> {

                override suspend fun sendRequest(api: ApiRequest): Response<JsonObject> {
                    DebugLogManager.getInstance().logsForDebugging(TAG,"requestBody prefetchAppData: $api")
                    return api.prefetchAppData()
                }

                override fun onResponse(data: Response<JsonObject>) {
                    if (data != null && data.body() != null) {
                        DebugLogManager.getInstance().logsForDebugging(TAG,"responseBody prefetchAppData: ${data.body()}")
                        // postValue can be called from any thread; LiveData then delivers the
                        // value to observers on the main thread.
                        _prefetchAppDataResponse.postValue(data.body().toString())
                    }
                }

                override fun onError(error: Any) {
                    FirebaseAnalyticsSendLogs().apiFailure("introScreen","prefetchAppData",error.toString(),false)
                    DebugLogManager.getInstance().logsForDebugging(TAG,"Error Units $error");
                    // After logging, the error is passed on to the interface's default handling.
                    super.onError(error)

                }
            }

            repo.makeCall(listener = apiListener)

        } catch (e: Exception) {
            DebugLogManager.getInstance().logsForDebugging(TAG,e.toString());
        }
    }


    /**
     * The number with dial code is Base64-encoded before it is sent. otp is left empty, and waId
     * goes out as whatsapp_code.
     */
    fun activate(context: Context,otpVendor: String, waId: String) = viewModelScope.launch {
        try {
            val request =
                ActivateRequest(
                    AppHelper.getInstance()
                        .convertStringtoBase64(
                            SharedPrefs.getInstance(context).getMsisdnWithDialCode()
                        ), SharedPrefs.getInstance(context).getCallingCode() ,otp = "",otpVendor = otpVendor, AppHelper.getInstance().getDeviceInfo(), whatsapp_code = waId)
            DebugLogManager.getInstance().logsForDebugging(TAG,"request activate: " + request.toString());
            // Posted before the call so the UI can show a waiting state. Every path through
            // onResponse and onError later posts true.
            isResponse.postValue(false)
            val apiListener = object : ApiListener<Response<JsonObject>> {

                override suspend fun sendRequest(api: ApiRequest): Response<JsonObject> {
                    DebugLogManager.getInstance().logsForDebugging(TAG,"sendRequest activate: $api")
                    return api.activate(request)
                }

                override fun onResponse(data: Response<JsonObject>) {
                    if (data != null && data.body() != null) {
                    DebugLogManager.getInstance().logsForDebugging(TAG,data.body().toString())
                        val jsonObject = data.body()
                        // The !! cannot fail here because the enclosing check already ruled out a
                        // null body.
                        if (jsonObject!!.has("infoText")) {
                            SharedPrefs.getInstance(context)
                                .setInfoTextMessage(jsonObject.get("infoText").asString)

                        }
                        // For "failed", the error code and true are posted, and the return skips
                        // the final post. A missing status or any other value posts neither an
                        // error nor a success; only the flag becomes true.
                        if (jsonObject.has("status")
                            && jsonObject.get("status")?.asString == "failed"
                        ) {
                            _errorMessage.postValue("2")
                            isResponse.postValue(true)
                            return
                        } else if (jsonObject.has("status")
                            && jsonObject.get("status")?.asString == "success"
                        ) {
                            // The whole JSON object is posted as a string, and observers parse it
                            // themselves.
                            _activateOTPSuccessful.postValue(jsonObject.toString())
                        }
                    }

                    isResponse.postValue(true)
                }

                override fun onError(error: Any) {
                    // The flag is posted first, so waiting ends even if a later step throws.
                    isResponse.postValue(true)
                    FirebaseAnalyticsSendLogs().apiFailure("introScreen","activate",error.toString(),false)
                    try {
                        _errorMessage.postValue("18")

                    } catch (e: Exception) {
                        DebugLogManager.getInstance().logsForDebugging(TAG,e.toString());
                    }
                    DebugLogManager.getInstance().logsForDebugging(TAG,"Error Units $error");
                    super.onError(error)

                }
            }

            repo.makeCall(listener = apiListener)

        } catch (e: Exception) {
            DebugLogManager.getInstance().logsForDebugging(TAG,e.toString());
        }
    }
    /**
     * Both maps are public and mutable, and this class never reads or writes them.
     */
    var imageSizesMap = HashMap<String, String>()
    var ambienceImageSizesMap = HashMap<String, String>()
}
