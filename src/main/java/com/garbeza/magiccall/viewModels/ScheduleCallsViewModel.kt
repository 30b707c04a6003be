/*
 * Fetches scheduled calls and submits voice-message schedules through the injected ApiInterface,
 * and publishes the results as read-only LiveData backed by private mutable fields.
 * getScheduledMessages sets a loading flag to false and then back to true around its request, and
 * posts the list only when the status is success. scheduleVoiceMessage posts either the server's
 * msg text or a fixed error string. Both calls are enqueued with Retrofit, so results arrive later
 * through postValue.
 */
package com.garbeza.magiccall.viewModels

import dagger.hilt.android.lifecycle.HiltViewModel
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garbeza.magiccall.Utils.ApiInterface
import com.google.gson.JsonObject
import javax.inject.Inject
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback

@HiltViewModel
class ScheduleCallsViewModel @Inject constructor(private val apiInterface: ApiInterface) : ViewModel() {

    /**
     * Holds the list from the last successful fetch. A failed fetch leaves it unchanged, and it
     * becomes null if a success body carries no response list.
     */
    private val _schedulecallsvalue = MutableLiveData<List<Response>>()
    val schedulecallsvalue: LiveData<List<Response>> get() = _schedulecallsvalue
    /**
     * False while a fetch is running and true once it ends in any way. Only getScheduledMessages
     * writes it.
     */
    private  val _hasResponseCome = MutableLiveData<Boolean>()
    val getHasResponseCome: LiveData<Boolean> get() = _hasResponseCome
    private val _scheduleResponse = MutableLiveData<String>()
    val scheduleResponse: LiveData<String> get() = _scheduleResponse


    fun getScheduledMessages(jsonObject: JsonObject) {
        val call:Call<ScheduleCallsResponse?> = apiInterface.getScheduledMessages(jsonObject)
        _hasResponseCome.postValue(false)
        call.enqueue(object: Callback<ScheduleCallsResponse?> {
            override fun onResponse(call: Call<ScheduleCallsResponse?>, response: retrofit2.Response<ScheduleCallsResponse?>) {
                try {


                    Log.d("ScheduleCallsViewModel", "onResponse: ${response.body()?.response}")
                    if (response.isSuccessful) {
                        // The comparison ignores case and is false when the body or status is
                        // null, so a null body ends the loading state without touching the list.
                        if (response.body()?.status.equals("success", true)) {
                            Log.d("ScheduleCallsViewModel", "onResponse: ${response.body()?.response}")
                            _schedulecallsvalue.postValue(response.body()?.response)
                        }
                        // Runs for every successful HTTP response, whatever its status, so the
                        // flag turns true even when no list is posted.
                        _hasResponseCome.postValue(true)

                    }
                    else{
                        _hasResponseCome.postValue(true)
                    }
                }

                catch (e: JSONException) {_hasResponseCome.postValue(true); e.printStackTrace() }
            }

            // Network or conversion failures end the loading state but post no list, so observers
            // keep the previous one.
            override fun onFailure(call: Call<ScheduleCallsResponse?>, t: Throwable) {
                _hasResponseCome.postValue(true)
                t.printStackTrace()
            }
        })

    }


    /**
     * This method never touches the loading flag, so callers learn the outcome only from
     * scheduleResponse.
     */
    fun scheduleVoiceMessage(jsonObject: JsonObject) {
        val call: Call<JsonObject?> = apiInterface.scheduleVoiceMessage(jsonObject)
        call.enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: retrofit2.Response<JsonObject?>) {
                try {
                    if (response.isSuccessful) {
                        // The !! and asString calls throw if the body, status or msg is missing.
                        // The catch only prints, so in that case nothing is posted.
                        if (response.body()!!["status"].asString.equals("success", true)) {
                            Log.d("ScheduleCallsViewModel", "onResponse: ${response.body()!!["response"]}")
                            _scheduleResponse.postValue( response.body()!!["msg"].asString)
                            Log.d("ScheduleCallsViewModel", "onResponse: ${response.body()!!["msg"]}")
                        } else {
                            // A non-success status and an HTTP error post the same text, so
                            // observers cannot tell them apart.
                            _scheduleResponse.postValue("Error: Unable to schedule voice message")
                        }
                    } else {
                        _scheduleResponse.postValue("Error: Unable to schedule voice message")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                t.printStackTrace()
                _scheduleResponse.postValue("Error: Unable to schedule voice message")
            }
        })
    }

}
