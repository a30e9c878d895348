/*
 * Records the outcome of creating a recognizer engine in the shared engine map, keyed by language
 * code, and after every create or remove pushes a snapshot of all entries to the listener. On
 * success the engine receives the offline result listener as a weak reference.
 */
package com.fenrivio.endspeech2text

import unnamed.AsrEngineBase
import unnamed.EngineInfo
import unnamed.Logger2
import unnamed.RecognitionListener2
import java.lang.ref.WeakReference

class RecognizerEngineCallback(
    private val text: InnerEndSpeech2Text,
    private val engineName: String
) : RecognitionListener2 {

    override fun onEngineCreated(engine: AsrEngineBase, languageCode: String, success: Boolean, msg: String) {
        if (success) {
            Logger2.info(getTagOf(text), "createRecognizerEngine:$engineName success")
            // Success is stored with status 1 and failure with status 2; a later callback for the
            // same language replaces the earlier entry.
            getEngineMapOf(text)[languageCode] = EngineInfo(engineName, 1, engine)
            engine.setResultListener(WeakReference(getOfflineResultListenerOf(text)))
            // toList hands the listener a snapshot, so later map changes don't alter the list it
            // received.
            getListenerOf(text)?.onResults(getEngineMapOf(text).values.toList())
        } else {
            Logger2.info(getTagOf(text), "createRecognizerEngine:$engineName failed")
            getEngineMapOf(text)[languageCode] = EngineInfo(engineName, 2)
            getListenerOf(text)?.onResults(getEngineMapOf(text).values.toList())
        }
    }

    override fun onEngineRemoved(languageCode: String) {
        getEngineMapOf(text).remove(languageCode)
        Logger2.info(getTagOf(text), "createRecognizerEngine:$engineName 移除")
        getListenerOf(text)?.onResults(getEngineMapOf(text).values.toList())
    }
}
