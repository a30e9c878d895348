/*
 * Posts a scroll event pairing 1 (scroll to bottom) or 0 with 0.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history

import unnamed.Event

internal suspend fun ConverseFragmentViewModel.updateListScroll(
    isNeedScrollToBottom: Boolean
) {
    _scrollToPositionEvent.value = Event((if (isNeedScrollToBottom) 1 else 0) to 0)
}
