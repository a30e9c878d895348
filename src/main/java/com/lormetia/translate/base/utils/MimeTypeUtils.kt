/*
 * Resolves a file's MIME type from its name by trying three lookups in turn and falling back to a
 * generic binary type.
 */
package com.lormetia.translate.base.utils

import android.webkit.MimeTypeMap

import java.io.File
import java.net.URLConnection
import java.util.Locale

class MimeTypeUtils private constructor() {

    companion object {

        /*
            返回 MIME 类型
         */
        fun getMimeType(file: File): String {
            // Each source is tried only if the one before gave null or an empty string. For
            // example, "photo.JPG" is lowercased to "jpg" for MimeTypeMap, and a file with no
            // extension that no lookup matches ends as application/octet-stream.
            return mimeTypeFromExtension(file)?.takeIf { it.isNotEmpty() }
                ?: mimeTypeFromFileName(file)?.takeIf { it.isNotEmpty() }
                ?: mimeTypeFromKnownExtension(file)?.takeIf { it.isNotEmpty() }
                ?: "application/octet-stream"
        }

        /**
         * 通过 MimeTypeMap 根据后缀获取 MIME 类型
         */
        fun mimeTypeFromExtension(file: File): String? {
            val extension = file.extension.lowercase(Locale.ROOT)
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }

        /**
         * 根据常见的后缀名手动匹配 MIME 类型
         */
        fun mimeTypeFromKnownExtension(file: File): String? {
            val extension = file.extension.lowercase(Locale.ROOT)
            // The map is rebuilt on every call and covers only these eight lowercase extensions;
            // any other extension gives null.
            val mimeMap = mapOf(
                "jpg" to "image/jpeg",
                "jpeg" to "image/jpeg",
                "png" to "image/png",
                "mp4" to "video/mp4",
                "avi" to "video/x-msvideo",
                "txt" to "text/plain",
                "pdf" to "application/pdf",
                "json" to "application/json"
            )
            return mimeMap[extension]
        }

        /**
         * 使用 URLConnection 获取文件的 MIME 类型
         */
        fun mimeTypeFromFileName(file: File): String? {
            return URLConnection.guessContentTypeFromName(file.name)
        }
    }
}
