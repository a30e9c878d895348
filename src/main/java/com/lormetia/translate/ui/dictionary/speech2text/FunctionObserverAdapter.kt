/*
 * Wraps a plain function as a lifecycle Observer, passing each changed value straight to it.
 */
package com.lormetia.translate.ui.dictionary.speech2text

import androidx.lifecycle.Observer

class FunctionObserverAdapter<T>(val function: (T?) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        function.invoke(t)
    }
}
