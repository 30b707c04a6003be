/*
 * Exposes the activity's view-model store as a function called on demand.
 */
package com.garbeza.magiccall.Activities.homeScreen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class DefaultViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     * Fetched on every call, not cached.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
