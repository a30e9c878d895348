package unnamed

import android.graphics.Canvas

/** One look of the capture button: how it measures itself and how it draws. */
interface CaptureState {
    fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int)

    fun draw(canvas: Canvas)
}
