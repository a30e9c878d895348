package com.lormetia.translate.ui.dictionary

import kotlin.jvm.internal.FunctionAdapter
import unnamed.FunctionDelegate
import unnamed.Observer

/** Adapts a [Function1] to [Observer] (equivalent to `Observer { v -> f(v) }`). */
internal class FunctionDelegateAdapter<T>(private val function: Function1<T?, Unit>) : Observer<T>, FunctionAdapter {

    override val functionDelegate: FunctionDelegate<*> get() = function

    override fun equals(other: Any?): Boolean {
        // Equality is by wrapped function, so two adapters around one function compare equal,
        // allowing removal of an observer by an equal instance.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return functionDelegate == other.functionDelegate
    }

    /**
     * Hashes the same value equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(t: T?) = function(t)
}
