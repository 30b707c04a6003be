/*
 * Suspends the caller while stopEcho runs on the activity under the main dispatcher.
 */
package com.garbeza.magiccall.Activities.homeScreen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun inviteTimerExpiredInBackground(activity: HomeScreenActivity) = with(activity) {
    withContext(Dispatchers.Main) {
        stopEcho()
    }
}
