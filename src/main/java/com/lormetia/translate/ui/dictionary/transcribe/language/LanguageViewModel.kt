package com.lormetia.translate.ui.dictionary.transcribe.language

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylerex.translate.lib.middle.language.getAudioFileFirstTab
import com.cylerex.translate.lib.middle.language.getAudioFileSecondTab
import com.cylerex.translate.lib.middle.language.getCameraFirstLanTab
import com.cylerex.translate.lib.middle.language.getCameraSecondLanTab
import com.cylerex.translate.lib.middle.language.getDictionaryFirstLanTab
import com.cylerex.translate.lib.middle.language.getDictionarySecondLanTab
import com.cylerex.translate.lib.middle.language.getDocumentSourceLanTab
import com.cylerex.translate.lib.middle.language.getDocumentTargetLanTab
import com.cylerex.translate.lib.middle.language.getFace2FaceFirstLanTab
import com.cylerex.translate.lib.middle.language.getFace2FaceSecondLanTab
import com.cylerex.translate.lib.middle.language.getFileSourceLanTab
import com.cylerex.translate.lib.middle.language.getFileTargetLanTab
import com.cylerex.translate.lib.middle.language.getHandBookFirstLanTab
import com.cylerex.translate.lib.middle.language.getHandBookSecondLanTab
import com.cylerex.translate.lib.middle.language.getOverlayTextFirstLanTab
import com.cylerex.translate.lib.middle.language.getOverlayTextSecondLanTab
import com.cylerex.translate.lib.middle.language.getResultFirstLanTab
import com.cylerex.translate.lib.middle.language.getResultSecondLanTab
import com.cylerex.translate.lib.middle.language.getTabGptFirstLanTab
import com.cylerex.translate.lib.middle.language.getTabGptSecondLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeSecondLanTab
import com.cylerex.translate.lib.middle.language.getVoipFirstLanTab
import com.cylerex.translate.lib.middle.language.getVoipSecondLanTab
import com.cylerex.translate.lib.middle.language.isDocumentLanguageType
import com.cylerex.translate.lib.middle.language.readLanguageTagForOnlyOneSuspend
import com.cylerex.translate.lib.middle.language.readLanguageTagSuspend
import com.lormetia.translate.ui.dictionary.transcribe.language.saveLanguageTag as saveLanguageTagOf
import java.text.Collator
import java.text.Normalizer
import java.util.Collections
import kotlinx.coroutines.launch
import unnamed.Event
import unnamed.LanguageInfo
import unnamed.SupportedLanguages

/**
 * The language list of one language slot (languageType): recently used languages, then all
 * languages of the slot with a letter index; choosing one stores it for the slot (and swaps the
 * pair when both sides would be equal), tapping download asks the screen to fetch its offline
 * models. Row types: 1 and 3 are the two section headers, 2 and 4 their languages.
 */
class LanguageViewModel : ViewModel() {

    private var app: Application? = null
    private var languageType = 0
    private var autoDetect = false
    private var onlySelect = false
    private var defaultSelect = ""
    private var canSelectClick = false

    /** Source and target may be equal (voice calls), so saving never swaps the pair. */
    var isVoip = false
        private set

    /** The pair's codes as shown when the screen opened (stored, or the slot's default), for the swap on save. */
    var sourceCode: String? = null
        private set
    var targetCode: String? = null
        private set

    /** The code chosen for the source or the target side of the slot. */
    val sourceLanguage = MutableLiveData<String>()
    val targetLanguage = MutableLiveData<String>()

    /** The rows shown. */
    val pages = MutableLiveData<List<LanguageInfo>>()
    private var fullList: List<LanguageInfo> = emptyList()
    private var recentlyUsedHeader: LanguageInfo? = null
    private var allLanguagesHeader: LanguageInfo? = null

    private val sidebarVisible = MutableLiveData<Boolean>()
    private val letterIndex = MutableLiveData<Map<String, Int>>()
    private val checksum = MutableLiveData<String>()
    private val saveTrigger = MutableLiveData<Unit>()
    private val saveTrigger2 = MutableLiveData<Unit>()
    private val downloadEvent = MutableLiveData<Event<LanguageInfo>>()
    private val resultEvent = MutableLiveData<Event<String>>()
    private val selectEvent = MutableLiveData<Event<String>>()

    fun init(app: Application, context: Context?, languageType: Int, sourceAndTargetCanEqual: Boolean, autoDetect: Boolean) {
        this.app = app
        this.languageType = languageType
        this.isVoip = sourceAndTargetCanEqual
        this.autoDetect = autoDetect
        viewModelScope.launch {
            val (source, target) = pairOf(languageType)
            sourceCode = shownCodeOf(app, source)
            targetCode = shownCodeOf(app, target)
            initLanguageType(app, context, this@LanguageViewModel, languageType, autoDetect)
        }
    }

    fun setOnlySelect(onlySelect: Boolean) {
        this.onlySelect = onlySelect
    }

    fun setDefaultSelect(languageTag: String) {
        defaultSelect = languageTag
    }

    fun setCanSelectClick(canClick: Boolean) {
        canSelectClick = canClick
    }

    fun addRecentlyUsed(header: LanguageInfo) {
        recentlyUsedHeader = header
    }

    fun addAllLanguages(header: LanguageInfo) {
        allLanguagesHeader = header
    }

    /** Builds the rows: the recently used languages of the slot, then all its languages A to Z. */
    suspend fun loadLanguages(context: Context?, languageType: Int, autoDetect: Boolean) {
        val ctx = context ?: app ?: return
        val selected = defaultSelect.ifEmpty { readLanguageTagForOnlyOneSuspend(ctx, languageType) ?: "" }
        val codes = SupportedLanguages.getLanguages(listTypeOf(languageType)).let { if (autoDetect) listOf("auto") + it else it }
        val recent = readLanguageTagSuspend(ctx, languageType).filter { it in codes }
        val rows = ArrayList<LanguageInfo>()
        if (recent.isNotEmpty()) {
            recentlyUsedHeader?.let { rows.add(it) }
            recent.forEach { rows.add(LanguageInfo(2, languageType, it, isSelected = it == selected)) }
        }
        allLanguagesHeader?.let { rows.add(it) }
        val index = LinkedHashMap<String, Int>()
        codes.map { LanguageInfo(4, languageType, it, isSelected = it == selected) }
            .sortedWith(compareBy(Collator.getInstance()) { it.getPrimaryName() })
            .forEach {
                val letter = Normalizer.normalize(it.getPrimaryName(), Normalizer.Form.NFD).firstOrNull()?.uppercaseChar()
                val key = if (letter != null && letter.isLetter()) letter.toString() else "#"
                if (!index.containsKey(key)) index[key] = rows.size
                rows.add(it)
            }
        fullList = rows
        pages.postValue(rows)
        letterIndex.postValue(index)
        sidebarVisible.postValue(index.isNotEmpty())
    }

    /** Reads the list again, e.g. when download states changed elsewhere. */
    fun reload() {
        val app = app ?: return
        viewModelScope.launch { initLanguageType(app, app, this@LanguageViewModel, languageType, autoDetect) }
    }

    fun hasSidebar(): Boolean = !letterIndex.value.isNullOrEmpty()

    fun getLanguageListValue(): List<LanguageInfo>? = fullList

    fun clearFilter() = pages.postValue(fullList)

    fun setLanguages(list: List<LanguageInfo>) = pages.postValue(list)

    fun getSidebarVisible(): LiveData<Boolean> = sidebarVisible

    fun getLanguageList(): LiveData<List<LanguageInfo>> = pages

    fun getLetterIndex(): LiveData<Map<String, Int>> = letterIndex

    fun getChecksum(): LiveData<String> = checksum

    fun getSaveTrigger(): LiveData<Unit> = saveTrigger

    fun getSaveTrigger2(): LiveData<Unit> = saveTrigger2

    fun getDownloadEvent(): LiveData<Event<LanguageInfo>> = downloadEvent

    fun getResultEvent(): LiveData<Event<String>> = resultEvent

    fun getSelectEvent(): LiveData<Event<String>> = selectEvent

    /**
     * Marks the chosen row and keeps the choice for its side. When only a choice is asked for it
     * is handed back as is; else it is stored (the screen saves on the trigger) and returned.
     */
    fun selectLanguage(info: LanguageInfo?) {
        val code = info?.languageCode ?: return
        if (info.isSelected && !canSelectClick) return
        fullList.forEach { it.isSelected = it.languageCode == code }
        pages.value = pages.value?.map { it }
        if (pairOf(languageType).first == languageType) sourceLanguage.value = code else targetLanguage.value = code
        if (onlySelect) {
            selectEvent.value = Event(code)
            return
        }
        saveTrigger.value = Unit
        resultEvent.value = Event(code)
    }

    fun saveLanguageTag(context: Context, languageType: Int) {
        viewModelScope.launch { saveLanguageTagOf(context, languageType) }
    }

    /** Asks the screen to confirm and start the download of a language's models. */
    fun downloadLanguage(info: LanguageInfo?) {
        if (info == null || info.isDownloading == 1) return
        downloadEvent.value = Event(info)
    }

    /** Shows the row as downloading from 0 % before its files are requested. */
    fun prepareDownload(model: LanguageInfo) {
        model.sttCheckSum?.let { downloadSpeechProgressMap[it] = 0 }
        model.translateCheckSum?.let { downloadSpeechProgressMap[it] = 0 }
        updateItemDownloading(model)
        (model.sttCheckSum ?: model.translateCheckSum)?.let { checksum.postValue(it) }
    }

    suspend fun downloadModel(languageType: Int, languageCode: String, url: String, checkSum: String, isStt: Boolean) =
        downloadLanguageMode(languageType, languageCode, url, checkSum, isStt)

    /** The server list (as LanguageManager loads it) of a slot: documents 9, audio 14, call 19/20. */
    private fun listTypeOf(type: Int): Int = when {
        isDocumentLanguageType(type) -> 9
        type == 24 || type == 25 -> 14
        type == 28 || type == 29 -> type - 9
        else -> type
    }

    /** The slot's stored code or, with none stored, the default its screen shows (its get…LanTab reader). */
    private suspend fun shownCodeOf(context: Context, type: Int): String? = when (type) {
        3 -> getOverlayTextFirstLanTab(context)
        4 -> getOverlayTextSecondLanTab(context)
        5 -> getHandBookFirstLanTab(context)
        6 -> getHandBookSecondLanTab(context)
        9 -> getDictionaryFirstLanTab(context)
        10 -> getDictionarySecondLanTab(context)
        11 -> getCameraFirstLanTab(context)
        12 -> getCameraSecondLanTab(context)
        13 -> getTranscribeFirstLanTab(context)
        14 -> getTranscribeSecondLanTab(context)
        15 -> getTabGptFirstLanTab(context)
        16 -> getTabGptSecondLanTab(context)
        17 -> getFace2FaceFirstLanTab(context)
        18 -> getFace2FaceSecondLanTab(context)
        19 -> getResultFirstLanTab(context)
        20 -> getResultSecondLanTab(context)
        21 -> getDocumentSourceLanTab(context)
        22 -> getDocumentTargetLanTab(context)
        24 -> getAudioFileFirstTab(context)
        25 -> getAudioFileSecondTab(context)
        26 -> getFileSourceLanTab(context)
        27 -> getFileTargetLanTab(context)
        28 -> getVoipFirstLanTab(context)
        29 -> getVoipSecondLanTab(context)
        else -> readLanguageTagForOnlyOneSuspend(context, type)
    }

    /** Source and target slot of the pair that a slot belongs to (1/2 … 21/22, 24/25 … 28/29). */
    private fun pairOf(type: Int): Pair<Int, Int> = when {
        type <= 22 -> if (type % 2 == 1) type to type + 1 else type - 1 to type
        type >= 24 -> if (type % 2 == 0) type to type + 1 else type - 1 to type
        else -> type to type
    }

    companion object {
        /** Download progress (0-100) of each model file, by its checksum. */
        @JvmField
        val downloadSpeechProgressMap: MutableMap<String?, Int> = Collections.synchronizedMap(HashMap())

        /** Download state of each language code: 1 downloading, 2 failed, 3 done. */
        @JvmField
        val statusMap: MutableMap<String?, Int> = Collections.synchronizedMap(HashMap())

        // The download code writes progress under the name of its side or file kind; every file
        // has its own checksum, so one map holds them all.
        val downloadTextProgressMap get() = downloadSpeechProgressMap
        val progressMap get() = downloadSpeechProgressMap
        val otherMap get() = downloadSpeechProgressMap
        val speechMap get() = downloadSpeechProgressMap
        val secondSpeechMap get() = downloadSpeechProgressMap
        val downloadSpeechMap get() = downloadSpeechProgressMap
        val downloadTextMap get() = downloadSpeechProgressMap
        val typedStatusMap get() = statusMap

        /** Forgets the download states when the app leaves. */
        @JvmStatic
        fun reset() {
            downloadSpeechProgressMap.clear()
            statusMap.clear()
        }
    }
}
