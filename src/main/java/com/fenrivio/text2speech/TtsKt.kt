/*
 * Exposes the synthesis SDK as top-level functions that all forward to the single TtsManager from
 * TtsManager.holder, so every call acts on the same request state.
 */
package com.fenrivio.text2speech

import androidx.annotation.Keep
import com.fenrivio.text2speech.info.IMediaCallback
import com.fenrivio.text2speech.info.SpeechAttributes
import com.fenrivio.text2speech.info.TtsResultInfo
import java.io.File

/**
 * 开始文本合成
 */
@Keep
@Suppress("unused")
fun text2SpeechSdkStart(
    appKey: String,
    text: String,
    languageCode: String,
    audioFormat: String?,
    saveTimbre: String?,
    saveDir: File,
    ext: SpeechAttributes?,
    callback: IMediaCallback?,
): TtsResultInfo {
    return TtsManager.holder.instance.start(appKey, text, languageCode, audioFormat, saveTimbre, saveDir, ext, callback)
}

/**
 * 取消合成
 */
@Keep
fun text2SpeechSdkCancel(): Int {
    return TtsManager.holder.instance.cancel()
}

/**
 * 暂停合成与播放
 */
@Keep
fun text2SpeechSdkPause(): Int {
    return TtsManager.holder.instance.pause()
}

@Keep
@Suppress("unused")
fun text2SpeechSdkRelease(): Int {
    // Marks the current request as cancelled and always returns 0.
    return TtsManager.holder.instance.release()
}

/**
 * 恢复合成与播放
 */
@Keep
fun text2SpeechSdkResume(): Int {
    return TtsManager.holder.instance.resume()
}

/**
 * TtsManager's cancel, pause and resume return the literals -1 and 0, which match these values.
 */
@Keep
@Suppress("unused")
const val FAILED = -1

@Keep
const val SUCCESS = 0
