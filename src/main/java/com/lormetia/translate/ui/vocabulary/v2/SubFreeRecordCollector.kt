/*
 * Collects nullable SubFreeRecordInfo values and passes each one, nulls included, unchanged to the
 * fragment's showSubGiftsDurStyle.
 */
package com.lormetia.translate.ui.vocabulary.v2

import com.lormetia.translate.ui.dictionary.info.SubFreeRecordInfo
import kotlinx.coroutines.flow.FlowCollector

class SubFreeRecordCollector(
    val fragment: VocabularyFragmentV2
) : FlowCollector<SubFreeRecordInfo?> {
    override suspend fun emit(value: SubFreeRecordInfo?) {
        fragment.showSubGiftsDurStyle(value)
    }
}
