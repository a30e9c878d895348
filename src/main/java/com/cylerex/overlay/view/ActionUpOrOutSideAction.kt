/*
 * When isGrammarMode holds, calls bringFloatingToFront; resetPending then runs either way.
 */
package com.cylerex.overlay.view

/**
 * 抬起或点击外部时的悬浮窗处理。
 */
class ActionUpOrOutSideAction {

    suspend fun execute() {
        FloatingManager.apply {
            if (isGrammarMode()) {
                bringFloatingToFront()
            }
            resetPending()
        }
    }
}
