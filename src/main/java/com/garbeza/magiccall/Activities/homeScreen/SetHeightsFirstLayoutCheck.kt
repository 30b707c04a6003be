/*
 * Calls createViewPager only when toolbar, tab and bottom-navigation heights are all nonzero.
 */
package com.garbeza.magiccall.Activities.homeScreen

fun toolbarLayoutChanged(activity: HomeScreenActivity) = with(activity) {
    if (toolbarHeight != 0 && tabsHeight != 0 && bottomNavigationHeight != 0) {
        createViewPager()
    }
}
