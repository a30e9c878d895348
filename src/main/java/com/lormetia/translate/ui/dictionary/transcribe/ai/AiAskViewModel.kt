/*
 * Runs a chat screen where the user asks an AI about a voice transcript. It also uploads
 * translated sentences that replace a transcript's target text. sendMsg emits the user's question
 * on the messages LiveData and posts a placeholder reply after a short delay. On the IO dispatcher
 * it sends the transcript and recent answered pairs from chatHistory, then posts the answer or a
 * failure back through mainHandler. ChatMessage objects are mutated in place and re-emitted, so
 * observers see the same instance change status. applyTranslations rewrites a TranscribeHistory's
 * target text and word offsets, and replace uploads it and reports the outcome on replaceState.
 */
package com.lormetia.translate.ui.dictionary.transcribe.ai

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.dictionary.info.Action
import com.lormetia.translate.ui.dictionary.info.ChatAIReq
import com.lormetia.translate.ui.dictionary.info.ChatCompletion
import com.lormetia.translate.ui.dictionary.info.ChatMessage
import com.lormetia.translate.ui.dictionary.info.DictionaryInfoBase
import com.lormetia.translate.ui.dictionary.info.Translate
import com.lormetia.translate.ui.dictionary.trans.TransWorldPlayIndex
import com.lormetia.translate.ui.dictionary.transcribe.summary.UploadTranscribeDataManager
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showToast
import unnamed.AccountHolder
import unnamed.AccountService
import unnamed.Dispatchers
import unnamed.Logger4
import androidx.lifecycle.MutableLiveData
import unnamed.StringResources
import unnamed.ServiceLocator
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import java.util.UUID

class AiAskViewModel : ViewModel() {

    private val tag = "AiAskViewModel"

    companion object {
        /**
         * Preference key read by hasAskedBefore and written by setHasAsked; changing it makes
         * every user look as if they had never asked.
         */
        private const val KEY_HAS_ASKED = "key_ai_ask_has_asked"
    }

    // 聊天AI最大保留轮数（问+答为1轮）
    private val maxHistoryPairs = 5

    // AI 回复自发送起的最短等待时间
    private val timeoutMillis = 600L

    // 占位消息与总结消息的延迟展示时间
    private val replyDelayMillis = 500L

    /**
     * Guards sendMsg so that a call made while it is true is dropped, not queued; it is cleared in
     * the coroutine's finally block.
     */
    private var busy = false

    var summaryDone = false

    var summarizing = false

    var finished = false

    // 为 true 时请求失败不弹提示
    var errorShown = false

    var userInfoLoaded = false

    var sent = false

    /**
     * Backs isWaitingAnswer and setWaitingAnswer; nothing in this class changes it on its own.
     */
    var sending = false

    var pendingCount = 0

    var loading: Boolean = false

    var replacing: Boolean = false

    var conversationText: String = ""
    /**
     * Prepended to conversationText with no separator and sent as the first user message of every
     * chat request.
     */
    private val conversationPrefix: String = "This is the content of the voice conversation:"

    /**
     * Carries one message at a time; a question and its reply share a uuid, which is how observers
     * and buildChatRequest pair them. It is set with setValue, so callers of sendMsg and
     * addMessage must be on the main thread.
     */
    private val _messages = MutableLiveData<ChatMessage>()
    val messages: LiveData<ChatMessage> = _messages

    private val _replaceState = MutableLiveData<Boolean>()
    val replaceState: LiveData<Boolean> = _replaceState

    /**
     * Nothing in this class adds to it; buildChatRequest only reads it to find finished question
     * and answer pairs.
     */
    val chatHistory = mutableListOf<ChatMessage>()

    /**
     * Every delayed UI post goes through this handler, so onCleared can drop replies still pending
     * when the ViewModel dies.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    var translateList: List<Translate>? = null

    /**
     * Looked up once on first use. If the service or its user info is null, the chat request sends
     * the string "null" as uid and a null token.
     */
    private val userProvider: AccountService? by lazy {
        ServiceLocator.getService(AccountService::class.java)
    }

    // 页面状态：重建 Activity 时保留
    private var rootHeight = 0
    private var showAskAiUI = false
    private var needShowTips = false
    private var tipsHidden = false
    private var autoAsked = false
    private var animPlayed = false

    fun getRootHeight(): Int = rootHeight

    fun setRootHeight(height: Int) {
        rootHeight = height
    }

    fun isShowAskAiUI(): Boolean = showAskAiUI

    fun setShowAskAiUI(show: Boolean) {
        showAskAiUI = show
    }

    fun isNeedShowTips(): Boolean = needShowTips

    fun setNeedShowTips(show: Boolean) {
        needShowTips = show
    }

    fun isTipsHidden(): Boolean = tipsHidden

    fun setTipsDismissed(dismissed: Boolean) {
        tipsHidden = dismissed
    }

    /** Whether this user has ever asked the AI; kept across launches. */
    fun hasAskedBefore(): Boolean = HiSPUtil.getBoolean(KEY_HAS_ASKED, false)

    fun setHasAsked(asked: Boolean) {
        HiSPUtil.putBoolean(KEY_HAS_ASKED, asked)
    }

    fun isAutoAsked(): Boolean = autoAsked

    fun setAutoAsked(asked: Boolean) {
        autoAsked = asked
    }

    fun isAnimPlayed(): Boolean = animPlayed

    fun setAnimPlayed(played: Boolean) {
        animPlayed = played
    }

    /** A paused page shows no failure toast. */
    fun setPaused(paused: Boolean) {
        // Reuses errorShown, so pausing the page also silences the toast in markFailed.
        errorShown = paused
    }

    fun isWaitingAnswer(): Boolean = sending

    fun setWaitingAnswer(waiting: Boolean) {
        sending = waiting
    }

    fun isShowReplace(): Boolean = replacing

    fun setShowReplace(show: Boolean) {
        replacing = show
    }

    /** The transcript the questions are about. */
    fun getContent(): String = conversationText

    fun setContent(content: String) {
        conversationText = content
    }

    /** The chat list the adapter shows and edits; the asked pairs in it are sent back as history. */
    fun getMessages(): MutableList<ChatMessage> = chatHistory

    fun getAiResult(): LiveData<ChatMessage> = messages

    fun getReplaceResult(): LiveData<Boolean> = replaceState

    fun getReplaceSentences(): List<Translate>? = translateList

    fun setReplaceSentences(sentences: List<Translate>?) {
        translateList = sentences
    }

    fun addMessage(status: DictionaryInfoBase, content: String, uuid: String, role: String) {
        // Emits immediately, with no extension action, unlike the delayed summary and reply posts.
        _messages.value = ChatMessage(content, role, null, status, uuid)
    }

    fun askAi(msg: String, scene: Int?, ext: Action? = null) = sendMsg(msg, scene, ext)

    /** Asks again under the given message's uuid, so the new answer replaces the old one. */
    fun reTranslate(msg: String, scene: Int?, ext: Action?, uuid: String?) = sendMsg(msg, scene, ext, uuid)

    fun buildReplaceRequest(item: TranscribeHistory, sentences: List<Translate>?): TranscribeHistory =
        applyTranslations(item, sentences)

    fun replaceTranslate(item: TranscribeHistory) = replace(item)

    override fun onCleared() {
        super.onCleared()
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun updateSummaryMessage(
        loadStatus: DictionaryInfoBase,
        msg: String,
        uuid: String,
        s: String? = "assistant"
    ) {
        Logger4.d(tag, "updateMsgForSummary,loadStatus: $loadStatus , uuid: $uuid")

        // A null role falls back to "assistant"; the isSummary flag lets observers tell this
        // message from ordinary replies.
        val assistantMessage = ChatMessage(
            msg,
            s ?: "assistant",
            null,
            loadStatus,
            uuid,
            isSummary = true
        )
        mainHandler.postDelayed({
            _messages.value = assistantMessage
        }, replyDelayMillis)
    }


    fun updateTransWorldPlayIndexList(
        tmpList: List<TransWorldPlayIndex>?,
        translatedList: List<Translate>?
    ): List<TransWorldPlayIndex> {
        Logger4.i(tag, "updateTransWorldPlayIndexList1:$tmpList")
        Logger4.i(tag, "updateTransWorldPlayIndexList2:$translatedList")
        // 输入校验
        if (tmpList.isNullOrEmpty())
            // No index entries gives an empty list, even when translations exist.
            return ArrayList()

        if (translatedList.isNullOrEmpty())
            // No translations returns the input list unchanged, with its old offsets.
            return tmpList

        // 转为 Map 提高查找性能
        val translatedMap = translatedList.associateBy { it.id }

        var currentPrefixLength = 0L

        val updatedList = tmpList.map { tmp ->
            // 获取翻译文本，如果没有对应 ID 的翻译，则使用原文 tmp.text
            val translatedText = translatedMap[tmp.id]?.result ?: tmp.text

            // 计算偏移量
            val startIndex = currentPrefixLength
            // Offsets are running character counts with no separator. For example, "Hi" translated
            // to "Bonjour" and an untranslated "ok" give 0..7 and 7..9, matching the
            // joinToString("") in applyTranslations.
            val endIndex = startIndex + translatedText.length
            currentPrefixLength = endIndex

            // 使用 copy 进行不可变更新
            tmp.copy(
                startIndex = startIndex,
                endIndex = endIndex,
                text = translatedText
            )
        }
        Logger4.i(tag, "updateTransWorldPlayIndexList3:$updatedList")
        return updatedList
    }

    /**
     * 计算距离 startTime + timeoutMillis 的剩余等待时间。
     *
     * 逻辑：以实际发起的时间为基准。
     * 如果请求已经超过 timeOut，返回 0（立即执行）。
     */
    private fun remainingTime(startTime: Long): Long {
        // (开始时间 + 超时) - 当前时间
        val delay = (startTime + timeoutMillis) - System.currentTimeMillis()
        // 如果已经过期了，delay 会是负数，此时应该返回 0，绝对不能传负数给 postDelayed
        return if (delay < 0) 0 else delay
    }

    /**
     * 将历史问答转成模型需要的请求结构，并补充当前问题。
     */
    private fun buildChatRequest(
        message: ChatMessage,
        scene: Int?
    ): ChatAIReq {

        // 有效问答对
        val validPairs = mutableListOf<ChatMessage>()
        // An answer counts only if it finished (EmptyInfo), is not first, and directly follows a
        // message with its uuid. For [q1, a1 done, q2, a2 placeholder] only q1 and a1 are kept;
        // failed pairs are skipped because markFailed sets SentinelInfo.
        chatHistory.forEachIndexed { i, msg ->
            if (msg.role == "assistant" && msg.status == DictionaryInfoBase.EmptyInfo && i > 0) {
                val pre = chatHistory[i - 1]
                if (pre.uuid == msg.uuid) {
                    validPairs.add(pre)
                    validPairs.add(msg)
                }
            }
        }

        // 发给大模型的历史消息
        val modelHistory = mutableListOf<ChatMessage>()

        // 转录内容
        ChatMessage(conversationPrefix + conversationText, "user").also {
            modelHistory.add(it)
        }

        // 只保存最近 maxHistoryPairs 轮
        if (validPairs.isNotEmpty()) {
            // Pairs are added two at a time, so takeLast(10) keeps the last five whole pairs and
            // never splits a question from its answer.
            modelHistory.addAll(validPairs.takeLast(maxHistoryPairs * 2))
        }

        // 当前问题（放最后）
        modelHistory.add(message)

        return ChatAIReq(scene, modelHistory)
    }

    /**
     * A null response or null choices throws, but an empty choices list returns an empty string.
     * Several choices are joined with newlines.
     */
    private fun extractReply(response: ChatCompletion?): String {
        // ?.let 是 Kotlin 的标准空安全写法
        // 意思是：如果变量不为空，才执行后面的逻辑
        return response?.choices?.let { choices ->

            choices.joinToString("\n") { it.message.content }

        } ?: throw IllegalArgumentException(
            "解析到服务端返回的内容为空，服务端返回数据:${Gson().toJson(response)}"
        )
    }

    private fun extractAction(response: ChatCompletion?): Action? {
        // Only the first choice's action is used, even when extractReply joins several choices.
        return response?.choices?.firstOrNull()?.message?.ext
    }

    fun sendMsg(
        msg: String,
        scene: Int? = 400,
        ext: Action? = null,
        uuid: String? = null
    ) {
        // Any call made while a previous request is in flight is ignored; the message is not shown
        // at all.
        if (busy) return
        busy = true

        Logger4.i(tag, "msg:$msg scene:$scene action:$ext")

        val startTime = System.currentTimeMillis()

        // reTranslate passes an existing uuid, so both the new question and its reply carry the
        // old uuid and observers can replace the earlier pair.
        val actualUuid = uuid ?: UUID.randomUUID().toString()
        val userMessage = ChatMessage(msg, "user", ext, DictionaryInfoBase.EmptyInfo, actualUuid)
        _messages.value = userMessage

        // 占位 AI 消息
        val assistantMessage =
            ChatMessage("", "assistant", ext, DictionaryInfoBase.PlaceholderInfo, userMessage.uuid)
        // The placeholder fires at start+500 ms and the result at start+600 ms or later on the
        // same handler, so the answer never shows before its placeholder.
        mainHandler.postDelayed({
            _messages.value = assistantMessage
        }, replyDelayMillis)

        // buildChatRequest reads chatHistory from this IO thread while the adapter may be editing
        // it on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val service = DictRequestHelper.apiService
                val chatReq = this@AiAskViewModel.buildChatRequest(userMessage, scene)
                service.aiChat(
                    chatReq,
                    (userProvider?.userInfo?.uid).toString(),
                    userProvider?.userInfo?.token
                ).let { resp ->
                    val code = resp.code
                    // Only code 1000 counts as success; a null or any other code goes to
                    // markFailed.
                    if (code != null && code == 1000) {
                        AppState.instance.getApplication()?.let { app ->
                            EventTracker.trackEvent(app, "CO_transcrible_askai_success")
                        }
                        mainHandler.postDelayed({
                            // The status is set before parsing; if parsing fails, markFailed
                            // overwrites it with SentinelInfo.
                            assistantMessage.status = DictionaryInfoBase.EmptyInfo
                            // extractReply throws IllegalArgumentException when the result or its
                            // choices are null. This runs inside the posted runnable, so the
                            // failure is handled here and the message is marked failed.
                            try {
                                assistantMessage.content = extractReply(resp.result)
                                assistantMessage.ext = extractAction(resp.result)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                markFailed(userMessage, assistantMessage)
                                return@postDelayed
                            }
                            // The placeholder object itself is re-emitted with its new content, so
                            // observers update that row instead of adding one.
                            _messages.value = assistantMessage
                        }, remainingTime(startTime))
                    } else {
                        mainHandler.postDelayed({
                            markFailed(
                                userMessage,
                                assistantMessage
                            )
                        }, remainingTime(startTime))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mainHandler.postDelayed({
                    markFailed(
                        userMessage,
                        assistantMessage
                    )
                }, remainingTime(startTime))
            } finally {
                // Cleared as soon as the network call returns or throws, which can be before the
                // delayed reply shows, so a new question may start while the last answer is still
                // pending.
                busy = false
            }
        }
    }

    private fun markFailed(
        userMessage: ChatMessage,
        assistantMessage: ChatMessage
    ) {
        // If the application is unavailable, the content stays empty and no toast is shown.
        AppState.instance.getApplication()?.let { app ->
            assistantMessage.content = app.getString(StringResources.oops) + app.getString(
                StringResources.something_went_wrong
            )
            if (!errorShown) {
                assistantMessage.content.showToast()
            }
        }

        AppState.instance.getApplication()?.let { app ->
            EventTracker.trackEvent(app, "CO_transcrible_askai_fail")
        }
        // 失败消息独立处理，不入 chatHistory。
        userMessage.status = DictionaryInfoBase.SentinelInfo
        // Both messages are re-emitted, so observers redraw both rows with the failed status.
        _messages.value = userMessage
        assistantMessage.status = DictionaryInfoBase.SentinelInfo
        _messages.value = assistantMessage
    }

    /**
     * Changes the passed item in place and returns the same instance. targetText and the JSON list
     * come from one updated list, so the stored offsets match the text.
     */
    fun applyTranslations(
        item: TranscribeHistory,
        translatedList: List<Translate>?
    ): TranscribeHistory {
        // 1. 确保目标文本高亮字段为空
        item.targetTextHighlightList = ""

        // 2. 更新 TransWorldPlayIndex 列表
        val updatedIndexList = updateTransWorldPlayIndexList(
            item.tmpTargetWorldPlayIndexList,
            translatedList
        )
        // 3. 将更新后的列表赋值回 item
        item.tmpTargetWorldPlayIndexList = updatedIndexList

        // 4. 序列化为 JSON 存入 targetWorldPlayIndexList
        item.targetWorldPlayIndexList = Gson().toJson(updatedIndexList)

        // 5. 拼接最终的译文显示文本
        item.targetText = updatedIndexList.joinToString(separator = "") { it.text }

        // 6. 返回修改后的 item
        return item
    }

    fun replace(item: TranscribeHistory) {
        // 切换到 IO 线程
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Uses AccountHolder rather than the lazy userProvider; a missing uid is sent as
                // the string "null".
                val uid = AccountHolder.getAccountService()?.userInfo?.uid
                val token = AccountHolder.getAccountService()?.userInfo?.token

                // 构造请求
                val service = DictRequestHelper.apiService
                // The upload is built from the item's current fields, so applyTranslations should
                // run first for the new text to be sent.
                val dataList = UploadTranscribeDataManager.getInstance().convertToUploadSentences(item)
                // 发起上传请求（返回 BaseResponse<UploadSentenceResult>）
                val response = service.uploadTranscribeData(
                    dataList,
                    uid.toString(),
                    token
                )

                // 根据 code 判断成功
                val ok = (response.code != null && response.code == 1000)
                val result = response.result
                // 兼容不同情况：result 可能为 null，也可能 fail 列表存在部分失败
                val success = ok && result?.fail.isNullOrEmpty()
                // postValue is needed because this runs off the main thread.
                _replaceState.postValue(success)
            } catch (e: Exception) {
                Logger4.e(this@AiAskViewModel.tag, "replace", e)
                // Any exception, including a network failure, reports false to observers.
                _replaceState.postValue(false)
            }
        }
    }
}
