/*
 * Holds five read-only integer priorities named voice, ambience, voiceintro, voiceemoticon and
 * prank.
 */
package com.garbeza.magiccall.responsedata

data class Priority(
    val voice: Int,
    val ambience: Int,
    val voiceintro: Int,
    val voiceemoticon: Int,
    val prank: Int
)
