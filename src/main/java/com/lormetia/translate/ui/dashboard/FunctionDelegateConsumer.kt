/*
 * Wraps a lambda as a LiveData Observer that also exposes the lambda through FunctionAdapter, so
 * two wrappers of the same lambda compare equal and hash alike.
 */
package com.lormetia.translate.ui.dashboard

import kotlin.jvm.internal.FunctionAdapter
import androidx.lifecycle.Observer

class FunctionDelegateConsumer(private val functionDelegate: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        functionDelegate(value)
    }

    /**
     * Another observer counts as equal only if it is also a FunctionAdapter with an equal
     * delegate.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            this.getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
