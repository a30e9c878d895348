package com.lormetia.translate.ui.setting

import kotlin.jvm.internal.FunctionAdapter
import androidx.core.util.Consumer

class FunctionConsumerAdapter<T>(private val function: (T) -> Unit) : Consumer<T>, FunctionAdapter {

    override fun accept(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // Adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        // Equality compares wrapped functions, so two adapters around one lambda count as the same
        // consumer.
        if (other is Consumer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * Hash follows the wrapped function to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
