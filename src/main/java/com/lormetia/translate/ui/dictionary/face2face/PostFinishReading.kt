package com.lormetia.translate.ui.dictionary.face2face

/**
 * Post finishReadingAnimation to the current reader view
 */
fun postFinishReading(activity: Face2faceActivity) {
    // Does nothing when no reader view is set; otherwise runs on that view's UI thread.
    activity.mCurrentReader?.post {
        finishReadingAnimation(activity)
    }
}
