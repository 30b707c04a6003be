/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.garbeza.magiccall.AsyncTask;

public class AppDataFlowNew {
}
