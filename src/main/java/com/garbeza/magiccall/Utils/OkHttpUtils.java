package com.garbeza.magiccall.Utils;

import okhttp3.OkHttpClient;

// One OkHttp client shared by the file downloads.
public class OkHttpUtils {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getHttpClientInstance() {
        if (client == null) {
            client = CalloGetUnsafeOkHttpClient.getUnsafeOkHttpClient();
        }
        return client;
    }

    // Cancels every queued and running call of the shared client.
    public static void cancelAllRequests() {
        getHttpClientInstance().dispatcher().cancelAll();
    }
}
