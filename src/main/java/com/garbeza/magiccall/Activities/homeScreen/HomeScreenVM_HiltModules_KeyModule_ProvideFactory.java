/*
 * Dagger factory that exposes KeyModule's HomeScreenVM key through one shared instance and rejects
 * a null value.
 */
package com.garbeza.magiccall.Activities.homeScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeScreenVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Delegates to provide(), which fails if KeyModule.provide() ever returns null.
    return provide();
  }

  public static HomeScreenVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HomeScreenVM_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is created thread-safely on the first call to create().
   */
  private static final class InstanceHolder {
    private static final HomeScreenVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeScreenVM_HiltModules_KeyModule_ProvideFactory();
  }
}
