/*
 * Passes each call straight to one AudioTypeCase, adding only early returns for null input, and
 * starts setup of that case and of FileTranscriptionStatusManager on a main-thread coroutine
 * scope.
 */
package com.lormetia.translate.ui.dictionary.transcribe.tools.audio

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.lormetia.translate.ui.dictionary.transcribe.tools.FileTranscriptionStatusManager

/**
 * Thin facade over AudioTypeCase and FileTranscriptionStatusManager, shared through one lazily created instance.
 */
class AudioTranslateManager {
    private val scope by lazy { MainScope() }
    /**
     * Refers to the shared object named FileTranscriptionStatusManager rather than creating an
     * instance.
     */
    private val transcriber by lazy { FileTranscriptionStatusManager }
    private val audioType by lazy { AudioTypeCase() }

    companion object {
        @get:JvmName("instanceLazy")
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AudioTranslateManager()
        }

        fun getInstance(): AudioTranslateManager {
            return instance
        }
    }

    fun translate(fileName: String?): String? {
        return audioType.getIconByExt(fileName)
    }

    fun translateSentence(sentence: String?): String? {
        // A null sentence returns null without reaching AudioTypeCase.
        return audioType.getMatchedExt(sentence ?: return null)
    }

    fun initialize() {
        // Returns without waiting; AudioTypeCase is set up before the transcriber, inside the
        // launched coroutine, so callers cannot assume setup is done when this returns.
        scope.launch {
            audioType.init()
            transcriber.initialize()
        }
    }

    fun isSupported(fileType: String): Boolean {
        return audioType.isFileTypeSupported(fileType)
    }

    fun isWithinLimit(fileSize: Long): Boolean {
        return audioType.isSizeExceedingMax(fileSize)
    }

    suspend fun checkLimit(fileSize: Long): Boolean {
        return audioType.isLargeFileSizeExceedingLimit(fileSize)
    }

    fun isRecognized(sentence: String?): Boolean {
        // A null sentence counts as unrecognised and returns false without reaching AudioTypeCase.
        return audioType.isSupportedExtension(sentence ?: return false)
    }

    fun getErrorText(): String? {
        return audioType.getMaxSizeText()
    }

    suspend fun fetchText(): String {
        return audioType.getSupportLargeMaxSizeMB()
    }

    fun getResultText(): String {
        return audioType.getSupportAudioTypeTipComma()
    }

    fun getState(): String {
        return audioType.getSupportAudioTypeTip()
    }

    fun resolveAudio(text: String?): String? {
        return audioType.getAudioMimeType(text ?: return null)
    }
}
