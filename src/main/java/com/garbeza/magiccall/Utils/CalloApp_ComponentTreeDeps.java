/*
 * Empty final class with no fields, methods or state.
 */
package com.garbeza.magiccall.Utils;

public final class CalloApp_ComponentTreeDeps {
}
