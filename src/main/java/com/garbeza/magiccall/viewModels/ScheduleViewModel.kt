/*
 * Submits a voice-message schedule request and reports the outcome on one of two parallel pairs of
 * LiveData, a done flag and a message, chosen per call by fromScheduleInstantly. Each call first
 * sets the chosen flag to false. Every path (success, non-success status, HTTP error, exception,
 * network failure) then sets that same flag to true. A message string is posted only on the
 * success and error-status paths, so two callers can share this ViewModel without seeing each
 * other's results.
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
import retrofit2.Call
import retrofit2.Callback

@HiltViewModel
class ScheduleViewModel @Inject constructor(private val apiInterface: ApiInterface) : ViewModel() {

    /**
     * The plain getHasResponseCome and scheduleResponse pair serves calls with
     * fromScheduleInstantly true. The Later pair serves calls with false.
     */
    val getHasResponseCome : LiveData<Boolean> get() = _hasResponseCome
    val getHasResponseComeLater : LiveData<Boolean> get() = _hasResponseComeLater
    val scheduleResponse: LiveData<String> get() = _scheduleResponse
    val scheduleResponseLater: LiveData<String> get() = _scheduleResponseLater
    val scheduleResponseFromPrevious: LiveData<Respone> get() = _scheduleResponseFromPrevious


    private  val _hasResponseCome = MutableLiveData<Boolean>()
    private  val _hasResponseComeLater = MutableLiveData<Boolean>()
    private val _scheduleResponse = MutableLiveData<String>()
    private val _scheduleResponseLater = MutableLiveData<String>()
    private val _scheduleResponseFromPrevious = MutableLiveData<Respone>()


    /**
     * For example, scheduleVoiceMessage(body) writes only _hasResponseCome and _scheduleResponse,
     * while scheduleVoiceMessage(body, false) writes only the two Later fields.
     */
    fun scheduleVoiceMessage(jsonObject: JsonObject,fromScheduleInstantly:Boolean=true) {
        val call: Call<JsonObject?> = apiInterface.scheduleVoiceMessage(jsonObject)
        // Clears the chosen flag before enqueueing, so it reads false until a callback runs.
        if (fromScheduleInstantly) {
            _hasResponseCome.postValue(false)
        } else {
            _hasResponseComeLater.postValue(false)
        }
        Log.d("ScheduleCallsViewModel", "request: $jsonObject ")
        call.enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: retrofit2.Response<JsonObject?>) {
                try {
                    if (response.isSuccessful) {
                        // The done flag is posted before the body is read, so it is already true
                        // if reading status later throws.
                        if (fromScheduleInstantly) {
                            _hasResponseCome.postValue(true)
                        } else {
                            _hasResponseComeLater.postValue(true)
                        }
                        // The !! and asString calls throw on a missing body, status or msg. The
                        // flag is already true, the catch sets it again, and no message is posted.
                        if (response.body()!!["status"].asString.equals("success", true)) {
                            Log.d("ScheduleCallsViewModel", "onResponse: ${response.body()!!["response"]}")
                            if (fromScheduleInstantly) {
                                _scheduleResponse.postValue( response.body()!!["msg"].asString)
                            } else {
                                _scheduleResponseLater.postValue( response.body()!!["msg"].asString)
                            }

                            Log.d("ScheduleCallsViewModel", "onResponse: ${response.body()!!["msg"]}")
                        } else {
                            // A successful HTTP response whose status is not success, ignoring
                            // case, gets the fixed error text on the chosen channel.
                            if (fromScheduleInstantly) {
                                _scheduleResponse.postValue("Error: Unable to schedule voice message")
                            } else {
                                _scheduleResponseLater.postValue("Error: Unable to schedule voice message")
                            }
                        }
                    } else {
                        // HTTP error codes set the flag and post the same fixed text as a
                        // non-success status.
                        if (fromScheduleInstantly) {
                            _hasResponseCome.postValue(true)
                            _scheduleResponse.postValue("Error: Unable to schedule voice message")
                        }
                        else{
                            _hasResponseComeLater.postValue(true)
                            _scheduleResponseLater.postValue("Error: Unable to schedule voice message")
                        }
                    }
                } catch (e: Exception) {
                    // Any exception thrown in onResponse still ends the waiting state for the
                    // chosen channel, but leaves its message LiveData unchanged.
                    if (fromScheduleInstantly) {
                        _hasResponseCome.postValue(true)
                    } else {
                        _hasResponseComeLater.postValue(true)
                    }
                    e.printStackTrace()

                }
            }

            // Network or conversion failures set the flag but post no message, so observers of the
            // message keep its previous value.
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                if (fromScheduleInstantly) {
                    _hasResponseCome.postValue(true)
                } else {
                    _hasResponseComeLater.postValue(true)
                }
                t.printStackTrace()

            }
        })
    }

}
