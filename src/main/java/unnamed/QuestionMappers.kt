/*
 * Turns choice and order questions into LockScreenLearnWord values, then turns those into
 * LockScreenDataTable rows for the lock screen.
 */
package unnamed

import com.lormetia.translate.lockscreen.room.LockScreenDataTable
import com.lormetia.translate.ui.dictionary.favorites.room.ChoiceQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.OrderQuestion

/**
 * Arguments are positional, so their order must match the LockScreenLearnWord constructor. The id
 * is 0L, a null question or def becomes an empty string, and the language argument is fixed to
 * "en".
 */
fun ChoiceQuestion.toLockScreenLearnWord(key: String, type: String, from: String): LockScreenLearnWord {
    return LockScreenLearnWord(
        0L,
        this.question ?: "",
        from,
        "en",
        null,
        this.usPron,
        this.def ?: "",
        type,
        key
    )
}

fun OrderQuestion.toLockScreenLearnWord(key: String, type: String, from: String): LockScreenLearnWord {
    return LockScreenLearnWord(
        0L,
        this.question ?: "",
        from,
        "en",
        null,
        this.usPron,
        this.def ?: "",
        type,
        key
    )
}

/**
 * sourceLanguage takes toLang, falling back to "en" when it is null, and targetLanguage takes
 * fromLang. pkgKey fills dictionaryName and exampleSentence fills def.
 */
fun LockScreenLearnWord.toLockScreenData(): LockScreenDataTable {
    return LockScreenDataTable(
        dictionaryName = this.pkgKey,
        word = this.word,
        pron = this.phonetic,
        def = this.exampleSentence,
        translation = this.translation,
        sourceLanguage = this.toLang ?: "en",
        targetLanguage = this.fromLang
    )
}
