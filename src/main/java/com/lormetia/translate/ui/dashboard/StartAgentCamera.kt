/*
 * Opens the agent camera with the current source and target languages and returns its result
 * through the activity's cameraResultLauncher.
 */
package com.lormetia.translate.ui.dashboard

import com.cylerex.overlay.language.getSourceLanguage
import com.cylerex.overlay.language.getTargetLanguage

/**
 * 启动相机
 */
 suspend fun startAgentCamera(activity: IntelligenceAgentActivity) {
    val source = getSourceLanguage(activity)
    val target = getTargetLanguage(activity)
    AgentCameraActivity.start(activity, source, target, activity.cameraResultLauncher)
}
