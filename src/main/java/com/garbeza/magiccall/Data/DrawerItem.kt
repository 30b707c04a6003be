package com.garbeza.magiccall.Data

/**
 * A row of the home screen's navigation drawer: its text, icon and the key that names its action.
 */
data class DrawerItem(val name: String, val image: Int, val key: String)
