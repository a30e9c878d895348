/*
 * Offers three one-call entry points that each build a single HiTranslator and run it at once, so
 * any IOException reaches the caller. Two extend HaveFun and take the credentials from its key and
 * secret. The third takes appKey, secret and a Context directly.
 */
package com.fenrivio.translate

import android.content.Context
import androidx.annotation.Keep
import com.fenrivio.core.HaveFun
import java.io.IOException

/**
 * Wraps the single text in a one-element array and passes false, so writeOutputStream sends it as
 * the "text" field.
 */
@Keep
@Throws(IOException::class)
fun HaveFun.translate(
    sourceLanguage: String?,
    targetLanguage: String,
    text: String
): HiTranslator.TranslateResult {
    return HiTranslator(
        applicationContext,
        sourceLanguage,
        targetLanguage,
        arrayOf(text),
        false,
        this.key,
        this.secret
    ).translate()
}

/**
 * Passes true, so the whole array is sent as "texts" and the reply is read from the "texts" array.
 */
@Keep
@Throws(IOException::class)
fun HaveFun.multiTranslate(
    sourceLanguage: String?,
    targetLanguage: String,
    texts: Array<String>
): HiTranslator.TranslateResult {
    return HiTranslator(
        applicationContext,
        sourceLanguage,
        targetLanguage,
        texts,
        true,
        this.key,
        this.secret
    ).translate()
}

@Keep
@Throws(IOException::class)
fun translate(
    appKey: String,
    secret:String,
    applicationContext: Context,
    sourceLanguage: String?,
    targetLanguage: String,
    text: String
): HiTranslator.TranslateResult {
    return HiTranslator(
        applicationContext,
        sourceLanguage,
        targetLanguage,
        arrayOf(text),
        false,
        appKey,
        secret
    ).translate()
}
