/*
 * Exposes the ScheduleCallsViewModel key string from KeyModule as a Factory; create() returns the
 * one instance held by InstanceHolder, and get() returns the same constant each time.
 */
package com.garbeza.magiccall.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduleCallsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScheduleCallsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ScheduleCallsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Initialized when InstanceHolder is first touched, which happens in create().
     */
    private static final ScheduleCallsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleCallsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
