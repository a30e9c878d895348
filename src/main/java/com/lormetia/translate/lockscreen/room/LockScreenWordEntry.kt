package com.lormetia.translate.lockscreen.room

/**
 * Sealed so every subtype is known at compile time and a `when` over it needs no else branch.
 */
sealed class LockScreenWordEntry(
    val def: String?,
    val pos: String?,
    val pron: String?,
    val word: String,
    val sourceLanguage: String,
    val targetLanguage: String?,
    val translation: String?,
    val isFavorite: Boolean,
    val isRead: Boolean,
    val isShown: Boolean
)
