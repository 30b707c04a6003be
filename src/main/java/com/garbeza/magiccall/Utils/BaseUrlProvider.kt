package com.garbeza.magiccall.Utils

import javax.inject.Inject

internal const val DEFAULT_API_BASE_URL = "https://api.example/api.php?endpoint="

class BaseUrlProvider @Inject constructor() {
    /**
     * Event logs go to a separate analytics host; everything else uses the API root.
     */
    fun getBaseUrl(isEventLog: Boolean): String {
        if (isEventLog)
            return "https://reports.analytics.example/elastic-analytics-service/elastic/publish"

        // The baseUrl setting, when set, names another server by its "api.php?endpoint=" address;
        // that server answers the Retrofit calls under callo/api/.
        val apiBaseUrl = SharedPrefs.getInstance(MyAppContext.getInstance()).getApiBaseUrl()
        if (apiBaseUrl != DEFAULT_API_BASE_URL) return apiBaseUrl.substringBefore("api.php") + "callo/api/"
        return "https://203.0.113.10/callo/api/"
    }
}
