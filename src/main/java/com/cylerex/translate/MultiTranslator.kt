/*
 * Translates a batch of texts in up to three passes, and each pass only handles the models the
 * previous pass left over. The first pass looks up stored translations, the second runs offline
 * translation, and the third sends one server request. Each result is written into the model's
 * transliteration field, and successful offline and server results are stored for later lookups.
 * The input list itself is returned with its models changed in place. An exception stops further
 * work and is logged, and the list is returned as far as it got.
 */
package com.cylerex.translate

import android.content.Context
import android.text.TextUtils
import com.fenrivio.translate.offlineTranslateByTModel as translateOffline
import unnamed.DictionaryHost as Moditore
import unnamed.MultiTransModel

/**
 * 批量翻译接口
 */
internal suspend fun multiTranslate(
    context: Context, list: List<MultiTransModel>,
    appId: String?, accessKey: String?,
    uid: String?, token: String?, installId: String?,
    sourceLanguage: String?, targetLanguage: String?
): List<MultiTransModel> {
    try {
        // 第一步使用本地存储的翻译
        val mList = ArrayList<MultiTransModel>()
        list.forEach { multiTransModel ->
            log(message = "#STRATEGY#Start Multi By Store SourceTxt:${multiTransModel.text}")
            val storeResult =
                context.readTranslation(multiTransModel.sourceLanguage ?: "",
                    multiTransModel.targetLanguage, multiTransModel.text)
            multiTransModel.transliteration = storeResult
            if (storeResult != null) {
                log(message = "#STRATEGY#Multi Store Success SourceTxt:${multiTransModel.text} TargetTxt:${multiTransModel.transliteration}")
            } else {
                log(message = "#STRATEGY#Multi Store Fail SourceTxt:${multiTransModel.text} TargetTxt:${multiTransModel.transliteration}")
            }
            // TextUtils.isEmpty is true for both null and an empty string, so an empty stored
            // entry also goes on to offline translation, even though the log above reports it as a
            // store success.
            if (TextUtils.isEmpty(storeResult)) {
                mList.add(multiTransModel)
            }
        }
        // 第二步使用离线翻译
        val offList = ArrayList<MultiTransModel>()
        mList.forEach {
            log(message = "#STRATEGY#Start Multi By Offline start Language:${it.sourceLanguage}->${it.targetLanguage} SourceTxt:${it.text}")
            // A language is only detected if the application context implements Moditore;
            // otherwise mlText is null and the model's own source language is used, or an empty
            // string if that is null.
            val mlText = (context.applicationContext as? Moditore)?.identifyLanguage(
                it.text, it.sourceLanguage, it.targetLanguage
            )
            val tranSourceLanguage =
                if (mlText.isNullOrEmpty()) {
                    it.sourceLanguage ?: ""
                } else {
                    mlText
                }
            log(message = "#STRATEGY#Start Multi By Offline start identifyLanguage:$mlText Language:$tranSourceLanguage->${it.targetLanguage} SourceTxt:${it.text}")
            val result = translateOffline(context, tranSourceLanguage, it.targetLanguage, it.text)
            val translation = result.getOrNull()
            it.transliteration = translation
            if (result.isSuccess && translation != null) {
                log(message = "#STRATEGY#Multi Offline Success:${result.isFailure} tranSourceLanguage:$tranSourceLanguage SourceTxt:${it.text} TargetTxt:${it.transliteration}")
                // The result is stored under the detected language, while server results below are
                // stored under the model's own source language.
                context.storeTranslation(
                    tranSourceLanguage, it.targetLanguage,
                    it.text, translation
                )
            } else {
                log(message = "#STRATEGY#Multi Offline Fail:${result.isFailure} SourceTxt:${it.text} TargetTxt:${it.transliteration}")
            }
            // Only a failed Result goes on to the server; a success carrying null leaves
            // transliteration null and is not retried.
            if (result.isFailure) {
                offList.add(it)
            }
        }
        // 第三步走服务器翻译
        if (offList.isNotEmpty() && appId != null && accessKey != null) {
            log(message = "#STRATEGY#Start Multi By Server Translate 用户选择的语言：${sourceLanguage}->${targetLanguage}")
            // The caller's languages take priority; otherwise the first leftover model's pair is
            // used for the whole request, so every text is sent with one language pair.
            val realSourceLanguage =
                if (sourceLanguage.isNullOrEmpty()) offList.first().sourceLanguage else sourceLanguage
            val realTargetLanguage =
                if (targetLanguage.isNullOrEmpty()) offList.first().targetLanguage else targetLanguage
            val result = MultiTextTranslator.Builder(context.applicationContext)
                .setAppKey(appId).setSecret(accessKey)
                .setSourceLanguage(realSourceLanguage).setTargetLanguage(realTargetLanguage)
                .setTexts(ArrayList(offList.map {
                    it.text
                })).setUid(uid).setToken(token).setInstallId(installId)
                .build().execute()
            log(message = "#STRATEGY#Multi Server Translate Success:${result.isSuccess}")
            // Integer division: with 5 models, 5/2 is 2, so when two or more went to the server,
            // the first model gets mainSourceLanguage, whether or not the request succeeded.
            if (list.isNotEmpty() && list.size / 2 <= offList.size) {
                list.first().translation = result.mainSourceLanguage
            }
            // Translations are matched to models by index, so they are applied only when the
            // counts agree.
            if (result.isSuccess && result.translations.size == offList.size) {
                result.translations.forEachIndexed { i, result ->
                    val mModel = offList[i]
                    mModel.transliteration = result
                    log(message = "#STRATEGY#Multi Server:SourceTxt:${mModel.text} TargetTxt:${result}")
                    context.storeTranslation(
                        mModel.sourceLanguage ?: "", mModel.targetLanguage,
                        mModel.text, result
                    )
                }
            }
        }
    } catch (e: Exception) {
        // Models updated before the exception keep their values.
        log(message = "#STRATEGY#Multi Server Fail e:${e.message}")
    }
    return list
}
