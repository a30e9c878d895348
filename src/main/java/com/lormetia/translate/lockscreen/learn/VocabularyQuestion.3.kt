package com.lormetia.translate.lockscreen.learn

import android.content.Context
import com.lormetia.translate.lib.ext.booleanOrFalse
import com.lormetia.translate.ui.dictionary.favorites.room.BlankQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.ChoiceQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.Converters
import com.lormetia.translate.ui.dictionary.favorites.room.JudgeQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.OrderQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.SpokenQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlan
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyPlanProgress
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyQuestion
import unnamed.VocabularyDbManager

/**
 * Null unless both word and question are set; otherwise the question with the word blanked out.
 */
private fun BlankQuestion.buildBlankText(): String? {
    val word = this.word
    if (word != null) {
        val question = this.question
        if (question != null) {
            return replaceWordWithBlanks(question, word)
        }
    }
    return null
}

private suspend fun findVocabularyQuestion(id: Long, context: Context): VocabularyQuestion? {
    return VocabularyDbManager.getVocabularyDao()?.getVocabularyQuestion(id)
}

private fun ChoiceQuestion.buildChoiceText(): String? {
    val word = this.word
    if (word != null) {
        val question = this.question
        if (question != null) {
            return replaceWordWithBlanks(question, word)
        }
    }
    return null
}

private fun JudgeQuestion.getJudgeWord(): String? {
    return word
}

private fun OrderQuestion.buildOrderText(): String? {
    val word = this.word
    if (word != null) {
        val question = this.question
        if (question != null) {
            return replaceWordWithBlanks(question, word)
        }
    }
    return null
}

private fun SpokenQuestion.getSpokenText(): String? {
    // Spoken questions always yield an empty sentence rather than null, so callers checking for
    // null still treat them as present.
    return ""
}

private fun BlankQuestion.getBlankLanguageCode(): String? {
    return languageCode
}

private fun ChoiceQuestion.getChoiceLanguageCode(): String? {
    return languageCode
}

private fun JudgeQuestion.getJudgeLanguageCode(): String? {
    return languageCode
}

private fun OrderQuestion.getOrderLanguageCode(): String? {
    return languageCode
}

private fun SpokenQuestion.getSpokenLanguageCode(): String? {
    return languageCode
}

/**
 * Only the five question types are recognised; any other object gives null.
 */
fun Any.getQuestionLanguageCode(): String? {
    return when (this) {
        is BlankQuestion -> getBlankLanguageCode()
        is ChoiceQuestion -> getChoiceLanguageCode()
        is OrderQuestion -> getOrderLanguageCode()
        is JudgeQuestion -> getJudgeLanguageCode()
        is SpokenQuestion -> getSpokenLanguageCode()
        else -> null
    }
}

private fun BlankQuestion.getBlankRawQuestion(): String? {
    return question
}

private fun ChoiceQuestion.getChoiceRawQuestion(): String? {
    return question
}

/**
 * For judge questions the word itself serves as the raw question text.
 */
private fun JudgeQuestion.getJudgeRawQuestion(): String? {
    return word
}

private fun OrderQuestion.getOrderRawQuestion(): String? {
    return question
}

private fun SpokenQuestion.getSpokenRawQuestion(): String? {
    return question
}

fun Any.getRawQuestion(): String? {
    return when (this) {
        is BlankQuestion -> getBlankRawQuestion()
        is ChoiceQuestion -> getChoiceRawQuestion()
        is OrderQuestion -> getOrderRawQuestion()
        is JudgeQuestion -> getJudgeRawQuestion()
        is SpokenQuestion -> getSpokenRawQuestion()
        else -> null
    }
}

/**
 * Blank, choice and order questions hide the word in their sentence, while judge questions show
 * the word itself.
 */
fun Any.getQuestionSentence(): String? {
    return when (this) {
        is BlankQuestion -> buildBlankText()
        is ChoiceQuestion -> buildChoiceText()
        is OrderQuestion -> buildOrderText()
        is JudgeQuestion -> getJudgeWord()
        is SpokenQuestion -> getSpokenText()
        else -> null
    }
}

private fun BlankQuestion.getBlankUsPron(): String? {
    return usPron
}

private fun ChoiceQuestion.getChoiceUsPron(): String? {
    return usPron
}

private fun OrderQuestion.getOrderUsPron(): String? {
    return usPron
}

// Never less than 40, even when fewer questions are bundled for the language.
fun getLanguageQuestionCount(context: Context, fromLanguage: String): Int {
    val list = loadQuestionsForLanguage(fromLanguage, context)
    // The floor applies after loading, so a missing or short asset still reports 40; a null list
    // counts as 0 before the max.
    return Math.max(40, list?.size ?: 0)
}

// Bundled question file for the given language; the zh-en file is the fallback.
private fun getQuestionAssetPath(language: String): String {
    return when (language) {
        "hi" -> "vocabulary/questions_en_hi.json"
        "fr" -> "vocabulary/questions_en_fr.json"
        "es" -> "vocabulary/questions_en_es.json"
        else -> "vocabulary/questions_zh_en.json"
    }
}

/**
 * False when the database is unavailable, when no matching question row exists, or when that
 * question is not linked to the couple.
 */
private suspend fun ChoiceQuestion.exist(context: Context, coupleId: Long): Boolean {
    val dao = VocabularyDbManager.getVocabularyDao()
    if (dao == null) {
        return false
    }
    // Options are matched through the same Converters string form used for storage, so a lookup
    // with a differently ordered list finds no row.
    val questionId = dao.findChoiceQuestionId(question, word, Converters().stringListToString(options))
    if (questionId == null) {
        return false
    }
    val exists = dao.checkQuestionExists(coupleId, questionId)
    return exists
}

private suspend fun JudgeQuestion.exist(context: Context, coupleId: Long): Boolean {
    val dao = VocabularyDbManager.getVocabularyDao()
    if (dao == null) {
        return false
    }
    // Judge questions are matched by word alone, so two judge rows sharing a word resolve to
    // whichever id the dao returns.
    val questionId = dao.findJudgeQuestionId(word)
    if (questionId == null) {
        return false
    }
    // The dao is already checked non-null above, so the safe call only keeps the Boolean? type
    // that booleanOrFalse expects.
    val exists: Boolean? = dao?.checkQuestionExists(coupleId, questionId)
    return exists.booleanOrFalse()
}

private suspend fun OrderQuestion.exist(context: Context, coupleId: Long): Boolean {
    val dao = VocabularyDbManager.getVocabularyDao()
    if (dao == null) {
        return false
    }
    // As with choice questions, the options list must serialize identically to the stored value,
    // or the id is not found and the result is false.
    val questionId = dao.findOrderQuestionId(question, word, Converters().stringListToString(options))
    if (questionId == null) {
        return false
    }
    val exists = dao.checkQuestionExists(coupleId, questionId)
    return exists
}

private suspend fun SpokenQuestion.exist(context: Context, coupleId: Long): Boolean {
    val dao = VocabularyDbManager.getVocabularyDao()
    if (dao == null) {
        return false
    }
    // Spoken questions are matched by question text alone; word and options play no part.
    val questionId = dao.findSpokenQuestionId(question)
    if (questionId == null) {
        return false
    }
    val exists = dao.checkQuestionExists(coupleId, questionId)
    return exists
}

private suspend fun ChoiceQuestion.findChoiceQuestionAsync(context: Context, coupleId: Long): ChoiceQuestion? {
    val dao = VocabularyDbManager.getVocabularyDao()
    if (dao == null) {
        return null
    }
    // Matching uses the same question, word and serialized options as the existence check, but no
    // couple filter is applied.
    return dao.findChoiceQuestion(question, word, Converters().stringListToString(options))
}

private suspend fun OrderQuestion.findOrderQuestionAsync(context: Context, coupleId: Long): OrderQuestion? {
    val dao = VocabularyDbManager.getVocabularyDao()
    if (dao == null) {
        return null
    }
    return dao.findOrderQuestion(question, word, Converters().stringListToString(options))
}

private suspend fun VocabularyPlan.getPlanQuestionCount(context: Context): Int? {
    val dao = VocabularyDbManager.getVocabularyDao()
    return dao?.countQuestionsByPlan(id)
}

/**
 * A null list counts as 0, and within each progress entry a null studied or skipped list adds
 * nothing.
 */
fun List<VocabularyPlanProgress>?.countStudiedAndSkipped(): Int {
    if (this == null) {
        return 0
    }
    return sumOf { (it.studiedWord?.size ?: 0) + (it.skipWord?.size ?: 0) }
}
