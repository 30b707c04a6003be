/*
 * Declares the single injection entry point for RecordedFilesActivity instances.
 */
package com.garbeza.magiccall.Activities;

public interface RecordedFilesActivity_GeneratedInjector {
  void injectRecordedFilesActivity(RecordedFilesActivity recordedFilesActivity);
}
