/*
 * Declares one method that takes a SplashScreenActivityKotlin to be injected by the dependency
 * graph.
 */
package com.garbeza.magiccall.Activities.splashScreen;

public interface SplashScreenActivityKotlin_GeneratedInjector {
  void injectSplashScreenActivityKotlin(SplashScreenActivityKotlin splashScreenActivityKotlin);
}
