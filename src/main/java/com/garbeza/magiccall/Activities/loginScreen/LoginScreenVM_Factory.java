/*
 * Builds LoginScreenVM instances for Dagger. get() asks the stored provider for a Repository on
 * each call and hands it to newInstance, the one place the constructor runs.
 */
package com.garbeza.magiccall.Activities.loginScreen;

import com.garbeza.magiccall.Utils.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginScreenVM_Factory implements Factory<LoginScreenVM> {
  private final Provider<Repository> repoProvider;

  public LoginScreenVM_Factory(Provider<Repository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public LoginScreenVM get() {
    // Each call builds a new view model; whether the Repository is shared depends on how its
    // provider is scoped.
    return newInstance(repoProvider.get());
  }

  public static LoginScreenVM_Factory create(Provider<Repository> repoProvider) {
    return new LoginScreenVM_Factory(repoProvider);
  }

  /**
   * The static form lets callers build the view model with a Repository they already hold, without
   * a factory instance.
   */
  public static LoginScreenVM newInstance(Repository repo) {
    return new LoginScreenVM(repo);
  }
}
