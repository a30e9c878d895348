/*
 * Reads the previously saved gift record from preferences, then switches to the main dispatcher to
 * bind the card against it.
 */
package com.lormetia.translate.ui.vocabulary.v2

import com.google.gson.Gson
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.ui.dictionary.info.SubFreeRecordInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads cached duration-gift info, then hands off to
 * [GiftsDurationBinder] on the main thread.
 */
internal class GiftsDurationLoader(
    private val data: SubFreeRecordInfo?,
    private val fragment: VocabularyFragmentV2,
) {
    suspend fun run() {
        // A missing or unparsable saved value becomes an empty SubFreeRecordInfo, so the incoming
        // record is compared against its defaults.
        val subFreeRecordInfo = runCatching {
            Gson().fromJson(
                HiSPUtil.getStringSuspend("sub_fr_info"),
                SubFreeRecordInfo::class.java
            )
        }.getOrNull() ?: SubFreeRecordInfo()
        withContext(Dispatchers.Main) {
            GiftsDurationBinder(data, subFreeRecordInfo, fragment).run()
        }
    }
}
