/*
 * Builds RecordedFilesViewModel by constructor injection with an ApiInterface from the injected
 * provider; create() wraps the provider in a new factory and newInstance calls the constructor
 * directly.
 */
package com.garbeza.magiccall.viewModels;

import com.garbeza.magiccall.Utils.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordedFilesViewModel_Factory implements Factory<RecordedFilesViewModel> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public RecordedFilesViewModel_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public RecordedFilesViewModel get() {
    // The ApiInterface is requested anew on each get(), and a fresh ViewModel is returned every
    // time.
    return newInstance(apiInterfaceProvider.get());
  }

  public static RecordedFilesViewModel_Factory create(
      Provider<ApiInterface> apiInterfaceProvider) {
    return new RecordedFilesViewModel_Factory(apiInterfaceProvider);
  }

  public static RecordedFilesViewModel newInstance(ApiInterface apiInterface) {
    return new RecordedFilesViewModel(apiInterface);
  }
}
