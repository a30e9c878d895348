/*
 * Turns each emitted list of history-and-favorite entries into display rows for a converse list.
 * Entries are sorted newest first, filtered by request mode and account, and grouped by parentId,
 * keeping one representative per group. Each representative is registered with the view model for
 * text highlighting. The rows are then bucketed by day with a date header before each day, and the
 * finished list goes to onResult once per emission.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import com.lormetia.transcribe.ui.dictionary.transcribe.tools.startOfDay
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistoryAndFavorite
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.dictionary.transcribe.external.TranscribeManager
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AccountManager
import unnamed.ConverseHistoryDao
import unnamed.Logger2
import unnamed.TodoHistoryDao
import unnamed.TranscribeHistoryDao

class ListenHistoryCollector(
    private val isVoipRequest: Boolean?,
    private val onResult: (List<ConverseFragmentListData>) -> Unit,
    private val isFaceToFaceRequest: Boolean?,
    private val viewModel: ConverseFragmentViewModel,
    private val transcribeHistoryDao: TranscribeHistoryDao,
    private val converseHistoryDao: ConverseHistoryDao,
    private val todoHistoryDao: TodoHistoryDao,
) : FlowCollector<List<ConverseHistoryAndFavorite>> {
    override suspend fun emit(value: List<ConverseHistoryAndFavorite>) {
        Logger2.info(
            "ConverseFragmentViewModel",
            "collect, update, size:${value.size}, isVoipRequest : $isVoipRequest"
        )
        val list = ArrayList<ConverseFragmentListData>()
        // Sorting first makes the groupBy below order groups by each group's newest entry, because
        // groupBy keeps first-seen key order.
        value.sortedWith(ByMillisDescending())
            .filter {
                val parentId = it.history?.parentId
                // Face-to-face mode takes precedence over the VOIP flag and keeps f2f_ and s2t_
                // entries without any uid check.
                if (isFaceToFaceRequest == true) {
                    parentId?.startsWith("f2f_") == true ||
                            parentId?.startsWith("s2t_") == true
                } else if (isVoipRequest != true) {
                    val history = it.history
                    // This branch is reached when face-to-face is not requested and isVoipRequest
                    // is null or false.
                    if (parentId != null && parentId.startsWith("trans_") && history != null) {
                        val uid = history.uid ?: 0L
                        // A missing or zero uid is kept for every user; otherwise it must equal
                        // the signed-in user's uid, so 42 is kept for user 42 and dropped for user
                        // 7 or when no user info is available.
                        if (uid == 0L) {
                            true
                        } else {
                            val uidLong = AccountManager.getAccountService()?.getUserInfo()?.uid
                            uidLong?.let {
                                uid == it
                            } ?: false
                        }
                    } else {
                        false
                    }
                } else {
                    val history = it.history
                    // Applies the same uid rule as the trans_ branch, here to voip-android-
                    // entries.
                    if (parentId != null && parentId.startsWith("voip-android-") && history != null) {
                        val uid = history.uid ?: 0L
                        if (uid == 0L) {
                            true
                        } else {
                            val uidLong = AccountManager.getAccountService()?.getUserInfo()?.uid
                            uidLong?.let {
                                uid == it
                            } ?: false
                        }
                    } else {
                        false
                    }
                }
            }
            .groupBy {
                it.history?.parentId
            }
            .filter { it.key.isNullOrEmpty().not() }
            .forEach {
                // The lowest history id represents the group, not the newest: with ids 5 (newer)
                // and 3, item 3 is chosen, while the group keeps its place from 5.
                it.value.sortedWith(ById()).firstOrNull()?.let { item ->
                    item.history?.let {
                        // This call is skipped when TranscribeManager has no summary dao, but the
                        // item is still listed below.
                        viewModel.addTextHighlightListData(
                            transcribeDao = transcribeHistoryDao,
                            summaryDao = TranscribeManager.getSummaryHistoryDao() ?: return@let,
                            history = it,
                            toDoDao = todoHistoryDao
                        )
                    }
                    // VOIP rows always use type 18; other rows use the stored card_type, or 1 when
                    // it is null.
                    if (isVoipRequest == true) {
                        list.add(
                            ConverseFragmentListData(
                                type = 18,
                                data = item
                            )
                        )
                    } else {
                        list.add(
                            ConverseFragmentListData(
                                type = item.history?.card_type
                                    ?: 1,
                                data = item
                            )
                        )
                    }
                }
                // Runs once per group, so it logs the running row count.
                Logger2.debug("ConverseFragmentViewModel", "collect, return, history size:${list.size}")
            }
        // Rows are bucketed by the start of the day of their millis, and bucket order follows the
        // first row seen for each day.
        val listData = list.groupBy {
            it.data?.history?.let { data ->
                startOfDay(data.millis)
            }
        }
            .filter {
                it.value.isNotEmpty()
            }.let { groups ->
                mutableListOf<ConverseFragmentListData>().run {
                    groups.forEach {
                        it.value.forEachIndexed { index, converseFragmentListData ->
                            // 每个日期分组前插入日期卡片
                            if (index == 0) {
                                // A null day key yields a header with groupTime 0.
                                add(
                                    ConverseFragmentListData(
                                        90,
                                        groupTime = it.key ?: 0
                                    )
                                )
                            }
                            add(converseFragmentListData)
                        }
                    }
                    this
                }
            }
        // Receives the headers and rows flattened into one list.
        onResult(listData)
    }
}
