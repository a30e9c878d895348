/*
 * Draws translated OCR text over a copy of an image, and separately offers a binary-search font
 * fitter. createTranslatePic loads the image into an RGB_565 bitmap and lets ExpansionConfig
 * process the OCR result against it. It then walks the result's blocks twice: first
 * drawTextBackground for every block with a translation, then drawText for every block, so no
 * background is painted over another block's text. Both draw methods rotate the canvas by the
 * block angle around the centre from PointBounds and restore it afterwards, so blocks never
 * inherit each other's transforms. The finished image is cached under a name derived from the
 * source path, while calculateTextSize reports its result only through a callback.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Environment
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.fenrivio.textrecognize.HiTextBlock
import com.fenrivio.textrecognize.datasource.CompleteResult
import java.io.File
import kotlin.math.max

/**
 * Holds no per-call state apart from lazily created values: FONT_SIZE_MIN (1dp) and FONT_SIZE_MAX
 * (40dp) bound the search in calculateTextSize, and the paints passed to the draw methods belong
 * to the caller and are reused across blocks.
 */
object BlockLayoutConfig {

    // 文字最小尺寸
    val FONT_SIZE_MIN: Float by lazy { 1f.dp2px }

    // 文字最大尺寸
    val FONT_SIZE_MAX: Float by lazy { 40f.dp2px }

    /**
     * 创建默认的画笔
     */
    private fun createPaint(): Paint {
        // Used for block backgrounds; drawTextBackground sets its colour only when a block has no
        // background bitmap, and draws bitmaps with no paint at all.
        val paint = Paint()
        paint.isAntiAlias = true // 设置画笔为抗锯齿
        paint.isFilterBitmap = true; // 设置位图过滤
        paint.isDither = true // 设置图像抖动以获得更好的颜色过渡
        return paint
    }

    private fun createTextPaint(color: Int): TextPaint {
        //画文字
        val textPaint = TextPaint() //画笔
        // The bold default typeface applies to every translated line drawn by createTranslatePic;
        // drawText changes only the size and colour of this paint.
        textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD) // 设置字体
        textPaint.style = Paint.Style.FILL // 设置样式
        textPaint.isAntiAlias = true // 设置画笔为抗锯齿
        textPaint.color = color // 设置颜色
        return textPaint
    }

    /**
     * edgeOffset returns smallSpacing and snapDistance returns largeSpacing; both are converted to
     * whole pixels once, when the object is initialised.
     */
    val smallSpacing = 6f.dp2px.toInt() // 间距较小
    val largeSpacing = 28f.dp2px.toInt() // 间距较大

    /** Distance from the canvas edge within which a block's background is pulled inwards. */
    fun edgeOffset() = smallSpacing

    /** Distance from the right and bottom edges within which a block's corner snaps to them. */
    fun snapDistance() = largeSpacing

    private fun newRect() = Rect()

    /**
     * 延迟创建的矩形对象
     */
    val rectLazy = lazy { newRect() }

    /**
     * [calculateTextSize]
     * 计算合适的文字尺寸
     *
     * @param textPaint 用于测量文字尺寸的 Paint 对象
     * @param text 要测量的文字内容
     * @param targetWidth 目标宽度（以像素为单位）
     * @param targetHeight 目标高度（以像素为单位）
     * @param out 结果回调：布局、字号、可容纳的行数
     *
     */
    fun calculateTextSize(
        textPaint: TextPaint,
        text: String,
        targetWidth: Float,
        targetHeight: Float,
        out: (staticLayout: StaticLayout?, fontSize: Float, countLine: Int) -> Unit,
    ) {
        // Any exception is only printed, and out is then never invoked, so the callback does not
        // fire on every call.
        try {

            var finalCountLine = 0 //比较合适的行数
            var fontSizeMin = FONT_SIZE_MIN
            var fontSizeMax = FONT_SIZE_MAX
            // The search starts at the midpoint: if the bounds come to 1 and 40 px that is 20.5,
            // then 30.25 if 20.5 fits or 10.75 if it does not, halving the range on each probe.
            var fontSize = (fontSizeMin + fontSizeMax) / 2 //默认值
            // fontSizeTemp holds the largest size that has fitted so far; it stays at
            // FONT_SIZE_MIN until some probe fits, which the fallback check below relies on.
            var fontSizeTemp = FONT_SIZE_MIN //默认值
            var staticLayout: StaticLayout? = null
            var lastMaxLines = 0

            while (fontSizeMax - fontSizeMin > 0.5f) { //当字号差值大于0.5f时，一直二分
                //渲染
                textPaint.textSize = fontSize
                val layout =
                    StaticLayout.Builder.obtain(text, 0, text.length, textPaint, targetWidth.toInt())
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setIncludePad(false)
                        .build()
                val layoutHeight = layout.height
                val lineWidth = layout.getLineWidth(0).toInt()
                // Both comparisons are strict, so a layout exactly as wide or as tall as the
                // target counts as not fitting.
                if (lineWidth < targetWidth && layoutHeight < targetHeight) {
                    //如果布局的宽度小于目标宽度，并且布局的高度小于目标高度
                    fontSizeMin = fontSize

                    LogUtil.log("CanvasUtils", "calculateTextSize 比较宽高 1 $fontSizeMax $fontSize ${lineWidth}  ${targetWidth} ${layoutHeight} ${targetHeight}")

                    // Counts the lines whose bottom lies within targetHeight; since the whole
                    // layout is shorter than targetHeight in this branch, the count ends at
                    // layout.lineCount.
                    for (i in 0 until layout.lineCount) {
                        LogUtil.log("CanvasUtils", "calculateTextSize 1 i=${i} bottom=${layout.getLineBottom(i)} targetHeight=${targetHeight}")
                        if (layout.getLineBottom(i) <= targetHeight) {
                            finalCountLine = i + 1
                        }
                    }

                    lastMaxLines = layout.lineCount

                    //记录结果
                    fontSizeTemp = fontSizeMin
                    //保存
                    staticLayout = layout
                } else {

                    LogUtil.log("CanvasUtils", "calculateTextSize 比较宽高 2  ${fontSize} ${fontSizeMin} ${lineWidth}  ${targetWidth} ${layoutHeight} ${targetHeight}")

                    fontSizeMax = fontSize
                }
                // Once the range is 0.5 or less, the result is the last size that fitted, not the
                // current midpoint, and the caller's textPaint is left at that size. The loop's
                // own condition is the same test, so every run ends through this break and
                // fontSize equals fontSizeTemp afterwards.
                if (fontSizeMax - fontSizeMin <= 0.5f) {
                    fontSize = fontSizeTemp
                    textPaint.textSize = fontSize
                    break
                }
                fontSize = (fontSizeMin + fontSizeMax) / 2
            }

            // fontSizeMin moves only when a probe fits, so both values still equalling
            // FONT_SIZE_MIN means nothing fitted. The text is then laid out at the minimum size
            // with full hyphenation and padding, and finalCountLine counts only the lines whose
            // bottom fits in targetHeight, which can be fewer than the layout holds.
            if (fontSizeMin == FONT_SIZE_MIN && fontSizeTemp == FONT_SIZE_MIN) {
                //尝试绘制至最小
                textPaint.textSize = FONT_SIZE_MIN
                val layout =
                    StaticLayout.Builder.obtain(text, 0, text.length, textPaint, targetWidth.toInt())
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL)
                        .setIncludePad(true) //默认true
                        .build()

                for (i in 0 until layout.lineCount) {
                    if (layout.getLineBottom(i) <= targetHeight) {
                        finalCountLine = i + 1
                    }
                }

                //记录结果
                fontSizeTemp = FONT_SIZE_MIN
                staticLayout = layout

                lastMaxLines = layout.lineCount

                LogUtil.log("CanvasUtils", "calculateTextSize FONT_SIZE_MIN countLine=${finalCountLine} maxLine:${lastMaxLines}")
            }

            LogUtil.log("CanvasUtils", "calculateTextSize 1 fontSize=${fontSize} countLine=${finalCountLine} maxLine:${lastMaxLines}  行数是否一致：${lastMaxLines == finalCountLine} text:${text}")

            // On every path that reaches here, staticLayout is set, either by the last fitting
            // probe or by the fallback, and it was built at the same size as fontSize.
            out(staticLayout, fontSize, finalCountLine)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * OCR结果填充指定位图
     * @param context 上下文对象，用于获取应用程序的资源和保存图片的文件夹
     * @param path 图片路径
     * @param result 完整翻译结果，包含OCR识别结果和翻译结果等信息
     * @return 处理后的位图文件路径
     */
    suspend fun createTranslatePic(context: Context, path: String, result: CompleteResult?): String? {
        // Every exception, including a failed decode or save, is printed and turns into a null
        // return.
        try {
            LogUtil.log("CanvasUtils", "createTranslatePic start path:$path ")

            val file = File(path)
            if (!file.exists()) {
                LogUtil.log("CanvasUtils", "createTranslatePic  不存在 $path ")
                return null
            }

            // The cache name depends only on path, so a later call for the same path returns the
            // earlier image even if result has changed.
            val hash = EncryptUtils.md5Encrypt(path)
            val dirs = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
            val createFile = File(dirs, "Canvas_$hash.jpg")
            val createPath = createFile.absolutePath

            if (createFile.exists()) {
                LogUtil.log("CanvasUtils", "createTranslatePic 已存在 $createPath")
                return createPath
            }

            // 从文件加载位图
            val srcBitmap = BitmapFactory.decodeFile(path)

            // 创建一个可以修改的副本
            val canvasBitmap = Bitmap.createBitmap(
                srcBitmap.width,
                srcBitmap.height,
                Bitmap.Config.RGB_565
            )
            // RGB_565 keeps no alpha, so the copy is fully opaque and uses two bytes per pixel.
            val canvas = Canvas(canvasBitmap)

            canvas.drawBitmap(srcBitmap, 0f, 0f, null)

            if (srcBitmap.isRecycled) {
            } else {
                // The source pixels are already copied onto canvasBitmap, so the decoded bitmap is
                // released here.
                srcBitmap.recycle()
            }

            // strokeWidth becomes the corner radius of each background rectangle, and the four
            // pads widen each background by 2dp per side beyond the block bounds.
            val strokeWidth: Float = 3f.dp2px
            val padLeft: Float = 2f.dp2px
            val padTop: Float = 2f.dp2px
            val padRight: Float = 2f.dp2px
            val padBottom: Float = 2f.dp2px
            //取色
            val colorAccent =
                ContextCompat.getColor(context, R.color.colorPrimary)

            // Runs before both drawing passes, which read each block's expandPoints, expandType
            // and bgBM.
            val expansion = ExpansionConfig()

            expansion.processOcrResult(
                context,
                3,
                srcBitmap.width,
                srcBitmap.height,
                result,
                canvasBitmap
            )

            // 背景画笔 - 延迟初始化
            val bgPaintLazy = lazy { createPaint() }
            // Both paints are created on first use and shared by every block. Each draw call sets
            // the colour or size it needs before drawing, so one block's settings do not carry
            // into the next.
            val mPaint by bgPaintLazy

            // 文本画笔 - 延迟初始化
            val textPaintLazy = lazy { createTextPaint(Color.BLACK) }
            val textPaint by textPaintLazy

            // 背景绘制
            result?.ocrResult?.hiTextBlock?.forEachIndexed { index, translateData ->

                if (!translateData.translation.isNullOrEmpty()) {
                    // Only blocks with a non-empty translation get a background, in list order; -1
                    // is the fill colour used when the block has no bgBM, and false affects only
                    // logging.
                    drawTextBackground(
                        translateData,
                        index,
                        canvas,
                        false,
                        translateData.angle,
                        translateData.points,
                        translateData.bgBM,
                        mPaint,
                        -1,
                        padLeft,
                        padTop,
                        padRight,
                        padBottom,
                        strokeWidth
                    )
                }

            }

            // 文字绘制
            result?.ocrResult?.hiTextBlock?.forEachIndexed { index, translateData ->

                val text = translateData.translation

                LogUtil.log("CanvasUtils", "dispatchDraw drawText 选中：${index} angle=${translateData.angle}" +
                            " text:${text}" +
                            "  原文：${translateData.text}"
                )

                if (!text.isNullOrEmpty()) {
                    // When expandPoints is non-empty, the text is laid out in that larger area
                    // with singleLine true, so maxLines and ellipsizing are ignored; otherwise the
                    // original points, maxLines and end ellipsis apply. showFrame is false, so
                    // colorAccent is never chosen, and a null textColor falls back to black.
                    drawText(
                        index,
                        translateData,
                        canvas,
                        text,
                        translateData.angle,
                        if (!translateData.expandPoints.isNullOrEmpty()) {
                            translateData.expandPoints
                        } else {
                            translateData.points
                        },
                        false,
                        translateData.hitPoints,
                        translateData.textColor,
                        translateData.fontSize,
                        translateData.maxLines,
                        !translateData.expandPoints.isNullOrEmpty(),
                        textPaint,
                        Color.BLACK,
                        colorAccent
                    )
                }
            }

            BitmapUtils.savePictureToPQ(canvasBitmap, createFile)

            // Recycled only after savePictureToPQ returns; the returned path points at that saved
            // file.
            if (canvasBitmap.isRecycled) {
            } else {
                canvasBitmap.recycle()
            }

            LogUtil.log("CanvasUtils", "createTranslatePic 完成 $createPath")

            return createFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only after an exception, because every normal path has already returned.
        LogUtil.log("CanvasUtils", "createTranslatePic end null")

        return null
    }

    /**
     * 绘制文字
     * [position]
     * 位置索引
     * [text]
     * 文字
     * [angle]
     * 角度
     * [points]
     * 坐标点集合
     * [showFrame]
     * 是否选中（选中时使用选中文字颜色）
     * [hitPoints]
     * 碰撞区域
     * [textColor]
     * 文字颜色
     * [maxLines]
     * 最大行数
     * [singleLine]
     * 为 true 时不限制行数
     * [paint]
     * 画笔
     * [defaultTextColor]
     * 默认文字颜色
     * [selectTextColor]
     * 选中文字颜色
     */
    fun drawText(
        position: Int,
        block: HiTextBlock,
        canvas: Canvas,
        text: String,
        angle: Float,
        points: List<Point>?,
        showFrame: Boolean,
        hitPoints: List<Point>?,
        textColor: Int?,
        fontSize: Float,
        maxLines: Int,
        singleLine: Boolean,
        paint: TextPaint,
        defaultTextColor: Int,
        selectTextColor: Int
    ) {
        // Fewer than four points, or none, gives no box to draw in, so the block is skipped with
        // only a log.
        if (points == null || points.size < 4) {
            LogUtil.log("CanvasUtils", "drawText position:${position} isSelect=$showFrame text:$text  points == null || points.size < 4")
            return
        }

        // The rotation pivot and the layout width come from the bounds of points. The layout is
        // always as wide as the box, but its height follows from the wrapped text and may exceed
        // the box height.
        val centerX: Float = PointBounds.centerX(points)
        val centerY: Float = PointBounds.centerY(points)
        val width: Float = PointBounds.width(points).toFloat()
        val height: Float = PointBounds.height(points).toFloat()

        LogUtil.log("CanvasUtils", "drawText position:${position} isSelect=$showFrame text:$text fontSize:$fontSize maxLines:$maxLines center:$centerX,$centerY w:$width")

        // This save and the restore at the end sit outside the try, so the rotation and
        // translation are undone even when building the layout throws, and the next block starts
        // from the same canvas state.
        canvas.save()
        //默认绕着块的中心点旋转
        canvas.rotate(angle, centerX, centerY)

        try {
            // No fitting happens here; fontSize is used exactly as the caller passes it.
            val textColor = textColor ?: defaultTextColor
            paint.textSize = fontSize
            paint.color = if (showFrame) selectTextColor else textColor

            // With singleLine, the text wraps into as many lines as it needs. Otherwise it is
            // capped at max(1, maxLines) lines with an ellipsis at the end, so a maxLines of 0 or
            // below still shows one line.
            val textLayout = if (singleLine) {
                StaticLayout.Builder.obtain(text, 0, text.length, paint, width.toInt())
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setIncludePad(false) //是否要考虑文字顶部或底部的留白 字体行高
                    .build()
            } else {
                StaticLayout.Builder.obtain(text, 0, text.length, paint, width.toInt())
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setIncludePad(false) //是否要考虑文字顶部或底部的留白 字体行高
                    .setMaxLines(max(1, maxLines))
                    .setEllipsize(TextUtils.TruncateAt.END)
                    .build()
            }

            // 平移并绘制文字
            canvas.translate(centerX - width / 2, centerY - textLayout.height / 2)
            // The preceding translate puts the layout's left edge at the box's left and centres it
            // vertically on the block: centre (100, 50), width 80 and layout height 30 give an
            // origin of (60, 35) in the rotated frame.
            textLayout.draw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        canvas.restore()
    }

    /**
     * 绘制文字背景
     * @param block 文本块
     * @param position 位置索引
     * @param canvas 画布对象
     * @param isFirstTranslate 是否选中（仅用于日志）
     * @param angle 旋转角度
     * @param points 坐标点集合
     * @param shaderBitmap 背景图片
     * @param paint 复用的画笔对象
     * @param color 无背景图片时的填充颜色
     * @param padLeft 左侧内边距
     * @param padTop 顶部内边距
     * @param padRight 右侧内边距
     * @param padBottom 底部内边距
     * @param strokeWidth 圆角半径
     */
    fun drawTextBackground(
        block: HiTextBlock,
        position: Int,
        canvas: Canvas,
        isFirstTranslate: Boolean,
        angle: Float,
        points: List<Point>?,
        shaderBitmap: Bitmap?,
        paint: Paint,
        color: Int,
        padLeft: Float,
        padTop: Float,
        padRight: Float,
        padBottom: Float,
        strokeWidth: Float
    ) {
        // A missing list counts as size 0, so null points and fewer than four points are both
        // skipped.
        val size = points?.size ?: 0
        if (size < 4) {
            LogUtil.log("CanvasUtils", "drawTextBg return position:$position points?.size:$size")
            return
        }

        // 块的中心坐标
        val offsetCenterX = PointBounds.centerX(points!!)

        val offsetCenterY = PointBounds.centerY(points)
        // 块的宽高
        val textCenterX = PointBounds.width(points).toFloat()
        val textCenterY = PointBounds.height(points).toFloat()

        val expandPoints: List<Point>? = block.expandPoints

        var expandWidth: Float
        var expandHeight: Float
        val expandLeft: Float

        // expandWidth and expandHeight start as how much larger the expanded bounds are than the
        // block: a 100 px wide block with 140 px expanded bounds gives 40. expandType then picks
        // the edge that grows. blockType moves the left edge out by that 40 and keeps the right
        // edge, charType extends the right edge, and lineType extends only the bottom. Any other
        // type, or missing expandPoints, leaves the box unchanged.
        if (expandPoints != null) {
            expandWidth = PointBounds.width(expandPoints).toFloat() - textCenterX
            expandHeight = PointBounds.height(expandPoints).toFloat() - textCenterY

            when (block.expandType) {
                ExpansionConfig.blockType -> {
                    // 区块伸展：向左扩展，不改变高度
                    expandLeft = -expandWidth
                    expandHeight = 0f
                    expandWidth = 0f
                }

                ExpansionConfig.charType -> {
                    // 字符扩展：向右扩展，不改变高度
                    expandLeft = 0f
                    expandHeight = 0f
                }

                ExpansionConfig.lineType -> {
                    // 行扩展：仅向下扩展高度
                    expandLeft = 0f
                    expandWidth = 0f
                }

                else -> {
                    // 默认情况：不考虑扩展
                    expandLeft = 0f
                    expandHeight = 0f
                    expandWidth = 0f
                }
            }
        } else {
            expandLeft = 0f
            expandHeight = 0f
            expandWidth = 0f
        }


        LogUtil.log("CanvasUtils", "drawTextBg position:${position} isSelect=$isFirstTranslate center:$offsetCenterX,$offsetCenterY wh:$textCenterX,$textCenterY angle:$angle")

        canvas.save()
        // 块的中心点旋转
        canvas.rotate(angle, offsetCenterX, offsetCenterY)

        try {
            //根据块转换
            if (shaderBitmap == null) {
                LogUtil.log("CanvasUtils", "drawTextBg  position:$position bgBM == null")

                // The caller's paint keeps this colour after the method returns.
                paint.color = color

                // 定义圆角矩形的边界
                val left = offsetCenterX - textCenterX / 2 - padLeft + expandLeft
                val top = offsetCenterY - textCenterY / 2 - padTop
                val right = offsetCenterX + textCenterX / 2 + padRight + expandWidth
                val bottom = offsetCenterY + textCenterY / 2 + padBottom + expandHeight

                // Example: centre x 200, width 100, padLeft 2 and a blockType expansion of 40 give
                // left = 200 - 50 - 2 - 40 = 108, while right stays 200 + 50 + 2 = 252;
                // strokeWidth serves as both corner radii.
                canvas.drawRoundRect(
                    left,
                    top,
                    right,
                    bottom,
                    strokeWidth,
                    strokeWidth,
                    paint
                )
            } else {
                LogUtil.log("CanvasUtils", "drawTextBg 高斯模糊背景  position:$position ${shaderBitmap.isRecycled} ${shaderBitmap.width},${shaderBitmap.height} ${textCenterX},${textCenterY} ${offsetCenterX},${offsetCenterY}")

                // 定义背景图片的目标区域
                val left = (offsetCenterX - textCenterX  / 2 - padLeft + expandLeft).toInt()
                val top = (offsetCenterY - textCenterY  / 2 - padTop).toInt()
                val right = (offsetCenterX + textCenterX / 2 + padRight + expandWidth).toInt()
                val bottom = (offsetCenterY + textCenterY / 2 + padBottom + expandHeight).toInt()

                // The whole bgBM is stretched into the padded, expanded box, with edges truncated
                // to whole pixels.
                canvas.drawBitmap(shaderBitmap, Rect(0, 0, shaderBitmap.width, shaderBitmap.height), Rect(left, top, right, bottom), null)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Restored outside the try, so a failed draw still leaves the canvas unrotated for the
        // next block.
        canvas.restore()

    }

}
