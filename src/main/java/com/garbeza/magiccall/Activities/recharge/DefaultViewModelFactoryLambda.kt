/*
 * Supplies the activity's default ViewModel factory through a no-argument function, for callers
 * that take a factory provider rather than a factory.
 */
package com.garbeza.magiccall.Activities.recharge

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Lambda to provide default ViewModel factory from ComponentActivity.
 */
internal class DefaultViewModelFactoryLambda(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    /**
     * Reads the property on each call instead of caching it.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
