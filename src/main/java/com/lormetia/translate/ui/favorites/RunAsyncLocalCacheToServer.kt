/*
 * Uploads pending local deletions and then offline-added favorites to the server.
 */
package com.lormetia.translate.ui.favorites

import android.app.Application
import unnamed.Logger4

private suspend fun runAsyncLocalCacheToServer(app: Application) {
    try {
        Logger4.log(FavoritesDaoHelper.TAG, "asyncLocalCacheToServer start")
        FavoritesDaoHelper.pushDeleteCache(app)
        FavoritesDaoHelper.pushOfflineCache(app)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    // Cleared outside the try, so the flag is reset even when a push throws.
    FavoritesDaoHelper.asyncCacheFlag = null
    Logger4.log(FavoritesDaoHelper.TAG, "asyncLocalCacheToServer end")
}
