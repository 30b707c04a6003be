/*
 * Reacts to connectivity broadcasts by checking the active network, reporting the result to one
 * listener shared through the companion object, and, when connected, sending analytics events
 * stored in shared preferences. Nothing runs unless a listener has been assigned first, so the
 * listener must be set before a broadcast arrives for the analytics send to happen.
 */
package com.garbeza.magiccall.reciever

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.garbeza.magiccall.Utils.DebugLogManager
import com.garbeza.magiccall.Utils.MyAppContext
import com.garbeza.magiccall.Utils.NewUtils
import com.garbeza.magiccall.Utils.SharedPrefs

class NetworkConnectionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        if (listener != null) {
            // A null active network counts as disconnected, while a network that is still
            // connecting counts as connected.
            val isConnected = activeNetwork?.isConnectedOrConnecting ?: false
            listener?.onNetworkChange(isConnected)
            if (isConnected) {
                DebugLogManager.getInstance().logsForDebugging(
                    "NetworkConnectionReceiver::", "]connected"
                )
                // Flush analytics events queued while offline
                if (!SharedPrefs.getInstance(
                        context
                    ).loadJsonObjectArrayFromPrefs()
                        .isEmpty() && SharedPrefs.getInstance(context)
                        .loadJsonObjectArrayFromPrefs().size > 0 && SharedPrefs.getInstance(
                        context
                    ).getAppAnalyticsEnabled()
                ) {
                    // Sends the whole stored array as one string from toString, read through the
                    // app-wide context; this runs only when the array is non-empty and analytics
                    // is enabled.
                    NewUtils.getNewUtils().makeAnalyticsApiRequest(
                        SharedPrefs.getInstance(
                            MyAppContext.getInstance()
                        ).loadJsonObjectArrayFromPrefs().toString()
                    )
                }
            } else DebugLogManager.getInstance().logsForDebugging(
                "NetworkConnectionReceiver::", "disconnected"
            )
        }
    }

    interface ReceiverListener {
        fun onNetworkChange(isConnected: Boolean)
    }

    companion object {
        /**
         * Because it lives in the companion object, every receiver instance shares this one
         * listener, and it stays null until assigned.
         */
        var listener: ReceiverListener? = null
    }
}
