/*
 * A Dagger MembersInjector that sets the commonApis field on a MyFirebaseMessagingService. create
 * wraps a Provider of CommonApis. injectMembers takes a value from that provider on each call and
 * passes it to the static injectCommonApis, which assigns the field directly, so the field cannot
 * be private.
 */
package com.garbeza.magiccall.Firebase;

import com.garbeza.magiccall.viewModels.DI.CommonApis;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<CommonApis> commonApisProvider;

  public MyFirebaseMessagingService_MembersInjector(Provider<CommonApis> commonApisProvider) {
    this.commonApisProvider = commonApisProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<CommonApis> commonApisProvider) {
    return new MyFirebaseMessagingService_MembersInjector(commonApisProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    // Calls get on each injection; whether this yields a shared or a new CommonApis depends on how
    // its binding is scoped.
    injectCommonApis(instance, commonApisProvider.get());
  }

  public static void injectCommonApis(MyFirebaseMessagingService instance, CommonApis commonApis) {
    instance.commonApis = commonApis;
  }
}
