/*
 * Declares an empty class with no fields, methods or stored data.
 */
package com.garbeza.magiccall.Model;

public class VideoGif {
}
