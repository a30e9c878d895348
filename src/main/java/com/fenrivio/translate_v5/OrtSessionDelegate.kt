/*
 * Builds file paths under the translate subfolder of a model directory.
 */
package com.fenrivio.translate_v5

import ai.onnxruntime.OrtSession
import java.io.File
import kotlin.properties.ReadOnlyProperty

/**
 * Subclasses supply getValue, so an instance can back a delegated OrtSession property.
 */
abstract class OrtSessionDelegate : ReadOnlyProperty<Any?, OrtSession> {

    companion object {

        @JvmStatic
        fun buildModelPath(mode: File, fileName: String): String {
            // For mode /data/m and fileName a.onnx this gives /data/m/translate/a.onnx where the
            // separator is a slash.
            return mode.absolutePath + "${File.separator}translate${File.separator}$fileName"
        }

        /**
         * 获取mode目录下的translate目录
         */
        @JvmStatic
        fun getTranslateDir(mode: File): String {
            return mode.absolutePath + "${File.separator}translate"
        }
    }

}
