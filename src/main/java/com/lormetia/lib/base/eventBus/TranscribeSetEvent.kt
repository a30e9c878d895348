/*
 * Payload for a transcribe-related event. operateType holds one of the TRANSCRIBE_EVENT_* codes,
 * fromPage holds one of the FROM_PAGE_* codes, and value carries an extra integer. All three
 * fields default to -1 until a sender sets them.
 */
package com.lormetia.lib.base.eventBus

import androidx.annotation.Keep

@Keep
class TranscribeSetEvent {
    companion object {
        const val TRANSCRIBE_EVENT_POP = 1
        const val TRANSCRIBE_EVENT_REFRESH = 2
        const val TRANSCRIBE_EVENT_RESET_UI = 3
        const val TRANSCRIBE_EVENT_RESTORE = 4
        const val TRANSCRIBE_EVENT_SUBMIT_SUMMARY = 5
        const val TRANSCRIBE_EVENT_GO_HISTORY = 6
        const val TRANSCRIBE_EVENT_UPDATE_SUMMARY = 7
        const val TRANSCRIBE_EVENT_UPDATE_TODO = 8
        const val TRANSCRIBE_EVENT_VOIP_PAGE_ADDED = 9

        const val FROM_PAGE_EXPLORE = 1
        const val FROM_PAGE_TRANSCRIBE_FRAGMENT = 2
        const val FROM_PAGE_SETTING_FRAGMENT = 3
    }
    var operateType: Int = -1
    var fromPage: Int = -1
    var value: Int = -1
}
