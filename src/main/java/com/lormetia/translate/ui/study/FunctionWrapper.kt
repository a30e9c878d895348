/*
 * Adapts a plain (Any?) -> Unit lambda into a LiveData Observer. Equality and hashCode follow the
 * wrapped lambda, so two wrappers around the same lambda match as one observer.
 */
package com.lormetia.translate.ui.study

import kotlin.jvm.internal.FunctionAdapter
import androidx.lifecycle.Observer

class FunctionWrapper(
    private val functionDelegate: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) = functionDelegate(value)

    override fun getFunctionDelegate(): Function<*> = functionDelegate

    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()

}
