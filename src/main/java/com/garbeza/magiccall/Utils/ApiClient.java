/*
 * Builds a Retrofit instance whose OkHttp client stamps each outgoing request with identification
 * headers, a request time and a signature derived from that time. getClient computes the time and
 * signature once, before the client is built, so every request through the returned instance
 * carries the same pair until getClient runs again. Each call also clears the stored info-text
 * message, logs the outgoing headers without the Password header, and takes its base URL from
 * BaseUrlProvider.
 */
package com.garbeza.magiccall.Utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * A new instance replaces this field on every getClient call; the earlier value is never read.
     */
    private static Retrofit retrofit = null;
    
    private static final String BASE_URL = "https://203.0.113.10/callo/api/";


    public static Retrofit getClient() {
        // The lambda captures both locals, which are effectively final, so the pair stays fixed
        // for this client.
        final String requestTime = AppHelper.getInstance().getRequestTime();
        final String signature = AppHelper.getInstance().getSHA26(requestTime);
        // Lenient parsing lets Gson accept JSON that strict mode rejects.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        SharedPrefs preference = SharedPrefs.Companion.getInstance(MyAppContext.getInstance());
        // Clears the stored message as a side effect on every call, before any request is made.
        preference.setInfoTextMessage("");
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // header() replaces any existing value of the same name; apart from the
                    // captured time and signature, each AppHelper value is read again for every
                    // request.
                    Request newRequest =chain.request().newBuilder()
                            .header("Username","USERNAME_PLACEHOLDER")
                            .header("Password","PASSWORD_PLACEHOLDER")
                            .header("Build_type",new CallOBaseUtils().getBuildType())
                            .header("Device_type","android")
                            .header("App_version",AppHelper.getInstance().getAppVersionName())
                            .header("Content-Type", "application/json")
                            .header("Device_id",AppHelper.getInstance().getDeviceId())
                            .header("Package_name",AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                            .header("Language",AppHelper.getInstance().getDeviceDefaultLang())
                            .header("Device_info",AppHelper.getInstance().getDeviceInfo())
                            .header("Aaid",preference.getGaid())
                            .header("Ip_address",AppHelper.getInstance().getLocalIpAddress())
                            .header("Request_time", requestTime)
                            .header("Signature", signature)
                            .build();
                    // the password header is kept out of the debug log
                    DebugLogManager.getInstance().logsForDebugging("ApiClient::", "headers->" + newRequest.headers().newBuilder().removeAll("Password").build());
                    // The request with the full header set is sent, including the Password header
                    // left out of the debug log.
                    return chain.proceed(newRequest);
                })

                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Retrofit requires the base URL to end in a slash and throws from baseUrl when it does
        // not.
        retrofit = new Retrofit.Builder()
                .baseUrl(new BaseUrlProvider().getBaseUrl(false))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        return retrofit;
    }
}
