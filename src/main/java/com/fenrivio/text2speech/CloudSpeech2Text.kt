package com.fenrivio.text2speech

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64
import com.fenrivio.tts.Text2SpeechManager
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.tts.WordInfo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import unnamed.Logger2

class CloudSpeech2Text {

    class MessageHandler(looper: Looper, val speech: CloudSpeech2Text) :
        Handler(looper) {

        /**
         * The work is delegated to a static handler that receives the owning instance explicitly.
         */
        override fun handleMessage(msg: Message) {
            handleMessageStatic(speech, msg)
        }
    }

    /**
     * This logs uncaught coroutine failures instead of letting them propagate further.
     */
    class ErrorHandler(key: CoroutineExceptionHandler.Key):AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler{
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            Logger2.logError(TAG,"CoroutineExceptionHandler",exception)
        }
    }
    class OtherErrorHandler(key: CoroutineExceptionHandler.Key):AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler{
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            Logger2.logError(TAG,"CoroutineExceptionHandlerOther",exception)
        }
    }


    class OperateTtsContentLambda(
        private val value: AudioToTextInfo,
        private val savePerEnd: Boolean?,
        private val status: String?,
        private val speech:CloudSpeech2Text
    ){
        suspend fun operate() {
            val audio = value.ttsResult?.audio
            // In per-segment mode, each TTS result is saved on its own right away and nothing is
            // buffered.
            if (savePerEnd == true) {
                if (status == WsConstant.ttsResultStatus()) {
                    try {
                        if (!audio.isNullOrEmpty()){
                            val bytes = Base64.decode(audio, 0)
                            // Audio is labelled opus when a device is present, and pcm otherwise.
                            // The same rule is used for the merged save below.
                            val isOpus = getDevice(speech) != null
                            Text2SpeechManager.getInstance().saveAudio(
                                value.translateResult,
                                value.targetLanguage,
                                value.ttsResult?.words?.toList(),
                                value.ttsResult?.voice,
                                bytes,
                                true,
                                isOpus,
                                if (isOpus) "opus" else "pcm"
                            )
                        }
                    }catch (ex:Exception){
                        ex.printStackTrace()
                    }
                }
            }else {
                if (status == WsConstant.ttsResultStatus()) {
                    // This loop runs at most once. It acts as a guard: when stored segments exist
                    // and the first one's taskId differs from the current task's id, this result
                    // is dropped. When the list is empty or null-sized, the result is accepted.
                    while (getInfoList(speech)?.size != 0) {
                        if (getInfoList(speech)?.get(0)?.taskId != getTaskIdFromParams(speech)) {
                            return
                        }
                        break
                    }
                    // Results with empty audio are not buffered, so they add no words and no
                    // duration.
                    if (!audio.isNullOrEmpty()) {
                        Logger2.log(TAG, "operateTtsContent taskAudioArray Add")
                        if ((getInfoList(speech)?.size ?: 0) > 0) {
                            //多段结果：时间加上已有各段的总时长，索引加上上一段最后一个词的 end_index + 1
                            val perAudioDuration = getInfoList(speech)?.sumOf {
                                it.ttsResult?.audio_duration ?: 0L
                            }
                            val lastWord = getInfoList(speech)?.last()?.ttsResult?.words?.last()
                            getInfoList(speech)?.add(value.apply {
                                ttsResult?.words = ttsResult?.words?.map {
                                    it.copy(
                                        start_time = it.start_time?.plus(
                                            perAudioDuration ?: 0L
                                        ),
                                        end_time = it.end_time?.plus(
                                            perAudioDuration ?: 0L
                                        ),
                                        start_index = it.start_index?.plus(
                                            (lastWord?.end_index
                                                ?: 0) + 1
                                        ),
                                        end_index = it.end_index?.plus(
                                            (lastWord?.end_index
                                                ?: 0) + 1
                                        )
                                    )
                                }?.toList()
                            })
                        } else {
                            getInfoList(speech)?.add(value)
                        }
                    }
                } else {
                    // Any status other than the TTS-result status ends the batch. All buffered
                    // segments are merged into one saved recording.
                    Logger2.log(TAG, "operateTtsContent REG_TranscriptionCompleted")
                    // When there is nothing buffered, there is nothing to save, and the list is
                    // left as it is.
                    if (getInfoList(speech).isNullOrEmpty()) return
                    try {
                        val byteArrayList =
                            getInfoList(speech)?.map { Base64.decode(it.ttsResult?.audio, 0) }
                        var sumByteArrayList = 0
                        byteArrayList?.forEach {
                            sumByteArrayList += it.size
                        }
                        val transText = getInfoList(speech)?.joinToString("") {
                            it.translateResult ?: ""
                        }
                        val voiceType = getInfoList(speech)?.first()?.ttsResult?.voice
                        val words = ArrayList<WordInfo>()
                        getInfoList(speech)?.forEach {
                            it.ttsResult?.words?.let { words1 ->
                                words.addAll(words1)
                            }
                        }
                        val tgtLanguage = getInfoList(speech)?.first()?.targetLanguage
                        Logger2.log(TAG, "operateTtsContent sumByteArrayList size: $sumByteArrayList")
                        // Saving only happens when the segments decode to at least one byte. If
                        // they decode to nothing, the list is not cleared and the segments stay
                        // buffered.
                        if (sumByteArrayList > 0) {
                            val respByteArray = ByteArray(sumByteArrayList)
                            var index = 0
                            // The segments are concatenated in arrival order, and each decoded
                            // array is copied to the running offset. For example, arrays of 3 and
                            // 5 bytes fill the positions 0..2 and 3..7.
                            byteArrayList?.forEach {
                                System.arraycopy(it, 0, respByteArray, index, it.size)
                                index += it.size
                            }
                            if (!byteArrayList.isNullOrEmpty()) {
                                val isOpus = getDevice(speech) != null
                                Text2SpeechManager.getInstance().saveAudio(
                                    transText,
                                    tgtLanguage,
                                    words.toList(),
                                    voiceType,
                                    respByteArray,
                                    true,
                                    isOpus,
                                    if (isOpus) "opus" else "pcm"
                                )
                                // The buffer is cleared only after saveAudio returns. If decoding
                                // or saving throws, the segments are kept.
                                getInfoList(speech)?.clear()
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    companion object{
        const val TAG = "CloudSpeech2Text"
    }
}
