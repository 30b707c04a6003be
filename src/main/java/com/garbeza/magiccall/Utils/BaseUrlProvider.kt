package com.garbeza.magiccall.Utils

import javax.inject.Inject

class BaseUrlProvider @Inject constructor() {
    /**
     * Event logs go to a separate analytics host; everything else uses the API root.
     */
    fun getBaseUrl(isEventLog: Boolean): String {
        if (isEventLog)
            return "https://reports.analytics.example/elastic-analytics-service/elastic/publish"

        return "https://203.0.113.10/callo/api/"
    }
}
