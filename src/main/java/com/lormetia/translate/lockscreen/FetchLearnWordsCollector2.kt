/*
 * Inserts a timestamped image entry after every fifth word item of each emitted PagingData and
 * forwards the result, typed as ImageUriHolder, to the wrapped collector.
 */
package com.lormetia.translate.lockscreen

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ImageSource
import unnamed.ImageUriHolder
import unnamed.TimestampedImageUri
import unnamed.WordListItem

class FetchLearnWordsCollector2(
    private val collector: FlowCollector<PagingData<ImageUriHolder>>,
    private val imageUrlList: List<ImageSource>,
) : FlowCollector<PagingData<WordListItem>> {

    override suspend fun emit(value: PagingData<WordListItem>) {
        // The counter only advances for pairs with a non-null item before, so entries fall after
        // items 5, 10, 15; it resets for each PagingData.
        var itemIndex = 0
        collector.emit(
            value.insertSeparators { before: WordListItem?, _: WordListItem? ->
                // an image separator after every fifth item
                val flag = before != null && ++itemIndex % 5 == 0
                if (flag) {
                    // Always uses the first image, so imageUrlList must be non-empty.
                    val urlItem = TimestampedImageUri(imageUrlList.get(0))
                    val webcastNo = System.currentTimeMillis()
                    urlItem.timestamp = webcastNo
                    urlItem
                } else {
                    null
                }
            }
        )
    }
}
