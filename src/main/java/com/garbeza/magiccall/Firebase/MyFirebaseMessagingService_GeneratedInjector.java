/*
 * Declares the hook that supplies dependencies to a MyFirebaseMessagingService instance.
 */
package com.garbeza.magiccall.Firebase;

public interface MyFirebaseMessagingService_GeneratedInjector {
  void injectMyFirebaseMessagingService(MyFirebaseMessagingService myFirebaseMessagingService);
}
