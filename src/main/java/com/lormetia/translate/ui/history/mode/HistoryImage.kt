/*
 * Builds the camera-translation history list and handles taps and long presses on it. queryList
 * walks the stored records once and inserts a header row whenever the creation day changes. It
 * numbers the record rows within each day from zero. A tap opens CameraActivity for that record's
 * id. A long press deletes the record on an IO coroutine scope and then calls refresh.
 */
package com.lormetia.translate.ui.history.mode

import android.content.Context
import android.view.View

import com.cylerex.translate.activity.CameraActivity
import com.cylerex.translate.datasource.CameraDatabase
import com.lormetia.translate.ui.dictionary.favorites.room.CameraTranslateHistory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.ActionItemBinding
import unnamed.BindingItem
import unnamed.BindingPayloadList
import unnamed.HistoryImageItemBinding
import unnamed.Logger4
import unnamed.ViewBinding2
import unnamed.bindActionItem
import unnamed.bindHistoryImageItem
import unnamed.toDayStart

class HistoryImage : HistoryModeBase() {
    private val tag = "HistoryImage"
    /**
     * Built on first use, so a list that is never long-pressed never creates the scope.
     */
    private val scope by lazy { createScope() }

    private fun createScope() = CoroutineScope(Dispatchers.IO)

    override suspend fun queryList(context: Context?): List<BindingItem?>? {
        Logger4.log(tag, "queryList start")
        if (context == null) return null
        val data: MutableList<BindingItem?> = ArrayList()
        val dao = CameraDatabase.getDatabase(context).getHistoryDao()
        val all = dao.getAll()
        // lastTitle holds the current day's start, and 0 means no header has been added yet.
        // Headers appear only on a day change, so records must arrive grouped by day or one day
        // gets several headers. For example, days D1, D1, D2 give header D1, rows 0 and 1, then
        // header D2, row 0.
        var lastTitle = 0L
        var startNum = 0
        var item: BindingItem
        all.forEach { history ->
            val dayStart = history.createTime.toDayStart()
            // a new day starts a new header and restarts the numbering
            if (lastTitle == 0L || lastTitle != dayStart) {
                lastTitle = dayStart
                startNum = 0
                item = BindingItem(1, lastTitle, 0)
                data.add(item)
            }
            // The third argument is the record's index within its day.
            item = BindingItem(4, history, startNum)
            data.add(item)
            startNum += 1
        }
        Logger4.log(tag, "queryList result:${data.size}")
        return data
    }

    /**
     * 绑定 item
     */
    override fun bindItem(
        binding: ViewBinding2,
        item: BindingItem,
        position: Int,
        payloads: BindingPayloadList<BindingItem>
    ) {
        if (binding is ActionItemBinding) {
            bindActionItem(binding, item, position, payloads)
        }
        if (binding is HistoryImageItemBinding) {
            bindHistoryImageItem(binding, item, position, payloads)
        }
    }

    override fun onItemClick(context: Context?, view: View, item: BindingItem?) {
        Logger4.log(tag, "itemClick")
        (item?.data as? CameraTranslateHistory)?.let {
            CameraActivity.startHistoryByRoomId(context, it.id)
        }
    }

    override fun onItemLongClick(context: Context?, view: View, item: BindingItem?) {
        Logger4.log(tag, "itemLongClick")
        // Deleting needs a context to open the database, and non-camera items are ignored as on a
        // tap.
        if (context == null) return
        (item?.data as? CameraTranslateHistory)?.let {
            val dao = CameraDatabase.getDatabase(context).getHistoryDao()

            scope.launch {
                try {
                    dao.delete(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Running in finally makes the list reload whether or not the delete threw.
                    refresh()
                }
            }
        }
    }
}
