/*
 * Injects a Gson into HomeScreenActivity by direct field assignment, fetching it from its provider
 * when injectMembers runs. Because the field is written directly, it must not be private to the
 * activity.
 */
package com.garbeza.magiccall.Activities.homeScreen;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreenActivity_MembersInjector implements MembersInjector<HomeScreenActivity> {
  private final Provider<Gson> gsonProvider;

  public HomeScreenActivity_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<HomeScreenActivity> create(Provider<Gson> gsonProvider) {
    return new HomeScreenActivity_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(HomeScreenActivity instance) {
    // The provider is queried once per injection, so whether instances share one Gson depends on
    // the provider's scope.
    injectGson(instance, gsonProvider.get());
  }

  public static void injectGson(HomeScreenActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
