/*
 * Produces the OkHttpClient by passing an AppHelper to AppModule, so the client is built from
 * whatever the AppHelper provider yields; create() builds a new factory on every call.
 */
package com.garbeza.magiccall.viewModels.DI;

import com.garbeza.magiccall.Utils.AppHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AppHelper> appHelperProvider;

  public AppModule_ProvideOkHttpClientFactory(Provider<AppHelper> appHelperProvider) {
    this.appHelperProvider = appHelperProvider;
  }

  @Override
  public OkHttpClient get() {
    // The AppHelper is fetched at each get(), so the provider's scoping, not this class, decides
    // whether it is shared.
    return provideOkHttpClient(appHelperProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(Provider<AppHelper> appHelperProvider) {
    return new AppModule_ProvideOkHttpClientFactory(appHelperProvider);
  }

  public static OkHttpClient provideOkHttpClient(AppHelper appHelper) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClient(appHelper));
  }
}
