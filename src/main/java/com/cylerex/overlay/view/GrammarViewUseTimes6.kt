/*
 * Adds one use to the type-6 counter through UseTimesManager, passing the application from
 * AppState.
 */
package com.cylerex.overlay.view

import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.UseTimesManager

internal suspend fun FloatingManager.grammarViewUseTimes6() {
    val useTimesManager = UseTimesManager.Companion
    useTimesManager.addTimesType6(AppState.instance.application)
}
