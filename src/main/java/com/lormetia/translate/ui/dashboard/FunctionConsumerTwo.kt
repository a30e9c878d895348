package com.lormetia.translate.ui.dashboard

import androidx.lifecycle.Observer as ValueObserver

/**
 * Adapts a plain lambda to ValueObserver; every change is forwarded unchanged, including null.
 */
class FunctionConsumerTwo(private val function: (Any?) -> Unit) : ValueObserver<Any?> {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
