/*
 * Wraps a single Message, as one element of a ChatCompletion's choices.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class Choice(
   val message : Message
) {
}
