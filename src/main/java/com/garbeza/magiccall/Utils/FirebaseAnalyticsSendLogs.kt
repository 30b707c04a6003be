package com.garbeza.magiccall.Utils

import com.garbeza.magiccall.analytics.AnalyticsEngine

/**
 * The app's analytics sender: AnalyticsEngine's events, reached through one shared instance.
 */
class FirebaseAnalyticsSendLogs : AnalyticsEngine() {

    companion object {
        @JvmField
        var instance: FirebaseAnalyticsSendLogs? = null

        @JvmStatic
        fun getInstance(): FirebaseAnalyticsSendLogs? {
            if (instance == null) instance = FirebaseAnalyticsSendLogs()
            return instance
        }
    }
}
