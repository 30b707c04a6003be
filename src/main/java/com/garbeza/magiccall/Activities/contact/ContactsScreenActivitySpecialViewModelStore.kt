/*
 * Zero-argument function that returns the activity's ViewModelStore, so ViewModels looked up
 * through it are scoped to that activity.
 */
package com.garbeza.magiccall.Activities.contact

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ContactsScreenActivitySpecialViewModelStore(private val activity: ComponentActivity) :
	Lambda<ViewModelStore>(
		0
	), Function0<ViewModelStore>
{
	override fun invoke(): ViewModelStore
	{
		return activity.viewModelStore
	}
}
