/*
 * Wraps a callback, and invoking the task runs it once.
 */
package com.lormetia.translate.ui.floating

internal class StartBoxTask(private val block: () -> Unit) {
    operator fun invoke() {
        block()
    }
}
