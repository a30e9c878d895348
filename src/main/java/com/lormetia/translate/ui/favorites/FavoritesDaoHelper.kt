/*
 * Keeps favourite translations in a local database table and mirrors them to a remote favourites
 * service, using each row's status as its sync state: 0 waits to upload, 1 is held by the server,
 * 2 waits to be deleted on the server. addFavorites and cancelFavorites write the local row first
 * and report success. When the user is logged in, they then start a background request that moves
 * the row to its final state. The bulk paths replay pending deletes, then pending uploads, then
 * pull server pages into the table, and share asyncCacheFlag so only one bulk sync runs at a time.
 */
package com.lormetia.translate.ui.favorites

import android.content.Context
import androidx.annotation.WorkerThread
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.App
import com.lormetia.translate.app.AppState
import com.lormetia.translate.base.bean.isSuccess
import com.lormetia.translate.lockscreen.repostory.addLockScreenWord
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.favorites.bean.FavoritesBean
import com.lormetia.translate.ui.favorites.bean.FavoritesGetResult
import com.lormetia.translate.ui.favorites.request.FavoritesDeleteRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AccountService
import unnamed.FavoritesApi
import unnamed.Logger
import unnamed.NetworkFactory
import unnamed.ServiceLocator

/**
 * As an object, every caller shares one instance, so the lock taken by synchronized(this) and
 * asyncCacheFlag apply across the whole process.
 */
object FavoritesDaoHelper {
    internal val TAG = "FavoritesDaoHelper"

    //标记异步数据是否被刷新
    @Volatile
    internal var asyncCacheFlag:Boolean? = null
    /*
    * 收藏
    * 1.先保存本地 ，同时保存数据库
    * 2.同步到服务器
    * */
    @WorkerThread
    suspend fun addFavorites(
        context: Context,
        sourceText: String,
        targetText: String,
        sourceLanguage: String,
        targetLanguage: String,
        dictResult: String = "",
        success: (() -> Unit)? = null,
        error: (() -> Unit)? = null
    ) {
        try {
            Logger.log(
                "xyq_$TAG",
                "addFavorites Language:$sourceLanguage->$targetLanguage sourceText:$sourceText translate:$targetText"
            )
            // Looking the pair up first means adding the same text and language pair twice updates
            // one row instead of inserting a second.
            val query = HiDatabase.getDb(context).getDao().getCollect(
                sourceText,
                sourceLanguage, targetLanguage, -1
            )

            // now is read once, so a new row's time and a filled-in missing time use the same
            // value.
            val now = System.currentTimeMillis()
            val it = if (query.isNotEmpty()) {
                // An existing row is reset to 0 so that pushOfflineCache sends it again if the
                // upload below does not succeed.
                query[0].also {
                    //如果本地保存，标识需要同步到服务器
                    it.status = 0
                    // A blank dictResult never overwrites a stored one; re-adding with "" keeps
                    // the old dictionary entry.
                    if (it.dictResult != dictResult && dictResult.isNotEmpty()) {
                        it.dictResult = dictResult
                    }
                    if (it.targetText != targetText) it.targetText = targetText
                    // Re-adding keeps the row's original time; only a missing time of 0 is
                    // replaced with now.
                    if (it.updateTime == 0L) it.updateTime = now
                    HiDatabase.getDb(context).getDao().update(it)
                }
            } else {
                DictionaryCollect(
                    sourceText = sourceText,
                    targetText = targetText,
                    sourceLanguage = sourceLanguage,
                    targetLanguage = targetLanguage,
                    status = 0,
                    dictResult = dictResult,
                    updateTime = now
                ).also {
                    // Only newly inserted rows are passed to addLockScreenWord; updating an
                    // existing row leaves the lock-screen words unchanged.
                    HiDatabase.getDb(context).getDao().insert(it)
                    addLockScreenWord(App.getInstance(), it)
                }
            }
            // success runs as soon as the local write is done and before any network call, so the
            // caller sees success even if the later upload fails.
            success?.invoke()
            // When logged out the row simply stays at status 0 until a later pushOfflineCache.
            if (SubscriptionManager.isLoggedIn()) {
                //同步到服务器
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        val accountService = ServiceLocator.get(AccountService::class.java)
                        val uid = accountService?.getAccount()?.uid?.toString()
                        val token = accountService?.getAccount()?.token
                        // The payload reads targetText, dictResult and updateTime from the saved
                        // row, so it carries the merged values, not just the arguments.
                        NetworkFactory.get(FavoritesApi::class.java)?.postFavorites(
                            uid, token,
                            FavoritesBean(
                                sourceText,
                                targetLanguage,
                                sourceLanguage,
                                it.targetText,
                                it.dictResult,
                                it.updateTime
                            ), System.currentTimeMillis()
                        )?.apply {
                            if (this.isSuccess()) {
                                // Setting 1 after a successful post takes the row out of the
                                // status-0 set that pushOfflineCache scans.
                                it.status = 1
                                HiDatabase.getDb(context).getDao().update(it)
                            }
                        }
                    } catch (e: Exception) {
                        // This coroutine is not awaited, so its failures are only printed and
                        // never reach error.
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            // error runs only when the local lookup or write throws.
            e.printStackTrace()
            error?.invoke()
        }
    }


    //查询bean
    @WorkerThread
    suspend fun queryCollects(
        context: Context,
        sourceText: String,
        sourceLanguage: String,
        targetLanguage: String
    ): List<DictionaryCollect> {
        // Uses the three-argument getCollect, the same lookup loadServerCache uses to match server
        // entries to local rows.
        return HiDatabase.getDb(context).getDao().getCollect(
            sourceText,
            sourceLanguage, targetLanguage
        )
    }

    /*
    * 取消收藏
    * 1.先标识可删除删除，取消收藏，更新数据库
    * 2.同步到服务器
    * */
    @WorkerThread
    suspend fun cancelFavorites(
        context: Context,
        sourceText: String,
        sourceLanguage: String,
        targetLanguage: String,
        success: (() -> Unit)? = null,
        error: (() -> Unit)? = null
    ) {
        try {
            Logger.log(
                TAG,
                "cancelFavorites Language:$sourceLanguage->$targetLanguage sourceText:$sourceText"
            )
            val query = HiDatabase.getDb(context).getDao().getCollect(
                sourceText,
                sourceLanguage, targetLanguage, -1
            )
            // With no matching row nothing changes locally, but success is still called and a
            // logged-in user still sends the delete request.
            if (query.isNotEmpty()) {
                // The row is marked 2 and kept instead of deleted, so a delete that cannot reach
                // the server now is retried later by pushDeleteCache.
                query[0].also {
                    //标识待删除
                    it.status = 2
                    HiDatabase.getDb(context).getDao().update(it)
                }
            }
            success?.invoke()
            // Logged-out users stop here and the row stays at 2.
            if (!SubscriptionManager.isLoggedIn()) return
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val accountService = ServiceLocator.get(AccountService::class.java)
                    val uid = accountService?.getAccount()?.uid?.toString()
                    val token = accountService?.getAccount()?.token
                    NetworkFactory.get(FavoritesApi::class.java)?.deleteFavorites(
                        uid,
                        token,
                        FavoritesDeleteRequest(sourceText, targetLanguage, sourceLanguage), System.currentTimeMillis()
                    )?.apply {
                        if (this.isSuccess()) {
                            // The row is looked up again after the server confirms, so only a row
                            // that still exists at that point is removed.
                            HiDatabase.getDb(context).getDao()
                                .getCollect(sourceText, sourceLanguage, targetLanguage, -1)
                                .firstOrNull()
                                ?.let { HiDatabase.getDb(context).getDao().delete(it) }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            error?.invoke()
        }
    }

    /*
    * 登录成功，服务器数据同步到本地
    * 从服务器拉取数据存入本地，如果已经删除的不处理，没有的插入
    * */
    fun asyncServerCacheToLocal() {
        //标记异步数据是否被刷新
        synchronized(this) {
            // A non-null flag means another bulk sync is running; this call returns at once
            // instead of waiting for it.
            if (asyncCacheFlag != null) {
                Logger.log(TAG, "asyncServerCacheToLocal someTimeAsyncCache:$asyncCacheFlag")
                return
            }
            // Setting the flag inside the lock stops two callers from both seeing null and
            // starting together.
            asyncCacheFlag = true
        }
        val app = AppState.getInstance().application
        app?.let {
            //异步执行
            GlobalScope.launch(Dispatchers.IO) {
                loadServerCache(it)
                // Cleared without the lock; @Volatile makes the null visible to the next caller's
                // check.
                asyncCacheFlag = null
            }
        }
    }

    /*
    *登录成功，本地待上传收藏列表上传到服务器
    * */
    fun asyncLocalCacheToServer() {
        synchronized(this) {
            if (asyncCacheFlag != null) {
                Logger.log(TAG, "asyncLocalCacheToServer someTimeAsyncCache:$asyncCacheFlag")
                return
            }
            asyncCacheFlag = true
        }
        AppState.getInstance().application?.let {
            GlobalScope.launch(Dispatchers.IO) {
                // Deletes go first, then pending uploads, then the pull, so the pull reads a
                // server list that already has this device's removals and additions applied.
                pushDeleteCache(it)
                pushOfflineCache(it)
                loadServerCache(it)
                asyncCacheFlag = null
            }
        }
    }

    /**
     * Pages through rows at status 2 and sends a delete request for each, removing the local row
     * when the server accepts it. It returns early when logged out, and any exception ends the
     * pass after being printed.
     */
    internal suspend fun pushDeleteCache(context: Context) {
        Logger.log(TAG, "pushDeleteCache")
        try {
            if (!SubscriptionManager.isLoggedIn()) return
            val accountService = ServiceLocator.get(AccountService::class.java)
            val uid = accountService?.getAccount()?.uid?.toString()
            val token = accountService?.getAccount()?.token
            val pageSize = 20
            var offset = 0
            var size: Int
            while (true) {
                val list = HiDatabase.getDb(context).getDao().getCollectByStatus(
                    pageSize, offset, 2
                )
                var removed = 0
                list.forEach {
                    NetworkFactory.get(FavoritesApi::class.java)?.deleteFavorites(
                        uid,
                        token,
                        FavoritesDeleteRequest(
                            it.sourceText,
                            it.targetLanguage,
                            it.sourceLanguage
                        ), System.currentTimeMillis()
                    )?.apply {
                        // A row leaves the status-2 set only when its delete succeeds, so offset
                        // advances only past rows that stay in the set.
                        if (this.isSuccess()) {
                            HiDatabase.getDb(context).getDao().delete(it)
                            removed++
                        }
                    }
                }
                size = list.size
                // Example: a full page of 20 with 15 deleted moves offset by 5, so the next query
                // skips the 5 rows that failed and are still at status 2.
                offset += size - removed
                Logger.log(TAG, "pushDeleteCache offset:$offset $pageSize,$size")
                // A page shorter than 20 rows, including an empty one, means the status-2 set has
                // been read to its end.
                if (size != pageSize) break
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pages through rows at status 0 and posts each one, marking it 1 on success; a row with no
     * time is given one before it is sent.
     */
    internal suspend fun pushOfflineCache(context: Context) {
        Logger.log(TAG, "pushOfflineCache")
        try {
            if (!SubscriptionManager.isLoggedIn()) return
            val accountService = ServiceLocator.get(AccountService::class.java)
            val uid = accountService?.getAccount()?.uid?.toString()
            val token = accountService?.getAccount()?.token
            //离线数据，服务器导入本地数据也没有时间，设置开始时间为当前时间
            var lastTime = System.currentTimeMillis()
            val pageSize = 20
            var offset = 0
            var size: Int
            while (true) {
                val list =
                    HiDatabase.getDb(context).getDao().getCollectByStatus(pageSize, offset, 0)
                var synced = 0
                // Example: with start time T, a first row at time 0 is sent as T-1. A later row at
                // 500 sets lastTime to 500, so a following zero-time row is sent as 499.
                list.forEach {
                    //没有时间的单独设置时间，避免被覆盖
                    if (it.updateTime == 0L) it.updateTime = lastTime - 1L else lastTime =
                        it.updateTime
                    NetworkFactory.get(FavoritesApi::class.java)?.postFavorites(
                        uid, token, FavoritesBean(
                            it.sourceText, it.targetLanguage, it.sourceLanguage,
                            it.targetText, it.dictResult, it.updateTime
                        ), System.currentTimeMillis()
                    )?.apply {
                        // Rows marked 1 here leave the status-0 set, so offset advances only past
                        // rows that stay at 0.
                        if (this.isSuccess()) {
                            // The filled-in time and the new status are written together by this
                            // update, only after the server accepts the row.
                            it.status = 1
                            HiDatabase.getDb(context).getDao().update(it)
                            synced++
                        }
                    }
                }
                size = list.size
                offset += size - synced
                Logger.log(TAG, "pushOfflineCache offset:$offset $pageSize,$size")
                // Stops on the first page shorter than 20, as in pushDeleteCache.
                if (size != pageSize) break
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pulls the server list in 1-based pages of 20 and merges it into the table. Local rows
     * waiting to upload become synced, other local matches are left as they are, and entries with
     * no local row are inserted as synced and added to the lock-screen words.
     */
    internal suspend fun loadServerCache(context: Context) {
        Logger.log(TAG, "loadServerCache")
        if (!SubscriptionManager.isLoggedIn()) return
        try {
            val accountService = ServiceLocator.get(AccountService::class.java)
            val uid = accountService?.getAccount()?.uid?.toString()
            val token = accountService?.getAccount()?.token
            val pageSize = 20
            var page = 1
            var count = 0
            while (true) {
                Logger.log(TAG, "loadServerCache page:" + page)
                val rsp = NetworkFactory.get(FavoritesApi::class.java)
                    ?.getFavorites(uid, token, page, pageSize, System.currentTimeMillis())
                if (rsp != null && rsp.isSuccess()) {
                    // count adds up the entries received across all pages and is compared with the
                    // server's total to decide when to stop.
                    val result = rsp.result as FavoritesGetResult?
                    count += result?.list?.size ?: 0
                    result?.list?.forEach { bean ->
                        val query = HiDatabase.getDb(context).getDao()
                            .getCollect(bean.word, bean.from, bean.to)
                        // Rows at 1 or 2 are not touched, so a pending deletion is not undone by
                        // the server still listing the entry.
                        if (query.isNotEmpty()) {
                            //如果本地有且待上传，标记为已同步，并更新本地
                            query[0].also { dictionaryCollect ->
                                if (dictionaryCollect.status == 0) {
                                    dictionaryCollect.status = 1
                                    // The server's createTime only fills a missing time; an
                                    // existing local time is kept.
                                    if (dictionaryCollect.updateTime == 0L) dictionaryCollect.updateTime =
                                        bean.createTime
                                    HiDatabase.getDb(context).getDao()
                                        .update(dictionaryCollect)
                                }
                            }
                        } else {
                            //如果本地没有，插入服务器的数据
                            val dao = HiDatabase.getDb(context).getDao()
                            DictionaryCollect(
                                sourceText = bean.word,
                                targetText = bean.translated,
                                sourceLanguage = bean.from,
                                targetLanguage = bean.to,
                                status = 1,
                                dictResult = bean.dictResult,
                                updateTime = bean.createTime
                            ).also { dictionaryCollect ->
                                addLockScreenWord(App.getInstance(), dictionaryCollect)
                                dao.insert(dictionaryCollect)
                            }
                        }
                    }
                }
                // Example: a total of 45 gives counts of 20, 40 and 45, and the loop stops after
                // page 3. A failed or null response gives a total of 0, which also ends the loop.
                val total = (rsp?.result as FavoritesGetResult?)?.total ?: 0
                if (count >= total) {
                    Logger.log(TAG, "loadServerCache page:" + page + " " + total + "," + count)
                    break
                }
                page += 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Run once at application start: gives favourites saved without a time one (updateCreateTimeZero). */
    suspend fun init(context: Context) = updateCreateTimeZero(context)

    /**
     * After a 5-second delay, gives every row whose time is 0 a distinct time counting down from
     * now, 20 rows per query.
     */
    suspend fun updateCreateTimeZero(context: Context) {
        var index = 0
        var size = 0
        val pageSize = 20
        Logger.log(TAG, "updateCreateTimeZero start")
        try {
            delay(5_000L)
            // When the database file named after the package is absent there is nothing to fill,
            // and the method returns without the final log.
            val path = context.getDatabasePath(context.packageName + ".db")
            if (!path.exists()) {
                Logger.log(TAG, "updateCreateTimeZero db不存在 path: ${path.absolutePath}")
                return
            }
            Logger.log(TAG, "updateCreateTimeZero start delay")
            // 从当前时间往前递减，保证每条记录的时间不同
            var lastTime = System.currentTimeMillis()
            do {
                // The updated rows no longer have time 0, so index stays put and each query
                // returns the next rows still at zero time.
                val list = HiDatabase.getDb(context).getDao().getCollectUpdateTimeZero(pageSize, index)
                list.forEach { dictionaryCollect ->
                    dictionaryCollect.updateTime = --lastTime
                    HiDatabase.getDb(context).getDao().update(dictionaryCollect)
                }
                // The loop repeats only while a full page of 20 came back.
                size = list.size
                Logger.log(TAG, "updateCreateTimeZero offset:" + index + " " + pageSize + "," + size)
            } while (size == pageSize)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This log sits after the try, so it also runs when an exception was caught, but not after
        // the early return above.
        Logger.log(TAG, "updateCreateTimeZero end offset:" + index + " " + pageSize + "," + size)
    }
}
