/*
 * Copies a bundled asset into the app's internal files directory once and returns the copy's
 * absolute path. It returns an empty string when the app instance is missing, the rename fails or
 * any exception occurs.
 */
package com.lormetia.translate.ui.tool

import com.lormetia.translate.App
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun copyAssetToCache(assetName: String): String {
    return withContext(Dispatchers.IO) {
        try {
            val context = App.getInstance() ?: return@withContext ""
            val videoDir = File(context.filesDir, "video")
            // Creates the video subdirectory under filesDir when it is absent; the result of
            // mkdirs is not checked.
            if (!videoDir.exists()){
                videoDir.mkdirs()
            }
            val file = File(context.filesDir, assetName)
            // An existing file is reused as is; the copy is written to a temporary file and only
            // renamed to the final name once complete.
            if (!file.exists()) {
                val tmpFile = File(context.filesDir, "$assetName.tmp")
                context.assets.open(assetName).use { inputStream ->
                    FileOutputStream(tmpFile).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                // A failed rename discards the partial temporary file and reports failure with an
                // empty path.
                if (!tmpFile.renameTo(file)) {
                    tmpFile.delete()
                    return@withContext ""
                }
            }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
