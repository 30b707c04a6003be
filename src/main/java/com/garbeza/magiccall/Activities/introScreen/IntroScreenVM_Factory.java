/*
 * Dagger factory that builds an IntroScreenVM from an ApiRequest and a Repository, taking each
 * dependency from its Provider only when get() is called. create() wraps the providers, while
 * newInstance() accepts ready instances.
 */
package com.garbeza.magiccall.Activities.introScreen;

import com.garbeza.magiccall.Utils.ApiRequest;
import com.garbeza.magiccall.Utils.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroScreenVM_Factory implements Factory<IntroScreenVM> {
  private final Provider<ApiRequest> apiInterfaceProvider;

  private final Provider<Repository> repoProvider;

  public IntroScreenVM_Factory(Provider<ApiRequest> apiInterfaceProvider,
      Provider<Repository> repoProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public IntroScreenVM get() {
    // Builds a new IntroScreenVM on every call; provider scoping decides whether its dependencies
    // are shared.
    return newInstance(apiInterfaceProvider.get(), repoProvider.get());
  }

  public static IntroScreenVM_Factory create(Provider<ApiRequest> apiInterfaceProvider,
      Provider<Repository> repoProvider) {
    return new IntroScreenVM_Factory(apiInterfaceProvider, repoProvider);
  }

  public static IntroScreenVM newInstance(ApiRequest apiInterface, Repository repo) {
    return new IntroScreenVM(apiInterface, repo);
  }
}
