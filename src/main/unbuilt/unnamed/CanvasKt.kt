/*
 * Wraps Android canvases into AndroidCanvas sessions and unwraps them again; createCanvasPainter
 * draws onto the given bitmap.
 */
package unnamed

import android.graphics.Canvas

private val EmptyCanvas = Canvas()

fun createCanvasPainter(bitmap: CameraDevice2): CameraSession =
    AndroidCanvas().apply {
        uy(Canvas(bitmap.asAndroidBitmap()))
    }

internal fun wrapCanvas(canvas: Canvas): CameraSession =
    AndroidCanvas().apply { uy(canvas) }

internal fun getEmptyCanvas(): Canvas = EmptyCanvas

val CameraSession.nativeCanvas: Canvas
    /**
     * The cast throws ClassCastException for any CameraSession that is not an AndroidCanvas.
     */
    inline get() = (this as AndroidCanvas).ux()
