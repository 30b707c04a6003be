/*
 * Supplies AppModule's AppHelper through a lazily built shared factory; get() and provideAppHelper
 * share one path, and a null AppHelper fails Dagger's not-null check.
 */
package com.garbeza.magiccall.viewModels.DI;

import com.garbeza.magiccall.Utils.AppHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppHelperFactory implements Factory<AppHelper> {
  @Override
  public AppHelper get() {
    return provideAppHelper();
  }

  public static AppModule_ProvideAppHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppHelper provideAppHelper() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppHelper());
  }

  private static final class InstanceHolder {
    /**
     * Created when this holder class is first loaded, so every create() call returns this same
     * object.
     */
    private static final AppModule_ProvideAppHelperFactory INSTANCE = new AppModule_ProvideAppHelperFactory();
  }
}
