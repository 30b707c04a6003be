/*
 * Holds a pack's name, description, two identifiers and promo image as five read-only strings.
 */
package com.garbeza.magiccall.responsedata

data class PackDetails(
    val name : String
    , val description : String
    , val pack_id : String
    , val in_app_product_id : String
    , val promo_image : String
)
