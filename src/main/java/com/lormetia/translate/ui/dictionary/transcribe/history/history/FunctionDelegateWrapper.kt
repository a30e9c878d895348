/*
 * Wraps a lambda as a LiveData Observer whose identity is the lambda itself, passing each emitted
 * value straight to it.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionDelegateWrapper(private val function: (t: Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // A fresh wrapper around the same lambda equals an existing one.
        return if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        // Matches equals, so equal wrappers hash alike.
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
