package com.lormetia.translate.ui.vocabulary.v2.study

import android.content.Context

import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyStudyItemInfo

/**
 * Body of the coroutine launched in initImplStudy. Forwards to
 * processConversations.
 */
internal suspend fun runStudy(
    model: VocabularyDoQuestionViewModel,
    context: Context, conversations: ArrayList<VocabularyStudyItemInfo>
) {
    // Same forwarding as the review path; the list is passed through unchanged, with no copy made
    // here.
    VocabularyDoQuestionViewModel.processConversations(model, context, conversations)
}
