/*
 * Injection entry for CalloApp, implemented by the root component SingletonC.
 */
package com.garbeza.magiccall.Utils;

public interface CalloApp_GeneratedInjector {
  void injectCalloApp(CalloApp calloApp);
}
