/*
 * Repaints the face-to-face screen from saved activity fields: the last recognition and
 * translation texts, the view-state visibility, and, while recording, the recording indicator of
 * the last speaker.
 */
package com.lormetia.translate.ui.dictionary.face2face

import android.view.View
import com.lormetia.translate.ui.views.AnimatedTextView
import com.lormetia.translatf.R

/**
 * Restore the last texts, view state and recording indicator
 */
fun restoreViewState(activity: Face2faceActivity) {
    if (!activity.mLastRecognitionResult.isNullOrEmpty()) {
        // Member 1 puts recognition on the me side and translation on the other side; any other
        // value swaps them.
        val read: AnimatedTextView = if (activity.lastRecordingMember == 1) {
            activity.binding.meSpeechText
        } else {
            activity.binding.otherSpeechText
        }
        activity.setSpeechText(activity.mLastRecognitionResult!!, read)
    }

    if (!activity.mLastTranslateResult.isNullOrEmpty()) {
        val read: AnimatedTextView = if (activity.lastRecordingMember == 1) {
            activity.binding.otherSpeechText
        } else {
            activity.binding.meSpeechText
        }
        activity.setSpeechText(activity.mLastTranslateResult!!, read, true)
    }

    activity.setViewVisibleByState(activity.currentViewState)

    if (!activity.isRecording) {
        return
    }

    // Member 1 shows the me play button; member 2 starts the other speaker animation; other values
    // show nothing.
    if (activity.lastRecordingMember == 1) {
        activity.setMePlayBtnState(true)
    } else if (activity.lastRecordingMember == 2) {
        activity.binding.otherSpeakerAnim.visibility = View.VISIBLE
        activity.binding.otherSpeakerAnim.playAnimation()
        activity.binding.otherSpeakerButton.imageRes(R.drawable.ic_recording_icon)
    }
}
