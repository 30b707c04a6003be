/*
 * Declares one method receiving a ScheduleActivity instance for injection.
 */
package com.garbeza.magiccall.Activities;

public interface ScheduleActivity_GeneratedInjector {
  void injectScheduleActivity(ScheduleActivity scheduleActivity);
}
