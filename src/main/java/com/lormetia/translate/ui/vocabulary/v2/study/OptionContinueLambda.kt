package com.lormetia.translate.ui.vocabulary.v2.study

import android.content.Context

import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyStudyItemInfo

/**
 * Body of the coroutine launched in optionContinueImpl. Forwards to
 * processConversations.
 */
internal suspend fun runOptionContinue(
    model: VocabularyDoQuestionViewModel,
    context: Context, conversations: ArrayList<VocabularyStudyItemInfo>
) {
    // Continue shares the study path; any per-option handling must happen before this coroutine is
    // launched.
    VocabularyDoQuestionViewModel.processConversations(model, context, conversations)
}
