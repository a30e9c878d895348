/*
 * Backs a dictionary lookup screen by turning a lookup request into LiveData that the UI observes,
 * and by driving speech and audio playback for the result. translate posts the inputs, then on an
 * IO coroutine builds the result either from a saved favorites row or through TranslateHelper's
 * strategy lookup, posts it, and then refreshes the favorite state and text-to-speech language
 * support. One SystemTts instance is created lazily by initTts or speak and reused after that,
 * while the MediaPlayer used for URL audio and its listener are guarded by the ViewModel's own
 * monitor. onCleared stops and destroys both playback paths.
 */
package com.lormetia.translate.ui.dictionary

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.speech.tts.UtteranceProgressListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenrivio.tts.TTSPlayManager
import com.cylerex.translate.logSearch
import com.lormetia.translate.analysis.traceEvent
import com.lormetia.translate.manage.TranslateBean
import com.lormetia.translate.manage.TranslateHelper
import com.lormetia.translate.manage.TranslateType
import com.lormetia.translate.tts.SystemTts
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryHistory
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.favorites.FavoritesDaoHelper
import com.lormetia.translate.ui.tool.ReportClientHelper
import com.lormetia.translate.ui.tool.getSubscriptionKey
import com.lormetia.translate.ui.tool.getSubscriptionSecret
import com.lormetia.translate.ui.tool.logDebug
import com.lormetia.translate.ui.tool.setScene
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AccountService
import unnamed.Event
import unnamed.GsonHolder
import unnamed.Logger4
import unnamed.ServiceLocator
import unnamed.TranslateCallback
import unnamed.updateValue

/**
 * Each MutableLiveData is private and paired with a read-only LiveData view returned by a getter,
 * so only this class posts values.
 */
class TranslateViewModel : ViewModel() {

    /**
     * Holds whether the speech engine supports the source language, wrapped in an Event; initTts
     * writes it whenever the source language is non-null.
     */
    private val sourceSpeakResult: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private val sourceSpeakResultView: LiveData<Event<Boolean>> = sourceSpeakResult

    private val targetSpeakResult: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private val targetSpeakResultView: LiveData<Event<Boolean>> = targetSpeakResult

    /**
     * Holds the latest lookup result; translate posts it from IO, and it becomes null when a
     * lookup fails or clearDictionaryData runs.
     */
    private val dictionaryData = MutableLiveData<DictionaryData>()
    private val dictionaryDataView: LiveData<DictionaryData> = dictionaryData

    /**
     * Holds the first favorites row that matches the current word and language pair, or null;
     * isCollected and favorites read it.
     */
    private val collect = MutableLiveData<DictionaryCollect?>()
    private val collectView: LiveData<DictionaryCollect?> = collect

    /**
     * Resolved on first use inside translateByStrategy; every read goes through ?., so a null
     * service yields null uid, token and user type.
     */
    private val userService by lazy {
        ServiceLocator.get(AccountService::class.java)
    }

    /**
     * Set to Event(true) when translate starts and to Event(false) on each path that finishes it.
     */
    private val loading = MutableLiveData<Event<Boolean>>()
    private val loadingView: LiveData<Event<Boolean>> = loading

    private val sourceText = MutableLiveData<String>()
    private val sourceTextView: LiveData<String> = sourceText

    private val targetText = MutableLiveData<String>()
    private val targetTextView: LiveData<String> = targetText

    private val sourceLanguage = MutableLiveData<String>()
    private val sourceLanguageView: LiveData<String> = sourceLanguage
    private val targetLanguage = MutableLiveData<String>()
    private val targetLanguageView: LiveData<String> = targetLanguage

    /**
     * Starts false; nothing in this class changes it, and getStopAnimState hands out the mutable
     * holder itself.
     */
    private val stopAnim = MutableLiveData(false)

    /**
     * Shared engine created by initTts or speak; set back to null only by releaseTts and
     * onCleared, so the next caller builds a new one.
     */
    private var tts: SystemTts? = null
    /**
     * mediaPlayer and utteranceListener belong to the current URL playback and are replaced or
     * cleared only while holding this ViewModel's monitor.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var utteranceListener: UtteranceProgressListener? = null

    /**
     * A row counts as collected only if its id is greater than 0, so a null value or an id of 0
     * both give false.
     */
    fun isCollected(): Boolean {
        val collectValue = collect.value
        return (collectValue?.id ?: 0L) > 0L
    }

    fun getStopAnimState(): MutableLiveData<Boolean> { return stopAnim }

    /**
     * Speech is stopped before the engine is destroyed, and any exception is only printed, so
     * clearing never throws.
     */
    override fun onCleared() {
        super.onCleared()
        try {
            stopTts()
            tts?.destroy()
            tts = null
            releaseMedia()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The nullable texts and languages are posted only when non-null, so observers keep their
     * earlier value for any argument passed as null.
     */
    fun translate(
        page: String,
        context: Context,
        sourceText: String?,
        targetText: String? = null,
        sourceLanguage: String?,
        targetLanguage: String?,
        moduleType: String,
        overrideFromFlag: String? = "0",
        scene: Int,
        modelId: String = "0",
        logFromSource:String="dc_input_box",
    ) {
        logDebug("传进来的modelId====$modelId")
        // Loading is raised before any branch, and the early return below lowers it again.
        loading.postValue(Event(true))
        if (sourceText != null) {
            this.sourceText.postValue(sourceText)
        }
        if (targetText != null) {
            this.targetText.postValue(targetText)
        }

        if (sourceLanguage != null) {
            this.sourceLanguage.postValue(sourceLanguage)
        }
        if (targetLanguage != null) {
            this.targetLanguage.postValue(targetLanguage)
        }

        // With no source text there is no lookup; a non-empty target text alone becomes a local
        // result with code 1000. For example, source "" and target "hola" shows "hola" without any
        // network call, and loading is lowered in both cases.
        if (sourceText == null || sourceText.isEmpty()) {
            if (targetText != null && targetText.isNotEmpty()) {
                val data = DictionaryData(
                        1000,
                        data = ConverseHistory(
                                word = sourceText,
                                translated = targetText,
                                from = sourceLanguage,
                                to = targetLanguage
                        )
                )
                // The engine is prepared for the given languages before the local result is
                // posted.
                initTts(context, sourceLanguage, targetLanguage)
                dictionaryData.postValue(data)
            }
            loading.postValue(Event(false))
            return
        }

        Logger4.d("TranslateViewModel", "translate Language:$sourceLanguage->$targetLanguage scene:$scene,$modelId sourceText:$sourceText targetText:$targetText")
        var isStopAnim = true
        viewModelScope.launch(Dispatchers.IO) {
            // The favorites path is taken only when logFromSource is "set_Favorites" and the
            // target text and both languages are non-empty; every other call goes through the
            // strategy lookup.
            val data = if (logFromSource=="set_Favorites"&&
                    !targetText.isNullOrEmpty() &&
                    !sourceLanguage.isNullOrEmpty() &&
                    !targetLanguage.isNullOrEmpty()
            ) {
                translateByCollectDao(
                    context = context,
                    sourceText = sourceText,
                    targetText = targetText,
                    sourceLanguageTag = sourceLanguage,
                    targetLanguageTag = targetLanguage
                )
            } else {
                translateByStrategy(
                    page = page,
                    context,
                    sourceText,
                    targetText,
                    sourceLanguage,
                    targetLanguage,
                    moduleType,
                    overrideFromFlag,
                    scene,
                    modelId
                )
            }
            // Posted even when null, so observers see a failed lookup as a null value.
            dictionaryData.postValue(data)
            // The languages reported by the result take priority over the requested ones. For
            // example, a request with a null source language and a result whose from is "en" gives
            // from "en", and if both are null it gives "".
            var from = ""
            if (data == null || data.data == null || data.data?.from == null) {
                from = sourceLanguage ?: ""
            } else {
                from = data.data?.from ?: ""
            }

            var to = ""
            if (data == null || data.data == null || data.data?.to == null) {
                to = targetLanguage ?: ""
            } else {
                to = data.data?.to ?: ""
            }

            // checkFavorites starts its own coroutine, so collect can update after loading has
            // already been lowered below.
            checkFavorites(context, sourceText, from, to)
            initTts(context, from, to)
            if (isStopAnim) {
                loading.postValue(Event(false))
                isStopAnim = false
            }
        }
    }

    /**
     * 只需要保持来源跟目标文本不为空，语言区域不为空即可
     */
    private suspend fun translateByCollectDao(
        context: Context,
        sourceText: String,
        targetText: String,
        sourceLanguageTag: String?,
        targetLanguageTag: String?
    ): DictionaryData? {
        // Uses the first matching favorites row when its dictResult is non-empty and parses as
        // ConverseHistory; otherwise it builds one from the passed texts and languages. A failed
        // query counts as no row, and any other exception returns null.
        return try {
            Logger4.d("TranslateViewModel", "translateByDictionaryCollectDao")
            val collect = try {
                FavoritesDaoHelper.queryCollects(context, sourceText, sourceLanguageTag.orEmpty(), targetLanguageTag.orEmpty()).firstOrNull()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            DictionaryData(
                    1000,
                    data = if (collect != null && (collect.dictResult.isNotEmpty())) {
                        //如果有收藏记录，就用收藏的记录
                        //防止json解析异常
                        var converseHistory: ConverseHistory? = null
                        try {
                            // A parse exception is swallowed, which leaves converseHistory null so
                            // the fallback below is used.
                            converseHistory = GsonHolder.getGson().fromJson(collect.dictResult, ConverseHistory::class.java)
                        } catch (e: Exception) {
                        }
                        converseHistory ?: ConverseHistory(
                                word = sourceText,
                                translated = targetText,
                                from = sourceLanguageTag,
                                to = targetLanguageTag
                        )
                    } else {
                        //收藏记录不存在或没有词典结果时，新建实例
                        ConverseHistory(
                                word = sourceText,
                                translated = targetText,
                                from = sourceLanguageTag,
                                to = targetLanguageTag
                        )
                    },
                    message = ""
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * 按策略查词，返回词典数据或错误码
     */
    private fun translateByStrategy(
        page: String,
        context: Context,
        sourceText: String,
        targetText: String? = null,
        sourceLanguageTagRaw: String? = null,
        targetLanguageTagRaw: String? = null,
        moduleType: String,
        overrideFromFlag: String? = "0",
        scene: Int,
        modelId: String = "0",
        translateCallback: TranslateCallback? = null,
    ): DictionaryData? {
        // Runs TranslateHelper.translateByStrategy on the caller's thread, which is IO when called
        // from translate, and reads the returned Bundle. It returns the parsed DictionaryData, a
        // fallback built from targetText, DictionaryData(-400), DictionaryData(-100), or null when
        // anything throws.
        return try {
            Logger4.d("TranslateViewModel", "translateByStrategy")
            val sourceLanguageTag = sourceLanguageTagRaw ?: ""
            val targetLanguageTag = targetLanguageTagRaw ?: ""
            // The report is sent before the lookup, using the raw tags with null turned into "".
            ReportClientHelper.onReport(page, sourceLanguageTag, targetLanguageTag, scene, null, sourceText, "")
            // Only the target tag is normalized, so a source of "in" is passed on unchanged.
            val normalizedTargetLang = normalizeLanguage(targetLanguageTag)
            val subKey = context.getSubscriptionKey()
            val subSecret = context.getSubscriptionSecret()
            val uid = userService?.getUserInfo()?.uid?.toString()
            val token = userService?.getUserInfo()?.token
            val userType = userService?.getCountry()
            val bean = TranslateBean(
                sourceText,
                sourceLanguageTag,
                normalizedTargetLang,
                serverAppKey = subKey,
                serverAppSecret = subSecret,
                uid,
                token,
                userType,
                true,
                moduleType = moduleType,
                overrideFromFlag = overrideFromFlag,
                modelId = modelId,
                callback = translateCallback
            )

            //存储接口参数
            context.setScene(scene)
            val translateBundle = TranslateHelper.translateByStrategy(context, TranslateType.RESULT_TRANSLATE, bean)
            var dictionaryData: DictionaryData? = null
            if (translateBundle.containsKey("extra_dictionary_data")) {
                dictionaryData = translateBundle.getParcelable("extra_dictionary_data") ?: null
                // History is saved only for strategyType 1 or 2, and in a separate coroutine, so
                // this method returns without waiting for the database write.
                if (dictionaryData?.strategyType == 1 || dictionaryData?.strategyType == 2) {
                    viewModelScope.launch(Dispatchers.IO) {
                        dictionaryData?.data?.let { data ->
                            var fromLanguage = sourceLanguageTag
                            var toLanguage = normalizedTargetLang
                            // The model id reported by the result wins over the requested one, and
                            // it forms part of the history lookup key.
                            val effectiveModelId = data.modelId ?: modelId
                            logSearch(
                                msg = "查词接口:--sourceText：$sourceText,targetText:${data.translated}, from:${data.from}, to:${data.to},error_type:${data.error_type},modelId:$effectiveModelId"
                            )
                            // Only the scene values listed here save history; any other scene
                            // skips saving.
                            when (scene) {
                                100, 101, 102, 104, 115, 116, 117, 307 -> {
                                    // Nothing is saved when the translation equals the source text
                                    // or when error_type is 1.
                                    if (sourceText != data.translated && data.error_type != 1) {
                                        val dao = HiDatabase.getInstance(context).converseHistoryDao()

                                        // The languages reported by the result replace the
                                        // requested ones in the lookup key, so the search uses the
                                        // same languages that get stored.
                                        fromLanguage = dictionaryData?.data?.from ?: fromLanguage
                                        toLanguage = dictionaryData?.data?.to ?: toLanguage
                                        val hist = dao.findHistoryByTextAndModelUnique(
                                            sourceText,
                                            fromLanguage,
                                            toLanguage,
                                            effectiveModelId,
                                        )
                                        // Copying the existing row's id makes updateHistory
                                        // overwrite that row instead of adding a duplicate.
                                        if (hist != null) {
                                            data.id = hist.id
                                            dao.updateHistory(data)
                                        } else {
                                            dao.insertHistory(data)
                                        }
                                    } else {
                                        logSearch(
                                            msg = "sourceText:$sourceText targetText:${data.translated}-原文和译文一致，不保存-------"
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            var errorCode: Int? = null
            if (translateBundle.containsKey("extra_translator_error_code")) {
                errorCode = translateBundle.getInt("extra_translator_error_code")
            }
            // When no dictionary data came back but the caller supplied a target text, that text
            // becomes the result. For example, source "cat", target "gato" and no bundle data
            // gives a result with code 1000 showing "gato".
            val cantTranslate = dictionaryData == null &&
                    targetText != null &&
                    targetText.isNotEmpty()

            if (cantTranslate) {
                dictionaryData = DictionaryData(
                    1000,
                    data = ConverseHistory(
                        word = sourceText,
                        translated = targetText,
                        from = sourceLanguageTag,
                        to = normalizedTargetLang,
                        modelId = modelId
                    )
                )
            }

            // Error -400 returns at once and discards any data or fallback built above.
            if (translateBundle.containsKey("extra_translator_error_code") && translateBundle.get("extra_translator_error_code") == -400) {
                return DictionaryData(-400)
            }

            // -100 is used only when nothing else was produced, so a fallback built from
            // targetText takes priority over it.
            if (dictionaryData == null && errorCode != null && errorCode == -100 ) {
                dictionaryData = DictionaryData(-100)
            }

            dictionaryData
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 查询当前词条是否已收藏
     */
    fun checkFavorites(context: Context, sourceText: String?, sourceLanguage: String?, targetLanguage: String?) {
        // All three values must be non-null; otherwise collect keeps its current value. The query
        // uses the application context and posts the first row or null.
        if (sourceText != null && sourceLanguage != null && targetLanguage != null) {
            viewModelScope.launch(Dispatchers.IO) {
                val collects =
                    FavoritesDaoHelper.queryCollects(context.applicationContext, sourceText, sourceLanguage, targetLanguage)
                collect.postValue(if (collects.isNotEmpty()) collects[0] else null)
            }
        }
    }

    //查过词以后切换语种，不用销毁，直接更换语言切换即可
    fun initTts(context: Context, speakLanguageTag: String?, targetLanguageTag: String?) {
        // The first call creates the engine with a callback that posts language support once it
        // initializes, or posts false for both sides if it is unsupported. Later calls keep the
        // engine and only swap its state listener, so support is recomputed for the new languages
        // without rebuilding it. A null language leaves its LiveData unchanged.
        if (tts == null) {
            tts = SystemTts(context.applicationContext) { isSupported ->
                if (isSupported) {
                    if (speakLanguageTag != null) {
                        sourceSpeakResult.updateValue(
                            Event(tts?.let { engine ->
                                engine.isSupported(speakLanguageTag)
                            } ?: false)
                        )
                    }
                    if (targetLanguageTag != null) {
                        targetSpeakResult.updateValue(
                            Event(tts?.let { engine ->
                                engine.isSupported(targetLanguageTag)
                            } ?: false)
                        )
                    }
                } else {
                    if (speakLanguageTag != null) {
                        sourceSpeakResult.updateValue(
                            Event(false)
                        )
                    }
                    if (targetLanguageTag != null) {
                        targetSpeakResult.updateValue(
                            Event(false)
                        )
                    }
                }
            }
        } else {
            tts?.setOnStateListener {
                if (speakLanguageTag != null) {
                    sourceSpeakResult.updateValue(
                        Event(tts?.let { engine ->
                            engine.isSupported(speakLanguageTag)
                        } ?: false)
                    )
                }
                if (targetLanguageTag != null) {
                    targetSpeakResult.updateValue(
                        Event(tts?.let { engine ->
                            engine.isSupported(targetLanguageTag)
                        } ?: false)
                    )
                }
            }
        }
    }

    /**
     * Stops speech but keeps the engine alive, while the media player is fully released.
     */
    fun stopAll() {
        stopTts()
        releaseMedia()
    }

    fun clearDictionaryData() {
        // Uses setValue rather than postValue, so this must be called on the main thread.
        dictionaryData.value = null
    }

    /**
     * Does nothing when the language is null or empty. When the engine is ready and the text
     * matches the last text spoken, it stops instead, so a second call with the same word acts as
     * a stop toggle. A null transcription returns without speaking.
     */
    private fun speakText(transcription: String?, language: String?) {
        if (language != null && language.isNotEmpty()) {
            if (tts != null) {
                if (tts!!.isReady && transcription == tts!!.getLastText()) {
                    tts?.stop()
                    return
                }
                tts?.speak(transcription ?: return, language, false)
            }
        }
    }

    fun getSourceLanguage(): LiveData<String> {
        return sourceLanguageView
    }

    fun getSourceSpeakResult(): LiveData<Event<Boolean>> {
        return sourceSpeakResultView
    }

    fun getSourceText(): LiveData<String> {
        return sourceTextView
    }

    fun getLoading(): LiveData<Event<Boolean>> {
        return loadingView
    }

    fun getTargetLanguage(): LiveData<String> {
        return targetLanguageView
    }

    fun getTargetSpeakResult(): LiveData<Event<Boolean>> {
        return targetSpeakResultView
    }

    fun getTargetText(): LiveData<String> {
        return targetTextView
    }

    fun getDictionaryData(): LiveData<DictionaryData> {
        return dictionaryDataView
    }

    fun getCollect(): LiveData<DictionaryCollect?> {
        return collectView
    }

    /**
     * Chooses unstar or star from the collect value at the moment the coroutine runs, then queries
     * again so collect reflects what the database now holds.
     */
    fun favorites(context: Context, dictionaryCollect: DictionaryCollect) {
        viewModelScope.launch(Dispatchers.IO) {
            if (isCollected()) {
                //取消收藏
                FavoritesDaoHelper.cancelFavorites(
                    context.applicationContext, dictionaryCollect.sourceText, dictionaryCollect.sourceLanguage, dictionaryCollect.targetLanguage
                )
                traceEvent(context, "unstar")
            } else {
                //收藏
                FavoritesDaoHelper.addFavorites(
                    context.applicationContext,
                    dictionaryCollect.sourceText,
                    dictionaryCollect.targetText,
                    dictionaryCollect.sourceLanguage,
                    dictionaryCollect.targetLanguage,
                    dictionaryCollect.dictResult
                )
                traceEvent(context, "star")
            }

            // 检查当前词语是否收藏
            checkFavorites(
                context,
                dictionaryCollect.sourceText,
                dictionaryCollect.sourceLanguage,
                dictionaryCollect.targetLanguage
            )
        }
    }

    /**
     * Writes only when the context is present and all four strings are non-empty. An existing row
     * with a different target text is replaced by a new row that keeps the old millis; a matching
     * row with the same target text is left alone; and with no row, a new one is stamped with the
     * current time. For example, "cat" en→es stored as "gato" and called again with "gata" gets
     * its row replaced but keeps its original time.
     */
    fun insertHistory(context: Context?,
                      sourceText: String?,
                      sourceLanguageTag: String?,
                      targetLanguageTag: String?,
                      targetText: String?
    ) {
        if (context != null) {
            if (sourceText != null && sourceText.isNotEmpty()) {
                if (sourceLanguageTag != null && sourceLanguageTag.isNotEmpty()) {
                    if (targetLanguageTag != null && targetLanguageTag.isNotEmpty()) {
                        if (targetText != null && targetText.isNotEmpty()) {
                            viewModelScope.launch(Dispatchers.IO) {
                                val dao = HiDatabase.getInstance(context).dictionaryHistoryDao()
                                val hist = dao.findHistory(sourceText, sourceLanguageTag, targetLanguageTag)
                                if (hist != null && hist.targetText != targetText) {
                                    dao.delete(hist)
                                    val newHist = DictionaryHistory(sourceText, targetText, sourceLanguageTag, targetLanguageTag,
                                        hist.millis)
                                    dao.insert(newHist)
                                } else if (hist != null && sourceText == hist.sourceText && sourceLanguageTag == hist.sourceLanguage && targetLanguageTag == hist.targetLanguage) {
                                } else {
                                    val newHist = DictionaryHistory(sourceText,
                                        targetText,
                                        sourceLanguageTag,
                                        targetLanguageTag,
                                        System.currentTimeMillis())
                                    dao.insert(newHist)
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Speech is stopped first, and then, under the monitor, the previous listener is finished, the
     * old player is released and a new player is prepared asynchronously. Playback starts in the
     * prepared callback, while completion or error releases the player. A failure during setup is
     * reported as onError with -1.
     */
    fun playAudio(url: String, mUtteranceProgressListener: UtteranceProgressListener?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                stopTts()
                synchronized(this@TranslateViewModel) {
                // 1. 停止旧的监听和播放
                if (utteranceListener != null) {
                    // The previous listener gets onDone so whatever it drives can reset before the
                    // new playback takes over.
                    utteranceListener?.onDone("")
                    utteranceListener = null
                }
                mediaPlayer?.release()
                // 2. 创建播放器
                mediaPlayer = MediaPlayer()

                // 3. 设置数据源
                mediaPlayer?.setDataSource(url)

                // 4. 监听准备完成 -> 自动播放
                mediaPlayer?.setOnPreparedListener { mp ->
                    try {
                        // ✅ 等待准备完成后再播放
                        mp.start()
                        mUtteranceProgressListener?.onStart("")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // 5. 监听播放完成 -> 释放播放器
                mediaPlayer?.setOnCompletionListener { mp ->
                    mp.release()
                    // The stored listener is cleared only if it is still this call's listener, so
                    // a newer playback's listener is not removed.
                    synchronized(this@TranslateViewModel) { if (utteranceListener === mUtteranceProgressListener) utteranceListener = null }
                    mUtteranceProgressListener?.onDone("")
                }

                // 6. 监听异常 -> 释放播放器
                mediaPlayer?.setOnErrorListener { mp, _, _ ->
                    mp.release()
                    synchronized(this@TranslateViewModel) { if (utteranceListener === mUtteranceProgressListener) utteranceListener = null }
                    mUtteranceProgressListener?.onError("", -1)
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    true
                }



                // 7. 异步准备
                mediaPlayer?.prepareAsync()
                // The listener is stored after prepareAsync inside the same lock, so releaseMedia
                // sees either the old pair or the new one.
                this@TranslateViewModel.utteranceListener = mUtteranceProgressListener
                }

            } catch (e: Exception) {
                mUtteranceProgressListener?.onError("", -1)
                e.printStackTrace()
            } catch (e: Throwable) {
                mUtteranceProgressListener?.onError("", -1)
                e.printStackTrace()
            }
        }
    }

    /**
     * Compares case-insensitively, so "in" or "IN" becomes "id"; every other tag is returned as
     * given.
     */
    fun normalizeLanguage(language: String): String {
        return if ("in".equals(language, true)) "id" else language
    }

    /**
     * Nulling the field makes the next initTts or speak create a fresh engine.
     */
    fun releaseTts() {
        if (tts != null) {
            tts?.destroy()
            tts = null
        }
    }

    /**
     * stop is called only when the engine reports it is ready.
     */
    fun stopTts() {
        tts?.let {
            if (it.isReady) {
                it.stop()
            }
        }
    }

    /**
     * Synchronized on the same monitor as the block in playAudio, so a release cannot interleave
     * with setting up a new player; the current listener gets onDone before the player is
     * released.
     */
    @Synchronized
    fun releaseMedia() {
        if (utteranceListener != null) {
            utteranceListener?.onDone("")
            utteranceListener = null
        }
        if (mediaPlayer != null) {
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * Media playback is released first so URL audio and speech do not overlap. With a voiceUri,
     * TTSPlayManager speaks instead, using "en" when no language is given, and the progress
     * listener is not passed to it. Otherwise a new engine speaks once it initializes as
     * supported, or an existing engine speaks when its state listener fires.
     */
    fun speak(
        context: Context,
        text: String,
        targetLanguage: String?,
        utteranceProgressListener: UtteranceProgressListener? = null,
        voiceUri: Uri? = null
    ) {
        // 先释放媒体播放
        releaseMedia()
        //如果有语音包优先用语音包
        if (voiceUri != null) {
            TTSPlayManager.getInstance().speechToFile(text, false, targetLanguage ?: "en",
                null, audioUri = voiceUri)
        } else {
            if (tts == null) {
                tts = SystemTts(context.applicationContext) { isSupported ->
                    if (isSupported) {
                        speakText(text, targetLanguage)
                    }
                }
                if (utteranceProgressListener != null) {
                    tts?.setUtteranceProgressListener(utteranceProgressListener)
                }
            } else {
                if (utteranceProgressListener != null) {
                    tts?.setUtteranceProgressListener(utteranceProgressListener)
                }

                tts?.setOnStateListener {
                    speakText(text, targetLanguage)
                }
            }
        }
    }

    /**
     * Declares no members, so it relies entirely on whatever TranslateCallback provides by
     * default.
     */
    class DefaultTranslateCallback : TranslateCallback
}
