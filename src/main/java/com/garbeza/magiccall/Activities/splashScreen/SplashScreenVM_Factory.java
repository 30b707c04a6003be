/*
 * Builds SplashScreenVM instances for Dagger from two providers, one for ApiRequest and one for
 * Repository. get() asks both providers for an instance on every call and passes them to
 * newInstance, the one place the constructor runs.
 */
package com.garbeza.magiccall.Activities.splashScreen;

import com.garbeza.magiccall.Utils.ApiRequest;
import com.garbeza.magiccall.Utils.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashScreenVM_Factory implements Factory<SplashScreenVM> {
  private final Provider<ApiRequest> apiInterfaceProvider;

  private final Provider<Repository> repoProvider;

  public SplashScreenVM_Factory(Provider<ApiRequest> apiInterfaceProvider,
      Provider<Repository> repoProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public SplashScreenVM get() {
    // The providers are queried in argument order on every get(). Each new view model receives
    // whatever instances the providers hand out at that moment.
    return newInstance(apiInterfaceProvider.get(), repoProvider.get());
  }

  public static SplashScreenVM_Factory create(Provider<ApiRequest> apiInterfaceProvider,
      Provider<Repository> repoProvider) {
    return new SplashScreenVM_Factory(apiInterfaceProvider, repoProvider);
  }

  /**
   * The arguments go to the constructor in the same order, ApiRequest then Repository. Changing
   * the constructor's parameter list means changing this call and both factory methods with it.
   */
  public static SplashScreenVM newInstance(ApiRequest apiInterface, Repository repo) {
    return new SplashScreenVM(apiInterface, repo);
  }
}
