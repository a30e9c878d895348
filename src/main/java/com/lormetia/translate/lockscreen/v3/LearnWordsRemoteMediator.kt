/*
 * Paging remote mediator that tops up the locally stored learn words for one book key by fetching
 * pages from the dictionary API and inserting them through the DAO. load compares local counts
 * with the paging config and the pages already loaded to decide whether a network call is needed.
 * requestAndSave makes the call, turns each returned item's choice and order questions into rows,
 * stores them, and reports the end of pagination when nothing was converted.
 */
package com.lormetia.translate.lockscreen.v3

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.lormetia.translate.ui.dictionary.http.DictRequestHelper
import com.lormetia.translate.ui.tool.logObject
import kotlin.math.min
import unnamed.LearnDao
import unnamed.LockScreenLearnWord
import unnamed.choiceQuestionToEntity
import unnamed.orderQuestionToEntity

/**
 * key is both the DAO filter for counting rows and the bookCode sent to the API, while from is
 * sent as the request's from value and stored as each row's lang.
 */
@OptIn(ExperimentalPagingApi::class)
class LearnWordsRemoteMediator(
    private val key: String,
    private val from: String,
    private val dao: LearnDao
) : RemoteMediator<Int, LockScreenLearnWord>() {
    companion object {}

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, LockScreenLearnWord>
    ): MediatorResult {
        try {
            // Counted before branching so REFRESH can skip the network when the store already
            // holds a full initial load.
            val allCount = dao.countByPackage(key)
            val pageSize = state.config.pageSize
            val initialLoadSize = state.config.initialLoadSize
            logObject(
                "load loadType:$loadType localCount:$allCount pageSizeSetting:$pageSize",
                "lbx_LearnWordsRemoteMediator"
            )

            return when (loadType) {
                LoadType.REFRESH -> {
                    if (allCount >= initialLoadSize) {
                        // Enough items are already stored locally for the initial load
                        MediatorResult.Success(endOfPaginationReached = false)
                    } else {
                        // Example: initialLoadSize 30, 12 stored rows and pageSize 10 give
                        // needCount 18 and a request of 10 rows for page 1, so a refresh fetches
                        // at most one page.
                        val needCount = initialLoadSize - allCount
                        val requestSize = min(pageSize, needCount)
                        // Request and save data for this page
                        requestAndSave(1, requestSize)
                    }
                }

                // Prepending never fetches and never reports the end, so new rows arrive only
                // through REFRESH and APPEND.
                LoadType.PREPEND -> MediatorResult.Success(endOfPaginationReached = false)
                LoadType.APPEND -> {
                    // 获得未读的数量
                    val unreadCount = dao.countUnreviewed(key)
                    val localCount = dao.countByPackage(key)
                    // Compares the stored total against what has already been loaded plus one
                    // page size.
                    var needCount = state.pages.sumOf { it.data.size } + pageSize - localCount
                    logObject(
                        "APPEND unreadCount:$unreadCount currentTotal:$localCount  needCount:$needCount",
                        "lbx_LearnWordsRemoteMediator"
                    )

                    // A request happens only when the stored rows do not cover another page and
                    // fewer than a page of unreviewed rows remain; otherwise success is reported
                    // without ending pagination.
                    if (needCount <= 0) {
                        MediatorResult.Success(endOfPaginationReached = false)
                    } else if (unreadCount >= pageSize) {
                        // append时看还有几条未读
                        MediatorResult.Success(endOfPaginationReached = false)
                    } else {
                        val requestSize = min(pageSize, needCount)
                        // The API page number comes from how many pages Paging has loaded, not
                        // from the stored row count.
                        val nextPageNumber = state.pages.size + 1
                        requestAndSave(nextPageNumber, requestSize)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure from the DAO or the network is returned as a load error instead of being
            // thrown.
            return MediatorResult.Error(e)
        }
    }

    private suspend fun requestAndSave(page: Int, pageSize: Int): MediatorResult {
        logObject(
            "requestAndSave",
            "lbx_LearnWordsRemoteMediator"
        )
        // The option is fixed to "en"; a null result or a null data list yields no rows.
        val result =
            DictRequestHelper.getApiService().requestLearnContent(
                page = page,
                pageSize = pageSize,
                option = "en", bookCode = key, from = from
            )

        // Process each item in data list
        val savedList: List<LockScreenLearnWord> =
            result?.data?.flatMap { item ->
                val list = mutableListOf<LockScreenLearnWord>()

                // Handle choice question
                item?.choice?.let { question ->
                    question.choiceQuestionToEntity(
                        bookId = key,
                        translation = "",
                        lang = from
                    )?.let { list.add(it) }
                }

                // Handle order question
                item?.order?.let { question ->
                    question.orderQuestionToEntity(
                        bookId = key,
                        translation = "",
                        lang = from
                    )?.let { list.add(it) }
                }

                // Each item contributes zero, one or two rows: one for a convertible choice
                // question and one for a convertible order question, both stored with an empty
                // translation.
                list
            } ?: emptyList()

        logObject(
            "requestAndSave result:$savedList",
            "lbx_LearnWordsRemoteMediator"
        )

        if (savedList.isNotEmpty()) {
            dao.insertAll(savedList)
        }

        // Pagination counts as finished once a response yields no rows to store.
        val endOfPaginationReached = savedList.isEmpty()

        // An empty conversion result, whether from an empty response or from items whose questions
        // all failed to convert, ends pagination; any stored row keeps it open.
        return MediatorResult.Success(
            endOfPaginationReached
        )
    }
}
