/*
 * Unchecked exception whose message and cause both default to null.
 */
package com.transsion.sentencepiece

import kotlin.jvm.JvmOverloads

class SentencePieceException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    RuntimeException(message, cause)
