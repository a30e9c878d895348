package unnamed

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.favorites.room.TranscriptionBean

/**
 * The sentences of a transcribed audio file, one a row: the recognised text on the source side,
 * its translation on the other.
 */
class TranscriptionAdapter(private val isSource: Boolean) :
    RecyclerView.Adapter<TranscriptionAdapter.SentenceHolder>() {
    private var sentences: List<TranscriptionBean> = emptyList()

    class SentenceHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<TranscriptionBean>?) {
        sentences = list.orEmpty()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SentenceHolder {
        val textView = TextView(parent.context)
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, parent.resources.displayMetrics).toInt()
        textView.setPadding(padding, padding / 2, padding, padding / 2)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        textView.setTextIsSelectable(true)
        return SentenceHolder(textView)
    }

    override fun onBindViewHolder(holder: SentenceHolder, position: Int) {
        val sentence = sentences[position]
        holder.textView.text = if (isSource) sentence.text else sentence.translate_text
    }

    override fun getItemCount(): Int = sentences.size
}
