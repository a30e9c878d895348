package unnamed

import androidx.lifecycle.ViewModel
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.transcribe.history.history.ExportActivity
import java.util.Collections
import java.util.Locale

/**
 * State of the export sheet: the transcription handed to it (raw content and its parsed rows), the
 * chosen share type, the timestamp switch and the files written so far.
 */
class ExportViewModel : ViewModel() {
    var content: String = ""

    /** Filled from the IO dispatcher while the sheet is open, so it is synchronized. */
    val history: MutableList<TranscribeHistory> = Collections.synchronizedList(ArrayList())

    var shareType: Int = ExportActivity.SHARE_TYPE_TEXT

    var needTimestamp: Boolean = false

    val exportedPaths: MutableList<String> = ArrayList()

    /**
     * One paragraph per row, at most [maxCount] rows: its time from the first row (when
     * [needTimestamp]), the speaker, the recognised text and its translation. Without parsed rows
     * the raw content is exported as it is.
     */
    fun buildExportText(needTimestamp: Boolean, maxCount: Int): String {
        val rows = synchronized(history) { history.take(maxCount) }
        if (rows.isEmpty()) return content
        val start = rows.first().createTime
        return rows.joinToString("\n\n") { row ->
            buildString {
                if (needTimestamp) append(formatOffset(row.createTime - start)).append('\n')
                row.speakerName?.takeIf { it.isNotBlank() }?.let { append(it).append(": ") }
                append(row.sourceText.orEmpty())
                row.targetText?.takeIf { it.isNotBlank() }?.let { append('\n').append(it) }
            }
        }
    }

    fun buildExportContent(needTimestamp: Boolean): String = buildExportText(needTimestamp, Int.MAX_VALUE)

    private fun formatOffset(millis: Long): String {
        val seconds = maxOf(0L, millis) / 1000
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%02d:%02d", m, s)
    }
}
