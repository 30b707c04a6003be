/*
 * Creates ScheduleCallsViewModel by passing an ApiInterface, taken from the stored provider,
 * straight to its constructor; create() always returns a new factory around the given provider.
 */
package com.garbeza.magiccall.viewModels;

import com.garbeza.magiccall.Utils.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleCallsViewModel_Factory implements Factory<ScheduleCallsViewModel> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public ScheduleCallsViewModel_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public ScheduleCallsViewModel get() {
    // No caching here: each call asks the provider again and constructs a separate ViewModel.
    return newInstance(apiInterfaceProvider.get());
  }

  public static ScheduleCallsViewModel_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new ScheduleCallsViewModel_Factory(apiInterfaceProvider);
  }

  public static ScheduleCallsViewModel newInstance(ApiInterface apiInterface) {
    return new ScheduleCallsViewModel(apiInterface);
  }
}
