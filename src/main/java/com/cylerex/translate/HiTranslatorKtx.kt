/*
 * Provides three suspend entry points that translate text by a server request, a
 * stored-translation lookup or an offline model, and each returns a Bundle built by end on success
 * or by err on failure. The server and offline paths work in two stages. First they run the
 * translation, and an exception there returns an err Bundle at once. Then they turn the result
 * into a Bundle, and that step is guarded by its own catch. Error codes are -1 for the server and
 * store paths, the server's own valueCode for a failed server reply, and -100 for the offline
 * path.
 */
package com.cylerex.translate

import android.content.Context
import android.os.Bundle
import com.fenrivio.translate.offlineTranslateByTModel
import unnamed.end
import unnamed.err
import unnamed.TranslateCallback


/**
 * 日志入口，当前不输出
 * @param tag String
 * @param message String
 */
fun log(tag: String = "Happy Translator", message: String, e: Throwable? = null) {
}

/** Logs a dictionary lookup through the same entry as [log]. */
fun logSearch(tag: String = "Happy Translator Search", msg: String) = log(tag, msg)

/**
 * A failed reply keeps the server's valueCode and valueMessage, while any thrown exception is
 * reported as -1.
 */
suspend fun transByServer(
    context: Context, text: String, sourceLanguage: String,
    targetLanguage: String, appKey: String, secret: String,
    uid: String, token: String, installID: String, overrideFromFlag: String
): Bundle {
    val result = try {
        executeServerTranslate(
            context, sourceLanguage, targetLanguage, text,
            appKey, secret, uid, token, installID, overrideFromFlag
        )
    } catch (e: Exception) {
        val errorMessage = e.message ?: "Server translate failure"
        return err(text, sourceLanguage, targetLanguage, errorMessage, -1)
    }
    val ret = try {
        // On success the languages are taken from the result rather than from the arguments, so
        // the languages the server reports are the ones passed on. A null translation becomes an
        // empty string.
        if (result.isSuccess) {
            end(
                text, result.sourceLanguage,
                result.targetLanguage, result.translation ?: "", "SERVER"
            )
        } else {
            val errorMessage: String = result.valueMessage ?: "Server translate failure"
            err(text, sourceLanguage, targetLanguage, errorMessage, result.valueCode)
        }
    } catch (e: Exception) {
        val errorMessage = e.message ?: "Server translate failure"
        err(text, sourceLanguage, targetLanguage, errorMessage, -1)
    }
    return ret
}

/**
 * Passes the application context rather than the caller's context to the builder. The function's
 * return type is whatever execute returns, and transByServer reads isSuccess, the languages,
 * translation, valueMessage and valueCode from it.
 */
suspend fun executeServerTranslate(
    context: Context, source: String, target: String,
    text: String, appKey: String, secret: String,
    uid: String, token: String, installID: String, overrideFromFlag: String
) = HiTranslator.Builder(context.applicationContext)
    .setSourceLanguage(source)
    .setTargetLanguage(target)
    .setText(text)
    .setAppKey(appKey)
    .setSecret(secret)
    .setOverrideFromFlag(overrideFromFlag)
    .setUid(uid)
    .setToken(token)
    .setInstallID(installID)
    .build()
    .execute()

/**
 * The lookup key is the language pair, the text and the model id from getModelId. Only a null
 * result from readTranslation becomes err, with the fixed message and code -1.
 */
suspend fun transByStore(
    context: Context, text: String,
    sourceLanguage: String, targetLanguage: String
): Bundle {
    val version = context.getModelId()
    val translation = context.readTranslation(
        sourceLanguage, targetLanguage, text, version
    ) ?: return err(text, sourceLanguage, targetLanguage, "Store translate failure", -1)
    return end(text, sourceLanguage, targetLanguage, translation, "STORE")
}

/**
 * Follows the same two-stage shape as transByServer, but offlineTranslateByTModel returns a Kotlin
 * Result. Every failure here uses code -100.
 */
suspend fun transByTOffline(
    context: Context, text: String, sourceLanguage: String,
    targetLanguage: String, callback: TranslateCallback
): Bundle {
    val result = try {
        offlineTranslateByTModel(context, sourceLanguage, targetLanguage, text, callback)
    } catch (e: Exception) {
        val errorMessage = e.message ?: "Offline translate failure"
        return err(text, sourceLanguage, targetLanguage, errorMessage, -100)
    }
    val ret = try {
        if (result.isSuccess) {
            val ret = result.getOrNull()
            end(text, sourceLanguage, targetLanguage, ret ?: "", "OFFLINE")
        } else {
            // A failed Result carries its exception. The exception's message, or the fallback text
            // when it has none, becomes the error message.
            val error = result.exceptionOrNull()
            val errorMessage = error?.message ?: "Offline translate failure"
            err(text, sourceLanguage, targetLanguage, errorMessage, -100)
        }
    } catch (e: Exception) {
        val errorMessage = e.message ?: "Offline translate failure"
        err(text, sourceLanguage, targetLanguage, errorMessage, -100)
    }
    return ret
}
