/*
 * Declares one method that takes an OtpScreenActivity to be injected by the dependency graph.
 */
package com.garbeza.magiccall.Activities.otpScreen;

public interface OtpScreenActivity_GeneratedInjector {
  void injectOtpScreenActivity(OtpScreenActivity otpScreenActivity);
}
