/*
 * Declares an Application subclass that adds no fields and overrides nothing from the Android base
 * class.
 */
package com.garbeza.magiccall.Requests;

import android.app.Application;

public class UserAuthRequest extends Application {
}
