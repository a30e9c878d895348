package com.lormetia.translate.ui.dictionary.transcribe

import unnamed.Observer

/**
 * Forwards each change to the wrapped function and drops its result.
 */
class FunctionCallback(private val function: (Any?) -> Any?) : Observer {
    override fun onChanged(o: Any?) {
        function(o)
    }
}
