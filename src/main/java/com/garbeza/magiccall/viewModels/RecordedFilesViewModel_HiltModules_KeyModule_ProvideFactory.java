/*
 * Wraps KeyModule.provide() as a Factory so the RecordedFilesViewModel key string can enter the
 * multibound set; create() returns one shared factory instance.
 */
package com.garbeza.magiccall.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecordedFilesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RecordedFilesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The literal returned by provide() is never null, but it still passes through Dagger's
    // not-null check.
    return Preconditions.checkNotNullFromProvides(RecordedFilesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RecordedFilesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordedFilesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
