/*
 * Registers IntroScreenVM with Hilt's ViewModel lookup. BindsModule maps the fully qualified class
 * name to the ViewModel, and KeyModule adds that same name to a set of keys.
 */
package com.garbeza.magiccall.Activities.introScreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class IntroScreenVM_HiltModules {
  /**
   * The outer class only groups the modules and cannot be instantiated.
   */
  private IntroScreenVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garbeza.magiccall.Activities.introScreen.IntroScreenVM")
    public abstract ViewModel binds(IntroScreenVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garbeza.magiccall.Activities.introScreen.IntroScreenVM";
    }
  }
}
