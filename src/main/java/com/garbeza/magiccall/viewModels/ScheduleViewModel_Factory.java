/*
 * Builds ScheduleViewModel from an ApiInterface supplied by the provider given to create();
 * newInstance is the direct constructor call and can be used without a provider.
 */
package com.garbeza.magiccall.viewModels;

import com.garbeza.magiccall.Utils.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleViewModel_Factory implements Factory<ScheduleViewModel> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public ScheduleViewModel_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public ScheduleViewModel get() {
    // A fresh ApiInterface lookup and a new ScheduleViewModel on every call.
    return newInstance(apiInterfaceProvider.get());
  }

  public static ScheduleViewModel_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new ScheduleViewModel_Factory(apiInterfaceProvider);
  }

  public static ScheduleViewModel newInstance(ApiInterface apiInterface) {
    return new ScheduleViewModel(apiInterface);
  }
}
