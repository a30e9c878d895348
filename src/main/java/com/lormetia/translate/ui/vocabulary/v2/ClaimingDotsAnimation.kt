/*
 * Keeps rewriting the view's text with the claiming-in-progress string plus a run of dots, every
 * half second.
 */
package com.lormetia.translate.ui.vocabulary.v2

import androidx.appcompat.widget.AppCompatTextView
import com.lormetia.translatf.R
import kotlinx.coroutines.delay
import unnamed.TextRepeater

internal suspend fun animateClaimingDots(view: AppCompatTextView) {
    repeat(Int.MAX_VALUE) { index ->
        view.text = view.context.getString(
            R.string.duration_claiming_in_progress,
            TextRepeater.repeat(".", (index % 3) + 1)
        )
        delay(500L)
    }
}
