/*
 * Plays text through the shared TTSPlayManager, first checking the TTS database for audio saved
 * earlier for the same text, language and timbre. speak drops the part of the text already played
 * and launches play. play does the database lookup on the IO scope, then configures and starts the
 * player on the main thread. saveAudio writes cloud audio to a file under filesDir/tts and records
 * it so a later play can reuse it. currentTaskId is set by play and cleared by stopSpeak and
 * release; isPlaying uses it to tell which task's playback is running.
 */
package com.fenrivio.tts

import android.content.Context
import android.net.Uri
import com.fenrivio.text2speech.datasource.TTSDataBase
import com.fenrivio.text2speech.datasource.TtsTransformHistory
import com.google.gson.Gson
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.tts.WordInfo
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.Logger4
import unnamed.SpeechCallback
import unnamed.TtsPlaybackListener

/**
 * 文本转语音管理：按场景播放译文，优先使用已保存的云端合成音频（tts_transform_history），
 * 否则交给 [TTSPlayManager] 用系统 TTS 合成播放。
 */
class Text2SpeechManager {

    val TAG = "Text2SpeechManager"

    private var scene: WsConstant.TtsScene = WsConstant.TtsScene.SCENE_TAB_2
    private var currentTaskId: String? = null
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + SpeechExceptionHandler(CoroutineExceptionHandler, this)
    )
    /**
     * The player is fetched through getInstance on every access rather than stored.
     */
    private val player: TTSPlayManager get() = TTSPlayManager.getInstance()

    fun init(scene: WsConstant.TtsScene) {
        this.scene = scene
        AppState.getInstance().application?.let { player.init(it) }
    }

    fun setScene(scene: WsConstant.TtsScene) {
        this.scene = scene
    }

    /**
     * @param checkSameTask 只在播放的是通过 [play] 带 taskId 发起的任务时算作播放中
     * @param sourceTaskId 只在播放的是这个任务时算作播放中
     */
    fun isPlaying(checkSameTask: Boolean = false, sourceTaskId: String? = null): Boolean {
        // Example with the player busy after play used task "a": isPlaying() is true and
        // isPlaying(sourceTaskId = "b") is false. After a play with the default empty taskId,
        // isPlaying(checkSameTask = true) is false.
        if (!player.isTtsPlaying()) return false
        if (checkSameTask && currentTaskId.isNullOrEmpty()) return false
        return sourceTaskId == null || sourceTaskId == currentTaskId
    }

    fun isSupported(languageCode: String): Boolean = !player.isUnsupportedLanguage(languageCode)

    /**
     * Both this and isLocalTtsAvailable answer from languageCode alone; their extra flags do not
     * change the result.
     */
    fun isLanguageSupported(languageCode: String, fromFloat: Boolean? = null): Boolean =
        isSupported(languageCode)

    fun isLocalTtsAvailable(languageCode: String, forceUseNativeTTS: Boolean? = false): Boolean =
        isSupported(languageCode)

    fun speak(
        context: Context,
        text: String,
        languageCode: String,
        voice: String? = null,
        isSlow: Boolean = false,
        key: Any? = null,
        completionListener: SpeechCallback? = null,
        follow: TtsPlaybackListener? = null,
        useCache: Boolean? = true,
        isOffline: Boolean? = false,
        playInEarphone: Boolean = false,
        needPlayText: Any? = null,
        showLoading: Boolean? = false,
        requestAudioFocus: Boolean? = false,
        hasPlayedLen: Int = 0,
        playOnline: Boolean? = true,
        playInBackground: Boolean? = false,
        ignoreFocus: Boolean? = false,
    ) {
        // 已播放的部分不再重复朗读
        val rest = if (hasPlayedLen in 1 until text.length) text.substring(hasPlayedLen) else text
        // Example: text "hello" with hasPlayedLen 2 plays "llo", while 0, a negative value or any
        // value of at least the length plays the whole text. The saved-audio lookup is skipped
        // when useCache is false, isOffline is true or playOnline is false, and isSlow halves the
        // speech rate.
        scope.launch {
            play(
                context, rest, languageCode, voice, playInEarphone, key ?: needPlayText, completionListener, follow,
                forceUseNativeTTS = useCache == false || isOffline == true || playOnline == false,
                speechRate = if (isSlow) 0.5f else 1.0f
            )
        }
    }

    suspend fun play(
        context: Context,
        text: String,
        languageCode: String,
        voice: String?,
        isEarphone: Boolean,
        key: Any?,
        listener: SpeechCallback?,
        follow: TtsPlaybackListener?,
        forceUseNativeTTS: Boolean? = false,
        needCaptions: Boolean? = true,
        isAutoPlay: Boolean? = false,
        isLastCallbackDo: Boolean? = true,
        taskId: String = "",
        isBuds: Boolean = false,
        speechRate: Float = 1.0f,
    ) {
        // Set first, even to an empty string, so isPlaying always compares against the most recent
        // play call.
        currentTaskId = taskId
        val app = context.applicationContext
        var audioUri: Uri? = null
        if (forceUseNativeTTS != true) {
            val db = TTSDataBase.getDatabase(app)
            // A non-empty voice wins. Otherwise the timbre saved for the language is used, or an
            // empty string when none is saved.
            val timbre = voice?.takeIf { it.isNotEmpty() }
                ?: db.voiceSetDao().findTimbreByLanguage(languageCode).orEmpty()
            val stored = db.transformHistoryDao().findByContentLanguageAndTimbre(text, languageCode, timbre)
            val path = stored?.uri
            // A record whose file no longer exists goes to onCatchReadException, and playback
            // falls back to synthesis with a null audioUri.
            if (!path.isNullOrEmpty() && File(path).exists()) {
                audioUri = Uri.fromFile(File(path))
            } else if (stored != null) {
                onCatchReadException(stored, AppState.getInstance().getApplication())
            }
        }
        Logger4.d(TAG, "play scene:$scene lang:$languageCode cached:${audioUri != null} taskId:$taskId")
        // Player setup and the start of playback run on the main thread, after the database work
        // on IO.
        withContext(Dispatchers.Main) {
            player.init(app)
            player.setPlaybackListener(follow)
            player.speechToFile(
                text, isEarphone, languageCode, listener, speechRate,
                autoPlay = isAutoPlay == true, audioUri = audioUri, key = key
            )
        }
    }

    /**
     * 保存云端合成的音频，供同一文本、语种、音色再次播放时直接使用。pcm 音频加上 WAV 头保存。
     */
    fun saveAudio(
        text: String?,
        languageCode: String?,
        words: List<WordInfo>?,
        voice: String?,
        audio: ByteArray,
        replace: Boolean,
        isOpus: Boolean,
        format: String,
    ) {
        val app = AppState.getInstance().application ?: return
        // Nothing is saved without an application object, text, a language code or audio bytes.
        if (text.isNullOrEmpty() || languageCode.isNullOrEmpty() || audio.isEmpty()) return
        scope.launch {
            val dir = File(app.filesDir, "tts").apply { mkdirs() }
            // Opus audio is stored as received, under its format's extension. Anything else is
            // treated as raw PCM and gets a WAV header.
            val file = File(dir, UUID.randomUUID().toString() + if (isOpus) ".$format" else ".wav")
            file.writeBytes(if (isOpus) audio else wavHeader(audio.size) + audio)
            val dao = TTSDataBase.getDatabase(app).transformHistoryDao()
            // With replace set, every stored entry for this text and language is deleted first,
            // whatever its timbre.
            if (replace) dao.deleteByContentAndLanguage(text, languageCode)
            dao.insert(
                TtsTransformHistory(
                    languageCode = languageCode,
                    timbre = voice.orEmpty(),
                    content = text,
                    uri = file.absolutePath,
                    caption = Gson().toJson(words.orEmpty())
                )
            )
        }
    }

    /** 16 kHz、单声道、16 位 PCM 的 WAV 头 */
    private fun wavHeader(dataSize: Int): ByteArray {
        // Fields are little-endian; the byte rate is 16000 × 2 = 32000 and the block align is 2.
        // Example: one second of audio (32000 bytes) gives a RIFF size of 36 + 32000 = 32036 and a
        // data size of 32000.
        val rate = 16000
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + dataSize); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1)
            putInt(rate); putInt(rate * 2); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(dataSize)
        }.array()
    }

    /**
     * ASR 开始前组装 tts 参数（源/目标语言所选音色），放入 params 的 "tts"。
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun assembleTTSInfoInASR(
        scene: Int,
        firstLanguage: String?,
        secondLanguage: String?,
        params: Map<String, Any?>?,
    ): Map<String, Any>? = suspendCancellableCoroutine { continuation ->
        scope.launch {
            // The continuation is passed on, so the suspended caller resumes only when
            // assembleTtsInfoInAsr resumes it. params is first copied into a mutable map.
            assembleTtsInfoInAsr(
                secondLanguage, firstLanguage, scene, continuation,
                params?.toMutableMap() as MutableMap<String, Any>?
            )
        }
    }

    fun stopWsTts() {
        player.stopPlay()
    }

    fun stopLocalStt() {
        player.stopTts()
    }

    /**
     * Stops both playback paths and forgets the task, so isPlaying with checkSameTask returns
     * false afterwards.
     */
    fun stopSpeak(fromFloat: Boolean? = null) {
        stopWsTts()
        stopLocalStt()
        currentTaskId = null
    }

    fun stopSpeaking() = stopSpeak()

    fun stopSpeech() = stopSpeak()

    fun stopPlay() = stopSpeak()

    /**
     * Returns whether the player was playing just before it was stopped.
     */
    fun stop(fromFloat: Boolean? = null): Boolean {
        val playing = player.isTtsPlaying()
        stopSpeak(fromFloat)
        return playing
    }

    fun pause(fromFloat: Boolean? = null) {
        // Pausing goes through stopPlay(true) and keeps currentTaskId.
        player.stopPlay(true)
    }

    fun release() {
        player.release()
        currentTaskId = null
    }

    companion object {
        /**
         * The single instance is created on the first getInstance call and shared after that.
         */
        @get:JvmName("instanceLazy")
        private val instance by lazy { Text2SpeechManager() }

        @JvmStatic
        fun getInstance(): Text2SpeechManager = instance
    }
}
