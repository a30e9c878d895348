/*
 * Also only calls the activity's updateRecognitionEngine, suspending until it returns.
 */
package com.lormetia.translate.ui.dictionary.face2face

suspend fun updateEngineOnSecondChange(activity: Face2faceActivity) {
    activity.updateRecognitionEngine()
}
