/*
 * A suspending wrapper that passes the clicked list item straight to toDetailActivity.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData

private suspend fun ConverseFragment.openDetailActivity(item: ConverseFragmentListData) {
        toDetailActivity(item)
    }
