/*
 * An abstract list-card holder for the lock-screen word cards that handles a vertical swipe on a
 * view to mark the word known or unknown, and animates the result. bind loads the background image
 * and calls resetState, which restores every control that the swipe helpers change.
 * setupSwipeTouch watches drag distance and calls swipeToKnown or swipeToUnknown exactly once per
 * gesture. Each of these vibrates, shrinks the dragged view toward its target button while tinting
 * that button, swaps labels after 300 ms and reports 1 or 0 to the caller. Speech state is shared
 * across holders through the companion's weak speakingHolder, which the TTS listener sets and
 * stopSpeaking reads.
 */
package com.lormetia.translate.lockscreen.v3

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.fenrivio.tts.TTSPlayManager
import com.lormetia.translate.lib.ext.launchSafe
import com.lormetia.translate.lib.ext.runSafely
import com.lormetia.translate.lib.ext.setBackgroundStyle
import com.lormetia.translate.lib.ext.setScale
import com.lormetia.translate.lib.ext.visibleOrElse
import com.lormetia.translate.lib.ext.vibrator.VibratorTool
import com.lormetia.translate.lockscreen.v2.BaseImageHolder
import com.lormetia.translate.ui.tool.logError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import unnamed.ImageUriHolder
import unnamed.ItemLearnWordsBinding
import unnamed.LockScreenIcons
import unnamed.SpeechCallback
import unnamed.StringResources
import unnamed.getString
import unnamed.parseColor
import unnamed.parseColorOrDefault

@Suppress("unused")
abstract class BaseLockScreenV3ViewHolder(
    protected val activity: FragmentActivity,
    protected val binding: ItemLearnWordsBinding,
    private val onSpeaking: (BaseImageHolder?) -> Unit
) : BaseImageHolder(binding.root) {

    protected val scope: CoroutineScope get() = activity.lifecycleScope
    private val vibratorTool: VibratorTool = VibratorTool()
    /**
     * Created on first use and shared by both swipe animations of this holder for per-frame colour
     * blending.
     */
    private val argbEvaluator: ArgbEvaluator by lazy { createArgbEvaluator() }

    /**
     * 初始化/重置状态（不显示任何动画）
     */
    protected fun resetState() {
        // Undoes the shrink-and-slide that a swipe applies to the word button, so a reused card
        // starts at full size in place.
        binding.btnWord.apply {
            setScale(1f)
            translationY = 0f
        }

        binding.ivKnown.visibility = View.VISIBLE
        binding.ivKnownAnim.visibility = View.GONE

        binding.tvUnknown.text = getString(StringResources.order_state_unknown)
        binding.tvKnown.text = getString(StringResources.order_state_known)
        binding.ivUnknown.setImageResource(LockScreenIcons.lock_screen_icon_unknown)

        // Puts both buttons back to their start fill, since a swipe leaves its target at the end
        // colour.
        applyButtonStyle(binding.btnUnknown, unknownColorStart)
        applyButtonStyle(binding.btnKnown, knownColorStart)
    }

    /**
     * One listener per holder, built around this instance, so callbacks always drive this card's
     * speaker animation and report this holder.
     */
    protected val ttsListener: SpeechCallback by lazy { createTtsListener(this) }

    /** Stops the word being spoken; completion is sent by hand since a stopped engine sends none. */
    protected fun stopSpeaking() {
        if (TTSPlayManager.getInstance().isTtsPlaying()) {
            (speakingHolder?.get() ?: this).ttsListener.onCompletion(true, null)
            TTSPlayManager.getInstance().stopPlay()
        }
    }

    //region 样式配置
    protected fun applyButtonStyle(view: View, fillColor: Int) {
        view.setBackgroundStyle(
            radius = 8f,
            fillColor = fillColor,
            strokeColor = strokeColor,
            strokeWidth = 1f
        )
    }
    //endregion

    //region 通用动画逻辑
    @SuppressLint("AnimatorKeep")
    protected fun animateFloat(duration: Long, block: (Float) -> Unit) {
        // Runs progress from 0 to 1 over duration ms. No handle is returned, so callers cannot
        // cancel it, and exceptions thrown by block are swallowed on each frame.
        ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener {
                val progress = it.animatedValue as Float
                runCatching { block(progress) }
            }
            start()
        }
    }
    //endregion

    //region 滑动触发逻辑

    protected fun View.swipeToKnown(
        targetView: View,
        knownText: String?,
        block: (Int) -> Unit
    ) {
        "down swipeToKnown".logError("lbx_BaseLockScreenV3ViewHolder")
        vibratorTool.vibrate(this)

        // Each frame scales the view from 1 toward 0 and moves it by progress times its current
        // gap to the target. The target's fill is blended by progress, so at 0.5 each colour
        // channel is halfway between the start and end colours.
        animateFloat(300) { progress ->
            val startY = y
            setScale(1 - progress)
            translationY = (targetView.y - startY) * progress
            applyButtonStyle(targetView, argbEvaluator.evaluate(progress, knownColorStart, knownColorEnd) as Int)
        }

        // The 300 ms delay matches the animation length, so the label and checkmark change once
        // the shrink has finished.
        activity.lifecycleScope.launchSafe {
            delay(300)
            binding.ivKnown.visibility = View.INVISIBLE
            binding.tvKnown.text = knownText
            binding.ivKnownAnim.visibleOrElse(true, callBack = {
                runCatching {
                    it.setAnimation("lock_screen_checkmark.json")
                    it.playAnimation()
                }
            }, otherCallBack = {})
        }
        // Called at once, before the animation and delayed label change run. A value of 1 marks
        // the swipe as known.
        block.invoke(1)
    }

    protected fun View.swipeToUnknown(
        targetView: View,
        unknownText: String?,
        block: (Int) -> Unit
    ) {
        "up swipeToUnknown".logError("lbx_BaseLockScreenV3ViewHolder")
        vibratorTool.vibrate(this)


        animateFloat(300) { progress ->
            setScale(1 - progress)
            translationY = (targetView.y - y) * progress
            applyButtonStyle(targetView, argbEvaluator.evaluate(progress, unknownColorStart, unknownColorEnd) as Int)
        }

        activity.lifecycleScope.launchSafe {
            delay(300)
            binding.tvUnknown.text = unknownText
            binding.ivUnknown.setImageResource(LockScreenIcons.lock_screen_collect_icon)
        }
        // Reports 0 for the unknown direction, again without waiting for the animation.
        block.invoke(0)
    }
    //endregion

    //region 生命周期覆写
    override fun bind(data: ImageUriHolder) {
        loadImageWithBackground(binding.ivBg, data.imageUri.imageUrl, data.imageUri.backgroundColor.parseColorOrDefault())
        resetState()
    }

    override fun bindPayloads(data: ImageUriHolder, holder: BaseImageHolder, payloads: List<Any>) {
        // Only the "refresh_reset" payload is acted on. The image is not reloaded, and any other
        // payloads are ignored.
        if (payloads.contains("refresh_reset")) {
            resetState()
        }
    }

    override fun onRecycled() {
        // Resets only the word button's transform. Texts, icons and button colours are restored by
        // resetState on the next bind.
        binding.btnWord.apply {
            translationY = 0f
            setScale(1f)
        }
    }
    //endregion

    //region 配置项
    companion object {
        /**
         * Shared by every holder of this class, so only the most recent speaker is tracked. Being
         * weak, it does not keep a recycled holder alive.
         */
        private var speakingHolder: WeakReference<BaseLockScreenV3ViewHolder>? = null

        protected val unknownColorStart = "#1AFFFFFF".parseColor()
        protected val unknownColorEnd = "#4DFFFFFF".parseColor()
        protected val knownColorStart = "#1AFFFFFF".parseColor()
        protected val knownColorEnd = "#4D1BA63F".parseColor()
        protected val strokeColor = "#33FFFFFF".parseColor()
    }
    //endregion

    //region 工具函数
    private fun createArgbEvaluator(): ArgbEvaluator {
        return ArgbEvaluator()
    }

    private fun createTtsListener(holder: BaseLockScreenV3ViewHolder) = object : SpeechCallback {
        override fun onStart(key: Any?) {
            // Reports the speaking holder to the owner before recording it for stopSpeaking.
            holder.onSpeaking.invoke(holder)
            speakingHolder = WeakReference(holder)
            holder.scope.launch {
                holder.binding.lottieSpeak.playAnimation()
            }
        }

        // Rewinds the speaker animation to its first frame and reports null, meaning no holder is
        // speaking. onFailed below does the same.
        override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
            holder.scope.launch {
                holder.binding.lottieSpeak.pauseAnimation()
                holder.binding.lottieSpeak.progress = 0f
                holder.onSpeaking.invoke(null)
            }
        }

        override fun onFailed(isEarphonePlay: Boolean) {
            holder.scope.launch {
                holder.binding.lottieSpeak.pauseAnimation()
                holder.binding.lottieSpeak.progress = 0f
                holder.onSpeaking.invoke(null)
            }
        }
    }
    //endregion

    //region 工具函数
    fun View.setupSwipeTouch(
        parent: ViewParent?,
        btnKnown: View,
        btnUnknown: View,
        knownText: String?,
        block: (lastTouchMark: Int) -> Unit
    ) {
        // Measured in raw pixels. For example, a down event at rawY 500 followed by a move to 390
        // gives an offset of -110, which triggers unknown. A move to 620 gives +120, which
        // triggers known.
        val triggerDistance = 100
        var downY = 0f
        var offsetY = 0f
        // Moves are ignored until a down event has been received
        var isLocked = true
        setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isLocked = false
                    parent?.requestDisallowInterceptTouchEvent(true) // 禁止父控件拦截
                    // rawY is in screen coordinates, so the offset is not thrown off by the view's
                    // own translation during the swipe animation.
                    downY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    offsetY = event.rawY - downY
                    if (isLocked) return@setOnTouchListener true
                    runSafely { "offsetY:$offsetY  triggerDistance:$triggerDistance".logError("lbx_BaseLockScreenV3ViewHolder") }
                    when {
                        offsetY <= -triggerDistance -> {
                            // Relocking after a trigger stops further moves in the same gesture
                            // from firing again. The lock is cleared on the next down, up or
                            // cancel event.
                            isLocked = true
                            v.swipeToUnknown(btnUnknown, knownText, block)
                        }

                        offsetY >= triggerDistance -> {
                            isLocked = true
                            v.swipeToKnown(btnKnown, knownText, block)
                        }
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isLocked = false
                    parent?.requestDisallowInterceptTouchEvent(false) // 允许父控件恢复拦截
                }
            }
            // Every event is consumed, so this listener replaces the view's own touch handling.
            true
        }
    }
    //endregion
}
