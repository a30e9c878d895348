package com.lormetia.translate.ui.dictionary.face2face

import kotlinx.coroutines.delay

/**
 * Stop in-progress recording and finish the Activity.
 *
 * This function encapsulates the following logic:
 * 1. Stop audio recording
 * 2. Wait 200 ms
 * 3. Set needJumpAfterDestroy flag
 * 4. Finish the Activity
 */
suspend fun stopRecordingAndFinish(activity: Face2faceActivity) {
    // Stop recording
    activity.stopRecordAudio()

    // Gives the recorder 200 ms to stop before the Activity is finished.
    delay(200)

    // Set before finish() so the flag is already true by the time onDestroy runs.
    activity.needJumpAfterDestroy = true

    // Finish activity
    activity.finish()
}
