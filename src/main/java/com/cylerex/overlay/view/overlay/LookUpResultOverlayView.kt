/*
 * Shows a floating window with a dictionary result for the word under a point the user touches on
 * a screen capture. startLookUpModel records the touch and debounces it. After 1.5 s, run() crops
 * the stored capture around the point and runs on-device OCR. The OCR result picks a text block,
 * then a line, then a word, and translate() looks that word up in the application's dictionary.
 * When OCR finds nothing usable, ocrServer uploads the crop instead. The pair lastX/lastY acts as
 * the identity of the current look-up: every async step compares its own cx, cy against it and
 * drops its result once the user has moved on. removeContentView tears the window down and clears
 * the result state.
 */
package com.cylerex.overlay.view.overlay

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayoutManager
import com.fenrivio.textrecognize.FirebaseRecognizer
import com.fenrivio.textrecognize.HiTextBlock
import com.fenrivio.textrecognize.OcrResult
import com.fenrivio.textrecognize.RecognizeApiService
import com.fenrivio.textrecognize.datasource.TransParams
import com.cylerex.overlay.lookup.FloatOverlayLookUpPronAdapter
import com.cylerex.overlay.tools.FloatOverlayStyleUtils
import com.cylerex.overlay.tools.isFavorite
import com.cylerex.overlay.tools.setTextColorRes
import com.lormetia.lib.base.BaseApplication
import com.lormetia.lib.base.activity.dpToPx
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.translate.analysis.logEvent
import com.lormetia.translate.analysis.networkType
import com.lormetia.translate.app.AppHolder
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.tool.ReportClientHelper
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountService
import unnamed.AppContextKt
import unnamed.AppDimen
import unnamed.ColorResources
import unnamed.CommonStrings
import unnamed.DensityUtil
import unnamed.DimenResources
import unnamed.DrawableRes
import unnamed.FloatDrawableIds
import unnamed.ImageMetadata
import unnamed.KeyboardState
import unnamed.LanguageUtils
import unnamed.Logger
import unnamed.LookUpResultBinding
import unnamed.MultipartFactory
import unnamed.RecognizerHolder
import unnamed.RectUtils
import unnamed.ServiceFactory
import unnamed.ServiceLocator
import unnamed.StringResources
import unnamed.StyleRes
import android.view.ContextThemeWrapper
import unnamed.ViewIds4
import unnamed.ViewOutlineHelper as ViewOutlineKt
import unnamed.WindowFlagHelper
import unnamed.showToast

class LookUpResultOverlayView(context: Context) : OverlayImpl(context), View.OnClickListener,
    Runnable {

    internal val TAG: String = "LookUpResultOverlayView"


    /** The look-up's own forms of the translation events: no app package, the word looked up. */
    private fun logStartTranslate(srcText: String, to: String, from: String, type: Int) =
        logStartTranslate(sourceText = srcText, targetLanguageTag = to, packageName = "", type = type)

    /**
     * Reports the looked-up word as the source when it is non-empty and falls back to srcText
     * otherwise. For example, word "" with srcText "cat" reports "cat". The source tag is always
     * "lookup".
     */
    private fun logSuccessTranslate(srcText: String, from: String, to: String, targetText: String, word: String, type: Int) =
        logSuccessTranslate(
            sourceText = word.ifEmpty { srcText }, sourceLanguage = from, targetLanguage = to,
            packageName = "", translateSource = "lookup", type = type
        )

    private fun logFailTranslate(srcText: String, from: String, to: String, msg: String?) =
        logFailTranslate(sourceText = srcText, targetLanguageTag = to, packageName = "", error = msg)

    /**
     * Extra offset added to the touch point before cropping. It is picked by the overlay size
     * setting: code 1 gives dpSCS, 3 gives dpSCB, and any other value gives dpSCD.
     */
    private fun getSearchMargin(): Int {
        return when (FloatOverlayStyleUtils.getOverlaySize()) {
            1 -> {
                dpSCS
            }
            3 -> {
                dpSCB
            }
            else -> {
                dpSCD
            }
        }
    }

    /**
     * Last accepted touch point, in screen pixels. OCR, translation and failure handlers compare
     * their own coordinates with lastX/lastY and act only on a match. Overwriting these values is
     * what invalidates work still in flight.
     */
    internal var lastX = 0

    internal var lastY = 0

    /**
     * Screen capture handed in through setLookupBitmap and cropped for each look-up.
     * removeContentView recycles it and sets it back to null, so a look-up needs a fresh capture
     * after every dismissal.
     */
    internal var lookupBitmap: Bitmap? = null


    /**
     * Scope for every coroutine in this class. UI updates run on its default main dispatcher, and
     * network or favorite queries are launched on Dispatchers.IO.
     */
    internal val mainScope: CoroutineScope by lazy {
        MainScope()
    }

    private val paint: Paint by lazy {
        Paint().apply {
            this.style = Paint.Style.FILL
            this.color = Color.RED
        }
    }

    /**
     * Used both for the result window's width and as the right-hand clamp when cropping.
     */
    private val screenWidth: Int by lazy {
        AppContextKt.getScreenWidth(context)
    }

    /**
     * On API 30 and above, this is the window height minus the bottom system-bar inset. The inset
     * is measured ignoring visibility, so a hidden bar is still subtracted. Older versions use
     * DisplayMetrics.heightPixels. The value is the lower clamp for cropping.
     */
    private val screenHeight: Int by lazy {
        val context: Context = context
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            windowMetrics.bounds.height() - insets.bottom
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        }
    }

    /**
     * Pixel sizes are converted once, at construction. dp48, dp60 and dp68 are the search-view
     * sizes per overlay size. dp25 is the loading indicator height. The dpSC values are the crop
     * margins.
     */
    private var dp68 = dpToPx(68)
    private var dp60 = dpToPx(60)
    private var dp48 = dpToPx(48)
    private var dp25 = dpToPx(25)
    private var dpSCS = dpToPx(18.875)
    private var dpSCD = dpToPx(24.875)
    private var dpSCB = dpToPx(28.875)

    /**
     * Window height used only to decide whether the result goes above or below the touch point.
     */
    private val overlayHeight: Int by lazy {
        context.resources.getDimensionPixelOffset(DimenResources.lookup_result_height)
    }

    private val lookUpTouchOffsetY: Int by lazy {
        context.resources.getDimensionPixelOffset(AppDimen.dp5)
    }

    private val marginLR: Int by lazy {
        context.resources.getDimensionPixelOffset(AppDimen.dp16)
    }

    /**
     * A new touch closer than this to the last accepted point is ignored by startLookUpModel.
     */
    private val MIN_MOVE_DISTANCE: Int by lazy {
        context.resources.getDimensionPixelOffset(AppDimen.dp8)
    }

    /**
     * Nominal crop width around the touch point. createBitmap shrinks it where the crop meets a
     * screen edge.
     */
    internal val lookupCutBitmapWidth: Int by lazy {
        context.resources.getDimensionPixelOffset(DimenResources.lookup_width)
    }

    internal val lookupCutBitmapHeight: Int by lazy {
        context.resources.getDimensionPixelOffset(DimenResources.lookup_height)
    }

    /**
     * On-device recognizer, created on the first OCR call.
     */
    private val firebaseRecognizer: FirebaseRecognizer by lazy {
        RecognizerHolder.createFirebaseRecognizer(context)
    }

    private val accountService: AccountService? by lazy {
        ServiceLocator.getService(AccountService::class.java)
    }

    /**
     * Inflated through a Material Components light theme wrapper, so the layout's themed
     * attributes resolve regardless of the theme of the overlay's own context.
     */
    internal val binding: LookUpResultBinding by lazy {
        val themedContext = ContextThemeWrapper(context, StyleRes.Theme_MaterialComponents_Light)
        LookUpResultBinding.inflate(LayoutInflater.from(themedContext))
    }

    /**
     * Pronunciation entries flow in rows and wrap onto new lines when they run out of width.
     */
    private val pronLayoutManager: FlexboxLayoutManager by lazy {
        FlexboxLayoutManager(context).apply {
            flexWrap = 1
            flexDirection = 0
            alignItems = 4
            justifyContent = 0
        }
    }

    private val mAdapter: FloatOverlayLookUpPronAdapter by lazy {
        FloatOverlayLookUpPronAdapter()
    }

    /**
     * sourceText, targetText, from, to and dictionaryData describe the result currently shown. The
     * favorite, expand and copy actions read them, and removeContentView resets them.
     */
    private var sourceText: String? = null

    private var targetText: String? = null

    private var from = ""

    private var to = ""

    private var dictionaryData : DictionaryData? = null

    /**
     * Set by updateData from whether the pronunciation map is non-empty.
     */
    private var pronAudioIsShow: Boolean = false

    /**
     * 0 when pronunciations are shown, 41 dp in pixels otherwise.
     */
    private val pronAudioHeight: Int
        get() = if (pronAudioIsShow) 0 else DensityUtil.dp2px(41f).toInt()

    /**
     * Builds the result window. Tapping the root or pressing back dismisses it, while the three
     * menu buttons route through onClick instead.
     */
    override fun createContentView(): View {
        val overlayLookUpF = binding.root
        overlayLookUpF.setOnClickListener {
            Logger.d("createContentView", "createContentView setOnClickListener")
            removeContentView()
        }
        overlayLookUpF.setSetOnBackClickListener {
            Logger.d("createContentView", "createContentView setOnBackClickListener")
            removeContentView()
            true
        }

        // The listener returns true, so it consumes every touch on the root. ACTION_UP is turned
        // into performClick, which runs the dismiss listener above. ACTION_OUTSIDE arrives because
        // createParams sets FLAG_WATCH_OUTSIDE_TOUCH, and it dismisses too.
        overlayLookUpF.setOnTouchListener { view, event ->
            Logger.d("createContentView", "createContentView setOnTouchListener ${event?.action}")
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    view.performClick()
                }
                MotionEvent.ACTION_OUTSIDE -> {
                    removeContentView()
                }
            }
            true
        }

        val copy: View = overlayLookUpF.findViewById(ViewIds4.menu_copy_click)
        val favorites: View = overlayLookUpF.findViewById(ViewIds4.menu_favorites_click)
        val expand: View = overlayLookUpF.findViewById(ViewIds4.menu_expand_click)

        // One outline provider instance is shared by all three menu buttons.
        val outlineProvider = MyViewOutlineProvider(0f, 5)

        ViewOutlineKt.applyOutline(outlineProvider, copy)
        ViewOutlineKt.applyOutline(outlineProvider, favorites)
        ViewOutlineKt.applyOutline(outlineProvider, expand)

        copy.setOnClickListener(this)
        favorites.setOnClickListener(this)
        expand.setOnClickListener(this)

        return overlayLookUpF
    }

    /**
     * Adds the window hidden (GONE), full width minus the side margins, at y = 0.
     * updateContentViewImpl later moves it and makes it visible. overlayParams zeroes position and
     * size, so the values must be assigned after that call. WindowManager exceptions are printed
     * and swallowed, which leaves the window unadded.
     */
    override fun addContentView(x: Int, y: Int) {
        super.addContentView(x, y)
        val layoutParams: LayoutParams = overlayParams(contentView.layoutParams as? LayoutParams)
        layoutParams.width = screenWidth - 2 * marginLR
        layoutParams.height = LayoutParams.WRAP_CONTENT
        layoutParams.x = marginLR
        layoutParams.y = 0
        contentView.visibility = View.GONE
        try {
            Logger.d(
                TAG,
                "addContentView isAttachedToWindow:${contentView.isAttachedToWindow}x:$x y:$y"
            )
            if (!contentView.isAttachedToWindow) {
                windowManager.addView(contentView, layoutParams)
            } else {
                windowManager.updateViewLayout(contentView, layoutParams)
                Logger.i("SkyOverlay", "updateContentView, 02")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setImageBitmap(bitmap: Bitmap?, x: Int, y: Int, w: Int, h: Int) {
        bitmap?.isRecycled
    }

    override fun updateContentView(
        text: CharSequence,
        packageName: String,
        rectInScreen: Rect,
        offsetY: Int,
        callback: (Boolean) -> Unit,
    ) {
        super.updateContentView(text, packageName, rectInScreen, offsetY, callback)
    }

    /**
     * Places the window just below the touch when there is too little room above it, and otherwise
     * above it. Example with overlayHeight 300, offset 5 and searchViewWH 60: the threshold is
     * 300+5+180 = 485. A touch at y = 400 puts the window at 465. A touch at y = 800 puts it at
     * 800−300−5−120 = 375.
     */
    fun updateContentViewImpl(x: Int, y: Int) {
        try {
            val searchViewWH = getSearchViewWH()
            Logger.d(TAG, "updateContentViewImpl ${contentView.isAttachedToWindow} $x,$y $searchViewWH")
            val yLocation = if (y < overlayHeight + lookUpTouchOffsetY + 3 * searchViewWH) {
                y + lookUpTouchOffsetY + searchViewWH
            } else {
                y - overlayHeight - lookUpTouchOffsetY - 2 * searchViewWH
            }
            // An attached window keeps its current x and only gets a new y. A fresh window is
            // added at x = marginLR.
            if (contentView.isAttachedToWindow) {
                val params: LayoutParams = contentView.layoutParams as LayoutParams
                params.gravity = Gravity.START or Gravity.TOP
                params.width = screenWidth - 2 * marginLR
                params.height = LayoutParams.WRAP_CONTENT
                params.y = yLocation
                windowManager.updateViewLayout(contentView, params)
            } else {
                val params: LayoutParams = overlayParams(contentView.layoutParams as? LayoutParams)
                params.width = screenWidth - 2 * marginLR
                params.x = marginLR
                params.height = LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.START or Gravity.TOP
                params.y = yLocation
                windowManager.addView(contentView, params)
            }
            // The window is shown, and colors are reapplied, only after the layout call succeeds.
            // An exception skips both.
            contentView.visibility = View.VISIBLE
            updateTheme()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Re-reads colors and icons from resources so that configuration-dependent values take effect.
     * notifyDataSetChanged rebinds the pronunciation rows so they pick up the same values.
     */
    fun updateTheme() {
        binding.apply {
            tvContent.setTextColor(ContextCompat.getColor(context, ColorResources.color_818898))
            tvTranslation.setTextColor(ContextCompat.getColor(context, ColorResources.color_main_text))
            divideLine.setBackgroundColor(
                ContextCompat.getColor(
                    divideLine.context, ColorResources.color_F4F5F6
                )
            )
            linContent.setCardBackgroundColor(
                ContextCompat.getColor(
                    context, ColorResources.white
                )
            )
            ivExpand.setImageResource(DrawableRes.ic_float_menu_expand)
            ivFavorite.setImageResource(FloatDrawableIds.float_favorite_selector)
            ivCopy.setImageResource(DrawableRes.ic_float_menu_copy)
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Dispatches the three menu buttons by id. Any other id, or a null view, does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds4.menu_expand_click -> {
                onClickExpand()
            }
            ViewIds4.menu_favorites_click -> {
                onClickFavorite()
            }
            ViewIds4.menu_copy_click -> {
                onClickCopy(v)
            }
        }
    }

    /**
     * Flips the favorite icon's selection before broadcasting, without waiting for any reply. The
     * dictionary payload is attached only when the stored data reports success.
     */
    private fun onClickFavorite() {
        contentView.findViewById<View?>(ViewIds4.menu_favorites)
            ?.let {
                it.isSelected = !it.isSelected
            }
        // The receiver gets the current result text and languages. If no result was shown, these
        // extras are null or empty.
        val intent = Intent("ACTION_CLICK_FAVOR")
        intent.putExtra("source_text", sourceText)
        intent.putExtra("source_language", from)
        intent.putExtra("target_text", targetText)
        intent.putExtra("target_language", to)
        if (dictionaryData != null && dictionaryData!!.success()) {
            intent.putExtra("dict_result", dictionaryData?.data)
        }
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * The intent extras are filled before removeContentView runs. That call nulls sourceText and
     * targetText, so reversing the order would broadcast empty values.
     */
    private fun onClickExpand() {
        val intent = Intent("ACTION_CLICK_EXPAND")
        intent.putExtra("source_text", sourceText)
        intent.putExtra("source_language", from)
        intent.putExtra("target_text", targetText)
        intent.putExtra("target_language", to)

        intent.putExtra("key_direct_to_results_page", true)
        localBroadcastManager.sendBroadcast(intent)
        removeContentView()
    }

    /**
     * Prefers text tagged on the clicked view and falls back to targetText. When neither exists it
     * returns without sending either broadcast.
     */
    private fun onClickCopy(v: View?) {
        val text: String = v?.getTag(ViewIds4.id_translation_view_trans_result) as? String
            ?: targetText ?: return
        val intent = Intent("BROADCAST_ACTION_CLIPBOARD_TEXT")
        intent.putExtra("label", "floating")
        intent.putExtra("text", text)
        intent.putExtra("toast", context.getString(CommonStrings.text_copy_success))
        // The first broadcast carries the text, label and success toast. The second only signals
        // that copy was clicked.
        localBroadcastManager.sendBroadcast(intent)
        localBroadcastManager.sendBroadcast(Intent("ACTION_CLICK_COPY"))
    }

    /**
     * Cancels a pending delayed run(), recycles the capture and removes the window synchronously.
     * It then clears pronunciations and the stored result, so menu actions afterwards send nothing
     * meaningful.
     */
    override fun removeContentView() {
        super.removeContentView()
        Logger.d(TAG, "removeContentView ")
        contentView.removeCallbacks(this)
        // The isRecycled check guards against recycling the same capture twice.
        if (lookupBitmap?.isRecycled == false) {
            lookupBitmap!!.recycle()
        }
        lookupBitmap = null
        if (contentView.isAttachedToWindow) {
            try {
                windowManager.removeViewImmediate(contentView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mAdapter.clearData()

        sourceText = null
        targetText = null
        from = ""
        to = ""
        dictionaryData = null
    }

    /**
     * Takes the capture by reference. From here on this class recycles it in removeContentView.
     */
    fun setLookupBitmap(lookupBitmap: Bitmap?) {
        Logger.d(
            TAG,
            "setLookupBitmap 全局 获取到图片 bitmap:$lookupBitmap"
        )
        this.lookupBitmap = lookupBitmap
    }

    /**
     * True means there is no usable capture, either because none was set or because it has already
     * been recycled.
     */
    fun checkLookupBitmap(): Boolean {
        return (lookupBitmap == null || lookupBitmap!!.isRecycled)
    }

    /**
     * Posted by startLookUpModel after the debounce delay. It reads lastX/lastY at run time and
     * starts OCR only while the window is attached.
     */
    override fun run() {
        Logger.d(
            TAG,
            "run 开始ocr识别 " + contentView.isAttachedToWindow
        )
        if (contentView.isAttachedToWindow) {
            ocrDictionaryTranslate(lastX, lastY)
        }
    }

    /**
     * 创建图片，返回目标图片的中心位置
     */
    internal fun createBitmap(
        bitmap: Bitmap,
        x: Int,
        y: Int,
        result: (Bitmap, Int, Int, Int, Int) -> Unit,
    ) {
        // Example with crop width 200, margin 25 and screen width 1080. At x = 500: xLocation 525,
        // xxx 425, full width 200, centre 100. At x = 10: xLocation 35, xxx 0, width 135, centre
        // 35. At x = 1000: xLocation 1025, xxx 925, width 155, centre 100, so the crop ends at
        // 1080.
        val searchMargin = getSearchMargin()
        val xLocation = x + searchMargin
        val yLocation = y + searchMargin
        var xxx = xLocation
        var yyy = yLocation
        var centerBMX = xLocation
        var centerBMY = yLocation
        var centerBMW = lookupCutBitmapWidth
        var centerBMH = lookupCutBitmapHeight
        // At the left edge the crop starts at 0 and keeps only the half to the right of the point.
        // centerBMX stays the absolute x, which equals the point's position inside the crop.
        if (xxx - centerBMW / 2 < 0) {
            xxx = 0
            centerBMW = centerBMW / 2 + xLocation
        } else if (xxx + centerBMW / 2 > screenWidth) {
            xxx -= centerBMW / 2
            centerBMX = centerBMW / 2
            centerBMW = centerBMW / 2 + (screenWidth - xLocation)
        } else {
            xxx -= centerBMW / 2
            centerBMX = centerBMW / 2
        }
        // The vertical clamp mirrors the horizontal one, using screenHeight as the bottom limit.
        if (yyy - centerBMH / 2 < 0) {
            yyy = 0
            centerBMH = centerBMH / 2 + yLocation
        } else if (yyy + centerBMH / 2 > screenHeight) {
            yyy -= centerBMH / 2
            centerBMY = centerBMH / 2
            centerBMH = centerBMH / 2 + (screenHeight - yLocation)
        } else {
            yyy -= centerBMH / 2
            centerBMY = centerBMH / 2
        }
        Logger.d(
            TAG,
            "createBitmap xy:$xxx,$yyy centerBMXY:$centerBMX,$centerBMY location:$x,$y wh:$centerBMW,$centerBMH"
        )
        // Bitmap.createBitmap throws IllegalArgumentException if the region leaves the source. The
        // clamping above uses screenWidth and screenHeight rather than the capture's own size. The
        // callback receives the crop, the touch point inside it and the crop's origin.
        val bm = Bitmap.createBitmap(bitmap, xxx, yyy, centerBMW, centerBMH)
        result(bm, centerBMX, centerBMY, xxx, yyy)
    }

    /**
     * Cropping runs on the main thread, like removeContentView, so the bitmap is not recycled
     * between the isRecycled check and the crop. OCR is then started from the main scope.
     */
    private fun ocrDictionaryTranslate(x: Int, y: Int) {
        mainScope.launch(Dispatchers.Main) {
            // The field is read once, so the null and recycled checks and the crop all use the
            // same bitmap object.
            val bitmap = lookupBitmap
            if (bitmap == null || bitmap.isRecycled) {
                Logger.d(
                    TAG,
                    "ocrTranslate 没有录屏图片 bm=" + bitmap
                )
                return@launch
            }
            // first is used as the source language and second as the target language.
            val pair: Pair<String, String> = ImageUtilLookUp.getLastKey()
            val from = pair.first
            val to = pair.second
            createBitmap(bitmap, x, y) { bm, centerBMX, centerBMY, startX, startY ->
                Logger.d(
                    TAG,
                    "ocrTranslate xxyy:$startX,$startY current:$x,$y last:$lastX,$lastY $from->$to "
                )

                // OCR starts in a new coroutine with two coordinate pairs. The screen point (x, y)
                // serves as the request identity, and the in-crop point is used for hit-testing
                // blocks.
                mainScope.launch {
                    ocrFirebase(x, y, centerBMX, centerBMY, bm, from, to)
                }
            }
        }
    }

    internal suspend fun ocrFirebase(
        cx: Int,
        cy: Int,
        lookupX: Int,
        lookupY: Int,
        bm: Bitmap,
        sourceLanguage: String,
        targetLanguage: String,
    ) {
        // Any exception inside falls through to the server look-up, which also owns recycling the
        // crop.
        try {
            Logger.d(TAG, "ocrFirebase start ocr")
            val metadata: ImageMetadata =
                ImageMetadata.Builder().setHeight(bm.height).setWidth(bm.width).setRotation(0).build()
            firebaseRecognizer.setTransParams(TransParams(metadata, sourceLanguage))
            val hiTextResult: OcrResult =
                firebaseRecognizer.doOcr(bm, sourceLanguage, targetLanguage, 114, null)

            // No text blocks at all sends the crop to the server. The early return skips the
            // recycle at the end because ocrServer recycles the crop in its finally block.
            if (hiTextResult.hiTextBlock.isEmpty()) {
                Logger.w(TAG, "ocrFirebase end ocr blocks isEmpty")
                mainScope.launch(Dispatchers.IO) {
                    ocrServer(cx, cy, lookupX, lookupY, bm, sourceLanguage, targetLanguage)
                }
                return
            }

            // Keeps the last block whose rect contains the in-crop point, together with whether
            // that point lies near the block's top.
            var maxDistanceYLine = false
            var maxDistanceContainsBlock: HiTextBlock? = null


            for (hiBlock in hiTextResult.hiTextBlock) {
                val contains = hiBlock.rect?.contains(lookupX, lookupY)
                Logger.d(TAG, "ocrFirebase 遍历 $contains $cx,$cy $lookupX,$lookupY ${hiBlock.rect}  language:${hiBlock.languageCode} blockText:${hiBlock.text}")
                if (contains == true) {
                    // 包含点
                    maxDistanceYLine = hiBlock.rect?.let { RectUtils.isNearByTop(it, lookupY) }
                        ?: false
                    maxDistanceContainsBlock = hiBlock
                }
            }

            // Falls back to the server when the point is in no block or when the block's language
            // is undefined.
            if (maxDistanceContainsBlock == null || LanguageUtils.isUndefinedLanguage(maxDistanceContainsBlock.languageCode)) {
                // 中心点不在任何块中 用服务器
                Logger.w(TAG, "ocrFirebase end ocr blockText isEmpty language:${maxDistanceContainsBlock?.languageCode}")
                mainScope.launch(Dispatchers.IO) {
                    ocrServer(cx, cy, lookupX, lookupY, bm, sourceLanguage, targetLanguage)
                }
                return
            } else {
                val text = maxDistanceContainsBlock.text

                // The line is picked from the middle of the block. Three lines give index 1. Four
                // lines give index 2, or index 1 when the point is near the top.
                val split = text.split("\n")

                var index = split.size / 2
                if(maxDistanceYLine && split.size % 2 == 0){
                    index -= 1
                }
                val start : String = split[index]

                // Splits on hyphens, apostrophes, quotes, commas, semicolons, periods, spaces and
                // Unicode space separators. Kotlin's split keeps leading and trailing empty
                // strings, so tokens can be empty. A line that is empty or consists only of
                // separators yields an empty word.
                val splitBlank = start.split(Regex("[-'\",;. \\p{Zs}]+"), 0)

                Logger.d(TAG, "ocrFirebase isNearByTop=$maxDistanceYLine size:${hiTextResult.hiTextBlock.size},${splitBlank.size}  lineText:$start block:$maxDistanceContainsBlock")

                var word = ""

                if(splitBlank.size == 1){
                    word = splitBlank[0]
                }else if(splitBlank.size >= 2){
                    // 按触点在块内的横向位置估算所在字符
                    var middle = start.length / 2
                    try {
                        val rect = maxDistanceContainsBlock.rect
                        val inside = if (rect != null) RectUtils.containsPoint(rect, lookupX, lookupY) else false
                        if (inside) {
                            middle = (start.length.toFloat() * (lookupX - maxDistanceContainsBlock.rect!!.left) / maxDistanceContainsBlock.rect!!.width()).toInt()
                        } else if (lookupX <= maxDistanceContainsBlock.rect!!.left) {
                            middle = 0
                        } else if (lookupX >= maxDistanceContainsBlock.rect!!.right) {
                            middle = start.length
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Logger.d(TAG, "ocrFirebase Exception message:${e.message}")
                    }
                    // Picks the token whose span covers middle, and a later match overwrites an
                    // earlier one. With middle 7, "hello" spans 0–5 and fails, while "world" is
                    // found at 6 and spans 6–11, so "world" is chosen. startIndex advances by
                    // token length only, so searches restart slightly before the true end of each
                    // token.
                    var startIndex = 0
                    for (s in splitBlank) {
                        if (s.isNotEmpty()) {
                            val wordIndex = start.indexOf(s, startIndex)
                            Logger.d(TAG, "ocrFirebase indexOf:$wordIndex start:$startIndex mid=$middle s:$s")
                            if (wordIndex <= middle && wordIndex + s.length >= middle) {
                                word = s
                            }
                            startIndex += s.length
                        }
                    }
                    // When no token covers middle, the last split element is taken. If the line
                    // ends with a separator that element is empty, and the flow then falls back to
                    // the server.
                    if(word.isEmpty()){
                        Logger.d(TAG, "ocrFirebase 最后一个")
                        word = splitBlank[splitBlank.size - 1]
                    }
                }

                Logger.d(TAG, "ocrFirebase end ocr 识别到文本 text:$word")
                // Plus signs are stripped, so a token made only of "+" becomes empty and goes to
                // the server.
                word = word.replace("+", "")

                if (word.isNotEmpty()) {
                    // The recognised word and loading state are shown only if the touch is still
                    // current. translate then runs inside this coroutine.
                    mainScope.launch(Dispatchers.Main) {
                        if (cx == lastX && cy == lastY) {
                            binding.tvContent.text = word
                            updateLoadingUI(true)
                        }
                    }
                    translate(cx, cy, word, sourceLanguage, targetLanguage)
                } else {
                    Logger.w(TAG, "ocrFirebase end ocr 识别到文本 isEmpty")
                    mainScope.launch(Dispatchers.IO) {
                        ocrServer(cx, cy, lookupX, lookupY, bm, sourceLanguage, targetLanguage)
                    }
                    return
                }
            }
            // Reached only on the dictionary path. Every server path returns earlier and leaves
            // recycling to ocrServer.
            if (!bm.isRecycled) {
                bm.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e(
                TAG,
                "ocrFirebase Exception $sourceLanguage->$targetLanguage  current:$cx,$cy last:$lastX,$lastY ${e.message} ",
                e
            )
            mainScope.launch(Dispatchers.IO) {
                ocrServer(cx, cy, lookupX, lookupY, bm, sourceLanguage, targetLanguage)
            }
        }
    }

    /**
     * Uploads the crop with the in-crop point and lets the server pick and translate the word. The
     * finally block recycles bm on every exit, including the early stale return.
     */
    private suspend fun ocrServer(
        cx: Int,
        cy: Int,
        lookupX: Int,
        lookupY: Int,
        bm: Bitmap,
        sourceLanguage: String,
        targetLanguage: String,
    ) {
        try {
            // A touch that has moved on aborts the look-up before any request or logging happens.
            if (cx != lastX || cy != lastY) {
                Logger.d(
                    TAG,
                    "ocrTranslate ocrServer 数据变化 1 language:$sourceLanguage->$targetLanguage current:$cx,$cy last:$lastX,$lastY"
                )
                return
            }
            Logger.d(TAG, "ocrTranslate start ocrServer $sourceLanguage->$targetLanguage")
            logStartTranslate(
                srcText = "",
                to = targetLanguage,
                from = "",
                type = 0
            )

            val country = context.resources.configuration.locales[0].country
            val language = context.resources.configuration.locales[0].language

            context.logEvent(
                "Trans_start_translate", mapOf(
                    "source_language" to sourceLanguage,
                    "targetLanguage" to targetLanguage,
                    "moduleType" to "module_overlay_text",
                    "networkType" to context.networkType,
                    "language" to context.networkType,
                    "country" to country,
                    "language" to language,
                )
            )

            ReportClientHelper.onReport("lookup-ocrServer", sourceLanguage, targetLanguage, 119, null, null)

            // When the service or its user info is missing, uid becomes the text "null" and the
            // token becomes an empty string.
            val uid = accountService?.getUserInfo()?.uid.toString()
            val token = accountService?.getUserInfo()?.token

            // A null service leaves dictionaryData null, which leads to the failure path below.
            val recognitionApi =
                ServiceFactory.create(RecognizeApiService::class.java)

            val dictionaryData: DictionaryData? = recognitionApi?.ocrLookUpWord(
                uid,
                token.orEmpty(),
                MultipartFactory.createImagePart(bm),
                MultipartFactory.createFormPart("from", sourceLanguage),
                MultipartFactory.createFormPart("to", targetLanguage),
                MultipartFactory.createFormPart("scene", "119"),
                MultipartFactory.createFormPart("system_lang", Locale.getDefault().language),
                MultipartFactory.createFormPart("x", lookupX.toString()),
                MultipartFactory.createFormPart("y", lookupY.toString()),
            )

            // Success is logged only when the translation is non-empty. Failure is logged with
            // whatever word came back.
            if (dictionaryData != null && dictionaryData.success()) {
                context.logEvent(
                    "Trans_translate_success", mapOf(
                        "source_language" to sourceLanguage,
                        "targetLanguage" to targetLanguage,
                        "moduleType" to "module_overlay_text",
                        "networkType" to context.networkType,
                        "language" to context.networkType,
                        "country" to country,
                        "language" to language,
                    )
                )

                val translated: String = dictionaryData.data?.translated.orEmpty()
                if (translated.isNotEmpty()) {
                    val word: String = dictionaryData.data?.word.orEmpty()
                    logSuccessTranslate(
                        srcText = word,
                        from = sourceLanguage,
                        to = targetLanguage,
                        targetText = "",
                        word = dictionaryData.data?.word.orEmpty(),
                        type = 0
                    )
                }
            } else {
                val word: String = dictionaryData?.data?.word.orEmpty()
                logFailTranslate(
                    srcText = word,
                    from = "",
                    to = targetLanguage,
                    msg = ""
                )
            }

            // Applied only if the touch is still current. A result counts as success only when it
            // reports success and carries a non-empty word. Languages come from the response and
            // fall back to the requested pair.
            if (cx == lastX && cy == lastY) {
                mainScope.launch(Dispatchers.Main) {
                    updateLoadingUI(false)
                    val word: String = dictionaryData?.data?.word.orEmpty()
                    if (dictionaryData != null && dictionaryData.success() && word.isNotEmpty()) {
                        this@LookUpResultOverlayView.dictionaryData = dictionaryData
                        val translated: String = dictionaryData.data?.translated.orEmpty()
                        val dFrom = dictionaryData.data?.from ?: sourceLanguage
                        val dTo = dictionaryData.data?.to ?: targetLanguage
                        updateData(word, translated, dictionaryData.data?.pron, dictionaryData.data?.pron_audio, dFrom, dTo)
                    } else {
                        failLookUp(cx, cy)
                    }
                }
            } else {
                Logger.d(
                    TAG,
                    "ocrTranslate ocrServer 数据变化 2 language:$sourceLanguage->$targetLanguage current:$cx,$cy last:$lastX,$lastY text：${dictionaryData?.data?.word.orEmpty()} translated:${dictionaryData?.data?.translated}"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d(
                TAG,
                "ocrServer Exception $sourceLanguage->$targetLanguage  current:$cx,$cy last:$lastX,$lastY ${e.message} "
            )
            failLookUp(cx, cy)
            logFailTranslate(
                srcText = "",
                from = "",
                to = targetLanguage,
                msg = e.message
            )
        } finally {
            bm.recycle()
        }
    }

    /**
     * Returns false without querying when the context is not an Application or when any argument
     * is null. Otherwise it delegates to the shared favorite check.
     */
    private suspend fun isFavorite(
        srcText: String?,
        src: String?,
        dest: String?,
    ): Boolean {
        val application: Application = context.applicationContext as? Application ?: return false
        return isFavorite(application, srcText ?: return false, src ?: return false, dest ?: return false)
    }

    /**
     * Looks the OCR word up through the application's dictionary. That works only when the app
     * object is a BaseApplication; otherwise the bundle is null and the look-up fails.
     */
    private suspend fun translate(
        cx: Int,
        cy: Int,
        text: String,
        sourceLanguage: String,
        targetLanguage: String
    ) {
        try {
            if(text.isEmpty()) return
            logStartTranslate(
                srcText = text,
                to = targetLanguage,
                from = "",
                type = 0
            )

            val country = context.resources.configuration.locales[0].country
            val language = context.resources.configuration.locales[0].language

            context.logEvent(
                "Trans_start_translate", mapOf(
                    "source_language" to sourceLanguage,
                    "targetLanguage" to targetLanguage,
                    "moduleType" to "module_overlay_text",
                    "networkType" to context.networkType,
                    "language" to context.networkType,
                    "country" to country,
                    "language" to language,
                )
            )

            ReportClientHelper.onReport("lookup-translate", sourceLanguage, targetLanguage, 114, null, text)

            val app = AppHolder.getInstance().getApp()
            val bundle = (app as? BaseApplication)?.translateDictionary(
                text, sourceLanguage, targetLanguage, 114
            )
            // API 33 and above uses the typed getParcelable, and older versions use the deprecated
            // untyped one.
            val dictionaryData: DictionaryData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle?.getParcelable("extra_dictionary_data", DictionaryData::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle?.getParcelable("extra_dictionary_data")
            }

            // A failed look-up logs the translator's error message from the bundle, or an empty
            // string when the bundle has none.
            if (dictionaryData == null || !dictionaryData.success()) {
                val msg = bundle?.getString("extra_translator_error_message")?.toString() ?: ""

                logFailTranslate(
                    srcText = text,
                    from = "",
                    to = targetLanguage,
                    msg = msg
                )
            } else {
                context.logEvent(
                    "Trans_translate_success", mapOf(
                        "source_language" to sourceLanguage,
                        "targetLanguage" to targetLanguage,
                        "moduleType" to "module_overlay_text",
                        "networkType" to context.networkType,
                        "language" to context.networkType,
                        "country" to country,
                        "language" to language,
                    )
                )
                val translated: String = dictionaryData.data?.translated.orEmpty()
                if (translated.isNotEmpty()) {
                    val word: String = dictionaryData.data?.word.orEmpty()
                    logSuccessTranslate(
                        srcText = text,
                        from = sourceLanguage,
                        to = targetLanguage,
                        targetText = "",
                        word = word,
                        type = 0
                    )
                }
            }

            // Stale results are only logged. Only a null result triggers failLookUp. A non-null
            // result that reports failure still reaches updateData, which returns without changing
            // views when its translation is empty.
            if (cx == lastX && cy == lastY) {
                mainScope.launch(Dispatchers.Main) {
                    updateLoadingUI(false)
                    if (dictionaryData == null) {
                        failLookUp(cx, cy)
                    } else {
                        this@LookUpResultOverlayView.dictionaryData = dictionaryData
                        val from = dictionaryData.data?.from ?: sourceLanguage
                        val to = dictionaryData.data?.to ?: targetLanguage
                        val word = dictionaryData.data?.word.orEmpty()
                        val translated: String = dictionaryData.data?.translated.orEmpty()
                        updateData(word, translated, dictionaryData.data?.pron, dictionaryData.data?.pron_audio, from, to)
                    }
                }
            } else {
                Logger.d(
                    TAG,
                    "ocrTranslate ocrFirebase 数据变化language:$sourceLanguage->$targetLanguage current:$cx,$cy last:$lastX,$lastY " + "text：$text translated:${dictionaryData?.data?.translated}"
                )
            }
        }catch (e : Exception){
            e.printStackTrace()
            Logger.d(
                TAG,
                "translate Exception $sourceLanguage->$targetLanguage  current:$cx,$cy last:$lastX,$lastY ${e.message} "
            )
            failLookUp(cx, cy)
            logFailTranslate(
                srcText = text,
                from = "",
                to = targetLanguage,
                msg = e.message
            )
        }
    }

    /**
     * Always hops to the main thread and shows nothing unless the touch is still current. An
     * attached window shows an inline message, gray when the network is available and red when it
     * is not. The message is hidden while the keyboard is showing. A detached window falls back to
     * a toast.
     */
    internal fun failLookUp(cx: Int, cy: Int) {
        mainScope.launch(Dispatchers.Main) {
            Logger.d(
                TAG,
                "failLookUp  current:$cx,$cy last:$lastX,$lastY ${contentView.isAttachedToWindow} ${KeyboardState.isShowing()}"
            )
            if (cx == lastX && cy == lastY) {
                contentView.visibility = View.VISIBLE

                binding.resultLayout.visibility = View.INVISIBLE
                binding.divideLine.visibility = View.INVISIBLE

                updateLoadingUI(false)

                if(contentView.isAttachedToWindow) {
                    binding.tvTranslation.visibility = if (KeyboardState.isShowing()) View.GONE else View.VISIBLE
                    if (context.isNetworkAvailable()) {
                        binding.tvTranslation.setText(StringResources.speech_empty_content)
                        binding.tvTranslation.setTextColorRes(ColorResources.color_floating_failure_gray)
                    } else {
                        binding.tvTranslation.setTextColorRes(ColorResources.color_floating_failure_red)
                        binding.tvTranslation.setText(CommonStrings.network_error)
                    }
                } else {
                    if (context.isNetworkAvailable()) {
                        context.showToast(StringResources.speech_empty_content)
                    } else {
                        context.showToast(StringResources.network_error)
                    }
                }
            }
        }
    }

    /**
     * Stores the result for the menu actions, then fills the views. The translation is tagged on
     * the translation, favorite and favorite-menu views, and initFavoriteView later compares
     * against that tag.
     */
    private fun initData(
        sourceText: String,
        targetText: String,
        from: String,
        to: String,
    ) {
        this.from = from
        this.to = to
        this.sourceText = sourceText
        this.targetText = targetText
        Logger.d(
            TAG,
            "initData language:$from->$to sourceText:$sourceText targetText:${this.targetText}"
        )

        binding.apply {
            resultLayout.visibility = View.VISIBLE
            divideLine.visibility = View.VISIBLE
            tvContent.visibility = View.VISIBLE
            tvTranslation.visibility = View.VISIBLE
            tvContent.text = sourceText
            tvTranslation.text = targetText
            tvTranslation.setTextColor(
                ContextCompat.getColor(
                    context, ColorResources.color_main_text
                )
            )
            tvTranslation.setTag(ViewIds4.id_translation_view_trans_result, targetText)
            ivFavorite.setTag(ViewIds4.id_translation_view_trans_result, targetText)
            if (!TextUtils.isEmpty(targetText)) {
                menuTranslationViewTransResultFavorite.setTag(
                    ViewIds4.id_translation_view_trans_result, targetText
                )
                ivCopy.visibility = View.VISIBLE
            }
        }

        // The favorite state is queried on IO and applied on main. By then a newer result may be
        // shown, which is why initFavoriteView checks the tag.
        mainScope.launch(Dispatchers.IO) {
            // 查询是否收藏
            val isFavorite = isFavorite(sourceText, from, to)
            withContext(Dispatchers.Main) {
                initFavoriteView(targetText, isFavorite)
            }
        }
    }

    /**
     * Updates the icon only if its tag still equals the text the query was made for. An answer for
     * an older result with different text is dropped.
     */
    internal fun initFavoriteView(favoriteText: String, favorite: Boolean) {
        val tag: String? = binding.ivFavorite.getTag(ViewIds4.id_translation_view_trans_result) as? String
        if (tag != null && tag == favoriteText) {
            binding.ivFavorite.visibility = View.VISIBLE
            binding.ivFavorite.isSelected = favorite
        }
    }

    /**
     * An empty translation returns before any view or state changes, so the loading layout stays
     * as updateLoadingUI left it. pronAudioIsShow is set before initData so it matches the new
     * result.
     */
    fun updateData(sourceText: String, targetText: String, pronSrc: Map<String, String>? = null, pronDesc: Map<String, String>? = null, from: String, to: String) {
        if (targetText.isEmpty()) {
            Logger.d(TAG, "updateContentViewImpl 译文为空")
            if (contentView.visibility == View.VISIBLE) {
                contentView.isAttachedToWindow
            }
            return
        }
        pronAudioIsShow = !pronSrc.isNullOrEmpty()
        initData(sourceText, targetText, from, to)
        setPronunciation(pronSrc, pronDesc)
    }

    /**
     * Layout manager and adapter are reattached on each call. The list shows only when source
     * pronunciations exist.
     */
    private fun setPronunciation(pronSrc: Map<String, String>? = null, pronDesc: Map<String, String>? = null){
        if(!pronSrc.isNullOrEmpty()){
            binding.rvPronunciation.visibility = View.VISIBLE
            binding.rvPronunciation.layoutManager = pronLayoutManager
            binding.rvPronunciation.adapter = mAdapter
            mAdapter.setData(pronSrc, pronDesc)
        }else{
            binding.rvPronunciation.visibility = View.GONE
        }
    }

    /**
     * Starting hides the translation, divider and pronunciations and clears the favorite
     * selection. Stopping only cancels the animator. initData or failLookUp make the result views
     * visible again.
     */
    internal fun updateLoadingUI(run: Boolean) {
        if(run){
            binding.apply {
                tvTranslation.visibility = View.INVISIBLE
                divideLine.visibility = View.INVISIBLE
                ivFavorite.isSelected = false
                binding.rvPronunciation.visibility = View.GONE
                loadingView.setLoadingViewHeight(dp25)
                loadingView.startAnimator()
            }
        }else{
            binding.loadingView.cancelAnimator()
        }
    }

    /**
     * Needs a usable capture, otherwise the touch is ignored. Example: last point (100, 100) and
     * new point (104, 105) are about 6.4 px apart. With an 8 px threshold the touch is dropped and
     * lastX/lastY stay unchanged.
     */
    fun startLookUpModel(lastX: Int, lastY: Int) {
        if (checkLookupBitmap()) {
            Logger.d(
                TAG,
                "startLookUpModel setLookupBitmap 没有录屏图片 bm=$lookupBitmap"
            )
            return
        }

        val distance = sqrt((this.lastX - lastX).toDouble().pow(2.0) + (this.lastY - lastY).toDouble().pow(2.0))
        if (distance <= MIN_MOVE_DISTANCE) {
            return
        }

        Logger.d(
            TAG,
            "startLookUpModel postDelayed current:$lastX,$lastY last:${this.lastX},${this.lastY} " + "isAttachedToWindow:${contentView.isAttachedToWindow} $distance,$MIN_MOVE_DISTANCE"
        )

        // The accepted point becomes the new identity, so results still arriving for the old point
        // are discarded.
        this.lastX = lastX
        this.lastY = lastY

        if (contentView.visibility == View.VISIBLE) {
            mainScope.launch(Dispatchers.Main) {
                contentView.visibility = View.GONE
            }
        }
        // Debounce: each accepted move cancels the previous post, so run() fires only after the
        // point rests for 1.5 s.
        contentView.removeCallbacks(this)
        contentView.postDelayed(this, 1500)
    }

    /**
     * Setting the point to −1, −1 makes every pending result mismatch and drop itself. The next
     * startLookUpModel also measures its distance from there. The window is hidden only if it is
     * attached and visible.
     */
    fun quickMoveLookUpModel(x: Int, y: Int) {
        Logger.d(
            TAG,
            "startLookUpModel quickMoveLookUpModel isAttachedToWindow:${contentView.isAttachedToWindow} visibility:${contentView.visibility}"
        )
        lastX = -1
        lastY = -1
        if (contentView.isAttachedToWindow && contentView.visibility == View.VISIBLE) {
            if (contentView.visibility == View.VISIBLE) {
                mainScope.launch(Dispatchers.Main) {
                    contentView.visibility = View.GONE
                }
            }
        }
    }

    fun onConfigurationChanged() {
        updateTheme()
    }

    /**
     * Reuses the given params or builds new ones, then resets position and size to 0 with
     * top-start gravity. Callers must set width, height and coordinates afterwards.
     */
    override fun overlayParams(defaultParams: LayoutParams?): LayoutParams {
        val params = defaultParams ?: createParams()
        params.x = 0
        params.y = 0
        params.width = 0
        params.height = 0
        params.gravity = Gravity.START or Gravity.TOP
        return params
    }

    /**
     * The window type follows the API level. FLAG_WATCH_OUTSIDE_TOUCH delivers the ACTION_OUTSIDE
     * handled in createContentView. FLAG_NOT_TOUCH_MODAL lets touches outside reach windows
     * behind. Without FLAG_NOT_FOCUSABLE the window can receive key events such as back.
     */
    private fun createParams(): LayoutParams {
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            LayoutParams.TYPE_PHONE
        }
        val params = LayoutParams(
            type,
            LayoutParams.FLAG_HARDWARE_ACCELERATED or LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                LayoutParams.FLAG_LAYOUT_IN_SCREEN or LayoutParams.FLAG_NOT_TOUCH_MODAL,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.START or Gravity.TOP

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowFlagHelper.setCutoutMode(params, 1)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowFlagHelper.setCutoutMode(params, 3)
        }
        // Replaces the TRANSLUCENT format passed to the constructor.
        params.format = PixelFormat.RGBA_8888
        // Sets the hidden private flag named PRIVATE_FLAG_NO_MOVE_ANIMATION through reflection, so
        // repositioning with updateViewLayout is not animated. Any failure, including a missing
        // field or blocked hidden API, is caught as Throwable and leaves the flags unchanged.
        try {
            val layoutParams: Class<*> = Class.forName("android.view.WindowManager\$LayoutParams")
            val mPrivateFlags = layoutParams.getField("privateFlags")
            val PRIVATE_FLAG_NO_MOVE_ANIMATION = layoutParams.getField("PRIVATE_FLAG_NO_MOVE_ANIMATION")
            val originalFlag = mPrivateFlags.getInt(params)
            val newFlag = PRIVATE_FLAG_NO_MOVE_ANIMATION.getInt(params)
            mPrivateFlags.setInt(params, originalFlag or newFlag)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return params
    }

    /**
     * Search view size per overlay size setting: code 1 gives dp48, 3 gives dp68, and anything
     * else dp60. updateContentViewImpl uses it to space the result away from the touch.
     */
    private fun getSearchViewWH(): Int {
        return when (FloatOverlayStyleUtils.getOverlaySize()) {
            1 -> dp48
            3 -> dp68
            else -> dp60
        }
    }
}
