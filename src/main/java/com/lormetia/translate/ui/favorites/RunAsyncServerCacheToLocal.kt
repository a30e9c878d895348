/*
 * Pushes pending deletions, loads the server's favorites into local storage, then uploads offline
 * additions, in that order.
 */
package com.lormetia.translate.ui.favorites

import android.app.Application
import unnamed.Logger4

private suspend fun runAsyncServerCacheToLocal(app: Application) {
    try {
        Logger4.log(FavoritesDaoHelper.TAG, "asyncServerCacheToLocal start")
        FavoritesDaoHelper.pushDeleteCache(app)
        FavoritesDaoHelper.loadServerCache(app)
        FavoritesDaoHelper.pushOfflineCache(app)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    // Reset after the try block, so it runs whether or not any step failed.
    FavoritesDaoHelper.asyncCacheFlag = null
    Logger4.log(FavoritesDaoHelper.TAG, "asyncServerCacheToLocal end")
}
