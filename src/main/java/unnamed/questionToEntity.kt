package unnamed

import com.lormetia.translate.ui.dictionary.favorites.room.ChoiceQuestion
import com.lormetia.translate.ui.dictionary.favorites.room.OrderQuestion

/*
 * The lock-screen word rows of fetched questions, under the names the lock-screen fetchers use:
 * the same mapping as toLockScreenLearnWord (book key, type, source language), called either on
 * the question or with the question first.
 */

fun ChoiceQuestion.choiceQuestionToEntity(bookId: String, translation: String, lang: String): LockScreenLearnWord? =
    toLockScreenLearnWord(bookId, translation, lang)

@JvmName("choiceQuestionToEntityOf")
fun choiceQuestionToEntity(question: ChoiceQuestion, bookId: String, translation: String, lang: String): LockScreenLearnWord? =
    question.choiceQuestionToEntity(bookId, translation, lang)

fun OrderQuestion.orderQuestionToEntity(bookId: String, translation: String, lang: String): LockScreenLearnWord? =
    toLockScreenLearnWord(bookId, translation, lang)

@JvmName("orderQuestionToEntityOf")
fun orderQuestionToEntity(question: OrderQuestion, bookId: String, translation: String, lang: String): LockScreenLearnWord? =
    question.orderQuestionToEntity(bookId, translation, lang)
