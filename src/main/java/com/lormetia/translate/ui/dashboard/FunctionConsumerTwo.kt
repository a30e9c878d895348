package com.lormetia.translate.ui.dashboard

import androidx.lifecycle.Observer

/**
 * Adapts a plain lambda to Observer; every change is forwarded unchanged, including null.
 */
class FunctionConsumerTwo(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
