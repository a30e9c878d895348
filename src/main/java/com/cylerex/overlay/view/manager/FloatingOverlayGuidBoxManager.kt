/*
 * Shows a small guide window at the bottom centre of the screen and closes it by itself after five
 * seconds, or sooner on back, an outside touch or a tap on its content. The companion check limits
 * showing to once a day and three times in total, using counters kept in HiSPUtil. enter sets the
 * window position, fills the text and listeners through initView, then adds or updates the view
 * and restarts the close timer. exit removes the view, runs dismissBlock and stops the timer. A
 * tap sends the user to a page that depends on fromType and on whether MediaProjectionService is
 * recording.
 */
package com.cylerex.overlay.view.manager

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import com.cylerex.inner.media.projection.MediaProjectionService
import com.cylerex.inner.media.projection.ui.ProjectionPermissionActivity
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.overlay.view.createFloatingLayoutParams
import com.cylerex.overlay.view.logFloatingEvent
import com.lormetia.lib.base.activity.dpToPx
import com.lormetia.lib.base.activity.isLandscape
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.lib.ext.onClickDelayed
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DateFormatter
import unnamed.GuidBoxBinding
import unnamed.Logger2
import unnamed.StringResources
import unnamed.StyleRes
import android.view.ContextThemeWrapper
import unnamed.wrapLocale

//引导悬浮窗显示
internal class FloatingOverlayGuidBoxManager(val context: Context, private val dismissBlock : (() -> Unit)) {
    private val windowManager: WindowManager by lazy {
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    private val binding: GuidBoxBinding by lazy {
        // The binding is inflated once, so every enter and exit works on the same root view, and
        // isAttachedToWindow tells a first show from an update.
        var layoutInflater = LayoutInflater.from(wrapLocale(ContextThemeWrapper(context, StyleRes.Theme_MaterialComponents_Light)))
        GuidBoxBinding.inflate(layoutInflater)
    }

    companion object{
        /**
         * 每天最多显示1次，累计最多显示3次
         */
        internal suspend fun enableShowGuidBox() : Boolean {
            //先判断累计显示次数是否已达3次
            val count = HiSPUtil.getIntSuspend("SP_KEY_FLOATING_OVERLAY_GUID_BOX_NUMBER",0)
            // The total count is checked first, so after the third show the date lookup is
            // skipped.
            if(3 <= count){
                return false
            }

            // The formatted date becomes part of the per-day key; a null or empty result blocks
            // the show and records nothing.
            val str = DateFormatter.format(Calendar.getInstance().timeInMillis)
            if(str.isNullOrEmpty()){
                Logger2.log("FloatingOverlayGuidBoxManager", "enableShowGuidBox str:$str")
                return false
            }

            //判断今天有没有显示过
            val key = "SP_KEY_FLOATING_OVERLAY_GUID_BOX_DATE" + str
            if(1 <= HiSPUtil.getIntSuspend(key, 0)){
                return false
            }

            HiSPUtil.putIntSuspend(key, 1)

            HiSPUtil.putIntSuspend("SP_KEY_FLOATING_OVERLAY_GUID_BOX_NUMBER", count +1)

            return true
        }
    }

    /**
     * This is the pending auto-close timer; it is null when no close is scheduled.
     */
    private var enterJob : Job? = null

    suspend fun enter(fromType:Int){
        Logger2.log("FloatingOverlayGuidBoxManager", "enter fromType:${fromType}")

        // Params already on an attached root are reused; otherwise new floating params are
        // created.
        var params = binding.root.layoutParams as? WindowManager.LayoutParams ?: createFloatingLayoutParams()
        params.x =  0
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // With BOTTOM gravity, y is the gap above the screen bottom: 0 in landscape and 24dp in
        // portrait.
        if(context.isLandscape) {
            params.y = 0.dpToPx()
        }else{
            params.y = 24.dpToPx()
        }

        // Text and listeners are set before the view is added or updated.
        initView(fromType)

        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM

        try {
            // When the view is already showing, only its layout changes and no show event is
            // logged again.
            if(binding.root.isAttachedToWindow) {
                windowManager.updateViewLayout(binding.root, params)
            }else {
                if(2 == fromType){
                    logFloatingEvent(context, "TB_part_ocr_notify_show")
                }else{
                    logFloatingEvent(context, "TB_box_guide_show")
                }
                windowManager.addView(binding.root, params)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        // Cancelling the old timer means each call to enter starts a fresh five-second countdown.
        enterJob?.cancel()
        enterJob = MainScope().launch {
            delay(5000L)
            if (isActive) {
                exit()
            }
        }
    }

    /**
     * dismissBlock runs on every call, even when the view was not attached.
     */
    fun exit(){
        try {
            var bool = binding.root.isAttachedToWindow
            Logger2.log("FloatingOverlayGuidBoxManager", "exit isAttachedToWindow:${bool}")

            if(bool) {
                // The view is removed at once instead of at a later layout pass.
                windowManager.removeViewImmediate(binding.root)
            }
            dismissBlock.invoke()
            enterJob?.cancel()
            enterJob = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun initView(fromType:Int){
        withContext(Dispatchers.Main){
            try {
                if(2 == fromType){
                    //图片翻译，暂不支持
                    binding.tvMessage.setText(StringResources.image_translation_not_supported)
                    binding.tvAction.setText(StringResources.text_try)
                }else{
                    binding.tvMessage.setText(StringResources.floating_translate_guid_box)
                    binding.tvAction.setText(StringResources.text_try)
                }

                // Back closes the window and returns true, so the key counts as handled.
                binding.root.setSetOnBackClickListener {
                    exit()
                    true
                }
                // Returning false lets the touch carry on being handled after an outside touch
                // closes the window.
                binding.root.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_OUTSIDE) {
                        exit()
                    }
                    false
                }

                // The window is closed before routing. fromType 2 always opens the subscription
                // page; any other type asks for projection permission when not recording, and
                // otherwise calls sendMessageGrammarWrong.
                onClickDelayed(binding.clContent, action = {
                    //open  订阅流程
                    if(2 == fromType){
                        logFloatingEvent(context, "TB_part_ocr_notify_click")
                    }else{
                        logFloatingEvent(context, "TB_box_guide_click")
                    }

                    exit()

                    //打开订阅页面
                    if(!MediaProjectionService.isRecording){
                        if(2 == fromType){
                            RouterManager.openSubscriptionPage(context, RouterManager.SubscriptionPage.SCENE_FLOAT_OCR_PART_TRANSLATE)
                        }else{
                            ProjectionPermissionActivity.start(context, 2)
                        }
                    }else{
                        if(2 == fromType){
                            RouterManager.openSubscriptionPage(context, RouterManager.SubscriptionPage.SCENE_FLOAT_OCR_PART_TRANSLATE)
                        }else{
                            FloatingManager.instance.sendMessageGrammarWrong()
                        }
                    }
                })
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
}
