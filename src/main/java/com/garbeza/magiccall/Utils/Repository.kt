/*
 * Runs the request an ApiListener supplies against the injected ApiRequest and reports the outcome
 * back to that listener. makeCall wraps the request in a flow that emits on the IO dispatcher,
 * then collects it on Main, so the listener's callbacks run on Main. With a scope the work is
 * launched in that scope; without one the same pipeline runs inside ioThread.
 */
package com.garbeza.magiccall.Utils

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import retrofit2.Response

class Repository @Inject constructor(private val apiRequest: ApiRequest) {

    suspend fun <T> makeCall(
        viewModelScope: CoroutineScope? = null,
        loader: Boolean = false,
        listener: ApiListener<Response<T>>,
    ) {
        viewModelScope?.launch {
            @Suppress("EXPERIMENTAL_API_USAGE")
            val data = flow {
                // Casting to Response<Any> gives the flow one concrete type; the cast back to
                // Response<T> before onResponse is unchecked.
                emit(listener.sendRequest(apiRequest) as Response<Any>)
            }.flowOn(Dispatchers.IO)
            // flowOn(IO) keeps sendRequest off Main, while this context makes the collector and
            // listener callbacks run on Main.
            withContext(Dispatchers.Main) {
                data.onStart { }
                    .catch { throwable ->
                        listener.onError(throwable)
                    }
                    .collectLatest {
                        // isSuccessful is Retrofit's 2xx check, so a 404 reaches onError with the
                        // error body text, or an empty string when there is no body.
                        if (it.isSuccessful) {
                            listener.onResponse(it as Response<T>)
                        } else listener.onError(it.errorBody()?.string() ?: "")
                    }
            }
        } ?: kotlin.run {
            // No scope supplied: run the same request on the shared IO helper.
            ioThread {

                // Same pipeline as the scoped branch, used only when viewModelScope is null.
                @Suppress("EXPERIMENTAL_API_USAGE")
                val data = flow {
                    emit(listener.sendRequest(apiRequest) as Response<Any>)
                }.flowOn(Dispatchers.IO)
                withContext(Dispatchers.Main) {
                    data.onStart { }
                        .catch { throwable ->
                            listener.onError(throwable)
                        }
                        .collectLatest {
                            if (it.isSuccessful) {
                                listener.onResponse(it as Response<T>)
                            } else listener.onError(it.errorBody()?.string() ?: "")
                        }
                }
            }
        }
    }

}
