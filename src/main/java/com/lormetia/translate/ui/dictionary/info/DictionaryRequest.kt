/*
 * Bundles word, from, to, app_key and flag strings with an integer scene, none nullable.
 */
package com.lormetia.translate.ui.dictionary.info

import androidx.annotation.Keep

@Keep
data class DictionaryRequest(
    var word: String,
    var from: String,
    var to: String,
    var app_key: String,
    var system_lang: String,
    var override_from_flag: String,
    var gpt_switch: String,
    var scene: Int
)
