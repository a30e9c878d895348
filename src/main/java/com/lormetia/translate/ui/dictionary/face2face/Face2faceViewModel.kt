/*
 * Keeps the state of a face-to-face conversation screen: the two language codes, the conversation
 * list that is shown, and one-shot UI events. Each value is read-only LiveData backed by a private
 * mutable field. Language codes come from explicit inputs, or, when either input is null or empty,
 * from stored tabs read on the IO dispatcher and then applied on the main thread. Starting
 * recognition adds a shared placeholder after itemList and publishes the list again, and stopping
 * clears that pending slot. Saves go through a mutex so that each save's count check and its
 * update or insert run one after another.
 */
package com.lormetia.translate.ui.dictionary.face2face

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenrivio.speech2text.STTType
import com.cylerex.translate.lib.middle.language.getFace2FaceFirstLanTab
import com.cylerex.translate.lib.middle.language.getFace2FaceSecondLanTab
import com.lormetia.translate.App
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.nvbuds.HiDeviceBean
import com.lormetia.translate.ui.dictionary.face2face.adapter.Face2faceListData
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.transcribe.STTViewModel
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

class Face2faceViewModel : ViewModel() {

    private val mutableIsLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = mutableIsLoading

    private val mutableFirstLangCode = MutableLiveData<String>()
    val firstLangCode: LiveData<String> = mutableFirstLangCode

    private val mutableSecondLangCode = MutableLiveData<String>()
    val secondLangCode: LiveData<String> = mutableSecondLangCode

    private val mutableConverseList = MutableLiveData<List<Face2faceListData>>()
    val converseList: LiveData<List<Face2faceListData>> = mutableConverseList

    private val mutableCurrentItem = MutableLiveData<Face2faceListData>()
    val currentItem: LiveData<Face2faceListData> = mutableCurrentItem

    private val mutableScrollEvent = MutableLiveData<Event<Boolean>>()
    val scrollEvent: LiveData<Event<Boolean>> = mutableScrollEvent

    private val mutableShowItemEvent = MutableLiveData<Event<Face2faceListData>>()
    val showItemEvent: LiveData<Event<Face2faceListData>> = mutableShowItemEvent

    private val mutableLangPairEvent = MutableLiveData<Event<Pair<Int, Int>>>()
    val langPairEvent: LiveData<Event<Pair<Int, Int>>> = mutableLangPairEvent

    private val mutableRemoveEvent = MutableLiveData<Event<Face2faceListData>>()
    val removeEvent: LiveData<Event<Face2faceListData>> = mutableRemoveEvent

    private val mutableToggleEvent = MutableLiveData<Event<Boolean>>()
    val toggleEvent: LiveData<Event<Boolean>> = mutableToggleEvent

    private val mutableClearEvent = MutableLiveData<Event<Boolean>>()
    val clearEvent: LiveData<Event<Boolean>> = mutableClearEvent

    private val mutableDeleteItemEvent = MutableLiveData<Event<Face2faceListData>>()
    val deleteItemEvent: LiveData<Event<Face2faceListData>> = mutableDeleteItemEvent

    private val mutableLanguageTriple = MutableLiveData<Event<Triple<String, String, String>>>()
    val languageTriple: LiveData<Event<Triple<String, String, String>>> = mutableLanguageTriple

    var isSpeakingFirst = false
    var isSpeakingSecond = false


    /**
     * Shared placeholder row used as the pending item while recognition runs; the same instance is
     * reused on every start instead of a new row being made.
     */
    val emptyItem = Face2faceListData(0)

    /**
     * Row shown after itemList in every published list; it is set by startRecognition and set back
     * to null by stopRecognition.
     */
    private var pendingItem: Face2faceListData? = null

    /**
     * Mutable and public; changes reach observers only on the next updateList call, because that
     * call publishes a copy.
     */
    val itemList = ArrayList<Face2faceListData>()

    private val converseDao =
        HiDatabase.getInstance(App.getInstance()!!).converseHistoryDao()

    /**
     * Serialises saveTranslation calls on this instance, so two saves for the same parentId and
     * taskId cannot both see a count of zero and both insert.
     */
    private val translationLock = Mutex()

    fun handleIntent(context: Context?, intent: Intent?) {
        context ?: return
        initLanguageTag(context)
    }

    fun updateFirstLangCode(langCode: String?) {
        if (langCode == null) return
        Logger2.debug("ConverseViewModel", "updateFirstLangCode : $langCode")
        // ListUpdater is called only when the code differs from the current value; a current value
        // of null counts as different.
        if (langCode != mutableFirstLangCode.value) {
            ListUpdater.updateValue(mutableFirstLangCode, langCode)
        }
    }

    fun updateSecondLangCode(langCode: String?) {
        if (langCode == null) return
        if (langCode != mutableSecondLangCode.value) {
            ListUpdater.updateValue(mutableSecondLangCode, langCode)
        }
    }

    /**
     * Publishes a snapshot: a copy of itemList with pendingItem appended, so two stored items plus
     * a running recognition give three rows.
     */
    fun updateList(isNeedScrollToBottom: Boolean) {
        val uiList = ArrayList<Face2faceListData>()
        uiList.addAll(itemList)
        pendingItem?.also { uiList.add(it) }
        viewModelScope.launch(Dispatchers.Main) {
            mutableScrollEvent.value = Event(isNeedScrollToBottom)
        }
        // postValue lets this be called from any thread; observers get the list on the main
        // thread.
        mutableConverseList.postValue(uiList.toList())
    }

    var translator: TtsEngine? = null

    override fun onCleared() {
        super.onCleared()
        // Setting the field to null after destroy keeps later code from using a destroyed engine.
        translator?.destroy()
        translator = null
    }

    private var currentTag: String? = null

    fun updateLanguageTags(
        context: Context?,
        inputFirstLangCode: String?,
        inputSecondLangCode: String?,
        tag: String?,
    ) {
        context ?: return
        // The tag is only recorded here, and the languages are re-initialised whether or not it
        // changed.
        if (currentTag != tag) {
            currentTag = tag
        }
        initLanguageTag(context, inputFirstLangCode, inputSecondLangCode)
    }

    fun startRecognition(
        context: Context,
        model: STTViewModel?,
        isFirst: Boolean? = false,
        isAutoDetect: Boolean? = false,
        option: Map<String, Any>? = null,
        translateDevices: List<HiDeviceBean>? = null,
        forceSTTType: STTType = STTType.WS,
        engineType: Int? = 101,
    ) {
        Logger2.info(
            "ConverseViewModel",
            "onStart, forceSTTType: $forceSTTType; engineType: $engineType"
        )
        model ?: return
        // isFirst true means the first language is spoken and translated into the second; false or
        // null reverses the direction.
        val langCode =
            if (isFirst == true) mutableFirstLangCode.value else mutableSecondLangCode.value
        val toLangCode =
            if (isFirst == true) mutableSecondLangCode.value else mutableFirstLangCode.value
        viewModelScope.launch(Dispatchers.IO) {
            val map = HashMap<String, String>()
            // The value is "source-target"; a code that is not loaded yet appears as the text
            // null.
            map["first_second_lang"] = "$langCode-$toLangCode"
            EventTracker.trackEvent(context, "CO_long_press_start", map)
        }
        // The shared placeholder stays as the pending item until recognition stops, so a second start
        // while recognition is running does not add another placeholder.
        if (pendingItem == null) {
            pendingItem = emptyItem
        }
        updateList(true)
        // Missing codes are passed as empty strings. The task id is the string form of option's
        // "task_id" entry, so a missing option or key gives the text "null".
        model.start(
            context, langCode ?: "", toLangCode ?: "", isAutoDetect ?: false, false,
            option?.get("task_id").toString(), true, forceSTTType,
            bToPDevices = translateDevices, engineType = engineType
        )
    }

    /**
     * The list is not published again here, so the placeholder stays on screen until the next
     * updateList call.
     */
    fun stopRecognition(context: Context, model: STTViewModel?) {
        model?.stopRecognition()
        pendingItem = null
    }

    private fun initLanguageTag(
        context: Context,
        inputFirstLangCode: String? = null,
        inputSecondLangCode: String? = null,
    ) {
        Logger2.debug("ConverseViewModel", "initLanguageTag inputFirstLangCode: $inputFirstLangCode, inputSecondLangCode: $inputSecondLangCode")
        // Both inputs must be non-empty to be used; if only one is given, both codes are read from
        // storage instead and the given one is ignored.
        if (!inputFirstLangCode.isNullOrEmpty() && !inputSecondLangCode.isNullOrEmpty()) {
            mutableFirstLangCode.postValue(inputFirstLangCode)
            mutableSecondLangCode.postValue(inputSecondLangCode)
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                val first = getFace2FaceFirstLanTab(context)
                val second = getFace2FaceSecondLanTab(context)
                Logger2.debug("ConverseViewModel", "initLanguageTag inputFirstLangCode: $inputFirstLangCode, inputSecondLangCode: $inputSecondLangCode")
                // Assigning .value needs the main thread, so the stored codes are switched back to
                // Main before both are set together.
                withContext(Dispatchers.Main) {
                    mutableFirstLangCode.value = first
                    mutableSecondLangCode.value = second
                }
            }
        }
    }

    suspend fun saveTranscribeConverse(history: ConverseHistory) {
        Logger2.debug("ConverseViewModel", "saveTranscribeConverse")
        // Nothing is stored without a translation, a taskId and a parentId, so the lookup key
        // below is never empty.
        if (TextUtils.isEmpty(history.translated)) return
        if (TextUtils.isEmpty(history.taskId) || TextUtils.isEmpty(history.parentId)) return
        // This changes the caller's object before it is updated or inserted.
        history.modelId = "-2"

        // The pair (parentId, taskId) identifies a row: a count above zero updates its texts, and
        // zero inserts the whole history.
        val result = converseDao.countByParentIdAndTaskId(history.parentId ?: "", history.taskId ?: "")
        Logger2.debug("ConverseViewModel", "updateTranscribeConverse result : $result")

        // An update rewrites only the source and target text and languages of the existing row;
        // the other fields of history, including modelId, are not written in this branch.
        if (result > 0) {
            Logger2.debug("ConverseViewModel", "updateTranscribeConverse update")
            converseDao.updateTexts(
                /* sourceText = */ history.word ?: "",
                /* sourceLanguage = */ history.from ?: "",
                /* targetLanguage = */ history.to ?: "",
                /* taskId = */ history.taskId ?: "",
                /* targetText = */ history.translated ?: "",
                /* parentId = */ history.parentId ?: ""
            )
        } else {
            Logger2.debug("ConverseViewModel", "updateTranscribeConverse insert")
            converseDao.insertHistory(history)
        }

    }

    /**
     * A null history is ignored. The work runs in TranscribeViewModel.scope rather than
     * viewModelScope, so its lifetime follows that scope and not the clearing of this view model.
     */
    fun saveTranslation(history: ConverseHistory?) {
        val validHistory = history ?: return
        TranscribeViewModel.scope.launch(Dispatchers.IO) {
            translationLock.withLock {
                saveTranscribeConverse(validHistory)
            }
        }
    }

    companion object
}
