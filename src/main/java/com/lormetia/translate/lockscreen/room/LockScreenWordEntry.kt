/*
 * Sealed base for word entries: def, pos, pron, targetLanguage and translation may be null, while
 * word, sourceLanguage and the flags are required.
 */
package com.lormetia.translate.lockscreen.room

sealed class LockScreenWordEntry(
    open val def: String?,
    open val pos: String?,
    open val pron: String?,
    open val word: String,
    open val sourceLanguage: String,
    open val targetLanguage: String?,
    open val translation: String?,
    open val isFavorite: Boolean,
    open val isRead: Boolean,
    open val isShown: Boolean
)
