/*
 * Runs createViewPager only if none of the three stored heights is zero.
 */
package com.garbeza.magiccall.Activities.homeScreen

fun bottomNavigationLayoutChanged(activity: HomeScreenActivity) = with(activity) {
    if (toolbarHeight != 0&& tabsHeight != 0 && bottomNavigationHeight != 0) {
        createViewPager()
    }
}
