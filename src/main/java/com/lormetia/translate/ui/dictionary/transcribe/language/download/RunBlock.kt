/*
 * Invokes the given suspending block directly in the caller's coroutine, adding no context.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language.download

private suspend fun runBlock(block: suspend () -> Unit) = block()
