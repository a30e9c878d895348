/*
 * Carries an integer code, a list of strings and a message; @Keep stops shrinking.
 */
package com.lormetia.translate.ui.vocabulary.bean

import androidx.annotation.Keep

@Keep
data class RecommendWords (
    var code: Int,
    var data : List<String>,
    var message : String
    )
