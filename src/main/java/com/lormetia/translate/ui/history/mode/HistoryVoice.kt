/*
 * Builds the conversation-history list and handles its clicks, deletes and playback. It waits for
 * TTS, loads history rows joined with favorites from the Room DAO, and groups them under one
 * header per day. At top level it shows one row per run of adjacent entries that share a parentId;
 * with a parentId set, it lists that conversation's rows instead. Deletes refresh the list and
 * then cancel the favorites they matched. Playback and support checks go through the shared
 * Text2SpeechManager singleton.
 */
package com.lormetia.translate.ui.history.mode

import android.content.Context
import android.speech.tts.UtteranceProgressListener
import com.fenrivio.tts.Text2SpeechManager
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.favorites.FavoritesDaoHelper
import com.lormetia.translate.ui.history.view.activity.HistorySecondActivity
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.BindingItem
import unnamed.Logger2
import unnamed.SpeechCallback
import unnamed.DateUtils

/**
 * An empty parentId selects the top-level list; any other value limits queries, clicks and deletes
 * to that conversation.
 */
class HistoryVoice(val parentId: String = "") : HistoryText() {
    /**
     * Entry rows are added with flag true; this turns it off on whatever row ends the current
     * group, header or entry. An empty list is left alone.
     */
    private fun clearLastItemFlag(list: List<BindingItem>) {
        if (list.isNotEmpty()) {
            list[list.size - 1].flag = false
        }
    }

    /**
     * Returns null without a context; otherwise it awaits TTS initialization before building, so
     * the per-row isSupportTts check runs after it.
     */
    override suspend fun queryList(context: Context?): List<BindingItem>? {
        Logger2.log(TAG, "queryList,")
        val appContext = context?.applicationContext ?: return null
        awaitTtsInit(appContext)
        return buildHistoryList(appContext)
    }

    private suspend fun buildHistoryList(context: Context?): List<BindingItem>? {
        context ?: return null
        val list = mutableListOf<BindingItem>()
        val dao = HiDatabase.getDatabase(context).converseHistoryDao
        val historyList: List<ConverseHistoryAndFavorite>
        // Both queries get Int.MAX_VALUE and 0 as their paging arguments, so the page bound is as
        // large as an Int allows.
        if (parentId.isEmpty()) {
            historyList = dao.getConverseAndFavoritesPage(Int.MAX_VALUE, 0)
        } else {
            historyList = dao.getConverseAndFavoritesByParentId(parentId,
                    2,
                    Int.MAX_VALUE,
                    0
                )
        }

        var lastDate = -1L
        var parentIdLast: String? = null
        for (binding in historyList) {
            val item = binding.history
            binding.isSupportTts = isSupportTts(item?.to)
            // Rows with no timestamp fall into day -1, so they share one header when adjacent.
            val curDate = binding.history?.millis?.let { DateUtils.startOfDay(it) } ?: -1L
            // A day value of 0 forces a header every time. Two adjacent rows whose start of day is
            // 0 each get their own header, because lastDate stays 0.
            if (lastDate != curDate || lastDate == 0L) {
                //clear last group last item show sub
                clearLastItemFlag(list)
                // date header row
                list.add(BindingItem(1, curDate, false))
                lastDate = curDate
            }

            val word = binding.history?.word
            val source = binding.history?.from
            val target = binding.history?.to
            binding.favorite = if (word != null && source != null && target != null) {
                // Only the first matching favorite is kept for the row.
                val collectList = FavoritesDaoHelper.queryCollects(context, word, source, target)
                collectList.firstOrNull()
            } else {
                null
            }
            // At top level, a row whose parentId equals the previous kept row's is skipped, so a
            // run of one conversation shows as a single entry. Its favorite has already been
            // looked up by this point.
            if (parentId.isEmpty() && parentIdLast == binding.history?.parentId) {
                continue
            }
            // This tracks only the previous kept row. Two runs of the same parentId separated by
            // another conversation both appear.
            parentIdLast = binding.history?.parentId
            // history entry row
            list.add(BindingItem(3, binding, true))
        }
        //clear last group last item show sub
        clearLastItemFlag(list)
        return list
    }

    /**
     * Gives false for a null code or a language the manager does not support.
     */
    override fun isSupportTts(languageCode: String?): Boolean {
        val manager = Text2SpeechManager.getInstance()
        return languageCode?.let { manager.isSupported(it) } == true
    }

    override fun stopSpeaking() {
        //stop wsTts
        Text2SpeechManager.getInstance().stopWsTts()
    }

    /**
     * onReady gets true right after init is called, without waiting on any engine result.
     */
    override fun initTts(c: Context, onReady: ((Boolean) -> Unit)?) {
        Text2SpeechManager.getInstance().init(WsConstant.TtsScene.SCENE_VOICE_HISTORY)
        onReady?.invoke(true)
    }
    /**
     * Each report method logs a fixed event name, and only when a context is given.
     */
    override fun reportCopyClick(context: Context?) {
        context?.let { logEvent(it, "CO_converse_copy_click") }
    }

    override fun reportVoiceClick(context: Context?) {
        context?.let { logEvent(it, "CO_converse_voice_click") }
    }

    override fun reportMenuClick(context: Context?) {
        context?.let { logEvent(it, "MA_history_click") }
    }

    override fun reportExpandClick(context: Context?) {
        context?.let { logEvent(it, "CO_converse_expand_click") }
    }

    override fun reportStarClick(context: Context?) {
        context?.let { logEvent(it, "CO_converse_star_click") }
    }

    override fun reportTryAiClick(context: Context?) {
    }

    /**
     * The shared TTS manager is released after the base class has been torn down.
     */
    override fun destroy() {
        super.destroy()
        Text2SpeechManager.getInstance().release()
    }

    /**
     * At top level, deleting a row that has a parentId removes the whole conversation; otherwise
     * only this row and its linked favorite go.
     */
    override fun onClickDel(context: Context?, binding: BindingItem?) {
        context ?: return
        val converseAndFavorite = binding?.data as? ConverseHistoryAndFavorite
        val history = converseAndFavorite?.history ?: return
        scope.launch {
            val currentParentId = converseAndFavorite.history?.parentId ?: ""
            if (parentId.isEmpty() && currentParentId.isNotEmpty()) {
                val converseHistoryDao =
                    HiDatabase.getDatabase(context).converseHistoryDao
                // The children are read before the delete, since their word and languages are
                // needed afterwards to cancel favorites.
                val histories = converseHistoryDao.getHistoriesByParentId(currentParentId)
                converseHistoryDao.deleteByParentId(currentParentId)

                // The list reloads before the favorites are cancelled, so the removal shows
                // without waiting on those calls.
                refresh()

                for (item in histories) {
                    FavoritesDaoHelper.cancelFavorites(
                        context,
                        item.word.orEmpty(),
                        item.from.orEmpty(),
                        item.to.orEmpty()
                    )
                }
            } else {
                HiDatabase.getDatabase(context)
                    .converseHistoryDao
                    .delete(history)
                refresh()
                converseAndFavorite.favorite?.let {
                    FavoritesDaoHelper.cancelFavorites(
                        context,
                        it.sourceText,
                        it.sourceLanguage,
                        it.targetLanguage
                    )
                }
            }
        }
    }

    override fun onItemClick(context: Context?, binding: BindingItem?) {
        context ?: return
        val converseAndFavorite = binding?.data as? ConverseHistoryAndFavorite ?: return
        val parentId = converseAndFavorite.history?.parentId
        // Inside a conversation, or for a row with no parentId, the translation result opens
        // directly.
        if (this.parentId.isNotEmpty() || parentId == null || parentId.isEmpty()) {
            val history = converseAndFavorite.history ?: return
            openTranslateResult(context, history)
        } else {
            // This runs in GlobalScope rather than scope, so the lookup is not tied to this
            // object's lifetime. With more than one child the second-level screen opens; with one
            // or none, the row's own result opens.
            GlobalScope.launch(Dispatchers.IO) {
                val histories = HiDatabase.getDatabase(context)
                    .converseHistoryDao
                    .getHistoriesByParentId(parentId)
                if (histories.size > 1) {
                    HistorySecondActivity.start(context, parentId)
                } else {
                    val history = converseAndFavorite.history ?: return@launch
                    openTranslateResult(context, history)
                }
            }
        }
    }

    /**
     * Acts as a toggle: if anything is playing it stops and returns true without speaking. It
     * returns false only when the row lacks data, text, language or context.
     */
    override fun speakItem(
        context: Context?,
        binding: BindingItem?,
        callback: UtteranceProgressListener?
    ): Boolean {
        val manager = Text2SpeechManager.getInstance()
        if (manager.isPlaying()) {
            Text2SpeechManager.getInstance().stopWsTts()
        } else {
            val data = binding?.data as? ConverseHistoryAndFavorite ?: return false
            val text = data.history?.translated ?: return false
            val targetLanguage = data.history?.to ?: return false
            context ?: return false
            // A random number serves as the utterance id that every callback reports; the key
            // passed by SpeechCallback is ignored.
            val uuid = Random.nextLong().toString()
            Text2SpeechManager.getInstance().speak(
                context,
                text, targetLanguage, "", false, uuid,
                object : SpeechCallback {
                    override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
                        callback?.onDone(uuid)
                    }

                    override fun onFailed(isEarphonePlay: Boolean) {
                        callback?.onError(uuid)
                    }

                    override fun onStart(key: Any?) {
                        callback?.onStart(uuid)
                    }

                })
        }
        return true
    }

    companion object {
        private const val TAG = "HistoryVoice"
    }
}
