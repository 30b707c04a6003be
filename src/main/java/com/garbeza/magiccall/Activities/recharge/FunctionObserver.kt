package com.garbeza.magiccall.Activities.recharge

import androidx.lifecycle.Observer

/**
 * Observer wrapper that invokes a function on change.
 */
internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) = function(t)

    // Two wrappers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean = other is FunctionObserver && function == other.function

    /**
     * Hashing the wrapped function keeps hashCode consistent with equals in hashed collections.
     */
    override fun hashCode(): Int = function.hashCode()
}
