/*
 * Wraps a lambda as a LiveData Observer that passes each change to it; equality and hash follow
 * the wrapped function, so two wrappers around the same function instance compare equal.
 */
package com.cylerex.translate.activity

import kotlin.jvm.internal.FunctionAdapter

import androidx.lifecycle.Observer

class FunctionAdapterWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(data: Any?) {
        function.invoke(data)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
