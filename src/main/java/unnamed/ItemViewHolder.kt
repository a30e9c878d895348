/*
 * Shows the learner's own message in a study conversation as plain text.
 */
package unnamed

import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyStudyItemInfo
import com.lormetia.translate.ui.vocabulary.v2.study.VocabularyDoQuestionViewModel

/** A right-side (the learner's own) study row (layout vocabulary_study_right_holder). */
class ItemViewHolder(private val binding: VocabularyStudyRightHolderBinding) : BaseStudyHolder(binding.root) {

    override fun bind(item: VocabularyStudyItemInfo?, viewModel: VocabularyDoQuestionViewModel?, isInserting: Boolean) {
        // A null item and a null txt both give an empty string, so a recycled row does not keep an
        // earlier message.
        binding.vocabularyStudyHolderTxt.text = item?.txt ?: ""
    }
}
