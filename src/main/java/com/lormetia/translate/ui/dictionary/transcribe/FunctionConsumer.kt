/*
 * Forwards each value this lifecycle Observer receives to the wrapped function and ignores its
 * result.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import androidx.lifecycle.Observer

class FunctionConsumer(private val function: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
