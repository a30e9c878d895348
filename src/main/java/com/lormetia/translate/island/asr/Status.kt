/*
 * Seven states run from Initial through playback; NetError marks a network failure.
 */
package com.lormetia.translate.island.asr

/**
 * 灵动岛上语音翻译的状态。
 */
enum class Status {
    Initial,
    Recording,
    RecordCompleted,
    Translating,
    Playing,
    PlayingCompleted,
    NetError,
}
