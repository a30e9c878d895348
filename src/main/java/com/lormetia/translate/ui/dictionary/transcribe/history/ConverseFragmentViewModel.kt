package com.lormetia.translate.ui.dictionary.transcribe.history

import android.text.TextUtils
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import unnamed.AccountManager
import unnamed.Logger4
import unnamed.ViewModel

class ConverseFragmentViewModel : ViewModel() {

    suspend fun loadTranscribeData(refresh: Boolean) {
        val app = AppState.getInstance().getApplication() ?: return
        val t1 = System.currentTimeMillis()
        try {
            // Request the transcribe records of the signed-in user
            val accountService = AccountManager.getInstance().getAccountService()
            val userPre = accountService?.getUserInfo()
            val uid: Long = userPre?.uid ?: run {
                Logger4.info("ConverseFragmentViewModel", "loadTranscribeDataMore 没有登录")
                return
            }
            var lastId: Long? = getTranscribeLastId()
            // A stored cursor of 0 or a refresh both send a null cursor, so the server returns the
            // first page.
            lastId = if (lastId == 0L || refresh) null else lastId
            val response =
                DictRequestHelper.getInstance().getApiService().requestTranscribeData(
                    lastId,
                    uid,
                    AccountManager.getInstance().getAccountService()?.getUserInfo()?.token
                )
            // Any code other than 1000, including a missing one, is treated as failure; on refresh
            // the cache is cleared so stale first-page data is not kept.
            if (response.code == null || !(response.code == 1000))
            {
                setNoMoreData(false)
                if (refresh) {
                    clearCache()
                }
                notifyResult(app, null,true, null)
                return
            }

            val uiModule = TranscribeManager.getInstance()
            val myTranscribe = uiModule.getTranscribeState()
            val transcribeQwb = uiModule.getTranscribeHistory()

            // Ids the server reports as deleted are marked in local storage before the new page is
            // merged.
            response.result?.deleted?.takeIf { it.isNotEmpty() }?.let { delArray ->
                myTranscribe?.let { dao->
                    dao.markDeleted(delArray)
                }
            }

            val fileArray = response.result?.list
            // An empty or missing list means the last page was reached, so further paging is
            // turned off.
            if (fileArray.isNullOrEmpty()) {
                setNoMoreData(false)
                setHasMoreData(false)
                notifyResult(app, null,true, null)
                return
            }

            val histories = ArrayList<ConverseHistory>()
            for (file in fileArray) {
                // Records without a parent id cannot be matched to a stored history and are
                // skipped.
                if (TextUtils.isEmpty(file.parent_id)) {
                    Logger4.debug("ConverseFragmentViewModel", "loadTranscribeDataMore parent_id为空")
                    continue
                }

                // Reuse the stored history of this parent id, or start a new one
                var transcribe = myTranscribe?.getHistoriesByParentId(file.parent_id.orEmpty())?.firstOrNull()
                if (transcribe == null) {
                    transcribe = ConverseHistory()
                }
                if (!file.parent_id.isNullOrEmpty()) {
                    transcribeQwb?.updateTitle(file.parent_id, file.title)
                }
                transcribe.parentId = file.parent_id
                transcribe.title = file.title
                transcribe.translated = file.result ?: ""
                transcribe.targetTextHighlightList = file.result_highlight ?: ""
                // fileType is 1 for media transcriptions and 0 for everything else.
                transcribe.fileType = if (file.ext_detail?.src == "media_transcription") 1 else 0
                transcribe.isLeft = true
                transcribe.duration = file.duration
                transcribe.history_type = 2
                transcribe.millis = file.create_time ?: 0L
                transcribe.server_id = file.id
                transcribe.uid = file.user_id
                transcribe.summary = file.summary
                transcribe.toDoInfo = file.todo
                transcribe.install_id = file.install_id
                transcribe.is_delete = file.is_delete ?: 0
                histories.add(transcribe)
            }
            myTranscribe?.insertAll(histories)

            // The smallest server id becomes the cursor for the next page
            var transcribeLastId: Long = Long.MAX_VALUE
            for (file in fileArray) {
                // A record without an id ends the method here, after the insert but before the
                // cursor is saved or any result is notified.
                val id = file.id ?: return
                if (transcribeLastId > id) {
                    transcribeLastId = id
                }
            }
            setTranscribeLastId(transcribeLastId)
            setNoMoreData(false)
            notifyResult(app, null, true,null)
        } catch (e: Exception) {
            Logger4.error("ConverseFragmentViewModel", "loadTranscribeDataMore获取数据异常", e)
            setNoMoreData(false)
            if (refresh) {
                clearCache()
            }
            notifyResult(app, null,true,null)
        }
    }

}
