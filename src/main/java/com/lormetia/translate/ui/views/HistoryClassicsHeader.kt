/*
 * Provides a pull-to-refresh header built on SmartRefreshLayout's classic header base. It inflates
 * its own binding and hands the title, arrow and progress views to the base class fields.
 * onStateChanged maps refresh states to a spinning progress icon: idle and pull-down hide and
 * reset it, while release, refreshing and loading show it and start it spinning. startRotating and
 * stopRotating share the single rotationAnimator field, which is non-null only between those two
 * calls.
 */
package com.lormetia.translate.ui.views

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import com.scwang.smart.refresh.classics.ClassicsAbstract
import com.scwang.smart.refresh.layout.constant.RefreshState
import unnamed.HistoryClassicsHeaderBinding
import unnamed.Logger4
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class HistoryClassicsHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ClassicsAbstract<HistoryClassicsHeader>(context, attrs, defStyleAttr), RefreshHeader {

    private val TAG = "HistoryClassicsHeader"
    /**
     * Inflated with attachToRoot true, so the binding's views become children of this header.
     */
    private val binding: HistoryClassicsHeaderBinding =
        HistoryClassicsHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    private var rotationAnimator: ObjectAnimator? = null

    init {
        // 设置头部视图的样式
        mSpinnerStyle = SpinnerStyle.Translate
        setGravity(Gravity.CENTER)

        // 使用 View Binding 初始化视图
        mTitleText = binding.titleText
        mArrowView = binding.arrowView
        mProgressView = binding.progressView
    }

    /**
     * Returns the base class value unchanged. Stopping the spinner is left to the later transition
     * to RefreshState.None.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        return super.onFinish(layout, success)
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        Logger4.log(TAG, "onStateChanged:$newState")
        when (newState) {
            RefreshState.None -> {
                // 初始状态
                stopRotating()
            }

            RefreshState.PullDownToRefresh -> {
                // 下拉刷新状态
                stopRotating()
            }

            RefreshState.ReleaseToRefresh -> {
                // 释放立即刷新状态
                startRotating()
            }

            RefreshState.Refreshing -> {
                // 正在刷新状态
                startRotating()
            }

            RefreshState.Loading -> {
                // 正在加载状态

                startRotating()
            }

            RefreshState.RefreshReleased -> {
                // 释放立即刷新状态
                startRotating()
            }

            else -> {}
        }
    }

    fun startRotating() {
        // The null check lets successive states such as ReleaseToRefresh then Refreshing keep the
        // running animator instead of restarting it.
        if (rotationAnimator == null) {
            binding.progressView.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE
            // Turns 0 to 360 degrees in 1000 ms with linear timing, repeated indefinitely, which
            // is one steady turn per second.
            rotationAnimator = ObjectAnimator.ofFloat(binding.progressIcon, "rotation", 0f, 360f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }
        }
    }

    /**
     * Can be called when nothing is rotating. Resetting the rotation to 0 makes the next start
     * begin upright, and clearing the field lets startRotating build a fresh animator.
     */
    fun stopRotating() {
        binding.progressView.visibility = View.GONE
        binding.titleText.visibility = View.GONE
        binding.progressIcon.rotation = 0f
        rotationAnimator?.cancel()
        rotationAnimator?.removeAllListeners()
        rotationAnimator = null
    }
}
