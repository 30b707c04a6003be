/*
 * Fetches voice recordings and schedules voice messages through the injected ApiInterface,
 * exposing results to observers as read-only LiveData backed by private mutable fields. Each
 * request is enqueued asynchronously with Retrofit, and the callbacks publish results with
 * postValue. For recordings, hasResponseCome is set false when a request starts and true once any
 * handled outcome arrives, so it can act as a loading flag. Scheduling reports either the server's
 * msg text or a fixed error string through scheduleResponse.
 */
package com.garbeza.magiccall.viewModels

import dagger.hilt.android.lifecycle.HiltViewModel
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garbeza.magiccall.Utils.ApiInterface
import com.google.gson.JsonObject
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import javax.inject.Inject

private const val TAG = "RecordedFilesViewModel"

@HiltViewModel
class RecordedFilesViewModel @Inject constructor(private val apiInterface: ApiInterface)
    : ViewModel() {
    /**
     * Holds the last successful recordings list; a non-success status or failed call leaves the
     * previous value in place.
     */
    private val _recordingsValue:MutableLiveData<List<Respone>> = MutableLiveData()
    val recordingsValue: LiveData<List<Respone>>
    get() = _recordingsValue

    private val _hasResponseCome = MutableLiveData<Boolean>()
    val getHasResponseCome : LiveData<Boolean>
        get() = _hasResponseCome


    private val _scheduleResponse = MutableLiveData<String>()
    val scheduleResponse : LiveData<String> get() = _scheduleResponse

    fun getVoiceRecordings(jsonObject: JsonObject)
    {
        val response = apiInterface.getVoiceRecordings(jsonObject)
        // Marked false before enqueuing so observers see a pending state; each handled outcome
        // below sets it back to true.
        _hasResponseCome.postValue(false)
        response.enqueue(object : Callback<CallRecordingsResponse>{
            override fun onResponse(
                call: Call<CallRecordingsResponse>,
                response: retrofit2.Response<CallRecordingsResponse>
            ) {
                try {
                    Log.d(TAG, "onResponse: ${response?.body()?.response}")
                    if (response.isSuccessful){
                        // Kotlin's String?.equals returns false for a null body or status instead
                        // of throwing, and the match ignores case, so "SUCCESS" also passes.
                        if(response?.body()?.status.equals("success", true)){
                            Log.d(TAG, "onResponse: ${response?.body()?.response}")
                            _recordingsValue.postValue(response?.body()?.response)
                        }
                        // Set true whether or not the status matched, so it ends the pending state
                        // but does not by itself signal success.
                        _hasResponseCome.postValue(true)
                    }else{
                         _hasResponseCome.postValue(true)
                    }

                }catch (e:JSONException){
                    _hasResponseCome.postValue(true)
                    e.printStackTrace()

                }
            }

            // On a transport failure, only hasResponseCome is updated.
            override fun onFailure(call: Call<CallRecordingsResponse>, t: Throwable) {
                t.printStackTrace()
                _hasResponseCome.postValue(true)
            }

        })
    }




    /**
     * A non-2xx reply, a non-success status and a transport failure all post the same error text,
     * while an exception caught below posts nothing for that request.
     */
    fun scheduleVoiceMessage(jsonObject: JsonObject) {
        val response = apiInterface.scheduleVoiceMessage(jsonObject)
        response.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: retrofit2.Response<JsonObject>) {
                try {
                    if (response.isSuccessful) {
                        // Uses !! and asString, so a null body or a missing status or msg key
                        // throws NullPointerException, which the catch below takes.
                        if (response.body()!!.get("status").asString.equals("success", true)) {
                            Log.d(TAG, "onResponse: ${response.body()!!.get("respone")}")
                            _scheduleResponse.postValue(response.body()!!.get("msg").asString)
                        }else{
                            _scheduleResponse.postValue("Error: Unable to schedule voice message")
                        }
                    }else{
                        _scheduleResponse.postValue("Error: Unable to schedule voice message")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                t.printStackTrace()
                _scheduleResponse.postValue("Error: Unable to schedule voice message")
            }
        })
    }

}
