/*
 * Increments the guide manager's count of recording uses when recording starts.
 */
package com.lormetia.translate.ui.dictionary.transcribe

internal suspend fun startRecordAction() {
    GuideManager.addUserRecordUsedTimes()
}
