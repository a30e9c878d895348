/*
 * A scroll hook that only delegates to checkNeedLoadMoreData.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

private suspend fun ConverseFragment.checkLoadMoreOnScroll() {
        checkNeedLoadMoreData()
    }
