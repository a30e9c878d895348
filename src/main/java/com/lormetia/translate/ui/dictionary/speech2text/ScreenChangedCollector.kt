/*
 * Filters a stream of arbitrary events down to ScreenChangedEvent, logs its isOn state, and when
 * the screen turns off asks mIslandCase to show the island if idle.
 */
package com.lormetia.translate.ui.dictionary.speech2text

import com.lormetia.lib.base.eventBus.ScreenChangedEvent
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Logger

/**
 * 收集屏幕状态变化的Collector
 */
class ScreenChangedCollector(
    private val activity: Speech2TextActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Other event types and null values are ignored.
        if (value is ScreenChangedEvent) {
            val event = value as ScreenChangedEvent
            Logger.log("Speech2TextActivity", "event.isOn:" + event.isOn)
            if (!event.isOn) {
                // 屏幕关闭时通知 IslandCase
                activity.mIslandCase.showIslandIfIdle(activity.applicationContext, true)
            }
        }
    }
}
