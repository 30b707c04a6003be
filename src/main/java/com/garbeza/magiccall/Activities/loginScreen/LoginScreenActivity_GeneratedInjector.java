/*
 * Declares one method that takes a LoginScreenActivity to be injected by the dependency graph.
 */
package com.garbeza.magiccall.Activities.loginScreen;

public interface LoginScreenActivity_GeneratedInjector {
  void injectLoginScreenActivity(LoginScreenActivity loginScreenActivity);
}
