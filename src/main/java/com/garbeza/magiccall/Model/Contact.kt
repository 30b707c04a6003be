/*
 * Pairs a phone number with a type string; equality compares both fields.
 */
package com.garbeza.magiccall.Model

data class Contact(val number: String, val type: String)
