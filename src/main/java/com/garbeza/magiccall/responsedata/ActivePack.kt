/*
 * Wraps a single status string in an immutable data class.
 */
package com.garbeza.magiccall.responsedata

data class ActivePack(
    val status:String
)
