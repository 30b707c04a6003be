package com.garbeza.magiccall.Utils

import javax.inject.Inject

internal const val DEFAULT_API_BASE_URL = "https://api.example/api.php?endpoint="

class BaseUrlProvider @Inject constructor() {
    /**
     * Event logs go to a separate analytics host; everything else uses the API root.
     */
    fun getBaseUrl(isEventLog: Boolean): String {
        // The baseUrl setting, when set, names another server by its "api.php?endpoint=" address;
        // that server answers the Retrofit calls under callo/api/ and the event logs under analytics/.
        val apiBaseUrl = SharedPrefs.getInstance(MyAppContext.getInstance()).getApiBaseUrl()
        val server = if (apiBaseUrl != DEFAULT_API_BASE_URL) apiBaseUrl.substringBefore("api.php") else null
        if (isEventLog)
            return server?.plus("analytics/") ?: "https://reports.analytics.example/elastic-analytics-service/elastic/publish"

        return server?.plus("callo/api/") ?: "https://203.0.113.10/callo/api/"
    }
}
