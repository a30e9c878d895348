/*
 * Wraps the container as a (Message) -> Unit that forwards each message to onNext.
 */
package com.cylerex.overlay.view

import android.os.Message

class OnNextHandler(
    private val container: FloatingContainer
) : (Message) -> Unit {
    
    override fun invoke(message: Message) {
        container.onNext(message)
    }
}
