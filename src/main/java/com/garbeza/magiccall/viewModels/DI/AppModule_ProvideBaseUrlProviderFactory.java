/*
 * Supplies AppModule's BaseUrlProvider; create() returns one shared factory held in
 * InstanceHolder, and each get() routes through the static provideBaseUrlProvider, so both entry
 * points apply the same not-null check.
 */
package com.garbeza.magiccall.viewModels.DI;

import com.garbeza.magiccall.Utils.BaseUrlProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBaseUrlProviderFactory implements Factory<BaseUrlProvider> {
  @Override
  public BaseUrlProvider get() {
    return provideBaseUrlProvider();
  }

  public static AppModule_ProvideBaseUrlProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseUrlProvider provideBaseUrlProvider() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBaseUrlProvider());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideBaseUrlProviderFactory INSTANCE = new AppModule_ProvideBaseUrlProviderFactory();
  }
}
