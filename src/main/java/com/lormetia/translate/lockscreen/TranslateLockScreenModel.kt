/*
 * Looks up a translation of a model's word from English into a target language, reports the
 * request first, and returns the translation text or null.
 */
package com.lormetia.translate.lockscreen

import androidx.core.os.LocaleListCompat
import com.google.gson.Gson
import com.lormetia.translate.lockscreen.model.TranslateResultModel
import com.lormetia.translate.ui.tool.ReportClientHelper
import java.util.Locale
import unnamed.AppDatabaseProvider
import unnamed.LockScreenModel
import unnamed.orDefault

/**
 * 取得翻译
 */

// RISK: must run in coroutine scope
suspend fun LockScreenViewModel.translateLockScreenModel(lockScreenModel: LockScreenModel): String? {
    val word = lockScreenModel.learnWord.word
    val source = Locale.ENGLISH.language
    var target = Locale.getDefault().language
    // On an English device the second locale is used instead, else Hindi: locales [en, fr] give
    // fr, and [en] gives hi.
    if (target.equals("en", true)) {
        val locales = LocaleListCompat.getDefault()
        target = if (locales.size() > 1) {
            locales.get(1)?.language.orDefault("hi")
        } else {
            "hi"
        }
    }
    if (source != target) {
        ReportClientHelper.onReport(
            "LockScreenViewModel-getTranslation",
            source ?: "",
            target,
            309,
            null,
            word,
            "",
        )
    }
    // Returns null when the database or its translate result is missing; otherwise the JSON string
    // is parsed and its translation field returned.
    val appDatabase = AppDatabaseProvider.getDatabase() ?: return null
    val db = appDatabase.translate(
        application, word, source, target, 1, 309
    ) ?: return null

    return Gson().fromJson(db, TranslateResultModel::class.java).translation
}
