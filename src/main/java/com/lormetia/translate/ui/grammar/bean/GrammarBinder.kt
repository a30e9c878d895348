/*
 * Packs grammar results and their source text into one Binder object.
 */
package com.lormetia.translate.ui.grammar.bean

import android.os.Binder
import androidx.annotation.Keep

@Keep
data class GrammarBinder(
    var grammarNew: GrammarNew? = null,
    var grammarSourceText: String? = null
) : Binder()
