/*
 * Acts as a function that yields ViewModel creation extras, preferring the supplied producer.
 */
package com.garbeza.magiccall.Activities.recharge

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProducerOrDefault(private val extrasProducer: (() -> CreationExtras)?, private val activity : ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // When no producer is given, the activity's default extras are used.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
