/*
 * Wraps a function as a lifecycle Observer and also exposes it through FunctionAdapter. Two such
 * observers compare equal whenever they hold equal functions.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import kotlin.jvm.internal.FunctionAdapter
import androidx.lifecycle.Observer

class FunctionDelegateObserver(private val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return functionDelegate == other.functionDelegate
    }

    /**
     * Hashes the delegate so that observers which compare equal also share a hash.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
