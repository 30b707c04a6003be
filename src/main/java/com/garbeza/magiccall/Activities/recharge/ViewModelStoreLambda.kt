/*
 * Exposes the activity's ViewModelStore through a no-argument function, shaped like
 * DefaultViewModelFactoryLambda.
 */
package com.garbeza.magiccall.Activities.recharge

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Lambda to provide ViewModelStore from ComponentActivity.
 */
internal class ViewModelStoreLambda(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    /**
     * Reads the store on each call.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
