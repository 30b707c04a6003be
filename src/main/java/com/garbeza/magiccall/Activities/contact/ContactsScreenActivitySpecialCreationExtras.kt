/*
 * Zero-argument function that returns the given producer's extras, or the activity's default
 * ViewModel creation extras when no producer was supplied.
 */
package com.garbeza.magiccall.Activities.contact

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ContactsScreenActivitySpecialCreationExtras(
	private val extrasProducer: (() -> CreationExtras)?,
	private val activity: ComponentActivity,
) : Lambda<CreationExtras>(
	0
), () -> CreationExtras
{
	override fun invoke(): CreationExtras
	{
		return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
	}
}
