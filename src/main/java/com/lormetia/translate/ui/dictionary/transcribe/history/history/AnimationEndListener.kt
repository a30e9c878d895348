/*
 * Turns a no-argument lambda into an Animator listener that runs it after each end event; Android
 * also reports end after a cancel, so cancelling triggers it too.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * AnimationEndListener 是一个简单的 AnimatorListenerAdapter 扩展类。
 *
 * 在动画结束时回调传入的函数。
 *
 * 构造参数：
 * @param callback 动画结束时执行的函数
 */
internal class AnimationEndListener(
    private val callback: () -> Unit
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        callback.invoke()
    }
}
