package com.garbeza.magiccall.Utils

import javax.inject.Inject

internal const val DEFAULT_API_BASE_URL = "https://api.example/api.php?endpoint="

/**
 * The server the baseUrl setting names, when set: the setting holds its "api.php?endpoint=" address,
 * this returns its root. Null while the setting is unset.
 */
fun settingServer(): String? {
    val apiBaseUrl = SharedPrefs.getInstance(MyAppContext.getInstance()).getApiBaseUrl()
    return if (apiBaseUrl != DEFAULT_API_BASE_URL) apiBaseUrl.substringBefore("api.php") else null
}

class BaseUrlProvider @Inject constructor() {
    /**
     * Event logs go to a separate analytics host; everything else uses the API root.
     */
    fun getBaseUrl(isEventLog: Boolean): String {
        // The server the baseUrl setting names answers the Retrofit calls under callo/api/ and the
        // event logs under analytics/.
        val server = settingServer()
        if (isEventLog)
            return server?.plus("analytics/") ?: "https://reports.analytics.example/elastic-analytics-service/elastic/publish"

        return server?.plus("callo/api/") ?: "https://203.0.113.10/callo/api/"
    }
}
