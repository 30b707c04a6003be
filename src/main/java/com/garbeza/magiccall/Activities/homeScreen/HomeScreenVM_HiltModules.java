/*
 * Registers HomeScreenVM with Hilt's ViewModel lookup. BindsModule maps the fully qualified class
 * name to the ViewModel, and KeyModule adds that same name to a set of keys.
 */
package com.garbeza.magiccall.Activities.homeScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeScreenVM_HiltModules {
  /**
   * The outer class only groups the modules and cannot be instantiated.
   */
  private HomeScreenVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garbeza.magiccall.Activities.homeScreen.HomeScreenVM")
    public abstract ViewModel binds(HomeScreenVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garbeza.magiccall.Activities.homeScreen.HomeScreenVM";
    }
  }
}
