/*
 * Draws translated text tiles over a screenshot or the live screen and lets the user change
 * languages and retranslate. Items arrive as a list of MultiViewItem from the launch intent or
 * saved state. reformat spreads them apart, and a one-shot global-layout pass runs
 * initStartPointXY (window offsets, keyboard area, background image) before parseNotes builds one
 * auto-sized TextView per item. In OCR mode each tile's background and colour come from the saved
 * screenshot; in accessibility mode over the launcher they come from the wallpaper. Language
 * changes from ResultFloatHelper's panel go to GlobalTranslateApi, whose listener callbacks go
 * through startTranslateDone, which redraws or falls back to translating the texts one list at a
 * time.
 */
package com.cylerex.inner.media.projection.ui

import android.Manifest
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cylerex.inner.overlay.service.AccessService
import com.cylerex.inner.overlay.service.NodeInfoUtils
import com.cylerex.inner.overlay.translate.resolveSourceLanguage
import com.cylerex.inner.overlay.translate.resolveTargetLanguage
import com.cylerex.open.global.GlobalTranslateApi
import com.cylerex.overlay.lib.float_.MyViewOutlineProvider
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityStack
import unnamed.BitmapColorPicker
import unnamed.BitmapUtils
import unnamed.ColorHelper
import unnamed.ColorResIds
import unnamed.DebugLogger
import unnamed.DimenResIds
import unnamed.LayoutResIds
import unnamed.LoadingViewUtils
import unnamed.MultiTranslateListener
import unnamed.NotchUtil
import unnamed.PxConverter
import unnamed.ResultFloatHelper
import unnamed.ScreenMetrics
import unnamed.SpKt
import unnamed.StringResIds
import unnamed.TranslateCallback3
import unnamed.ViewIds
import unnamed.ViewOutlineHelper as ViewUtils3

/**
 * Also acts as the TranslateCallback3 passed to ResultFloatHelper.showTranslatePanel, so language
 * picks and the hand-off to the dictionary app arrive through the overrides at the end of the
 * class.
 */
class MultiTranslateActivity : ComponentActivity(), TranslateCallback3 {

    companion object {
        /**
         * Keys for the two mode flags in saved state; the item list itself goes under "nodes", the
         * same key onCreate reads from the launch intent.
         */
        private const val KEY_IS_ACCESSIBILITY_FROM = "isAccessibilityFrom"
        private const val KEY_IS_NEED_TOP_MARGIN = "isNeedTopMargin"
        private const val TAG = "MultiTranslateActivity"
    }

    @get:JvmName("mResultGroupLayoutLazy")
    private val mResultGroupLayout: FrameLayout by lazy {
        findViewById(ViewIds.result_layout)
    }
    @get:JvmName("mBottomBarGroupLayoutLazy")
    private val mBottomBarGroupLayout: FrameLayout by lazy {
        findViewById(ViewIds.bottom_bar_layout)
    }
    @get:JvmName("mProgressBarLazy")
    private val mProgressBar: ProgressBar by lazy {
        findViewById(ViewIds.progress_bar)
    }
    private val mImage by lazy {
        findViewById<ImageView>(ViewIds.image_bg)
    }

    private val screenWidth: Int by lazy {
        ScreenMetrics.getScreenWidth(this)
    }

    private val screenHeight: Int by lazy {
        NotchUtil.getScreenHeight(this)
    }

    /**
     * Width/height ratio of the first non-square launcher item, set by initIconWhRation; while
     * null, isLauncherAppIcon falls back to 1.2 in landscape or 0.85 in portrait.
     */
    private var iconWhRatio: Float? = null
    /**
     * Set true right before each parseNotes redraw and false after it; onCreate starts it as true
     * only on a fresh launch.
     */
    var needToast = true

    /**
     * Items last handed to parseNotes; read by retranslation, allSource, allTranslate and
     * onSaveInstanceState, and cleared by finish and onDestroy.
     */
    private var mItemsList: java.util.ArrayList<MultiViewItem>? = null
    /**
     * Created lazily by show; dismissed and nulled in finish and onDestroy.
     */
    var mResultFloatHelper: ResultFloatHelper? = null
    /**
     * Written only as a side effect of getLauncherIconHeight, so it holds the value from the last
     * icon-height calculation.
     */
    private var launcherIconBottomMargin: Int? = null
    /**
     * Guard so the language panel is shown once per activity; finish and onDestroy reset it, which
     * also makes a pending show call return early.
     */
    var isShowed = false

    /**
     * When false, mTopMarginSpace is forced to 0 so tiles are placed at the raw rect.top.
     */
    private var isNeedTopMargin: Boolean = false
    /**
     * Chooses between the accessibility path (no screenshot, centred text, optional wallpaper
     * backgrounds) and the OCR path (saved screenshot as image and tile backgrounds).
     */
    private var isFromAccessibility: Boolean = false

    private val mPaddingLeft by lazy {
        dim(DimenResIds.gt_item_txt_padding_left).toInt()
    }
    private val mPaddingRight by lazy {
        dim(DimenResIds.gt_item_txt_padding_right).toInt()
    }

    /**
     * Window offsets from initStartPointXY, subtracted from item coordinates in createLayout; null
     * before the first layout pass and then treated as 0.
     */
    private var mStartMarginSpace: Int? = null
    private var mTopMarginSpace: Int? = null

    /**
     * Screen area below the visible frame, taken to be the keyboard; items fully inside it get no
     * tile.
     */
    private var keyboardRect: Rect? = null

    private val isRtl by lazy {
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Crops the tile area out of the wallpaper. A wallpaper exactly screen-sized is cropped
     * directly; otherwise its aspect ratio must be within 0.1 of the screen's and both sides must
     * be smaller than the screen, and the bounds are scaled by the size fractions; any other
     * wallpaper yields null and the tile keeps its plain background.
     */
    private fun checkCropLauncherWallpaper(
        bitmap: Bitmap,
        _left: Int, _top: Int, width: Int, height: Int
    ): Bitmap? {
        val bw = bitmap.width
        val bh = bitmap.height
        if (bw == screenWidth && bh == screenHeight) {
            return BitmapUtils.cropBitmap(
                bitmap,
                _left,
                _top,
                width,
                height,
                false
            )
        }

        val bb = bw * 1.0F / bh
        val sb = screenWidth * 1.0F / screenHeight
        // Aspect ratios not within 0.1 of the screen's return null without scaling.
        if (Math.abs(bb - sb) >= 0.1f) {
            return null
        }

        // Scale the item bounds from screen space into the wallpaper's space
        val lb = _left * 1.0F / screenWidth
        val tb = _top * 1.0F / screenHeight
        val rb = width * 1.0F / screenWidth
        val bb1 = height * 1.0F / screenHeight

        // Example: screen 1080x2400 and wallpaper 540x1200 give the same ratio 0.45; _left 108 is
        // fraction 0.1 of the width, so the crop starts at x 54.
        if (bw < screenWidth) {
            val left = (bw * lb).toInt()
            val right = (bw * rb).toInt()
            if (bh < screenHeight) {
                val top = (bh * tb).toInt()
                val bottom = (bh * bb1).toInt()
                return BitmapUtils.cropBitmap(
                    bitmap,
                    left,
                    top,
                    right,
                    bottom,
                    false
                )
            }
        }
        return null
    }

    /**
     * Clamps alpha to 0..1 and turns it into 0..255, then applies it to the resolved colour; the
     * default 0.95 gives alpha 242.
     */
    private fun color(colorRes: Int, alpha: Float = 0.95f): Int {
        val c = ContextCompat.getColor(this, colorRes)
        val a = min(1F, max(0F, alpha)) * 255F
        return if (a in 0F..255F) {
            ColorHelper.withAlpha(c, a.toInt())
        } else {
            colorRes
        }
    }

    /**
     * Builds the tile's size and position. The size is the item rect grown by the spacing;
     * launcher items shrink by twice the fixed launcher offsets and are shifted by one offset;
     * launcher icon items are then cut to the text area below the icon.
     */
    private fun createLayout(
        item: MultiViewItem,
        startSpace: Int,
        topSpace: Int,
    ): FrameLayout.LayoutParams {
        val isLauncherApp = isFromLauncherApp(item)
        val isLauncherAppIcon = isLauncherAppIcon(item)

        var w1 = item.rect.width() + startSpace
        var h1 = item.rect.height() + topSpace
        val w = dim(DimenResIds.gt_launcher_fix_start_width).toInt()
        val h = dim(DimenResIds.gt_launcher_fix_start_height).toInt()
        // translateX and translateY are the launcher offsets, added to the margins below so the
        // tile sits inside the grown box.
        val translateX = if (isLauncherApp) w else 0
        var translateY = if (isLauncherApp) h else 0
        if (isLauncherApp) {
            w1 -= 2 * w
            h1 -= 2 * h
        }

        if (isLauncherAppIcon) {
            // getLauncherIconHeight must run before getLauncherIconBottomMargin, because it is the
            // call that stores the bottom margin read on the next line.
            var h2 = h1 - getLauncherIconHeight(h1)
            var h3 = h2 - getLauncherIconBottomMargin()
            // Example: h1 200, icon height 200 and margin 0 give h3 0; with a 40 px minimum this
            // becomes h2 160, h3 40, so the tile is 40 px tall and placed 40 px above the bottom
            // of the box.
            if (h3 < minTxtHeight()) {
                h2 = h1 - minTxtHeight()
                h3 = minTxtHeight()
            }
            // Place the text below the launcher icon
            translateY = h1 - h2
            h1 = h3
        }

        val lp = FrameLayout.LayoutParams(w1, h1)
        // In RTL the same left-based offset is written as marginEnd and gravity switches to END,
        // so the offset is measured from the opposite edge.
        if (isRtl) {
            lp.marginEnd =
                item.rect.left - (mStartMarginSpace ?: 0) - dp2px(1) + translateX
        } else {
            lp.marginStart =
                item.rect.left - (mStartMarginSpace ?: 0) - dp2px(1) + translateX
        }
        lp.topMargin = item.rect.top - (mTopMarginSpace ?: 0) + translateY
        lp.gravity = if (isRtl) {
            Gravity.END or Gravity.TOP
        } else {
            Gravity.START or Gravity.TOP
        }
        return lp
    }

    private var minTxtHeight: Int? = null

    /**
     * Reads the minimum text height dimension once and caches it in the field above.
     */
    private fun minTxtHeight(): Int {
        minTxtHeight?.let {
            return it
        }
        val min = dim(DimenResIds.gt_item_min_height).toInt()
        minTxtHeight = min
        return min
    }

    /**
     * Builds the tile view for one item, or returns null for a null item or one that lies fully
     * inside the keyboard area. With no screenshot it uses the theme text colour and a plain
     * rounded background; otherwise the colour comes from the screenshot.
     */
    private fun createTextView(
        item: MultiViewItem?,
        bitmap: Bitmap?,
    ): View? {
        item ?: return null
        if (keyboardRect != null && isInKeyboard(item, keyboardRect!!)) {
            return null
        }
        val view: AppCompatTextView = AppCompatTextView(this).apply {
            setPadding(mPaddingLeft, 0, mPaddingRight, 0)
            elevation = dim(DimenResIds.gt_item_elevation)
            setOnClickListener(toggleClickListener)

            // Text auto-sizes between 5 and 14 sp in 1 sp steps to fit the tile; the sizes are
            // converted by PxConverter before being passed.
            val minTextSizeTxt = PxConverter.toPx(SpKt.sp(5)).toInt()
            val maxTextSizeTxt = PxConverter.toPx(SpKt.sp(14)).toInt()
            val granularity = PxConverter.toPx(SpKt.sp(1)).toInt()
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this,
                minTextSizeTxt,
                maxTextSizeTxt,
                granularity,
                TypedValue.COMPLEX_UNIT_SP
            )
            gravity = if (isFromAccessibility) {
                Gravity.CENTER
            } else {
                Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
        // Shows the error string when the item failed, or when it has source text but no
        // translation; otherwise the translation, which may be empty when the source was empty.
        val txt = if (item.isTranslateSuccessful) {
            if (item.text.isNotEmpty() && item.translation.isNullOrEmpty()) {
                view.resources.getString(StringResIds.gt_text_translating_error)
            } else {
                item.translation
            }
        } else {
            view.resources.getString(StringResIds.gt_text_translating_error)
        }
        view.text = txt

        bitmap ?: run {
            view.setTextColor(ContextCompat.getColor(applicationContext, ColorResIds.gt_txt_color))
            setBgWithoutBitmap(view)
            return view
        }
        // Crops the item area grown by 5 dp on each side, with left and top clamped at 0, so the
        // background and colour sample include a small border.
        val b1 = BitmapUtils.cropBitmap(
            bitmap,
            max(0, item.rect.left - dp2px(5)),
            max(0, item.rect.top - dp2px(5)),
            item.rect.width() + dp2px(10),
            item.rect.height() + dp2px(10),
            false
        )

        // The text colour is picked from the crop, or from the whole screenshot when cropping
        // returned null.
        val color = BitmapColorPicker.pickTextColor(b1 ?: bitmap, null)
        // If no background bitmap can be made, the picked colour is kept but a plain drawable
        // background is used.
        val b2 = BitmapUtils.createBackground(applicationContext, b1, false)
        b2 ?: run {
            view.setTextColor(color)
            setBgWithoutBitmap(view)
            return view
        }
        val bg = BitmapDrawable(view.resources, b2)
        view.background = bg
        view.setTextColor(color)
        return view
    }

    /**
     * getDimensionPixelOffset truncates the dimension to whole pixels, so the float returned has
     * no fraction.
     */
    private fun dim(res: Int): Float {
        return this.resources.getDimensionPixelOffset(res).toFloat()
    }

    /**
     * Uses the system display metrics, not this activity's resources, so the scale is the device
     * default density.
     */
    private fun dp2px(dpValue: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpValue.toFloat(), Resources.getSystem().displayMetrics
        ).toInt()
    }

    /**
     * Renders the drawable into a new ARGB_8888 bitmap of its intrinsic size.
     */
    private fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        drawable ?: return null
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        val config = Bitmap.Config.ARGB_8888
        val bitmap = Bitmap.createBitmap(width, height, config)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    private fun getDrawable(): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
        }
    }

    private fun getLauncherIconBottomMargin(): Int {
        return launcherIconBottomMargin ?: 0
    }

    /**
     * Returns the height taken by the icon, its margin and the padding above it; the padding is
     * also stored as the bottom margin. Example: maxHeight 300, min text 40, icon 120, margin 20
     * gives padding (300-180)/2 = 60 and height 60+120+20 = 200.
     */
    private fun getLauncherIconHeight(maxHeight: Int): Int {
        var log = dim(DimenResIds.gt_launcher_logo_wh).toInt()
        val min = minTxtHeight()
        val margin = dim(DimenResIds.gt_launcher_logo_margin_app_name).toInt()
        var h = (maxHeight - (min + log + margin)) / 2
        h = max(0, h)
        initLauncherIconVMargin(h)
        h = h + log + margin
        // When that leaves no room for text, the height falls back to the icon plus 16 dp
        // (landscape) or 20 dp (portrait); one launcher package gets the icon plus 10 or 30 dp
        // instead.
        if (maxHeight <= h) {
            // log is in px here, so only the added dp amount is converted.
            h = log + dp2px(if (ScreenMetrics.isLandscape(this)) 16 else 20)
            if ("com.transsion.itel.launcher" == NodeInfoUtils.getDefaultLauncherPackageName(this)) {
                log += dp2px(if (ScreenMetrics.isLandscape(this)) 10 else 30)
                h = log
            }
        }
        // If even the fallback fills the whole height, 0 is returned and the tile keeps the full
        // box height.
        if (maxHeight <= h) {
            h = 0
        }
        return h
    }


    fun getMBottomBarGroupLayout(): FrameLayout {
        return mBottomBarGroupLayout
    }

    fun getMResultGroupLayout(): FrameLayout {
        return mResultGroupLayout
    }

    /**
     * Fallback translation for a failed batch: sends the source texts in item order and pairs the
     * result back by index. A missing list, a missing GlobalTranslateApi implementation, a null
     * result or a count mismatch all end in reTranslateFailed, which closes the activity. It calls
     * translateTexts directly, so callers run it off the main thread.
     */
    fun getTextsTranslate(toLanguageCode: String) {
        if (mItemsList == null) {
            reTranslateFailed()
            return
        }

        val list = java.util.ArrayList<String>()
        mItemsList?.forEach {
            list.add(it.text)
        }
        val translations =
            GlobalTranslateApi.impl
                ?.translateTexts(this.applicationContext, list, toLanguageCode)
        if (translations == null) {
            reTranslateFailed()
            return
        }

        val size = mItemsList?.size
        val size1 = translations.size
        if (size == null || size != size1) {
            reTranslateFailed()
            return
        }

        for (i in 0 until size) {
            mItemsList?.get(i)?.translation = translations[i]
        }

        // Views may only be rebuilt on the main thread, so the redraw is posted there with
        // needToast set around it.
        lifecycleScope.launch(Dispatchers.Main) {
            needToast = true
            parseNotes(getMResultGroupLayout(), mItemsList)
            needToast = false
        }
    }

    /**
     * Returns the static wallpaper only when READ_EXTERNAL_STORAGE is granted; without it, or when
     * a live wallpaper is set, it returns null.
     */
    private fun getWallpaper(context: Context): Drawable? {
        val permission = Manifest.permission.READ_EXTERNAL_STORAGE
        val checkSelfPermissionResult = ContextCompat.checkSelfPermission(context, permission)
        if (PackageManager.PERMISSION_GRANTED == checkSelfPermissionResult) {
            val wallpaperManager = WallpaperManager.getInstance(context)
            return if (wallpaperManager.wallpaperInfo != null) {
                // live wallpaper
                null
            } else wallpaperManager.drawable

        }
        return null
    }

    /**
     * Takes the width/height ratio of the first item with a positive height whose ratio is not
     * exactly 1 and stops; an empty list or one with only square or zero-height rects leaves
     * iconWhRatio unchanged.
     */
    private fun initIconWhRation(
        list: List<MultiViewItem>?
    ) {
        list ?: return
        var rc: Rect
        var h: Float
        var w: Float
        list.forEach {
            val p = it.text
            rc = it.rect
            h = rc.height() * 1.0F
            w = rc.width() * 1.0F

            if (h > 0) {
                val r = w / h
                if (r != 1.0F) {
                    iconWhRatio = r
                    return
                }
            }
        }
    }

    private fun initLauncherIconVMargin(vMargin: Int) {
        launcherIconBottomMargin = vMargin
    }

    /**
     * Must run after the first layout, since it measures the result layout: records the window
     * offsets, works out the keyboard area and sets the background image. parseNotes depends on
     * all three, so the layout listener in onCreate calls this first.
     */
    private fun initStartPointXY() {
        val rect = Rect()
        this.getMResultGroupLayout().getWindowVisibleDisplayFrame(rect)

        // A visible frame starting at 0,0 is replaced by the layout's global visible rect, so
        // insets are measured from the view itself.
        if (rect.top == 0 && rect.left == 0) {
            this.getMResultGroupLayout().getGlobalVisibleRect(rect)
        }

        mStartMarginSpace = rect.left
        mTopMarginSpace = if (isNeedTopMargin) {
            rect.top
        } else {
            0
        }

        DebugLogger.logDebug(
            "onGlobalLayout",
            "top:$mTopMarginSpace, statusBar:${NotchUtil.getStatusBarHeight(this)}, " +
                    "start:$mStartMarginSpace, " +
                    "isFromAccessibility:$isFromAccessibility"
        )

        // The accessibility path shows the live screen behind the tiles, so it hides the image and
        // leaves keyboardRect as it was.
        if (isFromAccessibility) {
            mImage.visibility = View.GONE
            return
        } else {
            mImage.visibility = View.VISIBLE
        }

        val bitmap = GlobalTranslateApi.impl?.getBitmapToTextUtil()?.loadSavedBitmap()
        bitmap ?: return
        DebugLogger.logDebug("SkyTest", "get bitmap:${bitmap.width}x${bitmap.height}")
        DebugLogger.logDebug("SkyTest", "rect:${rect}")
        val statusHeight = NotchUtil.getStatusBarHeight(this)
        val navigationBarHeight = NotchUtil.getNavigationBarHeight(this)
        val screenHeight = NotchUtil.getScreenHeight(this)
        // Example: screen 2400, status bar 80, navigation bar 120 give content 2200; a visible
        // frame 1500 tall leaves 700, more than 200, so the keyboard rect runs from the frame's
        // bottom to 2200.
        val contentHeight = screenHeight - statusHeight - navigationBarHeight

        // A visible frame clearly shorter than the content area means a keyboard is shown below it
        val outRect = if (!(isFromAccessibility) &&
            rect.height() < contentHeight &&
            contentHeight - rect.height() > 200L
        ) {
            Rect(
                rect.left,
                rect.bottom,
                rect.right,
                contentHeight
            )
        } else {
            null
        }

        keyboardRect = outRect
        DebugLogger.logDebug("SkyTest", "keyboard:$keyboardRect")
        // contentHeight equals screenHeight only when status and navigation heights add to zero.
        val bmHeight = if (contentHeight == screenHeight) {
            contentHeight - navigationBarHeight
        } else {
            contentHeight
        }

        DebugLogger.logDebug(
            "SkyTest",
            "NavigationBarHeight:$navigationBarHeight, screenHeight:$screenHeight, " +
                    "contentHeight:$contentHeight, " +
                    "width:${rect.width()}, height:${rect.height()}, " +
                    "bmHeight:$bmHeight"
        )
        // Crops the screenshot to the visible frame's horizontal range from the top down to
        // bmHeight; if cropping returns null the full screenshot is shown instead.
        val bm = BitmapUtils.cropBitmap(
            bitmap,
            rect.left,
            0,
            rect.width(),
            bmHeight,
            false
        )
        DebugLogger.logDebug("SkyTest", "bm is null:${bm == null}")
        bm?.let {
            mImage.setImageBitmap(it)
            return
        }
        mImage.setImageBitmap(bitmap)
    }

    /**
     * Overlap of two rects, or the sentinel (-1,-1,-1,-1) when they do not meet. Rects that only
     * touch give a zero-width or zero-height overlap, which isSameRow and isSameColum treat the
     * same as no overlap.
     */
    private fun intersection(
        rect: Rect,
        rect1: Rect,
    ): Rect {
        val left = Math.max(rect.left, rect1.left)
        val top = Math.max(rect.top, rect1.top)
        val right = Math.min(rect.right, rect1.right)
        val bottom = Math.min(rect.bottom, rect1.bottom)
        if (left <= right && top <= bottom) {
            return Rect(left, top, right, bottom)
        }
        return Rect(-1, -1, -1, -1)
    }

    /**
     * Uses the launcher package reported by AccessService, or the default launcher when that is
     * null.
     */
    private fun isFromLauncherApp(
        item: MultiViewItem
    ): Boolean {
        val launcherPkg = AccessService.getLauncherPackageName()
            ?: NodeInfoUtils.getDefaultLauncherPackageName(this)
        return item.packageName == launcherPkg
    }

    /**
     * True when more than half of the items come from the launcher: 3 of 5 gives 0.6 and passes, 2
     * of 4 gives exactly 0.5 and fails. An empty or null list is false.
     */
    private fun isFromLauncherApp(
        list: List<MultiViewItem>?
    ): Boolean {
        list ?: return false
        val size = list.size
        if (size == 0) {
            return false
        }

        val launcherPkg = AccessService.getLauncherPackageName()
            ?: NodeInfoUtils.getDefaultLauncherPackageName(this)
        var result = 0

        list.forEach {
            val p = it.packageName
            if (p != null && launcherPkg == p) {
                result++
            }
        }
        return result * 1.0F / size > 0.5
    }

    /**
     * True only when both the top-left and bottom-right corners of the item lie inside the rect,
     * edges included, i.e. the item is fully inside.
     */
    private fun isInKeyboard(
        item: MultiViewItem,
        rect: Rect,
    ): Boolean {
        val rect1 = item.rect
        val left = rect1.left
        val top = rect1.top
        val right = rect1.right
        val bottom = rect1.bottom
        val l = rect.left
        val t = rect.top
        val r = rect.right
        val b = rect.bottom

        val leftTopOk = left >= l && left <= r && top >= t && top <= b
        val rightBottomOk = right >= l && right <= r && bottom >= t && bottom <= b
        val result =
            leftTopOk && rightBottomOk
        DebugLogger.logDetail(
            "SkyTest",
            "in:${item.rect}, out:$rect, contains:$result, ${item.text}"
        )
        return result
    }

    /**
     * Treats a launcher item as an app icon when its width/height ratio is within 0.05 of the
     * reference ratio. Example in portrait with no learned ratio: an 85x100 rect gives 0.85,
     * inside 0.80..0.90, so it is an icon; a 100x100 rect gives 1.0 and is not.
     */
    private fun isLauncherAppIcon(
        item: MultiViewItem
    ): Boolean {
        if (!isFromLauncherApp(item)) {
            return false
        }
        var p = item.text
        val iconChar = "\u25cf"
        if (p.contains(iconChar)) {
            p = p.replace(iconChar, "").trim()
        }

        val rect = item.rect
        val w = rect.width() * 1.0F
        val h = rect.height() * 1.0F
        val wh = w / h
        val ratio = 0.05F
        val localWhRatio: Float
        val isLandscape = ScreenMetrics.isLandscape(this)
        if (iconWhRatio != null) {
            localWhRatio = iconWhRatio ?: 0F
        } else if (isLandscape) {
            localWhRatio = 1.2F
        } else {
            localWhRatio = 0.85F
        }

        val result = wh <= localWhRatio + ratio &&
                wh >= localWhRatio - ratio
        return result
    }

    /**
     * Divides the shorter side by the longer, so the value is at most 1: 90x100 gives 0.9 and
     * passes, 80x100 gives 0.8 and fails. A 0x0 rect gives NaN, which fails the range test.
     */
    private fun isRectangleCloseToSquare(rect: Rect): Boolean {
        val w = rect.width()
        val h = rect.height()
        val wh = if (w > h) {
            h * 1.0F / w
        } else {
            w * 1.0F / h
        }.toDouble()
        return wh in 0.87..1.12
    }

    /**
     * With no real overlap, rect must not start below rect1 and one of its horizontal edges must
     * fall within rect1's span. With overlap, the pair counts as one column when the overlap is
     * wider than it is tall.
     */
    private fun isSameColum(rect: Rect, rect1: Rect, in1: Rect): Boolean {
        if (in1.width() <= 0 || in1.height() <= 0) {
            if (rect.top > rect1.top) {
                return false
            }
            if (rect.left >= rect1.left && rect.left <= rect1.right) {
                return true
            }
            return rect.right > rect1.left && rect.right <= rect1.right
        }
        return in1.width() > in1.height()
    }

    /**
     * With no real overlap, rect must not start right of rect1 and their vertical spans must meet.
     * With overlap, the pair counts as one row when the overlap is taller than it is wide.
     */
    private fun isSameRow(rect: Rect, rect1: Rect, in1: Rect): Boolean {
        if (in1.width() <= 0 || in1.height() <= 0) {
            if (rect.left > rect1.left) {
                return false
            }
            if (rect.top >= rect1.top && rect.top <= rect1.bottom) {
                return true
            }
            return rect1.top >= rect.top && rect1.top < rect.bottom
        }
        return in1.height() > in1.width()
    }

    /**
     * Flips every tile between VISIBLE and GONE, so tapping the background or any tile hides or
     * reshows all tiles together.
     */
    private fun onClickResultLayout() {
        val childCount = getMResultGroupLayout().childCount
        for (i in 0 until childCount) {
            toggleVisible(getMResultGroupLayout().getChildAt(i))
        }
    }

    /**
     * Runs after a language pick. The accessibility path retranslates the current items with
     * GlobalTranslateApi.translate; the OCR path calls reOcrTranslate and uses the stored target
     * language, or "en" when none is set. In both, a missing implementation closes the activity,
     * and a cancel closes it unless it is already finishing.
     */
    private suspend fun onSelectedImpl(toLanguageCode: String) {
        if (isFromAccessibility) {
            if (mItemsList != null) {
                startTranslateLoading()
            }
            GlobalTranslateApi.impl?.translate(
                mItemsList.orEmpty(),
                object : MultiTranslateListener {
                    override fun onTranslateResult(success: Boolean, list: java.util.ArrayList<MultiViewItem>?) {
                        startTranslateDone(success, list, toLanguageCode)
                    }

                    override fun onCancel() {
                        if (!isFinishing) {
                            finish()
                        }
                    }

                    override fun onTranslateLoading() {
                        startTranslateLoading()
                    }
                })
                ?: run {
                    reTranslateFailed()
                }
        } else {

            GlobalTranslateApi.impl?.reOcrTranslate(
                object : MultiTranslateListener {
                    override fun onTranslateResult(success: Boolean, list: java.util.ArrayList<MultiViewItem>?) {
                        startTranslateDone(
                            success,
                            list,
                            GlobalTranslateApi.getTargetLanguage() ?: "en"
                        )
                    }

                    override fun onCancel() {
                        if (!isFinishing) {
                            finish()
                        }
                    }

                    override fun onTranslateLoading() {
                        startTranslateLoading()
                    }
                }
            )
                ?: run { reTranslateFailed() }
        }
    }

    /**
     * Rebuilds all tiles from the list. It hides the progress bar, clears old tiles, picks spacing
     * by mode, loads the screenshot (OCR mode) or possibly the wallpaper (accessibility mode over
     * the launcher, portrait only), then sizes, rounds and adds one view per item. Finally it
     * stores the list as the current items and asks for the language panel.
     */
    fun parseNotes(
        container: FrameLayout?,
        list: java.util.ArrayList<MultiViewItem>?,
    ) {
        container ?: return
        if (getMProgressBar().visibility != View.GONE) {
            getMProgressBar().visibility = View.GONE
        }

        // Click listeners are cleared before the old views are removed.
        if (container.childCount > 0) {
            for (i in 0 until container.childCount) {
                container[i].setOnClickListener(null)
            }
            container.removeAllViews()
        }

        val itemSpace = dim(
            if (isFromAccessibility) {
                DimenResIds.gt_item_access_extend_width_height
            } else {
                DimenResIds.gt_item_ocr_extend_width_height
            }
        ).toInt()
        val minHeightOfLauncherIcon = dim(DimenResIds.gt_launcher_item_min_height)

        var bm: Bitmap? = null
        if (!isFromAccessibility) {
            val b = GlobalTranslateApi.impl?.getBitmapToTextUtil()?.loadSavedBitmap()
            bm = b
        }

        // Drops items whose rect ends left of or above the screen origin; a rect only partly
        // off-screen is kept.
        val vLayoutList = list?.let {
            val o = java.util.ArrayList<MultiViewItem>()
            list.forEach {
                val rc = it.rect
                if (rc.right >= 0 && rc.bottom >= 0) {
                    o.add(it)
                }
            }
            o
        }

        val statusHeight = NotchUtil.getStatusBarHeight(this)
        var bitmap: Bitmap? = null
        // The wallpaper path needs most items to come from the launcher and the device in
        // portrait; the ratio learned for icons is then set before any tile is laid out.
        if (isFromAccessibility) {
            val isLauncherApp = this.isFromLauncherApp(vLayoutList)
            if (isLauncherApp) {
                initIconWhRation(vLayoutList)
            }
            bitmap = if (isLauncherApp && !ScreenMetrics.isLandscape(this)) {
                val wallpaper = this.getWallpaper(this)
                this.drawableToBitmap(wallpaper)
            } else {
                null
            }
        }


        vLayoutList?.forEach { item ->
            var itemView: View?
            itemView = this@MultiTranslateActivity.createTextView(
                item,
                bm
            )
            itemView ?: return@forEach

            val params = createLayout(item, itemSpace, itemSpace)
            val height = params.height
            // Accessibility tiles without wallpaper get 8-unit corners when at least the launcher
            // minimum height and 4-unit corners otherwise; all others get 2-unit corners.
            val roundCornerPx =
                if (isFromAccessibility && height >= minHeightOfLauncherIcon && bitmap == null) {
                    dim(DimenResIds.gt_item_bg_corner_8)
                } else if (isFromAccessibility && bitmap == null) {
                    dim(DimenResIds.gt_item_bg_corner_4)
                } else {
                    dim(DimenResIds.gt_item_bg_corner_2)
                }

            val outlineProvider = MyViewOutlineProvider(roundCornerPx)
            ViewUtils3.applyOutline(outlineProvider, itemView)
            // With a wallpaper, a tile whose crop succeeds gets that crop as its background, no
            // shadow and a text colour picked from it; a failed crop keeps the plain background
            // from createTextView.
            if (bitmap != null) {
                val _left =
                    if (this@MultiTranslateActivity.isRtl) {
                        params.marginEnd
                    } else {
                        params.marginStart
                    }
                // The status bar height is added to the top margin to map the tile onto
                // full-screen wallpaper coordinates.
                val _top = params.topMargin + statusHeight
                val width = params.width

                val b = this@MultiTranslateActivity.checkCropLauncherWallpaper(
                    bitmap,
                    _left,
                    _top,
                    width,
                    height
                )
                if (b != null) {
                    val bg = BitmapDrawable(resources, b)
                    itemView.background = bg
                    // outlineSpotShadowColor exists from API 28; 0 makes the shadow fully
                    // transparent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        itemView.outlineSpotShadowColor = 0
                    }
                    val color = BitmapColorPicker.pickTextColor(b, null)
                    if (itemView is TextView) {
                        itemView.elevation = 0f
                        itemView.setTextColor(color)
                    }
                }
            }
            container.addView(itemView, params)
        }

        // The screenshot is recycled after every tile has been built from it; recycleBm skips
        // null.
        this.recycleBm(bm)
        mItemsList = list
        // Waits until the activity is started; showFloatLanguageView then shows the panel only the
        // first time.
        lifecycleScope.launchWhenStarted {
            this@MultiTranslateActivity.showFloatLanguageView()
        }
    }

    private fun px2dp(pxValue: Int): Float {
        return pxValue / this.resources.displayMetrics.density + 0.5f
    }

    /**
     * Logs and closes the activity through runOnUiThread, so it can be called from background
     * coroutines.
     */
    private fun reTranslateFailed() {
        DebugLogger.logError(
            "reTranslateFailed.",
        )
        runOnUiThread { finish() }
    }

    /**
     * Skips null or already recycled bitmaps; any exception from recycle is printed and swallowed.
     */
    private fun recycleBm(origin: Bitmap?) {
        try {
            if (origin?.isRecycled == false) origin.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Pushes later items right or down so neighbouring items keep a minimum gap
    private fun reformat(
        list: java.util.ArrayList<MultiViewItem>?
    ): java.util.ArrayList<MultiViewItem>? {
        // Compares every pair (i, j) with i before j, so the work grows with the square of the
        // item count and later shifts can affect later comparisons.
        list ?: return null

        val minV = dim(DimenResIds.gt_min_margin_v).toInt()
        val minH = dim(DimenResIds.gt_min_margin_h).toInt()

        val lastIndex = list.size - 1
        for (i in 0 until lastIndex) {
            val node1 = list[i]
            val rc1 = node1.rect
            for (j in (i + 1) until list.size) {
                val node2 = list[j]
                val rc2 = node2.rect
                val inRec = intersection(rc1, rc2)

                val sameRow = isSameRow(rc1, rc2, inRec)
                // Example: in one row rc1.right 100 and rc2.left 104 with minH 10 give a gap of 4,
                // so rc2 moves right by 6 to start at 110. Pairs not in one row use minH itself
                // and are not moved.
                val vDis =
                    if (sameRow) {
                        rc2.left - rc1.right
                    } else {
                        minH
                    }

                val sameColum = isSameColum(rc1, rc2, inRec)
                // The vertical gap is used only for pairs in one column but not one row; other
                // pairs use minV and are not moved.
                val hDis =
                    if (!sameRow && sameColum) {
                        rc2.top - rc1.bottom
                    } else {
                        minV
                    }

                if (vDis < minH) {
                    rc2.offset(minH - vDis, 0)
                }

                if (hDis < minV) {
                    rc2.offset(0, minV - hDis)
                }
            }
        }
        return list
    }


    /**
     * Listens locally for the floating-exit action so another component can close this screen;
     * unregistered in onDestroy.
     */
    private fun registerBroadcast() {
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(
            receiver,
            IntentFilter().apply {
                addAction("com.cylerex.overlay.BROADCAST_ACTION_FLOATING_EXIT_MULTI")
            }
        )
    }

    /**
     * Shared by every tile, so tapping any tile toggles all tiles.
     */
    private val toggleClickListener = View.OnClickListener {
        onClickResultLayout()
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            when (action) {
                "com.cylerex.overlay.BROADCAST_ACTION_FLOATING_EXIT_MULTI" -> {
                    finish()
                }
            }
        }
    }

    /**
     * Rounded-rectangle background: night mode uses the dark background colour and a light shadow
     * colour, day mode the reverse with the shadow at alpha 0.26.
     */
    private fun setBgWithoutBitmap(view: AppCompatTextView) {
        val drawable: GradientDrawable = getDrawable()

        if (isNightMode) {
            drawable.setColor(color(ColorResIds.gt_general_bg_dark_color))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                view.outlineSpotShadowColor = color(ColorResIds.gt_general_bg_color)
            }
        } else {
            drawable.setColor(color(ColorResIds.gt_general_bg_color))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                view.outlineSpotShadowColor = color(ColorResIds.gt_general_bg_dark_color, alpha = 0.26f)
            }
        }
        view.background = drawable
    }

    /**
     * Resolves the source and target languages on a background dispatcher, marks the panel as
     * shown and hands off to show. A second call after isShowed is set returns at once.
     */
    private suspend fun showFloatLanguageView() = withContext(Dispatchers.Default) {
        DebugLogger.logDebug("testSky", "showFloatLanguageView, isShowed:${isShowed}")
        if (isShowed) {
            return@withContext
        }
        val srcLanguageCode = resolveSourceLanguage(this@MultiTranslateActivity)
        val targetLanguage = resolveTargetLanguage(this@MultiTranslateActivity)
        DebugLogger.logDebug(
            "testSky",
            "showFloatLanguageView, src:$srcLanguageCode, dst:$targetLanguage, isShowed:${isShowed}"
        )
        isShowed = true
        show(srcLanguageCode, targetLanguage)
    }

    /**
     * Rechecks isShowed on the main thread, so if finish or onDestroy reset it in the meantime
     * nothing is shown. Null language codes are resolved again here.
     */
    private suspend fun show(src: String?, dst: String?) = withContext(Dispatchers.Main) {
        DebugLogger.logDebug("testSky", "show, src:$src, dst:$dst, isShowed:${isShowed}")
        if (!isShowed) {
            return@withContext
        }
        mResultFloatHelper ?: run {
            mResultFloatHelper = ResultFloatHelper()
        }

        mResultFloatHelper?.showTranslatePanel(
            this@MultiTranslateActivity,
            getMBottomBarGroupLayout(),
            src ?: resolveSourceLanguage(this@MultiTranslateActivity),
            dst ?: resolveTargetLanguage(this@MultiTranslateActivity),
            this@MultiTranslateActivity,
            true
        )
        return@withContext
    }

    /**
     * A successful result redraws from the returned list; a failure falls back to
     * getTextsTranslate for the given target on a background dispatcher.
     */
    fun startTranslateDone(
        success: Boolean, list: java.util.ArrayList<MultiViewItem>?,
        target: String
    ) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (success) {
                needToast = true
                parseNotes(
                    container = getMResultGroupLayout(),
                    list = list
                )
                needToast = false
            } else {
                withContext(Dispatchers.Default) {
                    getTextsTranslate(toLanguageCode = target)
                }
            }
        }
    }


    /**
     * Posts to the main thread because listener callbacks may arrive on other threads.
     */
    fun startTranslateLoading() {
        lifecycleScope.launch(Dispatchers.Main) {
            if (getMProgressBar().visibility != View.VISIBLE) {
                getMProgressBar().visibility = View.VISIBLE
            }
        }
    }

    private fun toggleVisible(target: View?) {
        target?.let { target ->
            target.visibility = if (target.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    private fun unregisterBroadcast() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(receiver)
    }

    private fun updateBottomBar(code: String) {
        mResultFloatHelper?.setTargetLanguage(code)
    }

    private fun updateBottomFromBar(code: String) {
        mResultFloatHelper?.setSourceLanguage(code)
    }

    private fun getMProgressBar(): ProgressBar {
        return mProgressBar
    }

    /**
     * The zero transition removes the exit animation. The panel is dismissed and the activity's
     * state cleared here as well as in onDestroy, so whichever runs first leaves the other with
     * nothing to dismiss.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
        mResultFloatHelper?.dismissViews()
        mResultFloatHelper = null
        mItemsList = null
        isShowed = false
        GlobalTranslateApi.translateDoneState()
    }

    /**
     * If the panel closed an open dialog, the back press ends there; otherwise the activity closes
     * as usual.
     */
    override fun onBackPressed() {
        mResultFloatHelper?.dismissDialogIfShown()?.let {
            if (it) return
        }
        super.onBackPressed()
    }



    /**
     * The exit receiver is registered before the content view exists. If the launch orientation
     * does not match the current one, the activity closes and reports -104 before any layout
     * listener is added. Otherwise drawing waits for the first global layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLogger.logInfo("Overlay-mol", "MultiTranslateActivity onCreate")
        LoadingViewUtils.setup(this)
        setStatusBarStyle(!isNightMode, true)
        this.registerBroadcast()

        setContentView(LayoutResIds.gt_activity_translate_result)

        // true only for a fresh launch, not a recreation.
        needToast = savedInstanceState == null

        val list = (if (savedInstanceState == null) {
            intent.getParcelableArrayListExtra<MultiViewItem>("nodes")
        } else {
            savedInstanceState.getParcelableArrayList<MultiViewItem>("nodes")
        })
        System.currentTimeMillis()
        // reformat receives the raw list and returns the same list, or null when there is none.
        val mItemList = this@MultiTranslateActivity.reformat(
            list
        )
        val isPortrait = this.isPortrait
        val isPortraitExpected = intent.getBooleanExtra("orientation_portrait", false)
        if (isPortraitExpected != isPortrait) {
            reTranslateFailed()
            GlobalTranslateApi.callback(
                -104,
                isPortraitExpected.toString()
            )
            return
        }

        // A saved value wins; otherwise a top margin is needed unless the intent says the status
        // bar was cropped away.
        isNeedTopMargin = savedInstanceState?.getBoolean(
            KEY_IS_NEED_TOP_MARGIN,
            isNeedTopMargin
        ) ?: !intent.getBooleanExtra("isCropStatusBar", false)

        isFromAccessibility = savedInstanceState?.getBoolean(
            KEY_IS_ACCESSIBILITY_FROM,
            isFromAccessibility
        ) ?: intent.getBooleanExtra("is_accessibility_from", isFromAccessibility)
        // The listener removes itself first so the offsets and tiles are computed only once, and
        // initStartPointXY runs before parseNotes because tile placement reads the offsets and
        // keyboard area it sets.
        getMResultGroupLayout().viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                getMResultGroupLayout().viewTreeObserver
                    ?.removeOnGlobalLayoutListener(this)
                this@MultiTranslateActivity.initStartPointXY()
                this@MultiTranslateActivity.parseNotes(
                    container = getMResultGroupLayout(),
                    list = mItemList
                )
            }
        })
        getMResultGroupLayout().setOnClickListener {
            onClickResultLayout()
        }
        // Closes at once if either of the two named activities is in the activity stack.
        if (ActivityStack.hasActivityNamed(
                "com.lormetia.translate.ui.securityPolicy.SecurityPolicyActivity"
            ) ||
            ActivityStack.hasActivityNamed(
                "com.lormetia.translate.ui.securityPolicy.OutSecurityPolicyActivity"
            )
        ) {
            finish()
        }
    }

    /**
     * Closes the receiver, broadcasts the floating-finish action, and then clears the same state
     * as finish.
     */
    override fun onDestroy() {
        this.unregisterBroadcast()
        LocalBroadcastManager.getInstance(applicationContext)
            .sendBroadcast(Intent().apply {
                action = "com.cylerex.overlay.BROADCAST_ACTION_FLOATING_FINISH_MULTI"
            })
        super.onDestroy()
        mResultFloatHelper?.dismissViews()
        mResultFloatHelper = null
        mItemsList = null
        isShowed = false
        GlobalTranslateApi.translateDoneState()

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }

    /**
     * Restores the flags and the current item list; onCreate has already read the flags from the
     * same bundle.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isNeedTopMargin = savedInstanceState.getBoolean(
            KEY_IS_NEED_TOP_MARGIN,
            isNeedTopMargin
        )
        isFromAccessibility = savedInstanceState.getBoolean(
            KEY_IS_ACCESSIBILITY_FROM,
            isFromAccessibility
        )
        mItemsList =
            savedInstanceState.getParcelableArrayList("nodes")
    }

    /**
     * Saves the current items under "nodes" so a recreated activity redraws the same list without
     * retranslating.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_NEED_TOP_MARGIN, isNeedTopMargin)
        outState.putBoolean(KEY_IS_ACCESSIBILITY_FROM, isFromAccessibility)
        mItemsList?.let {
            outState.putParcelableArrayList("nodes", it)
        }
    }

    /**
     * Joins the source texts with newlines. The separator is added only once the builder is
     * non-empty, so ["", "b"] becomes "b" with no newline in front.
     */
    fun allSource(): String {
        val allSource = StringBuilder()
        val size = mItemsList?.size ?: 0
        for (index in 0 until size) {
            val text = mItemsList?.get(index)?.text
            if (allSource.isNotEmpty()) {
                allSource.append("\n")
            }
            allSource.append(text)
        }
        return allSource.toString()
    }

    /**
     * Joins translations the same way; StringBuilder writes a null translation as the text "null".
     */
    fun allTranslate(): String {
        val allTranslate = StringBuilder()
        val size = mItemsList?.size ?: 0
        for (index in 0 until size) {
            val translation = mItemsList?.get(index)?.translation
            if (allTranslate.isNotEmpty()) {
                allTranslate.append("\n")
            }
            allTranslate.append(translation)
        }
        return allTranslate.toString()

    }

    /**
     * Ignored when both codes match the ones the panel already holds. Otherwise the choice is
     * stored without the extra step the false flag turns off, both panel labels change, and
     * retranslation runs on a background dispatcher.
     */
    override fun onSelected(fromLanguageCode: String, toLanguageCode: String) {
        val srcSame = mResultFloatHelper?.srcLanguage == fromLanguageCode
        val dstSame = mResultFloatHelper?.dstLanguage == toLanguageCode
        DebugLogger.logMessage(
            "onSelected, $fromLanguageCode->$toLanguageCode :$isFromAccessibility, " +
                    "srcSame:$srcSame, dstSame:$dstSame"
        )
        if (srcSame && dstSame) {
            return
        }
        GlobalTranslateApi.setLanguageTag(
            fromLanguageCode,
            toLanguageCode,
            false
        )
        this.updateBottomBar(toLanguageCode)
        this.updateBottomFromBar(fromLanguageCode)
        lifecycleScope.launch(Dispatchers.Default) {
            onSelectedImpl(toLanguageCode)
        }
    }

    /**
     * Changing only the source language always reruns OCR and translation with reOcrTranslate,
     * whatever the mode, keeping the stored target.
     */
    fun onSelectedFrom(fromLanguageCode: String) {
        GlobalTranslateApi.setLanguageTag(
            fromLanguageCode,
            GlobalTranslateApi.getTargetLanguage(),
            false
        )
        this.updateBottomFromBar(fromLanguageCode)
        lifecycleScope.launch(Dispatchers.Default) {
            GlobalTranslateApi.impl
                ?.reOcrTranslate(
                    object : MultiTranslateListener {
                        override fun onTranslateResult(
                            success: Boolean,
                            list: java.util.ArrayList<MultiViewItem>?
                        ) {
                            startTranslateDone(
                                success,
                                list,
                                GlobalTranslateApi.getTargetLanguage() ?: "en"
                            )
                        }

                        override fun onCancel() {
                            if (!isFinishing) {
                                finish()
                            }
                        }

                        override fun onTranslateLoading() {
                            startTranslateLoading()
                        }
                    }
                )
                ?: run { reTranslateFailed() }
        }
    }

    /**
     * Changing only the target language always retranslates the current items with translate,
     * whatever the mode; a null item list is sent as empty.
     */
    override fun onSelectedTo(toLanguageCode: String) {
        GlobalTranslateApi.setLanguageTag(
            GlobalTranslateApi.getSourceLanguage(),
            toLanguageCode,
            false
        )
        this.updateBottomBar(toLanguageCode)
        lifecycleScope.launch(Dispatchers.Default) {
            GlobalTranslateApi.impl
                ?.translate(
                    mItemsList.orEmpty(),
                    object : MultiTranslateListener {
                        override fun onTranslateResult(
                            success: Boolean,
                            list: java.util.ArrayList<MultiViewItem>?
                        ) {
                            startTranslateDone(
                                success, list, toLanguageCode
                            )
                        }

                        override fun onCancel() {
                            if (!isFinishing) {
                                finish()
                            }
                        }

                        override fun onTranslateLoading() {
                            startTranslateLoading()
                        }
                    })
                ?: run {
                    reTranslateFailed()
                }
        }
    }

    /**
     * Resolves any missing language code, passes the joined source and translated texts to
     * openDictionaryApp, then closes this screen.
     */
    override fun toHiTranslate(context: Context, fromLanguageCode: String?, toLanguageCode: String?) {
        lifecycleScope.launch {
            val from = fromLanguageCode ?: resolveSourceLanguage(this@MultiTranslateActivity)
            val to = toLanguageCode ?: resolveTargetLanguage(this@MultiTranslateActivity)
            DebugLogger.logDetail(
                "Sky",
                "toHiTranslate, f1:$fromLanguageCode,t1:$toLanguageCode, from:$from,to:$to"
            )
            DebugLogger.logDetail(
                "Sky",
                "allSource:${this@MultiTranslateActivity.allSource()}"
            )
            DebugLogger.logDetail(
                "Sky",
                "allTranslate:${this@MultiTranslateActivity.allTranslate()}"
            )
            this@MultiTranslateActivity.openDictionaryApp(
                text = this@MultiTranslateActivity.allSource(),
                from = from,
                to = to,
                translate = this@MultiTranslateActivity.allTranslate()
            )
            finish()
        }
    }

}
