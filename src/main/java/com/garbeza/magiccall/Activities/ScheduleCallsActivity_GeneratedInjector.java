/*
 * Declares one method receiving a ScheduleCallsActivity instance for injection.
 */
package com.garbeza.magiccall.Activities;

public interface ScheduleCallsActivity_GeneratedInjector {
  void injectScheduleCallsActivity(ScheduleCallsActivity scheduleCallsActivity);
}
