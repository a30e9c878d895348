package unnamed

import android.content.Context
import java.lang.ref.WeakReference

/**
 * An offline speech recognition engine: started for a language, fed audio, ended and released.
 * It reports its state to a [RecognitionListener2] and its results to an [AudioDataListener].
 */
abstract class AsrEngineBase {
    var recognitionListenerRef: WeakReference<RecognitionListener2>? = null
    var audioListenerRef: WeakReference<AudioDataListener>? = null

    open suspend fun start(
        context: Context,
        language: String,
        isTrialUser: Boolean,
        recognitionListenerRef: WeakReference<RecognitionListener2>?
    ) {
        this.recognitionListenerRef = recognitionListenerRef
    }

    open suspend fun initialize(
        context: Context,
        language: String,
        hasAudioSource: Boolean,
        callback: WeakReference<RecognitionListener2>?,
    ) {
        addListener(callback)
    }

    abstract fun sendData(upData: ByteArray)

    abstract suspend fun sendEnd()

    abstract suspend fun release()

    open fun startWithoutAudio() {}

    open fun stopManual() {}

    /** Audio of the running round, as sendData takes it. */
    fun feed(bytes: ByteArray) = sendData(bytes)

    /** Stops the running round, as a manual stop does. */
    fun stop() = stopManual()

    /** Ends the round and waits for the engine to finish it. */
    suspend fun awaitStop() = sendEnd()

    fun addListener(callback: WeakReference<RecognitionListener2>?) {
        recognitionListenerRef = callback
    }

    fun recognitionListener(): WeakReference<RecognitionListener2>? = recognitionListenerRef

    fun setListener(listener: WeakReference<AudioDataListener>?) {
        audioListenerRef = listener
    }

    fun setResultListener(listener: WeakReference<AudioDataListener>?) = setListener(listener)

    fun resultListener(): WeakReference<AudioDataListener>? = audioListenerRef
}
