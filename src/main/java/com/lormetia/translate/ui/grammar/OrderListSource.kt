/*
 * Feeds a Paging 3 list with one user's order records, asking the repository for numbered pages
 * starting at 1 and moving only forward; a failed fetch becomes an error result instead of a
 * thrown exception.
 */
package com.lormetia.translate.ui.grammar

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lormetia.translate.ui.grammar.bean.OrderRecord

class OrderListSource(
    private val mRepository: HumanRepository,
    private val userId: String
) : PagingSource<Int, OrderRecord>() {

    override fun getRefreshKey(state: PagingState<Int, OrderRecord>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val page = state.closestPageToPosition(anchorPosition)
            page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OrderRecord> {
        val position = params.key ?: 1
        return try {
            val result = mRepository.fetchOrderList(userId, position, params.loadSize)
            val nextKey =
                if ((position + 1) > result.data.pages) null else position + 1
            LoadResult.Page(
                data = result.data.records,
                prevKey = null,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
