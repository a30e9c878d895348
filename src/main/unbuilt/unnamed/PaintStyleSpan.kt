/*
 * Text span that applies a DrawStyle to the TextPaint before drawing: Fill sets fill mode, while
 * Stroke sets stroke mode plus width, miter, join, cap and path effect.
 */
package unnamed

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class PaintStyleSpan(val style: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint?) {
        tp?.apply {
            // The local style shadows TextPaint.style inside apply, so this.style is needed to set
            // the paint's mode.
            when (val style = this@PaintStyleSpan.style) {
                Fill -> {
                    this.style = Paint.Style.FILL
                }

                is Stroke -> {
                    this.style = Paint.Style.STROKE
                    strokeWidth = style.width
                    strokeMiter = style.miter
                    strokeJoin = style.join.toPaintJoin()
                    strokeCap = style.cap.toPaintCap()
                    pathEffect = style.pathEffect?.toAndroidPathEffect()
                }
            }
        }
    }
}
