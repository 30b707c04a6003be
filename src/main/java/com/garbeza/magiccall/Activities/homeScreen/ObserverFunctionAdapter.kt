package com.garbeza.magiccall.Activities.homeScreen

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a lambda as a lifecycle Observer that also exposes it as its function delegate, so
 * equality and hashing follow the wrapped function.
 */
class ObserverFunctionAdapter (
    private val function: (value: Any?) -> Unit
) : Observer<Any?>,FunctionAdapter {


    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        val otherFunction : FunctionAdapter? = other as? FunctionAdapter
        // Equal only to another Observer that is also a FunctionAdapter wrapping an equal
        // function.
        if (other is Observer<*> && otherFunction != null){
            return function.equals(otherFunction.functionDelegate)
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

}
