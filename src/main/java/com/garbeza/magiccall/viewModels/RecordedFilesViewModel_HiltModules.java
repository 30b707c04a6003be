/*
 * Registers RecordedFilesViewModel with Hilt: BindsModule puts it into a ViewModel map under its
 * class-name key, and KeyModule adds the same name to a string set.
 */
package com.garbeza.magiccall.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RecordedFilesViewModel_HiltModules {
  private RecordedFilesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garbeza.magiccall.viewModels.RecordedFilesViewModel")
    public abstract ViewModel binds(RecordedFilesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey in BindsModule exactly, or the set entry and the map entry name
      // different ViewModels.
      return "com.garbeza.magiccall.viewModels.RecordedFilesViewModel";
    }
  }
}
