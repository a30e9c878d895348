package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory

/**
 * Diffs two lists of file translation records. A record keeps its identity through its creation
 * time; a change of only the upload or download progress is sent as the "upload_progress" or
 * "download_progress" payload, any other change as "refresh_layout", as FileTranslateAdapter reads
 * them.
 */
class FileTranslateDiffCallback(
    oldList: List<FileTranslateHistory>,
    private val newList: List<FileTranslateHistory>
) : DiffUtil.Callback() {
    // A copy, since FileTranslateAdapter refills the list it passes before the payloads are asked for.
    private val oldList = oldList.toList()

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].createTime == newList[newItemPosition].createTime

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return when (new) {
            old.copy(uploadProgress = new.uploadProgress) -> "upload_progress"
            old.copy(downloadProgress = new.downloadProgress) -> "download_progress"
            else -> "refresh_layout"
        }
    }
}
