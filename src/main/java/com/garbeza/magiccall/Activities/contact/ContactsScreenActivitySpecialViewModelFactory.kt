/*
 * Zero-argument function that returns the activity's default ViewModelProvider.Factory, read anew
 * each time it is invoked.
 */
package com.garbeza.magiccall.Activities.contact

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ContactsScreenActivitySpecialViewModelFactory(private val activity: ComponentActivity) :
	Lambda<ViewModelProvider.Factory>(
		0
	), () -> ViewModelProvider.Factory
{
	override fun invoke(): ViewModelProvider.Factory
	{
		return activity.defaultViewModelProviderFactory
	}
}
