/*
 * Wraps a one-argument function as a lifecycle observer that also exposes that function, so two
 * wrappers around the same function are equal.
 */
package com.lormetia.translate.ui.dictionary

import kotlin.jvm.internal.FunctionAdapter
import androidx.lifecycle.Observer

class FunctionObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        // A null value is passed to the function unchanged.
        function.invoke(value);
    }

    override fun equals(other: Any?): Boolean {
        // Equality needs both Observer and FunctionAdapter and compares only the wrapped functions.
        if (other is Observer<*> && other is FunctionAdapter) {
            return this.getFunctionDelegate() == other.getFunctionDelegate();
        } else {
            return false;
        }
    }

    /**
     * Hashes the wrapped function so that hash codes agree with equals.
     */
    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode();
    }

    public override fun getFunctionDelegate(): Function<*> {
        return function;
    }
}
