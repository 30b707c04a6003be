/*
 * Builds RechargeScreenVM instances for Dagger. get() asks the stored provider for a Repository on
 * each call and hands it to newInstance, the one place the constructor runs.
 */
package com.garbeza.magiccall.Activities.recharge;

import com.garbeza.magiccall.Utils.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RechargeScreenVM_Factory implements Factory<RechargeScreenVM> {
  private final Provider<Repository> repoProvider;

  public RechargeScreenVM_Factory(Provider<Repository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public RechargeScreenVM get() {
    // Each call builds a new view model; whether the Repository is shared depends on how its
    // provider is scoped.
    return newInstance(repoProvider.get());
  }

  public static RechargeScreenVM_Factory create(Provider<Repository> repoProvider) {
    return new RechargeScreenVM_Factory(repoProvider);
  }

  /**
   * The static form lets callers build the view model with a Repository they already hold, without
   * a factory instance.
   */
  public static RechargeScreenVM newInstance(Repository repo) {
    return new RechargeScreenVM(repo);
  }
}
