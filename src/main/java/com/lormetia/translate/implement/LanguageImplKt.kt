/*
 * Opens the offline-language download dialog through whichever OfflineTranslateProvider
 * ServiceLoader finds, and turns a missing provider or any thrown error into false.
 */
@file:JvmName("LanguageImplKt")

package com.lormetia.translate.implement

import android.content.Context
import androidx.annotation.Keep
import com.lormetia.translate.offline.translate.provider.OfflineTranslateProvider
import java.util.ServiceLoader

@Keep
suspend fun showOfflineDownloadDialog(
    context: Context,
    languageCodes: List<String>
): Boolean {
    return runCatching {
        // Loading with the interface's own class loader lets providers packaged alongside it be
        // found.
        val loader = ServiceLoader.load(
            OfflineTranslateProvider::class.java,
            OfflineTranslateProvider::class.java.classLoader
        )

        // Only the first provider is used; with none, the call below is skipped and the result is
        // false.
        val provider = loader.firstOrNull()
        println("OfflineTranslateProvider#$provider  languageList=$languageCodes")

        provider?.showOfflineLanguageDownloadDialog(
            context,
            languageCodes,
            "main"
        ) ?: false
    }.getOrElse { throwable ->
        throwable.printStackTrace()
        false
    }
}
