/*
 * Builds Repository objects for Dagger: each get() call asks the stored provider for an ApiRequest
 * and passes it to newInstance, which constructs a new Repository; create() and the constructor
 * only store the provider.
 */
package com.garbeza.magiccall.Utils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Repository_Factory implements Factory<Repository> {
  private final Provider<ApiRequest> apiRequestProvider;

  public Repository_Factory(Provider<ApiRequest> apiRequestProvider) {
    this.apiRequestProvider = apiRequestProvider;
  }

  @Override
  public Repository get() {
    return newInstance(apiRequestProvider.get());
  }

  public static Repository_Factory create(Provider<ApiRequest> apiRequestProvider) {
    return new Repository_Factory(apiRequestProvider);
  }

  public static Repository newInstance(ApiRequest apiRequest) {
    return new Repository(apiRequest);
  }
}
