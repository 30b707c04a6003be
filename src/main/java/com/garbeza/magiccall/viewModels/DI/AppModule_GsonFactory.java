/*
 * Supplies the Gson from AppModule through a single shared factory; each get() asks AppModule
 * again, and a null result fails Dagger's not-null check rather than being returned.
 */
package com.garbeza.magiccall.viewModels.DI;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return gson();
  }

  public static AppModule_GsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson gson() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.gson());
  }

  private static final class InstanceHolder {
    private static final AppModule_GsonFactory INSTANCE = new AppModule_GsonFactory();
  }
}
