/*
 * Holds one translation request: an optional source language, a target language and the text, with
 * a result set on it after the request is made.
 */
package com.cylerex.inner.overlay.translate

import androidx.annotation.Keep

@Keep
internal data class Trans(
    val from: String? = null,
    val to: String,
    val text: String,
) {
    /**
     * Stays null until a result is assigned; a TransResult's status defaults to FAILURE (-1), and
     * SUCCESS is 0.
     */
    var result: TransResult? = null

    data class TransResult(
        val status: Int = FAILURE,
        val original: String? = null,
        val translated: String? = null,
        val targetLanguage: String? = null,
        val sourceLanguage: String? = null,
        val pronunciation: String? = null,
        var finished: Boolean = false,
        val errorMessage: String? = null,
    ) {
        /**
         * super here is Any, so this prints the class name and hash code instead of the fields.
         */
        override fun toString(): String {
            return super.toString()
        }
    }

    companion object {
        const val FAILURE = -1

        const val SUCCESS = 0
    }
}
