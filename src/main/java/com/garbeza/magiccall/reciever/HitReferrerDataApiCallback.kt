/*
 * Handles the reply to the save-referrer request. When the HTTP response succeeds and its JSON
 * "status" equals "success" (any letter case), it sets the shared-preference flag that marks the
 * referrer as sent. Non-success responses and transport failures are reported to analytics as API
 * failures. A successful response with any other status leaves the flag unset.
 */
package com.garbeza.magiccall.reciever

import android.content.Context

import com.garbeza.magiccall.Utils.FirebaseAnalyticsSendLogs
import com.garbeza.magiccall.Utils.MyAppContext
import com.garbeza.magiccall.Utils.SharedPrefs
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HitReferrerDataApiCallback : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                val resp = response.body()
                // A missing "status" gives null, which fails the equals check, so nothing is
                // stored.
                val status = resp?.get("status")?.asString
                if (status.equals("success", ignoreCase = true)) {
                    try {
                        val mContext: Context = MyAppContext.getInstance()
                        SharedPrefs.getInstance(mContext).setIsReferredHit(true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        FirebaseAnalyticsSendLogs().apiFailure("splashScreen", "saveReferrerData", "onResponseException", false)
                    }
                }
            }
        } else {
            FirebaseAnalyticsSendLogs().apiFailure("splashScreen", "saveReferrerData", "onResponseNotSuccessful", false)
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        FirebaseAnalyticsSendLogs().apiFailure("splashScreen", "saveReferrerData", "onFailure", false)
    }

}
