package com.garbeza.magiccall.Utils;

import okhttp3.OkHttpClient;

/**
 * An OkHttp client that checks server certificates and host names with the platform defaults.
 */
public class UnsafeOkHttpClient {

    public static OkHttpClient getUnsafeOkHttpClient() {
        return new OkHttpClient.Builder().build();
    }
}
