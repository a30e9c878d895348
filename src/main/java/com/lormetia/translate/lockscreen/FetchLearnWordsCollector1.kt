/*
 * Wraps each learn word of an emitted PagingData with an image taken in turn from imageUrlList,
 * then forwards it downstream.
 */
package com.lormetia.translate.lockscreen

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ImageSource
import unnamed.LockScreenLearnWord
import unnamed.WordListItem

class FetchLearnWordsCollector1(
    private val collector: FlowCollector<PagingData<WordListItem>>,
    private val imageUrlList: List<ImageSource>,
) : FlowCollector<PagingData<LockScreenLearnWord>> {

    override suspend fun emit(value: PagingData<LockScreenLearnWord>) {
        var imgIndex = 0
        collector.emit(
            value.map {
                // With 3 images, items 0 to 4 get images 0, 1, 2, 0, 1; the counter restarts for
                // each PagingData.
                WordListItem(it, imageUrlList[imgIndex++ % imageUrlList.size])
            }
        )
    }
}
