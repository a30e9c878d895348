/*
 * Holds a response made of a code, a mutable list of strings and a message, and toString prints
 * all three.
 */
package com.lormetia.translate.ui.vocabulary.bean

import androidx.annotation.Keep

@Keep
data class LearnLanguage(
    var code: Int,
    var data: MutableList<String>,
    var message: String
) {

    override fun toString(): String {
        return "LearnLanguage(code=$code, data=$data, message=$message)"
    }
}
