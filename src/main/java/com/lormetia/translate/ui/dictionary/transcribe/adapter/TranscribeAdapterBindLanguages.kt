/*
 * Binds a transcribe history row. It passes the item, its position and the whole list to bindItem,
 * together with the first and second transcribe languages currently stored for the row's context.
 */
package com.lormetia.translate.ui.dictionary.transcribe.adapter

import com.cylerex.translate.lib.middle.language.getTranscribeFirstLanTab
import com.cylerex.translate.lib.middle.language.getTranscribeSecondLanTab
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory

private suspend fun TranscribeAdapter.TranscribeHolder.bindLanguageNames(
    item: TranscribeHistory,
    position: Int,
    currentList: List<TranscribeHistory>
) {
    bindItem(
        item, position, currentList,
        getTranscribeFirstLanTab(binding.root.context),
        getTranscribeSecondLanTab(binding.root.context)
    )
}
