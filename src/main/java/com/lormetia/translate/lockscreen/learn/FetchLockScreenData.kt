/*
 * Makes sure the lock-screen word database holds content for each requested theme, then returns
 * one stored entry per theme key. Themes with a non-empty key and no stored row are fetched at the
 * same time from the dictionary API. Each response item becomes choice and order question
 * entities, and all of them are inserted only after every request has finished. The map is then
 * built from the database, so themes that were already stored and themes just fetched come out the
 * same way.
 */
package com.lormetia.translate.lockscreen.learn

import android.content.Context
import com.lormetia.translate.lockscreen.LockscreenSetupProvider
import com.lormetia.translate.lockscreen.room.LockScreenDataTable
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.tool.logMessage
import com.lormetia.translate.ui.vocabulary.bean.LearnTheme
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import unnamed.LockScreenLearnWord
import unnamed.PairFactory
import unnamed.appComponents
import unnamed.choiceQuestionToEntity
import unnamed.orderQuestionToEntity
import unnamed.toLockScreenData

/**
 * 拉取服务器资源
 * @param themeList 教材的key数据
 */
internal suspend fun CoroutineScope.fetchLockScreenData(
    context: Context,
    themeList: List<LearnTheme>
): Map<String, LockScreenDataTable> {
    // The database component is loaded asynchronously and must be awaited before any DAO call.
    val lockScreenDatabase = context.appComponents().getComponentAsync(LockscreenSetupProvider::class.java).await()
    val learnDao = lockScreenDatabase.lockScreenLearnWordDao
    // The default locale's language code, such as "fr", goes to both the request and the entity
    // converters, so stored rows carry the same language.
    val from = Locale.getDefault().language

    // 这里判断数据库是否有各主题的数据，缺哪个主题再拉取哪个主题的网络数据
    if (themeList.any { !it.key.isNullOrEmpty() && learnDao.findFirstByPackage(it.key) == null }) {
        // 把网络数据拉取下来加入到数据库
        themeList.filter {
            // Null or empty keys are skipped, which makes the key!! below unable to throw; themes
            // already stored are not fetched again.
            !it.key.isNullOrEmpty() && learnDao.findFirstByPackage(it.key) == null
        }.map {
            // Each missing theme gets its own request. The result is a list of per-item lists,
            // which is why it is flattened twice after awaitAll.
            async {
                try {
                    val key = it.key
                    // A null response or null data falls through to the let below and gives an
                    // empty list for this theme.
                    DictRequestHelper.apiService.requestLearnContent(1, 10, "en", key!!, from)?.data
                        ?.map { data ->
                            mutableListOf<LockScreenLearnWord>().apply {
                                // A single data item can give zero, one or two entities, depending
                                // on which question parts are present and convertible.
                                data?.choice?.let { choice ->
                                    choiceQuestionToEntity(choice, key, "", from)?.let { choiceQuestion ->
                                        add(choiceQuestion)
                                    }
                                }

                                data?.order?.let { order ->
                                    orderQuestionToEntity(order, key, "", from)?.let { orderQuestion ->
                                        add(orderQuestion)
                                    }
                                }
                            }
                        } ?: let {
                        return@async emptyList()
                    }


                } catch (t: Throwable) {
                    "fetchLockScreenData error:$t".logMessage("lbx_VocabularyPlanSettingViewModelV2")
                    // Catching here keeps one failed theme from failing awaitAll, so the other
                    // themes are still inserted.
                    return@async emptyList()
                }
            }
        }.awaitAll().flatten().flatten()
            // 把数据存入数据库，后面直接从数据库中获取数据
            .forEach {
                // Inserts run only for themes that had no rows.
                learnDao.insert(it)
            }
    }

    // Themes that still have no stored row, for example after a failed fetch, are left out of the
    // map. A key that appears twice keeps only its last pair.
    return mutableListOf<Pair<String, LockScreenDataTable>>().apply {
        themeList.forEach { localAssetsLearnBook ->
            learnDao.findFirstByPackage(localAssetsLearnBook.key)?.let { entity ->
                PairFactory.create(
                    localAssetsLearnBook.key!!, entity.toLockScreenData()
                ).also(this::add)
            }
        }
    }.toMap()
}
