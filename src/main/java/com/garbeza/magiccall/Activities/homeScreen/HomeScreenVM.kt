/*
 * Fetches the app's configuration from the server for the home screen and reports the outcome
 * through LiveData. getAppData builds a request from the device language, the stored user id, the
 * calling code and the device info, then hands a listener to the repository, which calls
 * sendRequest and later onResponse or onError. A LiveData flag makes a second call return early
 * while a request is pending, and both callbacks clear it. A successful reply saves selected
 * settings to SharedPrefs and publishes the "appData" JSON as text. An error publishes an empty
 * string instead.
 */
package com.garbeza.magiccall.Activities.homeScreen

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garbeza.magiccall.R
import com.garbeza.magiccall.Utils.ApiListener
import com.garbeza.magiccall.Utils.ApiRequest
import com.garbeza.magiccall.Utils.AppHelper
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.NewUtils
import com.garbeza.magiccall.Utils.Repository
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.requestdata.AppDataRequest
import com.google.gson.JsonObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response
import javax.inject.Inject

@HiltViewModel
class HomeScreenVM @Inject constructor(
    private val apiInterface: ApiRequest, private val repo: Repository
) : ViewModel() {
    private val TAG = "HomeScreenVM::"
    /**
     * Guard against overlapping requests: set to true when a request starts and set back to false
     * in both onResponse and onError.
     */
    private val isAppDataRequestInProgress = MutableLiveData<Boolean>(false)
    /**
     * Goes false when a request is sent and true once either callback finishes, so observers can
     * tell a load is still pending.
     */
    private val isResponse = MutableLiveData<Boolean>()
    private val _appDataResponse = MutableLiveData<String>()
    private val _errorMessage = MutableLiveData<String>()
    val getIsResponse: LiveData<Boolean> get() = isResponse
    val appDataResponse: LiveData<String> get() = _appDataResponse

    val getErrorMessage: LiveData<String> get() = _errorMessage
    val handler = Handler(Looper.getMainLooper())
    var myRunnable: Runnable? = null
    var imageSizesMap = HashMap<String, String>()
    var ambienceImageSizesMap = HashMap<String, String>()



    /**
     * Returns the launched Job. If the guard is already true, for example on a second call before
     * the first reply arrives, it only logs and sends nothing.
     */
    fun getAppData(context: Context): Job {
        return viewModelScope.launch {
            if (isAppDataRequestInProgress.value == true) {
                DebugLogManager.getInstance().logsForDebugging(TAG, "Request already in progress")
                return@launch
            }
            try {
                // Set with value rather than postValue so that a call made right after this one on
                // the main thread already sees true.
                isAppDataRequestInProgress.value = true
                val sharedPrefs = SharedPrefs.getInstance(context)
                val language = AppHelper.getInstance().deviceDefaultLang
                val mobileNumber = sharedPrefs.getUserId()
                val countryCode = sharedPrefs.getCallingCode()
                val deviceInfo = AppHelper.getInstance().deviceInfo
                val appDataRequest = AppDataRequest(
                    mobileNumber,
                    countryCode,
                    language, deviceInfo
                )
                DebugLogManager.getInstance().logsForDebugging(TAG, "request getAppData: $appDataRequest")
                // Reset before the call, so that observers see false until this request completes.
                isResponse.postValue(false)
                repo.makeCall(viewModelScope, listener = object : ApiListener<Response<JsonObject>> {
                    override suspend fun sendRequest(apiRequest: ApiRequest): Response<JsonObject> {
                        DebugLogManager.getInstance().logsForDebugging(TAG, "sendRequest getAppData: $apiRequest")
                        // The repository supplies the ApiRequest it calls here, and the request
                        // object captured above is sent unchanged.
                        return apiRequest.requestAppData(appDataRequest)
                    }
                    override fun onResponse(data: Response<JsonObject>) {
                        if (data != null) {
                            if (data.body() != null){
                                val responseBody: JsonObject = data.body()!!
                                DebugLogManager.getInstance().logsForDebugging(TAG, responseBody.toString())
                                val jsonObject = data.body()!!

                                // A missing "status" key gives null, which skips the removal
                                // dialog.
                                val status = jsonObject["status"]?.asString

                                // The dialog's OK action casts the context to HomeScreenActivity,
                                // so this path needs that activity as its context. The keys below
                                // are still processed after the dialog is shown.
                                if (status=="remove") {
                                    NewUtils.getNewUtils().openCustomDialog(context, context.getString(
                                        R.string._no_internet),context.getString(
                                        R.string.user_migrated_to_another_device),context.getString(
                                        R.string.ok),R.drawable.new_device_info_error_icon,true,false, listener = View.OnClickListener {
                                        (context as HomeScreenActivity).openIntroScreen()
                                    })
                                }
                                // Each key is optional. An absent key leaves the value already
                                // stored in SharedPrefs unchanged.
                                if(jsonObject.has("minimumSupportedAndroidCode")){
                                    SharedPrefs.getInstance(context).setMinimumSupportedAppVersionCode(jsonObject["minimumSupportedAndroidCode"].asString)
                                }
                                if(jsonObject.has("enableAppAnalytics")){
                                    SharedPrefs.getInstance(context).setAppAnalyticsEnabled(jsonObject["enableAppAnalytics"].asBoolean)
                                }
                               if(jsonObject.has("kafkaTopic")){
                                    SharedPrefs.getInstance(context).setKafkaTopic(jsonObject["kafkaTopic"].asString)
                                }
                                if(jsonObject.has("analyticsUrl")){
                                    SharedPrefs.getInstance(context).setAnalyticsUrl(jsonObject["analyticsUrl"].asString)
                                }
                                if(jsonObject.has("appData")){
                                    // toString gives the JSON text of the element, so an object
                                    // stays in serialized form for observers to parse.
                                    _appDataResponse.postValue(jsonObject["appData"].toString())
                                }

                            }
                        }

                        // Runs even when the body is null, so observers learn the request finished
                        // even though no appData was posted.
                        isResponse.postValue(true)
                        isAppDataRequestInProgress.postValue(false)
                    }

                    override fun onError(error: Any) {
                        isResponse.postValue(true)
                        // An empty string tells observers of appDataResponse that the request
                        // failed rather than returned data.
                        _appDataResponse.postValue("")
                        isAppDataRequestInProgress.postValue(false)

                        FirebaseAnalyticsSendLogs().apiFailure("homeScreen","appdata",error.toString(),true)

                        DebugLogManager.getInstance().logsForDebugging(TAG, "Error Units $error")
                        super.onError(error)
                    }
                })
            } catch (e: Exception) {
                // Only logs the exception. No LiveData is updated here, and the guard is not
                // cleared.
                DebugLogManager.getInstance().logsForDebugging(TAG, e.toString())
            }
        }
    }

}
