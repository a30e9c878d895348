/*
 * Holds one translation request (optional source language, target language and text) plus two
 * mutable outputs filled in later: a Result for plain translation and a GrammarNew for a grammar
 * check.
 */
package com.cylerex.overlay.translate

import androidx.annotation.Keep
import com.lormetia.translate.ui.grammar.bean.GrammarNew

@Keep
data class Trans(
    val from: String? = null,
    val to: String,
    var text: String,
) {
    /**
     * These are declared outside the constructor, so equals, hashCode and copy ignore them, and a
     * copy starts with both set to null.
     */
    var result: Result? = null
    var grammarResult: GrammarNew? = null

    @Keep
    data class Result(
        /**
         * @see [SUCCESS]
         * @see [FAILURE]
         */
        val code: Int = FAILURE,
        val from: String? = null,
        val to: String? = null,
        val translation: String? = null,
        val errorMessage: String? = null,
        val detectLang: String? = null,
        var isCached: Boolean = false,//是否缓存
        val source: String? = null,
    ) {
        /**
         * This output omits from and to.
         */
        override fun toString(): String {
            return "Result(code=$code, translation=$translation, errorMessage=$errorMessage, detectLang=$detectLang, isCached=$isCached, source=$source)"
        }
    }

    companion object {
        const val SUCCESS = 0
        const val FAILURE = -1
    }

    override fun toString(): String {
        return "Trans(from=$from, to='$to', text='$text', result=$result, grammarResult=$grammarResult)"
    }

}
