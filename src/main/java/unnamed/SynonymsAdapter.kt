package unnamed

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The synonyms of a dictionary result, one word a row; tapping a word hands it on with the
 * result's languages.
 */
class SynonymsAdapter(
    private val onWordClick: (word: String, from: String, to: String) -> kotlin.Unit,
) : RecyclerView.Adapter<SynonymsAdapter.WordHolder>() {
    private var words: List<String> = emptyList()
    private var from = ""
    private var to = ""

    class WordHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /** Shows [words] (none when null) of a result translated from [from] into [to]. */
    @SuppressLint("NotifyDataSetChanged")
    fun update(words: List<String>?, from: String, to: String) {
        this.words = words.orEmpty()
        this.from = from
        this.to = to
        notifyDataSetChanged()
    }

    fun setData(words: List<String>?, from: String, to: String) = update(words, from, to)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordHolder {
        val textView = TextView(parent.context)
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, parent.resources.displayMetrics).toInt()
        textView.setPadding(padding, padding, padding, padding)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        return WordHolder(textView)
    }

    override fun onBindViewHolder(holder: WordHolder, position: Int) {
        val word = words[position]
        holder.textView.text = word
        holder.textView.setOnClickListener { onWordClick(word, from, to) }
    }

    override fun getItemCount(): Int = words.size
}
