/*
 * Runs a single background HandlerThread whose Handler passes every incoming Message to a
 * replaceable listener. The lazily created singleton instance is what other code shares: start
 * creates the thread once, and release empties the queue, stops the thread and drops the listener,
 * so a later start builds a fresh thread.
 */
package com.lormetia.translate.island.asr

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import unnamed.Logger4

class HandlerRegistry {
    private var handlerThread: HandlerThread? = null
    var handler: Handler? = null
        private set
    var messageListener: ((Message) -> Boolean)? = null

    fun start() {
        startHandler()
    }

    fun startHandler() {
        // Calling start again does nothing while a handler exists; only release clears it.
        if (handler != null) return
        val handlerThread = HandlerThread("ht_island_translate")
        handlerThread.start()
        // The main looper is used only if the thread's looper comes back null.
        handler = Handler(handlerThread.looper ?: Looper.getMainLooper()) { handleMessage(it) }
        this.handlerThread = handlerThread
    }

    fun handleMessage(message: Message): Boolean {
        Logger4.log("IslandHandler", "handleMessage:" + message.what)
        // With no listener the message counts as unhandled (false).
        val result = messageListener?.invoke(message) ?: false
        Logger4.log("IslandHandler", "handleMessage:" + message.what + " done")
        return result
    }

    fun release() {
        // Pending messages are removed before the thread quits, so none run later. Clearing the
        // handler lets startHandler build a new thread afterwards.
        handler?.removeCallbacksAndMessages(null)
        this.handler = null

        handlerThread?.quit()
        this.handlerThread = null
        messageListener = null
    }

    companion object {
        val instance: HandlerRegistry by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HandlerRegistry()
        }
    }
}
