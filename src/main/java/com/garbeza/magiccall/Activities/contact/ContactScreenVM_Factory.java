/*
 * Dagger factory that builds a ContactScreenVM from an ApiRequest and a Repository, taking each
 * dependency from its Provider only when get() is called. create() wraps the two providers, while
 * newInstance() is the static path that takes ready instances directly.
 */
package com.garbeza.magiccall.Activities.contact;

import com.garbeza.magiccall.Utils.ApiRequest;
import com.garbeza.magiccall.Utils.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactScreenVM_Factory implements Factory<ContactScreenVM> {
  private final Provider<ApiRequest> apiInterfaceProvider;

  private final Provider<Repository> repoProvider;

  public ContactScreenVM_Factory(Provider<ApiRequest> apiInterfaceProvider,
      Provider<Repository> repoProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public ContactScreenVM get() {
    // Builds a new ContactScreenVM on every call; provider scoping decides whether the ApiRequest
    // and Repository are shared between calls.
    return newInstance(apiInterfaceProvider.get(), repoProvider.get());
  }

  public static ContactScreenVM_Factory create(Provider<ApiRequest> apiInterfaceProvider,
      Provider<Repository> repoProvider) {
    return new ContactScreenVM_Factory(apiInterfaceProvider, repoProvider);
  }

  public static ContactScreenVM newInstance(ApiRequest apiInterface, Repository repo) {
    return new ContactScreenVM(apiInterface, repo);
  }
}
