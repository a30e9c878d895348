/*
 * Full-screen loading screen that loops a bundled animation while a translation request is
 * pending, then finishes itself when the request ends. The companion tracks the live instance in
 * mActivity: showLoading starts one only when none is usable, hideLoading and markHideLoading2 act
 * on it, and onDestroy clears it only if it still refers to this instance. After each play, the
 * animation listener decides whether to replay. It stops when isLoadingLoop is false, the activity
 * is finishing, or OverlayTranslateFace.requestId is -1. Every finish path goes through
 * onFinishActivity, which posts one FinishRunnable on the animation view.
 */
package com.cylerex.inner.media.projection.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import com.lormetia.lib.base.activity.isDarkMode
import com.lormetia.lib.base.activity.setStatusBarLightMode
import com.lormetia.lib.base.activity.startActivitySafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.IdRes
import unnamed.LayoutResIds
import unnamed.LoadingViewUtils
import unnamed.Logger2

class MultiTranslateLoadViewActivity : ComponentActivity() {
    val TAG = "MultiTranslateLoadViewActivity"
    val animFileName = "video/vap_camera_translate.mp4"
    /**
     * The lookup is lazy, so it must not be touched before setContentView in onCreate.
     */
    private val vapAnimView by lazy { findViewById<AnimView>(IdRes.vapAnimView) }
    /**
     * This stays true until markHideLoading or onDestroy runs, and the listener reads it before
     * replaying.
     */
    private var isLoadingLoop = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger2.log(TAG, "onCreate  加载 activity 动画")
        setStatusBarLightMode(!this.isDarkMode(), false)
        // The instance is registered before its content is set, so a showLoading call made during
        // creation does not start a second copy.
        mActivity = this
        setContentView(LayoutResIds.gt_mp_layout_loading)
        vapAnimView.setScaleType(ScaleType.FIT_XY)
        // The listener is attached before startPlay so the first play's callbacks arrive.
        vapAnimView.setAnimListener(animListener)
        vapAnimView.startPlay(vapAnimView.context.assets, animFileName)
    }
    fun markHideLoading() {
        Logger2.log(TAG, "markHideLoading")
        isLoadingLoop = false
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.log(TAG, "onDestroy 结束")
        isLoadingLoop = false
        vapAnimView.stopPlay()
        LoadingViewUtils.setLoadingShowing(false)
        // A newer instance started by showLoading may already have replaced mActivity, so the
        // reference is cleared only when it is still this one.
        if (mActivity === this) {
            mActivity = null
        }
    }

    /**
     * One runnable per activity lets onFinishActivity remove and re-post the same object.
     */
    private val finishRunnable by lazy {
        FinishRunnable(this)
    }

    private val animListener by lazy {
        object : IAnimListener {
            override fun onFailed(errorType: Int, errorMsg: String?) {
                Logger2.log(TAG, "IAnimListener onFailed errorType:$errorType $errorMsg")
                onFinishActivity()
            }

            override fun onVideoComplete() {
                val requestId = OverlayTranslateFace.requestId
                Logger2.log(TAG, "IAnimListener onVideoComplete 1 isLoop:${isLoadingLoop},${isFinishing},${requestId}")
                // For example, once startMultiTranslateActivity has set requestId to -1, the
                // screen finishes here instead of looping.
                if (!isLoadingLoop || isFinishing || requestId == -1L) {
                    onFinishActivity()
                } else {
                    // Wait a moment before replaying the loading animation
                    this@MultiTranslateLoadViewActivity.lifecycleScope.launch(Dispatchers.IO) {
                        // After the 1000 ms wait both flags are read again, so a hide during the
                        // wait finishes instead of replaying. requestId is not checked here, but
                        // onVideoRender checks it on each frame.
                        delay(1000)
                        Logger2.log(TAG, "IAnimListener onVideoComplete 2 isLoop:${isLoadingLoop},${isFinishing}")
                        if (isLoadingLoop && !isFinishing) {
                            vapAnimView.startPlay(vapAnimView.context.assets, animFileName)
                        } else {
                            onFinishActivity()
                        }
                    }
                }
            }

            override fun onVideoDestroy() {
                Logger2.log(TAG, "IAnimListener onVideoDestroy")
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                val requestId = OverlayTranslateFace.requestId
                Logger2.log(TAG, "IAnimListener onVideoRender $frameIndex $config $requestId")
                // This runs on every rendered frame, so a reset request id finishes the screen
                // mid-play instead of waiting for the video to end.
                if (requestId == -1L) {
                    onFinishActivity()
                }
            }

            override fun onVideoStart() {
                Logger2.log(TAG, "IAnimListener onVideoStart")
            }
        }
    }


    fun onFinishActivity() {
        Logger2.log(TAG, "onFinishActivity $isFinishing")
        if (isFinishing) {
            return
        }
        vapAnimView.removeCallbacks(finishRunnable)
        // Removing the runnable before posting it with a 16 ms delay makes several calls in that
        // window produce one finish.
        vapAnimView.postDelayed(finishRunnable, 16)
    }
    class FinishRunnable(val activity: MultiTranslateLoadViewActivity) : Runnable {
        override fun run() {
            try {
                Logger2.log("MultiTranslateLoadViewActivity", "finishRunnable isFinishing=${activity.isFinishing}")
                // isFinishing is checked again because hideLoading may already have called finish
                // directly.
                if (!activity.isFinishing) {
                    activity.finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    companion object {
        private var mActivity: MultiTranslateLoadViewActivity? = null
        fun showLoading(context: Context) {
            Logger2.log("MultiTranslateLoadViewActivity", "companion showLoading $mActivity ${mActivity?.isFinishing}")
            // A new screen starts only when none is tracked or the tracked one is finishing;
            // otherwise the running one is reused. NEW_TASK lets a non-Activity context start it.
            if (mActivity == null || mActivity?.isFinishing == true) {
                val intent = Intent(context, MultiTranslateLoadViewActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivitySafely(intent)
            }
        }
        fun markHideLoading2() {
            Logger2.log("MultiTranslateLoadViewActivity", "companion markHideLoading $mActivity")
            mActivity?.markHideLoading()
        }
        fun hideLoading() {
            Logger2.log("MultiTranslateLoadViewActivity", "companion hideLoading $mActivity")
            markHideLoading2()
            mActivity?.finish()
            // The reference is cleared at once, so a following showLoading starts a fresh instance
            // even before this one's onDestroy runs.
            mActivity = null
        }

        /**
         * This reads and writes the same field as mActivity, so setting it changes which instance
         * the companion methods act on.
         */
        var activity: MultiTranslateLoadViewActivity?
            get() = mActivity
            set(value) {
                mActivity = value
            }
    }
}
