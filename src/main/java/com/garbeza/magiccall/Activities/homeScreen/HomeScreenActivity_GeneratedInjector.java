/*
 * Declares the method Hilt calls to inject dependencies into a HomeScreenActivity.
 */
package com.garbeza.magiccall.Activities.homeScreen;

public interface HomeScreenActivity_GeneratedInjector {
  void injectHomeScreenActivity(HomeScreenActivity homeScreenActivity);
}
