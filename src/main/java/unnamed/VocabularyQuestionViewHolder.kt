/*
 * Binds a vocabulary question row: the input is prefilled with the given word, and the submit and
 * lookup buttons pass the trimmed current input to the view model. Button outlines are set once at
 * construction, with their insets swapped for right-to-left layouts.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translate.ui.vocabulary.v2.study.VocabularyDoQuestionViewModel
import com.lormetia.translatf.R

class VocabularyQuestionViewHolder(private val binding: ItemVocabularyBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
    public fun bind(word: String?, vm: VocabularyDoQuestionViewModel?) {

        fun submitWord(vm: VocabularyDoQuestionViewModel?, view: View) {
            if (vm != null) {
                // The field is read at click time, so edits made after binding are what gets sent.
                // When the view model is null, the click does nothing.
                vm.onSubmitWord(binding.wordInput.text.toString().trim().toString())
            }
        }

        fun lookupWord(vm: VocabularyDoQuestionViewModel?, view: View) {
            if (vm != null) {
                vm.onLookupWord(binding.wordInput.text.toString().trim().toString())
            }
        }
        binding.wordInput.setText(word ?: "")
        binding.submitButton.setOnClickListener { view -> submitWord(vm, view) }
        binding.lookupButton.setOnClickListener { view -> lookupWord(vm, view) }
    }

    init {
        val resources = binding.getRoot().getResources()
        val cornerDp = DimenHelper.getDimension(resources, R.dimen.tab_corner_radius_12).toFloat()
        // Under RTL the lookup button gets inset 6 and otherwise 2; the submit button gets the
        // opposite value, so the two mirror each other.
        val inset = if (isRtl()) 6 else 2
        applyOutline(MyViewOutlineProvider(cornerDp, inset), binding.lookupButton)
        applyOutline(MyViewOutlineProvider(cornerDp, if (isRtl()) 2 else 6), binding.submitButton)
    }
}
