/*
 * Tells DiffUtil how two snapshots of file translation history differ. Rows count as the same item
 * when they match by id or by job number, and matched rows are then compared field by field for
 * visible changes. DiffUtil calls the size methods first, then areItemsTheSame, and calls
 * areContentsTheSame only for pairs that matched. Every failed comparison sets a flag that the
 * shown code only writes to the debug log.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory

class FileHistoryDiffCallback(
    private val oldList: List<FileTranslateHistory>,
    private val newList: List<FileTranslateHistory>
) : DiffUtil.Callback() {

    /**
     * Set when any pair fails a comparison and never reset in this class; it only appears in the
     * log lines.
     */
    private var changes = false

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Either key is enough. An entry whose id changed but whose job number stayed the same is
        // still treated as the same row, so it updates in place instead of being removed and
        // inserted again.
        val isSameId =
            oldItem.id == newItem.id || oldItem.jobNumber == newItem.jobNumber
        Logger4.debug(
            "LENA_DEBUG",
            "areItemsTheSame isSameId:$isSameId,$changes $oldItemPosition->$newItemPosition"
        )
        if (!isSameId) {
            changes = true
        }
        return isSameId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Changes to any field not listed here are ignored and do not redraw the row.
        val isContentsSame = oldItem.fileName == newItem.fileName
                && oldItem.fileType == newItem.fileType
                && oldItem.status == newItem.status
                && oldItem.from == newItem.from
                && oldItem.to == newItem.to
                && oldItem.targetDownloadSize == newItem.targetDownloadSize
                && oldItem.sourceDownloadStatus == newItem.sourceDownloadStatus
                && oldItem.targetDownloadStatus == newItem.targetDownloadStatus
                && oldItem.createTime == newItem.createTime
                && oldItem.cardType == newItem.cardType
        Logger4.debug(
            "LENA_DEBUG",
            "areContentsTheSame isContentsSame:$isContentsSame,$changes $oldItemPosition->$newItemPosition"
        )
        if (!isContentsSame) {
            changes = true
        }
        return isContentsSame
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        Logger4.debug(
            "LENA_DEBUG",
            "getChangePayload $changes $oldItemPosition->$newItemPosition"
        )
        // Returning null gives DiffUtil no partial payload, so a row whose contents changed is
        // rebound in full.
        return null
    }
}
