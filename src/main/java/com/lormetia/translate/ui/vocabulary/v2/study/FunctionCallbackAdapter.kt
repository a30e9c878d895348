/*
 * Wraps a Kotlin function as an Observer whose onValue calls it, and makes two wrappers equal when
 * their function delegates are equal, so equal lambdas match.
 */
package com.lormetia.translate.ui.vocabulary.v2.study

import kotlin.jvm.internal.FunctionAdapter
import unnamed.Observer

class FunctionCallbackAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onValue(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Only objects that are both Observer and FunctionAdapter can match; anything else, null
        // included, is unequal, and hashCode uses the same delegate.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
