package com.lormetia.translate.ui.dictionary.transcribe.history

import unnamed.Event

internal suspend fun ConverseFragmentViewModel.updateListScroll(
    isNeedScrollToBottom: Boolean
) {
    // Each call sets a new Event that wraps the scroll-to-bottom flag.
    getScrollEventState().value = Event(isNeedScrollToBottom)
}
