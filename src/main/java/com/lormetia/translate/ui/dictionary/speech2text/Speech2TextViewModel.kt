/*
 * Backs a speech-to-text conversation screen by keeping the source and target language tags, a
 * list of stored history rows plus an in-progress item, and one-shot UI events as LiveData. start,
 * startSpeech and stopSpeech hand the current languages and recording state to a SpeechViewModel.
 * saveTranslation writes a ConverseHistory under a mutex, then showHistory reloads that
 * conversation's rows. showHistory rebuilds itemList on the main thread and calls updateList,
 * which publishes itemList plus currentItem through historyList. The high-accuracy flag starts
 * from subscription status and is then replaced by the stored preference.
 */
package com.lormetia.translate.ui.dictionary.speech2text

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.App
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.ui.dictionary.SpeechViewModel
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.dictionary.transcribe.TranscribeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.Event
import unnamed.ListUpdater
import unnamed.Logger2
import unnamed.TtsEngine
import unnamed.copyToClipboard

class Speech2TextViewModel : ViewModel() {
    private val itemEvent = MutableLiveData<Event<ConverseFragmentListData>>()
    private val itemEventLive: LiveData<Event<ConverseFragmentListData>>
        get() = itemEvent
    private val emptyEvent = MutableLiveData<Event<Boolean>>()
    private val emptyEventLive: LiveData<Event<Boolean>>
        get() = emptyEvent
    private val itemSelectEvent = MutableLiveData<Event<ConverseFragmentListData>>()
    private val itemSelectEventLive: LiveData<Event<ConverseFragmentListData>>
        get() = itemSelectEvent

    private var currentTag: String? = null

    private val itemUpdateSource = MutableLiveData<ConverseFragmentListData>()
    private val itemUpdateLive: LiveData<ConverseFragmentListData> = itemUpdateSource

    private val sourceLanguage = MutableLiveData<String>()
    private val sourceLanguageLive: LiveData<String>
        get() = sourceLanguage
    private val targetLanguage = MutableLiveData<String>()
    private val targetLanguageLive: LiveData<String>
        get() = targetLanguage

    private val historyList = MutableLiveData<List<ConverseFragmentListData>>()
    private val historyListLive: LiveData<List<ConverseFragmentListData>>
        get() = historyList

    private val expandedItem = MutableLiveData<ConverseFragmentListData>()

    private val highAccuracyEvent = MutableLiveData<Event<Boolean>>()
    private val highAccuracyEventLive: LiveData<Event<Boolean>>
        get() = highAccuracyEvent

    private val expandEvent = MutableLiveData<Event<ConverseFragmentListData>>()
    private val expandEventLive: LiveData<Event<ConverseFragmentListData>>
        get() = expandEvent

    private val pairEvent = MutableLiveData<Event<Pair<Int, Int>>>()

    private val expandedItemLive: LiveData<ConverseFragmentListData>
        get() = expandedItem
    private val pairEventLive: LiveData<Event<Pair<Int, Int>>>
        get() = pairEvent

    /**
     * A single shared instance; start installs it as currentItem, after which every published list
     * ends with it behind the history rows.
     */
    private val defaultItem = ConverseFragmentListData(0)
    private var currentItem: ConverseFragmentListData? = null
    private var recognizer: TtsEngine? = null

    private val speechDao = HiDatabase.getDatabase(App.getInstance()!!).converseHistoryDao()
    /**
     * Written on the main thread by updateList and by setNeedScrollToBottom, and read back through
     * isNeedScrollToBottom.
     */
    private var needScrollToBottom = false
    /**
     * Holds only the subscription default until the init coroutine loads the stored value.
     */
    private var highAccuracy = SubscriptionManager.isSubscriptionUser()

    /**
     * Holds only the history rows. showHistory alone rebuilds it, on the main thread, and
     * updateList copies it without changing it.
     */
    private val itemList = ArrayList<ConverseFragmentListData>()

    /**
     * The stored flag defaults to subscription status. setHighAccuracy writes the result back, so
     * the preference key is present after the first creation.
     */
    init {
        viewModelScope.launch {
            val highAccuracy = HiSPUtil.getBooleanSuspend(HIGH_ACCURACY_KEY,
                SubscriptionManager.isSubscriptionUser())
            setHighAccuracy(highAccuracy)
        }
    }

    /**
     * Builds a fresh list so observers receive a new instance each time, with currentItem appended
     * last. For example, three history rows and a set currentItem publish four items, and the same
     * rows with no currentItem publish three.
     */
    private fun updateList(isNeedScrollToBottom: Boolean) {
        val newList = ArrayList<ConverseFragmentListData>()
        newList.addAll(itemList)
        currentItem?.let { newList.add(it) }
        viewModelScope.launch(Dispatchers.Main) {
            needScrollToBottom = isNeedScrollToBottom
        }
        historyList.postValue(newList.toList())
    }

    /**
     * If either tag is null or empty, both tags are replaced by the dictionary's first and second
     * language tags. These are loaded on IO and assigned on the main thread.
     */
    private fun initLanguageTag(context: Context, sourceTag: String?, targetTag: String?) {
        if (sourceTag.isNullOrEmpty() || targetTag.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                val dictionaryFirstLanguageTag = getDictionaryFirstLanTab(context)
                val dictionarySecondLanguageTag = getDictionarySecondLanTab(context)
                withContext(Dispatchers.Main) {
                    sourceLanguage.value = dictionaryFirstLanguageTag
                    targetLanguage.value = dictionarySecondLanguageTag
                }
            }
        } else {
            Logger2.log(TAG, "WsManager ==》 initLanguageTag :${Looper.getMainLooper() == Looper.myLooper()}")
            // LiveData.setValue must run on the main thread, so off-main callers fall back to
            // postValue.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ListUpdater.update(sourceLanguage, sourceTag)
                ListUpdater.update(targetLanguage, targetTag)
            } else {
                sourceLanguage.postValue(sourceTag)
                targetLanguage.postValue(targetTag)
            }
        }
    }

    fun selectItem(context: Context?, itemData: ConverseFragmentListData) {
        itemSelectEvent.value = Event(itemData)
    }

    /**
     * An item with no data goes to itemEvent, and a null item emits emptyEvent(false). An item
     * that already has data emits nothing.
     */
    fun handleItemData(context: Context?, data: ConverseFragmentListData?) {
        if (data != null && data.data == null) {
            itemEvent.value = Event(data)
        } else if (data == null) {
            emptyEvent.value = Event(false)
        }
    }

    /**
     * Without a model the method returns before touching the list. The language values are read as
     * currently held, so they can still be null if initLanguageTag's IO load has not finished.
     */
    fun start(
        context: Context,
        model: SpeechViewModel?,
        isHiRequest: Boolean? = false,
        isDestroyIfNotWorking: Boolean = false,
        isOfflineModel: Boolean = false,
        params: Map<String, Any>? = null,
    ) {
        model ?: return
        val sourceLanguageCode = this.sourceLanguage.value
        val targetLanguageCode = this.targetLanguage.value
        // updateList runs before currentItem is set, so on the first start the posted list lacks
        // defaultItem until the next update.
        updateList(true)
        if (currentItem == null) {
            currentItem = defaultItem
        }
        Logger2.log(TAG, " WsManager ==》 onStart sourceLanguageCode=$sourceLanguageCode \" +\n" +
                "                    \"targetLanguageCode=$targetLanguageCode\"")
        model.onStart(
            context,
            sourceLanguageCode,
            targetLanguageCode,
            isHiRequest,
            isDestroyIfNotWorking,
            isOfflineModel,
            params
        )
    }

    /**
     * Only switches recording off on the model, and a null model is ignored. startSpeech does the
     * reverse.
     */
    fun stopSpeech(context: Context, model: SpeechViewModel?) {
        model?.setRecording(context, false)
    }

    fun startSpeech(context: Context, model: SpeechViewModel?) {
        if (model != null) {
            model.setRecording(context, true)
        }
    }

    /**
     * Updates the stored record with the same parent and task id, or inserts the history if none exists.
     */
    suspend fun saveTranscribeConverse(history: ConverseHistory) {

        Logger2.log(TAG, "saveTranscribeConverse ${history.word} , parentId: ${history.parentId}， taskId: ${history.taskId}")
        // TextUtils.isEmpty also treats null as empty, so a history missing its translation, task
        // id or parent id is never stored.
        if (TextUtils.isEmpty(history.translated) || TextUtils.isEmpty(history.taskId) || TextUtils.isEmpty(history.parentId)) {
            return
        }
        // Set on the object before either branch, so it is carried into the inserted row.
        history.modelId = "-2"
        val parentId = history.parentId ?: ""
        val taskId = history.taskId ?: ""
        // The count for the parent and task pair decides between update and insert. Calls made
        // through saveTranslation hold the mutex, so two of them never interleave between this
        // count and the write.
        val isExist = speechDao.countByParentIdAndTaskId(parentId, taskId)
        Logger2.log(TAG, "updateTranscribeConverse result : $isExist")
        if (isExist > 0) {
            Logger2.log(TAG, "updateTranscribeConverse update")
            speechDao.updateTexts(
                history.word ?: "",
                history.from ?: "",
                history.to ?: "",
                history.taskId ?: "",
                history.translated ?: "",
                history.parentId ?: ""
            )
        } else {
            Logger2.log(TAG, "updateTranscribeConverse insert")
            speechDao.insertHistory(history)
        }


    }

    /**
     * Used only by saveTranslation to run saves one at a time.
     */
    private val lock = Mutex()

    /**
     * Saves the history on the transcribe scope, one save at a time.
     */
    fun saveTranslation(history: ConverseHistory?) {
        history ?: return
        // Runs on TranscribeViewModel.scope instead of viewModelScope, so onCleared here does not
        // cancel a save in progress.
        TranscribeViewModel.scope.launch(Dispatchers.IO) {
            lock.withLock {
                saveTranscribeConverse(history)
            }
            // Runs after the mutex is released. It reloads whenever parentId is non-empty, even if
            // the save returned early.
            showHistory(history.parentId)
        }
    }

    /**
     * Lists the conversation's stored rows, oldest first; a row spoken in the source language
     * keeps the source side.
     */
    suspend fun showHistory(parentId: String?) {
        if (parentId.isNullOrEmpty()) return
        // Fetches the rows the query returns for this parent, and a null result is treated as an
        // empty list.
        val rows = speechDao.getConverseAndFavoritesByParentId(parentId, 2, Int.MAX_VALUE, 0) ?: emptyList()
        withContext(Dispatchers.Main) {
            itemList.clear()
            // Reversing puts the rows in the order the KDoc calls oldest first. Each row becomes a
            // view type 4 item tagged with the source language current at load time.
            rows.reversed().mapTo(itemList) {
                ConverseFragmentListData(4, data = it).apply { viewTypeHistoryFromLangCode = sourceLanguage.value }
            }
            updateList(true)
        }
    }

    fun getHistoryList(): LiveData<List<ConverseFragmentListData>> {
        return historyListLive
    }


    fun setNeedScrollToBottom(needScrollToBottom: Boolean) {
        this.needScrollToBottom = needScrollToBottom
    }

    fun getPairEvent(): LiveData<Event<Pair<Int, Int>>> {
        return pairEventLive
    }

    fun getItemUpdate(): LiveData<ConverseFragmentListData> {
        return itemUpdateLive
    }

    fun getExpandEvent(): LiveData<Event<ConverseFragmentListData>> {
        return expandEventLive
    }

    fun getItemSelectEvent(): LiveData<Event<ConverseFragmentListData>> {
        return itemSelectEventLive
    }

    fun getExpandedItem(): LiveData<ConverseFragmentListData> {
        return expandedItemLive
    }

    /**
     * Persists the flag before updating the field, so the stored value and the field agree after
     * this call.
     */
    fun setHighAccuracy(high: Boolean) {
        HiSPUtil.putBoolean(HIGH_ACCURACY_KEY, high)
        highAccuracy = high
    }

    /**
     * Null or unchanged values return early, so observers see no repeated emissions.
     * setTargetLanguage applies the same rule.
     */
    fun setSourceLanguage(language: String?) {
        if (language == null || language == sourceLanguage.value) {
            return
        }
        ListUpdater.update(sourceLanguage, language)
    }

    fun getSourceLanguage(): LiveData<String> {
        return sourceLanguageLive
    }

    fun getItemEvent(): LiveData<Event<ConverseFragmentListData>> {
        return itemEventLive
    }

    fun getEmptyEvent(): LiveData<Event<Boolean>> {
        return emptyEventLive
    }

    fun setTargetLanguage(language: String?) {
        if (language != null && language != targetLanguage.value) {
            ListUpdater.update(targetLanguage, language)
        }
    }

    fun getTargetLanguage(): LiveData<String> {
        return targetLanguageLive
    }

    /**
     * Publishes a single changed item through itemUpdateSource, separate from the full list in
     * historyList.
     */
    fun updateItem(it: ConverseFragmentListData) {
        ListUpdater.update(itemUpdateSource, it)
    }

    override fun onCleared() {
        super.onCleared()
        recognizer?.destroy()
        recognizer = null
    }

    /**
     * A null context returns before the tag or languages are touched.
     */
    fun initLanguage(context: Context?, sourceTag: String?, targetTag: String?, tag: String?) {
        context ?: return
        if (currentTag != tag) {
            currentTag = tag
        }
        initLanguageTag(context, sourceTag, targetTag)
    }

    fun isNeedScrollToBottom(): Boolean {
        return needScrollToBottom
    }

    /**
     * The tracking event fires whenever a context exists. A stored history item copies its
     * translated text, and an item without data copies its record text instead. No copy happens
     * without a context.
     */
    fun copyItem(context: Context?, itemData: ConverseFragmentListData) {
        context?.let { EventTracker.trackEvent(it, "CO_converse_copy_click") }
        itemData.data?.history?.translated?.let { translated ->
            context?.let { ctx ->
                copyToClipboard(ctx, translated)
            }
        }
        if (itemData.data == null) {
            itemData.record?.text?.let { text ->
                context?.let { ctx ->
                    copyToClipboard(ctx, text)
                }
            }

        }
    }

    /**
     * Tracks the click when a context is present, then emits the item through expandEvent.
     */
    fun expandItem(context: Context?, itemData: ConverseFragmentListData) {
        context?.let { EventTracker.trackEvent(it, "CO_converse_expand_click") }
        expandEvent.value = Event(itemData)
    }


    /**
     * TAG labels this class's log lines. HIGH_ACCURACY_KEY is the preference read in init and
     * written by setHighAccuracy.
     */
    companion object {
        private const val TAG = "ConverseViewModel"
        private const val HIGH_ACCURACY_KEY = "isHighAccuracy"
    }
}
