/*
 * Shows a one-time tip popup anchored to the floating container. show consults a flag cached in
 * memory and backed by a stored counter. It marks the tip as shown before anything is displayed,
 * then builds the popup through createOverlay and displays it after a short delay. Dismissing the
 * tip rewrites the floating machine's type filter. findEmptyNodeBySize and isSupportedPackage are
 * standalone helpers for callers.
 */
package com.cylerex.overlay.view.tip

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.airbnb.lottie.LottieAnimationView
import com.cylerex.overlay.view.FloatingContainer
import com.cylerex.overlay.view.FloatingManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.lib.ext.clickWithDebounce
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.lib.ext.withPost
import kotlinx.coroutines.delay
import unnamed.CustomTipPopup
import unnamed.FloatingMachine
import unnamed.Logger
import unnamed.StringResources
import unnamed.TimeUtils
import unnamed.TranslateTipBinding

object FloatingOverlayTranslateTip {

    /** 缓存tips是否展示过 */
    private var enableShowCache: Boolean? = null

    private fun LottieAnimationView.playAnimationSafely() {
        runCatching {
            playAnimation()
        }
    }

    private fun createOverlay(container: FloatingContainer, builder: CustomTipPopup.Builder) {
        // 初始化数据
        val binding = TranslateTipBinding.inflate(LayoutInflater.from(container.context))
        binding.titleText.text = binding.titleText.context.getString(StringResources.drag_translate_imge)
        binding.lottieView.setAnimation("floatTranslate/data.json")
        binding.lottieView.imageAssetsFolder = "floatTranslate/images"
        // Playback is posted to run later on the view's queue, and playAnimationSafely swallows
        // any exception from it.
        binding.lottieView.withPost {
            playAnimationSafely()
        }
        builder.setBinding(binding)
        builder.setXOffset(0)
        builder.setYOffset(7.dpToPxInt())
        builder.setDismissOnTouchOutside(true)
        builder.setDismissOnClick(true)
        // Every dismissal, whether by outside touch, click or the action text, ends in the type
        // filter update.
        builder.setOnDismiss {
            configureOverlayPosition()
        }
    }

    private fun configureOverlayPosition() {
        FloatingMachine.typeFilter.removeType(110)
        FloatingMachine.typeFilter.removeType(120)
        FloatingMachine.typeFilter.removeType(100)
        FloatingMachine.typeFilter.addType(120)
    }

    private fun onTipClick(popup: CustomTipPopup, view: View) {
        popup.dismiss()
    }

    suspend fun enableShow(): Boolean {
        // 上一次检测到false了，直接给false
        if (enableShowCache == false) {
            return false
        }
        // Any stored count above zero means the tip was already shown; a missing value reads as 0
        // and allows it.
        val getCount = HiSPUtil.getIntSuspend("FloatingOverlayTranslateTip", 0)
        enableShowCache = getCount <= 0
        return enableShowCache == true
    }

    fun findEmptyNodeBySize(minSize: Int, mRect: Rect, info: AccessibilityNodeInfo?): AccessibilityNodeInfo? {
        info ?: return null
        // 判断节点的文字是否为空
        val text = info.text?.toString() ?: ""
        // Preorder depth-first search: a node with null or empty text and bounds of at least
        // minSize on both sides is returned before its children. Example: with minSize 100, an
        // empty 200x50 node fails on height, so the search continues into its children. mRect is
        // reused as scratch space.
        if (text.isEmpty()) {
            // 判断节点的宽高是否符合最小尺寸
            info.getBoundsInScreen(mRect)
            if (mRect.width() >= minSize && mRect.height() >= minSize) {
                return info
            }
        }
        // 递归遍历子节点
        val childCount = info.childCount
        if (childCount <= 0) {
            return null
        }
        for (i in 0 until childCount) {
            // Null children are skipped, and the first match in child order wins.
            val childNode = info.getChild(i) ?: continue
            val emptyNodeBySize = findEmptyNodeBySize(minSize, mRect, childNode)
            if (emptyNodeBySize != null) {
                return emptyNodeBySize
            }
        }
        return null
    }

    fun isSupportedPackage(packageName: String): Boolean {
        return packageName.run {
            // Exact, case-sensitive match on four package names; every other name gives false.
            when (packageName) {
                "com.instagram.android" -> true
                "com.instagram.lite" -> true
                "com.android.chrome" -> true
                "com.gallery20" -> true
                else -> false
            }
        }
    }

    suspend fun show(context: Context) {
        if (!enableShow()) {
            return
        }
        Logger.d("FloatingOverlayTranslateTip", "show isEnableShow:$enableShowCache")
        context.logEvent("TB_part_ocr_banner_show")
        // The tip is marked as shown, in memory and in storage, before the container lookup. So it
        // is used up even if no container exists and nothing appears.
        enableShowCache = false
        HiSPUtil.putIntSuspend("FloatingOverlayTranslateTip", 1)
        // 显示提示气泡
        val container = FloatingManager.getFloatingContainer() ?: return
        val popup = CustomTipPopup.create(context, container) {
            createOverlay(container, this)
        }
        val popupBinding = popup.binding as TranslateTipBinding?
        popupBinding?.actionText?.let { actionText ->
            actionText.clickWithDebounce {
                onTipClick(popup, it)
            }
        }
        FloatingManager.scheduleStateReset(timeout = TimeUtils.toMillis(1))
        delay(100)
        popup.showPopup()
    }

}
