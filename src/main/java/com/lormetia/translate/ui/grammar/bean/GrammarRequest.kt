/*
 * Holds version, package, target, text and scene values, all required at construction.
 */
package com.lormetia.translate.ui.grammar.bean

import androidx.annotation.Keep

@Keep
data class GrammarRequest(
    var version_code: String,
    var version_name: String,
    var package_name: String,
    var to: String,
    var text: String,
    var scene: Int,
)
