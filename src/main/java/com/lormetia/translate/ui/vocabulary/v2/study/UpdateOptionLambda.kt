package com.lormetia.translate.ui.vocabulary.v2.study

import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyStudyItemInfo

import unnamed.ListUpdater

import kotlinx.coroutines.delay

/**
 * Body of the coroutine launched in updateOptionEvent.
 * Runs delay(300) then updates the adapter list.
 */
internal suspend fun runUpdateOption(
    model: VocabularyDoQuestionViewModel,
    listQuestion: ArrayList<VocabularyStudyItemInfo>
) {
    // This suspends for 300 ms without blocking the thread, and the list is then updated after the
    // pause.
    delay(300)
    ListUpdater.update(VocabularyDoQuestionViewModel.getAdapter(model), listQuestion)
}
