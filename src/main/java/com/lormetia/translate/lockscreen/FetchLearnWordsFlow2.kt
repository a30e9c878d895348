/*
 * A Flow that collects upstream through FetchLearnWordsCollector2 when collected, so downstream
 * receives word pages with an image entry after every fifth item.
 */
package com.lormetia.translate.lockscreen

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ImageSource
import unnamed.ImageUriHolder
import unnamed.WordListItem

class FetchLearnWordsFlow2(
    private val upstream: Flow<PagingData<WordListItem>>,
    private val imageUrlList: List<ImageSource>
) : Flow<PagingData<ImageUriHolder>> {

    override suspend fun collect(collector: FlowCollector<PagingData<ImageUriHolder>>) {
        // Each collect call makes a fresh collector.
        upstream.collect(FetchLearnWordsCollector2(collector, imageUrlList))
    }
}
