/*
 * Declares one method receiving a SavedRecordingsActivity instance for injection.
 */
package com.garbeza.magiccall.Activities;

public interface SavedRecordingsActivity_GeneratedInjector {
  void injectSavedRecordingsActivity(SavedRecordingsActivity savedRecordingsActivity);
}
