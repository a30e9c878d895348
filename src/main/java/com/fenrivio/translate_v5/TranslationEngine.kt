/*
 * Loads an offline translation model from a directory and translates through it. On construction
 * it first reads a language-code map from translate/config.json, then picks one of two native
 * engines by the model version and loads it. The shared isOldVersion flag records which engine was
 * loaded, so release() closes the matching one. translate() maps the caller's codes through the
 * map and passes the work to TranslationManager.
 */
package com.fenrivio.translate_v5

import android.util.Log
import java.io.File
import java.io.IOException
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject
import unnamed.ModelVersionReader
import unnamed.TranslateEngine
import unnamed.TranslateEngine2
import unnamed.TranslationCallback
import unnamed.TranslationManager

/**
 * 离线翻译
 */
class TranslationEngine private constructor(
    private val modelDir: File
) {

    /**
     * This initializer is declared before the init block, so it runs first; a missing or malformed
     * config throws out of the constructor before any model loads.
     */
    private val languageMap: LinkedHashMap<String, String> = readLanguageMap(modelDir)

    init {
        loadModel()
    }

    fun release() {
        if (isOldVersion == true) {
            TranslateEngine2.getInstance().release()
        }else{
            Log.e("OfflineModelLog" , "开始关闭新的模型-----------------")
            TranslateEngine.getInstance().release()
        }
        // A null flag fails the == true check, so a later release() call goes to the new engine's
        // branch.
        isOldVersion = null
    }

    private fun loadModel() {
        val modePath = OrtSessionDelegate.getTranslateDir(modelDir)
        val modeVersion = ModelVersionReader.readVersion(modePath)
        // Only version 1 selects the old engine, which loads six separate files; any other value,
        // such as 2, goes to the new engine, which loads from one directory.
        isOldVersion = modeVersion == 1
        Log.e("OfflineModelLog","load模型 modePath==$modePath--modeVersion:$modeVersion---isOldVersion:$isOldVersion-")
        if (isOldVersion == true) {
            Log.e("OfflineModelLog","开始load老模型------------")
            val pathDecoder: String = OrtSessionDelegate.buildModelPath(modelDir, "decoder.onnx")
            val path2Encoder: String = OrtSessionDelegate.buildModelPath(modelDir, "encoder.onnx")
            val path3Init: String =
                OrtSessionDelegate.buildModelPath(modelDir, "cache_initializer.onnx")
            val path4Head: String =
                OrtSessionDelegate.buildModelPath(modelDir, "embed_and_lm_head.onnx")
            val path5Token: String = OrtSessionDelegate.buildModelPath(modelDir, "sentencepiece.model")
            val path6Config: String = OrtSessionDelegate.buildModelPath(modelDir, "config.json")
            TranslateEngine2.getInstance().loadModels(
                pathDecoder,
                path2Encoder,
                path3Init,
                path4Head,
                path5Token,
                path6Config
            )
        } else {
            Log.e("OfflineModelLog","开始load新模型------------")
            TranslateEngine.getInstance().initialize(modePath)
        }
    }

    @Throws(IOException::class, JSONException::class)
    private fun readLanguageMap(modelDir: File): LinkedHashMap<String, String> {
        val cfg = File(modelDir.absolutePath, "translate${File.separator}config.json")
        val map = LinkedHashMap<String, String>()
        val json = JSONObject(cfg.readText())
        val langs = json.getJSONArray("supported_languages")
        for (i in 0 until langs.length()) {
            val item = langs.getJSONArray(i)
            // Each entry is an array holding a key and a value; keys are lowercased, so "EN" and
            // "en" clash and the later value wins.
            map[item.getString(0).lowercase()] = item.getString(1)
        }
        return map
    }

    fun translate(text: String, from: String, to: String, taskId: String, cb: TranslationCallback): String {
        // An unknown code yields null, which is passed on unchanged.
        val src = languageMap[from.lowercase()]
        val dst = languageMap[to.lowercase()]
        return TranslationManager.getInstance().translate(text, src, dst, taskId, cb)
    }

    companion object {

        /**
         * The flag is shared by all instances, so the most recent loadModel decides which engine
         * release() closes.
         */
        var isOldVersion :Boolean? = null

        @JvmStatic
        fun create(mode: File) = TranslationEngine(mode)
    }

}
