/*
 * Sets the interview rotate icon and the guide line rotation to match the rotation state, then
 * refreshes the interview settings.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.translate.R

private suspend fun TranscribeActivity.applyInterviewRotation(rotateState: Boolean) = binding.run {
    val icon = if (!rotateState) {
        R.drawable.ic_interview_rotate_2
    } else {
        R.drawable.ic_interview_rotate
    }
    interviewRotateIcon.setImageResource(icon)

    // True sets the guide line to 180 degrees; false resets it to 0 only when it is exactly 180,
    // so other angles stay as they are.
    if (rotateState) {
        interviewBinding.navigationGuideLine.rotation = 180f
    } else if (interviewBinding.navigationGuideLine.rotation == 180f) {
        interviewBinding.navigationGuideLine.rotation = 0f
    }
    refreshInterViewSet()
}
