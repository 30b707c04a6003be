/*
 * Registers the device's push token with the backend. The request runs off the main thread through
 * Repository.makeCall, using an ApiListener that builds the JSON body (token plus the stored
 * calling code) and calls pushRegisterToken. The token is saved to SharedPrefs only in onResponse,
 * so the local copy changes only after the repository delivers a response. Errors raised while
 * starting the work are logged rather than thrown.
 */
package com.garbeza.magiccall.viewModels.DI

import android.content.Context

import com.garbeza.magiccall.Utils.ApiListener
import com.garbeza.magiccall.Utils.ApiRequest
import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.Repository
import com.garbeza.magiccall.Utils.SharedPrefs
import com.garbeza.magiccall.Utils.ioThread
import com.google.gson.JsonObject

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import retrofit2.Response

class CommonApis @Inject constructor(
    private val repository: Repository,
    @ApplicationContext private val context: Context){

    private val TAG = "CommonApis()"
    val sharedPrefs: SharedPrefs = SharedPrefs.getInstance(context)

    /**
     * The result is whatever ioThread returns, or Unit when an exception is caught and logged.
     */
    fun sendFirebaseToken(token: String?): Any = try {
        ioThread {
            val apiListener: ApiListener<Response<JsonObject>> = object : ApiListener<Response<JsonObject>> {
                override suspend fun sendRequest(apiRequest: ApiRequest): Response<JsonObject> {
                    val jsonObject = JsonObject()
                    // A null token is added as a JSON null rather than being omitted.
                    jsonObject.addProperty("push_token", token)
                    jsonObject.addProperty("calling_code", sharedPrefs.getCallingCode())
                    DebugLogManager.getInstance().logsForDebugging(
                        "CommonApis",
                        "request token - $jsonObject"
                    )
                    return apiRequest.pushRegisterToken(jsonObject)
                }

                override fun onResponse(data: Response<JsonObject>) {
                    DebugLogManager.getInstance()
                        .logsForDebugging("CommonApis", "response success")
                    // A null token is never saved, so a previously stored device token is kept.
                    token?.let { sharedPrefs.setDeviceToken(it) }
                }
            }
            repository.makeCall(listener = apiListener)
        }
        } catch (e: Exception) {
            DebugLogManager.getInstance().logsForError(TAG, e.toString())
            // Unit keeps the expression's type consistent with the Any return when the call cannot
            // be started.
            Unit
        }
}
