/*
 * Dagger factory for BaseUrlProvider: create() hands out one shared factory, lazily held in a
 * nested class, and every get() builds a new provider through newInstance().
 */
package com.garbeza.magiccall.Utils;

import dagger.internal.Factory;

public final class BaseUrlProvider_Factory implements Factory<BaseUrlProvider> {
  @Override
  public BaseUrlProvider get() {
    return newInstance();
  }

  public static BaseUrlProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseUrlProvider newInstance() {
    return new BaseUrlProvider();
  }

  private static final class InstanceHolder {
    private static final BaseUrlProvider_Factory INSTANCE = new BaseUrlProvider_Factory();
  }
}
