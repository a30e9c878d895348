/*
 * Wraps a one-argument function as a LiveData Observer. Equality and hash both come from the
 * wrapped function, so two adapters around the same function compare equal.
 */
package com.lormetia.translate.ui.dictionary

import kotlin.jvm.internal.FunctionAdapter
import androidx.lifecycle.Observer

/** Adapts a [Function1] to [Observer] (equivalent to `Observer { v -> f(v) }`). */
internal class FunctionDelegateAdapter<T>(private val function: Function1<T?, Unit>) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Both checks are needed because getFunctionDelegate exists only on FunctionAdapter.
        // Anything that is not also an Observer is never equal.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(t: T) = function(t)
}
