/*
 * Fills in per-block rendering data for recognized text blocks: it may grow and re-center a
 * block's offset box when the block sits near the canvas border, then derive a text color and a
 * background bitmap from a rotated crop of the source bitmap. drawBlocks walks the list and hands
 * each block to drawBlockBackground, which works in two phases on the same HiTextBlock. The edge
 * phase writes offsetCenterX/Y and offsetWidth/Height. The crop phase fills textColor and bgBM
 * only when one of them is still missing. Values already stored on a block therefore carry over
 * between calls, and a block that has both is not cropped again.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.fenrivio.textrecognize.HiTextBlock
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class BlurBlockBackground : BlockBackgroundPainter {
    @JvmField
    val logTag = "AreaGaussianBlurBlockBackground"

    /**
     * A null list draws nothing. Each block runs in its own try, so an exception on one block
     * prints its stack trace and the loop goes on to the next.
     */
    override fun drawBlocks(
        ctx: Context,
        mode: Int,
        canvasWidth: Int,
        canvasHeight: Int,
        blocks: List<HiTextBlock>?,
        srcBm: Bitmap
    ) {
        if (blocks == null) return

        for (block in blocks) {
            try {
                drawBlockBackground(ctx, mode, canvasWidth, canvasHeight, block, srcBm)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun drawBlockBackground(
        ctx: Context,
        mode: Int,
        canvasWidth: Int,
        canvasHeight: Int,
        block: HiTextBlock,
        srcBm: Bitmap
    ) {
        Logger2.log(logTag, "onBlockBackground start")

        val points = block.points
        // Blocks with fewer than four corner points, or a source bitmap that has been recycled,
        // are left untouched.
        if (points == null || points.size < 4 || srcBm.isRecycled) return

        val startTime = System.currentTimeMillis()
        val pointBounds = PointBounds
        // centerX and centerY are vars because the crop phase moves them toward the sides where it
        // expands.
        var centerX = pointBounds.centerX(points).toFloat()
        var centerY = pointBounds.centerY(points).toFloat()
        val blockWidth = pointBounds.width(points).toFloat()
        val blockHeight = pointBounds.height(points).toFloat()
        val rotationAngle = block.angle

        val layoutConfig = BlockLayoutConfig

        var canvasW = canvasWidth
        var canvasH = canvasHeight

        Logger2.log(
            logTag,
            "onBlockBackground time:$startTime start WH:$blockWidth,$blockHeight viewWH:$canvasW,$canvasH center:$centerX,$centerY angle:$rotationAngle EDGE_OFFSET:${layoutConfig.edgeOffset()}"
        )

        // A canvas size of zero in either dimension falls back to the bitmap's own size, so the
        // edge and crop checks below still have a border to compare against.
        if ((canvasW == 0 || canvasH == 0) && !srcBm.isRecycled) {
            canvasW = srcBm.width
            canvasH = srcBm.height
            Logger2.log(logTag, "onBlockBackground bmWH:$canvasW,$canvasH")
        }

        // The edge adjustment runs only in mode 5, and only when a usable canvas size is known.
        if (points.isNotEmpty() && mode == 5 && canvasW != 0 && canvasH != 0) {
            val quadGeometry = QuadGeometry
            val minX = quadGeometry.minX(points)
            val maxX = quadGeometry.maxX(points)
            val minY = quadGeometry.minY(points)
            val maxY = quadGeometry.maxY(points)
            val angle = block.angle
            var offsetWidth = block.offsetWidth
            var offsetHeight = block.offsetHeight
            var offsetCenterX = block.offsetCenterX
            var offsetCenterY = block.offsetCenterY
            // degrees to radians
            val angleRad = angle * 0.017453292519943295

            // Left edge: the amount by which minX falls short of edgeOffset is projected onto the
            // rotated axes. With a shortfall of 10 at angle 0, newOffsetX=10, newOffsetY=0 and
            // shiftX=10, so the width grows by 10 and the center moves by 10/2=5. The change is
            // dropped when both grown sizes reach or pass the block's bounding width and height.
            if (minX < layoutConfig.edgeOffset()) {
                val deltaX = (layoutConfig.edgeOffset() - minX).toDouble()
                val newOffsetX = abs(cos(angleRad) * deltaX).toInt()
                val newOffsetY = abs(sin(angleRad) * deltaX).toInt()
                val shiftX = (newOffsetX * cos(angleRad)).toInt()
                val shiftY = (newOffsetX * sin(angleRad)).toInt()
                val newOffsetWidth = offsetWidth + newOffsetX
                val newOffsetHeight = offsetHeight + newOffsetY
                if (blockWidth > newOffsetWidth || blockHeight > newOffsetHeight) {
                    // Integer division halves the shift, so an odd shift loses a pixel: a shift of
                    // 5 moves the center by 2.
                    offsetCenterX += shiftX / 2
                    offsetCenterY += shiftY / 2
                    offsetWidth = newOffsetWidth
                    offsetHeight = newOffsetHeight
                }
            }

            // Top edge: sine and cosine swap roles here. At angle 0 a shortfall of 8 gives
            // newOffsetX=0 and newOffsetY=8, so the height grows by 8 and the center does not
            // move, because the shift is taken from newOffsetX.
            if (minY < layoutConfig.edgeOffset()) {
                val deltaY = (layoutConfig.edgeOffset() - minY).toDouble()
                val newOffsetX = abs(sin(angleRad) * deltaY).toInt()
                val newOffsetY = abs(cos(angleRad) * deltaY).toInt()
                val shiftX = (newOffsetX * cos(angleRad)).toInt()
                val shiftY = (newOffsetX * sin(angleRad)).toInt()
                val newOffsetWidth = offsetWidth + newOffsetX
                val newOffsetHeight = offsetHeight + newOffsetY
                if (blockWidth > newOffsetWidth || blockHeight > newOffsetHeight) {
                    offsetCenterX += shiftX / 2
                    offsetCenterY += shiftY / 2
                    offsetWidth = newOffsetWidth
                    offsetHeight = newOffsetHeight
                }
            }

            // When the block is within snapDistance of both the right and the bottom border, only
            // this combined case runs, measured along x. Otherwise the else branch checks the
            // bottom and right borders separately against edgeOffset.
            if (canvasW > 0 && canvasW - maxX < layoutConfig.snapDistance() && canvasH > 0 && canvasH - maxY < layoutConfig.snapDistance()) {
                val deltaX = (maxX + layoutConfig.snapDistance() - canvasW).toDouble()
                val newOffsetX = abs(deltaX * cos(angleRad)).toInt()
                val newOffsetY = abs(deltaX * sin(angleRad)).toInt()
                val shiftX = (newOffsetX * cos(angleRad)).toInt()
                val shiftY = (newOffsetX * sin(angleRad)).toInt()
                val newOffsetWidth = offsetWidth + newOffsetX
                val newOffsetHeight = offsetHeight + newOffsetY
                if (blockWidth > newOffsetWidth || blockHeight > newOffsetHeight) {
                    // Near the far borders the center moves back toward the origin, which is the
                    // opposite sign of the left and top cases.
                    offsetCenterX -= shiftX / 2
                    offsetCenterY -= shiftY / 2
                    offsetWidth = newOffsetWidth
                    offsetHeight = newOffsetHeight
                }
            } else {
                if (canvasH > 0 && canvasH - maxY < layoutConfig.edgeOffset()) {
                    val deltaY = (maxY + layoutConfig.edgeOffset() - canvasH).toDouble()
                    val newOffsetX = abs(deltaY * sin(angleRad)).toInt()
                    val newOffsetY = abs(deltaY * cos(angleRad)).toInt()
                    val shiftX = (newOffsetX * cos(angleRad)).toInt()
                    val shiftY = (newOffsetX * sin(angleRad)).toInt()
                    val newOffsetWidth = offsetWidth + newOffsetX
                    val newOffsetHeight = offsetHeight + newOffsetY
                    if (blockWidth > newOffsetWidth || blockHeight > newOffsetHeight) {
                        offsetCenterX -= shiftX / 2
                        offsetCenterY -= shiftY / 2
                        offsetWidth = newOffsetWidth
                        offsetHeight = newOffsetHeight
                    }
                }

                if (canvasW > 0 && canvasW - maxX < layoutConfig.edgeOffset()) {
                    val deltaX = (maxX + layoutConfig.edgeOffset() - canvasW).toDouble()
                    val newOffsetX = abs(deltaX * cos(angleRad)).toInt()
                    val newOffsetY = abs(deltaX * sin(angleRad)).toInt()
                    val shiftX = (newOffsetX * cos(angleRad)).toInt()
                    val shiftY = (newOffsetX * sin(angleRad)).toInt()
                    val newOffsetWidth = offsetWidth + newOffsetX
                    val newOffsetHeight = offsetHeight + newOffsetY
                    if (blockWidth > newOffsetWidth || blockHeight > newOffsetHeight) {
                        offsetCenterX -= shiftX / 2
                        offsetCenterY -= shiftY / 2
                        offsetWidth = newOffsetWidth
                        offsetHeight = newOffsetHeight
                    }
                }
            }

            // These four values are written back even when no edge case applied, in which case
            // they equal what was read.
            block.offsetCenterX = offsetCenterX
            block.offsetCenterY = offsetCenterY
            block.offsetWidth = offsetWidth
            block.offsetHeight = offsetHeight

            Logger2.log(
                logTag,
                "onBlockBackground time:$startTime start offsetWH:$offsetWidth,$offsetHeight offsetCenter:$offsetCenterX,$offsetCenterY"
            )
        }

        val bgBitmap = block.bgBM
        var textColor = block.textColor

        // The crop below is only needed when the background bitmap or the text color is still
        // missing.
        if (!srcBm.isRecycled && points.size >= 4 && (bgBitmap == null || textColor == null)) {
            val quadGeometry = QuadGeometry
            val minX = quadGeometry.minX(points)
            val minY = quadGeometry.minY(points)
            val maxX = quadGeometry.maxX(points)
            val maxY = quadGeometry.maxY(points)
            var cropHeight = blockHeight.toInt()
            val angle = block.angle
            var cropWidth = blockWidth.toInt()
            val bottomExpansion = ExpansionConfig
            // degrees to radians
            val angleRad = angle * 0.017453292519943295
            // One threshold, the left expansion projected on both axes, serves as the room check
            // and the center shift for all four sides. Each side still adds its own expansion
            // amount to the crop size. At angle 0 the threshold equals leftExpansion; at 45° it is
            // about 1.41 times leftExpansion.
            val offset = abs(bottomExpansion.leftExpansion() * cos(angleRad)) +
                    abs(bottomExpansion.leftExpansion() * sin(angleRad))

            // A side is expanded only where the gap between the block and the border is at least
            // the threshold. The right and bottom checks also require a positive canvas size.
            if (minX >= offset) {
                Logger2.log(logTag, "onBlockBackground minX")
                cropWidth += bottomExpansion.leftExpansion().toInt()
                // The threshold is truncated to an Int before halving, so a threshold of 7.9 moves
                // the center by 3.
                centerX -= (offset.toInt() / 2).toFloat()
            }

            if (canvasW > 0 && canvasW - maxX >= offset) {
                Logger2.log(logTag, "onBlockBackground maxX")
                cropWidth += bottomExpansion.rightExpansion().toInt()
                centerX += (offset.toInt() / 2).toFloat()
            }

            if (minY >= offset) {
                Logger2.log(logTag, "onBlockBackground minY")
                cropHeight += bottomExpansion.topExpansion().toInt()
                centerY -= (offset.toInt() / 2).toFloat()
            }

            // The maxY log line is written whenever a canvas height exists, even if the bottom is
            // not expanded.
            if (canvasH > 0) {
                Logger2.log(logTag, "onBlockBackground maxY")
                if (canvasH - maxY >= offset) {
                    cropHeight += bottomExpansion.bottomExpansion().toInt()
                    centerY += (offset.toInt() / 2).toFloat()
                }
            }

            Logger2.log(
                logTag,
                "onBlockBackground after $canvasW,$canvasH  wh:$blockWidth,$blockHeight->$cropWidth,$cropHeight xy:$minX,$minY,$maxX,$maxY center:$centerX,$centerY ${bottomExpansion.bottomExpansion()}"
            )

            val bitmapUtils = BitmapUtils
            // The crop keeps the block's rotation, so the color and background come from the
            // pixels under the text box.
            val cropBitmap =
                bitmapUtils.cropRotated(
                    srcBm,
                    cropWidth,
                    cropHeight,
                    centerX,
                    centerY,
                    block.angle
                )

            // A stored hex color takes precedence. If Color.parseColor rejects it, the exception
            // leaves textColor null so the contrast fallback below runs.
            try {
                val textColorHex = block.textColorHex
                if (!textColorHex.isNullOrEmpty()) {
                    textColor = Color.parseColor(textColorHex)
                    block.textColor = textColor
                }
            } catch (e: Exception) {
                e.printStackTrace()
                textColor = null
            }

            if (textColor == null) {
                Logger2.log(
                    logTag,
                    "onBlockBackground textColor == null textColorHex:" + block.textColorHex + " text:" + block.text + " translation:" + block.translation
                )
                // The fallback color is computed from the cropped pixels.
                block.textColor = ColorUtils.getContrastTextColor(cropBitmap, null)
            }

            if (bgBitmap == null) {
                // The crop bitmap is recycled right after the background is built from it, and
                // only in this branch.
                block.bgBM = bitmapUtils.createBackground(ctx, cropBitmap, false)
                if (!cropBitmap.isRecycled) {
                    cropBitmap.recycle()
                }
            }
        }
    }
}
