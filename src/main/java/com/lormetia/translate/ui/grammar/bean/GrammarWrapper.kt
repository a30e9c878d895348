/*
 * Carries an optional GrammarNew inside an object that extends Binder.
 */
package com.lormetia.translate.ui.grammar.bean

import android.os.Binder
import androidx.annotation.Keep

@Keep
data class GrammarWrapper(
    var grammarNew: GrammarNew? = null,
) : Binder()
