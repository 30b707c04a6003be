/*
 * Hilt module in the singleton component that builds the app's networking graph. It provides one
 * lenient Gson and one OkHttpClient whose interceptor stamps identity and signature headers on
 * every outgoing request. Two Retrofit instances share that client: an unqualified one on the
 * provider's API URL and one named for analytics. ApiRequest is created from the unqualified
 * Retrofit, while ApiInterface comes from ApiClient.getClient() instead.
 */
package com.garbeza.magiccall.viewModels.DI

import com.garbeza.magiccall.Utils.ApiClient
import com.garbeza.magiccall.Utils.ApiInterface
import com.garbeza.magiccall.Utils.ApiRequest
import com.garbeza.magiccall.Utils.AppHelper
import com.garbeza.magiccall.Utils.BaseUrlProvider
import com.garbeza.magiccall.Utils.CallOBaseUtils
import com.garbeza.magiccall.Utils.settingServer
import com.garbeza.magiccall.Utils.MyAppContext
import com.garbeza.magiccall.Utils.SharedPrefs
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import java.io.IOException
import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
@Suppress("DEPRECATION")
object AppModule {
    private const val BASE_URL = "https://203.0.113.10/callo/api/"
    /**
     * Used only as the fallback in provideAnalyticsBaseUrl, when settingServer() returns null.
     */
    private const val ANALYTICS_BASE_URL = "https://reports.example/elastic-analytics-service/elastic/publish"
 
    /**
     * Not scoped, so each injection point receives its own new BaseUrlProvider.
     */
    @Provides
    fun provideBaseUrlProvider(): BaseUrlProvider {
        return BaseUrlProvider()
    }

    @Provides
    @Singleton
    fun gson(): Gson {
        // Lenient parsing lets both converters accept JSON that strict Gson rejects, such as
        // unquoted names.
        return GsonBuilder()
            .setLenient()
            .create()
    }

    @Provides
    @Singleton
    fun provideApiInterface(): ApiInterface {
        // Created from ApiClient.getClient() rather than the Retrofit below, so its base URL and
        // client settings are whatever ApiClient configures.
        return ApiClient.getClient().create(ApiInterface::class.java)
    }

    @Provides
    @Singleton
    fun provideAppHelper() : AppHelper {
        // Exposes the existing AppHelper instance to injection instead of constructing a new one.
        return AppHelper.getInstance()
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(appHelper: AppHelper): OkHttpClient {
        // Adds credential, device and signature headers; a request is only sent once the advertising id is known
        return OkHttpClient.Builder().addInterceptor { chain ->
            val original = chain.request()
            var request: Request?
            val requestTime = appHelper.requestTime
            // The id is read on each request rather than when the client is built, so calls start
            // succeeding once it is saved. requestTime is read once above, so Request_time and
            // Signature use the same value.
            val gaid = SharedPrefs.getInstance(MyAppContext.getInstance()).getGaid()
            if (gaid != null) {
                // header() replaces any header of the same name already on the original request.
                request = original.newBuilder()
                    .header("Username", "YOUR_USERNAME")
                    .header("Password", "YOUR_PASSWORD")
                    .header("Build_type", CallOBaseUtils().buildType)
                    .header("Device_type", "android")
                    .header("App_version", AppHelper.getInstance().appVersionName)
                    .header("Content-Type", "application/json")
                    .header("Device_id", AppHelper.getInstance().deviceId)
                    .header("Package_name", AppHelper.getInstance().getAppPackageName(MyAppContext.getInstance()))
                    .header("Language", AppHelper.getInstance().deviceDefaultLang)
                    .header("Device_info", AppHelper.getInstance().deviceInfo)
                    .header("Aaid", gaid)
                    .header("Ip_address", AppHelper.getLocalIpAddress())
                    .header("Request_time", requestTime)
                    .header("Signature", AppHelper.getInstance().getSHA26(requestTime))
                    .build()
            } else{
                request = null
            }
            // Throwing IOException makes the call fail through OkHttp's normal failure path;
            // asynchronous Retrofit calls then reach onFailure.
            request?.let { chain.proceed(request = it) }
                ?: throw IOException("Advertising id not available yet")
        }.connectTimeout(45, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS).build()
    }

    @Provides
    @Singleton
    fun providesRetrofit(gson: Gson, okHttpClient: OkHttpClient, baseUrlProvider: BaseUrlProvider): Retrofit {
        // getBaseUrl(false) is read once, since this Retrofit is a singleton; later changes in the
        // provider do not affect it.
        return Retrofit.Builder()
            .baseUrl(baseUrlProvider.getBaseUrl(false))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
    }

    /**
     * Shares the same OkHttpClient, so analytics requests carry the same headers and also fail
     * while no advertising id is stored.
     */
    @Provides
    @Named("analyticsRetrofit")
    @Singleton
    fun providesAnalyticsRetrofit(gson: Gson,okHttpClient: OkHttpClient,
                                  @Named("analyticsBaseUrl") baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
    }

    /**
     * Bound to the unqualified Retrofit, so ApiRequest calls resolve against the API base URL, not the
     * analytics URL.
     */
    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiRequest {
        return retrofit.create(ApiRequest::class.java)
    }
    @Provides
    @Named("analyticsBaseUrl")
    @Singleton
    fun provideAnalyticsBaseUrl(baseUrlProvider: BaseUrlProvider): String {
        // Chosen once because of @Singleton. If settingServer() is null, the constant is used;
        // otherwise getBaseUrl(true) is used.
        return if (settingServer() == null) ANALYTICS_BASE_URL
            else baseUrlProvider.getBaseUrl(true)
    }
}
