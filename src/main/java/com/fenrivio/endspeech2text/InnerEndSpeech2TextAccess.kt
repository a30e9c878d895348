/*
 * Internal top-level accessors let other code in this package read an InnerEndSpeech2Text's tag,
 * coroutine scope, warpVarInfo, listener, both locks, released flag, offline engine map and
 * offline result listener. Two of them forward work instead: processCallbackOf hands a sentence
 * id, engine result and end flag to doProcess, and translateOf runs translateText on an
 * AudioToTextInfo.
 */
package com.fenrivio.endspeech2text

import com.lormetia.translate.global.asr.AudioToTextInfo
import com.transsion.aicore.speech.client.ASRProxyCallbackResult

// The state of an InnerEndSpeech2Text that its result listener and engine callback work on.

internal fun getTagOf(text: InnerEndSpeech2Text) = text.tag

internal fun getScopeOf(text: InnerEndSpeech2Text) = text.scope

internal fun getWarpVarInfoOf(text: InnerEndSpeech2Text) = text.warpVarInfo

internal fun getListenerOf(text: InnerEndSpeech2Text) = text.listener

internal fun getEngineLockOf(text: InnerEndSpeech2Text) = text.engineLock

internal fun getStopLockOf(text: InnerEndSpeech2Text) = text.stopLock

internal fun isReleasedOf(text: InnerEndSpeech2Text) = text.released

internal fun getEngineMapOf(text: InnerEndSpeech2Text) = text.offlineEngineMap

internal fun getOfflineResultListenerOf(text: InnerEndSpeech2Text) = text.offlineASRResultListener

internal fun processCallbackOf(text: InnerEndSpeech2Text, sentenceId: Long, result: ASRProxyCallbackResult?, end: Boolean) =
    text.doProcess(sentenceId, result, end)

/**
 * map applies toString only to a successful value; a failure comes back as the same failed Result.
 */
internal fun translateOf(text: InnerEndSpeech2Text, info: AudioToTextInfo?): Result<String> =
    text.translateText(info).map { it.toString() }
