/*
 * Fetches the app-flow configuration for the splash screen and exposes the outcome to observers
 * through three LiveData streams. getAppFlow builds an AppFlowRequest from the SIM's MCC/MNC and
 * the stored calling code, then hands an ApiListener to the repository. The repository calls
 * sendRequest to run the request and reports back through onResponse or onError. Those callbacks
 * post the response flag, the raw JSON body or an error string. When the call comes from the intro
 * screen, a failed status or an error also shows an in-app message, which needs a non-null
 * context.
 */
package com.garbeza.magiccall.Activities.splashScreen

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garbeza.magiccall.Utils.ApiListener
import com.garbeza.magiccall.Utils.ApiRequest
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.MagicCallTelephonyInfo
import com.garbeza.magiccall.Utils.MyAppContext
import com.garbeza.magiccall.Utils.Repository
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.Utils.ShowInAppMessage
import com.garbeza.magiccall.requestdata.AppFlowRequest
import com.google.gson.JsonObject
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.Response

@HiltViewModel
class SplashScreenVM @Inject constructor(
    private val apiInterface: ApiRequest,
    private val repo: Repository
) : ViewModel() {

    var myRunnable: Runnable? = null

    internal val TAG = "SplashScreenVM"

    /**
     * Set to false when a request starts or fails, and true only once a response with a non-null
     * body arrives.
     */
    internal val isResponse: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Carries the error text prefixed with "error_", so an error "timeout" is posted as
     * "error_timeout".
     */
    internal val isErrorResponse: MutableLiveData<String> = MutableLiveData()

    val handler = Handler(Looper.getMainLooper())

    /**
     * Holds the whole response body serialized back to a JSON string, not a parsed object.
     */
    internal val _appFlowResponse = MutableLiveData<String>()

    val getIsResponse: LiveData<Boolean>
        get() = isResponse
    val getIsErrorResponse: LiveData<String>
        get() = isErrorResponse
    val appFlowResponse: LiveData<String>
        get() = _appFlowResponse

    /**
     * Callers passing fromIntroScreen = true must also pass a context, because both callbacks
     * force-unwrap it before showing a message.
     */
    fun getAppFlow(fromIntroScreen: Boolean = false, context: Context? = null) = viewModelScope.launch {
        try {
            val mCalloTelephonyInfo = MagicCallTelephonyInfo()
            val mcc = mCalloTelephonyInfo.mcc
            val mnc = mCalloTelephonyInfo.mnc
            val countryCode = SharedPrefs.getInstance(MyAppContext.getInstance()).getCallingCode()
            val requestBody: AppFlowRequest = AppFlowRequest(mcc, mnc, countryCode)
            DebugLogManager.getInstance().logsForDebugging(TAG, "requestBody appFlow: $requestBody")
            // Resets observers to "no response" before the call, so a true left over from an
            // earlier run is not mistaken for this request's result.
            isResponse.postValue(false)
            val apiListener: ApiListener<Response<JsonObject>> = object : ApiListener<Response<JsonObject>> {
                override suspend fun sendRequest(apiRequest: ApiRequest): Response<JsonObject> {
                    return apiRequest.requestAppFlow(requestBody)
                }
                override fun onResponse(data: Response<JsonObject>) {
                    try {
                        data?.let {
                            // A response with a null body posts nothing, so isResponse keeps the
                            // false set before the call and no message is shown.
                            if (data?.body()!=null){
                                isResponse.postValue(true)
                                _appFlowResponse.postValue(data.body().toString())
                                DebugLogManager.getInstance().logsForDebugging(TAG, "responseBody appFlow: ${data?.body()}")

                                // Stays empty unless the body carries an "infoText" field, and is
                                // then passed into the failure message.
                                var infoText = ""
                                if (data?.body()!!.has("infoText")){
                                    infoText = data?.body()!!.get("infoText").asString
                                }
                                if (fromIntroScreen){
                                    // Only a string "status" equal to "failed" triggers the
                                    // message; a body with no "status", or any other value, still
                                    // counts as a successful response.
                                    if (data?.body()!!.has("status") && data?.body()!!.get("status").asString=="failed"){
                                        ShowInAppMessage(context!!, 18, null, true, infoText = infoText).displayInAppMessage()
                                    }
                                }
                            }
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }

                override fun onError(error: Any) {
                    // Clears the response flag, logs the failure to analytics, then publishes the
                    // error text for observers.
                    isResponse.postValue(false)
                    FirebaseAnalyticsSendLogs().apiFailure("splashScreen","appFlow",error.toString(), false)
                    isErrorResponse.postValue("error_$error")
                    if (fromIntroScreen){
                        ShowInAppMessage(context!!, 18, null, true).displayInAppMessage()
                    }
                    DebugLogManager.getInstance().logsForDebugging(TAG, "Error Units $error")
                    super.onError(error)
                }
            }
            // The request runs inside this coroutine through the repository, which drives the
            // listener's callbacks.
            repo.makeCall(listener = apiListener)
        } catch (e: Exception) {
                DebugLogManager.getInstance().logsForDebugging(TAG, e.toString())
        }
    }

}
