/*
 * Fetches a T through ApiRequest and reports it; overriding onError is optional.
 */
package com.garbeza.magiccall.Utils

interface ApiListener<T> {
    suspend fun sendRequest(apiRequest: ApiRequest): T
    fun onResponse(data: T)
    fun onError(error: Any)
    {
        // Default implementation (does nothing)
    }
}
