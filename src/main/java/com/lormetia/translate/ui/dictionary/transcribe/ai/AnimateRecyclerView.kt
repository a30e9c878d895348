/*
 * Slides each attached child of a RecyclerView up by one item height while fading it in over 400
 * ms.
 */
package com.lormetia.translate.ui.dictionary.transcribe.ai

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun AiAskActivity.animateRecyclerView(recyclerView: RecyclerView, activity: AiAskActivity) {
    delay(100)
    // This is counted after the 100 ms wait. childCount covers only attached child views, not
    // every adapter item, so rows that are not laid out are not animated.
    val totalItemCount = recyclerView.childCount
    for (i in 0 until totalItemCount) {
        val child = recyclerView.getChildAt(i)
        child?.let {
            // A 120 px tall child starts 120 px lower with alpha 0, then animates to offset 0 and
            // alpha 1.
            it.translationY = it.height.toFloat()
            it.alpha = 0f
            activity.lifecycleScope.launch {
                it.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(400)
                    .start()
            }
        }
    }

}
