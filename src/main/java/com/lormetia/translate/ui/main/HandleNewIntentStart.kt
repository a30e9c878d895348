/*
 * Passes the incoming intent to the main logic manager's start handling.
 */
package com.lormetia.translate.ui.main

import android.content.Intent

/**
 * 处理传入的 Intent
 */
suspend fun MainActivity.handleNewIntentStart(intent: Intent) {
    mMainLogicManager.activityStart(intent)
}
