package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.favorites.room.TranscriptionBean

/**
 * The sentences of a transcribed audio file, one a row with its start time: the recognised text
 * on the source side, its translation on the other.
 */
class TranscriptionAdapter(private val isSource: Boolean) :
    RecyclerView.Adapter<TranscriptionViewHolder>() {
    private var sentences: List<TranscriptionBean> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<TranscriptionBean>?) {
        sentences = list.orEmpty()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TranscriptionViewHolder =
        TranscriptionViewHolder(TranscriptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TranscriptionViewHolder, position: Int) {
        holder.bind(sentences[position], isSource)
    }

    override fun getItemCount(): Int = sentences.size
}
