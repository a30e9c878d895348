/*
 * Exposes offline translation on top of the shared state in TranslateV5Manager: the concurrency
 * cap, the task registry, the auto-close setting and one lazily created translator. translate asks
 * the manager for a model file and passes it to runOfflineTranslation. That method returns trivial
 * input unchanged, applies the task cap, creates the translator once under a class-wide lock,
 * registers the task and forwards the translator's streaming callbacks. The complete, error and
 * cancel callbacks remove the task again, which lowers the count used by the cap. Download
 * requests are answered with failure, and download status with false.
 */
package com.fenrivio.translate.offline

import ai.onnxruntime.OrtException
import android.content.Context
import android.util.Log
import com.fenrivio.translate.OfflineTranslateHelper
import com.fenrivio.translate_v5.TranslateV5Manager
import unnamed.TranslationCallback
import unnamed.supportedLanguageTags
import java.io.File

/**
 * debugLogging gates most of the verbose logging below; the "TranslateTrace" log and
 * getCustomModuleDir's log run regardless of it.
 */
class OfflineTranslate(private var debugLogging: Boolean = false) : IOfflineTranslate {
    private var customModuleDir: File? = null

    override fun allLanguageTags(): List<String> {
        return supportedLanguageTags()
    }

    override fun setMaxNumOfConcurrent(num: Int) {
        // Zero or negative values are ignored, so the manager keeps its previous limit; a limit of
        // 0 would otherwise fail every non-forced call at the cap check in runOfflineTranslation.
        if (num <= 0) return
        TranslateV5Manager.maxTasks = num
    }

    /**
     * The helper's custom directory wins when it is non-null, otherwise
     * noBackupFilesDir/com.google.mlkit.translate.models is used. For from "en" and to "zh", the
     * folder "en_zh" is tried before "zh_en", and null comes back when neither exists. translate
     * does not use this method; it calls TranslateV5Manager.findModelFile.
     */
    override fun getModuleDir(context: Context, fromCode: String, toCode: String): File? {
        val helperDir = OfflineTranslateHelper.instance.getCustomModuleDir()
        val modelDir = File(context.noBackupFilesDir, "com.google.mlkit.translate.models")
        val baseDir = helperDir ?: modelDir
        baseDir.absolutePath
        val modelFile1 = File(baseDir, "${fromCode}_${toCode}")
        if (modelFile1.exists()) {
            if (debugLogging) modelFile1.absolutePath
            return modelFile1
        }
        val modelFile2 = File(baseDir, "${toCode}_${fromCode}")
        if (modelFile2.exists()) {
            if (debugLogging) modelFile2.absolutePath
            return modelFile2
        }
        return null
    }

    override fun setCustomModuleDir(
        context: Context,
        customModuleDir: File?
    ): Boolean {
        // Returns false and does not store the given directory in customModuleDir.
        context.applicationContext
        Log.e("OfflineTranslate", "setCustomModuleDir, application is not OfflineApplication")
        return false
    }

    override fun getCustomModuleDir(): File? {
        // Logs only when the field is set; a null field returns null without logging.
        return customModuleDir?.let {
            Log.i("OfflineTranslate", "getCustomModuleDir success, custom dir:${it.absolutePath}.")
            it
        }
    }

    override fun downloadMode(
        paramDownload: ParamDownload,
        callback: IDownloadCallback?
    ) {
        // Nothing is downloaded; a non-null callback receives downloadFailed for the requested
        // tag.
        callback?.downloadFailed(paramDownload.languageTag, "Not supported")
    }

    override fun isDownloadedMode(paramModel: ParamModel, callback: IDownloadStatusCallback?) {
        // A non-null callback is told the model is not downloaded.
        callback?.onSuccess(false)
    }

    override suspend fun translate(
        context: Context,
        text: ParamTranslateText,
        taskId: String,
        forceTranslate: Boolean,
        callback: ITranslateCallback?
    ) {
        // Exceptions from the model lookup or from runOfflineTranslation, including OrtException,
        // become translateFailed; "-2" is sent when the exception has no message.
        try {
            val fromCode = text.fromLanguageCode
            val toCode = text.toLanguageCode
            if (debugLogging)
                Log.e("OfflineTranslate", "translate start, $fromCode ->. $toCode")
            val modelFile = TranslateV5Manager.findModelFile(context, fromCode, toCode)
            if (modelFile != null) {
                runOfflineTranslation(text.text, fromCode, toCode, modelFile, taskId, forceTranslate, callback)
            } else {
                callback?.translateFailed(taskId, text.text, "Offline model not found")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (debugLogging)
                Log.e("OfflineTranslate", "translate exception", e)
            callback?.translateFailed(taskId, text.text, e.message ?: "-2")
        }
    }

    override fun cancelTranslation(taskId: String): Boolean {
        return TranslateV5Manager.cancelTask(taskId)
    }

    override fun cancelAllTranslate() {
        TranslateV5Manager.cancelAllTasks()
    }

    override fun setOfflineModeCloseTime(seconds: Long) {
        // The value is only stored on the manager; the manager decides what happens with it.
        TranslateV5Manager.autoCloseSeconds = seconds
    }

    private fun setStreamingMode(isStreaming: Boolean) {
        // The callbacks below pass false while a translation is starting or streaming, and true
        // when it finishes.
        TranslateV5Manager.handleAutoClose(isStreaming)
    }

    override fun destroy() { }

    @Throws(OrtException::class)
    fun runOfflineTranslation(
        text: String,
        fromCode: String,
        toCode: String,
        modelFile: File?,
        taskId: String,
        forceTranslate: Boolean,
        callback: ITranslateCallback?
    ) {
        // Same-language input is matched ignoring case, so "EN" to "en" counts. Such input, or
        // empty text, is reported as success with the text unchanged, and no task is counted.
        if (text.isEmpty() || fromCode.lowercase() == toCode.lowercase()) {
            callback?.translateSuccess(taskId, text, text); return
        }
        // With maxTasks 2 and two registered tasks, a third call fails here unless forceTranslate
        // is set.
        if (!forceTranslate && TranslateV5Manager.taskCount >= TranslateV5Manager.maxTasks) {
            if (debugLogging) {
                TranslateV5Manager.taskCount
                TranslateV5Manager.getTaskIds().toString()
            }
            callback?.translateFailed(taskId, text, "The maximum number of concurrent transactions has been reached")
            return
        }
        // Checked again because this public method accepts a nullable file.
        if (modelFile == null || !modelFile.exists()) {
            if (debugLogging)
                Log.e("OfflineTranslate",  "translate failed:mode not exits:${modelFile?.absolutePath}")
            callback?.translateFailed(taskId, text, "translate failed:mode not exits"); return
        }
        if (debugLogging)
            Log.e("OfflineTranslate", "创建v5前:${TranslateV5Manager.translator}")
        // Create the shared translator only once, even when several translations start together
        if (TranslateV5Manager.translator == null) {
            synchronized(OfflineTranslate::class.java) {
                // A thread that waited on the lock sees the translator another thread created and
                // skips preheat. The lock is the class object, so it covers all instances.
                if (TranslateV5Manager.translator == null) {
                    if (debugLogging)
                        Log.e("OfflineTranslate", "准备创建V5新模型")
                    TranslateV5Manager.preheat(modelFile)
                }
            }
        }
        // preheat can leave the translator null; the call then fails before any task is
        // registered.
        if (TranslateV5Manager.translator == null) {
            if (debugLogging)
                Log.e("OfflineTranslate", "创建V5新模型失败")
            callback?.translateFailed(taskId, text, "Failed to get offline model")
            return
        }
        if (debugLogging)
            Log.i("OfflineTranslate", "begin translateStream: $taskId")
        TranslateV5Manager.handleAutoClose(false)
        // The task stays counted until onError, onCancel or onComplete removes it.
        TranslateV5Manager.addTask(taskId)
        Log.e(
            "TranslateTrace",
            "开始翻译:text:$text" + "  from:" + fromCode + "--->to:" + toCode
        )
        // Callbacks report the id the translator passes back, but always pair it with this call's
        // original text.
        TranslateV5Manager.translator?.translate(text, fromCode, toCode, taskId, object : TranslationCallback {
            override fun onStream(id: String, chunk: String?) {
                if (debugLogging)
                    Log.i("OfflineTranslate", "callback onStream $id -> $chunk")
                setStreamingMode(false)
                // A null chunk is forwarded as an empty string.
                callback?.translateStream(id, text, chunk ?: "")
            }

            override fun onError(id: String, error: Exception?) {
                if (debugLogging)
                    Log.e("OfflineTranslate", "callback onError $id -> $error")
                TranslateV5Manager.removeTask(id)
                setStreamingMode(true)
                callback?.translateFailed(id, text, error?.message?:"translate with unknown exception")
            }

            override fun onStart(id: String, method: String?) {
                if (debugLogging)
                    Log.i("OfflineTranslate", "callback onStart $id -> $id -> $method")
                setStreamingMode(true)
                callback?.onStart(id)
            }

            override fun onCancel(id: String) {
                if (debugLogging)
                    Log.i("OfflineTranslate", "callback onCancel $id")
                TranslateV5Manager.removeTask(id)
                setStreamingMode(true)
                callback?.translateCancel(id)
            }

            override fun onComplete(id: String, fullText: String?) {
                if (debugLogging)
                    Log.i("OfflineTranslate", "callback onComplete $id -> $fullText")
                TranslateV5Manager.removeTask(id)
                setStreamingMode(true)
                // A null fullText is reported as an empty string.
                callback?.translateSuccess(id, text, fullText?:"")
            }
        })
    }
}
