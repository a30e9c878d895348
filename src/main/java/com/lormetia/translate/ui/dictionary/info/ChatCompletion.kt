/*
 * Holds the list of Choice entries, each of which wraps one Message.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class ChatCompletion(
    val choices : List<Choice>
) {
}
