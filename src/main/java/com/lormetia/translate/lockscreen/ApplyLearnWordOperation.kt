/*
 * Turns a known or unknown answer into a quality score (5 or 0), passes the item's data to
 * SrsScheduler, and writes the result back through the DAO that matches the item's type.
 */
package com.lormetia.translate.lockscreen

import unnamed.ImageUriHolder
import unnamed.LockScreenModel
import unnamed.SrsScheduler
import unnamed.WordListItem

/**
 *
 * 应用学习操作
 * @param isKnown Boolean
 * @param learnWord ImageUriHolder
 * @return Unit
 *
 * */
private suspend fun LockScreenViewModel.applyLearnWordOperation(
    isKnown: Boolean,
    learnWord: ImageUriHolder
) {
    val quality = if (isKnown) 5 else 0

    // Types other than these two are ignored, and a null DAO skips the write.
    when (learnWord) {
        is WordListItem -> {
            val updatedWord = SrsScheduler.applySchedule(learnWord.learnWord, quality)
            learnDao?.updateLearnWord(updatedWord)
        }

        is LockScreenModel -> {
            val updatedRecord = SrsScheduler.applyScheduleToRecord(learnWord.table, quality)
            lockScreenDao?.updateData(listOf(updatedRecord))
        }
    }
}
