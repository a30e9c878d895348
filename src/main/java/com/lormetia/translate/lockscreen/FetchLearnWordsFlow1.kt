/*
 * A Flow that collects upstream through FetchLearnWordsCollector1 when collected, so downstream
 * receives each page stream with words paired to images.
 */
package com.lormetia.translate.lockscreen

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ImageSource
import unnamed.LockScreenLearnWord
import unnamed.WordListItem

class FetchLearnWordsFlow1(
    private val upstream: Flow<PagingData<LockScreenLearnWord>>,
    private val imageUrlList: List<ImageSource>,
) : Flow<PagingData<WordListItem>> {

    override suspend fun collect(collector: FlowCollector<PagingData<WordListItem>>) {
        // Each collect call makes a fresh collector.
        upstream.collect(FetchLearnWordsCollector1(collector, imageUrlList))
    }
}
