/*
 * Sends one dictionary entry to the remote favorites service, then marks the matching local Room
 * row and triggers a sync, but only once the server reports success; if any step fails, local data
 * stays unchanged and the error is only printed.
 */
package com.lormetia.translate.ui.favorites

import android.content.Context
import com.lormetia.translate.App
import com.lormetia.translate.base.bean.isSuccess
import com.lormetia.translate.lockscreen.repostory.syncCollect
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.favorites.bean.FavoritesBean
import kotlin.jvm.internal.Ref
import unnamed.AccountService
import unnamed.FavoritesApi
import unnamed.NetworkFactory
import unnamed.ServiceLocator

private suspend fun addFavoritesRemote(
    dictionaryCollect: Ref.ObjectRef<DictionaryCollect>,
    cxt: Context,
    sourceText: String,
    sourceLanguage: String,
    targetLanguage: String
) {
    try {
        val account = ServiceLocator.get(AccountService::class.java)
        val uid = account?.getUserInfo()?.uid?.toString()
        val token = account?.getUserInfo()?.token
        // Without a FavoritesApi the call stops here, while uid and token may still be null and
        // are passed on as they are.
        val api = NetworkFactory.get(FavoritesApi::class.java) ?: return
        val bean = FavoritesBean(
            dictionaryCollect.element.sourceText,
            dictionaryCollect.element.targetLanguage,
            dictionaryCollect.element.sourceLanguage,
            dictionaryCollect.element.targetText,
            dictionaryCollect.element.dictResult,
            dictionaryCollect.element.updateTime
        )
        val response = api.postFavorites(uid, token, bean, System.currentTimeMillis())
        if (response == null || !response.isSuccess()) {
            return
        }
        val favoritesDao = HiDatabase.getDatabase(cxt).collectDao()
        // The local lookup uses the separate text and language parameters rather than
        // dictionaryCollect's fields, so both must describe the same entry.
        val collectList = favoritesDao.queryByTexts(
            sourceText = sourceText,
            sourceLanguage = sourceLanguage,
            targetLanguage = targetLanguage
        )
        if (collectList.isEmpty()) {
            return
        }
        // Only the first matching row gets status 1; any further duplicates keep their previous
        // status.
        val collect = collectList[0].apply { status = 1 }
        HiDatabase.getDatabase(cxt).collectDao().updateCollect(collect)
        syncCollect(App.getInstance(), dictionaryCollect.element)
    } catch (e: Exception) {
        // A network or database error ends the call with only a printed stack trace.
        e.printStackTrace()
    }
}
