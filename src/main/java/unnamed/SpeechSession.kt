package unnamed

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.fenrivio.text2speech.info.TtsResultInfo
import java.io.File
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Stand-in for one synthesis request of the speech SDK's cloud service, whose protocol is not in
 * this tree: the text is synthesized on the device (Android TextToSpeech) into a WAV file in
 * saveDir. start blocks the calling (background) thread until the file is written, fails or is
 * cancelled; code 200 with outFile is success.
 */
class SpeechSession {
    @Volatile
    private var cancelled = false
    private var engine: TextToSpeech? = null
    private var waiting: CountDownLatch? = null

    fun start(appKey: String, text: String, languageCode: String, audioFormat: String?, saveTimbre: String?, saveDir: File): TtsResultInfo {
        val context = ApplicationHolder.getApplication() ?: return TtsResultInfo(errorMessage = "no application")
        if (text.isBlank()) return TtsResultInfo(400, "empty text")
        val ready = CountDownLatch(1)
        var initStatus = TextToSpeech.ERROR
        val tts = TextToSpeech(context) { status -> initStatus = status; ready.countDown() }
        engine = tts
        try {
            if (!ready.await(10, TimeUnit.SECONDS) || initStatus != TextToSpeech.SUCCESS) {
                return TtsResultInfo(503, "speech engine not ready")
            }
            tts.setLanguage(Locale.forLanguageTag(languageCode))
            saveDir.mkdirs()
            val outFile = File(saveDir, "tts_${System.currentTimeMillis()}.wav")
            val done = CountDownLatch(1)
            waiting = done
            var ok = false
            tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {}

                override fun onDone(utteranceId: String?) { ok = true; done.countDown() }

                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) { done.countDown() }
            })
            if (cancelled || tts.synthesizeToFile(text, null, outFile, outFile.name) != TextToSpeech.SUCCESS) {
                return TtsResultInfo(if (cancelled) 499 else 500, "synthesis not started")
            }
            done.await(60, TimeUnit.SECONDS)
            return when {
                cancelled -> TtsResultInfo(499, "cancelled")
                ok && outFile.exists() -> TtsResultInfo(200, null, outFile.path)
                else -> TtsResultInfo(500, "synthesis failed")
            }
        } finally {
            tts.shutdown()
            engine = null
        }
    }

    fun cancel() {
        cancelled = true
        engine?.stop()
        waiting?.countDown()
    }

    /** Synthesis runs to its end; pausing and resuming concern the player only. */
    fun pause() {}

    fun resume() {}

    fun release() {
        cancel()
    }
}
