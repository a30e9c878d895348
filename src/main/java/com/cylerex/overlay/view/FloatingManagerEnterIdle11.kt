/*
 * Logs the FL_unactive_show event with the application.
 */
package com.cylerex.overlay.view

import com.lormetia.translate.analysis.EventTracker

/**
 * 空闲状态下上报悬浮球未激活展示事件
 */
private suspend fun FloatingManager.enterIdle11() {
    EventTracker.logEvent(mApplication, "FL_unactive_show")
}
