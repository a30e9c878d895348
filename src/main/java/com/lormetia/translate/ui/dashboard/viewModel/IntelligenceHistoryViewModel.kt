/*
 * Keeps a list of history entries, one per conversation, for a screen to observe. Both DAOs come
 * from the same HiDatabase singleton. All database work runs on the IO dispatcher, and results are
 * posted to a LiveData. Loading drops file-translation entries whose file record is missing and
 * deletes them from the database. Deleting a conversation removes it through both DAOs and then
 * reloads the list.
 */
package com.lormetia.translate.ui.dashboard.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.FileTranslateHistoryDao
import unnamed.IntelligenceAgentEntity
import unnamed.IntelligenceHistoryDao
import unnamed.Logger4

class IntelligenceHistoryViewModel(application: Application) : AndroidViewModel(application) {
    private val tag = "IntelligenceHistoryViewModel"

    /**
     * Lazy, so the database is first opened when initData's coroutine touches the DAO, not on the
     * main thread during construction.
     */
    private val dao: IntelligenceHistoryDao by lazy {
        provideDao(application)
    }
    private val fileDao: FileTranslateHistoryDao by lazy {
        provideFileDao(application)
    }

    private val mutableHistory = MutableLiveData<List<IntelligenceAgentEntity>>()

    val history: LiveData<List<IntelligenceAgentEntity>> = mutableHistory

    private fun provideDao(application: Application): IntelligenceHistoryDao {
        return HiDatabase.getInstance(application).intelligenceDao()
    }

    private fun provideFileDao(application: Application): FileTranslateHistoryDao {
        return HiDatabase.getInstance(application).fileTranslateHistoryDao()
    }

    init {
        initData()
    }

    private fun initData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Rows with this exact chat name are removed before reading, so they never reach
                // the list.
                dao.deleteByChatName("app.loading")
                Logger4.log(tag, "IntelligenceHistoryViewModel init start")
                val result = mutableListOf<IntelligenceAgentEntity>()

                for (item in dao.getLatestPerConversation()) {
                    // Only types 5 and 6 need a file record, and only when none is already
                    // attached; other entries pass straight through.
                    if (item.fileTranslateHistory == null && (item.type == 5 || item.type == 6)) {
                        //去文件翻译历史查询
                        val fileHistory = fileDao.findByTaskId(item.taskId)
                        item.fileTranslateHistory = fileHistory
                        if (item.fileTranslateHistory == null) {
                            Logger4.log(
                                tag, "init 没有查询到文件历史记录 item.taskId:" +
                                        item.taskId
                            )
                            // An entry whose task has no file record is deleted from the database,
                            // not just hidden, so it will not come back on the next load.
                            dao.deleteByTaskId(item.taskId)
                            continue
                        }
                    }
                    result.add(item)
                }

                // postValue is used because this runs off the main thread.
                mutableHistory.postValue(result)
                Logger4.log(tag, "IntelligenceHistoryViewModel init end")
            } catch (e: Exception) {
                e.printStackTrace()
                // On any failure, observers get an empty list rather than keeping an old one.
                mutableHistory.postValue(mutableListOf())
            }
        }
    }

    fun deleteByConversationId(conversationId: String?) {
        Logger4.log(tag, "deleteByConversationId entity:" +conversationId)
        // A null or empty id deletes nothing and does not trigger a reload.
        conversationId?.takeIf { it.isNotEmpty() }?.let {
            viewModelScope.launch(Dispatchers.IO) {
                dao.deleteByConversationId(it)
                fileDao.deleteByConversationId(it)
                // Reloads only after both deletes finish, in a new coroutine, so the list shows
                // the removal.
                initData()
            }
        }
    }
}
