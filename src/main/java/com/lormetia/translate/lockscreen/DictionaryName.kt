package com.lormetia.translate.lockscreen

import com.lormetia.translatf.R

/**
 * The word sources the lock screen can show; [dictionaryName] is the key stored with each word
 * (lock_screen_data_table.dictionaryName) and in the settings, [strRes] its label.
 */
enum class DictionaryName(val dictionaryName: String, val strRes: Int) {
    DEFAULT("default", R.string.lock_screen_dictionary_default),
    BEGINNER("beginner", R.string.lock_screen_dictionary_beginner),
    VOCABULARY("vocabulary", R.string.lock_screen_dictionary_vocabulary),
    FAVORITE("favorite", R.string.lock_screen_dictionary_favorite),
}
