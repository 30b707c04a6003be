/*
 * Injects CommonApis and Gson into IntroScreenActivity by direct field assignment, fetching each
 * from its provider when injectMembers runs. The static inject methods each set one field, so
 * callers can pass instances without providers. Because the fields are written directly, they must
 * not be private to the activity.
 */
package com.garbeza.magiccall.Activities.introScreen;

import com.garbeza.magiccall.viewModels.DI.CommonApis;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroScreenActivity_MembersInjector implements MembersInjector<IntroScreenActivity> {
  private final Provider<CommonApis> commonApisProvider;

  private final Provider<Gson> gsonProvider;

  public IntroScreenActivity_MembersInjector(Provider<CommonApis> commonApisProvider,
      Provider<Gson> gsonProvider) {
    this.commonApisProvider = commonApisProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<IntroScreenActivity> create(Provider<CommonApis> commonApisProvider,
      Provider<Gson> gsonProvider) {
    return new IntroScreenActivity_MembersInjector(commonApisProvider, gsonProvider);
  }

  @Override
  public void injectMembers(IntroScreenActivity instance) {
    // Sets commonApis before gson; each provider is queried once per injection, so any sharing
    // between activities depends on provider scope.
    injectCommonApis(instance, commonApisProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectCommonApis(IntroScreenActivity instance, CommonApis commonApis) {
    instance.commonApis = commonApis;
  }

  public static void injectGson(IntroScreenActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
