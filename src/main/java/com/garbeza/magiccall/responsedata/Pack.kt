/*
 * Holds a pack's text, pricing, credits, priority, payment options and identifiers as read-only
 * properties; Kotlin generates equality, hashing and copy from all twelve.
 */
package com.garbeza.magiccall.responsedata

data class Pack(
    val name : String
    , val description : String
    , val packType : String
    , val paymentOptions : List<String>
    , val credits: Int
    , val priority : Int
    , val pack_id : String
    , val promo_image : String
    , val in_app_product_id : String
    , val tnc : String
    , val price : String
    , val currency : String
)
