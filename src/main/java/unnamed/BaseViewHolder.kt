package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.favorites.room.TranscriptionBean

/** A row of a transcription list: one sentence, shown as its recognised text or its translation. */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(data: TranscriptionBean, showSource: Boolean)
}
