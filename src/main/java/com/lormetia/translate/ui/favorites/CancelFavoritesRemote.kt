/*
 * Deletes a favorite on the server first and removes the matching local rows only after the server
 * confirms, so a null or unsuccessful response leaves the local entry in place.
 */
package com.lormetia.translate.ui.favorites

import android.content.Context
import com.lormetia.translate.base.bean.isSuccess
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.favorites.request.FavoritesDeleteRequest
import unnamed.AccountService
import unnamed.FavoritesApi
import unnamed.NetworkFactory
import unnamed.ServiceLocator

private suspend fun cancelFavoritesRemote(
    sourceText: String,
    targetLanguage: String,
    sourceLanguage: String,
    cxt: Context
) {
    try {
        val account = ServiceLocator.get(AccountService::class.java)
        val uid = account?.getUserInfo()?.uid?.toString()
        val token = account?.getUserInfo()?.token
        val api = NetworkFactory.get(FavoritesApi::class.java) ?: return
        // The request maps sourceText to word, sourceLanguage to from and targetLanguage to to.
        val request = FavoritesDeleteRequest(
            word = sourceText,
            to = targetLanguage,
            from = sourceLanguage
        )
        val response = api.deleteFavorites(uid, token, request, System.currentTimeMillis())
        if (response == null || !response.isSuccess()) {
            return
        }
        val favoritesDao = HiDatabase.getDatabase(cxt).collectDao()
        // Local rows are matched on the same text and language triple that was sent to the server.
        favoritesDao.deleteByTexts(
            sourceText = sourceText,
            sourceLanguage = sourceLanguage,
            targetLanguage = targetLanguage
        )
    } catch (e: Exception) {
        // Any exception, including a database failure after a successful remote delete, is only
        // printed.
        e.printStackTrace()
    }
}
