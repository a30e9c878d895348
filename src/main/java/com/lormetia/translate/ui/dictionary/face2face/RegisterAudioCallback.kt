/*
 * Registers the activity's audio device callback with a null handler; the API needs Android M or
 * later.
 */
package com.lormetia.translate.ui.dictionary.face2face

import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.M)
fun registerAudioCallback(activity: Face2faceActivity, audioManager: AudioManager) {
    audioManager.registerAudioDeviceCallback(activity.mAudioDeviceCallback, null)
}
