/*
 * Declares one method that takes a RechargeScreenActivity to be injected by the dependency graph.
 */
package com.garbeza.magiccall.Activities.recharge;

public interface RechargeScreenActivity_GeneratedInjector {
  void injectRechargeScreenActivity(RechargeScreenActivity rechargeScreenActivity);
}
