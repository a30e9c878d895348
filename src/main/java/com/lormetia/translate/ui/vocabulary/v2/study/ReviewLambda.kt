package com.lormetia.translate.ui.vocabulary.v2.study

import android.content.Context

import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyStudyItemInfo

/**
 * Body of the coroutine launched in initImplReview. Forwards to
 * processConversations.
 */
internal suspend fun runReview(
    model: VocabularyDoQuestionViewModel,
    context: Context, conversations: ArrayList<VocabularyStudyItemInfo>
) {
    // Review, study, continue and skip all end in this same call, so changes to
    // processConversations affect every entry point.
    VocabularyDoQuestionViewModel.processConversations(model, context, conversations)
}
