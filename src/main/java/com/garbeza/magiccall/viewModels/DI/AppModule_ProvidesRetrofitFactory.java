/*
 * Assembles the main Retrofit from a Gson and an OkHttpClient taken from providers and handed to
 * AppModule; unlike the analytics Retrofit factory, no base URL is passed in here.
 */
package com.garbeza.magiccall.viewModels.DI;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvidesRetrofitFactory(Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are called on every get(), Gson first, since Java evaluates arguments left to
    // right.
    return providesRetrofit(gsonProvider.get(), okHttpClientProvider.get());
  }

  public static AppModule_ProvidesRetrofitFactory create(Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvidesRetrofitFactory(gsonProvider, okHttpClientProvider);
  }

  /**
   * Static entry point that bypasses providers, for callers that already hold a Gson and a client.
   */
  public static Retrofit providesRetrofit(Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesRetrofit(gson, okHttpClient));
  }
}
