/*
 * Shows file-translation history records in a RecyclerView and picks a holder type for each record
 * from its cardType. updateItems diffs the new list against currentList, replaces that list's
 * contents in place, and then dispatches the changes. Every position lookup goes through getItem
 * on that same list. A partial bind with string payloads refreshes only the progress or layout of
 * a history-item holder. The payload bind also recomputes that row's day timeline by comparing its
 * createTime with the neighbouring rows.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.file.FileTranslateHistoryViewHolder
import com.lormetia.translate.ui.file.FileTranslateHistoryItemHolder
import com.lormetia.translate.ui.file.FileTranslateImageHolder
import com.lormetia.translate.ui.file.FileTranslateViewHolder
import com.lormetia.translate.ui.file.FileTranslateViewModel

class FileTranslateAdapter(
    private val viewType: Int,
    private val vm: FileTranslateViewModel,
    private val onItemChecked: (Boolean, FileTranslateHistory) -> Unit
) : RecyclerView.Adapter<FileTranslateHistoryViewHolder>() {

    var currentList: MutableList<FileTranslateHistory> = ArrayList()

    /**
     * A missing item or a cardType of 0 gives type 0. A null or any non-zero cardType gives type
     * 1, so cardType 3 maps to 1.
     */
    override fun getItemViewType(position: Int): Int {
        val content = getItem(position) ?: return 0
        val type = content.cardType
        return if (type == null || type != 0) 1 else 0
    }

    override fun getItemCount(): Int {
        return currentList?.size ?: 0
    }

    /**
     * An item matches if either its createTime or its jobNumber is equal, so the first item that
     * shares either field wins. Returns -1 when no item matches.
     */
    fun indexOfItem(data: FileTranslateHistory): Int {
        return currentList?.indexOfFirst { item ->
            data.createTime == item.createTime || data.jobNumber == item.jobNumber
        } ?: -1
    }

    /**
     * The last position always returns false. Any other position compares the startOfDay of its
     * own createTime with that of the next item.
     */
    fun isSameDayAsNext(position: Int): Boolean {
        if (position == itemCount - 1) return false
        return getItem(position)?.createTime?.startOfDay() == getItem(position + 1)?.createTime?.startOfDay()
    }

    /**
     * Position 0 always starts a day. Any later item starts one when its startOfDay differs from
     * the previous item's.
     */
    fun isDayStart(position: Int): Boolean {
        if (position == 0) return true
        return getItem(position)?.createTime?.startOfDay() != getItem(position - 1)?.createTime?.startOfDay()
    }

    /**
     * getOrNull returns null for an out-of-range position instead of throwing, so the callers can
     * simply bail out.
     */
    fun getItem(position: Int): FileTranslateHistory? {
        return currentList?.getOrNull(position)
    }

    override fun onBindViewHolder(
        holder: FileTranslateHistoryViewHolder,
        position: Int
    ) {
        Logger2.log(TAG, "onBindViewHolder position:${position}")
        val data = getItem(position) ?: return
        holder.bind(data)
    }

    /**
     * With empty payloads, the superclass call falls through to the two-argument full bind.
     * Non-empty payloads only patch a FileTranslateHistoryItemHolder.
     */
    override fun onBindViewHolder(
        holder: FileTranslateHistoryViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            Logger2.log(TAG, "onBindViewHolder payloads 1 position:${position}")
            super.onBindViewHolder(holder, position, payloads)
        } else {
            Logger2.log(TAG, "onBindViewHolder payloads 2 position:${position}")
            // A missing item returns here, before the timeline is set as well.
            val data = getItem(position) ?: return
            (holder as? FileTranslateHistoryItemHolder)?.apply {
                for (it in payloads) {
                    Logger2.log(
                        TAG,
                        "onBindViewHolder payloads position:${position} it:${it} " +
                                "Progress:${data.schedule},${data.uploadProgress},${data.downloadProgress}"
                    )
                    // Only these three string payloads reach FileTranslateHistoryItemHolder. Any other
                    // payload, or any other holder type, is ignored.
                    when (it) {
                        "upload_progress" -> updateUploadProgress(data)
                        "refresh_layout" -> refreshItemLayout(data)
                        "download_progress" -> refreshDownloadProgress(data)
                    }
                }
            }
        }

        (holder as? FileTranslateHistoryItemHolder)?.setTimeLine(
            isSameDayAsNext(position = position),
            isDayStart(position = position),
            formatDate(getItem(position)?.createTime ?: System.currentTimeMillis())
        )
    }

    /**
     * For type 0, the adapter-level viewType 2 selects the image holder and any other value
     * selects the tutorial holder. Every other type gets the history-item holder, which receives
     * vm and the check callback.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): FileTranslateHistoryViewHolder {
        if (type == 0) {
            val inflater = LayoutInflater.from(parent.context)
            if(viewType == 2){
                return FileTranslateImageHolder(FileTranslateImageBinding.inflate(inflater, parent, false))
            }
            val view = FileTutorialItemBinding.inflate(inflater, parent, false)
            return FileTranslateViewHolder(view)
        }
        val view = ItemFileHistoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FileTranslateHistoryItemHolder(view, vm, onItemChecked)
    }

    /**
     * The diff must be calculated before clearing, because currentList is mutated in place.
     * Computing it afterwards would compare the new items with themselves and dispatch no changes.
     */
    fun updateItems(newItems: List<FileTranslateHistory>) {
        Logger2.log("NOVA_DEBUG", "updateItems newItems:${newItems.size},${currentList.size}")
        val diffResult = DiffUtil.calculateDiff(FileTranslateDiffCallback(currentList, newItems))
        currentList.clear()
        currentList.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    companion object {
        private val TAG = "FileTranslateAdapter"
        const val COUNT = 8
    }
}
