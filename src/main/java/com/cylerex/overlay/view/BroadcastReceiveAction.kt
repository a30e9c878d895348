/*
 * Routes a system broadcast to container teardown or configuration handling by its action; a null
 * Intent or null action returns at once, and any other action does nothing.
 */
package com.cylerex.overlay.view

import android.content.Intent
import com.cylerex.overlay.view.manager.FloatingWritingAndTranslatingManager

/**
 * 系统广播接收处理。
 *
 * @see com.cylerex.overlay.view.FloatingContainer.broadcastReceiver
 * */
class BroadcastReceiveAction(
    private val intent: Intent?,
    private val container: FloatingContainer
) {
    fun execute() {
        val action = intent?.action ?: return
        when (action) {
            Intent.ACTION_SCREEN_OFF -> {
                container.apply {
                    // Screen-off stops the snapshot and removes the content view but keeps nodes
                    // and the rect view, unlike the close-system-dialogs branch.
                    stopScreenSnapshot()
                    removeContentView()
                }
            }
            Intent.ACTION_CONFIGURATION_CHANGED -> {
                container.onConfigurationChanged()
                FloatingWritingAndTranslatingManager.onConfigurationChanged()
            }
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> {
                container.apply {
                    stopScreenSnapshot()
                    recycleNodes()
                    removeContentView()
                    removeRectView()
                }
            }

        }
    }

}
