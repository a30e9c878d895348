/*
 * Implements CameraSession by passing each call on to the Android Canvas held in the canvas
 * property. Compose types are converted on the way: paints with asFrameworkPaint, paths with
 * asAndroidPath, and ClipOp into Region.Op. Points arrive packed into a Long and are unpacked into
 * two floats. save, saveLayer and restore are passed through one for one, so keeping them balanced
 * is up to the caller.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Region
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidPath

class AndroidCanvas : CameraSession {

    /**
     * Created on first use and reused by every later drawImageRect call, so no Rect is allocated
     * per draw.
     */
    private var srcRect: Rect? = null
    private var dstRect: Rect? = null

    override fun clipRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        clipOp: ClipOp
    ) {
        canvas.clipRect(left, top, right, bottom, clipOp.toRegionOp())
    }

    override fun clipPath(
        path: Path,
        clipOp: ClipOp
    ) {
        canvas.clipPath(
            path.asAndroidPath(),
            clipOp.toRegionOp()
        )
    }

    /**
     * Starts as EmptyCanvas, and every call goes to whatever Canvas is assigned here at that
     * moment.
     */
    var canvas: Canvas = EmptyCanvas

    override fun translate(dx: Float, dy: Float) {
        canvas.translate(dx, dy)
    }

    override fun scale(sx: Float, sy: Float) {
        canvas.scale(sx, sy)
    }

    override fun drawImageRect(
        image: CameraDevice,
        srcOffset: IntOffset,
        srcSize: IntSize,
        dstOffset: IntOffset,
        dstSize: IntSize,
        paint: ComposePaint
    ) {
        // Both rects are created together, so checking srcRect alone is enough before dstRect is
        // dereferenced.
        if (srcRect == null) {
            srcRect = Rect()
            dstRect = Rect()
        }
        val bitmap = image.asAndroidBitmap()
        canvas.drawBitmap(
            bitmap,
            srcRect!!.apply {
                // Rect example: offset (10, 20) with size 30x40 gives left 10, top 20, right 40,
                // bottom 60.
                left = srcOffset.x
                top = srcOffset.y
                right = srcOffset.x + srcSize.width
                bottom = srcOffset.y + srcSize.height
            },
            dstRect!!.apply {
                left = dstOffset.x
                top = dstOffset.y
                right = dstOffset.x + dstSize.width
                bottom = dstOffset.y + dstSize.height
            },
            paint.asFrameworkPaint()
        )
    }

    override fun drawArc(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        startAngle: Float,
        sweepAngle: Float,
        useCenter: Boolean,
        paint: ComposePaint
    ) {
        canvas.drawArc(
            left,
            top,
            right,
            bottom,
            startAngle,
            sweepAngle,
            useCenter,
            paint.asFrameworkPaint()
        )
    }

    override fun restore() {
        canvas.restore()
    }

    override fun drawImage(
        image: CameraDevice,
        topLeft: Long,
        paint: ComposePaint
    ) {
        // packed offsets hold the x bits in the upper 32 bits and the y bits in the lower 32 bits
        canvas.drawBitmap(
            image.asAndroidBitmap(),
            Float.fromBits((topLeft shr 32).toInt()),
            Float.fromBits((topLeft and 0xffffffffL).toInt()),
            paint.asFrameworkPaint()
        )
    }

    override fun enableZ() {
        // Passes the current canvas to CanvasUtils with true; disableZ makes the same call with
        // false.
        CanvasUtils.updateCanvasZ(canvas, true)
    }

    override fun drawLine(
        p1: Long,
        p2: Long,
        paint: ComposePaint
    ) {
        // p1 and p2 use the same packing as drawImage, giving the start x and y followed by the
        // end x and y.
        canvas.drawLine(
            Float.fromBits((p1 shr 32).toInt()),
            Float.fromBits((p1 and 0xffffffffL).toInt()),
            Float.fromBits((p2 shr 32).toInt()),
            Float.fromBits((p2 and 0xffffffffL).toInt()),
            paint.asFrameworkPaint()
        )
    }

    override fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        paint: ComposePaint
    ) {
        canvas.drawRoundRect(
            left,
            top,
            right,
            bottom,
            radiusX,
            radiusY,
            paint.asFrameworkPaint()
        )
    }

    override fun rotate(degrees: Float) {
        canvas.rotate(degrees)
    }

    override fun save() {
        canvas.save()
    }

    override fun disableZ() {
        CanvasUtils.updateCanvasZ(canvas, false)
    }

    override fun concat(
            values: FloatArray
    ) {
        // For an identity matrix no Matrix is allocated and no concat is made, since applying one
        // would change nothing.
        if (!MatrixIdentity.isIdentity(values)) {
            val matrix = Matrix().apply {
                this.setFromArray(values)
            }
            canvas.concat(matrix)
        }
    }

    override fun saveLayer(
        bounds: LayoutCoordinatesResult,
        paint: ComposePaint
    ) {
        canvas.saveLayer(
            bounds.left,
            bounds.top,
            bounds.right,
            bounds.bottom,
            paint.asFrameworkPaint(),
            Canvas.ALL_SAVE_FLAG
        )
    }

    override fun drawCircle(
        center: Long,
        radius: Float,
        paint: ComposePaint
    ) {
        // The centre is unpacked in the same way: x from the upper 32 bits and y from the lower 32
        // bits.
        canvas.drawCircle(
            Float.fromBits((center shr 32).toInt()),
            Float.fromBits((center and 0xffffffffL).toInt()),
            radius,
            paint.asFrameworkPaint()
        )
    }

    override fun drawRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        paint: ComposePaint
    ) {
        canvas.drawRect(left, top, right, bottom, paint.asFrameworkPaint())
    }

    override fun drawPath(path: Path, paint: ComposePaint) {
        canvas.drawPath(path.asAndroidPath(), paint.asFrameworkPaint())
    }

    /**
     * Only Difference maps to DIFFERENCE; every other ClipOp value is treated as INTERSECT.
     */
    fun ClipOp.toRegionOp(): Region.Op = when (this) {
        ClipOp.Difference -> Region.Op.DIFFERENCE
        else -> Region.Op.INTERSECT
    }
}
