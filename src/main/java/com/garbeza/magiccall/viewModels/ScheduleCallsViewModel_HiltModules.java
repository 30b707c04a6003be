/*
 * Registers ScheduleCallsViewModel with Hilt in two parts: BindsModule binds it into a ViewModel
 * map keyed by its fully qualified name, and KeyModule contributes that name to a string set.
 */
package com.garbeza.magiccall.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScheduleCallsViewModel_HiltModules {
  private ScheduleCallsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garbeza.magiccall.viewModels.ScheduleCallsViewModel")
    public abstract ViewModel binds(ScheduleCallsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Keep identical to the StringKey above so both entries name this ViewModel.
      return "com.garbeza.magiccall.viewModels.ScheduleCallsViewModel";
    }
  }
}
