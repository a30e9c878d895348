package com.lormetia.translate.ui.float_

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Wraps a function as an [Observer]; two wrappers are equal when they wrap the same function. */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        this.function(value)
    }

    override fun equals(other: Any?): Boolean {
        val thisFun = this.function
        // Equality is decided by the wrapped function, so removeObserver with a fresh wrapper of
        // the same function matches.
        return (other is Observer<*> && other is FunctionAdapter) && thisFun == other.getFunctionDelegate()
    }

    /**
     * Hashes the same function equals compares, keeping equal wrappers in the same bucket.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
