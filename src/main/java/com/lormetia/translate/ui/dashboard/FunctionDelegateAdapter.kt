/*
 * Wraps a lambda as a LiveData Observer and takes equality and hash from the wrapped function. Two
 * adapters around the same lambda therefore count as the same observer, for example when one is
 * removed. onChanged passes each value straight to the lambda.
 */
package com.lormetia.translate.ui.dashboard

import kotlin.jvm.internal.FunctionAdapter
import androidx.lifecycle.Observer

class FunctionDelegateAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
