package com.lormetia.translate.ui.vocabulary.v2.study

import android.content.Context

import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyStudyItemInfo

/**
 * Body of the coroutine launched in optionSkipImpl. Forwards to
 * processConversations.
 */
internal suspend fun runOptionSkip(
    model: VocabularyDoQuestionViewModel,
    context: Context, conversations: ArrayList<VocabularyStudyItemInfo>
) {
    // Skip forwards identically to continue, so the two differ only in what the caller prepares
    // beforehand.
    VocabularyDoQuestionViewModel.processConversations(model, context, conversations)
}
