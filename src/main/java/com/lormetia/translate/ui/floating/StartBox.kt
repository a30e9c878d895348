/*
 * Suspends for delayTime milliseconds, then launches block as a child coroutine on the main
 * dispatcher without waiting for it to finish.
 */
package com.lormetia.translate.ui.floating

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.startBox(
    delayTime: Long,
    block: () -> Unit
) {
    delay(delayTime)
    launch(Dispatchers.Main) {
        block()
    }
}
