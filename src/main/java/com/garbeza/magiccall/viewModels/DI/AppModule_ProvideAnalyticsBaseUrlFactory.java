/*
 * Supplies the analytics base URL string from AppModule through one shared factory object; every
 * get() delegates to the static provideAnalyticsBaseUrl, which asks AppModule again each time.
 */
package com.garbeza.magiccall.viewModels.DI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAnalyticsBaseUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return provideAnalyticsBaseUrl();
  }

  public static AppModule_ProvideAnalyticsBaseUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideAnalyticsBaseUrl() {
    // A null from AppModule makes this check throw a NullPointerException instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAnalyticsBaseUrl());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideAnalyticsBaseUrlFactory INSTANCE = new AppModule_ProvideAnalyticsBaseUrlFactory();
  }
}
