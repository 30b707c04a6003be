/*
 * Exposes AppModule's ApiInterface as a Factory; create() always hands back the same factory
 * object, while get() and the static provideApiInterface call AppModule afresh on each use.
 */
package com.garbeza.magiccall.viewModels.DI;

import com.garbeza.magiccall.Utils.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApiInterfaceFactory implements Factory<ApiInterface> {
  @Override
  public ApiInterface get() {
    return provideApiInterface();
  }

  public static AppModule_ProvideApiInterfaceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiInterface provideApiInterface() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApiInterface());
  }

  private static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first loaded, which happens on the first create() call.
     */
    private static final AppModule_ProvideApiInterfaceFactory INSTANCE = new AppModule_ProvideApiInterfaceFactory();
  }
}
