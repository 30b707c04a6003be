/*
 * Fetches the user's balance from the server in a coroutine and exposes the outcome to the screen
 * through LiveData. getBalanceData posts false to the loading flag, then builds a listener whose
 * sendRequest fills a JSON body from SharedPrefs and calls the getBalance endpoint, and hands that
 * listener to repo.makeCall. On a reply with a body, a non-empty infoText is saved to SharedPrefs
 * and the whole JSON is posted as a string. Both onResponse and onError finish by marking
 * isResponse true, so observers should treat that flag as the end of loading.
 */
package com.garbeza.magiccall.Activities.contact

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
import com.garbeza.magiccall.Utils.Repository
import com.garbeza.magiccall.Utils.SharedPrefs
import com.google.gson.JsonObject
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

@HiltViewModel
class ContactScreenVM @Inject constructor(
    private val apiInterface: ApiRequest,
    private val repo: Repository
) : ViewModel() {
    var myRunnable: Runnable? = null
    internal val TAG = "ContactScreenVM::"
    /**
     * False while a balance request is pending and true once onResponse or onError has run;
     * observers read it through getIsResponse.
     */
    internal val isResponse = MutableLiveData<Boolean>()
    /**
     * Holds the raw JSON body of the last reply as a string, not a parsed Balance, so observers
     * must parse it themselves.
     */
    internal val _getBalance = MutableLiveData<String>()
    val handler = Handler(Looper.getMainLooper())
    val getIsResponse: LiveData<Boolean> get() = isResponse
    val getBalanceResponse: LiveData<String> get() = _getBalance

    fun getBalanceData(context: Context): Job = viewModelScope.launch {
        try {
            // Reset before each call so observers can show a loading state; postValue delivers the
            // change on the main thread.
            isResponse.postValue(false)
            val listener: ApiListener<Response<JsonObject>> =
                object : ApiListener<Response<JsonObject>> {
                    override suspend fun sendRequest(apiRequest: ApiRequest):
                            Response<JsonObject> {

                        DebugLogManager.getInstance().logsForDebugging(
                            TAG,
                            "sendRequest getBalance: $apiRequest"
                        )
                        // The three body fields are read from SharedPrefs when the request is
                        // built, so they reflect whatever is stored at that moment.
                        val requestBody = JsonObject()
                        requestBody.addProperty(
                            "msisdn",
                            SharedPrefs.getInstance(context).getMsisdnWithDialCode()
                        )
                        requestBody.addProperty(
                            "calling_code",
                            SharedPrefs.getInstance(context).getCallingCode()
                        )
                        requestBody.addProperty(
                            "userId",
                            SharedPrefs.getInstance(context).getUserId()
                        )
                        DebugLogManager.getInstance().logsForDebugging(
                            TAG,
                            "sendRequest getBalance: $apiRequest"
                        )
                        DebugLogManager.getInstance().logsForDebugging(
                            TAG,
                            "getBalance request: $requestBody"
                        )
                        return apiRequest.getBalance(requestBody)
                    }

                    override fun onResponse(data: Response<JsonObject>) {
                        // A reply without a body leaves _getBalance at its previous value, but the
                        // loading flag is still set to true below.
                        if (data != null && data.body() != null) {
                            val rawResponse = data.body()!!
                            DebugLogManager.getInstance().logsForDebugging(
                                TAG,
                                rawResponse.toString()
                            )
                            val infoTextKey="infoText"
                            if (rawResponse.has(infoTextKey)){
                                val infoTextMessage=rawResponse.get(infoTextKey).asString
                                // An empty infoText does not overwrite a message stored by an
                                // earlier reply.
                                if (infoTextMessage.isNotEmpty()){
                                    SharedPrefs.getInstance(context).setInfoTextMessage(infoTextMessage)
                                }
                            }
                            // The full body is posted, including infoText if present.
                            _getBalance.postValue(rawResponse.toString())
                        }
                        isResponse.postValue(true)
                    }

                    // Loading is marked finished before the failure is sent to analytics under the
                    // contactsScreen and getBalance labels, then the interface's default onError
                    // runs.
                    override fun onError(error: Any) {
                        isResponse.postValue(true)
                        FirebaseAnalyticsSendLogs().apiFailure(
                            "contactsScreen",
                            "getBalance",
                            "$error",
                            true
                        )
                        DebugLogManager.getInstance().logsForDebugging(TAG, "Error Units $error")
                        super.onError(error)
                    }
                }
            // The first two parameters keep their default values
            repo.makeCall(
                listener = listener
            )

        } catch (ex: Exception) {
            // An exception that escapes the listener setup or makeCall is only logged here; this
            // path never posts true to isResponse, so observers keep seeing the loading state.
            DebugLogManager.getInstance().logsForDebugging(TAG, ex.toString())
        }
    }
}
