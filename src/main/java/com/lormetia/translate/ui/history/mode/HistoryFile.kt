/*
 * Builds the file-translation history list and binds its rows. queryList reads all records from
 * the DAO, drops those whose jobNumber is COURSE_JOB_NUMBER, and groups the rest by the start of
 * their creation day. It then flattens each group into a header row followed by record rows.
 * bindItem picks a binder by the binding's concrete type. Lifecycle, state and long-click calls go
 * straight to HistoryMode, and a tap does nothing.
 */
package com.lormetia.translate.ui.history.mode

import android.content.Context
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase

import unnamed.ActionItemBinding
import unnamed.BindingItem
import unnamed.BindingPayloadList
import unnamed.Event
import unnamed.HistoryFileItemBinding
import unnamed.HistoryMode
import unnamed.ViewBinding2
import unnamed.bindActionItem
import unnamed.bindHistoryFileItem
import unnamed.toDayStart

class HistoryFile : HistoryMode {
    override fun destroy() {
        super<HistoryMode>.destroy()
    }

    override fun pause() {
        super<HistoryMode>.pause()
    }

    override fun observeState(v: MutableLiveData<Event<Boolean>>) {
        super<HistoryMode>.observeState(v)
    }

    override suspend fun queryList(context: Context?): List<BindingItem?>? {
        // Without a context no database can be opened, so null is returned rather than an empty
        // list.
        if (context == null) return null
        val dao = HiDatabase.getInstance(context).getFileTranslateHistoryDao()
        val histories = dao.getAllList()
        // Stays null when the DAO returns null, and the method then returns an empty list.
        val map: Map<Long, List<FileTranslateHistory>>?
        if (histories != null) {
            val converted =
                histories.filter { history ->
                    history.jobNumber != "COURSE_JOB_NUMBER"
                }
            // group the records by the day they were created
            map = converted.groupBy {
                history ->
                    history.createTime.toDayStart()
            }
        } else {
            map = null
        }
        val data: MutableList<BindingItem?> = ArrayList<BindingItem?>()
        // For example, three records on one day yield a header and then rows flagged false, true,
        // true.
        map?.forEach { (key, value) ->
            if (!value.isNullOrEmpty()) {
                // day header row
                data.add(BindingItem(1, key))
                value.forEachIndexed { index, it ->
                    // file record row, flagged when it is not the first of its day
                    val item = BindingItem(5, it, index != 0)
                    data.add(item)
                }
            }
        }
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
        // The two checks are independent, and a binding of neither type is left unbound.
        if (binding is ActionItemBinding) {
            bindActionItem(binding, item, position, payloads)
        }
        if (binding is HistoryFileItemBinding) {
            bindHistoryFileItem(binding, item, position, payloads)
        }
    }

    override fun onItemClick(context: Context?, view: View, item: BindingItem?) {
    }

    override fun onItemLongClick(context: Context?, view: View, item: BindingItem?) {
        super<HistoryMode>.onItemLongClick(context, view, item)
    }
}
