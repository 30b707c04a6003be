/*
 * Wraps a single integer field, current_version, in a data class.
 */
package com.garbeza.magiccall.responsedata

data class Trending(
	val current_version: Int
)
