/*
 * Runs an overlay that lets the user draw a box on the screen, OCR-translates the captured screen
 * frame inside that box, and shows the result or an error card in WindowManager windows.
 * enterDrawBox attaches a full-screen layer whose paint view reports the drawn rectangle. upBlock
 * then adapts the last captured frame to the current orientation through realBitmap and hands the
 * box to enterBoxResult, which shrinks the window to the box and starts cropBoxBitmap and doOcr on
 * Dispatchers.IO. Each run is tagged with requestId; a newer run, long press, rotation or exit
 * changes it, so errors from older runs are dropped. Network, configuration and click callbacks
 * restart the flow through startBox, which binds MediaProjectionService when no binder is held.
 */
package com.lormetia.translate.ui.floating

import android.animation.Animator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenrivio.textrecognize.datasource.TransParams
import com.cylerex.inner.media.projection.MediaProjectionService
import com.cylerex.inner.media.projection.ui.ProjectionPermissionActivity
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.overlay.view.createFloatingLayoutParams
import com.lormetia.lib.base.activity.getScreenHeight
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translatf.R
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppOverlayUtils
import unnamed.BitmapUtils
import unnamed.ContextUtils
import unnamed.DensityUtil
import unnamed.FloatingBoxController
import unnamed.FloatingBoxResultBinding
import unnamed.FloatingErrorBinding
import unnamed.ImageMetadata
import unnamed.Logger
import unnamed.NetworkStateListener
import unnamed.NetworkStateMonitor
import unnamed.PaintViewBinding
import unnamed.RecognizerHolder
import unnamed.ResourceHelper
import unnamed.TextViewUtils
import unnamed.setTintColor

/**
 * Holds one root view (binding) that switches between a full-screen drawing window and a box-sized
 * result window, plus a separate centred error card (bindingError). Box edges, screen sizes and
 * the request id are plain mutable fields shared by view callbacks, coroutines and configuration
 * changes. doOcr and the screenshot path switch to Dispatchers.Main before they touch views.
 */
class FloatingBoxResult(var context: Context) : FloatingBoxController, View.OnClickListener, NetworkStateListener {
    internal val TAG = "FloatingBoxResult"

    /**
     * Set by serviceConnection when the bind succeeds and cleared on disconnect or unbind; while
     * it is null, startBox and enterBoxResult call bindMediaProjectService.
     */
    var mediaProjectionBinder: MediaProjectionService.MediaProjectionBinder? = null

    /**
     * Resolved lazily from a themed context, so every addView, updateViewLayout and
     * removeViewImmediate in this class goes through the same manager.
     */
    private val windowManager: WindowManager by lazy {
        ContextUtils.getThemedContext(context).getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * Inset in pixels between the drawn rectangle and the result window: upBlock adds it to left
     * and top and subtracts it from right and bottom, and onConfigurationChanged and
     * showBoxResultUI use it again when scaling the box and sizing the loading view.
     */
    internal val BOX_PADDING by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.floating_box_result_padding)
    }

    private val BOX_MIN_WIDTH by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.floating_box_result_width)
    }

    private val BOX_MIN_HEIGHT by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.floating_box_result_height)
    }

    /**
     * Created on first use inside doOcr and then reused for every later request.
     */
    private val recognizer by lazy {
        RecognizerHolder.createServerRecognizer(context)
    }

    /**
     * Inflated once in enterDrawBox and set to null in exit; its root serves as the full-screen
     * drawing window and, after enterBoxResult, as the box-sized result window.
     */
    internal var binding: FloatingBoxResultBinding? = null
    private var bindingDrawBox: PaintViewBinding? = null
    private var bindingError: FloatingErrorBinding? = null

    /**
     * Shared scope for the OCR, screenshot and delayed startBox coroutines; stale work is filtered
     * by comparing requestId rather than by cancelling jobs.
     */
    private val mainScope by lazy {
        MainScope()
    }

    /**
     * Holds 0 before any box, a System.currentTimeMillis value set through realBitmap's callback,
     * and -1 after exit, a long press or a rotation during a request, so a value that no longer
     * matches marks a result as stale.
     */
    internal var requestId: Long = 0L
    private var sourceLanguage = ""
    /**
     * Target code passed to recognizer.doOcr; starts as "en" until setLanguageCode replaces it.
     */
    private var targetLanguage = "en"

    /**
     * Result window edges in screen pixels; after upBlock they are the drawn rectangle inset by
     * BOX_PADDING, and updateBoxCall and onConfigurationChanged overwrite them when the box is
     * moved or rotated.
     */
    internal var boxLeft = 0
    internal var boxTop = 0
    internal var boxRight = 0
    internal var boxBottom = 0

    // 网络状态
    private var isNetAvailable = true
    /**
     * 0 means no error card; showError stores 1, 2 or 3, hideError resets it to 0, and onNetChange
     * retries only while it is 1.
     */
    private var errorType = 0

    /**
     * BIND_AUTO_CREATE creates the service if needed; the result arrives later in
     * serviceConnection.onServiceConnected, which decides whether to take a screenshot.
     */
    private fun bindMediaProjectService(context: Context) {
        val intent = Intent(context, MediaProjectionService::class.java)
        intent.setPackage(context.packageName)
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Raises the floating button above the result window only when they overlap. With x == 0 the
     * button sits on the left edge and overlaps horizontally when its width exceeds boxLeft, e.g.
     * width 150 and boxLeft 100. Otherwise it overlaps when screenWidth - floatW < boxRight, e.g.
     * 1080 - 150 = 930 < 1000. Its top or bottom must then also fall between boxTop and boxBottom.
     */
    private fun checkFloatingViewBringToFront() {
        val floatingManager = FloatingManager.instance
        val bean = floatingManager.readFloatPosition()
        val x = bean.endX
        val y = bean.endY

        val screenWidth = AppOverlayUtils.getScreenWidth(context)
        val floatW = floatingManager.getMeasuredWidth()
        val floatH = floatingManager.getMeasuredHeight()

        if (x == 0) { // 左边
            // 在框左边
            if (floatW > boxLeft) {
                if ((y in boxTop..boxBottom) || (y + floatH > boxTop && y + floatH < boxBottom)) {
                    floatingManager.bringFloatingToFront()
                }
            }
        } else { // 右边 >>
            // 在框右边
            if (screenWidth - floatW < boxRight) {
                if ((y in boxTop..boxBottom) || (y + floatH in boxTop..boxBottom)) {
                    floatingManager.bringFloatingToFront()
                }
            }
        }
    }

    /**
     * Waits 200 ms on the IO dispatcher before reading the box size and requestId, so doOcr gets
     * the values the fields hold after the delay, not at the call.
     */
    internal fun cropBoxBitmap(bitmap: Bitmap) {
        mainScope.launch(Dispatchers.IO) {
            delay(200)

            doOcr(requestId, boxWidth = boxRight - boxLeft, boxHeight = boxBottom - boxTop, bitmap)
        }
    }

    /**
     * The requestId parameter is the value captured at the call. Comparing it with the field in
     * the catch block keeps an error from a superseded request off the newer request's UI. Outside
     * the box state the box is closed with exit instead of being translated.
     */
    internal fun doOcr(requestId: Long, boxWidth: Int, boxHeight: Int, bitmap: Bitmap) {
        mainScope.launch(Dispatchers.IO) {
            try {
                if (isBOXState()) {
                    // 打点
                    context.logEvent("Usage_outside_translate")
                    context.logEvent("Trans_start_translate")
                    context.logEvent("TB_box_translate_start")
                    // The metadata describes the box, not the full frame: width and height are the
                    // box sizes passed in, and the rotation is fixed at 0.
                    val params = TransParams(
                        ImageMetadata.Builder().setWidth(boxWidth).setHeight(boxHeight).setRotation(0).build(),
                        sourceLanguage
                    )
                    recognizer.setTransParams(params)
                    val result = recognizer.doOcr(
                        bitmap,
                        sourceLanguage,
                        targetLanguage,
                        317,
                        false
                    )
                    withContext(Dispatchers.Main) {
                        // DoOcrResultUi drops a stale result (requestId is replaced on every new box or
                        // orientation change and set to -1 on exit or long-press) and closes the box outside the box state.
                        DoOcrResultUi(this@FloatingBoxResult, result, requestId, bitmap)()
                    }
                } else {
                    Logger.log(TAG, "doOcr isBOXState == false 1")
                    exit()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                context.logEvent(
                    "TB_box_translate_fail", mapOf(
                        "errorMsg" to "1"
                    )
                )
                Logger.log(TAG, "doOcr Exception requestId:" + requestId + "," + this@FloatingBoxResult.requestId)
                // Only the request that is still current tears down the loading UI and shows the
                // server-error card (type 2).
                if (this@FloatingBoxResult.requestId == requestId) {
                    withContext(Dispatchers.Main) {
                        binding?.resultLayout?.release()
                        binding?.loadingView?.cancelAnimator()
                        binding?.loadingView?.visibility = View.GONE
                        binding?.imgRefresh?.visibility = View.GONE
                        showError(2)
                    }
                }
            }
        }
    }

    /**
     * True while enterBoxResult has already started OCR on the first frame, so the next
     * onServiceConnected skips its own screenshot; onServiceConnected resets it to false either
     * way.
     */
    private var isFirstOcr = false
    /**
     * Places the result window over the given box and decides how recognition starts. Example: a
     * box from 100,200 to 500,400 yields a 400x200 window at (100,200). With isverticalAnimate
     * false the held frame is recycled and no OCR starts here; the caller either runs
     * cropBoxBitmap itself or leaves the refresh button for the user. With true, a held frame is
     * cropped at once if projection is recording; without a frame, startBox takes a fresh
     * screenshot.
     */
    internal fun enterBoxResult(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        isverticalAnimate: Boolean = true
    ) {
        Logger.log(TAG, "enterBoxResult rect:(" + left + "->" + right + "," + top + "->" + bottom + ")")

        // Added on every box entry and removed in exit; onNetChange uses it to retry after a
        // network error.
        NetworkStateMonitor.getInstance().addListener(this)

        boxLeft = left
        boxTop = top
        boxRight = right
        boxBottom = bottom
        Logger.log(
            TAG,
            "enterBoxResult end box:" + boxLeft + "->" + boxRight + "," + boxTop + "->" + boxBottom + " " + BOX_PADDING
        )
        binding?.let {
            // 更新box
            val lp = createFloatingLayoutParams().apply {
                // FLAG_LAYOUT_NO_LIMITS lets the window sit at the exact box coordinates even
                // where they reach past the screen bounds.
                flags = flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            }
            lp.width = boxRight - boxLeft
            lp.height = boxBottom - boxTop
            lp.x = boxLeft
            lp.y = boxTop
            // An attached root is moved with updateViewLayout, because WindowManager rejects a
            // second addView of a view that is already attached.
            if (binding?.root?.isAttachedToWindow == true) {
                if (binding?.root?.visibility != View.VISIBLE) binding?.root?.visibility = View.VISIBLE
                windowManager.updateViewLayout(it.root, lp)
            } else {
                windowManager.addView(it.root, lp)
            }
            checkFloatingViewBringToFront()
        }

        // 开始翻译view
        val myBitmap = MediaProjectionService.getBitmap()

        if (!isverticalAnimate) {
            isFirstOcr = false
            if (myBitmap != null && !myBitmap.isRecycled) {
                MediaProjectionService.recycleBitmap()
            }
            return
        }

        if (myBitmap != null && !myBitmap.isRecycled) {
            Logger.log(TAG, "enterBoxResult firstBitmap")
            isFirstOcr = true
            // Without an active recording the held frame is discarded and the user is sent to the
            // permission screen instead of translating it.
            if (!MediaProjectionService.isRecording) {
                MediaProjectionService.recycleBitmap()
                FloatingManager.instance.sendMessageLight()
                ProjectionPermissionActivity.start(context, 2)
            } else {
                if (mediaProjectionBinder == null) {
                    bindMediaProjectService(context)
                }
                cropBoxBitmap(myBitmap)
            }
        } else {
            isFirstOcr = false
            startBox()
        }
    }

    /**
     * Defaults to true, so the guide animation plays on the first draw session until enterDrawBox
     * writes false.
     */
    private suspend fun isShowGuid(): Boolean {
        return HiSPUtil.instance.getBooleanSuspend("SP_KEY_FLOATING_BOX_GUID", true)
    }

    /**
     * Orientation recorded by enterDrawBox when drawing starts; realBitmap compares it with the
     * current orientation to decide whether the frame must be adapted.
     */
    private var isLandScreenShot = false
    /**
     * Portrait (screenWidth, screenHeight) and landscape (the Land pair) pixel sizes of the same
     * display, filled together by updateScreenWH and used to scale boxes and frames between
     * orientations.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    private var screenWidthLand = 0
    private var screenHeightLand = 0

    /**
     * Orientation the box coordinates currently refer to; onConfigurationChanged compares the new
     * orientation with it and updates it after rescaling.
     */
    private var currentIsLandscape = true

    /**
     * Fills all four sizes only while one of them is still 0, then keeps them. Both pairs come
     * from one measurement by swapping: in landscape, 2400x1080 gives screenWidthLand 2400,
     * screenHeightLand 1080, screenWidth 1080 and screenHeight 2400, and a portrait 1080x2400
     * gives the same four values.
     */
    private fun updateScreenWH() {
        if (screenWidthLand == 0 || screenHeightLand == 0 || screenWidth == 0 || screenHeight == 0) {
            val isLandscape = ContextUtils.isLandscape(context)
            val width = ContextUtils.getRealWidth(context, false)
            val height = ContextUtils.getRealHeight(context, false)
            Logger.log(TAG, "updateScreenWH flag:" + isLandscape + " " + width + "->" + height)
            if (isLandscape) {
                screenWidthLand = width
                screenHeightLand = height
                screenWidth = height
                screenHeight = width
            } else {
                screenWidthLand = height
                screenHeightLand = width
                screenWidth = width
                screenHeight = height
            }
        }
    }

    // 进入框选逻辑
    override suspend fun enterDrawBox() {
        currentIsLandscape = ContextUtils.isLandscape(context)
        isLandScreenShot = currentIsLandscape
        updateScreenWH()

        val languageCode = readLanguage()
        Logger.log(TAG, "enterDrawBox languageCode:$languageCode isLandScreenShot:$isLandScreenShot")

        if (binding?.root?.isAttachedToWindow == true) {
            FloatingManager.instance.updateTvBoxLanguage(languageCode)
            return
        }

        if (binding == null) {
            binding = FloatingBoxResultBinding.inflate(
                LayoutInflater.from(ContextUtils.getThemedContext(context))
            )
            binding?.root?.apply {
                // A long press that requests a new translation sets requestId to -1, so OCR still
                // running for the old box counts as stale, and hides the old result and loading
                // views.
                longSelectCall = { requestStartTranslate ->
                    if (requestStartTranslate) {
                        requestId = -1L
                        binding?.resultLayout?.visibility = View.GONE
                        binding?.loadingView?.cancelAnimator()
                        binding?.loadingView?.visibility = View.GONE
                    }
                }
                touchOutsideCall = {
                    binding?.resultLayout?.visibility = View.GONE
                }
                // Moving or resizing the result window writes the new edges back here, so later
                // OCR and rotation scaling use the moved box; overlap with the floating button is
                // then checked again.
                updateBoxCall = { l, t, r, b ->
                    boxLeft = l
                    boxTop = t
                    boxRight = r
                    boxBottom = b
                    Logger.log(
                        TAG,
                        "updateBoxCall box:" + boxLeft + "->" + boxRight + "," + boxTop + "->" + boxBottom + " " + BOX_PADDING
                    )

                    checkFloatingViewBringToFront()
                }
                // A click on the root removes any error card without reshowing the result view and
                // starts a new capture through startBox.
                onclickCall = {
                    hideError(false)
                    startBox()
                }
            }

            bindingDrawBox = binding?.paintBinding
        }

        // 更新语言
        bindingDrawBox?.let {
            FloatingManager.instance.updateTvBoxLanguage(languageCode)
            // The preference is written before the animation plays, so the guide shows only once
            // even if the session ends early; the end listener hides the view afterwards.
            if (isShowGuid()) {
                HiSPUtil.instance.putBoolean("SP_KEY_FLOATING_BOX_GUID", false)
                it.animationView.visibility = View.VISIBLE
                it.animationView.playAnimation()
                it.animationView.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        bindingDrawBox?.animationView?.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
            } else {
                tvNoticeCenter()
                it.animationView.visibility = View.GONE
            }
            // Runs when drawing starts. Without an active recording it hides the hints, asks for
            // projection permission and returns false to the paint view; otherwise it hides the
            // hints and returns true.
            it.paintView.downBlock = {
                context.logEvent("TB_box_circle_start")
                if (!MediaProjectionService.isRecording) {
                    context.logEvent("TB_box_circle_fail")
                    bindingDrawBox?.tipText?.visibility = View.GONE
                    bindingDrawBox?.maskView?.visibility = View.GONE
                    bindingDrawBox?.animationView?.cancelAnimation()
                    bindingDrawBox?.animationView?.visibility = View.GONE
                    FloatingManager.instance.sendMessageLight()
                    ProjectionPermissionActivity.start(context, 2)
                    false
                } else {
                    bindingDrawBox?.tipText?.visibility = View.GONE
                    bindingDrawBox?.maskView?.visibility = View.GONE
                    bindingDrawBox?.animationView?.cancelAnimation()
                    bindingDrawBox?.animationView?.visibility = View.GONE
                    true
                }
            }
            // Runs with the drawn rectangle. realBitmap adapts the latest frame, and the edges are
            // inset by BOX_PADDING, e.g. 100,200,500,400 with padding 10 becomes 110,210,490,390.
            // The new requestId is stored before enterBoxResult, so results for earlier boxes no
            // longer match. With no usable frame held, nothing further happens.
            it.paintView.upBlock = { l, t, r, b ->
                context.logEvent("TB_box_circle_success")
                MainScope().launch(Dispatchers.Main) {
                    val bitmap = MediaProjectionService.getBitmap()
                    if (bitmap != null && !bitmap.isRecycled) {
                        realBitmap(bitmap) { newBmp, newRequestId ->
                            binding?.resultLayout?.visibility = View.GONE
                            binding?.loadingView?.visibility = View.VISIBLE
                            binding?.imgRefresh?.visibility = View.GONE

                            FloatingManager.instance.bringFloatingToFront()

                            boxLeft = l + BOX_PADDING
                            boxTop = t + BOX_PADDING
                            boxRight = r - BOX_PADDING
                            boxBottom = b - BOX_PADDING

                            requestId = newRequestId
                            // Identity check: realBitmap passes back the same object when the
                            // orientation is unchanged, and enterBoxResult then reads and crops
                            // the held frame itself.
                            if (newBmp === bitmap) {
                                enterBoxResult(boxLeft, boxTop, boxRight, boxBottom, true)
                            } else {
                                // The frame was resized to the current orientation, so the box is
                                // placed and OCR runs on the resized frame.
                                enterBoxResult(boxLeft, boxTop, boxRight, boxBottom, false)
                                cropBoxBitmap(newBmp)
                            }
                        }
                    }
                }
            }
        }

        // Puts the root back into drawing state: result, loading and refresh views hidden and the
        // draw layer shown.
        binding?.let {
            it.resultLayout.visibility = View.GONE
            it.loadingView.visibility = View.GONE
            it.imgRefresh.visibility = View.GONE

            bindingDrawBox?.root?.visibility = View.VISIBLE

            // 更新box
            val loot = it.root
            // A failure while adding or updating the full-screen window is printed and not
            // rethrown.
            try {
                binding?.root?.setPadding(0, 0, 0, 0)
                loot.enableDrawAndTouch = false
                val lp = createFloatingLayoutParams()
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                if (loot.isAttachedToWindow) {
                    windowManager.updateViewLayout(loot, lp)
                } else {
                    windowManager.addView(loot, lp)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Raised last so the floating button stays above the full-screen drawing window just
        // attached.
        FloatingManager.instance.bringFloatingToFront()
    }

    /**
     * Adds top padding to the centred tip only when the floating button sits around the middle of
     * the screen. Example with height 2000, 50 dp = 150 px and floatH 150: endY 500 gives 650 <
     * 1000, so there is no padding; endY 900 gives 1050 and 900, neither past the middle, so the
     * tip is pushed down by 300.
     */
    private fun tvNoticeCenter() {
        val instance = FloatingManager.instance
        val context = this.context
        val height = ContextUtils.getDisplayHeight(context)
        val bean = instance.readFloatPosition()
        val floatH = instance.getMeasuredHeight()
        if (((bean.endY + DensityUtil.dpToPx(50f)) < height / 2) || ((bean.endY + floatH - DensityUtil.dpToPx(50f)) > height / 2)) {
            bindingDrawBox?.tipText?.setPadding(0, 0, 0, 0)
        } else {
            bindingDrawBox?.tipText?.setPadding(0, floatH + DensityUtil.dpToPx(50f).toInt(), 0, 0)
        }
        (bindingDrawBox?.tipText?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.verticalBias = 0.5f
        }
        bindingDrawBox?.tipText?.requestLayout()
    }

    /**
     * Gives the callback a fresh requestId from System.currentTimeMillis and a frame for the
     * current orientation. When the orientation differs from isLandScreenShot, the frame goes
     * through BitmapUtils.transformBitmap and the original is recycled, so callers must not use it
     * afterwards. Otherwise the same bitmap is passed through.
     */
    internal fun realBitmap(
        bitmap: Bitmap,
        call: (Bitmap, Long) -> Unit
    ) {
        val requestId = System.currentTimeMillis()
        val isLandscape = ContextUtils.isLandscape(context)
        Logger.log(
            TAG, "cropBoxBitmap isLandscape:$isLandscape,$currentIsLandscape,$isLandScreenShot"
        )
        if (isLandscape != isLandScreenShot) {
            // 更新bitmap了，根据宽高比例处理
            val ratioScreen = screenWidth / screenHeight.toFloat()
            val newBmp: Bitmap
            if (isLandScreenShot) {
                // 横
                newBmp = BitmapUtils.transformBitmap(
                    bitmap,
                    (screenHeightLand * ratioScreen).toInt(),
                    screenHeightLand,
                    screenWidthLand / 2f,
                    screenHeightLand / 2f,
                    0f,
                    1 / ratioScreen
                )
            } else {
                // 竖
                newBmp = BitmapUtils.transformBitmap(
                    bitmap,
                    screenWidth,
                    (screenWidth * ratioScreen).toInt(),
                    screenWidth / 2f,
                    screenHeight / 2f,
                    0f,
                    1 / ratioScreen
                )
            }
            if (!bitmap.isRecycled) bitmap.recycle()
            call(newBmp, requestId)
        } else {
            call(bitmap, requestId)
        }
    }

    // 退出框选逻辑
    fun exitFloatingBox() {
        bindingDrawBox?.root?.let {
            it.visibility = View.GONE
            bindingDrawBox?.animationView?.cancelAnimation()
            bindingDrawBox?.animationView?.visibility = View.GONE
            bindingDrawBox?.paintView?.downBlock = null
            bindingDrawBox?.paintView?.upBlock = null
        }
        bindingDrawBox = null
    }

    /**
     * Tears down in order: network listener and service binding first, then the windows, then
     * stored state. Nulling binding and bindingError makes the next enterDrawBox inflate fresh
     * views, and requestId -1 makes any OCR still in flight stale.
     */
    override fun exit() {
        Logger.log(TAG, "exit " + binding?.root?.isAttachedToWindow)

        NetworkStateMonitor.getInstance().removeListener(this@FloatingBoxResult)

        // 解绑
        if (mediaProjectionBinder != null) {
            unbindMediaProjectService(context)
        }
        if (binding?.root?.isAttachedToWindow == true) {
            windowManager.removeViewImmediate(binding?.root)
        }
        binding?.let {
            it.imgRefresh.setOnClickListener(null)
            it.loadingView.cancelAnimator()
            it.resultLayout.release()
        }
        binding = null
        hideError(false)
        bindingError?.let {
            it.imgClose.setOnClickListener(null)
            it.tvRetry.setOnClickListener(null)
        }
        // Calls MediaProjectionService.recycleBitmap on every exit, whether or not a box was
        // drawn.
        MediaProjectionService.recycleBitmap()

        bindingError = null
        requestId = -1
    }

    /**
     * If unbindService throws, the exception is printed and mediaProjectionBinder keeps its value.
     */
    private fun unbindMediaProjectService(context: Context) {
        try {
            Logger.log(TAG, "unbindMediaProjectService start")
            if (mediaProjectionBinder == null) {
                Logger.log(TAG, "unbindMediaProjectService null")
                return
            }
            context.unbindService(serviceConnection)
            mediaProjectionBinder = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * onServiceConnected takes a screenshot only when isFirstOcr is false. After a bind from
     * enterBoxResult, whose first frame is already being cropped, it just clears the flag.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Logger.log(TAG, "onServiceConnected")
            mediaProjectionBinder = service as? MediaProjectionService.MediaProjectionBinder
            if (!isFirstOcr) {
                startScreenshotBitmap()
            }
            isFirstOcr = false
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Logger.log(TAG, "onServiceDisconnected")
            mediaProjectionBinder = null
        }
    }

    /**
     * Stores only the target code; with isReqNow the current box is translated again through
     * startBox after a 150 ms delay.
     */
    override fun setLanguageCode(
        sourceLanguageCode: String,
        targetLanguageCode: String,
        isReqNow: Boolean
    ) {
        this.targetLanguage = targetLanguageCode
        if (isReqNow) startBox(150)
    }

    /**
     * Retries automatically only while the network-error card (type 1) is attached and the network
     * comes back; other error types wait for a click.
     */
    override fun onNetChange(isAvailable: Boolean) {
        Logger.log(TAG, "onNetChange isNetAvailable:$isNetAvailable,$isAvailable")
        this.isNetAvailable = isAvailable
        // 重新通知翻译
        if (errorType == 1 && isAvailable) {
            if (true == bindingError?.root?.isAttachedToWindow) {
                Logger.log(TAG, "onNetChange 网络连接正常")
                hideError(false)
                startBox()
            }
        }
    }

    /**
     * Only logs; airplane mode does not change isNetAvailable here.
     */
    override fun onAirplaneModeChange(isAirplaneMode: Boolean) {
        Logger.log(TAG, "onAirplaneModeChange isNetAvailable:$isNetAvailable,$isAirplaneMode")
    }

    // 更新主题
    override fun onConfigurationChanged() {
        // Reapplies result and error styling and passes the matching size pair to the root. On an
        // orientation change it either stretches the drawing window to full screen or cancels the
        // running request and rescales the box into the new orientation.
        updateTheme()
        updateErrorTheme(errorType)

        val isLandscape = ContextUtils.isLandscape(context)
        Logger.log(
            TAG,
            "onConfigurationChanged flag:" + isLandscape + "," + currentIsLandscape + "," + isLandScreenShot + " wh:" + screenWidth + "," + screenHeight + "->" + screenWidthLand + "," + screenHeightLand
        )
        if (isLandscape) {
            binding?.root?.getScreenWidthHeigh(screenWidthLand, screenHeightLand)
        } else {
            binding?.root?.getScreenWidthHeigh(screenWidth, screenHeight)
        }

        if (currentIsLandscape != isLandscape) {
            binding?.let {
                if (it.paintBinding?.paintView?.visibility == View.VISIBLE) {
                    if (binding?.root?.isAttachedToWindow == true) {
                        binding?.root?.let { root ->
                            root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            windowManager.updateViewLayout(root, root.layoutParams)
                        }
                    }
                } else {
                    requestId = -1L
                    // 进行中，自动重新开始逻辑
                    binding?.root?.enableDrawRect = true
                    binding?.loadingView?.visibility = View.GONE
                    binding?.loadingView?.cancelAnimator()
                    binding?.imgRefresh?.visibility = View.VISIBLE
                    binding?.resultLayout?.visibility = View.GONE

                    // 计算比例
                    val wRatio = if (currentIsLandscape) {
                        screenWidth / screenWidthLand.toFloat()
                    } else {
                        screenWidthLand / screenWidth.toFloat()
                    }
                    val hRatio = if (currentIsLandscape) {
                        screenHeight / screenHeightLand.toFloat()
                    } else {
                        screenHeightLand / screenHeight.toFloat()
                    }
                    Logger.log(
                        TAG,
                        "onConfigurationChanged scale wh:$wRatio,$hRatio box:$boxLeft,$boxTop,$boxRight,$boxBottom wh:$screenWidth,$screenHeight->$screenWidthLand,$screenHeightLand"
                    )
                    boxLeft = ((boxLeft + BOX_PADDING) * wRatio).toInt()
                    boxRight = ((boxRight - BOX_PADDING) * wRatio).toInt()
                    boxTop = ((boxTop + BOX_PADDING) * hRatio).toInt()
                    boxBottom = ((boxBottom - BOX_PADDING) * hRatio).toInt()
                    // 重新检测并更新框
                    binding?.paintBinding?.root?.checkBox(
                        boxLeft, boxTop, boxRight, boxBottom
                    ) { l, t, r, b ->
                        Logger.log(
                            TAG, "onConfigurationChanged box start:$boxLeft,$boxTop,$boxRight,$boxBottom  end:$l,$t,$r,$b"
                        )
                        boxLeft = l
                        boxTop = t
                        boxRight = r
                        boxBottom = b
                        enterBoxResult(
                            boxLeft,
                            boxTop,
                            boxRight,
                            boxBottom,
                            false
                        )
                    }
                }
                // Updated only inside binding?.let, so without a root the stored orientation keeps
                // its old value.
                currentIsLandscape = isLandscape
            }
        }
    }

    /**
     * Refreshing the theme here means re-showing the result window through showBoxResultUI.
     */
    private fun updateTheme() {
        showBoxResultUI()
    }

    /**
     * Stores the type, inflates the card once with this class as its click listener, then attaches
     * or updates it centred and hides the result root. The width is the shorter screen side minus
     * 32 dp, e.g. 1080 - 96 = 984 at density 3, so the card keeps one width in both orientations.
     */
    internal fun showError(errorType: Int) {
        try {
            this.errorType = errorType
            if (bindingError == null) {
                bindingError = FloatingErrorBinding.inflate(
                    LayoutInflater.from(
                        ContextUtils.getThemedContext(
                            context
                        )
                    )
                )
                bindingError?.let {
                    it.tvRetry.setOnClickListener(this)
                    it.imgClose.setOnClickListener(this)
                }
            }
            updateErrorTheme(errorType)

            val lp = createFloatingLayoutParams()
            lp.width = Math.min(
                context.getScreenHeight(),
                AppOverlayUtils.getScreenWidth(context)
            ) - TextViewUtils.dpToPx(32f).toInt()
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

            if (true == bindingError?.root?.isAttachedToWindow) {
                windowManager.updateViewLayout(bindingError?.root, lp)
            } else {
                windowManager.addView(bindingError?.root, lp)
            }

            hideBoxResultUI()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Types 1 to 3 set the icon, the message and whether Retry shows; only type 2 offers Retry.
     * Any other value, such as 0, leaves those three untouched and only reapplies the shared
     * background, colours and Retry text.
     */
    private fun updateErrorTheme(errorType: Int) {
        bindingError?.let {
            when (errorType) {
                1 -> {
                    // 网络错误
                    it.iconView.background =
                        ResourceHelper.getDrawable(context, R.drawable.ic_no_net_tips)
                    it.messageText.text =
                        ResourceHelper.getString(context, R.string.network_error_please_try_again)
                    it.tvRetry.visibility = View.GONE
                }

                2 -> {
                    // 服务器错误
                    it.iconView.background =
                        ResourceHelper.getDrawable(context, R.drawable.ic_server_error)
                    it.messageText.text =
                        ResourceHelper.getString(context, R.string.something_wrong)
                    it.tvRetry.visibility = View.VISIBLE
                }

                3 -> {
                    // 无文字
                    it.iconView.background =
                        ResourceHelper.getDrawable(context, R.drawable.ic_server_error)
                    it.messageText.text =
                        ResourceHelper.getString(context, R.string.no_content_selected_520)
                    it.tvRetry.visibility = View.GONE
                }
            }
            it.root.background =
                ResourceHelper.getDrawable(context, R.drawable.bg_shape_ffffff_c16)
            it.messageText.setTextColor(
                ResourceHelper.getColor(context, R.color.black)
            )
            it.imgClose.setTintColor(
                ResourceHelper.getColor(context, R.color.color_AAAFBA)
            )
            it.tvRetry.background =
                ResourceHelper.getDrawable(context, R.drawable.bg_shape_0066ff_c50)
            it.tvRetry.text = ResourceHelper.getString(context, R.string.retry)
        }
    }

    // 隐藏box result View
    private fun hideBoxResultUI() {
        binding?.let {
            it.root.visibility = View.GONE
        }
    }

    // 显示box result View
    internal fun showBoxResultUI() {
        // Sizes the loading view to the padded box, then either unhides the attached root or adds
        // it at the box position. Example with a 400x100 window and padding 10: loadingHeight is
        // 80; at density 3, 80 < 210 (70 dp), so loadingWidth drops by 60 to 320, while at density
        // 1 it stays 380.
        Logger.log(TAG, "showBoxResultUI")
        binding?.let {
            val loadingHeight = boxBottom - boxTop - BOX_PADDING * 2
            val loadingWidth =
                boxRight - boxLeft - BOX_PADDING * 2 - (if (boxBottom - boxTop - BOX_PADDING * 2 < TextViewUtils.dpToPx(
                        70f
                    )
                )
                    TextViewUtils.dpToPx(20f).toInt()
                else 0)
            it.loadingView.setHeight(
                loadingHeight,
                loadingWidth,
                false,
                TextViewUtils.dpToPx(8f),
                TextViewUtils.dpToPx(8f),
                TextViewUtils.dpToPx(7f),
                TextViewUtils.dpToPx(16f),
                TextViewUtils.dpToPx(3f)
            )
        }
        // 检测上次界面是否已绘制，没有就先绘制
        if (true == binding?.root?.isAttachedToWindow) {
            if (binding?.root?.visibility != View.VISIBLE) {
                binding?.root?.visibility = View.VISIBLE
            }
            Logger.log(TAG, "showBoxResultUI Visible")
            return
        }

        Logger.log(TAG, "showBoxResultUI addView")
        binding?.let {
            // 更新box
            val loot = it.root
            val lp = createFloatingLayoutParams().apply {
                flags = flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            }
            lp.width = boxRight - boxLeft
            lp.height = boxBottom - boxTop
            lp.x = boxLeft
            lp.y = boxTop
            windowManager.addView(loot, lp)
        }

        checkFloatingViewBringToFront()
    }

    private fun startScreenshotBitmap() {
        // When offline, it shows the network-error card and stops. Otherwise it shows the loading
        // view on the main thread and crops the latest frame in a child IO job; a null frame is
        // only logged.
        mainScope.launch(Dispatchers.IO) {
            try {
                Logger.log(TAG, "startScreenshotBitmap isNetAvailable:$isNetAvailable")
                // 如果没有可用网络直接提示错误
                if (!isNetAvailable) {
                    withContext(Dispatchers.Main) {
                        // 网络不可用
                        context.logEvent(
                            "Usage_outside_translate_fail", mapOf(
                                "errorType" to "1",
                                "errorMsg" to "no net"
                            )
                        )
                        context.logEvent(
                            "TB_box_translate_fail", mapOf(
                                "errorMsg" to "1"
                            )
                        )
                        Logger.log(TAG, "startScreenshotBitmap no net")
                        showError(1)
                    }
                    return@launch
                }

                withContext(Dispatchers.Main) {
                    binding?.resultLayout?.visibility = View.GONE
                    binding?.imgRefresh?.visibility = View.GONE
                    binding?.loadingView?.visibility = View.VISIBLE
                }
                launch(Dispatchers.IO) {
                    val bitmap = MediaProjectionService.getBitmap()
                    if (bitmap == null) {
                        Logger.log(
                            TAG, "startScreenshotBitmap bitmap is null "
                        )
                        return@launch
                    }
                    cropBoxBitmap(bitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Delegates to FloatingManager; doOcr checks it before translating and calls exit otherwise.
     */
    internal fun isBOXState() = FloatingManager.instance.isBoxState()

    private fun startBox(duration: Long = -1L) {
        // Without an active recording it asks for projection permission instead. Otherwise inner
        // hides the result views and then either binds the service, whose connection starts the
        // screenshot, or starts it directly when a binder is held.
        if (!MediaProjectionService.isRecording) {
            FloatingManager.instance.sendMessageLight()
            ProjectionPermissionActivity.start(context, 2)
        } else {
            val inner = {
                binding?.root?.enableDrawRect = false
                binding?.imgRefresh?.visibility = View.GONE
                binding?.resultLayout?.visibility = View.GONE
                binding?.loadingView?.visibility = View.GONE

                if (mediaProjectionBinder == null) {
                    bindMediaProjectService(context)
                } else {
                    startScreenshotBitmap()
                }
            }
            // A duration of zero or less runs at once. A positive duration delays on the main
            // thread and then runs inner, which changes views.
            if (duration <= 0) {
                inner.invoke()
            } else {
                mainScope.launch(Dispatchers.Main) {
                    delay(duration)
                    inner.invoke()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Refresh and Retry both remove the error card without reshowing the result view and start
        // a new capture; Close removes the card and shows the result view again through
        // hideError(true).
        if (v == binding?.imgRefresh) {
            // 打点
            context.logEvent("TB_box_trans_click")
            hideError(false)
            startBox()
        } else if (v == bindingError?.tvRetry) {
            hideError(false)
            startBox()
        } else if (v == bindingError?.imgClose) {
            hideError(true)
        }
    }

    override suspend fun readLanguage(): String {
        // The stored code wins; the device language is used both as the default and when the
        // stored value is null.
        return HiSPUtil.instance.getStringSuspend(
            "SP_KEY_FLOATING_BOX_LANGUAGE",
            Locale.getDefault().language
        )
            ?: Locale.getDefault().language
    }

    private fun hideError(enterMode: Boolean) {
        // Clears errorType before removing the card, so onNetChange stops retrying once the card
        // is gone. With enterMode true it also restores the result root that showError hid.
        // Nothing happens if the card was never inflated.
        Logger.log(TAG, "hideError errorType:$errorType $enterMode")
        this.errorType = 0
        bindingError?.root?.let {
            try {
                if (it.isAttachedToWindow) {
                    windowManager.removeViewImmediate(it)
                }
                if (enterMode) showBoxResultUI()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
