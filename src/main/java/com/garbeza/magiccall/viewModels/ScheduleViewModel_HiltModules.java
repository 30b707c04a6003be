/*
 * Registers ScheduleViewModel with Hilt: the abstract BindsModule maps its class-name key to the
 * ViewModel type, and KeyModule places the same name into a set of keys.
 */
package com.garbeza.magiccall.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScheduleViewModel_HiltModules {
  private ScheduleViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garbeza.magiccall.viewModels.ScheduleViewModel")
    public abstract ViewModel binds(ScheduleViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey on binds so the key set and the map agree.
      return "com.garbeza.magiccall.viewModels.ScheduleViewModel";
    }
  }
}
