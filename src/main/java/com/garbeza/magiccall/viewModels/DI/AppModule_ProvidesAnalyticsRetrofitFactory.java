/*
 * Assembles the analytics Retrofit by gathering a Gson, an OkHttpClient and a base URL string from
 * three providers and passing them to AppModule. Each get() pulls all three again, and the result
 * must be non-null.
 */
package com.garbeza.magiccall.viewModels.DI;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvidesAnalyticsRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Provides the URL as a plain String value rather than a BaseUrlProvider object.
   */
  private final Provider<String> baseUrlProvider;

  public AppModule_ProvidesAnalyticsRetrofitFactory(Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments resolve left to right, Gson, then OkHttpClient, then base URL, before AppModule is
    // called; a failure in any provider stops the build.
    return providesAnalyticsRetrofit(gsonProvider.get(), okHttpClientProvider.get(), baseUrlProvider.get());
  }

  public static AppModule_ProvidesAnalyticsRetrofitFactory create(Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
    return new AppModule_ProvidesAnalyticsRetrofitFactory(gsonProvider, okHttpClientProvider, baseUrlProvider);
  }

  public static Retrofit providesAnalyticsRetrofit(Gson gson, OkHttpClient okHttpClient,
      String baseUrl) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesAnalyticsRetrofit(gson, okHttpClient, baseUrl));
  }
}
