/*
 * Caches translations in the Room key-value store, keyed by a Base64 string built from the
 * language pair, an optional model tag and the source text. Reads and writes switch to
 * Dispatchers.IO, and writes are skipped when free space is below 5 MB.
 */
package com.cylerex.translate

import android.content.Context
import android.os.StatFs
import android.util.Base64
import com.lormetia.translate.ui.tool.logDebug
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ---- Key composition -------------------------------------------------------

fun makeKey(sourceLanguage: String, targetLanguage: String, sourceText: String, modelTag: String? = null): String {
    return encodeKey(sourceLanguage, targetLanguage, sourceText, modelTag)
}

fun encodeKey(sourceLanguage: String, targetLanguage: String, sourceText: String, modelTag: String? = null): String {
    // For en, fr and hello with no tag, the base string is en-fr-hello; with tag m1 it becomes
    // en-fr-m1-hello.
    val base = if (modelTag == null) {
        "$sourceLanguage-$targetLanguage-$sourceText"
    } else {
        "$sourceLanguage-$targetLanguage-$modelTag-$sourceText"
    }
    return Base64.encodeToString(base.toByteArray(), 0)
}

// ---- Storage math ----------------------------------------------------------

fun getAvailableStorage(context: Context): Long {
    // Free bytes are the block size times the available blocks. For example, 4096 * 1280 =
    // 5,242,880, which is exactly 5 MB and passes the >= check in hasEnoughStorage.
    return StatFs(context.filesDir.path).run { blockSizeLong * availableBlocksLong }
}

// At least 5 MB of free space before writing.
fun Context.hasEnoughStorage(): Boolean {
    return getAvailableStorage(this) >= (5 * 1024 * 1024)
}

// ---- Read ------------------------------------------------------------------

suspend fun Context.readTranslation(
    sourceLanguage: String,
    targetLanguage: String,
    sourceText: String,
    modelId: String? = null
): String? = withContext(Dispatchers.IO) {
    // The key must be built exactly as in storeTranslation, with the same modelId, or a stored
    // entry will not be found.
    val key = makeKey(sourceLanguage, targetLanguage, sourceText, modelId)
    "读缓存preferKey ===$key".logDebug()
    return@withContext RoomHelper.getInstance(this@readTranslation.applicationContext).queryValue(key)
}

// ---- Write -----------------------------------------------------------------

suspend fun Context.storeTranslation(
    sourceLanguage: String,
    targetLanguage: String,
    sourceText: String,
    targetText: String,
    modelId: String? = null
) = withContext(Dispatchers.IO) {
    // When space is short, this returns without writing, so the translation is simply not cached.
    if (!this@storeTranslation.hasEnoughStorage()) {
        // Not enough free space — skip caching.
        return@withContext
    }

    val key = makeKey(sourceLanguage, targetLanguage, sourceText, modelId)
    "存缓存preferKey ==$key-----translation==$targetText".logDebug()
    RoomHelper.getInstance(this@storeTranslation.applicationContext).insertValue(key, targetText)
}
