package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.favorites.room.VocabularyStudyItemInfo
import com.lormetia.translate.ui.vocabulary.v2.study.VocabularyDoQuestionViewModel

/** A left-side study row that lists the item's top words (layout vocabulary_study_list_holder). */
class StudyViewHolder(private val binding: VocabularyStudyListBinding) : BaseStudyHolder(binding.root) {

    override fun bind(item: VocabularyStudyItemInfo?, viewModel: VocabularyDoQuestionViewModel?, isInserting: Boolean) {
        val list = binding.itemList
        if (list.layoutManager == null) list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = WordsAdapter(item?.topWords.orEmpty())
    }

    private class WordsAdapter(private val words: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = words.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = words[position]
        }
    }
}
