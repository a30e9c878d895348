/*
 * Full-screen activity that hosts the translation overlay. onCreate inflates the layout, reads the
 * node list, the accessibility flag and the source language code, then hands them with the root
 * view to OverlayTranslateFace.overlayView for display. The companion object keeps a static
 * reference to the live instance so other code can close it through finishActivity, which also
 * decides whether onDestroy removes the overlay content. onSaveInstanceState copies the three
 * launch values into the bundle so that a recreated instance shows the same data. Key and touch
 * dispatch are logged and passed on unchanged.
 */
package com.cylerex.inner.media.projection.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.lormetia.lib.base.activity.BaseActivity
import unnamed.Logger4
import unnamed.MultiTranslateOverlayBinding
import androidx.compose.runtime.Stable

/**
 * 加载翻译视图
 */
@Stable
class MultiTranslateOverlayActivity : BaseActivity() {
    companion object {
        private val TAG: String = "MultiTranslateOverlayActivity-ScreenShot-StartSingleMultiNode"
        /**
         * Reset to false in onDestroy; isShowing reads this value.
         */
        var isShowMultiTranslateOverlayActivity = false

        /**
         * Static reference to the current instance, set in onCreate and cleared in onDestroy; the
         * lint suppression covers holding an Activity in a static field.
         */
        @SuppressLint("StaticFieldLeak")
        private var activity: MultiTranslateOverlayActivity? = null

        /**
         * Returns early when no instance is alive or it is already finishing, so repeated calls
         * only log. Otherwise the flag is stored before finish() so that the later onDestroy sees
         * it; passing false leaves the overlay content in place.
         */
        fun finishActivity(needDestroyRemove: Boolean = true) {
            if (activity == null || activity?.isFinishing == true) {
                Logger4.debug(TAG, "MultiTranslateOverlayActivity finish --- 1")
                return
            }
            Logger4.debug(TAG, "MultiTranslateOverlayActivity finish --- 2")
            activity?.needDestroyRemove = needDestroyRemove
            activity?.finish()
        }

        fun isShowing() = isShowMultiTranslateOverlayActivity
    }

    /**
     * onDestroy reads this. It defaults to true, so a finish that does not go through
     * finishActivity still removes the overlay content.
     */
    private var needDestroyRemove = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger4.debug(TAG, "MultiTranslateOverlayActivity onCreate")
        // Set before the view is built so that finishActivity can reach this instance straight
        // away.
        activity = this

        val binding = MultiTranslateOverlayBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        afterSetContentView(binding.root)

        // After recreation the saved state, which onSaveInstanceState copies from the intent, is
        // used instead of the intent.
        val list = if (savedInstanceState == null) {
            // A missing "nodes" extra makes this cast throw, so launchers must always supply the
            // list.
            intent.getParcelableArrayListExtra<MultiViewItem>("nodes") as ArrayList<MultiViewItem>
        } else {
            savedInstanceState.getParcelableArrayList<MultiViewItem>("nodes") as ArrayList<MultiViewItem>
        }
        val isAccessibilityFrom = if (savedInstanceState == null) {
            intent.getBooleanExtra("is_accessibility_from", false)
        } else {
            savedInstanceState.getBoolean("is_accessibility_from", false)
        }
        // The saved state wins, then the intent, then an empty string.
        val mainSourceLanguageCode = savedInstanceState?.getString("mainSourceLanguageCode")
            ?: intent.getStringExtra("mainSourceLanguageCode") ?: ""

        // When no overlay view exists, the safe call skips this and only the inflated layout is
        // shown.
        OverlayTranslateFace.overlayView?.showTranslateView(
            binding.root,
            list,
            isAccessibilityFrom,
            mainSourceLanguageCode
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger4.debug(TAG, "MultiTranslateOverlayActivity onDestroy")

        // Clearing the reference makes finishActivity treat the screen as gone.
        activity = null
        isShowMultiTranslateOverlayActivity = false

        // finishActivity(false) skips this branch, so the overlay content outlives the activity.
        if (needDestroyRemove) {
            OverlayTranslateFace.overlayView?.removeContentView()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keys match those read in onCreate, so a restored instance takes the saved-state
        // branches.
        outState.putParcelableArrayList("nodes", intent.getParcelableArrayListExtra<MultiViewItem>("nodes"))
        outState.putBoolean("is_accessibility_from", intent.getBooleanExtra("is_accessibility_from", false))
        outState.putString("mainSourceLanguageCode", intent.getStringExtra("mainSourceLanguageCode"))
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        Logger4.debug(TAG, "MultiTranslateOverlayActivity dispatchKeyEvent keyCode:${event.keyCode} action:${event.action}")
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        Logger4.debug(TAG, "MultiTranslateOverlayActivity dispatchTouchEventaction:${ev?.action}")
        return super.dispatchTouchEvent(ev)
    }

    override fun isLight(): Boolean {
        return false
    }

    override fun isFitSystemWindow(): Boolean {
        return false
    }
}
