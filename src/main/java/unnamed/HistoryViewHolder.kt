/*
 * Fills a history list row with the record's creation time, formatted as an English abbreviated
 * month, a two-digit day and a four-digit year.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.favorites.room.ToDoHistory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HistoryViewHolder(private val binding: ItemHistoryDateBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(history: ToDoHistory?, position: Int) {
        // A null record leaves the row's date text as it was; position is not read.
        history?.apply {
            binding.dateText.text = formatDate(createTime)
        }
    }

    fun formatDate(time: Long): String {
        // Month names are always English whatever the device locale, while the epoch-millisecond
        // time is shown in the default time zone.
        return SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(Date(time))
    }
}
