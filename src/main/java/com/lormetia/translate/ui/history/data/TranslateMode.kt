package com.lormetia.translate.ui.history.data

/**
 * The tabs of the history screen, in tab order: the ordinal is the index that
 * HistoryActivity.start and openHistory take.
 */
enum class TranslateMode {
    TEXT,
    VOICE,
    IMAGE,
    DOC,
    AUDIO
}
