/*
 * Shows a nullable list of strings in a RecyclerView. Each row inflates an ItemVocabularyBinding
 * into a VocabularyQuestionViewHolder, and that holder is bound to its string and to the shared
 * view model.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.activity.getListItemOrNull
import com.lormetia.translate.ui.vocabulary.v2.study.VocabularyDoQuestionViewModel

class DoQuestionAdapter(
    var data: List<String>?,
    private val viewModel: VocabularyDoQuestionViewModel
) : RecyclerView.Adapter<VocabularyQuestionViewHolder>() {

    /**
     * A null list counts as zero rows instead of throwing.
     */
    override fun getItemCount(): Int = data?.size ?: 0

    override fun onBindViewHolder(holder: VocabularyQuestionViewHolder, position: Int) {
        holder.bind(getListItemOrNull(position, data), viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VocabularyQuestionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemVocabularyBinding.inflate(inflater, parent, false)
        return VocabularyQuestionViewHolder(binding)
    }
}
