/*
 * Calls createViewPager when all three heights are nonzero; otherwise does nothing.
 */
package com.garbeza.magiccall.Activities.homeScreen

fun tabLayoutChanged(activity: HomeScreenActivity) = with(activity) {
    if (toolbarHeight != 0 && tabsHeight != 0 && bottomNavigationHeight != 0) {
        createViewPager()
    }
}
