/*
 * Stand-in for ML Kit language identification (com.google.mlkit:language-id), which no registry
 * serves. Without its model it tells languages apart by writing system only: a text mostly in one
 * script that one language owns (Han, kana, Hangul, Arabic, Cyrillic, Devanagari, Thai, ...) gets
 * that language; anything else, Latin script included, is "und" (undetermined), as ML Kit answers
 * when it cannot decide.
 */
package com.google.mlkit.nl.languageid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.Character.UnicodeScript

object LanguageIdentification {
    @JvmStatic
    fun getClient(): LanguageIdentifier = LanguageIdentifier()
}

class IdentifiedLanguage(val languageTag: String, val confidence: Float)

class LanguageIdentifier internal constructor() : AutoCloseable {

    fun identifyLanguage(text: String): Task<String> =
        Tasks.forResult(identifyPossible(text).first().languageTag)

    fun identifyPossibleLanguages(text: String): Task<List<IdentifiedLanguage>> =
        Tasks.forResult(identifyPossible(text))

    override fun close() {}

    private fun identifyPossible(text: String): List<IdentifiedLanguage> {
        val counts = HashMap<String, Int>()
        var letters = 0
        text.codePoints().filter { Character.isLetter(it) }.forEach { cp ->
            letters++
            val script = UnicodeScript.of(cp)
            val tag = SCRIPTS[script] ?: return@forEach
            counts[tag] = (counts[tag] ?: 0) + 1
        }
        // Kana decides Japanese: its Han characters count for it too
        if (counts.containsKey("ja")) counts.remove("zh")?.let { counts["ja"] = counts["ja"]!! + it }
        val ranked = counts.entries.sortedByDescending { it.value }
            .map { IdentifiedLanguage(it.key, it.value.toFloat() / maxOf(letters, 1)) }
            .filter { it.confidence >= 0.5f }
        return ranked.ifEmpty { listOf(IdentifiedLanguage(UNDETERMINED, 1f)) }
    }

    private companion object {
        const val UNDETERMINED = "und"
        val SCRIPTS = mapOf(
            UnicodeScript.HAN to "zh",
            UnicodeScript.HIRAGANA to "ja",
            UnicodeScript.KATAKANA to "ja",
            UnicodeScript.HANGUL to "ko",
            UnicodeScript.ARABIC to "ar",
            UnicodeScript.CYRILLIC to "ru",
            UnicodeScript.DEVANAGARI to "hi",
            UnicodeScript.BENGALI to "bn",
            UnicodeScript.TAMIL to "ta",
            UnicodeScript.TELUGU to "te",
            UnicodeScript.THAI to "th",
            UnicodeScript.HEBREW to "he",
            UnicodeScript.GREEK to "el",
            UnicodeScript.ARMENIAN to "hy",
            UnicodeScript.GEORGIAN to "ka",
            UnicodeScript.KHMER to "km",
            UnicodeScript.LAO to "lo",
            UnicodeScript.MYANMAR to "my",
            UnicodeScript.GUJARATI to "gu",
            UnicodeScript.KANNADA to "kn",
            UnicodeScript.MALAYALAM to "ml",
            UnicodeScript.GURMUKHI to "pa",
            UnicodeScript.SINHALA to "si",
        )
    }
}
