/*
 * Plays the anim_shake animation on an image view unless the fragment is detached when the
 * runnable runs.
 */
package com.lormetia.translate.ui.setting

import android.content.Context
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.lormetia.translatf.R

internal class ShakeRunnable(
    private val fragment: TabMineFragment,
    private val context: Context,
    private val view: ImageView
) : Runnable {

    override fun run() {
        // The check happens on each run, so a detach that happens later still stops the animation.
        if (fragment.isDetached) {
            return
        }
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_shake))
    }
}
