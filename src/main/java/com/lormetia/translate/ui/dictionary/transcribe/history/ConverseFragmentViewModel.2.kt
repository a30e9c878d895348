package com.lormetia.translate.ui.dictionary.transcribe.history

import android.text.TextUtils
import com.lormetia.lib.base.utils.parseUtcTimestamp
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import unnamed.AccountManager
import unnamed.ContextUtils
import unnamed.Logger4
import unnamed.StringResources

class ConverseFragmentViewModel {


    private suspend fun loadVoipData(isRefresh: Boolean) {
        val application = AppState.instance.application
        if (application == null) {
            return
        }
        val startTime = System.currentTimeMillis()
        try {
            var pageLastId: Long
            val userId = AccountManager.accountService?.userInfo?.uid
            if (userId == null) {
                Logger4.logInfo("ConverseFragmentViewModel", "loadVoipDataMore 没有登录")
                return
            }
            val savedLastId = loadVoipLastId()
            // A stored cursor of 0 means nothing has been loaded yet. A refresh also restarts from
            // the first page.
            if (savedLastId == 0L || isRefresh) {
                pageLastId = 0
            } else {
                pageLastId = savedLastId
            }
            // A zero cursor is sent as a null lastId, which asks for the first page.
            val data = DictRequestHelper.apiService.requestVoipData(
                uid = userId,
                token = AccountManager.accountService?.userInfo?.token,
                lastId = if (pageLastId != 0L) pageLastId else null
            )
            if (data.code == 1000) {
                Logger4.logInfo("ConverseFragmentViewModel", "loadVoipDataMore list: ${data.result?.list}")

                val db = TranscribeManager.instance.transcribeState
                val hisDao = TranscribeManager.instance.interAd?.session

                // Server-side deletions are applied before the empty-list check, so they take
                // effect even when the page carries no new items.
                data.result?.deleted?.let {
                    if (it.isNotEmpty()) {
                        db?.markDeleted(it)
                    }
                }
                val list = data.result?.list
                // An absent or empty page ends VoIP loading and reports it as finished.
                if(data.result==null || list==null || list.isEmpty()) {
                    noMoreData = false
                    hasMoreVoip = false
                    updateVoipState(application, isVoip = true, isFinished = true)
                    return
                }

                val historyList = mutableListOf<ConverseHistory>()
                // Items without a task_id are skipped. Otherwise the first stored history row for
                // that parent is reused, so its fields are overwritten rather than a second row
                // being built.
                list.forEach {
                    val parentId = it.task_id

                    if (TextUtils.isEmpty(parentId)) {
                        Logger4.logWarn("ConverseFragmentViewModel", "loadVoipDataMore parent_id为空")
                    } else {
                        //1.首先判断孩子记录是否存在，存在则复用
                        val his = db?.getHistoriesByParentId(parentId ?: "")
                        // 检查 pre 列表是否为空
                        val pre = if (his.isNullOrEmpty()) {
                            // 如果为空则返回新的对象
                            ConverseHistory()

                        } else {
                            // 如果不为空则返回第一个元素
                            his[0]
                        }


                        //孩子表，删除，存储
                        hisDao?.deleteByParentId(parentId ?: "")
                        // Child rows for the parent are deleted before the new one is inserted, so
                        // fetching the same task again leaves a single child row.
                        hisDao?.insert(it.toVoipHistory())

                        //历史表
                        pre.title = if (it.to_number=="llm") {
                            // The "llm" number is shown with the call-centre string instead of the
                            // raw value.
                            ContextUtils.context?.getString(StringResources.call_center)
                        } else {
                            it.to_number
                        }
                        pre.translated = it.result?:""
                        pre.card_type = 18
                        pre.left = true
                        pre.duration = it.duration
                        pre.parentId = it.task_id
                        pre.history_type = 2
                        // A missing or unparseable start time falls back to 0.
                        pre.millis = it.start_time?.parseUtcTimestamp()?: 0
                        pre.server_id = it.id
                        pre.uid = it.user_id
                        pre.is_delete = it.is_delete ?:0

                        historyList.add(pre)
                    }
                }
                db?.insertAll(historyList)

                // The smallest id in the page becomes the cursor for the next request. For
                // example, ids 42, 17 and 30 give a voipLastId of 17.
                var lastId = Long.MAX_VALUE
                list.forEach {
                    // an item without an id ends the whole load here
                    val id = it.id ?: return
                    if (lastId > id) {
                        lastId = id
                    }
                }

                voipLastId = lastId
                noMoreData = false
                updateVoipState(application, isVoip = true, isFinished = true)

                return

            } else {
                noMoreData = false
            }
            // A non-1000 code on refresh clears the list and keeps the cursor unchanged.
            if (isRefresh) {
                clearList()
            }
            updateVoipState(application, isVoip = true, isFinished = true)
        } catch (e: Exception) {
            Logger4.logError("ConverseFragmentViewModel", "loadVoipDataMore获取数据异常", e)
            noMoreData = false
            if (isRefresh) {
                clearList()
            }
            updateVoipState(application, isVoip = true, isFinished = true)
        }
    }



}
