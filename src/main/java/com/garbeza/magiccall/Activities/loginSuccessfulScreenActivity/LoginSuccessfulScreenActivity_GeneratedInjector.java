/*
 * Declares one method that takes a LoginSuccessfulScreenActivity to be injected by the dependency
 * graph.
 */
package com.garbeza.magiccall.Activities.loginSuccessfulScreenActivity;

public interface LoginSuccessfulScreenActivity_GeneratedInjector {
  void injectLoginSuccessfulScreenActivity(LoginSuccessfulScreenActivity loginSuccessfulScreenActivity);
}
