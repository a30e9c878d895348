/*
 * Wraps a code, a list of Content and a message. createDefault gives code 0 with one empty
 * Content.
 */
package com.lormetia.translate.ui.vocabulary.bean

import androidx.annotation.Keep

@Keep
data class LearnContent(var code: Int, var data: List<Content>, var message: String) {
    companion object {
        fun createDefault(): LearnContent {
            return LearnContent(0, listOf(Content.createEmpty()), "")
        }
    }
}
