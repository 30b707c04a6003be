/*
 * Exposes KeyModule's LoginScreenVM key string as a Dagger Factory. The factory holds no state, so
 * create() hands out one shared instance from InstanceHolder, which the JVM builds on first
 * access. provide() rejects a null result from the module.
 */
package com.garbeza.magiccall.Activities.loginScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginScreenVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LoginScreenVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returned null instead of passing it
    // on.
    return Preconditions.checkNotNullFromProvides(LoginScreenVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LoginScreenVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginScreenVM_HiltModules_KeyModule_ProvideFactory();
  }
}
