/*
 * Wraps a lambda as a LiveData Observer whose identity follows the wrapped function, so two
 * wrappers of one lambda count as the same observer.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import kotlin.jvm.internal.FunctionAdapter
import androidx.lifecycle.Observer

class ConverseFunctionAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> {
            return function
        }

    override fun equals(other: Any?): Boolean {
        // Equal only to another Observer that is also a FunctionAdapter with an equal delegate;
        // hashCode below uses the same delegate to stay consistent.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
