/*
 * Wraps the shared Text2SpeechManager to read the island's translations aloud, with one lazily
 * created instance for all callers. prepare sets the scene and initialises the engine. play marks
 * playback, reports the spoken range to the range listeners, and signals the completion listener
 * when speech ends.
 */
package com.lormetia.translate.island.asr

import android.content.Context
import com.fenrivio.tts.Text2SpeechManager
import com.lormetia.translate.global.asr.WsConstant
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.PlayCompletionListener
import unnamed.PlayRangeListener
import unnamed.SpeechCallback

/**
 * 灵动岛上译文的朗读，交给 [Text2SpeechManager] 播放。
 */
class IslandPlayer {
    private var sourceLanguage = ""
    private var targetLanguage = ""
    private var scene = WsConstant.TtsScene.SCENE_SPEECH_TO_TEXT
    private var completionListener: PlayCompletionListener? = null
    /**
     * Copy-on-write lets callbacks iterate safely while listeners are added or cleared on another
     * thread.
     */
    private val rangeListeners = CopyOnWriteArrayList<PlayRangeListener>()

    /**
     * Set by play and cleared by the speech callbacks or stop, possibly on different threads.
     */
    @Volatile
    private var playing = false

    fun setLanguages(context: Context, source: String, target: String) {
        sourceLanguage = source
        targetLanguage = target
    }

    fun prepare(context: Context, source: String, target: String, scene: WsConstant.TtsScene) {
        // An empty argument keeps the previously set language.
        if (source.isNotEmpty()) sourceLanguage = source
        if (target.isNotEmpty()) targetLanguage = target
        this.scene = scene
        Text2SpeechManager.getInstance().init(scene)
    }

    /**
     * Both this player's flag and the engine must report playing, so speech started elsewhere on
     * the shared engine does not count.
     */
    fun isPlaying(): Boolean = playing && Text2SpeechManager.getInstance().isPlaying()

    fun setCompletionListener(listener: PlayCompletionListener?) {
        completionListener = listener
    }

    fun addPlayListener(listener: PlayRangeListener) {
        rangeListeners.add(listener)
    }

    fun setPlayListener(listener: PlayRangeListener) {
        rangeListeners.clear()
        rangeListeners.add(listener)
    }

    fun play(
        context: Context,
        language: String,
        text: String,
        isEarphone: Boolean,
        scene: WsConstant.TtsScene = this.scene,
        translateText: String? = null,
        updateCallback: PlayCompletionListener? = null,
        needLimit: Boolean = false,
    ) {
        // A non-null callback replaces the stored listener for this play and later ones; null
        // keeps the current listener.
        if (updateCallback != null) completionListener = updateCallback
        val manager = Text2SpeechManager.getInstance()
        manager.setScene(scene)
        playing = true
        manager.speak(
            context, text, language,
            playInEarphone = isEarphone,
            completionListener = object : SpeechCallback {
                override fun onStart(key: Any?) {
                    // The range goes from empty at start to the whole text at the end. For "hello"
                    // listeners get (0,0,5,false), then (5,5,5,true).
                    rangeListeners.forEach { it.onRangeChanged(text, 0, 0, text.length, false) }
                }

                override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
                    playing = false
                    rangeListeners.forEach { it.onRangeChanged(text, text.length, text.length, text.length, true) }
                    completionListener?.onPlayCompletion()
                }

                override fun onFailed(isEarphonePlay: Boolean) {
                    // A failure clears the flag but notifies no listener.
                    playing = false
                }
            }
        )
    }

    fun stop() {
        // Only asks the engine to stop when this player believes it is speaking.
        if (playing) Text2SpeechManager.getInstance().stopSpeak()
        playing = false
    }

    fun reset() {
        // Drops the listeners but does not stop speech already in progress.
        completionListener = null
        rangeListeners.clear()
    }

    companion object {
        val instance: IslandPlayer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IslandPlayer()
        }
    }
}
