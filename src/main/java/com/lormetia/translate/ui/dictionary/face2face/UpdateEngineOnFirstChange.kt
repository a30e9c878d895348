/*
 * Delegates to the activity's updateRecognitionEngine; the body matches the second-change variant.
 */
package com.lormetia.translate.ui.dictionary.face2face

suspend fun updateEngineOnFirstChange(activity: Face2faceActivity){
    activity.updateRecognitionEngine()
}
