/*
 * Creates CommonApis by constructor injection, pulling a Repository and an Android Context from
 * providers on each get(). Unlike the AppModule factories, newInstance calls the constructor
 * directly, so no module method sits in between.
 */
package com.garbeza.magiccall.viewModels.DI;

import android.content.Context;

import com.garbeza.magiccall.Utils.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonApis_Factory implements Factory<CommonApis> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Context> contextProvider;

  public CommonApis_Factory(Provider<Repository> repositoryProvider,
      Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CommonApis get() {
    // Each get() builds a new CommonApis; any sharing depends on how the component scopes this
    // factory.
    return newInstance(repositoryProvider.get(), contextProvider.get());
  }

  public static CommonApis_Factory create(Provider<Repository> repositoryProvider,
      Provider<Context> contextProvider) {
    return new CommonApis_Factory(repositoryProvider, contextProvider);
  }

  public static CommonApis newInstance(Repository repository, Context context) {
    return new CommonApis(repository, context);
  }
}
