/*
 * Dagger factory that builds a HomeScreenVM from an ApiRequest and a Repository, taking each
 * dependency from its Provider only when get() is called. create() wraps the providers, while
 * newInstance() accepts ready instances.
 */
package com.garbeza.magiccall.Activities.homeScreen;

import com.garbeza.magiccall.Utils.ApiRequest;
import com.garbeza.magiccall.Utils.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeScreenVM_Factory implements Factory<HomeScreenVM> {
  private final Provider<ApiRequest> apiInterfaceProvider;

  private final Provider<Repository> repoProvider;

  public HomeScreenVM_Factory(Provider<ApiRequest> apiInterfaceProvider,
      Provider<Repository> repoProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public HomeScreenVM get() {
    // Builds a new HomeScreenVM on every call; provider scoping decides whether its dependencies
    // are shared.
    return newInstance(apiInterfaceProvider.get(), repoProvider.get());
  }

  public static HomeScreenVM_Factory create(Provider<ApiRequest> apiInterfaceProvider,
      Provider<Repository> repoProvider) {
    return new HomeScreenVM_Factory(apiInterfaceProvider, repoProvider);
  }

  public static HomeScreenVM newInstance(ApiRequest apiInterface, Repository repo) {
    return new HomeScreenVM(apiInterface, repo);
  }
}
