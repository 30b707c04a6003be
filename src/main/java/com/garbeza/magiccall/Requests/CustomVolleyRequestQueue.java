/*
 * Declares an empty public class in this package, with no fields or methods.
 */
package com.garbeza.magiccall.Requests;

public class CustomVolleyRequestQueue {
}
