/*
 * Declares the method Hilt calls to inject dependencies into an IntroScreenActivity.
 */
package com.garbeza.magiccall.Activities.introScreen;

public interface IntroScreenActivity_GeneratedInjector {
  void injectIntroScreenActivity(IntroScreenActivity introScreenActivity);
}
