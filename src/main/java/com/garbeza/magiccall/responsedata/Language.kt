/*
 * Holds a language's name, display name and an integer prank count.
 */
package com.garbeza.magiccall.responsedata

data class Language(
    val name: String,
    val display_name: String,
    val prank_count: Int
)
