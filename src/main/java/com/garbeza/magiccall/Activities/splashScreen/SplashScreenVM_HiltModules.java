/*
 * Registers SplashScreenVM with Hilt's view-model support through two Dagger modules. BindsModule
 * puts the view model into a map of ViewModel bindings keyed by its fully qualified class name,
 * and KeyModule adds that same name to a set of strings. Both literals name the same class and
 * must stay equal so the map key and the set entry match.
 */
package com.garbeza.magiccall.Activities.splashScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SplashScreenVM_HiltModules {
  private SplashScreenVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garbeza.magiccall.Activities.splashScreen.SplashScreenVM")
    public abstract ViewModel binds(SplashScreenVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garbeza.magiccall.Activities.splashScreen.SplashScreenVM";
    }
  }
}
