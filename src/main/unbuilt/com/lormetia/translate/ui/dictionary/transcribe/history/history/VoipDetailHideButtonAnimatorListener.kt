/*
 * Clears the activity's hideButtonAnimator field when the animation ends or is cancelled, so the
 * field holds an animator only until it finishes; start and repeat do nothing.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.animation.Animator

/**
 * HideButtonAnimatorListener 是一个 Animator 监听器实现类，用于处理隐藏按钮动画的生命周期事件。
 *
 * 在动画取消或结束时清空 [VoipDetailActivity.hideButtonAnimator] 的引用。
 *
 * @param activity 关联的 Activity 实例
 */
private class HideButtonAnimatorListener(private val activity: VoipDetailActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }
    override fun onAnimationEnd(animation: Animator) {
        activity.hideButtonAnimator = null
    }

    override fun onAnimationCancel(animation: Animator) {
        // On Android, a cancel is followed by an end callback, so the second null write changes
        // nothing.
        activity.hideButtonAnimator = null
    }
    override fun onAnimationRepeat(animation: Animator) {

    }
}
